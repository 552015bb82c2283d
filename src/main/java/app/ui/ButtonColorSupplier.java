package app.ui;

import app.preferences.AppPreferences;
import app.preferences.PrefKey;

import ua.a_2;
import va.m_2;

/**
 * Reads the button color from a fresh AppPreferences each time a() is called.
 */
final class ButtonColorSupplier extends m_2<Integer> implements a_2<Integer> {
    public static final ButtonColorSupplier INSTANCE = new ButtonColorSupplier();

    ButtonColorSupplier() {
        super(0);
    }

    @Override
    public final Integer a() {
        return new AppPreferences(null, 1, null).getColor(PrefKey.BUTTON_COLOR);
    }
}
