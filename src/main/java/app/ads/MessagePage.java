/*
 * Holds three message strings read from an XML response's app data and carries them across a
 * Parcel after the superclass's own data. parseAppData fills them from the AD_messaggio elements,
 * and the getters expose them as description, message text and button text.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

public class MessagePage extends XmlResponse implements Parcelable {

    /**
     * Each message starts as an empty string until parseAppData or the Parcel constructor assigns
     * it.
     */
    private String message01 = "";
    private String message02 = "";
    private String message03 = "";

    public MessagePage(BaseActivity2 activity) { super(activity); }

    @Override
    protected void parseAppData(XmlParser parser, Element appData)
    {
        this.message01 = parser.getElementText(appData, "AD_messaggio01");
        this.message02 = parser.getElementText(appData, "AD_messaggio02");
        this.message03 = parser.getElementText(appData, "AD_messaggio03");
    }

    public String getDescription() 	{ return message01; }

    public String getMessageText() 	{ return message02; }

    public String getButtonText() 	{ return message03; }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Superclass data goes first; the Parcel constructor calls super(in) before reading the
        // three strings, so both sides must keep this order.
        super.writeToParcel(dest, flags);

        dest.writeString(message01);
        dest.writeString(message02);
        dest.writeString(message03);
    }

    public static final Creator<MessagePage> CREATOR = new Creator<MessagePage>() {
        @Override
        public MessagePage createFromParcel(Parcel in) {
            return new MessagePage(in);
        }

        @Override
        public MessagePage[] newArray(int size) {
            return new MessagePage[size];
        }
    };

    public MessagePage(Parcel in)
    {
        super(in);

        message01 = in.readString();
        message02 = in.readString();
        message03 = in.readString();
    }

}
