/*
 * Parses a JSON result whose "categories" array holds objects with a "category" name and an
 * optional "subcategories" string array, and stores a map from each category name to the set of
 * its subcategory strings through Preferences. The parsing runs in doInBackground, off the main
 * thread. The constructor raises the shared GymConstants running flag. onPostExecute, on the main
 * thread, lowers that flag and sends the "read_event_categories_async_task_finished" broadcast so
 * listeners know the map is stored.
 */
package com.syterel.com.android.migym.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessEventcategoriesAPIResultAsync extends AsyncTask<Integer, Integer, Integer> {

    private static final String CATEGORIES = "categories";
    private static final String CATEGORY = "category";
    private static final String SUB_CATEGORIES = "subcategories";
    private final Context mContext;
    List<RealmGym> gymList = new ArrayList<>();
    GymManager gymManager;
    RealmGym gym;
    private String apiResult = "";

    public ProcessEventcategoriesAPIResultAsync(Context mContext,
                                                String apiResult) {
        super();
        // The flag is raised when the task is created, not when it starts running, and only
        // onPostExecute lowers it; AsyncTask does not call onPostExecute for a cancelled task, so
        // a cancelled run leaves the flag raised.
        GymConstants.IS_EVENT_CATEGORIES_ASYNC_RUNNING = true;

        this.mContext = mContext;
        this.apiResult = apiResult;
        gymManager = GymManager.getInstance(mContext);
        gym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(mContext));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            JSONObject jsonObject = new JSONObject(apiResult);
            // getJSONArray throws when the key is missing or is not an array; the catch below only
            // logs that, nothing is saved, and onPostExecute still sends the broadcast.
            JSONArray jsonAllCategories = jsonObject.getJSONArray(CATEGORIES);

            ArrayList<String> categories = new ArrayList<String>();
            ArrayList<String> allSubCategories = new ArrayList<String>();

            // An empty array skips the Preferences write altogether.
            if (jsonAllCategories != null && jsonAllCategories.length() > 0) {

                HashMap<String, Set<String>> categorySubcategoriesMap= new HashMap<>();
                Set<String> subcategories;
                for (int mainItem = 0; mainItem < jsonAllCategories.length(); mainItem++) {

                    JSONObject jsonObjItem = jsonAllCategories.getJSONObject(mainItem);

                    // Processing categories
                    String category = "";
                    if (jsonObjItem.has(CATEGORY)) {
                        category = jsonObjItem.getString(CATEGORY);
                    }

                    if ((category != null) && !(category.equals(""))) {
                        categories.add(category);
                    }
                    // The key is added even when the name is empty, so items without a "category"
                    // put their subcategories under the empty-string key, and a repeated category
                    // reuses its existing set, which merges subcategories across items.
                    if( ! categorySubcategoriesMap.containsKey(category)){
                        categorySubcategoriesMap.put(category,new HashSet<String>());


                    }

                    // Processing all sub categories of a category
                    JSONArray jsonSubCategoriesArray = null;
                    if (jsonObjItem.has(SUB_CATEGORIES)) {
                        jsonSubCategoriesArray = jsonObjItem.getJSONArray(SUB_CATEGORIES);
                    }

                    if (jsonSubCategoriesArray != null && jsonSubCategoriesArray.length() > 0) {
                        subcategories = categorySubcategoriesMap.get(category);

                        // Adding to the Set drops repeated names:
                        // {"category":"Yoga","subcategories":["Hot","Flow"]} followed by
                        // {"category":"Yoga","subcategories":["Hot","Power"]} gives Yoga -> {Hot,
                        // Flow, Power}, while allSubCategories keeps all four entries.
                        for (int subCategoryCount = 0; subCategoryCount < jsonSubCategoriesArray.length(); subCategoryCount++) {
                            allSubCategories.add(jsonSubCategoriesArray.getString(subCategoryCount).toString());
                            subcategories.add(jsonSubCategoriesArray.getString(subCategoryCount).toString());
                            categorySubcategoriesMap.put(category,subcategories);

                        }
                    }

                }

                Preferences.saveCategorySubcategoryMapToPref(mContext,categorySubcategoriesMap);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is 0 whether parsing succeeded or failed, so callers learn of completion only
        // through the broadcast.
        return 0;
    }


    @Override
    protected void onPostExecute(Integer integer) {
        GymConstants.IS_EVENT_CATEGORIES_ASYNC_RUNNING = false;
        Intent broadcastIntent = new Intent("read_event_categories_async_task_finished");
        mContext.sendBroadcast(broadcastIntent);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }
}
