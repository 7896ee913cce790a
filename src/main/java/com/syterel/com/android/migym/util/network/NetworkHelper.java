/*
 * Connects screens to the shared InternetConnectionChecker and shows or hides an offline banner
 * view. setupInternetConnectionListener calls getInstance, so InternetConnectionChecker.init must
 * run first or an IllegalStateException is thrown; its View argument is not used. Both banner
 * overloads make the banner VISIBLE when offline and GONE when online.
 */
package com.syterel.com.android.migym.util.network;

import android.content.Context;
import android.view.View;

import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;

public class NetworkHelper {


    public static InternetConnectionChecker setupInternetConnectionListener(InternetConnectionListener internetConnectionListener, View include) {
        InternetConnectionChecker internetConnectionChecker =  InternetConnectionChecker.getInstance();
        internetConnectionChecker.addInternetConnectivityListener(internetConnectionListener);
        return internetConnectionChecker;
    }

    public static void removeInternetConnectionListener(
            InternetConnectionListener internetConnectionListener, InternetConnectionChecker internetConnectionChecker) {

        // A null on either side makes this a no-op, so it is harmless to call even if setup never
        // ran.
        if (internetConnectionListener != null && internetConnectionChecker != null) {
            internetConnectionChecker.removeInternetConnectivityChangeListener(internetConnectionListener);
        }
    }


    /**
     * Checks synchronously through a new CheckConnectivity, so no alert dialog is shown. A null
     * banner skips the check altogether.
     */
    public static void showOrHideOfflineBanner(View offlineBanner, Context context) {
        CheckConnectivity checkConnectivity = new CheckConnectivity();
        if (offlineBanner != null) {
            if (!checkConnectivity.checkNow(context)) {
                offlineBanner.setVisibility(View.VISIBLE);
            } else {
                offlineBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The status is supplied by the caller: true hides the banner and false shows it.
     */
    public static void showOrHideOfflineBanner(View offlineBanner, boolean status) {
        if (offlineBanner != null) {
            if (status) {
                offlineBanner.setVisibility(View.GONE);
            } else {
                offlineBanner.setVisibility(View.VISIBLE);
            }
        }
    }

}
