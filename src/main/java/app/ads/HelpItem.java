/*
 * Reads a help entry's title, image URL and scope from an XML element and starts caching its
 * image.
 */
package app.ads;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.GraphicUtils;

public class HelpItem {

    private final String title;
    private final String imageUrl;
    private final String scope;

    public HelpItem(BaseActivity2 activity, XmlParser xmlParser, Element rootElement) {
        this.title = xmlParser.getElementText(rootElement, "AD_titolo");
        this.imageUrl = xmlParser.getElementText(rootElement, "AD_immagine");
        this.scope = xmlParser.getElementText(rootElement, "AD_ambito");

        // Keeps the text after the last '/', so "img/help/step1.png" gives "step1.png". A URL with
        // no '/' is used whole, because -1 + 1 is 0.
        final String filename = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
        GraphicUtils.cacheImage(activity, imageUrl, filename);
    }

    public String getTitle() {
        return this.title;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }
}
