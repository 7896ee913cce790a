/*
 * Replaces all stored home tiles with those parsed from a home screen answer, and reads one gym's
 * tiles back as attribute maps through the controller. Parsing runs before the transaction, which
 * deletes every tile and inserts the new ones. Tiles of gyms missing from the answer are therefore
 * gone after a save.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmHomeTilesController;
import com.syterel.com.android.migym.realm.model.RealmHomeTiles;
import com.syterel.com.android.migym.view.tiles.AbstractTile;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the home screen's tiles and gives a gym's tiles as attribute maps, row by row.
 *
 * @category RealmDAO
 */
public class RealmHomeTilesDao {

    /**
     * Replaces the stored tiles with those of the home screen answer.
     */
    public void saveHomeTilesData(String homeScreenData) {
        ArrayList<RealmObject> tiles = RealmHomeTilesController.getHomeTilesObjectListFromJson(homeScreenData);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Every tile is deleted, not just one gym's, so the answer must carry all gyms'
                // tiles.
                r.delete(RealmHomeTiles.class);
                r.insert(tiles);
            });
        }
    }

    public List<Map<String, String>> getAllHomeTileList(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Tiles are selected by their homeScreenGymId field, and the controller turns each one
            // into a map of its attributes.
            return RealmHomeTilesController.getHomeTilesMap(
                    realm.where(RealmHomeTiles.class).equalTo("homeScreenGymId", gymId).findAll());
        }
    }

    /**
     * The type of a tile from the number its map holds under "tile_type".
     */
    public AbstractTile.TileType getTileType(String tileType) {
        return RealmHomeTilesController.getTileType(tileType);
    }
}
