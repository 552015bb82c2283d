/*
 * Parses an InputStream into a DOM Document with one builder created when the class loads, and
 * reads element text by joining direct text children. Parse errors are logged and produce null
 * rather than an exception.
 */
package app.host;

import app.ui.Logger;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlParser {

    private static final DocumentBuilder documentBuilder;

    static {
        // External general and parameter entities and external DTD loading are turned off where
        // the parser supports each feature; a factory that cannot build a builder fails class
        // initialization with a RuntimeException.
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            documentBuilder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void setFeatureIfSupported(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            factory.setFeature(feature, value);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser implementation
        }
    }

    /**
     * Only direct TEXT_NODE children count, so for <a>x<b>y</b>z</a> it returns "xz" and CDATA
     * sections are skipped; a null or childless node gives "".
     */
    private String getTextContent(Node node) {
        if (node != null && node.hasChildNodes()) {
            StringBuilder builder = new StringBuilder();
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.TEXT_NODE) builder.append(child.getNodeValue());
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    public Document parse(InputStream inputStream) {

        Document doc = null;

        try {
            InputSource inSource = new InputSource(inputStream);
            doc = documentBuilder.parse(inSource);
        } catch (Exception e) {
            Logger.error("Error: ", e.getMessage());
        }

        return doc;
    }

    /**
     * Uses the first descendant with that tag at any depth, not only direct children.
     */
    public String getElementText(Element element, String child) {
        return getTextContent(element.getElementsByTagName(child).item(0));
    }
}
