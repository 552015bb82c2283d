/*
 * Loads a transfer form from the host, shows its fields through FormAdapter in a RecyclerView,
 * then validates and submits them. Control runs from onCreate, which calls the host with tag
 * "TRANSFERFORMLIST", to onDocumentLoaded, which builds the form and reveals the confirm button.
 * The confirm click validates the fields and sends "TRANSFERREQUEST", after a confirmation dialog
 * when one is required. The reply comes back through onDocumentLoaded, which stores it in
 * transferParam and opens TransferEsitoActivity. The tag passed to callHost is the same string
 * compared in onDocumentLoaded, so both must change together.
 */
package it.nbf.piazzabm.ui.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.MenuItemParam;
import app.ads.MessageBlock2;
import app.ads.TransferFormList;

import app.binding.TransferFormLayoutBinding;

import it.nbf.piazzabm.R;

import app.pelrevex.rows.FormAdapter;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.SpUtility;

import transfer.TransferParam;

import org.w3c.dom.Document;

public class TransferFormActivity extends BaseActivity
{
    TransferFormLayoutBinding binding;

    /**
     * onActivityResult forwards every result to the adapter unfiltered, along with its request
     * code.
     */
    private FormAdapter adapter;

    /**
     * Built from the menu item in onCreate. It supplies the header title and confirmation
     * settings, and it later carries the response to the outcome screen.
     */
    TransferParam transferParam;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.onSelectionResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        MenuItemParam menuItemParam = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");
        // An early return here leaves binding, adapter and transferParam unset for the later
        // callbacks.
        if(menuItemParam == null)
        {
            Logger.error("SP_TransferFormActivity", "111- menuItemParam null");
            return;
        }

        transferParam = new TransferParam(menuItemParam, this);

        binding = TransferFormLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setHeaderTitle(transferParam.getHeaderTitle());
        applyHeaderBackground(binding.layout);
        setupSlideMenu();

        SpUtility.tintButtonDrawables(binding.btnConferma, getButtonColor());

        adapter = new FormAdapter(this).setTextColor(getTextColor()).setIconColor(getButtonColor());
        binding.rvForm.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvForm.setLayoutManager(layoutManager);
        binding.rvForm.setAdapter(adapter);

        // checkConnection sets the inherited hasConnection flag that is read next. When offline,
        // only an alert is shown and the form is never requested.
        checkConnection();

        if(hasConnection)
        {
            HostCallUtils.callHost(this, "TRANSFERFORMLIST", null, "SP_TransferFormActivity");
        }
        else AlertDialogBuilder.showAlert(this);
    }

    @Override
    public void onDocumentLoaded(Boolean isSuccess, Document document, String tag, String errorMessage)
    {
        try
        {
            if(isSuccess)
            {
                // The tags compared here are the strings given to HostCallUtils.callHost.
                if(tag.equals("TRANSFERFORMLIST")) // form
                {
                    TransferFormList frm = (TransferFormList) new TransferFormList(this).withDocument(document).build();
                    // An invalid form leaves the list empty and the confirm button hidden, with no
                    // message shown.
                    if(frm.isValid())
                    {
                        adapter.setForm(frm).refresh();
                        binding.btnConferma.setVisibility(View.VISIBLE);
                    }
                }
                if(tag.equals("TRANSFERREQUEST")) // request
                {
                    MessageBlock2 response = (MessageBlock2) new MessageBlock2(this).withDocument(document).withCheck(false).build();
                    // Status "0" opens the outcome screen, which checks the status again before
                    // reading the outcome. Any other status stays on this form and shows the
                    // response's dialog message.
                    if(response.getStatusCode().equals("0"))
                    {
                        // The response travels inside transferParam, and TransferEsitoActivity
                        // reads it back with getResponse.
                        transferParam.setResponse(response);

                        Intent intent = new Intent(this, TransferEsitoActivity.class);
                        intent.putExtra(TransferParam.PARAM_KEY, transferParam);
                        startActivity(intent);
                    }
                    else AlertDialogBuilder.showMessage(this, response.getDialogMessage());
                }
            }
            else AlertDialogBuilder.showMessage(this, errorMessage);
        }
        catch(Exception ex)
        {
            // Any exception while parsing either document ends in the generic error dialog.
            AlertDialogBuilder.showErrorDialog(this);
            Logger.logException("SP_TransferFormActivity", ex);
        }
    }

    public void transferform_onConfermaClick(View v)
    {
        // The keyboard is closed first; the rows keep their values as they are typed.
        hideSoftKeyboard();

        final String titles, values;
        AlertDialogBuilder alertDialog;

        // An empty validation message means every row passed.
        String validationMessage = adapter.buildValidationMessage();
        if(validationMessage.equals(""))
        {
            // titles and values are final so that the confirm listener below can capture them.
            // Both are sent as the two-element field array.
            titles = adapter.getTitles();
            values = adapter.getValues();

            // The return is needed because alertDialog is never assigned on this path.
            if(!transferParam.requiresConfirm())
            {
                String[] fields = new String[] { titles, values };
                HostCallUtils.callHost(this, "TRANSFERREQUEST", fields, "SP_TransferFormActivity");

                return;
            }

            // The request is sent only from onConfirm. Dismissing the dialog sends nothing.
            alertDialog = new AlertDialogBuilder(this)
                    .setMessage(transferParam.getMessage())
                    .setPositiveVisible(true)
                    .setNegativeVisible(true)
                    .setPositiveText(transferParam.getPositiveText())
                    .setNegativeText(transferParam.getNegativeText())
                    .setListener(new AlertDialogBuilder.ConfirmListener()
                    {
                        @Override
                        public void onConfirm()
                        {
                            String[] fields = new String[] { titles, values };
                            HostCallUtils.callHost(TransferFormActivity.this, "TRANSFERREQUEST", fields, "SP_TransferFormActivity");
                        }
                    });
        }
        else
        {
            // The validation message is built a second time here for the dialog text.
            alertDialog = new AlertDialogBuilder(this)
                    .setMessage(adapter.buildValidationMessage())
                    .setTitle(getString(R.string.lbl_erroreoperazione));
        }

        alertDialog.show();
    }
}
