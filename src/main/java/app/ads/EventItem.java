/*
 * Holds the full detail of one event returned by the host. parseAppData copies the AD_EVT_
 * elements for code, images, title, date-time, description, category, place, coordinates, link and
 * price, plus an action made of a type, a title and a parameter. It extends XmlResponse, so the
 * base class holds the reply envelope, and isClickable defers to that class's success status.
 * Instances travel as Parcelables: writeToParcel writes the base class state first and then the
 * fourteen strings, and the parcel constructor reads them back in that order.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class EventItem extends XmlResponse implements Parcelable {

    /**
     * All fields start as "", so an item whose reply was never parsed returns empty strings from
     * every string getter.
     */
    protected String code = "";
    protected String images = "";
    protected String title = "";
    protected String dateTime = "";

    protected String category = "";
    protected String description = "";
    protected String place = "";
    /**
     * Coordinates are kept as the raw element text; nothing here parses them or checks that they
     * are numbers.
     */
    protected String lat = "";
    protected String lon = "";
    protected String url = "";
    protected String price = "";

    /**
     * The action type, title and parameter are passed through unchanged, for callers to act on
     * through their getters.
     */
    protected String actionType = "";
    protected String actionTitle = "";
    protected String actionParam = "";

    /**
     * super(in) must run first because writeToParcel writes the XmlResponse state before this
     * class's fields; changing the order on either side would shift every string read after it.
     */
    protected EventItem(Parcel in) {
        super(in);

        code = in.readString();
        images = in.readString();
        title = in.readString();
        dateTime = in.readString();
        category = in.readString();
        description = in.readString();
        place = in.readString();
        lat = in.readString();
        lon = in.readString();
        url = in.readString();
        price = in.readString();
        actionType = in.readString();
        actionTitle = in.readString();
        actionParam = in.readString();
    }

    public static final Creator<EventItem> CREATOR = new Creator<EventItem>() {
        @Override
        public EventItem createFromParcel(Parcel in) {
            return new EventItem(in);
        }

        @Override
        public EventItem[] newArray(int size) {
            return new EventItem[size];
        }
    };

    public EventItem(BaseActivity2 activity) {
        super(activity);

    }

    public String getTitle() {
        return title;
    }

    /**
     * Each field takes the text of its element under root, and the date-time and price stay as
     * plain strings.
     */
    @Override
    protected void parseAppData(XmlParser parser, Element root) {


        code = parser.getElementText(root, "AD_EVT_codice");
        images = parser.getElementText(root, "AD_EVT_immagini");
        title = parser.getElementText(root, "AD_EVT_titolo");

        dateTime = parser.getElementText(root, "AD_EVT_dataora");
        description = parser.getElementText(root, "AD_EVT_descr");

        category = parser.getElementText(root, "AD_EVT_categoria");
        place = parser.getElementText(root, "AD_EVT_luogo");
        lat = parser.getElementText(root, "AD_EVT_lat");
        lon = parser.getElementText(root, "AD_EVT_lon");
        url = parser.getElementText(root, "AD_EVT_url");
        price = parser.getElementText(root, "AD_EVT_prezzo");

        actionType = parser.getElementText(root, "AD_EVT_azionetipo");
        actionTitle = parser.getElementText(root, "AD_EVT_azionetitolo");
        actionParam = parser.getElementText(root, "AD_EVT_azioneparam");
    }

    public String getActionParam() {
        return actionParam;
    }

    /**
     * Only an event the host sent without error opens its detail screen.
     */
    public boolean isClickable() {
        return isSuccess();
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getCategory() {
        return category;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDescription() {
        return description;
    }

    public String getImages() {
        return images;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getPlace() {
        return place;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract with the parcel constructor: base state first, then code through
     * actionParam.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(code);
        dest.writeString(images);
        dest.writeString(title);
        dest.writeString(dateTime);
        dest.writeString(category);
        dest.writeString(description);
        dest.writeString(place);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeString(url);
        dest.writeString(price);
        dest.writeString(actionType);
        dest.writeString(actionTitle);
        dest.writeString(actionParam);
    }
}
