package app.pdv;

import app.ads.PdvList;
import app.ads.PointOfSale;

import java.util.HashMap;
import java.util.Map;

/**
 * Session holder singleton for PDV info and lists.
 */
public final class AppSession {
    /**
     * All state is static, so INSTANCE and every other path see the same values.
     */
    private static PdvRequest pdvParams;
    private static PointOfSale pdvStatus;
    private static int pdvCount;
    private static boolean pdvEnabled;
    private static boolean pdvPending;
    public static final AppSession INSTANCE = new AppSession();
    /**
     * Plain HashMap. getPdvCache returns this map itself, so entries changed through it stay
     * changed here.
     */
    private static final Map<Integer, PdvList> pdvCache = new HashMap<>();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private AppSession() {}

    // getter
    public final boolean isLoggedIn() {
        return pdvPending;
    }

    public final boolean isPdvEnabled() {
        return pdvEnabled;
    }

    public final Map<Integer, PdvList> getPdvLists() {
        return pdvCache;
    }

    public final PointOfSale getSelectedPdv() {
        return pdvStatus;
    }

    public final PdvRequest getMenuItem() {
        return pdvParams;
    }

    public final int getCategoryIndex() {
        return pdvCount;
    }

    // setter
    /**
     * One flag under four names: set when a store screen is returned to (detail to list, map to
     * detail), so the list keeps its cached tab and the detail goes back to the map; the screen
     * reached clears it (the list on pause, the detail on resume).
     */
    public final void setPending(boolean value) {
        pdvPending = value;
    }

    public final void setNavigating(boolean value) {
        pdvPending = value;
    }

    public final void setPdvReloadRequired(boolean value) {
        pdvPending = value;
    }

    public final void setPdvEnabled(boolean value) {
        pdvEnabled = value;
    }

    public final void setSelectedPdv(PointOfSale value) {
        pdvStatus = value;
    }

    public final void setMenuItem(PdvRequest value) {
        pdvParams = value;
    }

    public final void setCategoryIndex(int value) {
        pdvCount = value;
    }
}
