/*
 * Timer task that advances an SPImageSlider's pager one page per tick, posting each change to the
 * UI thread.
 */
package it.nbf.piazzabm.helpers;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
    final SPImageSlider slider;

    AutoScrollTask(SPImageSlider slider) {
        this.slider = slider;
    }

    private void scrollToNext() {
        // After the last image the index wraps to 0, and only that jump is made without animation.
        int next = slider.binding.viewPager.getCurrentItem() == slider.images.length - 1 ? 0 : slider.binding.viewPager.getCurrentItem() + 1;
        slider.binding.viewPager.setCurrentItem(next, next != 0);
    }

    @Override
    public void run() {
        slider.activity.runOnUiThread(this::scrollToNext);
    }
}
