/*
 * Registers codes through the OPEPERS screen in Robolectric against a stub host that is started
 * and logged into for each test, then checks the outcome screen, the request the host received and
 * the card's stored points. enter fills the code field and taps the forward button; register then
 * reads the outcome screen that follows. One test restarts the host from an edited seed and
 * relaunches the main activity so that the app fetches the new host's menu.
 */
package it.nbf.piazzabm.ui.opepers;

import static it.nbf.piazzabm.StubHostSupport.logIn;
import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.openMenuEntry;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;

import stubhost.StubHost;

/**
 * Registering a code from the OPEPERS menu entry against the stub host: a known code and a wrong
 * one.
 */
@RunWith(RobolectricTestRunner.class)
public class OpePersTest {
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

    /**
     * Opens the screen fresh from the menu on each call and returns it after the tap with queued
     * work run; a refused code leaves the app on this screen.
     */
    private static OpePersActivity enter(String code) {
        OpePersActivity screen = openMenuEntry("OPEPERS", OpePersActivity.class).get();
        ((EditText) screen.findViewById(R.id.opepers_txtCodice)).setText(code);
        screen.findViewById(R.id.opepers_btnAvanti).performClick();
        settle();
        return screen;
    }

    private static List<String> register(String code) {
        enter(code);
        // Needs the tap to have started the outcome screen; a refused code starts none.
        OpePersEsitoActivity outcome = next(OpePersEsitoActivity.class).get();
        return texts(outcome.findViewById(R.id.opepersesito_Layout));
    }

    @Test
    public void registeredCodeShowsTheOutcome() {
        List<String> shown = register("SCONTRINO-0001");
        assertTrue(shown.toString(), shown.contains("Scontrino registrato: 100 punti"));
        assertEquals("Registra scontrino", host.lastRequest("OPEPERSREG").get("v02"));
        // The card's points go from 1250, the value the wrong-code test still sees, to 1350 after
        // the 100-point receipt.
        assertEquals("1350", host.records("card").get(0).get("points"));
    }

    @Test
    public void aCodeLongerThanItsTypeAllowsIsRefused() {
        // One character longer than the accepted SCONTRINO-0001.
        OpePersActivity screen = enter("SCONTRINO-00001");
        TextView error = screen.findViewById(R.id.opepers_txtErrors);
        assertTrue(error.isShown());
        assertEquals(screen.getString(R.string.lbl_codicenonvalido_allert), error.getText().toString());
        // The code is refused on the device, so no registration request reaches the host.
        assertFalse(host.operations().contains("OPEPERSREG"));
    }

    @Test
    public void lengthsWithoutTypesAcceptACodeOfTheRightLength() throws IOException {
        // The default host is stopped before the reseeded one starts, and the field is reassigned
        // so stopHost ends the new host.
        host.stop();
        // Rewrites one parameter line of the seed text before the host is built from it.
        host = StubHostSupport.startWithSeed(seed -> seed.replace("param01 = ||CARD_NBF1*PERS||20*8|20*14", "param01 = ||||14|14"));
        // the app starts again with the saved login, which fetches the new host's menu
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();

        assertTrue(register("SCONTRINO-0001").contains("Scontrino registrato: 100 punti"));
    }

    @Test
    public void wrongCodeShowsTheHostError() {
        List<String> shown = register("SCONTRINO-9999");
        assertTrue(shown.toString(), shown.contains("Codice non valido"));
        // The points stay at their starting 1250 when the host rejects the code.
        assertEquals("1250", host.records("card").get(0).get("points"));
    }
}
