/*
 * Delegates to FirebaseApp.initializeApp, which must run before any other Firebase call in the
 * process.
 */
package push;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Makes sure the default Firebase app exists before the push token is asked for.
 */
public class FirebaseInitializer {

    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
