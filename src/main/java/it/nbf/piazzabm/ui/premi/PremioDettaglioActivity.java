/*
 * Builds the detail screen from the PremioParams carried in the intent and provides two static
 * helpers that every later request screen shares: pointsText for the points line and next for
 * moving to the following step. The params object read here is the one the list screen filled with
 * the chosen prize. It is handed on unchanged to PremioNotaActivity when the action row is tapped.
 */
package it.nbf.piazzabm.ui.premi;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;

import app.ads.Prize;

import app.binding.PremioDettaglioLayoutBinding;

import app.ui.BaseActivity;

import it.nbf.piazzabm.R;

import listsession.PremioParams;

/**
 * First step of a prize request that needs an address or an e-mail: the prize with its pictures,
 * points and long description. Its request button leads on to the note, then the address form, the
 * summary and the outcome; each step hands the PremioParams on under PARAM_EXTRA.
 */
public class PremioDettaglioActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremioDettaglioLayoutBinding binding = PremioDettaglioLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Everything below depends on these params, including the prize itself, so this screen
        // expects the previous step to have put them in the intent.
        PremioParams params = PremioParams.fromIntent(this);
        setHeaderTitle(params.detailHeading(this));
        applyHeaderBackground(binding.container);
        bindBackToFinish();

        Prize prize = params.getPremio();
        // The space stands in for the pictures when the prize has none.
        if (binding.slider.setImages(prize.getImages().split("\\|", -1)).start())
            binding.spaceIfNoImage.setVisibility(View.GONE);
        else
            binding.slider.hide();
        binding.txtDescrPremio.setText(prize.getDescription());
        binding.txtPunti.setText(pointsText(this, prize));
        binding.txtDescrAggPremio.setText(prize.getExpandedDescription());
        binding.txtDescrPremio.setTextColor(getTextColor());
        binding.txtPunti.setTextColor(getTextColor());
        binding.txtDescrAggPremio.setTextColor(getTextColor());

        binding.imgAction.setColorFilter(getBodyColor());
        binding.txtAction.setTextColor(getBodyColor());
        // SRC_ATOP paints the button colour only over the opaque part of the background, so the
        // row keeps its shape while taking the theme colour.
        binding.llAction.getBackground().setColorFilter(getButtonColor(), PorterDuff.Mode.SRC_ATOP);
        binding.llAction.setVisibility(View.VISIBLE);
        // The same params object is passed on, so the prize set by the list screen reaches the
        // note step.
        binding.llAction.setOnClickListener(v -> next(this, PremioNotaActivity.class, params));
    }

    /** The points a prize takes and the money asked beside them, as the prize list shows them. */
    static String pointsText(BaseActivity activity, Prize prize) {
        // The contribution label is appended only when the contribution is not blank. With 500
        // points and a contribution of "5", the result is the points label followed by the
        // contribution label. With a blank contribution it is just the points label.
        return activity.getString(R.string.lbl_puntirichiesti, prize.getPoints())
                + (prize.getContribution().isBlank() ? "" : activity.getString(R.string.lbl_contributo, prize.getContribution()));
    }

    /** Opens the next step of the request with what the steps so far have gathered. */
    static void next(BaseActivity activity, Class<? extends BaseActivity> step, PremioParams params) {
        // The current screen is not finished here, so each step opens on top of the previous one,
        // and the params travel to it under PARAM_EXTRA.
        activity.startActivity(new Intent(activity, step).putExtra(PremioParams.PARAM_EXTRA, params));
    }
}
