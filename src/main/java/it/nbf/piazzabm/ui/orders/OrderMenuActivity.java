/*
 * Lists orderable items with their variants under a bar showing total quantity and price. onCreate
 * builds OrderParams from the menu item in the intent and sends ORDERITEMLIST without parameters.
 * onDocumentLoaded keeps the parsed OrderItemList in itemList, shows the totals and hands the list
 * to OrderVariantAdapter; item clicks then refresh the totals, and activity results go to the
 * adapter. onAvantiClick copies the item codes, quantities and request codes into OrderParams and
 * opens OrderShippingActivity.
 */
package it.nbf.piazzabm.ui.orders;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.ItemList;
import app.ads.MenuItemParam;
import app.ads.OrderItemList;

import app.binding.OrderMenuBinding;

import app.order.adapter.OrderParams;
import app.order.adapter.OrderVariantAdapter;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.SelectableAdapter;

import org.w3c.dom.Document;

public class OrderMenuActivity extends BaseActivity {
    /**
     * Null until the ORDERITEMLIST reply is parsed; updateTotals and onAvantiClick both read it,
     * so they expect that reply to have arrived.
     */
    private OrderItemList itemList;
    OrderParams orderParam;
    OrderVariantAdapter itemAdapter;
    OrderMenuBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MenuItemParam menuItemParam = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");
        // Without the menu item the method returns before setContentView, so the screen gets no
        // layout, adapter or host request.
        if (menuItemParam == null) { Logger.error("SP_OrderMenuAct", "111- menuItemParam null"); return; }

        orderParam = new OrderParams(menuItemParam);
        binding = OrderMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setHeaderTitle(orderParam.getOrdersTitle(this));
        applyHeaderBackground(binding.layout);
        setupSlideMenu();
        // The totals bar stays hidden until the item list arrives.
        binding.totalLayout.setVisibility(View.GONE);
        binding.totalBackground.setBackgroundColor(getHeaderColor());
        binding.totalCurrency.setText(getPreferences().getString("pref_servimportovaluta", getString(R.string.lbl_euro)));
        binding.totalCurrency.setTextColor(getFontColor());
        binding.totalQuantity.setTextColor(getFontColor());
        binding.totalPrice.setTextColor(getFontColor());
        binding.nextText.setTextColor(getButtonBackgroundColor());
        // A non-empty customer code replaces the label's default text.
        if (!orderParam.getCustomerCode().equals("")) { binding.nextText.setText(orderParam.getCustomerCode()); }
        binding.productList.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.productList.setLayoutManager(layoutManager);
        itemAdapter = (OrderVariantAdapter) new OrderVariantAdapter(this)
                                               .setSecondaryColor(getTextColor())
                                               .setPrimaryColor(getButtonColor());
        binding.productList.setAdapter(itemAdapter);
        setupContent();
        if (hasConnection) { HostCallUtils.callHost(this, "ORDERITEMLIST", null, "SP_OrderMenuAct"); }
        else { AlertDialogBuilder.showAlert(this); }
    }

    @Override
    public void onDocumentLoaded(Boolean status, Document result, String requestAction, String errorMessage) {
        try {
            if (status) {
                if (requestAction.equals("ORDERITEMLIST")) {
                    itemList = (OrderItemList) new OrderItemList(this).withDocument(result).parse();
                    if (itemList.isSuccess()) {
                        // Totals are written before the bar becomes visible, so it never shows
                        // stale numbers.
                        updateTotals();
                        binding.totalLayout.setVisibility(View.VISIBLE);
                        itemAdapter.setOrder(itemList)
                                .setOnItemClickListener(new SelectableAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(ItemList.Item item, int position) {
                                        // The totals are recomputed from itemList on each click
                                        // rather than tracked separately.
                                        refreshTotals(OrderMenuActivity.this);
                                    }
                                })
                                .refresh();
                    }
                }
            } else { AlertDialogBuilder.showMessage(this, errorMessage); }
        } catch (Exception e) {
            Logger.logCaughtException("SP_OrderMenuAct", "1-", e);
            AlertDialogBuilder.showMessage(this, getString(R.string.lbl_erroreope));
        }
    }

    public void onAvantiClick(View view) {
        // At a total quantity of zero the click does nothing, so the shipping step always starts
        // with at least one item.
        if (itemList.totalQuantity() > 0) {
            Intent intent = new Intent(this, OrderShippingActivity.class);
            // The later order screens send these three values back to the host as their first
            // three request arguments, through getAddressCode, getNote and getReference.
            orderParam.setAddressCode(itemList.itemCodes());
            orderParam.setNote(itemList.itemQuantities());
            orderParam.setReference(itemList.requestCodes());
            intent.putExtra("ORDINI_PARAM", orderParam);
            startActivity(intent);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateTotals() {
        LinearLayout qtyLayout = findViewById(R.id.ordermenu_llquantity);
        LinearLayout priceLayout = findViewById(R.id.ordermenu_llprice);
        binding.totalPrice.setText(itemList.totalPrice());
        binding.totalQuantity.setText(Integer.toString(itemList.totalQuantity()));
        // INVISIBLE rather than GONE keeps the space reserved, so the bar layout does not shift
        // when the total drops to zero.
        int visibility = itemList.totalQuantity() > 0 ? View.VISIBLE : View.INVISIBLE;
        qtyLayout.setVisibility(visibility);
        priceLayout.setVisibility(visibility);
    }

    static void refreshTotals(OrderMenuActivity activity) { activity.updateTotals(); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the adapter without checking the request code here.
        itemAdapter.handleVariantResult(requestCode, resultCode, data);
    }
}
