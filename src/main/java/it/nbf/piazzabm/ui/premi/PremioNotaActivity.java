/*
 * Shows the prize and its points again through pointsText and prefills the note field with
 * whatever note the params already hold. On the button it stores the edited note into the same
 * params before opening PremioIndirizzoActivity.
 */
package it.nbf.piazzabm.ui.premi;

import android.os.Bundle;

import app.binding.PremioNotaBinding;

import app.ui.BaseActivity;

import listsession.PremioParams;

/**
 * The note of a prize request, under the headings and prompt that the menu entry's prize labels
 * give; it goes on to the address or e-mail form, which carries the note.
 */
public class PremioNotaActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremioNotaBinding binding = PremioNotaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        PremioParams params = PremioParams.fromIntent(this);
        setHeaderTitle(params.noteHeading(this));
        applyHeaderBackground(binding.layout);
        bindBackToFinish();

        binding.descrPremio.setText(params.getDescription());
        binding.punti.setText(PremioDettaglioActivity.pointsText(this, params.getPremio()));
        // The caption and the hint both come from the params, which take them from the menu
        // entry's prize labels.
        binding.inputTitle.setText(params.noteCaption(this));
        binding.inputValue.setHint(params.notePrompt(this));
        binding.inputValue.setText(params.getNote());
        binding.descrPremio.setTextColor(getTextColor());
        binding.punti.setTextColor(getTextColor());
        binding.inputTitle.setTextColor(getTextColor());

        binding.btnAvanti.setOnClickListener(v -> {
            hideSoftKeyboard();
            // Trimming turns a note of only spaces into an empty note. For example, "   " is
            // stored as "", which the summary then hides and the outcome leaves blank.
            params.setNote(binding.inputValue.getText().toString().trim());
            PremioDettaglioActivity.next(this, PremioIndirizzoActivity.class, params);
        });
    }
}
