/*
 * Calls the Facebook SDK's deprecated sdkInitialize with the application, which is why the method
 * suppresses the deprecation warning.
 */
package services;

import android.app.Application;

import com.facebook.FacebookSdk;

/**
 * Starts the Facebook SDK that the login with Facebook uses.
 */
public class ServiceInitializer {

    @SuppressWarnings("deprecation")
    public static void initialize(Application application) {
        FacebookSdk.sdkInitialize(application);
    }
}
