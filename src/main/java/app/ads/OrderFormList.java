/*
 * Builds the list of OrderForm rows from the response tagged AD_ArrayOf_orderformlist and exposes
 * it to form screens through ContactFormProvider's get and size. parseItem adds rows that have a
 * code, onSectionChanged adds a header row for each new section, and onItemsIncomplete appends a
 * blank row that resetItems removes from the end. The list is parcelled after the base state with
 * writeList and restored with readList.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.Logger;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

public class OrderFormList extends XmlListResponse<OrderForm> implements ContactFormProvider {
	public static final Parcelable.Creator<OrderFormList> CREATOR = new Parcelable.Creator<OrderFormList>() {
		public OrderFormList createFromParcel(Parcel in) {
			return new OrderFormList(in);
		}

		public OrderFormList[] newArray(int size) {
			return new OrderFormList[size];
		}
	};

    protected OrderFormList(Parcel in) {
        super(in);
        // readList appends to the list that getItems returns, so that list must already exist once
        // super(in) has returned.
        in.readList(getItems(), OrderForm.class.getClassLoader());
    }

	public OrderFormList(BaseActivity2 host) {
		super(host, "AD_ArrayOf_orderformlist");
	}

    /**
     * createItems makes a LinkedList, so each indexed lookup walks the list from the nearer end;
     * header rows count as positions too.
     */
    @Override
    public ContactFormEntry get(int i){
        return getItems().get(i);
    }

    @Override
    public int size(){
        return getItems().size();
    }
	@Override
	protected void onItemsIncomplete() {
		getItems().add(OrderForm.createBlank(getHost()));
	}

	@Override
	protected void parseItem(XmlParser parser, Element node) {
		OrderForm item = new OrderForm(getHost(), parser, node);
		if (item.hasCode())
			getItems().add(item);
	}

	@Override
	protected void onSectionChanged(XmlParser parser, Element node) {
		getItems().add(OrderForm.createSectionHeader(parser, node));
	}

	@Override
	protected List<OrderForm> createItems() {
		return new LinkedList<OrderForm>();
	}

	@Override
	protected boolean isNewSection() {
		return true;
	}

	@Override
	protected void resetItems() {
		// Removes the last row only when it is the blank placeholder; when any other row is last,
		// it is kept and an error is logged.
		int idx = getItems().size() - 1;
		if (getItems().get(idx).isBlank())
			getItems().remove(idx);
		else
			Logger.error("SP_OrderFormListClass", "100");
	}

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(getItems());
    }

}
