/*
 * Lets the user make the selections in a product's variant list and returns the resulting variant
 * to the caller as an activity result. The product arrives as a parcelable extra. The adapter
 * shows it and calls back on every click, so the confirm button is re-tinted and becomes clickable
 * only when the adapter reports that everything is selected. Confirming returns RESULT_OK with the
 * variant, and the header back button returns RESULT_CANCELED.
 */
package it.nbf.piazzabm.ui.orders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.order.adapter.VariantSelectAdapter;

import app.order.model.OrderProduct;
import app.order.model.OrderVariant;

import app.binding.VariantSelectLayoutBinding;

import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SpUtility;

public class VariantSelectActivity extends BaseActivity {

    VariantSelectLayoutBinding binding;
    VariantSelectAdapter adapter;
    OrderProduct product;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        product = getIntent().getParcelableExtra("ORDER_PRODUCT_PARCELLABLE");
        // With no product the method logs and returns before inflating the layout, so none of the
        // views or the adapter below are set up.
        if (product == null) {
            Logger.error("SP_VariantSelectActivity", "112- product null");
            return;
        }
        binding = VariantSelectLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setHeaderTitle(product.getTitle());
        applyHeaderBackground(binding.container);
        bindBackToFinish();
        binding.variantsList.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.variantsList.setLayoutManager(linearLayoutManager);
        adapter = new VariantSelectAdapter(this).setProduct(product).setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshButtonState();
            }
        });
        binding.variantsList.setAdapter(adapter);
        adapter.refresh();
        // Run once after the first refresh so the button starts in the right state before any
        // click.
        refreshButtonState();
    }

    @Override
    public void onBackHeaderButtonClick(View v) {
        super.onBackHeaderButtonClick(v);
        Intent data = new Intent();
        setResult(RESULT_CANCELED, data);
        finish();
    }

    private void refreshButtonState() {
        // Uses the theme button colour and is clickable only when all selections are made;
        // otherwise it is light grey and not clickable.
        if (adapter.allSelected()) {
            SpUtility.tintButtonDrawables(binding.btnConferma, getButtonColor());
            binding.btnConferma.setClickable(true);
        } else {
            SpUtility.tintButtonDrawables(binding.btnConferma, Color.LTGRAY);
            binding.btnConferma.setClickable(false);
        }
    }

    public void variantselect_onConfermaClick(View v) {

        // Checks the selection again, so a call that arrives while it is incomplete returns
        // without a result and leaves the screen open.
        if (!adapter.allSelected())
            return;
        OrderVariant variant = adapter.getVariant();
        Intent data = new Intent();
        data.putExtra("ORDER_VARIANT_PARCELLABLE", variant);
        setResult(RESULT_OK, data);
        finish();
    }
}
