/*
 * Sends log lines to Firebase Crashlytics as breadcrumbs, and to Logcat under tags prefixed "FC_"
 * when the logToLogcat constant is true. The level helpers all funnel into logWithLevel. The
 * Throwable overloads and logException funnel into logCaughtException, which records a non-fatal
 * exception. init sets the "Build" custom key and turns collection off only if crashlyticsEnabled
 * is false.
 */
package app.ui;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Logger {

    /**
     * These are compile-time constants: with these values the Logcat branches never run and
     * configureCrashlytics never turns collection off.
     */
    public static final boolean logToLogcat = false;
    public static final boolean crashlyticsEnabled = true;

    public static void init() {
        configureCrashlytics();
    }

    public static void configureCrashlytics() {
        FirebaseCrashlytics.getInstance().setCustomKey("Build", "release");
        if(!crashlyticsEnabled)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
    }

    private static void logWithLevel(String level, @NonNull String tag, @NonNull String message) {
        FirebaseCrashlytics.getInstance().log(level + "/" + tag + ": " + message);

        if (logToLogcat) {
            final String tn = "FC_" + tag;
            switch (level) {
                case "D":
                    Log.d(tn, message);
                    break;
                case "E":
                    Log.e(tn, message);
                    break;
                case "I":
                    Log.i(tn, message);
                    break;
                case "W":
                    Log.w(tn, message);
                    break;
                default:
                    break;
            }
        }
    }

    public static void debug(@NonNull String tag, @NonNull String message) {
        logWithLevel("D", tag, message);
    }

    public static void d(@NonNull String tag, @NonNull String message) {
        debug(tag, message);
    }

    public static void error(@NonNull String tag, @NonNull String message) {
        logWithLevel("E", tag, message);
    }

    public static void error(@NonNull String tag, @Nullable String customTag, @NonNull Throwable ex) {
        logCaughtException(tag, customTag, ex);
    }

    public static void e(@NonNull String tag, @Nullable String customTag, @NonNull Throwable ex) {
        logCaughtException(tag, customTag, ex);
    }

    /**
     * The custom key is overwritten on each call, so it holds the tag of the latest call: tag
     * "Net" with customTag "parse" stores "Net|parse", and a null customTag stores just "Net".
     */
    public static void logCaughtException(@NonNull String tag, @Nullable String customTag, @NonNull Throwable ex) {
        if (crashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().setCustomKey("TAG_ECCEZIONE_GESTITA", tag + (customTag == null ? "" : "|" + customTag));
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        if (logToLogcat) {
            final String tn = "FC_" + tag;
            final String message = "__CATCH_ECCEZIONE__" + (customTag == null ? "" : customTag + ":") + ex.toString();

            Log.e(tn, message);

        }
    }

    public static void logException(@NonNull String tag, @NonNull Throwable ex) {
        logCaughtException(tag, null, ex);
    }

    public static void info(@NonNull String tag, @NonNull String message) {
        logWithLevel("I", tag, message);
    }

    public static void warn(@NonNull String tag, @NonNull String message) {
        logWithLevel("W", tag, message);
    }

    public static void setTag(@NonNull String tag) {
        FirebaseCrashlytics.getInstance().setCustomKey("TAG", tag);
    }

    public static void setUserId2(@Nullable String userId) {
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }
}
