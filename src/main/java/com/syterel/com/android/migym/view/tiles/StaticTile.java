/*
 * Both timer methods do nothing, so the tile never updates after AbstractTile builds it from its
 * data.
 */
package com.syterel.com.android.migym.view.tiles;

import android.content.Context;

import java.util.Map;

/**
 * A tile that shows only its configuration and no live text.
 */
public class StaticTile extends AbstractTile {

    public StaticTile(Context context, TileType type, Map<String, String> tileData) {
        super(context, type, tileData);
    }

    @Override
    public void startTimer() {
    }

    @Override
    public void cancelTimer() {
    }
}
