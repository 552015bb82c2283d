/*
 * Plays the game screen against a stub host started per test. A code is typed and submitted; its
 * length is checked on the screen before any request is sent. On success the outcome screen hides
 * its proceed button under a scratch card. Scratching is simulated by raw touch events sent
 * straight to the card view, as horizontal strokes down its height.
 */
package it.nbf.piazzabm.ui.game;

import static it.nbf.piazzabm.StubHostSupport.logIn;
import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.openMenuEntry;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;

import stubhost.StubHost;

/**
 * The game from its menu entry against the stub host: a typed play code, the outcome on the
 * scratch card (the seed's GAME entry asks for outcome type 03), uncovered by scratching.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * One host per test, started in startHost and stopped in stopHost.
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

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the meta state 0 means no modifier keys are
        // held.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the platform's pool once it has been dispatched.
        event.recycle();
    }

    /** Types the code in the game screen of the menu entry and taps Avanti. */
    private static GameActivity play(String code) {
        GameActivity game = openMenuEntry("GAME", GameActivity.class).get();
        ((EditText) game.findViewById(R.id.game_etCodice)).setText(code);
        // the screen ignores a tap within a second of the last one, counted from the clock's zero
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        game.findViewById(R.id.game_btnAvanti).performClick();
        settle();
        return game;
    }

    @Test
    public void aPlayCodeLongerThanItsTypeAllowsIsRefused() {
        // 21 digits, one more than the 20 of the accepted code below. The screen refuses it, so no
        // CONCORSOGIOCA reaches the host.
        GameActivity game = play("300000000000000000190");
        assertEquals(game.getString(R.string.lbl_codicegnonvalido), ((TextView) game.findViewById(R.id.game_txtErrors)).getText().toString());
        assertFalse(host.operations().contains("CONCORSOGIOCA"));
    }

    @Test
    public void playShowsTheOutcomeThatScratchingReveals() {
        play("30000000000000000019");
        // The typed code reaches the host unchanged as v01.
        assertEquals("30000000000000000019", host.lastRequest("CONCORSOGIOCA").get("v01"));
        // The card holds 1300 points after the win, which the outcome screen reports as 50 points.
        assertEquals("1300", host.records("card").get(0).get("points"));

        EsitoGameActivity outcome = next(EsitoGameActivity.class).get();
        assertEquals("Hai vinto 50 punti!", ((TextView) outcome.findViewById(R.id.esitogame_txtDescrEsito)).getText().toString());
        View scratch = outcome.findViewById(R.id.esitogame_scratchImage);
        View proceed = outcome.findViewById(R.id.esitogame_btnProsegui);
        assertEquals(View.VISIBLE, scratch.getVisibility());
        // The proceed button stays hidden until enough of the card is scratched off.
        assertEquals(View.INVISIBLE, proceed.getVisibility());

        // Strokes from left to right over the card, until past 70% the rest is revealed.
        for (int y = 5; y < scratch.getHeight(); y += 10) {
            // Down at the left edge, a move to the right edge, and up there, make one full-width
            // stroke.
            touch(scratch, MotionEvent.ACTION_DOWN, 0, y);
            touch(scratch, MotionEvent.ACTION_MOVE, scratch.getWidth(), y);
            touch(scratch, MotionEvent.ACTION_UP, scratch.getWidth(), y);
        }
        // Once the strokes pass the threshold, the proceed button shows.
        assertEquals(View.VISIBLE, proceed.getVisibility());
    }
}
