/*
 * Each share method first fills the shared fields: title, text, link, image URL and an optional
 * bitmap. showShareTargets then lists every app that handles a plain-text ACTION_SEND in a bottom
 * sheet, with this object as its listener. When the member picks an app, OnSelectedPackageName
 * closes the sheet and sends the stored fields to the Twitter composer, to Instagram or as one
 * text to the chosen package. Every share call overwrites the fields, so a pick always uses the
 * latest call's data. The context must be a FragmentActivity for the sheet to show.
 */
package com.syterel.com.android.migym.socialmedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.controller.RealmGymController;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.socialmedia.instagram.MiGymInstagram;
import com.syterel.com.android.migym.socialmedia.socialshareutil.SocialShareUtility;
import com.syterel.com.android.migym.socialmedia.twitterkit.TwitterKitComposer;
import com.syterel.com.android.migym.util.bottomsheet.BottomSheetData;
import com.syterel.com.android.migym.util.bottomsheet.BottomSheetFragment;
import com.syterel.com.android.migym.util.bottomsheet.OnBottomSheetItemSelected;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.migym.memberme.R;

import java.util.List;

/**
 * Shares a check-in or a free trial pass: the apps that can share text are offered in a bottom
 * sheet; Twitter and Instagram get their own composers, any other app a plain text share.
 */
public class SocialShareImplementation implements OnBottomSheetItemSelected {

    /**
     * Compared with the picked package name to choose a composer; any other package gets a plain
     * text share.
     */
    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    private final Context context;
    private String shareTitle;
    private String shareText;
    private String shareUrl;
    private String shareImageUrl;
    private Bitmap shareImage;
    /**
     * Kept so that the selection callback can close the sheet it came from.
     */
    private BottomSheetFragment sheet;

    public SocialShareImplementation(Context context) {
        this.context = context;
    }

    /**
     * Shares a check-in at the gym with the check-in tile's picture, and with the tile's share text
     * and link (their placeholders filled by the API, as in its captions) or else a fixed text and
     * the gym's link.
     */
    public void shareCheckInData(GymConfig gymConfig, View tileView, RealmGym gym) {
        // The view must be an AbstractTile, because its share text and link are read from the
        // tile.
        AbstractTile tile = (AbstractTile) tileView;
        shareTitle = RealmGymController.getSelectedGymName(gym.getId());
        // When the tile has no share text, share_check_in_text is filled with the gym name.
        shareText = TextUtils.isEmpty(tile.getSocialShareText())
                ? context.getString(R.string.share_check_in_text, shareTitle) : tile.getSocialShareText();
        shareUrl = TextUtils.isEmpty(tile.getSocialShareUrl()) ? SocialShareUtility.getShareURLForGym(gym) : tile.getSocialShareUrl();
        shareImageUrl = gymConfig.getLogoTileImageURL();
        // Cleared first, so a bitmap from an earlier share is never sent again.
        shareImage = null;
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects a zero
        // width or height. The share then goes on without a picture.
        if (tileView != null && tileView.getWidth() > 0 && tileView.getHeight() > 0) {
            // ARGB_8888 takes 4 bytes per pixel; a 1080 by 540 tile needs 1080 × 540 × 4 =
            // 2,332,800 bytes.
            shareImage = Bitmap.createBitmap(tileView.getWidth(), tileView.getHeight(), Bitmap.Config.ARGB_8888);
            // Draws the tile as it looks now into the bitmap.
            tileView.draw(new Canvas(shareImage));
        }
        showShareTargets(context.getString(R.string.share_check_in_title));
    }

    /**
     * Shares the free trial pass of the selected gym with the chain's logo.
     */
    public void shareTrialPassData(GymConfig gymConfig) {
        RealmGym gym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(context));
        // With no selected gym the chain name becomes the title, and the link is built from a null
        // gym.
        shareTitle = gym != null ? RealmGymController.getSelectedGymName(gym.getId()) : gymConfig.getChain_name();
        shareText = context.getString(R.string.share_trial_pass_text, shareTitle);
        shareUrl = SocialShareUtility.getShareURLForGym(gym);
        shareImageUrl = gymConfig.getLogoTileImageURL();
        shareImage = null;
        showShareTargets(context.getString(R.string.share_trial_pass_title));
    }

    private void showShareTargets(String title) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // With flags 0 every matching activity is listed. If no app can share text, the sheet
        // shows an empty list.
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(send, 0);
        sheet = new BottomSheetFragment(context, new BottomSheetData(title, apps), this);
        // The cast requires the context to be a FragmentActivity.
        sheet.show(((FragmentActivity) context).getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    @Override
    public void OnSelectedPackageName(String packageName, String displayName) {
        sheet.dismiss();
        if (TWITTER_PACKAGE.equals(packageName)) {
            // The Twitter composer receives the text and the link separately, with both the bitmap
            // and the image URL.
            new TwitterKitComposer(context, "", shareTitle, shareText, shareUrl, shareImage, shareImageUrl);
        } else if (INSTAGRAM_PACKAGE.equals(packageName)) {
            // Instagram receives the title, image URL, bitmap and link, but not shareText.
            MiGymInstagram.shareDataToInstagram((Activity) context, "", shareTitle, shareImageUrl, shareImage, shareUrl);
        } else {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName);
            // The link follows the text after one space. For example, text "Checked in" and link L
            // give "Checked in L"; a null or empty link sends the text alone.
            send.putExtra(Intent.EXTRA_TEXT, shareUrl == null || shareUrl.isEmpty() ? shareText : shareText + " " + shareUrl);
            // setPackage limits the intent to the app chosen in the sheet, so no chooser appears.
            context.startActivity(send);
        }
    }
}
