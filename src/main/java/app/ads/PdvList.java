/*
 * Collects points of sale from the host list under the AD_ArrayOf_pdvlist root, keeping only those
 * whose isAvailable reports true. There are no section entries. onItemsIncomplete appends an empty
 * entry at the end, and resetItems removes a last entry whose isNotLoaded reports true.
 */
package app.ads;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.Logger;

public class PdvList extends XmlListResponse<PointOfSale> {

    public PdvList(BaseActivity2 activity) {
        super(activity, "AD_ArrayOf_pdvlist");
    }

    @Override
    protected boolean isNewSection() {
        return false;
    }

    @Override
    protected void resetItems() {
        // Expects a non-empty list: an empty one gives position -1, and get then throws
        // IndexOutOfBoundsException. If the last entry is a loaded one, it stays and only an error
        // is logged.
        int position = getItems().size() - 1;
        PointOfSale loader = getItems().get(position);
        boolean lastIsLoader = loader.isNotLoaded();

        if (lastIsLoader) getItems().remove(position);
        else Logger.error("SP_PdvClass", "100");
    }

    @Override
    protected void onSectionChanged(XmlParser xmlParser, Element serviceElement) {
        //
        // Non è prevista una intestazione di sezione per il risultato del servizio
        //
    }

    @Override
    protected void parseItem(XmlParser xmlParser, Element serviceElement) {
        PointOfSale pos = new PointOfSale(getHost(), xmlParser, serviceElement);
        if (pos.isAvailable()) getItems().add(pos);
    }

    @Override
    protected void onItemsIncomplete() {
        getItems().add(PointOfSale.createEmpty(getHost()));
    }

    @Override
    protected List<PointOfSale> createItems() {
        return new LinkedList<>();
    }
}
