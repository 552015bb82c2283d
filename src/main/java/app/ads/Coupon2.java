/*
 * Coupon2 holds one coupon's display data as plain strings. The XML constructor fills it from the
 * child elements of one element, and the no-argument constructor and inactive() leave it blank.
 * Every string field except code starts as "", so a blank coupon's getters return "" rather than
 * null. After the fields are read, the four validity-date fields are cleared when their text is
 * only "//". Nothing changes a coupon after construction; the class exposes only getters.
 */
package app.ads;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.ui.BaseActivity2;

public class Coupon2 {
    private String title = "";
    private String subtitle = "";
    private String category = "";
    private String barcode = "";
    private String type = "";
    private String fullPrice = "";
    private String discountedPrice = "";
    private String advertising = "";
    private String discountPercent = "";
    private String withdrawFrom = "";
    private String withdrawTo = "";
    private String withdrawRemaining = "";
    private String withdrawTotal = "";
    private String useType = "";
    private String useFrom = "";
    private String useTo = "";
    private String useDays = "";
    private String postalCode = "";
    private String city = "";
    private String province = "";
    private String description = "";
    private String salesPoint = "";
    private String image = "";
    private String images = "";
    private String url = "";
    private String urlTitle = "";
    private String textLine1 = "";
    private String paramLine1 = "";
    private String textLine2 = "";
    private String paramLine2 = "";
    private String textLine3 = "";
    private String paramLine3 = "";
    private String textLine4 = "";
    private String paramLine4 = "";
    private String request = "";
    private String couponStatus = "";
    private boolean active = true;
    /**
     * Unlike the other fields, code has no initializer, so it stays null unless the XML
     * constructor sets it. hasCode() calls equals on it, so hasCode() needs a coupon built from
     * XML.
     */
    private String code;

    public Coupon2() { } // Empty, active coupon without a code

    /**
     * Builds a blank coupon through the no-argument constructor and then clears active, so
     * isActive() returns false and isInactive() returns true. All string fields stay "" and code
     * stays null.
     */
    public static Coupon2 inactive(BaseActivity2 activity) {
        Coupon2 coupon = new Coupon2();
        coupon.active = false;
        return coupon;
    }

    /**
     * Each field takes the text of the child element with the matching AD_ tag, read through the
     * shared parser. The active flag is set to true here, the same as its default.
     */
    public Coupon2(BaseActivity2 activity, XmlParser parser, Element element) {
        active = true;
        code = parser.getElementText(element, "AD_codice");
        title = parser.getElementText(element, "AD_titolo");
        subtitle = parser.getElementText(element, "AD_sottotitolo");
        category = parser.getElementText(element, "AD_categoria");
        barcode = parser.getElementText(element, "AD_barcode");
        type = parser.getElementText(element, "AD_tipo");
        fullPrice = parser.getElementText(element, "AD_prezzointero");
        discountedPrice = parser.getElementText(element, "AD_prezzoscontato");
        advertising = parser.getElementText(element, "AD_pubblicita");
        discountPercent = parser.getElementText(element, "AD_percsconto");
        withdrawFrom = parser.getElementText(element, "AD_validitaritirodal");
        withdrawTo = parser.getElementText(element, "AD_validitaritiroal");
        withdrawRemaining = parser.getElementText(element, "AD_ritiroresiduo");
        withdrawTotal = parser.getElementText(element, "AD_ritirototale");
        useType = parser.getElementText(element, "AD_validitautilizzotipo");
        useFrom = parser.getElementText(element, "AD_validitautilizzodal");
        useTo = parser.getElementText(element, "AD_validitautilizzoal");
        useDays = parser.getElementText(element, "AD_validitautilizzogiorni");
        postalCode = parser.getElementText(element, "AD_cap");
        city = parser.getElementText(element, "AD_citta");
        province = parser.getElementText(element, "AD_prov");
        description = parser.getElementText(element, "AD_descr");
        salesPoint = parser.getElementText(element, "AD_pdv");
        image = parser.getElementText(element, "AD_immagine");
        images = parser.getElementText(element, "AD_immagini");
        url = parser.getElementText(element, "AD_url");
        urlTitle = parser.getElementText(element, "AD_urltitolo");
        textLine1 = parser.getElementText(element, "AD_rigatesto01");
        paramLine1 = parser.getElementText(element, "AD_rigaparam01");
        textLine2 = parser.getElementText(element, "AD_rigatesto02");
        paramLine2 = parser.getElementText(element, "AD_rigaparam02");
        textLine3 = parser.getElementText(element, "AD_rigatesto03");
        paramLine3 = parser.getElementText(element, "AD_rigaparam03");
        textLine4 = parser.getElementText(element, "AD_rigatesto04");
        paramLine4 = parser.getElementText(element, "AD_rigaparam04");
        request = parser.getElementText(element, "AD_richiedi");
        couponStatus = parser.getElementText(element, "AD_statocoupon");
        // A date value that is exactly "//" is stored as "", so callers can test for an empty
        // string instead. Any other text, including text with digits between the slashes, is kept
        // as read.
        withdrawFrom = withdrawFrom.equals("//") ? "" : withdrawFrom;
        withdrawTo = withdrawTo.equals("//") ? "" : withdrawTo;
        useFrom = useFrom.equals("//") ? "" : useFrom;
        useTo = useTo.equals("//") ? "" : useTo;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public boolean isInactive() {
        return !active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * True only when code holds at least one character. Blank coupons have a null code, so this
     * applies only to coupons built from XML.
     */
    public boolean hasCode() {
        return !code.equals("");
    }

    public String getBarcode() {
        return barcode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getImages() {
        return images;
    }

    public String getSalesPoint() {
        return salesPoint;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public String getFullPrice() {
        return fullPrice;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public String getProvince() {
        return province;
    }

    public String getAdvertising() {
        return advertising;
    }

    public String getRequest() {
        return request;
    }

    public String getParamLine1() {
        return paramLine1;
    }

    public String getParamLine2() {
        return paramLine2;
    }

    public String getParamLine3() {
        return paramLine3;
    }

    public String getParamLine4() {
        return paramLine4;
    }

    public String getTextLine1() {
        return textLine1;
    }

    public String getTextLine2() {
        return textLine2;
    }

    public String getTextLine3() {
        return textLine3;
    }

    public String getTextLine4() {
        return textLine4;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCouponStatus() {
        return couponStatus;
    }
}
