/*
 * Turns a received push payload into app state and then routes the user. onCreate reads the JSON
 * extra and compares its chain with the current one. It then picks the gym to select from
 * targetGyms or gymId, stores it in Preferences and records the page to open in GymConstants.
 * Finally it opens the notifications page, reloads the configuration for another chain, or
 * re-subscribes push topics and starts a SynchronizationTask for the stored gym. onStop finishes
 * the activity, so each instance handles a single push.
 */
package com.syterel.com.android.migym.pushnotification.helper;

import android.content.Context;
import android.os.Bundle;

import com.syterel.com.android.migym.async.SynchronizationTask;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundNotificationProcessingActivity extends
        BaseSherlockActivity {

    private static final String JSON_KEY_CHAIN_ID = "chainId";
    private static final String JSON_KEY_TARGET_GYMS = "targetGyms";
    private static final String JSON_KEY_GYM_ID = "gymId";
    private static final String JSON_KEY_GYM_NAME = "gymName";
    private static final String JSON_KEY_PAGE = "page";
    /**
     * Extras keys shared with FirebaseNotificationProcessingActivity, which passes the raw payload
     * under BUNDLE_KEY_PUSH_JSON.
     */
    public static final String BUNDLE_KEY_PUSH_JSON = "push_json";
    public static final String BUNDLE_KEY_IS_FROM_NOTIFICATION_CLICK = "isFromForegroundAlert";
    private boolean isFromNotificationClick;
    Gson gson = new Gson();

    /**
     * Both flags start false and are set only while onCreate reads the payload; they drive the
     * routing at its end.
     */
    boolean isPushReceivedForSameChain = false;
    boolean isPushReceivedForSameLocation = false;

    @Override
    public void activityInitialization() {

    }

    @Override
    public void refreshScreen() {

    }

    /**
     * Uses the gym id that onCreate has just stored, so it must run after the selection logic
     * there; when that id has no Realm gym, only the unsubscribe step happens.
     */
    private void startSynchronizationTaskNow(Context context) {
        //unsubscribe before sync for locations that are not user's saved locations anymore
        PushNotificationUtil.removePushSubscriptionOfPreviousLocations(context);
        //For sync
        String gymId = Preferences.getSelectedGymIDFromPreference(context);
        RealmGymManager realmGymManager = RealmGymManager.getInstance();
        RealmGym gym = realmGymManager.getSelectedGym(gymId);
        if (gym != null) {
            //Before sync subscribe to new topic
            String currentGymId = gym.getId();
            PushNotificationUtil.subscribeToAWSTopic(context, currentGymId);
            SynchronizationTask task = new SynchronizationTask(currentGymId,
                    context);
            task.execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        // Publishes this instance through the static Utilities.currentActivity field.
        Utilities.currentActivity = this;
        Bundle b = getIntent().getExtras();
        String json = "";
        String currentGymID = Preferences.getSelectedGymIDFromPreference(this);
        if (b != null && b.getString(BUNDLE_KEY_PUSH_JSON) != null) {
            json = b.getString(BUNDLE_KEY_PUSH_JSON);
        } else {//redirect to 'Notifications' page since clicked push without any json data
            PushNotificationUtil.redirectToNotificationsPageNow(this);
        }

        if (b != null && b.containsKey(BUNDLE_KEY_IS_FROM_NOTIFICATION_CLICK)) {
            isFromNotificationClick = b
                    .getBoolean(BUNDLE_KEY_IS_FROM_NOTIFICATION_CLICK);
        }

        JSONObject jsonObj = null;

        try {
            jsonObj = new JSONObject(json);
            if (jsonObj.has(JSON_KEY_CHAIN_ID)) {

                String chainId = null;
                String currentChainNameFromConfig = null;

                // Aggregate apps compare against the chain name saved in Preferences, other apps
                // against GymConfig's current chain.
                if (Preferences.isAggregateApp(this)) {
                    currentChainNameFromConfig = Preferences.getPreviousChainNameFromPreference(this);
                } else {
                    currentChainNameFromConfig = GymConfig.getInstance().getCurrentChainName();
                }

                chainId = (String) jsonObj.getString(JSON_KEY_CHAIN_ID);

                if (chainId.equals(currentChainNameFromConfig)) {
                    isPushReceivedForSameChain = true;
                }

                // The same-chain test is made before this line, since for non-aggregate apps it
                // reads the very chain name that is overwritten here.
                chainId = (String) jsonObj.getString(JSON_KEY_CHAIN_ID);
                if (chainId != null && !chainId.equals("")) {// else: chainId
                    // passed is
                    // Invalid
                    GymConfig.getInstance().currentChainName(chainId);
                }

                // Same location is assumed when the push names no target gyms and belongs to the
                // current chain, and the selected gym is then kept.
                if (!jsonObj.has(JSON_KEY_TARGET_GYMS)
                        && isPushReceivedForSameChain) { // set gymId to the
                    // current gym
                    isPushReceivedForSameLocation = true;
                } else if (jsonObj.has(JSON_KEY_TARGET_GYMS)) {
                    String gymIdsString = null;

                    JSONArray array = jsonObj
                            .getJSONArray(JSON_KEY_TARGET_GYMS);

                    if (array != null && array.length() > 0) {

                        // For example, with current gym 12 and targets [7, 12], the loop matches
                        // at index 1 and keeps 12 selected; with targets [7, 9] and the same
                        // chain, the branch below selects 7, the first target.
                        for (int index = 0; index < array.length(); index++) {
                            // An entry without gymId throws JSONException and aborts the whole
                            // payload through the outer catch.
                            JSONObject jsonObject = array.getJSONObject(index);
                            gymIdsString = (String) jsonObject
                                    .getString(JSON_KEY_GYM_ID);

                            if (gymIdsString.equals(currentGymID)) { // if current
                                // gym Id
                                // found in
                                // target
                                // gyms
                                // then
                                // break
                                // loop
                                isPushReceivedForSameLocation = true;
                                gymIdsString = (String) jsonObject
                                        .getString(JSON_KEY_GYM_ID);
                                Preferences.setSelectedGymIDInPreference(this,
                                        gymIdsString);
                                break;
                            }
                        }

                        if (!isPushReceivedForSameLocation
                                && isPushReceivedForSameChain) {
                            // set first gymId found in target gyms
                            array = jsonObj.getJSONArray(JSON_KEY_TARGET_GYMS);
                            JSONObject jsonObject = array.getJSONObject(0);
                            gymIdsString = (String) jsonObject
                                    .getString(JSON_KEY_GYM_ID);
                            Preferences.setSelectedGymIDInPreference(this,
                                    gymIdsString);
                        } else if (!isPushReceivedForSameLocation) { // set first
                            // gymId
                            // from
                            // push
                            // for
                            // location
                            gymIdsString = (String) jsonObj
                                    .getString(JSON_KEY_GYM_ID);
                            // Another chain with no matching target falls back to the payload's
                            // top-level gymId.
                            Preferences.setSelectedGymIDInPreference(this,
                                    gymIdsString);
                        }
                    } else {// set first gymId from push for location
                        // An empty targetGyms array also falls back to the top-level gymId.
                        gymIdsString = (String) jsonObj
                                .getString(JSON_KEY_GYM_ID);
                        Preferences.setSelectedGymIDInPreference(this,
                                gymIdsString);
                    }
                } else { // set previous gymId for same chain
                    if (isPushReceivedForSameChain) {
                        Preferences.setSelectedGymIDInPreference(this,
                                currentGymID);
                    } else {
                        String gymIdsString = (String) jsonObj
                                .getString(JSON_KEY_GYM_ID);
                        Preferences.setSelectedGymIDInPreference(this,
                                gymIdsString);
                    }
                }

                // page is read as a string and parsed to an int; a payload without it is marked as
                // an admin notification instead.
                if (jsonObj.has(JSON_KEY_PAGE)) {
                    int pageId = Integer.parseInt(jsonObj
                            .getString(JSON_KEY_PAGE));
                    GymConstants.pageId = pageId;
                } else {
                    GymConstants.adminNotification = "adminNotification";
                }

                // Aggregate apps and pushes not opened from a notification click go through this
                // routing; clicked pushes in other apps always sync.
                if (!isFromNotificationClick || Preferences.isAggregateApp(this)) {
                    if (!isPushReceivedForSameChain || isPushReceivedForSameLocation) {
                        // Inside this block a same-chain push always has
                        // isPushReceivedForSameLocation set, so every same-chain case opens the
                        // notifications page and the config reload is reached only for another
                        // chain.
                        if (isPushReceivedForSameLocation && isPushReceivedForSameChain || (isPushReceivedForSameChain &&
                                Preferences.getSelectedGymIDFromPreference(this).equals("0"))) {
                            PushNotificationUtil.redirectToNotificationsPageIfAny(this);
                            return;
                        }
                        // Push belongs to another chain, so the configuration is loaded again
                        PushNotificationUtil.gotoConfigLoadingActivity(this);
                        return;
                    }
                }
                // Same chain but another location, or opened from a notification click
                startSynchronizationTaskNow(this);

            }

        } catch (JSONException e) {
            // A malformed or incomplete payload ends processing here with only a printed trace,
            // and no routing happens.
            e.printStackTrace();
        }
    }

    /**
     * Finishing on stop removes this routing screen as soon as anything else covers it.
     */
    @Override
    protected void onStop() {
        finish();
        super.onStop();

    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }
}
