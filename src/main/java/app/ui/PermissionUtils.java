/*
 * Checks and requests the camera and fine-location permissions through EasyPermissions and shows
 * related messages. Each request method returns early when the permission is already held;
 * otherwise it shows a rationale made of the quoted app name and a permission string, with cancel
 * and OK buttons, and pId is the request code handed back with the result. hasLocationPermission
 * also keeps the s_lat and s_lon strings in the default preferences in step with the permission,
 * filling them through saveLastLocation, so a location request can also store coordinates.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;

import it.nbf.piazzabm.R;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PermissionUtils {

    public static void requestCameraPermission(BaseActivity2 pActivity, int pId) {
        if (hasCameraPermission(pActivity)) return;
        String[] perms = {Manifest.permission.CAMERA};
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(pActivity, pId, perms)
                .setRationale("\"" + pActivity.getString(R.string.lbl_app_name) + "\" " + pActivity.getString(R.string.permission_camera))
                .setNegativeButtonText(pActivity.getString(R.string.btn_annulla))
                .setPositiveButtonText(pActivity.getString(R.string.btn_ok))
                .build());
    }

    public static void requestLocationPermission(BaseActivity2 pActivity, int pId) {
        if (hasLocationPermission(pActivity)) return;
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(pActivity, pId, perms)
                .setRationale("\"" + pActivity.getString(R.string.lbl_app_name) + "\" " + pActivity.getString(R.string.permission_location))
                .setNegativeButtonText(pActivity.getString(R.string.btn_annulla))
                .setPositiveButtonText(pActivity.getString(R.string.btn_ok))
                .build());
    }

    /**
     * True when the user has denied the permission before without choosing not to be asked again,
     * per the platform rule.
     */
    public static boolean shouldShowCameraRationale(BaseActivity2 pActivity) { return ActivityCompat.shouldShowRequestPermissionRationale(pActivity, Manifest.permission.CAMERA); }

    public static boolean shouldShowLocationRationale(BaseActivity2 pActivity) { return ActivityCompat.shouldShowRequestPermissionRationale(pActivity, Manifest.permission.ACCESS_FINE_LOCATION); }

    public static boolean hasCameraPermission(BaseActivity2 pActivity) { return EasyPermissions.hasPermissions(pActivity, Manifest.permission.CAMERA); }

    /**
     * Returns whether ACCESS_FINE_LOCATION is granted and syncs the stored coordinates. Without
     * the permission, any non-empty s_lat or s_lon is cleared. With it, saveLastLocation runs
     * whenever either value is empty, so each call may read the location again until both are set.
     */
    public static boolean hasLocationPermission(BaseActivity2 pActivity) {

        boolean hasPermission = EasyPermissions.hasPermissions(pActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(pActivity);

        if (!hasPermission) {

            if (!mSharedPreferences.getString("s_lat","").equals("") || !mSharedPreferences.getString("s_lon","").equals("")) {

                SharedPreferences.Editor editor = mSharedPreferences.edit();

                editor.putString("s_lat","");
                editor.putString("s_lon","");

                editor.apply();

            }

        } else {

            if (mSharedPreferences.getString("s_lat","").equals("") || mSharedPreferences.getString("s_lon","").equals("")) saveLastLocation(pActivity);

        }

        return hasPermission;

    }

    public static void showLocationError(BaseActivity2 pActivity) { AlertDialogBuilder.showMessage(pActivity, pActivity.getString(R.string.lbl_localizzazione_error)); }

    public static void showCameraAlert(BaseActivity2 pActivity) { AlertDialogBuilder.showMessage(pActivity, pActivity.getString(R.string.msg_alert_camera)); }

    /**
     * Stores the last known location as decimal strings under s_lat and s_lon through
     * pActivity.getPreferences(), or empty strings when none is found or a lookup fails. The
     * network provider is asked first, and GPS only when the network provider has nothing. Updates
     * are requested with an empty listener on the provider asked last and are removed again before
     * the method returns.
     */
    private static void saveLastLocation(final BaseActivity2 pActivity) {

        Location mLocation = null;

        try {

            // If getPreferences() itself fails, the outer catch logs the error and nothing is
            // written.
            SharedPreferences.Editor mEditor = pActivity.getPreferences().edit();

            try {

                LocationManager mLocationManager = (LocationManager)pActivity.getSystemService(Context.LOCATION_SERVICE);
                LocationListener mLocationListener = new LocationListener() {

                    public void onLocationChanged(Location pLocation) {}

                    public void onProviderDisabled(String provider) { }

                    public void onProviderEnabled(String provider) { }

                    public void onStatusChanged(String provider, int status, Bundle extras) { }

                };

                if(mLocationManager != null) {

                    String mProvider = LocationManager.NETWORK_PROVIDER;

                    try {

                        mLocation = mLocationManager.getLastKnownLocation(mProvider);

                        if(mLocation == null) {

                            mProvider = LocationManager.GPS_PROVIDER;

                            mLocation = mLocationManager.getLastKnownLocation(mProvider);

                        }

                        mLocationManager.requestLocationUpdates(mProvider, 0, 0, mLocationListener);

                    } catch (SecurityException exc) { Logger.logCaughtException("SP_Utility_Permissions", "1-", exc); }

                }

                // A SecurityException above leaves mLocation null, so this branch also covers a
                // missing permission.
                if (mLocation == null) {

                    mEditor.putString("s_lat", "");
                    mEditor.putString("s_lon", "");

                } else {

                    mEditor.putString("s_lat", Double.toString(mLocation.getLatitude()));
                    mEditor.putString("s_lon", Double.toString(mLocation.getLongitude()));

                }

                if (mLocationManager != null) {

                    try {

                        mLocationManager.removeUpdates(mLocationListener);

                    } catch (Exception ignored) {}

                }

            } catch (Exception exc) { Logger.logCaughtException("SP_Utility_Permissions", "2-", exc);

                mEditor.putString("s_lat", "");
                mEditor.putString("s_lon", "");

            }

            // Written even after a failed lookup, so old coordinates are replaced with empty
            // strings.
            mEditor.apply();

        } catch (Exception exc) { Logger.logCaughtException("SP_Utility_Permissions", "3-", exc); }

    }

}
