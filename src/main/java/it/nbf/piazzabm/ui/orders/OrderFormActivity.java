/*
 * Shows the order summary form fetched from the host and carries the order through the request and
 * payment steps. onCreate sends ORDERFORMLIST with six values from OrderParams, and the reply
 * fills a FormAdapter. Confirming asks the user, validates the form, stores its titles and values
 * in OrderParams and sends ORDERREQUEST. A successful reply is handed to OrderParams.applyHeader.
 * Once markReadyToSubmit has been called, the confirm button opens WebActivity instead, and the
 * payment response returned to onActivityResult goes to OrderParams.applyPaymentResult.
 */
package it.nbf.piazzabm.ui.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.MessageConfig;
import app.ads.OrderFormList;

import app.binding.OrderFormBinding;

import app.order.adapter.OrderParams;

import app.pelrevex.rows.FormAdapter;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.SpUtility;

import web.WebParam;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.webview.WebActivity;

import org.w3c.dom.Document;

public class OrderFormActivity extends BaseActivity {
    OrderFormBinding binding;
    OrderParams orderParam;
    private FormAdapter adapter;
    /**
     * Switches the confirm button from sending the order request to opening the payment page; set
     * only by markReadyToSubmit.
     */
    private boolean submitReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OrderFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        orderParam = OrderParams.fromIntent(this);
        setHeaderTitle(orderParam.getSummaryTitle(this));
        applyHeaderBackground(binding.layout);
        bindBackToFinish();
        SpUtility.tintButtonDrawables(binding.confirmButton, getButtonColor());
        SpUtility.tintButtonDrawables(binding.cancelButton, getButtonColor());
        binding.bodyLayout.setVisibility(View.INVISIBLE);
        adapter = new FormAdapter(this)
                .setTextColor(getTextColor())
                .setIconColor(getButtonColor())
                .setLabelPadding(Gravity.END)
                .setTitleWeight(50);
        RecyclerView recyclerView = findViewById(R.id.orderform_rvForm);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setupContent();
        // The six values go in this order; the reply comes back to onDocumentLoaded as
        // ORDERFORMLIST.
        if (hasConnection) { HostCallUtils.callHost(this, "ORDERFORMLIST", new String[] { orderParam.getAddressCode(), orderParam.getNote(), orderParam.getReference(), orderParam.getShippingCode(), orderParam.getPaymentType(), orderParam.getLastPayment() }, "SP_OrderFormAct"); }
        else { AlertDialogBuilder.showAlert(this); }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideSoftKeyboard();
        return true;
    }

    /**
     * Once submitReady is set, the dialog and validation are skipped and the payment page opens
     * directly.
     */
    public void orderform_onConfermaClick(View view) {
        if (submitReady) {
            openPaymentWeb();
            return;
        }
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setTitle(orderParam.getConfirmTitle(this))
                .setMessage(orderParam.getConfirmText(this))
                .setPositiveVisible(true)
                .setNegativeVisible(true)
                .setListener(new AlertDialogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        hideSoftKeyboard();
                        // An empty validation message means the form is valid; otherwise the same
                        // message is shown in an error dialog and no request goes out.
                        if (adapter.buildValidationMessage().equals("")) {
                            // Stored first because the ORDERREQUEST call reads them back as its
                            // last two arguments, and the same OrderParams is later parcelled to
                            // the result screen.
                            orderParam.setSummaryText(adapter.getTitles());
                            orderParam.setSummaryAmount(adapter.getValues());
                            HostCallUtils.callHost(OrderFormActivity.this, "ORDERREQUEST", new String[] { orderParam.getAddressCode(), orderParam.getNote(), orderParam.getReference(), orderParam.getShippingCode(), orderParam.getPaymentType(), orderParam.getLastPayment(), orderParam.getSummaryText(), orderParam.getSummaryAmount() }, "SP_OrderFormAct");
                        }
                        else { new AlertDialogBuilder(OrderFormActivity.this)
                                .setMessage(adapter.buildValidationMessage())
                                .setTitle(getString(R.string.lbl_erroreoperazione))
                                .show(); }
                    }
                })
                .show();
    }

    public void orderform_onAnnullaClick(View view) {
        // Delegates to BaseActivity.launchSavedMenuItem instead of only finishing this screen.
        super.launchSavedMenuItem();
    }

    /**
     * Hides the back buttons and makes the form read-only, so the form takes no more edits once
     * the order is ready for payment.
     */
    public void markReadyToSubmit() {
        submitReady = true;
        hideBackButtons();
        adapter.setReadOnly(true).attachRecyclerView();
    }

    public void openRequestResult() {
        Intent intent = new Intent(OrderFormActivity.this, OrderRequestEsitoActivity.class);
        intent.putExtra("ORDINI_PARAM", orderParam);
        // CLEAR_TASK combined with NEW_TASK clears the current task before the result screen
        // starts, so back cannot return to this form or the earlier order screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void openPaymentWeb() {
        Intent dIntent = new Intent(OrderFormActivity.this, WebActivity.class);
        WebParam webParam = new WebParam();
        // The page loaded for payment is the header status kept in OrderParams; 257 is the request
        // code onActivityResult checks to recognise the payment reply.
        webParam.setTitle(orderParam.getResultTitle(this))
                .setUrl(orderParam.getHeaderStatus());
        dIntent.putExtra("WEBACTIVITY_PARAM", webParam);
        startActivityForResult(dIntent, 257);
    }

    @Override
    public void onDocumentLoaded(Boolean result, Document document, String activity, String errorMessage) {
        try {
            if (result) {
                if (activity.equals("ORDERFORMLIST")) {
                    OrderFormList values = (OrderFormList) new OrderFormList(this).withDocument(document).parse();
                    if (values.isSuccess()) {
                        adapter.setForm(values).refresh();
                        binding.bodyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (activity.equals("ORDERREQUEST")) {
                    // The parser does not show messages itself, so that on failure this method
                    // picks the single message to display.
                    MessageConfig configuration = (MessageConfig) new MessageConfig(this).withDocument(document).setShowMessages(false).parse();
                    if (configuration.isSuccess()) {
                        orderParam.applyHeader(this, configuration);
                    } else {
                        String displayMessage;
                        // The host status is checked before the app status, and the first one that
                        // is not "0" supplies the message; if both are "0", a debug line is logged
                        // and the generic error string is shown.
                        if (!configuration.getHostStatus().equals("0")) {
                            displayMessage = configuration.getHostMessage();
                        } else if (!configuration.getAppStatus().equals("0")) {
                            displayMessage = configuration.getAppMessage();
                        } else {
                            Logger.debug("SP_OrderFormAct", "400");
                            displayMessage = getString(R.string.lbl_erroreope);
                        }
                        AlertDialogBuilder.showMessage(this, displayMessage);
                    }
                }
            } else {
                AlertDialogBuilder.showMessage(this, errorMessage);
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_OrderFormAct", "1-", e);
            AlertDialogBuilder.showMessage(this, getString(R.string.lbl_erroreope));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter sees every result first, so its own selection results are handled whatever
        // their code; only 257 continues to the payment handling below.
        adapter.onSelectionResult(requestCode, resultCode, data);
        if (requestCode != 257) return;
        if (data == null) {
            Logger.error("SP_OrderFormAct", "data null");
            AlertDialogBuilder.showMessage(this, getString(R.string.lbl_erroreope));
            return;
        }
        WebParam webParam = data.getParcelableExtra("WEBACTIVITY_PARAM");
        if (webParam == null) {
            Logger.error("SP_OrderFormAct", "webParam null");
            AlertDialogBuilder.showMessage(this, getString(R.string.lbl_erroreope));
            return;
        }
        // A cancelled payment with no error text shows nothing, and result codes other than OK and
        // CANCELED are ignored.
        if (resultCode == RESULT_CANCELED && !webParam.getErrorMessage().equals("")) {
            AlertDialogBuilder.showMessage(this, webParam.getErrorMessage());
        }
        if (resultCode == RESULT_OK) {
            Logger.info("SP_OrderFormAct", "RISPOSTA PAGAMENTO: " + webParam.getPaymentResponse());
            orderParam.applyPaymentResult(this, webParam.getPaymentResponse());
        }
    }

    @Override
    public void onBackHeaderButtonClick(View view) {
        super.onBackHeaderButtonClick(view);
        finish();
    }
}
