/*
 * Turns saved favourite events into display data: the start positions of each run of same-day
 * events, a location label chosen by fallback, and one instructor label and one category label per
 * event. The day grouping keeps its running day in the shared static GymConstants.dateDefault, so
 * its result depends on what earlier calls left there.
 */
package com.syterel.com.android.migym.realm.controller;

import android.text.TextUtils;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.model.RealmEvent;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmFavoritesController {
    // Collects the positions where the start date changes, followed by the last position.
    public static ArrayList<Integer> getFavoriteDateSeperators(ArrayList<RealmEvent> mScheduleList) {
        // Compares the first ten characters of each start date, ignoring case, against
        // dateDefault, which persists between calls. Position 0 is recorded only if the first
        // event's day differs from the value left behind. For days A, A, B after some other day,
        // the list is [0, 2] plus the final 2, giving [0, 2, 2]. An empty input gives [-1], and a
        // start date shorter than ten characters makes substring throw.
        ArrayList<Integer> listPotionToBePut = new ArrayList<>();
        int j = 0;
        for (RealmEvent mEvents : mScheduleList) {

            j++;
            if (!GymConstants.dateDefault.equalsIgnoreCase(mEvents.getStartDate().substring(0, 10))) {
                GymConstants.dateDefault = mEvents.getStartDate().substring(0, 10);
                listPotionToBePut.add(j - 1);
            }
        }
        listPotionToBePut.add(j - 1);
        return listPotionToBePut;
    }

    public static String getFavoriteEventLocationName(RealmEvent mEvents){
        String favoriteEventLocation = "";

        // Tries the short location name, then the site name, then the full location name. The last
        // branch is reached only when the site name is already empty, so it returns an empty
        // label.
        if(!mEvents.getLocationShortName().isEmpty()){
            favoriteEventLocation = mEvents.getLocationShortName();
        }
        else if(!mEvents.getSiteName().isEmpty()){
            favoriteEventLocation = mEvents.getSiteName();
        }
        else if(!mEvents.getLocationFullName().isEmpty()){
            favoriteEventLocation = mEvents.getLocationFullName();
        }
        else{
            favoriteEventLocation = mEvents.getSiteName();
        }

        return favoriteEventLocation;
    }

    /*----------------------------------------------- GET ALL LIST -----------------------------------------------*/
    public static List<String> getAllFavoriteInstructorList(RealmResults<RealmEvent> mEvents) {
        String mInstructorName;
        List<String> mFavoritesName = new ArrayList<>();

        for (RealmEvent realmEvents : mEvents) {

            mInstructorName = realmEvents.getInstructorName();
            // One entry per event, in input order, with duplicates kept; a missing, empty or
            // literal Null name (any case) becomes Others.
            if (mInstructorName == null || TextUtils.isEmpty(mInstructorName) || mInstructorName.equalsIgnoreCase("Null")) {
                mInstructorName = "Others";
            }
            mFavoritesName.add(mInstructorName);
        }
        return mFavoritesName;
    }

    public static List<String> getAllFavoriteCategorySubcategoryList(RealmResults<RealmEvent> mEvents) {
        List<String> mFavoritesCategory = new ArrayList<>();
        for (RealmEvent realmEvents : mEvents) {

            // A blank or Null subcategory gives the category alone; otherwise the two are joined
            // by a line break, so Yoga and Flow give Yoga\nFlow. Only the subcategory is trimmed.
            String category = realmEvents.getSubcategory().trim();

            String updateCategoryName = "";
            if (TextUtils.isEmpty(category) || category.equalsIgnoreCase("Null")) {
                updateCategoryName = realmEvents.getCategory();
            } else {
                updateCategoryName = realmEvents.getCategory() + "\n" + category;
            }
            mFavoritesCategory.add(updateCategoryName);
        }
        return mFavoritesCategory;
    }
    /*----------------------------------------------- GET ALL LIST END -----------------------------------------------*/
}
