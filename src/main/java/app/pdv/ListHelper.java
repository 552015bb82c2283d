package app.pdv;

import java.util.List;

public final class ListHelper {
    /**
     * Builds the same list as PairListFactory.pairOf, with a first and b second.
     */
    public static List pairOf(Object a, Object b) {
        return s9.b_2.a(new Object[]{a, b});
    }
}
