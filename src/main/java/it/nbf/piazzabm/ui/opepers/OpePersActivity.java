/*
 * Lets the user submit a code, typed or scanned, as an OPEPERSREG host operation, then shows the
 * outcome on OpePersEsitoActivity. OpePersParam, built from the menu item, supplies the labels,
 * the enable flags and the accepted-code check. Typed codes go through
 * opepers_onAvantiButtonClick, with an optional confirmation dialog. For scans,
 * opepers_onBarcodeButtonClick first ensures CAMERA permission under request code 1000, then
 * launches BarcodeScanActivity under request code 0. onActivityResult handles the scan.
 * onDocumentLoaded checks the host and app statuses, stores the parser in params, and passes
 * params on to the result screen.
 */
package it.nbf.piazzabm.ui.opepers;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import app.ads.MenuItemParam;
import app.ads.MessagesSection;

import app.binding.CodeEntryBinding;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.SpUtility;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.BarcodeScanActivity;

import org.w3c.dom.Document;

/**
 * Attività per gestione Coupon e Giocata Online.
 */
public class OpePersActivity extends BaseActivity implements EasyPermissions.RationaleCallbacks {
	
	private CodeEntryBinding binding;

	/**
	 * Set in onCreate and read by every handler. It also carries the host reply to the result
	 * screen.
	 */
	OpePersParam params;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	MenuItemParam menuItem = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");
        if (menuItem == null) {
            Logger.debug("SP_OpePersActivity", "111- menuItemParam null");
            // Returning here leaves binding unset, so the handlers below assume onCreate got past
            // this check.
            return;
        }
        
    	this.params = new OpePersParam(menuItem, this);
    	
    	binding = CodeEntryBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		setHeaderTitle(params.getCode());

		applyHeaderBackground(binding.layout);
		setupSlideMenu();

		binding.errorsText.setTextColor(getTextColor());
		binding.description1.setTextColor(getTextColor());
		binding.retrieveIcon.setColorFilter(getBodyColor());
		binding.retrieveText.setTextColor(getBodyColor());
		// SRC_ATOP tints the button background with the button colour while keeping its shape.
		binding.retrieveButton.getBackground().setColorFilter(getButtonColor(), PorterDuff.Mode.SRC_ATOP);
		binding.description2.setTextColor(getTextColor());
		SpUtility.tintButtonDrawables(binding.confirmButton, getButtonColor());
		binding.description3.setTextColor(getTextColor());
		binding.description3.setLinkTextColor(getButtonColor());

		binding.codeInput.setText("");
		// When card entry is disabled the field cannot be edited, and the confirm button is hidden
		// but keeps its space.
		binding.codeInput.setEnabled(params.getCardEnabled());
		binding.codeInput.setClickable(params.getCardEnabled());
		binding.confirmButton.setVisibility(params.getCardEnabled() ? View.VISIBLE : View.INVISIBLE);

		// The scan button appears only when coupons are enabled and the device reports an
		// autofocus camera.
		if (params.getCouponEnabled() && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
			binding.retrieveText.setText(params.getDetectCodePrompt());
			binding.retrieveButton.setVisibility(View.VISIBLE);
		}
		else {
			binding.retrieveButton.setVisibility(View.GONE);
		}
		
		binding.codeInput.setHint(params.getEnterCodePrompt());
		binding.description1.setText(params.getHint());
		binding.description2.setText(params.getOrLabel());
		binding.description3.setText(params.getDescription3());
        binding.confirmButton.setText(params.getNextLabel());

        // When coupons are the only enabled mode, the scanner opens straight away.
        if (params.getCouponEnabled() && !params.getCardEnabled() && !params.getGiocataEnabled()) {
        	opepers_onBarcodeButtonClick(null);
        }
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
	    	// Request code 0 matches the startActivityForResult call in
	    	// opepers_onBarcodeButtonClick.
	    	case 0:
	        	if (resultCode == RESULT_OK) {
	                String contents = data.getStringExtra("SCAN_RESULT");
	                // A scanned code is trimmed only when sent, and it goes to the host without
	                // the confirmation dialog that typed codes can get.
	                if (params.isAcceptedCode(contents)) {
		                binding.errorsText.setText("");
	                	HostCallUtils.callHost(this, "OPEPERSREG", new String[] { contents.trim(), params.getTitle() }, "SP_OpePersActivity");
	                }
	                else {
		                binding.errorsText.setVisibility(View.VISIBLE);
		                binding.errorsText.setText(params.getInvalidCodeMessage());
	                }
	          	}
	        	break;
	    	// Any other request code ends in the generic error dialog.
	    	default:
	    		AlertDialogBuilder.showErrorDialog(this);
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 1000 matches the permission request below. On a grant, the scan click is
		// repeated, and this time it passes the permission check.
		if (requestCode == 1000) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				opepers_onBarcodeButtonClick(null);
			}
			else {
				binding.errorsText.setVisibility(View.VISIBLE);
				binding.errorsText.setText(getResources().getString(R.string.msg_alert_camera));
			}
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		// EasyPermissions also gets every result so it can call its own callbacks.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onRationaleAccepted(int requestCode) {
	}

	@Override
	public void onRationaleDenied(int requestCode) {
		// Only the camera request gets the camera message when the user declines the rationale.
		if (requestCode == 1000) {
			binding.errorsText.setVisibility(View.VISIBLE);
			binding.errorsText.setText(getResources().getString(R.string.msg_alert_camera));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideSoftKeyboard();
		return true;
	}
    
	public void opepers_onAvantiButtonClick(View view) {
		
		hideSoftKeyboard();
		
		binding.errorsText.setText("");
		final String code = binding.codeInput.getText().toString().trim();
		// An empty or all-blank code does nothing and shows no message.
		if (code.equals("")) {
			return;
		}
		
		checkConnection();
		if (!hasConnection) {
			AlertDialogBuilder.showAlert(this);
			return;
		}
		
		if (params.isAcceptedCode(code)) {
			// When confirmation is required, the host call waits for the dialog's positive button.
			// The trimmed code is captured for that later call.
			if (params.getRequiresConfirm()) {
				AlertDialogBuilder dlg = new AlertDialogBuilder(this)
												.setMessage(params.getConfirmMessage())
												.setPositiveVisible(true)
												.setNegativeVisible(true)
												.setPositiveText(params.getOkLabel())
												.setNegativeText(params.getCancelLabel())
												.setListener(new AlertDialogBuilder.ConfirmListener() {
													@Override
													public void onConfirm() {
														OpePersActivity.this.onOperazioneClick(code);
													}
												});
				dlg.show();
			}
			else {
				this.onOperazioneClick(code);
			}
		}
		else {
			binding.errorsText.setText(params.getInvalidCodeMessage());
		}
	}
	
	private void onOperazioneClick(String code) {
		// The host receives the code and the param's title as its two arguments.
		HostCallUtils.callHost(this, "OPEPERSREG", new String[] { code, params.getTitle() }, "SP_OpePersActivity");
	}

	public void opepers_onBarcodeButtonClick(View view) {
		binding.codeInput.setText("");
		binding.errorsText.setText("");

		String[] perm = new String[] { Manifest.permission.CAMERA };
		// Without the permission, only the request is made. The outcome comes back through
		// onRequestPermissionsResult or the rationale callbacks, not by launching the scanner
		// here.
		if (!EasyPermissions.hasPermissions(getBaseContext(), perm)) {
			EasyPermissions.requestPermissions(
				new PermissionRequest.Builder(this, 1000,
					perm)
					.setRationale("\"" + getString(R.string.lbl_app_name) + "\" " + getString(R.string.permission_camera))
					.setNegativeButtonText(getString(R.string.btn_annulla))
					.setPositiveButtonText(getString(R.string.btn_ok))
					.build()
			);
		}
		else {
			Intent intentScan = new Intent(this, BarcodeScanActivity.class);
			intentScan.putExtra("SCAN_FORMATS", params.getFormat());
			intentScan.putExtra("INFOTESTATA", params.getReadingLabel());
			intentScan.putExtra("INFOAGG", params.getStatusMessage());

			try {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				intentScan.putExtra("SCAN_WIDTH", displaymetrics.widthPixels);
				// The scan area takes the full width and a quarter of the height. For example, a
				// 1080×2000 display gives 1080×500.
				intentScan.putExtra("SCAN_HEIGHT", (displaymetrics.heightPixels / 4));
			} catch (Exception exc) {
				Logger.logCaughtException("SP_OpePersActivity", "4", exc);
			}

			intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			// setPackage keeps the intent inside this app.
			intentScan.setPackage(this.getPackageName());
			startActivityForResult(intentScan, 0);
		}
	}
	
	@Override
	public void onDocumentLoaded(Boolean success, Document document, String operation, String message) {
		try {
			if (success) {
				if (operation.equals("OPEPERSREG")) {
					MessagesSection parser = (MessagesSection) new MessagesSection(this).withDocument(document).setShowMessages(false).parse();
					// A host status other than "0" shows the host's own message and stops.
					if (!parser.getHostStatus().equals("0")) {
				    	binding.errorsText.setText(parser.getHostMessage());
						return;
					}

		    		// Only a failure with app status "0" gets the generic error here. A success,
		    		// or a failure with any other app status, goes on to the result screen, which
		    		// shows the app message.
		    		if (!parser.isSuccess() && parser.getAppStatus().equals("0")) {
		    			binding.errorsText.setText(getResources().getString(R.string.lbl_erroreope));
		    			return;
		    		}
		    		
		    		// The parser travels inside params so the result screen can read the outcome.
		    		params.setPayment(parser);
		    		
		    		Intent intent = new Intent(this, OpePersEsitoActivity.class);
		    		intent.putExtra(OpePersParam.PARAM_KEY, params);
		    		startActivity(intent);
				}
			}
			else {
				AlertDialogBuilder.showMessage(this, message);
			}
		}
		catch(Exception exc) {
			// Any exception while handling the reply is logged and ends in the generic error
			// dialog.
			Logger.logCaughtException("SP_OpePersActivity", "13", exc);
	    	AlertDialogBuilder.showErrorDialog(this);
		}
	}
}
