/*
 * Reads a single AD_messaggio text from the response and, in the same pass, hands the document to
 * SpUtility.saveCardsFromXml. message stays null until parseAppData runs.
 */
package app.ads;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;
import app.ui.SpUtility;

public class MessageSection extends XmlResponse {

    String message;

    public MessageSection(BaseActivity2 host) {
        super(host);
    }

    @Override
    protected void parseAppData(XmlParser xmlParser, Element documentElement) {
        message = xmlParser.getElementText(documentElement, "AD_messaggio");
        SpUtility.saveCardsFromXml(getHost(), xmlParser, documentElement);
    }

    public String getMessage() {
        return message;
    }


}
