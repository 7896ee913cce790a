/*
 * Opens the Twitter Kit tweet composer from its constructor, with a caption and, when one can be
 * found, a link. The link comes from the explicit share URL, or else from the first URL found in
 * the description, the image URL, or the selected gym's share URL, in that order.
 */
package com.syterel.com.android.migym.socialmedia.twitterkit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.socialmedia.socialshareutil.SocialShareUtility;
import com.devs.vectorchildfinder.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * To interact with Twitter user.
 */

public class TwitterKitComposer {

    public TwitterKitComposer(Context context, String pointsGained, String achievementLevelTitle, String description, String shareURL, Bitmap shareImage, String shareURLImage) {

        URL url = null;
        ArrayList<StringBuilder> arrayList = SocialShareUtility.pullUrl(description);

        String shareImageDescription = context.getString(R.string.app_name) + "\n" + description + " #checkin";

        if (shareURL == null || shareURL.isEmpty()) {
            if (arrayList.size() > 0) {
                shareURL = arrayList.get(0).toString();
            } else if (shareURLImage == null || shareURLImage.equals("")) {
                shareURL = SocialShareUtility.getShareURLForGym(RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(context)));
            } else {
                shareURL = shareURLImage;
            }
        }

        // A malformed or null URL is only logged, leaving url null, so the tweet is composed
        // without a link.
        try {
            url = new URL(shareURL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        TweetComposer.Builder twitterComposerBuilder = new TweetComposer.Builder(context).text(shareImageDescription);

        if (url != null) {
            twitterComposerBuilder.url(url);
        }

        // The context must be an Activity because it is cast here, and a finishing activity gets
        // no composer.
        if (!((Activity) context).isFinishing()) {
            twitterComposerBuilder.show();
        }
    }
}
