/*
 * Holds the fallback slide duration in seconds, which Utility multiplies by 1000.
 */
package app.ui;

public final class Defaults {
    public static final Integer defaultDuration = 5;
}
