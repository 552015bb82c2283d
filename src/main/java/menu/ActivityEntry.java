package menu;

import app.ui.Logger;

public class ActivityEntry {
    /**
     * Activity collegata alla voce di menu
     */
    private final Class activity;

    /**
     * Codice della voce di menu
     */
    private final String key;

    /**
     * icona da assegnare alla voce di menu
     */
    private final int icon;

    /**
     * @param activity activity della voce, null per le voci URL
     * @param key     codice della voce di menu
     * @param icon    icona da specificare nel menu
     */
    public ActivityEntry(Class activity, String key, int icon) {
        this.activity = activity;
        this.key = key;
        this.icon = icon;
    }

    /**
     * Restituisce l'activity alla quale è collegata l'entry
     * Se null, la voce è un URL
     *
     * @return Activity
     */
    public Class getActivityClass() {
        return activity;
    }

    public String getKey() {
        return key;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Restituisce la chiave delle preferenze
     *
     * @return chiave delle preferenze, vuota se il codice manca
     */
    public String getPreferenceKey() {
        String prefKey = "";
        // A null or empty code logs an error and returns an empty preference key.
        if (key != null && !key.equals("")) {
            // The lowercased code is appended with no separator, for example "CATALOG01" gives
            // "pref_menucatalog01".
            prefKey = "pref_menu" + this.key.toLowerCase();
        } else {
            Logger.error("SP_MenuActivityItem","Codice è vuoto");
        }
        return prefKey;
    }

}
