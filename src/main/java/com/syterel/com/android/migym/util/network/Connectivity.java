/*
 * Static helpers that read the active network from ConnectivityManager and report whether it is
 * connected, plus a text label for its kind. isConnectedFast returns "Not connected" unless the
 * active NetworkInfo is connected. Otherwise it hands that info to isConnectionFast, which decides
 * between Wi-Fi and cellular and maps a cellular subtype to a label such as 2G, 3G or 4G.
 */
package com.syterel.com.android.migym.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Class to check phone connectivity and having other info related to network.
 */
public class Connectivity
{
    /**
     * Returned by isConnectionFast when the transport is neither Wi-Fi nor cellular, or when the
     * capabilities are null on API 23 and later.
     */
    private static final String BLANK_TEXT = "";
    private static final String NOT_CONNECTED = "Not connected";
    private static final String WI_FI = "WiFi";
    private static final String TWO_G = "2G";
    private static final String THREE_G = "3G";
    private static final String FOUR_G = "4G";
    /**
     * Used for any cellular subtype the switch does not list, for example NETWORK_TYPE_UNKNOWN.
     */
    private static final String UN_KNOWN = "UnKnown";
    private static final String HIGH_SPEED_PACKET_ACCESS = "High-Speed Packet Access";
    private static final String MOBILE_INTERNET = "Mobile Internet";


    private Connectivity()
    {
        // To avoid object instantiation of this class
    }


    /**
     * Get the network info
     */
    public static NetworkInfo getNetworkInfo(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, so every caller checks
        // for null before using the result.
        return cm.getActiveNetworkInfo();
    }


    /**
     * Check if there is any connectivity
     */
    public static boolean isConnected(Context context)
    {
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        return (info != null && info.isConnected());
    }


    /**
     * Check if there is fast connectivity
     */
    public static String isConnectedFast(Context context)
    {
        String connectedFast = NOT_CONNECTED;
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        if (info != null && info.isConnected())
        {
            connectedFast = Connectivity.isConnectionFast(info, context);
        }
        return connectedFast;
    }


    /**
     * info must be non-null, because its subtype is read straight away. On API 23 and later the
     * Wi-Fi or cellular decision comes from the currently active network, while the subtype always
     * comes from info.
     */
    public static String isConnectionFast(NetworkInfo info, Context context)
    {
        // Neither Wi-Fi nor mobile data yields a blank status
        String networkStatus = BLANK_TEXT;

        // The subtype is used only on the cellular path. For example, LTE gives "4G", HSDPA gives
        // "3G" and EDGE gives "2G".
        int subType = info.getSubtype();
        boolean isWiFi = false;
        boolean isMobileData = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        //noinspection deprecation
        if (Build.VERSION.SDK_INT >= 23)
        {
            Network activeNetwork = cm.getActiveNetwork();
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);

            if (networkCapabilities != null)
            {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                {
                    isWiFi = true;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                {
                    isMobileData = true;
                }
            }
        } else
        {
            // On older APIs the legacy type from info decides the transport. Any type other than
            // Wi-Fi or mobile leaves both flags false, so the blank label is returned.
            int mType = info.getType();
            if (mType == ConnectivityManager.TYPE_WIFI)
            {
                isWiFi = true;
            } else if (mType == ConnectivityManager.TYPE_MOBILE)
            {
                isMobileData = true;
            }
        }
        if (isWiFi)
        {
            networkStatus = WI_FI;
        } else if (isMobileData)
        {
            // The labels do not follow speed order. HSPAP maps to "4G", HSPA to "High-Speed Packet
            // Access", and the CDMA-family types, iDEN and eHRPD map to "Mobile Internet".
            switch (subType)
            {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    networkStatus = TWO_G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    networkStatus = MOBILE_INTERNET;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    networkStatus = THREE_G;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    networkStatus = HIGH_SPEED_PACKET_ACCESS;
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    networkStatus = MOBILE_INTERNET;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    networkStatus = FOUR_G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    networkStatus = MOBILE_INTERNET;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    networkStatus = FOUR_G;
                    break;
                default:
                    networkStatus = UN_KNOWN;
                    break;
            }
        }
        return networkStatus;
    }
}
