/*
 * Caches one SharedPreferences in a static field: the first call to getPreferences with a non-null
 * context loads the default preferences, and later calls return the cache whatever context they
 * pass.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferencesHolder {
    private static SharedPreferences preferences;

    private PreferencesHolder() {
    }

    public static final PreferencesHolder INSTANCE = new PreferencesHolder();

    private SharedPreferences loadPreferences(Context context) {
        SharedPreferences sharedPreferences;
        if (context != null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        } else sharedPreferences = null;
        preferences = sharedPreferences;
        return sharedPreferences;
    }

    /**
     * With nothing cached and a null context, loading yields null and this throws
     * IllegalStateException.
     */
    public final SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            sharedPreferences = loadPreferences(context);
            if (sharedPreferences == null)
                throw new IllegalStateException("Cannot retrieve or create SharedPreferences");
        }
        return sharedPreferences;
    }
}
