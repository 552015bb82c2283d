package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics is not served here).
 * It has only the members app.ui.Logger calls and writes what it is given to the Android log
 * instead of sending it to the crash-reporting service.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private boolean collectionEnabled = true;

    /**
     * getInstance here always returns a ready instance, while the real class throws until a
     * default FirebaseApp is initialized.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setCustomKey(String key, String value) {
        if (collectionEnabled) Log.i(TAG, key + "=" + value);
    }

    public void setUserId(String id) {
        if (collectionEnabled) Log.i(TAG, "user=" + id);
    }

    public void log(String message) {
        if (collectionEnabled) Log.d(TAG, message);
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) Log.e(TAG, "non-fatal", throwable);
    }
}
