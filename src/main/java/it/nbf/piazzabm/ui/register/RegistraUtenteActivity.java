/*
 * The form arrives either ready in the intent or later in the SIGNUPLIST reply. Both routes go
 * through showForm, which stores the list in a field, colours the screen and shows the confirm
 * button. The SIGNUPREG reply later reads that stored list for most of the colours and texts it
 * forwards to the outcome screen. V01 and V02 from the intent travel with both requests. All host
 * replies come to onDocumentLoaded, which tells them apart by request name.
 */
package it.nbf.piazzabm.ui.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.LoginConfig;
import app.ads.SignUpList;

import app.dialog.AlertBuilder;

import app.pelrevex.rows.FormAdapter;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.SpUtility;

import it.nbf.piazzabm.R;

import org.w3c.dom.Document;

/**
 * Sign-up of a new user: shows the sign-up form (SIGNUPLISTCLASS from the login reply, or asked of
 * the host with SIGNUPLIST v01=V01, v02=V02), sends it with SIGNUPREG (codes, values, V01, V02) and
 * ends on the outcome screen, coloured and titled by the form's texts and the reply's.
 */
public class RegistraUtenteActivity extends BaseActivity {
    /**
     * Set only by showForm; the SIGNUPREG branch reads it to fill the outcome extras.
     */
    private SignUpList signUpList;
    private FormAdapter adapter;
    private Button confirmButton;
    /**
     * Read once from the intent and sent unchanged with both SIGNUPLIST and SIGNUPREG. Either may
     * be null when the intent lacks it, since getStringExtra returns null for a missing key.
     */
    private String v01, v02;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registrautente_layout);

        v01 = getIntent().getStringExtra("V01");
        v02 = getIntent().getStringExtra("V02");
        confirmButton = findViewById(R.id.registra_btnConferma);
        SpUtility.tintButtonDrawables(confirmButton, getButtonColor());
        ((TextView) findViewById(R.id.registra_txtTitle)).setText(getString(R.string.title_registrazione));

        adapter = new FormAdapter(this)
                .setTextColor(getTextColor())
                .setIconColor(getButtonColor());
        RecyclerView rvForm = findViewById(R.id.registra_rvForm);
        rvForm.setHasFixedSize(false);
        rvForm.setLayoutManager(new LinearLayoutManager(this));
        rvForm.setAdapter(adapter);

        SignUpList list = getIntent().getParcelableExtra("SIGNUPLISTCLASS");
        // A form passed in from the login reply saves a host call. Otherwise the form appears only
        // once SIGNUPLIST comes back successful.
        if (list != null)
            showForm(list);
        else
            HostCallUtils.callHost(this, "SIGNUPLIST", new String[]{ v01, v02 }, "SP_RegistraUtenteAct");
    }

    private void showForm(SignUpList list) {
        signUpList = list;
        TextView title = findViewById(R.id.registra_txtTitle);
        // Title2 is compared through equals, so it must not be null here.
        if (!list.getTitle2().equals(""))
            title.setText(list.getTitle2());
        // The colours come without '#', as on the outcome screen; an invalid one keeps the layout's.
        try {
            // The three parses share one try block, so an invalid Code2 also skips the title and
            // layout colours that follow it.
            findViewById(R.id.registra_Header).setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + list.getCode2()));
            title.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + list.getCodeFlag2()));
            ((LinearLayout) findViewById(R.id.registra_Layout)).setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + list.getCode()));
        } catch (Exception ex) {
            Logger.logCaughtException("SP_RegistraUtenteAct", "1-", ex);
        }
        // A later successful SIGNUPLIST runs this again, replacing both the stored list and the
        // adapter's form.
        adapter.setForm(list).refresh();
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * No listener is set in code, so this is bound from the layout by name. It must stay public
     * and take a single View parameter.
     */
    public void registra_onConfermaClick(View v) {
        hideSoftKeyboard();
        final String msg = adapter.buildValidationMessage();
        // Validation runs on the device first. The request then carries the field titles, the
        // values, V01 and V02, in that order.
        if (msg.equals(""))
            HostCallUtils.callHost(this, "SIGNUPREG",
                    new String[]{ adapter.getTitles(), adapter.getValues(), v01, v02 },
                    "SP_RegistraUtenteAct");
        else new AlertBuilder(this)
                .setTitle(getString(R.string.lbl_erroreoperazione))
                .setMessage(msg)
                .setButton(R.string.menu_chiudi, null)
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens opened by the form's fields are handed to the adapter along with
        // their request code.
        adapter.onSelectionResult(requestCode, resultCode, data);
    }

    @Override
    public void onDocumentLoaded(Boolean success, Document xml, String requestName, String defaultErrMsg) {
        try {
            // A failed call shows the default message whichever request it was.
            if (!success) {
                AlertDialogBuilder.showMessage(this, defaultErrMsg);
            } else if (requestName.equals("SIGNUPLIST")) {
                SignUpList list = (SignUpList) new SignUpList(this).withDocument(xml).parse();
                // An unsuccessful SIGNUPLIST reply leaves the form unshown, with no message from
                // this code.
                if (list.isSuccess())
                    showForm(list);
            } else if (requestName.equals("SIGNUPREG")) {
                LoginConfig reply = (LoginConfig) new LoginConfig(this).withDocument(xml).parse();
                if (reply.isSuccess()) {
                    // Most extras come from the sign-up form; only T10 and T11 come from the
                    // registration reply.
                    Intent intent = new Intent(this, EsitoRegistrazioneActivity.class);
                    intent.putExtra("C01", signUpList.getCode());
                    intent.putExtra("C02", signUpList.getCode2());
                    intent.putExtra("FC02", signUpList.getCodeFlag2());
                    intent.putExtra("FC10", signUpList.getCodeFlag10());
                    intent.putExtra("FC11", signUpList.getCodeFlag11());
                    intent.putExtra("FC12", signUpList.getCodeFlag12());
                    intent.putExtra("T02", signUpList.getTitle2());
                    intent.putExtra("T10", reply.getT10Code());
                    intent.putExtra("T11", reply.getT11Code());
                    intent.putExtra("T12", signUpList.getTitle12());
                    startActivity(intent);
                    // Finishing here means back from the outcome screen does not return to the
                    // filled form.
                    finish();
                }
            }
        } catch (Exception ex) {
            // Any exception while parsing a reply or building the outcome intent shows the generic
            // error dialog and is logged.
            AlertDialogBuilder.showErrorDialog(this);
            Logger.logException("SP_RegistraUtenteAct", ex);
        }
    }
}
