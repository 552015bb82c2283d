/*
 * Lets the user set a new password. submitPasswordChange checks that the two fields match and
 * sends both to the host as a CHANGEPWD call, and onDocumentLoaded handles the reply. When the
 * reply parses as a success, the new password is stored under pref_password and the activity
 * finishes with result 1100 and IS_CHANGE_PWD_OK. A failed call shows its exception text, while an
 * exception during handling logs it and logs the user out with an error. onCreate builds the view,
 * masks both fields and themes the confirm button.
 */
package it.nbf.piazzabm.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.nbf.piazzabm.R;

import app.ads.NullParser;

import app.binding.ChangePasswordBinding;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;

import org.w3c.dom.Document;

public class CambiaPwdActivity extends BaseActivity {
    ChangePasswordBinding binding;

    /**
     * Null field texts are read as "". A mismatch shows a message and sends nothing, while
     * matching but blank values (empty or whitespace-only) are ignored without any message.
     */
    private void submitPasswordChange(final View v) {
        Editable password = binding.newPasswordField.input.getText();
        String pass = password == null ? "" : password.toString();

        Editable confirmPassword = binding.confirmPasswordField.input.getText();
        String confirm = confirmPassword == null ? "" : confirmPassword.toString();

        hideSoftKeyboard();

        if (!pass.equals(confirm)) {
            String netMessage=getString(R.string.lbl_pwd_non_corrispondono);
            AlertDialogBuilder.showMessage(this, netMessage);
        } else if (!pass.isBlank()) {
            HostCallUtils.callHost(this, "CHANGEPWD", new String[]{pass, confirm}, "SP_CambiaPwdActivity");
        }
    }

    @Override
    public void onDocumentLoaded(Boolean entitasuccess, Document entitadoc, String entitaservice, String entitaexception) {
        try {
            if (entitasuccess) {
                if (entitaservice.equals("CHANGEPWD")) {
                    if (((NullParser) new NullParser(this).withDocument(entitadoc).parse()).isSuccess()) {
                        SharedPreferences.Editor editor = getPreferences().edit();
                        editor.putString("pref_password", binding.newPasswordField.input.getText().toString());
                        editor.apply();
                        setResult(1100, new Intent().putExtra("IS_CHANGE_PWD_OK", true));
                        finishAfterTransition();
                    }
                }
            }else{
                AlertDialogBuilder.showMessage(this, entitaexception);
            }
        } catch (Exception e) {
           Logger.logException("SP_CambiaPwdActivity", e);
           logoutWithError(getResources().getString(R.string.lbl_erroreope));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ChangePasswordBinding.inflate(getLayoutInflater());
        ConstraintLayout root = binding.getRoot();
        setContentView(root);

        checkConnection();
        binding.newPasswordField.layout.setHint(getString(R.string.lbl_nuova_password));
        binding.confirmPasswordField.layout.setHint(getString(R.string.lbl_conferma_password));
        binding.newPasswordField.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.confirmPasswordField.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        setHeaderTitle(getResources().getString(R.string.title_cambiapassword));
        // These header, back-button and color helpers come from BaseActivity; the back button ends
        // the activity with the same transition as a successful change.
        applyHeaderBackground(root);
        bindBackButton(this::finishAfterTransition);

        String bgVal=getPreferences().getString("pref_c02",getResources().getString(R.string.lbl_c02));
        String txtVal=getPreferences().getString("pref_bc02",getResources().getString(R.string.lbl_bc02));
        setButtonColors(binding.changeButton,bgVal,txtVal);
        // The icon is first set untinted and then replaced by a tinted copy using the pref_bc02
        // text color. Any failure here is only logged and leaves the button with whatever icon was
        // already set.
        try {
            Resources resources=getResources();
            Bitmap conferma=BitmapFactory.decodeResource(resources, R.drawable.ic_conferma);
            binding.changeButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(resources, conferma), null, null, null);
            BitmapDrawable checkSplash = new BitmapDrawable(getResources(), conferma);
            binding.changeButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(checkSplash,getPreferences().getString("pref_bc02",getString(R.string.lbl_bc02))), null, null, null);
        } catch (Exception e) {
            Logger.logException("SP_CambiaPwdActivity", e);
        }

        binding.changeButton.setText(getResources().getString(R.string.lbl_conferma));
        binding.changeButton.setOnClickListener(this::submitPasswordChange);
    }

    /**
     * Any touch that reaches the activity hides the keyboard before the default handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideSoftKeyboard();
        return super.onTouchEvent(event);
    }
}
