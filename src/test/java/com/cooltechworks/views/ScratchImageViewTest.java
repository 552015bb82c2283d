package com.cooltechworks.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchImageViewTest {

    private int revealed;
    private float lastPercent;

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Strokes across the view from left to right at height y. */
    private static void stroke(View view, float y) {
        touch(view, MotionEvent.ACTION_DOWN, 0, y);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth(), y);
        touch(view, MotionEvent.ACTION_UP, view.getWidth(), y);
    }

    @Test
    public void scratchingMostOfTheLayerRevealsItOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScratchImageView view = new ScratchImageView(activity, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        // The same rule as the game outcome screen: past 70% the rest is revealed at once.
        view.setRevealListener(new ScratchImageView.IRevealListener() {
            @Override
            public void onRevealed(ScratchImageView v) {
                revealed++;
            }

            @Override
            public void onRevealPercentChangedListener(ScratchImageView v, float percent) {
                lastPercent = percent;
                if (percent > 0.70) {
                    v.reveal();
                }
            }
        });

        stroke(view, 10);
        assertEquals(0, revealed);
        for (int y = 30; y < 200; y += 20) {
            stroke(view, y);
        }

        assertEquals(1, revealed);
        view.reveal();
        assertEquals(1, revealed);
        assertTrue(lastPercent > 0.70f);
    }
}
