/*
 * Lets the user submit a play code, either typed or scanned, or in AUTO mode a code fetched from
 * the host. onCreate builds a GameParam from the menu item extra and sets up the layout by mode;
 * in AUTO it requests "CONCORSOGIOCATALIST", and the reply stores a pending code and shows the
 * next button. Codes are checked with gameParam.isCodeValid before the "CONCORSOGIOCA" host call.
 * Scanning passes through camera permission request 1000 and the BarcodeScanActivity result for
 * request 0. onDocumentLoaded handles both host replies and, when a play is accepted, stores the
 * result in gameParam and hands it to EsitoGameActivity.
 */
package it.nbf.piazzabm.ui.game;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

import app.ads.AdMessage;
import app.ads.MenuItemParam;
import app.ads.ResponseStatus;

import app.binding.GameLayoutBinding;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.BarcodeScanActivity;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.SpUtility;

import org.w3c.dom.Document;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Activity che gestisce la funzionalità di game, tramite inserimento manuale o tramite rilevamento codice a barre/qr.
 *
 */
public class GameActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutBinding = GameLayoutBinding.inflate(getLayoutInflater());
		setContentView(layoutBinding.getRoot());
		
		MenuItemParam helper = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");

		// Returning here leaves gameParam null and the layout unconfigured.
		if (helper == null) {
			Logger.error("SP_GameActivity", "111- menuItemParam null");
			return;
		}

		// The menu item's parameter string is parsed once here; the labels, mode and validation
		// rules used later all come from this object.
		gameParam = new GameParam(helper, this);

		setHeaderTitle(gameParam.getTitle());
		applyHeaderBackground(layoutBinding.layout);

		// START CODICE COMUNE
		setupSlideMenu();
		// END CODICE COMUNE
		
		//START COLOR FILTERS
		layoutBinding.detectImage.setColorFilter(getBodyColor());
		layoutBinding.detectText.setTextColor(getBodyColor());
		layoutBinding.detectButton.getBackground().setColorFilter(getButtonColor(), android.graphics.PorterDuff.Mode.SRC_ATOP);

		SpUtility.tintButtonDrawables(layoutBinding.nextButton, getButtonColor());
		// END COLOR FILTERS

		// START ENABLE TEXT COLOR
		layoutBinding.errorsText.setTextColor(getTextColor());
		layoutBinding.autoDescription.setTextColor(getTextColor());

		layoutBinding.descriptionOne.setTextColor(getTextColor());
		layoutBinding.descriptionTwo.setTextColor(getTextColor());
		layoutBinding.descriptionThree.setTextColor(getTextColor());
		layoutBinding.descriptionThree.setLinkTextColor(getButtonColor());
		layoutBinding.nextButton.setText(gameParam.getPlayButtonText());
		// END ENABLE TEXT COLOR

		switch (gameParam.getMode()) {
		case "AUTO":
			layoutBinding.autoInputLayout.setVisibility(View.VISIBLE);

			// CHIAMATA AL SERVER PER RECUPERO DATI E ABILITAZIONE BOTTONE
			HostCallUtils.callHost(this, "CONCORSOGIOCATALIST", null, "SP_GameActivity");

			break;

		// Any mode other than AUTO gets the manual layout; GameParam already turns unknown modes
		// into "MAN".
		default:

			layoutBinding.manualInputLayout.setVisibility(View.VISIBLE);

			layoutBinding.descriptionOne.setText(gameParam.getCodeLabel());
			layoutBinding.detectText.setText(gameParam.getScanHint());
			SpUtility.setTextOrHide(layoutBinding.descriptionTwo, gameParam.getOrText());
			layoutBinding.codeInput.setHint(gameParam.getEnterCodeHint());
			layoutBinding.descriptionThree.setText(gameParam.getDetailText());
			
			// The scan button needs both the configured flag and a camera with autofocus.
			if(gameParam.getCameraAutofocus() && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS))
				layoutBinding.detectButton.setVisibility(View.VISIBLE);
			else
				layoutBinding.detectButton.setVisibility(View.GONE);

			// The code field and the next button are shown or hidden together, because the button
			// only submits typed text in this mode.
			if(gameParam.getInputVisible()) {
				layoutBinding.codeInput.setVisibility(View.VISIBLE);
				layoutBinding.nextButton.setVisibility(View.VISIBLE);
			}
			else {
				layoutBinding.codeInput.setVisibility(View.GONE);
				layoutBinding.nextButton.setVisibility(View.GONE);
			}
		}
	}
	
	public void game_onAvantiButtonClick(View v) {
		// Taps within 1000 ms of the last accepted tap are dropped, and only accepted taps update
		// lastClickTime. For example, taps at 5000 and 5600 ms: the second is ignored.
		// elapsedRealtime is monotonic, so clock changes do not affect this.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
			return;
		lastClickTime = SystemClock.elapsedRealtime();

		hideSoftKeyboard();
		// hasConnection is read right after checkConnection, so the call must come first.
		checkConnection();

		if (!hasConnection) {
			AlertDialogBuilder.showAlert(this);
			return;
		}

		String codeInput;

		switch (gameParam.getMode()) {
		case "AUTO":
			// onDocumentLoaded shows the next button only after storing a non-empty pending code
			// from the list reply.
			codeInput = gameParam.getPendingCode();
			break;
		case "MAN":
			codeInput = layoutBinding.codeInput.getText().toString().trim();
			// Empty manual input is ignored with no message.
			if (codeInput.equals(""))
				return;
			break;
		default:
			Logger.error("SP_GameActivity", "501");
			return;
		}

		// The old error is cleared so a stale message does not stay beside a new attempt.
		layoutBinding.errorsText.setText("");

		// start controlla se valido
		if (!gameParam.isCodeValid(codeInput)) {
			layoutBinding.errorsText.setText(gameParam.getInvalidCodeMessage());
			return;
		}
		// end controlla se valido

		HostCallUtils.callHost(this, "CONCORSOGIOCA", new String[] { codeInput }, "SP_GameActivity");
		
	}
	
	public void game_onRilevaButtonClick(View v) {
		// Both fields are cleared so the scan result replaces any earlier input and error.
		layoutBinding.codeInput.setText("");
		layoutBinding.errorsText.setText("");

		String[] permissions = new String[] { Manifest.permission.CAMERA };

		if (!EasyPermissions.hasPermissions(getBaseContext(), permissions)) {
			// Request code 1000 is the one checked in onPermissionsDenied and
			// onRequestPermissionsResult.
			EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1000, permissions).setRationale("\"" + getString(R.string.lbl_app_name) + "\" " + getString(R.string.permission_camera)).setNegativeButtonText(getString(R.string.btn_annulla)).setPositiveButtonText(getString(R.string.btn_ok)).build());	
			return;
		}

		// When the permission is already held the scan starts at once; otherwise
		// onRequestPermissionsResult starts it on grant.
		launchScanner();
	}
	
	private void launchScanner() {
		Intent newBarcodeIntent = new Intent(this,BarcodeScanActivity.class);
		newBarcodeIntent.putExtra("SCAN_FORMATS",gameParam.getScanFormats());
		newBarcodeIntent.putExtra("INFOTESTATA",gameParam.getTicketInfo());
		newBarcodeIntent.putExtra("INFOAGG",gameParam.getResultCode());
		
		try {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			newBarcodeIntent.putExtra("SCAN_WIDTH", dm.widthPixels);
			// The scan area uses the full width and a quarter of the height; a 1920 px tall screen
			// gives 480.
			newBarcodeIntent.putExtra("SCAN_HEIGHT", dm.heightPixels/4);
		}
		catch (Exception e) {
			// If reading the metrics fails, the size extras are left out and the scanner still
			// starts.
			Logger.logCaughtException("SP_GameActivity", "4", e);
		}

		newBarcodeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		newBarcodeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		newBarcodeIntent.setPackage(getPackageName());
		// Request code 0 is the one onActivityResult checks.
		startActivityForResult(newBarcodeIntent, 0);	 
	}
	
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// A denial shows the same camera message that onRequestPermissionsResult shows.
		if(requestCode == 1000) 
			layoutBinding.errorsText.setText(getResources().getString(R.string.msg_alert_camera));
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == 0) {
			// A cancelled scan returns silently without any error text.
			if (resultCode != RESULT_OK)
				return;

			String contents = intent.getStringExtra("SCAN_RESULT");

			// Scanned text is validated as it is but trimmed when sent.
			if(gameParam.isCodeValid(contents)) {
				layoutBinding.codeInput.setText("");
				layoutBinding.errorsText.setText("");
				HostCallUtils.callHost(this, "CONCORSOGIOCA", new String[] { contents.trim() }, "SP_GameActivity");

				return;
			}
		}

		// Reached when a scanned code fails validation, or for any request code other than 0.
		layoutBinding.errorsText.setText(gameParam.getInvalidCodeMessage());
	}

	@Override
	public void onDocumentLoaded(Boolean success, Document doc, String hostSubAction, String resultMessage) {
		try {
			// A false success means the host call itself failed, and its resultMessage is shown in
			// a dialog.
			if (success == true) {
				if (hostSubAction.equals("CONCORSOGIOCA")) {
					AdMessage result = (AdMessage) new AdMessage(this).withDocument(doc).setShowMessages(false).parse();
					
					// A status other than "0" means the host refused the play; its error text is
					// shown and no outcome screen opens.
					if (!result.getStatusCode().equals("0")) {
						layoutBinding.errorsText.setText(result.getErrorText());
						return;
					}

					// The outcome screen opens on a success, or on a non-"0" extra code with a
					// non-empty note. In the second case applyResult makes the note the played
					// message, which EsitoGameActivity shows for a result that is not a success.
					if (result.isSuccess() || (!result.getExtraCode().equals("0") && !result.getNote().equals(""))) {
						gameParam.applyResult(result);
						Intent intent = new Intent(this, EsitoGameActivity.class);
						intent.putExtra("GAME_PARAM", gameParam);
						startActivity(intent);
					} else {
						layoutBinding.errorsText.setText(getResources().getString(R.string.lbl_erroreope));
					}

				} else if (hostSubAction.equals("CONCORSOGIOCATALIST")) {
					ResponseStatus helper = (ResponseStatus) new ResponseStatus(this).withDocument(doc).setShowMessages(false).parse();

					// Errors are chosen in order: status error text first, then the note for a
					// non-"0" extra code, then the generic message.
					if (helper.isSuccess()) {
						layoutBinding.autoDescription.setText(helper.getDescription());

						if (!helper.getCodice().equals("")) {
							gameParam.setPendingCode(helper.getCodice());
							layoutBinding.nextButton.setVisibility(View.VISIBLE);
						}

					} else if (!helper.getStatusCode().equals("0")) {
						layoutBinding.errorsText.setText(helper.getErrorText());
					} else if (!helper.getExtraCode().equals("0")) {
						layoutBinding.errorsText.setText(helper.getNote());
					} else {
						layoutBinding.errorsText.setText(getResources().getString(R.string.lbl_erroreope));
					}
				}
			} else {
				AlertDialogBuilder.showMessage(this, resultMessage);
			}
		} catch (Exception ex) {
			Logger.logCaughtException("SP_GameActivity", "13", ex);
			AlertDialogBuilder.showErrorDialog(this);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == 1000) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
				launchScanner();
			else
				layoutBinding.errorsText.setText(getResources().getString(R.string.msg_alert_camera));
		}

		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

		// EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied; the grant
		// callback is empty because the scanner is launched above.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
	
	/**
	 * Set in onCreate.
	 */
	GameLayoutBinding layoutBinding;
	/**
	 * Built in onCreate; it also carries the pending code and the host result to the outcome
	 * screen.
	 */
	GameParam gameParam;
	/**
	 * Time of the last accepted tap on the next button, from elapsedRealtime.
	 */
	private long lastClickTime = 0L;
}
