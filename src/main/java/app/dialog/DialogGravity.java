/*
 * Maps the two dialog positions to Android Gravity constants for a dialog window.
 */
package app.dialog;

import android.view.Gravity;

/**
 * Where AlertBuilder places its dialog on the screen.
 */
public enum DialogGravity {
    CENTERED(Gravity.CENTER), BOTTOM(Gravity.BOTTOM);

    private final int gravity;

    DialogGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
