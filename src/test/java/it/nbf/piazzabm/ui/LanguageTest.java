/*
 * Follows one path through the settings screen: log in, switch the language to English, log out,
 * and check that the restarted app talks to the host and shows its texts in English. The JVM
 * default locale is saved before the test and restored after it, since the switch changes it for
 * every later test in the same JVM. Host requests are read with lastRequest, and screens the app
 * starts are taken with next.
 */
package it.nbf.piazzabm.ui;

import static it.nbf.piazzabm.StubHostSupport.logIn;
import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.openMenuEntry;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;
import it.nbf.piazzabm.ui.login.LoginActivity;

import stubhost.StubHost;

/**
 * Changing the language from the settings screen: once the user logs out there, the app starts
 * again in English, its next request sends lingua=EN and the login screen shows the English texts
 * of res/values-en.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * Started fresh before each test and stopped after it.
     */
    private StubHost host;
    /**
     * The locale in force before the test, so stopHost can put it back.
     */
    private Locale deviceLocale;

    @Before
    public void startHost() {
        host = StubHostSupport.start();
        deviceLocale = Locale.getDefault();
    }

    @After
    public void stopHost() {
        host.stop();
        // Logging out made English the default locale of the JVM, which the next tests share.
        Locale.setDefault(deviceLocale);
    }

    @Test
    public void englishPickedInTheSettingsIsSentToTheHostAndShownAfterLoggingOut() {
        logIn("mario.rossi@example.org", "demo123");
        // Before the switch, the login request is sent in Italian.
        assertEquals("IT", host.lastRequest("LOGIN").get("lingua"));
        PreferenceActivity settings = openMenuEntry("SETTINGS", PreferenceActivity.class).get();
        TextView label = settings.findViewById(R.id.pref_lblLang);
        // The language row is shown, and its label is in Italian.
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Lingua", label.getText().toString());

        ((View) label.getParent()).performClick();
        // The list leaves out the language in use, so English is its only row.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The picked language shows in the row at once.
        assertEquals("English", ((TextView) settings.findViewById(R.id.pref_txtLang)).getText().toString());
        // Logging out keeps the language picked, and the app starts again in it.
        settings.findViewById(R.id.pref_btnEsci).performClick();
        settle();
        // The restart sends STARTUP, whose language parameter is checked next.
        next(MainActivity.class);

        assertEquals("EN", host.lastRequest("STARTUP").get("lingua"));
        LoginActivity login = next(LoginActivity.class).get();
        // The login screen's texts now come from the English resources.
        assertTrue(texts(login.findViewById(R.id.login_llScroll)).contains("Log in with Facebook"));
    }
}
