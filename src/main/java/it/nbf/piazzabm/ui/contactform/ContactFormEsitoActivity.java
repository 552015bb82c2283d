/*
 * Shows the outcome of a contact form submission, using the ContactFormParam parcelled by
 * ContactFormActivity. A host status other than "0" brings up the generic error dialog. An app
 * status of "0" shows message1 and message2, and also reveals a button labelled with message3 when
 * that is non-empty. Any other app status shows a fixed error label with the app message. The
 * button calls launchSavedMenuItem.
 */
package it.nbf.piazzabm.ui.contactform;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ads.MessageBlock;
import app.binding.ContactFormEsitoBinding;
import forms.ContactFormParam;
import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SpUtility;

import it.nbf.piazzabm.R;

public class ContactFormEsitoActivity extends BaseActivity {

    /* Listeners */
    public void contactformesito_onNuovoClick(View view){
        launchSavedMenuItem();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactFormParam formParams = getIntent()
                .getParcelableExtra(ContactFormParam.PARCEL_KEY);
        // This returns before setContentView, so a missing parcel leaves an empty screen.
        if (formParams == null) { Logger.debug("SP_ContactFormEsitoAct", "111- param null"); return; }
        final ContactFormEsitoBinding binding = ContactFormEsitoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setHeaderTitle(formParams.getTitle());
        applyHeaderBackground(binding.layout);
        setupSlideMenu();
        binding.descrEsito.setTextColor(getTextColor());
        binding.message.setTextColor(getTextColor());
        SpUtility.tintButtonDrawables(binding.newButton,getButtonColor());
        try {
            MessageBlock msg = formParams.getResult();
            // ContactFormActivity forwards only when the host status is "0", so this branch is not
            // reached on that path.
            if (!msg.getHostStatus().equals("0")) {
                AlertDialogBuilder.showErrorDialog(this);
                Logger.debug("SP_ContactFormEsitoAct", "501");
            } else {
                if (msg.getAppStatus().equals("0")){
                    binding.descrEsito.setText(msg.getMessage1());
                    binding.message.setText(msg.getMessage2());
                    // The button is made visible only here, with message3 as its label.
                    if (!msg.getMessage3().equals("")) {
                        binding.newButton.setVisibility(View.VISIBLE);
                        binding.newButton.setText(msg.getMessage3());
                    }
                } else {
                    // App-level failure: a fixed error label with the host's app message as
                    // detail.
                    binding.descrEsito.setText(getResources().getString(R.string.lbl_erroreope));
                    binding.message.setText(msg.getAppMessage());
                }
            }
        } catch (Exception ex) {
            // Exceptions such as a null result or message are logged and leave the texts as
            // inflated.
            Logger.logException("SP_ContactFormEsitoAct", ex);
        }
    }

}
