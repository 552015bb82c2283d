/*
 * Holds one prize from the prize list response: its id, description, points, request and
 * withdrawal flags, notes, images, category and withdrawal mode, all kept as raw element texts.
 * PrizeListParser builds it from XML and keeps it only when hasId is true, and an unfilled
 * placeholder marks an incomplete list. As an ItemList.Item it maps label and title to the
 * description and validity to having an id. It is Parcelable with one fixed field order.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlParser;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class Prize implements Parcelable, ItemList.Item {

    private String prizeId = "";

    private String description = "";

    private String points = "";

    private String requestable = "";

    private String notes = "";

    private String contribution = "";

    private String image = "";

    private String images = "";

    private String expandedDescription = "";

    private String category = "";

    private String withdrawable = "";

    private String withdrawalMode = "";

    /**
     * Cleared only for placeholders; isEmpty and isFilled report it from both sides.
     */
    private boolean filled = true;

    public Prize() {}

    /**
     * The activity argument is not read; the placeholder has every string empty.
     */
    public static Prize createPlaceholder(BaseActivity2 activity) {
        Prize prize = new Prize();
        prize.filled = false;
        return prize;
    }

    /**
     * Strings are stored raw: points stays text, and the flags are interpreted only by the
     * is-methods.
     */
    public Prize(BaseActivity2 activity, XmlParser p, Element e) {
        prizeId = p.getElementText(e, "AD_idpremio");

        description = p.getElementText(e, "AD_descr");
        points = p.getElementText(e, "AD_nrpunti");
        requestable = p.getElementText(e, "AD_richiedi");
        notes = p.getElementText(e, "AD_note");
        contribution = p.getElementText(e, "AD_contributo");
        image = p.getElementText(e, "AD_immagine");
        images = p.getElementText(e, "AD_immagini");
        expandedDescription = p.getElementText(e, "AD_descragg");
        category = p.getElementText(e, "AD_categoria");
        withdrawable = p.getElementText(e, "AD_ritiro");
        withdrawalMode = p.getElementText(e, "AD_modalitaritiro");
    }

    public boolean isEmpty() {
        return !filled;
    }

    public boolean isFilled() {
        return filled;
    }

    public boolean isWithdrawable() {
        // Only "S" or "s" counts as true, and isRequestable uses the same test; an empty or any
        // other value gives false.
        return withdrawable.equalsIgnoreCase("S");
    }

    public boolean isRequestable() {
        return requestable.equalsIgnoreCase("S");
    }

    /**
     * Placeholders and elements without AD_idpremio have an empty id, so they return false.
     */
    public boolean hasId() {
        return !prizeId.equals("");
    }

    public String getPoints() {
        return points;
    }

    public String getDescription() {
        return description;
    }

    public String getNotes() {
        return notes;
    }

    public String getContribution() {
        return contribution;
    }

    public String getImages() {
        return images;
    }

    public String getExpandedDescription() {
        return expandedDescription;
    }

    public String getImage() {
        return image;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public String getWithdrawalMode() {
        return withdrawalMode;
    }

    public static final Parcelable.Creator<Prize> CREATOR = new Parcelable.Creator<Prize>() {

        @Override
        public Prize createFromParcel(Parcel in) {
            return new Prize(in);
        }

        @Override
        public Prize[] newArray(int size) {
            return new Prize[size];
        }

    };

    /**
     * Reads twelve strings and then the filled byte, in the same order that writeToParcel writes
     * them.
     */
    protected Prize(Parcel in) {
        prizeId = in.readString();
        description = in.readString();
        points = in.readString();
        requestable = in.readString();
        notes = in.readString();
        contribution = in.readString();
        image = in.readString();
        images = in.readString();
        expandedDescription = in.readString();
        category = in.readString();
        withdrawable = in.readString();
        withdrawalMode = in.readString();
        filled = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prizeId);
        dest.writeString(description);
        dest.writeString(points);
        dest.writeString(requestable);
        dest.writeString(notes);
        dest.writeString(contribution);
        dest.writeString(image);
        dest.writeString(images);
        dest.writeString(expandedDescription);
        dest.writeString(category);
        dest.writeString(withdrawable);
        dest.writeString(withdrawalMode);
        dest.writeByte((byte) (filled ? 0x01 : 0x00));
    }

    public String getLabel() {
        return description;
    }

    public String getTitle() {
        return description;
    }

    public boolean isRedeemable() {
        // Redeemable uses the same test as requestable: the AD_richiedi text being "S" in any
        // case.
        return isRequestable();
    }

    public boolean isValid() {
        // Validity means having a non-empty id, the same test as hasId.
        return hasId();
    }

    /**
     * The withdrawal mode says what the request must carry: "" nothing (the prize is collected),
     * "domicilio" a postal address, any other mode an e-mail address.
     */
    public String getAddressType() {
        return withdrawalMode;
    }

    public String getDeliveryType() {
        // Returns the same withdrawal mode text as getAddressType.
        return withdrawalMode;
    }

    @Override
    public String getCode() {
        // Always empty, whatever the prize id is.
        return "";
    }

    @Override
    public void activate() {

    }

    @Override
    public void deactivate() {

    }
}
