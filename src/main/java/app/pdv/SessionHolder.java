/*
 * Holds one shared menu item in a static field: every caller reads the last value set, and null
 * before the first set.
 */
package app.pdv;

import app.ads.MenuItemParam;

public final class SessionHolder {
    // sessione corrente
    private static MenuItemParam session;
    public static final SessionHolder INSTANCE = new SessionHolder();

    private SessionHolder() {}

    public final MenuItemParam getSession() {
        return session;
    }

    public final void setSession(MenuItemParam session) {
        SessionHolder.session = session;
    }
}
