/*
 * Keeps the four menu strings as they are and splits the codes and labels only when asked, so each
 * call to getTitles or getDescriptions returns a new array. The Parcel constructor and
 * writeToParcel must read and write the fields in the same order (title, hint, codes, labels).
 * Changing one without the other mixes the values up.
 */
package params;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.MenuItemParam;
import app.ui.BaseActivity;

/**
 * Options of a list screen read from its menu item: the header title, the search hint (param01,
 * empty = the layout's hint), the tab codes sent with the list request (param06) and their labels
 * (param05), '|'-separated. The event list keeps it in EventCache as its listener.
 */
public class ListParam implements Parcelable {
    public static final String EXTRA_PARAM = "PARCELLED_EXTRA_LISTPARAM";
    public static final String EXTRA_EVENT = "PARCELLED_EXTRA_EVENT";

    private final String title;
    private final String hint;
    private final String codes;
    private final String labels;

    public ListParam(MenuItemParam param, BaseActivity activity) {
        title = param.getTitle();
        hint = param.getParam01();
        codes = param.getParam06();
        labels = param.getParam05();
    }

    public String getTitle() { return title; }

    public String getHint() { return hint; }

    /**
     * Limit -1 keeps empty fields: "" gives one empty code, and "A|B|" gives three, the last one
     * empty.
     */
    public String[] getTitles() { return codes.split("\\|", -1); }

    public String[] getDescriptions() { return labels.split("\\|", -1); }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected ListParam(Parcel in) {
        title = in.readString();
        hint = in.readString();
        codes = in.readString();
        labels = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(hint);
        dest.writeString(codes);
        dest.writeString(labels);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<ListParam> CREATOR = new Creator<ListParam>() {
        @Override
        public ListParam createFromParcel(Parcel in) { return new ListParam(in); }

        @Override
        public ListParam[] newArray(int size) { return new ListParam[size]; }
    };
}
