/*
 * Turns a home-screen image JSON response into RealmHomeScreenImages objects, and filters stored
 * images down to those whose validity window contains the current time. Parsing stores a missing
 * validity bound as 0 and the filter treats 0 as an open bound, so the two halves depend on that
 * shared convention. Both public filter methods read the clock once and run every image through
 * the same private check, returning either the images or just their URLs.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmHomeScreenImages;
import com.syterel.com.android.migym.util.datetime.DateTimeUtility;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmHomeScreenImagesController {
    private static final String API_HOME_SCREEN_IMAGES = "home_screen_images";
    private static final String API_URL = "url";
    private static final String API_VALID_FROM = "valid_from";
    private static final String API_VALID_TO = "valid_to";
    private static final String API_GYM_ID = "gym_id";
    private static final String API_CHAIN_ID = "chain_id";
    private static final String API_CAPTION = "caption";
    private static final String EMPTY_STRING = "";
    /**
     * Public value stored as the gym id when an image has no usable gym_id, so other code can
     * compare against it.
     */
    public static final String ALL_LOCATIONS = "ALL_LOCATIONS";
    private static final String API_ID = "id";
    private static final String API_HEIGHT = "height";
    private static final String API_WIDTH = "width";

    /**
     * Package-private; the class is used through its static methods.
     */
    RealmHomeScreenImagesController() {}

    public static ArrayList<RealmObject> getHomeScreenImageObjectsFromJson(String aResponseString) {

        ArrayList<RealmObject> aListBannerImages = new ArrayList<RealmObject>();

        if(aResponseString != null) {
            try {

                JSONObject jsonObject = new JSONObject(aResponseString);
                // A response carrying the API_RESPONSE_FAILED key gives an empty list before any
                // entry is read.
                if(jsonObject.has("API_RESPONSE_FAILED")) {
                    return aListBannerImages;
                }

                if(jsonObject.has(API_HOME_SCREEN_IMAGES)) {
                    JSONArray jsonArray = jsonObject.getJSONArray(API_HOME_SCREEN_IMAGES);

                    if(jsonArray != null && jsonArray.length() > 0) {
                        JSONObject aJsonObject;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            aJsonObject = jsonArray.getJSONObject(i);
                            // An entry is skipped when its URL is missing, empty or the text Null
                            // in any case, so every stored image has a non-empty URL.
                            if(aJsonObject.has(API_URL) && aJsonObject.getString(API_URL) != null && !aJsonObject.getString(API_URL).equalsIgnoreCase("Null") && !aJsonObject.getString(API_URL).equals("")) {
                                RealmHomeScreenImages mRealm = new RealmHomeScreenImages();
                                mRealm.setUrl(aJsonObject.has(API_URL) && aJsonObject.getString(API_URL) != null && !aJsonObject.getString(API_URL).equalsIgnoreCase("Null") ? aJsonObject.getString(API_URL) : EMPTY_STRING);
                                // A present bound is converted to epoch milliseconds by
                                // DateTimeUtility; a missing or Null bound becomes 0, which
                                // isValidHomeScreenImage reads as no limit on that side.
                                mRealm.setValidFrom(aJsonObject.has(API_VALID_FROM) && aJsonObject.getString(API_VALID_FROM) != null && !aJsonObject.getString(API_VALID_FROM).equalsIgnoreCase("Null") ? DateTimeUtility.getMillisecondsFromDateTimeString(aJsonObject.getString(API_VALID_FROM)) : 0);
                                mRealm.setValidTo(aJsonObject.has(API_VALID_TO) && aJsonObject.getString(API_VALID_TO) != null && !aJsonObject.getString(API_VALID_TO).equalsIgnoreCase("Null") ? DateTimeUtility.getMillisecondsFromDateTimeString(aJsonObject.getString(API_VALID_TO)) : 0);
                                // A missing, empty or Null gym_id becomes ALL_LOCATIONS, while
                                // caption and chain id fall back to an empty string.
                                mRealm.setGymId(aJsonObject.has(API_GYM_ID) && aJsonObject.getString(API_GYM_ID) != null && !aJsonObject.getString(API_GYM_ID).equalsIgnoreCase("Null") && !aJsonObject.getString(API_GYM_ID).equals("") ? aJsonObject.getString(API_GYM_ID) : ALL_LOCATIONS);
                                mRealm.setCaption(aJsonObject.has(API_CAPTION) && aJsonObject.getString(API_CAPTION) != null && !aJsonObject.getString(API_CAPTION).equalsIgnoreCase("Null") ? aJsonObject.getString(API_CAPTION) : EMPTY_STRING);
                                mRealm.setChainId(aJsonObject.has(API_CHAIN_ID) && aJsonObject.getString(API_CHAIN_ID) != null && !aJsonObject.getString(API_CHAIN_ID).equalsIgnoreCase("Null") ? aJsonObject.getString(API_CHAIN_ID) : EMPTY_STRING);
                                // getInt throws on a non-numeric id, height or width; the catch
                                // then ends parsing and returns the images built so far.
                                mRealm.setId(aJsonObject.has(API_ID) ? aJsonObject.getInt(API_ID) : 0);
                                mRealm.setHeight(aJsonObject.has(API_HEIGHT) ? aJsonObject.getInt(API_HEIGHT) : 0);
                                mRealm.setWidth(aJsonObject.has(API_WIDTH) ? aJsonObject.getInt(API_WIDTH) : 0);
                                aListBannerImages.add(mRealm);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return aListBannerImages;
    }


    public static List<String> getValidHomeScreenImageUrls(List<RealmHomeScreenImages> aListImages) {
        // The time is read once so that every image is judged against the same instant; the
        // results keep input order.
        long aCurrent = System.currentTimeMillis();
        List<String> aListValidUrls = new ArrayList<>();

        for(RealmHomeScreenImages aImg : aListImages) {
            if(isValidHomeScreenImage(aImg,aCurrent)) {
                aListValidUrls.add(aImg.getUrl());
            }
        }
        return aListValidUrls;
    }

    public static List<RealmHomeScreenImages> getValidHomeScreenImages(List<RealmHomeScreenImages> aListImages) {
        // Same filter as getValidHomeScreenImageUrls, but it returns the image objects instead of
        // their URLs.
        long aCurrent = System.currentTimeMillis();
        List<RealmHomeScreenImages> aListValidImages = new ArrayList<RealmHomeScreenImages>();

        for(RealmHomeScreenImages aImg : aListImages) {
            if(isValidHomeScreenImage(aImg,aCurrent)) {
                aListValidImages.add(aImg);
            }
        }
        return aListValidImages;
    }

    /**
     * Check the Home Screen Image conditions such as valid from and valid to times if image is not expired when returning Image list
     */
    private static boolean isValidHomeScreenImage(RealmHomeScreenImages image, long currentTimeMillis) {
        // A 0 on either side means no bound, and both ends are inclusive. With validFrom 100 and
        // validTo 200, times 100 and 200 pass while 201 fails; with only validTo 200, any time up
        // to 200 passes.
        long aValidFrom = image.getValidFrom();
        long aValidTo = image.getValidTo();

        // The URL is checked again here, so objects built elsewhere with a missing, empty or Null
        // URL are also rejected.
        if(image.getUrl() == null || image.getUrl().equalsIgnoreCase("Null") || image.getUrl().equals("")) {
            return false;
        }

        //Case1 : When there is no Valid From and Valid To date mentioned.
        if(aValidFrom == 0 && aValidTo == 0) {
            //No date range so return valid url
            return true;
        }

        //Case2: Valid From and Valid To is defined
        if(aValidFrom != 0 && aValidTo != 0) {
            //both dates defined so check the validity based on current date
            if(currentTimeMillis >= aValidFrom && currentTimeMillis <= aValidTo) {
                //If ValidFrom and ValidTo Contains current Date, return true.
                return true;
            }
        }

        //Case3: Valid From is Defined and Valid To is not defined.
        if(aValidFrom != 0 && aValidTo == 0) {
            //No end date, so valid once Valid From has been reached.
            if(currentTimeMillis >= aValidFrom) {
                return true;
            }
        }

        //Case4: Valid From is not Defined and Valid To is defined.
        if(aValidFrom == 0 && aValidTo != 0) {
            //if current date is less than Valid To, return true.
            if(currentTimeMillis <= aValidTo) {
                return true;
            }
        }
        // Reached when a defined bound excludes the current time.
        return false;
    }
}
