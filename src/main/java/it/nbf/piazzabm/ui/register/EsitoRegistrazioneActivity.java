/*
 * Shows the registration-outcome screen. Its header, texts and button take their colors and labels
 * from string extras of the launching Intent, and pressing the button opens the login screen. Each
 * color comes from prefixing the lbl_prefcolor resource to an extra and passing the result to
 * Color.parseColor. Each group of settings has its own try block, so a bad or missing extra only
 * drops that group to white or black defaults, logs under a numbered tag, and lets the later
 * groups still run.
 */
package it.nbf.piazzabm.ui.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.login.LoginActivity;

import app.ui.Logger;
import app.ui.BaseActivity;

public class EsitoRegistrazioneActivity extends BaseActivity {
    /* ------------------------------------------------------------------------------------------ *
     * Events
     * ------------------------------------------------------------------------------------------ */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views and
        // return null.
        setContentView(R.layout.esitoreg_layout);

        Button  esitoReg_btnAction  = (Button)      findViewById(R.id.esitoReg_btnAction);
        TextView esitoReg_txtDescr1 = (TextView)    findViewById(R.id.esitoreg_txtDescr1);
        TextView esitoReg_txtDescr2 = (TextView)    findViewById(R.id.esitoreg_txtDescr2);
        TextView esitoReg_txtTitle  = (TextView)    findViewById(R.id.esitoreg_txtTitle);
        LinearLayout esitoReg_Header= (LinearLayout)findViewById(R.id.esitoreg_Header);
        LinearLayout esitoReg_Layout= (LinearLayout)findViewById(R.id.esitoreg_Layout);

        /** Imposta header*/
        try {
            // A missing extra comes back as null and joins the prefix as the text "null". That
            // string fails to parse, so control falls to the catch instead of leaving a
            // half-formed color.
            esitoReg_Header.setBackgroundColor( Color.parseColor(getString(R.string.lbl_prefcolor)+getIntent().getStringExtra("C02")) );
            esitoReg_txtTitle.setBackgroundColor( Color.parseColor(getString(R.string.lbl_prefcolor)+getIntent().getStringExtra("C02")) );
            esitoReg_txtTitle.setTextColor( Color.parseColor(getString(R.string.lbl_prefcolor)+getIntent().getStringExtra("FC02")) );
        } catch (Exception ex) {
            Logger.logCaughtException("SP_EsitoRegistrazioneAct","1-", ex);
            // All three header settings are reset together, so a failure partway through the block
            // still leaves the header and title matching.
            esitoReg_Header.setBackgroundColor( Color.WHITE );
            esitoReg_txtTitle.setBackgroundColor( Color.WHITE );
            esitoReg_txtTitle.setTextColor(Color.BLACK);
        }

        /** Imposta background*/
        try {
            esitoReg_Layout.setBackgroundColor( Color.parseColor(getString(R.string.lbl_prefcolor)+getIntent().getStringExtra("C01")) );
            esitoReg_txtDescr1.setBackgroundColor( Color.parseColor(getString(R.string.lbl_prefcolor)+getIntent().getStringExtra("C01")) );
            esitoReg_txtDescr2.setBackgroundColor( Color.parseColor(getString(R.string.lbl_prefcolor)+getIntent().getStringExtra("C01")) );
            // The button background is set again in its own block further down, and that block's
            // catch can turn it white even when this block succeeded.
            esitoReg_btnAction.setBackgroundColor( Color.parseColor(getString(R.string.lbl_prefcolor)+getIntent().getStringExtra("C01")) );
        } catch (Exception ex) {
            Logger.logCaughtException("SP_EsitoRegistrazioneAct","2-", ex);
            esitoReg_Layout.setBackgroundColor( Color.WHITE );
            esitoReg_txtDescr1.setBackgroundColor( Color.WHITE );
            esitoReg_txtDescr2.setBackgroundColor( Color.WHITE );
            esitoReg_btnAction.setBackgroundColor( Color.WHITE );
        }

        /** Imposta colore Title 1*/
        try {
            // FC10 only colors the first description's text. Its background comes from the C01
            // block above.
            esitoReg_txtDescr1.setTextColor( Color.parseColor(getString(R.string.lbl_prefcolor)+getIntent().getStringExtra("FC10")) );
        } catch (Exception ex) {
            Logger.logCaughtException("SP_EsitoRegistrazioneAct","3-", ex);
            esitoReg_txtDescr1.setTextColor(Color.BLACK);
        }

        /** Imposta colore Title 2*/
        try {
            esitoReg_txtDescr2.setTextColor( Color.parseColor(getString(R.string.lbl_prefcolor)+getIntent().getStringExtra("FC11")) );
        } catch (Exception ex) {
            Logger.logCaughtException("SP_EsitoRegistrazioneAct","4-", ex);
            esitoReg_txtDescr2.setTextColor(Color.BLACK);
        }

        /** Imposta colori Button*/
        try {
            // C01 is applied again here so that, together with FC12, the button's background and
            // text color succeed or fall back as a pair.
            esitoReg_btnAction.setBackgroundColor( Color.parseColor(getString(R.string.lbl_prefcolor)+getIntent().getStringExtra("C01")) );
            esitoReg_btnAction.setTextColor( Color.parseColor(getString(R.string.lbl_prefcolor)+getIntent().getStringExtra("FC12")) );
        } catch (Exception ex) {
            Logger.logCaughtException("SP_EsitoRegistrazioneAct","5-", ex);
            esitoReg_btnAction.setBackgroundColor( Color.WHITE );
            esitoReg_btnAction.setTextColor(Color.BLACK);
        }

        /** Imposta Title Text*/
        try {
            // A missing T02 gives null, which TextView shows as empty text rather than throwing.
            // The default title below appears only when setText itself throws.
            esitoReg_txtTitle.setText(getIntent().getStringExtra("T02"));
        } catch (Exception ex) {
            Logger.logCaughtException("SP_EsitoRegistrazioneAct","6-", ex);
            esitoReg_txtTitle.setText(this.getString(R.string.title_esitoreg));
        }

        /** Imposta Title 1 Text*/
        try {
            // There is no fallback here, so on failure the description keeps whatever text the
            // layout gives it.
            esitoReg_txtDescr1.setText(getIntent().getStringExtra("T10"));
        } catch (Exception ex) {
            Logger.logCaughtException("SP_EsitoRegistrazioneAct","7-", ex);
        }

        /** Imposta Title 2 Text*/
        try {
            esitoReg_txtDescr2.setText(getIntent().getStringExtra("T11"));
        } catch (Exception ex) {
            Logger.logCaughtException("SP_EsitoRegistrazioneAct","8-", ex);
        }

        /** Imposta testo e azione Button*/
        try {
            esitoReg_btnAction.setText(getIntent().getStringExtra("T12"));
            esitoReg_btnAction.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calling finish after starting login takes this screen off the back
                            // stack, so Back from login does not return to it.
                            startActivity(new Intent(EsitoRegistrazioneActivity.this, LoginActivity.class));
                            finish();
                        }
            });
        } catch (Exception ex) {
            Logger.logCaughtException("SP_EsitoRegistrazioneAct","9-", ex);
            // INVISIBLE hides the button but keeps its space in the layout, so the other views do
            // not shift.
            esitoReg_btnAction.setVisibility(View.INVISIBLE);
        }
    }
}
