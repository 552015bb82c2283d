/*
 * Collects the entries of the host list under the AD_ArrayOf_bookinglist root as SectionItem
 * objects. It adds a section entry at each section change and an item entry for each item, in the
 * order the XmlListResponse hooks call them.
 */
package app.ads;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;

public class BookingList extends XmlListResponse<SectionItem> {

    public BookingList(BaseActivity2 activity) {
        super(activity, "AD_ArrayOf_bookinglist");
    }

    @Override
    protected boolean isNewSection() {
        return true;
    }

    @Override
    protected void resetItems() {
    }

    @Override
    protected void onSectionChanged(XmlParser xmlParser, Element serviceElement) {
        getItems().add(SectionItem.createFromSection(xmlParser, serviceElement));
    }

    @Override
    protected void parseItem(XmlParser xmlParser, Element serviceElement) {
        getItems().add(new SectionItem(getHost(), xmlParser, serviceElement));
    }

    @Override
    protected void onItemsIncomplete() {
        // Appends a placeholder entry made by SectionItem.createEmpty at the end of the list.
        getItems().add(SectionItem.createEmpty(getHost()));
    }

    @Override
    protected List<SectionItem> createItems() {
        return new LinkedList<>();
    }
}
