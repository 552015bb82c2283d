/*
 * Contract for a URL-keyed bitmap store that reports its size and capacity.
 */
package bitmapcache;

import android.graphics.Bitmap;

public interface BitmapCache {
    Bitmap get(String url);
    void put(String url, Bitmap bitmap);
    int size();
    int getMaxSize();
}
