/*
 * Contract for connectivity sources: a current-state query, a shutdown hook and a listener for
 * change callbacks.
 */
package net.jalvovia;

public interface NetworkMonitor
{
    boolean isConnected();

    void shutdown();

    interface Listener
    {
        void onConnectivityChanged(boolean isConnected);
    }
}
