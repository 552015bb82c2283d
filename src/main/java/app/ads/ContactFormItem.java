/*
 * Holds one row of a contact form read from an XML element: section code and title, a code, a
 * title, an editable value and ten free parameters, all strings. Rows come in three kinds: normal
 * items from the XML constructor, header rows from createHeader that carry only the section fields
 * with isHeader set, and placeholders from createPlaceholder whose torh flag is false. The
 * non-Parcel constructors start every string empty, so those rows never return null text. The
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.ui.BaseActivity2;

public class ContactFormItem implements Parcelable, ContactFormProvider.ContactFormEntry {

    //region Public Parameters

    String sectionCode;
    String sectionTitle;
    String code;
    String title;
    String value;
    String param1;
    String param2;
    String param3;
    String param4;
    String param5;
    String param6;
    String param7;
    String param8;
    String param9;
    String param10;
    //endregion

    boolean torh;
    boolean isHeader;

    /**
     * Builds a default row with all strings empty, torh true so isPlaceholder() is false, and not
     * a header. createPlaceholder and createHeader start from this and change only a few fields.
     */
    public ContactFormItem() {
        sectionCode    = "";
        sectionTitle   = "";
        code    = "";
        title   = "";
        value   = "";
        param1  = "";
        param2  = "";
        param3  = "";
        param4  = "";
        param5  = "";
        param6  = "";
        param7 = "";
        param8 = "";
        param9 = "";
        param10 = "";
        torh    = true;
        isHeader = false;
    }

    /**
     * Gives the fields their defaults first, then replaces each string with the text of the
     * matching AD_ child tag of item. isHeader stays false and torh stays true.
     */
    public ContactFormItem(BaseActivity2 host, XmlParser xmlParser, Element item) {
        sectionCode    = "";
        sectionTitle   = "";
        code    = "";
        title   = "";
        value   = "";
        param1  = "";
        param2  = "";
        param3  = "";
        param4  = "";
        param5  = "";
        param6  = "";
        param7 = "";
        param8 = "";
        param9 = "";
        param10 = "";
        torh    = true;
        isHeader = false;

        this.sectionCode = xmlParser.getElementText(item, "AD_sezcodice");
        this.sectionTitle = xmlParser.getElementText(item, "AD_seztitolo");
        this.code = xmlParser.getElementText(item, "AD_codice");
        this.title = xmlParser.getElementText(item, "AD_titolo");
        this.value = xmlParser.getElementText(item, "AD_valore");
        this.param1 = xmlParser.getElementText(item, "AD_param01");
        this.param2 = xmlParser.getElementText(item, "AD_param02");
        this.param3 = xmlParser.getElementText(item, "AD_param03");
        this.param4 = xmlParser.getElementText(item, "AD_param04");
        this.param5 = xmlParser.getElementText(item, "AD_param05");
        this.param6 = xmlParser.getElementText(item, "AD_param06");
        this.param7 = xmlParser.getElementText(item, "AD_param07");
        this.param8 = xmlParser.getElementText(item, "AD_param08");
        this.param9 = xmlParser.getElementText(item, "AD_param09");
        this.param10 = xmlParser.getElementText(item, "AD_param10");
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    @Override
    public String getParam3() {
        return param3;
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
        // Items never report themselves as required, whatever their parameters hold.
        return false;
    }

    @Override
    public String getSectionTitle() {
        return sectionTitle;
    }

    @Override
    public String getParam4() {
        return param4;
    }

    public boolean isPlaceholder() {
        // A placeholder is encoded as torh == false.
        return !torh;
    }

    /**
     * Returns an empty row with torh false. ContactFormList.onItemsIncomplete appends one to mark
     * an incomplete list.
     */
    public static ContactFormItem createPlaceholder(BaseActivity2 host) {
        var result = new ContactFormItem();
        result.torh = false;
        return result;
    }

    /**
     * Reads only AD_sezcodice and AD_seztitolo. code stays empty, so hasCode() is false for header
     * rows.
     */
    public static ContactFormItem createHeader(XmlParser xmlParser, Element item) {
        var result = new ContactFormItem();
        result.sectionCode = xmlParser.getElementText(item, "AD_sezcodice");
        result.sectionTitle = xmlParser.getElementText(item, "AD_seztitolo");
        result.isHeader = true;
        return result;
    }

    public boolean hasCode() {
        // When this is false, ContactFormList.parseItem drops the parsed row.
        return !this.code.equals("");
    }

    //region Parcelable

    protected ContactFormItem(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them: fifteen strings, then torh
        // and isHeader as one byte each, where non-zero means true. Any added field must change
        // both methods the same way.
        sectionCode = in.readString();
        sectionTitle = in.readString();
        code = in.readString();
        title = in.readString();
        value = in.readString();
        param1 = in.readString();
        param2 = in.readString();
        param3 = in.readString();
        param4 = in.readString();
        param5 = in.readString();
        param6 = in.readString();
        param7 = in.readString();
        param8 = in.readString();
        param9 = in.readString();
        param10 = in.readString();
        torh = in.readByte() != 0;
        isHeader = in.readByte() != 0;
    }



    /**
     * Lets Android rebuild items from a Parcel. ContactFormList uses it through
     * createTypedArrayList.
     */
    public static final Creator<ContactFormItem> CREATOR = new Creator<ContactFormItem>() {
        @Override
        public ContactFormItem createFromParcel(Parcel in) {
            return new ContactFormItem(in);
        }

        @Override
        public ContactFormItem[] newArray(int size) {
            return new ContactFormItem[size];
        }
    };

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

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // This order is the contract for the Parcel constructor. Booleans are written as a 1 or 0
        // byte.
        dest.writeString(sectionCode);
        dest.writeString(sectionTitle);
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(value);
        dest.writeString(param1);
        dest.writeString(param2);
        dest.writeString(param3);
        dest.writeString(param4);
        dest.writeString(param5);
        dest.writeString(param6);
        dest.writeString(param7);
        dest.writeString(param8);
        dest.writeString(param9);
        dest.writeString(param10);
        dest.writeByte((byte) (torh ? 1 : 0));
        dest.writeByte((byte) (isHeader ? 1 : 0));
    }

    //endregion
}
