/*
 * Carries a host reply whose application data is a title and a message, which parseAppData fills
 * from AD_titolo and AD_messaggio.
 */
package app.ads;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class AdMessage2 extends XmlResponse {

    private String title = "";
    private String message = "";

    public AdMessage2(BaseActivity2 activity) {
        super(activity);

    }

    public String getTitle() {
        return title;
    }

    /**
     * Until this override runs, both getters return "".
     */
    @Override
    protected void parseAppData(XmlParser parser, Element root) {
        message = parser.getElementText(root, "AD_messaggio");
        title = parser.getElementText(root, "AD_titolo");
    }

    public String getMessage() {
        return message;
    }
}
