/*
 * Response whose parseAppData ignores the document, for calls where only the XmlResponse handling
 * is needed.
 */
package app.ads;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

public class EmptySection extends XmlResponse {

    public EmptySection(BaseActivity2 host) {
        super(host);
    }

    @Override
    protected void parseAppData(XmlParser xmlParser, Element documentElement) {

    }
}
