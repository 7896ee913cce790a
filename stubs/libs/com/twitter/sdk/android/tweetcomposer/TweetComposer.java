/*
 * Stand-in for Twitter Kit's TweetComposer, which is not served by any registry here. It hands
 * the tweet to whichever app the user picks, as a plain-text share Intent.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.net.URL;

/**
 * Composes a tweet.
 */
public class TweetComposer {

    private TweetComposer() {
    }

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            // Replaces any earlier text; Twitter Kit throws on null text and on setting it twice.
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        /**
         * Starts the share Intent (ACTION_SEND, text/plain) with the text, then the URL.
         */
        public void show() {
            StringBuilder tweet = new StringBuilder(text == null ? "" : text);
            if (url != null) {
                tweet.append(tweet.length() > 0 ? " " : "").append(url);
            }
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, tweet.toString());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
