/*
 * Tracks whether any network with internet capability exists, pushes changes to a Listener and
 * answers direct queries. The constructor registers a network callback at once and shutdown
 * unregisters it, so each instance needs exactly one shutdown. isConnected scans all networks on
 * every call. Callback updates also rescan all networks, but for the network that changed they use
 * the callback's own availability rather than a fresh capability query.
 */
package net.jalvovia;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("MissingPermission")
final class ConnectivityMonitor implements NetworkMonitor
{
    private final ConnectivityManager connectivityManager;
    private final Listener listener;
    private final ConnectivityManager.NetworkCallback callback;

    public ConnectivityMonitor(ConnectivityManager connectivityManager, Listener listener)
    {
        this.connectivityManager = connectivityManager;
        this.listener = listener;

        callback = new ConnectivityManager.NetworkCallback()
        {
            @Override
            public void onAvailable(Network network)
            {
                updateState(network, true);
            }

            @Override
            public void onLost(Network network)
            {
                updateState(network, false);
            }
        };

        // Register a callback to listen for network state changes.
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // Only networks that declare internet capability trigger the callback.
        NetworkRequest networkRequest = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        connectivityManager.registerNetworkCallback(networkRequest, callback);
    }

    @Override
    public boolean isConnected()
    {
        // With no networks at all, the result is false.
        boolean isConnected = false;
        for(Network network: connectivityManager.getAllNetworks())
        {
            if(hasInternetCapability(network))
            {
                isConnected = true;
                break;
            }
        }
        return isConnected;
    }

    @Override
    public void shutdown()
    {
        connectivityManager.unregisterNetworkCallback(callback);
    }

    private void updateState(Network network, boolean isAvailable)
    {
        boolean isConnected = false;
        for(Network candidate: connectivityManager.getAllNetworks())
        {
            // For example, if network A is lost while network B has internet, A counts as false
            // and B as true, so the listener receives true.
            if(Intrinsics.areEqual(candidate, network) ? isAvailable : hasInternetCapability(candidate))
            {
                isConnected = true;
                break;
            }
        }
        listener.onConnectivityChanged(isConnected);
    }

    private boolean hasInternetCapability(Network network)
    {
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        // Null capabilities, as for a network that is already gone, count as no internet.
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
