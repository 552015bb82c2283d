/*
 * Checks SlideMenu on its own, inside a plain Activity. Entries are added by hand after
 * clearItems() drops those the menu resource put in. The test taps a section header and then an
 * ordinary entry, and expects only the entry to reach the listener. It then advances the main
 * looper past the close to see the menu hidden.
 */
package it.nbf.piazzabm.helpers.slidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.nbf.piazzabm.R;

/**
 * The bare Application keeps the app's own application class, and its startup, out of this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideMenuTest {

    private static SlideMenu.MenuEntry entry(String code, String label) {
        SlideMenu.MenuEntry entry = new SlideMenu.MenuEntry();
        entry.activityCode = code;
        entry.label = label;
        return entry;
    }

    private static TextView find(View view, String text) {
        // contentEquals compares any CharSequence, so a styled text matches as well as a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTappedEntryReachesTheListenerAndTheMenuCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideMenu menu = new SlideMenu(activity, null);
        activity.setContentView(menu);
        List<SlideMenu.MenuEntry> clicked = new ArrayList<>();
        // clicked::add records each entry the menu passes to the listener. The looper is later
        // advanced 400 ms, longer than the 300 given here.
        menu.setup(activity, R.menu.activity_menu, clicked::add, 300);
        menu.clearItems();
        SlideMenu.MenuEntry section = new SlideMenu.MenuEntry();
        // With an empty code the entry is a header, and tapping it below must not reach the
        // listener.
        section.activityCode = "";
        section.note = "Servizi"; // as the login reply's section entries: the title in the note alone
        menu.addItem(section);
        SlideMenu.MenuEntry coupons = entry("COUPONLIST", "Coupon");
        menu.addItem(coupons);

        // The menu is opened before the taps, and it must be VISIBLE by then.
        menu.toggle();
        assertEquals(View.VISIBLE, menu.getVisibility());
        find(menu, "Servizi").performClick();
        find(menu, "Coupon").performClick();

        // Only one call is recorded because the header tap was ignored. assertSame shows the
        // listener receives the very object that was added, not a copy.
        assertEquals(1, clicked.size());
        assertSame(coupons, clicked.get(0));
        // The menu turns GONE only after time passes on the main looper, so 400 ms are idled
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, menu.getVisibility());

        // clearItems() removes the entries' views as well, not only the stored list.
        menu.clearItems();
        assertNull(find(menu, "Coupon"));
    }
}
