/*
 * Shows the entries of a DateTimeList returned by the host and lets the user pick one before
 * moving on to OrderPaymentListActivity. onCreate prepares a hidden body and a RowAdapter, then
 * sends ORDERDATELIST with the address, note, reference and shipping codes from the incoming
 * OrderParams. onDocumentLoaded parses the reply, fills the list and reveals the body. A tap
 * stores the item's getCode5 value through setPaymentType on the same OrderParams and forwards
 * them in the intent.
 */
package it.nbf.piazzabm.ui.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.AdLine;
import app.ads.DateTimeList;
import app.ads.ItemList;

import app.binding.OrderDateListBinding;

import app.order.adapter.OrderParams;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.RowAdapter;
import app.ui.SelectableAdapter;

import org.w3c.dom.Document;

public class OrderDateListActivity extends BaseActivity {

    OrderDateListBinding binding;
    OrderParams orderParam;
    RowAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OrderDateListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        orderParam = OrderParams.fromIntent(this);
        setHeaderTitle(orderParam.getTimeTitle(this));
        applyHeaderBackground(binding.layout);
        bindBackToFinish();
        // INVISIBLE until a successful reply fills the list, so an empty body is never shown; on
        // any failure it stays hidden.
        binding.bodyLayout.setVisibility(View.INVISIBLE);
        binding.descriptionText.setTextColor(getTextColor());
        // With no order date the whole description area is removed rather than shown empty.
        if (orderParam.getOrderDate().equals("")) {
            binding.descriptionLayout.setVisibility(View.GONE);
        } else {
            binding.descriptionText.setText(orderParam.getOrderDate());
        }
        binding.recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = (RowAdapter) new RowAdapter()
                                 .setSecondaryColor(getTextColor())
                                 .setPrimaryColor(getButtonColor());
        binding.recyclerView.setAdapter(adapter);
        setupContent();
        // Without a connection no request is made and only the alert appears, so the body stays
        // invisible.
        if (hasConnection) { HostCallUtils.callHost(this, "ORDERDATELIST", new String[] { orderParam.getAddressCode(), orderParam.getNote(), orderParam.getReference(), orderParam.getShippingCode() }, "SP_OrderDateListAct"); }
        else { AlertDialogBuilder.showAlert(this); }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideSoftKeyboard();
        return true;
    }

    @Override
    public void onDocumentLoaded(Boolean status, Document result, String requestAction, String errorMessage) {
        try {
            if (status) {
                // Replies to other actions are ignored.
                if (requestAction.equals("ORDERDATELIST")) {
                    DateTimeList list = (DateTimeList) new DateTimeList(this, "AD_ArrayOf_orderdatelist").withDocument(result).parse();
                    // An unsuccessful parse shows nothing here and leaves the body hidden.
                    if (list.isSuccess()) {
                        binding.bodyLayout.setVisibility(View.VISIBLE);
                        adapter.setItems(list)
                                .setOnItemClickListener(new SelectableAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(ItemList.Item item, int position) {
                                        // Runs later, on the click, so an exception here, such as
                                        // from the AdLine cast, is not caught by the surrounding
                                        // try.
                                        Intent intent = new Intent(OrderDateListActivity.this, OrderPaymentListActivity.class);
                                        // The OrderParams object is changed before it is parcelled
                                        // into the intent, so the next screen receives the chosen
                                        // value.
                                        orderParam.setPaymentType(((AdLine) item).getCode5());
                                        intent.putExtra("ORDINI_PARAM", orderParam);
                                        startActivity(intent);
                                    }
                                })
                                .refresh();
                    }
                }
            } else { AlertDialogBuilder.showMessage(this, errorMessage); }
        } catch (Exception e) { Logger.logCaughtException("SP_OrderDateListAct", "1-", e); AlertDialogBuilder.showMessage(this, getString(R.string.lbl_erroreope)); }
    }

    @Override
    public void onBackHeaderButtonClick(View view) {
        super.onBackHeaderButtonClick(view);
        finish();
    }
}
