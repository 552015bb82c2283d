/*
 * Represents one shipping option of an order: its code and two text lines, each with a parameter,
 * come from host XML. As an ItemList.Item it keeps a selected flag that activate and deactivate
 * switch.
 */
package app.ads;

import app.host.XmlParser;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class OrderShippingItem implements ItemList.Item {

    String code = "";
    String text01 = "";
    String param01 = "";

    String text02 = "";
    String param02 = "";
    boolean selected = false;

    public OrderShippingItem(BaseActivity2 activity, XmlParser parser, Element root) {

        code = parser.getElementText(root, "AD_codice");
        text01 = parser.getElementText(root, "AD_rigatesto01");
        param01 = parser.getElementText(root, "AD_rigaparam01");

        text02 = parser.getElementText(root, "AD_rigatesto02");
        param02 = parser.getElementText(root, "AD_rigaparam02");
    }


    public String getCode6() {
        return code;
    }

    public String getText01() {
        return text01;
    }

    public String getText02() {
        return text02;
    }

    /**
     * True when AD_codice had text; a code of "" gives false.
     */
    public Boolean hasCode() {
        return !code.equals("");
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The list interface always receives "", and the shipping code is available only through
     * getCode6.
     */
    @Override
    public String getCode() {
        return "";
    }

    @Override
    public void activate() {
        selected = true;
    }

    @Override
    public void deactivate() {
        selected = false;
    }
}
