package app.ui;

import ja.h_2;
import ja.i_2;

import app.preferences.AppPreferences;

public final class SharedInstanceKt {
    /**
     * AppPreferences is built on first access, by the factory, and shared afterwards.
     */
    private  static final h_2 lazyInstance = i_2.b(SharedInstanceFactory.INSTANCE);

    private static final AppPreferences getLazyInstance() {
        return (AppPreferences)lazyInstance.getValue();
    }

    /**
     * Every call returns the same lazily created instance.
     */
    public static final AppPreferences getInstance() {
        return getLazyInstance();
    }

}
