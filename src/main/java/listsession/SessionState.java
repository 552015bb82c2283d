/*
 * Process-wide list-session state: the current PremioParams, a counter, an enabled flag and two
 * Integer-keyed maps. Every field is static, so the INSTANCE getters and setters all share one
 * copy. The maps are handed out directly, not copied, so callers change the shared HashMaps, which
 * have no synchronization.
 */
package listsession;

import app.ads.PrizeListParser;

import java.util.HashMap;
import java.util.Map;

public final class SessionState {

    public static final SessionState INSTANCE = new SessionState();

    /**
     * Until a setter runs, the session is null, the counter 0 and enabled false.
     */
    private static PremioParams currentSession;
    private static int counter;
    private static boolean enabled;
    private static final Map<Integer, PrizeListParser> itemCache = new HashMap<>();
    private static final Map<Integer, Boolean> visibilityCache = new HashMap<>();

    private SessionState() { }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Map<Integer, PrizeListParser> getItemCache() {
        return itemCache;
    }

    public final PremioParams getSession() {
        return currentSession;
    }

    public final Map<Integer, Boolean> getVisibilityCache() {
        return visibilityCache;
    }

    public final int getCounter() {
        return counter;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final void setSession(PremioParams value) {
        currentSession = value;
    }

    public final void setCounter(int value) {
        counter = value;
    }
}
