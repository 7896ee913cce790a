/*
 * Takes the first entry of the resource configuration's locale list, going through
 * ConfigurationCompat so it works on every API level.
 */
package com.syterel.com.android.migym.util.locale;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public class LocaleUtil {

    /**
     * The first locale of the app's configuration, for example en_US.
     */
    public static Locale getLocale(Context context) {
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }
}
