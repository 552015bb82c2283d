/*
 * Callback with two outcomes: onSuccess with no data, or onError with the Exception.
 */
package bitmapcache;

public interface LoadCallback {
    void onSuccess();
    void onError(Exception e);
}
