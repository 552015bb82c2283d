package app.pdv;

import java.util.Arrays;
import java.util.List;

public final class PairListFactory {
    /**
     * Passes both arguments, in this order, as a two-element array to Arrays.asList.
     */
    public static List pairOf(Object first, Object second) {
        return Arrays.asList(new Object[]{first, second});
    }
}
