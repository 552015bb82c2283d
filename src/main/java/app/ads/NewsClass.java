/*
 * One news entry parsed from an XML element: a type code, code, title, description, image and url,
 * all strings. createStyle turns the type code into a StyleBuilder that says which parts to show
 * and which header and body layout numbers to use. A placeholder is an instance whose torh flag is
 * false. NewsList uses hasContent to drop empty elements and a placeholder to mark an incomplete
 * list. As an ItemList.Item, the entry reports an empty code and does nothing on activate or
 * deactivate.
 */
package app.ads;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.style.StyleBuilder;

public class NewsClass implements ItemList.Item {

    /**
     * The strings start empty, so the no-argument constructor used by createPlaceholder yields
     * non-null values.
     */
    private String type = "";
    private String code = "";
    private String title = "";
    private String description = "";
    private String image = "";
    private String url = "";
    private boolean torh = true;

    public NewsClass() {}

    /**
     * Each field takes the text of its AD_ tag on item, and torh stays true.
     */
    public NewsClass(BaseActivity2 host, XmlParser xmlParser, Element item) {
        this.type = xmlParser.getElementText(item, "AD_tipo");
        this.code = xmlParser.getElementText(item, "AD_codice");
        this.title = xmlParser.getElementText(item, "AD_titolo");
        this.description = xmlParser.getElementText(item, "AD_descrizione");
        this.image = xmlParser.getElementText(item, "AD_immagine");
        this.url = xmlParser.getElementText(item, "AD_url");
    }

    /**
     * Returns the parsed AD_codice value. getCode, required by ItemList.Item, returns an empty
     * string instead.
     */
    public String getCode3() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    /**
     * Maps the two-digit type string to a preset, and the builder's first argument repeats the
     * type. For example, type "03" shows image, title and description with header layout 10001 and
     * body layout 20001, while "24" shows frame, title and description with no layout set. Any
     * other string, empty included, yields null, so callers must handle a missing style.
     */
    public StyleBuilder createStyle() {

        switch (this.type) {
            case "01":
                return new StyleBuilder("01").showTitle(true).showDescription(true);
            case "02":
                return new StyleBuilder("02").showTitle(true).showDescription(true).setHeaderLayout(10001).setBodyLayout(20001);
            case "03":
                return new StyleBuilder("03").showImage(true).showTitle(true).showDescription(true).setHeaderLayout(10001).setBodyLayout(20001);
            case "04":
                return new StyleBuilder("04").showImage(true).setHeaderLayout(10001).setBodyLayout(20001);
            case "05":
                return new StyleBuilder("05").showTitle(true).showDescription(true).setHeaderLayout(10001).setBodyLayout(20011);
            case "06":
                return new StyleBuilder("06").showTitle(true).showDescription(true).setHeaderLayout(10002).setBodyLayout(20002);
            case "07":
                return new StyleBuilder("07").showImage(true).showTitle(true).showDescription(true).setHeaderLayout(10002).setBodyLayout(20002);
            case "08":
                return new StyleBuilder("08").showTitle(true).showDescription(true).setBodyLayout(20001);
            case "09":
                return new StyleBuilder("09").showImage(true).showTitle(true).showDescription(true).setBodyLayout(20001);
            case "10":
                return new StyleBuilder("10").showImage(true).setBodyLayout(20001);
            case "11":
                return new StyleBuilder("11").showTitle(true).showDescription(true).setBodyLayout(20011);
            case "12":
                return new StyleBuilder("12").showTitle(true).showDescription(true).setBodyLayout(20002);
            case "13":
                return new StyleBuilder("13").showImage(true).showTitle(true).showDescription(true).setBodyLayout(20002);
            case "14":
                return new StyleBuilder("14").showTitle(true).showDescription(true).setBodyLayout(20003);
            case "15":
                return new StyleBuilder("15").showTitle(true).showDescription(true).setHeaderLayout(10003).setBodyLayout(20003);
            case "16":
                return new StyleBuilder("16").showFrame(true).setBodyLayout(20001);
            case "17":
                return new StyleBuilder("17").showFrame(true).setHeaderLayout(10001).setBodyLayout(20001);
            case "18":
                return new StyleBuilder("18").showFrame(true).showTitle(true).showDescription(true).setBodyLayout(20001);
            case "19":
                return new StyleBuilder("19").showFrame(true).showTitle(true).showDescription(true).setHeaderLayout(10001).setBodyLayout(20001);
            case "20":
                return new StyleBuilder("20").showFrame(true).showTitle(true).showDescription(true).setBodyLayout(20004);
            case "21":
                return new StyleBuilder("21").showFrame(true).showTitle(true).showDescription(true).setHeaderLayout(10004).setBodyLayout(20004);
            case "22":
                return new StyleBuilder("22").showFrame(true).showTitle(true).showDescription(true).setBodyLayout(20003);
            case "23":
                return new StyleBuilder("23").showFrame(true).showTitle(true).showDescription(true).setHeaderLayout(10003).setBodyLayout(20003);
            case "24":
                return new StyleBuilder("24").showFrame(true).showTitle(true).showDescription(true);
            case "25":
                return new StyleBuilder("25").showFrame(true).showTitle(true).showDescription(true).setBodyLayout(20005);
            case "26":
                return new StyleBuilder("26").showFrame(true).showTitle(true).showDescription(true).setHeaderLayout(10005).setBodyLayout(20005);
            case "27":
                return new StyleBuilder("27").showFrame(true).showTitle(true).showDescription(true).setBodyLayout(20006);
            case "28":
                return new StyleBuilder("28").showFrame(true).showTitle(true).showDescription(true).setHeaderLayout(10003).setBodyLayout(20006);
            case "29":
                return new StyleBuilder("29").showTitle(true).showDescription(true).setBodyLayout(20006);
            case "30":
                return new StyleBuilder("30").showTitle(true).showDescription(true).setHeaderLayout(10003).setBodyLayout(20006);
            default:
                return null;
        }
    }

    @Override
    public String getCode() {
        // Always returns an empty string, whatever code was parsed; use getCode3 for the AD_codice
        // value.
        return "";
    }

    /**
     * Both activation hooks do nothing for news entries.
     */
    @Override
    public void activate() { }

    @Override
    public void deactivate() { }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaceholder() {
        // torh false marks a placeholder, and only createPlaceholder sets it.
        return !torh;
    }

    /**
     * Returns an empty entry with torh false. NewsList.onItemsIncomplete appends it and
     * NewsList.resetItems removes it.
     */
    public static NewsClass createPlaceholder(BaseActivity2 host) {
        var result = new NewsClass();
        result.torh = false;
        return result;
    }

    public boolean hasContent() {
        // An element counts as content if it has a code or a title. A description, image or url on
        // its own is not enough.
        return !this.code.equals("") || !this.title.equals("");
    }
}
