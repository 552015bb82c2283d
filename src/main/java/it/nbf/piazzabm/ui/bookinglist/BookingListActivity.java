/*
 * Shows the user's booking list as fetched from the host. onCreate reads the menu item from the
 * intent, sets up the header, slide menu and RecyclerView, and, when a connection exists, creates
 * the BookingList and calls loadBookingList. loadBookingList resets that BookingList and starts a
 * HostXmlTask tagged "BOOKINGLIST", passing the next block number as the "nbloc" post parameter.
 * The reply arrives in onDocumentLoadedWithDialog, which parses it into the same BookingList and,
 * on success, installs an ItemAdapter of BookingCell rows. onRestart reloads the list the same
 * way.
 */
package it.nbf.piazzabm.ui.bookinglist;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BookingList;
import app.ads.MenuItemParam;
import app.ads.SectionItem;
import app.cells.BookingCell;
import app.host.HostXmlTask;
import app.host.RequestParam;
import params.ListParam;
import params.PostParams;
import app.preferences.PrefKey;
import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.Logger;

import app.adapters.ItemAdapter;

import it.nbf.piazzabm.R;

import java.util.List;
import java.util.stream.Collectors;

import org.w3c.dom.Document;

public class BookingListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private BookingList bookingManager;

    @Override  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookinglist_layout);
        final LinearLayout layout = findViewById(R.id.bookinglist_Layout);
        recyclerView = findViewById(R.id.bookinglist_rv);
        MenuItemParam menuItemParam = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");
        // Without the extra, setup stops here and bookingManager stays null, so later reloads
        // return early.
        if (menuItemParam == null) { Logger.debug("SP_BookingListAct", "111- menuItemParam null"); return; }
        setHeaderTitle(new ListParam(menuItemParam, this).getTitle());
        applyHeaderBackground(layout);
        setupSlideMenu();
        checkConnection();
        // Without a connection an alert is shown and bookingManager is never created, so onRestart
        // does nothing.
        if (!hasConnection) { AlertDialogBuilder.showAlert(this); return; }
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The stored colour gets a '#' prefix before parsing, so the preference holds hex digits
        // only; Color.parseColor throws on a malformed value.
        recyclerView.setBackgroundColor(Color.parseColor(String.format("#%1s",prefs.getValue(PrefKey.TABLE_COLOR))));
        bookingManager = new BookingList(this);
        loadBookingList();
    }

    private void loadBookingList(){
        hideSoftKeyboard();
        if (bookingManager == null) return;
        // Reset runs before getNextBlock is read, so the requested block comes from the reset
        // state.
        bookingManager.reset();
        try {
            final List paramListPost = PostParams.build(new RequestParam("nbloc",
                    bookingManager.getNextBlock().toString()));
            // The "BOOKINGLIST" tag comes back as tipo in onDocumentLoadedWithDialog and selects
            // the parse branch there.
            final HostXmlTask pagetask = new HostXmlTask(this,
                    "BOOKINGLIST", paramListPost, false);
            pagetask.execute();
        } catch (Exception ex) {
            Logger.error("SP_BookingListAct", "12-", ex);
        }
    }

    @Override  protected void onRestart() {
        super.onRestart();
        loadBookingList();
    }

    @Override  public void onDocumentLoadedWithDialog(Boolean flag, Document xmlDocument, String tipo,
                                                      String errore, Dialog progdialog) {
        try {
            // Dismissed first so the progress dialog closes whether the load succeeded, failed or
            // parsing throws.
            progdialog.dismiss();
            if (flag) {
                if (tipo.equals("BOOKINGLIST")) {
                    bookingManager.withDocument(xmlDocument).parse();
                    // When parsing reports failure no adapter is set, and any previous list stays
                    // on screen.
                    if (bookingManager.isSuccess())
                        recyclerView.setAdapter(new ItemAdapter(getLayoutInflater(),
                                bookingManager.getItems()
                                        .stream().map(this::buildItem).collect(Collectors.toList())));
                }
            } else {
                AlertDialogBuilder.showMessage(this, errore);
            }
        } catch (Exception ex) {
            AlertDialogBuilder.showErrorDialog(this);
            Logger.error("SP_BookingListAct", "8-", ex);
        }
    }

    /**
     * Each parsed SectionItem becomes one row, all sharing the cell configuration read from
     * preferences.
     */
    private BookingCell buildItem(SectionItem section){
        return new BookingCell(section,prefs.getCellConfig());
    }

}
