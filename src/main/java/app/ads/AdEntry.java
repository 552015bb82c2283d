/*
 * Holds one form entry read from host XML, either a section header with only section code and
 * title set, or a full row with code, title, value and ten parameters. The XML constructor builds
 * rows, fromSectionXml builds headers and createHidden builds a placeholder whose visibility flag
 * is cleared. The contact-form interface reads entries through the getters and changes only the
 * value, via setValue. Entries cross component boundaries as Parcelables, so the parcel
 * constructor and writeToParcel must keep the same field order.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlParser;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class AdEntry implements Parcelable, ContactFormProvider.ContactFormEntry {

    /**
     * Every string field starts empty, so an entry from fromSectionXml or createHidden returns ""
     * rather than null from the getters it never sets.
     */
    String sectionCode = "";
    String sectionTitle = "";
    String code = "";
    String title = "";
    String value = "";
    String param01 = "";
    String param02 = "";
    String param03 = "";
    String param04 = "";
    String param05 = "";
    String param06 = "";
    String param07 = "";
    String param08 = "";
    String param09 = "";
    String param10 = "";
    /**
     * Only createHidden clears visible, and only fromSectionXml sets sectionHeader, which isHeader
     * reports.
     */
    boolean visible = true;
    boolean sectionHeader = false;

    public AdEntry() {

    }

    /**
     * The activity argument is not read; the only difference from a freshly built entry is the
     * visibility flag.
     */
    static public AdEntry createHidden(BaseActivity2 activity) {
        AdEntry entry = new AdEntry();
        entry.visible = false;
        return entry;
    }

    public static AdEntry fromSectionXml(XmlParser parser, Element root) {
        AdEntry entry = new AdEntry();
        entry.sectionCode = parser.getElementText(root, "AD_sezcodice");
        entry.sectionTitle = parser.getElementText(root, "AD_seztitolo");
        entry.sectionHeader = true;
        return entry;
    }

    @Override
    public boolean isHeader() {
        return sectionHeader;
    }

    @Override
    public String getParam3() {
        return param03;
    }

    /**
     * Reads fields in the order writeToParcel writes them: fifteen strings, then visible and
     * sectionHeader as one byte each, where any nonzero byte means true. A new field has to go in
     * at the same position in both methods.
     */
    protected AdEntry(Parcel in) {
        sectionCode = in.readString();
        sectionTitle = in.readString();
        code = in.readString();
        title = in.readString();
        value = in.readString();
        param01 = in.readString();
        param02 = in.readString();
        param03 = in.readString();
        param04 = in.readString();
        param05 = in.readString();
        param06 = in.readString();
        param07 = in.readString();
        param08 = in.readString();
        param09 = in.readString();
        param10 = in.readString();
        visible = in.readByte() != 0;
        sectionHeader = in.readByte() != 0;
    }

    /**
     * The activity is not read. Each field takes the text of its matching element under root,
     * while sectionHeader stays false and visible stays true, so rows built here are never
     * headers.
     */
    public AdEntry(BaseActivity2 activity, XmlParser parser, Element root) {
        sectionCode = parser.getElementText(root, "AD_sezcodice");
        sectionTitle = parser.getElementText(root, "AD_seztitolo");
        code = parser.getElementText(root, "AD_codice");
        title = parser.getElementText(root, "AD_titolo");
        value = parser.getElementText(root, "AD_valore");
        param01 = parser.getElementText(root, "AD_param01");
        param02 = parser.getElementText(root, "AD_param02");
        param03 = parser.getElementText(root, "AD_param03");
        param04 = parser.getElementText(root, "AD_param04");
        param05 = parser.getElementText(root, "AD_param05");
        param06 = parser.getElementText(root, "AD_param06");
        param07 = parser.getElementText(root, "AD_param07");
        param08 = parser.getElementText(root, "AD_param08");
        param09 = parser.getElementText(root, "AD_param09");
        param10 = parser.getElementText(root, "AD_param10");
    }

    public static final Creator<AdEntry> CREATOR = new Creator<AdEntry>() {
        @Override
        public AdEntry createFromParcel(Parcel in) {
            return new AdEntry(in);
        }

        @Override
        public AdEntry[] newArray(int size) {
            return new AdEntry[size];
        }
    };

    @Override
    public boolean isRequired() {

        return false;
    }

    @Override
    public String getSectionTitle() {
        return sectionTitle;
    }

    /**
     * Always reports success; the new value replaces the one read from AD_valore and is what
     * getValue and writeToParcel see afterwards.
     */
    @Override
    public boolean setValue(String value) {
        this.value = value;
        return true;
    }


    @Override
    public String getParam4() {
        return param04;
    }

    // true for entries built by createHidden
    public boolean isVisible() {
        return !visible;
    }

    /**
     * True when code is non-empty, for example after a row with text in AD_codice; headers and
     * hidden entries keep code as "" and return false.
     */
    public boolean hasCode() {
        return !code.equals("");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getSectionCode() {
        return sectionCode;
    }

    @Override
    public String getParam9() {
        return param09;
    }

    @Override
    public String getParam5() {
        return param05;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getParam6() {
        return param06;
    }

    /**
     * Must mirror the parcel constructor; each boolean is written as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sectionCode);
        dest.writeString(sectionTitle);
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(value);
        dest.writeString(param01);
        dest.writeString(param02);
        dest.writeString(param03);
        dest.writeString(param04);
        dest.writeString(param05);
        dest.writeString(param06);
        dest.writeString(param07);
        dest.writeString(param08);
        dest.writeString(param09);
        dest.writeString(param10);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (sectionHeader ? 1 : 0));
    }

    @Override
    public String getParam2() {
        return param02;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getParam1() {
        return param01;
    }

    @Override
    public String getParam10() {
        return param10;
    }
}
