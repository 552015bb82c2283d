/*
 * Represents one row of a sign-up form. A row is either a field read from XML with code, title,
 * value and ten parameters, a section header holding only a section code and title, or a blank
 * placeholder. SignUpList builds the three kinds with the XML constructor, createSectionHeader and
 * createBlank, and form screens reach them through the ContactFormEntry interface. Rows travel as
 * Parcelables, writing fifteen strings and then two flag bytes in an order that the Parcel
 * constructor mirrors.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlParser;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class SignUpForm implements Parcelable, ContactFormProvider.ContactFormEntry {
    public static final Parcelable.Creator<SignUpForm> CREATOR = new Parcelable.Creator<SignUpForm>() {
        public SignUpForm createFromParcel(Parcel in) {
            return new SignUpForm(in);
        }

        public SignUpForm[] newArray(int size) {
            return new SignUpForm[size];
        }
    };
    private String sectionCode = "";
    private String sectionTitle = "";
    private String code = "";
    private String title = "";
    private String value = "";
    private String param1 = "";
    private String param2 = "";
    private String param3 = "";
    private String param4 = "";
    private String param5 = "";
    private String param6 = "";
    private String param7 = "";
    private String param8 = "";
    private String param9 = "";
    private String param10 = "";
    /**
     * Cleared only by createBlank among the factories, or restored from a parcel;
     * SignUpList.resetItems checks it through isBlank to find its placeholder.
     */
    private boolean filled = true;
    /**
     * Set to true only by createSectionHeader, apart from restoring it from a parcel.
     */
    private boolean sectionHeader = false;

    /**
     * Reads the fifteen strings in writeToParcel's order, then filled and sectionHeader from one
     * byte each, where any non-zero byte means true.
     */
    protected SignUpForm(Parcel in) {
        this.sectionCode = in.readString();
        this.sectionTitle = in.readString();
        this.code = in.readString();
        this.title = in.readString();
        this.value = in.readString();
        this.param1 = in.readString();
        this.param2 = in.readString();
        this.param3 = in.readString();
        this.param4 = in.readString();
        this.param5 = in.readString();
        this.param6 = in.readString();
        this.param7 = in.readString();
        this.param8 = in.readString();
        this.param9 = in.readString();
        this.param10 = in.readString();
        this.filled = in.readByte() != 0;
        this.sectionHeader = in.readByte() != 0;
    }

    /**
     * Copies each AD_ child element into its field. The row stays filled and not a header even
     * when AD_codice is empty; SignUpList.parseItem then skips it because hasCode is false.
     */
    public SignUpForm(BaseActivity2 host, XmlParser parser, Element node) {
        sectionCode = parser.getElementText(node, "AD_sezcodice");
        sectionTitle = parser.getElementText(node, "AD_seztitolo");
        code = parser.getElementText(node, "AD_codice");
        title = parser.getElementText(node, "AD_titolo");
        value = parser.getElementText(node, "AD_valore");
        param1 = parser.getElementText(node, "AD_param01");
        param2 = parser.getElementText(node, "AD_param02");
        param3 = parser.getElementText(node, "AD_param03");
        param4 = parser.getElementText(node, "AD_param04");
        param5 = parser.getElementText(node, "AD_param05");
        param6 = parser.getElementText(node, "AD_param06");
        param7 = parser.getElementText(node, "AD_param07");
        param8 = parser.getElementText(node, "AD_param08");
        param9 = parser.getElementText(node, "AD_param09");
        param10 = parser.getElementText(node, "AD_param10");

    }

    public SignUpForm() {
    }

    /**
     * All strings keep "", so the returned row has no code and reports isBlank as true.
     */
    public static SignUpForm createBlank(BaseActivity2 host) {
        SignUpForm form = new SignUpForm();
        form.filled = false;
        return form;
    }

    /**
     * Only the two section fields are read, so code stays "" and hasCode is false even though
     * isHeader is true.
     */
    public static SignUpForm createSectionHeader(XmlParser parser, Element node) {
        SignUpForm form = new SignUpForm();
        form.sectionCode = parser.getElementText(node, "AD_sezcodice");
        form.sectionTitle = parser.getElementText(node, "AD_seztitolo");
        form.sectionHeader = true;
        return form;
    }

    @Override
    public boolean isHeader(){
        return sectionHeader;
    }

    @Override
    public String getParam3() {
        return param3;
    }

    /**
     * Replaces the stored value with whatever is passed and always reports success.
     */
    @Override
    public boolean setValue(String value) {
        this.value = value;
        return true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * No sign-up row is required; unlike OrderForm.isRequired, the answer does not depend on the
     * row's code.
     */
    @Override
    public boolean isRequired(){
        return false;
    }

    @Override
    public String getSectionCode(){
        return sectionCode;
    }

    @Override
    public String getSectionTitle() {
        return sectionTitle;
    }

    @Override
    public String getParam4() {
        return param4;
    }


    @Override
    public String getParam9(){
        return param9;
    }


    @Override
    public String getParam5() {
        return param5;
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
        return param6;
    }

    @Override
    public String getParam2() {
        return param2;
    }

    @Override
    public String getParam1() {
        return param1;
    }


    @Override
    public String getParam10() {
        return param10;
    }


    /**
     * True only for rows made by createBlank, or restored from such a row through a parcel.
     */
    public boolean isBlank() {
        return !filled;
    }

    /**
     * A code of "" marks a header or blank row, and parseItem uses it to drop XML rows that have
     * no code.
     */
    public boolean hasCode() {
        return !code.equals("");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as the bytes 1 or 0; keep this order identical to the Parcel
     * constructor's reads.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sectionCode);
        dest.writeString(this.sectionTitle);
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeString(this.param1);
        dest.writeString(this.param2);
        dest.writeString(this.param3);
        dest.writeString(this.param4);
        dest.writeString(this.param5);
        dest.writeString(this.param6);
        dest.writeString(this.param7);
        dest.writeString(this.param8);
        dest.writeString(this.param9);
        dest.writeString(this.param10);
        dest.writeByte((byte) (this.filled ? 1 : 0));
        dest.writeByte((byte) (this.sectionHeader ? 1 : 0));
    }
}
