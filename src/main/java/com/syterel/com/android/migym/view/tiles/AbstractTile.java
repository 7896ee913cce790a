package com.syterel.com.android.migym.view.tiles;

import android.content.Context;
import android.widget.RelativeLayout;

import java.text.ParseException;

/**
 * Base view of the home screen tiles. The home tile configuration stores each tile's
 * {@link TileType} by its number.
 */
public abstract class AbstractTile extends RelativeLayout {

    public AbstractTile(Context context) {
        super(context);
    }

    /**
     * The kinds of home tile. TRANSPARENT stands for any number that names no other type.
     */
    public enum TileType {
        FAVORITE(0), APP_LINK(1), BOOK_IT(2), DAY_PASS(3), CHECK_IN(4), LOGO(5), MEMBER_CARD(6),
        PROMO(7), CHANGE_LOCATION(8), MY_SCHEDULE(9), FEEDBACK(10), CONTACT_US(11), FREE_TRIAL(12),
        RECIPROCAL_PASS(13), TWITTER(14), FACEBOOK(15), NOTIFICATION(16), YOUTUBE(17),
        WEB_LINK(18), SCHEDULE(19), HOME_SCREEN_IMAGE(20), ARTICLES(21), BLANK(22),
        NEWS_INFO_TILE(23), IMAGE(24), INSTAGRAM_TILE(25), SELF_ACCOUNT(26), TRANSPARENT(-1);

        private final int value;

        TileType(int value) {
            this.value = value;
        }

        public int getInt() {
            return value;
        }
    }

    /**
     * Supplies the live text of a tile and refreshes it on request.
     */
    public interface DataRequestListener {
        String primaryStringForTile(TileType type, int iteration) throws ParseException;

        void tileRequestsUpdate(AbstractTile tile);
    }
}
