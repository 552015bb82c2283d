/*
 * Reads the outcome and message texts of a response into private fields, which start empty. The
 * class exposes no accessor for them.
 */
package app.ads;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class StatusParser extends XmlResponse {

    private String outcome = "";

    private String message = "";

    public StatusParser(BaseActivity2 host) {
        super(host);
    }

    @Override
    protected void parseAppData(XmlParser p, Element e) {
        outcome = p.getElementText(e, "AD_esito");
        message = p.getElementText(e, "AD_messaggio");
    }
}
