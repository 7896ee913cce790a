/*
 * Reports whether the device has a connected Wi-Fi or mobile network, and can warn the user when
 * it does not. internetOn creates a new CheckConnectivity and calls checkNow. When checkNow
 * returns false, internetOn shows an alert with an empty title, the offline text and an OK button.
 * checkNow first fills the two NetworkInfo fields, then tests Wi-Fi and, failing that, mobile.
 */
package com.syterel.com.android.migym.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.migym.memberme.R;

/**
 * To check connectivity status of the user's phone and
 * have access to the phone desirable network information.
 */

public class CheckConnectivity
{
    /**
     * Filled by checkNow. On API 23 and later, a call assigns only the field that matches the
     * active network's transport, and the other field keeps its earlier value, which is null on a
     * new instance.
     */
    private NetworkInfo wifiInfo;
    private NetworkInfo mobileInfo;

    public static boolean internetOn(Context context)
    {
        CheckConnectivity checkConnectivity = new CheckConnectivity();
        if (checkConnectivity.checkNow(context))
        {
            return true;
        } else
        {
            String networkAlertTitle = "";
            String networkAlertText = context.getResources().getString(R.string.alert_text_unavailable_while_offline);
            new AlertDialogController(context).showAlertDialog(networkAlertTitle, networkAlertText, context.getResources().getString(R.string.ok));
            return false;
        }
    }

    /**
     * Returns true when the stored Wi-Fi or mobile info reports connected. Any exception is logged
     * and gives false.
     */
    public boolean checkNow(Context context)
    {
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // ARE WE CONNECTED TO THE NET
            //noinspection deprecation
            if (Build.VERSION.SDK_INT >= 23)
            {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // When there are no capabilities, neither field is set, so a new instance falls
                // through to false.
                if (networkCapabilities != null)
                {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    {
                        wifiInfo = connectivityManager.getNetworkInfo(activeNetwork);
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    {
                        mobileInfo = connectivityManager.getNetworkInfo(activeNetwork);
                    }
                }
            } else
            {
                // Before API 23 both types are looked up by their legacy constants, so a
                // connection on either one returns true.
                wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            }

            if (wifiInfo != null && wifiInfo.isConnected())
            {
                return true;
            }
            return mobileInfo != null && mobileInfo.isConnected();

        } catch (Exception e)
        {
            LogUtil.d(context, "Exception CheckConnectivity checkNow: " + e);
        }
        return false;
    }
}
