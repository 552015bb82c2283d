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
    public final boolean isPdvPending() {
        return pdvPending;
    }

    public final boolean isPdvEnabled() {
        return pdvEnabled;
    }

    public final Map<Integer, PdvList> getPdvCache() {
        return pdvCache;
    }

    public final PointOfSale getPdvStatus() {
        return pdvStatus;
    }

    public final PdvRequest getPdvParams() {
        return pdvParams;
    }

    public final int getPdvCount() {
        return pdvCount;
    }

    // setter
    public final void setPdvPending(boolean value) {
        pdvPending = value;
    }

    public final void setPdvEnabled(boolean value) {
        pdvEnabled = value;
    }

    public final void setPdvStatus(PointOfSale value) {
        pdvStatus = value;
    }

    public final void setPdvParams(PdvRequest value) {
        pdvParams = value;
    }

    public final void setPdvCount(int value) {
        pdvCount = value;
    }
}
