/*
 * Forwards connectivity broadcasts to a single listener: each broadcast runs a fresh check and
 * passes its result on, and with no listener set the broadcast is ignored.
 */
package com.syterel.com.android.migym.util.network.internetlistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.util.network.CheckConnectivity;

/**
 * Receives the system's connectivity change broadcasts and tells its listener whether the device
 * is now on a network.
 */
public class InternetConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * It holds at most one listener; setting a new one replaces the old.
     */
    private NetworkChangeListener mNetworkChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mNetworkChangeListener != null) {
            // The intent is not read; the state comes from a new CheckConnectivity check made when
            // the broadcast arrives.
            mNetworkChangeListener.onNetworkChange(new CheckConnectivity().checkNow(context));
        }
    }

    public void setNetworkChangeListener(NetworkChangeListener networkChangeListener) {
        mNetworkChangeListener = networkChangeListener;
    }

    public void removeNetworkChangeListener() {
        mNetworkChangeListener = null;
    }

    /**
     * Interface definition for a callback to be invoked when the device joins or leaves a network
     */
    public interface NetworkChangeListener {
        void onNetworkChange(boolean isConnected);
    }
}
