/*
 * Reads the last position that Android's location service already holds, without asking for a new
 * fix, and saves it as strings in the activity's preferences.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Stores the device's last known position in s_lat/s_lon, which every host request sends
 * (network provider first, then GPS); with no fix both are stored empty. Call it once the
 * location permission is granted.
 */
public class LocationHelper {
    private final BaseActivity2 activity;

    public LocationHelper(BaseActivity2 activity) {
        this.activity = activity;
    }

    @SuppressLint("MissingPermission")
    public void fetchLocation() {
        Location location = null;
        try {
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null)
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            // Any exception, such as the SecurityException of a refused permission, is logged and
            // leaves location null, so the empty values are stored.
            Logger.logCaughtException("SP_LocationHelper", "1-", e);
        }
        // Both keys are always written, so an earlier position never survives a failed read; apply
        // saves in the background.
        activity.getPreferences().edit()
                .putString("s_lat", location == null ? "" : Double.toString(location.getLatitude()))
                .putString("s_lon", location == null ? "" : Double.toString(location.getLongitude()))
                .apply();
    }
}
