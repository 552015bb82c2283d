/*
 * Holds one option's code, text and extra price in cents, plus its group index and chosen flag.
 * VariantGroup sets enabled directly when an option is selected. In a Parcel the price is carried
 * as a decimal string, so the BigInteger keeps its full value.
 */
package app.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.SpUtility;

import java.math.BigInteger;

/**
 * One option of a variant group (code, text, extra price in cents); enabled when it is the
 * option chosen in its group.
 */
public class VariantOption implements SelectableItem, Parcelable {
    String code;
    String text;
    BigInteger price;
    int groupIndex;
    boolean enabled = false;

    public static final Creator<VariantOption> CREATOR = new Creator<VariantOption>() {
        @Override
        public VariantOption createFromParcel(Parcel in) { return new VariantOption(in); }

        @Override
        public VariantOption[] newArray(int size) { return new VariantOption[size]; }
    };

    public VariantOption(String code, String text, BigInteger price) {
        this.code = code;
        this.text = text;
        this.price = price;
    }

    protected VariantOption(Parcel in) {
        // Java evaluates the arguments left to right, so the three strings are read in the order
        // writeToParcel wrote them: code, text, price.
        this(in.readString(), in.readString(), new BigInteger(in.readString()));
        groupIndex = in.readInt();
        enabled = in.readByte() != 0;
    }

    public String getCode() { return code; }

    @Override
    public String getText() { return text; }

    public BigInteger getPrice() { return price; }

    /**
     * Only a positive price counts as extra; a zero or negative price gives false.
     */
    public boolean isExtra() { return price.signum() > 0; }

    public String getExtraPrice() { return SpUtility.formatBigIntegerCents(price); }

    public boolean isEnabled() { return enabled; }

    public int getGroupIndex() { return groupIndex; }

    public void setGroupIndex(int groupIndex) { this.groupIndex = groupIndex; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(text);
        dest.writeString(price.toString());
        dest.writeInt(groupIndex);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
