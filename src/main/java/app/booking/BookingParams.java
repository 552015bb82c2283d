/*
 * Carries the booking screen's title, booked code, back-button choice and function code between
 * screens as a Parcelable. The menu constructor fills everything from the menu item. The other
 * constructor leaves empty defaults that callers complete with setTitle and setCode.
 */
package app.booking;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.MenuItemParam;
import app.ui.BaseActivity;

/**
 * What the booking form and its outcome screen need: the screen title and the code of what is
 * booked (sent as v01 of BOOKINGFORMLIST and v03 of BOOKINGREQUEST; from the menu item's param01,
 * or the action parameter of an event or news item). A form opened from the menu (function code
 * 60001) has the slide menu and offers a new booking with the "new" icon; one opened from a detail
 * screen goes back to it.
 */
public class BookingParams implements Parcelable {
    public static final String EXTRA_PARAMS = "PARCELLED_EXTRA_BOOKING";
    public static final String EXTRA_RESULT = "PARCELLED_EXTRA_BOOKINGRESULT";
    public static final int FUNCTION_MENU = 60001;

    private String title = "";
    private String code = "";
    private boolean backEnabled = true;
    private int functionCode = 0;

    /**
     * Defaults are an empty title and code, back enabled and function code 0; the activity is not
     * read.
     */
    public BookingParams(BaseActivity activity) {
    }

    public BookingParams(MenuItemParam param, BaseActivity activity) {
        title = param.getTitle();
        code = param.getParam01();
        // A form opened from the menu shows no back button and carries FUNCTION_MENU, which tells
        // it apart from the other case, where the function code is left at 0.
        backEnabled = false;
        functionCode = FUNCTION_MENU;
    }

    public void setTitle(String title) { this.title = title; }

    public String getTitle() { return title; }

    public void setCode(String code) { this.code = code; }

    public String getEventCode() { return code; }

    /**
     * Returns a one-element array holding the code, which is the argument list for the form-list
     * request.
     */
    public String[] getFormListParams() { return new String[]{code}; }

    public boolean isBackEnabled() { return backEnabled; }

    public int getFunctionCode() { return functionCode; }

    protected BookingParams(Parcel in) {
        // Reads in the exact order writeToParcel writes: title, code, the back flag as a byte,
        // then the function code.
        title = in.readString();
        code = in.readString();
        backEnabled = in.readByte() != 0;
        functionCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(code);
        dest.writeByte((byte) (backEnabled ? 1 : 0));
        dest.writeInt(functionCode);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<BookingParams> CREATOR = new Creator<BookingParams>() {
        @Override
        public BookingParams createFromParcel(Parcel in) { return new BookingParams(in); }

        @Override
        public BookingParams[] newArray(int size) { return new BookingParams[size]; }
    };
}
