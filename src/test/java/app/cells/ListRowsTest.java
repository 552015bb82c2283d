/*
 * Checks that host replies, read by the app's list parsers, become the rows the list adapters
 * show. Before each test a stub host is started and a user logged in, and after it the host is
 * stopped. The inner ListScreen sends a request through HostXmlTask and hands the returned
 * document to the handler given to load, which parses it and gives the adapter its rows. settle()
 * runs the queued host request and then the main looper, so checks made after it see the
 * RecyclerView's laid-out children.
 */
package app.cells;

import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static it.nbf.piazzabm.StubHostSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;

import app.adapters.ItemAdapter;
import app.ads.BookingList;
import app.ads.MovementListParser;
import app.ads.PremioNote;
import app.host.HostXmlTask;
import app.host.RequestParam;
import app.list.PremioListAdapter;
import app.ui.BaseActivity;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;

import listsession.PremioNoteListAdapter;

import stubhost.StubHost;

/**
 * List screens' rows from the stub host's replies, read by the app's parsers and shown through the
 * list adapters as the screens build them (the list screens themselves do not compile yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h3000dp")
public class ListRowsTest {
    /**
     * A new host for each test, stopped afterwards so the next test starts on fresh data.
     */
    private StubHost host;

    /** A logged-in screen holding one list; a reply goes to the handler of its request. */
    public static class ListScreen extends BaseActivity {
        /**
         * The screen's only view. The class-level 3000dp height lets every row of these short
         * lists be laid out, so child indexes match row positions.
         */
        RecyclerView list;
        /**
         * Handler of the latest request; load replaces it, so a second load before the first reply
         * would send that reply to the second handler.
         */
        private Consumer<Document> onReply;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            setContentView(list);
        }

        /**
         * HostXmlTask's background work is queued by StubHostSupport and runs only in settle();
         * the reply comes back through onDocumentLoadedWithDialog.
         */
        void load(String operation, List<RequestParam> params, Consumer<Document> onReply) {
            this.onReply = onReply;
            new HostXmlTask(this, operation, params, false).execute();
        }

        /**
         * The rows of a movement block as MovimentoActivity builds them, the load-more row asking
         * for the next block; an empty list shows the no-data row, as the store categories do.
         */
        void loadMovements(MovementListParser model, PremioListAdapter adapter, String tab) {
            // The block number comes from the parser, so the first call asks for block 1 and the
            // call made from the load-more row asks for the next one (the test expects "2"). The
            // list is mutable because a tab parameter may be added.
            List<RequestParam> params = new ArrayList<>(List.of(new RequestParam("nbloc", model.getNextBlock().toString())));
            // The tab names a parameter sent with the value "S", for example "v03" in the
            // empty-list case.
            if (tab != null)
                params.add(new RequestParam(tab, "S"));
            load("MOVLIST", params, document -> {
                // The load-more row reuses this model, and after the second block its items hold
                // all six movements, as the test checks.
                model.withDocument(document).parse();
                // A parsed item that is not a movement becomes the load-more row, whose click runs
                // loadMovements again with the same model, adapter and tab.
                List<BaseListItem> rows = model.getItems().stream().map(d -> d.isMovement() ? new MovimentoItem(d, prefs.getCellType())
                        : new LoadMoreItem(() -> loadMovements(model, adapter, tab), theme)).collect(Collectors.toList());
                // An empty reply still shows one row.
                if (rows.isEmpty())
                    rows.add(new NoDataItem(theme));
                // The adapter diffs the new list off the main thread, so the rows appear only
                // later and the test polls for them.
                adapter.setItems(rows);
            });
        }

        @Override
        public void onDocumentLoadedWithDialog(Boolean success, Document document, String operation, String message, Dialog dialog) {
            // Neither the success flag nor the message is checked, so the handler receives
            // whatever document came back.
            dialog.dismiss();
            onReply.accept(document);
        }
    }

    @Before
    public void startHost() {
        // Logging in first gives the list requests a logged-in user.
        host = StubHostSupport.start();
        StubHostSupport.logIn("mario.rossi@example.org", "demo123");
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /**
     * setup() runs the whole start of the lifecycle, so onCreate has built the list before a test
     * reaches screen.list.
     */
    private static ListScreen open() {
        return Robolectric.buildActivity(ListScreen.class).setup().get();
    }

    /**
     * The child index is the row position only while all rows fit on the tall screen.
     */
    private static List<String> row(RecyclerView list, int i) {
        return texts(list.getChildAt(i));
    }

    @Test
    public void movementsBecomeRowsWithLoadMoreAndNoData() throws InterruptedException {
        ListScreen screen = open();
        MovementListParser model = new MovementListParser(screen);
        PremioListAdapter adapter = new PremioListAdapter(screen.getLayoutInflater());
        screen.list.setAdapter(adapter);
        // A null tab sends nbloc alone.
        screen.loadMovements(model, adapter, null);
        settle();
        RecyclerView list = screen.list;
        // 6 movements in blocks of 5: the newest five, then the load-more row
        assertEquals(6, list.getChildCount());
        assertEquals(List.of("01/09/2025", "0 punti", "Punti del mese", "Card 10012345000000101017", ""), row(list, 0));
        assertEquals("Ricarica credito", row(list, 4).get(2));
        // The load-more row is compared with the app's own string resource rather than a fixed
        // text.
        String loadMore = screen.getString(R.string.load_more_data);
        assertEquals(List.of(loadMore), row(list, 5));

        // the load-more row asks for the next block, and the diffed list then holds all six
        withText(list, loadMore).performClick();
        settle();
        assertEquals("2", host.lastRequest("MOVLIST").get("nbloc"));
        // a list update is diffed off the main thread (ListAdapter), then shown
        for (int i = 0; i < 200 && (list.getChildCount() != 6 || row(list, 5).contains(loadMore)); i++) {
            // Up to 200 waits of 10 ms (about 2 s) until there are six children and the last one
            // is no longer the load-more row; each sleep gives the diff thread time, and settle()
            // shows its result.
            Thread.sleep(10);
            settle();
        }
        assertEquals(List.of("02/08/2025", "+500 punti", "Benvenuto nel programma", "Card 10012345000000101017", ""),
                row(list, 5));

        // no movement on a second card: the no-data row
        ListScreen empty = open();
        PremioListAdapter emptyAdapter = new PremioListAdapter(empty.getLayoutInflater());
        empty.list.setAdapter(emptyAdapter);
        // With the "v03" tab the host returns no movement, so the adapter holds only the no-data
        // row.
        empty.loadMovements(new MovementListParser(empty), emptyAdapter, "v03");
        settle();
        assertEquals(1, empty.list.getChildCount());
        assertTrue(empty.list.getChildAt(0).findViewById(R.id.content).isShown());
    }

    @Test
    public void prizeNotesShowTheirTextAndARecycledRowTakesTheOtherLayout() {
        ListScreen screen = open();
        // The second note, with empty fields, is shown as the load-more row.
        PremioNoteListAdapter adapter = new PremioNoteListAdapter(screen, 0,
                List.of(new PremioNote("Consegna al mattino", "N1"), new PremioNote("", "")));
        View note = adapter.getView(0, null, screen.list);
        assertEquals(List.of("Consegna al mattino"), texts(note));
        // The note's view is passed as the view to recycle; the result must still be the load-more
        // layout, not a reused note row.
        View loadMore = adapter.getView(1, note, screen.list);
        assertEquals(List.of(screen.getString(R.string.load_more_data)), texts(loadMore));
        assertEquals(List.of("Consegna al mattino"), texts(adapter.getView(0, loadMore, screen.list)));
    }

    @Test
    public void bookingSectionsBecomeHeadersAndBookingsRows() {
        // as BookingListActivity shows its list
        ListScreen screen = open();
        BookingList bookings = new BookingList(screen);
        // Each reply builds a new ItemAdapter from the parsed bookings.
        screen.load("BOOKINGLIST", List.of(new RequestParam("nbloc", "1")), document -> {
            bookings.withDocument(document).parse();
            screen.list.setAdapter(new ItemAdapter(screen.getLayoutInflater(), bookings.getItems().stream()
                    .map(b -> new BookingCell(b, screen.prefs.getCellConfig())).collect(Collectors.toList())));
        });
        settle();
        // One section header and one booking under it.
        assertEquals(2, screen.list.getChildCount());
        assertEquals(List.of("PASSATE"), row(screen.list, 0));
        assertEquals(List.of("Visita guidata", "30/08/2025 10:00", "Svolta"), row(screen.list, 1));
    }
}
