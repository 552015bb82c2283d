/*
 * Function object with no arguments that builds a new AppPreferences on each invoke;
 * SharedInstanceKt hands its single INSTANCE to Kotlin's lazy.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.preferences.AppPreferences;

final class SharedInstanceFactory extends Lambda<AppPreferences> implements Function0<AppPreferences> {
    public static final SharedInstanceFactory INSTANCE = new SharedInstanceFactory();

    SharedInstanceFactory() {
        super(0);
    }

    @Override
    public final AppPreferences invoke() {
        return new AppPreferences();
    }
}
