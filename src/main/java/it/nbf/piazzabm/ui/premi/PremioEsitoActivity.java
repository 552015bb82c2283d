/*
 * Reads two extras, the request params and the parsed outcome. It fills the text views from them
 * and from the stored balance, then gives every text the theme text colour. It sends no request of
 * its own: PremioRiepilogoActivity starts it only after an accepted reply.
 */
package it.nbf.piazzabm.ui.premi;

import android.os.Bundle;
import android.widget.TextView;

import app.ads.ParamMessageSection;

import app.binding.PremioEsitoLayoutBinding;

import app.ui.BaseActivity;
import app.ui.SpUtility;

import it.nbf.piazzabm.R;

import listsession.PremioParams;

/**
 * The outcome of a prize request: the host's reply (ESITO_RICHIESTA_EXTRA), the prize and the
 * points it took, the note and the points balance the reply left; the button goes back to the
 * menu screen the request started from.
 */
public class PremioEsitoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremioEsitoLayoutBinding binding = PremioEsitoLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        PremioParams params = PremioParams.fromIntent(this);
        // Read without a null check, so this screen relies on the summary always putting the
        // outcome next to the params.
        ParamMessageSection outcome = getIntent().getParcelableExtra(PremioParams.ESITO_RICHIESTA_EXTRA);
        setHeaderTitle(params.esitoHeading(this));
        applyHeaderBackground(binding.premioLayout);
        setupSlideMenu();

        binding.txtDescrEsito.setText(outcome.getAppMessage());
        binding.txtMessaggio01.setText(outcome.getMessage01());
        binding.txtMessaggio02.setText(outcome.getMessage02());
        binding.txtDescrPremio.setText(params.getDescription());
        // This uses the same points text as the detail, note and summary screens, so all four show
        // the cost in one form.
        binding.txtPunti.setText(PremioDettaglioActivity.pointsText(this, params.getPremio()));
        // The reply's card block has already stored the new balance.
        binding.txtSaldo.setText(getString(R.string.lbl_nuovosaldo, SpUtility.formatSaldoR(this)));
        // An empty note leaves the line blank instead of showing the prefix on its own.
        binding.txtNote.setText(params.getNote().isEmpty() ? "" : params.noteLabelPrefix(this) + params.getNote());
        // All seven texts take the same theme colour, so a view added to the layout must also be
        // added to this array.
        for (TextView text : new TextView[]{binding.txtDescrEsito, binding.txtMessaggio01, binding.txtMessaggio02, binding.txtDescrPremio, binding.txtPunti, binding.txtSaldo, binding.txtNote})
            text.setTextColor(getTextColor());
        binding.btnAvanti.setOnClickListener(v -> launchSavedMenuItem());
    }
}
