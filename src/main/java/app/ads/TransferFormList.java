/*
 * TransferFormList parses a transfer-form list into AdEntry items and offers them as
 * ContactFormEntry values through ContactFormProvider. Entries without a code are skipped, and
 * each section change adds a section entry. When the items are incomplete, a hidden entry is
 * appended, and resetItems later checks the last item. The list can travel in a Parcel as
 * superclass state followed by a typed item list.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.Logger;

public class TransferFormList extends XmlListResponse<AdEntry> implements ContactFormProvider {
    /**
     * Parcelable requires this creator. It rebuilds the list through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<TransferFormList> CREATOR = new Parcelable.Creator<TransferFormList>() {
        @Override
        public TransferFormList createFromParcel(Parcel in) {
            return new TransferFormList(in);
        }

        @Override
        public TransferFormList[] newArray(int size) {
            return new TransferFormList[size];
        }
    };

    @Override
    protected List<AdEntry> createItems() {
        return new LinkedList<AdEntry>();
    }
    @Override
    protected boolean isNewSection() {
        return true;
    }

    /**
     * Reads items as AdEntry typed objects. The write side uses writeTypedList, so both sides must
     * still agree on the format.
     */
    protected TransferFormList(Parcel in) {
        super(in);
        setItems(in.createTypedArrayList(AdEntry.CREATOR));
    }

    public TransferFormList(BaseActivity2 activity) {
        super(activity, "AD_ArrayOf_transferformlist");
    }

    @Override
    protected void onItemsIncomplete() {
        // The hidden entry is appended at the end, the only place resetItems looks.
        getItems().add(AdEntry.createHidden(getHost()));
    }

    @Override
    protected void parseItem(XmlParser parser, Element element) {
        AdEntry entry = new AdEntry(getHost(), parser, element);

        // Entries whose code is empty are dropped.
        if(entry.hasCode()) {
            getItems().add(entry);
        }
    }

    @Override
    protected void onSectionChanged(XmlParser parser, Element element) {
        getItems().add(AdEntry.fromSectionXml(parser, element));
    }

    @Override
    protected void resetItems() {
        // The last item is removed when isVisible() is true; otherwise an error is logged. On an
        // empty list, index is -1 and get throws.
        int index = getItems().size() - 1;

        if(getItems().get(index).isVisible()) {
            getItems().remove(index);
        } else {
            Logger.error("SP_TransferFormListClass", "100");
        }
    }

    /**
     * Validity is simply the superclass success flag; this method adds no check of its own.
     */
    public boolean isValid() {
        return isSuccess();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Uses writeTypedList, like the typed write in LoginList; it must stay compatible with
        // createTypedArrayList in the constructor.
        dest.writeTypedList(getItems());
    }

    /**
     * Returns the AdEntry at that position typed as ContactFormEntry, which AdEntry must be
     * assignable to for this to compile.
     */
    @Override
    public ContactFormEntry get(int position) {
        return getItems().get(position);
    }

    @Override
    public int size() {
        return getItems().size();
    }
}
