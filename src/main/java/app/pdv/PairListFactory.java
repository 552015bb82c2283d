package app.pdv;

import java.util.List;

public final class PairListFactory {
    /**
     * Passes both arguments, in this order, as a two-element array to s9.b_2.a.
     */
    public static List pairOf(Object first, Object second) {
        return s9.b_2.a(new Object[]{first, second});
    }
}
