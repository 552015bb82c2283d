/*
 * Gathers device, app and location details as strings and stores them in the activity's
 * preferences under s_ keys. All of this happens in the constructor, and only when the token
 * argument is empty; with any other token nothing is read or saved. The init methods fill the
 * fields, and saveToPreferences writes them all in one apply. The Firebase installation id is
 * stored on its own, later, by setSerial. The call order matters: initDeviceId falls back to the
 * uuid set by initUuid, and initEnvironment embeds the version set by initAppVersion.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.firebase.installations.FirebaseInstallations;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import app.device.DeviceIdProvider;
import app.ui.BaseActivity2;
import app.ui.Logger;
import app.ui.PermissionUtils;

public class DeviceParameters {
    private String fingerprint = "";
    private String deviceId = "";
    private String brandManufacturer = "";
    private String model = "";
    private String deviceName = "";
    private String locale = "";
    private String serial = "";
    private String environment = "";
    private String latitude = "";
    private String longitude = "";
    private String osName = "";
    private String notificationXml = "";
    private String osVersion = "";
    private String screenDensity = "";
    private String screenResolution = "";
    private String userAgent = "";      // Device UserAgent Information
    private String uuid = "";
    private String appId = "";
    private String apiKey = "";
    private String appVersion = "";
    private String cpuAbi = "";
    private final BaseActivity2 context;

    /**
     * The token must not be null, because equals is called on it. appKey and xmlNotification are
     * stored as given, and appVers is used only as a fallback app version.
     */
    public DeviceParameters(BaseActivity2 context, String token, String appKey, String appVers, String xmlNotification) {
        this.context = context;

        if (token.equals("")) {
            setApiKey(appKey);

            initAppId();
            initAppVersion(appVers);
            initUuid();
            initDeviceId();
            initLocale();
            initBrandManufacturer();
            initCpuAbi();
            // The Firebase installation id arrives asynchronously, so setSerial stores it itself
            // when it comes.
            initPushToken();
            initFingerprint();
            initModel();
            initDeviceName();
            // Reads appVersion, so if it ran above initAppVersion it would embed an empty string.
            initEnvironment();
            initOsName();
            initOsVersion();
            initScreenDensity();
            initScreenResolution();
            initUserAgent();
            initLocation();
            setNotificationXml(xmlNotification);

            // Writes every field in one asynchronous apply. serial holds whatever setSerial has
            // stored by this point, which is empty if the installation id has not arrived yet.
            saveToPreferences();
        }
    }

    private void saveToPreferences() {
        SharedPreferences.Editor preferencesEditor = context.getPreferences().edit();
        preferencesEditor.putString("s_appid", appId);
        preferencesEditor.putString("s_appvers", appVersion);
        preferencesEditor.putString("s_apikey", apiKey);
        preferencesEditor.putString("s_dispcpu", cpuAbi);
        preferencesEditor.putString("s_dispfprint", fingerprint);
        preferencesEditor.putString("s_dispid", deviceId);
        preferencesEditor.putString("s_displingua",    locale);
        preferencesEditor.putString("s_dispmarca", brandManufacturer);
        preferencesEditor.putString("s_dispmodello", model);
        preferencesEditor.putString("s_dispnome", deviceName);
        preferencesEditor.putString("s_dispserial", serial);
        preferencesEditor.putString("s_enviro", environment);
        preferencesEditor.putString("s_lat", latitude);
        preferencesEditor.putString("s_lon", longitude);
        preferencesEditor.putString("s_screen", screenDensity);
        preferencesEditor.putString("s_screenres", screenResolution);
        preferencesEditor.putString("s_os", osName);
        preferencesEditor.putString("s_osvers", osVersion);
        preferencesEditor.putString("s_useragent", userAgent);
        preferencesEditor.putString("s_uuid", uuid);
        preferencesEditor.putString("s_xml_notification", notificationXml);
        preferencesEditor.apply();
    }


    /**
     * Success callback of initPushToken. It updates the field and writes s_dispserial directly,
     * because the bulk save may already have run.
     */
    private void setSerial(String token) {
        this.serial = token;
        context.getPreferences().edit().putString("s_dispserial", token).apply();
    }

    /**
     * Failure callback. Only the field is cleared and the error logged, so the preferences keep
     * the serial value saved last.
     */
    private void handleSerialError(Exception e) {
        this.serial = "";
        Logger.logCaughtException("SP_ParameterClass", "4-", e);
    }

    public void setApiKey(String appKey) { this.apiKey = appKey; }

    public void initAppId() {
        this.appId = context.getApplicationContext().getPackageName();
    }

    /**
     * Uses the installed package's versionName. If the lookup throws, the caller's default is used
     * instead and the exception is logged.
     */
    public void initAppVersion(String appVersDefault) {
        try {
            PackageInfo pInfo;
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.appVersion = pInfo.versionName;
        } catch (Exception e) {
            this.appVersion = appVersDefault;
            Logger.logCaughtException("SP_ParameterClass", "11-", e);
        }
    }

    public void initCpuAbi() {
        try {
            this.cpuAbi = Build.CPU_ABI;
        } catch (Exception e) {
            this.cpuAbi = "";
            Logger.logCaughtException("SP_ParameterClass", "3-", e);
        }
    }

    public void initFingerprint() {
        try {
            this.fingerprint = Build.FINGERPRINT;
        }  catch (Exception e) {
            this.fingerprint = "";
            Logger.logCaughtException("SP_ParameterClass", "5-", e);
        }
    }

    public void initDeviceId() {
        // The first run stores the current uuid as s_dispid. Later runs keep that stored id even
        // if the uuid changes, so the device id stays the same across launches.
        if (context.getPreferences().getString("s_dispid", "").equals("")) {
            SharedPreferences.Editor preferencesEditor = context.getPreferences().edit();
            preferencesEditor.putString("s_dispid", uuid);
            preferencesEditor.apply();
        }

        this.deviceId = context.getPreferences().getString("s_dispid", uuid);
    }

    public void initLocale() {
        // The language and country are named in Italian whatever the device language is; for
        // example, the en_US locale gives "inglese (Stati Uniti)".
        this.locale = Locale.getDefault().getDisplayName(Locale.ITALY);
    }

    public void initBrandManufacturer() {
        try {
            String deviceBrand = Build.BRAND;
            String deviceManufacturer = Build.MANUFACTURER;
            // If brand and manufacturer match ignoring case, only the brand is kept: brand "abc"
            // with manufacturer "ABC" gives "abc". Otherwise both are joined, so "abc" and "xyz"
            // give "abc - xyz", which URL encoding turns into "abc+-+xyz".
            brandManufacturer = (deviceBrand.toUpperCase().equals(deviceManufacturer.toUpperCase())) ? deviceBrand : deviceBrand + " - " + deviceManufacturer;
            brandManufacturer = URLEncoder.encode(brandManufacturer, "utf-8");
        } catch (UnsupportedEncodingException e) {
            brandManufacturer = "";
            Logger.logCaughtException("SP_ParameterClass", "2-", e);
        }
        // These removals run on the already encoded text. "-unknown" is tried before "unknown" so
        // that a dash directly in front is removed along with it.
        brandManufacturer = brandManufacturer.replace("-unknown", "");
        brandManufacturer = brandManufacturer.replace("unknown", "");
        brandManufacturer = brandManufacturer.replace("generic", "");
    }

    public void initModel() {
        try {
            // URL-encoded, so spaces become '+': model "AB 12" is stored as "AB+12". The same
            // applies to osVersion below.
            model = URLEncoder.encode(Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException e) {
            model = "";
            Logger.logCaughtException("SP_ParameterClass", "6-", e);
        }
    }

    public void initDeviceName() {
        this.deviceName = "";
    }

    public void initPushToken() {
        // The listeners run when the installation id task completes, which can be after the
        // constructor has returned.
        FirebaseInstallations.getInstance()
                .getId()
                .addOnSuccessListener(token -> setSerial(token))
                .addOnFailureListener(e -> handleSerialError(e));
    }

    public void initEnvironment() {
        // Reads this.appVersion, so it must run after initAppVersion. The result has the form
        // ANDROID|codename_release_sdk|appVersion.
        this.environment = "ANDROID|"
                + Build.VERSION.CODENAME
                + "_"
                + Build.VERSION.RELEASE
                + "_"
                + Build.VERSION.SDK_INT
                + "|"
                + this.appVersion;
    }

    public void initLocation() {
        double latitude;
        double longitude;

        // Abbiamo i permessi per effettuare la chiamata?
        if (!PermissionUtils.hasLocationPermission(context)) {
            this.latitude = "";
            this.longitude = "";
            return;
        }

        try {
            // Richiesta della posizione.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location lastKnownLocation = null;
            if (locationManager != null) {
                // Provider Network.
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                // Provider GPS (se Network non disponibile).
                if (lastKnownLocation == null) {
                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
            }

            // Abbiamo trovato una posizione?
            if (lastKnownLocation != null) {
                // Salvataggio Informazioni.
                latitude = lastKnownLocation.getLatitude();
                longitude = lastKnownLocation.getLongitude();

                // For coordinates of magnitude 0.001 or more, Double.toString gives plain decimal
                // text such as "45.4642".
                this.latitude = Double.toString(latitude);
                this.longitude = Double.toString(longitude);
            } else {
                // Non abbiamo trovato la posizione utente.
                this.latitude = "";
                this.longitude = "";
            }
        } catch (Exception e) {
            // Si e' verificato un errore nel tentativo di trovare la posizione.
            this.latitude = "";
            this.longitude = "";
            Logger.logCaughtException("SP_ParameterClass", "10-", e);
        }
    }

    public void initOsName() {
        this.osName = "Android";
    }

    public void initOsVersion() {
        try {
            osVersion = URLEncoder.encode(Build.VERSION.RELEASE, "utf-8");

        } catch (UnsupportedEncodingException e) {
            osVersion = "";
            Logger.logCaughtException("SP_ParameterClass", "1-", e);
        }
    }

    public void initScreenDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // densityDpi is stored as decimal text, so 480 becomes "480".
        this.screenDensity = Integer.valueOf(metrics.densityDpi).toString();
    }

    public void initScreenResolution() {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width and height in pixels, as reported by the default display's metrics, joined with an
        // "x", for example "1080x2400".
        this.screenResolution  =   metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public void initUuid() {
        uuid = DeviceIdProvider.getDeviceUuid(context);
    }

    public void initUserAgent() {
        userAgent = "nbfapp";
    }

    public void setNotificationXml(String xmlNotification) {
        this.notificationXml = xmlNotification;
    }


}
