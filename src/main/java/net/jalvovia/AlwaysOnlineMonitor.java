/*
 * NetworkMonitor that always reports a connection and has nothing to release on shutdown.
 */
package net.jalvovia;

public final class AlwaysOnlineMonitor implements NetworkMonitor
{
    @Override
    public boolean isConnected()
    {
        return true;
    }

    @Override
    public void shutdown()
    {
    }
}
