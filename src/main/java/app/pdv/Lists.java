package app.pdv;

import java.util.List;

public final class Lists {
    /**
     * Wraps single in a one-element array and hands it to s9.b_2.a.
     */
    public static List listOf(Object single) {
        return s9.b_2.a(new Object[]{single});
    }
}
