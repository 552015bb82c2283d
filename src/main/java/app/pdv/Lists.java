package app.pdv;

import java.util.Arrays;
import java.util.List;

public final class Lists {
    /**
     * Wraps single in a one-element array and hands it to Arrays.asList.
     */
    public static List listOf(Object single) {
        return Arrays.asList(new Object[]{single});
    }
}
