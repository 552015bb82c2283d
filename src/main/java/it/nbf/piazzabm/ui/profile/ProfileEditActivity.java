/*
 * Lets the customer edit the profile as a form. It fetches the current data with a CLIENTEGET host
 * call and shows the form and its buttons only when the stored profile-edit preference is "S". The
 * edited titles and values are sent with CLIENTEUPDATE once the adapter reports no validation
 * message. The finishing result code tells the calling screen what to do: RESULT_OK after a
 * successful update, RESULT_CANCELED from the cancel button or the header back button.
 */
package it.nbf.piazzabm.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.SpUtility;

import app.pelrevex.rows.FormAdapter;

import it.nbf.piazzabm.R;

import org.w3c.dom.Document;

import app.ads.ClientListParser;
import app.ads.EmptySection;

public class ProfileEditActivity extends BaseActivity {
    private Button confirmButton, cancelButton;

    private FormAdapter formAdapter;

    public void saveProfile(Boolean showPopUp) {
        this.hideSoftKeyboard();

        // An empty validation message means every field passed. Any other text is shown as an
        // error, and nothing is sent.
        final String validationMessage = this.formAdapter.buildValidationMessage();
        if (validationMessage.equals(""))
            HostCallUtils.callHost(this,
                "CLIENTEUPDATE",
                new String[]{ this.formAdapter.getTitles(), this.formAdapter.getValues() },
                "SP_ProfileEditAct");
        else
            new AlertDialogBuilder(this)
                .setMessage(this.formAdapter.buildValidationMessage())
                .setTitle(getString(R.string.lbl_erroreoperazione))
                .show();
    }

    @Override
    public void onDocumentLoaded(Boolean success, Document xml, String requestName,
                                  String defaultErrMsg) {
        try {
            if (success) {
                if (requestName.equals("CLIENTEGET")) {
                    ClientListParser clientParser = (ClientListParser) new ClientListParser(this)
                            .load(xml).parse();
                    // The form and buttons appear only when the stored profile-edit preference is
                    // "S". Otherwise the buttons stay invisible and nothing can be saved.
                    if (clientParser.isSuccess() &&
                        this.getPreferences().getString(
                            "pref_clientemodificaprofilo", "").equals("S")
                    ) {
                        this.formAdapter.setForm(clientParser).notifyDataSetChanged();
                        this.cancelButton.setVisibility(View.VISIBLE);
                        this.confirmButton.setVisibility(View.VISIBLE);
                    }
                }
                // This is a separate if rather than else-if, but the two request names differ, so
                // at most one branch runs.
                if (requestName.equals("CLIENTEUPDATE")) {
                    EmptySection emptyParser = (EmptySection) new EmptySection(this).load(xml).parse();
                    if (emptyParser.isSuccess()) {
                        // RESULT_OK makes the profile screen hide its content and fetch the
                        // updated profile.
                        this.setResult(RESULT_OK, new Intent());
                        this.finishAfterTransition();
                    }
                }
            } else {
                // A failed request shows the default message and leaves the form as it was, so the
                // user can retry.
                AlertDialogBuilder.showMessage(this, defaultErrMsg);
            }
        } catch (Exception e) {
            AlertDialogBuilder.showErrorDialog(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request code is filtered here; the form adapter receives every result.
        formAdapter.onSelectionResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackHeaderButtonClick(View v) {
        super.onBackHeaderButtonClick(v);
        // RESULT_CANCELED makes the profile screen put its read-only adapter back.
        this.setResult(RESULT_CANCELED, new Intent());
        this.finishAfterTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profileedit_layout);

        this.cancelButton  = findViewById(R.id.profileedit_btnAnnulla);
        this.confirmButton = findViewById(R.id.profileedit_btnConferma);

        LinearLayout layout = findViewById(R.id.profileedit_Layout);

        this.setHeaderTitleOrDefault(this.getIntent().getStringExtra("TITOLO"),
            this.getResources().getString(R.string.title_profilo));
        this.applyHeaderBackground(layout);
        this.bindBackToFinish();

        // The buttons start invisible, keeping their layout space, until the form loads and
        // editing is allowed.
        this.cancelButton.setVisibility(View.INVISIBLE);
        SpUtility.tintButtonDrawables(this.cancelButton, this.getButtonColor());
        this.confirmButton.setVisibility(View.INVISIBLE);
        SpUtility.tintButtonDrawables(this.confirmButton, this.getButtonColor());

        // Unlike the profile screen's adapter, this one is not set read-only, so its fields can be
        // edited.
        this.formAdapter  = new FormAdapter(this)
                .setTextColor(this.getTextColor())
                .setIconColor(this.getButtonColor());

        RecyclerView rvForm = findViewById(R.id.profileedit_rvForm);
        rvForm.setHasFixedSize(false);
        rvForm.setLayoutManager(new LinearLayoutManager(this));
        rvForm.setAdapter(this.formAdapter);

        HostCallUtils.callHost(this,
            "CLIENTEGET",
            null,
            "SP_ProfileEditAct");
    }

    public void profileedit_onAnnullaClick(View v) {
        this.hideSoftKeyboard();
        this.setResult(RESULT_CANCELED, new Intent());
        this.finishAfterTransition();
    }

    public void profileedit_onConfermaClick(View v) {
        saveProfile(true);
    }
}
