/*
 * Keeps one flag for the shown side and maps it to the two children's visibility; a click runs a
 * two-step rotation whose end action flips the flag between the steps.
 */
package it.nbf.piazzabm.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Two-sided card: the back is the first child and the front the second, as the layout lists them.
 * The front shows first; a tap turns the card around the vertical axis to the other side. A
 * disabled view does not flip.
 */
public class EasyFlipView extends FrameLayout {
    /**
     * Time of one half turn, from a face to its edge.
     */
    static final int HALF_FLIP_MS = 200;

    private boolean frontShown = true;

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> flipTheView());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    private void showSide() {
        // With fewer than two children there is nothing to flip to, and the child stays visible.
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(frontShown ? View.GONE : View.VISIBLE);
            getChildAt(1).setVisibility(frontShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The faces are swapped when the card stands on its edge, halfway through the turn.
     */
    private void flipTheView() {
        if (getChildCount() < 2) {
            return;
        }
        // A larger camera distance flattens the perspective, so the card does not seem to swell
        // toward the viewer during the turn.
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
        // A tap during a turn stops the running step before the new one starts.
        animate().cancel();
        animate().rotationY(90).setDuration(HALF_FLIP_MS).withEndAction(() -> {
            frontShown = !frontShown;
            showSide();
            // Starting the second half at -90, rather than going on past 90, keeps the new face
            // from being drawn mirrored; a full flip takes twice HALF_FLIP_MS.
            setRotationY(-90);
            animate().rotationY(0).setDuration(HALF_FLIP_MS);
        });
    }
}
