/*
 * Holds one coupon read from an XML response: parseAppData copies the text of each AD_COUP_ child
 * element of the given node into its own string field, and the getters hand those strings back.
 * Every field except code starts as an empty string, so before parsing the getters return ""
 * rather than null. getContactInfo and getFullAddress build display text from the stored parts,
 * skipping any part that equals "".
 */
package app.ads;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class Coupon extends XmlResponse {
	/**
	 * Starts as null, unlike the fields below, until parseAppData assigns it.
	 */
	private String code;
	private String title = "";
	private String subtitle = "";
	private String barcode = "";
	private String type = "";
	private String fullPrice = "";
	private String discountedPrice = "";
	private String advertising = "";
	private String discountPercent = "";
	private String description = "";
	private String pickupMode = "";
	private String usageMode = "";
	private String conditions = "";
	private String pointOfSale = "";
	private String category = "";
	private String issueDate = "";
	private String companyName = "";
	private String address = "";
	private String postalCode = "";
	private String city = "";
	private String province = "";
	private String phone = "";
	private String fax = "";
	private String email = "";
	private String url = "";
	private String pickupValidFrom = "";
	private String pickupValidTo = "";
	private String useValidFrom = "";
	private String useValidTo = "";
	private String validityType = "";
	private String validityDays = "";
	private String status = "";
	private String image = "";
	private String usageDays = "";

	public Coupon(BaseActivity2 host) {
		super(host);
	}

	@Override
	protected void parseAppData(XmlParser parser, Element node) {
		code = parser.getElementText(node, "AD_COUP_codice");
		title = parser.getElementText(node, "AD_COUP_titolo");
		subtitle = parser.getElementText(node, "AD_COUP_sottotitolo");
		barcode = parser.getElementText(node, "AD_COUP_barcode");
		type = parser.getElementText(node, "AD_COUP_tipo");
		fullPrice = parser.getElementText(node, "AD_COUP_prezzointero");
		discountedPrice = parser.getElementText(node, "AD_COUP_prezzoscontato");
		advertising = parser.getElementText(node, "AD_COUP_pubblicita");
		discountPercent = parser.getElementText(node, "AD_COUP_percsconto");
		description = parser.getElementText(node, "AD_COUP_descr");
		pickupMode = parser.getElementText(node, "AD_COUP_modalitaritiro");
		usageMode = parser.getElementText(node, "AD_COUP_modalitautilizzo");
		conditions = parser.getElementText(node, "AD_COUP_condizioni");
		pointOfSale = parser.getElementText(node, "AD_COUP_pdv");
		category = parser.getElementText(node, "AD_COUP_categoria");
		issueDate = parser.getElementText(node, "AD_COUP_emissione");
		companyName = parser.getElementText(node, "AD_COUP_ragsoc");
		address = parser.getElementText(node, "AD_COUP_indirizzo");
		postalCode = parser.getElementText(node, "AD_COUP_cap");
		city = parser.getElementText(node, "AD_COUP_citta");
		province = parser.getElementText(node, "AD_COUP_prov");
		phone = parser.getElementText(node, "AD_COUP_tel");
		fax = parser.getElementText(node, "AD_COUP_fax");
		email = parser.getElementText(node, "AD_COUP_email");
		url = parser.getElementText(node, "AD_COUP_url");
		pickupValidFrom = parser.getElementText(node, "AD_COUP_validitaritirodal");
		pickupValidTo = parser.getElementText(node, "AD_COUP_validitaritiroal");
		useValidFrom = parser.getElementText(node, "AD_COUP_validitautilizzodal");
		useValidTo = parser.getElementText(node, "AD_COUP_validitautilizzoal");
		validityType = parser.getElementText(node, "AD_COUP_validitautilizzotipo");
		validityDays = parser.getElementText(node, "AD_COUP_validitautilizzogiorni");
		status = parser.getElementText(node, "AD_COUP_statocoupon");
		image = parser.getElementText(node, "AD_COUP_immagine");
		usageDays = parser.getElementText(node, "AD_COUP_giorniutilizzo");

	}

	public String getCategory() {
		return category;
	}

	public String getConditions() {
		return conditions;
	}

	/**
	 * Appends each non-empty part followed by a newline, in the order company name, full address,
	 * phone, email, url; fax is not included. With only a company "Shop" and a phone "123" set the
	 * result is "Shop\n123\n", and with every part empty it is "".
	 */
	public String getContactInfo() {
		String s = "";
		if (!companyName.equals(""))
			s += companyName + "\n";
		// getFullAddress rebuilds its string on each call, so it runs twice here: once for the
		// test and once for the appended text.
		if (!getFullAddress().equals(""))
			s += getFullAddress() + "\n";
		if (!phone.equals(""))
			s += phone + "\n";
		if (!email.equals(""))
			s += email + "\n";
		if (!url.equals(""))
			s += url + "\n";
		return s;
	}

	public String getDescription() {
		return description;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public String getUsageDays() {
		return usageDays;
	}

	/**
	 * Joins city, the province in brackets and the street address, skipping empty parts. With city
	 * "Milano", province "MI" and address "Via Roma 1" the result is "Milano (MI)  - Via Roma 1",
	 * with two spaces before the dash because the province part already ends in a space.
	 */
	public String getFullAddress() {
		String s = "";
		if (!city.equals(""))
			s += city + " ";
		if (!province.equals(""))
			s += "(" + province + ") ";
		if (!address.equals(""))
			s += " - " + address;
		return s;
	}

	public String getPickupMode() {
		return pickupMode;
	}

	public String getUsageMode() {
		return usageMode;
	}

}
