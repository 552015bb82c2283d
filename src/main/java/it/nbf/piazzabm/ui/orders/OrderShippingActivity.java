/*
 * Shows the shipping options for an order being placed and sends the chosen one on to the date
 * list screen. onCreate reads the order parameters from the launching intent, prepares a hidden
 * list and, when a connection is available, asks the host for ORDERSHIPPINGLIST using the address
 * code, note and reference. onDocumentLoaded then parses the reply, fills the adapter and reveals
 * the list. The selected option's code is written into the shared orderParams, which travel on to
 * the next screen.
 */
package it.nbf.piazzabm.ui.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.order.adapter.OrderParams;
import app.order.adapter.ShippingAdapter;

import app.ads.ItemList;
import app.ads.OrderShippingItem;
import app.ads.OrderShippingList;

import app.binding.OrderShippingLayoutBinding;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.SelectableAdapter;

import org.w3c.dom.Document;

public class OrderShippingActivity extends BaseActivity {

    OrderParams orderParams;
    OrderShippingLayoutBinding binding;
    ShippingAdapter adapter;

    @Override
    public void onDocumentLoaded(Boolean success, Document document, String requestType, String errorMsg) {
        try {
            if (success) {
                if (requestType.equals("ORDERSHIPPINGLIST")) {
                    OrderShippingList items = (OrderShippingList) new OrderShippingList(this).withDocument(document).parse();
                    if (items.hasItems()) {
                        binding.bodyLayout.setVisibility(View.VISIBLE);
                        adapter
                                .setRows(items)
                                .setOnItemClickListener(new SelectableAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(ItemList.Item item, int position) {
                                        Intent actIntent = new Intent(OrderShippingActivity.this, OrderDateListActivity.class);
                                        OrderShippingItem loc = (OrderShippingItem) item;
                                        orderParams.setShippingCode(loc.getCode6());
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
            Logger.logCaughtException("SP_OrderShippingAct", "1-", e);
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
        binding = OrderShippingLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Hidden until a reply with items arrives.
        binding.bodyLayout.setVisibility(View.INVISIBLE);
        orderParams = OrderParams.fromIntent(this);
        setHeaderTitle(orderParams.getDeliveryText(this));
        applyHeaderBackground(binding.layout);
        bindBackToFinish();
        binding.descriptionText.setTextColor(getTextColor());
        // An empty payment text removes the description row and its space. Otherwise the text is
        // shown in the theme text colour set just above.
        if (orderParams.getPaymentText().equals("")) {
            binding.descriptionLayout.setVisibility(View.GONE);
        } else {
            binding.descriptionText.setText(orderParams.getPaymentText());
        }
        binding.recyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ShippingAdapter().setSelected(getTextColor()).setPrimaryColor(getButtonColor());
        binding.recyclerView.setAdapter(adapter);

        checkConnection();
        // Positional parameters: address code, note, reference. With no connection only an alert
        // appears and the list stays hidden.
        if (hasConnection) {
            HostCallUtils.callHost(this, "ORDERSHIPPINGLIST", new String[]{orderParams.getAddressCode(), orderParams.getNote(), orderParams.getReference()}, "SP_OrderShippingAct");
        } else
            AlertDialogBuilder.showAlert(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        hideSoftKeyboard();
        return true;
    }

}
