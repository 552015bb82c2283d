/*
 * Holds three message strings read from the AD_messaggio01, AD_messaggio02 and AD_messaggio03
 * child elements of a response node, and lets them move between Android components as a
 * Parcelable. The parcel layout is the XmlResponse state first, then message1, message2 and
 * message3. The Parcel constructor reads in exactly the order writeToParcel writes, so any added
 * field must sit at the same position in both.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class MessageBlock extends XmlResponse implements Parcelable {
	public static final Parcelable.Creator<MessageBlock> CREATOR = new Parcelable.Creator<MessageBlock>() {
		public MessageBlock createFromParcel(Parcel in) {
			return new MessageBlock(in);
		}

		public MessageBlock[] newArray(int size) {
			return new MessageBlock[size];
		}
	};

	private String message1 = "";
	private String message2 = "";
	private String message3 = "";

    /**
     * super(in) runs first so the base state, which writeToParcel also writes first, is consumed
     * before the three strings are read.
     */
    protected MessageBlock(Parcel in) {
        super(in);
        this.message1 = in.readString();
        this.message2 = in.readString();
        this.message3 = in.readString();
    }

	public MessageBlock(BaseActivity2 host) {
		super(host);
	}

	@Override
	protected void parseAppData(XmlParser parser, Element node) {
		message1 = parser.getElementText(node, "AD_messaggio01");
		message2 = parser.getElementText(node, "AD_messaggio02");
		message3 = parser.getElementText(node, "AD_messaggio03");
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

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base state before the messages; the Parcel constructor reads the same sequence
     * back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.message1);
        dest.writeString(this.message2);
        dest.writeString(this.message3);
    }

}
