/*
 * Parses the prize list response, tagged AD_ArrayOf_premiolist, into a linked list of Prize
 * objects. It keeps only prizes that have an id and adds no section headers.
 */
package app.ads;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.Logger;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

public class PrizeListParser  extends XmlListResponse<Prize> {

    public PrizeListParser(BaseActivity2 host) {
        super(host, "AD_ArrayOf_premiolist");
    }

    @Override
    protected void onItemsIncomplete() {
        getItems().add(Prize.createPlaceholder(getHost()));
    }

    @Override
    protected void parseItem(XmlParser p, Element e) {
        Prize item = new Prize(getHost(), p, e);

        if (item.hasId())
            getItems().add(item);
    }

    @Override
    protected void onSectionChanged(XmlParser p, Element e) {
    }

    @Override
    protected List<Prize> createItems() {
        return new LinkedList<>();
    }

    @Override
    protected boolean isNewSection() {
        return false;
    }

    @Override
    protected void resetItems() {
        // Drops the tail only when it is the placeholder added by onItemsIncomplete; any other
        // tail is kept and logged with code 100. The list must not be empty here.
        int x = getItems().size() - 1;
        if (getItems().get(x).isEmpty()) {
            getItems().remove(x);
        } else
            Logger.error("SP_PremioClass", "100");
    }
}
