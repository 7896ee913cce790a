package com.syterel.com.android.migym.util.miscellaneous;

import android.content.Context;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 *
 * This class is written for migration tasks. Like converting old data into new data format etc
 */
public class MigrationUtil {

    public static void migrateToNewCategorySubcategoryFavorites(Context context, ArrayList<String> newEntryValues, ArrayList<String> oldEntryValues, ArrayList<String> userPreferences){

        if(oldEntryValues != null && oldEntryValues.size() > 0) {
            // An old entry holding a newline is taken to be in the new format, so the first entry
            // alone decides that migration is skipped.
            if (oldEntryValues.get(0).contains("\n")) {
                //We might have already migrated the data, Don't do migration again
                return;
            } else {
                ArrayList<String> subcategoriesSelectedList = new ArrayList<>();

                for(int i=0;i<oldEntryValues.size();i++){
                    String item = oldEntryValues.get(i);
                    if(!item.contains("\n")) {
                        if (newEntryValues != null && newEntryValues.size() > 0) {
                            for (int j = 0; j < newEntryValues.size(); j++) {
                                String newItem = newEntryValues.get(j);
                                // Each new entry is expected to hold a newline with the category
                                // before it; an entry without one makes indexOf return -1 and
                                // substring throw.
                                String category = newItem.substring(0, newItem.indexOf("\n"));
                                // Every new entry whose category matches an old one is selected,
                                // so one old category can yield several subcategories.
                                if (category.equals(item)) {
                                    subcategoriesSelectedList.add(newItem);
                                }
                            }
                        } else {
                            // With no new entries nothing can match, so the loop stops early and
                            // nothing gets saved.
                            break;
                        }
                    }
                }
                // Settings are only rewritten when something matched and saved schedule settings
                // already exist.
                if (subcategoriesSelectedList.size() > 0 && Preferences.doesMyScheduleSettingsExist(context)) {
                    Map myScheduleObjects = Preferences.getMyScheduleObjects(context);

                    //If data is not null then store the existing location ids together with the migrated values.
                    if(myScheduleObjects != null) {
                        // The stored "location_ids" value is a String[]; a missing key gives
                        // null and Arrays.asList then throws.
                        Preferences.setMyScheduleObjects(context, Arrays.asList((String[]) myScheduleObjects.get("location_ids")), userPreferences, subcategoriesSelectedList, Preferences.isOnlyShownFreeClasses(context));
                    }
                }
            }
        }
    }
}
