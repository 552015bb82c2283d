/*
 * Parses a host reply carrying three application messages and, as part of parsing, hands the same
 * XML root to SpUtility.saveCardsFromXml together with the host activity. The alias getters expose
 * XmlResponse's host and application status under the names callers use. It is Parcelable and
 * writes the XmlResponse state before the three messages, so the parcel constructor must call
 * super(in) before reading them.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;
import app.ui.SpUtility;

import org.w3c.dom.Element;

public class MessageBlock2 extends XmlResponse implements Parcelable {

    private String message01 = "";
    private String message02 = "";
    private String message03 = "";

    /**
     * super(in) comes first because the base state precedes message01 to message03 in the parcel.
     */
    protected MessageBlock2(Parcel in) {
        super(in);
        message01 = in.readString();
        message02 = in.readString();
        message03 = in.readString();
    }

    public MessageBlock2(BaseActivity2 activity) {
        super(activity);

    }

    /**
     * saveCardsFromXml runs on every parse, after the messages are stored, so parsing the same
     * reply twice calls it twice.
     */
    @Override
    protected void parseAppData(XmlParser parser, Element root) {
        message01 = parser.getElementText(root, "AD_messaggio01");
        message02 = parser.getElementText(root, "AD_messaggio02");
        message03 = parser.getElementText(root, "AD_messaggio03");
        SpUtility.saveCardsFromXml(getHost(), parser, root);
    }

    /**
     * Each message getter returns "" until parseAppData fills it from AD_messaggio01 to
     * AD_messaggio03.
     */
    public String getMessage01() {
        return message01;
    }

    public String getMessage02() {
        return message02;
    }

    public String getMessage03() {
        return message03;
    }

    // The names the transfer screens read the reply under: the host level (its HD_descr goes to a
    // dialog) and the application level (AD_descr under the error label), the first message as
    // the outcome's description.
    public String getStatusCode() { return getHostStatus(); }
    public String getDialogMessage() { return getHostMessage(); }
    public String getOutcomeCode() { return getAppStatus(); }
    public String getErrorDescription() { return getAppMessage(); }
    public String getDescription() { return message01; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(message01);
        dest.writeString(message02);
        dest.writeString(message03);
    }

    public static final Creator<MessageBlock2> CREATOR = new Creator<MessageBlock2>() {
        @Override
        public MessageBlock2 createFromParcel(Parcel in) {
            return new MessageBlock2(in);
        }

        @Override
        public MessageBlock2[] newArray(int size) {
            return new MessageBlock2[size];
        }
    };
}
