/*
 * An XmlResponse whose parseAppData hook is left empty, so it reads no app-specific elements.
 */
package app.ads;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

public class BlankPage extends XmlResponse {

    public BlankPage(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    protected void parseAppData(XmlParser parser, Element appData) {
    }
}
