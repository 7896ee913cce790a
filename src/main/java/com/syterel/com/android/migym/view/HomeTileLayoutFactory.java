/*
 * Turns the ordered list of tile maps into a GridLayout. A first pass finds the column count from
 * each tile's right edge, and the cell size follows from the screen width. A second pass creates
 * each tile by its type, wires its taps and places it with its spans and pixel sizes. Every number
 * comes from strings in the maps, read through a parser that falls back to defaults.
 */
package com.syterel.com.android.migym.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.controller.RealmHomeTilesController;
import com.syterel.com.android.migym.util.hometiles.HomeTileUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.android.migym.view.tiles.DynamicTile;
import com.syterel.com.android.migym.view.tiles.HomeScreenImageTile;
import com.syterel.com.android.migym.view.tiles.StaticTile;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Builds the home screen's tile grid.
 */
public class HomeTileLayoutFactory {

    /**
     * The tiles HomeActivity.onClick leaves to its default case: a tap opens their on_tap_url.
     */
    private static final EnumSet<AbstractTile.TileType> ON_TAP_URL_TILES = EnumSet.of(AbstractTile.TileType.DAY_PASS,
            AbstractTile.TileType.RECIPROCAL_PASS, AbstractTile.TileType.HOME_SCREEN_IMAGE, AbstractTile.TileType.IMAGE,
            AbstractTile.TileType.BLANK, AbstractTile.TileType.TRANSPARENT);

    private final Context context;

    public HomeTileLayoutFactory(Context context) {
        this.context = context;
    }

    /**
     * Lays the tiles out on a grid of square cells as wide as the screen: each tile at its row and
     * column number (counted from 1), spanning its tile width and height in cells, with the home
     * screen's tile margin between the tiles and around them.
     *
     * @param listener  takes the taps on the tiles (but those of tiles that open their
     *                  on_tap_url) and gives them their live text
     * @param homeTiles the tile maps of RealmHomeTilesController.getHomeTilesMap, in row order
     * @return the grid, empty when there are no tiles
     */
    public <T extends View.OnClickListener & View.OnLongClickListener & AbstractTile.DataRequestListener> GridLayout layoutForHomeTiles(
            T listener, List<Map<String, String>> homeTiles) {
        GridLayout grid = new GridLayout(context);
        // With no tiles there is no first tile to read the margin from, so the empty grid is
        // returned at once.
        if (homeTiles == null || homeTiles.isEmpty()) {
            return grid;
        }
        // The margin comes from the first tile only and is used for the whole grid.
        int margin = HomeTileUtil.getConvertedPixels(homeTiles.get(0).get(GymConstants.KEY_HOME_TILE_API_TILE_MARGIN), context);
        int columns = 1;
        for (Map<String, String> tileData : homeTiles) {
            // A tile's right edge is its column plus its width minus 1; for example, column 3 with
            // width 2 reaches column 4, so the grid needs at least 4 columns.
            columns = Math.max(columns, number(tileData, GymConstants.KEY_HOME_TILE_API_COLUMN_NUMBER, 1)
                    + number(tileData, GymConstants.KEY_HOME_TILE_API_TILE_WIDTH, 1) - 1);
        }
        grid.setColumnCount(columns);
        // Half a margin of padding, plus each tile's half margin on every side, gives a full
        // margin at the edges and between the tiles.
        grid.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        // Example: a width of 1080 px, margin 20 and 4 columns give (1080 - 20 - 80) / 4 = 245 px
        // per cell; integer division drops any remainder.
        int cell = (context.getResources().getDisplayMetrics().widthPixels - margin - columns * margin) / columns;

        for (Map<String, String> tileData : homeTiles) {
            AbstractTile.TileType type = RealmHomeTilesController.getTileType(tileData.get(GymConstants.KEY_HOME_TILE_API_TILE_TYPE));
            AbstractTile tile = createTile(type, tileData, listener);
            String onTapUrl = tileData.get(GymConstants.KEY_HOME_TILE_API_ON_TAP_URL);
            // Tiles of those types that have a URL open it in the browser; every other tile, and
            // those types without a URL, go to the listener.
            tile.setOnClickListener(ON_TAP_URL_TILES.contains(type) && !TextUtils.isEmpty(onTapUrl)
                    ? v -> Utilities.openWebsiteInFullBrowser(onTapUrl, context) : listener);
            // Long presses always go to the listener, whatever the tile type.
            tile.setOnLongClickListener(listener);

            int width = number(tileData, GymConstants.KEY_HOME_TILE_API_TILE_WIDTH, 1);
            int height = number(tileData, GymConstants.KEY_HOME_TILE_API_TILE_HEIGHT, 1);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(cellIndex(tileData, GymConstants.KEY_HOME_TILE_API_ROW_NUMBER), height),
                    GridLayout.spec(cellIndex(tileData, GymConstants.KEY_HOME_TILE_API_COLUMN_NUMBER), width));
            // A span also covers the inner margins between its cells: width 2 with a cell of 245
            // and a margin of 20 gives 510 px.
            params.width = width * cell + (width - 1) * margin;
            params.height = height * cell + (height - 1) * margin;
            params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
            grid.addView(tile, params);
        }
        return grid;
    }

    /**
     * Tiles with live text ask the listener for it; the gallery tile shows the home screen images.
     */
    private AbstractTile createTile(AbstractTile.TileType type, Map<String, String> tileData,
                                    AbstractTile.DataRequestListener listener) {
        switch (type) {
            case SCHEDULE:
            case FAVORITE:
            case MY_SCHEDULE:
            case PROMO:
            case NOTIFICATION:
                return new DynamicTile(context, type, tileData, listener);
            case HOME_SCREEN_IMAGE:
                return new HomeScreenImageTile(context, type, tileData, listener);
            // Every other type, TRANSPARENT included, becomes a static tile.
            default:
                return new StaticTile(context, type, tileData);
        }
    }

    /**
     * The grid index of a row or column number counted from 1. A missing number lets the grid
     * place the tile in the next free cell.
     */
    private static int cellIndex(Map<String, String> tileData, String key) {
        int number = number(tileData, key, 0);
        // Example: row 3 gives index 2, while a missing, zero or negative row gives UNDEFINED.
        return number > 0 ? number - 1 : GridLayout.UNDEFINED;
    }

    /**
     * The whole number stored under the key, or the default when there is none or it is below 1.
     */
    private static int number(Map<String, String> tileData, String key, int defaultNumber) {
        try {
            // A missing key passes null to parseInt, which throws NumberFormatException, so it
            // also falls back to the default.
            int value = Integer.parseInt(tileData.get(key));
            return value > 0 ? value : defaultNumber;
        } catch (NumberFormatException e) {
            return defaultNumber;
        }
    }
}
