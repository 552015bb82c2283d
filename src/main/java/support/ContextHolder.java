/*
 * Keeps one Application in a static field: install stores it, get returns it, and get gives null
 * until install has run.
 */
package support;

import android.app.Application;

/**
 * Holds the application from its first moment, before any component of it runs.
 */
public class ContextHolder {
    private static Application application;

    public static void install(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }
}
