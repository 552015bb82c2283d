/*
 * Parses the host's AD_ArrayOf_ordershippinglist array into OrderShippingItem objects and exposes
 * them by position through ItemList. The section hook and the incomplete-list hook do nothing, so
 * the list holds only parsed items.
 */
package app.ads;

import java.util.LinkedList;
import java.util.List;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class OrderShippingList extends XmlListResponse<OrderShippingItem> implements ItemList {

    public OrderShippingList(BaseActivity2 activity) {
        super(activity, "AD_ArrayOf_ordershippinglist");
    }

    @Override
    protected void onItemsIncomplete() {

    }

    @Override
    protected void parseItem(XmlParser parser, Element element) {
        getItems().add(new OrderShippingItem(getHost(), parser, element));
    }

    @Override
    protected void onSectionChanged(XmlParser parser, Element root) {

    }

    @Override
    protected List<OrderShippingItem> createItems() {
        return new LinkedList<OrderShippingItem>();
    }

    @Override
    protected boolean isNewSection() {
        return false;
    }

    @Override
    protected void resetItems() {

    }

    /**
     * Delegates to the LinkedList, so each lookup walks the list, and a position outside 0 to
     * size()-1 throws IndexOutOfBoundsException.
     */
    @Override
    public OrderShippingItem get(int position) {
        return getItems().get(position);
    }

    @Override
    public int size() {
        return getItems().size();
    }

    /**
     * False until parseItem has added an item.
     */
    public boolean hasItems() {
        return !getItems().isEmpty();
    }
}
