/*
 * Drives the start of the app against the stub host: MainActivity sends STARTUP and opens
 * LoginActivity, and a login there starts MainActivity again, which opens the first menu screen.
 * next and nextIntent read the application's started intents in order, skipping others, and
 * settle() runs queued host requests, so each step must be followed by them before its screen can
 * be checked. The host records each request, letting tests check the parameters the app sent.
 */
package it.nbf.piazzabm;

import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.nextIntent;
import static it.nbf.piazzabm.StubHostSupport.prefs;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static it.nbf.piazzabm.StubHostSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ads.MenuItemParam;

import it.nbf.piazzabm.ui.CambiaPwdActivity;
import it.nbf.piazzabm.ui.HelpActivity;
import it.nbf.piazzabm.ui.InfoActivity;
import it.nbf.piazzabm.ui.login.LoginActivity;

import stubhost.StubHost;

/**
 * The start of the app against the stub host: from MainActivity to the login screen, the login, the
 * first-access password change, the forgotten password, the slide menu and the help pages.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    /**
     * Matched by class name, as nextIntent compares the intent component's class name.
     */
    private static final String CARD_SCREEN = "it.nbf.piazzabm.ui.CardActivity";

    private StubHost host;

    @Before
    public void startHost() {
        // No login here, so each test begins at the app's first launch.
        host = StubHostSupport.start();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private static LoginActivity loginScreen() {
        // settle() runs the STARTUP request, after which LoginActivity has been started; next
        // builds it from that intent.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return next(LoginActivity.class).get();
    }

    /**
     * Returns the MainActivity started after the click, so a test can stop and restart it.
     */
    private static ActivityController<MainActivity> logIn(String user, String password) {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.loginsp_txtLogin)).setText(user);
        ((EditText) login.findViewById(R.id.loginsp_txtPwd)).setText(password);
        // The click queues LOGIN; next(MainActivity.class) settles it.
        login.findViewById(R.id.loginsp_btnLogin).performClick();
        return next(MainActivity.class);
    }

    @Test
    public void firstStartShowsTheStartupRowsOnTheLoginScreen() {
        LoginActivity login = loginScreen();

        // Reaching the login screen sends STARTUP and nothing else.
        assertEquals(List.of("STARTUP"), host.operations());
        List<String> rows = texts(login.findViewById(R.id.login_llScroll));
        // The message lists the texts found, to show what the screen held on failure.
        assertTrue(rows.toString(), rows.containsAll(List.of("Altri modi di accesso", "Accedi con la tua card", "Registrati sul sito")));
        assertNotNull(login.findViewById(R.id.loginsp_btnLogin));
    }

    @Test
    public void loginLandsOnTheFirstMenuScreenAndTheSlideMenuShowsTheMenu() {
        logIn("mario.rossi@example.org", "demo123");

        // The landing intent carries the menu item, whose activity code and title are checked.
        Intent landing = nextIntent(CARD_SCREEN);
        assertEquals("CARD", landing.<MenuItemParam>getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM").getActivityCode());
        assertEquals("La mia card", landing.getStringExtra("TITOLO"));
        assertEquals("mario.rossi@example.org", host.lastRequest("LOGIN").get("user"));

        // Any menu screen shows the slide menu, so InfoActivity is built directly after the login.
        InfoActivity screen = Robolectric.buildActivity(InfoActivity.class).setup().get();
        List<String> entries = texts(screen.findViewById(R.id.slideMenu_layout));
        assertTrue(entries.toString(), entries.containsAll(List.of("Card", "Movimenti", "Info", "Sito")));
    }

    @Test
    public void aHostThatSendsNoMenuButtonColourStillOpensTheMenuScreens() throws IOException {
        // The host is restarted on a seed without the GRAF_cb06 line, so it sends no value for it.
        host.stop();
        host = StubHostSupport.startWithSeed(seed -> seed.replace("GRAF_cb06 = FFFFFF\n", ""));
        logIn("mario.rossi@example.org", "demo123");

        InfoActivity screen = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.intestazione_menuButton).isShown());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageOnTheLoginScreen() {
        // After the refused login the app opens the login screen again; its error view carries the
        // host's text.
        ActivityController<MainActivity> main = logIn("mario.rossi@example.org", "sbagliata");

        LoginActivity login = next(LoginActivity.class).get();
        TextView errors = login.findViewById(R.id.login_txtErrors);
        assertEquals("Utente o password non validi", errors.getText().toString());
        assertEquals(View.VISIBLE, errors.getVisibility());
    }

    @Test
    public void firstAccessAsksANewPasswordAndThenLogsIn() {
        // This user's first access opens the password change instead of a menu screen.
        ActivityController<MainActivity> main = logIn("luca.verdi@example.org", "primo1");

        CambiaPwdActivity change = next(CambiaPwdActivity.class).get();
        ViewGroup root = (ViewGroup) change.findViewById(android.R.id.content);
        // Both inputs of the form, found in view order, get the same new password.
        List<EditText> fields = editTexts(root);
        fields.get(0).setText("nuova22");
        fields.get(1).setText("nuova22");
        change.findViewById(R.id.cambiapwd_btnCambia).performClick();
        settle();
        // Once the host accepts, the screen finishes and the new password is saved under
        // pref_password.
        assertTrue(change.isFinishing());
        assertEquals("nuova22", prefs().getString("pref_password", ""));

        // Restarting MainActivity logs in again with the saved password, which the LOGIN request's
        // pwd shows.
        main.stop().restart();
        settle();
        nextIntent(CARD_SCREEN);
        assertEquals("nuova22", host.lastRequest("LOGIN").get("pwd"));
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        askANewPassword("giulia.bianchi@example.org");

        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Password reimpostata", org.robolectric.Shadows.shadowOf(answer).getTitle().toString());
        assertTrue(org.robolectric.Shadows.shadowOf(answer).getMessage().toString().contains("password temporanea"));
    }

    @Test
    public void aMalformedRecoveryEmailKeepsTheDialogOpenAndSendsNothing() {
        // An address without a domain is refused in the dialog, so no request follows STARTUP.
        AlertDialog ask = askANewPassword("giulia.bianchi");

        assertTrue(ask.isShowing());
        assertEquals(List.of("STARTUP"), host.operations());
    }

    /** The forgotten-password dialog of the login screen, sent with the typed address. */
    private static AlertDialog askANewPassword(String typed) {
        LoginActivity login = loginScreen();
        // Opens the dialog with the address input.
        login.findViewById(R.id.loginsp_btnRecuperaPassword).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The first input found in the dialog's window receives the address.
        editTexts((ViewGroup) ask.getWindow().getDecorView()).get(0).setText(typed);
        // The positive button sends the request; settle() then runs it and shows the answer.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return ask;
    }

    @Test
    public void aSlideMenuEntryOpensItsScreenAndAUrlEntryTheBrowser() {
        logIn("mario.rossi@example.org", "demo123");
        nextIntent(CARD_SCREEN);
        InfoActivity screen = Robolectric.buildActivity(InfoActivity.class).setup().get();
        View menu = screen.findViewById(R.id.slideMenu_layout);

        withText(menu, "Movimenti").performClick();
        Intent movements = nextIntent("it.nbf.piazzabm.ui.movimenti.MovimentoActivity");
        // The menu entry's parameter reaches the started screen unchanged.
        assertEquals("01|02", movements.getStringExtra("PARAM06"));

        withText(menu, "Sito").performClick();
        // The Sito entry's view intent is read from the screen's own started activities.
        Intent browser = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The page address is built on the running host's base address.
        assertEquals(Uri.parse(host.base() + "/page/sito"), browser.getData());
    }

    @Test
    public void theHelpButtonShowsTheHelpPages() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_btnHelp).performClick();

        HelpActivity help = next(HelpActivity.class).get();
        List<String> pages = texts(help.findViewById(android.R.id.content));
        // Exactly these three pages, in this order.
        assertEquals(List.of("Come accedere", "La tua card", "Recuperare la password"), pages);
    }

    /**
     * Depth-first, so inputs come in the same order as the texts of StubHostSupport.texts.
     */
    private static List<EditText> editTexts(View view) {
        List<EditText> out = new java.util.ArrayList<>();
        if (view instanceof EditText)
            out.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
