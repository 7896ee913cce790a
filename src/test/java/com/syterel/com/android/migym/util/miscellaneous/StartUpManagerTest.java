/*
 * Loads the shipped plist into the GymConfig singleton before every test, then checks the values
 * it sets. The second test checks how chain features stored for a gym are laid over those values.
 * It saves a feature JSON under gym 101, marks 101 as the selected gym, and has the manager reread
 * the configuration from stored data.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The configuration: the shipped Config.plist, then the chain and location features over it. */
@RunWith(RobolectricTestRunner.class)
public class StartUpManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StartUpManager startUpManager;

    @Before
    public void setUp() {
        // A fresh manager and plist load before each test put the shared GymConfig back to the
        // shipped values before any override.
        startUpManager = new StartUpManager(context);
        startUpManager.selectAppSettingsFromPlist(context);
    }

    @Test
    public void shippedPlistFillsTheConfiguration() {
        GymConfig config = GymConfig.getInstance();
        assertEquals("Demo_Chain", config.getCurrentChainName());
        assertEquals("1", config.getChain_ID());
        assertEquals("Demo_Chain", Preferences.getCurrentChainName(context));
        assertFalse(Preferences.isAggregateApp(context));
        assertTrue(config.getChainFeaturesMap().get("trial_pass_enabled"));
        assertEquals("Announcements", config.getChainFeaturesStringMap().get("promotion_name"));
    }

    /** Feature colours come as decimal ARGB; a feature without a value falls back to
     * the plist's, and one the chain leaves out is off. */
    @Test
    public void chainFeaturesOverrideThePlist() {
        // The selected gym matches the ID the features are saved under, 101, so the reread uses
        // this gym's features.
        Preferences.setSelectedGymIDInPreference(context, "101");
        // Every value is a string. The colour is decimal ARGB: -15654349 is 0xFF112233 as a signed
        // 32-bit int. trial_pass_enabled is empty, so the plist value stays. bookit_enabled is
        // absent, so it is off. brand is itself JSON text nested in a string.
        RealmGymManager.getInstance().saveChainFeatureData("{\"theme_primary_color\": \"-15654349\","
                + " \"news_info_enabled\": \"true\", \"trial_pass_enabled\": \"\", \"organization\": \"x\","
                + " \"brand\": \"{\\\"id\\\": \\\"7\\\", \\\"title\\\": \\\"Demo\\\", \\\"type\\\": \\\"gym\\\"}\"}", "101");

        startUpManager.readGymConfigFromPreference(false);

        GymConfig config = GymConfig.getInstance();
        // Color.parseColor of a six-digit hex gives an opaque colour, the same int as -15654349.
        assertEquals(Color.parseColor("#112233"), config.getTheme_primary_color());
        assertTrue(config.isNewsInfoEnabled());
        assertTrue(config.isTrial_pass_enabled());
        assertFalse(config.isBookit_enabled());
        assertEquals("Demo", config.getBrandName());
    }
}
