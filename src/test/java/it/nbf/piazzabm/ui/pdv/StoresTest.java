/*
 * Exercises the store screens through Robolectric against a fresh stub host for each test, after
 * resetting the process-wide AppSession and logging in. Lists, categories and the gallery fill in
 * asynchronously, so every check on what a screen shows goes through await, which sleeps and
 * settles until the condition holds. tapRow taps a list row, open picks up the screen that the tap
 * started after pausing the caller, and pickAction drives the detail's popup action sheet. The
 * host's lastRequest and records let each test check the parameters the app sent, such as the
 * search text, the category code or the favourite flag.
 */
package it.nbf.piazzabm.ui.pdv;

import static it.nbf.piazzabm.StubHostSupport.logIn;
import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.openMenuEntry;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.pdv.AppSession;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;
import it.nbf.piazzabm.ui.GalleriaActivity;

import stubhost.StubHost;

/**
 * The store jobs against the stub host: the list and its search, the categories, a store's detail,
 * favourites, the gallery and the map.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    /**
     * The four stores of the host's full list. The map test also relies on this exact order.
     */
    private static final List<String> ALL = List.of("Piazza Centro", "Piazza Mare", "Moda in Piazza", "Bar della Piazza");

    private StubHost host;

    @Before
    public void startHost() {
        host = StubHostSupport.start();
        // The store session is process-wide, and the test process outlives each test.
        AppSession.INSTANCE.setPending(false);
        AppSession.INSTANCE.setMenuItem(null);
        AppSession.INSTANCE.setSelectedPdv(null);
        AppSession.INSTANCE.setCategoryIndex(0);
        AppSession.INSTANCE.getPdvLists().clear();
        // The login comes after the reset, so it runs on a clean session.
        logIn("mario.rossi@example.org", "demo123");
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /**
     * Settles until the screen shows what is awaited: list adapters diff a new list off the main
     * thread, the category screen loads through a coroutine and the image slider from a thread.
     */
    private static void await(BooleanSupplier shown) {
        // At most 500 rounds of a 10 ms sleep, which is about five seconds plus settle time. The
        // condition is tested first, so a screen that is already showing costs no sleep. The sleep
        // gives background threads real time to work, and settle then runs what they posted to the
        // main thread.
        for (int i = 0; i < 500 && !shown.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            settle();
        }
        // Checked once more after the loop, so a condition that became true in the last round
        // still passes.
        assertTrue("not shown in time", shown.getAsBoolean());
    }

    /**
     * Every text in the list, not only row titles, so contains also matches addresses, phones and
     * the like.
     */
    private static List<String> rows(Activity screen, int list) {
        return texts(screen.findViewById(list));
    }

    /** Taps the row of the list that shows the text. */
    private static void tapRow(Activity screen, int list, String text) {
        ViewGroup rows = screen.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    /** The next screen opened from this one; this one is paused first, as on a device. */
    private static <T extends Activity> T open(ActivityController<?> from, Class<T> type) {
        // Pausing the caller first runs its onPause, as when a new screen covers it on a device.
        from.pause();
        return next(type).get();
    }

    /** The detail of the store, opened from its row of the store list. */
    private static PdvDetailActivity detailOf(String store) {
        ActivityController<PdvListActivity> list = openMenuEntry("PDVLIST", PdvListActivity.class);
        // The rows arrive asynchronously, so the store must be shown before its row can be tapped.
        await(() -> rows(list.get(), R.id.pdvlist_rv).contains(store));
        tapRow(list.get(), R.id.pdvlist_rv, store);
        return open(list, PdvDetailActivity.class);
    }

    /** Opens the detail's header action sheet and picks the action. */
    private static void pickAction(PdvDetailActivity detail, int label) {
        // The label is resolved from the app's resources, so the test compares against the same
        // title the menu shows.
        pickAction(detail, detail.getString(label));
    }

    private static void pickAction(PdvDetailActivity detail, String label) {
        detail.findViewById(R.id.intestazione_actionButton).performClick();
        // Clicking the action button shows a PopupMenu, and Robolectric keeps the latest one
        // shown.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(label)) {
                // The menu's click listener is called directly, with the first item whose title
                // equals the label. It is settled before returning so the action has run.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                settle();
                return;
            }
        }
        throw new AssertionError("no action " + label);
    }

    @Test
    public void theListShowsTheStoresAndASearchNarrowsThem() {
        PdvListActivity list = openMenuEntry("PDVLIST", PdvListActivity.class).get();
        await(() -> rows(list, R.id.pdvlist_rv).containsAll(ALL));

        EditText search = list.findViewById(R.id.text);
        search.setText("mare");
        // The search only runs on the keyboard's search action, not on the typed text alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The old list stays on screen until the filtered one replaces it, so the wait is for
        // Piazza Centro to disappear.
        await(() -> !rows(list, R.id.pdvlist_rv).contains("Piazza Centro"));

        // The search text is sent in v02 exactly as typed, lower case included.
        assertEquals("mare", host.lastRequest("PDVLIST").get("v02"));
        assertTrue(rows(list, R.id.pdvlist_rv).contains("Piazza Mare"));
    }

    @Test
    public void theCategoriesListTheirStoresWhenOpened() {
        PdvCategoryActivity categories = openMenuEntry("STORECATEGORYLIST", PdvCategoryActivity.class).get();
        await(() -> rows(categories, R.id.rv).containsAll(List.of("Alimentari", "Moda", "Ristoro", "Servizi")));

        // Tapping a category opens a store list filtered by that category.
        tapRow(categories, R.id.rv, "Alimentari");
        PdvListActivity list = next(PdvListActivity.class).get();
        await(() -> rows(list, R.id.pdvlist_rv).contains("Piazza Centro"));

        // Alimentari is sent to the host as category code 03 in v10.
        assertEquals("03", host.lastRequest("PDVLIST").get("v10"));
        // The rows also hold other texts, so the check keeps only the store names of ALL, in the
        // order shown.
        assertEquals(List.of("Piazza Centro", "Piazza Mare"),
                rows(list, R.id.pdvlist_rv).stream().filter(ALL::contains).collect(Collectors.toList()));
    }

    @Test
    public void theCategoriesTellWhenTheHostCannotBeReached() {
        // The host is stopped before the screen opens, so its first request already fails.
        host.stop();
        PdvCategoryActivity categories = openMenuEntry("STORECATEGORYLIST", PdvCategoryActivity.class).get();
        String message = categories.getString(R.string.connection_ko);
        // The category screen loads through a coroutine, so the wait covers the error dialog
        // appearing with the connection_ko message.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals(message));
    }

    @Test
    public void aStoreOpensItsDetailWithAddressAndContacts() {
        PdvDetailActivity detail = detailOf("Piazza Centro");

        // The detail's cards show the company name, address, phone and email of Piazza Centro.
        await(() -> rows(detail, R.id.rv_cards_main).containsAll(List.of("Piazza Centro srl",
                "Corso Cavour 10, 70122 Bari (BA)", "0805550010", "centro@example.org")));
        // The header title shows the company name, not the store name used in the list.
        assertEquals("Piazza Centro srl", ((TextView) detail.findViewById(R.id.intestazione_txtTitle)).getText().toString());
    }

    @Test
    public void aFavouriteStoresEmailActionWritesToTheStore() {
        PdvDetailActivity detail = detailOf("Piazza Centro");

        pickAction(detail, "Scrivi una email");
        // The started intent carries the mail intent in Intent.EXTRA_INTENT, as a chooser does, so
        // the addresses are read from that inner intent.
        Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail goes to the store's own address only.
        assertEquals(List.of("centro@example.org"), List.of(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }

    @Test
    public void addingAndRemovingAFavouriteChangesTheFavouritesTab() {
        ActivityController<PdvListActivity> list = openMenuEntry("PDVLIST", PdvListActivity.class);
        await(() -> rows(list.get(), R.id.pdvlist_rv).containsAll(ALL));
        tapRow(list.get(), R.id.pdvlist_rv, "Piazza Mare");
        PdvDetailActivity detail = open(list, PdvDetailActivity.class);

        // Adding Piazza Mare sends PDVPREF with the store code PDV2 in v01 and A in v02. Removing
        // it later sends D.
        pickAction(detail, R.string.lbl_aggiungipreferito);
        assertEquals("PDV2", host.lastRequest("PDVPREF").get("v01"));
        assertEquals("A", host.lastRequest("PDVPREF").get("v02"));

        detail.findViewById(R.id.intestazione_backButton).performClick();
        // The back button starts a new list screen instead of returning to the old one, so that
        // screen is picked up with next.
        ActivityController<PdvListActivity> back = StubHostSupport.next(PdvListActivity.class);
        // btn2 switches to the favourites, which the host asks for with S in v04.
        back.get().findViewById(R.id.btn2).performClick();
        // Piazza Centro is already a favourite and Piazza Mare has just been added, while Moda in
        // Piazza is not a favourite. The wait needs both parts of the condition.
        await(() -> rows(back.get(), R.id.pdvlist_rv).containsAll(List.of("Piazza Centro", "Piazza Mare"))
                && !rows(back.get(), R.id.pdvlist_rv).contains("Moda in Piazza"));
        assertEquals("S", host.lastRequest("PDVLIST").get("v04"));

        tapRow(back.get(), R.id.pdvlist_rv, "Piazza Mare");
        detail = open(back, PdvDetailActivity.class);
        pickAction(detail, R.string.lbl_toglipreferito);
        assertEquals("D", host.lastRequest("PDVPREF").get("v02"));

        detail.findViewById(R.id.intestazione_backButton).performClick();
        // The full list would still show Piazza Mare, so its absence shows that the new list comes
        // back on the favourites tab.
        PdvListActivity favourites = next(PdvListActivity.class).get();
        await(() -> rows(favourites, R.id.pdvlist_rv).contains("Piazza Centro")
                && !rows(favourites, R.id.pdvlist_rv).contains("Piazza Mare"));
    }

    @Test
    public void theGalleryShowsTheStoresImages() {
        PdvDetailActivity detail = detailOf("Piazza Centro");

        pickAction(detail, R.string.lbl_mostragalleria);
        GalleriaActivity gallery = next(GalleriaActivity.class).get();
        ViewPager2 pages = gallery.findViewById(R.id.imageslider_viewPager);
        // The image slider gets its adapter from a thread, so the count is read only once the
        // adapter is set.
        await(() -> pages.getAdapter() != null);

        // Piazza Centro has three images, one page each.
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals("Piazza Centro srl", ((TextView) gallery.findViewById(R.id.galleria_lblRagSoc)).getText().toString());
    }

    @Test
    public void theMapBuildsOneMarkerPerStore() {
        // The stores and markers fields are read without await, so they must be filled by the time
        // the screen is created.
        MappaActivity map = openMenuEntry("MAP", MappaActivity.class).get();

        assertEquals(ALL, map.stores.stream().map(s -> s.getBrand()).collect(Collectors.toList()));
        List<LatLng> positions = map.markers.stream().map(MarkerOptions::getPosition).collect(Collectors.toList());
        // One marker per store, at the host's coordinates, in the order of ALL.
        assertEquals(List.of(new LatLng(41.1171, 16.8719), new LatLng(41.1220, 16.8800), new LatLng(41.1230, 16.8690),
                new LatLng(41.1290, 16.8730)), positions);
        // A marker's title is the company name, not the store name.
        assertEquals("Piazza Centro srl", map.markers.get(0).getTitle());
    }
}
