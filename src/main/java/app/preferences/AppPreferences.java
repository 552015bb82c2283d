/*
 * Wraps the shared preferences from PreferencesHolder for typed reads and writes: strings with
 * per-key defaults, colors built from stored hex values, and the table cell layout. One editor is
 * created per instance and each write applies it.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import app.ui.Logger;

import java.util.Iterator;
import java.util.Map;

public final class AppPreferences {
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        this.preferences = PreferencesHolder.INSTANCE.getPreferences(context);
        this.editor = this.preferences.edit();
    }
    /**
     * Passes a null context, so it works only after PreferencesHolder has already loaded the
     * preferences; otherwise getPreferences throws IllegalStateException.
     */
    public AppPreferences(){
        this(null);
    }

    public final String getPref(PrefKey key) {
        String defValue = key.getDefaultValue();
        String result = preferences.getString(key.getKey(),defValue);
        return result != null ? result : defValue;
    }

    public final String getPrefOr(String key, String defValue) {
        String result = preferences.getString(key, defValue);
        return result != null ? result : defValue;
    }

    public final int getColor(PrefKey key) {
        // The stored value holds hex digits without '#', so "DFDFDF" becomes "#DFDFDF"; a value
        // parseColor cannot read throws IllegalArgumentException.
        String colorString = String.format("#%1s", getPref(key));
        return Color.parseColor(colorString);
    }

    public final CellType getCellType() {
        String type = getPref(PrefKey.TABLE_CELL_TYPE);
        CellType[] types = CellType.values();
        for (int i = 0; i < types.length; i++) {

            if (types[i].getValue().equals(type)) {
                return types[i];
            }
        }
        // An unknown code, for example "03", is logged and falls back to LIST.
        Logger.error(AppPreferences.class.getSimpleName(),"CellType value '" + type + "' from SharedPrefs not supported. Is value from Host correct?");
        return CellType.LIST;
    }

    public final DialogStyle getDialogStyle() {
        // Returns POPUP whatever is stored.
        return DialogStyle.POPUP;
    }

    public final void putPref(String key, String value) {
        editor.putString(key, value).apply();
    }

    // The names the screens call these under.
    public final String getString(String key, String defValue) { return getPrefOr(key, defValue); }

    public final void putString(String key, String value) { putPref(key, value); }

    public final String getValue(PrefKey key) { return getPref(key); }

    public final int getPreference(PrefKey key) { return getColor(key); }

    /**
     * Each of these three aliases returns getCellType.
     */
    public final CellType getCellConfig() { return getCellType(); }

    public final CellType getDisplaySettings() { return getCellType(); }

    public final CellType getCustomizationToken() { return getCellType(); }

    /**
     * All entries go into the same editor and are written with one apply call.
     */
    public final void putAll(Map<String, String> map) {
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            this.editor.putString((String) entry.getKey(), (String) entry.getValue());
        }

        this.editor.apply();
    }
}
