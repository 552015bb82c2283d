/*
 * Accepts a response and ignores its application data: parseAppData reads and stores nothing.
 */
package app.ads;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class NullParser extends XmlResponse {

    public NullParser(BaseActivity2 host)
    {
        super(host);
    }

    @Override
    protected void parseAppData(XmlParser p, Element e)
    {
    }
}
