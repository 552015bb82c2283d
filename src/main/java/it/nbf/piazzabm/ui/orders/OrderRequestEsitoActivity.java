/*
 * Shows the outcome of an order request using the parameters in the launching intent. The header
 * shows the result text, the two text rows show the payment code and payment date, and the new
 * button appears only when a payment amount is present, with that amount as its label. The
 * button's handler relaunches the saved menu item.
 */
package it.nbf.piazzabm.ui.orders;

import android.os.Bundle;
import android.view.View;

import app.binding.OrderRequestResultLayoutBinding;

import app.order.adapter.OrderParams;

import app.ui.BaseActivity;
import app.ui.SpUtility;

public class OrderRequestEsitoActivity extends BaseActivity {

    OrderParams orderParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderRequestResultLayoutBinding binding = OrderRequestResultLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        orderParams = OrderParams.fromIntent(this);
        setHeaderTitle(orderParams.getResultText(this));
        applyHeaderBackground(binding.layout);
        setupSlideMenu();
        // INVISIBLE rather than GONE, so with an empty payment amount the button stays out of view
        // but keeps its space.
        binding.newButton.setVisibility(View.INVISIBLE);
        binding.descriptionText.setTextColor(getTextColor());
        binding.messageText.setTextColor(getTextColor());
        SpUtility.tintButtonDrawables(binding.newButton, getButtonColor());
        binding.descriptionText.setText(orderParams.getPaymentCode());
        binding.messageText.setText(orderParams.getPaymentDate());
        if (!orderParams.getPaymentAmount().equals("")) {
            binding.newButton.setVisibility(View.VISIBLE);
            binding.newButton.setText(orderParams.getPaymentAmount());
        }
    }

    public void orderrequestesito_onNuovoClick(View v) {
        launchSavedMenuItem();
    }

}
