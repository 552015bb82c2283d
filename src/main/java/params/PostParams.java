/*
 * Wraps the arguments in a new ArrayList, so unlike the list from Arrays.asList the result can
 * grow or shrink.
 */
package params;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.host.RequestParam;

/**
 * The form fields of a host request, as the list HostXmlTask takes.
 */
public class PostParams {
    public static List<RequestParam> build(RequestParam... params) {
        return new ArrayList<>(Arrays.asList(params));
    }
}
