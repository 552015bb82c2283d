package app.ui;

import app.preferences.AppPreferences;
import app.preferences.PrefKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the button color from a fresh AppPreferences each time invoke() is called.
 */
final class ButtonColorSupplier extends Lambda<Integer> implements Function0<Integer> {
    public static final ButtonColorSupplier INSTANCE = new ButtonColorSupplier();

    ButtonColorSupplier() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return new AppPreferences().getColor(PrefKey.BUTTON_COLOR);
    }
}
