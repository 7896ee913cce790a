/*
 * Switches the app between its production and QA back ends at run time. Each method rewrites
 * shared static settings (the API base URL, the admin notification channel name and the QA flag)
 * and then saves the choice through Preferences. The set and toggle methods for each environment
 * assign identical values, so either one of each pair gives the same result.
 */
package com.syterel.com.android.migym.controller;

import android.app.Activity;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;

public class ToggleProductionQAController {


    public static void setCurrentEnvironmentToProduction(Activity activity) {

        // These are static assignments, so the whole process sees them as soon as the method
        // returns.
        ApiConstants.MIGYM_API_BASE_URL = "https://api.fitness-portal.example/v2.5/";
        GymConstants.ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannel";
        GymConstants.isQA = false;
        Preferences.setCurrentDevelopmentSettingInQA(activity, false);
    }

    public static void setCurrentEnvironmentToQA(Activity activity) {

        // The QA values differ from production in the host and in the QA suffix on the channel
        // name.
        ApiConstants.MIGYM_API_BASE_URL = "https://api-test.fitness-portal.example/v2.5/";
        GymConstants.ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannelQA";
        GymConstants.isQA = true;
        Preferences.setCurrentDevelopmentSettingInQA(activity, true);
    }

    public static void toggleCurrentEnvironmentToProduction(Activity activity) {

        ApiConstants.MIGYM_API_BASE_URL = "https://api.fitness-portal.example/v2.5/";
        GymConstants.ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannel";
        GymConstants.isQA = false;
        Preferences.setCurrentDevelopmentSettingInQA(activity, false);
    }

    public static void toggleCurrentEnvironmentToQA(Activity activity) {

        ApiConstants.MIGYM_API_BASE_URL = "https://api-test.fitness-portal.example/v2.5/";
        GymConstants.ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannelQA";
        GymConstants.isQA = true;
        Preferences.setCurrentDevelopmentSettingInQA(activity, true);
    }
}
