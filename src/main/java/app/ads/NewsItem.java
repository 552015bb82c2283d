/*
 * Detail of a single news entry read from AD_NEWS_ tags: code, date, title, subtitle, description,
 * one image and an images string, a read flag with its title, and an action with type, title and
 * parameter. The object can be written to a Parcel and rebuilt, with the base response data first.
 * Getters return the raw strings, except isRead and hasRead, which interpret the read flag.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

public class NewsItem extends XmlResponse implements Parcelable {

    /**
     * Fields stay null until parseAppData or the Parcel constructor fills them, so getters called
     * before that return null.
     */
    private String data;
    private String newsTitle;
    private String newsSubtitle;
    private String description;
    private String image;
    private String images;
    private String read;
    private String readTitle;
    private String buttonType;
    private String buttonTitle;
    private String buttonInstructions;
    private String codice;

    //region Parcelable

    protected NewsItem(Parcel in) {
        // Reads codice first and then the rest in the order writeToParcel writes them. This order
        // differs from the field declarations, so keep the two methods in step rather than
        // following the declarations.
        super(in);
        codice = in.readString();
        data = in.readString();
        newsTitle = in.readString();
        newsSubtitle = in.readString();
        description = in.readString();
        image = in.readString();
        images = in.readString();
        read = in.readString();
        readTitle = in.readString();
        buttonType = in.readString();
        buttonTitle = in.readString();
        buttonInstructions = in.readString();
    }

    public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel in) {
            return new NewsItem(in);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(codice);
        dest.writeString(data);
        dest.writeString(newsTitle);
        dest.writeString(newsSubtitle);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(images);
        dest.writeString(read);
        dest.writeString(readTitle);
        dest.writeString(buttonType);
        dest.writeString(buttonTitle);
        dest.writeString(buttonInstructions);

    }
    //endregion

    public String getTitle() {
        return newsTitle;
    }

    public NewsItem(BaseActivity2 host) {
        super(host);
    }

    @Override
    protected void parseAppData(XmlParser xmlParser, Element documentElement) {
        codice = xmlParser.getElementText(documentElement, "AD_NEWS_codice");
        data = xmlParser.getElementText(documentElement, "AD_NEWS_data");
        newsTitle = xmlParser.getElementText(documentElement, "AD_NEWS_titolo");
        newsSubtitle = xmlParser.getElementText(documentElement, "AD_NEWS_sottotitolo");
        description = xmlParser.getElementText(documentElement, "AD_NEWS_descr");
        image = xmlParser.getElementText(documentElement, "AD_NEWS_immagine");
        images = xmlParser.getElementText(documentElement, "AD_NEWS_immagini");
        read = xmlParser.getElementText(documentElement, "AD_NEWS_letto");
        readTitle = xmlParser.getElementText(documentElement, "AD_NEWS_lettotitolo");
        buttonType = xmlParser.getElementText(documentElement, "AD_NEWS_azionetipo");
        buttonTitle = xmlParser.getElementText(documentElement, "AD_NEWS_azionetitolo");
        buttonInstructions = xmlParser.getElementText(documentElement, "AD_NEWS_azioneparam");
    }

    public String getActionTarget() {
        return buttonInstructions;
    }

    public String getActionType() {
        return buttonType;
    }

    public String getActionTitle() {
        return buttonTitle;
    }

    public String getDate() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getImages() {
        return images;
    }

    public String getReadTitle() {
        return readTitle;
    }

    public String getSubtitle() {
        return newsSubtitle;
    }

    public Boolean isRead() {
        // Matches "S" without regard to case: "s" and "S" give true, while "N" or "" give false.
        // read must already be set by parseAppData or the Parcel constructor.
        return read.toUpperCase().equals("S");
    }

    public Boolean hasRead() {
        // True when the read tag had any text, which lets callers tell an unset flag apart from a
        // false one.
        return !read.equals("");
    }

    public String getCode() {
        return codice;
    }
}
