/*
 * Parses the block reply in its constructor, keeps the AD_messaggio text of the app data, and
 * picks the error text to report from the host status.
 */
package cards;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reply to the card block request (CARDBL): an error message when the block failed, else the
 * host's information message, if any. The caller shows them, so the response shows none itself.
 */
public class CardBlockResult extends XmlResponse {
    private String infoMessage = "";

    public CardBlockResult(Document document, BaseActivity2 host) {
        super(host);
        // Set before parse, because parsing happens right here in the constructor and the caller
        // has no later chance to change it.
        setShowMessages(false);
        withDocument(document).parse();
    }

    @Override
    protected void parseAppData(XmlParser p, Element e) {
        infoMessage = p.getElementText(e, "AD_messaggio");
    }

    public String getErrorMessage() {
        if (isSuccess())
            return "";
        // For example, a failed reply with host status 0 reports the app message; any other status
        // reports the host message.
        return getHostStatus().equals("0") ? getAppMessage() : getHostMessage();
    }

    public String getInfoMessage() {
        return infoMessage;
    }
}
