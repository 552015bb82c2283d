/*
 * Builds the list of event summaries from the host's AD_ArrayOf_eventlist array. Parsed items,
 * section headers and hidden placeholders all go into one LinkedList, in the order the base class
 * calls these hooks.
 */
package app.ads;

import java.util.LinkedList;
import java.util.List;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class EventList extends XmlListResponse<EventSummary> {

    public EventList(BaseActivity2 activity) {
        super(activity, "AD_ArrayOf_eventlist");
    }


    /**
     * Appends a placeholder whose visibility flag is false, which callers can tell apart from real
     * rows through isVisible.
     */
    @Override
    protected void onItemsIncomplete() {
        getItems().add(EventSummary.createHidden(getHost()));
    }

    @Override
    protected void parseItem(XmlParser parser, Element element) {
        getItems().add(new EventSummary(getHost(), parser, element));
    }

    @Override
    protected void onSectionChanged(XmlParser parser, Element root) {
        getItems().add(EventSummary.fromSectionXml(parser, root));
    }


    @Override
    protected List<EventSummary> createItems() {
        return new LinkedList<>();
    }

    @Override
    protected boolean isNewSection() {
        return true;
    }

    @Override
    protected void resetItems() {

    }
}
