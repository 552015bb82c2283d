/*
 * Response that carries three messages read from AD_messaggio01 to AD_messaggio03. It also passes
 * the document to SpUtility.saveCardsFromXml and can be sent through a Parcel. The same three tags
 * are read in both parseAppData and parseAppExtra, so whichever runs later sets the values. The
 * fields start empty, so apart from a Parcel restore the getters return non-null text before
 * parsing.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;
import app.ui.SpUtility;

public class MessagesSection extends XmlResponse implements Parcelable {

    private String message01 = "";
    private String message02 = "";
    private String message03 = "";

    //region Parcelable

    protected MessagesSection(Parcel in) {
        // super(in) must run first so the base fields are read before the three messages,
        // mirroring writeToParcel.
        super(in);
        message01 = in.readString();
        message02 = in.readString();
        message03 = in.readString();
    }

    public static final Creator<MessagesSection> CREATOR = new Creator<MessagesSection>() {
        @Override
        public MessagesSection createFromParcel(Parcel in) {
            return new MessagesSection(in);
        }

        @Override
        public MessagesSection[] newArray(int size) {
            return new MessagesSection[size];
        }
    };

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
    //endregion

    public MessagesSection(BaseActivity2 host) {
        super(host);
    }

    @Override
    protected void parseAppData(XmlParser xmlParser, Element documentElement) {
        message01 = xmlParser.getElementText(documentElement, "AD_messaggio01");
        message02 = xmlParser.getElementText(documentElement, "AD_messaggio02");
        message03 = xmlParser.getElementText(documentElement, "AD_messaggio03");
        SpUtility.saveCardsFromXml(getHost(), xmlParser, documentElement);
    }

    public String getMessage01() {
        return message01;
    }

    public String getMessage02() {
        return message02;
    }

    public String getMessage03() { return message03; }

    @Override
    protected void parseAppExtra(XmlParser xmlParser, Element documentElement) {
        // Runs the base extra handling first, then reads the same three tags from this element,
        // replacing any values set by parseAppData.
        super.parseAppExtra(xmlParser, documentElement);
        message01 = xmlParser.getElementText(documentElement, "AD_messaggio01");
        message02 = xmlParser.getElementText(documentElement, "AD_messaggio02");
        message03 = xmlParser.getElementText(documentElement, "AD_messaggio03");
    }
}
