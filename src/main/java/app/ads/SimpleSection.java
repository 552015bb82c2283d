/*
 * SimpleSection is an XmlResponse with nothing of its own to read: parseAppData ignores the data
 * element, so only the superclass handling applies.
 */
package app.ads;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

public class SimpleSection extends XmlResponse {
    public SimpleSection(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    protected void parseAppData(XmlParser parser, Element data) { }
}
