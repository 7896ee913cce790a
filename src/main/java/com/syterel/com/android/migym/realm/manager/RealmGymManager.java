/*
 * Provides one process-wide facade over the app's Realm storage: gyms, events, promotions,
 * notifications, passes and cards, articles, phones, book-it entries and home tiles. Every method
 * that is not an asynchronous save passes its arguments unchanged to a single RealmMasterDao and
 * returns that DAO's result, so any behavior on null, empty or unknown input comes from the DAO.
 * The asynchronous save methods instead build a new AsyncTask on every call and start it on
 * AsyncTask.THREAD_POOL_EXECUTOR. Callers reach the shared instance only through getInstance,
 * which creates it and its DAO reference on first use.
 */
package com.syterel.com.android.migym.realm.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.syterel.com.android.migym.async.ProcessChainGymsAPIResultTask;
import com.syterel.com.android.migym.async.SaveChainFeaturesDataFromAPIAsync;
import com.syterel.com.android.migym.async.SaveHomeTilesDataFromAPIAsync;
import com.syterel.com.android.migym.async.SaveLocationFeaturesDataFromAPIAsync;
import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.data.model.MembershipCard;
import com.syterel.com.android.migym.favorites.asynctasks.SaveEventsDataAsynchronously;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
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
 * This class manages the connection between methods of
 * {@link RealmMasterDao} class
 */
public class RealmGymManager {
    /**
     * Static monitor that serializes first-time creation in getInstance, so two threads calling it
     * at once cannot each construct a manager.
     */
    private static final Object sLock = new Object();
    /**
     * Lazily created single instance; it is assigned only inside the synchronized block in
     * getInstance and never reset, so every later call returns the same object.
     */
    private static RealmGymManager gymManager;
    /**
     * Fetched once in the constructor and never reassigned here; every synchronous method below
     * delegates to this one object.
     */
    private RealmMasterDao realmMasterDao;
    /**
     * Public, mutable and static, so any caller can change it and the value is shared across the
     * whole process rather than held per manager instance.
     */
    public static String currentOpenActivity = "";

    /**
     * Private so getInstance is the only way to construct the manager; the DAO singleton is
     * therefore first requested on the first getInstance call.
     */
    private RealmGymManager() {
        // initialize dao object
        realmMasterDao = RealmMasterDao.getInstance();
    }

    /**
     * Returns the shared manager, creating it on the first call; later calls still take the lock
     * before checking, then return the existing object.
     */
    public static RealmGymManager getInstance() {
        synchronized (sLock) {
            // Null check inside the lock: a thread that waited on sLock while another created the
            // manager sees the new instance and skips construction.
            if (gymManager == null) {
                gymManager = new RealmGymManager();
            }
        }
        return gymManager;
    }

    /**
     * Takes the raw data string and lets the DAO parse and store it.
     */
    public void saveAllGymData(String data) {
        realmMasterDao.saveAllGymData(data);
    }

    public RealmGym getSelectedGym(String value) {
        return realmMasterDao.getSelectedGym(value);
    }

    public List<RealmGym> getAllGyms(String param) {
        return realmMasterDao.getAllGyms(param);
    }

    /**
     * Returns a long count for the same param that getAllGyms takes, so callers can test for
     * stored gyms without loading the list.
     */
    public long getAllGymsCount(String param) {
        return realmMasterDao.getAllGymsCount(param);
    }

    public void saveCurrentGymData(RealmGym value) {
        realmMasterDao.saveCurrentGymData(value);
    }

    public String getSelectedGymName(String eventLocationId) {
        return realmMasterDao.getSelectedGymName(eventLocationId);
    }

    /**
     * Context and the instructor list pass through unchanged; whether the list is read or filled
     * is decided by the DAO.
     */
    public void saveAllEventsData(String data, Context context, ArrayList<String> instructorList) {
        realmMasterDao.saveAllEventsData(data, context, instructorList);
    }

    public HashMap<String, String> getChainFeatures(String chainId) {
        return realmMasterDao.getChainFeatures(chainId);
    }

    public void saveChainFeatureData(String groupId, String data) {
        realmMasterDao.saveChainFeatureData(groupId, data);
    }

    public List<String> getAllTimeFiltersList(String filterKey) {
        return realmMasterDao.getAllTimeFiltersList(filterKey);
    }

    public List<RealmEvent> getAllFavoritedEvents() {
        return realmMasterDao.getAllFavoritedEvents();
    }

    public List<RealmEvent> getAllEvents(String gymId) {
        return realmMasterDao.getAllEvents(gymId);
    }

    /**
     * gymOrderId is an int here, while several other methods take a gym order as a String.
     */
    public void saveEventBookingStatus(String eventId, String bookingStatus, int gymOrderId) {
        realmMasterDao.saveEventBookingStatus(eventId, bookingStatus, gymOrderId);
    }

    /**
     * Count form of getAllHomeScreenImageList; both take the same chainId and homeScreenId pair.
     */
    public long getAllHomeScreenImageListCount(String chainId, String homeScreenId) {
        return realmMasterDao.getAllHomeScreenImageListCount(chainId, homeScreenId);
    }

    public AbstractTile.TileType getTileType(String tileId) {
        return realmMasterDao.getTileType(tileId);
    }

    /**
     * Public name differs from the DAO's: this forwards to saveAllPromotionsData.
     */
    public void savePromotionsData(String jsonResponse) {
        realmMasterDao.saveAllPromotionsData(jsonResponse);
    }

    public ArrayList<RealmPromotions> getAllPromotionsData(String gymId) {
        return realmMasterDao.getAllPromotionsData(gymId);
    }

    /**
     * Forwards to the DAO's deleteAllPromotionsData, again under a slightly different name.
     */
    public void deleteAllPromotionData() {
        realmMasterDao.deleteAllPromotionsData();
    }

    public List<RealmHomeScreenImages> getAllHomeScreenImageList(String chainId, String homeScreenId) {
        return realmMasterDao.getAllHomeScreenImageList(chainId, homeScreenId);
    }

    public void deleteHomeScreenImagesData() {
        realmMasterDao.deleteHomeScreenImagesData();
    }

    public void saveHomeScreenImagesData(String jsonResponse) {
        realmMasterDao.saveHomeScreenImagesData(jsonResponse);
    }

    public List<String> getAllHomeScreenImageUrls(String chainId, String homeScreenId) {
        return realmMasterDao.getAllHomeScreenImageUrls(chainId, homeScreenId);
    }

    public List<String> getAllFavoriteCategorySubcategoryList() {
        return realmMasterDao.getAllFavoriteCategorySubcategoryList();
    }

    public List<String> getAllFavoriteInstructorList() {
        return realmMasterDao.getAllFavoriteInstructorList();
    }

    public List<String> getSelectedTimeFiltersList(String filterKey) {
        return realmMasterDao.getSelectedTimeFiltersList(filterKey);
    }

    /**
     * Latitude and longitude are boxed Doubles forwarded as given, and the returned list comes
     * straight from the DAO.
     */
    public List<RealmGym> setGymDistance(List<RealmGym> responseList, Double latitude,
                                         Double longitude, String getSaveLatLang) {
        return realmMasterDao.setGymDistance(responseList, latitude, longitude, getSaveLatLang);
    }

    public List<RealmGym> getFilteredGymsForResultIds(List<String> gymIdsResult, Context appContext) {
        return realmMasterDao.getFilteredGymsForResultIds(gymIdsResult, appContext);
    }

    public void setSelectedTimeFilterList(String filterKey, List<String> selectedFilterList) {
        realmMasterDao.setSelectedTimeFilterList(filterKey, selectedFilterList);
    }

    public List<RealmNotifications> getAllAggregateAppNotifications(String jsonResponse){
        return realmMasterDao.getAllAggregateAppNotifications(jsonResponse);
    }

    public List<RealmNotifications> getAllNotifications(String jsonResponse){
        return realmMasterDao.getAllNotifications(jsonResponse);
    }

    /**
     * Forwards to saveAllNotificationData rather than a method of the same name.
     */
    public void saveNotificationData(String jsonResponse){
        realmMasterDao.saveAllNotificationData(jsonResponse);
    }

    public void saveAllLegacyFreeTrialPassData(List<FreeTrialPass> freeTrialPassResponse){
        realmMasterDao.saveAllLegacyFreeTrialPassData(freeTrialPassResponse);
    }

    public void saveAllLegacyMemberShipCardData(List<MembershipCard> cardList){
        realmMasterDao.saveAllLegacyMemberShipCardData(cardList);
    }

    /**
     * All six strings reach the DAO in the order declared, so swapping two of them at a call site
     * compiles but stores mismatched fields.
     */
    public void saveAllFreeTrialPassData(String jsonResponse, String startDate, String userId,
                                         String isFreeTrialHistory, String expiry, String isFutureExpired){
        realmMasterDao.saveAllFreeTrialPassData(jsonResponse, startDate, userId, isFreeTrialHistory, expiry, isFutureExpired);
    }

    /**
     * isFreeTrialHistory is passed as a String flag, matching the parameter used by the membership
     * card methods below.
     */
    public List<RealmFreeTrialPass> getFreeTrialPasses(String isFreeTrialHistory) {
        return realmMasterDao.getFreeTrialPasses(isFreeTrialHistory);
    }

    public List<RealmMembershipCard> getAllMembershipCards(String isFreeTrialHistory){
        return realmMasterDao.getAllMembershipCards(isFreeTrialHistory);
    }

    public long getMembershipCardCount(String isFreeTrialHistory) {
        return realmMasterDao.getMembershipCardCount(isFreeTrialHistory);
    }

    /**
     * A card is addressed by rawId together with the same isFreeTrialHistory flag used when it was
     * saved through saveMemberCardData.
     */
    public void deleteMembershipCard(String rawId, String isFreeTrialHistory) {
        realmMasterDao.deleteMembershipCard(rawId, isFreeTrialHistory);
    }

    public void saveMemberCardData(String eid, String rawId, String isFreeTrialHistory){
        realmMasterDao.saveMemberCardData(eid, rawId, isFreeTrialHistory);
    }

    public void deleteAllFavoriteEvents() {
        realmMasterDao.deleteAllFavoriteEvents();
    }

    /**
     * Returns an ArrayList, while getAllFavoritedEvents returns a List and takes no Context.
     */
    public ArrayList<RealmEvent> getUserFavoritedEvents(Context context) {
        return realmMasterDao.getUserFavoritedEvents(context);
    }

    public RealmNewsAndInfoCategories getNewsAndInfoCategoriesData(int id) {
        return realmMasterDao.getNewsAndInfoCategoriesData(id);
    }

    public void saveAllNewsAndInfoCategoriesData(String jsonResponse) {
        realmMasterDao.saveAllNewsAndInfoCategoriesData(jsonResponse);
    }

    public ArrayList<RealmNewsAndInfoCategories> getAllNewsAndInfoCategoriesData(String userId) {
        return realmMasterDao.getAllNewsAndInfoCategoriesData(userId);
    }

    public RealmArticles getArticleData(int id) {
        return realmMasterDao.getArticleData(id);
    }

    public void saveAllArticlesData(String jsonResponse) {
        realmMasterDao.saveAllArticlesData(jsonResponse);
    }

    public List<RealmArticles> getAllArticleData(String userId) {
        return realmMasterDao.getAllArticleData(userId);
    }

    public void saveCurrentGymContactInfo(String id, String selectedGym) {
        realmMasterDao.saveCurrentGymContactInfo(id, selectedGym);
    }

    public List<RealmPhone> getAllPhoneNumbers(String id) {
        return realmMasterDao.getAllPhoneNumbers(id);
    }

    public ArrayList<RealmBookIt> getBookItData(String gymId){
        return realmMasterDao.getBookItData(gymId);
    }

    public void saveAllBookItData(String gymID, String response){
        realmMasterDao.saveAllBookItData(gymID, response);
    }

    /**
     * Forwards to the DAO's getAllEventsCount for the given gym id.
     */
    public long getEventsCount(String currentGymId){
        return realmMasterDao.getAllEventsCount(currentGymId);
    }

    /**
     * Synchronous counterpart of saveChainGymsDataAsynchronously; this one stores through the DAO
     * on the calling thread.
     */
    public void saveAllChainGymsData(String chainId, String data) {
        realmMasterDao.saveAllChainGymsData(chainId, data);
    }

    public List<RealmGym> getAllChainGyms() {
        return realmMasterDao.getAllChainGyms();
    }

    public void clearAllNewsAndInfoCategoriesData() {
        realmMasterDao.clearAllNewsAndInfoCategoriesData();
    }

    public String getEventLocationName(RealmEvent realmEvent) {
        return realmMasterDao.getEventLocationName(realmEvent);
    }

    public RealmEvent getNextEvent(String userId) {
        return realmMasterDao.getNextEvent(userId);
    }

    /**
     * Synchronous counterpart of saveHomeTilesDataAsynchronously, which also takes a Context and a
     * gym order.
     */
    public void saveHomeTilesData(String jsonResponse) {
        realmMasterDao.saveHomeTilesData(jsonResponse);
    }

    /**
     * The tag passed here is the same filter key that getSelectedTimeFiltersList and
     * setSelectedTimeFilterList take.
     */
    public void clearTimeFiltersList(String selectTimeFiltersPreferenceTag) {
        realmMasterDao.clearTimeFiltersList(selectTimeFiltersPreferenceTag);
    }

    public List<RealmGym> getSortGymListByDistance(List<RealmGym> selectedGymsList) {
        return realmMasterDao.getSortGymListByDistance(selectedGymsList);
    }

    public List<RealmEvent> getEventsByActivityName(String activityName, String gymId) {
        return realmMasterDao.getEventsByActivityName(activityName, gymId);
    }

    public List<String> getEventCategoriesByActivity(String activityName) {
        return realmMasterDao.getEventCategoriesByActivity(activityName);
    }

    public List<String> getEventCategoriesAndSubCategoriesByActivity(String activityName) {
        return realmMasterDao.getEventCategoriesAndSubCategoriesByActivity(activityName);
    }

    public List<RealmEvent> getEventsWithActivityCategoryAndSubcategoryName(String categoryName, String orderId) {
        return realmMasterDao.getEventsWithActivityCategoryAndSubcategoryName(categoryName, orderId);
    }

    public List<String> getEventCategoriesByInstructor(String trainerName) {
        return realmMasterDao.getEventCategoriesByInstructor(trainerName);
    }

    public List<RealmEvent> getEventsWithInstructorName(String trainerName, String orderId) {
        return realmMasterDao.getEventsWithInstructorName(trainerName, orderId);
    }

    public List<String> getEventCategoriesByResource(String resourceName) {
        return realmMasterDao.getEventCategoriesByResource(resourceName);
    }

    public List<RealmEvent> getEventsWithResourceName(String resourceName, String gymId) {
        return realmMasterDao.getEventsWithResourceName(resourceName, gymId);
    }

    public String getFavoriteEventLocationName(RealmEvent eventData) {
        return realmMasterDao.getFavoriteEventLocationName(eventData);
    }

    public RealmEvent getSelectedEvent(String eventId) {
        return realmMasterDao.getSelectedEvent(eventId);
    }

    public RealmEvent getNextFavoritedEvent(Context context) {
        return realmMasterDao.getNextFavoritedEvent(context);
    }

    /**
     * Passes the caller's event list to the DAO and returns the DAO's list of Integer positions.
     */
    public ArrayList<Integer> getFavoriteDateSeperators(ArrayList<RealmEvent> nearestFavoritedEvents) {
        return realmMasterDao.getFavoriteDateSeperators(nearestFavoritedEvents);
    }

    public List<Map<String, String>> getAllHomeTileList(String location) {
        return realmMasterDao.getAllHomeTileList(location);
    }

    /**
     * Returns as soon as the task is queued, so the events are not yet stored when this method
     * returns; a new task is created per call because an AsyncTask can run only once.
     */
    public void saveEventsDataAsynchronously(Context context, String gymOrder, ArrayList<String> chainInstructorId) {
        new SaveEventsDataAsynchronously(context, gymOrder, chainInstructorId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * gymOrder here is a String, unlike the int gymOrderId used by saveEventBookingStatus.
     */
    public List<String> getAllLocationGymIds(String gymOrder) {
        return realmMasterDao.getAllLocationGymIds(gymOrder);
    }

    /**
     * Argument order is context, jsonResponse, gymOrder, the reverse of
     * saveLocationFeaturesDataAsynchronously below, so check the order when calling.
     */
    public void saveHomeTilesDataAsynchronously(Context context, String jsonResponse, String gymOrder) {
        new SaveHomeTilesDataFromAPIAsync(context, jsonResponse, gymOrder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Takes gymOrder before jsonResponse; runs on the shared thread pool, so it can overlap with
     * other saves started here.
     */
    public void saveLocationFeaturesDataAsynchronously(Context context, String gymOrder, String jsonResponse) {
        new SaveLocationFeaturesDataFromAPIAsync(context, gymOrder, jsonResponse).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Asynchronous counterpart of saveChainFeatureData; the chainId and JSON go to the task rather
     * than the DAO.
     */
    public void saveChainFeaturesDataAsynchronously(Context context, String chainId, String jsonResponse) {
        new SaveChainFeaturesDataFromAPIAsync(context, chainId, jsonResponse).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Hands the chain gyms response to ProcessChainGymsAPIResultTask instead of calling
     * saveAllChainGymsData directly; the caller gets no result or completion signal from this
     * method.
     */
    public void saveChainGymsDataAsynchronously(Context context, String chainId, String jsonResponse) {
        new ProcessChainGymsAPIResultTask(context, chainId, jsonResponse).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
