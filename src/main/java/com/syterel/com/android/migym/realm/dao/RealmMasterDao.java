package com.syterel.com.android.migym.realm.dao;

import android.content.Context;

import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.data.model.MembershipCard;
import com.syterel.com.android.migym.realm.model.RealmArticles;
import com.syterel.com.android.migym.realm.model.RealmBookIt;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmFreeTrialPass;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmHomeScreenImages;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.view.tiles.AbstractTile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a singleton class which provides all RealmDAO classes for MasterDao class
 *
 * @category RealmDAO
 */
public class RealmMasterDao {

    /**
     * Lazily created by getInstance and never reset, so every caller shares the same DAO instances
     * below for the life of the process.
     */
    private static RealmMasterDao realmMasterDao;

    /***
     * Private Constructor to avoid multiple objects
     */
    private RealmMasterDao() {

    }

    /**
     * Synchronized so two threads calling this at the same time cannot both see null and build two
     * instances; callers get the same object every time after the first call.
     */
    public static synchronized RealmMasterDao getInstance() {
        // Construction is deferred to the first call rather than done at class load, so the DAO
        // fields below are created only when the facade is first used.
        if (realmMasterDao == null) {
            realmMasterDao = new RealmMasterDao();
        }
        return realmMasterDao;
    }

    //    Realm Dao instances
    private final RealmArticlesDao mRealmArticlesDao = new RealmArticlesDao();
    /**
     * Each DAO is created once together with this singleton and held in a final field, so all
     * calls through the facade reach the same DAO objects and none is ever replaced.
     */
    private final RealmBookItDao mRealmBookItDao = new RealmBookItDao();
    private final RealmChainFeaturesDao mRealmChainFeaturesDao = new RealmChainFeaturesDao();
    private final RealmEventDao mRealmEventDao = new RealmEventDao();
    private final RealmFavoritesDao mRealmFavoritesDao = new RealmFavoritesDao();
    private final RealmFreeTrialPassDao mRealmFreeTrialPassDao = new RealmFreeTrialPassDao();
    private final RealmGymDao mRealmGymDao = new RealmGymDao();
    private final RealmHomeScreenImagesDao mRealmHomeScreenImagesDao = new RealmHomeScreenImagesDao();
    private final RealmMembershipCardDao mRealmMembershipCardDao = new RealmMembershipCardDao();
    private final RealmNewsAndInfoCategoriesDao mRealmNewsAndInfoCategoriesDao = new RealmNewsAndInfoCategoriesDao();
    private final RealmNotificationsDao mRealmNotificationsDao = new RealmNotificationsDao();
    private final RealmPromotionsDao mRealmPromotionsDao = new RealmPromotionsDao();
    /**
     * Home tiles have their own DAO, which both stores the tile configuration and resolves a tile
     * name to its TileType, so saving and lookup go through the same object.
     */
    private final RealmHomeTilesDao mRealmHomeTilesDao = new RealmHomeTilesDao();
    private final RealmPhoneDao mRealmPhoneDao = new RealmPhoneDao();



    /**
     * Clear the news and info categories Data
     *
     */
    public void clearAllNewsAndInfoCategoriesData(){
        // Passes straight through; whatever the category DAO removes is gone for every user, since
        // no user ID is given here.
        mRealmNewsAndInfoCategoriesDao.clearAllNewsAndInfoCategoriesData();
    }

    /**
     * Clear the time filters list
     *
     */
    public void clearTimeFiltersList(String Activity){
        // Time filters are kept per Activity key, so clearing one Activity's list leaves the lists
        // of other Activities untouched.
        mRealmEventDao.clearTimeFiltersList(Activity);
    }

    /**
     * Delete the favorite events
     *
     */
    public void deleteAllFavoriteEvents(){
        // Clears favorites across the board with no user ID, so the favorites listed by the
        // getters below are empty after this call.
        mRealmFavoritesDao.deleteAllFavoriteEvents();
    }

    /**
     * Delete the promotions data
     *
     */
    public void deleteAllPromotionsData(){
        // Promotions are deleted by a method on the promotions DAO that is named
        // deleteAllFavoriteEvents; this call reaches that promotions DAO, not the favorites DAO.
        mRealmPromotionsDao.deleteAllFavoriteEvents();
    }

    /**
     *  Delete the data of Home Screen images Data
     *
     */
    public void deleteHomeScreenImagesData(){
        // Takes no user ID or category, so the removal is not scoped by the UserID and Category
        // that the image getters below filter on.
        mRealmHomeScreenImagesDao.deleteHomeScreenImagesData();
    }

    /**
     * Delete the Membership cards for User ID
     *
     */
    public void deleteMembershipCard(String UserID, String PassID){
        // A card is picked out by both the user and the pass ID, so a matching pass ID under
        // another user is not selected by this call.
        mRealmMembershipCardDao.deleteMembershipCard(UserID,PassID);
    }

    /**
     * Get All Aggregate App Notifications
     * @return All Aggregate App Notification for the user ID
     */
    public ArrayList<RealmNotifications> getAllAggregateAppNotifications(String userID) {
        // Notifications are read for a given user ID here, while saveAllNotificationData stores
        // them without one, so the DAO must take the user from the stored data itself.
        return mRealmNotificationsDao.getAllAggregateAppNotifications(userID);
    }

    /**
     * Get List of all Articles
     *
     * @return List of RealmArticles or null
     */
    public ArrayList<RealmArticles> getAllArticleData(String userID) {
        // Articles are read per user ID but saved without one in saveAllArticlesData, and read by
        // article ID alone in getArticleData.
        return mRealmArticlesDao.getAllArticles(userID);
    }

    /**
     * Get List of all chain gyms
     *
     * @return List of RealmGym or null
     */
    public List<RealmGym> getAllChainGyms() {
        // Takes no user ID, unlike getAllGyms, though chain gyms are saved under a user ID in
        // saveAllChainGymsData.
        return mRealmGymDao.getAllChainGyms();
    }

    /**
     * Get List of all events
     *
     * {@link RealmEvent} model class
     *
     * @return List of RealmEvent or null
     */
    public List<RealmEvent> getAllEvents(String UserID) {
        // This list and getAllEventsCount share the same UserID filter, so the count is meant to
        // match the size of this list.
        return mRealmEventDao.getAllEvents(UserID);
    }

    /**
     * Get Count of Events
     *
     *
     * @return EventCount
     */
    public long getAllEventsCount(String UserID){return  mRealmEventDao.getAllEventsCount(UserID);};

    /**
     * Get List of all Category
     *
     * @return List of Stings or null
     */
    public List<String> getAllFavoriteCategorySubcategoryList(){
        return mRealmFavoritesDao.getAllFavoriteCategorySubcategoryList();
    }

    /**
     * Get List of all Instructors
     *
     * @return List of Stings or null
     */
    public List<String> getAllFavoriteInstructorList() {
        return mRealmFavoritesDao.getAllFavoriteInstructorList();
    }

    /**
     * Get List of all Favorites Events
     *
     * @return List of RealmEvent or null
     */
    public List<RealmEvent> getAllFavoritedEvents() {
        // Returns the stored favorites as-is; getUserFavoritedEvents is the variant that filters
        // them using a Context.
        return mRealmFavoritesDao.getAllFavoritedEvents();
    }

    /**
     * Get List of all Gyms
     *
     * {@link RealmGym} model class
     *
     * @return List of RealmGym or null
     */
    public List<RealmGym> getAllGyms(String userID){
        // Reads gyms for a user ID, while saveAllGymData stores gym data with no user ID passed.
        return mRealmGymDao.getAllGyms(userID);
    }

    /**
     * Get Count of all Gyms
     *
     * {@link RealmGym} model class
     *
     * @return Gym count
     */
    public long getAllGymsCount(String userID) {
        // Uses the same userID as getAllGyms, so the count and the list size should agree.
        return mRealmGymDao.getAllGymsCount(userID);
    }

    /**
     * Get List of Home Screen Images
     *
     * {@link RealmHomeScreenImages} model class
     *
     * @return List of RealmHomeScreenImages or null
     */
    public List<RealmHomeScreenImages> getAllHomeScreenImageList(String userID, String Category) {
        // Images are filtered by both user and category; the URL list and the count below take the
        // same pair and so describe the same set.
        return mRealmHomeScreenImagesDao.getAllHomeScreenImageList(userID,Category);
    }

    /**
     * Get List of Home Screen Images url
     *
     * {@link RealmHomeScreenImages} model class
     *
     * @return List of Strings or null
     */
    public List<String> getAllHomeScreenImageUrls(String UserID, String Category) {
        return mRealmHomeScreenImagesDao.getAllHomeScreenImageUrls(UserID,Category);
    }

    /**
     * Get Count of Home Screen Images
     *
     * {@link RealmHomeScreenImages} model class
     *
     * @return Home Screen Images count
     */
    public long getAllHomeScreenImageListCount(String UserID, String Category) {
        return mRealmHomeScreenImagesDao.getAllHomeScreenImageListCount(UserID,Category);
    }


    /**
     * Get List of all home tiles
     *
     * @return List of tiles or null
     */
    public List<Map<String, String>> getAllHomeTileList(String userId) {
        // Each tile is returned as a map of string keys to string values rather than a typed
        // object.
        return mRealmHomeTilesDao.getAllHomeTileList(userId);
    }

    /**
     * Get List of Gyms IDs
     *
     * @return List of Strings or null
     */
    public List<String> getAllLocationGymIds(String userID) {
        // Returns only IDs; getFilteredGymsForResultIds turns such IDs back into gym objects.
        return mRealmGymDao.getAllLocationGymIds(userID);
    }

    /**
     * Get List of Membership cards for User ID
     *
     *
     * @return List of MembershipCard for User ID
     */
    public List<RealmMembershipCard> getAllMembershipCards(String UserID) {
        return mRealmMembershipCardDao.getAllMembershipCards(UserID);
    }

    /**
     * Get List of all Article Categories
     *
     * @return List of Categories or null
     */
    public ArrayList<RealmNewsAndInfoCategories> getAllNewsAndInfoCategoriesData(String userID) {
        return mRealmNewsAndInfoCategoriesDao.getAllNewsAndInfoCategoriesData(userID);
    }

    /**
     * Get List of all Notifications
     *
     * @return List of Notifications or null
     */
    public ArrayList<RealmNotifications> getAllNotifications(String userID) {
        return mRealmNotificationsDao.getAllNotifications(userID);
    }

    /**
     * Get List of all Phone Numbers
     *
     * @return List of phone numbers or null
     */
    public List<RealmPhone> getAllPhoneNumbers(String UserID){return mRealmPhoneDao.getAllPhoneNumbers(UserID);}

    /**
     * Get List of all Promotions
     *
     * @return List of Promotions or null
     */
    public ArrayList<RealmPromotions> getAllPromotionsData(String userID) {
        return mRealmPromotionsDao.getAllPromotionsData(userID);
    }

    /**
     * Get List of all TimeFilters
     *
     * @return List of TimeFilters or null
     */
    public  List<String> getAllTimeFiltersList(String Activity){return mRealmEventDao.getAllTimeFiltersList(Activity);}

    /**
     * Get Articles data for article id
     *
     * @return RealmArticles for ID from Articles
     */
    public RealmArticles getArticleData(int article_id) {
        // Looked up by a numeric ID alone, with no user scope.
        return mRealmArticlesDao.getArticleData(article_id);
    }

    /**
     * Get Books from BookIt for user ID
     * @return BookIt data for user ID
     */
    public ArrayList<RealmBookIt> getBookItData(String UserID) {
        return mRealmBookItDao.getBookItData(UserID);
    }

    /**
     * Get chain features for user ID
     * @return Map of chain features
     */
    public HashMap<String, String> getChainFeatures(String UserID) {
        // Features come back as a map of string keys to string values, and are stored for a user
        // by saveChainFeatureData.
        return mRealmChainFeaturesDao.getChainFeatures(UserID);
    }
    /**
     * Get List of all Category and Sub Category
     *
     * @return List of Stings or null
     */
    public  List<String> getEventCategoriesAndSubCategoriesByActivity(String sReturn){return mRealmEventDao.getEventCategoriesAndSubCategoriesByActivity(sReturn);}

    /**
     * Get List of all Categories
     *
     * @return List of Stings or null
     */
    public List<String> getEventCategoriesByActivity(String sReturn) {
        return mRealmEventDao.getEventCategoriesByActivity(sReturn);
    }

    /**
     * Get List of all instructor categories
     *
     * @return List of Stings or null
     */
    public List<String> getEventCategoriesByInstructor(String instructorName) {
        return mRealmEventDao.getEventCategoriesByInstructor(instructorName);
    }

    /**
     * Get List of all resource categories
     *
     * @return List of Stings or null
     */
    public List<String> getEventCategoriesByResource(String resourceName) {
        return mRealmEventDao.getEventCategoriesByResource(resourceName);
    }

    /**
     * Get location name for the given event
     *
     * @param event event to get location name
     * @return location name or null
     */
    public String getEventLocationName(RealmEvent event){ return mRealmEventDao.getLocationName(event);}

    /**
     * Get List of all events for particular Category
     *
     * @param category name of the category
     * @return List of RealmEvent or null
     */
    public List<RealmEvent> getEventsByActivityName(String category, String sReturn) {
        // category and sReturn are passed to the event DAO in the same order they are received.
        return mRealmEventDao.getEventsByActivityName(category,sReturn);
    }

    /**
     * Get List of all events for category and sub category
     *
     * @param sCat name of the Category
     * @param sSubCat name of the SubCategory
     * @return List of RealmEvent or null
     */
    public List<RealmEvent> getEventsWithActivityCategoryAndSubcategoryName(String sCat, String sSubCat){
        // Unlike the other event filters, this one takes no sReturn argument.
        return mRealmEventDao.getEventsWithActivityCategoryAndSubcategoryName(sCat, sSubCat );
    }

    /**
     * Get List of all events for particular instructor
     *
     * @param instructor name of the instructor
     * @return List of RealmEvent or null
     */
    public List<RealmEvent> getEventsWithInstructorName(String instructor, String sReturn) {
        return mRealmEventDao.getEventsWithInstructorName(instructor,sReturn);
    }

    /**
     * Get List of all events for specific resource
     *
     * @param resource name of the resource
     * @return List of RealmEvent or null
     */
    public List<RealmEvent> getEventsWithResourceName(String resource, String sReturn) {
        return mRealmEventDao.getEventsWithResourceName(resource,sReturn);
    }

    /**
     * Return the index of the dates at which day change takes place
     * @param selectedArrayList ArrayList with the favorited events
     * @return Array List containing indexes where there's a change of date in events list.
     */
    public ArrayList<Integer> getFavoriteDateSeperators(ArrayList<RealmEvent> selectedArrayList) {
        // The result holds positions in the given list where the date changes, so it stays valid
        // only while that same list is shown without being reordered or filtered.
        return mRealmFavoritesDao.getFavoriteDateSeperators(selectedArrayList);
    }

    /**
     * Get location name for the given favorite event
     *
     * @param event event to get location name
     * @return location name or null
     */
    public String getFavoriteEventLocationName(RealmEvent event) {
        // Favorites have their own location lookup in the favorites DAO, separate from
        // getEventLocationName for ordinary events.
        return mRealmFavoritesDao.getFavoriteEventLocationName(event);
    }

    /**
     * Get List of gym containing specific results ID
     *  @param resultsIds List of the result IDs
     *  @return List of RealmGym for the result IDs.
     */
    public List<RealmGym> getFilteredGymsForResultIds(List<String> resultsIds, Context context) {
        // A Context is passed through, so this must be called with a live Context.
        return mRealmGymDao.getFilteredGymsForResultIds(resultsIds,context);
    }

    /**
     * Get List of free trial pass information for user ID
     * @return List of free trial pass for userId
     */
    public List<RealmFreeTrialPass> getFreeTrialPasses(String UserID) {
        return mRealmFreeTrialPassDao.getFreeTrialPasses(UserID);
    }

    /**
     * Get Membership Cards count for user ID
     *
     *
     * @return Membership Cards count for user ID
     */
    public long getMembershipCardCount(String UserID) {
        return mRealmMembershipCardDao.getMembershipCardCount(UserID);
    }

    /**
     * Get News and Info Category data for category id
     *
     * @return RealmNewsAndInfoCategories for category ID from NewsAndInfoCategories
     */
    public RealmNewsAndInfoCategories getNewsAndInfoCategoriesData(int category_id) {
        return mRealmNewsAndInfoCategoriesDao.getNewsAndInfoCategoriesData(category_id);
    }

    /**
     * Get next event for user ID
     * @return RealmEvent closest event
     */
    public RealmEvent getNextEvent(String UserID) {
        // Looked up by user, while getNextFavoritedEvent takes a Context instead.
        return mRealmEventDao.getNextEvent(UserID);
    }

    /**
     * Finding out the next closest favorited event.
     * @param context Context of calling method
     * @return Next closest date RealmEvent
     */
    public RealmEvent getNextFavoritedEvent(Context context) {
        return mRealmFavoritesDao.getNextFavoritedEvent(context);
    }

    /**
     * Get selected event from event id
     *
     * @param eventId id of the selected  event.
     * @return RealmEvent or null
     */
    public RealmEvent getSelectedEvent(String eventId) {
        return mRealmEventDao.getSelectedEvent(eventId);
    }

    /**
     * Get selected gym from gym id
     *
     * @param gymId id of the selected gym.
     * @return RealmGym or null
     */
    public RealmGym getSelectedGym(String gymId) {
        return mRealmGymDao.getSelectedGym(gymId);
    }

    /**
     * Get selected gym name from gym id
     *
     * @param gymId id of the selected gym.
     * @return String for gym name
     */
    public String getSelectedGymName(String gymId) {
        return mRealmGymDao.getSelectedGymName(gymId);
    }

    /**
     * Get List of all selected TimeFilters
     *
     * @return List of TimeFilters or null
     */
    public List<String> getSelectedTimeFiltersList(String Activity)
    {
        return mRealmEventDao.getSelectedTimeFiltersList(Activity);
    }

    /**
     * This method will return sorted gyms list based on their distance.
     * @param realmGymList list of gyms to be sorted
     * @return sorted list of gyms or null
     */
    public List<RealmGym> getSortGymListByDistance(List<RealmGym> realmGymList) {
        // Sorts by a distance already stored on each gym, so setGymDistance has to be called on
        // the list first or the order has nothing current to go by.
        return mRealmGymDao.getSortGymListByDistance(realmGymList);
    }

    /**
     * Get Tile type for the selected tile name
     * @param tileName Tile name from click event
     * @return tile
     */
    public AbstractTile.TileType getTileType(String tileName) {
        // Maps the name from a click event to its tile type using the stored tile data, so it
        // depends on saveHomeTilesData having run first.
        return mRealmHomeTilesDao.getTileType(tileName);
    }

    /**
     * Filter the list of favorited events and return it to the calling activity
     *
     * @param context context of calling activity
     * @return filtered list of favorites
     */
    public ArrayList<RealmEvent> getUserFavoritedEvents(Context context) {
       return mRealmFavoritesDao.getUserFavoritedEvents(context);
    }
    /**
     * Save ArticleData to Db
     */
    public void saveAllArticlesData(final String articleData) {
        mRealmArticlesDao.saveAllArticlesData(articleData);
    }

    /**
     * Save BookItData to Db
     */
    public void saveAllBookItData(String UserID, final String articleData) {
        mRealmBookItDao.saveAllBookItData(UserID, articleData);
    }

    /**
     * Save list of chain gyms to Db
     */
    public void saveAllChainGymsData(String UserID, final String gymData) {
        mRealmGymDao.saveAllChainGymsData(UserID, gymData);
    }

    /**
     * Save events data to the Db
     */
    public void saveAllEventsData(String UserID, Context context, ArrayList<String> eventLiveStatus) {
        // Unlike the other save methods, no raw data string is passed; the DAO is given a Context
        // and the list of live-status values.
        mRealmEventDao.saveAllEventsData(UserID,context,eventLiveStatus);
    }

    /**
     * Save FreeTrialPassData to Db
     */
    public void saveAllFreeTrialPassData(String UserID, String LegacyResourceID, String PassName, String StartDate, String EndDate, String Status) {
        // Fields are passed one by one as strings, so every value, the dates included, stays a
        // String.
        mRealmFreeTrialPassDao.saveAllFreeTrialPassData(UserID,LegacyResourceID,PassName,StartDate,EndDate,Status);
    }

    /**
     * Save list of gyms to Db
     */
    public void saveAllGymData(final String gymData) {
        mRealmGymDao.saveAllGymData(gymData);
    }

    /**
     * Save LegacyFreeTrialPass Data
     */
    public void saveAllLegacyFreeTrialPassData(List<FreeTrialPass> freePass) {
        mRealmFreeTrialPassDao.saveAllLegacyFreeTrialPassData(freePass);
    }

    /**
     * Save LegacyMemberCard Data
     */
    public void saveAllLegacyMemberShipCardData(List<MembershipCard> membershipCards) {
        mRealmMembershipCardDao.saveAllLegacyMemberShipCardData(membershipCards);
    }
    /**
     * Save NewsAndInfoCategoriesData to Db
     */
    public void saveAllNewsAndInfoCategoriesData(final String NewsAndInfoData) {
        mRealmNewsAndInfoCategoriesDao.saveAllNewsAndInfoCategoriesData(NewsAndInfoData);
    }


    /**
     * Save NotificationData to Db
     */
    public void saveAllNotificationData(final String NotificationData) {
        // No user ID is passed, while the notification getters filter by one.
        mRealmNotificationsDao.saveAllNotifications(NotificationData);
    }

    /**
     * Save PromotionsData to Db
     */
    public void saveAllPromotionsData(final String promotionsData) {
        mRealmPromotionsDao.saveAllPromotionsData(promotionsData);
    }

    /**
     * Save chain features to Db
     */
    public void saveChainFeatureData(String UserID, final String chainFeatures) {
        mRealmChainFeaturesDao.saveChainFeatureData(UserID,chainFeatures);
    }

    /**
     * save current gym contact in realm
     * @param locationID gym id to which this phone number
     * @param phoneString phone number for the gym
     */
    public void saveCurrentGymContactInfo(String locationID, String phoneString)
    {
        // The phone number is stored under the location ID and later read back by user ID in
        // getAllPhoneNumbers.
        mRealmPhoneDao.saveCurrentGymContactInfo(locationID,phoneString);
    }

    /**
     * save current gym info in realm
     * @param gym gym object to be saved
     */
    public void saveCurrentGymData(RealmGym gym){mRealmGymDao.saveCurrentGymData(gym);}

    /**
     * Save the selected event to realm db
     * @param eventId id of the selected user favorite event
     * @param eventcn cancel or non cancel status of selected event
     * @param eventbk status of book it feature for the given event
     */
    public void saveEventBookingStatus(String eventId, String eventcn, int eventbk) {
        // Updates booking data for a single event found by its ID; eventcn and eventbk are passed
        // through unchanged.
        mRealmEventDao.saveEventBookingStatus(eventId, eventcn, eventbk);
    }

    /**
     * Save Home Screen images Data
     *
     */
    public void saveHomeScreenImagesData(String ImageData){
        mRealmHomeScreenImagesDao.saveHomeScreenImagesData(ImageData);
    }


    /**
     * Save all home tile details to Db.
     *
     * @param config String containing all tile details
     */
    public void saveHomeTilesData(final String config) {
        mRealmHomeTilesDao.saveHomeTilesData(config);
    }

    /**
     * Save membership cards
     * @param UserID ID of the user
     * @param cardID member card ID
     * @param cardData member card data
     */
    public void saveMemberCardData(String UserID, String cardID, String cardData)
    {
        mRealmMembershipCardDao.saveMemberCardData(UserID, cardID, cardData);
    }

    /**
     * set distance to RealmGym objects for sorting based on proximity
     * @param realmGymList RealmGym list at hand
     * @param latitude latitude of user's current loction
     * @param longitude longitude of user's current loction
     * @param unit units to set the distances (mi or km)
     */
    public List<RealmGym> setGymDistance(List<RealmGym> realmGymList, Double latitude, Double longitude, String unit) {
        // Must run before getSortGymListByDistance; unit selects miles or kilometres for the
        // distances it stores.
        return mRealmGymDao.setGymDistance(realmGymList, latitude, longitude, unit);
    }

    /**
     * Set the selected time filter list to Show in UI
     *
     * @param mSelectedTimeFilter list of time filters to display.
     * @param Activity Identify which time filter list
     */
    public void setSelectedTimeFilterList(String Activity, List<String> mSelectedTimeFilter){mRealmEventDao.setSelectedTimeFilterList(Activity, mSelectedTimeFilter);}

}
