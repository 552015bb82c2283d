/*
 * OrderPayment is one payment option read from an XML element: a code plus two text lines and two
 * param lines. It also carries a used flag, which the ItemList.Item methods activate and
 * deactivate switch on and off. The code parsed from XML is available through getCode4, while the
 * interface's getCode returns "".
 */
package app.ads;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.ui.BaseActivity2;

public class OrderPayment implements ItemList.Item {
    /**
     * The flag starts false and changes only through activate() and deactivate().
     */
    boolean used = false;
    String code;
    String textLine1;
    String paramLine1;
    String textLine2;
    String paramLine2;

    public OrderPayment(BaseActivity2 activity, XmlParser parser, Element element) {
        code = parser.getElementText(element, "AD_codice");
        textLine1 = parser.getElementText(element, "AD_rigatesto01");
        paramLine1 = parser.getElementText(element, "AD_rigaparam01");
        textLine2 = parser.getElementText(element, "AD_rigatesto02");
        paramLine2 = parser.getElementText(element, "AD_rigaparam02");
    }

    /**
     * This method returns the AD_codice value read in the constructor; getCode() does not.
     */
    public String getCode4() {
        return code;
    }

    public String getTextLine1() {
        return textLine1;
    }

    public String getTextLine2() {
        return textLine2;
    }

    /**
     * Returns a boxed Boolean that is true when the parsed code is not empty.
     */
    public Boolean hasCode() {
        return !code.equals("");
    }

    public boolean isUsed() {
        return used;
    }

    /**
     * Returns "" whatever code was parsed, so ItemList callers see an empty code for every
     * payment.
     */
    @Override
    public  String getCode() {

        return "";
    }

    @Override
    public void activate() {
        used = true;
    }

    @Override
    public void deactivate() {
        used = false;
    }
}
