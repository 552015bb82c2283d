/*
 * Registers the default Firebase app for the given context; it must run before any Firebase
 * service is asked for.
 */
package startup;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Starts Firebase with the app, so that the crash log and push registration find it.
 */
public class AppInitializer {

    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
