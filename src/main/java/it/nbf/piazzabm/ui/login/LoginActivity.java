/*
 * Drives the login screen. It picks and applies the app language, then builds a vertical list of
 * entries from a server-provided menu or from the cached copy of it. Each entry leads to a
 * sign-in, scan or registration flow. Scan entries store their settings in the shared fields
 * (sectionCode, scanFormats, cardType, digita, servicePhase, serviceId) and then call startScan,
 * which asks for camera permission if needed and starts the scanner with request code 0.
 * onActivityResult reads those same fields to check the returned code and open MainActivity or
 * RegistraUtenteActivity, so the fields must be set before scanning; resetState clears them
 * between flows.
 */
package it.nbf.piazzabm.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.ads.AdMessage2;
import app.ads.LoginList;
import app.ads.MenuItem2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.constants.LanguageConstants;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.BarcodeScanActivity;
import it.nbf.piazzabm.ui.HelpActivity;
import it.nbf.piazzabm.ui.register.RegistraUtenteActivity;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.GraphicUtils;
import app.ui.Logger;
import app.ui.PermissionUtils;
import app.ui.SpUtility;
import app.ui.Utility;

import java.util.List;
import java.util.Locale;

import app.dialogs.ActionSheet;

import org.w3c.dom.Document;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives the EasyPermissions callbacks for the camera request as well as the platform permission
 * result.
 */
public class LoginActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Comma-separated barcode formats passed to the scanner as SCAN_FORMATS; the QR entries fall
     * back to QR_CODE or QR_CODE,CODE_128 when SpUtility returns an empty string.
     */
    private String scanFormats;
    /**
     * Inputs of the form built by createLoginForm; they stay null when the menu has no 01 entry,
     * which is why onStart and clearLoginInputs check for null.
     */
    private EditText loginField;
    private EditText passwordField;
    /**
     * Expected card type of the current scan flow: NONE accepts any code, an NBF card type adds
     * SpUtility.isValidCardNumber, and any other type is refused.
     */
    private String cardType;
    /**
     * S or N flag, forwarded to the scanner as DIGITA and used to choose its header text.
     */
    private String digita;
    /**
     * Registration phase of a section 05 entry, "3" when the entry gives none; it decides which
     * parts of the scanned code must be non-zero.
     */
    private String servicePhase;
    /**
     * Service id of a section 05 entry; when non-empty it is sent as IDSERVIZIO, and an
     * IDSERVIZIOREG returned without a scan must match it.
     */
    private String serviceId;
    /**
     * Code of the entry that started the scan (03, 05 or 07); empty after resetState, in which
     * case startScan launches nothing.
     */
    private String sectionCode;
    private TextView errorText;
    /**
     * Scrolling container that receives one view per menu entry in onCreate, plus a closing
     * spacer.
     */
    private LinearLayout itemContainer;
    /**
     * True while a 03 or 07 scan is pending; startScan sets it, and onActivityResult reads it when
     * the scanner returns INPUTVALUE instead of SCAN_RESULT. resetState does not touch it.
     */
    private boolean awaitingScanResult;
    /**
     * Outcome of the section 05 checks in onActivityResult; it is set back to false before each
     * check.
     */
    private Boolean validCode = false;

    /**
     * Required by EasyPermissions.PermissionCallbacks; a granted camera request is handled in
     * onRequestPermissionsResult instead.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Puts focus on the login field only when the menu built a login form.
            if (loginField != null) {
                loginField.requestFocus();
            }
        } catch (Exception ex) {
            Logger.logCaughtException("SP_LoginActivity", "5-", ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1000 is the camera request made by startScan. A grant restarts the scan
        // with the saved section state. A denial for which a rationale should be shown asks again;
        // otherwise PermissionUtils shows its camera alert.
        if (requestCode == 1000) {
            if (PermissionUtils.hasCameraPermission(this)) {
                startScan();
            } else if (PermissionUtils.shouldShowCameraRationale(this)) {
                PermissionUtils.requestCameraPermission(this, 1000);
            } else {
                PermissionUtils.showCameraAlert(this);
            }
        }
        // Also forwards the result so that EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Activity.onTouchEvent only gets touches that no view consumed, so tapping empty space hides
     * the keyboard; returning true marks the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        hideSoftKeyboard();
        return true;
    }

    /**
     * Handles host replies. Only the FORGOTPWD opcode, the one ForgotPasswordClickListener sends,
     * is acted on: the reply's title and message are shown when AdMessage2 reports success, and
     * nothing is shown otherwise. A failed call shows errorMessage. Any exception while parsing is
     * logged with code 9- and replaced by the generic error dialog.
     */
    @Override
    public void onDocumentLoaded(Boolean ok, Document doc, String opcode, String errorMessage) {
        try {
            if (ok) {
                if (opcode.equals("FORGOTPWD")) {
                    AdMessage2 ad = (AdMessage2) new AdMessage2(this).withDocument(doc).parse();
                    if (ad.isSuccess()) {
                        new AlertDialogBuilder(this).setTitle(ad.getTitle()).setMessage(ad.getMessage()).show();
                    }
                }
            } else {
                AlertDialogBuilder.showMessage(this, errorMessage);
            }
        } catch (Exception ex) {
            Logger.logCaughtException("SP_LoginActivity", "9-", ex);
            AlertDialogBuilder.showErrorDialog(this);
        }
    }

    @Override
    public void onPermissionsDenied(int i, List<String> perms) {
        // Clears the pending scan state before showing the camera message, so the entry that asked
        // for the camera is abandoned.
        resetState();
        Logger.debug("SP_LoginActivity", "480");
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getString(R.string.msg_alert_camera));
    }

    /**
     * Checks what BarcodeScanActivity returned for request code 0. A SCAN_RESULT is validated
     * according to sectionCode. Otherwise INPUTVALUE carries a code, or IDSERVIZIOREG a service
     * id, and awaitingScanResult decides how it is handled. Paths that throw while parsing, and
     * results with another request code, end at the invalid-code message at the bottom. A result
     * other than RESULT_OK, an empty scan or an unknown section returns quietly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final String LOG_TAG = "SP_LoginActivity";
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                String retVal;
                if (data.getStringExtra("SCAN_RESULT") != null) {
                    retVal = data.getStringExtra("SCAN_RESULT");
                    // An empty scan is ignored without any message.
                    if (retVal.equals("")) {
                        return;
                    }
                    if (sectionCode.equals("03") || sectionCode.equals("07")) {
                        String LOG_CODE = "6-";
                        try {
                            // Only section 03 requires both parts to be non-zero; section 07 goes
                            // straight to the card-type check.
                            if (sectionCode.equals("03")) {
                                // Codes are read by fixed positions: characters 3 to 7 form
                                // circuito and 8 to 16 form errore. For "XYZ00012000000034",
                                // circuito is "00012" (12) and errore is "000000034" (34). A code
                                // shorter than 17 characters, or with non-digits there, throws,
                                // and the catch below leads to the invalid-code message.
                                String circuito = retVal.substring(3, 8);
                                String errore = retVal.substring(8, 17);
                                if (circuito.equals("") || Integer.parseInt(circuito) == 0 || errore.equals("") || Integer.parseInt(errore) == 0) {
                                    Logger.debug(LOG_TAG, "404");
                                    errorText.setVisibility(View.VISIBLE);
                                    errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
                                    return;
                                }
                            }
                            // NONE accepts the code as it is. Both accepted cases pass the section
                            // code as STARTUP_LOGINCODE_INTENT_KEY and the full code as V01 to
                            // MainActivity.
                            if (cardType.equals("NONE")) {
                                Intent regUtente = new Intent(this, MainActivity.class);
                                regUtente.putExtra("STARTUP_LOGINCODE_INTENT_KEY", sectionCode);
                                regUtente.putExtra("V01", retVal);
                                startActivity(regUtente);
                            } else {
                                // For an NBF card type the full code must also pass
                                // SpUtility.isValidCardNumber; any other card type is refused.
                                if (SpUtility.isNbfCard(cardType)) {
                                    if (!SpUtility.isValidCardNumber(retVal)) {
                                        Logger.debug(LOG_TAG, "405");
                                        errorText.setVisibility(View.VISIBLE);
                                        errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
                                        return;
                                    }
                                    Intent regUtente = new Intent(this, MainActivity.class);
                                    regUtente.putExtra("STARTUP_LOGINCODE_INTENT_KEY", sectionCode);
                                    regUtente.putExtra("V01", retVal);
                                    startActivity(regUtente);
                                } else {
                                    Logger.debug(LOG_TAG, "406");
                                    errorText.setVisibility(View.VISIBLE);
                                    errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
                                    return;
                                }
                            }
                            // Returning here skips the shared error message below; only a thrown
                            // exception falls through to it.
                            return;
                        } catch (Exception ex) {
                            Logger.logCaughtException(LOG_TAG, LOG_CODE, ex);
                        }
                    } else {
                        // Results for any section other than 03, 05 or 07 are dropped.
                        if (!sectionCode.equals("05")) {
                            return;
                        }
                        String LOG_CODE = "7-";
                        try {
                            // These are parsed before the phase switch, so even phase 0, which
                            // accepts any code, needs at least 17 characters.
                            String circuito = retVal.substring(3, 8);
                            String errore = retVal.substring(8, 17);

                            // An unsupported card type only shows the error; validCode then stays false
                            validCode = false;
                            // Rules per phase: 0 accepts any code, 1 needs circuito non-zero and
                            // errore zero, 2 needs both non-zero, and 3 needs only circuito
                            // non-zero. An NBF card type must also pass
                            // SpUtility.isValidCardNumber, and a phase outside 0 to 3 leaves
                            // validCode false. Example: phase 2, type NONE and code
                            // "XYZ00012000000034" give 12 and 34, so the code is accepted.
                            switch (servicePhase) {
                                case "0":
                                    validCode = true;
                                    break;
                                case "1":
                                    if (cardType.equals("NONE"))
                                        validCode = circuito.equals("") || Integer.parseInt(circuito) == 0 || Integer.parseInt(errore) != 0 ? false : true;
                                    else if (SpUtility.isNbfCard(cardType)) {
                                        validCode = !circuito.equals("") && Integer.parseInt(circuito) != 0 && Integer.parseInt(errore) == 0;
                                        validCode = SpUtility.isValidCardNumber(retVal) && validCode == true;
                                    } else {
                                        Logger.debug(LOG_TAG, "421");
                                        errorText.setVisibility(View.VISIBLE);
                                        errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
                                    }
                                    break;
                                case "2":
                                    if (cardType.equals("NONE"))
                                        validCode = circuito.equals("") || Integer.parseInt(circuito) == 0 || Integer.parseInt(errore) == 0 ? false : true;
                                    else if (SpUtility.isNbfCard(cardType)) {
                                        validCode = !circuito.equals("") && Integer.parseInt(circuito) != 0 && Integer.parseInt(errore) != 0;
                                        validCode = SpUtility.isValidCardNumber(retVal) && validCode == true;
                                    } else {
                                        Logger.debug(LOG_TAG, "422");
                                        errorText.setVisibility(View.VISIBLE);
                                        errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
                                    }
                                    break;
                                case "3":
                                    if (cardType.equals("NONE"))
                                        validCode = circuito.equals("") || Integer.parseInt(circuito) == 0 ? false : true;
                                    else if (SpUtility.isNbfCard(cardType)) {
                                        validCode = !circuito.equals("") && Integer.parseInt(circuito) != 0;
                                        validCode = SpUtility.isValidCardNumber(retVal) && validCode == true;
                                    } else {
                                        Logger.debug(LOG_TAG, "423");
                                        errorText.setVisibility(View.VISIBLE);
                                        errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
                                    }
                                    break;
                            }

                            // An accepted code opens registration with circuito as V01 and the
                            // full code as V02.
                            if (validCode) {
                                Intent intent = new Intent(this, RegistraUtenteActivity.class);
                                intent.putExtra("V01", circuito);
                                intent.putExtra("V02", retVal);
                                startActivity(intent);
                            } else {
                                Logger.debug(LOG_TAG, "424");
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
                            }

                            // Returning after either outcome keeps the shared fallback below from
                            // repeating the message.
                            return;
                        } catch (Exception ex) {
                            Logger.logCaughtException(LOG_TAG, LOG_CODE, ex);
                        }
                    }
                } else {
                    // Without a scan result, the returned data may hold a value in INPUTVALUE or a
                    // service id in IDSERVIZIOREG; data with neither gets the invalid-code
                    // message.
                    if (!data.hasExtra("INPUTVALUE")) {
                        if (data.hasExtra("IDSERVIZIOREG")) {
                            // The returned id must equal the serviceId of the 05 entry that
                            // started the scan; registration then opens with that id and an empty
                            // code.
                            if (data.getStringExtra("IDSERVIZIOREG").equals(serviceId)) {
                                Intent intent = new Intent(this, RegistraUtenteActivity.class);
                                intent.putExtra("V01", serviceId);
                                intent.putExtra("V02", "");
                                startActivity(intent);
                                return;
                            } else {
                                Logger.debug(LOG_TAG, "444");
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
                                return;
                            }
                        } else {
                            Logger.debug(LOG_TAG, "445");
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
                            return;
                        }
                    } else {
                        retVal = data.getStringExtra("INPUTVALUE");
                        hideSoftKeyboard();
                        // After a section 05 scan awaitingScanResult is false, so the value goes
                        // to registration unchecked. V01 is characters 3 to 7 when the value is
                        // longer than 8 characters, for example "ABC123456" gives "12345", and is
                        // empty otherwise.
                        if (!awaitingScanResult) {
                            Intent intent = new Intent(this, RegistraUtenteActivity.class);
                            intent.putExtra("V01", retVal.length() > 8 ? retVal.substring(3, 8) : "");
                            intent.putExtra("V02", retVal);
                            startActivity(intent);
                        } else {
                            // The flag is cleared before checking so it does not carry over to the
                            // next result. Here both 03 and 07 require circuito and errore to be
                            // non-zero, unlike the scan path, where 07 skips that test.
                            awaitingScanResult = false;
                            String LOG_CODE = "8-";
                            try {
                                String circuito = retVal.substring(3, 8);
                                String errore = retVal.substring(8, 17);
                                if (circuito.equals("") || Integer.parseInt(circuito) == 0 || errore.equals("") || Integer.parseInt(errore) == 0) {
                                    Logger.debug(LOG_TAG, "443");
                                    errorText.setVisibility(View.VISIBLE);
                                    errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
                                } else if (cardType.equals("NONE")) {
                                    Intent regUtente = new Intent(this, MainActivity.class);
                                    regUtente.putExtra("STARTUP_LOGINCODE_INTENT_KEY", sectionCode);
                                    regUtente.putExtra("V01", retVal);
                                    startActivity(regUtente);
                                } else {
                                    if (SpUtility.isNbfCard(cardType)) {
                                        if (!SpUtility.isValidCardNumber(retVal)) {
                                            Logger.debug(LOG_TAG, "441");
                                            errorText.setVisibility(View.VISIBLE);
                                            errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
                                        } else {
                                            Intent regUtente = new Intent(this, MainActivity.class);
                                            regUtente.putExtra("STARTUP_LOGINCODE_INTENT_KEY", sectionCode);
                                            regUtente.putExtra("V01", retVal);
                                            startActivity(regUtente);
                                        }
                                    } else {
                                        Logger.debug(LOG_TAG, "442");
                                        errorText.setVisibility(View.VISIBLE);
                                        errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
                                    }
                                }
                                return;
                            } catch (Exception ex) {
                                Logger.logCaughtException(LOG_TAG, LOG_CODE, ex);
                            }
                        }
                    }
                }
            } else {
                // A result other than RESULT_OK ends without any message.
                return;
            }
        } else {
            Logger.debug(LOG_TAG, "460");
        }
        // Shared fallback, reached by other request codes and by every path whose parsing threw.
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getString(R.string.lbl_codicenonvalido));
    }

    /**
     * Checks that both fields are non-empty; they are not trimmed, so a single space counts. It
     * then stores them as pref_login and pref_password, sets onServerExpirationTimeMs to -1, calls
     * Utility.setFirstConnection with true and starts MainActivity with login code 00. resetState
     * runs on both outcomes, so any pending scan flow is abandoned.
     */
    private void attemptLogin(View view) {
        final String LOG_TAG = "SP_LoginActivity";
        hideSoftKeyboard();

        if (loginField.getText().toString().equals("") || passwordField.getText().toString().equals("")) {
            Logger.debug(LOG_TAG, "490");
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.msg_alert_completare_login));
        } else {
            SharedPreferences.Editor preferences = getPreferences().edit();
            try {
                // The stored password falls back to pref_pwd when pref_password is absent, the
                // same lookup createLoginForm uses to fill the field.
                if (!loginField.getText().toString().equals(getPreferences().getString("pref_login", "")) || !passwordField.getText().toString().equals(getPreferences().getString("pref_password", getPreferences().getString("pref_pwd", "")))) {
                    preferences.putString("", "");
                }
            } catch (Exception ex) {
                Logger.logCaughtException(LOG_TAG, "15-", ex);
                preferences.putString("", "");
            }
            preferences.putString("pref_login", loginField.getText().toString());
            preferences.putString("pref_password", passwordField.getText().toString());
            preferences.putLong("onServerExpirationTimeMs", -1L);
            // apply() writes to disk later, but the in-memory preferences already hold the new
            // values when MainActivity starts.
            preferences.apply();
            Utility.setFirstConnection(this, true);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("STARTUP_LOGINCODE_INTENT_KEY", "00");
            startActivity(intent);
        }
        resetState();
    }

    /**
     * Cancel handler of the forgot-password dialog: it changes the window's soft input mode and
     * closes the dialog without sending anything.
     */
    private void dismissDialogRestoreInput(AlertDialog dialog, View view) {
        getWindow().setSoftInputMode(3);
        dialog.dismiss();
    }

    /**
     * Builds the 02 row. Its arrow gets a fixed tint instead of the pref_cfc05 color used by the
     * other rows, and a tap opens FacebookLoginActivity.
     */
    private LinearLayout createFacebookItem(final MenuItem2 item) {
        LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.login_loginaccediconfb_layout, itemContainer, false);
        LinearLayout mainLayout = row.findViewById(R.id.loginaccediconfb_mainLayout);
        ImageView arrowImage = row.findViewById(R.id.loginaccediconfb_imgArrow);
        try {
            // mutate() gives this row its own copy of the arrow drawable, so the tint does not
            // change other views that use the same resource.
            Drawable chevron = ResourcesCompat.getDrawable(getResources(), R.drawable.list_item_arrow, null).mutate();
            chevron.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            arrowImage.setBackground(chevron);
        } catch (Exception ex) {
            Logger.logCaughtException("SP_LoginActivity", "16-", ex);
        }
        mainLayout.setOnClickListener(view -> openFacebookLogin(view));
        return row;
    }

    /**
     * Clears the typed and stored credentials and the scan state before switching to Facebook
     * login.
     */
    private void openFacebookLogin(View view) {
        clearLoginInputs();
        hideSoftKeyboard();
        resetState();
        startActivity(new Intent(this, FacebookLoginActivity.class));
    }

    /**
     * Builds the password-recovery dialog in code. The title and optional message come from
     * pref_LOG_forgotpwd_messaggio01 and 02 when those hold non-empty text; otherwise the title
     * uses a resource string. The input type and hint follow pref_LOG_forgotpwd_tipo and
     * pref_LOG_forgotpwd_placeholder.
     */
    private void showForgotPasswordDialog(View view) {
        hideSoftKeyboard();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView titleView = new TextView(this);
        titleView.setText(getPreferences().contains("pref_LOG_forgotpwd_messaggio01") && !getPreferences().getString("pref_LOG_forgotpwd_messaggio01", "").equals("") ? getPreferences().getString("pref_LOG_forgotpwd_messaggio01", "") : getString(R.string.lbl_recpasswordtitle));
        if (getPreferences().contains("pref_LOG_forgotpwd_messaggio02") && !getPreferences().getString("pref_LOG_forgotpwd_messaggio02", "").equals("")) {
            builder.setMessage(getPreferences().getString("pref_LOG_forgotpwd_messaggio02", ""));
        }
        titleView.setGravity(17);
        titleView.setTextSize(15.0f);
        titleView.setTextColor(-1);
        titleView.setPadding(0, 10, 0, 10);
        builder.setCustomTitle(titleView);
        LinearLayout dialogLayout = new LinearLayout(this);
        dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText emailInput = new EditText(this);
        LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(10, 0, 10, 0);
        emailInput.setLayoutParams(params);
        emailInput.setInputType(524288);
        if (getPreferences().contains("pref_LOG_forgotpwd_tipo")) {
            String inputType = getPreferences().getString("pref_LOG_forgotpwd_tipo", "").toUpperCase();
            // EMAIL, unknown and missing types keep the default input type; only SMS switches it.
            switch (inputType) {
                case "EMAIL":
                default:
                    break;
                case "SMS":
                    emailInput.setInputType(524291);
                    break;
            }
        }
        // The placeholder preference is used whenever its key exists, even when it holds an empty
        // string.
        emailInput.setHint(getPreferences().contains("pref_LOG_forgotpwd_placeholder") ? getPreferences().getString("pref_LOG_forgotpwd_placeholder", "") : getString(R.string.lbl_inserisciemailrec));
        emailInput.setTextSize(13.0f);
        dialogLayout.addView(emailInput);
        builder.setView(dialogLayout);
        // The builder's listeners do nothing; they only make the buttons appear.
        builder.setPositiveButton(getString(R.string.btn_ok), new PositiveClickListener(this));
        builder.setNegativeButton(getString(R.string.btn_annulla), new NegativeClickListener(this));
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Handlers are set on the buttons after show(), once the buttons exist. A click then runs
        // ForgotPasswordClickListener or dismissDialogRestoreInput instead of the dialog's
        // automatic close, so blank input leaves the dialog open.
        dialog.getButton(-1).setOnClickListener(new ForgotPasswordClickListener(this, emailInput, dialog));
        dialog.getButton(-2).setOnClickListener(view1 -> dismissDialogRestoreInput(dialog, view1));
    }

    /**
     * Tints a row's background with colorHex, or with the pref_cc05 color when colorHex is empty;
     * with neither, the layout's own background stays. The row must have a background drawable.
     */
    private void tintBackground(LinearLayout layout, String colorHex) {
        if (colorHex.equals("")) {
            colorHex = SpUtility.getColorFromPref(this, "pref_cc05");
        }
        if (!colorHex.equals("")) {
            layout.getBackground().setColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void openLanguageChooser(View view) {
        ActionSheet.show(LoginActivity.this);
    }

    private void openHelp(View view) {
        hideSoftKeyboard();
        startActivity(new Intent(this, HelpActivity.class));
    }

    /**
     * The language button appears only when LanguageConstants.languages lists more than one
     * language; an unparsable pref_fc05 color only leaves it untinted.
     */
    private void setupLanguageButton() {
        if (LanguageConstants.languages.length > 1) {
            final ImageButton languageButton = findViewById(R.id.login_btnLang);
            languageButton.setVisibility(View.VISIBLE);
            try {
                languageButton.setColorFilter(Color.parseColor(SpUtility.getColorFromPref(this, "pref_fc05")), PorterDuff.Mode.SRC_ATOP);
            } catch (Exception ex) {
                Logger.logCaughtException("SP_LoginActivity", "10-", ex);
            }
            languageButton.setOnClickListener(view -> openLanguageChooser(view));
        }
    }

    /**
     * Builds the 06 row, which opens item.getParam01() as a URL through an ACTION_VIEW intent.
     */
    private LinearLayout createRegisterUrlItem(final MenuItem2 item) {
        LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.login_loginregistraconurl_layout, itemContainer, false);
        LinearLayout mainLayout = row.findViewById(R.id.loginregistraconurl_mainLayout);
        ImageView iconImage = row.findViewById(R.id.loginregistraconurl_imgIcon);
        TextView titleText = row.findViewById(R.id.loginregistraconurl_txt);
        ImageView arrowImage = row.findViewById(R.id.loginregistraconurl_imgArrow);
        tintBackground(mainLayout, "");
        loadItemIcon(iconImage, item, R.drawable.ic_registrati);
        tintArrow(titleText, arrowImage, "");
        titleText.setText(item.getTitle1());
        mainLayout.setOnClickListener(view -> openUrlService(item, view));
        return row;
    }

    /**
     * Inflated with itemContainer as parent so that its layout params apply, but not attached; the
     * caller adds it.
     */
    private View createSpaceView() {
        return getLayoutInflater().inflate(R.layout.space_layout, itemContainer, false);
    }

    private void openUrlService(MenuItem2 item, View view) {
        clearLoginInputs();
        hideSoftKeyboard();
        String url = item.getParam01();
        // With an empty param01, a tap only clears the stored credentials.
        if (!url.equals("")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Full-width empty view whose height in dp is converted by dpToPixels; onCreate adds a 60 dp
     * spacer after the menu.
     */
    private View createSpacer(int heightDp) {
        LinearLayout spacer = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, dpToPixels(heightDp));
        spacer.setLayoutParams(params);
        return spacer;
    }

    /**
     * Builds the 07 row; tapping it starts a section 07 scan.
     */
    private LinearLayout createQrSmartItem(final MenuItem2 item) {
        LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.login_loginaccediconqrsmart_layout, itemContainer, false);
        LinearLayout mainLayout = row.findViewById(R.id.loginaccediconqrsmart_mainLayout);
        ImageView iconImage = row.findViewById(R.id.loginaccediconqrsmart_imgIcon);
        TextView titleText = row.findViewById(R.id.loginaccediconqrsmart_txt);
        ImageView arrowImage = row.findViewById(R.id.loginaccediconqrsmart_imgArrow);
        tintBackground(mainLayout, "");
        loadItemIcon(iconImage, item, R.drawable.ic_qrcode);
        tintArrow(titleText, arrowImage, "");
        titleText.setText(item.getTitle1());
        mainLayout.setOnClickListener(view -> selectQrSmartItem(item, view));
        return row;
    }

    /**
     * Prepares a section 07 scan. Formats come from param01 (QR_CODE if none), the card type from
     * param02 (NONE if empty, so any code passes the card check) and digita from param03 (N if
     * empty). State is reset first so values from an earlier entry cannot carry over.
     */
    private void selectQrSmartItem(MenuItem2 item, View view) {
        resetState();
        clearLoginInputs();
        hideSoftKeyboard();
        sectionCode = "07";
        scanFormats = SpUtility.barcodeFormatsFromCode(item.getParam01());
        if (scanFormats.equals("")) {
            scanFormats = "QR_CODE";
        }
        cardType = item.getParam02().equals("") ? "NONE" : item.getParam02();
        digita = item.getParam03().equals("") ? "N" : item.getParam03();
        startScan();
    }

    /**
     * Header for a section-only menu entry, colored with labelColor when one is set.
     */
    private View createSectionTitle(String title, String labelColor, LinearLayout parent) {
        TextView titleView = (TextView) getLayoutInflater().inflate(R.layout.sectiontitle, parent, false);
        if (!labelColor.equals("")) {
            titleView.setTextColor(Color.parseColor(labelColor));
        }
        titleView.setText(title);
        titleView.setPadding(0, dpToPixels(10), 0, 0);
        return titleView;
    }

    /**
     * Prepares a section 03 scan. Its defaults differ from section 07: the formats fall back to
     * QR_CODE,CODE_128 and the card type to CARDNBF1.
     */
    private void selectQrItem(MenuItem2 item, View view) {
        clearLoginInputs();
        hideSoftKeyboard();
        resetState();
        sectionCode = "03";
        scanFormats = SpUtility.barcodeFormatsFromCode(item.getParam01());
        if (scanFormats.equals("")) {
            scanFormats = "QR_CODE,CODE_128";
        }
        cardType = item.getParam02().equals("") ? "CARDNBF1" : item.getParam02();
        digita = item.getParam03().equals("") ? "N" : item.getParam03();
        startScan();
    }

    /**
     * Launches BarcodeScanActivity for request code 0 using the section state set by the caller.
     * Without camera permission it requests it with code 1000, and onRequestPermissionsResult
     * calls this method again. Each section passes its formats, a scan area as wide as the screen
     * and a quarter of its height (a 1080x2400 display gives 1080x600), a header text and the
     * DIGITA flag. An empty or unknown sectionCode launches nothing.
     */
    private void startScan() {
        if (PermissionUtils.hasCameraPermission(this)) {
            Intent camera = new Intent(this, BarcodeScanActivity.class);
            switch (sectionCode) {
                case "03":
                    camera.putExtra("SCAN_FORMATS", scanFormats);
                    try {
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        camera.putExtra("SCAN_WIDTH", metrics.widthPixels);

                        camera.putExtra("SCAN_HEIGHT", metrics.heightPixels / 4);
                    } catch (Exception ex) {
                        Logger.logCaughtException("SP_LoginActivity", "17-", ex);
                    }
                    camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    camera.putExtra("INFOTESTATA", getString(digita.equals("S") ? R.string.lbl_descrqrcode05 : R.string.lbl_descrqrcode02));
                    camera.putExtra("DIGITA", digita);
                    // Sections 03 and 07 expect a login code back, so the flag is set here;
                    // section 05 clears it.
                    awaitingScanResult = true;
                    camera.putExtra("LOGINSECTIONCODE", "03");
                    break;
                case "05":
                    camera.putExtra("SCAN_FORMATS", scanFormats);
                    try {
                        DisplayMetrics metrics2 = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics2);
                        camera.putExtra("SCAN_WIDTH", metrics2.widthPixels);

                        camera.putExtra("SCAN_HEIGHT", metrics2.heightPixels / 4);
                    } catch (Exception ex2) {
                        Logger.logCaughtException("SP_LoginActivity", "18-", ex2);
                    }
                    camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    // The section 05 header depends on the phase. Phases 2 and 3 also depend on
                    // digita, and phase 2 also on whether a service id is set. Phase 0 and unknown
                    // phases send an empty header.
                    switch (servicePhase) {
                        case "1":
                            camera.putExtra("INFOTESTATA", getString(R.string.lbl_descrqrcode01));
                            break;
                        case "2":
                            if (serviceId.equals("")) {
                                camera.putExtra("INFOTESTATA", getString(digita.equals("N") ? R.string.lbl_descrqrcode02 : R.string.lbl_descrqrcode05));
                                break;
                            } else {
                                camera.putExtra("INFOTESTATA", getString(digita.equals("N") ? R.string.lbl_descrqrcode04 : R.string.lbl_descrqrcode07));
                                break;
                            }
                        case "3":
                            camera.putExtra("INFOTESTATA", getString(digita.equals("N") ? R.string.lbl_descrqrcode03 : R.string.lbl_descrqrcode06));
                            break;
                        default:
                            camera.putExtra("INFOTESTATA", "");
                            break;
                    }
                    try {
                        camera.putExtra("DIGITA", digita);
                        awaitingScanResult = false;
                        if (!serviceId.equals("")) {
                            camera.putExtra("IDSERVIZIO", serviceId);
                        }
                    } catch (Exception ex3) {
                        Logger.logCaughtException("SP_LoginActivity", "19-", ex3);
                    }
                    camera.putExtra("LOGINSECTIONCODE", "05");
                    // Only the section 05 intent is limited to this app's package.
                    camera.setPackage(getPackageName());
                    break;
                case "07":
                    camera.putExtra("SCAN_FORMATS", scanFormats);
                    try {
                        DisplayMetrics metrics3 = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics3);
                        camera.putExtra("SCAN_WIDTH", metrics3.widthPixels);

                        camera.putExtra("SCAN_HEIGHT", metrics3.heightPixels / 4);
                    } catch (Exception ex4) {
                        Logger.logCaughtException("SP_LoginActivity", "20-", ex4);
                    }
                    camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    camera.putExtra("INFOTESTATA", getString(digita.equals("S") ? R.string.lbl_descrqrcode06 : R.string.lbl_descrqrcode03));
                    camera.putExtra("DIGITA", digita);
                    awaitingScanResult = true;
                    camera.putExtra("LOGINSECTIONCODE", "07");
                    break;
                default:
                    return;
            }
            startActivityForResult(camera, 0);
            return;
        }
        PermissionUtils.requestCameraPermission(this, 1000);
    }

    /**
     * Builds the 03 row; tapping it starts a section 03 scan.
     */
    private LinearLayout createQrItem(final MenuItem2 item) {
        LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.login_loginaccediconqr_layout, itemContainer, false);
        LinearLayout mainLayout = row.findViewById(R.id.loginaccediconqr_mainLayout);
        ImageView iconImage = row.findViewById(R.id.loginaccediconqr_imgIcon);
        TextView titleText = row.findViewById(R.id.loginaccediconqr_txt);
        ImageView arrowImage = row.findViewById(R.id.loginaccediconqr_imgArrow);
        tintBackground(mainLayout, "");
        loadItemIcon(iconImage, item, R.drawable.ic_qrcode);
        tintArrow(titleText, arrowImage, "");
        titleText.setText(item.getTitle1());
        mainLayout.setOnClickListener(view -> selectQrItem(item, view));
        return row;
    }

    /**
     * 04 entries skip scanning: registration opens directly with param01 as V01 and an empty code
     * as V02.
     */
    private void openRegistrationService(MenuItem2 item, View view) {

        resetState();
        clearLoginInputs();

        hideSoftKeyboard();

        Intent intent = new Intent(this, RegistraUtenteActivity.class);
        intent.putExtra("V01", item.getParam01());
        intent.putExtra("V02", "");
        startActivity(intent);
    }

    /**
     * Builds the 05 row. Its handler fills all section 05 state before startScan reads it: formats
     * (QR_CODE fallback), card type (CARDNBF1), phase (3, which only needs a non-zero circuito),
     * service id and digita (N).
     */
    private LinearLayout createRegisterQrItem(final MenuItem2 item) {
        LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.login_loginregistraconqr_layout, itemContainer, false);
        LinearLayout mainLayout = row.findViewById(R.id.loginregistraconqr_mainLayout);
        ImageView iconImage = row.findViewById(R.id.loginregistraconqr_imgIcon);
        TextView titleText = row.findViewById(R.id.loginregistraconqr_txt);
        ImageView arrowImage = row.findViewById(R.id.loginregistraconqr_imgArrow);
        tintBackground(mainLayout, "");
        loadItemIcon(iconImage, item, R.drawable.ic_registrati);
        tintArrow(titleText, arrowImage, "");
        titleText.setText(item.getTitle1());
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetState();
                clearLoginInputs();

                sectionCode = "05";
                scanFormats = SpUtility.barcodeFormatsFromCode(item.getParam01());
                if (scanFormats.equals("")) {
                    scanFormats = "QR_CODE";
                }
                cardType = item.getParam02().equals("") ? "CARDNBF1" : item.getParam02();
                servicePhase = item.getParam03().equals("") ? "3" : item.getParam03();
                serviceId = item.getParam04().equals("") ? "" : item.getParam04();
                digita = item.getParam05().equals("") ? "N" : item.getParam05();
                startScan();
                hideSoftKeyboard();
            }
        });
        return row;
    }

    /**
     * Sets every scan setting to an empty string, never null, so the equals calls on these fields
     * in startScan and onActivityResult do not fail; sectionCode "" makes startScan launch
     * nothing.
     */
    private void resetState() {
        sectionCode = "";
        scanFormats = "";
        cardType = "";
        digita = "";
        servicePhase = "";
        serviceId = "";
    }

    /**
     * Builds the 04 row; tapping it opens registration for the entry's service.
     */
    private LinearLayout createRegisterServiceItem(final MenuItem2 item) {
        LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.login_loginregistraconservizio_layout, itemContainer, false);
        LinearLayout mainLayout = row.findViewById(R.id.loginregistraconservizio_mainLayout);
        ImageView iconImage = row.findViewById(R.id.loginregistraconservizio_imgIcon);
        TextView titleText = row.findViewById(R.id.loginregistraconservizio_txt);
        ImageView arrowImage = row.findViewById(R.id.loginregistraconservizio_imgArrow);
        tintBackground(mainLayout, "");
        loadItemIcon(iconImage, item, R.drawable.ic_registrati);
        tintArrow(titleText, arrowImage, "");
        titleText.setText(item.getTitle1());
        mainLayout.setOnClickListener(view -> openRegistrationService(item, view));
        return row;
    }

    /**
     * Empties both fields, when the form exists, and the stored login and password, so a form
     * built later starts blank; failures are only logged.
     */
    private void clearLoginInputs() {
        try {
            if (loginField != null && passwordField != null) {
                loginField.setText("");
                passwordField.setText("");
            }
            SharedPreferences.Editor preferences = getPreferences().edit();
            preferences.putString("pref_login", "");
            preferences.putString("pref_password", "");
            preferences.apply();
        } catch (Exception ex) {
            Logger.logCaughtException("SP_LoginActivity", "25-", ex);
        }
    }

    /**
     * Sets up the screen in a fixed order. The language is resolved and applied before
     * setContentView, so the inflated views use its strings. The header buttons and the error text
     * are prepared next, and the menu entries are built last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
        SharedPreferences.Editor preferences = getPreferences().edit();
        // On first run the language is chosen by comparing the device locale, in upper case,
        // against LanguageConstants.languages, with IT as the default. The loop does not stop at a
        // match, so the last listed match wins; for example, a device set to en_US picks EN when
        // EN is listed.
        if (getPreferences().getString("pref_lang", "").equals("")) {
            String defaultLanguage = "IT";
            for (String language : LanguageConstants.languages) {
                if (Locale.getDefault().getLanguage().toUpperCase().equals(language)) {
                    defaultLanguage = Locale.getDefault().getLanguage().toUpperCase();
                } else if (Resources.getSystem().getConfiguration().locale.toString().toUpperCase().substring(0, 2).equals(language)) {
                    defaultLanguage = Resources.getSystem().getConfiguration().locale.toString().toUpperCase().substring(0, 2);
                }
            }
            preferences.putString("pref_lang", defaultLanguage);
            preferences.apply();
        }
        // The stored code becomes the default locale and is applied to the base context's
        // resources.
        Locale selectedLocale = new Locale(getPreferences().getString("pref_lang", ""));
        Locale.setDefault(selectedLocale);
        Configuration config = new Configuration();
        config.locale = selectedLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.login_layout);
        errorText = findViewById(R.id.login_txtErrors);
        itemContainer = findViewById(R.id.login_llScroll);
        LinearLayout mainLayout = findViewById(R.id.login_mainLayout);
        setupHelpButton();
        setupLanguageButton();
        try {
            errorText.setTextColor(Color.parseColor(SpUtility.getColorFromPref(this, "pref_fc05")));
        } catch (Exception ex) {
            Logger.logCaughtException("SP_LoginActivity", "1-", ex);
        }
        try {
            // The ERRDESCR message is shown unless that extra is present and empty.
            if (!getIntent().hasExtra("ERRDESCR") || !getIntent().getStringExtra("ERRDESCR").equals("")) {
                Logger.debug("SP_LoginActivity", "401");
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(getIntent().getStringExtra("ERRDESCR"));
            } else {
                errorText.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex2) {
            Logger.logCaughtException("SP_LoginActivity", "2-", ex2);
            errorText.setVisibility(View.INVISIBLE);
        }
        List<MenuItem2> menuItems = null;
        String labelColor = SpUtility.getColorFromPref(this, "pref_fc05");
        // A LoginList passed as STARTUPCLASS supplies the entries; on success they are cached as
        // JSON in pref_LOGINLISTELEMENTS. A failure shows the host message when the host status is
        // not 0, otherwise the app message when the app status is not 0, otherwise the generic
        // error.
        if (getIntent().hasExtra("STARTUPCLASS")) {
            LoginList loginList = getIntent().getParcelableExtra("STARTUPCLASS");
            if (loginList == null) {
                AlertDialogBuilder.showErrorDialog(this);
                // Returning here also skips the closing spacer.
                return;
            } else {
                loginList.withHost(this);
                if (loginList.isSuccess()) {
                    menuItems = loginList.getItems();
                    String json = new Gson().toJson(menuItems);
                    getPreferences().edit().putString("pref_LOGINLISTELEMENTS", json).apply();
                } else {
                    String errorMessage = "";
                    if (!loginList.getHostStatus().equals("0")) {
                        errorMessage = loginList.getHostMessage();
                    } else if (!loginList.getAppStatus().equals("0")) {
                        errorMessage = loginList.getAppMessage();
                    } else {
                        Logger.debug("SP_LoginActivity", "402");
                        errorMessage = getString(R.string.lbl_erroreope);
                    }
                    AlertDialogBuilder.showMessage(this, errorMessage);
                }
            }
        }
        // Without fresh entries, including after a failed LoginList, the cached JSON is used; an
        // empty cache makes Gson return null, which leads to the error dialog below.
        if (menuItems == null) {
            String cachedMenuJson = getPreferences().getString("pref_LOGINLISTELEMENTS", "");
            java.lang.reflect.Type menuType = new TypeToken<List<MenuItem2>>() {
            }.getType();
            menuItems = new Gson().fromJson(cachedMenuJson, menuType);
        }
        if (menuItems != null) {
            String backgroundColor = SpUtility.getColorFromPref(this, "pref_c05");
            if (!backgroundColor.equals("")) {
                mainLayout.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            String LOG_CODE = "4-";
            try {
                // position counts up from 1, and the outer loop ends once every entry has been
                // counted. Entries sharing a position keep list order: sections 2, 1, 2 render the
                // second entry on pass 1, then the first and third on pass 2.
                int position = 1;
                // Adds the items in the order of their position value, one position per pass
                for (int renderedItems = 0; renderedItems < menuItems.size(); ) {
                    int index = 0;
                    while (true) {
                        if (index >= menuItems.size()) {
                            break;
                        }
                        MenuItem2 item = menuItems.get(index);
                        // A section code that is not a number throws NumberFormatException, which
                        // stops rendering with log code 3- and keeps the views already added.
                        if (Integer.parseInt(item.getSectionCode()) == position) {
                            // Entries with an unknown code are still counted, so they do not stall
                            // the loop; they just add nothing.
                            renderedItems++;
                            // Section-only entries become a spacer when untitled, or a title in
                            // the pref_fc05 label color.
                            if (item.isSectionOnly()) {
                                if (item.getSectionTitle().equals("")) {
                                    itemContainer.addView(createSpaceView());
                                } else {
                                    itemContainer.addView(createSectionTitle(item.getSectionTitle(), labelColor, itemContainer));
                                }
                            } else {
                                switch (item.getCode()) {
                                    case "01":
                                        itemContainer.addView(createLoginForm(item));
                                        break;
                                    case "02":
                                        itemContainer.addView(createFacebookItem(item));
                                        break;
                                    case "03":
                                        itemContainer.addView(createQrItem(item));
                                        break;
                                    case "04":
                                        itemContainer.addView(createRegisterServiceItem(item));
                                        break;
                                    case "05":
                                        itemContainer.addView(createRegisterQrItem(item));
                                        break;
                                    case "06":
                                        itemContainer.addView(createRegisterUrlItem(item));
                                        break;
                                    case "07":
                                        itemContainer.addView(createQrSmartItem(item));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        index++;
                    }
                    position++;
                }
            } catch (NumberFormatException ex5) {
                LOG_CODE = "3-";
                Logger.logCaughtException("SP_LoginActivity", LOG_CODE, ex5);
            } catch (Exception ex6) {
                Logger.logCaughtException("SP_LoginActivity", LOG_CODE, ex6);
            }
        } else {
            Logger.debug("SP_LoginActivity", "403");
            AlertDialogBuilder.showErrorDialog(this);
        }
        itemContainer.addView(createSpacer(60));
    }

    /**
     * Builds the 01 form and stores its fields in loginField and passwordField for attemptLogin,
     * onStart and clearLoginInputs; with several 01 entries the last one built wins. The fields
     * are prefilled from pref_login and pref_password, with pref_pwd as the fallback.
     */
    private LinearLayout createLoginForm(MenuItem2 item) {
        LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.login_loginsp_layout, itemContainer, false);
        loginField = row.findViewById(R.id.loginsp_txtLogin);
        passwordField = row.findViewById(R.id.loginsp_txtPwd);
        Button loginButton = row.findViewById(R.id.loginsp_btnLogin);
        Button forgotPasswordButton = row.findViewById(R.id.loginsp_btnRecuperaPassword);
        ImageView logoImage = row.findViewById(R.id.loginsp_imgIcon);
        passwordField.setTypeface(Typeface.DEFAULT);
        tintBackground(row, "");
        // A boolean resource chooses between the transparent-background loader and the placeholder
        // loader for the logo.
        if (getResources().getBoolean(R.bool.LoginLogoHasTrasparentBackground)) {
            GraphicUtils.loadImageOnBackground(item.getIcon(), logoImage, R.drawable.logo_login);
        } else {
            loadItemIcon(logoImage, item, R.drawable.logo_login);
        }
        try {
            if (getPreferences().contains("pref_LOG_login_tipo")) {
                String loginType = getPreferences().getString("pref_LOG_login_tipo", "");
                // EMAIL switches to a plain text class and NUMBER to digits only; other values
                // keep the layout's input type.
                switch (loginType) {
                    case "EMAIL":
                        loginField.setRawInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case "NUMBER":
                        // The key listener limits accepted characters to 0 to 9; setRawInputType
                        // then sets the number keyboard without replacing that listener.
                        loginField.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        loginField.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                }
            }
            SpUtility.setHintFromPref(this, loginField, "pref_LOG_login_placeholder");
            if (getPreferences().contains("pref_LOG_password_tipo")) {
            }
            SpUtility.setHintFromPref(this, passwordField, "pref_LOG_password_placeholder");
            SpUtility.setTextFromPref(this, loginButton, "pref_LOG_accedi_titolo");
            SpUtility.setVisibilityFromPref(this, forgotPasswordButton, "pref_LOG_forgotpwd_attivo");
            SpUtility.setTextFromPref(this, forgotPasswordButton, "pref_LOG_forgotpwd_titolo");
        } catch (Exception ex2) {
            Logger.logCaughtException("SP_LoginActivity", "13-", ex2);
        }
        // Both buttons use the pref_cbc05 color, or col_logincolor when that color is empty.
        String buttonTextColor = SpUtility.getColorFromPref(this, "pref_cbc05");
        if (!buttonTextColor.equals("")) {
            forgotPasswordButton.setTextColor(Color.parseColor(buttonTextColor));
            loginButton.setTextColor(Color.parseColor(buttonTextColor));
        } else {
            forgotPasswordButton.setTextColor(getResources().getColor(R.color.col_logincolor));
            loginButton.setTextColor(getResources().getColor(R.color.col_logincolor));
        }
        String cursorColor = SpUtility.getColorFromPref(this, "pref_bc05");
        // setTextCursorDrawable exists only from API 29, so older devices keep the default cursor;
        // each field gets its own mutated copy of the drawable, so the tint applies per field.
        if (!cursorColor.equals("") && Build.VERSION.SDK_INT >= 29) {
            Drawable loginCursor = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.color_cursor).mutate());
            DrawableCompat.setTint(loginCursor, Color.parseColor(cursorColor));
            loginField.setTextCursorDrawable(loginCursor);
            Drawable passwordCursor = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.color_cursor).mutate());
            DrawableCompat.setTint(passwordCursor, Color.parseColor(cursorColor));
            passwordField.setTextCursorDrawable(passwordCursor);
        }
        loginField.setText(getPreferences().getString("pref_login", ""));
        passwordField.setText(getPreferences().getString("pref_password", getPreferences().getString("pref_pwd", "")));
        forgotPasswordButton.setOnClickListener(this::showForgotPasswordDialog);
        loginButton.setOnClickListener(this::attemptLogin);
        return row;
    }

    /**
     * Tints the help button with pref_fc05. The button is shown and clickable only when the
     * login_help_visibility resource equals view_visible; otherwise it is disabled and invisible
     * but still takes its space.
     */
    private void setupHelpButton() {
        ImageButton helpButton = findViewById(R.id.login_btnHelp);
        try {
            String markerColor = SpUtility.getColorFromPref(this, "pref_fc05");
            helpButton.setColorFilter(Color.parseColor(markerColor), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ex) {
            Logger.logCaughtException("SP_LoginActivity", "12-", ex);
        }
        if (getResources().getInteger(R.integer.login_help_visibility) == getResources().getInteger(R.integer.view_visible)) {
            helpButton.setClickable(true);
            helpButton.setEnabled(true);
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setOnClickListener(this::openHelp);
            return;
        }
        helpButton.setClickable(false);
        helpButton.setEnabled(false);
        helpButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the entry's icon, with defaultDrawable as the placeholder.
     */
    private void loadItemIcon(ImageView imageView, MenuItem2 item, int defaultDrawable) {
        GraphicUtils.loadImageWithPlaceholder(item.getIcon(), imageView, defaultDrawable);
    }

    /**
     * Applies colorHex, or pref_cfc05 when colorHex is empty, to both the title text and a mutated
     * copy of the arrow drawable; with no color the row keeps its layout colors.
     */
    private void tintArrow(TextView titleView, ImageView arrowView, String colorHex) {
        if (colorHex.equals("")) {
            colorHex = SpUtility.getColorFromPref(this, "pref_cfc05");
        }
        if (!colorHex.equals("")) {
            titleView.setTextColor(Color.parseColor(colorHex));
            Drawable chevron = ResourcesCompat.getDrawable(getResources(), R.drawable.list_item_arrow, null).mutate();
            chevron.setColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.SRC_ATOP);
            arrowView.setBackground(chevron);
        }
    }

}
