/*
 * One entry parsed from an XML element, holding an id card, a client description, a cell value, an
 * email and a leaf string. torh being false marks a placeholder. hasIdCard decides whether
 * ReferenzaList keeps a parsed entry.
 */
package app.ads;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.ui.BaseActivity2;

public class ReferenzaItem {

    private String idCard = "";
    private String clientDescription = "";
    private String cell = "";
    private String email = "";
    private String leaf = "";
    private boolean torh;

    public ReferenzaItem() {
        torh = true;
    }

    public ReferenzaItem(BaseActivity2 host, XmlParser xmlParser, Element item) {
        torh = true;
        this.idCard = xmlParser.getElementText(item, "AD_idcard");
        this.clientDescription = xmlParser.getElementText(item, "AD_clientedescr");
        this.cell = xmlParser.getElementText(item, "AD_cell");
        this.email = xmlParser.getElementText(item, "AD_email");
        this.leaf = xmlParser.getElementText(item, "AD_foglia");
    }

    public String getClientDescription() {
        return clientDescription;
    }

    public String getEmail() {
        return email;
    }

    public String getLeaf() {
        return leaf;
    }

    public String getIdCard() {
        return idCard;
    }

    public boolean isPlaceholder() {
        return !torh;
    }

    public boolean isReal() {
        // Always the exact inverse of isPlaceholder, since both read torh.
        return torh;
    }

    public static ReferenzaItem createPlaceholder(BaseActivity2 host) {
        var result = new ReferenzaItem();
        result.torh = false;
        return result;
    }

    public boolean hasIdCard() {
        // An empty AD_idcard makes ReferenzaList.parseItem drop the element.
        return !this.idCard.equals("");
    }
}
