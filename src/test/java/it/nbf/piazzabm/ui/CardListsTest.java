/*
 * Drives the card's list screens with Robolectric against a stub host that is started and logged
 * into before each test and stopped after it. Each test opens a screen through a menu entry and
 * reads the rows' texts with the support helpers. It then checks both what is shown and what the
 * host received: request parameters through lastRequest, stored records, and the order of
 * operations. Host answers and list updates land asynchronously, so clicks are followed by
 * settle() or by polling with waitFor. The +h3000dp qualifier makes the screen tall enough that
 * every row is laid out, so getChildCount and texts see the whole list.
 */
package it.nbf.piazzabm.ui;

import static it.nbf.piazzabm.StubHostSupport.field;
import static it.nbf.piazzabm.StubHostSupport.logIn;
import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.openMenuEntry;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static it.nbf.piazzabm.StubHostSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;
import it.nbf.piazzabm.ui.movimenti.MovimentoActivity;
import it.nbf.piazzabm.ui.premi.PremioDettaglioActivity;
import it.nbf.piazzabm.ui.premi.PremioEsitoActivity;
import it.nbf.piazzabm.ui.premi.PremioIndirizzoActivity;
import it.nbf.piazzabm.ui.premi.PremioListActivity;
import it.nbf.piazzabm.ui.premi.PremioNotaActivity;
import it.nbf.piazzabm.ui.premi.PremioRiepilogoActivity;

import stubhost.StubHost;

/**
 * The card's lists from their menu entries against the stub host: movements and their tabs, the
 * reference tree, the prize catalogue with a request from the list and one through the request
 * screens of a prize sent home, and a catalogue page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h3000dp")
public class CardListsTest {
    /**
     * Set in startHost and stopped in stopHost; the tests read its last requests, stored records
     * and operation log.
     */
    private StubHost host;

    @Before
    public void startHost() {
        host = StubHostSupport.start();
        // Every test starts as a logged-in user, so menu entries and the card number in the
        // requests belong to this account.
        logIn("mario.rossi@example.org", "demo123");
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** Waits until the list's texts pass the check (a list update is diffed off the main thread). */
    private static void waitFor(View list, Predicate<List<String>> check) throws InterruptedException {
        // At most 200 rounds of 10 ms, about 2 s. If the check never passes, the loop simply ends
        // and the caller's next assertion fails on what is shown. settle() lets the diffed update
        // reach the list between tries.
        for (int i = 0; i < 200 && !check.test(texts(list)); i++) {
            Thread.sleep(10);
            settle();
        }
    }

    /** The row of a list that shows this text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched. The direct child is returned even when the text
        // sits in a nested view, so a click reaches the row's own listener.
        for (int i = 0; i < list.getChildCount(); i++)
            if (withText(list.getChildAt(i), text) != null)
                return list.getChildAt(i);
        // The failure message lists every text of the list, so a missing row can be seen against
        // what was there.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static String title(Activity screen) {
        // The screens share a header layout, and its title view holds the screen's title.
        return ((TextView) screen.findViewById(R.id.intestazione_txtTitle)).getText().toString();
    }

    @Test
    public void movementsShowTheCardsMovementsAndATabFiltersThem() throws InterruptedException {
        // The first tab is active on opening, so the screen's first MOVLIST request is the one
        // checked below.
        MovimentoActivity screen = openMenuEntry("MOVLIST", MovimentoActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.rv_movimento);
        // the first tab, points: the card's four points movements, newest first
        assertEquals("R", host.lastRequest("MOVLIST").get("v01"));
        assertEquals(4, list.getChildCount());
        // A row's texts come in order: date, amount, description, card, and a trailing empty text.
        assertEquals(List.of("01/09/2025", "0 punti", "Punti del mese", "Card 10012345000000101017", ""), texts(list.getChildAt(0)));
        assertFalse(texts(list).contains("Ricarica credito"));

        // btn2 is the second tab. The click sends a new MOVLIST with "P", but the rows are
        // replaced only after the diff, hence the wait below.
        screen.findViewById(R.id.btn2).performClick();
        settle();
        assertEquals("P", host.lastRequest("MOVLIST").get("v01"));
        // Counting before the old rows are gone could still see the four points rows.
        waitFor(list, t -> !t.contains("Punti del mese"));
        assertEquals(2, list.getChildCount());
        assertEquals(List.of("18/08/2025", "-5,00 €", "Pagamento Bar della Piazza", "Card 10012345000000101017", ""), texts(list.getChildAt(0)));
        assertEquals("Ricarica credito", texts(list.getChildAt(1)).get(2));
    }

    @Test
    public void referencesListTheUsersAndOpeningOneListsItsOwn() {
        ReferenzeActivity screen = openMenuEntry("REFERENZELIST", ReferenzeActivity.class).get();
        // The first request asks for the references of the logged-in user's card number.
        assertEquals("10012345000000101017", host.lastRequest("REFERENZELIST").get("v01"));
        RecyclerView list = screen.findViewById(R.id.rv_referenze);
        assertEquals(List.of("Giulia Bianchi", "giulia.bianchi@example.org"), texts(list));
        // The empty-list label stays hidden whenever rows are shown.
        assertFalse(screen.findViewById(R.id.referenze_lblEmpty).isShown());

        // Tapping a person opens another instance of the same screen. Its title is that person's
        // name, and its request carries that person's card number in v01.
        list.getChildAt(0).performClick();
        ReferenzeActivity child = next(ReferenzeActivity.class).get();
        assertEquals("Giulia Bianchi", title(child));
        assertEquals("10012345000000102017", host.lastRequest("REFERENZELIST").get("v01"));
        assertEquals(List.of("Luca Verdi", "luca.verdi@example.org"), texts(child.findViewById(R.id.rv_referenze)));
    }

    @Test
    public void prizeListShowsThePrizesAndRequestingOneRecordsIt() {
        PremioListActivity screen = openMenuEntry("PREMIOLIST", PremioListActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.premi_rv);
        // containsAll rather than equality, so the catalogue may hold more prizes than these.
        assertTrue(texts(list).containsAll(List.of("Borraccia termica", "Zaino da viaggio", "Buono spesa 10 €")));

        // The tap opens a confirmation dialog, shown after settle; only its positive button sends
        // the request.
        row(list, "Borraccia termica").performClick();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The host's stored prize requests; exactly one proves a single confirmation made a single
        // request.
        List<Map<String, String>> requests = host.records("prizerequest");
        assertEquals(1, requests.size());
        assertEquals("P1", requests.get(0).get("prize"));
        assertEquals("mario.rossi@example.org", requests.get(0).get("user"));
        // The latest dialog is now the outcome shown after the host's answer, not the
        // confirmation.
        AlertDialog outcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(outcome).getMessage().toString().startsWith("Richiesta registrata"));
        // the points have moved: the list is asked again
        List<String> operations = host.operations();
        // Only the last two operations are compared, so earlier calls don't matter; the reload
        // must come after the request.
        assertEquals(List.of("RICHIEDIPREMIO", "PREMIOLIST"), operations.subList(operations.size() - 2, operations.size()));
    }

    /** The address form of a prize, reached from its row through its detail and the note. */
    private static PremioIndirizzoActivity addressFormOf(String prize, String note) {
        // Opens a fresh list from the menu; the overload below reuses a list already open, so
        // several requests can start from one screen.
        return addressFormOf(openMenuEntry("PREMIOLIST", PremioListActivity.class).get(), prize, note);
    }

    private static PremioIndirizzoActivity addressFormOf(PremioListActivity screen, String prize, String note) {
        // Path: row, detail, the detail's action, the note step, then the address form. Each
        // next() takes the activity the previous click started.
        row(screen.findViewById(R.id.premi_rv), prize).performClick();
        next(PremioDettaglioActivity.class).get().findViewById(R.id.premiodettaglio_llAction).performClick();
        PremioNotaActivity noteStep = next(PremioNotaActivity.class).get();
        ((EditText) noteStep.findViewById(R.id.premionota_txtInputValue)).setText(note);
        noteStep.findViewById(R.id.premionota_btnAvanti).performClick();
        return next(PremioIndirizzoActivity.class).get();
    }

    @Test
    public void aPrizeSentHomeIsRequestedThroughItsScreensToTheOutcome() {
        // A prize shipped to an address, with a note typed in the note step.
        PremioIndirizzoActivity form = addressFormOf("Zaino da viaggio", "Citofono Rossi");
        form.findViewById(R.id.premioindirizzo_btnAvanti).performClick();
        PremioRiepilogoActivity summary = next(PremioRiepilogoActivity.class).get();
        // The root view lets texts cover the whole summary screen, not just the address view.
        List<String> shown = texts(summary.findViewById(R.id.premioriepilogo_txtDomicilio).getRootView());
        // The address block has one line each for name, street and postcode-town-province, each
        // ending with a newline.
        assertTrue(shown.toString(), shown.containsAll(List.of("Zaino da viaggio", "Note: Citofono Rossi", "Indirizzo di spedizione",
                "Mario Rossi\nVia Roma 1\n70121 Bari (BA)\n")));

        summary.findViewById(R.id.premioriepilogo_btnAvanti).performClick();
        settle();
        List<Map<String, String>> requests = host.records("prizerequest");
        assertEquals("P2", requests.get(0).get("prize"));
        // The host gets the typed note, then " | ", then the address fields joined by "|"; empty
        // fields keep their empty slots.
        assertEquals("Citofono Rossi | Mario Rossi||Via Roma 1|70121|Bari|BA|Italia|0801112233|", requests.get(0).get("note"));
        PremioEsitoActivity outcome = next(PremioEsitoActivity.class).get();
        shown = texts(outcome.findViewById(R.id.premioesito_Layout));
        // The outcome shows the cost and the new balance taken from the host's answer.
        assertTrue(shown.toString(), shown.containsAll(List.of("Richiesta registrata", "1000 punti + 500 € di contributo", "Nuovo saldo: 250 punti")));
    }

    @Test
    public void aPrizeAddressWithARequiredFieldLeftEmptyIsRefused() {
        // An empty note; then the required street field is cleared in the prefilled form.
        PremioIndirizzoActivity form = addressFormOf("Zaino da viaggio", "");
        // Fields are found by their label, and the trailing " *" marks the field as required.
        field(form.findViewById(R.id.premioindirizzo_rv), "Indirizzo *").setText("");
        form.findViewById(R.id.premioindirizzo_btnAvanti).performClick();
        settle();

        // Each empty required field gets its own line in the message, ending with a newline.
        assertEquals("Il campo Indirizzo è obbligatorio\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No activity was started, so the form stays open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The refusal happens on the device: the host never receives the prize request.
        assertFalse(host.operations().contains("RICHIEDIPREMIO"));
    }

    @Test
    public void aPrizeSentByEmailShowsTheTypedAddressInItsSummary() {
        // Kept so a second prize can be started from the same list below.
        PremioListActivity list = openMenuEntry("PREMIOLIST", PremioListActivity.class).get();
        PremioIndirizzoActivity form = addressFormOf(list, "Abbonamento rivista digitale", "");
        // The label is built from the string resource plus " *", so the lookup follows the current
        // locale's text.
        field(form.findViewById(R.id.premioindirizzo_rv), form.getString(R.string.lbl_email) + " *").setText("anna.lettrice@example.org");
        form.findViewById(R.id.premioindirizzo_btnAvanti).performClick();

        PremioRiepilogoActivity summary = next(PremioRiepilogoActivity.class).get();
        // For a prize sent by e-mail, the summary's address view holds just the typed address.
        assertEquals("anna.lettrice@example.org", ((TextView) summary.findViewById(R.id.premioriepilogo_txtDomicilio)).getText().toString());

        // the e-mail form's prompt stays with it: a prize then sent home from the same list shows its own
        List<String> shipping = texts(addressFormOf(list, "Zaino da viaggio", "").findViewById(R.id.premioindirizzo_rv));
        // The second form, opened from the same list for a prize sent home, shows the street field
        // again.
        assertTrue(shipping.toString(), shipping.contains("Indirizzo *"));
        // The texts are joined so that the e-mail prompt is searched in all of them at once.
        assertFalse(shipping.toString(), String.join("", shipping).contains(form.getString(R.string.premio_inserisciIndirizzoEmail)));
    }

    @Test
    public void catalogueShowsTheEntrysPage() {
        CatalogoActivity screen = openMenuEntry("CATALOG", CatalogoActivity.class).get();
        // The header shows the catalogue entry's title.
        assertEquals("Catalogo", title(screen));
        WebView page = screen.findViewById(R.id.catalogo_wv);
        // The WebView is pointed at the host's catalogue page. The shadow records the last URL
        // asked without fetching it.
        assertEquals(host.base() + "/page/catalog", shadowOf(page).getLastLoadedUrl());
    }
}
