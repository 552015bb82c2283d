/*
 * Runs acceptance tests of the account screens, each against a new stub host started before it and
 * stopped after it. Most tests log in through StubHostSupport and open a screen by its menu code.
 * They then act on the views and check what the host recorded (operations, last requests, stored
 * records) against what the screen or the default preferences show. Form screens are
 * RecyclerViews, so row() lays the list out by hand to bind each row before searching it.
 */
package it.nbf.piazzabm.ui;

import static it.nbf.piazzabm.StubHostSupport.logIn;
import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.openMenuEntry;
import static it.nbf.piazzabm.StubHostSupport.prefs;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static it.nbf.piazzabm.StubHostSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;
import it.nbf.piazzabm.ui.login.LoginActivity;
import it.nbf.piazzabm.ui.profile.ProfileActivity;
import it.nbf.piazzabm.ui.profile.ProfileEditActivity;
import it.nbf.piazzabm.ui.register.EsitoRegistrazioneActivity;
import it.nbf.piazzabm.ui.register.RegistraUtenteActivity;

import stubhost.StubHost;

/**
 * The account jobs against the stub host, from the menu entry or the login screen: profile, edit
 * and card block, log out from the settings, sign-up, inviting a friend, contacts and info.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String MARIO = "mario.rossi@example.org";

    private StubHost host;

    @Before
    public void startHost() {
        host = StubHostSupport.start();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private static ProfileActivity profile() {
        // The login's landing intent is dropped; only the session the login stores matters for the
        // menu entry opened next.
        logIn(MARIO, "demo123");
        return openMenuEntry("PROFILE", ProfileActivity.class).get();
    }

    /** The row of a form list whose label is the title, scrolled into view. */
    private static View row(RecyclerView list, String title) {
        // Each position is scrolled to, then the list is measured and laid out in a fixed 1000 by
        // 4000 box, so the holder for that position is bound before it is looked up. A position
        // that still has no holder is passed over.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && withText(holder.itemView, title) != null)
                return holder.itemView;
        }
        // Reached when no bound row holds the title text.
        throw new AssertionError("no row " + title);
    }

    private static void type(RecyclerView list, String title, String value) {
        ((EditText) row(list, title).findViewById(R.id.pelrevex_input_edit)).setText(value);
    }

    private static List<String> formTexts(RecyclerView list) {
        // Lays the list out first so its rows are bound before their texts are collected.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return texts(list);
    }

    /** Presses the positive button of the latest dialog (a platform or an AppCompat one). */
    private static void confirmLatestDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be a platform AlertDialog or an AppCompat one, so the button is
        // reached through whichever class it is. settle() then completes the request the
        // confirmation starts.
        if (dialog instanceof AlertDialog)
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        else
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void theProfileShowsTheUsersData() {
        ProfileActivity screen = profile();

        // CLIENTEGET shows the profile was fetched from the host for this screen.
        assertTrue(host.operations().contains("CLIENTEGET"));
        List<String> shown = formTexts(screen.findViewById(R.id.profile_rvForm));
        assertTrue(shown.toString(), shown.containsAll(List.of("Mario", "Rossi", MARIO)));
    }

    @Test
    public void anEditedFieldIsSavedAndShownAfterReopening() {
        ProfileActivity screen = profile();
        screen.findViewById(R.id.profile_btnModifica).performClick();
        ProfileEditActivity edit = next(ProfileEditActivity.class).get();

        type(edit.findViewById(R.id.profileedit_rvForm), "Cellulare", "3479876543");
        edit.findViewById(R.id.profileedit_btnConferma).performClick();
        // The save goes through the host, so settle() completes it before the finish and the
        // stored record are checked.
        settle();
        assertTrue(edit.isFinishing());
        // The host's user record for this login holds the number under CELL, so the value was sent
        // and not only kept on the screen.
        assertEquals("3479876543", host.records("user").stream().filter(u -> MARIO.equals(u.get("login"))).findFirst().get().get("CELL"));

        // The reopened screen is a new activity, so the number it shows comes from loading the
        // profile again.
        ProfileActivity reopened = openMenuEntry("PROFILE", ProfileActivity.class).get();
        assertTrue(formTexts(reopened.findViewById(R.id.profile_rvForm)).contains("3479876543"));
    }

    @Test
    public void blockingTheCardIsRecordedAndTheButtonGoes() {
        ProfileActivity screen = profile();
        View block = screen.findViewById(R.id.profile_btnBlocca);
        assertEquals(View.VISIBLE, block.getVisibility());

        block.performClick();
        confirmLatestDialog();

        // The block lands in three places, and all three are checked: the host's card record is
        // marked S, the button is hidden, and pref_clienteblacklist00 holds S.
        Map<String, String> card = host.records("card").stream().filter(c -> MARIO.equals(c.get("owner"))).findFirst().get();
        assertEquals("S", card.get("blocked"));
        assertEquals(View.GONE, block.getVisibility());
        assertEquals("S", prefs().getString("pref_clienteblacklist00", ""));
    }

    @Test
    public void theProfilesHeaderMenuOpensThePasswordChange() {
        ProfileActivity screen = profile();
        screen.findViewById(R.id.intestazione_actionButton).performClick();

        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Cambia password", menu.getMenu().getItem(0).getTitle().toString());
        // The shadow's stored listener is called directly with the first item, as a tap on it
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CambiaPwdActivity.class.getName(), started.intent.getComponent().getClassName());
        // The password screen is started for a result, under request code 1100.
        assertEquals(1100, started.requestCode);
    }

    @Test
    public void logOutFromTheSettingsForgetsTheUserAndTheNextStartShowsTheLoginScreen() {
        logIn(MARIO, "demo123");
        PreferenceActivity settings = openMenuEntry("SETTINGS", PreferenceActivity.class).get();

        settings.findViewById(R.id.pref_btnEsci).performClick();
        settle();

        // PUSHUNREG must be the last operation the host saw, so log out ends by unregistering
        // push.
        assertEquals("PUSHUNREG", host.operations().get(host.operations().size() - 1));
        assertEquals("", prefs().getString("pref_login", ""));
        assertEquals("", prefs().getString("pref_password", ""));
        // With the login cleared, a fresh start must reach the login screen; next() fails the test
        // otherwise.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        next(LoginActivity.class);
    }

    private static void signUp(String email) {
        RegistraUtenteActivity signUp = next(RegistraUtenteActivity.class).get();
        RecyclerView form = signUp.findViewById(R.id.registra_rvForm);
        type(form, "Nome", "Anna");
        type(form, "Cognome", "Neri");
        type(form, "E-mail", email);
        type(form, "Password", "anna12");
        ((CheckBox) row(form, "Accetto l'informativa privacy").findViewById(R.id.pelrevex_check_cb)).setChecked(true);
        signUp.findViewById(R.id.registra_btnConferma).performClick();
        settle();
    }

    @Test
    public void aNewUserSignsUpSeesTheOutcomeAndLogsIn() {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        LoginActivity login = next(LoginActivity.class).get();
        ((View) withText(login.findViewById(R.id.login_llScroll), "Registrati").getParent()).performClick();

        signUp("anna.neri@example.org");

        EsitoRegistrazioneActivity outcome = next(EsitoRegistrazioneActivity.class).get();
        List<String> shown = texts(outcome.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.containsAll(List.of("Registrati", "Registrazione completata", "Benvenuto! La tua card è pronta.")));
        outcome.findViewById(R.id.esitoReg_btnAction).performClick();

        // Checks that the outcome button started the login screen; logIn then starts the app again
        // from MainActivity.
        StubHostSupport.nextIntent(LoginActivity.class.getName());
        logIn("anna.neri@example.org", "anna12");
        assertEquals("anna.neri@example.org", host.lastRequest("LOGIN").get("user"));
    }

    @Test
    public void anUnownedCardCodeLeadsToTheSignUpFormThatTheLoginReplyCarried() {
        // A start intent carrying a login code and a card number that no user owns yet. It leads
        // straight to the sign-up form.
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("STARTUP_LOGINCODE_INTENT_KEY", "07").putExtra("V01", "10012345000000201017");
        Robolectric.buildActivity(MainActivity.class, scanned).setup();
        settle();

        signUp("paolo.blu@example.org");
        next(EsitoRegistrazioneActivity.class);
        // No SIGNUPLIST request is made, since the form came with the login reply.
        assertFalse(host.operations().contains("SIGNUPLIST"));
        // After sign-up the new user is the owner of the scanned card on the host.
        assertTrue(host.records("card").stream().anyMatch(c -> "10012345000000201017".equals(c.get("id"))
                && "paolo.blu@example.org".equals(c.get("owner"))));
    }

    @Test
    public void aFriendIsInvitedByEmailAndAnEmptyEmailIsRefused() {
        logIn(MARIO, "demo123");
        AmicoActivity screen = openMenuEntry("INVITEFRIEND", AmicoActivity.class).get();
        EditText email = screen.findViewById(R.id.amico_txtEmail);
        View send = screen.findViewById(R.id.amico_btnEmail);

        // The button starts disabled, yet performClick still runs its listener. The listener shows
        // the empty-email alert and sends nothing.
        assertFalse(send.isEnabled());
        send.performClick();
        settle();
        assertEquals(screen.getString(R.string.msg_alert_emailamico),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(host.operations().contains("PRESENTAUNAMICO"));

        email.setText("anna.neri@example.org");
        send.performClick();
        confirmLatestDialog();
        // The friend's address travels in field v04 of the PRESENTAUNAMICO request.
        assertEquals("anna.neri@example.org", host.lastRequest("PRESENTAUNAMICO").get("v04"));
        assertEquals(screen.getString(R.string.lbl_opeeseguitacorrettamente),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theContactsAndInfoScreensShowTheTextsTheLoginStored() {
        logIn(MARIO, "demo123");
        Activity contacts = openMenuEntry("CONTACTS", ContattiActivity.class).get();
        // The contact lines checked here must all be among the texts under contatti_Layout.
        assertTrue(texts(contacts.findViewById(R.id.contatti_Layout)).containsAll(List.of("Piazza Demo srl",
                "Corso Vittorio Emanuele 1, 70122 Bari", "Tel. 080 1234567", "info@example.org")));

        Activity info = openMenuEntry("CREDITS", InfoActivity.class).get();
        assertTrue(texts(info.findViewById(R.id.info_Layout)).containsAll(List.of("Programma fedeltà della piazza", "Versione di prova")));
    }
}
