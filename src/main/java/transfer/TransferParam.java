/*
 * Builds the transfer settings from a menu item, filling empty fields with the app's own strings,
 * and carries them plus the host's reply block across activities as a Parcelable. The constructor
 * that takes the menu item is where the values come from. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same order, with response last. Only response can
 * change after construction, through setResponse.
 */
package transfer;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.MenuItemParam;
import app.ads.MessageBlock2;
import app.ui.SpUtility;

import it.nbf.piazzabm.R;

/**
 * Settings of the transfer screens, built from the menu item and passed to the outcome screen as a
 * Parcelable with the TRANSFERREQUEST reply. The menu item's parameters hold five "|" fields: "S"
 * to ask for confirmation before sending, the confirmation message, its confirm and cancel
 * labels, and the outcome screen's title; an empty field means the default.
 */
public class TransferParam implements Parcelable {
    public static final String PARAM_KEY = "TRANSFER_PARAM";

    private final String headerTitle;
    private final boolean confirm;
    private final String message;
    private final String positiveText;
    private final String negativeText;
    private final String title;
    private MessageBlock2 response;

    public TransferParam(MenuItemParam menuItemParam, Activity activity) {
        headerTitle = menuItemParam.getTitle();
        // The code reads fields 0 to 4, so the split must give five entries even when the
        // parameters hold fewer separators. For "S|Confermi?||Annulla|", confirm is true, the
        // message is "Confermi?", the confirm label falls back to btn_ok, the cancel label is
        // "Annulla" and the title falls back to title_esito.
        String[] fields = SpUtility.splitToFixedLength(menuItemParam.getParams(), "\\|", 5);
        // equalsIgnoreCase means "s" also asks for confirmation; any other value, empty included,
        // means no confirmation.
        confirm = fields[0].equalsIgnoreCase("S");
        message = fields[1].equals("") ? activity.getString(R.string.msg_alert_confermitrasferimento) : fields[1];
        positiveText = fields[2].equals("") ? activity.getString(R.string.btn_ok) : fields[2];
        negativeText = fields[3].equals("") ? activity.getString(R.string.btn_annulla) : fields[3];
        title = fields[4].equals("") ? activity.getString(R.string.title_esito) : fields[4];
    }

    protected TransferParam(Parcel in) {
        headerTitle = in.readString();
        confirm = in.readByte() != 0;
        message = in.readString();
        positiveText = in.readString();
        negativeText = in.readString();
        title = in.readString();
        // The class loader of MessageBlock2 is passed so that the nested Parcelable can be
        // rebuilt; a null response written on the other side comes back null.
        response = in.readParcelable(MessageBlock2.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headerTitle);
        dest.writeByte((byte) (confirm ? 1 : 0));
        dest.writeString(message);
        dest.writeString(positiveText);
        dest.writeString(negativeText);
        dest.writeString(title);
        dest.writeParcelable(response, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransferParam> CREATOR = new Creator<TransferParam>() {
        @Override
        public TransferParam createFromParcel(Parcel in) {
            return new TransferParam(in);
        }

        @Override
        public TransferParam[] newArray(int size) {
            return new TransferParam[size];
        }
    };

    public String getHeaderTitle() {
        return headerTitle;
    }

    public boolean requiresConfirm() {
        return confirm;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getTitle() {
        return title;
    }

    public MessageBlock2 getResponse() {
        return response;
    }

    public void setResponse(MessageBlock2 response) {
        this.response = response;
    }
}
