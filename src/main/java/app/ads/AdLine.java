/*
 * Represents one selectable line of an ad list read from host XML: a section header from
 * fromSectionXml, a text line with code and parameter from the XML constructor, or a placeholder
 * from createHidden. As an ItemList.Item it reports its section code through getCode and keeps a
 * checked flag that activate and deactivate set. The three flags are boxed Booleans, and the
 * parcel format encodes null separately from true and false.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlParser;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class AdLine implements ItemList.Item, Parcelable {

    String sectionCode = "";
    String sectionTitle = "";
    String code = "";
    String text = "";
    String param = "";
    /**
     * Flag defaults: checked false, hidden true, header false. createHidden clears hidden, so
     * isHidden, which negates it, returns true for those placeholders.
     */
    Boolean checked = false;
    Boolean hidden = true;
    Boolean header = false;

    public AdLine() {

    }

    /**
     * Decodes the flag bytes written by writeToParcel: 0 gives null, 1 gives true, and any other
     * value gives false, so a written 2 comes back as false.
     */
    protected AdLine(Parcel in) {
        sectionCode = in.readString();
        sectionTitle = in.readString();
        code = in.readString();
        text = in.readString();
        param = in.readString();
        byte tmpChecked = in.readByte();
        checked = tmpChecked == 0 ? null : tmpChecked == 1;
        byte tmpHidden = in.readByte();
        hidden = tmpHidden == 0 ? null : tmpHidden == 1;
        byte tmpHeader = in.readByte();
        header = tmpHeader == 0 ? null : tmpHeader == 1;
    }

    /**
     * Fills only the section fields, code, the first text line and the first parameter; the
     * activity is not read and the flags keep their defaults.
     */
    public AdLine(BaseActivity2 activity, XmlParser parser, Element root) {

        sectionCode = parser.getElementText(root, "AD_sezcodice");
        sectionTitle = parser.getElementText(root, "AD_seztitolo");
        code = parser.getElementText(root, "AD_codice");
        text = parser.getElementText(root, "AD_rigatesto01");
        param = parser.getElementText(root, "AD_rigaparam01");
    }

    static public AdLine createHidden(BaseActivity2 activity) {
        AdLine line = new AdLine();
        line.hidden = false;
        return line;
    }

    public boolean isHeader() {
        return header;
    }

    public static AdLine fromSectionXml(XmlParser parser, Element root) {
        AdLine line = new AdLine();
        line.sectionCode = parser.getElementText(root, "AD_sezcodice");
        line.sectionTitle = parser.getElementText(root, "AD_seztitolo");
        line.header = true;
        return line;
    }

    public String getTitle() {
        return sectionTitle;
    }

    public String getText() {
        return text;
    }


    /**
     * Tests code, the value getCode5 returns, not the section code that getCode returns; for
     * example, code "" gives false.
     */
    public Boolean hasCode() {
        return !getCode5().equals("");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isHidden() {
        return !hidden;
    }

    /**
     * ItemList callers get the section code here, and the line's own code is available only from
     * getCode5.
     */
    @Override
    public String getCode() {
        return sectionCode;
    }

    @Override
    public void activate() {
        checked = true;
    }

    @Override
    public void deactivate() {
        checked = false;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean hasParam() {
        return !code.equals("");
    }

    public String getCode5() {
        return code;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sectionCode);
        dest.writeString(sectionTitle);
        dest.writeString(code);
        dest.writeString(text);
        dest.writeString(param);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (checked == null ? 0 : checked ? 1 : 2));
        dest.writeByte((byte) (hidden == null ? 0 : hidden ? 1 : 2));
        dest.writeByte((byte) (header == null ? 0 : header ? 1 : 2));
    }

    public static final Creator<AdLine> CREATOR = new Creator<AdLine>() {
        @Override
        public AdLine createFromParcel(Parcel in) {
            return new AdLine(in);
        }

        @Override
        public AdLine[] newArray(int size) {
            return new AdLine[size];
        }
    };
}
