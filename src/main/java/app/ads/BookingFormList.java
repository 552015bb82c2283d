/*
 * Collects the rows of a contact form from the host list under the AD_ArrayOf_bookingformlist
 * root. Through the XmlListResponse hooks it overrides, each section change appends a header row
 * and each item appends a field row. Headers and fields therefore share one flat list, in the
 * order the hooks are called. That list backs the ContactFormProvider view through get and size,
 * and it is parcelled after the superclass data.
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

public class BookingFormList extends XmlListResponse<BookingForm>  implements ContactFormProvider {

    public static final Parcelable.Creator<BookingFormList> CREATOR = new Parcelable.Creator<BookingFormList>() {
        @Override
        public BookingFormList createFromParcel(Parcel in) {
            return new BookingFormList(in);
        }

        @Override
        public BookingFormList[] newArray(int size) {
            return new BookingFormList[size];
        }
    };


    /**
     * Restores the list written by writeToParcel after the superclass part. The list becomes the
     * ArrayList that createTypedArrayList returns.
     */
    protected BookingFormList(Parcel in) {
        super(in);
        setItems(in.createTypedArrayList(BookingForm.CREATOR));
    }

    public BookingFormList(BaseActivity2 activity) {
        super(activity, "AD_ArrayOf_bookingformlist");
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
        getItems().add(BookingForm.parseSection(xmlParser, serviceElement));
    }

    @Override
    protected void parseItem(XmlParser xmlParser, Element serviceElement) {
        getItems().add(new BookingForm(getHost(), xmlParser, serviceElement));
    }

    @Override
    protected void onItemsIncomplete() {
    }

    @Override
    protected List<BookingForm> createItems() {
        return new LinkedList<>();
    }

    /**
     * Headers and fields both count as positions. On the LinkedList built by createItems, get
     * walks the list, so each lookup costs time in proportion to the position.
     */
    @Override
    public ContactFormEntry get(int position) {
        return getItems().get(position);
    }

    @Override
    public int size() {
        return getItems().size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the superclass data followed by the item list that the Parcel constructor reads after
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(getItems());
    }
}
