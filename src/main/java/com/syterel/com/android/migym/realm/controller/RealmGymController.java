/*
 * Builds RealmGym objects from gym JSON sent by the server and answers small gym queries. One
 * parser reads chain-list entries, either flat or wrapped under a gym key, then hands the list to
 * setGymDistnace, which measures each gym's distance from the first gym and writes it inside Realm
 * transactions. A second parser fills every profile field, with defaults for missing keys, and
 * computes no distance. The other helpers keep only the gyms whose id is in a given list, and look
 * up a display name for a stored gym through the default Realm instance.
 */
package com.syterel.com.android.migym.realm.controller;

import android.location.Location;
import android.text.TextUtils;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmGymController {

    /**
     * Key names read from the gym JSON; DB_ID is the Realm field that the name lookup queries by.
     */
    private static final String JSON_GYM = "gym";
    private static final String JSON_ARRAY_GYMS = "gyms";
    private static final String API_RESULT_ID = "result_id";
    private static final String DB_ID = "id";
    private static final String API_NAME = "name";
    private static final String API_ADDRESS = "address";
    private static final String API_CITY = "city";
    private static final String API_STATE = "state";
    private static final String API_CHAIN = "chain";
    private static final String API_CHAIN_NAME = "chain_name";
    private static final String API_CHAIN_ID = "chain_id";
    private static final String API_SHORT_NAME = "short_name";
    private static final String API_EMAIL = "email";
    private static final String API_FACEBOOK_URL = "facebook_url";
    private static final String API_FEEDBACK_EMAIL_ADDRESS = "feedback_email_address";
    private static final String API_LATITUDE = "latitude";
    private static final String API_LONGITUDE = "longitude";
    private static final String API_TERMS_AND_CONDITIONS = "terms_and_conditions";
    private static final String API_TWITTER_URL = "twitter_url";
    private static final String API_TRIAL_PASS_EMAIL_ADDRESS = "trial_pass_email_address";
    private static final String API_WEBSITE_URL = "website_url";
    private static final String API_ZIP = "zip";
    private static final String API_HOURS = "hours";
    private static final String API_YOUTUBE_URL = "youtube_url";
    private static final String API_TELL_A_FRIEND_DESCRIPTION = "tell_a_friend_description";
    private static final String API_CUSTOM_ICON_URL = "custom_icon_url";
    private static final String API_INSTAGRAM_URL = "instagram_url";

    /*----------------------------------------------- GYM LIST METHOD -----------------------------------------------*/

    /**
     * Used to get List of Gym Objects from Gyms JSON that we receive from Server.
     */
    public static List<RealmGym> getChainGymObjectListFromJson(String response, String localCode) {
        // A null response, or a response without a gyms array, ends with an empty list.
        List<RealmGym> mListGymObjects = new ArrayList<>();
        if (response != null) {

            //latitude and longitude of first response point :)
            double mDLatitudeA = 0,mDLongitudeA = 0;

            // Any JSONException ends parsing. Gyms already added are kept and still get distances,
            // so one entry that lacks a required key such as address, city or latitude drops
            // itself and every entry after it.
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray(JSON_ARRAY_GYMS);
                if (jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        RealmGym mChainGym = new RealmGym();
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Entries come in two shapes: fields nested under a gym object, or fields
                        // placed directly on the entry. Both shapes require chain with chain_name,
                        // name, address, city, state, result_id, latitude and longitude. chain_id
                        // is optional; it is read from the chain object in the nested shape but
                        // from the entry itself in the flat shape.
                        boolean isObjectContainsGymKey = object.has(JSON_GYM);
                        String mChainName;

                        if(isObjectContainsGymKey){
                            //Parsing Key "gym"
                            JSONObject gymObject = object.getJSONObject(JSON_GYM);

                            //Parsing Key "Chain_name"
                            JSONObject chainObject = gymObject.getJSONObject(API_CHAIN);
                            mChainName = chainObject.getString(API_CHAIN_NAME);

                            if(chainObject.has(API_CHAIN_ID)){
                                mChainGym.setChainId(chainObject.getString(API_CHAIN_ID));
                            }

                            mChainGym.setName(gymObject.getString(API_NAME));

                            mChainGym.setAddress(gymObject.getString(API_ADDRESS));
                            mChainGym.setCity(gymObject.getString(API_CITY));
                            mChainGym.setState(gymObject.getString(API_STATE));
                            // result_id is stored as the gym id, which getFilteredGymsForResultIds
                            // later matches against.
                            mChainGym.setId(gymObject.getString(API_RESULT_ID));
                            mChainGym.setChainName(mChainName);
                            mChainGym.setLatitude(gymObject.getDouble(API_LATITUDE));
                            mChainGym.setLongitude(gymObject.getDouble(API_LONGITUDE));
                        }
                        else{
                            JSONObject chainObject = object.getJSONObject(API_CHAIN);
                            mChainName = chainObject.getString(API_CHAIN_NAME);

                            mChainGym.setName(object.getString(API_NAME));

                            mChainGym.setAddress(object.getString(API_ADDRESS));
                            mChainGym.setCity(object.getString(API_CITY));
                            mChainGym.setState(object.getString(API_STATE));
                            mChainGym.setId(object.getString(API_RESULT_ID));
                            mChainGym.setChainName(mChainName);
                            mChainGym.setLatitude(object.getDouble(API_LATITUDE));
                            mChainGym.setLongitude(object.getDouble(API_LONGITUDE));

                            if(object.has(API_CHAIN_ID)){
                                mChainGym.setChainId(object.getString(API_CHAIN_ID));
                            }
                        }

                        // The first gym's coordinates become the reference point for every
                        // distance, so the first gym itself measures zero. With an empty array the
                        // list stays empty and no distance work happens.
                        if(i==0){
                            mDLatitudeA = mChainGym.getLatitude();
                            mDLongitudeA = mChainGym.getLongitude();
                        }
                        mListGymObjects.add(mChainGym);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(!mListGymObjects.isEmpty()) {
                mListGymObjects = RealmGymController.setGymDistnace(mListGymObjects, mDLatitudeA, mDLongitudeA, localCode);
            }
        }
        return mListGymObjects;
    }


    /**
     * Location.distanceTo returns metres as a float, and multiplying by 0.001 converts them to
     * kilometres, so 1500 m returns 1.5. The provider strings passed to Location are only labels.
     */
    private static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        Location locationA = new Location("Current Location");
        locationA.setLatitude(lat1);
        locationA.setLongitude(lng1);

        Location locationB = new Location("Gym Location");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lng2);

        return (double) (locationA.distanceTo(locationB) * 0.001);
    }

    public static List<RealmGym> getFilteredGymsForResultIds(List<RealmGym> mListGym, List<String> mOpenClassResultIds) {
        /*
        * Passing list of result id's and List of gym objects. Return the Filtered Gym List Based on
          the Result Id's Present
         */
        List<RealmGym> mListFilteredGyms = new ArrayList<>();
        // Any null or empty input gives an empty list. The result keeps the order of mListGym, and
        // membership uses the list's contains, so ids must match exactly, including case.
        if(mOpenClassResultIds != null && !mOpenClassResultIds.isEmpty() && mListGym != null && !mListGym.isEmpty()) {
            for (RealmGym mRealmGym : mListGym) {
                if (mOpenClassResultIds.contains(mRealmGym.getId())) {
                    mListFilteredGyms.add(mRealmGym);
                }
            }
        }
        return mListFilteredGyms;
    }

    /**
     * Every field is optional. A key is read only after has confirms it, since getString and
     * getDouble throw on a missing key. A missing string becomes empty and a missing coordinate
     * becomes 0. Feedback email and custom icon URL also turn the text Null, in any case, into an
     * empty string.
     */
    private static RealmGym getGymDataFromJsonObject(JSONObject mGymRespObj) throws JSONException {
        RealmGym realmGym = new RealmGym();

        // result_id becomes id, the field that getSelectedGymName queries.
        realmGym.setId(mGymRespObj.has(API_RESULT_ID) && mGymRespObj.getString(API_RESULT_ID) != null ? mGymRespObj.getString(API_RESULT_ID) : "");
        realmGym.setName(mGymRespObj.has(API_NAME) && mGymRespObj.getString(API_NAME) != null ? mGymRespObj.getString(API_NAME) : "");
        realmGym.setAddress(mGymRespObj.has(API_ADDRESS) && mGymRespObj.getString(API_ADDRESS) != null ? mGymRespObj.getString(API_ADDRESS) : "");
        realmGym.setShortName(mGymRespObj.has(API_SHORT_NAME) && mGymRespObj.getString(API_SHORT_NAME) != null ? mGymRespObj.getString(API_SHORT_NAME) : "");
        realmGym.setCity(mGymRespObj.has(API_CITY) && mGymRespObj.getString(API_CITY) != null ? mGymRespObj.getString(API_CITY) : "");
        realmGym.setEmail(mGymRespObj.has(API_EMAIL) && mGymRespObj.getString(API_EMAIL) != null ? mGymRespObj.getString(API_EMAIL) : "");
        realmGym.setFacebookUrl(mGymRespObj.has(API_FACEBOOK_URL) && mGymRespObj.getString(API_FACEBOOK_URL) != null ? mGymRespObj.getString(API_FACEBOOK_URL) : "");
        realmGym.setFeedbackEmailAddress(mGymRespObj.has(API_FEEDBACK_EMAIL_ADDRESS) && mGymRespObj.getString(API_FEEDBACK_EMAIL_ADDRESS) != null &&
                !mGymRespObj.getString(API_FEEDBACK_EMAIL_ADDRESS).equalsIgnoreCase("Null") && mGymRespObj.getString(API_FEEDBACK_EMAIL_ADDRESS) != null ? mGymRespObj.getString(API_FEEDBACK_EMAIL_ADDRESS) : "");
        // The presence check reads the value as text, but getDouble still throws if it is not
        // numeric, and that ends the whole parse.
        realmGym.setLatitude(mGymRespObj.has(API_LATITUDE) && mGymRespObj.getString(API_LATITUDE) != null ? mGymRespObj.getDouble(API_LATITUDE) : 0d);
        realmGym.setLongitude(mGymRespObj.has(API_LONGITUDE) && mGymRespObj.getString(API_LONGITUDE) != null ? mGymRespObj.getDouble(API_LONGITUDE) : 0d);
        realmGym.setState(mGymRespObj.has(API_STATE) && mGymRespObj.getString(API_STATE) != null ? mGymRespObj.getString(API_STATE) : "");
        realmGym.setTermsAndConditions(mGymRespObj.has(API_TERMS_AND_CONDITIONS) && mGymRespObj.getString(API_TERMS_AND_CONDITIONS) != null ? mGymRespObj.getString(API_TERMS_AND_CONDITIONS) : "");
        realmGym.setTwitterUrl(mGymRespObj.has(API_TWITTER_URL) && mGymRespObj.getString(API_TWITTER_URL) != null ? mGymRespObj.getString(API_TWITTER_URL) : "");
        realmGym.setTrialPassEmailAddress(mGymRespObj.has(API_TRIAL_PASS_EMAIL_ADDRESS) && mGymRespObj.getString(API_TRIAL_PASS_EMAIL_ADDRESS) != null ? mGymRespObj.getString(API_TRIAL_PASS_EMAIL_ADDRESS) : "");
        realmGym.setWebsiteUrl(mGymRespObj.has(API_WEBSITE_URL) && mGymRespObj.getString(API_WEBSITE_URL) != null ? mGymRespObj.getString(API_WEBSITE_URL) : "");
        realmGym.setZip(mGymRespObj.has(API_ZIP) && mGymRespObj.getString(API_ZIP) != null ? mGymRespObj.getString(API_ZIP) : "");
        realmGym.setHours(mGymRespObj.has(API_HOURS) && mGymRespObj.getString(API_HOURS) != null ? mGymRespObj.getString(API_HOURS) : "");
        realmGym.setYoutubeUrl(mGymRespObj.has(API_YOUTUBE_URL) && mGymRespObj.getString(API_YOUTUBE_URL) != null ? mGymRespObj.getString(API_YOUTUBE_URL) : "");
        // The conditional (ternary) operator in Java.
        // An expression of the form lhs ? mid : rhs evaluates mid if lhs is true, and rhs if lhs is false.
        // mid is evaluated and yields result if lhs is true;
        // rhs is evaluated and yields result if lhs is false.
        realmGym.setTellAFriendDescription(mGymRespObj.has(API_TELL_A_FRIEND_DESCRIPTION) && mGymRespObj.getString(API_TELL_A_FRIEND_DESCRIPTION) != null ? mGymRespObj.getString(API_TELL_A_FRIEND_DESCRIPTION) : "");
        realmGym.setCustomIconUrl(mGymRespObj.has(API_CUSTOM_ICON_URL) && mGymRespObj.getString(API_CUSTOM_ICON_URL) != null &&
                !mGymRespObj.getString(API_CUSTOM_ICON_URL).equalsIgnoreCase("Null") ? mGymRespObj.getString(API_CUSTOM_ICON_URL) : "");
        realmGym.setInstagramUrl(mGymRespObj.has(API_INSTAGRAM_URL) && mGymRespObj.getString(API_INSTAGRAM_URL) != null ? mGymRespObj.getString(API_INSTAGRAM_URL) : "");

        // Chain id and name are set only when a chain key exists; getJSONObject throws if that
        // value is not an object.
        if (mGymRespObj.has(API_CHAIN) && mGymRespObj.getJSONObject(API_CHAIN) != null) {
            JSONObject chainObj = mGymRespObj.getJSONObject(API_CHAIN);
            realmGym.setChainId(chainObj.has(API_CHAIN_ID) && chainObj.getString(API_CHAIN_ID) != null ? chainObj.getString(API_CHAIN_ID) : "");
            realmGym.setChainName(chainObj.has(API_CHAIN_NAME) && chainObj.getString(API_CHAIN_NAME) != null ? chainObj.getString(API_CHAIN_NAME) : "");
        }
        return realmGym;
    }

    /**
     * Unlike the chain parser, a missing gyms key returns an empty list without an exception, and
     * no distances are set. A JSONException from one entry ends the loop but keeps the gyms parsed
     * before it.
     */
    public static ArrayList<RealmObject> getGymObjectListFromJson(String response) {
        ArrayList<RealmObject> mListGymObjects = new ArrayList<RealmObject>();
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has(JSON_ARRAY_GYMS)) {
                    JSONArray jsonArray = jsonObject.getJSONArray(JSON_ARRAY_GYMS);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RealmGym mGym = getGymDataFromJsonObject(jsonArray.getJSONObject(i));
                            mListGymObjects.add(mGym);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mListGymObjects;
    }


    public static String getSelectedGymName(String aGymId) {
        String mUserSelectedGymName = "";
        // Finds the first stored gym whose id equals aGymId. It falls back from name to readable
        // name to short name, and returns an empty string if no gym matches or all three are
        // blank.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<RealmGym> query = realm.where(RealmGym.class);
        query.equalTo(DB_ID, aGymId);
        RealmGym gymObject = query.findFirst();
        if (gymObject != null) {
            String readableName = gymObject.getName();
            if (readableName == null || TextUtils.isEmpty(readableName)) {
                readableName = gymObject.getReadableName();
            }
            if (readableName == null || TextUtils.isEmpty(readableName)) {
                readableName = gymObject.getShortName();
            }
            if (readableName != null && !TextUtils.isEmpty(readableName)) {
                mUserSelectedGymName = readableName;
            }
        }

        return mUserSelectedGymName;
    }
    /*----------------------------------------------- GYM LIST METHOD END -----------------------------------------------*/
    public static List<RealmGym> setGymDistnace(List<RealmGym> mListGym, Double mDLatitudeA, Double mDLongitudeA, String localCode) {

        for (RealmGym realmGym : mListGym) {
            double mDLatitudeB = realmGym.getLatitude();
            double mDLongitudeB = realmGym.getLongitude();

            String currentChainName = GymConfig.getInstance().getCurrentChainName();

            if (mDLatitudeA != null && mDLongitudeA != null && mDLatitudeB != 0 && mDLongitudeB != 0) {
                double mDistanceFromCurrentToGym = RealmGymController.getDistance(mDLatitudeA, mDLongitudeA, mDLatitudeB, mDLongitudeB);

                // For the chain named City_Of_Edmonton, only the first gym with coordinates gets a
                // distance, in kilometres. The loop then stops, leaving later gyms unchanged.
                if (currentChainName != null && currentChainName.equalsIgnoreCase("City_Of_Edmonton")) {
                    // Each setDistance runs inside its own transaction on a freshly obtained
                    // default Realm, which try-with-resources closes afterwards, so one
                    // transaction is opened per gym.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(r -> realmGym.setDistance(mDistanceFromCurrentToGym));
                    }
                    break;
                }

                // When localCode is in Utilities.getLocalCodeArray, kilometres are multiplied by
                // GymConstants.MILES_PER_KILOMETER, so 1.5 km is stored as 1.5 times that factor;
                // any other code stores kilometres.
                if (Utilities.getLocalCodeArray().contains(localCode)) {
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(r -> realmGym.setDistance(mDistanceFromCurrentToGym * GymConstants.MILES_PER_KILOMETER));
                    }
                } else {
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(r -> realmGym.setDistance(mDistanceFromCurrentToGym));
                    }
                }
            }
        }
        return mListGym;
    }


}
