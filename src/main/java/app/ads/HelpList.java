/*
 * Collects help entries from the host list under the AD_ArrayOf_helplist root, turning each item
 * element into a HelpItem whose constructor also starts caching its image. isNewSection returns
 * false and the section, reset and incomplete hooks do nothing, so the list holds only items.
 */
package app.ads;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;

public class HelpList extends XmlListResponse<HelpItem> {

    public HelpList(BaseActivity2 activity) {
        super(activity, "AD_ArrayOf_helplist");
    }

    @Override
    protected boolean isNewSection() {
        return false;
    }

    @Override
    protected void resetItems() {
    }

    @Override
    protected void onSectionChanged(XmlParser xmlParser, Element serviceElement) {
    }

    @Override
    protected void parseItem(XmlParser xmlParser, Element serviceElement) {
        getItems().add(new HelpItem(getHost(), xmlParser, serviceElement));
    }

    @Override
    protected void onItemsIncomplete() {
    }

    @Override
    protected List<HelpItem> createItems() {
        return new LinkedList<>();
    }
}
