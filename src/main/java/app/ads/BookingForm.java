/*
 * Represents one row of a contact form built from host XML. A row is either a field, filled from
 * the AD_codice, AD_titolo, AD_valore and ten AD_param elements, or a section header made by
 * parseSection that carries only the section code and title. The preset flag tells the two apart
 * and is what isHeader returns. Rows travel as Parcelables: fifteen strings and then two flag
 * bytes, in one fixed order shared by the Parcel constructor and writeToParcel.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.ui.BaseActivity2;

public class BookingForm implements Parcelable, ContactFormProvider.ContactFormEntry {

    /**
     * Every text field starts as the empty string, so a header built by parseSection returns ""
     * for its code, title, value and every param.
     */
    String sectionCode = "";
    String sectionTitle = "";
    String code = "";
    String title = "";
    String value = "";
    String param01 = "";
    String param02= "";
    String param03 = "";
    String param04 = "";
    String param05 = "";
    String param06 = "";
    String param07 = "";
    String param08 = "";
    String param09  = "";
    String param10 = "";

    public static final Parcelable.Creator<BookingForm> CREATOR = new Creator<BookingForm>() {
        @Override
        public BookingForm createFromParcel(Parcel source) {
            return new BookingForm(source);
        }

        @Override
        public BookingForm[] newArray(int size) {
            return new BookingForm[size];
        }
    };
    boolean enabled = true;
    /**
     * True only for section headers made by parseSection. Field rows keep false, and the flag
     * survives a round trip through a Parcel.
     */
    boolean preset = false;

    /**
     * Each field row also reads its own section code and title, so every row knows its section
     * without looking at the header before it.
     */
    public BookingForm(BaseActivity2 activity, XmlParser xmlParser, Element rootElement) {
        this.sectionCode = xmlParser.getElementText(rootElement, "AD_sezcodice");
        this.sectionTitle = xmlParser.getElementText(rootElement, "AD_seztitolo");
        this.code = xmlParser.getElementText(rootElement, "AD_codice");
        this.title = xmlParser.getElementText(rootElement, "AD_titolo");
        this.value = xmlParser.getElementText(rootElement, "AD_valore");
        this.param01 = xmlParser.getElementText(rootElement, "AD_param01");
        this.param02 = xmlParser.getElementText(rootElement, "AD_param02");
        this.param03 = xmlParser.getElementText(rootElement, "AD_param03");
        this.param04 = xmlParser.getElementText(rootElement, "AD_param04");
        this.param05 = xmlParser.getElementText(rootElement, "AD_param05");
        this.param06 = xmlParser.getElementText(rootElement, "AD_param06");
        this.param07 = xmlParser.getElementText(rootElement, "AD_param07");
        this.param08 = xmlParser.getElementText(rootElement, "AD_param08");
        this.param09 = xmlParser.getElementText(rootElement, "AD_param09");
        this.param10 = xmlParser.getElementText(rootElement, "AD_param10");
    }

    /**
     * Must read in the same order writeToParcel writes. The two booleans come last as single
     * bytes, and any non-zero byte means true.
     */
    protected BookingForm(Parcel in) {
        sectionCode = in.readString();
        sectionTitle = in.readString();
        code = in.readString();
        title = in.readString();
        value = in.readString();
        param01 = in.readString();
        param02= in.readString();
        param03 = in.readString();
        param04 = in.readString();
        param05 = in.readString();
        param06 = in.readString();
        param07 = in.readString();
        param08 = in.readString();
        param09 = in.readString();
        param10 = in.readString();
        enabled = in.readByte() != 0;
        preset = in.readByte() != 0;
    }


    /**
     * Builds the header row that starts a section. Only the section code and title are read from
     * the element, every other string stays empty, and preset marks the row as a header.
     */
    public static BookingForm parseSection(XmlParser xmlParser, Element serviceElement) {
        BookingForm form = new BookingForm();
        form.sectionCode = xmlParser.getElementText(serviceElement, "AD_sezcodice");
        form.sectionTitle = xmlParser.getElementText(serviceElement, "AD_seztitolo");
        form.preset = true;
        return form;
    }

    @Override
    public boolean isHeader() { return preset; }

    /**
     * Used by parseSection. It leaves every string empty, enabled true and preset false.
     */
    public BookingForm() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getParam3() {
        return param03;
    }

    @Override
    public boolean setValue(String value) {
        this.value = value;
        return true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public String getSectionTitle() {
        return sectionTitle;
    }

    @Override
    public String getParam4() {
        return param04;
    }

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
        // Each boolean is written as one byte, 1 for true and 0 for false, to match the != 0 test
        // in the Parcel constructor.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (preset ? 1 : 0));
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

}
