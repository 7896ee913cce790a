package com.syterel.com.android.migym.util.locale;

import android.content.Context;

import java.util.Locale;

public class LocaleUtil {

    /**
     * The first locale of the app's configuration, for example en_US.
     */
    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
