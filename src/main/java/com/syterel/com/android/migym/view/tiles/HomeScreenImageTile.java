/*
 * Cycles a gallery tile's background through the home screen image URLs stored for the chain and
 * gym in its tile data, one image per timer tick, instead of asking the listener for text.
 */
package com.syterel.com.android.migym.view.tiles;

import android.content.Context;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.image.ImageLoadingUtil;

import java.util.List;
import java.util.Map;

/**
 * The gallery tile: shows the chain's current home screen images of its gym in turn.
 */
public class HomeScreenImageTile extends DynamicTile {

    public HomeScreenImageTile(Context context, TileType type, Map<String, String> tileData, DataRequestListener dataRequestListener) {
        super(context, type, tileData, dataRequestListener);
    }

    @Override
    protected void update(int iteration) {
        List<String> imageUrls = RealmGymManager.getInstance().getAllHomeScreenImageUrls(
                tileData.get(GymConstants.KEY_HOME_TILE_API_CHAIN_ID), tileData.get(GymConstants.KEY_HOME_TILE_API_GYM_ID));
        // A null or empty list leaves the current image. The modulo wraps the ever-growing
        // iteration: with 3 URLs, iteration 4 shows index 1.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            ImageLoadingUtil.displayImage(getContext(), imageUrls.get(iteration % imageUrls.size()), backgroundImage, 0, null, 0);
        }
    }
}
