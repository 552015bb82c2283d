/*
 * Collects Coupon2 items from the list response tagged AD_ArrayOf_couponlist, adding only entries
 * whose hasCode is true and never adding section headers. When onItemsIncomplete is called, an
 * inactive Coupon2 placeholder is appended. resetItems later removes that placeholder from the end
 * of the list, and logs an error instead when the list is empty or its last item is not inactive.
 */
package app.ads;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.Logger;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

public class CouponList extends XmlListResponse<Coupon2> {
	public CouponList(BaseActivity2 host,
					  List<Coupon2> items) {
		super(host, "AD_ArrayOf_couponlist");
	}

	@Override
	protected void onItemsIncomplete() {
		getItems().add(Coupon2.inactive(getHost()));
	}

	@Override
	protected void parseItem(XmlParser parser, Element node) {
		Coupon2 item = new Coupon2(getHost(), parser, node);
		if (item.hasCode())
			getItems().add(item);
	}

	@Override
	protected void onSectionChanged(XmlParser parser, Element node) {
	}

	@Override
	protected List<Coupon2> createItems() {
		return new LinkedList<Coupon2>();
	}

	@Override
	protected boolean isNewSection() {
		return false;
	}

	@Override
	protected void resetItems() {
		// The placeholder is looked for only at the last position, where onItemsIncomplete appends
		// it.
		int idx = getItems().size() - 1;
		if (idx<0)
			Logger.error("SP_CouponClass", "99");
		else
		if (getItems().get(idx).isInactive())
			getItems().remove(idx);
		else
			Logger.error("SP_CouponClass", "100");
	}

}
