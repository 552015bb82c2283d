/*
 * Runs one transfer end to end against a fresh stub host with a logged-in user. It fills the form,
 * confirms in the dialog, then checks the request that was sent, the card balances the host now
 * holds and the outcome screen.
 */
package it.nbf.piazzabm.ui.transfer;

import static it.nbf.piazzabm.StubHostSupport.field;
import static it.nbf.piazzabm.StubHostSupport.logIn;
import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.openMenuEntry;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;

import stubhost.StubHost;

/**
 * A transfer from the TRANSFER menu entry against the stub host: the form filled, the request
 * confirmed in the dialog the seed's entry asks for, the balances moved and the outcome shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    /**
     * Started before and stopped after each test, so the card records start from the host's seed
     * every time.
     */
    private StubHost host;

    @Before
    public void startHost() {
        host = StubHostSupport.start();
        logIn("mario.rossi@example.org", "demo123");
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void confirmedTransferMovesTheBalance() {
        TransferFormActivity screen = openMenuEntry("TRANSFER", TransferFormActivity.class).get();
        View form = screen.findViewById(R.id.transferform_rvForm);
        // Fields are found by their label. The amount is 100 units of the chosen type.
        field(form, "Card di destinazione").setText("10012345000000102017");
        field(form, "Quantità (punti, o euro di credito)").setText("100");
        // Conferma does not send anything yet; it first asks for confirmation in a dialog.
        screen.findViewById(R.id.transferform_btnConferma).performClick();
        settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confermi il trasferimento?", shadowOf(confirm).getMessage().toString());
        // Only the positive button sends the request. It is settled so the host has the request
        // and the new balances before they are read.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        // v01 names the fields carried by the request, in order and separated by |.
        assertEquals("DEST|TIPO|IMPORTO", host.lastRequest("TRANSFERREQUEST").get("v01"));
        // The host's first and second card records hold these point totals once the 100 have
        // moved.
        assertEquals("1150", host.records("card").get(0).get("points"));
        assertEquals("400", host.records("card").get(1).get("points"));
        // The outcome screen opens only after the host has accepted the transfer.
        TransferEsitoActivity outcome = next(TransferEsitoActivity.class).get();
        assertEquals("Trasferimento eseguito", ((TextView) outcome.findViewById(R.id.transferesito_txtDescrEsito)).getText().toString());
    }
}
