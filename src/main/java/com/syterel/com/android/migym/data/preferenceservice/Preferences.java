/*
 * Persists the app's small settings and flags: chain and gym ids, launch and update counters,
 * unread notification ids, member and login data, launch-screen styling and My Schedule filters.
 * Most methods open a named SharedPreferences file in MODE_PRIVATE, read or write one key, and
 * commit with apply(), which updates the in-memory copy at once and writes to disk in the
 * background. The EZFacility user name, password and id and the auth tokens go through
 * EncryptedSharedPreference instead, under keys built from a caller-given prefix. My Schedule
 * filters are stored differently: a Java-serialized Map<String, String[]> is written to a file in
 * the app-private "data" directory. That file's name depends on isAggregateApp and on the gym
 * found for the selected gym id, so both must be the same when the map is saved and read back.
 * Several values feed into others, for example the QA flag becomes part of every auth token key
 * and the chain name becomes part of a preferences file name.
 */
package com.syterel.com.android.migym.data.preferenceservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.trp.login.info.MembershipLogin;
import com.syterel.com.android.migym.util.image.ImageUtil;
import com.syterel.com.android.migym.util.securePreference.EncryptedSharedPreference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static android.content.Context.MODE_PRIVATE;

/**
 * Has only static helpers and key constants and keeps no instance state. Every call reopens its
 * preferences file by name, so two methods that use the same file and key, such as isFirstTime and
 * getSearchScreen, always see the same stored value.
 */
public class Preferences {

    /**
     * Keys inside the map that setMyScheduleObjects serializes. Each one maps to a String[] copied
     * from the caller's id list, and doesMyScheduleSettingsExist checks only the locations key.
     */
    public static final String KEY_MYSCHEDULES_MAP_EVENTS = "events";
    public static final String KEY_MYSCHEDULES_MAP_INSTRUCTORS = "instructors";
    public static final String KEY_MYSCHEDULES_MAP_LOCATIONS = "location_ids";
    /**
     * Directory name passed to Context.getDir, which creates the app-private directory if it is
     * missing. It holds the serialized My Schedule files.
     */
    static final String PREFERENCES_DIRECTORY = "data";
    /**
     * Preferences file shared by doesNewNotificationExist and setNewNotificationExists.
     */
    static final String PREFERENCES_NOTIFICATIONS = "notification_preferences";
    /**
     * Boolean key kept in the SharedPreferences file named PREFERENCES_MYSCHEDULE. That file is
     * separate from the serialized map file that uses the same base name.
     */
    private static final String KEY_MYSCHEDULES_ONLY_FREE_CLASSES = "onlyFreeClasses";
    /**
     * Extra map key written only in aggregate mode. It holds a one-element array with the selected
     * gym's name, or an empty string when no gym is found.
     */
    private static final String PREFERENCES_GYM_NAME = "gym_name";
    /**
     * Used both as a SharedPreferences file name, for the free-classes flag, and as the base name
     * of the serialized map file inside PREFERENCES_DIRECTORY. The two live in different
     * directories, so they do not overwrite each other.
     */
    static final String PREFERENCES_MYSCHEDULE = "myScheduleMap";
    static final String KEY_NEW_UNVIEWED_NOTE = "there_exists_new_note";
    /**
     * Prefix of the encrypted auth token key; getAuthToken shows how the full key is built.
     */
    private static final String KEY_AUTH_TOKEN = "KEY_AUTH_TOKEN";
    /**
     * Home-screen preferences file and key for the cached action bar height. Reading it returns 0
     * when nothing has been stored.
     */
    static final String KEY_ACTION_BAR_HEIGHT = "action_bar_height_key";

    static final String PREFERENCES_HOME = "home_screen_preferences";

    /**
     * Stores the int exactly as given. getDynamicLaunchScreenToolbarColor reads it back and
     * returns 0 when it was never set.
     */
    public static void SetDynamicLaunchScreenToolbarColor(Context context, int toolbarColor) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DynamicLaunchScreenToolbarColor", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("CurrentDynamicLaunchScreenToolbarColor", toolbarColor);
        editor.apply();
    }

    /**
     * Overwrites the entries instead of removing them: the name, password and id are all set to
     * empty strings, so the getters afterwards return the same "" as if nothing had been saved.
     * The key gets "EZFacilityUser" appended before the suffixes are added. A getter sees the
     * cleared value only when its caller passes that same suffixed key.
     */
    public static void clearEZFacilityUserFromPreference(String key, Context context) {
        savEZFacilityUserToPreference(key + "EZFacilityUser", context, "", "", "");
    }

    /**
     * Resets the counter that getInAppUpdateInvocationCount reads and
     * incrementInAppUpdateInvocationCountInPreference raises.
     */
    public static void clearInAppUpdateInvocationCountInPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("InAppUpdatePref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("counter", 0);
        editor.apply();
    }


    /**
     * clear() wipes every key in the "favouriteGym" file, favouriteJson included. Afterwards
     * getMyClubsFromPreference returns "".
     */
    public static void clearMyClubsFromPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("favouriteGym", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("favouriteJson");
        editor.clear().apply();

    }

    /**
     * Empties this chain's unread set and the global unread set. Per-chain sets stored under other
     * chain ids are left as they are, so those chains keep their counts.
     */
    public static void clearNotificationsCount(String chainId, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notifications", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(chainId + "unReadNotificationsSet", new HashSet());
        editor.putStringSet("allunReadNotificationsSet", new HashSet());
        editor.apply();
    }

    /**
     * Stores an empty set instead of removing the key. getSharedClientLocations then returns an
     * empty set, just as when the key never existed.
     */
    public static void clearSharedClientLocations(String key, Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("SharedUserClient", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(key + "SharedUserClientSet", new HashSet());
        editor.apply();
    }

    /**
     * Returns true only when the map loaded for the current mode and gym holds a locations array
     * with at least one entry. A missing or unreadable file gives null and so false.
     * setMyScheduleObjects writes the locations array only when the caller passed at least one
     * location, so a save with no locations also makes this return false.
     */
    public static boolean doesMyScheduleSettingsExist(Context context) {

        Map<String, String[]> myScheduleObjects = Preferences.getMyScheduleObjects(context);

        if (Preferences.isAggregateApp(context)) {

            if (myScheduleObjects == null
                    || myScheduleObjects.size() == 0
                    || !myScheduleObjects.containsKey(KEY_MYSCHEDULES_MAP_LOCATIONS)
                    || myScheduleObjects.get(KEY_MYSCHEDULES_MAP_LOCATIONS).length < 1) {
                // App is aggregate and no location filter has been selected.
                return false;
            } else {
                // App is aggregate and has a location filter.
                return true;
            }

        } else {

            if (myScheduleObjects == null
                    || !myScheduleObjects.containsKey(KEY_MYSCHEDULES_MAP_LOCATIONS)
                    || myScheduleObjects.get(KEY_MYSCHEDULES_MAP_LOCATIONS).length < 1) {
                // App is not aggregate and no location filter has been selected.
                return false;
            } else {
                // App is not aggregate and has a location filter.
                return true;
            }
        }
    }

    /**
     * False until setNewNotificationExists stores true.
     */
    public static boolean doesNewNotificationExist(Context context) {
        return context.getSharedPreferences(
                PREFERENCES_NOTIFICATIONS,
                MODE_PRIVATE).getBoolean(KEY_NEW_UNVIEWED_NOTE, false);
    }

    public static List<RealmGym> getAllgymLocationsFromPreference(Context context) {

        List<RealmGym> listGyms = new ArrayList<>();
        // The file name is prefixed by the current chain name, which keeps lists from different
        // chains apart. For example, chain "North" reads the file "NorthallChainGyms".
        SharedPreferences sharedPreferences = context.getSharedPreferences(Preferences.getCurrentChainName(context) + "allChainGyms", MODE_PRIVATE);
        String gymLocation = sharedPreferences.getString("allChainGymLocations", "");


        // Returns null, not an empty list, when nothing is stored. Gson also returns null for a
        // stored JSON literal null.
        if (!gymLocation.equals("")) {

            final Type listType = new TypeToken<List<RealmGym>>() {
            }.getType();
            listGyms = new Gson().fromJson(gymLocation, listType);
            return listGyms;

        } else {
            return null;
        }

    }

    public static String getAuthToken(Context context, String category) {

        EncryptedSharedPreference encryptedSharedPreference = new EncryptedSharedPreference(context);
        // The key joins the prefix, the QA flag as "true" or "false", and the category. For
        // example, category "member" with QA off gives "KEY_AUTH_TOKENfalsemember", so a token
        // saved under one QA setting cannot be found after the flag changes. Returns "" when
        // absent.
        String key = KEY_AUTH_TOKEN + Preferences.isCurrentDevelopmentSettingsInQA(context) + category;
        return encryptedSharedPreference.getString(key, "");

    }

    /**
     * 0 until setAutoRecoveryRetryCount stores a value.
     */
    public static int getAutoRecoveryRetryCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("autoRecoveryCount", MODE_PRIVATE);
        return sharedPreferences.getInt("auto_recovery_count", 0);

    }

    /**
     * saveCurrentChainIDToPreference never stores null or "", so "" here means no chain id was
     * ever saved.
     */
    public static String getCurrentChainIDFromPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Chain_ID", MODE_PRIVATE);
        return sharedPreferences.getString("chainID", "");

    }


    /**
     * setCurrentChainName ignores null and "", so "" means the name was never set. The value also
     * names the file read by getAllgymLocationsFromPreference.
     */
    public static String getCurrentChainName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ChainName", MODE_PRIVATE);
        return sharedPreferences.getString("CurrentChainName", "");

    }

    public static int getCurrentInformationAlertOption(Context context, String alertMessage) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AlertCounts", MODE_PRIVATE);
        // The key is "AlertCount" plus the full message text, so each distinct message string
        // keeps its own count. Returns 0 for a message that has never been recorded.
        int count = sharedPreferences.getInt("AlertCount" + alertMessage, 0);
        return count;

    }

    public static Bitmap getCurrentUserImage(Context context, String username) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userImage", MODE_PRIVATE);
        // The key is the username plus "CurrentUserImage", so each user has one stored image.
        String userImage = sharedPreferences.getString(username + "CurrentUserImage", "");

        // Reverses saveCurrentUserImage: decodes the Base64 text with DEFAULT flags, then decodes
        // the bytes as a bitmap. Returns null when nothing is stored. BitmapFactory also returns
        // null when the bytes are not a decodable image.
        if (!userImage.equals("")) {
            byte[] b = Base64.decode(userImage, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(b, 0, b.length);

        } else {
            return null;
        }
    }

    public static String getDefaultScreenFromAdmin(Context context) {

        // Kept in its own file, apart from the user-chosen default screen read below. Both return
        // "" when unset.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Def_Screen_From_Admin", MODE_PRIVATE);
        return sharedPreferences.getString("default_screen_from_admin", "");
    }

    public static String getDefaultScreenFromPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Def_Screen", MODE_PRIVATE);
        return sharedPreferences.getString("default_screen", "");

    }

    /**
     * "" when no URL has been saved.
     */
    public static String getDynamicLaunchScreenImageUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DynamicLaunchScreenImageUrl", MODE_PRIVATE);
        return sharedPreferences.getString("CurrentDynamicLaunchScreenImageUrl", "");
    }

    /**
     * 0 when no color has been saved.
     */
    public static int getDynamicLaunchScreenToolbarColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DynamicLaunchScreenToolbarColor", MODE_PRIVATE);
        return sharedPreferences.getInt("CurrentDynamicLaunchScreenToolbarColor", 0);
    }

    public static String getEZFacilityUserId(Context context, String key) {
        EncryptedSharedPreference encryptedSharedPreference = new EncryptedSharedPreference(context);
        // The key is the caller's key plus "-EZFacilityUserId". It must be the same key that was
        // passed to savEZFacilityUserToPreference; the name and password getters below follow the
        // same rule.
        return encryptedSharedPreference.getString(key + "-EZFacilityUserId", "");
    }

    public static String getEZFacilityUserName(Context context, String key) {
        EncryptedSharedPreference encryptedSharedPreference = new EncryptedSharedPreference(context);
        // The key suffix is "-EZFacilityUserName"; returns "" when absent.
        return encryptedSharedPreference.getString(key + "-EZFacilityUserName", "");
    }

    public static String getEZFacilityUserPassword(Context context, String key) {
        EncryptedSharedPreference encryptedSharedPreference = new EncryptedSharedPreference(context);
        // The key suffix is "-EZFacilityUserPassword"; returns "" when absent.
        return encryptedSharedPreference.getString(key + "-EZFacilityUserPassword", "");
    }


    public static String getFavoriteGymIDFromPreference(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("FavoriteGym_ID", MODE_PRIVATE);
        // "" when no favourite gym id has been saved.
        return sharedPreferences.getString("FavoriteGymID", "");
    }

    public static int getInAppUpdateInvocationCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("InAppUpdatePref", MODE_PRIVATE);
        // 0 until the increment method has run; reset to 0 by
        // clearInAppUpdateInvocationCountInPreference.
        return sharedPreferences.getInt("counter", 0);
    }

    public static double getLastKnownLatitudeFromPreference(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("LastKnownLatitude", MODE_PRIVATE);
        // Stored as a string and parsed on each read. The default "0.0" gives 0.0 when nothing was
        // saved. A stored string that is not a number makes Double.parseDouble throw
        // NumberFormatException.
        String latitude = sharedPreferences.getString("Latitude", "0.0");
        return Double.parseDouble(latitude);

    }

    public static double getLastKnownLongitudeFromPreference(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("LastKnownLongitude", MODE_PRIVATE);
        // Same string storage and parsing as the latitude getter above, with "0.0" as the default.
        String longitude = sharedPreferences.getString("Longitude", "0.0");
        return Double.parseDouble(longitude);

    }

    public static int getLastSeenNotificationID(Context context, String chainId) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("lastSeenNotifications", MODE_PRIVATE);
        // Stored per chain under chainId plus "lastSeenNotificationID"; 0 when unset.
        return sharedPreferences.getInt(chainId + "lastSeenNotificationID", 0);
    }

    public static String getLastSelectedGymIDFromPreference(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("LastSelectedGym_ID", MODE_PRIVATE);
        // Unlike most getters here, this one defaults to null rather than "", so callers must
        // handle null.
        return sharedPreferences.getString("LastSelectedGymID", null);
    }

    public static long getLaunchCount(Context myContext) {

        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prf2 = myContext.getSharedPreferences("apprater", 0);
        Boolean isShow = prf2.getBoolean("dontshowagain", false);
        // While "dontshowagain" is false, each call raises the stored counter by one and returns
        // the new value. For example, a stored 4 is written back as 5 and 5 is returned.
        if (!isShow) {
            SharedPreferences.Editor editor = prf2.edit();
            long launch_count = prf2.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
            Long date_firstLaunch = prf2.getLong("date_firstlaunch", 0);
            // Records the first-launch time only once, on the first call that finds 0. Later calls
            // keep the original time.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }
            editor.apply();
            return launch_count;
        }
        // Once "dontshowagain" is true, the counter is neither read nor changed and 0 is returned.
        return 0;
    }

    public static String getMemberShipNumberFromPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Memeber_Ship_Number", MODE_PRIVATE);
        // "" when no membership number has been saved.
        return sharedPreferences.getString("memeberShipNumber", "");
    }

    public static String getMemberShipUserIdFromPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Memeber_Ship_Number_User_Id", MODE_PRIVATE);
        // "" when no membership user id has been saved.
        return sharedPreferences.getString("memeberShipNumberUserId", "");
    }

    private static Set getMigratedMyScheduleData(Set<String> resultSet, Context context) {
        // Moves ids from the older per-gym JSON list into the shared "Sets" set. It reads the
        // RealmGym list stored under the selected gym's filtered name and adds each gym id to
        // resultSet.
        String gymLocations = getMySchedulesList(context);

        if (gymLocations != null && !gymLocations.equals("")) {
            final Type listType = new TypeToken<List<RealmGym>>() {
            }.getType();
            List<RealmGym> listGyms = new Gson().fromJson(gymLocations, listType);
            if (listGyms != null && listGyms.size() > 0) {
                for (int i = 0; i < listGyms.size(); i++) {
                    resultSet.add(listGyms.get(i).getId());
                }
            }
        }
        // Writes back only when at least one id was found. The found ids are merged with the
        // existing "Sets" entries so that saved ids are not lost. When the list is empty, the
        // stored set is left unchanged.
        if (resultSet != null && !resultSet.isEmpty()) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("MySchedulesList", MODE_PRIVATE);
            resultSet.addAll(sharedPreferences.getStringSet("Sets", new HashSet<String>()));
            Preferences.setMySchedulesGymResultIdSet(context, resultSet);
        }
        return resultSet;
    }

    public static String getMyChainGymId(Context context) {

        // "" when no chain has been saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences("saveMyChain", MODE_PRIVATE);
        return sharedPreferences.getString("MyChain", "");
    }

    public static long getMyChainTime(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("saveMyChain", MODE_PRIVATE);
        // Expects saveMyChainGymId to have stored a decimal number string. The empty default is
        // not a number, so Long.parseLong throws NumberFormatException when nothing was saved.
        return Long.parseLong(sharedPreferences.getString("MyTime", ""));
    }

    public static String getMyClubsFromPreference(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("favouriteGym", MODE_PRIVATE);
        // "" after clearMyClubsFromPreference or before any save.
        return sharedPreferences.getString("favouriteJson", "");
    }

    // Below method returns data from myScheduleMap
   public static Map<String, String[]> getMyScheduleObjects(Context context) {
    // Reads the map that setMyScheduleObjects wrote for the same mode and gym. Returns null when
    // the context is null, the file does not exist, or reading fails. The gym is looked up from
    // the selected gym id before the file name is chosen.
    RealmGym realmGym = RealmGymManager.getInstance().getSelectedGym(getSelectedGymIDFromPreference(context));
    Map<String, String[]> myScheduleMap = null;
    if (context != null) {
        File inputFile;
        // In aggregate mode the gym name is appended to the file name. For example, gym "Downtown"
        // reads "myScheduleMapDowntown", while non-aggregate mode always reads "myScheduleMap".
        // The name is used as it is, without the character filtering that getMySchedulesList
        // applies.
        if (isAggregateApp(context)) {
            String gymNameKey = (realmGym != null) ? realmGym.getName() : "";
            inputFile = new File(context.getDir(Preferences.PREFERENCES_DIRECTORY, MODE_PRIVATE),
                    Preferences.PREFERENCES_MYSCHEDULE + gymNameKey);
        } else {
            inputFile = new File(context.getDir(Preferences.PREFERENCES_DIRECTORY, MODE_PRIVATE),
                    Preferences.PREFERENCES_MYSCHEDULE);
        }
        // Every exception is printed and swallowed, so callers see only null. The unchecked cast
        // matches the HashMap that setMyScheduleObjects serializes.
        try {
            if (inputFile.exists()) {
                ObjectInputStream is;
                is = new ObjectInputStream(new FileInputStream(inputFile));
                myScheduleMap = (Map<String, String[]>) is.readObject();
                is.close();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    return myScheduleMap;
}

    public static Set getMySchedulesGymResultIdSet(Context context) {
        Set<String> resultSet = new HashSet<>();

        // Runs the migration first, which may rewrite "Sets" in storage. The stored set is then
        // merged again; because this is a set, ids that appear twice are kept once.
        resultSet = getMigratedMyScheduleData(resultSet, context);

        SharedPreferences sharedPreferences = context.getSharedPreferences("MySchedulesList", MODE_PRIVATE);
        // addAll copies from the stored set, so resultSet can be changed without touching the
        // instance SharedPreferences returned.
        resultSet.addAll(sharedPreferences.getStringSet("Sets", new HashSet<String>()));
        return resultSet;
    }

    public static String getMySchedulesList(Context context) {
        
        // The list key is derived from the selected gym's name, so it follows
        // setSelectedGymIDInPreference.
        RealmGym realmGym  = RealmGymManager.getInstance().getSelectedGym(getSelectedGymIDFromPreference(context));
        
        String gymNameKey = "";
        if (realmGym != null) {
            gymNameKey = realmGym.getName();
        }

        // Returns "" when no gym is found or its name is empty, which makes the migration skip the
        // list.
        if (gymNameKey != null && !gymNameKey.equals("")) {

            SharedPreferences sharedPreferences = context.getSharedPreferences("MySchedulesList", MODE_PRIVATE);
            // Removes every character that is neither a letter nor a separator. For example, "Gym
            // #1 Downtown" becomes the key "Gym  Downtown", with two spaces, because "#" and "1"
            // are dropped.
            return sharedPreferences.getString(gymNameKey.replaceAll("[^\\p{L}\\p{Z}]",""), "");

        }else {
            return "";
        }
    }

    public static int getNotificationsCount(Context context, String chainId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notifications", MODE_PRIVATE);
        // Counts the distinct ids in the union of this chain's unread set and the global unread
        // set. For example, per-chain {a, b} and global {b, c} give 3. The stored sets are read
        // only; adding goes into the local allUnRead.
        Set allUnRead = new HashSet<String>();
        Set unReadPerChain = sharedPreferences.getStringSet(chainId + "unReadNotificationsSet", allUnRead);
        allUnRead.addAll(unReadPerChain);
        Set unRead = sharedPreferences.getStringSet("allunReadNotificationsSet", allUnRead);
        allUnRead.addAll(unRead);
        return allUnRead.size();
    }

    public static String getPreviousChainNameFromPreference(Context context) {

        // "" when no previous chain has been saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Previous_Chain_ID", MODE_PRIVATE);
        return sharedPreferences.getString("Previous_chainID", "");

    }

    public static MembershipLogin getSavedMemberLoginObject(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Member_Login", MODE_PRIVATE);
        // Passes the stored string, or "" when nothing was saved, to MembershipLogin.create.
        String savedMemberLoginString = sharedPreferences.getString("member_login", "");
        return MembershipLogin.create(savedMemberLoginString);
    }

    public static boolean getSearchScreen(Context context) {

        // Reads the same file and key as isFirstTime, and both default to true. setSearchScreen
        // and setIsFirstTime therefore change the same value.
        SharedPreferences sharedPreferences = context.getSharedPreferences("FirstTimeLoad", MODE_PRIVATE);
        return sharedPreferences.getBoolean("FirstTimeLoad", true);
    }

    public static String getSelectedEventIDFromPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("selectedEventID", MODE_PRIVATE);
        // The default is the string "0", not "".
        return sharedPreferences.getString("selectedEventID_val", "0");
    }

    public static String getSelectedGymIDFromPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("selectedGymID", MODE_PRIVATE);
        // The default is the string "0". This id drives the RealmGymManager lookups that choose
        // the My Schedule file and list key.
        return sharedPreferences.getString("selectedGymID_val", "0");
    }

    public static Set<String> getSharedClientLocations(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SharedUserClient", MODE_PRIVATE);
        Set<String> setUserShared = new HashSet<String>();

        // The returned set may be the instance SharedPreferences holds, which must not be
        // modified. The add and remove helpers in this class copy it before changing it.
        return sharedPreferences.getStringSet(key + "SharedUserClientSet", setUserShared);
    }

    public static int getSplashScreenDynamicBackgroundColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DynamicLaunchScreenBackground", MODE_PRIVATE);
        // 0 when no background color has been saved.
        return sharedPreferences.getInt("CurrentDynamicLaunchScreenBackground", 0);
    }

    public static int getSupportActionBarHeight(Context context) {
        // 0 until setActionBarHeight stores a value.
        return context.getSharedPreferences(PREFERENCES_HOME, MODE_PRIVATE).getInt(KEY_ACTION_BAR_HEIGHT, 0);
    }

    public static long getUpdatedLaunch(Context context) {

        // Same logic as getLaunchCount, but it uses the "appupdate" file and the
        // "launch_count_update" key. The two counters therefore move independently, and each has
        // its own "dontshowagain" and "date_firstlaunch" keys in its own file.
        SharedPreferences prf2 = context.getSharedPreferences("appupdate", 0);
        Boolean isShow = prf2.getBoolean("dontshowagain", false);
        if (!isShow) {
            SharedPreferences.Editor editor = prf2.edit();
            long launch_count = prf2.getLong("launch_count_update", 0) + 1;
            editor.putLong("launch_count_update", launch_count);
            Long date_firstLaunch = prf2.getLong("date_firstlaunch", 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }
            editor.apply();
            return launch_count;
        }
        return 0;
    }

    public static int getVersionCodeFromPreference(Context context) {

        // 0 until saveVersion stores a code.
        SharedPreferences prf = context.getSharedPreferences("versionCode", MODE_PRIVATE);
        return prf.getInt("version_code", 0);
    }

    public static void incrementInAppUpdateInvocationCountInPreference(Context context) {
        // Read, add one, write: a stored 3 becomes 4. Relies on the getter's default of 0 on the
        // first call.
        int count = Preferences.getInAppUpdateInvocationCount(context);
        count++;
        SharedPreferences sharedPreferences = context.getSharedPreferences("InAppUpdatePref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("counter", count);
        editor.apply();
    }

    public static void incrementNotificationsCount(String chainId, String notificationId, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notifications", MODE_PRIVATE);
        Set set = new HashSet<String>();
        // Copy: the set returned by SharedPreferences must not be modified
        set = new HashSet<String>(sharedPreferences.getStringSet(chainId + "unReadNotificationsSet", set));
        set.add(notificationId);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(chainId + "unReadNotificationsSet", set);
        editor.apply();
    }

    public static boolean isAggregateApp(Context context) {

        // Defaults to false. The value decides whether My Schedule file names include the gym
        // name, so changing it switches which file is read and written.
        SharedPreferences sharedPreferences = context.getSharedPreferences("IsAggregateApp", MODE_PRIVATE);
        return sharedPreferences.getBoolean("IsAggregateAppBoolean", false);
    }

    public static boolean isCurrentDevelopmentSettingsInQA(Context context) {
        // Defaults to false. Its value is written into every auth token key, so changing it
        // switches which tokens are found.
        SharedPreferences sharedPreferences = context.getSharedPreferences("QAProductionSelection", MODE_PRIVATE);
        return sharedPreferences.getBoolean("QAProductionSelectionBoolean", false);
    }

    public static boolean isDynamicLaunchScreenEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("isDynamicLaunchScreen", MODE_PRIVATE);
        // Defaults to false until setIsDynamicLaunchScreenEnabled stores true.
        return sharedPreferences.getBoolean("isDynamicLaunchScreenEnabled", false);
    }

    public static boolean isFirstTime(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("FirstTimeLoad", MODE_PRIVATE);
        // Defaults to true until a false value is stored under the shared "FirstTimeLoad" key.
        return sharedPreferences.getBoolean("FirstTimeLoad", true);
    }

    public static boolean isMembershipCardExist(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("cardExist", MODE_PRIVATE);
        // Defaults to true until setIsMembershipCardExist stores false.
        return sharedPreferences.getBoolean("cardExist", true);
    }

    public static boolean isOnlyShownFreeClasses(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_MYSCHEDULE, MODE_PRIVATE);
        // Kept in the SharedPreferences file named PREFERENCES_MYSCHEDULE and updated on every
        // setMyScheduleObjects call. Defaults to false.
        return sharedPreferences.getBoolean(KEY_MYSCHEDULES_ONLY_FREE_CLASSES, false);
    }

    public static boolean isRefreshFavorites(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("RefreshFavoritePref", MODE_PRIVATE);
        // Defaults to true; setMyScheduleObjects sets it back to true after each save.
        return sharedPreferences.getBoolean("RefreshFavorites", true);
    }

    public static void removeSharedClientLocationDetails(String userId, String location, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SharedUserClient", MODE_PRIVATE);
        Set set = new HashSet<String>();
        // Copy: the set returned by SharedPreferences must not be modified
        set = new HashSet<String>(Preferences.getSharedClientLocations(context, userId));
        set.remove(location);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(userId + "SharedUserClientSet", set);
        editor.apply();
    }

    public static void resetInformationAlertOption(Context context, String alertMessage) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AlertCounts", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int count = 0;
        // A stored count of exactly 2 is kept; any other value is reset to 0. For example, a
        // stored 2 stays 2 and a stored 1 becomes 0.
        if (Preferences.getCurrentInformationAlertOption(context, alertMessage) == 2) {
            count = 2;
        }
        editor.putInt("AlertCount" + alertMessage, count);
        editor.apply();
    }

    public static void savEZFacilityUserToPreference(String key, Context context, String savedEZFacilityUserName, String savedEZFacilityUserPassword, String savedEZFacilityUserId) {
        // Writes three separate encrypted entries under the caller's key plus
        // "-EZFacilityUserName", "-EZFacilityUserPassword" and "-EZFacilityUserId". The matching
        // getters must receive the same key.
        EncryptedSharedPreference encryptedSharedPreference = new EncryptedSharedPreference(context);

        encryptedSharedPreference.putString(key + "-EZFacilityUserName", savedEZFacilityUserName);
        encryptedSharedPreference.putString(key + "-EZFacilityUserPassword", savedEZFacilityUserPassword);
        encryptedSharedPreference.putString(key + "-EZFacilityUserId", savedEZFacilityUserId);
    }

    public static void saveAuthToken(Context context, String category, String authToken) {

        EncryptedSharedPreference encryptedSharedPreference = new EncryptedSharedPreference(context);
        // Uses the same key formula as getAuthToken. The QA flag at the moment of saving decides
        // which of the two key spaces the token goes into.
        String key = KEY_AUTH_TOKEN + Preferences.isCurrentDevelopmentSettingsInQA(context) + category;
        encryptedSharedPreference.putString(key, authToken);
    }

    public static void saveCategorySubcategoryMapToPref(Context context, HashMap<String, Set<String>> categorySubcategoryList) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("categorySubcategoryList", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Each category becomes its own key in the "categorySubcategoryList" file. Nothing is
        // cleared first, so categories missing from the map keep their earlier sets.
        for (String category : categorySubcategoryList.keySet()) {

            editor.putStringSet(category, categorySubcategoryList.get(category));
        }
        editor.apply();
    }

    public static void saveCurrentChainIDToPreference(Context context, String currentChainID) {

        // Null or empty ids are ignored, so the previously saved chain id stays in place.
        if (currentChainID != null && !currentChainID.equals("")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Chain_ID", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("chainID", currentChainID);
            editor.apply();
        }
    }

    public static void saveCurrentUserImage(Context context, String username, Bitmap currentUserImage) {

        // Skipped when the username is null or empty. The image is stored as the Base64 text
        // produced by ImageUtil, which getCurrentUserImage decodes with Base64.DEFAULT.
        if (username != null && !username.equals("")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("userImage", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String strBitMap = ImageUtil.encodeTobase64(currentUserImage);
            editor.putString(username + "CurrentUserImage", strBitMap);
            editor.apply();
        }
    }

    public static void saveDefaultScreenFromAdmin(Context context, String default_screen) {
        // Stored in its own file, separate from the user-chosen default screen.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Def_Screen_From_Admin", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("default_screen_from_admin", default_screen);
        editor.apply();
    }

    public static void saveDefaultScreenToPreference(Context context, String default_screen) {
        // Read back by getDefaultScreenFromPreference, which returns "" when unset.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Def_Screen", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("default_screen", default_screen);
        editor.apply();
    }

    public static void saveDynamicLaunchScreenImageUrl(String imageUrl, Context context) {

        // Read back by getDynamicLaunchScreenImageUrl.
        SharedPreferences sharedPreferences = context.getSharedPreferences("DynamicLaunchScreenImageUrl", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("CurrentDynamicLaunchScreenImageUrl", imageUrl);
        editor.apply();

    }

    public static void saveMemberLoginObject(Context context, String loginString) {

        // Stores the raw login string. getSavedMemberLoginObject turns it into an object through
        // MembershipLogin.create.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Member_Login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("member_login", loginString);
        editor.apply();
    }

    public static void saveMemberShipNumberToPreference(Context context, String memShipNum) {

        // Read back by getMemberShipNumberFromPreference.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Memeber_Ship_Number", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("memeberShipNumber", memShipNum);
        editor.apply();
    }

    public static void saveMemberShipUserIdToPreference(Context context, String memShipUserId) {

        // Read back by getMemberShipUserIdFromPreference.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Memeber_Ship_Number_User_Id", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("memeberShipNumberUserId", memShipUserId);
        editor.apply();
    }

    public static void saveMyChainGymId(Context context, String primeChainId, String timer) {
        // Stores the chain id and the timer string together. getMyChainTime parses "MyTime" with
        // Long.parseLong, so timer must be a decimal long.
        SharedPreferences sharedPreferences = context.getSharedPreferences("saveMyChain", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear().apply();
        editor.putString("MyChain", primeChainId);
        editor.putString("MyTime", timer);
        editor.apply();

    }

    public static void saveMyClubsToPreference(Context context, String gsonString) {

        // The whole "favouriteGym" file holds only this one JSON entry, which
        // getMyClubsFromPreference returns as it is.
        SharedPreferences sharedPreferences = context.getSharedPreferences("favouriteGym", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear().apply();
        editor.putString("favouriteJson", gsonString);
        editor.apply();

    }

    public static void savePreviousChainNameToPreference(Context context, String PreviousChainID) {
        // Read back by getPreviousChainNameFromPreference, which returns "" when unset.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Previous_Chain_ID", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Previous_chainID", PreviousChainID);
        editor.apply();

    }

    public static void saveSharedClientLocationDetails(String userId, String location, Context context) {
        // Copies the stored set before adding. Adding a location that is already present writes
        // the same set back.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SharedUserClient", MODE_PRIVATE);
        Set set = new HashSet<String>();
        // Copy: the set returned by SharedPreferences must not be modified
        set = new HashSet<String>(Preferences.getSharedClientLocations(context, userId));
        set.add(location);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(userId + "SharedUserClientSet", set);
        editor.apply();
    }

    public static void saveVersion(int version, Context context) {
        // Read back by getVersionCodeFromPreference.
        SharedPreferences prf = context.getSharedPreferences("versionCode", MODE_PRIVATE);
        SharedPreferences.Editor editor = prf.edit();
        editor.putInt("version_code", version);
        editor.apply();

    }

    public static void setActionBarHeight(Context context, int actionBarHeight) {
        // Read back by getSupportActionBarHeight.
        Editor editor = context.getSharedPreferences(PREFERENCES_HOME, MODE_PRIVATE).edit();
        editor.putInt(KEY_ACTION_BAR_HEIGHT, actionBarHeight);
        editor.apply();
    }

    public static void setAutoRecoveryRetryCount(int count, Context context) {
        // The whole count is stored as given; getAutoRecoveryRetryCount returns 0 when unset.
        SharedPreferences prf = context.getSharedPreferences("autoRecoveryCount", MODE_PRIVATE);
        SharedPreferences.Editor editor = prf.edit();
        editor.putInt("auto_recovery_count", count);
        editor.apply();

    }

    public static void setCurrentChainName(Context context, String currentChainName) {
        // Null or empty names are ignored. Otherwise the GymConfig singleton is updated before the
        // name is saved, so the in-memory config and the stored name change together.
        if (currentChainName != null && !currentChainName.equals("")) {
            GymConfig.getInstance().currentChainName(currentChainName);
            SharedPreferences sharedPreferences = context.getSharedPreferences("ChainName", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("CurrentChainName", currentChainName);
            editor.apply();
        }
    }

    public static void setCurrentDevelopmentSettingInQA(Context context, boolean isQA) {

        // Changing this switches which auth token keys getAuthToken and saveAuthToken use. Tokens
        // saved under the other setting stay stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("QAProductionSelection", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("QAProductionSelectionBoolean", isQA);
        editor.apply();

    }

    public static void setDisplayMyClubsListSwipeInfo(boolean isShowingInfo, Context context) {

        // Read by shouldDisplayMyClubsListSwipeInfo, which defaults to true.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyClubsListSwipeInfo", MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("MyClubsListSwipeInfo", isShowingInfo).apply();
    }

    public static void setFavoriteGymIDToPreference(Context context, String FavoriteGymID) {
        // Read back by getFavoriteGymIDFromPreference.
        SharedPreferences sharedPreferences = context.getSharedPreferences("FavoriteGym_ID", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("FavoriteGymID", FavoriteGymID);
        editor.apply();
    }

    public static void setGymLocationsList(Context context, String gymLocationsJSON, String gymName) {
        // The gym name is used as the key unchanged, and the file is "GymLocationsList", not the
        // "MySchedulesList" file that getMySchedulesList reads.
        SharedPreferences sharedPreferences = context.getSharedPreferences("GymLocationsList", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(gymName, gymLocationsJSON);
        editor.apply();
    }

    public static void setInformationAlertOption(Context context, String alertMessage, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AlertCounts", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Once the stored count is 2, it stays 2 whatever count is passed in. For example, stored
        // 2 with count 5 keeps 2, and stored 1 with count 5 stores 5.
        if (Preferences.getCurrentInformationAlertOption(context, alertMessage) == 2) {
            count = 2;
        }
        editor.putInt("AlertCount" + alertMessage, count);
        editor.apply();
    }

    public static void setIsAggregateApp(Context context, boolean isAggregateApp) {

        // Changes the My Schedule file name that later reads and writes use. A file saved under
        // the other mode's name is left on disk.
        SharedPreferences sharedPreferences = context.getSharedPreferences("IsAggregateApp", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("IsAggregateAppBoolean", isAggregateApp);
        editor.apply();

    }

    public static void setIsDynamicLaunchScreenEnabled(boolean enabled, Context context) {
        // Read back by isDynamicLaunchScreenEnabled.
        SharedPreferences sharedPreferences = context.getSharedPreferences("isDynamicLaunchScreen", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isDynamicLaunchScreenEnabled", enabled);
        editor.apply();
    }

    public static void setIsFirstTime(boolean isFirstTime, Context context) {

        // Writes the same key that setSearchScreen writes and that getSearchScreen reads.
        SharedPreferences sharedPreferences = context.getSharedPreferences("FirstTimeLoad", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("FirstTimeLoad", isFirstTime);
        editor.apply();
    }

    public static void setIsMembershipCardExist(boolean isMembershipCardExist, Context context) {
        // Read back by isMembershipCardExist.
        SharedPreferences sharedPreferences = context.getSharedPreferences("cardExist", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("cardExist", isMembershipCardExist);
        editor.apply();
    }

    public static void setLastKnownLatitudeInPreference(String lastKnowlatitude, Context context) {

        // Stored as text and parsed by getLastKnownLatitudeFromPreference, so it must be a number
        // string.
        SharedPreferences sharedPreferences = context.getSharedPreferences("LastKnownLatitude", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Latitude", lastKnowlatitude);
        editor.apply();
    }

    public static void setLastKnownLongitudeInPreference(String lastKnowLongitude, Context context) {

        // Stored as text and parsed by getLastKnownLongitudeFromPreference, so it must be a number
        // string.
        SharedPreferences sharedPreferences = context.getSharedPreferences("LastKnownLongitude", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Longitude", lastKnowLongitude);
        editor.apply();
    }

    public static void setLastSeenNotificationID(Context context, String chainId, int lastSeenNotificationID) {

        // Stored per chain under chainId plus "lastSeenNotificationID".
        SharedPreferences sharedPreferences = context.getSharedPreferences("lastSeenNotifications", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(chainId + "lastSeenNotificationID", lastSeenNotificationID);
        editor.apply();
    }

    public static void setLastSelectedGymIDToPreference(Context context, String LastSelectedGymID) {
        // Read back by getLastSelectedGymIDFromPreference.
        SharedPreferences sharedPreferences = context.getSharedPreferences("LastSelectedGym_ID", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("LastSelectedGymID", LastSelectedGymID);
        editor.apply();
    }

    public static void setLaunchNumber(Context myContext, int limit) {

        SharedPreferences prf2 = myContext.getSharedPreferences("apprater", 0);
        Boolean isShow = prf2.getBoolean("dontshowagain", false);
        // Overwrites the launch counter unless "dontshowagain" is true. The next getLaunchCount
        // call then returns limit + 1; for example, limit 0 makes it return 1.
        if (!isShow) {
            SharedPreferences.Editor editor = prf2.edit();
            editor.putLong("launch_count", limit);
            editor.apply();
        }
    }

    /**
     * <p>Save My Schedule data in data/myScheduleMap.
     *
     * @see #getMyScheduleObjects(Context)
     * @see #KEY_MYSCHEDULES_MAP_INSTRUCTORS
     * @see #KEY_MYSCHEDULES_MAP_EVENTS
     * @see #KEY_MYSCHEDULES_MAP_LOCATIONS
     */
    public static void setMyScheduleObjects(Context context, List<String> gymLocationId, List<String> instructorId, List<String> eventId, boolean isOnlyViewedFreeClasses) {

        // The file is chosen the same way as in getMyScheduleObjects, so a save followed by a read
        // finds the same file as long as the aggregate flag and selected gym are unchanged.
        RealmGym realmGym = RealmGymManager.getInstance().getSelectedGym(getSelectedGymIDFromPreference(context));
        File outputFile;
        if (isAggregateApp(context)) {
            String gymNameKey = (realmGym != null) ? realmGym.getName() : "";
            outputFile = new File(context.getDir(Preferences.PREFERENCES_DIRECTORY, MODE_PRIVATE),
                    Preferences.PREFERENCES_MYSCHEDULE + gymNameKey);
        } else {
            outputFile = new File(context.getDir(Preferences.PREFERENCES_DIRECTORY, MODE_PRIVATE),
                    Preferences.PREFERENCES_MYSCHEDULE);
        }
        // Starts with an empty map. When no locations are given, an empty map is written, and
        // doesMyScheduleSettingsExist then returns false.
        Map<String, String[]> myScheduleMap = new HashMap<>();

        if (gymLocationId != null && gymLocationId.size() > 0) {

            String gymNameKey = (realmGym != null) ? realmGym.getName() : "";
            if (Preferences.isAggregateApp(context)) {
                // The gym name is wrapped in a one-element array because every value in the map
                // must be a String[].
                String[] gymNameArrayList = new String[1];
                gymNameArrayList[0] = gymNameKey;
                myScheduleMap.put(PREFERENCES_GYM_NAME, gymNameArrayList);

            }
            // toArray(new String[0]) creates new arrays, so later changes to the caller's lists do
            // not affect the saved map.
            myScheduleMap.put(KEY_MYSCHEDULES_MAP_LOCATIONS, gymLocationId.toArray(new String[0]));

            if (eventId != null && !eventId.isEmpty())
                myScheduleMap.put(KEY_MYSCHEDULES_MAP_EVENTS, eventId.toArray(new String[0]));

            if (instructorId != null && !instructorId.isEmpty())
                myScheduleMap.put(KEY_MYSCHEDULES_MAP_INSTRUCTORS, instructorId.toArray(new String[0]));
        }

        // The free-classes flag is written before the file, so it is saved even when the file
        // write fails.
        setOnlyViewedFreeClasses(context, isOnlyViewedFreeClasses);

        try {
            ObjectOutputStream os;
            // Replaces the whole file; entries from an earlier save are not merged in.
            os = new ObjectOutputStream(new FileOutputStream(outputFile));
            os.writeObject(myScheduleMap);
            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sets the refresh flag after every save attempt, whether the write succeeded or not.
        Preferences.setRefreshFavorites(true, context);

    }

    public static void setMySchedulesGymResultIdSet(Context context, Set<String> gymResultIdSet) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MySchedulesList", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Replaces the whole stored set with the one given.
        editor.putStringSet("Sets", gymResultIdSet);
        editor.apply();
    }

    public static void setNewNotificationExists(Context context, boolean value) {
        // A null context is skipped silently.
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    PREFERENCES_NOTIFICATIONS,
                    MODE_PRIVATE).edit();
            editor.putBoolean(KEY_NEW_UNVIEWED_NOTE, value);
            editor.apply();
        }
    }

    public static void setOnlyViewedFreeClasses(Context context, boolean viewOnlyFreeClasses) {
        // Stored apart from the serialized map and read by isOnlyShownFreeClasses.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_MYSCHEDULE, MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_MYSCHEDULES_ONLY_FREE_CLASSES, viewOnlyFreeClasses);
        editor.apply();
    }

    public static void setRefreshFavorites(boolean refreshFavorites, Context context) {
        // Read by isRefreshFavorites.
        SharedPreferences sharedPreferences = context.getSharedPreferences("RefreshFavoritePref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("RefreshFavorites", refreshFavorites);
        editor.apply();

    }

    public static void setSearchScreen(boolean isFirstTime, Context context) {

        // Writes the same key that setIsFirstTime writes.
        SharedPreferences sharedPreferences = context.getSharedPreferences("FirstTimeLoad", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("FirstTimeLoad", isFirstTime);
        editor.apply();
    }

    public static void setSelectedEventIdToPreference(Context context, String selectedEventID) {
        // Read back by getSelectedEventIDFromPreference, which returns "0" when unset.
        SharedPreferences sharedPreferences = context.getSharedPreferences("selectedEventID", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("selectedEventID_val", selectedEventID);
        editor.apply();
    }

    public static void setSelectedGymIDInPreference(Context context, String selectedGymID) {

        // Changing the selected gym changes which My Schedule file and list key later calls use.
        SharedPreferences sharedPreferences = context.getSharedPreferences("selectedGymID", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("selectedGymID_val", selectedGymID);
        editor.apply();

    }

    public static void setSplashScreenDynamicBackgroundColor(Context context, int color) {

        // Read back by getSplashScreenDynamicBackgroundColor.
        SharedPreferences sharedPreferences = context.getSharedPreferences("DynamicLaunchScreenBackground", MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("CurrentDynamicLaunchScreenBackground", color);
        editor.apply();
    }

    public static void setUpgradeLaunchNumber(Context myContext, int limit) {

        SharedPreferences prf2 = myContext.getSharedPreferences("appupdate", 0);
        Boolean isShow = prf2.getBoolean("dontshowagain", false);
        // The update-counter version of setLaunchNumber. The next getUpdatedLaunch call returns
        // limit + 1.
        if (!isShow) {
            SharedPreferences.Editor editor = prf2.edit();
            editor.putLong("launch_count_update", limit);
            editor.apply();
        }
    }

    public static boolean shouldDisplayMyClubsListSwipeInfo(Context context) {
        // Defaults to true until setDisplayMyClubsListSwipeInfo stores false.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyClubsListSwipeInfo", MODE_PRIVATE);
        return sharedPreferences.getBoolean("MyClubsListSwipeInfo", true);
    }
}
