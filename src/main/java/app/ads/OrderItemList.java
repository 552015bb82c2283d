/*
 * OrderItemList holds the order products parsed from an XML list and derives the order totals from
 * them. Each product contributes its own quantity plus the quantity of each of its variants, and
 * any quantity of zero or less is skipped. itemCodes, itemQuantities and requestCodes walk the
 * products and variants in the same order with the same skip rule, so the three pipe-joined
 * strings line up slot by slot.
 */
package app.ads;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.order.model.OrderProduct;
import app.order.model.OrderVariant;
import app.ui.BaseActivity2;
import app.ui.Logger;
import app.ui.SpUtility;

public class OrderItemList extends XmlListResponse<OrderProduct> {

    @Override
    protected List<OrderProduct> createItems() {
        return new LinkedList<OrderProduct>();
    }
    @Override
    protected boolean isNewSection() {
        return true;
    }

    public OrderItemList(BaseActivity2 activity) {
        super(activity, "AD_ArrayOf_orderitemlist");
    }

    @Override
    protected void onItemsIncomplete() {
        getItems().add(OrderProduct.createPlaceholder(getHost()));
    }

    @Override
    protected void parseItem(XmlParser parser, Element element) {
        // Unlike the other lists here, every element becomes a product; there is no code check.
        getItems().add(new OrderProduct(getHost(), parser, element));
    }

    @Override
    protected void onSectionChanged(XmlParser parser, Element element) {
        getItems().add(OrderProduct.fromXml(parser, element));
    }

    @Override
    protected void resetItems() {
        // The last item is removed only if isValid() is true; otherwise an error is logged. On an
        // empty list, index is -1 and get throws.
        int index = getItems().size() - 1;

        if(getItems().get(index).isValid()) {
            getItems().remove(index);
        } else {
            Logger.error("SP_OrderListClass", "100");
        }
    }

    /**
     * Sums the positive quantities of products and variants. For example, a product with quantity
     * 2 and variants with quantities 1 and 0 gives 3.
     */
    public int totalQuantity() {
        int total = 0;

        for(OrderProduct item : getItems()) {
            if(item.getQuantity() > 0) {
                total += item.getQuantity();
            }

            for(OrderVariant variant : item.getVariants()) {
                if(variant.getQuantity() > 0) {
                    total += variant.getQuantity();
                }
            }
        }

        return total;
    }

    /**
     * A product line costs unit price times quantity. A variant line costs unit price plus variant
     * price, times the variant's quantity. For example, unit 150 with quantity 2, plus a variant
     * priced 50 with quantity 1, gives 300 + 200 = 500, which formatBigIntegerCents then turns
     * into a string.
     */
    public String totalPrice() {
        BigInteger total = BigInteger.valueOf(0);

        for(OrderProduct item : getItems()) {
            if(item.getQuantity() > 0) {
                total = total.add(item.getUnitPrice().multiply(BigInteger.valueOf(item.getQuantity())));
            }

            for(OrderVariant variant : item.getVariants()) {
                if(variant.getQuantity() > 0) {
                    total = total.add(item.getUnitPrice().add(variant.getPrice()).multiply(BigInteger.valueOf(variant.getQuantity())));
                }
            }
        }

        return SpUtility.formatBigIntegerCents(total);
    }

    /**
     * A linear scan that returns the first product whose code equals the argument, or null when
     * none does.
     */
    public OrderProduct findItem(String code) {
        for(OrderProduct item : getItems()) {
            if(item.getCode().equals(code)) {
                return item;
            }
        }

        return null;
    }

    /**
     * The product's code is repeated once for each variant with a positive quantity. For example,
     * product A with quantity 2 and one variant with quantity 1 gives "A|A".
     */
    public String itemCodes() {
        StringBuilder result = new StringBuilder();

        for(OrderProduct item : getItems()) {
            if(item.getQuantity() > 0) {
                result.append(item.getCode());
                result.append("|");
            }

            for(OrderVariant variant : item.getVariants()) {
                if(variant.getQuantity() > 0) {
                    result.append(item.getCode());
                    result.append("|");
                }
            }
        }

        // The separator after the last entry is stripped.
        return SpUtility.removeSuffix(result.toString(), "|");
    }

    /**
     * The quantities come in the same slots as itemCodes; the example above gives "2|1".
     */
    public String itemQuantities() {
        StringBuilder result = new StringBuilder();

        for(OrderProduct item : getItems()) {
            if(item.getQuantity() > 0) {
                result.append(item.getQuantity());
                result.append("|");
            }

            for(OrderVariant variant : item.getVariants()) {
                if(variant.getQuantity() > 0) {
                    result.append(variant.getQuantity());
                    result.append("|");
                }
            }
        }

        return SpUtility.removeSuffix(result.toString(), "|");
    }

    /**
     * A product's own quantity contributes an empty slot, and each variant contributes its own
     * code. For example, product quantity 2 plus variant V1 with quantity 1 builds "|V1|", which
     * becomes "|V1" after the trailing separator is removed.
     */
    public String requestCodes() {
        StringBuilder result = new StringBuilder();

        for(OrderProduct item : getItems()) {
            if(item.getQuantity() > 0) {
                result.append("");
                result.append("|");
            }

            for(OrderVariant variant : item.getVariants()) {
                if(variant.getQuantity() > 0) {
                    result.append(variant.getCode());
                    result.append("|");
                }
            }
        }

        return SpUtility.removeSuffix(result.toString(), "|");
    }
}
