/*
 * Shows the selected gym's stored promotions in a ViewPager, one image per page, with the current
 * promotion's text below and a share button. showPromotions rebuilds the pager from Realm and then
 * calls onPageSelected(0) itself. Swiping updates the text through the same callback, since this
 * activity is the pager's page listener. Sharing first loads the current image with Glide and then
 * opens PromotionShareDialogFragment. sharePromotion, which is public, writes a given image to a
 * temporary file and lets the member choose the app to send it with.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syterel.com.android.migym.adapters.ViewPagerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.socialmedia.socialshareutil.SocialShareIntentAdapter;
import com.syterel.com.android.migym.socialmedia.socialshareutil.SocialShareUtility;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chain's announcements for the selected gym, one a page with its image and text; the shown
 * one can be shared with a message through PromotionShareDialogFragment.
 */
public class PromotionsActivity extends BaseSherlockActivity implements ViewPager.OnPageChangeListener {

    /**
     * Replaced as a whole on each showPromotions call. Pager positions index into it, because the
     * image list is built in the same order.
     */
    private List<RealmPromotions> promotions = new ArrayList<>();
    private ViewPager viewPager;
    private TextView promotionText;
    private View shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        String title = gymConfig.getPromotion_name();
        // Falls back to the default title when the configured promotion name is null or empty.
        setCenterAlignedTitle(TextUtils.isEmpty(title) ? getString(R.string.title_activity_promotions) : title);
        showPromotions();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }

    @Override
    public void activityInitialization() {
        View view = getLayoutInflater().inflate(R.layout.activity_promotions, mDrawerLayout, false);
        mDrawerLayout.addView(view, 0);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        viewPager = view.findViewById(R.id.promotions_view_pager);
        promotionText = view.findViewById(R.id.promotion_text);
        promotionText.setTextColor(appTextColor);
        shareButton = view.findViewById(R.id.promotion_share_button);
        shareButton.setOnClickListener(v -> onShareClicked());
        // Registered once here. Later calls to showPromotions swap adapters without adding another
        // listener.
        viewPager.addOnPageChangeListener(this);
    }

    private void showPromotions() {
        promotions = RealmGymManager.getInstance().getAllPromotionsData(Preferences.getSelectedGymIDFromPreference(this));
        List<String> imageUrls = new ArrayList<>();
        for (RealmPromotions promotion : promotions) {
            imageUrls.add(promotion.getImageUrl());
        }
        viewPager.setAdapter(new ViewPagerAdapter(this, imageUrls));
        // With nothing to share the button is hidden, so onShareClicked is never reached with an
        // empty list.
        shareButton.setVisibility(promotions.isEmpty() ? View.GONE : View.VISIBLE);
        // Called directly so the text matches the first page right after the adapter changes. With
        // no promotions it shows the empty message.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        // With promotions present, position comes from the pager built over this same list, so it
        // indexes a promotion that exists.
        promotionText.setText(promotions.isEmpty() ? getString(R.string.promotions_empty) : promotions.get(position).getText());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Loads the shown announcement's image, then asks for a message to share it with.
     */
    private void onShareClicked() {
        // The current page picks the promotion. The bitmap arrives later, in onResourceReady.
        Glide.with(this).asBitmap().load(promotions.get(viewPager.getCurrentItem()).getImageUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap image, @Nullable Transition<? super Bitmap> transition) {
                // The dialog is skipped if the activity started finishing while the image was
                // loading.
                if (!isFinishing()) {
                    View screen = getWindow().getDecorView();
                    // Passes the image, a null second argument, the gym's share link and the full
                    // screen size read from the decor view.
                    PromotionShareDialogFragment.newInstance(image, null, SocialShareUtility.getShareURLForGym(selectedGym),
                            screen.getWidth(), screen.getHeight()).show(getSupportFragmentManager(), PromotionShareDialogFragment.class.getSimpleName());
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Offers the apps that can share an image and hands the chosen one the image, the message and
     * the link.
     */
    public void sharePromotion(Bitmap image, String message, String url) {
        // The image is written to a temporary file, and its Uri goes into EXTRA_STREAM. The
        // read-permission flag lets the chosen app open it.
        Uri imageUri = FileUtil.saveTemporaryPromotionFile(this, image);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The link is appended after one space, so a message M with a link L sends "M L"; with no
        // link, only the message is sent.
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? message : message + " " + url);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Lists only the activities that accept this exact intent, an image with text.
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(send, 0);
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_promotion_share_title)
                .setAdapter(new SocialShareIntentAdapter(this, apps.toArray()), (dialog, which) -> {
                    ResolveInfo app = apps.get(which);
                    // The dialog's index which picks from the same apps list that feeds the
                    // adapter. A copy of the intent is aimed at that app's activity.
                    startActivity(new Intent(send).setClassName(app.activityInfo.packageName, app.activityInfo.name));
                })
                .show();
    }

    @Override
    public void refreshScreen() {
        // Redraws from the store, which also resets the text to the first page.
        showPromotions();
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
