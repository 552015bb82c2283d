/*
 * OrderPaymentList is a flat list of OrderPayment entries, served by position through ItemList.
 * Every element becomes an entry. Sections, placeholders and reset are all no-ops here, so the
 * list holds exactly the parsed entries in document order.
 */
package app.ads;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;

public class OrderPaymentList extends XmlListResponse<OrderPayment> implements ItemList {

    @Override
    protected List<OrderPayment> createItems() {
        return new LinkedList<OrderPayment>();
    }
    /**
     * Returns false, unlike the other lists in this package. onSectionChanged is left empty to
     * match.
     */
    @Override
    protected boolean isNewSection() {
        return false;
    }

    public OrderPaymentList(BaseActivity2 activity) {
        super(activity, "AD_ArrayOf_orderpaymentlist");
    }

    /**
     * No placeholder is added, which is why resetItems has nothing to remove.
     */
    @Override
    protected void onItemsIncomplete() {

    }

    @Override
    protected void parseItem(XmlParser parser, Element element) {
        getItems().add(new OrderPayment(getHost(), parser, element));
    }

    @Override
    protected void onSectionChanged(XmlParser parser, Element element) {

    }

    @Override
    public OrderPayment get(int i) {
        return getItems().get(i);
    }

    @Override
    public int size() {
        return getItems().size();
    }

    /**
     * True when at least one payment was parsed.
     */
    public boolean hasItems() {
        return !getItems().isEmpty();
    }

    @Override
    protected void resetItems() { }
}
