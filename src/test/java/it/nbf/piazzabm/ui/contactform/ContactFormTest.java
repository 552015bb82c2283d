/*
 * Drives the contact form end to end against a stub host that each test starts and logs into. The
 * subject is picked on a separate select screen that the form starts for a result. The test builds
 * that screen from the intent the form fired, taps a row there, and hands the result back to the
 * form itself, because Robolectric does not pass results between activities. Success is read from
 * what the host stored and from the outcome screen. Refusal is read from the alert dialog and from
 * the host's list of operations.
 */
package it.nbf.piazzabm.ui.contactform;

import static it.nbf.piazzabm.StubHostSupport.field;
import static it.nbf.piazzabm.StubHostSupport.logIn;
import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.nextIntent;
import static it.nbf.piazzabm.StubHostSupport.openMenuEntry;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;
import it.nbf.piazzabm.pelrevex.FormSelectActivity;

import stubhost.StubHost;

/**
 * The contact form from its menu entry against the stub host: sent with a subject picked from the
 * list, and refused with a required field left empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFormTest {
    /**
     * Started before each test and stopped after it, so one test never sees another test's records
     * or operations.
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
    public void sentFormShowsTheOutcome() {
        ContactFormActivity screen = openMenuEntry("CONTACTFORM", ContactFormActivity.class).get();
        View form = screen.findViewById(R.id.contactform_rvForm);
        field(form, "E-mail").setText("mario.rossi@example.org");
        screen.findViewById(R.id.pelrevex_select_ll_button).performClick();
        // This is the intent the select button queued. It is reused below as the request when the
        // result is handed back, so the form gets back the request it made.
        Intent pick = nextIntent(FormSelectActivity.class.getName());
        ActivityController<FormSelectActivity> controller = Robolectric.buildActivity(FormSelectActivity.class, pick);
        // Gives the select screen the form as its caller, as a real start for a result would.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(screen, ContactFormActivity.class));
        FormSelectActivity select = controller.setup().get();
        ((View) withText(select.findViewById(R.id.select_rv), "Reclamo").getParent()).performClick();
        // Passes the select screen's result code and data back to the form, which fills in the
        // chosen subject from them.
        shadowOf(screen).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ((RecyclerView) form).scrollToPosition(((RecyclerView) form).getAdapter().getItemCount() - 1);
        // The form is a RecyclerView. After scrolling to its last item, settling lays out the row
        // that holds Messaggio, so field can find it.
        settle();
        field(form, "Messaggio").setText("La card non mostra il saldo.");

        screen.findViewById(R.id.contactform_btnConferma).performClick();
        settle();
        // The first stored message carries the subject tapped on the select screen, which shows
        // the pick reached the sent request.
        assertEquals("Reclamo", host.records("message").get(0).get("ARGOMENTO"));
        ContactFormEsitoActivity outcome = next(ContactFormEsitoActivity.class).get();
        assertEquals("Messaggio inviato", ((TextView) outcome.findViewById(R.id.contactformesito_txtDescrEsito)).getText().toString());
    }

    @Test
    public void requiredFieldLeftEmptyIsRefused() {
        ContactFormActivity screen = openMenuEntry("CONTACTFORM", ContactFormActivity.class).get();
        // Only the e-mail is filled in; the required Messaggio field stays empty.
        field(screen.findViewById(R.id.contactform_rvForm), "E-mail").setText("mario.rossi@example.org");
        screen.findViewById(R.id.contactform_btnConferma).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The dialog text doubles as the failure message, so a failing run shows what the dialog
        // said.
        assertTrue(message, message.contains("Messaggio"));
        // The form is refused on the device: no send request ever reaches the host.
        assertFalse(host.operations().contains("CONTACTFORMSEND"));
    }
}
