/*
 * Handles Firebase Cloud Messaging for the app by showing each incoming message as a notification
 * and by registering refreshed push tokens with the host server. When a message arrives,
 * onMessageReceived passes the text to showNotification, which opens MainActivity when tapped.
 * When the token changes, onNewToken reads the login and device details from the default shared
 * preferences and posts them as a PUSHREG form. It also saves the token locally through
 * saveRegistrationId before sending. AppVer is filled before that save so the stored app version
 * matches the installed one.
 */
package it.nbf.piazzabm.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.host.XmlParser;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.R;

import app.ui.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Document;

public class FirebaseFidelityAppService extends FirebaseMessagingService {

    /**
     * Holds the XML reply parsed from the last successful token registration; it stays null until
     * a response has been read.
     */
    private org.w3c.dom.Document document = null;

    private SharedPreferences p;             // Application's Shared Preferences.
    /**
     * Form body built by onNewToken; each call reassigns it, so no fields carry over from an
     * earlier registration.
     */
    private String nr      = "";
    private String AppVer;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.debug("FCM_CLOUD", "From: " + remoteMessage.getFrom());

        // The data payload and the notification payload are handled separately, so a message that
        // carries both shows two notifications; the data text comes only from the "message" key.
        if (remoteMessage.getData().size() > 0) {
            Logger.debug("FCM_CLOUD", "Message data payload: " + remoteMessage.getData());
            Logger.debug("FCM_CLOUD", "Message data payload specific: " + remoteMessage.getData().get("message"));
            showNotification(remoteMessage.getData().get("message"));
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger.debug("FCM_CLOUD", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Sends the refreshed token to the server together with the stored login and device data.
     */
    @Override
    public void onNewToken(String token) {
        Logger.debug("FCM_CLOUD", "Refreshed token: " + token);
        p = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user = p.getString("pref_login","");
        String pwd = p.getString("pref_password", p.getString("pref_pwd",""));
        // No request is sent until both a login and a password are stored; the password is read
        // from "pref_password" first, with "pref_pwd" as the fallback.
        if (user.equals("") || pwd.equals("")) return;
        try {
            HttpURLConnection connection;
            // The endpoint can be replaced through a system property; otherwise the built-in
            // default is used.
            URL url = new URL(System.getProperty("piazzabm.host.url", "https://app.service-host.example:443/hostapp.op"));
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setDoInput(true);
            // Redirects are not followed, so a redirect reply is read as the response body instead
            // of being chased.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            connection.setRequestProperty("charset", "utf-8");
            connection.setRequestProperty("User-Agent", p.getString("s_useragent",""));
            connection.setRequestProperty("API-Key", p.getString("s_apikey",""));
            connection.setUseCaches(false);

            // Only the user and password are URL-encoded; every other field is appended exactly as
            // it is stored in the preferences.
            String user_form = URLEncoder.encode(p.getString("pref_login",""), "utf-8");
            String pwd_form = URLEncoder.encode(p.getString("pref_password", p.getString("pref_pwd","")), "utf-8");
            nr = "ope=PUSHREG&user=" + user_form + "&pwd=" + pwd_form
                    +"&dispid="+p.getString("s_dispid","")
                    +"&appid="+p.getString("s_appid","")
                    +"&appvers="+p.getString("s_appvers","")
                    +"&os="+p.getString("s_os","")
                    +"&osnome="+p.getString("s_osnome","")
                    +"&osvers="+p.getString("s_osvers","")
                    +"&dispmarca="+p.getString("s_dispmarca","")
                    +"&dispcpu="+p.getString("s_dispcpu","")
                    +"&dispserial="+p.getString("s_dispserial","")
                    +"&dispfprint="+p.getString("s_dispfprint","")
                    +"&dispmodello="+p.getString("s_dispmodello","")
                    +"&dispnome="+p.getString("s_dispnome","")
                    +"&displingua="+p.getString("s_displingua","")
                    +"&dispscreen="+p.getString("s_screen","")
                    +"&dispres="+p.getString("s_screenres","")
                    +"&denv="+p.getString("s_enviro","")
                    +"&lat="+p.getString("s_lat","")
                    +"&lon="+p.getString("s_lon","");
            // The language is the stored "pref_lang" or the device language, upper-cased (for
            // example "it" becomes "IT"); if reading it throws, "IT" is sent instead.
            Boolean ch = false;
            try {
                nr += "&lingua=" + p.getString("pref_lang", Locale.getDefault().getLanguage()).toUpperCase();
                ch=true;
            } catch (Exception ex) {
                Logger.logException("FCM_CLOUD", ex);
            }
            if (!ch) {
                nr += "&lingua=IT";
            }
            try {
                // Must run before saveRegistrationId, which stores AppVer; if the lookup fails,
                // AppVer keeps its earlier value, which may be null.
                AppVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logException("FCM_CLOUD", e);
            }

            try {
                // An empty token skips both the local save and the v01/v02 fields, so the server
                // still gets the device data but no token.
                if (!token.equals("")) {
                    // store the token and add it to the request
                    saveRegistrationId(token);
                    nr += "&v01=GCM&v02=" + token;
                }
            } catch (Exception ex) {
                Logger.logException("FCM_CLOUD", ex);
            }

            // Send request
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream ());
            // writeBytes keeps only the low byte of each char, which is enough because the encoded
            // parts are plain ASCII.
            wr.writeBytes(nr);
            wr.flush();
            wr.close();

            // Reading the input stream completes the exchange; an HTTP error status throws here
            // and is caught by the IOException handler below.
            InputStream inputStream = connection.getInputStream();
            document = new XmlParser().parse(inputStream);

            connection.disconnect();

        } catch (MalformedURLException ex) {
            Logger.logException("FCM_CLOUD_MALEXC", ex);
        } catch (IOException ex) {
            Logger.logException("FCM_CLOUD_IOEXC", ex);
        } catch (Exception ex) {
            Logger.logException("FCM_CLOUD_EXC", ex);
        }

    }

    /**
     * Store the registration id.
     *
     * @param registration_id registration id to store
     */
    private void saveRegistrationId(String registration_id) {
        final String PREF_APP_VERSION = "appVersion";
        final String PREF_REGISTRATION_TIMESTAMP = "onServerExpirationTimeMs";
        final String PREF_REGISTRATION_ID = "registration_id";
        // 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms, which is seven days and still fits in int
        // arithmetic before it is widened to long.
        final long REGISTRATION_EXPIRY_TIME_MS = 1000 * 60 * 60 * 24 * 7;     // milliseconds * seconds * minutes * hours * days

        p = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = p.edit();
        editor.putString(PREF_REGISTRATION_ID, registration_id);
        editor.putString(PREF_APP_VERSION, AppVer);
        // Stores an expiry moment, now plus seven days, rather than the time the token was saved.
        editor.putLong(PREF_REGISTRATION_TIMESTAMP, System.currentTimeMillis() + REGISTRATION_EXPIRY_TIME_MS);
        editor.apply();
    }

    /**
     * Create and show a simple notification containing the received message.
     *
     * @param p message text
     */
    private void showNotification(String p) {
        // Any failure while building or posting the notification is swallowed, so the message is
        // dropped without a trace.
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_ONE_SHOT means the pending intent can fire only once;
            // FLAG_IMMUTABLE is required on newer Android versions.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            // The cast requires logo_login to resolve to a bitmap drawable; any other drawable
            // type throws and no notification is shown.
            Bitmap mLargeIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo_login)).getBitmap();
            int res = getResources().getIdentifier("ic_notification", "drawable", getPackageName());
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "DEFAULT")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(mLargeIcon)
                    .setBadgeIconType(1)
                    .setColor(getResources().getColor(R.color.col_logincolor))
                    .setContentTitle(getResources().getString(R.string.lbl_app_name))
                    .setContentText(p)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    ;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Priority 2 is the maximum priority, which older devices use in place of channel
                // importance to show a heads-up notification.
                notificationBuilder.setPriority(2);        // devices without notification channels
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating the "DEFAULT" channel on every call is harmless because an existing channel
            // with the same ID is reused, and only its name can change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {     // Android 8 or greater needs a notification channel
                NotificationChannel channel = new NotificationChannel("DEFAULT", getString(R.string.lbl_notifiche), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            // The ID is the epoch seconds taken modulo Integer.MAX_VALUE; two messages within the
            // same second get the same ID, so the second replaces the first.
            int secondsSinceEpoch = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);        // Get id for notification (made with the current seconds since epoch)
            notificationManager.notify(secondsSinceEpoch /* ID of notification */, notificationBuilder.build());

        } catch (Exception ex) {
        }
    }
}
