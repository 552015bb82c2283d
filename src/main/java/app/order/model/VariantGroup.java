/*
 * Holds the options of one group and tracks the choice through each option's enabled flag, so
 * after select exactly one option is marked. clone gives a group with fresh, unchosen copies of
 * the options, whose choice does not reach this group's options. A Parcel carries the text and
 * then the options.
 */
package app.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of variant options of a product (for example the size); one option of each group
 * is chosen.
 */
public class VariantGroup implements SelectableItem, Parcelable {
    final String text;
    final List<VariantOption> options = new ArrayList<>();

    public static final Creator<VariantGroup> CREATOR = new Creator<VariantGroup>() {
        @Override
        public VariantGroup createFromParcel(Parcel in) { return new VariantGroup(in); }

        @Override
        public VariantGroup[] newArray(int size) { return new VariantGroup[size]; }
    };

    public VariantGroup(String text) {
        this.text = text;
    }

    protected VariantGroup(Parcel in) {
        text = in.readString();
        in.readTypedList(options, VariantOption.CREATOR);
    }

    @Override
    public String getText() { return text; }

    public List<VariantOption> getOptions() { return options; }

    /** The chosen option, or null while none is. */
    public VariantOption getChosen() {
        // The first enabled option wins; with none enabled the result is null and isComplete is
        // false.
        for (VariantOption o : options) if (o.enabled) return o;
        return null;
    }

    public boolean isComplete() { return getChosen() != null; }

    /** Chooses this option of the group and clears the others. */
    public void select(VariantOption option) {
        // Compares by reference, so only the very instance passed is enabled; an option from
        // another group, or a copy, leaves none chosen.
        for (VariantOption o : options) o.enabled = o == option;
    }

    /** A copy whose choices are made apart from this group's. */
    @Override
    public VariantGroup clone() {
        VariantGroup copy = new VariantGroup(text);
        // The copies start with enabled false and groupIndex 0, since the constructor sets
        // neither.
        for (VariantOption o : options) copy.options.add(new VariantOption(o.code, o.text, o.price));
        return copy;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeTypedList(options);
    }
}
