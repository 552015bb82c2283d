/*
 * Shows a summary screen for adding a card and sends the add request to the host. onCreate builds
 * the screen from the launching intent's extras and from colors and texts stored in default
 * preferences, and pads the card code for display. Confirm sends CLIENTECARDADD with an operation
 * type, the card code and an optional PIN. The reply arrives in onDocumentLoaded, which either
 * shows an error on this screen or opens the outcome screen with a label and a message. A
 * requestPending flag blocks a second request while one is in flight; it is cleared on any reply,
 * when sending throws, and on resume.
 */
package it.nbf.piazzabm.ui;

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

import app.ads.OutcomeParser;

import app.host.XmlResponse;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.cardadd.CardAddActivity;
import it.nbf.piazzabm.ui.cardadd.EsitoCardAddActivity;

import app.ui.HostCallUtils;
import app.ui.BaseActivity;

import java.util.Locale;

import org.w3c.dom.Document;

public class RiepilogoCardAddActivity extends BaseActivity {

    private Bitmap iconBitmap = null;
    private TextView titleText;
    private TextView descriptionText;
    private TextView cardDescriptionText;
    private TextView errorText;
    private SharedPreferences preferences2;
    private Button confirmButton;
    private Button cancelButton;
    private Button backButton;
    private LinearLayout mainLayout;
    private LinearLayout headerLayout;
    private String title = "";
    /**
     * Boxed Boolean that is auto-unboxed by the check in sendCardAddRequest, so it must only ever
     * hold true or false, never null.
     */
    private Boolean requestPending = false;
    private String cardCode = "";
    /**
     * Stays empty unless onCreate finds the PIN parameter set to "S" for a physical card ("02").
     * It is sent as the third host parameter in every case.
     */
    private String pin = "";

    private void onConfirmClick(View view) {
        // Clears the error left by the previous reply before a new attempt.
        errorText.setText("");

        hideSoftKeyboard();

        sendCardAddRequest();
    }

    private void onCancelClick(View view) {

        launchSavedMenuItem();
    }

    /**
     * The operation type comes from the TIPOCARDADD extra: "01" sends "V", and any other value,
     * such as "02", sends "P". The card code is sent as received in CODICECARD, not as the
     * zero-padded cardCode shown on screen.
     */
    private void sendCardAddRequest() {
        try {
            // Returns silently while a request is in flight. The flag is cleared by
            // onDocumentLoaded, by onResume or by the catch below.
            if (requestPending)
                return;

            requestPending = true;

            // aggiunta card clienti
            HostCallUtils.callHost(
                    RiepilogoCardAddActivity.this,
                    "CLIENTECARDADD",
                    new String[]{
                            getIntent().getStringExtra("TIPOCARDADD").equals("01") ? "V" : "P", // Tipo operazione
                            getIntent().getStringExtra("CODICECARD"),
                            pin
                    }, "SP_RiepilogoCardAddActivity");
        } catch (Exception e) {
            // Clears the guard when building or sending the call throws so Confirm can be pressed
            // again. One case is a missing TIPOCARDADD extra, which makes equals run on null.
            requestPending = false;
        }
    }

    @Override
    public void onDocumentLoaded(Boolean resultCode, final Document document, final String operation, final String errorMessage) {
        try {
            // Any reply, failed or not, lets Confirm send again.
            requestPending = false;
            // A failed call shows the error text it received and keeps the user on this screen.
            if (!resultCode) {
                errorText.setText(errorMessage);
            } else {
                // Only the card-add reply is handled; any other operation name is ignored.
                if (operation.equals("CLIENTECARDADD")) { // Inoltra richiesta aggiunta card
                    // Parses the reply into success, app and host status and their messages, which
                    // choose among the three branches below.
                    XmlResponse result = (OutcomeParser) new OutcomeParser(this, false).withDocument(document).parse();

                    Intent intent = new Intent(this, EsitoCardAddActivity.class);
                    String message = "";
                    // Success opens the outcome screen with the registered label and an empty
                    // message.
                    if (result.isSuccess()) {
                        intent.putExtra("ESITO", getString(R.string.lbl_operazioneregistrata));
                        message = "";
                    } else if (result.getAppStatus().equals("0")) // Errore nell'app
                    {
                        // When the app status is "0" without success, the user stays here. A
                        // non-zero host status shows the host's own message, and otherwise a
                        // generic error is shown. Both paths return before the outcome screen is
                        // started.
                        if (!result.getHostStatus().equals("0")) // Messaggio dall'host
                        {
                            errorText.setText(result.getHostMessage());
                            return;
                        } else // Errore generico
                        {
                            errorText.setText(getString(R.string.lbl_erroreope));
                            return;
                        }
                    } else // Operazione non registrata
                    {
                        // Any other app status means the operation was not registered, and the
                        // app's message is forwarded as MESSAGGIO.
                        intent.putExtra("ESITO", getString(R.string.lbl_openonregistrata));
                        message = result.getAppMessage();
                    }
                    intent.putExtra("MESSAGGIO", message);
                    startActivity(intent);
                }
            }

        } catch (Exception e) {
            // An exception while reading the reply or starting the outcome screen shows the
            // connection-failure text.
            errorText.setText(getResources().getString(R.string.connection_ko));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.riepilogocardadd_layout);

        preferences2 = PreferenceManager.getDefaultSharedPreferences(this);

        titleText = findViewById(R.id.riepilogocardadd_txtTitle);
        descriptionText = findViewById(R.id.riepilogocardadd_txtDescr);
        cardDescriptionText = findViewById(R.id.riepilogocardadd_txtDescrCard);
        errorText = findViewById(R.id.riepilogocardadd_txtErrors);
        mainLayout = findViewById(R.id.riepilogocardadd_Layout);
        headerLayout = findViewById(R.id.riepilogocardadd_Header);
        confirmButton = findViewById(R.id.riepilogocardadd_btnAvanti);
        cancelButton = findViewById(R.id.riepilogocardadd_btnAnnulla);
        backButton = findViewById(R.id.riepilogocardadd_btnIndietro);
        title = getIntent().getStringExtra("TITOLO");

        titleText.setText(getResources().getString(R.string.title_aggiungicard));

        // Each color is read from preferences, and the matching string resource is used as the
        // default when the key is absent.
        setLayoutAndTextColors(headerLayout, titleText, preferences2.getString("pref_c01", getResources().getString(R.string.lbl_c01)), preferences2.getString("pref_fc01", getResources().getString(R.string.lbl_fc01)));

        // Sfondo generale
        setLayoutColor(mainLayout, preferences2.getString("pref_c02", getResources().getString(R.string.lbl_c02)));

        // Pulsanti
        setButtonColors(confirmButton, preferences2.getString("pref_c02", getResources().getString(R.string.lbl_c02)), preferences2.getString("pref_bc02", getResources().getString(R.string.lbl_bc02)));
        setButtonColors(cancelButton, preferences2.getString("pref_c02", getResources().getString(R.string.lbl_c02)), preferences2.getString("pref_bc02", getResources().getString(R.string.lbl_bc02)));

        setTextColor(descriptionText, preferences2.getString("pref_fc02", getResources().getString(R.string.lbl_fc02)));
        setTextColor(cardDescriptionText, preferences2.getString("pref_fc02", getResources().getString(R.string.lbl_fc02)));
        setTextColor(errorText, preferences2.getString("pref_fc02", getResources().getString(R.string.lbl_fc02)));

        // Pulsanti
        setButtonColorsSimple(backButton, preferences2.getString("pref_c01", getResources().getString(R.string.lbl_c01)), preferences2.getString("pref_cb07", getResources().getString(R.string.lbl_cb07)));

        // Icona o testo
        if (!preferences2.getString("pref_tb07", "").equals(""))
            backButton.setText(preferences2.getString("pref_tb07", ""));
        else {
            // With no custom back text, the icon is read from an app-private file named by
            // pref_backicon (default "ic_back"). It is then scaled to the bundled ic_back
            // resource's size, so a custom image takes the same space as the default one.
            try {
                iconBitmap = BitmapFactory.decodeStream(openFileInput(preferences2.getString("pref_backicon", "ic_back")));

                Bitmap bitmap = Bitmap.createScaledBitmap(iconBitmap, BitmapFactory.decodeResource(getResources(), R.drawable.ic_back).getWidth(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_back).getHeight(), true);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                backButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences2.getString("pref_cb07", getString(R.string.lbl_cb07))), null, null, null);
            } catch (Exception e) {
                // A missing file, or an undecodable one that makes decodeStream return null and
                // createScaledBitmap throw, falls back to the bundled ic_back icon tinted with the
                // same color.
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_back);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), iconBitmap);
                backButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                drawable = new BitmapDrawable(getResources(), iconBitmap);
                backButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences2.getString("pref_cb07", getString(R.string.lbl_cb07))), null, null, null);
            }
        }

        // Cancel and Confirm icons are tinted with the pref_bc02 color. A failure here is
        // swallowed so the rest of setup still runs.
        try {
            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_annullamod);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), iconBitmap);
            cancelButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            drawable = new BitmapDrawable(getResources(), iconBitmap);
            cancelButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences2.getString("pref_bc02", getString(R.string.lbl_bc02))), null, null, null);
        } catch (Exception e) {

        }

        try {
            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_conferma);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), iconBitmap);
            confirmButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            drawable = new BitmapDrawable(getResources(), iconBitmap);
            confirmButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences2.getString("pref_bc02", getString(R.string.lbl_bc02))), null, null, null);
        } catch (Exception e) {

        }

        try {
            // The description is replaced only when the preference for the card type is non-empty
            // ("01" virtual, "02" physical); otherwise the layout's own text stays.
            if (getIntent().getStringExtra("TIPOCARDADD").equals("01") && !preferences2.getString("pref_clientecardvirtaddmessaggio02", "").equals("")) // Card virtuali
                descriptionText.setText(preferences2.getString("pref_clientecardvirtaddmessaggio02", ""));
            else if (getIntent().getStringExtra("TIPOCARDADD").equals("02") && !preferences2.getString("pref_clientecardphysaddmessaggio02", "").equals("")) // Card fisiche
                descriptionText.setText(preferences2.getString("pref_clientecardphysaddmessaggio02", ""));

        } catch (Exception e) {

        }

        try {
            // Pads the numeric code to seven digits, for example "4521" becomes "0004521". A
            // missing, non-numeric or out-of-int-range code leaves it empty, so the label shows
            // only its prefix.
            cardCode = String.format(Locale.ITALY, "%07d", Integer.parseInt(getIntent().getStringExtra("CODICECARD")));
        } catch (Exception e) {
            cardCode = "";
        }

        cardDescriptionText.setText(getResources().getString(R.string.lbl_codicecard) + ": " + cardCode);

        // The PIN goes into the request only for physical cards ("02") when
        // pref_clientecardphysaddpinparam is "S"; otherwise an empty PIN is sent.
        if (preferences2.getString("pref_clientecardphysaddpinparam", "").equals("S") && getIntent().getStringExtra("TIPOCARDADD").equals("02")) { // PIN nella request
            try {
                pin = getIntent().getStringExtra("PINCARD");
            } catch (Exception e) {

            }
        } else {
            pin = "";
        }

        // Back starts the card entry screen again with the title, PARAM04 and card type this
        // screen received, rather than finishing this screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(RiepilogoCardAddActivity.this, CardAddActivity.class);
                intent.putExtra("TITOLO", getIntent().getStringExtra("TITOLO"));
                intent.putExtra("PARAM04", getIntent().getStringExtra("PARAM04"));
                intent.putExtra("TIPOCARDADD", getIntent().getStringExtra("TIPOCARDADD"));
                startActivity(intent);
            }
        });

        confirmButton.setOnClickListener(view2 -> onConfirmClick(view2));

        cancelButton.setOnClickListener(view2 -> onCancelClick(view2));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the guard on resume lets Confirm work again after the user comes back from the
        // outcome screen or any other activity.
        requestPending = false;
    }

}
