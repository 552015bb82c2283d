/*
 * Shows one card at a time from the cards stored in shared preferences: a front image, a back
 * image with a barcode drawn on it, and up to three balance rows built from a '|'-separated
 * parameter string. onCreate reads the card count and loads the images for card 0 through
 * loadCardData. It then picks cardParams from the menu item's PARAM04 text or from a default
 * chosen by card type, and calls fillCardRows. The previous and next buttons repeat
 * updateCardTitle, loadCardParams, loadCardData and fillCardRows for the new cardIndex, and most
 * values come from preference keys suffixed with the two-digit card index. The refresh header
 * button asks the host for CARDSALDO, onDocumentLoaded redraws the rows when a successful
 * CARDSALDO document arrives, and the add header button offers options that open CardAddActivity.
 */
package it.nbf.piazzabm.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.ads.CardAddOption;
import app.ads.CardData;
import app.ads.ExtraParamsParser;
import app.ads.MenuItemParam;

import app.binding.VirtualCardBinding;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.cardadd.CardAddActivity;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.GraphicUtils;
import app.ui.HostCallUtils;
import app.ui.Logger;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;

import static app.ui.SpUtility.formatTwoDigits;

/**
 * Its fields carry state between the load steps: cardIndex selects the preference keys,
 * loadCardParams or onCreate set cardParams and decimalPlaces for fillCardRows to read, and
 * loadCardData sets codeTypes and codeValues for the barcode flip.
 */
public class CardActivity extends BaseActivity {

    private static final String TAG = "SP_CardActivity";

    VirtualCardBinding binding;
    MenuItemParam menuItemParam;
    /**
     * Barcode formats for the current card, matched by position to codeValues. Both come from
     * '*'-separated preference strings and hold at least one entry once loadCardData has run.
     */
    String[] codeTypes;
    String[] codeValues;

    /**
     * Number of cards from pref_clientecardnum, or 1 when that value does not parse. The
     * navigation buttons are wired only when it is above 1, so the modulo in showNextCard never
     * divides by zero.
     */
    private int cardCount;
    /**
     * Zero-based index of the card on show. It becomes the two-digit suffix of preference keys and
     * the index of the '#' segment in PARAM04 and in the title.
     */
    private Integer cardIndex;
    /**
     * Length limit used by fillCardRows to decide whether values are drawn as images, not a count
     * of decimals. loadCardParams sets it to 10 for one row, 8 for two and 4 for three.
     */
    private Integer decimalPlaces;
    private int currentIndex;

    /**
     * When this is not 'S', onCreate disables the flip view. It defaults to 'S' when the
     * preference is missing.
     */
    private String virtualFlag;
    private String cardTitle;
    private String cardId;
    private String fieldValue;
    /**
     * The current card's '|' fields. Field 0 is 'S' to keep the refresh buttons, and each field
     * from index 2 on describes one balance row as value*label*description*type.
     */
    private String[] cardParams;
    /**
     * Header text for each card, taken from the menu item title split on '#' and indexed by
     * cardIndex.
     */
    private String[] cardNumbers;

    private DisplayMetrics displayMetrics;
    private ImageView codeFormatButton;
    ArrayAdapter<String> addDialogAdapter;

    /**
     * Options for the add dialog in display order. A dialog position is mapped back to its option
     * code by index.
     */
    private final List<CardAddOption> cardAddOptions = new LinkedList<>();
    private final NumberFormat numberFormat;
    /**
     * This is the same object as numberFormat, cast so that onCreate can apply the '0.00' pattern.
     * The Italian locale gives a comma as the decimal separator.
     */
    private final DecimalFormat decimalFormat;

    private boolean cardLoaded = true;


    /**
     * Starts decimalPlaces at 10, the value loadCardParams uses for one-row cards, so fillCardRows
     * has a limit before any parameters are loaded.
     */
    public CardActivity() {
        numberFormat = NumberFormat.getNumberInstance(Locale.ITALY);
        decimalFormat = (DecimalFormat) numberFormat;
        decimalPlaces = 10;
    }


    //region Card support methods
    private void loadRetroImage() {
        // Picasso loads into this off-screen view so the downloaded bitmap can be taken out of it,
        // rotated and combined with the barcode before it is shown in imgCardRetro.
        ImageView view = new ImageView(this);
        final ImageView imgCardRetro = findViewById(R.id.cardretro_imgCardRetro);
        imgCardRetro.setBackgroundColor(getBodyColor());

        try {
            // An empty URL means the card has no custom back image, so the bundled default_retro
            // is used.
            String retroUrl = getPreferences().getString("pref_urlr" + formatTwoDigits(cardIndex), "");

            if (retroUrl.equals("")) {
                // The 270-degree turn matches the rotation applied to the front image in
                // loadCardData.
                Bitmap retroImg = GraphicUtils.rotateBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.default_retro), 270);
                imgCardRetro.setImageBitmap(retroImg);
                drawBarcodeOnImage(imgCardRetro, retroImg, codeTypes[0], codeValues[0]);
                setupCodeFlipButton(imgCardRetro, retroImg);
            } else {
                // Picasso loads asynchronously, so the barcode and flip button are set up only
                // inside the callback. Until then imgCardRetro keeps its previous content over the
                // body colour.
                Picasso.get().load(retroUrl).into(view, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The cast needs a BitmapDrawable, and a null bitmap inside it falls back
                        // to default_retro before rotation.
                        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();

                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_retro);
                        }

                        bitmap = GraphicUtils.rotateBitmap(bitmap, 270);
                        drawBarcodeOnImage(imgCardRetro, bitmap, codeTypes[0], codeValues[0]);
                        setupCodeFlipButton(imgCardRetro, bitmap);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed download or decode ends the same way as an empty URL: the
                        // default back image, the barcode and the flip button.
                        Logger.debug(TAG, "onError");
                        Bitmap bitmap = GraphicUtils.rotateBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_retro), 270);
                        imgCardRetro.setImageBitmap(bitmap);
                        drawBarcodeOnImage(imgCardRetro, bitmap, codeTypes[0], codeValues[0]);
                        setupCodeFlipButton(imgCardRetro, bitmap);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while reading the URL or starting the load also ends in the default
            // image with its barcode and flip button.
            Logger.logCaughtException(TAG, "30-", e);
            Bitmap bitmap = GraphicUtils.rotateBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.default_retro), 270);
            imgCardRetro.setImageBitmap(bitmap);
            drawBarcodeOnImage(imgCardRetro, bitmap, codeTypes[0], codeValues[0]);
            setupCodeFlipButton(imgCardRetro, bitmap);
        }
    }

    /**
     * Always sets imageView's bitmap. It shows the plain card when the type or value is null or
     * empty, and otherwise the card with the barcode centred on it. The last argument to
     * createBarcode is true only when pref_cardmostraid for this card is 'S'. The barcode is
     * turned 270 degrees to match the card, and a null rotated barcode leaves the plain card.
     */
    private void drawBarcodeOnImage(ImageView imageView, Bitmap bitmap, String codeType, String codeValue) {
        if (codeType != null && !codeType.equals("") && codeValue != null && !codeValue.equals("")) {
            Bitmap barcodeBitmap = GraphicUtils.createBarcode(this, codeType, codeValue,
                    getPreferences().getString("pref_cardmostraid" + formatTwoDigits(cardIndex), "").equals("S"));
            barcodeBitmap = GraphicUtils.rotateBitmap(barcodeBitmap, 270);

            if (barcodeBitmap != null) {
                bitmap = GraphicUtils.centerBitmaps(bitmap, barcodeBitmap);
            }
        }

        imageView.setImageBitmap(bitmap);
    }

    /**
     * Reads the barcode lists, loads the front image straight into its view, then builds the back
     * image through loadRetroImage, which relies on codeTypes and codeValues set here. Example:
     * types 'T1*T2' and values '*ABC' give [T1, T2] and ['', ABC]. The -1 limit keeps the empty
     * first value, which is then replaced by pref_clienteidcard.
     */
    private void loadCardData(Integer cardIndex) {
        // Resetting the index makes each newly loaded card start at its first barcode.
        currentIndex = 0;

        try {
            codeTypes = getPreferences().getString("pref_cardtipocod" + formatTwoDigits(cardIndex), "").split("\\*", -1);
            codeValues = getPreferences().getString("pref_cardvaloricod" + formatTwoDigits(cardIndex), "").split("\\*", -1);

            // An empty first type falls back to CODE128, so the back image still gets a barcode.
            if (codeTypes[0].equals("")) {
                codeTypes[0] = "CODE128";
            }

            if (codeValues[0].equals("")) {
                codeValues[0] = getPreferences().getString("pref_clienteidcard" + formatTwoDigits(cardIndex), "");
            }
        } catch (Exception ex) {
            Logger.logCaughtException(TAG, "23-", ex);
            // If reading or splitting the preferences fails, one CODE128 code holding the cardId
            // field is used.
            codeTypes = new String[]{"CODE128"};
            codeValues = new String[]{cardId};
        }

        final ImageView imgCardFronte = findViewById(R.id.cardfronte_imgCardFronte);
        imgCardFronte.setBackgroundColor(getBodyColor());

        try {
            String fronteUrl = getPreferences().getString("pref_urlf" + formatTwoDigits(cardIndex), "");

            if (fronteUrl.equals("")) {
                // Picasso applies the 270-degree rotation itself. An empty URL loads
                // default_fronte, and a URL that fails shows default_fronte as the error image.
                Picasso.get().load(R.drawable.default_fronte).rotate(270f).into(imgCardFronte);
            } else {
                Picasso.get().load(fronteUrl).rotate(270f).error(R.drawable.default_fronte).into(imgCardFronte);
            }
        } catch (Exception ex) {
            Logger.logCaughtException(TAG, "24-", ex);
        }

        loadRetroImage();
    }

    /**
     * Shows the flip button only when more than one barcode type is set, and binds it to this back
     * view and base bitmap. Each click redraws from the base bitmap passed in here, not from the
     * image already on screen. Example: with 3 types and 2 values the index runs 0, 1, 0.
     */
    private void setupCodeFlipButton(ImageView imgCardRetro, Bitmap bitmap) {
        if (codeTypes.length > 1) {
            codeFormatButton.setVisibility(View.VISIBLE);
            codeFormatButton.setClickable(true);
            codeFormatButton.setEnabled(true);

            codeFormatButton.setOnClickListener(v -> {
                // Cycles through the code types in order and returns to the first after the last.
                // codeValues is indexed with the same position, so the cycle only covers positions
                // present in both arrays.
                currentIndex = (currentIndex + 1) % Math.min(codeTypes.length, codeValues.length);
                drawBarcodeOnImage(imgCardRetro, bitmap, codeTypes[currentIndex], codeValues[currentIndex]);
            });
        } else {
            codeFormatButton.setVisibility(View.GONE);
            codeFormatButton.setClickable(false);
            codeFormatButton.setEnabled(false);
        }
    }
    //endregion

    //region Navigation methods
    private void showPreviousCard(View view) {
        // Steps back with wrap-around. With 3 cards, 0 becomes 3 - 1 = 2 and 2 becomes 1.
        cardIndex = ((cardIndex - 1 >= 0) ? cardIndex : cardCount) - 1;
        // Order matters: loadCardParams picks the new card's segment and decimalPlaces before
        // fillCardRows uses them, and loadCardData resets the barcode state before the back image
        // is built.
        updateCardTitle();
        loadCardParams();
        loadCardData(cardIndex);

        if (!cardLoaded) {
            cardLoaded = true;
        }

        fillCardRows(cardParams, cardIndex);
    }

    private void showNextCard(View view) {
        // Steps forward with wrap-around: with 3 cards, 2 becomes (2 + 1) % 3 = 0. The rest
        // follows the same sequence as showPreviousCard.
        cardIndex = (cardIndex + 1) % cardCount;
        updateCardTitle();
        loadCardParams();
        loadCardData(cardIndex);

        if (!cardLoaded) {
            cardLoaded = true;
        }

        fillCardRows(cardParams, cardIndex);
    }
    //endregion

    //region Card filling methods
    public void fillCardRows(String[] cardParams, int index) {
        // First sets the card identity: when online it rebuilds the offline store from every card,
        // and when offline it takes cardId and virtualFlag from the stored data. It then runs a
        // loop over cardParams from index 2 that checks whether all values fit as images, hides
        // the rows the parameters lack, and runs a second loop that formats each value and fills
        // row views 1 to 3 for indexes 2 to 4.
        CardData cardData;

        // Online path: the displayed card's values are read first so they can serve as the
        // fallback entry below.
        if (hasConnection) {
            cardId = getPreferences().getString("pref_clienteidcard" + formatTwoDigits(index), "");
            String cardType = getPreferences().getString("pref_servtipo", "");

            String urlf = getPreferences().getString("pref_urlf" + formatTwoDigits(cardIndex), "");
            String urlr = getPreferences().getString("pref_urlr" + formatTwoDigits(cardIndex), "");

            virtualFlag = getPreferences().getString("pref_clientevirtuale" + formatTwoDigits(cardIndex), "S");
            String saldopp = getPreferences().getString("pref_clientesaldop" + formatTwoDigits(index), "0");
            String saldorr = getPreferences().getString("pref_clientesaldor" + formatTwoDigits(index), "0");
            String datalastr = getPreferences().getString("pref_clientedatalastr" + formatTwoDigits(index), "");
            String datalastp = getPreferences().getString("pref_clientedatalastp" + formatTwoDigits(index), "");

            // The P balance is divided by 100, so a stored '1234' becomes 12.34f, while the R
            // balance stays an integer.
            float saldoP = Float.parseFloat(saldopp) / 100f;
            int saldoR = Integer.parseInt(saldorr);

            try {
                try {
                    // The offline file is removed first, and then each card's entry is passed to
                    // appendOfflineData in index order.
                    deleteFile("offline_data");
                } catch (Exception ex) {
                    Logger.logCaughtException(TAG, "35-", ex);
                }

                // Store the data of every card for offline use
                for (int i = 0; i < Integer.parseInt(getPreferences().getString("pref_clientecardnum", "0")); i++) {
                    // Each card is read by its own loop index i, not by the displayed cardIndex.
                    String savedCardId = getPreferences().getString("pref_clienteidcard" + String.format(Locale.ITALY, "%02d", i), "");
                    Float savedSaldoP = Float.parseFloat(getPreferences().getString("pref_clientesaldop" + String.format(Locale.ITALY, "%02d", i), "0")) / 100f;
                    Integer savedSaldoR = Integer.parseInt(getPreferences().getString("pref_clientesaldor" + String.format(Locale.ITALY, "%02d", i), "0"));
                    String savedDatalastr = getPreferences().getString("pref_clientedatalastr" + String.format(Locale.ITALY, "%02d", i), "");
                    String savedDatalastp = getPreferences().getString("pref_clientedatalastp" + String.format(Locale.ITALY, "%02d", i), "");
                    String savedCardType = getPreferences().getString("pref_servtipo" + String.format(Locale.ITALY, "%02d", i), "");
                    String cardRetro = getPreferences().getString("pref_cardretro" + String.format(Locale.ITALY, "%02d", i), "");
                    String savedUrlf = getPreferences().getString("pref_urlf" + String.format(Locale.ITALY, "%02d", i), "");
                    String savedUrlr = getPreferences().getString("pref_urlr" + String.format(Locale.ITALY, "%02d", i), "");

                    cardData = new CardData(savedCardId, savedSaldoP, savedSaldoR, savedDatalastr, savedDatalastp, savedCardType, cardRetro, savedUrlf, savedUrlr);
                    appendOfflineData(cardData);
                }
            } catch (Exception ex) {
                // If any card's values fail to parse, only the displayed card is saved, built from
                // the values read above.
                String cardRetro = getPreferences().getString("pref_cardretro" + formatTwoDigits(cardIndex), "");
                cardData = new CardData(cardId, saldoP, saldoR, datalastr, datalastp, cardType, cardRetro, urlf, urlr);
                saveOfflineData(cardData);
                Logger.logCaughtException(TAG, "36-", ex);
            }
        } else {
            // Offline path: the refresh buttons are hidden and the card identity comes from the
            // stored CardData, which is then saved back.
            hideRefreshButtons();
            cardData = loadOfflineData();
            cardId = cardData.getCardId();
            virtualFlag = cardData.getVirtualFlag();
            saveOfflineData(cardData);
        }

        // True while every value is short enough to be drawn as an image
        boolean foundExceedingStrings = true;

        displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);

        // The length check uses the raw stored strings, not the formatted text shown later. A
        // '[SALDOP]' template with stored '12345' gives length 5, and a DEC row tests 5 + 3 = 8 <
        // decimalPlaces: true with one row (limit 10), false with three rows (limit 4). Once one
        // row fails, the flag stays false for the rest. It is also false whenever
        // pref_servimportovaluta differs from the lbl_euro resource.
        for (int i = 2; i < cardParams.length; i++) {
            String[] row = cardParams[i].split("\\*", -1);

            if (row[0].equals("")) {
                Logger.error(TAG, "501");
                fieldValue = "";
            } else if (row[0].contains("[SALDOR]")) {
                // A missing stored balance gives an empty value rather than a template with the
                // placeholder left in.
                if (getPreferences().getString("pref_clientesaldor" + formatTwoDigits(cardIndex), "").equals("")) {
                    fieldValue = "";
                } else {
                    fieldValue = row[0].replace("[SALDOR]", getPreferences().getString("pref_clientesaldor" + formatTwoDigits(cardIndex), ""));
                }
            } else if (row[0].contains("[SALDOP]")) {
                if (getPreferences().getString("pref_clientesaldop" + formatTwoDigits(cardIndex), "").equals("")) {
                    fieldValue = "";
                } else {
                    fieldValue = row[0].replace("[SALDOP]", getPreferences().getString("pref_clientesaldop" + formatTwoDigits(cardIndex), ""));
                }
            } else {
                fieldValue = row[0];
            }

            if (foundExceedingStrings) {
                int valueLength = fieldValue.length();

                // row[3] is read without a length check, so each row needs at least four
                // '*'-separated fields.
                if (row[3].equals("DEC")) {
                    foundExceedingStrings = valueLength + 3 < decimalPlaces && getPreferences().getString("pref_servimportovaluta",
                            getString(R.string.lbl_euro)).equals(getString(R.string.lbl_euro));
                } else {
                    foundExceedingStrings = valueLength < decimalPlaces && getPreferences().getString("pref_servimportovaluta",
                            getString(R.string.lbl_euro)).equals(getString(R.string.lbl_euro));
                }
            }
        }

        // Rows 1 to 3 map to cardParams indexes 2 to 4, so a length of 4 hides only row 3 and a
        // length of 2 hides all three.
        if (cardParams.length < 5) {
            hideRowViews(binding.saldoLabel3, binding.saldoImage3, binding.saldoText3, binding.saldoDescription3);
        }

        if (cardParams.length < 4) {
            hideRowViews(binding.saldoLabel2, binding.saldoImage2, binding.saldoText2, binding.saldoDescription2);
        }

        if (cardParams.length < 3) {
            hideRowViews(binding.saldoLabel1, binding.saldoImage1, binding.saldoText1, binding.saldoDescription1);
        }

        // For each row, type 'DEC' shows the stored balance divided by 100 with two decimals,
        // 'CUR' adds the currency text and a space in front, and any other type keeps the raw
        // stored value. Example: stored '1234' with DEC shows '12,34'.
        for (int i = 2; i < cardParams.length; i++) {
            String[] row = cardParams[i].split("\\*", -1);
            String saldoDescription;
            String saldoType;

            String saldoLabel = row[1];

            if (row[2].equals("")) {
                saldoDescription = row[2];
            } else if (row[2].contains("[DATALASTR]")) {
                // A missing date empties the whole description instead of leaving the placeholder
                // in the text.
                saldoDescription = getPreferences().getString("pref_clientedatalastr" + formatTwoDigits(cardIndex), "").equals("")
                        ? "" : row[2].replace("[DATALASTR]", getPreferences().getString("pref_clientedatalastr" + formatTwoDigits(cardIndex), ""));
            } else if (row[2].contains("[DATALASTP]")) {
                saldoDescription = getPreferences().getString("pref_clientedatalastp" + formatTwoDigits(cardIndex), "").equals("")
                        ? "" : row[2].replace("[DATALASTP]", getPreferences().getString("pref_clientedatalastp" + formatTwoDigits(cardIndex), ""));
            } else {
                saldoDescription = row[2];
            }

            try {
                saldoType = row[3].equals("") ? "" : row[3];
            } catch (Exception ex) {
                Logger.logCaughtException(TAG, "40-", ex);
                saldoType = "";
            }

            if (row[0].equals("")) {
                fieldValue = row[0];
            } else if (row[0].contains("[SALDOR]")) {
                try {
                    double saldoRDouble = Double.parseDouble(getPreferences().getString("pref_clientesaldor" + formatTwoDigits(cardIndex), "0"));
                    String saldoOutText = getPreferences().getString("pref_clientesaldor" + formatTwoDigits(cardIndex), "0");

                    if (saldoType.equals("DEC")) {
                        saldoOutText = decimalFormat.format(saldoRDouble / 100);
                    } else if (saldoType.equals("CUR")) {
                        saldoOutText = getPreferences().getString("pref_servimportovaluta",
                                getString(R.string.lbl_euro)) + " " + decimalFormat.format(saldoRDouble / 100);
                    }

                    fieldValue = row[0].replace("[SALDOR]", saldoOutText);
                } catch (Exception ex) {
                    // A stored balance that is not numeric is inserted unchanged.
                    fieldValue = row[0].replace("[SALDOR]", getPreferences().getString("pref_clientesaldor" + formatTwoDigits(cardIndex), "0"));
                    Logger.logCaughtException(TAG, "41-", ex);
                }
            } else if (row[0].contains("[SALDOP]")) {
                try {
                    double saldoPDouble = Double.parseDouble(getPreferences().getString("pref_clientesaldop" + formatTwoDigits(cardIndex), "0"));
                    String saldoOutText = getPreferences().getString("pref_clientesaldop" + formatTwoDigits(cardIndex), "0");

                    if (saldoType.equals("DEC")) {
                        saldoOutText = decimalFormat.format(saldoPDouble / 100);
                    } else if (saldoType.equals("CUR")) {
                        saldoOutText = getPreferences().getString("pref_servimportovaluta",
                                getString(R.string.lbl_euro)) + " " + decimalFormat.format(saldoPDouble / 100);
                    }

                    fieldValue = row[0].replace("[SALDOP]", saldoOutText);
                } catch (Exception ex) {
                    fieldValue = row[0].replace("[SALDOP]", getPreferences().getString("pref_clientesaldop" + formatTwoDigits(cardIndex), "0"));
                    Logger.logCaughtException(TAG, "42-", ex);
                }
            } else {
                fieldValue = row[0];
            }

            try {
                // Parameter rows past index 4 have no views and are skipped.
                if (i == 2) {
                    setRowViews(binding.saldoLabel1, binding.saldoImage1, binding.saldoText1,
                            binding.saldoDescription1, saldoLabel, fieldValue, saldoDescription, saldoType, foundExceedingStrings);
                } else if (i == 3) {
                    setRowViews(binding.saldoLabel2, binding.saldoImage2, binding.saldoText2,
                            binding.saldoDescription2, saldoLabel, fieldValue, saldoDescription, saldoType, foundExceedingStrings);
                } else if (i == 4) {
                    setRowViews(binding.saldoLabel3, binding.saldoImage3, binding.saldoText3,
                            binding.saldoDescription3, saldoLabel, fieldValue, saldoDescription, saldoType, foundExceedingStrings);
                }
            } catch (Exception ex) {
                // An error in one row, such as a CUR value that setRowViews cannot parse, is
                // logged and the next row is still filled.
                Logger.logCaughtException(TAG, "45-", ex);
            }
        }
    }

    /**
     * Shows the label and the description, plus the value either as an image from
     * renderPriceBitmap or as plain text, depending on foundExceedingStrings. A rendering error
     * falls back to text. For CUR text the currency prefix is stripped, commas become dots and the
     * number is formatted again: the currency followed by ' 12,34' becomes ' 12.34', parses to
     * 12.34 and is shown as the currency, a space and '12,34'. A value that is still not numeric
     * throws to the caller.
     */
    @SuppressLint("SetTextI18n")
    public void setRowViews(TextView labelView, ImageView imageView, TextView textView, TextView descriptionView,
                            String saldoLabel, String saldo, String saldoDescription, String saldoType,
                            Boolean foundExceedingStrings) {

        labelView.setVisibility(View.VISIBLE);
        labelView.setText(saldoLabel);

        if (foundExceedingStrings) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);

            try {
                Bitmap bitmap = renderPriceBitmap(saldo);
                imageView.setImageBitmap(bitmap);
            } catch (Exception ex) {
                Logger.logCaughtException(TAG, "50-", ex);
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);

                if (saldoType.equals("CUR")) {
                    textView.setText(getPreferences().getString("pref_servimportovaluta",
                            getString(R.string.lbl_euro)) + " " + decimalFormat.format(
                            Double.parseDouble(saldo.replace(getPreferences().getString("pref_servimportovaluta",
                                            getString(R.string.lbl_euro)), "")
                                    .replace(",", ".")))
                    );
                } else {
                    textView.setText(saldo);
                }
            }
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);

            if (saldoType.equals("CUR")) {
                textView.setText(getPreferences().getString("pref_servimportovaluta",
                        getString(R.string.lbl_euro)) + " " + decimalFormat.format(
                        Double.parseDouble(saldo.replace(getPreferences().getString("pref_servimportovaluta",
                                        getString(R.string.lbl_euro)), "")
                                .replace(",", ".")))
                );
            } else {
                textView.setText(saldo);
            }
        }

        descriptionView.setVisibility(View.VISIBLE);
        descriptionView.setText(saldoDescription);
    }

    /**
     * GONE removes the row from the layout, so a hidden row takes up no space.
     */
    private void hideRowViews(TextView labelView, ImageView imageView, TextView textView, TextView descriptionView) {
        labelView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
    }

    /**
     * Picks the current card's segment from a text where '#' separates cards and '|' separates
     * fields: 'S|x|a*b*c*DEC#S|y' with cardIndex 1 gives [S, y]. The menu item's value is used
     * when non-empty, otherwise the stored PARAM04. When the index is past the last segment the
     * stored PARAM04 is tried, and if that fails too cardParams keeps its previous value.
     */
    public void loadCardParams() {
        try {
            if (menuItemParam.getParam04().equals("") || menuItemParam.getParam04() == null) {
                if (!getPreferences().getString("PARAM04", "").equals("") && getPreferences().getString("PARAM04", "") != null) {
                    cardParams = getPreferences().getString("PARAM04", "").split("#", -1)[cardIndex].split("\\|", -1);
                }
            } else {
                cardParams = menuItemParam.getParam04().split("#", -1)[cardIndex].split("\\|", -1);
            }
        } catch (Exception ex) {
            Logger.logCaughtException(TAG, "52-", ex);

            try {
                cardParams = getPreferences().getString("PARAM04", "").split("#", -1)[cardIndex].split("\\|", -1);
            } catch (Exception exe) {
                Logger.logCaughtException(TAG, "53-", exe);
            }
        }

        try {
            // More rows get a tighter image limit. More than five fields leave decimalPlaces
            // unchanged, and a null cardParams gives 8.
            if (cardParams.length <= 3) {
                decimalPlaces = 10;
            } else if (cardParams.length == 4) {
                decimalPlaces = 8;
            } else if (cardParams.length == 5) {
                decimalPlaces = 4;
            }
        } catch (Exception ex) {
            decimalPlaces = 8;
            Logger.logCaughtException(TAG, "55-", ex);
        }
    }

    /**
     * Uses cardNumbers[cardIndex] as the header text, or an empty string when the array is null or
     * too short. cardTitle is passed along with it; onCreate builds it for card 0 and it is not
     * rebuilt when navigating.
     */
    public void updateCardTitle() {
        String currentCardNumber;

        try {
            currentCardNumber = cardNumbers[cardIndex];
        } catch (Exception ex) {
            currentCardNumber = "";
            Logger.logCaughtException(TAG, "51-", ex);
        }

        setHeaderTitleOrDefault(currentCardNumber, cardTitle);
    }
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VirtualCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        menuItemParam = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");

        // Without the parcelled menu item, the method stops after inflating the layout, so no card
        // is loaded.
        if (menuItemParam == null) {
            Logger.error(TAG, "111- menuItemParam null");
            return;
        }

        // This must be assigned before loadCardData, because the back-image load calls
        // setupCodeFlipButton, which uses this button.
        codeFormatButton = findViewById(R.id.cardretro_btnCodeFormat);
        // The pattern must be in place before fillCardRows formats DEC and CUR values.
        decimalFormat.applyPattern("0.00");

        displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);

        SharedPreferences.Editor editor = getPreferences().edit();
        // The button stays INVISIBLE until setupCodeFlipButton chooses between VISIBLE and GONE.
        codeFormatButton.setVisibility(View.INVISIBLE);

        try {
            cardCount = Integer.parseInt(getPreferences().getString("pref_clientecardnum", "0"));
        } catch (Exception ex) {
            cardCount = 1;
            Logger.logCaughtException(TAG, "1-", ex);
        }

        cardIndex = 0;
        loadCardData(cardIndex);
        // Built once, for card 0, from its title preference (default lbl_card) and its client id.
        cardTitle = getPreferences().getString("pref_cardtitle" + formatTwoDigits(cardIndex),
                getString(R.string.lbl_card)) + " " +
                getPreferences().getString("pref_clienteidcard" + formatTwoDigits(cardIndex), "");

        try {
            cardNumbers = menuItemParam.getTitle().split("#");
        } catch (Exception ex) {
            Logger.logCaughtException(TAG, "2-", ex);
        }

        updateCardTitle();

        applyHeaderBackground(binding.cardLayout);
        setupSlideMenu();
        applyRefreshButtonStyle();

        binding.saldoLabel1.setTextColor(getTextColor());
        binding.saldoLabel2.setTextColor(getTextColor());
        binding.saldoLabel3.setTextColor(getTextColor());
        binding.saldoText1.setTextColor(getTextColor());
        binding.saldoText2.setTextColor(getTextColor());
        binding.saldoText3.setTextColor(getTextColor());
        binding.saldoDescription1.setTextColor(getTextColor());
        binding.saldoDescription2.setTextColor(getTextColor());
        binding.saldoDescription3.setTextColor(getTextColor());

        // Runs before the add-option setup and before fillCardRows, both of which depend on
        // hasConnection.
        checkConnection();

        try {
            Drawable refreshCodeDrawable = getResources().getDrawable(R.drawable.ic_refreshcode);
            codeFormatButton.setImageDrawable(tintDrawable(refreshCodeDrawable,
                    getPreferences().getString("pref_bc02", getString(R.string.lbl_bc02))));

            // The button background must be a GradientDrawable. Its 1-pixel stroke and the icon
            // tint use the colour built from lbl_prefcolor followed by pref_bc02, and any failure
            // is only logged.
            GradientDrawable drawable = (GradientDrawable) codeFormatButton.getBackground();
            drawable.setStroke(1, Color.parseColor(
                    getResources().getString(R.string.lbl_prefcolor) +
                            getPreferences().getString("pref_bc02", getResources().getString(R.string.lbl_bc02))));
        } catch (Exception ex) {
            Logger.logCaughtException(TAG, "3-", ex);
        }

        // The navigation icons are tinted only when there is more than one card. A stored colour
        // that fails to parse is retried with the lbl_bc02 resource value.
        if (cardCount > 1) {
            try {
                getResources().getDrawable(R.drawable.ic_avanti).setColorFilter(Color.parseColor(
                                getString(R.string.lbl_prefcolor) +
                                        getPreferences().getString("pref_bc02", getString(R.string.lbl_bc02))),
                        PorterDuff.Mode.SRC_ATOP);
            } catch (Exception ex) {
                getResources().getDrawable(R.drawable.ic_avanti).setColorFilter(Color.parseColor(
                                getString(R.string.lbl_prefcolor) +
                                        getString(R.string.lbl_bc02)),
                        PorterDuff.Mode.SRC_ATOP);
                Logger.logCaughtException(TAG, "4-", ex);
            }

            try {
                getResources().getDrawable(R.drawable.ic_back).setColorFilter(Color.parseColor(
                                getString(R.string.lbl_prefcolor) +
                                        getPreferences().getString("pref_bc02", getString(R.string.lbl_bc02))),
                        PorterDuff.Mode.SRC_ATOP);
            } catch (Exception ex) {
                getResources().getDrawable(R.drawable.ic_back).setColorFilter(Color.parseColor(
                                getString(R.string.lbl_prefcolor) +
                                        getString(R.string.lbl_bc02)),
                        PorterDuff.Mode.SRC_ATOP);
                Logger.logCaughtException(TAG, "5-", ex);
            }
        }

        // The adapter and options are prepared only when pref_clientecardadd is 'S' and a
        // connection is present. Otherwise addDialogAdapter stays null, and the add click handler
        // logs the error its clear() call raises.
        if (getPreferences().getString("pref_clientecardadd", "").equals("S") && hasConnection) {
            applyAddButtonTint();

            try {
                addDialogAdapter = new ArrayAdapter<String>(this, R.layout.customdialog_layout) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Each dialog row is centred at 18sp, with its background from pref_c11
                        // and its text colour from pref_fc11. A colour that fails to parse is
                        // logged and left at the layout's value.
                        View view = super.getView(position, convertView, parent);
                        TextView textView = view.findViewById(R.id.customDialog_txtDescr);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(18f);

                        try {
                            textView.setBackgroundColor(Color.parseColor(
                                    getString(R.string.lbl_prefcolor) +
                                            getPreferences().getString("pref_c11", getString(R.string.lbl_c11))));
                        } catch (Exception ex) {
                            Logger.logCaughtException(TAG, "10-", ex);
                        }

                        try {
                            textView.setTextColor(Color.parseColor(
                                    getString(R.string.lbl_prefcolor) +
                                            getPreferences().getString("pref_fc11", getString(R.string.lbl_fc11))));
                        } catch (Exception ex) {
                            Logger.logCaughtException(TAG, "11-", ex);
                        }

                        return view;
                    }
                };

                // The list is cleared first so entries are not duplicated. Code '01' is added when
                // pref_clientecardvirtadd is 'S' and '02' when pref_clientecardphysadd is 'S',
                // each with its stored message or a default string.
                cardAddOptions.clear();

                if (getPreferences().getString("pref_clientecardvirtadd", "").equals("S")) {
                    cardAddOptions.add(new CardAddOption("01", getPreferences().getString("pref_clientecardvirtaddmessaggio01", "").equals("") ?
                            getString(R.string.lbl_richiedicardvirtuale) : getPreferences().getString("pref_clientecardvirtaddmessaggio01", "")));
                }

                if (getPreferences().getString("pref_clientecardphysadd", "").equals("S")) {
                    cardAddOptions.add(new CardAddOption("02", getPreferences().getString("pref_clientecardphysaddmessaggio01", "").equals("") ?
                            getString(R.string.lbl_aggiungicardfisica) : getPreferences().getString("pref_clientecardphysaddmessaggio01", "")));
                }
            } catch (Exception ex) {
                Logger.logCaughtException(TAG, "15-", ex);
            }
        }

        try {
            // With no PARAM04 on the menu item, the stored PARAM04 is emptied and replaced by a
            // default picked by pref_servtipo. T and E use a limit of 8, R, B and P use 10, and
            // any other type gets 'N|0', which has no balance rows. The default is only committed
            // by the editor.apply() after fillCardRows.
            if (menuItemParam.getParam04().equals("") || menuItemParam.getParam04() == null) {
                editor = getPreferences().edit();
                editor.putString("PARAM04", "");
                editor.apply();
                String cardType = getPreferences().getString("pref_servtipo", "");

                switch (cardType) {
                    case "T":
                        cardParams = getString(R.string.lbl_default_paramcard_t).split("\\|", -1);
                        editor.putString("PARAM04", getString(R.string.lbl_default_paramcard_t));
                        decimalPlaces = 8;
                        break;
                    case "E":
                        cardParams = getString(R.string.lbl_default_paramcard_e).split("\\|", -1);
                        editor.putString("PARAM04", getString(R.string.lbl_default_paramcard_e));
                        decimalPlaces = 8;
                        break;
                    case "R":
                        cardParams = getString(R.string.lbl_default_paramcard_r).split("\\|", -1);
                        editor.putString("PARAM04", getString(R.string.lbl_default_paramcard_r));
                        decimalPlaces = 10;
                        break;
                    case "B":
                    case "P":
                        cardParams = getString(R.string.lbl_default_paramcard_p).split("\\|", -1);
                        editor.putString("PARAM04", getString(R.string.lbl_default_paramcard_p));
                        decimalPlaces = 10;
                        break;
                    default:
                        cardParams = "N|0".split("\\|", -1);
                        editor.putString("PARAM04", "N|0");
                        decimalPlaces = 10;
                }
            } else {
                // A non-empty menu PARAM04 is split per card by loadCardParams, and field 0
                // decides whether the refresh buttons stay.
                loadCardParams();

                if (cardParams[0].equals("S")) {
                    applyRefreshButtonStyle();
                } else {
                    hideRefreshButtons();
                }

                try {
                    // The full multi-card text is stored, so loadCardParams can fall back to the
                    // stored copy.
                    editor.putString("PARAM04", menuItemParam.getParam04());
                } catch (Exception ex) {
                    editor.putString("PARAM04", "");
                    Logger.logCaughtException(TAG, "20-", ex);
                }
            }
        } catch (Exception ex) {
            Logger.logCaughtException(TAG, "21-", ex);

            // If anything above threw, a default is used only when no PARAM04 is stored. Otherwise
            // the whole stored text is split on '|' without selecting a card segment.
            if (getPreferences().getString("PARAM04", "").equals("") || getPreferences().getString("PARAM04", "") == null) {
                String cardType = getPreferences().getString("pref_servtipo", "");

                switch (cardType) {
                    case "T":
                        cardParams = getString(R.string.lbl_default_paramcard_t).split("\\|", -1);
                        editor.putString("PARAM04", getString(R.string.lbl_default_paramcard_t));
                        decimalPlaces = 8;
                        break;
                    case "E":
                        cardParams = getString(R.string.lbl_default_paramcard_e).split("\\|", -1);
                        editor.putString("PARAM04", getString(R.string.lbl_default_paramcard_e));
                        decimalPlaces = 8;
                        break;
                    case "R":
                        cardParams = getString(R.string.lbl_default_paramcard_r).split("\\|", -1);
                        editor.putString("PARAM04", getString(R.string.lbl_default_paramcard_r));
                        decimalPlaces = 10;
                        break;
                    case "B":
                    case "P":
                        cardParams = getString(R.string.lbl_default_paramcard_p).split("\\|", -1);
                        editor.putString("PARAM04", getString(R.string.lbl_default_paramcard_p));
                        decimalPlaces = 10;
                        break;
                    default:
                        cardParams = "N|0".split("\\|", -1);
                        editor.putString("PARAM04", "N|0");
                        decimalPlaces = 10;
                }
            } else {
                cardParams = getPreferences().getString("PARAM04", "").split("\\|", -1);
            }
        }

        // The navigation handlers are attached only for two or more cards, which the wrap-around
        // arithmetic in both handlers relies on.
        if (cardCount > 1) {
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.previousButton.setOnClickListener(view -> showPreviousCard(view));
            binding.nextButton.setOnClickListener(view -> showNextCard(view));
        } else {
            binding.bottomLayout.setVisibility(View.GONE);
        }

        try {
            fillCardRows(cardParams, cardIndex);
        } catch (Exception ex) {
            Logger.logCaughtException(TAG, "22-", ex);
        }

        // Commits the PARAM04 chosen above, which until now was only staged on the editor.
        editor.apply();

        // virtualFlag is set inside fillCardRows, so this check has to follow it. Any value other
        // than 'S' disables the flip view.
        if (!virtualFlag.equals("S")) {
            View flipView = findViewById(R.id.carddetail_easyFlipView);
            flipView.setEnabled(false);
        }
    }

    @Override
    public void onRefreshHeaderButtonClick(View view) {
        super.onRefreshHeaderButtonClick(view);
        // Asks the host for the CARDSALDO operation, the same id that onDocumentLoaded checks
        // before redrawing the rows.
        HostCallUtils.callHost(this, "CARDSALDO", null, TAG);
    }

    @Override
    public void onAddHeaderButtonClick(View view) {
        super.onAddHeaderButtonClick(view);

        try {
            // The adapter is refilled from cardAddOptions on every click, so dialog positions
            // match list positions and typeIndex finds the right option.
            addDialogAdapter.clear();

            for (int i = 0; i < cardAddOptions.size(); i++) {
                addDialogAdapter.add(cardAddOptions.get(i).getDescription());
            }

            // When no option is enabled, no dialog is shown.
            if (cardAddOptions.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setAdapter(addDialogAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int typeIndex) {
                        Intent intent = new Intent(CardActivity.this, CardAddActivity.class);
                        String tipoCardAdd = cardAddOptions.get(typeIndex).getCode();

                        // Only codes '01' and '02' set TIPOCARDADD, while the menu item's title
                        // and PARAM04 are always passed on.
                        switch (tipoCardAdd) {
                            case "01":
                                intent.putExtra("TIPOCARDADD", "01");
                                break;
                            case "02":
                                intent.putExtra("TIPOCARDADD", "02");
                                break;
                        }

                        intent.putExtra("TITOLO", menuItemParam.getTitle());
                        intent.putExtra("PARAM04", menuItemParam.getParam04());
                        startActivity(intent);
                    }
                });

                builder.setNegativeButton(Html.fromHtml("<b>" + getString(R.string.btn_annulla) + "</b>"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                builder.create().show();
            }
        } catch (Exception ex) {
            Logger.logCaughtException(TAG, "60-", ex);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch event that reaches the activity itself.
        return true;
    }

    @Override
    public void onDocumentLoaded(Boolean success, Document element, String operationId, String response) {
        try {
            if (success) {
                if (operationId.equals("CARDSALDO")) {
                    // The rows are redrawn only for a CARDSALDO document the parser reports as a
                    // success, reusing the current cardParams and cardIndex. fillCardRows reads
                    // the balances from preferences again.
                    ExtraParamsParser xmlParser = (ExtraParamsParser) new ExtraParamsParser(CardActivity.this).setDocument(element).parse();

                    if (xmlParser.isSuccess()) {
                        fillCardRows(cardParams, cardIndex);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception while parsing or redrawing is logged and shows the generic error
            // dialog.
            AlertDialogBuilder.showErrorDialog(this);
            Logger.logCaughtException(TAG, "31-", ex);
        }
    }
}
