/*
 * Represents one row in the event list: a section header from fromSectionXml, an event with code,
 * image, title, date-time and place from the XML constructor, or a placeholder from createHidden.
 * EventList creates all three kinds, and consumers tell them apart through isHeader and isVisible.
 * As an ItemList.Item, getCode returns the section code, while getCode7 returns the event's own
 * code. It is Parcelable, written as seven strings followed by two flag bytes.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlParser;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class EventSummary implements Parcelable, ItemList.Item {
    protected String sectionCode = "";
    protected String sectionTitle = "";

    protected String code = "";
    protected String image = "";
    protected String title = "";

    protected String dateTime = "";

    protected String place = "";
    protected boolean header = false;

    /**
     * Unlike AdEntry.isVisible, isVisible returns this flag directly, so only placeholders from
     * createHidden report false.
     */
    protected boolean visible = true;

    public EventSummary() {
    }

    /**
     * Reads seven strings, then header and visible, in the byte order writeToParcel uses; any
     * nonzero byte means true.
     */
    protected EventSummary(Parcel in) {
        sectionCode = in.readString();
        sectionTitle = in.readString();
        code = in.readString();
        image = in.readString();
        title = in.readString();
        dateTime = in.readString();
        place = in.readString();
        header = in.readByte() != 0;
        visible = in.readByte() != 0;
    }

    /**
     * The activity is not read; header stays false and visible stays true.
     */
    public EventSummary(BaseActivity2 activity, XmlParser parser, Element root) {
        sectionCode = parser.getElementText(root, "AD_sezcodice");
        sectionTitle = parser.getElementText(root, "AD_seztitolo");
        code = parser.getElementText(root, "AD_codice");
        image = parser.getElementText(root, "AD_immagine");
        title = parser.getElementText(root, "AD_titolo");

        dateTime = parser.getElementText(root, "AD_dataora");
        place = parser.getElementText(root, "AD_luogo");
    }

    public static EventSummary createHidden(BaseActivity2 activity) {
        EventSummary item = new EventSummary();
        item.visible = false;
        return item;
    }

    public static EventSummary fromSectionXml(XmlParser parser, Element root) {
        EventSummary item = new EventSummary();
        item.sectionCode = parser.getElementText(root, "AD_sezcodice");
        item.sectionTitle = parser.getElementText(root, "AD_seztitolo");
        item.header = true;
        return item;
    }

    public boolean isHeader() {
        return header;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getImage() {
        return image;
    }

    public String getPlace() {
        return place;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getCode() {
        return sectionCode;
    }

    /**
     * Selection has no effect on event rows, because both activate and deactivate leave every
     * field unchanged.
     */
    @Override
    public void activate() {

    }

    @Override
    public void deactivate() {

    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    /**
     * Returns the same text as getTitle, which is the event title rather than the section title.
     */
    public String getTitleAlias() {
        return getTitle();
    }

    /**
     * The event code from AD_codice; it stays "" for headers and placeholders.
     */
    public String getCode7() {
        return code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sectionCode);
        dest.writeString(sectionTitle);
        dest.writeString(code);
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(dateTime);
        dest.writeString(place);
        dest.writeByte((byte) (header ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
    }

    public static final Creator<EventSummary> CREATOR = new Creator<EventSummary>() {
        @Override
        public EventSummary createFromParcel(Parcel in) {
            return new EventSummary(in);
        }

        @Override
        public EventSummary[] newArray(int size) {
            return new EventSummary[size];
        }
    };
}
