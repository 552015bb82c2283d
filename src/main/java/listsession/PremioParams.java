/*
 * Carries one prize request between Android activities: labels and shipping options parsed from a
 * menu item, the chosen Prize, the user's note, and the address or e-mail typed into a form. An
 * instance is built from a MenuItemParam or left empty, travels as a Parcelable Intent extra under
 * PARAM_EXTRA, and is recovered with fromIntent. buildAddressForm or buildEmailForm produce the
 * form fields. parseAddressForm reads the filled form back into addressFields, emailPayload and
 * addressSummary, and getRequestParams turns those into request parameters. setPremio has to run
 * before the form builders, isDomicilioType or getRequestParams, since they read premio directly.
 */
package listsession;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.ContactFormProvider;
import app.ads.MenuItemParam;
import app.ads.Prize;
import app.ads.ResultList;
import app.host.RequestParam;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SpUtility;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PremioParams implements Parcelable {
    /**
     * Filled only by parseAddressForm and not written to the parcel, so after recreation from a
     * Parcel it is null until the form is parsed again.
     */
    private String email;
    private String emailPayload;
    private String shippingAddressLabel;

    /**
     * Builds the empty instance that fromIntent falls back to; empty labels make the heading
     * methods use resource strings. addressMessage, shippingLabel, codes and the e-mail labels
     * stay null here.
     */
    public PremioParams(Activity context) {
        this.code = "";
        this.description = "";
        this.noteTitle = "";
        this.noteHint = "";
        this.detailLabel = "";
        this.captionNote = "";
        this.noteLabel = "";
        this.captionLabel = "";
        this.shippingType = "";
        this.enabled = true;
        this.note = "";

        // Snapshots the current formatSaldoP value so isKeyChanged can later tell whether it has
        // changed.
        this.cachedKey = SpUtility.formatSaldoP(context);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any field added to one
     * must be added at the same position in the other.
     */
    protected PremioParams(Parcel in) {
        addressMessage = in.readString();
        shippingLabel = in.readString();
        customLabel = in.readString();
        code = in.readString();
        description = in.readString();
        noteTitle = in.readString();
        noteHint = in.readString();
        detailLabel = in.readString();
        captionNote = in.readString();
        noteLabel = in.readString();
        captionLabel = in.readString();
        shippingType = in.readString();
        codes = in.createStringArray();
        codeLabels = in.createStringArray();
        enabled = in.readByte() != 0;
        cachedKey = in.readString();
        note = in.readString();
        premio = in.readParcelable(Prize.class.getClassLoader());
        extraData = in.readString();
        addressSummary = in.readString();
        addressFields = in.readString();
        emailPayload = in.readString();
        shippingAddressLabel = in.readString();
        emailLabel = in.readString();
    }

    /**
     * Reads label slots 1 to 8 of the pipe-separated prize labels and ignores slot 0, so the split
     * must give at least nine entries. Any exception is logged, and the fields set before the
     * failure are kept.
     */
    public PremioParams(MenuItemParam childItem, Activity context) {
        String[] parts;
        try {
            this.code = childItem.getCode();
            parts = SpUtility.splitToFixedLength(childItem.getPrizeLabels(), "\\|", 9);
            this.description = "";
            this.noteTitle = parts[1];
            this.noteHint = parts[2];
            this.detailLabel = parts[3];
            this.captionNote = parts[4];
            this.noteLabel = parts[5];
            this.emailLabel = context.getString(R.string.premio_indirizzoEmail);
            this.shippingAddressLabel = context.getString(R.string.premio_indirizzoSpedizione);
            this.customLabel = parts[6];
            this.addressMessage = parts[7];
            this.shippingLabel = parts[8];
            // An empty slot 8 falls back to the shipping-address resource plus a colon.
            if (this.shippingLabel.equals(""))
                this.shippingLabel = context.getString(R.string.premio_indirizzoSpedizione) + ":";

            // The caption label always mirrors the note label taken from slot 5.
            this.captionLabel = this.noteLabel;
            this.codes = SpUtility.splitToFixedLength(childItem.getCodes(), "\\|", 0);
            this.codeLabels = SpUtility.splitToFixedLength(childItem.getCodeLabels(), "\\|", 0);
            // With no codes configured, a single default code "03" with an empty label is used, so
            // both arrays keep one entry each.
            if (codes.length == 0) {
                codes = new String[]{"03"};
                codeLabels = new String[]{""};
            }
            // Slot 0 is the shipping type and slot 1 the enable flag, which is false only for "N"
            // in any case. For example, "02|n" gives type "02" and disabled, and "07|S" gives type
            // "03" and enabled.
            parts = SpUtility.splitToFixedLength(childItem.getShippingOptions(), "\\|", 2);
            this.shippingType = normalizeShippingCode(parts[0]);
            this.enabled = !parts[1].equalsIgnoreCase("N");

            this.note = "";

            this.cachedKey = SpUtility.formatSaldoP(context);
        } catch (Exception e) {
            Logger.e("SP_PremiParamClass", "1-", e);
        }
    }

    /**
     * Never returns null: a missing extra yields a fresh empty instance.
     */
    public static PremioParams fromIntent(Activity context) {
        PremioParams pp = context.getIntent().getParcelableExtra(PremioParams.PARAM_EXTRA);
        if (pp == null)
            pp = new PremioParams(context);
        return pp;
    }

    public String getAddressSummary() {
        // Returns "" until parseAddressForm has stored a summary.
        return addressSummary == null ? "" : addressSummary;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAddressFields() {
        return addressFields;
    }

    /**
     * Also copies the prize title into description, so premio must not be null.
     */
    public void setPremio(Prize premio) {
        this.premio = premio;
        this.description = premio.getTitle();
    }

    public String getNoteLabel(BaseActivity context) {
        return noteLabelPrefix(context);
    }

    public String[] getCodes() {
        return codes;
    }

    public String[] getCodeLabels() {
        return codeLabels;
    }

    public String getNote() {
        return note;
    }

    /**
     * Keeps "01", "02" and "03" and maps anything else to "03". For example, "05" becomes "03".
     */
    private static String normalizeShippingCode(String value) {
        switch (value) {
            case "01":
            case "02":
            case "03":
                return value;
            default:
                return "03";
        }
    }

    public String notePrompt(BaseActivity context) {
        if (!noteHint.equals(""))
            return noteHint;
        return context.getResources().getString(R.string.lbl_inseriscinote);
    }

    /**
     * Starts with three hidden fields carrying the prize description, points and note, then adds
     * the postal fields prefilled from the stored client data. Required labels get " *" while the
     * display value omits it. The keys must match those read by parseAddressForm.
     */
    public ContactFormProvider buildAddressForm(BaseActivity context) {
        List<ResultList.FormField> fields = new LinkedList<>();
        String destinatario, indirizzo, presso, citta, prov, cap, nazione, tel;

        fields.add(new ResultList.FormField("descr_premio", premio.getDescription(), context.getString(R.string.lbl_premio)).setKind("HIDDEN").setVisible(Boolean.FALSE));
        // Points are shown alone when the contribution is blank. Otherwise they are joined, so
        // points "100" and contribution "5" give "100 + 5".
        fields.add(new ResultList.FormField("punti_premio", premio.getContribution().isBlank() ? premio.getPoints() : premio.getPoints() + " + " + premio.getContribution(), context.getString(R.string.lbl_punti)).setKind("HIDDEN").setVisible(Boolean.FALSE));
        fields.add(new ResultList.FormField("note_premio", note, context.getString(R.string.title_note)).setKind("HIDDEN").setVisible(false));

        // The explanatory paragraph is added only when a message is configured, wrapped in blank
        // lines.
        if (!addressMessage.equals("")) {
            fields.add(new ResultList.FormField("msg_domicilio_premio", "", "\n\n" + addressMessage + "\n").setType("PARAGRAPH").setVisible(false));
        }

        destinatario = context.getString(R.string.lbl_destinatario);
        fields.add(new ResultList.FormField("DOMICILIO_DESTINATARIO_KEY", SpUtility.getClientDescription(context), destinatario + " *").setVisible(true).setDisplayValue(destinatario));

        presso = context.getString(R.string.lbl_presso);
        fields.add(new ResultList.FormField("DOMICILIO_PRESSO_KEY", "", presso).setVisible(false));

        indirizzo = context.getString(R.string.lbl_indirizzo);
        fields.add(new ResultList.FormField("DOMICILIO_INDIRIZZO_KEY", SpUtility.getClientAddress(context), indirizzo + " *").setVisible(true).setDisplayValue(indirizzo));

        cap = context.getString(R.string.lbl_cap);
        fields.add(new ResultList.FormField("DOMICILIO_CAP_KEY", SpUtility.getClientCap(context), cap + " *").setVisible(true).setKind("NUMBER").setDisplayValue(cap));

        citta = context.getString(R.string.lbl_citta);
        fields.add(new ResultList.FormField("DOMICILIO_CITTA_KEY", SpUtility.getClientCity(context), citta + " *").setVisible(true).setDisplayValue(citta));

        prov = context.getString(R.string.lbl_prov);
        fields.add(new ResultList.FormField("DOMICILIO_PROV_KEY", SpUtility.getClientProvince(context), prov + " *").setVisible(true).setDisplayValue(prov));

        nazione = SpUtility.getClientNation(context);
        // Nation and phone are invisible but still part of the form, so parseAddressForm receives
        // them and places them in their slots.
        fields.add(new ResultList.FormField("DOMICILIO_NAZIONE_KEY", nazione, "").setVisible(false).setType("INVISIBLE"));

        tel = SpUtility.getClientPhone(context);
        fields.add(new ResultList.FormField("DOMICILIO_TEL_KEY", tel, "").setVisible(false).setType("INVISIBLE"));

        String noteTitle = context.getString(R.string.lbl_note_spedizione);
        fields.add(new ResultList.FormField("DOMICILIO_NOTE_KEY", "", noteTitle).setVisible(false).setKind("TEXTAREA"));

        return new ResultList(fields);
    }

    /**
     * Builds the same three hidden prize fields as buildAddressForm, then one visible e-mail input
     * prefilled with the stored client e-mail.
     */
    public ContactFormProvider buildEmailForm(BaseActivity context) {
        List<ResultList.FormField> fields = new LinkedList<>();
        String title;

        fields.add(new ResultList.FormField("descr_premio", premio.getDescription(), context.getString(R.string.lbl_premio)).setKind("HIDDEN").setVisible(Boolean.FALSE));
        fields.add(new ResultList.FormField("punti_premio", premio.getContribution().isBlank() ? premio.getPoints() : premio.getPoints() + " + " + premio.getContribution(), context.getString(R.string.lbl_punti)).setKind("HIDDEN").setVisible(Boolean.FALSE));
        fields.add(new ResultList.FormField("note_premio", note, context.getString(R.string.title_note)).setKind("HIDDEN").setVisible(false));

        // An empty message is replaced, for this form only, with a default prompt chosen by
        // delivery type. isDomicilioType needs premio set.
        String message = addressMessage;
        if (message.equals("")) {
            message = context.getString(
                    isDomicilioType() ? R.string.premio_inserisciIndirizzoSpedizione : R.string.premio_inserisciIndirizzoEmail);
        }

        // Checked again because the default resource string could itself be empty, in which case
        // no paragraph is added.
        if (!message.equals("")) {
            fields.add(new ResultList.FormField("msg_domicilio_premio", "", "\n\n" + message + "\n").setType("PARAGRAPH").setVisible(false));
        }

        title = context.getString(R.string.lbl_email);
        fields.add(new ResultList.FormField("DOMICILIO_EMAIL_KEY", SpUtility.getClientEmail(context), title + " *")
                .setType("INPUT").setKind("EMAIL").setVisible(true).setDisplayValue(title));

        return new ResultList(fields);
    }

    // Campi relativi all'indirizzo
    private String addressMessage;
    private String shippingLabel;
    /**
     * After the MenuItemParam constructor it is always "01", "02" or "03". It is "" in an empty
     * instance.
     */
    private String shippingType;
    private String customLabel = "";
    private String[] codes;
    private String[] codeLabels;
    /**
     * Nine pipe-joined values in this order: recipient, presso, address, CAP, city, province,
     * nation, phone, shipping note.
     */
    private String addressFields;

    // Campi relativi al premio
    private String code;
    private String description;
    private String noteTitle;
    private String noteHint;
    private String detailLabel;
    private String captionNote;
    private String noteLabel;
    private String captionLabel;
    private Prize premio;

    /**
     * False only when the shipping options flag was "N". isDirectSubmit reads it.
     */
    private boolean enabled;

    private String note;

    public Prize getPremio() {
        return premio;
    }

    public String getDescription() {
        return description;
    }

    public String esitoHeading(BaseActivity context) {
        return context.getResources().getString(R.string.title_esito);
    }

    public String noteHeading(BaseActivity context) {
        if (!noteTitle.equals(""))
            return noteTitle;
        return context.getResources().getString(R.string.title_note);
    }

    /**
     * Falls back to the same title_note resource as noteHeading when no detail label is
     * configured.
     */
    public String detailHeading(BaseActivity context) {
        if (!detailLabel.equals(""))
            return detailLabel;
        return context.getResources().getString(R.string.title_note);
    }

    public String riepilogoHeading(BaseActivity context) {
        return context.getResources().getString(R.string.title_riepilogo);
    }

    public String getCode() {
        return code;
    }

    public String getShippingLabel() {
        return shippingLabel;
    }

    /**
     * Always ends with ": ", for example "Note: " when a note label of "Note" is configured.
     */
    public String noteLabelPrefix(BaseActivity context) {
        if (!noteLabel.equals(""))
            return noteLabel + ": ";
        return context.getResources().getString(R.string.lbl_note) + ": ";
    }

    public String noteCaption(BaseActivity context) {
        if (!captionNote.equals(""))
            return captionNote;
        return context.getResources().getString(R.string.lbl_note);
    }

    /**
     * Only type "03" counts as standard, and every other value gives false.
     */
    public boolean isStandardShipping() {
        String type = getShippingType();
        switch (type) {
            case "01":
                return false;
            case "02":
                return false;
            case "03":
                return true;
        }
        return false;
    }

    public String getShippingType() {
        return shippingType;
    }

    /**
     * True only for a redeemable prize with no address type when this request is disabled.
     * isAddressRequired covers redeemable prizes that have an address type, and both are false for
     * prizes that cannot be redeemed.
     */
    public boolean isDirectSubmit(Prize prize) {
        return prize.getAddressType().equals("") && prize.isRedeemable() && !isEnabled();
    }

    public String getEmailPayload() {
        return emailPayload;
    }

    public boolean isAddressRequired(Prize prize) {
        return !prize.getAddressType().equals("") && prize.isRedeemable();
    }

    /**
     * The match is case-insensitive, so "Domicilio" also counts. premio must be set.
     */
    public boolean isDomicilioType() {
        return premio.getDeliveryType().equalsIgnoreCase("domicilio");
    }

    public boolean isValid() {
        // A missing prize is logged with code "501" and makes the request invalid, without
        // consulting anything else.
        if (premio == null) {
            Logger.d("SP_PremiParamClass", "501");
            return false;
        }

        return premio.isValid();
    }

    private String addressSummary;

    private String emailLabel;

    /**
     * The formatSaldoP value captured at construction and carried through the parcel.
     */
    private String cachedKey;

    public boolean isKeyChanged(Activity context) {
        return !SpUtility.formatSaldoP(context).equals(cachedKey);
    }

    /**
     * The Intent extra key under which fromIntent looks for the parcelled instance.
     */
    public static String PARAM_EXTRA = "PREMI_PARAM";
    public static String ESITO_RICHIESTA_EXTRA = "PREMI_ESITORICHIESTA";

    @Override
    public int describeContents() {
        return 0;
    }

    public String labelFor(boolean isShippingAddrRequired) {
        // A non-blank custom label from slot 6 wins. Otherwise the shipping-address or e-mail
        // resource label is chosen by the flag.
        return !customLabel.isBlank() ? customLabel : (isShippingAddrRequired ? shippingAddressLabel : emailLabel);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The RICHIEDIPREMIO fields: v01 the prize, v02 the note, v03 the address the prize's type
     * asks for (the nine postal slots, or the e-mail in the tenth), empty when it asks for none.
     */
    public List<RequestParam> getRequestParams() {
        List<RequestParam> params = new LinkedList<>();
        params.add(new RequestParam("v01", premio.getPrizeId()));
        params.add(new RequestParam("v02", note));
        // An empty address type sends "". A "domicilio" prize sends the nine postal slots, and any
        // other prize sends the e-mail payload.
        params.add(new RequestParam("v03", premio.getAddressType().equals("") ? "" : isDomicilioType() ? addressFields : emailPayload));
        return params;
    }

    /**
     * Clears all three outputs first, so a null form leaves them empty rather than holding a
     * previous parse. Exceptions are logged, and whatever was built before the failure is kept.
     */
    public void parseAddressForm(BaseActivity context, List<SpUtility.ChoiceItem> form) {
        String sDest, sPresso, sIndirizzo, sCap, sCitta, sProv, sTel, sNazione, sNote;

        addressFields = "";
        emailPayload = "";
        addressSummary = "";

        if (form == null)
            return;
        try {
            Map<String, String> params = new HashMap<>();
            for (SpUtility.ChoiceItem entry : form) {
                // Keys are the field keys carried in value and entered text is in label; with
                // duplicate keys the last entry wins. A missing key yields null, written as "null"
                // in addressFields; an e-mail form has only the e-mail, which is its summary.
                params.put(entry.value, entry.label);
            }

            sDest = params.get("DOMICILIO_DESTINATARIO_KEY");
            sPresso = params.get("DOMICILIO_PRESSO_KEY");
            sIndirizzo = params.get("DOMICILIO_INDIRIZZO_KEY");
            sCap = params.get("DOMICILIO_CAP_KEY");
            sCitta = params.get("DOMICILIO_CITTA_KEY");
            sProv = params.get("DOMICILIO_PROV_KEY");
            sNazione = params.get("DOMICILIO_NAZIONE_KEY");
            sTel = params.get("DOMICILIO_TEL_KEY");
            sNote = params.get("DOMICILIO_NOTE_KEY");
            email = params.get("DOMICILIO_EMAIL_KEY");

            // For example, recipient "X", address "Via 1" and every other field empty give "X||Via
            // 1||||||".
            addressFields = sDest + "|" + sPresso + "|" + sIndirizzo + "|" + sCap + "|" + sCitta + "|" + sProv + "|" + sNazione + "|" + sTel + "|" + sNote;
            // the email goes in the tenth pipe-separated slot, after the nine address fields
            emailPayload = "|||||||||" + email;

            String sPrefixPresso = context.getString(R.string.lbl_presso);
            String sPrefixNote = context.getString(R.string.lbl_note_spedizione);

            // Without an e-mail, only the non-empty parts are joined. For example, recipient "X",
            // address "Via 1", CAP "00100", city "Roma" and province "RM" give "X\nVia 1\n00100
            // Roma (RM)\n".
            addressSummary = email != null ? email : (sDest.equals("") ? "" : sDest + "\n") +
                    (sPresso.equals("") ? "" : sPrefixPresso + " " + sPresso + "\n") +
                    (sIndirizzo.equals("") ? "" : sIndirizzo + "\n") +
                    (sCap.equals("") ? "" : sCap + " ") +
                    (sCitta.equals("") ? "" : sCitta + " ") +
                    (sProv.equals("") ? "" : "(" + sProv + ")\n") +
                    (sNote.equals("") ? "" : sPrefixNote + ": " + sNote + " ");
        } catch (Exception e) {
            Logger.e("SP_PremiParamClass", "2-", e);
        }
    }

    private String extraData;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressMessage);
        dest.writeString(shippingLabel);
        dest.writeString(customLabel);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(noteTitle);
        dest.writeString(noteHint);
        dest.writeString(detailLabel);
        dest.writeString(captionNote);
        dest.writeString(noteLabel);
        dest.writeString(captionLabel);
        dest.writeString(shippingType);
        dest.writeStringArray(codes);
        dest.writeStringArray(codeLabels);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(cachedKey);
        dest.writeString(note);
        dest.writeParcelable(premio, flags);
        dest.writeString(extraData);
        dest.writeString(addressSummary);
        dest.writeString(addressFields);
        dest.writeString(emailPayload);
        dest.writeString(shippingAddressLabel);
        dest.writeString(emailLabel);
    }

    /**
     * Lets Android rebuild instances from a Parcel, for example when read from an Intent extra by
     * fromIntent.
     */
    public static final Creator<PremioParams> CREATOR = new Creator<PremioParams>() {
        @Override
        public PremioParams createFromParcel(Parcel in) {
            return new PremioParams(in);
        }

        @Override
        public PremioParams[] newArray(int size) {
            return new PremioParams[size];
        }
    };

}
