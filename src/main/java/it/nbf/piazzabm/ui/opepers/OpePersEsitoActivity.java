/*
 * Shows the outcome of the OPEPERSREG operation, using the MessagesSection that OpePersActivity
 * stored in the OpePersParam passed under PARAM_KEY. A success shows messages 01 to 03, hiding 03
 * when it is empty. A failure that has an app message shows the not-registered label with that
 * message. Any other case shows the generic error. The continue button appears only when
 * getAutoSubmit is true, and it relaunches the saved menu item.
 */
package it.nbf.piazzabm.ui.opepers;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.MessagesSection;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SpUtility;

public class OpePersEsitoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opepersesito_layout);
		
		TextView txtDescrEsito1 = findViewById(R.id.opepersesito_txtDescrEsito1);
		TextView txtDescrEsito2 = findViewById(R.id.opepersesito_txtDescrEsito2);
		TextView txtDescrEsito3 = findViewById(R.id.opepersesito_txtDescrEsito3);
		TextView txtErrors = findViewById(R.id.opepersesito_txtErrors);
		LinearLayout opepersEsitoLayout = findViewById(R.id.opepersesito_Layout);
		Button btnProsegui = findViewById(R.id.opepersesito_btnProsegui);
		
		OpePersParam params = getIntent().getParcelableExtra(OpePersParam.PARAM_KEY);
        if (params == null) {
            // Returning here leaves the layout without a title, colours or result text.
            Logger.debug("SP_OpePersEsitoActivity", "112- menuItemParam null");
            return;
        }

		setHeaderTitle(params.getResultTitle());

		applyHeaderBackground(opepersEsitoLayout);
		setupSlideMenu();

		SpUtility.tintButtonDrawables(btnProsegui, getButtonColor());
		txtErrors.setTextColor(getTextColor());
		txtDescrEsito1.setTextColor(getTextColor());
		txtDescrEsito2.setTextColor(getTextColor());
		txtDescrEsito3.setTextColor(getTextColor());

		if (params.getAutoSubmit()) {
			btnProsegui.setVisibility(View.VISIBLE);
			btnProsegui.setText(params.getNewLabel());
		}
		else {
			btnProsegui.setVisibility(View.GONE);
		}
        
        try {
        	MessagesSection payment = params.getPayment();
			// Without a stored reply there is nothing to show, so only the error dialog appears.
			if (payment == null) {
				AlertDialogBuilder.showErrorDialog(this);
				return;
			}

			if (payment.isSuccess()) {
	    		txtErrors.setText("");
	    		txtErrors.setVisibility(View.GONE);
	    		txtDescrEsito1.setText(payment.getMessage01());
				txtDescrEsito1.setVisibility(View.VISIBLE);
		    	txtDescrEsito2.setText(payment.getMessage02());
				txtDescrEsito2.setVisibility(View.VISIBLE);
		    	if (payment.getMessage03().equals("")) {
		    		txtDescrEsito3.setText("");
		    		txtDescrEsito3.setVisibility(View.GONE);
		    	}
		    	else {
		    		txtDescrEsito3.setText(payment.getMessage03());
		    		txtDescrEsito3.setVisibility(View.VISIBLE);
		    	}
	    	}
	    	else if (!payment.getAppMessage().equals("")) {
	    		txtErrors.setText(getResources().getString(R.string.lbl_operazioneNonRegistrata));
	    		txtErrors.setVisibility(View.VISIBLE);
	    		txtDescrEsito1.setText(payment.getAppMessage());
	    		txtDescrEsito1.setVisibility(View.VISIBLE);
	    		txtDescrEsito2.setText(payment.getMessage02());	
	    		txtDescrEsito3.setText(payment.getMessage03());
	    	} 
	    	else {
	    		txtErrors.setText(getResources().getString(R.string.lbl_erroreope));
	    		txtErrors.setVisibility(View.VISIBLE);
	    		txtDescrEsito1.setText("");
	    		txtDescrEsito2.setText("");	
	    		txtDescrEsito3.setText("");
	    	}
		}
		catch(Exception exc){
        	// Any exception while filling the views is logged and replaced by the generic error
        	// text.
        	Logger.logException("SP_OpePersEsitoActivity", exc);
        	txtErrors.setText(getResources().getString(R.string.lbl_erroreope));
        }
	}

	/**
	 * Starts a new operation by relaunching the menu item that BaseActivity saved.
	 */
	public void opepersesito_onNuovoClick(View view) {
		launchSavedMenuItem();
	}
}
