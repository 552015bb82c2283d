/*
 * Holds the application fields of a host XML reply. parseAppData copies the AD_esito,
 * AD_messaggio, AD_immagine and AD_audio texts into four strings. When the image text is
 * non-empty, Picasso fetches it at once so that a later load of the same URL can be served from
 * its cache. The object is a Parcelable: the superclass data is written first and the four strings
 * follow it.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.picasso.Picasso;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

public class AdMessage extends XmlResponse implements Parcelable {

    public static final Parcelable.Creator<AdMessage> CREATOR = new Parcelable.Creator<AdMessage>() {
        public AdMessage createFromParcel(Parcel source) {
            return new AdMessage(source);
        }
        public AdMessage[] newArray(int size) {
            return new AdMessage[size];
        }
    };

    private String esito = "";
    private String messaggio = "";
    private String immagine = "";
    private String audio = "";


    /**
     * Reads the superclass part first, then the four strings in the exact order writeToParcel
     * writes them. Changing either order without the other mixes the fields up.
     */
    protected AdMessage(Parcel in) {
        super(in);
        esito = in.readString();
        messaggio = in.readString();
        immagine = in.readString();
        audio = in.readString();
    }

    public AdMessage(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    protected void parseAppData(XmlParser xmlParser, Element element) {
        esito   = xmlParser.getElementText(element, "AD_esito");
        messaggio = xmlParser.getElementText(element, "AD_messaggio");
        immagine  = xmlParser.getElementText(element, "AD_immagine");
        // Null and empty both mean there is no image, so nothing is prefetched. fetch() only warms
        // Picasso's cache and shows nothing.
        if ((immagine != null) && (! immagine.equals(""))) {
            Picasso.get().load(immagine).fetch();
        }
        audio = xmlParser.getElementText(element, "AD_audio");
    }

    public String getAudio() {
        return audio;
    }

    public String getEsito() {
        return esito;
    }

    public String getImmagine() {
        return immagine;
    }

    public String getMessaggio() {
        return messaggio;
    }

    // The names the game screen reads the two statuses under: the host level (a request error,
    // its HD_descr) and the application level (the play refused, its AD_descr).
    public String getStatusCode() { return getHostStatus(); }
    public String getErrorText() { return getHostMessage(); }
    public String getExtraCode() { return getAppStatus(); }
    public String getNote() { return getAppMessage(); }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(esito);
        dest.writeString(messaggio);
        dest.writeString(immagine);
        dest.writeString(audio);
    }
}
