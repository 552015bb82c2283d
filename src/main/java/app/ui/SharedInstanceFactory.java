package app.ui;

import ua.a_2;
import va.m_2;

import app.preferences.AppPreferences;

/**
 * Supplies the instance that SharedInstanceKt creates lazily.
 */
final class SharedInstanceFactory extends m_2<AppPreferences> implements a_2<AppPreferences> {
    public static final SharedInstanceFactory INSTANCE = new SharedInstanceFactory();

    SharedInstanceFactory() {
        super(0);
    }

    @Override
    public final AppPreferences a() {
        // Builds AppPreferences with its constructor arguments left at their defaults.
        return new AppPreferences(null, 1, null);
    }
}
