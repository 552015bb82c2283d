/*
 * Chooses one of two forms from the params and shows it through FormAdapter. On the button it
 * checks the form, writes the entries back into the params and opens the summary. The params
 * object is the one read from the intent, so what parseAddressForm stores reaches
 * PremioRiepilogoActivity through next.
 */
package it.nbf.piazzabm.ui.premi;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.PremioIndirizzoLayoutBinding;

import app.pelrevex.rows.FormAdapter;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;

import it.nbf.piazzabm.R;

import listsession.PremioParams;

/**
 * The postal address (a "domicilio" prize) or the e-mail address the prize is sent to, filled from
 * the customer's data; the form's own rules check the required fields before the summary.
 */
public class PremioIndirizzoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremioIndirizzoLayoutBinding binding = PremioIndirizzoLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        PremioParams params = PremioParams.fromIntent(this);
        // The same flag picks the header label here and the address label on the summary, so the
        // two screens always agree on postal versus e-mail.
        boolean domicilio = params.isDomicilioType();
        setHeaderTitle(params.labelFor(domicilio));
        applyHeaderBackground(binding.container);
        bindBackToFinish();

        FormAdapter adapter = new FormAdapter(this).setTextColor(getTextColor()).setIconColor(getButtonColor())
                .setForm(domicilio ? params.buildAddressForm(this) : params.buildEmailForm(this));
        binding.indirizziList.setLayoutManager(new LinearLayoutManager(this));
        binding.indirizziList.setAdapter(adapter);

        binding.btnAvanti.setOnClickListener(v -> {
            hideSoftKeyboard();
            String validationMessage = adapter.buildValidationMessage();
            // An empty message means every field passed. Any other text is shown as it is, and the
            // user stays on the form.
            if (!validationMessage.equals("")) {
                new AlertDialogBuilder(this).setTitle(getString(R.string.lbl_erroreoperazione)).setMessage(validationMessage).show();
                return;
            }
            // Entries are parsed only after validation passes, so the summary never receives a
            // form that failed the checks.
            params.parseAddressForm(this, adapter.getEntries());
            PremioDettaglioActivity.next(this, PremioRiepilogoActivity.class, params);
        });
    }
}
