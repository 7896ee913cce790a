/*
 * Stand-in for PrileNoUtil (com.prileno.main), which is not served by any registry here. It
 * opens a page in a Chrome Custom Tab through androidx.browser's CustomTabsIntent.
 */
package com.prileno.main;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens pages in a Custom Tab coloured like the app's toolbar.
 */
public class PrileNoUtil {

    private final Activity activity;
    private final int toolbarColor;

    /**
     * @param titleColor not used: a Custom Tab picks its title colour to suit the toolbar colour
     */
    public PrileNoUtil(Activity activity, int toolbarColor, int titleColor) {
        this.activity = activity;
        this.toolbarColor = toolbarColor;
    }

    public void openCustomChromeTab(String url) {
        new CustomTabsIntent.Builder()
                .setToolbarColor(toolbarColor)
                .setShowTitle(true)
                .build()
                .launchUrl(activity, Uri.parse(url));
    }
}
