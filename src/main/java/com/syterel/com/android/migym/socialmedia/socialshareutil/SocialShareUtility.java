/*
 * Gathers small stateless helpers that the share targets call on their own. pullUrl scans text
 * with Android's WEB_URL pattern. getShareURLForGym falls back to an empty link. The image helper
 * hands the bitmap to FileUtil and returns the Uri it gives.
 */
package com.syterel.com.android.migym.socialmedia.socialshareutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Patterns;

import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.file.FileUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Helpers shared by the social share targets: links in a text, the gym's link and the image file
 * handed to another app.
 */
public class SocialShareUtility {

    /**
     * Every web link in the text, in order. Example: "Visit https://a.example today" gives
     * "https://a.example".
     */
    public static ArrayList<StringBuilder> pullUrl(String text) {
        ArrayList<StringBuilder> urls = new ArrayList<>();
        // A null text skips the scan and gives an empty list, never null.
        if (text != null) {
            Matcher matcher = Patterns.WEB_URL.matcher(text);
            while (matcher.find()) {
                // Each match gets its own StringBuilder, so a caller may edit one link without
                // touching the others.
                urls.add(new StringBuilder(matcher.group()));
            }
        }
        return urls;
    }

    /**
     * The link shared for a gym: its website, or "" when there is no gym or website.
     */
    public static String getShareURLForGym(RealmGym gym) {
        if (gym == null || gym.getWebsiteUrl() == null) {
            return "";
        }
        return gym.getWebsiteUrl();
    }

    /**
     * Writes the bitmap to the app's temporary share file and returns its content Uri, which
     * another app may read.
     */
    public static Uri getShareImageForInstagramFromBitmap(Activity activity, Bitmap bitmap) {
        return FileUtil.saveTemporaryPromotionFile(activity, bitmap);
    }
}
