/*
 * Holds the settings for entering and checking a code, built once from a menu item's parameter
 * string and then passed between Android components as a Parcelable. The menu-item constructor
 * reads the string's '|'-separated fields by position. Blank text fields fall back to string
 * resources of the calling Activity. A flags number becomes three booleans, and '*'-separated
 * lists become types with minimum and maximum lengths. isAcceptedCode later checks an entered code
 * against those parallel lists. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order.
 */
package it.nbf.piazzabm.ui.opepers;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.MenuItemParam;
import app.ads.MessagesSection;

import app.ui.Logger;
import app.ui.SpUtility;

import it.nbf.piazzabm.R;

public class OpePersParam implements Parcelable {
    public static String PARAM_KEY = "OPEPERS_PARAM";

    private final String format;
    private final boolean cardEnabled;
    private final boolean couponEnabled;
    private final boolean giocataEnabled;
    private final String invalidCodeMessage;
    private final String enterCodePrompt;
    private final String codeLabel;
    private final String detectCodePrompt;
    private final String searchLabel;
    private final String nextLabel;
    private final String hint;
    private final String orLabel;
    private final String codeType;
    private final String readingLabel;
    private final String statusMessage;
    private final boolean requiresConfirm;
    private final String confirmMessage;
    private final String okLabel;
    private final String cancelLabel;
    private final String resultTitle;
    private final boolean autoSubmit;
    private final String newLabel;
    private final String title;
    /**
     * types, minLengths and maxLengths are parallel by index: the length entries at i limit only
     * the type at i. A length list shorter than types leaves the remaining types without that
     * limit.
     */
    private String[] types = {};
    private int[] minLengths = {};
    private int[] maxLengths = {};
    private String extra;
    /**
     * Starts empty so that if getCode throws in the menu-item constructor, the code stays empty
     * rather than null.
     */
    private String code = "";
    private MessagesSection payment;

    /**
     * Parcel values are positional, so each read here must match writeToParcel in both order and
     * type; one mismatch shifts every later field.
     */
    protected OpePersParam(Parcel in) {
        format = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false.
        cardEnabled = in.readByte() != 0;
        couponEnabled = in.readByte() != 0;
        giocataEnabled = in.readByte() != 0;
        invalidCodeMessage = in.readString();
        enterCodePrompt = in.readString();
        codeLabel = in.readString();
        detectCodePrompt = in.readString();
        searchLabel = in.readString();
        nextLabel = in.readString();
        hint = in.readString();
        orLabel = in.readString();
        codeType = in.readString();
        readingLabel = in.readString();
        statusMessage = in.readString();
        requiresConfirm = in.readByte() != 0;
        confirmMessage = in.readString();
        okLabel = in.readString();
        cancelLabel = in.readString();
        resultTitle = in.readString();
        autoSubmit = in.readByte() != 0;
        newLabel = in.readString();
        title = in.readString();
        types = in.createStringArray();
        minLengths = in.createIntArray();
        maxLengths = in.createIntArray();
        extra = in.readString();
        code = in.readString();
        // MessagesSection's class loader is needed to instantiate the nested Parcelable; for an
        // object built from a menu item the value is null until setPayment is called.
        payment = in.readParcelable(MessagesSection.class.getClassLoader());
    }

    /**
     * Fields 3, 11 and 21 (codeLabel, codeType, hint) have no resource fallback and stay blank
     * when the setting is blank; every other text needs the Activity to resolve its fallback
     * string.
     */
    public OpePersParam(MenuItemParam menuItemParam, Activity activity) {
        try {
            this.code = menuItemParam.getCode();
        }catch (Exception e){
            Logger.logCaughtException("SP_OpePersParamClass", "1-", e);
        }
        this.title = menuItemParam.getTitle();
        String payload = menuItemParam.getParameters();

        // Indices 0 to 22 are read below without bounds checks and compared with equals, so the
        // split result must have at least 23 non-null entries.
        String[] fields = SpUtility.splitToFixedLength(payload, "\\|", 23);
        // bit flags: 1 = card, 2 = coupon, 4 = giocata
        int flags = 7;
        try {
            if (!fields[0].equals("")) flags = Integer.parseInt(fields[0]);
        }catch (Exception e){
            Logger.logCaughtException("SP_OpePersParamClass", "2-", e);
        }
        this.cardEnabled = (flags & 1) == 1;
        this.couponEnabled = (flags & 2) == 2;
        this.giocataEnabled = (flags & 4) == 4;

        // A blank field 1 uses the code "15"; only the result of barcodeFormatsFromCode is kept,
        // in format.
        String barcodeFormat = fields[1].equals("") ? "15" : fields[1];
        this.format = SpUtility.barcodeFormatsFromCode(barcodeFormat);

        // The limit -1 keeps trailing empty entries, so "A**" gives three types and the positions
        // still line up with the length lists. No types reads as NONE, which any code passes.
        this.types = fields[2].equals("") ? new String[]{"NONE"} : fields[2].split("\\*", -1);
        this.codeLabel = fields[3];
        // Each minimum is parsed at its own index, one slot per '*' entry. An entry that cannot
        // be parsed becomes -1, meaning no minimum.
        if (!fields[4].equals("")) {
            String[] minArr = fields[4].split("\\*", -1);
            this.minLengths = new int[minArr.length];
            for (int i = 0; i < minArr.length; i++) {
                // Blank entries also go through the catch, so minimums "*8" log one caught
                // exception and yield {-1, 8}.
                this.minLengths[i] = -1;
                try {
                    this.minLengths[i] = Integer.parseInt(minArr[i]);
                }catch (Exception e){
                    this.minLengths[i] = -1;
                    Logger.logCaughtException("SP_OpePersParamClass", "3-", e);
                }
            }
        }
        // Same as the minimums: each maximum at its own index, -1 meaning no limit.
        if (!fields[5].equals("")) {
            String[] maxArr = fields[5].split("\\*", -1);
            this.maxLengths = new int[maxArr.length];
            for (int i = 0; i < maxArr.length; i++) {
                this.maxLengths[i] = -1;
                try {
                    this.maxLengths[i] = Integer.parseInt(maxArr[i]);
                }catch (Exception e){
                    this.maxLengths[i] = -1;
                    Logger.logCaughtException("SP_OpePersParamClass", "4-", e);
                }
            }
        }

        // Each text below takes the setting when non-empty, else a resource resolved now in the
        // Activity's current configuration, and that resolved text is what later gets parcelled.
        this.invalidCodeMessage = fields[6].equals("") ? activity.getString(R.string.lbl_codicenonvalido_allert) : fields[6];
        this.enterCodePrompt = fields[7].equals("") ? activity.getString(R.string.lbl_inserirecodice) : fields[7];
        this.detectCodePrompt = fields[8].equals("") ? activity.getString(R.string.lbl_rilevacodicegiocata) : fields[8];
        this.searchLabel = fields[9].equals("") ? activity.getString(R.string.lbl_ricerca) : fields[9];
        this.nextLabel = fields[10].equals("") ? activity.getString(R.string.lbl_avanti) : fields[10];
        this.codeType = fields[11];
        this.readingLabel = fields[12].equals("") ? activity.getString(R.string.lbl_letturacodice) : fields[12];
        this.statusMessage = fields[13].equals("") ? activity.getString(R.string.msg_default_status) : fields[13];
        // Only "S" in either case turns the flag on; a blank or any other value, such as "Y",
        // leaves it false. autoSubmit follows the same rule from field 19.
        this.requiresConfirm = fields[14].toUpperCase().equals("S");
        this.confirmMessage = fields[15].equals("") ? activity.getString(R.string.msg_alert_confermi) : fields[15];
        this.okLabel = fields[16].equals("") ? activity.getString(R.string.btn_ok) : fields[16];
        this.cancelLabel = fields[17].equals("") ? activity.getString(R.string.btn_annulla) : fields[17];
        this.resultTitle = fields[18].equals("") ? activity.getString(R.string.title_esito) : fields[18];
        this.autoSubmit = fields[19].toUpperCase().equals("S");
        this.newLabel = fields[20].equals("") ? activity.getString(R.string.lbl_nuovo) : fields[20];
        this.hint = fields[21];
        this.orLabel = fields[22].equals("") ? activity.getResources().getString(R.string.lbl_oppure) : fields[22];
    }

    public String getOkLabel() {
        return okLabel;
    }

    public int[] getMaxLengths() {
        return maxLengths;
    }

    public int[] getMinLengths() {
        return minLengths;
    }

    public String getHint() {
        return hint;
    }

    /**
     * The text under the code field: the code label of settings field 3, the one text of the
     * settings that no other view shows.
     */
    public String getDescription3() {
        return codeLabel;
    }

    public String getOrLabel() {
        return orLabel;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getCode() {
        return code;
    }

    public String getInvalidCodeMessage() {
        return invalidCodeMessage;
    }

    public String getEnterCodePrompt() {
        return enterCodePrompt;
    }

    public String[] getTypes() {
        return types;
    }

    public String getFormat() {
        return format;
    }

    public boolean getRequiresConfirm() {
        return requiresConfirm;
    }

    public boolean getCardEnabled() {
        return cardEnabled;
    }

    public boolean getGiocataEnabled() {
        return giocataEnabled;
    }

    /**
     * Accepts the code when at least one entry of types is satisfied by both its format check, if
     * it has one, and the length limits at the same index. Only CARD_NBF1, COUPON_NBF1 and
     * GIOCATA_NBF1 run a format check through SpUtility; NONE, PERS and any unrecognised name pass
     * that step and are judged on length alone.
     */
    boolean isAcceptedCode(String code) {
        if (code.equals("")) return false;
        if (getTypes().length == 0 && getMinLengths().length == 0 && getMaxLengths().length ==0) return true;

        String[] types1 = this.getTypes();
        int[] minLengths1 = this.getMinLengths();
        int[] maxLengths1 = this.getMaxLengths();

        try {
            int i = 0;
            while (i < this.getTypes().length) {
                boolean typeValid = true;
                // t stays -1 for an unlisted name, and the second switch has no case for -1, 3 or
                // 4, so typeValid stays true for those.
                int t = -1;
                switch (types1[i]){
                    case "NONE": t = 4; break;
                    case "CARD_NBF1": t = 0; break;
                    case "COUPON_NBF1": t = 1; break;
                    case "PERS": t = 3; break;
                    case "GIOCATA_NBF1": t = 2; break;
                }
                switch (t) {
                    case 0:
                        typeValid = SpUtility.isValidCardNumber(code);
                        break;
                    case 1:
                        typeValid = SpUtility.isTypeTwoCard(code);
                        break;
                    case 2:
                        typeValid = SpUtility.isTypeThreeCard(code);
                        break;
                }
                if (typeValid) {
                    // A limit is skipped when its list has no entry at i or the entry is negative.
                    // Example: types "CARD_NBF1*PERS", minimums "*8", maximums blank: a
                    // 5-character code that fails the card check at i = 0 then fails the minimum 8
                    // at i = 1, so the result is false, while a 9-character code is accepted at i
                    // = 1.
                    typeValid = (minLengths1.length <= i) || (minLengths1[i] < 0) || (code.length() >= minLengths1[i]);
                    if (typeValid) typeValid = (maxLengths1.length <= i) || (maxLengths1[i] < 0) || (code.length() <= maxLengths1[i]);
                    if (typeValid) return true;
                }
                i++;
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_OpePersParamClass", "5-", e);
            return false;
        }
        return false;
    }

    public boolean getCouponEnabled() {
        return couponEnabled;
    }

    public String getTitle() {
        return title;
    }

    public boolean getAutoSubmit() {
        return autoSubmit;
    }

    public MessagesSection getPayment() {
        return payment;
    }

    /**
     * The value set here is what writeToParcel writes as payment.
     */
    public void setPayment(MessagesSection payment) {
        this.payment = payment;
    }

    public String getNewLabel() {
        return newLabel;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in exactly the order the Parcel constructor reads; adding or moving a field means
     * changing both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(format);
        dest.writeByte((byte) (cardEnabled ? 1 : 0));
        dest.writeByte((byte) (couponEnabled ? 1 : 0));
        dest.writeByte((byte) (giocataEnabled ? 1 : 0));
        dest.writeString(invalidCodeMessage);
        dest.writeString(enterCodePrompt);
        dest.writeString(codeLabel);
        dest.writeString(detectCodePrompt);
        dest.writeString(searchLabel);
        dest.writeString(nextLabel);
        dest.writeString(hint);
        dest.writeString(orLabel);
        dest.writeString(codeType);
        dest.writeString(readingLabel);
        dest.writeString(statusMessage);
        dest.writeByte((byte) (requiresConfirm ? 1 : 0));
        dest.writeString(confirmMessage);
        dest.writeString(okLabel);
        dest.writeString(cancelLabel);
        dest.writeString(resultTitle);
        dest.writeByte((byte) (autoSubmit ? 1 : 0));
        dest.writeString(newLabel);
        dest.writeString(title);
        dest.writeStringArray(types);
        dest.writeIntArray(minLengths);
        dest.writeIntArray(maxLengths);
        dest.writeString(extra);
        dest.writeString(code);
        // The caller's flags are passed on to MessagesSection's own writeToParcel.
        dest.writeParcelable(payment, flags);
    }

    /**
     * Android uses CREATOR to rebuild instances, for example when the object is read back from an
     * Intent extra; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<OpePersParam> CREATOR = new Creator<OpePersParam>() {
        @Override
        public OpePersParam createFromParcel(Parcel in) {
            return new OpePersParam(in);
        }

        @Override
        public OpePersParam[] newArray(int size) {
            return new OpePersParam[size];
        }
    };

    public String getNextLabel() {
        return nextLabel;
    }

    public String getDetectCodePrompt() {
        return detectCodePrompt;
    }

    public String getReadingLabel() {
        return readingLabel;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getCancelLabel() {
        return cancelLabel;
    }

    public String getConfirmMessage() {
        return confirmMessage;
    }
}
