/*
 * Keeps the params in a field because the host reply arrives later, in onDocumentLoadedWithDialog,
 * and must forward the same params to the outcome screen. The screen fills its texts from the
 * params and sends RICHIEDIPREMIO with the params' request parameters on confirm. On an accepted
 * reply it starts PremioEsitoActivity with both the params and the parsed outcome.
 */
package it.nbf.piazzabm.ui.premi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ads.ParamMessageSection;

import app.binding.PremioRiepilogoBinding;

import app.host.HostXmlTask;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.Logger;

import listsession.PremioParams;

import org.w3c.dom.Document;

/**
 * The summary of a prize request: the prize, its points, the note and where it is sent. Confirming
 * sends RICHIEDIPREMIO and an accepted request opens the outcome; cancelling goes back to the menu
 * screen the request started from.
 */
public class PremioRiepilogoActivity extends BaseActivity {
    /**
     * Set in onCreate before either button can be tapped; it is read again by requestPrize and by
     * the reply callback.
     */
    private PremioParams params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremioRiepilogoBinding binding = PremioRiepilogoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        params = PremioParams.fromIntent(this);
        setHeaderTitle(params.riepilogoHeading(this));
        applyHeaderBackground(binding.layout);
        bindBackToFinish();

        binding.descrPremio.setText(params.getDescription());
        binding.punti.setText(PremioDettaglioActivity.pointsText(this, params.getPremio()));
        // This is the same label choice as on the address form, so the heading matches the form
        // the user just filled.
        binding.labelAddress.setText(params.labelFor(params.isDomicilioType()));
        binding.address.setText(params.getAddressSummary());
        // The text is always set, but the next line hides it when the note is empty, so the prefix
        // never shows on its own.
        binding.note.setText(params.noteLabelPrefix(this) + params.getNote());
        binding.note.setVisibility(params.getNote().isEmpty() ? View.GONE : View.VISIBLE);
        for (TextView text : new TextView[]{binding.descrPremio, binding.punti, binding.labelData, binding.labelAddress, binding.address, binding.note})
            text.setTextColor(getTextColor());

        binding.nextButton.setOnClickListener(v -> requestPrize());
        binding.cancelButton.setOnClickListener(v -> launchSavedMenuItem());
    }

    private void requestPrize() {
        try {
            // An exception while starting the task is only logged. A failed host call is reported
            // through the callback below instead.
            new HostXmlTask(this, "RICHIEDIPREMIO", params.getRequestParams(), false).execute();
        } catch (Exception e) {
            Logger.logCaughtException("SP_PremioRiepilogoActivity", "1-", e);
        }
    }

    @Override
    public void onDocumentLoadedWithDialog(Boolean success, Document document, String operation, String message, Dialog dialog) {
        // The dialog is closed on every reply, before success is checked.
        dialog.dismiss();
        if (!success) {
            AlertDialogBuilder.showMessage(this, message);
            return;
        }
        ParamMessageSection outcome = (ParamMessageSection) new ParamMessageSection(this).withDocument(document).parse();
        // Only a successful outcome opens the next screen. A parsed reply that is not a success
        // leaves the summary in place with no message from this code.
        if (outcome.isSuccess())
            startActivity(new Intent(this, PremioEsitoActivity.class).putExtra(PremioParams.PARAM_EXTRA, params)
                    .putExtra(PremioParams.ESITO_RICHIESTA_EXTRA, outcome));
    }
}
