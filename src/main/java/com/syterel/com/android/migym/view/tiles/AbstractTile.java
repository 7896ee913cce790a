/*
 * Builds the tile's whole view tree in the constructor from its string map: a styled background
 * drawable, a full-size cropped background image, and a centred vertical column holding the icon
 * and three caption lines. Styling values are read as strings and converted through HomeTileUtil
 * and a colour parser, with defaults on bad input. Subclasses add behaviour through the timer
 * methods and push live text into the middle and footer lines through setLiveText, while the flip
 * methods animate the tile about its vertical axis.
 */
package com.syterel.com.android.migym.view.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.FontTextView;
import com.syterel.com.android.migym.util.hometiles.HomeTileUtil;
import com.syterel.com.android.migym.util.image.ImageLoadingUtil;

import java.text.ParseException;
import java.util.Map;

/**
 * Base view of the home screen tiles. The home tile configuration stores each tile's
 * {@link TileType} by its number.
 * <p>
 * A tile shows what its configuration map (one row of RealmHomeTilesController.getHomeTilesMap)
 * says: its colour, border and background image, its icon, and its title, middle and footer
 * captions. A tile with live text shows that text in the middle and footer lines.
 */
public abstract class AbstractTile extends RelativeLayout {

    /**
     * A flip turns the tile about its vertical axis in this many milliseconds.
     */
    private static final int FLIP_DURATION = 300;

    /**
     * Kept for the getters below and for subclasses, which can read it.
     */
    protected final Map<String, String> tileData;
    protected final TileType type;
    protected final ImageView backgroundImage;
    /**
     * Kept because setLiveText rewrites these two lines after construction.
     */
    private final TextView middleText;
    private final TextView footerText;

    /**
     * Builds the tile from its configuration map.
     */
    public AbstractTile(Context context, TileType type, Map<String, String> tileData) {
        super(context);
        this.type = type;
        this.tileData = tileData;

        setupBackground();
        backgroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added before the content so it draws under the icon and captions, since children draw in
        // the order they were added.
        addView(backgroundImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        String backgroundImageUrl = tileData.get(GymConstants.KEY_HOME_TILE_API_BACKGROUND_IMAGE_URL);
        if (!TextUtils.isEmpty(backgroundImageUrl)) {
            // With no URL the view stays empty, and the tile colour shows through.
            ImageLoadingUtil.displayImage(context, backgroundImageUrl, backgroundImage, 0, null, 0);
        }

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Centres the column vertically in the tile, while its own gravity centres the children
        // within it.
        contentParams.addRule(CENTER_IN_PARENT);
        addView(content, contentParams);

        // The order of adding sets the top-to-bottom order: icon, title, middle, footer.
        content.addView(createIcon(context));
        content.addView(createCaption(context, GymConstants.KEY_HOME_TILE_API_TITLE));
        middleText = createCaption(context, GymConstants.KEY_HOME_TILE_API_MIDDLE);
        content.addView(middleText);
        footerText = createCaption(context, GymConstants.KEY_HOME_TILE_API_FOOTER);
        content.addView(footerText);
    }

    /**
     * Starts the tile's own timer, which refreshes what the tile shows.
     */
    public abstract void startTimer();

    /**
     * Stops the tile's own timer.
     */
    public abstract void cancelTimer();

    public TileType getType() {
        return type;
    }

    /**
     * The article pages of the tile as a query, such as "page_id=1&page_id=2", or null.
     */
    public String getPageIDs() {
        return tileData.get(GymConstants.KEY_HOME_TILE_API_PAGES);
    }

    public String getWebLinkURL() {
        return tileData.get(GymConstants.KEY_HOME_TILE_API_WEBLINK_URL);
    }

    public String getSelfAccountUrl() {
        return tileData.get(GymConstants.KEY_HOME_TILE_API_SELF_ACCOUNT_URL);
    }

    public String getAndroidPackageName() {
        return tileData.get(GymConstants.KEY_HOME_TILE_API_ANDROID_PACKAGE_NAME);
    }

    public String getSocialShareText() {
        return tileData.get(GymConstants.KEY_HOME_TILE_API_SOCIAL_SHARE_TEXT);
    }

    public String getSocialShareUrl() {
        return tileData.get(GymConstants.KEY_HOME_TILE_API_SOCIAL_SHARE_URL);
    }

    /**
     * Turns the tile from edge-on to facing the user.
     */
    public void flipInView() {
        // Starts at -90 degrees, edge-on, so the turn to 0 shows the face coming round.
        setRotationY(-90f);
        animate().rotationY(0f).setDuration(FLIP_DURATION).start();
    }

    /**
     * Turns the tile from facing the user to edge-on.
     */
    public void flipOutView() {
        // It ends edge-on at 90 degrees, and flipInView's jump to -90 then continues the turn in
        // the same direction.
        animate().rotationY(90f).setDuration(FLIP_DURATION).start();
    }

    /**
     * Shows live text: the parts of the text separated by "|" go to the middle and the footer line.
     * A null text leaves both lines as they are.
     */
    protected void setLiveText(String text) {
        if (text == null) {
            return;
        }
        // The -1 limit keeps trailing empty parts, so parts[0] always exists: "|" gives two empty
        // parts, where the default limit would give an empty array.
        String[] parts = text.split("\\|", -1);
        showText(middleText, parts[0]);
        // Text without a bar fills the middle line and hides the footer, and any parts after the
        // second are ignored.
        showText(footerText, parts.length > 1 ? parts[1] : "");
    }

    private static void showText(TextView textView, String text) {
        textView.setText(text);
        // Empty or null text hides the line, so it takes no space in the column.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The tile colour with the border and corner radius of its configuration.
     */
    private void setupBackground() {
        GradientDrawable background = new GradientDrawable();
        // Without a colour that parses, the tile is transparent.
        background.setColor(color(GymConstants.KEY_HOME_TILE_API_BACKGROUND_COLOR, Color.TRANSPARENT));
        // Only the exact string "true" turns the border on, and the corners stay square without
        // it.
        if ("true".equals(tileData.get(GymConstants.KEY_HOME_TILE_API_BORDER_ENABLED))) {
            background.setStroke(HomeTileUtil.getConvertedPixels(tileData.get(GymConstants.KEY_HOME_TILE_API_BORDER_WIDTH), getContext()),
                    color(GymConstants.KEY_HOME_TILE_API_BORDER_COLOR, Color.TRANSPARENT));
            background.setCornerRadius(HomeTileUtil.getConvertedPixels(tileData.get(GymConstants.KEY_HOME_TILE_API_BORDER_RADIUS), getContext()));
        }
        setBackground(background);
    }

    /**
     * The default icon of the tile type, or the icon at the configured URL.
     */
    private ImageView createIcon(Context context) {
        ImageView icon = new ImageView(context);
        String iconUrl = tileData.get(GymConstants.KEY_HOME_TILE_API_TILE_ICON_URL);
        // The default-icon flag wins over a URL; with neither, the icon stays empty.
        if ("true".equals(tileData.get(GymConstants.KEY_HOME_TILE_API_TILE_ICON_USE_DEFAULT))) {
            HomeTileUtil.setupDefaultTileIcons(type, icon);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoadingUtil.displayImage(context, iconUrl, icon, 0, null, 0);
        }
        int width = HomeTileUtil.getConvertedPixels(tileData.get(GymConstants.KEY_HOME_TILE_API_TILE_ICON_WIDTH), context);
        int height = HomeTileUtil.getConvertedPixels(tileData.get(GymConstants.KEY_HOME_TILE_API_TILE_ICON_HEIGHT), context);
        // A size that converts to 0 or less falls back to the image's own size, and
        // adjustViewBounds keeps the aspect ratio when only one side is set.
        icon.setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? width : LayoutParams.WRAP_CONTENT,
                height > 0 ? height : LayoutParams.WRAP_CONTENT));
        icon.setAdjustViewBounds(true);
        return icon;
    }

    /**
     * A caption line styled by the keys of its section ("title", "middle" or "footer"), such as
     * "title_text" and "title_font_size". A section that is not enabled gives a hidden line.
     */
    private TextView createCaption(Context context, String section) {
        TextView caption = new FontTextView(context);
        caption.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        caption.setLayoutParams(params);
        if (!"true".equals(tileData.get(section + "_enabled"))) {
            // A disabled line keeps the default styling, but setLiveText can still show it, since
            // showText sets visibility from the text alone.
            caption.setVisibility(View.GONE);
            return caption;
        }
        // showText hides the line again when the configured text is empty.
        showText(caption, tileData.get(section + "_text"));
        String align = tileData.get(section + "_text_align");
        // Any other value, or none, keeps the centre gravity set above.
        if ("left".equals(align)) {
            caption.setGravity(Gravity.START);
        } else if ("right".equals(align)) {
            caption.setGravity(Gravity.END);
        }
        float textSize = HomeTileUtil.getConvertedTextSize(tileData.get(section + "_font_size"), context);
        // A size that does not convert to a positive number keeps the view's default text size.
        if (textSize > 0) {
            caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        int padding = HomeTileUtil.getConvertedPixels(tileData.get(section + "_padding"), context);
        caption.setPadding(padding, padding, padding, padding);
        int margin = HomeTileUtil.getConvertedPixels(tileData.get(section + "_margin"), context);
        // params is the object already set on the caption, so changing its margins here takes
        // effect without setting it again.
        params.setMargins(margin, margin, margin, margin);
        caption.setBackgroundColor(color(section + "_background_color", Color.TRANSPARENT));
        // White text and a clear background are the defaults when the colours are missing or
        // invalid.
        caption.setTextColor(color(section + "_font_color", Color.WHITE));
        String fontFamily = tileData.get(section + "_font_family");
        // Without a family, the current typeface is kept and only the weight applies; any weight
        // other than "bold" is normal.
        caption.setTypeface(fontFamily != null ? HomeTileUtil.getFontTypeFace(fontFamily, context) : caption.getTypeface(),
                "bold".equals(tileData.get(section + "_font_weight")) ? Typeface.BOLD : Typeface.NORMAL);
        return caption;
    }

    /**
     * The colour stored under the key as a signed ARGB number, or the default colour when there is
     * none or it does not parse.
     */
    private int color(String key, int defaultColor) {
        try {
            // Any runtime exception from the parse gives the default, so one bad value never stops
            // the tile from being built.
            return MiGymColorUtil.getColorInArgbFormat(tileData.get(key));
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }

    /**
     * The kinds of home tile. TRANSPARENT stands for any number that names no other type.
     */
    public enum TileType {
        /**
         * Each constant carries its configuration number, which getInt returns; the numbers run
         * from 0 to 26 in declaration order, and TRANSPARENT is -1.
         */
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
        /**
         * Declared to throw ParseException, which callers must catch or pass on.
         */
        String primaryStringForTile(TileType type, int iteration) throws ParseException;

        void tileRequestsUpdate(AbstractTile tile);
    }
}
