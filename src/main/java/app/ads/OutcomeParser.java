/*
 * Keeps the outcome and message texts of a response for callers to read after parsing; both stay
 * empty until parseAppData runs.
 */
package app.ads;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class OutcomeParser extends XmlResponse {

    private String outcome = "";

    private String message = "";

    public OutcomeParser(BaseActivity2 host, boolean enableFeedback) {
        super(host);
        // The flag is passed to setShowMessages, so each caller chooses whether messages are shown
        // for this response.
        setShowMessages(enableFeedback);
    }

    @Override
    protected void parseAppData(XmlParser p, Element e) {
        outcome = p.getElementText(e, "AD_esito");
        message = p.getElementText(e, "AD_messaggio");
    }

    public String getOutcome() {
        return outcome;
    }

    public String getMessage() {
        return message;
    }
}
