/*
 * Books through the booking form with Robolectric against a stub host, logged in before each test.
 * The first test picks a date from a separate selection screen: its calling activity is set by
 * hand, and its result is handed back to the form with receiveResult. It then confirms the
 * booking, reads the stored record, and finds the booking in the list screen. The second test
 * leaves required fields empty and checks that one dialog names them all and that no request is
 * sent.
 */
package it.nbf.piazzabm.ui.booking;

import static it.nbf.piazzabm.StubHostSupport.logIn;
import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.nextIntent;
import static it.nbf.piazzabm.StubHostSupport.openMenuEntry;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static it.nbf.piazzabm.StubHostSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;
import it.nbf.piazzabm.pelrevex.FormSelectActivity;
import it.nbf.piazzabm.ui.bookinglist.BookingListActivity;

import stubhost.StubHost;

/**
 * Booking against the stub host: the form from the menu, a date chosen from the host's list, the
 * outcome and the booking list; and a required field left empty.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    private StubHost host;

    @Before
    public void startHost() {
        host = StubHostSupport.start();
        // Every test starts logged in, so the menu entries open directly.
        logIn("mario.rossi@example.org", "demo123");
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void bookingSentEndsOnTheOutcomeAndIsListed() {
        BookingFormActivity form = openMenuEntry("BOOKING", BookingFormActivity.class).get();
        // This button starts the selection screen for a result; its intent is taken below.
        form.findViewById(R.id.pelrevex_select_ll_button).performClick();
        Intent pick = nextIntent(FormSelectActivity.class.getName());
        ActivityController<FormSelectActivity> controller = Robolectric.buildActivity(FormSelectActivity.class, pick);
        // Set before setup, so the selection screen sees a calling activity and has somewhere to
        // return its result.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(form, BookingFormActivity.class));
        FormSelectActivity select = controller.setup().get();
        // settle lets the BOOKINGDATELIST answer fill the selection list.
        settle();
        assertTrue(host.operations().contains("BOOKINGDATELIST"));
        // withText finds the slot's text view; its parent is the clickable row.
        View slot = withText(select.findViewById(R.id.select_rv), "Ore 11:30 (1 posti)");
        ((View) slot.getParent()).performClick();
        // Picking a slot finishes the selection screen with a result.
        assertTrue(select.isFinishing());
        // The result is passed to the form by hand, since the two activities were built
        // separately.
        shadowOf(form).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        settle();
        // The form shows the chosen date and time.
        assertTrue(texts(form.findViewById(R.id.bookingform_rvForm)).contains("12/09/2026 11:30"));

        form.findViewById(R.id.bookingform_btnConferma).performClick();
        settle();
        // Index 1: the new booking is expected as the second record in the stub's booking store.
        assertEquals("12/09/2026 11:30", host.records("booking").get(1).get("dataora"));
        BookingEsitoActivity outcome = next(BookingEsitoActivity.class).get();
        // The outcome screen's text confirms the booking.
        assertEquals("Prenotazione confermata", ((TextView) outcome.findViewById(R.id.bookingesito_txtDescrEsito)).getText().toString());

        BookingListActivity list = openMenuEntry("BOOKINGLIST", BookingListActivity.class).get();
        List<String> shown = texts(list.findViewById(R.id.bookinglist_rv));
        // The list shows the booking's date and time and its confirmed status.
        assertTrue(shown.toString(), shown.contains("12/09/2026 11:30"));
        assertTrue(shown.contains("Confermata"));
    }

    @Test
    public void requiredFieldLeftEmptyIsRefused() {
        BookingFormActivity form = openMenuEntry("BOOKING", BookingFormActivity.class).get();
        // The persons field is found by its prefilled "1"; withText returns a View, hence the
        // cast.
        EditText persons = (EditText) withText(form.findViewById(R.id.bookingform_rvForm), "1");
        persons.setText("");
        form.findViewById(R.id.bookingform_btnConferma).performClick();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // One dialog names every missing field: the date, never picked, and persons, just cleared.
        assertTrue(message, message.contains("Il campo Data e ora è obbligatorio"));
        assertTrue(message.contains("Il campo Persone è obbligatorio"));
        // The form is refused on the device, so no BOOKINGREQUEST reaches the host.
        assertFalse(host.operations().contains("BOOKINGREQUEST"));
    }
}
