/*
 * Runs a self-reposting task on a main-thread Handler: startTimer removes any pending run and runs
 * updateTask at once, and each run asks the listener for the text of the current iteration and
 * posts itself again UPDATE_PERIOD ms later. cancelTimer removes the pending post, which ends the
 * chain, and subclasses replace update to show something other than text.
 */
package com.syterel.com.android.migym.view.tiles;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.ParseException;
import java.util.Map;

/**
 * A tile whose live text comes from its DataRequestListener: when its timer starts and then every
 * few seconds it asks for the text of the next iteration, so a tile of several items (promotions,
 * notifications) shows them in turn.
 */
public class DynamicTile extends AbstractTile {

    /**
     * The tile asks for new text this many milliseconds after the last.
     */
    private static final int UPDATE_PERIOD = 5000;

    private final DataRequestListener dataRequestListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts up from 0 and is never reset, so a restarted timer goes on from the next item instead
     * of the first.
     */
    private int iteration = 0;

    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // Post-increment: the first run passes 0, the next 1, and so on; the repost comes
            // after the update, so each run leaves exactly one pending post.
            update(iteration++);
            handler.postDelayed(this, UPDATE_PERIOD);
        }
    };

    public DynamicTile(Context context, TileType type, Map<String, String> tileData, DataRequestListener dataRequestListener) {
        super(context, type, tileData);
        this.dataRequestListener = dataRequestListener;
    }

    /**
     * Shows the current text at once, then the next one every few seconds.
     */
    @Override
    public void startTimer() {
        // Removing first keeps a second startTimer call from starting a second reposting chain
        // beside the first.
        cancelTimer();
        updateTask.run();
    }

    @Override
    public void cancelTimer() {
        handler.removeCallbacks(updateTask);
    }

    /**
     * Shows what the tile has for the given iteration.
     */
    protected void update(int iteration) {
        dataRequestListener.tileRequestsUpdate(this);
        // The listener is told of the update before the text is read; a ParseException while
        // reading it leaves the previous live text shown.
        try {
            setLiveText(dataRequestListener.primaryStringForTile(type, iteration));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
