/*
 * Converts a news-and-info response into RealmNewsAndInfoCategories objects, using one model type
 * for both categories and pages. The category flag tells them apart. Categories carry their parent
 * in categoryId, while pages carry their owning category there, along with content, a start date
 * and level 1. Every object starts closed.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmNewsAndInfoCategoriesController {

    private static final String API_CATEGORIES = "categories";
    private static final String API_ID = "id";
    private static final String API_NAME = "name";
    private static final String API_PARENT_ID = "parent_id";
    private static final String API_GYM_ID = "gym_id";

    private static final String API_PAGES = "pages";
    private static final String API_TITLE = "title";
    private static final String API_CATEGORY_ID = "category_id";
    private static final String API_CONTENT = "content";
    private static final String API_START_DATE = "start_date";

    /**
     * Package-private; callers use the static method.
     */
    RealmNewsAndInfoCategoriesController() {}

    /**
     * Categories take priority: a "pages" key is read only when there is no "categories" key. A
     * null response gives an empty list. A failed-response marker also gives an empty list.
     */
    public static ArrayList<RealmObject> getNewsAndInfoCategoriesObjectList(String aResponseString) {

        ArrayList<RealmObject> aListCategoryObjects = new ArrayList<RealmObject>();

        // A JSONException, for example from getInt on a non-numeric id, ends parsing and returns
        // the objects built so far.
        try {
            if (aResponseString == null) {
                return aListCategoryObjects;
            }
            JSONObject jsonObject = new JSONObject(aResponseString);
            if(jsonObject.has("API_RESPONSE_FAILED")) {
                return aListCategoryObjects;
            }
            if (jsonObject.has(API_CATEGORIES)) {

                JSONArray jsonArray = jsonObject.getJSONArray(API_CATEGORIES);

                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject aJsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        aJsonObject = jsonArray.getJSONObject(i);

                        RealmNewsAndInfoCategories mRealm = new RealmNewsAndInfoCategories();
                        mRealm.setId(aJsonObject.has(API_ID) ? aJsonObject.getInt(API_ID) : 0);
                        // Missing names become empty strings, and a missing id becomes 0.
                        mRealm.setName(aJsonObject.has(API_NAME) ? aJsonObject.getString(API_NAME) : "");
                        // A missing parent_id, or the text Null in any case, gives 0. Otherwise
                        // getInt reads the value, so a non-numeric parent ends parsing.
                        int aParentCategoryId = aJsonObject.has(API_PARENT_ID) && !aJsonObject.getString(API_PARENT_ID).equalsIgnoreCase("Null") && aJsonObject.getString(API_PARENT_ID) != null ? aJsonObject.getInt(API_PARENT_ID) : 0;
                        // The parent id goes into the same categoryId field that pages use for the
                        // category they belong to, so categories and pages share one link field.
                        mRealm.setCategoryId(aParentCategoryId);
                        mRealm.setGymId(aJsonObject.has(API_GYM_ID) ? aJsonObject.getString(API_GYM_ID) : "");
                        // Marks the object as a category and starts it closed; level, content and
                        // start date are not set for categories.
                        mRealm.setCategory(true);
                        mRealm.setOpened(false);
                        aListCategoryObjects.add(mRealm);
                    }
                }

            }
            else if(jsonObject.has(API_PAGES)) {
                JSONArray jsonArray = jsonObject.getJSONArray(API_PAGES);

                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject aJsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        aJsonObject = jsonArray.getJSONObject(i);

                        RealmNewsAndInfoCategories mRealm = new RealmNewsAndInfoCategories();
                        mRealm.setId(aJsonObject.has(API_ID) ? aJsonObject.getInt(API_ID) : 0);
                        mRealm.setName(aJsonObject.has(API_TITLE) ? aJsonObject.getString(API_TITLE) : "");
                        // The page's category_id is its link to a category, and a missing value
                        // gives 0.
                        mRealm.setCategoryId(aJsonObject.has(API_CATEGORY_ID) ? aJsonObject.getInt(API_CATEGORY_ID) : 0);
                        mRealm.setGymId(aJsonObject.has(API_GYM_ID) ? aJsonObject.getString(API_GYM_ID) : "");
                        mRealm.setCategory(false);
                        mRealm.setOpened(false);
                        mRealm.setContent(aJsonObject.has(API_CONTENT) ? aJsonObject.getString(API_CONTENT) : "");
                        mRealm.setStartDate(aJsonObject.has(API_START_DATE) ? aJsonObject.getString(API_START_DATE) : "");
                        // Pages get level 1, while this method sets no level for categories.
                        mRealm.setLevel(1);
                        aListCategoryObjects.add(mRealm);
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return aListCategoryObjects;
    }
}
