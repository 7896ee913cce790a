/*
 * Routes the app from launch to its first real screen. It loads app settings and the gym
 * configuration from the plist and keeps the organization name across that load when needed. It
 * reapplies a saved QA environment and may show a launch image fetched from a stored URL. The only
 * state is the countdown timer: it calls startNextScreen when it ends, and onDestroy cancels it so
 * a closed splash never routes later.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ToggleProductionQAController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.trp.login.service.TRPLoginService;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

/**
 * The launcher screen. It reads Config.plist through StartUpManager, restores the QA/production
 * choice and shows the launch screen (the chain's dynamic one when enabled) for a moment. Then an
 * aggregate app opens the club search on its first launch and My Clubs after that, the TRP brand
 * asks on the first launch whether the user is a member, and every other app loads the gym
 * configuration.
 */
public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Started in onCreate. After that, only onDestroy touches it, to cancel it.
     */
    private CountDownTimer splashTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back from the first locations screen exits the app while the splash screen is the last
        // one known.
        BaseSherlockActivity.runningActivity = this;
        setContentView(R.layout.activity_splash_screen);
        getSupportActionBar().hide();

        StartUpManager startUpManager = new StartUpManager(this);
        startUpManager.selectAppSettingsFromPlist(this);
        // Read before the gym configuration load below, which can change the organization name, so
        // the earlier value can be put back.
        String organizationName = GymConfig.getInstance().getOrganizationName();
        startUpManager.readreadGymConfigrationsFromPlist();
        // Until an aggregate app's first club is chosen no chain features are stored, and reading
        // them clears the plist's organization, which the club search sends.
        if (Preferences.isAggregateApp(this) && Preferences.getSearchScreen(this)) {
            GymConfig.getInstance().setOrganizationName(organizationName);
        }
        // The saved environment choice is applied again on every start, before any screen that
        // talks to the backend opens.
        if (Preferences.isCurrentDevelopmentSettingsInQA(this)) {
            ToggleProductionQAController.setCurrentEnvironmentToQA(this);
        }

        // Without the flag, the static splash from the layout stays. With it, the background color
        // and image URL come from preferences stored on an earlier run.
        if (Preferences.isDynamicLaunchScreenEnabled(this)) {
            findViewById(R.id.splash_layout).setBackgroundColor(Preferences.getSplashScreenDynamicBackgroundColor(this));
            Glide.with(this).load(Preferences.getDynamicLaunchScreenImageUrl(this)).into((ImageView) findViewById(R.id.splash_image));
        }

        // Only onFinish matters. It runs once MILLIS_IN_FUTURE_SPLASH milliseconds have passed,
        // and INTERVAL_SPLASH only sets how often the empty onTick runs.
        splashTimer = new CountDownTimer(GymConstants.MILLIS_IN_FUTURE_SPLASH, GymConstants.INTERVAL_SPLASH) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                startNextScreen();
            }
        }.start();
    }

    private void startNextScreen() {
        // Skips routing when the splash is already closing, so no second screen is started from a
        // screen that is going away.
        if (isFinishing()) {
            return;
        }
        if (Preferences.isAggregateApp(this)) {
            // Only this branch finishes the splash here. The TRP and configuration branches leave
            // the splash open as far as this method goes.
            startActivity(new Intent(this, Preferences.getSearchScreen(this) ? SearchScreenActivity.class : MyClubsActivity.class));
            finish();
        } else if (GymConstants.TRP_BRAND_ID.equals(GymConfig.getInstance().getBrandID()) && Preferences.isFirstTime(this)) {
            // Created only for what its constructor does; the instance is not kept.
            new TRPLoginService(this);
        } else {
            Utilities.startLoadingConfigActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so onFinish cannot start a screen from a destroyed
        // activity.
        splashTimer.cancel();
        super.onDestroy();
    }
}
