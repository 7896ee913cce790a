package com.syterel.com.android.migym.util.network.internetlistener;

/**
 * Interface definition for a callback to be invoked when Internet connection state is changed
 */
public interface InternetConnectionListener {
    /**
     * Called when Internet connection state is changed
     * @param isConnected whether the Internet is available
     */
    void onInternetConnectionChanged(boolean isConnected);
}
