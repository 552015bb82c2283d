/*
 * Reads a sign-up response tagged AD_ArrayOf_signuplist. parseAppData copies a set of top-level
 * values (barcode, codes, code flags, titles, a unit and a regulation flag) from AD_ child
 * elements, then hands the node to the base class, and the list machinery fills the SignUpForm
 * rows. parseItem adds rows that have a code, each new section adds a header row, and an
 * incomplete list gets a blank row that resetItems removes from the end. Parcelling writes the
 * base state, thirty-one strings and then the typed row list, and the Parcel constructor reads
 * them back in that order.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.Logger;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

public class SignUpList extends XmlListResponse<SignUpForm> implements Parcelable, ContactFormProvider {
	public static final Parcelable.Creator<SignUpList> CREATOR = new Parcelable.Creator<SignUpList>() {
		public SignUpList createFromParcel(Parcel in) {
			return new SignUpList(in);
		}

		public SignUpList[] newArray(int size) {
			return new SignUpList[size];
		}
	};

	/**
	 * Top-level values of the response, kept apart from the per-row SignUpForm data; each starts
	 * as "", so a getter returns "" until its field is assigned.
	 */
	private String barcode = "";
	private String code = "";
	private String codeFlag = "";
	private String title2 = "";
	private String code2 = "";
	private String codeFlag2 = "";
	private String code3 = "";
	private String codeFlag3 = "";
	private String title4 = "";
	private String codeFlag4 = "";
	private String title5 = "";
	private String codeFlag5 = "";
	private String title6 = "";
	private String codeFlag6 = "";
	private String title7 = "";
	private String codeFlag7 = "";
	private String unit7 = "";
	private String title8 = "";
	private String codeFlag8 = "";
	private String title9 = "";
	private String codeFlag9 = "";
	private String codeFlag10 = "";
	private String codeFlag11 = "";
	private String title12 = "";
	private String codeFlag12 = "";
	private String title13 = "";
	private String codeFlag13 = "";
	private String regulationFlag = "";
	private String extraValue = "";
	private String extra01 = "";
	private String extra02 = "";

    /**
     * Reads the base state, then the 31 strings in writeToParcel's order, then rebuilds the rows
     * with SignUpForm.CREATOR and installs them through setItems.
     */
    protected SignUpList(Parcel in) {
        super(in);
        this.barcode = in.readString();
        this.code = in.readString();
        this.codeFlag = in.readString();
        this.title2 = in.readString();
        this.code2 = in.readString();
        this.codeFlag2 = in.readString();
        this.code3 = in.readString();
        this.codeFlag3 = in.readString();
        this.title4 = in.readString();
        this.codeFlag4 = in.readString();
        this.title5 = in.readString();
        this.codeFlag5 = in.readString();
        this.title6 = in.readString();
        this.codeFlag6 = in.readString();
        this.title7 = in.readString();
        this.codeFlag7 = in.readString();
        this.unit7 = in.readString();
        this.title8 = in.readString();
        this.codeFlag8 = in.readString();
        this.title9 = in.readString();
        this.codeFlag9 = in.readString();
        this.codeFlag10 = in.readString();
        this.codeFlag11 = in.readString();
        this.title12 = in.readString();
        this.codeFlag12 = in.readString();
        this.title13 = in.readString();
        this.codeFlag13 = in.readString();
        this.regulationFlag = in.readString();
        this.extraValue = in.readString();
        this.extra01 = in.readString();
        this.extra02 = in.readString();
        // createTypedArrayList pairs with the writeTypedList call in writeToParcel; the rows come
        // last in the parcel.
        setItems(in.createTypedArrayList(SignUpForm.CREATOR));
    }

	public SignUpList(BaseActivity2 host) {
		super(host, "AD_ArrayOf_signuplist");
	}

	/**
	 * This class's values are assigned first and super.parseAppData runs last with the same node.
	 */
	@Override
	protected void parseAppData(XmlParser parser, Element node) {
		barcode = parser.getElementText(node, "AD_bc01");
		code = parser.getElementText(node, "AD_c01");
		codeFlag = parser.getElementText(node, "AD_fc01");
		title2 = parser.getElementText(node, "AD_t02");
		code2 = parser.getElementText(node, "AD_c02");
		codeFlag2 = parser.getElementText(node, "AD_fc02");
		code3 = parser.getElementText(node, "AD_c03");
		codeFlag3 = parser.getElementText(node, "AD_fc03");
		title4 = parser.getElementText(node, "AD_t04");
		codeFlag4 = parser.getElementText(node, "AD_fc04");
		title5 = parser.getElementText(node, "AD_t05");
		codeFlag5 = parser.getElementText(node, "AD_fc05");
		title6 = parser.getElementText(node, "AD_t06");
		codeFlag6 = parser.getElementText(node, "AD_fc06");
		title7 = parser.getElementText(node, "AD_t07");
		codeFlag7 = parser.getElementText(node, "AD_fc07");
		unit7 = parser.getElementText(node, "AD_u07");
		title8 = parser.getElementText(node, "AD_t08");
		codeFlag8 = parser.getElementText(node, "AD_fc08");
		title9 = parser.getElementText(node, "AD_t09");
		codeFlag9 = parser.getElementText(node, "AD_fc09");
		codeFlag10 = parser.getElementText(node, "AD_fc10");
		codeFlag11 = parser.getElementText(node, "AD_fc11");
		title12 = parser.getElementText(node, "AD_t12");
		codeFlag12 = parser.getElementText(node, "AD_fc12");
		title13 = parser.getElementText(node, "AD_t13");
		codeFlag13 = parser.getElementText(node, "AD_fc13");
		regulationFlag = parser.getElementText(node, "AD_regfb");
		extra01 = parser.getElementText(node, "AD_PARAM_extra01");
		super.parseAppData(parser, node);
	}

	@Override
	protected void onItemsIncomplete() {
		// The blank row goes at the end of the list, where resetItems looks for it.
		getItems().add(SignUpForm.createBlank(getHost()));
	}

	@Override
	protected void parseItem(XmlParser parser, Element node) {
		SignUpForm item = new SignUpForm(getHost(), parser, node);
		if (item.hasCode())
			getItems().add(item);
	}

	@Override
	protected void onSectionChanged(XmlParser parser, Element node) {
		// Header rows sit in the same list as field rows, so get and size count them.
		getItems().add(SignUpForm.createSectionHeader(parser, node));
	}

	@Override
	protected List<SignUpForm> createItems() {
		// Indexed get on this LinkedList walks the list, which is what get(int) below uses.
		return new LinkedList<SignUpForm>();
	}

	@Override
	protected boolean isNewSection() {
		return true;
	}

	@Override
	protected void resetItems() {
		// Only the last row is checked: it is removed when blank, and otherwise kept with an error
		// logged.
		int idx = getItems().size() - 1;
		if (getItems().get(idx).isBlank())
			getItems().remove(idx);
		else
			Logger.error("SP_SignUpListClass", "100");
	}

	public String getBarcode() {
		return barcode;
	}

	public String getCode() {
		return code;
	}

    public int describeContents() {
        return 0;
    }

    public String getCode2() {
		return code2;
	}

	public String getCodeFlag() {
		return codeFlag;
	}

	public String getCodeFlag2() {
		return codeFlag2;
	}


    /**
     * Returns the row at position i, header rows included, typed as ContactFormEntry so form
     * screens need not know about SignUpForm.
     */
    @Override
    public ContactFormEntry get(int i){
        return getItems().get(i);
    }


	public String getCodeFlag4() {
		return codeFlag4;
	}

	public String getCodeFlag5() {
		return codeFlag5;
	}

	public String getCodeFlag6() {
		return codeFlag6;
	}

	public String getCodeFlag9() {
		return codeFlag9;
	}

	public String getCodeFlag10() {
		return codeFlag10;
	}

	public String getCodeFlag11() {
		return codeFlag11;
	}

	public String getCodeFlag12() {
		return codeFlag12;
	}

	public String getCodeFlag13() {
		return codeFlag13;
	}

	public String getRegulationFlag() {
		return regulationFlag;
	}

	public String getTitle2() {
		return title2;
	}

	public String getTitle4() {
		return title4;
	}

	public String getTitle5() {
		return title5;
	}

    /**
     * Counts every row, headers included, so it gives the index range for get.
     */
    @Override
    public int size(){
        return getItems().size();
    }

	public String getTitle6() {
		return title6;
	}

	public String getTitle7() {
		return title7;
	}

	public String getTitle8() {
		return title8;
	}

	public String getTitle9() {
		return title9;
	}

    /**
     * The order must match the Parcel constructor: base state, the 31 strings, then the rows
     * through writeTypedList, which pairs with createTypedArrayList(SignUpForm.CREATOR).
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.barcode);
        dest.writeString(this.code);
        dest.writeString(this.codeFlag);
        dest.writeString(this.title2);
        dest.writeString(this.code2);
        dest.writeString(this.codeFlag2);
        dest.writeString(this.code3);
        dest.writeString(this.codeFlag3);
        dest.writeString(this.title4);
        dest.writeString(this.codeFlag4);
        dest.writeString(this.title5);
        dest.writeString(this.codeFlag5);
        dest.writeString(this.title6);
        dest.writeString(this.codeFlag6);
        dest.writeString(this.title7);
        dest.writeString(this.codeFlag7);
        dest.writeString(this.unit7);
        dest.writeString(this.title8);
        dest.writeString(this.codeFlag8);
        dest.writeString(this.title9);
        dest.writeString(this.codeFlag9);
        dest.writeString(this.codeFlag10);
        dest.writeString(this.codeFlag11);
        dest.writeString(this.title12);
        dest.writeString(this.codeFlag12);
        dest.writeString(this.title13);
        dest.writeString(this.codeFlag13);
        dest.writeString(this.regulationFlag);
        dest.writeString(this.extraValue);
        dest.writeString(this.extra01);
        dest.writeString(this.extra02);
        dest.writeTypedList(getItems());
    }

	public String getTitle12() {
		return title12;
	}

	public String getTitle13() {
		return title13;
	}

	public String getUnit7() {
		return unit7;
	}

}
