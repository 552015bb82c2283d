package it.nbf.piazzabm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.UnaryOperator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.preferences.PreferencesHolder;
import app.ui.BaseActivity;

import it.nbf.piazzabm.ui.InfoActivity;
import it.nbf.piazzabm.ui.login.LoginActivity;

import stubhost.StubHost;

/**
 * Runs the app against the stub host as it runs on a device: the stub on a free port named in
 * piazzabm.host.url, Picasso's init provider (Robolectric starts none), the notification
 * permission granted, and HostXmlTask's background work queued, so that settle() runs each request
 * and then the main looper until neither has work left.
 */
public final class StubHostSupport {
    private static final Queue<Runnable> background = new ConcurrentLinkedQueue<>();

    public static StubHost start() {
        StubHost host = StubHost.start(0);
        connect(host.url());
        return host;
    }

    /** start() on a copy of the seed file that edit has changed. */
    public static StubHost startWithSeed(UnaryOperator<String> edit) throws IOException {
        Path seed = Files.createTempFile("seed", ".txt");
        Files.writeString(seed, edit.apply(Files.readString(Path.of("stubs/host/seed.txt"))));
        StubHost host = StubHost.start(0, seed);
        connect(host.url());
        return host;
    }

    /** Points the app at the host of this address and readies the app's side as start() does. */
    public static void connect(String url) {
        System.setProperty("piazzabm.host.url", url);
        Robolectric.setupContentProvider(PicassoProvider.class, "it.nbf.piazzabm.com.squareup.picasso");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        background.clear();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        forgetCachedPreferences();
    }

    /**
     * PreferencesHolder keeps the first SharedPreferences it is given for the whole process, but each
     * test runs on a new application with its own: without this, AppPreferences would read an
     * earlier test's values.
     */
    private static void forgetCachedPreferences() {
        try {
            Field cached = PreferencesHolder.class.getDeclaredField("preferences");
            cached.setAccessible(true);
            cached.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowMainLooper().idle();
            Runnable task = background.poll();
            if (task == null)
                return;
            task.run();
        }
        fail("the host requests did not settle");
    }

    /**
     * The next started activity of this class (others started before it are passed over), started
     * with its intent as the system would.
     */
    public static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = nextIntent(type.getName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    public static Intent nextIntent(String className) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(className))
                return intent;
        }
        fail("not started: " + className);
        return null;
    }

    /**
     * Logs in from the start of the app through the login screen, as a user does, and returns the
     * intent of the first menu screen the app then opens (its class is not started).
     */
    public static Intent logIn(String user, String password) {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        LoginActivity login = next(LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.loginsp_txtLogin)).setText(user);
        ((EditText) login.findViewById(R.id.loginsp_txtPwd)).setText(password);
        login.findViewById(R.id.loginsp_btnLogin).performClick();
        next(MainActivity.class);
        Intent landing;
        Application app = RuntimeEnvironment.getApplication();
        while ((landing = shadowOf(app).getNextStartedActivity()) != null)
            if (landing.hasExtra("PARCELLED_EXTRAPARAM_MENUITEM"))
                return landing;
        fail("no menu screen opened after the login");
        return null;
    }

    /**
     * Opens the screen of a menu code the way the slide menu does (BaseActivity.launchActivity from
     * a menu screen) after a logIn, and returns it started and settled.
     */
    public static <T extends Activity> ActivityController<T> openMenuEntry(String code, Class<T> type) {
        BaseActivity from = Robolectric.buildActivity(InfoActivity.class).setup().get();
        from.launchActivity(code);
        return next(type);
    }

    /** The texts of the text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    public static TextView withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The input of the form row titled title. */
    public static EditText field(View form, String title) {
        return ((View) withText(form, title).getParent()).findViewById(R.id.pelrevex_input_edit);
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
