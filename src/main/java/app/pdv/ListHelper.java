/*
 * Builds a fixed-size two-element list holding both arguments in order.
 */
package app.pdv;

import java.util.Arrays;
import java.util.List;

public final class ListHelper {
    public static List pairOf(Object a, Object b) {
        return Arrays.asList(new Object[]{a, b});
    }
}
