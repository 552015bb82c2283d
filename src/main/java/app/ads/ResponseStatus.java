package app.ads;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

/**
 * Status reply carrying a code and a message from the AD_ elements.
 */
public class ResponseStatus extends XmlResponse {

    private String codice = "";
    private String messaggio = "";

    public ResponseStatus(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    protected void parseAppData(XmlParser xmlParser, Element element) {
        codice = xmlParser.getElementText(element, "AD_codice");
        messaggio = xmlParser.getElementText(element, "AD_messaggio");
    }

    public String getMessaggio() { return messaggio; }
    public String getCodice()  { return codice; }
    public String getDescription() { return messaggio; }

    // The names the game screen reads the two statuses under: the host level (a request error,
    // its HD_descr) and the application level (the play refused, its AD_descr).
    public String getStatusCode() { return getHostStatus(); }
    public String getErrorText() { return getHostMessage(); }
    public String getExtraCode() { return getAppStatus(); }
    public String getNote() { return getAppMessage(); }
}
