/*
 * Receives a push payload in the launching intent's extras and reads it as JSON. When the JSON has
 * a chainId, it works out a display gym name, starts BackgroundNotificationProcessingActivity with
 * the same payload and finishes. The gym name comes from the target entry whose gymId matches the
 * selected gym. Otherwise it comes from the first target or the payload's gymName, depending on
 * whether the selected gym's name equals the current chain name.
 */
package com.syterel.com.android.migym.pushnotification.helper;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseNotificationProcessingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String gymName = "";
        String json = "";
        boolean isRedirectToNotifications = false;

        // Get current gym
        String currentGymID = Preferences.getSelectedGymIDFromPreference(this);
        RealmGymManager realmGymManager = RealmGymManager.getInstance();
        // currentGym may be null, and every use below checks for that.
        RealmGym currentGym = realmGymManager.getSelectedGym(currentGymID);

        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Expects the launching intent to carry extras; a missing bundle makes getString throw
        // NullPointerException.
        Bundle b = getIntent().getExtras();
        json = b.getString(BackgroundNotificationProcessingActivity.BUNDLE_KEY_PUSH_JSON);

        String currentChainNameFromConfig = null;
        String chainId = null;
        JSONObject jsonObj;

        try {
            jsonObj = new JSONObject(json);
            if (jsonObj.has("chainId")) {

                // Same chain-name source as BackgroundNotificationProcessingActivity: Preferences
                // for aggregate apps, GymConfig otherwise.
                if (Preferences.isAggregateApp(this)) {
                    currentChainNameFromConfig = Preferences.getPreviousChainNameFromPreference(this);
                } else {
                    currentChainNameFromConfig = GymConfig.getInstance().getCurrentChainName();
                }

                chainId = jsonObj.getString("chainId");
                if (!jsonObj.has("targetGyms")) {
                    if (currentGym != null && currentGym.getName().equals(currentChainNameFromConfig)) {
                        // Substitute with gym name if current gym name is same as chain name
                        gymName = currentGym.getName();
                    } else {
                        // If gym name not found set gym name as empty
                        if (jsonObj.has("gymName")) {
                            gymName = jsonObj.getString("gymName");
                        }
                    }

                } else {
                    JSONArray array = null;
                    try {
                        // A targetGyms value that is not an array is caught here, leaving array
                        // null so the top-level gymName is used.
                        array = jsonObj
                                .getJSONArray("targetGyms");

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    if (array != null && array.length() > 0) {
                        // Holds the selected gym's id, which is matched against each target's
                        // gymId.
                        String gymIdFromUser = "";// Get gyms that user subscribed to

                        if (currentGym != null) {
                            gymIdFromUser = currentGym.getId();
                        }

                        // For example, with selected gym 12 and targets [{gymId 7, gymName A},
                        // {gymId 12, gymName B}], the loop stops at index 1 and gymName becomes B.
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            String gymId = jsonObject.getString("gymId");

                            // Replace found user gym name
                            if (gymIdFromUser.equals(gymId)) {
                                gymName = jsonObject.getString("gymName");
                                break;
                            }
                        }
                        // If none of the gyms in push match users subscribed to gym
                        if (gymName == null || gymName.equals("")) {
                            // Reached when no target matched the selected gym, leaving gymName at
                            // its initial value.
                            if (currentGym != null && currentGym.getName().equals(currentChainNameFromConfig)) {
                                //If current gym name is same as chain name then substitute name and id
                                gymName = array.getJSONObject(0)
                                        .getString("gymName");
                            } else {
                                // If gym name not found set gym name as empty
                                if (jsonObj.has("gymName")) {
                                    gymName = jsonObj.getString("gymName");
                                }
                            }
                        }
                    } else {
                        if (jsonObj.has("gymName")) {
                            gymName = jsonObj.getString("gymName");
                        }
                    }

                }

                if (jsonObj.has("page")) {
                    isRedirectToNotifications = true;
                }

                TaskStackBuilder taskStackBuilder = TaskStackBuilder
                        .create(this);

                // The raw JSON is forwarded unchanged, so the next activity parses it again and
                // makes all routing and preference changes; NO_HISTORY keeps that activity off the
                // back stack once it is left.
                Intent intent = new Intent(this,
                        BackgroundNotificationProcessingActivity.class);
                intent.putExtra(BackgroundNotificationProcessingActivity.BUNDLE_KEY_PUSH_JSON, json);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                taskStackBuilder.addParentStack(SplashScreenActivity.class);
                taskStackBuilder.addNextIntent(intent);
                startActivity(intent);

                // Closes this relay activity right after launching the processor.
                finish();

            }

        } catch (JSONException e1) {
            // Parse failures are only printed, and no activity is started.
            e1.printStackTrace();
        }
    }
}
