/*
 * Fetches a booking form from the host, shows it in a list and submits it. onCreate takes the
 * booking parameters from a menu item or from a BookingParams extra, then sets up the header and a
 * FormAdapter-backed RecyclerView and, when connected, requests BOOKINGFORMLIST. onDocumentLoaded
 * fills the adapter from a successful list and reveals Confirm. Confirm validates the form and
 * sends BOOKINGREQUEST with the titles, values and event code. A reply with host status "0" opens
 * BookingEsitoActivity with the parameters and the parsed result.
 */
package it.nbf.piazzabm.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BookingFormList;
import app.ads.MenuItemParam;
import app.ads.MessagePage;

import app.binding.BookingFormBinding;

import it.nbf.piazzabm.R;

import app.pelrevex.rows.FormAdapter;

import app.ui.SpUtility;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.BaseActivity;
import app.ui.AlertDialogBuilder;

import app.booking.BookingParams;

import org.w3c.dom.Document;

public class BookingFormActivity extends BaseActivity {

    private BookingParams eventParam;
    private FormAdapter adapter;
    BookingFormBinding binding;
    public void bookingform_onConfermaClick(View view) {
        hideSoftKeyboard();

        // An empty validation message means the form is valid. Otherwise that message is shown in
        // an alert and nothing is sent.
        if (adapter.buildValidationMessage().equals(""))
            HostCallUtils.callHost(this, "BOOKINGREQUEST", new String[]{
                    adapter.getTitles(),
                    adapter.getValues(),
                    eventParam.getEventCode()
            }, "SP_BookingFormAct");
        else
            new AlertDialogBuilder(this)
                    .setMessage(adapter.buildValidationMessage())
                    .setTitle(getString(R.string.lbl_erroreoperazione))
                    .show();
    }

    @Override
    public void onDocumentLoaded(Boolean result, Document document, String operation, String error) {
        try {
            if (result) {
                if (operation.equals("BOOKINGFORMLIST")) {
                    BookingFormList list = (BookingFormList) new BookingFormList(this).withDocument(document).parse();

                    // Confirm appears only after a successful list, so it cannot be pressed before
                    // the form exists.
                    if (list.isSuccess()) {
                        adapter.setForm(list).refresh();

                        binding.confirmButton.setVisibility(View.VISIBLE);
                    }
                } else if (operation.equals("BOOKINGREQUEST")) {
                    // The parser is set to show errors but not success, because the outcome screen
                    // shows the success result.
                    MessagePage page = (MessagePage) new MessagePage(this).withDocument(document).setShowErrors(true).setShowSuccess(false).parse();

                    // Any other host status keeps the user on the form.
                    if (page.getHostStatus().equals("0")) {
                        Intent intent = new Intent(this, BookingEsitoActivity.class);
                        intent.putExtra(BookingParams.EXTRA_PARAMS, eventParam);
                        intent.putExtra(BookingParams.EXTRA_RESULT, page);
                        startActivity(intent);
                    }
                }
            } else {
                // A failed call shows the error text passed back with the reply.
                AlertDialogBuilder.showMessage(this, error);
            }
        } catch (Exception e) {
            AlertDialogBuilder.showErrorDialog(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Forwards every activity result, whatever its request code, to the adapter so it can
        // update the form.
        adapter.onSelectionResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackHeaderButtonClick(View view) {
        super.onBackHeaderButtonClick(view);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BookingFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A menu item parameter takes precedence; without one, the screen expects BookingParams
        // from a previous screen. When neither is present, setup stops after logging and leaves an
        // empty screen.
        MenuItemParam param = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");

        if (param == null) {
            eventParam = getIntent().getParcelableExtra(BookingParams.EXTRA_PARAMS);
            if (eventParam == null) {
                Logger.error("SP_BookingFormAct", "eventiParam null");
                return;
            }
        } else {
            eventParam = new BookingParams(param, this);
        }

        setHeaderTitle(eventParam.getTitle());
        applyHeaderBackground(binding.rootContainer);

        // Back-enabled parameters make the header back button finish this screen; otherwise the
        // slide menu is set up.
        if (eventParam.isBackEnabled()) {
            bindBackToFinish();
        } else {
            setupSlideMenu();
        }

        // Pulsanti
        SpUtility.tintButtonDrawables(binding.confirmButton, getButtonColor());

        adapter = new FormAdapter(BookingFormActivity.this)
                .setTextColor(getTextColor())
                .setIconColor(getButtonColor());
        RecyclerView listComboNews = findViewById(R.id.bookingform_rvForm);
        listComboNews.setHasFixedSize(false);
        listComboNews.setLayoutManager(new LinearLayoutManager(BookingFormActivity.this));
        listComboNews.setAdapter(adapter);

        // Stays hidden until BOOKINGFORMLIST returns a successful list.
        binding.confirmButton.setVisibility(View.INVISIBLE);

        // checkConnection sets hasConnection, which the next step reads. Without a connection,
        // only an alert is shown and no form is requested.
        checkConnection();

        if (hasConnection)
            HostCallUtils.callHost(this, "BOOKINGFORMLIST", eventParam.getFormListParams(), "SP_BookingFormAct");
        else
            AlertDialogBuilder.showAlert(this);
    }

    /**
     * Touches that no child view consumes close the keyboard and are reported as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideSoftKeyboard();

        return true;
    }
}
