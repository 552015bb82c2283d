/*
 * Derives its code, description and price each time from the options chosen in its own groups, so
 * changing a choice changes all three. Groups are walked in order, and a group with no choice is
 * skipped. Only the product code, the quantity and the groups go into a Parcel, since everything
 * else follows from them.
 */
package app.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * A line of a product ordered with chosen variant options. Its code is the chosen option codes
 * joined by '*' (the form the host reads in v03), its description their texts and its price their
 * extra prices in cents, added to the product's unit price.
 */
public class OrderVariant extends OrderItem implements Parcelable {
    String productCode = "";
    final List<VariantGroup> groups = new ArrayList<>();

    public static final Creator<OrderVariant> CREATOR = new Creator<OrderVariant>() {
        @Override
        public OrderVariant createFromParcel(Parcel in) { return new OrderVariant(in); }

        @Override
        public OrderVariant[] newArray(int size) { return new OrderVariant[size]; }
    };

    public OrderVariant() {
    }

    protected OrderVariant(Parcel in) {
        productCode = in.readString();
        quantity = in.readInt();
        in.readTypedList(groups, VariantGroup.CREATOR);
    }

    private List<VariantOption> chosen() {
        List<VariantOption> res = new ArrayList<>();
        for (VariantGroup g : groups) if (g.getChosen() != null) res.add(g.getChosen());
        return res;
    }

    @Override
    public String getCode() {
        List<String> codes = new ArrayList<>();
        for (VariantOption o : chosen()) codes.add(o.getCode());
        // For example, chosen options coded 12 and 40 give "12*40"; one choice gives "12" with no
        // separator, and none gives "".
        return String.join("*", codes);
    }

    public String getDescription() {
        List<String> texts = new ArrayList<>();
        for (VariantOption o : chosen()) texts.add(o.getText());
        // Texts are joined with a comma and a space, for example "Large, Soy".
        return String.join(", ", texts);
    }

    public BigInteger getPrice() {
        BigInteger sum = BigInteger.ZERO;
        // Sums only the chosen extras, for example 50 and 30 cents give 80; with nothing chosen
        // the sum is zero.
        for (VariantOption o : chosen()) sum = sum.add(o.getPrice());
        return sum;
    }

    public BigInteger getExtraPrice() { return getPrice(); }

    /** True when some option is chosen. */
    public boolean isSelected() { return !chosen().isEmpty(); }

    public String getProductCode() { return productCode; }

    public OrderVariant setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }

    public List<VariantGroup> getGroups() { return groups; }

    public void addGroup(VariantGroup group) { groups.add(group); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads.
        dest.writeString(productCode);
        dest.writeInt(quantity);
        dest.writeTypedList(groups);
    }
}
