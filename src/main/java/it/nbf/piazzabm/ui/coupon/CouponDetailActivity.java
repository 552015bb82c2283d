/*
 * Builds a coupon detail screen entirely from Intent extras. The STATOCOUPON extra and the
 * parallel PARAM02 (labels) and PARAM03 (type codes) lists decide which icons become visible and
 * which labeled actions go into the actions list. onActionHeaderButtonClick later shows that list
 * in an ActionSheet. The request action opens a confirmation dialog whose OK button sends a
 * COUPONIMMEDIATE call; onDocumentLoaded receives the reply and, on success, opens
 * CouponListActivity with the PARAM01..06 extras passed through. PREVACT, kept in
 * previousActivity, chooses between the slide menu and the back button, and a value of "C" makes
 * back return to the list.
 */
package it.nbf.piazzabm.ui.coupon;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ads.SimpleSection;

import app.binding.CouponDetailBinding;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.SpUtility;
import app.ui.Tuple;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dialogs.ActionSheet;
import app.dialog.AlertBuilder;

import org.w3c.dom.Document;

import cache.AppPreferences;

/**
 * Every handler reads the launching Intent again, so the extras set by the caller are the only
 * input this screen has.
 */
public class CouponDetailActivity extends BaseActivity {
    /**
     * Italian locale, so the decimal separator in formatted output is a comma.
     */
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.ITALY);
    /**
     * This is the same object as numberFormat, cast so that applyPattern is available; the cast
     * fails at construction if the locale ever yields a different NumberFormat subclass.
     */
    private final DecimalFormat decimalFormat = (DecimalFormat) numberFormat;
    /**
     * Pairs of label and action, filled only in onCreate; list order is the order the ActionSheet
     * shows them.
     */
    private final List<Tuple<String, Runnable>> actions = new ArrayList<>();
    private String previousActivity = "N";

    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final var binding = CouponDetailBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // With the Italian symbols, "0.00" always gives two decimals and a comma, e.g. 12.5
        // formats as "12,50".
        decimalFormat.applyPattern("0.00");

        // Everything starts hidden; later code only switches views to VISIBLE, and the icon count
        // at 251 depends on this starting state.
        binding.barcodeImage.setVisibility(View.GONE);
        binding.qrCodeImage.setVisibility(View.GONE);
        binding.requestImage.setVisibility(View.GONE);
        binding.requestUrlImage.setVisibility(View.GONE);
        binding.infoImage.setVisibility(View.GONE);
        binding.requestCouponLayout.setVisibility(View.GONE);
        binding.urlLayout.setVisibility(View.GONE);

        // TITOLO titles the header; the default string is used when it is missing.
        setHeaderTitleOrDefault(getIntent().getStringExtra("TITOLO"), getResources().getString(R.string.title_def_coupon));
        applyHeaderBackground(binding.rootLayout);

        String tipocoupon;
        try {
            // tipologia coupon
            // A : visualizzo barcode
            // N : visualizzo dettaglio
            tipocoupon = getIntent().getStringExtra("STATOCOUPON");
            // A missing extra is treated as "N"; values other than "A" or "N" get neither
            // listeners nor actions below.
            if (tipocoupon == null) tipocoupon = "N";
        } catch (final Exception e) {
            Logger.e("SP_CouponDetailActivity", "2-", e);
            tipocoupon = "N";
        }

        // Setto i colori
        binding.subtitle.setTextColor(textColor);
        binding.title.setTextColor(textColor);
        binding.attribute1.setTextColor(textColor);
        binding.attribute2.setTextColor(textColor);
        binding.attribute3.setTextColor(textColor);
        binding.attribute4.setTextColor(textColor);
        binding.pdvText.setTextColor(textColor);
        binding.textLine1.setTextColor(textColor);
        binding.textLine2.setTextColor(textColor);
        binding.textLine3.setTextColor(textColor);

        // Setto le icone
        binding.barcodeImage.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
        binding.qrCodeImage.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
        binding.requestImage.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
        binding.requestUrlImage.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
        binding.infoImage.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);

        // Setto i colori dei link
        binding.title.setLinkTextColor(buttonColor);
        binding.subtitle.setLinkTextColor(buttonColor);

        // The two large single-action buttons use the body color for icon and text and the button
        // color for their background, the reverse of the small icons.
        binding.requestCouponIcon.setColorFilter(getBodyColor());
        binding.requestCouponText.setText(getString(R.string.lbl_richiedi).toUpperCase(Locale.ROOT));
        binding.requestCouponText.setTextColor(getBodyColor());
        binding.requestCouponLayout.getBackground().setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);

        binding.urlIcon.setColorFilter(getBodyColor());
        binding.urlText.setTextColor(getBodyColor());
        binding.urlLayout.getBackground().setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);

        // The info icon gets its listener for every coupon state; whether it is shown is decided
        // later.
        binding.infoImage.setOnClickListener(this::openCouponInfo);

        // "A" wires the barcode and QR icons and "N" wires the request and URL icons; the other
        // pair keeps no listener.
        if (tipocoupon.equals("A")) {
            binding.barcodeImage.setOnClickListener(this::openBarcode);
            binding.qrCodeImage.setOnClickListener(this::openQRCode);
        } else if (tipocoupon.equals("N")) {
            binding.requestImage.setOnClickListener(this::handleRequestClick);
            binding.requestUrlImage.setOnClickListener(this::handleUrlClick);
        }

        // url selezionato
        // se specificato il titolo associato ad un url da aprire
        if (getIntent().getStringExtra("URL") != null && !getIntent().getStringExtra("URL").equals("") &&
                getIntent().getStringExtra("URLTITOLO") != null && !getIntent().getStringExtra("URLTITOLO").equals(""))
            binding.urlText.setText(getIntent().getStringExtra("URLTITOLO"));

        // Attività precedente
        try {
            // getStringExtra returns null when PREVACT is absent, leaving previousActivity null.
            previousActivity = getIntent().getStringExtra("PREVACT");
        } catch (Exception e) {
            Logger.e("SP_CouponDetailActivity", "20-", e);
            previousActivity = "N";
        }

        try {
            // A null previousActivity throws here, and the catch falls back to the slide menu just
            // like "N" does; any other value calls bindBackToFinish.
            if (previousActivity.equals("N")) setupSlideMenu();
            else bindBackToFinish();
        } catch (Exception e) {
            setupSlideMenu();
            Logger.e("SP_CouponDetailActivity", "21-", e);
        }

        // verifico la connessione presente
        checkConnection();
        // When offline, only the alert is shown, and actions, texts, images and prices are all
        // skipped.
        if (hasConnection) {
            try {
                if (tipocoupon.equals("A")) {
                    //Primo pulsante in base alla tipologia pulsante
                    if (getIntent().getStringExtra("PARAM02") != null && !getIntent().getStringExtra("PARAM02").equals("") && getIntent().getStringExtra("PARAM03") != null && !getIntent().getStringExtra("PARAM03").equals("")) {
                        // PARAM02 holds labels and PARAM03 holds type codes at matching positions,
                        // both separated by "|".
                        actions.clear();

                        // In state "A", only codes 01, 02 and 05 are honored; 03 and 04 add
                        // nothing here.
                        binding.barcodeImage.setVisibility(View.GONE);
                        binding.qrCodeImage.setVisibility(View.GONE);
                        // The -1 limit keeps trailing empty fields so positions stay aligned; e.g.
                        // PARAM02 "Vedi|Info" with PARAM03 "01|05" adds a barcode action labeled
                        // "Vedi" and an info action labeled "Info", and shows the barcode and info
                        // icons.
                        final var paramArray = getIntent().getStringExtra("PARAM02").split("\\|", -1);
                        final var paramTipo = getIntent().getStringExtra("PARAM03").split("\\|", -1);
                        for (var i = 0; i < paramArray.length; i++) {
                            try {
                                // If PARAM03 has fewer entries than PARAM02, paramTipo[i] throws
                                // for each surplus index; the per-item catch logs it and the loop
                                // carries on.
                                switch (paramTipo[i]) {
                                    //01	Mostra barcode
                                    case "01":
                                        actions.add(new Tuple<>(paramArray[i], this::openBarcodeScreen));
                                        binding.barcodeImage.setVisibility(View.VISIBLE);
                                        break;

                                    //02	Mostra QR CODE
                                    case "02":
                                        actions.add(new Tuple<>(paramArray[i], this::openQRCodeScreen));
                                        binding.qrCodeImage.setVisibility(View.VISIBLE);
                                        break;

                                    //05	Maggiori informazioni
                                    case "05":
                                        actions.add(new Tuple<>(paramArray[i], this::openCouponInfoScreen));
                                        binding.infoImage.setVisibility(View.VISIBLE);
                                        break;
                                }
                            } catch (Exception e) {
                                Logger.e("SP_CouponDetailActivity", "32-", e);
                            }
                        }

                    } else {
                        // Without PARAM lists, all three actions go in the sheet, but only the
                        // barcode and QR icons are shown; the info icon stays hidden.
                        actions.add(new Tuple<>(getString(R.string.lbl_mostrabarcode), this::openBarcodeScreen));
                        actions.add(new Tuple<>(getString(R.string.lbl_mostraqrcode), this::openQRCodeScreen));
                        actions.add(new Tuple<>(getString(R.string.lbl_maggiori_informazioni), this::openCouponInfoScreen));
                        binding.barcodeImage.setVisibility(View.VISIBLE);
                        binding.qrCodeImage.setVisibility(View.VISIBLE);
                    }
                } else if (tipocoupon.equals("N")) {
                    //Primo pulsante in base alla tipologia pulsante
                    if (getIntent().getStringExtra("PARAM02") != null && !getIntent().getStringExtra("PARAM02").equals("") && getIntent().getStringExtra("PARAM03") != null && !getIntent().getStringExtra("PARAM03").equals("")) {
                        actions.clear();

                        // In state "N", codes 03, 04 and 05 are checked with separate ifs, each
                        // with its own extra condition, so a code only adds an action when its
                        // extra condition also holds.
                        final var paramArray = getIntent().getStringExtra("PARAM02").split("\\|", -1);
                        final var paramTipo = getIntent().getStringExtra("PARAM03").split("\\|", -1);
                        for (var i = 0; i < paramArray.length; i++) {
                            try {
                                //03	Richiedi coupon
                                if (paramTipo[i].equals("03") && getIntent().getStringExtra("RICHIEDI") != null && getIntent().getStringExtra("RICHIEDI").equals("S")) {
                                    // Code 03 needs RICHIEDI to be exactly "S".
                                    actions.add(new Tuple<>(paramArray[i], this::showRequestDialog));
                                    binding.requestImage.setVisibility(View.VISIBLE);
                                }

                                //04	URL selezionato
                                if (paramTipo[i].equals("04") && getIntent().getStringExtra("URL") != null && !getIntent().getStringExtra("URL").equals("") && getIntent().getStringExtra("URLTITOLO") != null && !getIntent().getStringExtra("URLTITOLO").equals("")) {
                                    // Code 04 needs both URL and URLTITOLO to be non-empty; the
                                    // label comes from PARAM02, not URLTITOLO.
                                    actions.add(new Tuple<>(paramArray[i], this::openUrl));
                                    binding.requestUrlImage.setVisibility(View.VISIBLE);
                                }

                                //05	Maggiori - informazioni
                                if (paramTipo[i].equals("05")) {
                                    actions.add(new Tuple<>(paramArray[i], this::openCouponInfoScreen));
                                    binding.infoImage.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                Logger.e("SP_CouponDetailActivity", "33-", e);
                            }
                        }

                    } else {
                        // Richiedi coupon
                        if (getIntent().getStringExtra("RICHIEDI") != null && getIntent().getStringExtra("RICHIEDI").equals("S")) {
                            // Default "N" set: a request action when RICHIEDI is "S", a URL action
                            // labeled with URLTITOLO, and always an info action, whose icon is not
                            // made visible.
                            actions.add(new Tuple<>(getString(R.string.lbl_richiedicoupon), this::showRequestDialog));
                            binding.requestImage.setVisibility(View.VISIBLE);
                        }

                        // URL selezionato
                        if (getIntent().getStringExtra("URL") != null && !getIntent().getStringExtra("URL").equals("") && getIntent().getStringExtra("URLTITOLO") != null && !getIntent().getStringExtra("URLTITOLO").equals("")) {
                            actions.add(new Tuple<>(getIntent().getStringExtra("URLTITOLO"), this::openUrl));
                            binding.requestUrlImage.setVisibility(View.VISIBLE);
                        }

                        actions.add(new Tuple<>(getString(R.string.lbl_maggiori_informazioni), this::openCouponInfoScreen));
                    }
                }

                // Header action buttons appear only with at least one action; any exception while
                // building the list hides them too.
                if (actions.size() > 0) applyActionButtons(binding.header);
                else hideActionButtons();
            } catch (Exception e) {
                Logger.e("SP_CouponDetailActivity", "40-", e);
                hideActionButtons();
            }

            // posizionamento pagina, tutto affianco se possibile
            var itemNum = 0;
            // Counts the visible small icons to decide the layout below.
            if (binding.barcodeImage.getVisibility() == View.VISIBLE) itemNum++;
            if (binding.qrCodeImage.getVisibility() == View.VISIBLE) itemNum++;
            if (binding.requestImage.getVisibility() == View.VISIBLE) itemNum++;
            if (binding.requestUrlImage.getVisibility() == View.VISIBLE) itemNum++;
            if (binding.infoImage.getVisibility() == View.VISIBLE) itemNum++;

            // A lone visible icon that is request or URL swaps the icon row for the full-width
            // button. For example, state "N" with RICHIEDI "S", no URL and no PARAM lists gives a
            // count of 1 and shows requestCouponLayout. A lone barcode, QR or info icon keeps the
            // row.
            if (itemNum == 1) {
                if (binding.requestImage.getVisibility() == View.VISIBLE) {
                    binding.buttonsLayout.setVisibility(View.GONE);
                    binding.requestCouponLayout.setVisibility(View.VISIBLE);
                }

                if (binding.requestUrlImage.getVisibility() == View.VISIBLE) {
                    binding.buttonsLayout.setVisibility(View.GONE);
                    binding.urlLayout.setVisibility(View.VISIBLE);
                }
            }

            try {
                // A missing TITOLO empties the text but leaves the view's visibility as it was;
                // the same holds for the subtitle below.
                if (getIntent().getStringExtra("TITOLO") != null) {
                    binding.title.setVisibility(View.VISIBLE);
                    binding.title.setText(getIntent().getStringExtra("TITOLO"));
                } else {
                    binding.title.setText("");
                }
            } catch (Exception e) {
                Logger.e("SP_CouponDetailActivity", "41-", e);
                binding.title.setVisibility(View.GONE);
            }

            try {
                if (getIntent().getStringExtra("SOTTOTITOLO") != null) {
                    binding.subtitle.setVisibility(View.VISIBLE);
                    binding.subtitle.setText(getIntent().getStringExtra("SOTTOTITOLO"));
                } else {
                    binding.subtitle.setText("");
                }
            } catch (Exception e) {
                Logger.e("SP_CouponDetailActivity", "42-", e);
                binding.subtitle.setVisibility(View.GONE);
            }

            // The "PDV" label and a newline are prefixed only when setTextOrHide has left the view
            // visible.
            SpUtility.setTextOrHide(binding.pdvText, getIntent().getStringExtra("PDV"));
            if (binding.pdvText.getVisibility() == View.VISIBLE) {
                binding.pdvText.setText(getString(R.string.lbl_pdv_coupon) + "\n" + binding.pdvText.getText());
            }

            // carico le immagini
            try {
                String[] paramImmagini;

                // An absent IMMAGINI extra makes equals throw; the catch logs it and the slider is
                // never loaded. An empty string skips loading; otherwise the "|"-separated list is
                // handed to the slider.
                if (!getIntent().getStringExtra("IMMAGINI").equals("")) {
                    paramImmagini = getIntent().getStringExtra("IMMAGINI").split("\\|", -1);
                    binding.slider
                            .setImages(paramImmagini)
                            .load();
                }
            } catch (final Exception e) {
                Logger.e("SP_CouponDetailActivity", "50-", e);
            }

            try {
                // TIPO "P" shows full and discounted prices, "S" a discount percentage, and "A" an
                // advertising text. Any other value leaves the rows as the layout has them, and a
                // null value throws into the catch, which hides attribute1 and attribute2.
                final var tipoCoupon = getIntent().getStringExtra("TIPO");
                if (tipoCoupon.equals("P")) {
                    binding.row1Layout.setVisibility(View.VISIBLE);
                    binding.row2Layout.setVisibility(View.VISIBLE);

                    binding.attribute1.setVisibility(View.VISIBLE);
                    binding.attribute2.setVisibility(View.VISIBLE);

                    binding.attribute1.setVisibility(View.GONE);

                    // PREZZOINTERO is read as cents, e.g. "1250" becomes 12.5, which formats as
                    // "12,50". The currency text comes from the pref_servimportovaluta preference
                    // or the lbl_euro default. A non-numeric value throws NumberFormatException
                    // into the outer catch.
                    var price = " " + getPreferences().getString("pref_servimportovaluta", getString(R.string.lbl_euro)) + " " + decimalFormat.format(Float.parseFloat(getIntent().getStringExtra("PREZZOINTERO")) / 100.0);
                    // This replaces every '.' in the whole string, including any in the currency
                    // text.
                    price = price.replace('.', ',');
                    binding.attribute2.setText(getString(R.string.lbl_prezzointero) + price);

                    binding.attribute3.setVisibility(View.GONE);
                    price = " " + getPreferences().getString("pref_servimportovaluta", getString(R.string.lbl_euro)) + " " + decimalFormat.format(Float.parseFloat(getIntent().getStringExtra("PREZZOSCONTATO")) / 100.0);
                    price = price.replace('.', ',');
                    binding.attribute4.setText(getString(R.string.lbl_prezzocouponiamo) + price);

                    // Width 0 with weights 0.6 and 0.4 makes the two attributes share the row in
                    // that ratio.
                    var params = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 0.6f);
                    params.setMargins(dpToPixels(15), 0, dpToPixels(15), 0);
                    binding.attribute1.setLayoutParams(params);

                    var params2 = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 0.4f);
                    params2.setMargins(dpToPixels(15), 0, dpToPixels(15), 0);
                    binding.attribute2.setLayoutParams(params2);


                } else if (tipoCoupon.equals("S")) {
                    binding.row1Layout.setVisibility(View.VISIBLE);
                    binding.row2Layout.setVisibility(View.GONE);

                    binding.attribute2.setVisibility(View.VISIBLE);
                    // The result is e.g. the lbl_sconto text, then "20", then the lbl_perc text,
                    // joined by spaces; PERCSCONTO is shown as given.
                    binding.attribute2.setText(getString(R.string.lbl_sconto) + " " + getIntent().getStringExtra("PERCSCONTO") + " " + getString(R.string.lbl_perc));
                    binding.attribute2.setGravity(Gravity.CENTER);
                    var params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(dpToPixels(15), 0, dpToPixels(15), 0);
                    binding.attribute2.setLayoutParams(params);

                    try {
                        binding.attribute2.setTypeface(null, Typeface.BOLD);
                    } catch (Exception e) {
                        Logger.e("SP_CouponDetailActivity", "51-", e);
                    }

                    try {
                        binding.attribute2.setTextColor(getButtonColor());
                    } catch (Exception e) {
                        Logger.e("SP_CouponDetailActivity", "52-", e);
                        // Fallback color built by concatenating two string resources;
                        // Color.parseColor throws if they don't form a valid color, and that
                        // exception reaches the outer catch at 398.
                        binding.attribute2.setTextColor(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + getResources().getString(R.string.lbl_bc02)));
                    }

                    binding.attribute1.setVisibility(View.GONE);
                    binding.attribute3.setVisibility(View.GONE);
                    binding.attribute4.setVisibility(View.GONE);

                } else if (tipoCoupon.equals("A")) {
                    binding.row1Layout.setVisibility(View.VISIBLE);
                    binding.row2Layout.setVisibility(View.GONE);

                    binding.attribute1.setVisibility(View.VISIBLE);
                    binding.attribute1.setText(getIntent().getStringExtra("PUBBLICITA"));
                    binding.attribute1.setGravity(Gravity.CENTER);

                    try {
                        binding.attribute1.setTypeface(null, Typeface.BOLD);
                    } catch (Exception e) {
                        Logger.e("SP_CouponDetailActivity", "53-", e);
                    }

                    try {
                        binding.attribute1.setTextColor(getButtonColor());
                    } catch (Exception e) {
                        Logger.e("SP_CouponDetailActivity", "54-", e);
                        binding.attribute1.setTextColor(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + getResources().getString(R.string.lbl_bc02)));
                    }

                    var params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(dpToPixels(15), 0, dpToPixels(15), 0);
                    binding.attribute1.setLayoutParams(params);

                    binding.attribute2.setVisibility(View.GONE);
                    binding.attribute3.setVisibility(View.GONE);
                    binding.attribute4.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.e("SP_CouponDetailActivity", "55-", e);
                binding.attribute1.setVisibility(View.GONE);
                binding.attribute2.setVisibility(View.GONE);
            }

            // All three text lines start hidden; RIGATESTO02, 03 and 04 fill textLine1, 2 and 3,
            // and each line is shown only when its extra is non-empty.
            binding.textLine1.setVisibility(View.GONE);
            binding.textLine2.setVisibility(View.GONE);
            binding.textLine3.setVisibility(View.GONE);

            try {
                if (getIntent().getStringExtra("RIGATESTO02") != null && !getIntent().getStringExtra("RIGATESTO02").equals("")) {
                    binding.textLine1.setVisibility(View.VISIBLE);
                    binding.textLine1.setText(getIntent().getStringExtra("RIGATESTO02"));
                }
            } catch (final Exception e) {
                Logger.e("SP_CouponDetailActivity", "56-", e);
            }

            binding.textLine2.setVisibility(View.GONE);

            try {
                if (getIntent().getStringExtra("RIGATESTO03") != null && !getIntent().getStringExtra("RIGATESTO03").equals("")) {
                    binding.textLine2.setVisibility(View.VISIBLE);
                    binding.textLine2.setText(getIntent().getStringExtra("RIGATESTO03"));
                }
            } catch (final Exception e) {
                Logger.e("SP_CouponDetailActivity", "56-", e);
            }

            try {
                if (getIntent().getStringExtra("RIGATESTO04") != null && !getIntent().getStringExtra("RIGATESTO04").equals("")) {
                    binding.textLine3.setVisibility(View.VISIBLE);
                    binding.textLine3.setText(getIntent().getStringExtra("RIGATESTO04"));
                }
            } catch (final Exception e) {
                Logger.e("SP_CouponDetailActivity", "56-", e);
            }
        } else AlertDialogBuilder.showAlert(this);
    }

    /**
     * Click-listener twin of openCouponInfoScreen: opens CouponInfoActivity with the coupon code,
     * its state and the title.
     */
    private void openCouponInfo(View view) {
        final var i = new Intent(CouponDetailActivity.this,
                CouponInfoActivity.class);
        i.putExtra("CODICE", getIntent().getStringExtra("CODICE"));
        i.putExtra("STATOCOUPON", getIntent().getStringExtra("STATOCOUPON"));
        try {
            i.putExtra("TITOLO", getIntent().getStringExtra("TITOLO"));
        } catch (final Exception e) {
            i.putExtra("TITOLO", getString(R.string.title_def_coupon));
            Logger.e("SP_CouponDetailActivity", "4-", e);
        }
        startActivityWithTransition(i);
    }

    /**
     * The BARCODE extra is passed to CouponBarcodeActivity under the key CODICE, not the coupon's
     * own CODICE.
     */
    private void openBarcode(View view) {
        final var i = new Intent(CouponDetailActivity.this,
                CouponBarcodeActivity.class);
        i.putExtra("CODICE", getIntent().getStringExtra("BARCODE"));

        try {
            i.putExtra("TITOLO", getIntent().getStringExtra("TITOLO"));
        } catch (final Exception e) {
            i.putExtra("TITOLO", getString(R.string.title_def_coupon));
            Logger.e("SP_CouponDetailActivity", "7-", e);
        }

        startActivityWithTransition(i);
    }

    /**
     * Like openBarcode, but for CouponQRCodeActivity; BARCODE is passed as CODICE.
     */
    private void openQRCode(View view) {
        final var i = new Intent(CouponDetailActivity.this,
                CouponQRCodeActivity.class);
        i.putExtra("CODICE", getIntent().getStringExtra("BARCODE"));
        try {
            i.putExtra("TITOLO", getIntent().getStringExtra("TITOLO"));
        } catch (final Exception e) {
            i.putExtra("TITOLO", getString(R.string.title_def_coupon));
            Logger.e("SP_CouponDetailActivity", "8-", e);
        }
        startActivityWithTransition(i);
    }

    /**
     * Only opens the confirmation dialog; the request itself is sent from the dialog's OK button.
     */
    private void handleRequestClick(final View v) {
        showRequestDialog();
    }

    private void handleUrlClick(final View v) {
        // Any exception from parsing the URL extra or starting the view intent is logged, and
        // nothing else happens.
        try {
            final var i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getIntent().getStringExtra("URL")));
            startActivity(i);
        } catch (final Exception e) {
            Logger.e("SP_CouponDetailActivity", "11-", e);
        }
    }

    /**
     * The labels and Runnables are streamed into two parallel arrays in list order, so entry i of
     * the sheet runs action i. With an empty list, no sheet is shown.
     */
    @Override
    public void onActionHeaderButtonClick(View view) {
        super.onActionHeaderButtonClick(view);

        if (!actions.isEmpty()) {
            ActionSheet.show(view,
                    actions.stream().map(Tuple::getFirst).toArray(CharSequence[]::new),
                    actions.stream().map(Tuple::getSecond).toArray(Runnable[]::new),
                    iconSet);
        }
    }

    @Override
    public void onBackHeaderButtonClick(final View v) {
        // The base handling runs first for every value; only "C" then also opens the list screen.
        super.onBackHeaderButtonClick(v);

        try {
            if (previousActivity.equals("C")) {
                // Rebuilds the list screen with the PARAM01..06 extras passed through; its TITOLO
                // comes from this Intent's TITLE extra, not from TITOLO.
                final var intent = new Intent(CouponDetailActivity.this, CouponListActivity.class);
                intent.putExtra("PARAM01", getIntent().getStringExtra("PARAM01"));
                intent.putExtra("PARAM02", getIntent().getStringExtra("PARAM02"));
                intent.putExtra("PARAM03", getIntent().getStringExtra("PARAM03"));
                intent.putExtra("PARAM04", getIntent().getStringExtra("PARAM04"));
                intent.putExtra("PARAM05", getIntent().getStringExtra("PARAM05"));
                intent.putExtra("PARAM06", getIntent().getStringExtra("PARAM06"));

                try {
                    intent.putExtra("TITOLO", getIntent().getStringExtra("TITLE"));
                } catch (final Exception e) {
                    Logger.e("SP_CouponDetailActivity", "81-", e);
                    intent.putExtra("TITOLO", "");
                }

                try {
                    intent.putExtra("LASTSEARCHEDTAB", getIntent().getStringExtra("LASTSEARCHEDTAB"));
                } catch (final Exception e) {
                    Logger.e("SP_CouponDetailActivity", "82-", e);
                }

                // Sets the refresh flag before starting the list so that the list can reload.
                AppPreferences.INSTANCE.setNeedsRefresh(true);
                startActivityWithTransition(intent);
            } else {
                // A null previousActivity never reaches this line: equals throws and the outer
                // catch at 539 logs it.
                Logger.d("SP_CouponDetailActivity", "errore click indietro");
            }
        } catch (final Exception e) {
            Logger.e("SP_CouponDetailActivity", "83-", e);
        }
    }

    /**
     * Runnable twin of handleUrlClick, used as the action-sheet entry for URL types.
     */
    private void openUrl() {
        try {
            final var i = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("URL")));
            startActivity(i);
        } catch (final Exception e) {
            Logger.e("SP_CouponDetailActivity", "73-", e);
        }
    }

    /**
     * Runnable twin of openBarcode for the action sheet; BARCODE goes in as CODICE.
     */
    private void openBarcodeScreen() {
        final var i = new Intent(CouponDetailActivity.this,
                CouponBarcodeActivity.class);
        i.putExtra("CODICE", getIntent().getStringExtra("BARCODE"));

        try {
            i.putExtra("TITOLO", getIntent().getStringExtra("TITOLO"));
        } catch (final Exception e) {
            Logger.e("SP_CouponDetailActivity", "71-", e);
            i.putExtra("TITOLO", getString(R.string.title_def_coupon));
        }

        startActivityWithTransition(i);
    }

    // Apro pagina con i dettagli sul coupon
    private void openCouponInfoScreen() {
        final var i = new Intent(CouponDetailActivity.this,
                CouponInfoActivity.class);
        // CODICE and STATOCOUPON are passed through unchanged from this screen's Intent.
        i.putExtra("CODICE", getIntent().getStringExtra("CODICE"));
        i.putExtra("STATOCOUPON", getIntent().getStringExtra("STATOCOUPON"));

        try {
            i.putExtra("TITOLO", getIntent().getStringExtra("TITOLO"));
        } catch (final Exception e) {
            i.putExtra("TITOLO", getString(R.string.title_def_coupon));
            Logger.e("SP_CouponDetailActivity", "4-", e);
        }

        startActivityWithTransition(i);
    }

    /**
     * Runnable twin of openQRCode for the action sheet.
     */
    private void openQRCodeScreen() {
        final var i = new Intent(CouponDetailActivity.this,
                CouponQRCodeActivity.class);
        i.putExtra("CODICE", getIntent().getStringExtra("BARCODE"));

        try {
            i.putExtra("TITOLO", getIntent().getStringExtra("TITOLO"));
        } catch (final Exception e) {
            Logger.e("SP_CouponDetailActivity", "72-", e);
            i.putExtra("TITOLO", getString(R.string.title_def_coupon));
        }

        startActivityWithTransition(i);
    }

    /**
     * In the format string, "%1s" is a plain string conversion with minimum width 1, so each
     * argument appears whole; e.g. title "Pizza" gives the message text followed by
     * "<strong>Pizza</strong>"? in quotes, with the HTML rendered in compact mode. A null title
     * prints as "null". Only OK has a listener.
     */
    public void showRequestDialog() {
        new AlertBuilder(this)
                .setMessage(Html.fromHtml(String.format("%1s \"<strong>%2s</strong>\"?", getString(R.string.richiedi_coupon_message), getIntent().getStringExtra("TITOLO")), Html.FROM_HTML_MODE_COMPACT))
                .setPositiveButton(R.string.btn_ok, this::requestCouponImmediate)
                .setNegativeButton(R.string.btn_annulla, null).create().show();
    }

    /**
     * Same effect as handleRequestClick, exposed publicly with a View parameter.
     */
    public void coupondettaglio_onRichiediCouponClick(View view) {
        showRequestDialog();
    }

    private void requestCouponImmediate(DialogInterface dialog, int whichButton) {
        // The coupon's CODICE is the only parameter of the call.
        final String[] params = {getIntent().getStringExtra("CODICE")};

        // onDocumentLoaded acts only on replies whose id equals "COUPONIMMEDIATE".
        HostCallUtils.call(this, "COUPONIMMEDIATE", params, "SP_CouponDetailActivity");
    }

    @Override
    public void onDocumentLoaded(Boolean status, final Document document, final String id, final String message) {
        try {
            if (status) {
                if (id.equals("COUPONIMMEDIATE")) {
                    // The cast is needed because parse() returns a more general type than
                    // SimpleSection.
                    final var section = (SimpleSection) new SimpleSection(this).withDocument(document).parse();

                    if (section.isSuccess()) {
                        final var i = new Intent(CouponDetailActivity.this,
                                CouponListActivity.class);

                        // Parameters
                        i.putExtra("PARAM01", getIntent().getStringExtra("PARAM01"));
                        i.putExtra("PARAM02", getIntent().getStringExtra("PARAM02"));
                        i.putExtra("PARAM03", getIntent().getStringExtra("PARAM03"));
                        i.putExtra("PARAM04", getIntent().getStringExtra("PARAM04"));
                        i.putExtra("PARAM05", getIntent().getStringExtra("PARAM05"));
                        i.putExtra("PARAM06", getIntent().getStringExtra("PARAM06"));

                        try {
                            i.putExtra("TITOLO", getIntent().getStringExtra("TITLE"));
                        } catch (final Exception e) {
                            Logger.e("SP_CouponDetailActivity", "61-", e);
                            i.putExtra("TITOLO", "");
                        }

                        try {
                            i.putExtra("LASTSEARCHEDTAB", getIntent().getStringExtra("LASTSEARCHEDTAB"));
                        } catch (final Exception e) {
                            Logger.e("SP_CouponDetailActivity", "82-", e);
                        }

                        AppPreferences.INSTANCE.setNeedsRefresh(true);
                        startActivityWithTransition(i);
                    }
                }
            } else {
                // Se sono qui ho errori di trasporto con il server
                AlertDialogBuilder.showMessage(this, message);
            }
        } catch (Exception e) {
            Logger.e("SP_CouponDetailActivity", "70-", e);
            AlertDialogBuilder.showErrorDialog(this);
        }
    }

}
