/*
 * Static helpers that read display settings from the activity's preferences and write the
 * first-connection flag to the default SharedPreferences.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import it.nbf.piazzabm.R;

public class Utility {

    public static String getCurrency(BaseActivity activity) {
        // Falls back to the lbl_euro string when the key is unset.
        return activity.getPreferences().getString("pref_servimportovaluta", activity.getString(R.string.lbl_euro));
    }

    /**
     * The stored value is in seconds: "3" gives 3000, an empty value gives 5000 from Defaults, and
     * a non-numeric value is logged and also gives 5000.
     */
    public static Integer getSlideDurationMs(BaseActivity activity) {
        try {
            String slideDurationMs = activity.getPreferences().getString("pref_durationslide", "");

            if (slideDurationMs.equals("")) {
                return Defaults.defaultDuration * 1000;
            } else
                return 1000 * Integer.parseInt(slideDurationMs);

        } catch (Exception e) {
            Logger.logCaughtException("SP_Utility_FA", "1-", e);
            return Defaults.defaultDuration * 1000;
        }
    }

    public static void setFirstConnection(Context context, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("pref_firstconnection", value);
        editor.apply();
    }

}
