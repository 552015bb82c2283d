/*
 * Builds a product row from its XML element and groups the flat list of option items into
 * VariantGroups by group name. Title rows from fromXml carry only a title, and the placeholder
 * carries only its flag, so both keep an empty code and a zero price. Ordered lines with options
 * live in variants, and each is added through addVariant so that equal choices share one line with
 * a larger quantity. Instances travel between screens as Parcels, which write the fields in a
 * fixed order that the Parcel constructor reads back.
 */
package app.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.SpUtility;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A product of ORDERITEMLIST (AD_codice AD_titolo AD_descr AD_prezzo in cents, and its options as
 * AD_ArrayOf_variantlist/AD_item with AD_gruppo AD_codice AD_descr AD_prezzo), a section title row,
 * or the placeholder of a list not loaded in full. Its quantity counts the product ordered without
 * variants; the lines ordered with variants are its variants.
 */
public class OrderProduct extends OrderItem implements Parcelable {
    String code = "";
    String title = "";
    String description = "";
    BigInteger price = BigInteger.ZERO;
    boolean titleRow = false;
    boolean placeholder = false;
    final List<VariantGroup> groups = new ArrayList<>();
    final List<OrderVariant> variants = new ArrayList<>();

    public static final Creator<OrderProduct> CREATOR = new Creator<OrderProduct>() {
        @Override
        public OrderProduct createFromParcel(Parcel in) { return new OrderProduct(in); }

        @Override
        public OrderProduct[] newArray(int size) { return new OrderProduct[size]; }
    };

    OrderProduct() {
    }

    public OrderProduct(BaseActivity2 host, XmlParser parser, Element element) {
        // The product's own tags come before its nested options, so the first match is its own.
        code = parser.getElementText(element, "AD_codice");
        title = parser.getElementText(element, "AD_titolo");
        description = parser.getElementText(element, "AD_descr");
        // The price text must be an integer count of cents; anything else makes BigInteger throw,
        // and the row is not built.
        price = new BigInteger(parser.getElementText(element, "AD_prezzo"));
        // getElementsByTagName finds every AD_item below the product in document order, so groups
        // appear in the order of their first option.
        NodeList options = element.getElementsByTagName("AD_item");
        for (int i = 0; i < options.getLength(); i++) {
            Element o = (Element) options.item(i);
            VariantGroup group = null;
            // Looks the group up by name, and an unseen name starts a new group; for example items
            // (Size, S), (Size, M), (Milk, Soy) give Size with S and M, then Milk with Soy.
            for (VariantGroup g : groups) if (g.getText().equals(parser.getElementText(o, "AD_gruppo"))) group = g;
            if (group == null) groups.add(group = new VariantGroup(parser.getElementText(o, "AD_gruppo")));
            group.getOptions().add(new VariantOption(parser.getElementText(o, "AD_codice"),
                    parser.getElementText(o, "AD_descr"), new BigInteger(parser.getElementText(o, "AD_prezzo"))));
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side alone misaligns every
     * later field.
     */
    protected OrderProduct(Parcel in) {
        code = in.readString();
        title = in.readString();
        description = in.readString();
        price = new BigInteger(in.readString());
        quantity = in.readInt();
        titleRow = in.readByte() != 0;
        in.readTypedList(groups, VariantGroup.CREATOR);
        in.readTypedList(variants, OrderVariant.CREATOR);
    }

    /** The title row of the section the element starts. */
    public static OrderProduct fromXml(XmlParser parser, Element element) {
        OrderProduct row = new OrderProduct();
        row.title = parser.getElementText(element, "AD_seztitolo");
        row.titleRow = true;
        return row;
    }

    public static OrderProduct createPlaceholder(BaseActivity2 host) {
        OrderProduct row = new OrderProduct();
        row.placeholder = true;
        return row;
    }

    /** True for the placeholder row, which the next block replaces. */
    public boolean isValid() { return placeholder; }

    public boolean isTitleRow() { return titleRow; }

    @Override
    public String getCode() { return code; }

    public String getTitle() { return title; }

    public String getName() { return title; }

    public String getProductName() { return title; }

    public String getDescription() { return description; }

    public BigInteger getUnitPrice() { return price; }

    public BigInteger getBasePrice() { return price; }

    public String getPriceText() { return SpUtility.formatBigIntegerCents(price); }

    public boolean hasVariants() { return !groups.isEmpty(); }

    public List<VariantGroup> getVariantGroups() { return groups; }

    public List<OrderVariant> getVariants() { return variants; }

    /** Adds one of this variant: to the line with the same options, or as a new line. */
    public void addVariant(OrderVariant variant) {
        // Lines match by getCode, the joined chosen option codes, so a variant with the same
        // choices is dropped and the existing line counts one more; for example two adds of
        // "12*40" leave one line with quantity 2.
        for (OrderVariant v : variants) {
            if (v.getCode().equals(variant.getCode())) {
                v.increment();
                return;
            }
        }
        // A new line starts at zero, so this sets its quantity to 1.
        variant.increment();
        variants.add(variant);
    }

    public void removeVariant(String code) {
        // Removes every line whose option codes equal code, whatever its quantity.
        variants.removeIf(v -> v.getCode().equals(code));
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(price.toString());
        dest.writeInt(quantity);
        dest.writeByte((byte) (titleRow ? 1 : 0));
        dest.writeTypedList(groups);
        dest.writeTypedList(variants);
    }
}
