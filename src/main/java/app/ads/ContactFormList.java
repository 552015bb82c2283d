/*
 * Parses the AD_ArrayOf_contactformlist response into ContactFormItem rows kept in a LinkedList,
 * and exposes them by index through ContactFormProvider. An element becomes a row only if it has a
 * code, while onSectionChanged adds a header row built from the section tags of an element. An
 * incomplete list gets a trailing placeholder, which resetItems removes. Parcel data holds the
 * base response first and the typed item list after it.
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

public class ContactFormList extends XmlListResponse<ContactFormItem> implements ContactFormProvider {

    public ContactFormList(BaseActivity2 host) {
        super(host, "AD_ArrayOf_contactformlist");
    }

    @Override
    protected void parseItem(XmlParser xmlParser, Element item) {
        var cfItem = new ContactFormItem(getHost(), xmlParser, item);
        // Elements without AD_codice text are dropped, so they don't appear as blank rows.
        if (cfItem.hasCode())
            getItems().add(cfItem);
    }

    @Override
    protected boolean isNewSection() {
        // Returns true unconditionally, unlike NewsList and ReferenzaList, which return false.
        return true;
    }

    @Override
    protected void onSectionChanged(XmlParser xmlParser, Element item) {
        getItems().add(ContactFormItem.createHeader(xmlParser, item));
    }

    @Override
    protected void onItemsIncomplete() {
        getItems().add(ContactFormItem.createPlaceholder(getHost()));
    }

    @Override
    protected void resetItems() {
        // Drops the trailing placeholder only if the last item is one; an empty list is logged
        // like any other list without a trailing placeholder.
        int last = getItems().size() - 1;
        if (last >= 0 && getItems().get(last).isPlaceholder())
            getItems().remove(last);
        else
            Logger.error("SP_ContactFormListClass", "100");
    }

    @Override
    protected List<ContactFormItem> createItems() {
        // A LinkedList makes adding and removing the last element cheap. get(index) walks the
        // list, though, so indexed access takes linear time.
        return new LinkedList<>();
    }

    //region Parcelable

    protected ContactFormList(Parcel in) {
        super(in);
        // The items follow the base class data, matching the order in writeToParcel.
        setItems(in.createTypedArrayList(ContactFormItem.CREATOR));
    }

    public static final Creator<ContactFormList> CREATOR = new Creator<ContactFormList>() {
        @Override
        public ContactFormList createFromParcel(Parcel in) { return new ContactFormList(in); }

        @Override
        public ContactFormList[] newArray(int size) {
            return new ContactFormList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(getItems());
    }
    //endregion

    @Override
    public ContactFormEntry get(int index) {
        return getItems().get(index);
    }

    @Override
    public int size() {
        return getItems().size();
    }


}
