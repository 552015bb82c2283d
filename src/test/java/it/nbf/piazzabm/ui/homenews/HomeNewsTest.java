/*
 * Drives the home screen in Robolectric against a stub host that is started and logged into before
 * each test, then checks both what the screens show and which requests reached the host. Each test
 * opens the HOME menu entry, acts on the list, its tabs or a row, and calls settle to run queued
 * main-thread work before reading views. Where results arrive from a background thread, untilShown
 * and the timer-thread loop poll with short sleeps instead.
 */
package it.nbf.piazzabm.ui.homenews;

import static it.nbf.piazzabm.StubHostSupport.logIn;
import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.openMenuEntry;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static it.nbf.piazzabm.StubHostSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;

import stubhost.StubHost;

/**
 * The home screen and the news against the stub host: the news of the first section, the other
 * section's tab, the next block through the load-more row, and a news item's detail with its read confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {
    /**
     * Each test gets its own host instance, which is queried afterwards for the last request of an
     * operation.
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

    /** Clicks the row holding the view, as a tap on it does. */
    static void clickRow(View view) {
        // Walks up from the matched text view to the first ancestor with a click listener, which
        // is the row; callers must pass a view that sits inside a clickable row.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
        // Runs the work the click queued, so its effects, such as a started activity or a host
        // request, are visible to the caller.
        settle();
    }

    /**
     * The texts of the list once they hold text: a new list replacing a shown one is compared with
     * it on a background thread before it shows.
     */
    static List<String> untilShown(View list, String text) throws InterruptedException {
        // Gives up after at most 500 rounds of 10 ms, about 5 seconds, and returns the texts as
        // they are, so the caller's assertion reports the failure.
        for (int i = 0; i < 500 && !texts(list).contains(text); i++) {
            settle();
            Thread.sleep(10);
        }
        return texts(list);
    }

    @Test
    public void homeListsTheNewsOfEachSectionTab() throws InterruptedException {
        HomeActivity home = openMenuEntry("HOME", HomeActivity.class).get();
        List<String> shown = texts(home.findViewById(R.id.home_rv));
        assertTrue(shown.toString(), shown.contains("Nuovi orari"));
        assertTrue(shown.contains("Visite guidate alla piazza"));
        // The other section's news is not in the first tab's list.
        assertFalse(shown.contains("Volantino della settimana"));

        withText(home.findViewById(R.id.filtri), "Promozioni").performClick();
        shown = untilShown(home.findViewById(R.id.home_rv), "Volantino della settimana");
        // The tab tap sent a news list request naming the second section, checked before the test
        // asserts on the switched list.
        assertEquals("02", host.lastRequest("NEWSLIST").get("v01"));
        assertTrue(shown.toString(), shown.contains("Volantino della settimana"));
        assertTrue(shown.contains("Doppi punti nel weekend"));
        assertFalse(shown.contains("Nuovi orari"));
    }

    /**
     * The 3000dp-tall screen qualifier lets the list lay out its rows down to the load-more row,
     * so withText can find it.
     */
    @Test
    @Config(qualifiers = "+h3000dp")
    public void loadMoreRowShowsTheNextBlockOfNews() throws InterruptedException {
        HomeActivity home = openMenuEntry("HOME", HomeActivity.class).get();
        assertFalse(texts(home.findViewById(R.id.home_rv)).contains("Chiusura per inventario"));

        clickRow(withText(home.findViewById(R.id.home_rv), home.getString(R.string.load_more_data)));
        // Tapping the load-more row asks the host for block 2.
        assertEquals("2", host.lastRequest("NEWSLIST").get("nbloc"));
        List<String> shown = untilShown(home.findViewById(R.id.home_rv), "Chiusura per inventario");
        assertTrue(shown.toString(), shown.containsAll(List.of("Nuovi orari", "Chiusura per inventario")));
        // Once the next block is appended, the load-more row is no longer shown.
        assertFalse(shown.contains(home.getString(R.string.load_more_data)));
    }

    @Test
    public void newsOpensItsDetailAndConfirmsTheReading() {
        HomeActivity home = openMenuEntry("HOME", HomeActivity.class).get();
        clickRow(withText(home.findViewById(R.id.home_rv), "Nuovi orari"));
        settle();
        NewsDetailActivity detail = next(NewsDetailActivity.class).get();
        // The detail request carries the item id the test expects for the tapped row.
        assertEquals("N1", host.lastRequest("NEWSGET").get("v01"));
        assertEquals("Nuovi orari", ((TextView) detail.findViewById(R.id.newsdetail_txtTitoloNews)).getText().toString());
        CheckBox read = detail.findViewById(R.id.newsdetail_checkBox);
        assertEquals(View.VISIBLE, read.getVisibility());

        // Ticking the box sends the read confirmation; afterwards the label starts with the read
        // date text and the box is disabled.
        read.performClick();
        settle();
        assertEquals("N1", host.lastRequest("NEWSREAD").get("v01"));
        assertTrue(((TextView) detail.findViewById(R.id.newsdetail_tvCheckBox)).getText().toString().startsWith("Letta il "));
        assertFalse(read.isEnabled());
    }

    @Test
    public void closingTheNewsDetailStopsItsSlideTimer() throws InterruptedException {
        HomeActivity home = openMenuEntry("HOME", HomeActivity.class).get();
        // Snapshot of the Timer- threads that are already running, so that only the thread the
        // detail starts is counted.
        Set<Thread> before = timerThreads();
        clickRow(withText(home.findViewById(R.id.home_rv), "Nuovi orari"));
        ActivityController<NewsDetailActivity> detail = next(NewsDetailActivity.class);
        // the slider sets itself up from a thread that posts back to the main thread
        Set<Thread> started = timerThreads();
        // Polls up to 500 times at 10 ms each until a new Timer- thread appears, refreshing the
        // snapshot after each round.
        for (int i = 0; i < 500 && started.size() == before.size(); i++, started = timerThreads()) {
            Thread.sleep(10);
            settle();
        }
        started.removeAll(before);
        // Exactly one new timer thread belongs to the detail screen.
        assertEquals(1, started.size());

        // Takes the detail through its remaining lifecycle callbacks; each new timer thread must
        // then end within 2 seconds.
        detail.pause().stop().destroy();
        for (Thread timer : started) {
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    private static Set<Thread> timerThreads() {
        // java.util.Timer names its threads Timer-N by default, so this finds them by name prefix;
        // each call builds a new set, which the removeAll above relies on.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }
}
