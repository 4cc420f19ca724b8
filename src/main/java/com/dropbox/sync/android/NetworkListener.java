package com.dropbox.sync.android;

/**
 * <p>A listener for network status changes</p>
 *
 */
public interface NetworkListener {
    /**
     * <p>Method invoked when the status of the network connection changes</p>
     */
    public void onNetworkStatusChanged();
}
