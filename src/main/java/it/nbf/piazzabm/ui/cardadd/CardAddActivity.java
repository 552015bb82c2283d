/*
 * Lets the user enter a card or coupon code, either typed into a text field or read by launching
 * BarcodeScanActivity. The code is checked against format and length rules stored in the default
 * shared preferences, and an accepted code opens RiepilogoCardAddActivity. onCreate reads the
 * preferences, styles the views and wires the buttons. A scan returns through onActivityResult
 * with request code 0; when the camera permission is missing it is requested under code 1000, and
 * onRequestPermissionsResult then starts the scanner. The typed and scanned paths run the same
 * validation loop and share the errorMessage, notValidMessage and valid fields, so onCreate must
 * have set notValidMessage before either path runs.
 */
package it.nbf.piazzabm.ui.cardadd;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.BarcodeScanActivity;
import it.nbf.piazzabm.ui.RiepilogoCardAddActivity;

import app.ui.BaseActivity;
import app.ui.SpUtility;

import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class CardAddActivity extends BaseActivity {

    /**
     * Default shared preferences, assigned first thing in onCreate; every later read of colors,
     * messages, flags and validation rules goes through it.
     */
    private SharedPreferences prefs3;
    private TextView errorView;
    private EditText codeInput;
    /**
     * Message shown when validation fails. During validation an empty value also means the code
     * was accepted, and each run starts by resetting it to notValidMessage.
     */
    private String errorMessage;
    /**
     * Fixed in onCreate: the pref_messaggio02cardadd text when set, otherwise the bundled
     * lbl_codicecardnonvalido string.
     */
    private String notValidMessage;
    /**
     * Outcome of the most recent format and length checks. The constructor sets it to true; as a
     * boxed Boolean it would otherwise be null, and unboxing it would throw.
     */
    private Boolean valid;
    /**
     * Whether the Next button may submit a typed code; taken from bit 0 of pref_tipoopecardadd in
     * onCreate.
     */
    private Boolean enabled;

    public CardAddActivity() {
        valid = true;
        enabled = true;
    }

    /**
     * Handles the scanner's reply. For request code 0 with RESULT_OK, a non-empty SCAN_RESULT runs
     * the rule loop and then either opens the summary screen or shows the error. A scan returning
     * any other result code does nothing, and any other request code shows the not-valid message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {

                    // The scanned text is validated exactly as returned, without trimming.
                    String barcodeResult = intent.getStringExtra("SCAN_RESULT");
                    if (!barcodeResult.equals("")) {
                        errorMessage = notValidMessage;
                        // If any one of the three rule lists is unset, no rules apply and every
                        // non-empty scan is accepted.
                        if ((prefs3.getString("pref_tipoformatocardadd", "").equals("") || prefs3.getString("pref_minlencardadd", "").equals("") || prefs3.getString("pref_maxlencardadd", "").equals(""))) {
                            valid = true;
                        } else {
                            try {
                                // The three lists are parallel and '*'-separated, and entry i of
                                // each forms one rule. The -1 limit keeps trailing empty fields,
                                // so "8**" gives ["8","",""].
                                String[] tipiformato = prefs3.getString("pref_tipoformatocardadd", "").split("\\*", -1);
                                String[] minlen = prefs3.getString("pref_minlencardadd", "").split("\\*", -1);
                                String[] maxlen = prefs3.getString("pref_maxlencardadd", "").split("\\*", -1);
                                int i;
                                // Rules are alternatives: valid is reset for each one, and once a
                                // rule passes, errorMessage is empty and later rules skip their
                                // checks. Example: types "NONE*NONE", mins "8*3", maxes "12*4".
                                // For "123456", rule 0 fails on 6<8 and rule 1 fails on 6>4, so
                                // the code is rejected. For "1234", rule 0 fails and rule 1
                                // passes, so it is accepted.
                                for (i = 0; i < tipiformato.length; i++) {
                                    valid = true;
                                    if (!errorMessage.equals("")) {
                                        if (valid) {
                                            // Format check. Types accepted by
                                            // SpUtility.isCardFormat, COUPON_NBF1 and GIOCATA_NBF1
                                            // each call their own SpUtility validator. PERS, NONE
                                            // and any other type add no format check, leaving only
                                            // the length limits.
                                            if (SpUtility.isCardFormat(tipiformato[i])) {
                                                if (!SpUtility.isValidCardCode(barcodeResult)) {
                                                    valid = false;
                                                }
                                            } else if (tipiformato[i].equals("COUPON_NBF1")) {
                                                if (!SpUtility.isValidCouponCode(barcodeResult)) {
                                                    valid = false;
                                                }
                                            } else if (tipiformato[i].equals("GIOCATA_NBF1")) {
                                                if (!SpUtility.isValidGiocataCode(barcodeResult)) {
                                                    valid = false;
                                                }
                                            } else if (tipiformato[i].equals("PERS")) {

                                            } else if (tipiformato[i].equals("NONE")) {
                                                //salto le verifiche
                                            }
                                        }
                                        if (valid) {
                                            // An empty minimum means no lower bound; a minimum
                                            // that is not an integer fails the rule.
                                            if (!minlen[i].equals("")) {
                                                try {
                                                    if (barcodeResult.length() < Integer.parseInt(minlen[i])) {
                                                        valid = false;
                                                    }
                                                } catch (Exception ex) {
                                                    valid = false;
                                                }
                                            }
                                        }
                                        if (valid) {
                                            // An empty maximum means no upper bound. Unlike the
                                            // minimum, a maximum that is not an integer is
                                            // ignored, and the rule can still pass.
                                            if (!maxlen[i].equals("")) {
                                                try {
                                                    if (barcodeResult.length() > Integer.parseInt(maxlen[i])) {
                                                        valid = false;
                                                    }
                                                } catch (Exception ex) {
                                                }
                                            }
                                        }
                                        // A passing rule clears errorMessage, which both accepts
                                        // the code and makes the remaining iterations skip their
                                        // checks.
                                        if (valid) {
                                            errorMessage = "";
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                // Any exception rejects the scan. This includes reaching a rule
                                // whose index lies past the end of the min or max list.
                                valid = false;
                            }
                        }
                        // Also clears errorMessage when no rules apply, and when the last rule
                        // checked passed.
                        if (valid) {
                            errorMessage = "";
                        }
                        if (errorMessage.equals("")) {
                            // ricavo codice barcode
                            try {
                                // A 20-character scan is cut to the seven characters at indices 10
                                // to 16 before it is passed on; other lengths pass unchanged.
                                // Typed codes never get this reduction.
                                if (barcodeResult.length() == 20) {
                                    barcodeResult = barcodeResult
                                            .substring(10, 17);
                                }
                            } catch (Exception ex) {
                            }
                            // va su riepilogo

                            Intent i = new Intent(CardAddActivity.this,
                                    RiepilogoCardAddActivity.class);
                            // TITOLO, PARAM04 and TIPOCARDADD are copied from the intent that
                            // started this activity; absent extras are forwarded as null.
                            i.putExtra("TITOLO", getIntent()
                                    .getStringExtra("TITOLO"));
                            i.putExtra("PARAM04", getIntent()
                                    .getStringExtra("PARAM04"));
                            i.putExtra("CODICECARD", barcodeResult);
                            // On the scan path CARDBARCODE is "N" and PINCARD is empty; the PIN
                            // dialog is never offered here.
                            i.putExtra("CARDBARCODE", "N");
                            i.putExtra("PINCARD", "");
                            i.putExtra("TIPOCARDADD", getIntent()
                                    .getStringExtra("TIPOCARDADD"));
                            startActivity(i);

                        } else {
                            // errorMessage still holds notValidMessage here, since no rule passed.
                            errorView.setVisibility(View.VISIBLE);
                            errorView.setText(errorMessage);
                        }
                    } else {
                        // Empty scan: shows the custom pref_messaggio02cardadd text when it is
                        // set, otherwise the bundled not-valid string.
                        errorView.setVisibility(View.VISIBLE);
                        if ((prefs3.getString("pref_messaggio02cardadd", "").equals("") || prefs3.getString("pref_messaggio02cardadd", "") == null)) {
                            errorView.setText(getResources().getString(R.string.lbl_codicecardnonvalido));
                        } else {
                            errorView.setText(prefs3.getString("pref_messaggio02cardadd", ""));
                        }
                    }
                }
                break;
            // Any request code other than 0 shows the same not-valid message, whatever the result
            // code.
            default:
                errorView.setVisibility(View.VISIBLE);
                if ((prefs3.getString("pref_messaggio02cardadd", "").equals("") || prefs3.getString("pref_messaggio02cardadd", "") == null)) {
                    errorView.setText(getResources().getString(R.string.lbl_codicecardnonvalido));
                } else {
                    errorView.setText(prefs3.getString("pref_messaggio02cardadd", ""));
                }
                break;
        }
    }

    /**
     * Used by the Back button: hides the keyboard, then closes this activity so the screen that
     * started it returns.
     */
    private void onBackClick(View v) {
        hideSoftKeyboard();
        finish();
    }

    /**
     * Builds the screen in a fixed order: layout and preferences, colors and icons, texts and
     * messages, operation flags, then click listeners. prefs3 must be assigned before anything
     * else because every later step reads it.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cardadd_layout);
        prefs3 = PreferenceManager.getDefaultSharedPreferences(CardAddActivity.this);

        Button backButton = findViewById(R.id.cardadd_btnIndietro);
        Button nextButton = findViewById(R.id.cardadd_btnAvanti);
        Button camButton = findViewById(R.id.cardadd_btnRileva);
        TextView titolo = findViewById(R.id.cardadd_txtTitle);
        errorView = findViewById(R.id.cardadd_txtErrors);
        codeInput = findViewById(R.id.cardadd_txtCodiceCard);

        LinearLayout layout = findViewById(R.id.cardadd_Layout);
        LinearLayout header = findViewById(R.id.cardadd_Header);
        TextView descrView = findViewById(R.id.cardadd_txtDescr1);

        // Default not-valid text; replaced below by pref_messaggio02cardadd when that preference
        // is non-empty.
        errorMessage = getResources().getString(R.string.lbl_codicecardnonvalido);

        codeInput.setText("");
        titolo.setText(getResources().getString(R.string.title_aggiungicard));

        // SETTO I COLORI DEL LAYOUT E DEI BUTTON

        setLayoutAndTextColors(header, titolo,
                prefs3.getString("pref_c01", getResources().getString(R.string.lbl_c01)),
                prefs3.getString("pref_fc01", getResources().getString(R.string.lbl_fc01)));

        // Each color preference falls back to the bundled string resource of matching name only
        // when the key is absent. A stored empty string is passed on unchanged.
        setLayoutColor(layout, prefs3.getString("pref_c02", getResources().getString(R.string.lbl_c02)));

        setLayoutColor(layout, prefs3.getString("pref_c02", getResources().getString(R.string.lbl_c02)));


        setButtonColorsSimple(backButton, prefs3.getString("pref_c01", getResources().getString(R.string.lbl_c01)), prefs3.getString("pref_cb06", getResources().getString(R.string.lbl_cb06)));

        setButtonColorsSimple(camButton, prefs3.getString("pref_c02", getResources().getString(R.string.lbl_c02)), prefs3.getString("pref_bc02", getResources().getString(R.string.lbl_bc02)));
        setButtonColorsSimple(nextButton, prefs3.getString("pref_c02", getResources().getString(R.string.lbl_c02)), prefs3.getString("pref_bc02", getResources().getString(R.string.lbl_bc02)));
        setTextColor(descrView, prefs3.getString("pref_fc02", getResources().getString(R.string.lbl_fc02)));
        setLinkColor(descrView, prefs3.getString("pref_bc02", getResources().getString(R.string.lbl_bc02)));


        try {
            // The camera and Next icons are tinted with the pref_bc02 color; the untinted drawable
            // set first is replaced at once by the tinted one. A decoding failure is swallowed and
            // leaves the button as it stood.
            Bitmap tempc03 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_camera);
            camButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), tempc03), null, null, null);
            camButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(new BitmapDrawable(getResources(), tempc03), prefs3.getString("pref_bc02", getString(R.string.lbl_bc02))), null, null, null);  // mi serve per il tint
        } catch (Exception ex) {
        }

        try {
            Bitmap tempc04 = BitmapFactory.decodeResource(this.getResources(), R.drawable.list_item_arrow);
            nextButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), tempc04), null, null, null);
            nextButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(new BitmapDrawable(getResources(), tempc04), prefs3.getString("pref_bc02", getString(R.string.lbl_bc02))), null, null, null);  // mi serve per il tint
        } catch (Exception ex) {
        }


        // A non-empty pref_tb07 turns Back into a text button; otherwise it gets an icon.
        if (!prefs3.getString("pref_tb07", "").equals("")) {
            backButton.setText(prefs3.getString("pref_tb07", ""));
        } else {
            // gestione dell'immagine qui

            try {
                // The icon is read from an app-private file named by pref_backicon (default
                // "ic_back") and scaled to the size of the bundled ic_back drawable. The tinted,
                // scaled copy replaces the unscaled one set just before it.
                Bitmap tempc02 = BitmapFactory.decodeStream(CardAddActivity.this.openFileInput(prefs3.getString("pref_backicon", "ic_back")));
                Bitmap tempc02resizeb = Bitmap.createScaledBitmap(tempc02, BitmapFactory.decodeResource(getResources(), R.drawable.ic_back).getWidth(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_back).getHeight(), true);
                backButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), tempc02), null, null, null);
                backButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(new BitmapDrawable(getResources(), tempc02resizeb), prefs3.getString("pref_cb07", getString(R.string.lbl_cb07))), null, null, null);  // mi serve per il tint
            } catch (Exception ex) {
                // If the file is missing or cannot be decoded, the bundled ic_back is used
                // instead, tinted with pref_cb07.
                Bitmap tempc02 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_back);
                backButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), tempc02), null, null, null);
                backButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(new BitmapDrawable(getResources(), tempc02), prefs3.getString("pref_cb07", getString(R.string.lbl_cb07))), null, null, null);  // mi serve per il tint
            }
        }

        if (!prefs3.getString("pref_messaggiohelpcardadd", "").equals("")) {
            descrView.setText(prefs3.getString("pref_messaggiohelpcardadd", ""));
        }
        if (!prefs3.getString("pref_messaggio01cardadd", "").equals("")) {
            codeInput.setHint(prefs3.getString("pref_messaggio01cardadd", ""));
        } else {
            codeInput.setHint(getString(R.string.lbl_inserirecodicecard));
        }
        if (!prefs3.getString("pref_messaggio02cardadd", "").equals("")) {
            errorMessage = prefs3.getString("pref_messaggio02cardadd", "");
        }
        // Captured after the override above, so both validation paths restart from the configured
        // message.
        notValidMessage = errorMessage;
        String currentDateTimeString = new SimpleDateFormat("yyyyMMdd").format(new Date());

        // pref_tipoopecardadd is a bit mask: bit 0 enables typed entry through Next, and bit 1
        // enables the camera. For example, 3 enables both, 2 only the camera and 1 only typing.
        // When unset, both stay on. When it is not an integer, typing is enabled and the camera
        // flag keeps its true default.
        int tipooperazione = 3;
        boolean videoattivo = true;
        if (!prefs3.getString("pref_tipoopecardadd", "").equals("")) {
            try {
                tipooperazione = Integer.parseInt(prefs3.getString("pref_tipoopecardadd", ""));
                // torna un numero in base ai flag
                enabled = ((tipooperazione & 1) == 1);
                videoattivo = ((tipooperazione & 2) == 2);
            } catch (Exception ex) {
                enabled = true;
            }
        } else {
            enabled = true;
        }
        // The scan button is hidden, but keeps its space in the layout, on devices without an
        // autofocus camera or when bit 1 is off.
        if (!(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) || !videoattivo) {
            camButton.setVisibility(View.INVISIBLE);
        } else {
            camButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The field is cleared before scanning; the scanned code travels through
                    // onActivityResult, not through this field.
                    codeInput.setText("");

                    String[] permReq = {Manifest.permission.CAMERA};
                    // With the camera permission granted, the scanner starts at once with request
                    // code 0. Otherwise EasyPermissions asks for it under code 1000, and
                    // onRequestPermissionsResult starts the scanner after a grant.
                    if (EasyPermissions.hasPermissions(CardAddActivity.this.getBaseContext(), permReq)) {
                        // PERMESSO DISPONIBILE
                        Intent scanIntent = new Intent(CardAddActivity.this,
                                BarcodeScanActivity.class);

                        if (!(prefs3.getString("pref_supportocardadd","").equals("")))
                        {
                            // The '*'-separated list of supported formats is sent with commas
                            // instead, so "A*B" becomes "A,B"; when the preference is empty, no
                            // SCAN_FORMATS extra is sent.
                            scanIntent.putExtra("SCAN_FORMATS",prefs3.getString("pref_supportocardadd","").replace("*",","));
                        }
                        // I WANT 25% OF HEIGHT
                        try {
                            // Scan area is the full screen width and a quarter of the height; a
                            // 1920-pixel-tall display gives SCAN_HEIGHT 480. If the metrics cannot
                            // be read, both extras are left out.
                            DisplayMetrics metrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            scanIntent.putExtra("SCAN_WIDTH", metrics.widthPixels);
                            scanIntent.putExtra("SCAN_HEIGHT", ((int) metrics.heightPixels / 4));
                        } catch (Exception ex) {
                        }

                        scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        scanIntent.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                        // Restricts the intent to this app's own package.
                        scanIntent.setPackage(CardAddActivity.this.getPackageName());
                        CardAddActivity.this.startActivityForResult(scanIntent, 0);
                    } else {
                        String[] permArray = new String[]{Manifest.permission.CAMERA};
                        // The rationale puts the quoted app name in front of the camera permission
                        // text.
                        PermissionRequest pRequest = new PermissionRequest.Builder(CardAddActivity.this, 1000, permArray).setRationale("\"" + getString(R.string.lbl_app_name) + "\" " + getString(R.string.permission_camera)).setNegativeButtonText(getString(R.string.btn_annulla)).setPositiveButtonText(getString(R.string.btn_ok)).build();
                        EasyPermissions.requestPermissions(pRequest);
                    }
                }
            });
        }
        backButton.setOnClickListener((view) -> onBackClick(view));
        // Next validates the trimmed field text with the same rule loop as the scan path. It does
        // nothing while the field is blank or typed entry is disabled by bit 0.
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                hideSoftKeyboard();

                if (!codeInput.getText().toString().trim().equals("") && enabled) {
                    errorMessage = notValidMessage;
                    if ((prefs3.getString("pref_tipoformatocardadd", "").equals("") || prefs3.getString("pref_minlencardadd", "").equals("") || prefs3.getString("pref_maxlencardadd", "").equals(""))) {
                        valid = true;
                    } else {
                        try {
                            // Same parallel rule lists as in onActivityResult: each rule is an
                            // alternative, and the first one that passes clears errorMessage.
                            String[] tipiformato = prefs3.getString("pref_tipoformatocardadd", "").split("\\*", -1);
                            String[] minlen = prefs3.getString("pref_minlencardadd", "").split("\\*", -1);
                            String[] maxlen = prefs3.getString("pref_maxlencardadd", "").split("\\*", -1);
                            int i;
                            for (i = 0; i < tipiformato.length; i++) {
                                valid = true;
                                if (!errorMessage.equals("")) {
                                    if (valid) {
                                        if (SpUtility.isCardFormat(tipiformato[i])) {
                                            if (!SpUtility.isValidCardCode(codeInput.getText().toString().trim())) {
                                                valid = false;
                                            }
                                        } else if (tipiformato[i].equals("COUPON_NBF1")) {
                                            if (!SpUtility.isValidCouponCode(codeInput.getText().toString().trim())) {
                                                valid = false;
                                            }
                                        } else if (tipiformato[i].equals("GIOCATA_NBF1")) {
                                            if (!SpUtility.isValidGiocataCode(codeInput.getText().toString().trim())) {
                                                valid = false;
                                            }
                                        } else if (tipiformato[i].equals("PERS")) {
                                        } else if (tipiformato[i].equals("NONE")) {
                                            //salto le verifiche
                                        }
                                    }
                                    if (valid) {
                                        if (!minlen[i].equals("")) {
                                            try {
                                                // Length limits are measured on the trimmed text, so
                                                // surrounding spaces do not count.
                                                if (codeInput.getText().toString().trim().length() < Integer.parseInt(minlen[i])) {
                                                    valid = false;
                                                }
                                            } catch (Exception ex) {
                                                valid = false;
                                            }
                                        }
                                    }
                                    if (valid) {
                                        if (!maxlen[i].equals("")) {
                                            try {
                                                if (codeInput.getText().toString().trim().length() > Integer.parseInt(maxlen[i])) {
                                                    valid = false;
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    if (valid) {
                                        errorMessage = "";
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception rejects the code, including reaching a rule index
                            // beyond the end of the min or max list.
                            valid = false;
                        }
                    }
                    if (valid) {
                        errorMessage = "";
                    }
                    // An empty errorMessage is the acceptance signal. Each check starts from the
                    // not-valid text and only a passing check clears it.
                    if (errorMessage.equals("")) {
                        // va su riepilogo

                        if (prefs3.getString("pref_clientecardphysaddpinparam", "").equals("S") && getIntent().getStringExtra("TIPOCARDADD").equals("02")) {
                            // The PIN dialog appears only when pref_clientecardphysaddpinparam is
                            // "S" and the launching intent's TIPOCARDADD is "02". When the first
                            // condition holds, TIPOCARDADD must be non-null, because equals is
                            // called on it.
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(CardAddActivity.this);


                            TextView title = new TextView(CardAddActivity.this);
                            title.setText(getString(R.string.lbl_inseriscipincardaddtitolo));
                            title.setGravity(Gravity.CENTER);
                            title.setTextSize(15);
                            title.setTextColor(Color.WHITE);
                            title.setPadding(0, 10, 0, 10);

                            alertDialog.setCustomTitle(title);
                            final LinearLayout layout = new LinearLayout(CardAddActivity.this);
                            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            layout.setOrientation(LinearLayout.VERTICAL);
                            final EditText mess1 = new EditText(CardAddActivity.this);


                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(10, 0, 10, 0);
                            mess1.setLayoutParams(lp);
                            mess1.setHint(getString(R.string.lbl_inseriscipincardadd));
                            mess1.setTextSize(13);
                            // The PIN field accepts digits only, masks them, and asks for a
                            // numeric keyboard through the raw input type.
                            mess1.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                            mess1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            mess1.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                            mess1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            layout.addView(mess1);

                            alertDialog.setView(layout);
                            // Both buttons get empty listeners here; the real handlers are
                            // attached after show(), once getButton can return the buttons.
                            // Replacing the positive button's click listener means Confirm no
                            // longer closes the dialog by itself, so a rejected PIN keeps it open.
                            alertDialog.setPositiveButton(getString(R.string.btn_conferma),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) { }
                                    });

                            alertDialog.setNegativeButton(getString(R.string.btn_annulla),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) { }
                                    });
                            final AlertDialog dlg = alertDialog.create();
                            dlg.show();
                            Button okButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // OK
                                    try {
                                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (view != null) {
                                            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    // The PIN is accepted only when it is at least five characters
                                    // long and not blank; otherwise the dialog stays open with no
                                    // message. For example, "1234" is ignored and "12345" opens
                                    // the summary.
                                    if (!mess1.getText().toString().trim().equals("") && mess1.getText().toString().length() >= 5) {


                                        dlg.dismiss();

                                        // si può andare al riepilogo

                                        Intent i = new Intent(CardAddActivity.this,
                                                RiepilogoCardAddActivity.class);
                                        i.putExtra("TITOLO", getIntent()
                                                .getStringExtra("TITOLO"));
                                        i.putExtra("PARAM04", getIntent()
                                                .getStringExtra("PARAM04"));
                                        // The code is forwarded as typed, untrimmed, with the PIN
                                        // in PINCARD.
                                        i.putExtra("CODICECARD", codeInput
                                                .getText().toString());
                                        i.putExtra("CARDBARCODE", "N");
                                        i.putExtra("PINCARD", mess1.getText().toString());
                                        i.putExtra("TIPOCARDADD", getIntent()
                                                .getStringExtra("TIPOCARDADD"));
                                        startActivity(i);
                                    }
                                }
                            });
                            Button cancelButton = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancel keeps the keyboard hidden for the activity window and
                                    // closes the dialog without opening the summary.
                                    CardAddActivity.this.getWindow().setSoftInputMode(
                                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                                    dlg.dismiss();
                                }
                            });

                        } else {
                            // Without the PIN option the summary opens directly, with an empty
                            // PINCARD.
                            Intent i = new Intent(CardAddActivity.this,
                                    RiepilogoCardAddActivity.class);
                            i.putExtra("TITOLO", getIntent()
                                    .getStringExtra("TITOLO"));
                            i.putExtra("PARAM04", getIntent()
                                    .getStringExtra("PARAM04"));
                            i.putExtra("CODICECARD", codeInput
                                    .getText().toString());
                            i.putExtra("CARDBARCODE", "N");
                            i.putExtra("PINCARD", "");
                            i.putExtra("TIPOCARDADD", getIntent()
                                    .getStringExtra("TIPOCARDADD"));
                            startActivity(i);
                        }
                    } else {
                        // No rule passed, so the configured not-valid message is shown.
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(errorMessage);
                    }
                }
            }
        });
    }

    /**
     * Runs after the camera permission prompt. On a grant for code 1000 it starts the scanner
     * exactly as the Scan button does; a denial ends here without scanning.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            case 1000:
            {
                // An empty grantResults array means the request was cancelled; that and a denial
                // both leave the case without starting the scanner.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                Intent scanIntent = new Intent(CardAddActivity.this, BarcodeScanActivity.class);
                if (!prefs3.getString("pref_supportocardadd","").equals(""))
                {
                    scanIntent.putExtra("SCAN_FORMATS",prefs3.getString("pref_supportocardadd","").replace("*",","));
                }        // I WANT 25% OF HEIGHT
                try {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    scanIntent.putExtra("SCAN_WIDTH", metrics.widthPixels);
                    scanIntent.putExtra("SCAN_HEIGHT", ((int) metrics.heightPixels / 4));
                } catch (Exception ex) {
                }
                scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                );
                scanIntent.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                scanIntent.setPackage(CardAddActivity.this.getPackageName());
                // Request code 0 routes the scan result back through onActivityResult.
                startActivityForResult(scanIntent, 0);
                break;
            }
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        // Results are also forwarded to EasyPermissions so it can finish the request it started.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, CardAddActivity.this);
    }

    /**
     * Touches not consumed by child views hide the keyboard; returning true marks the event as
     * handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        hideSoftKeyboard();
        return true;
    }
}
