/*
 * getInstance returns one shared AppPreferences, built on the first call by Kotlin's lazy, whose
 * default synchronized mode builds it only once.
 */
package app.ui;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.preferences.AppPreferences;

public final class SharedInstanceKt {
    private  static final Lazy lazyInstance = LazyKt.lazy(SharedInstanceFactory.INSTANCE);

    private static final AppPreferences getLazyInstance() {
        return (AppPreferences)lazyInstance.getValue();
    }

    public static final AppPreferences getInstance() {
        return getLazyInstance();
    }

}
