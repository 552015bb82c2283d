/*
 * Shows a contact form described by the host and sends the filled values back. onCreate reads the
 * menu item extra, builds ContactFormParam, sets up the header and a RecyclerView backed by
 * FormAdapter, and, when connected, calls the host with "CONTACTFORMLIST". onDocumentLoaded tells
 * the two replies apart by tipo. A list reply fills the adapter and reveals the confirm button. A
 * send reply is stored in formParams, which is parcelled to ContactFormEsitoActivity. The confirm
 * handler validates through the adapter before sending titles and values as "CONTACTFORMSEND".
 */
package it.nbf.piazzabm.ui.contactform;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.ContactFormList;
import app.ads.MenuItemParam;
import app.ads.MessageBlock;
import app.binding.ContactFormBinding;
import app.dialog.AlertBuilder;
import forms.ContactFormParam;
import app.pelrevex.rows.FormAdapter;
import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.SpUtility;

import it.nbf.piazzabm.R;

import org.w3c.dom.Document;

public class ContactFormActivity extends BaseActivity {
    ContactFormBinding binding;
    ContactFormParam formParams;
    private FormAdapter adapter;

    public void contactform_onConfermaClick(View view) {
        hideSoftKeyboard();
        // An empty message means every field passed validation; any other text describes the
        // errors.
        final String msg = adapter.buildValidationMessage();
        // Titles and values go to the host as two strings in that order, tagged so the reply is
        // routed to the send branch.
        if (msg.equals("")) HostCallUtils.callHost(this,"CONTACTFORMSEND",
                new String[]{adapter.getTitles(),adapter.getValues()},
                "SP_ContactFormAct");
        else new AlertBuilder(this)
                .setTitle(getString(R.string.lbl_erroreoperazione))
                .setMessage(adapter.buildValidationMessage())
                .setButton(R.string.menu_chiudi, null)
                .create().show();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContactFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MenuItemParam menuItemParam = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");
        // Without the extra, setup stops here: no adapter is built and the form is never
        // requested.
        if (menuItemParam == null) { Logger.debug("SP_ContactFormAct", "111- menuItemParam null"); return; }
        formParams = new ContactFormParam(menuItemParam, this);
        setHeaderTitleOrDefault(menuItemParam.getTitle(),getResources().getString(R.string.title_contactform));
        applyHeaderBackground(binding.container);
        setupSlideMenu();
        SpUtility.tintButtonDrawables(binding.confirmButton, getButtonColor());
        adapter = new FormAdapter(this)
                .setTextColor(getTextColor())
                .setIconColor(getButtonColor());
        binding.formList.setHasFixedSize(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.formList.setLayoutManager(manager);
        binding.formList.setAdapter(adapter);
        checkConnection();
        if (hasConnection) {
            // The list request is made with null parameters.
            HostCallUtils.callHost(this,"CONTACTFORMLIST",
            null,"SP_ContactFormAct");
        } else AlertDialogBuilder.showAlert(this);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity instead of a field closes the keyboard.
        hideSoftKeyboard(); return super.onTouchEvent(event);
    }

    @Override protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the adapter with its request code, result code and
        // data.
        adapter.onSelectionResult(requestCode, resultCode, data);
    }

    @Override public void onDocumentLoaded(Boolean flag, Document xmlDocument, String tipo, String errore) {
        try {
            ContactFormList contactFormList;
            MessageBlock msg;
            if (flag) {
                if (tipo.equals("CONTACTFORMLIST")) {
                    // parse returns the base parser type, hence the cast back to ContactFormList.
                    contactFormList = (ContactFormList) new ContactFormList(this)
                            .withDocument(xmlDocument).parse();
                    if(contactFormList.isSuccess()){
                        adapter.setForm(contactFormList).refresh();
                        // The confirm button appears only after a successful list parse, so it
                        // cannot be tapped before a form exists.
                        binding.confirmButton.setVisibility(View.VISIBLE);
                    }
                }
                if (tipo.equals("CONTACTFORMSEND")) {
                    // Messages are not shown by the parser; this method decides what to show from
                    // the host status.
                    msg = (MessageBlock) new MessageBlock(this)
                            .withDocument(xmlDocument).setShowMessages(false).parse();
                    if (msg.getHostStatus().equals("0")) {
                        // The result is stored before formParams is parcelled, so the result
                        // screen receives it.
                        formParams.setResult(msg);
                        Intent intent = new Intent(this,
                                ContactFormEsitoActivity.class);
                        intent.putExtra(ContactFormParam.PARCEL_KEY,
                                formParams);
                        startActivity(intent);
                    }
                    else AlertDialogBuilder.showMessage(this,msg.getHostMessage());
                }
            } else AlertDialogBuilder.showMessage(this,errore);
        } catch (Exception ex) {
            AlertDialogBuilder.showErrorDialog(this);
            Logger.logException("SP_ContactFormAct", ex);
        }
    }

}
