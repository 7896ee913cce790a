/*
 * Shows the privacy policy from the gym config in a WebView. When the policy is an http or https
 * URL the page is loaded; otherwise the policy is rendered as inline HTML. The content is set up
 * in activityInitialization, while onCreate sets the title and the connectivity listener that
 * toggles the offline banner. Pressing back always opens SettingsActivity, finishes this screen
 * and returns false.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;

/**
 * Shows the chain's privacy policy, opened from the settings screen: its page when the policy is
 * a link, else its content. Back returns to the settings screen.
 */
public class PrivacyPolicyActivity extends BaseSherlockActivity implements InternetConnectionListener {

    private InternetConnectionChecker internetConnectionChecker;

    @Override
    public void activityInitialization() {
        View v = getLayoutInflater().inflate(R.layout.activity_privacy_policy, mDrawerLayout, false);
        mDrawerLayout.addView(v, 0);
        v.findViewById(R.id.privacy_policy_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        WebView webView = (WebView) findViewById(R.id.privacy_policy_webview);
        String privacyPolicy = gymConfig.getPrivacyPolicy();
        if (URLUtil.isNetworkUrl(privacyPolicy)) {
            webView.loadUrl(privacyPolicy);
        } else {
            // With a null base URL, relative links inside the HTML have nothing to resolve
            // against.
            webView.loadDataWithBaseURL(null, privacyPolicy, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        setCenterAlignedTitle(getResources().getString(R.string.title_activity_privacy_policy));
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        // Kept so that onDestroy unregisters this same checker.
        this.internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this,
                this.findViewById(R.id.network_offline_banner_layout));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkHelper.removeInternetConnectionListener(this, this.internetConnectionChecker);
    }

    @Override
    public void onInternetConnectionChanged(boolean isConnected) {
        NetworkHelper.showOrHideOfflineBanner(this.findViewById(R.id.network_offline_banner_layout), isConnected);
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // The settings screen closed itself when it opened this one.
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
        // The transition slides in from the top and out to the bottom for this return to the
        // settings screen.
        overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        // false, because the navigation has already been done here.
        return false;
    }

    @Override
    public void refreshScreen() {
    }
}
