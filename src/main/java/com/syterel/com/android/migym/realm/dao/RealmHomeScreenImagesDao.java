/*
 * Stores home screen images from an answer and reads a gym's images: those for the gym plus those
 * the chain marks for all locations. The controller then keeps only the ones valid now. Saving
 * only adds, so deleteHomeScreenImagesData must run first, or a second save stores every image
 * twice. The list, URL and count reads all go through images.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmHomeScreenImagesController;
import com.syterel.com.android.migym.realm.model.RealmHomeScreenImages;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * Keeps the chain's home screen images and gives those of a gym that are valid now.
 *
 * @category RealmDAO
 */
public class RealmHomeScreenImagesDao {

    private static final String CHAIN_ID = "chainId";
    private static final String GYM_ID = "gymId";

    /**
     * Adds the images of the answer; the caller deletes the stored ones first.
     */
    public void saveHomeScreenImagesData(String imageData) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Insert without any delete: rows already stored remain next to the new ones.
            realm.executeTransaction(r -> r.insert(RealmHomeScreenImagesController.getHomeScreenImageObjectsFromJson(imageData)));
        }
    }

    public void deleteHomeScreenImagesData() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Clears every chain's images, not just one chain's.
            realm.executeTransaction(r -> r.delete(RealmHomeScreenImages.class));
        }
    }

    public List<RealmHomeScreenImages> getAllHomeScreenImageList(String chainId, String gymId) {
        return RealmHomeScreenImagesController.getValidHomeScreenImages(images(chainId, gymId));
    }

    public List<String> getAllHomeScreenImageUrls(String chainId, String gymId) {
        return RealmHomeScreenImagesController.getValidHomeScreenImageUrls(images(chainId, gymId));
    }

    public long getAllHomeScreenImageListCount(String chainId, String gymId) {
        // Counts after the validity filter, so an image outside its valid time is not counted.
        return getAllHomeScreenImageList(chainId, gymId).size();
    }

    /**
     * The chain's images for the gym and for all its gyms.
     */
    private static RealmResults<RealmHomeScreenImages> images(String chainId, String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The gym's own images are fetched first and the chain-wide ALL_LOCATIONS images are
            // appended after them.
            RealmResults<RealmHomeScreenImages> images = realm.where(RealmHomeScreenImages.class)
                    .equalTo(CHAIN_ID, chainId).equalTo(GYM_ID, gymId).findAll();
            images.addAll(realm.where(RealmHomeScreenImages.class).equalTo(CHAIN_ID, chainId)
                    .equalTo(GYM_ID, RealmHomeScreenImagesController.ALL_LOCATIONS).findAll());
            return images;
        }
    }
}
