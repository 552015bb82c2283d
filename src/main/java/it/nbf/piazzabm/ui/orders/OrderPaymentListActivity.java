/*
 * Shows the payment choices for an order being placed and sends the chosen one on to the order
 * form. onCreate reads the order parameters from the launching intent and prepares an empty,
 * hidden list. When a connection is available it asks the host for ORDERPAYMENTLIST, and the reply
 * comes back in onDocumentLoaded, which fills the adapter and shows the list. The orderParams
 * object is shared by both steps: its address, note, reference, shipping code and payment type go
 * out with the request, and the selected payment is written back into it before the next screen
 * starts.
 */
package it.nbf.piazzabm.ui.orders;

import app.order.adapter.PaymentListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.ItemList;
import app.ads.OrderPayment;
import app.ads.OrderPaymentList;

import app.binding.OrderPaymentListBinding;

import app.order.adapter.OrderParams;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.SelectableAdapter;

import org.w3c.dom.Document;

public class OrderPaymentListActivity extends BaseActivity {

    OrderParams orderParams;
    OrderPaymentListBinding binding;
    PaymentListAdapter adapter;

    @Override
    public void onDocumentLoaded(Boolean success, Document document, String requestType, String errorMsg) {
        try {
            if (success) {
                if (requestType.equals("ORDERPAYMENTLIST")) {
                    OrderPaymentList items = (OrderPaymentList) new OrderPaymentList(this).withDocument(document).parse();
                    if (items.hasItems()) {
                        binding.bodyLayout.setVisibility(View.VISIBLE);
                        adapter
                                .setRows(items)
                                .setOnItemClickListener(new SelectableAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(ItemList.Item item, int position) {
                                        Intent actIntent = new Intent(OrderPaymentListActivity.this, OrderFormActivity.class);
                                        OrderPayment loc = (OrderPayment) item;
                                        orderParams.setLastPayment(loc.getCode4());
                                        actIntent.putExtra("ORDINI_PARAM", orderParams);
                                        startActivity(actIntent);
                                    }
                                }).refresh();
                    }
                }
            } else {
                AlertDialogBuilder.showMessage(this, errorMsg);
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_OrderPaymentListAct", "1-", e);
            String msg = getString(R.string.lbl_erroreope);
            AlertDialogBuilder.showMessage(this, msg);
        }
    }

    @Override
    public void onBackHeaderButtonClick(View v) {
        super.onBackHeaderButtonClick(v);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OrderPaymentListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Kept hidden until the host reply has items, so an empty list never shows.
        binding.bodyLayout.setVisibility(View.INVISIBLE);
        orderParams = OrderParams.fromIntent(this);
        setHeaderTitle(orderParams.getPaymentTitle(this));
        applyHeaderBackground(binding.layout);
        bindBackToFinish();
        binding.descriptionText.setTextColor(getTextColor());
        // An empty delivery code removes the description row entirely (GONE rather than
        // INVISIBLE), so it takes no space.
        if (orderParams.getDeliveryCode().equals("")) {
            binding.descriptionLayout.setVisibility(View.GONE);
        } else {
            binding.descriptionText.setText(orderParams.getDeliveryCode());
        }
        binding.recyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PaymentListAdapter().setSelected(getTextColor()).setPrimaryColor(getButtonColor());
        binding.recyclerView.setAdapter(adapter);

        checkConnection();
        // The parameter array is positional: address code, note, reference, shipping code, payment
        // type. Without a connection an alert is shown, no request is made, and the list stays
        // hidden.
        if (hasConnection) {
            HostCallUtils.callHost(this, "ORDERPAYMENTLIST", new String[]{orderParams.getAddressCode(), orderParams.getNote(), orderParams.getReference(), orderParams.getShippingCode(), orderParams.getPaymentType()}, "SP_OrderPaymentListAct");
        } else
            AlertDialogBuilder.showAlert(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        hideSoftKeyboard();
        return true;
    }

}
