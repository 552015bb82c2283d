/*
 * Parses the AD_ArrayOf_referenzelist response into ReferenzaItem entries held in a LinkedList,
 * keeping only those with an id card. The list has no sections and appends a placeholder when it
 * is incomplete. resetItems removes that placeholder if it is the last item.
 */
package app.ads;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.Logger;

public class ReferenzaList extends XmlListResponse<ReferenzaItem> {

    public ReferenzaList(BaseActivity2 host) {
        super(host, "AD_ArrayOf_referenzelist");
    }

    @Override
    protected void onItemsIncomplete() {
        getItems().add(ReferenzaItem.createPlaceholder(getHost()));
    }

    @Override
    protected boolean isNewSection() {
        return false;
    }

    @Override
    protected void onSectionChanged(XmlParser xmlParser, Element item) { }

    @Override
    protected void parseItem(XmlParser xmlParser, Element item) {
        var rfItem = new ReferenzaItem(getHost(), xmlParser, item);
        if (rfItem.hasIdCard())
            getItems().add(rfItem);
    }

    @Override
    protected void resetItems() {
        int last = getItems().size() - 1;
        // An empty list, or one whose last item is not a placeholder, is logged as an error and
        // left unchanged.
        if (last >= 0 && getItems().get(last).isPlaceholder())
            getItems().remove(last);
        else
            Logger.error("SP_ReferenzaClass", "100");
    }

    @Override
    protected List<ReferenzaItem> createItems() {
        return new LinkedList<>();
    }
}
