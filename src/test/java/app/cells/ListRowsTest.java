package app.cells;

import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static it.nbf.piazzabm.StubHostSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;

import app.ads.MovementListParser;
import app.host.HostXmlTask;
import app.host.RequestParam;
import app.list.PremioListAdapter;
import app.ui.BaseActivity;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;

import stubhost.StubHost;

/**
 * A list screen's rows from the stub host's reply: movements read by the app's parser become
 * movement rows, with a load-more row while the server has more blocks, and an empty reply shows
 * the no-data row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ListRowsTest {
    private StubHost host;

    /**
     * The movement screen's list as MovimentoActivity builds it (an empty list shows the no-data
     * row, as the store categories do).
     */
    public static class MovementScreen extends BaseActivity {
        final MovementListParser model = new MovementListParser(this);
        PremioListAdapter adapter;
        RecyclerView list;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            adapter = new PremioListAdapter(getLayoutInflater());
            list.setAdapter(adapter);
            setContentView(list);
        }

        void load(String tab) {
            List<RequestParam> params = new ArrayList<>(List.of(new RequestParam("nbloc", model.getNextBlock().toString())));
            if (tab != null)
                params.add(new RequestParam(tab, "S"));
            new HostXmlTask(this, "MOVLIST", params, false).execute();
        }

        @Override
        public void onDocumentLoadedWithDialog(Boolean success, Document document, String operation, String message, Dialog dialog) {
            dialog.dismiss();
            model.withDocument(document).parse();
            List<BaseListItem> rows = model.getItems().stream().map(d -> d.isMovement()
                    ? new MovimentoItem(d, prefs.getCellType()) : new LoadMoreItem(() -> load(null), theme)).collect(Collectors.toList());
            if (rows.isEmpty())
                rows.add(new NoDataItem(theme));
            adapter.setItems(rows);
        }
    }

    @Before
    public void startHost() {
        host = StubHostSupport.start();
        StubHostSupport.logIn("mario.rossi@example.org", "demo123");
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private static List<String> row(RecyclerView list, int i) {
        return texts(list.getChildAt(i));
    }

    @Test
    public void repliesBecomeRowsWithLoadMoreAndNoData() throws InterruptedException {
        MovementScreen screen = Robolectric.buildActivity(MovementScreen.class).setup().get();
        screen.load(null);
        settle();
        RecyclerView list = screen.list;
        // 6 movements in blocks of 5: the newest five, then the load-more row
        assertEquals(6, list.getChildCount());
        assertEquals(List.of("01/09/2025", "0 punti", "Punti del mese", "Card 10012345000000101017", ""), row(list, 0));
        assertEquals("Ricarica credito", row(list, 4).get(2));
        String loadMore = screen.getString(R.string.load_more_data);
        assertEquals(List.of(loadMore), row(list, 5));

        // the load-more row asks for the next block, and the diffed list then holds all six
        withText(list, loadMore).performClick();
        settle();
        assertEquals("2", host.lastRequest("MOVLIST").get("nbloc"));
        // a list update is diffed off the main thread (ListAdapter), then shown
        for (int i = 0; i < 200 && (list.getChildCount() != 6 || row(list, 5).contains(loadMore)); i++) {
            Thread.sleep(10);
            settle();
        }
        assertEquals(List.of("02/08/2025", "+500 punti", "Benvenuto nel programma", "Card 10012345000000101017", ""),
                row(list, 5));

        // no movement on a second card: the no-data row
        MovementScreen empty = Robolectric.buildActivity(MovementScreen.class).setup().get();
        empty.load("v03");
        settle();
        assertEquals(1, empty.list.getChildCount());
        assertTrue(empty.list.getChildAt(0).findViewById(R.id.content).isShown());
    }
}
