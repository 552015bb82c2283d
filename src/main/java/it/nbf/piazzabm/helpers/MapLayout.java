/*
 * Sizes a linear layout at exactly the offered width and makes it at least square. If the offered
 * width is at least the height, the height becomes the width, so 1080×900 becomes 1080×1080.
 * Otherwise the height is kept, so 600×900 stays 600×900.
 */
package it.nbf.piazzabm.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout measured at full width, with a height of at least its width.
 */

public class MapLayout extends LinearLayout {
    final double ASPECT_RATIO = 1;

    public MapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int calculatedHeight = originalHeight;

        // Adding 0.5 before the int cast rounds to the nearest pixel; with ASPECT_RATIO at 1, this
        // compares width directly with height.
        if (originalWidth >= (int) ((originalHeight * ASPECT_RATIO) + 0.5)) {
            calculatedHeight = (int) ((originalWidth / ASPECT_RATIO) + 0.5);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(originalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY));
    }
}
