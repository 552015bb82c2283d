/*
 * Shows the result of a booking request from the MessagePage and BookingParams passed in the
 * intent. It shows an error dialog when either extra is missing or the host status is not "0". An
 * app status of "0" shows the description and message, plus a button when the page supplies button
 * text; that button relaunches the saved menu item. Any other app status shows a generic error
 * label with the app's message.
 */
package it.nbf.piazzabm.ui.booking;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.binding.BookingEsitoBinding;

import app.ads.MessagePage;
import it.nbf.piazzabm.R;
import app.booking.BookingParams;

import app.ui.SpUtility;
import app.ui.Logger;
import app.ui.BaseActivity;
import app.ui.AlertDialogBuilder;

public class BookingEsitoActivity extends BaseActivity {

    public void bookingesito_onNuovoClick(View view) {
        launchSavedMenuItem();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookingEsitoBinding b = BookingEsitoBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        // Hidden at the start so it stays hidden on every error path and when the result gives no
        // button text.
        b.newButton.setVisibility(View.INVISIBLE);

        try {
            MessagePage messagePage = getIntent().getParcelableExtra(BookingParams.EXTRA_RESULT);
            BookingParams params = getIntent().getParcelableExtra(BookingParams.EXTRA_PARAMS);

            if (messagePage == null || params == null) {
                AlertDialogBuilder.showErrorDialog(this);
                return;
            }

            setHeaderTitle(getResources().getString(R.string.title_esito));
            applyHeaderBackground(b.rootContainer);
            setupSlideMenu();

            b.descriptionText.setTextColor(getTextColor());
            b.messageText.setTextColor(getTextColor());

            // Icona o testo

                if(params.getFunctionCode()==60001)
                    b.newButton.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nuovo, null), null, null, null);

            // Tinting runs in every case, but the "new" icon is only added for function code
            // 60001.
            SpUtility.tintButtonDrawables(b.newButton, getButtonColor());

            // visualizzazione esito
            messagePage.withHost(this);

            if (messagePage.getHostStatus().equals("0")) {
                if (messagePage.getAppStatus().equals("0")) {
                    b.descriptionText.setText(messagePage.getDescription());
                    b.messageText.setText(messagePage.getMessageText());

                    if (messagePage.getButtonText().equals(""))
                        return;

                    b.newButton.setVisibility(View.VISIBLE);
                    b.newButton.setText(messagePage.getButtonText());
                } else {
                    b.descriptionText.setText(getResources().getString(R.string.lbl_erroreope));
                    b.messageText.setText(messagePage.getAppMessage());
                }
            } else {
                AlertDialogBuilder.showErrorDialog(this);
            }
        } catch (Exception e) {
            // Exceptions are only logged, so the screen stays as far as it was built.
            Logger.logException("SP_BookingEsitoActivity", e);
        }
    }
}
