/*
 * Single-method contract that turns an OkHttp Request into a Response.
 */
package bitmapcache;

import okhttp3.Request;
import okhttp3.Response;

public interface RequestFactory {
    Response createRequest(Request url);
}
