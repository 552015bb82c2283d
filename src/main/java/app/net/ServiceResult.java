/*
 * Collects the reply's list items as raw DOM elements instead of building objects, and keeps the
 * parser that read them so callers can pull fields from each element. read parses the document
 * through the base class, then sets parseResult from the status and the items. There are no
 * sections, and a list the host cut short only sets the more flag.
 */
package app.net;

import app.host.ParseResult;
import app.host.XmlListResponse;
import app.host.XmlParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The reply of one ServiceClient call: the items of its list tag as elements, to be read with
 * getParser(), and how the call went. It is read without a screen, so no message is shown.
 */
public class ServiceResult extends XmlListResponse<Element> {
    /**
     * Replaced by the parser passed to parseItem, so after a reply with items it is the one that
     * read them; before that it is a fresh parser.
     */
    private XmlParser parser = new XmlParser();
    private boolean more;
    private ParseResult parseResult;

    public ServiceResult(String tag) {
        super(null, tag);
        setShowMessages(false);
    }

    /**
     * A reply that is missing, unreadable or reports an error ends as a Failure with its message
     * (else the fallback); a reply without items as Pending; a reply with items has no result.
     */
    ServiceResult read(Document document, String fallback) {
        try {
            withDocument(document).parse();
            // On failure, a host status of "0" keeps the app message and any other status keeps
            // the host message.
            if (!isSuccess())
                parseResult = new ParseResult.Failure(getHostStatus().equals("0") ? getAppMessage() : getHostMessage());
            else if (getItems().isEmpty())
                parseResult = ParseResult.Pending.INSTANCE;
        } catch (Exception e) {
            parseResult = new ParseResult.Failure(fallback);
        }
        return this;
    }

    public ParseResult getParseResult() {
        return parseResult;
    }

    public List<Element> getElements() {
        return getItems();
    }

    public XmlParser getParser() {
        return parser;
    }

    /**
     * True when the host holds more records than this block brought.
     */
    public boolean hasMore() {
        return more;
    }

    @Override
    protected void parseItem(XmlParser p, Element item) {
        parser = p;
        getItems().add(item);
    }

    @Override
    protected void onItemsIncomplete() {
        more = true;
    }

    @Override
    protected void onSectionChanged(XmlParser p, Element item) {
    }

    @Override
    protected List<Element> createItems() {
        return new ArrayList<>();
    }

    @Override
    protected boolean isNewSection() {
        return false;
    }

    @Override
    protected void resetItems() {
    }
}
