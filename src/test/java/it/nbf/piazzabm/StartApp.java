/*
 * Drives one launch as a device would. It connects to the host, runs MainActivity until its
 * background requests and looper work are done, then builds the activity it started from that same
 * intent and settles again. The text listing and the PNG both come from this second activity's
 * window. The order connect, setup, settle matters: before the first settle() no activity has been
 * started, so there would be nothing to take.
 */
package it.nbf.piazzabm;

import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device does, against the host that -Dpiazzabm.host.url names (stubs/start.sh
 * starts the stub host as its own process and runs this), prints the screen MainActivity reached and
 * saves a screenshot of it to target/start-screen.png. Not one of the tests: its name keeps it out of
 * `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubHostSupport.connect(System.getProperty("piazzabm.host.url"));
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // MainActivity routes itself by starting another activity. The first intent it recorded is
        // the screen it reached, and only an explicit intent carries the component read below.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // The screen is built from the recorded intent, so any extras MainActivity put on it reach
        // it as they would on a device.
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        settle();

        View root = activity.getWindow().getDecorView();
        System.out.println("MainActivity reached " + screen.getName());
        System.out.println("It shows: " + texts(root));
        // The bitmap takes the decor view's laid-out size, which setup() produced. NATIVE graphics
        // mode makes draw() paint real pixels into it.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the process's working directory.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
