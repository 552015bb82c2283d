/*
 * Holds the coupon lists and one stale flag per tab for the whole process; callers reach them
 * through INSTANCE and change the returned maps directly.
 */
package cache;

import app.ads.CouponList;

import java.util.HashMap;
import java.util.Map;

/**
 * Coupon cache singleton: the parsed coupon list of each tab, indexed by tab position, and the
 * tab's stale flag. Not the settings class app.preferences.AppPreferences.
 */
public final class AppPreferences {
    /**
     * All state is static, so INSTANCE and every other path see the same values.
     */
    private static boolean keepCache;
    private static final Map<Integer, CouponList> couponLists = new HashMap<>();
    private static final Map<Integer, Boolean> staleFlags = new HashMap<>();
    public static final AppPreferences INSTANCE = new AppPreferences();

    private AppPreferences() {}

    /**
     * Returns the live map, not a copy, so a put here is what later readers see.
     */
    public final Map<Integer, CouponList> getCouponLists() {
        return couponLists;
    }

    public final Map<Integer, Boolean> getStaleFlags() {
        return staleFlags;
    }

    public final boolean isKeepCache() {
        return keepCache;
    }

    public final void setKeepCache(boolean value) {
        keepCache = value;
    }

    /**
     * Marks every cached tab stale (or fresh), so the list fetches it again on its next load.
     */
    public final void setNeedsRefresh(boolean value) {
        // Only tabs that already have a flag are changed; a tab with no entry gets none.
        staleFlags.replaceAll((tab, stale) -> value);
    }
}
