/*
 * Holds the offline card's balances, dates, type and image links. serialize turns them into a
 * '|'-joined line and addLine reads them back, and both sides rely on the same nine-field order.
 */
package app.ads;

import java.util.Locale;

/**
 * The card shown offline: BaseActivity keeps it in the offline_data file, one record a line,
 * fields separated by "|".
 */
public class CardData {
    private String cardId = "";
    private float saldoP;
    private int saldoR;
    private String dataLastR = "";
    private String dataLastP = "";
    private String cardType = "";
    private String retro = "";
    private String urlFront = "";
    private String urlBack = "";

    public CardData() {
    }

    public CardData(String cardId, float saldoP, int saldoR, String dataLastR, String dataLastP, String cardType,
                    String retro, String urlFront, String urlBack) {
        this.cardId = cardId;
        this.saldoP = saldoP;
        this.saldoR = saldoR;
        this.dataLastR = dataLastR;
        this.dataLastP = dataLastP;
        this.cardType = cardType;
        this.retro = retro;
        this.urlFront = urlFront;
        this.urlBack = urlBack;
    }

    public String serialize() {
        // Locale.ROOT keeps a '.' decimal point whatever the device locale, so Float.parseFloat
        // can read the value back; 3.5 is written as "3.50".
        return String.join("|", cardId, String.format(Locale.ROOT, "%.2f", saldoP), Integer.toString(saldoR),
                dataLastR, dataLastP, cardType, retro, urlFront, urlBack);
    }

    /**
     * Reads one record written by serialize; a later line replaces the earlier one.
     */
    public void addLine(String line) {
        // The -1 limit keeps trailing empty fields, so a line ending in "||" still gives nine
        // entries. Field values must not contain '|'. A shorter line throws after the earlier
        // fields have already been replaced.
        String[] f = line.split("\\|", -1);
        cardId = f[0];
        saldoP = Float.parseFloat(f[1]);
        saldoR = Integer.parseInt(f[2]);
        dataLastR = f[3];
        dataLastP = f[4];
        cardType = f[5];
        retro = f[6];
        urlFront = f[7];
        urlBack = f[8];
    }

    public String getCardId() {
        return cardId;
    }

    /**
     * The login stores one value for the back side and the virtual flag of a card.
     */
    public String getVirtualFlag() {
        return retro;
    }
}
