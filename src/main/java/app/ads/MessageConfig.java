/*
 * MessageConfig reads three message strings and a URL from a response's app-data element, and also
 * hands that element to SpUtility.saveCardsFromXml. It can travel in a Parcel: after the
 * superclass state, the four strings are written and read back in the same order. The fields stay
 * "" until parseAppData or the Parcel constructor sets them.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;
import app.ui.SpUtility;

public class MessageConfig extends XmlResponse implements Parcelable {
    public static final Parcelable.Creator<MessageConfig> CREATOR = new Parcelable.Creator<MessageConfig>() {
        @Override
        public MessageConfig createFromParcel(Parcel in) {
            return new MessageConfig(in);
        }

        @Override
        public MessageConfig[] newArray(int size) {
            return new MessageConfig[size];
        }
    };

    private String message1 = "";
    private String message2 = "";
    private String message3 = "";
    private String url = "";

    /**
     * The reads follow the order of the writes in writeToParcel: superclass state, then message1,
     * message2, message3 and url.
     */
    protected MessageConfig(Parcel in) {
        super(in);
        message1 = in.readString();
        message2 = in.readString();
        message3 = in.readString();
        url = in.readString();
    }

    public MessageConfig(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    protected void parseAppData(XmlParser parser, Element data) {
        message1 = parser.getElementText(data, "AD_messaggio01");
        message2 = parser.getElementText(data, "AD_messaggio02");
        message3 = parser.getElementText(data, "AD_messaggio03");
        url = parser.getElementText(data, "AD_url");

        // The same data element is passed on with the host, so one response supplies both the
        // messages and what saveCardsFromXml reads.
        SpUtility.saveCardsFromXml(getHost(), parser, data);
    }

    public String getMessage1() {
        return message1;
    }

    public String getMessage2() {
        return message2;
    }

    public String getMessage3() {
        return message3;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(message1);
        dest.writeString(message2);
        dest.writeString(message3);
        dest.writeString(url);
    }
}
