/*
 * Shows a terms-and-conditions page; the gym name and HTML terms text arrive as intent extras.
 * activityInitialization inflates the layout into the drawer, reads the extras and renders the
 * HTML. onCreate then builds a custom two-title action bar with a back arrow. The back arrow and
 * the back press both lead, through shouldGoHomeOnBackPress, to TryUsActivity while this page is
 * finished. An internet listener is registered in onCreate and removed in onDestroy to toggle the
 * offline banner.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;

public class TermsAndConditionsActivity extends BaseSherlockActivity implements InternetConnectionListener {

    private TextView textviewTermsAndConditions;
    private TextView textviewTermsGymName;
    private TextView textviewTermsSubTitle;
    private ActionBar actionBar;

    /**
     * Filled from intent extras in activityInitialization; both stay empty when no extras are
     * sent.
     */
    String selectedGymName = "";
    String termsAndConditionsText = "";
    /**
     * Instance of {@link InternetConnectionChecker} used to register a listener
     * for internet connection changes
     */
    private InternetConnectionChecker internetConnectionChecker;

    private void goBack(View v) {
        // The arrow tap goes through the same back-key handling as the hardware key, passing a
        // null KeyEvent.
        onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    @Override
    public void activityInitialization() {
        View v = getLayoutInflater().inflate(R.layout.activity_terms_and_conditions, mDrawerLayout, false);
        mDrawerLayout.addView(v, 0);

        v.findViewById(R.id.terms_and_conditions_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to empty strings instead of null.
            selectedGymName = bundle.getString("Selected_Gym_Name", "");
            termsAndConditionsText = bundle.getString("Terms_And_Conditions_Text", "");
        }
        textviewTermsAndConditions = findViewById(R.id.text_terms_and_conditions_details);
        textviewTermsAndConditions.setTextColor(appTextColor);
        textviewTermsGymName = findViewById(R.id.text_terms_and_conditions_gym_name);
        textviewTermsGymName.setTextColor(appTextColor);

        // With empty terms text, the details view keeps whatever text the layout gives it.
        if (termsAndConditionsText != null && !termsAndConditionsText.equals("")) {
            Spanned styledText;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // SDK 24 (Android 7.0)
                // API 24 and above use the flag-taking fromHtml in legacy mode; older releases use
                // the single-argument form.
                styledText = Html.fromHtml(termsAndConditionsText, Html.FROM_HTML_MODE_LEGACY);
            } else {
                styledText = Html.fromHtml(termsAndConditionsText);
            }
            textviewTermsAndConditions.setText(styledText);
        }
        // The gym-name view always shows the fixed try-us terms string, not the Selected_Gym_Name
        // extra.
        textviewTermsGymName.setText(getResources().getString(R.string.try_us_terms));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = TermsAndConditionsActivity.this.getClass().getName().toString();
        // The title reads selectedGymName, so it shows the name only if activityInitialization has
        // already read the extras by this point.
        setPageTitleWithDoneText();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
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
    protected void onResume() {
        super.onResume();
    }

    protected void setPageTitleWithDoneText() {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar_two_titles);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        View v = actionBar.getCustomView();
        // Padding and content insets are zeroed so the custom view spans the full toolbar width.
        Toolbar parent =(Toolbar) v.getParent();
        parent.setPadding(0,0,0,0);
        parent.setContentInsetsAbsolute(0,0);
        TextView actionBarTitleView = (TextView) v.findViewById(R.id.action_bar_title1);
        // Only the second title is shown, centred and coloured with the theme title colour.
        actionBarTitleView.setVisibility(View.GONE);
        actionBarTitleView = (TextView) v.findViewById(R.id.action_bar_title2);
        actionBarTitleView.setGravity(Gravity.CENTER);
        actionBarTitleView.setText((selectedGymName != null && !selectedGymName.equals("")) ? selectedGymName : "");
        actionBarTitleView.setTextColor(MiGymColorUtil.getTitleTextColor());
        ImageView imageView = (ImageView) v.findViewById(R.id.actionbar_drawer_image);
        imageView.setImageResource(R.drawable.generic_arrow_back);
        imageView.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(v1 -> goBack(v1));
        TextView tvAddBarcode = (TextView) v.findViewById(R.id.tvAddBarcode);
        // The barcode action is hidden with INVISIBLE, keeping its space so the centred title
        // stays in place.
        tvAddBarcode.setVisibility(View.INVISIBLE);
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Back does not go home: it reopens TryUsActivity, finishes this page with a slide-right
        // transition and returns false.
        startActivity(new Intent(this, TryUsActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        return false;
    }

    @Override
    public void refreshScreen() {

    }

}
