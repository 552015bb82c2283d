/*
 * Shows the result of adding a card. onCreate binds the views and colours the header, content
 * area, continue button and error text from default SharedPreferences keys, each falling back to a
 * string resource. It then puts a tinted forward icon on the button and fills the error and
 * description texts from the "ESITO" and "MESSAGGIO" intent extras. The continue button opens
 * MainActivity.
 */
package it.nbf.piazzabm.ui.cardadd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.R;

import app.ui.BaseActivity;
import app.ui.Logger;

public class EsitoCardAddActivity extends BaseActivity {
    private LinearLayout headerLayout;
    private LinearLayout contentLayout;
    private Button continueButton;
    private TextView errorsText, descrEsito1Text, descrEsito2Text, titleText;
    /**
     * Default shared preferences, read here only for the colour values.
     */
    private SharedPreferences preferences3;
    private Bitmap iconBitmap;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esitocardadd_layout);
        preferences3 = PreferenceManager.getDefaultSharedPreferences(this);
        descrEsito1Text = findViewById(R.id.esitocardadd_txtDescrEsito1);
        descrEsito2Text = findViewById(R.id.esitocardadd_txtDescrEsito2);
        errorsText = findViewById(R.id.esitocardadd_txtErrors);
        titleText = findViewById(R.id.esitocardadd_txtTitle);
        headerLayout = findViewById(R.id.esitocardadd_Header);
        contentLayout = findViewById(R.id.esitocardadd_Layout);
        continueButton = findViewById(R.id.esitocardadd_btnProsegui);

        titleText.setText(getResources().getString(R.string.title_esito));
        // Each getString pairs a preference key with a string-resource default, so colours come
        // from resources whenever the key is unset.
        setLayoutAndTextColors(headerLayout, titleText,
                preferences3.getString("pref_c01",getResources().getString(R.string.lbl_c01)),
                preferences3.getString("pref_fc01",getResources().getString(R.string.lbl_fc01)));
        setLayoutColor(contentLayout,
                preferences3.getString("pref_c02",getResources().getString(R.string.lbl_c02)));
        // The button background uses the content colour pref_c02, while pref_bc02 colours its text
        // and is reused to tint the icon.
        setButtonColors(continueButton,
                preferences3.getString("pref_c02",getResources().getString(R.string.lbl_c02)),
                preferences3.getString("pref_bc02",getResources().getString(R.string.lbl_bc02)));
        setTextColor(errorsText,
                preferences3.getString("pref_fc02",getResources().getString(R.string.lbl_fc02)));

        try {
            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_avanti);
            // An untinted icon is set first; the next call replaces it with a tinted copy, so if
            // tintDrawable throws, the plain icon stays on the button.
            continueButton.setCompoundDrawablesWithIntrinsicBounds(
                    new BitmapDrawable(getResources(), iconBitmap), null, null, null);
            BitmapDrawable drawableIcona = new BitmapDrawable(getResources(), iconBitmap);
            continueButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawableIcona,
                    preferences3.getString("pref_bc02",getString(R.string.lbl_bc02))), null, null, null);
        } catch (Exception ex) {
            // Icon failures are only logged and do not stop the rest of the screen setup.
            Logger.logException("SP_EsitoCardAddAct",ex);
        }
        try {
            // getStringExtra returns null for a missing extra, and TextView.setText(null) shows
            // empty text rather than throwing.
            errorsText.setText(getIntent().getStringExtra("ESITO"));
            descrEsito1Text.setText(getIntent().getStringExtra("MESSAGGIO"));
        } catch (Exception ex) {
            Logger.logException("SP_EsitoCardAddAct",ex);
            // Reached only if setting the texts throws; a fixed resource label then replaces the
            // host's outcome.
            errorsText.setText(getResources().getString(R.string.lbl_openonregistrata));
            descrEsito1Text.setText(getIntent().getStringExtra("MESSAGGIO"));
        }
        continueButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                // No flags are set, so MainActivity is pushed as a new entry on top of the current
                // task.
                Intent intent = new Intent(EsitoCardAddActivity.this, MainActivity.class);
                EsitoCardAddActivity.this.startActivity(intent);
        }});
    }

}
