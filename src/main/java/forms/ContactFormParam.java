/*
 * Carries the form title and, once the form is sent, the reply block between screens;
 * writeToParcel and the Parcel constructor move both fields in the same order.
 */
package forms;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.MenuItemParam;
import app.ads.MessageBlock;

import it.nbf.piazzabm.R;

/**
 * The contact form's title, from the menu item (the default title when empty), passed to the
 * outcome screen as a Parcelable with the CONTACTFORMSEND reply.
 */
public class ContactFormParam implements Parcelable {
    public static final String PARCEL_KEY = "CONTACTFORM_PARAM";

    private final String title;
    /**
     * Null until setResult runs; the menu constructor leaves it unset.
     */
    private MessageBlock result;

    public ContactFormParam(MenuItemParam menuItemParam, Activity activity) {
        title = menuItemParam.getTitle().equals("") ? activity.getString(R.string.title_contactform) : menuItemParam.getTitle();
    }

    protected ContactFormParam(Parcel in) {
        // Reads must follow the write order in writeToParcel: title first, then result.
        title = in.readString();
        // MessageBlock's class loader is needed to rebuild the nested Parcelable; a null result is
        // written and read back as null.
        result = in.readParcelable(MessageBlock.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(result, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Creator<ContactFormParam> CREATOR = new Creator<ContactFormParam>() {
        @Override
        public ContactFormParam createFromParcel(Parcel in) {
            return new ContactFormParam(in);
        }

        @Override
        public ContactFormParam[] newArray(int size) {
            return new ContactFormParam[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public MessageBlock getResult() {
        return result;
    }

    public void setResult(MessageBlock result) {
        this.result = result;
    }
}
