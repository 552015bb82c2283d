/*
 * Shows the outcome of a play from the GameParam that GameActivity passes under the "GAME_PARAM"
 * extra. A failed result only shows the played message. A successful one prepares the result audio
 * and then, by outcome type, plays it at once, shows the result image before playing, or lays a
 * scratch surface over the image and plays the audio only once that surface is revealed. The
 * AudioPlayer built here is kept in tracker so that onDestroy can release it.
 */
package it.nbf.piazzabm.ui.game;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.cooltechworks.views.ScratchImageView;

import app.ads.AdMessage;

import app.binding.ScratchResultBinding;

import app.ui.AudioPlayer;
import app.ui.BaseActivity;
import app.ui.GraphicUtils;
import app.ui.Logger;
import app.ui.SpUtility;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity che mostra gli esiti del game, in base ai parametri passati.
 *
 */
public class EsitoGameActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final GameParam helper = getIntent().getParcelableExtra("GAME_PARAM");

		// Without the parameter the activity returns before setContentView, so nothing is inflated
		// and tracker stays null.
		if (helper == null) {
			Logger.error("SP_EsitoGameAct", "111- param null");
			return;
		}

		final ScratchResultBinding binding=ScratchResultBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		
		setHeaderTitle(helper.getEsitoTitle());
		applyHeaderBackground(binding.layout);
		
		// START CODICE COMUNE
		setupSlideMenu();
		SpUtility.tintButtonDrawables(binding.proceedButton, getButtonColor());
		// END CODICE COMUNE

		// START ENABLE TEXT COLOR
		binding.errorsText.setTextColor(getTextColor());
		binding.instructionsText.setTextColor(getTextColor());

		binding.descriptionText.setTextColor(getTextColor());
		binding.okDescriptionText.setTextColor(getTextColor());
		
		binding.proceedButton.setText(helper.getAltGameButtonText());
		// END ENABLE TEXT COLOR

		AdMessage result = helper.getResult();

		// The failure path returns before any audio is prepared, which is why onDestroy must
		// null-check tracker.
		if (!result.isSuccess()) {
			binding.errorsText.setVisibility(View.VISIBLE);
			binding.errorsText.setText(helper.getPlayedMessage());
			return;
		}

		tracker = new AudioPlayer().setDataSource(result.getAudio()).prepare();
		
		binding.descriptionText.setText(result.getMessaggio());
		
		if (!helper.getExtraMessage().equals("")) {
			binding.instructionsText.setVisibility(View.VISIBLE);
			binding.instructionsText.setText(helper.getExtraMessage());
		}
		
		// The secondary message appears only when the esito is "OK" and the message is non-empty;
		// otherwise the view keeps its layout visibility.
		if (result.getEsito().equals("OK") && !helper.getSecondaryMessage().equals("")) {
			binding.okDescriptionText.setVisibility(View.VISIBLE);
			binding.okDescriptionText.setText(helper.getSecondaryMessage());
		}

		switch (helper.getOutcomeType()) {
			case "02":
				if (result.getImmagine().equals(""))
					binding.resultImage.setVisibility(View.GONE);
				else {
					binding.resultImage.setVisibility(View.VISIBLE);
					GraphicUtils.loadImage(result.getImmagine(), binding.resultImage);
				}

				tracker.play();
				break;

			case "03": // A GRATTA

				// INVISIBLE rather than GONE keeps the button's space, so the layout does not
				// shift when onRevealed shows it.
				binding.proceedButton.setVisibility(View.INVISIBLE);
				
				if (result.getImmagine().equals(""))
					binding.resultImage.setVisibility(View.GONE);
				else {
					binding.resultImage.setVisibility(View.VISIBLE);
					GraphicUtils.loadImage(result.getImmagine(), binding.resultImage);
				}
				
				ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
				binding.scratchImage.setImageDrawable(transparent);
				binding.scratchImage.setVisibility(View.VISIBLE);
				
				binding.scratchImage.setRevealListener(new ScratchImageView.IRevealListener() {
					@Override
					public void onRevealPercentChangedListener(ScratchImageView view, float percent) {
						// Once more than 0.70 of the surface is scratched, the rest is revealed at
						// once, so the user need not clear it all.
						if (percent > 0.70) {
							binding.scratchImage.reveal();
						}
					}

					@Override
					public void onRevealed(ScratchImageView view) {
						// In this branch the audio plays and the proceed button appears only here,
						// whether the reveal came from scratching, the threshold above or the
						// timer.
						if (binding.instructionsText.getVisibility() == View.VISIBLE) {
							binding.instructionsText.setVisibility(View.INVISIBLE);
						}

						binding.proceedButton.setVisibility(View.VISIBLE);
						tracker.play();						 
					}
				});

				// rivela automaticamente l'immagine dopo 30 secondi
				TimerTask scratchTimerTask = new TimerTask() {					
					@Override
					public void run() {
						// A Timer runs its task on a background thread, so the reveal is posted to
						// the UI thread, where views may be touched.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								binding.scratchImage.reveal();
							}
						});
					}
				};
				
				Timer timer = new Timer();
				timer.schedule(scratchTimerTask, 30000);
				
				break;

			// "01" and any other value just play the audio; GameParam already maps unknown outcome
			// types to "01".
			case "01":
			default:
				tracker.play();
				break;
		}
	}
	
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		// tracker is null when onCreate left early or the result was not a success.
		if(tracker != null)
			tracker.release();
	}

	/**
	 * Click handler of the proceed button; it delegates navigation to launchSavedMenuItem.
	 */
	public void esitogame_onNuovoClick(View v) {
		launchSavedMenuItem();
	}

	/**
	 * Created only on the success path of onCreate and played by the chosen outcome branch.
	 */
	AudioPlayer tracker;
}
