/*
 * Parses the movement list response, tagged AD_ArrayOf_movlist, into a linked list of
 * MovimentoData and keeps only items that report a code. It adds no section headers, and a
 * placeholder appended for an incomplete list is removed by resetItems.
 */
package app.ads;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.Logger;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

public class MovementListParser extends XmlListResponse<MovimentoData> {

    public MovementListParser(BaseActivity2 activity) {
        super(activity, "AD_ArrayOf_movlist");
    }

    @Override
    protected void onItemsIncomplete() {
        getItems().add(MovimentoData.createPlaceholder(getHost()));
    }

    @Override
    protected void parseItem(XmlParser p, Element e) {
        MovimentoData item = new MovimentoData(getHost(), p, e);

        if (item.hasCode())
            getItems().add(item);
    }

    @Override
    protected void onSectionChanged(XmlParser p, Element e) {

    }

    @Override
    protected List<MovimentoData> createItems() {
        return new LinkedList<>();
    }

    @Override
    protected boolean isNewSection() {
        return false;
    }

    @Override
    protected void resetItems() {
        int x = getItems().size() - 1;
        // An empty list is logged with code 99 instead of being indexed. A tail that is not the
        // placeholder is kept and logged with code 100.
        if (x < 0)
            Logger.error("SP_MovimentoClass", "99");
        else {
            if (getItems().get(x).isEmpty()) {
                getItems().remove(x);
            } else
                Logger.error("SP_MovimentoClass", "100");
        }
    }
}
