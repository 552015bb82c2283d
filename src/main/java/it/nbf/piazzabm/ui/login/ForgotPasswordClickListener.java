/*
 * Handles the confirm tap of a forgot-password dialog. It hides the keyboard, checks the typed
 * value against the stored recovery type, then closes the dialog and sends a FORGOTPWD host call
 * with the trimmed value. Blank input does nothing, and a failed check returns with the dialog
 * still open.
 */
package it.nbf.piazzabm.ui.login;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.SpUtility;

class ForgotPasswordClickListener implements View.OnClickListener {

    final LoginActivity loginActivity;
    final EditText inputField;
    final AlertDialog dialog;

    ForgotPasswordClickListener(LoginActivity loginActivity, EditText inputField, AlertDialog dialog) {
        this.loginActivity = loginActivity;
        this.inputField = inputField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View ignored) {
        // A failure while hiding the keyboard is only logged, so the submission still goes ahead.
        try {
            InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (ignored != null) {
                imm.hideSoftInputFromWindow(ignored.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Logger.logCaughtException("SP_LoginActivity", "14-", ex);
        }
        if (!inputField.getText().toString().trim().equals("")) {
            // With no stored type, or a type other than SMS or EMAIL, any non-blank value is sent
            // without a check.
            if (loginActivity.getPreferences().contains("pref_LOG_forgotpwd_tipo")) {
                // Upper-casing lets stored values such as "sms" or "Email" match the cases below.
                String type = loginActivity.getPreferences().getString("pref_LOG_forgotpwd_tipo", "").toUpperCase();
                switch (type) {
                    case "SMS":
                        if (!SpUtility.isAnyValue(inputField.getText().toString().trim())) {
                            return;
                        }
                        break;
                    case "EMAIL":
                        if (!SpUtility.isValidEmail(inputField.getText().toString().trim())) {
                            return;
                        }
                        break;
                }
            }
            dialog.dismiss();
            HostCallUtils.callHost(loginActivity, "FORGOTPWD", new String[]{inputField.getText().toString().trim()}, "SP_LoginActivity");
        }
    }
}
