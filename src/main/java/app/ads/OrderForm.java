/*
 * Represents one row of an order form. A row is either a field read from XML (section, code,
 * title, value and ten parameters), a section header carrying only a section code and title, or a
 * blank placeholder. OrderFormList creates the three kinds through the XML constructor,
 * createSectionHeader and createBlank, and form screens read or edit them through the
 * ContactFormEntry interface. Rows move between Android components as Parcelables, with fifteen
 * strings and then two flag bytes written and read in one fixed order.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlParser;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class OrderForm implements ContactFormProvider.ContactFormEntry, Parcelable {
	public static final Parcelable.Creator<OrderForm> CREATOR = new Parcelable.Creator<OrderForm>() {
		public OrderForm createFromParcel(Parcel in) {
			return new OrderForm(in);
		}

		public OrderForm[] newArray(int size) {
			return new OrderForm[size];
		}
	};

	/**
	 * These fields have package access rather than private, so other classes in app.ads can read
	 * or set them directly.
	 */
	String sectionCode = "";
	String sectionTitle = "";
	String code = "";
	String title = "";
	String value = "";
	String param1 = "";
	String param2 = "";
	String param3 = "";
	String param4 = "";
	String param5 = "";
	String param6 = "";
	String param7 = "";
	String param8 = "";
	String param9 = "";
	String param10 = "";
	/**
	 * createBlank clears this flag; isBlank reports its inverse, and OrderFormList.resetItems
	 * relies on that to recognise the placeholder it appended.
	 */
	boolean filled = true;
	/**
	 * Within this class only createSectionHeader sets this to true, apart from restoring it from a
	 * parcel.
	 */
	private boolean sectionHeader = false;

	/**
	 * Reads fifteen strings in the order writeToParcel writes them, then filled and sectionHeader
	 * as one byte each, where any non-zero byte means true.
	 */
	protected OrderForm(Parcel in) {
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
	 * Each field takes the text of the matching AD_ child element. filled stays true and
	 * sectionHeader false, so the row counts as a regular field; OrderFormList.parseItem drops it
	 * when AD_codice yields "" because hasCode is then false.
	 */
	public OrderForm(BaseActivity2 host, XmlParser parser, Element node) {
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

	public OrderForm() {
	}

	/**
	 * Leaves every string at "", so hasCode is false and isBlank is true for the returned row.
	 */
	public static OrderForm createBlank(BaseActivity2 host) {
		OrderForm form = new OrderForm();
		form.filled = false;
		return form;
	}

	/**
	 * Reads only the section code and title; code stays "", so hasCode is false while isHeader
	 * returns true.
	 */
	public static OrderForm createSectionHeader(XmlParser parser, Element node) {
		OrderForm form = new OrderForm();
		form.sectionCode = parser.getElementText(node, "AD_sezcodice");
		form.sectionTitle = parser.getElementText(node, "AD_seztitolo");
		form.sectionHeader = true;
		return form;
	}

	public boolean isBlank() {
		return !filled;
	}

	public boolean hasCode() {
		return !code.equals("");
	}

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isHeader(){
        return sectionHeader;
    }

    @Override
    public String getSectionCode(){
        return sectionCode;
    }

    @Override
    public String getParam3() {
        return param3;
    }

    /**
     * Stores any string as given and reports success with true in every case.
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
     * Only the row whose code equals "TBORDINE.PREZZOTOTALE" counts as required; every other row,
     * headers and blanks included, returns false.
     */
    @Override
    public boolean isRequired(){
        return getCode().equals("TBORDINE.PREZZOTOTALE");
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

    /**
     * Booleans go out as the bytes 1 or 0. Any change to this order needs the same change in the
     * Parcel constructor.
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
}
