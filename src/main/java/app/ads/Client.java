/*
 * Holds one row of a client contact form parsed from an XML element. The row is either a field
 * with code, title, value and ten free parameters, a section header that carries only a section
 * code and title, or an unfilled placeholder. The XML constructor fills a field row, and
 * ClientListParser keeps that row only when hasCode is true. Parcel support carries every field so
 * the row can pass between Android components. The field order in writeToParcel and in the Parcel
 * constructor must stay identical.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlParser;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class Client implements ContactFormProvider.ContactFormEntry {

    private  String sectionCode = "";

    private String sectionTitle = "";

    private String code = "";

    private String title = "";

    private String value = "";

    private String param01 = "";

    private String param02 = "";

    private String param03 = "";

    private String param04 = "";

    private String param05 = "";

    private String param06 = "";

    private String param07 = "";

    private String param08 = "";

    private String param09 = "";

    private String param10 = "";

    /**
     * False only for placeholders made by createPlaceholder; isEmpty returns its negation.
     */
    private boolean filled = true;

    /**
     * True only for headers made by createSectionHeader, and returned by isHeader.
     */
    private boolean sectionOnly = false;


    public  Client() {}

    /**
     * Builds the marker row with every string empty and filled set to false; the activity argument
     * is not read.
     */
    public static Client createPlaceholder(BaseActivity2 activity) {
        Client item = new Client();
        item.filled = false;
        return item;
    }

    /**
     * Reads only the section code and title and leaves code empty, so hasCode is false for a
     * header.
     */
    public static  Client createSectionHeader(XmlParser p, Element e) {
        Client item = new Client();
        item.sectionCode = p.getElementText(e, "AD_sezcodice");
        item.sectionTitle = p.getElementText(e, "AD_seztitolo");

        item.sectionOnly = true;

        return item;
    }

    /**
     * Reads every field from the child elements of e through getElementText; filled stays true and
     * sectionOnly stays false.
     */
    public  Client(BaseActivity2 activity, XmlParser p, Element e) {
        sectionCode = p.getElementText(e, "AD_sezcodice");
        sectionTitle = p.getElementText(e, "AD_seztitolo");

        code = p.getElementText(e, "AD_codice");
        title = p.getElementText(e, "AD_titolo");
        value = p.getElementText(e, "AD_valore");

        param01 = p.getElementText(e, "AD_param01");
        param02 = p.getElementText(e, "AD_param02");
        param03 = p.getElementText(e, "AD_param03");
        param04 = p.getElementText(e, "AD_param04");
        param05 = p.getElementText(e, "AD_param05");
        param06 = p.getElementText(e, "AD_param06");
        param07 = p.getElementText(e, "AD_param07");
        param08 = p.getElementText(e, "AD_param08");
        param09 = p.getElementText(e, "AD_param09");
        param10 = p.getElementText(e, "AD_param10");
    }

    @Override
    public boolean isHeader() {
        return sectionOnly;
    }

    @Override
    public String getParam3() {
        return param03;
    }

    @Override
    public boolean setValue(String x) {
        // Always reports success; x is not validated.
        value = x;
        return true;
    }

    @Override
    public String getParam4() {
        return param04;
    }

    public boolean isEmpty() {
        return !filled;
    }

    /**
     * An empty code marks an element that is not a real field, and ClientListParser drops such
     * rows.
     */
    public boolean hasCode() {
        return !code.equals("");
    }

    public static final Parcelable.Creator<Client> CREATOR = new Parcelable.Creator<Client>() {

        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }

    };

    /**
     * Reads in exactly the order that writeToParcel writes: fifteen strings, then the filled and
     * sectionOnly flags as bytes.
     */
    protected  Client(Parcel in) {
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
        filled = in.readByte() != 0x00;
        sectionOnly = in.readByte() != 0x00;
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
    public String getTitle() {
        return title;
    }

    /**
     * No entry of this class is reported as required.
     */
    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public String getSectionTitle() {
        return sectionTitle;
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

    @Override
    public String getParam2() {
        return param02;
    }

    @Override
    public String getParam1() {
        return param01;
    }

    @Override
    public String getParam10() {
        return param10;
    }

    /**
     * Each boolean is written as one byte, 1 for true and 0 for false; the Parcel constructor
     * reads it back with != 0.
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
        dest.writeByte((byte) (filled ? 0x01 : 0x00));
        dest.writeByte((byte) (sectionOnly ? 0x01 : 0x00));
    }
}
