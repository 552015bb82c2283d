/*
 * Parses host replies from strings through XmlParser and checks getElementText on the parsed root.
 */
package app.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmlParserTest {

    private static Document parse(String xml) {
        return new XmlParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsTheStatusAndFieldsOfAReply() {
        Document doc = parse("<Reply><HostData><HD_stato>0</HD_stato></HostData>"
                + "<ApplicationData><AD_stato>3</AD_stato><AD_descr>Password errata</AD_descr></ApplicationData></Reply>");
        XmlParser parser = new XmlParser();
        Element root = doc.getDocumentElement();
        // The tags sit one level below the root, inside HostData and ApplicationData, and are
        // still found from the root; an absent tag gives an empty string, not null.
        assertEquals("0", parser.getElementText(root, "HD_stato"));
        assertEquals("3", parser.getElementText(root, "AD_stato"));
        assertEquals("Password errata", parser.getElementText(root, "AD_descr"));
        assertEquals("", parser.getElementText(root, "AD_missing"));
    }

    @Test
    public void aReplyThatIsNotXmlGivesNoDocument() {
        // Text that is not well-formed XML makes parse return null instead of throwing, so callers
        // must check for a null document.
        assertNull(parse("<html>502 Bad Gateway"));
    }
}
