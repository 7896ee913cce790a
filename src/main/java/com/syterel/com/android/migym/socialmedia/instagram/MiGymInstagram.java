/*
 * Shares a check-in text plus an image to Instagram. The public entry point builds the caption and
 * picks the image source. A ready bitmap goes straight to the share step. An image URL, or failing
 * that the share URL, is first loaded into a bitmap by Glide and shared from its callback. The
 * share step sends a targeted send intent when Instagram is reported installed, and otherwise
 * opens its store page.
 */
package com.syterel.com.android.migym.socialmedia.instagram;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.syterel.com.android.migym.socialmedia.socialshareutil.SocialShareUtility;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * To interact with Instagram MiGymInstagram class is used
 */

public class MiGymInstagram {

    /**
     * Convert URL to Bitmap image Available in Web and send it to Instagram
     */
    private static void convertURLImageToBitmapAndShare(final Activity activity, final String shareURLImage, final String shareContent) {
        // Loading is asynchronous and bound to the activity's lifecycle, so the share runs later
        // on the main thread. A failed load ends without any share, as only the ready and cleared
        // callbacks are overridden.
        Glide.with(activity)
                .asBitmap()
                .load(shareURLImage)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The loaded bitmap is passed on directly; it is not kept beyond this
                        // call.
                        shareBitmapToInstagram(activity, resource, shareContent);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    // Send the converted Bitmap image to Instagram
    private static void shareBitmapToInstagram(Activity activity, final Bitmap resource, String shareContent) {
        // A null bitmap is ignored silently, so the caller gets no store redirect or any other
        // feedback.
        if (resource != null) {
            Intent shareIntent = new Intent();
            // The bitmap must become a content Uri because the send intent carries the image as
            // EXTRA_STREAM, not as raw pixels.
            Uri stream = SocialShareUtility.getShareImageForInstagramFromBitmap(activity, resource);
            shareIntent.putExtra(Intent.EXTRA_STREAM, stream);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
            // Setting the package limits the intent to Instagram, so no app chooser is shown.
            if (Utilities.isAppInstalled(activity, "com.instagram.android")) {
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage("com.instagram.android");
                activity.startActivity(shareIntent);
            } else {
                // The market scheme opens the store app; when no activity handles it, the same
                // page is opened through the web URL instead.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
                }
            }
        }
    }

    /**
     * Shares the check-in text to Instagram, using the given bitmap or else loading an image URL
     */
    public static void shareDataToInstagram(Activity activity, String pointsGained, String achievementLevelTitle, String shareURLImage, Bitmap shareImage, String shareURL) {
        // For example, pointsGained "10" and title "Gold" give the app name, a newline, then "10
        // Gold #checkin".
        String shareContent = activity.getString(com.devs.vectorchildfinder.R.string.app_name) + "\n" + pointsGained + " " + achievementLevelTitle + " " + "#checkin";
        // Sources are tried in order of precedence: bitmap, then image URL, then share URL; if all
        // are null nothing happens.
        if (shareImage != null) {
            shareBitmapToInstagram(activity, shareImage, shareContent);
        } else if (shareURLImage != null) {
            convertURLImageToBitmapAndShare(activity, shareURLImage, shareContent);
        } else if (shareURL != null) {
            convertURLImageToBitmapAndShare(activity, shareURL, shareContent);
        }
    }
}
