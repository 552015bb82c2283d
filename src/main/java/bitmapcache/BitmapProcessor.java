/*
 * A named transformation that turns one source Bitmap into a processed Bitmap.
 */
package bitmapcache;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    String getName();
    Bitmap process(Bitmap source);
}
