/*
 * Checks the event list and detail screens against a stub host started per test. The process-wide
 * event caches are emptied first, so no list, flag or event comes from an earlier test. The list
 * is read as the texts of its laid-out rows, so section headers appear next to event titles. A
 * search is fired the way the keyboard's search key would fire it, and its term is checked on the
 * request the host received.
 */
package it.nbf.piazzabm.ui.events;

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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cache.EventCache;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;

import stubhost.StubHost;

/**
 * The event list against the stub host: the events with their sections, a search, and an event's
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * One host per test, started after the caches are emptied and stopped in stopHost.
     */
    private StubHost host;

    @Before
    public void startHost() {
        // The event lists are kept for the life of the app's process; each test starts a new one.
        EventCache.INSTANCE.listCache().clear();
        EventCache.INSTANCE.flagCache().clear();
        EventCache.INSTANCE.eventCache().clear();
        host = StubHostSupport.start();
        logIn("mario.rossi@example.org", "demo123");
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void eventListShowsTheEventsAndSearchNarrowsThem() {
        EventListActivity list = openMenuEntry("EVENTLIST", EventListActivity.class).get();
        List<String> shown = texts(list.findViewById(R.id.eventilist_rv));
        assertTrue(shown.toString(), shown.contains("Concerto in piazza"));
        // A month section header that sits between the events.
        assertTrue(shown.contains("SETTEMBRE 2026"));
        assertTrue(shown.contains("Sagra del pane"));
        assertTrue(shown.contains("Visita guidata con concerto"));

        // The text entry is the view with id text nested inside the search widget.
        EditText search = list.findViewById(R.id.search).findViewById(R.id.text);
        search.setText("sagra");
        // Fires the keyboard's search action on the field; this test starts the search only this
        // way, never by typing alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The term reaches the host as v01, exactly as typed.
        assertEquals("sagra", host.lastRequest("EVENTLIST").get("v01"));
        shown = texts(list.findViewById(R.id.eventilist_rv));
        assertTrue(shown.toString(), shown.contains("Sagra del pane"));
        assertFalse(shown.contains("Concerto in piazza"));
    }

    @Test
    @Config(qualifiers = "+h3000dp")
    public void eventsBeyondOneBlockLeaveNoBlankRow() {
        // The tall screen lets the RecyclerView lay out every row, including rows of the second
        // block such as Corsa podistica.
        EventListActivity list = openMenuEntry("EVENTLIST", EventListActivity.class).get();
        ViewGroup rows = list.findViewById(R.id.eventilist_rv);
        assertTrue(texts(rows).contains("Corsa podistica"));
        // Every laid-out row must show at least one non-blank text; a row bound to no event would
        // show only blank texts.
        for (int i = 0; i < rows.getChildCount(); i++)
            assertTrue(texts(rows.getChildAt(i)).stream().anyMatch(text -> !text.isBlank()));
    }

    @Test
    public void eventOpensItsDetail() {
        EventListActivity list = openMenuEntry("EVENTLIST", EventListActivity.class).get();
        View row = withText(list.findViewById(R.id.eventilist_rv), "Concerto in piazza");
        // Climbs from the title's text view to the first ancestor with a click listener, the row
        // itself.
        while (!row.hasOnClickListeners())
            row = (View) row.getParent();
        row.performClick();
        settle();
        // The detail is fetched by the event's id before the detail screen opens.
        assertEquals("EV1", host.lastRequest("EVENTGET").get("v01"));
        EventDetailActivity detail = next(EventDetailActivity.class).get();
        assertEquals("Concerto in piazza", ((TextView) detail.findViewById(R.id.eventodettaglio_txtTitolo)).getText().toString());
        assertEquals("Piazza Ferrarese", ((TextView) detail.findViewById(R.id.eventodettaglio_txtLuogo)).getText().toString());
        // Date and time are shown as day/month/year and a 24-hour clock.
        assertEquals("12/09/2026 21:00", ((TextView) detail.findViewById(R.id.eventodettaglio_txtDataOra)).getText().toString());
    }
}
