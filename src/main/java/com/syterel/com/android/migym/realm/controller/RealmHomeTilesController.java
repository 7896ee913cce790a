/*
 * Turns a home screen configuration given as JSON into RealmHomeTiles records, and turns such
 * records back into flat string maps ordered for the tile grid. Parsing copies the screen-wide
 * settings (ids, type, margin, background) onto every tile record and maps each "tile_type" name
 * to a TileType int through tileTypeAsIntFromConfigString; unrecognised names become -1 and are
 * dropped. For display, getHomeTilesMap flattens each record into a map whose keys reuse the JSON
 * key constants, sorts the maps by row with MapComparator, then hands them to
 * sortTilesAccordingToRowNumber for row-then-column order. getTileType turns a stored type number
 * back into a TileType. Every member is static and no mutable state is shared between calls.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmHomeTiles;
import com.syterel.com.android.migym.view.tiles.AbstractTile;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmHomeTilesController {
    /**
     * Defaults used when a JSON key is absent: VALUE_BLANK for text such as captions and URLs,
     * VALUE_ZERO for ids, sizes, offsets, row and column numbers and the background colors, all
     * kept as strings.
     */
    private static final String VALUE_BLANK = "";
    private static final String VALUE_ZERO = "0";
    /**
     * Boolean defaults: the border and the three caption sections count as disabled when their
     * "enabled" key is missing, while the tile icon counts as using the default icon; every parsed
     * record is also flagged as holding home tiles.
     */
    private static final boolean VALUE_FALSE = false;
    private static final boolean VALUE_TRUE = true;
    /**
     * Key of the JSON array with one object per tile; the object around it carries the screen-wide
     * settings that are copied onto every tile record.
     */
    private static final String HOME_TILES = "home_tiles";
    private static final String HOME_TILE_API_ID = "id";
    private static final String HOME_TILE_API_CHAIN_ID = "chain_id";
    private static final String HOME_TILE_API_GYM_ID = "gym_id";
    private static final String HOME_TILE_API_TYPE = "type";
    private static final String HOME_TILE_API_TILE_MARGIN = "tiles_margin";
    /**
     * Read from the top-level object only, and reused unchanged as the map key in
     * getAllHomeTilesList.
     */
    private static final String HOME_TILE_API_MAIN_BACKGROUND_IMAGE = "background_image";
    /**
     * Holds the same text as HOME_TILE_API_BACKGROUND_COLOR; one is read from the top-level object
     * and the other from each tile object, and since both would collide in one flat map, the
     * screen-wide value goes into the map under "main_homescreen_background_color" instead.
     */
    private static final String HOME_TILE_API_MAIN_BACKGROUND_COLOR = "background_color";
    private static final String HOME_TILE_API_TILE_TYPE = "tile_type";
    private static final String HOME_TILE_API_ROW_NUMBER = "row_number";
    private static final String HOME_TILE_API_COLUMN_NUMBER = "col_number";
    private static final String HOME_TILE_API_SOCIAL_SHARE_TEXT = "social_share_text";
    /**
     * Public, so code outside this class can look up the social share URL by this key in the maps
     * returned by getHomeTilesMap.
     */
    public static final String HOME_TILE_API_SOCIAL_SHARE_URL = "social_share_url";
    private static final String HOME_TILE_API_TILE_ORDER = "tile_order";
    private static final String HOME_TILE_API_TILE_WIDTH = "tile_width";
    private static final String HOME_TILE_API_TILE_HEIGHT = "tile_height";
    private static final String HOME_TILE_API_ON_TAP_URL = "on_tap_url";
    private static final String HOME_TILE_API_SHOW_IN_MENU = "show_in_menu";
    private static final String HOME_TILE_API_BACKGROUND_IMAGE_URL = "background_image_url";
    private static final String HOME_TILE_API_WEBLINK_URL = "weblink_url";
    private static final String HOME_TILE_API_DEEPLINK_URL = "deep_link_uri";
    private static final String HOME_TILE_API_ANDROID_PACKAGE_NAME = "android_package_name";
    /**
     * Key of a JSON array of page ids; parsing joins them into one query-style string on the
     * record, and the map carries that string under this same key only when it is non-empty.
     */
    private static final String HOME_TILE_API_PAGES = "pages";
    private static final String HOME_TILE_API_BACKGROUND_COLOR = "background_color";
    /**
     * The border fields use short names ("enabled", "color", "width", "radius") that recur in
     * other sections, so getAllHomeTilesList prefixes each with "border_", giving map keys such as
     * "border_color".
     */
    private static final String HOME_TILE_API_BORDER = "border";
    private static final String HOME_TILE_API_BORDER_ENABLED = "enabled";
    private static final String HOME_TILE_API_BORDER_COLOR = "color";
    private static final String HOME_TILE_API_BORDER_WIDTH = "width";
    private static final String HOME_TILE_API_BORDER_RADIUS = "radius";
    /**
     * Object holding up to three caption sections, title, middle and footer, each read with the
     * same field names; in the flat map the section prefix keeps them apart, for example
     * "title_text", "middle_text" and "footer_text".
     */
    private static final String HOME_TILE_API_CAPTIONS = "captions";
    private static final String HOME_TILE_API_TITLE = "title";
    private static final String HOME_TILE_API_TITLE_ENABLED = "enabled";
    private static final String HOME_TILE_API_TITLE_TEXT = "text";
    private static final String HOME_TILE_API_TITLE_TEXT_ALIGN = "text_align";
    private static final String HOME_TILE_API_TITLE_FONT_SIZE = "font_size";
    private static final String HOME_TILE_API_TITLE_PADDING = "padding";
    private static final String HOME_TILE_API_TITLE_MARGIN = "margin";
    private static final String HOME_TILE_API_TITLE_BACKGROUND_COLOR = "background_color";
    private static final String HOME_TILE_API_TITLE_FONT_FAMILY = "font_family";
    private static final String HOME_TILE_API_TITLE_FONT_WEIGHT = "font_weight";
    private static final String HOME_TILE_API_TITLE_FONT_COLOR = "font_color";
    private static final String HOME_TILE_API_MIDDLE = "middle";
    private static final String HOME_TILE_API_MIDDLE_ENABLED = "enabled";
    private static final String HOME_TILE_API_MIDDLE_TEXT = "text";
    private static final String HOME_TILE_API_MIDDLE_TEXT_ALIGN = "text_align";
    private static final String HOME_TILE_API_MIDDLE_FONT_SIZE = "font_size";
    private static final String HOME_TILE_API_MIDDLE_PADDING = "padding";
    private static final String HOME_TILE_API_MIDDLE_MARGIN = "margin";
    private static final String HOME_TILE_API_MIDDLE_BACKGROUND_COLOR = "background_color";
    private static final String HOME_TILE_API_MIDDLE_FONT_FAMILY = "font_family";
    private static final String HOME_TILE_API_MIDDLE_FONT_WEIGHT = "font_weight";
    private static final String HOME_TILE_API_MIDDLE_FONT_COLOR = "font_color";
    private static final String HOME_TILE_API_FOOTER = "footer";
    private static final String HOME_TILE_API_FOOTER_ENABLED = "enabled";
    private static final String HOME_TILE_API_FOOTER_TEXT = "text";
    private static final String HOME_TILE_API_FOOTER_TEXT_ALIGN = "text_align";
    private static final String HOME_TILE_API_FOOTER_FONT_SIZE = "font_size";
    private static final String HOME_TILE_API_FOOTER_PADDING = "padding";
    private static final String HOME_TILE_API_FOOTER_MARGIN = "margin";
    private static final String HOME_TILE_API_FOOTER_BACKGROUND_COLOR = "background_color";
    private static final String HOME_TILE_API_FOOTER_FONT_FAMILY = "font_family";
    private static final String HOME_TILE_API_FOOTER_FONT_WEIGHT = "font_weight";
    private static final String HOME_TILE_API_FOOTER_FONT_COLOR = "font_color";
    /**
     * Icon fields differ from border and captions: they are written to the map for every tile, and
     * a tile without an icon object still receives explicit default values during parsing.
     */
    private static final String HOME_TILE_API_TILE_ICON = "tile_icon";
    private static final String HOME_TILE_API_TILE_ICON_USE_DEFAULT = "use_default";
    private static final String HOME_TILE_API_TILE_ICON_URL = "url";
    private static final String HOME_TILE_API_TILE_ICON_WIDTH = "width";
    private static final String HOME_TILE_API_TILE_ICON_HEIGHT = "height";
    private static final String HOME_TILE_API_TILE_ICON_HEIGHT_IN_TILE = "height_in_tile";
    private static final String HOME_TILE_API_TILE_ICON_LEFT = "left";
    private static final String HOME_TILE_API_TILE_ICON_TOP = "top";
    /**
     * Tile type names as they may appear in a tile's "tile_type" field, compared without regard to
     * case in tileTypeAsIntFromConfigString; some pairs are aliases for one TileType, such as
     * "card" and "membercard", "ihrsa" and "daypass", "promo" and "announcement", "favorite" and
     * "favorites".
     */
    private static final String ID_INSTAGRAM = "instagram";
    private static final String ID_PROMO = "promo";
    private static final String ID_TWITTER = "twitter";
    private static final String ID_FACEBOOK = "facebook";
    private static final String ID_MEMBERCARD = "membercard";
    private static final String ID_BOOKIT = "bookit";
    private static final String ID_FREETRIAL = "freetrial";
    private static final String ID_CHANGELOCATION = "changelocation";
    private static final String ID_CARD = "card";
    private static final String ID_FEEDBACK = "feedback";
    private static final String ID_CHECKIN = "checkin";
    private static final String ID_CONTACTUS = "contactus";
    private static final String ID_HOMESCREENGALLERY = "homescreengallery";
    private static final String ID_LOGO = "logo";
    private static final String ID_IMAGETILE = "image";
    private static final String ID_NOTIFICATION = "notification";
    private static final String ID_YOUTUBE = "youtube";
    private static final String ID_WEBLINK = "weblink";
    private static final String ID_DAYPASS = "daypass";
    private static final String ID_IHRSA = "ihrsa";
    private static final String ID_SCHEDULE = "schedule";
    private static final String ID_FAVORITE = "favorite";
    private static final String ID_FAVORITES = "favorites";
    /**
     * Holds "gallery"; both this name and ID_HOMESCREENGALLERY map to HOME_SCREEN_IMAGE.
     */
    private static final String ID_HOMESCREENIMAGE = "gallery";
    private static final String ID_ARTICLES = "articles";
    private static final String ID_BLANKTILE = "blank";
    private static final String ID_NEWSANDINFOTILE = "newsandinfo";
    private static final String ID_APP_LINK = "applink";
    private static final String ID_SELF_ACCOUNT = "self_account";
    private static final String ID_RECIPROCALPASS = "reciprocalpass";
    private static final String ID_MYSCHEDULE = "myschedule";
    private static final String ID_ANNOUNCEMENT = "announcement";
    /**
     * Serves as JSON key and map key alike, so the self account URL appears in the map under
     * "self_account_url".
     */
    private static final String KEY_HOME_TILE_API_SELF_ACCOUNT_URL = "self_account_url";

    /**
     * The class keeps no instance state and every method is static; this package-private
     * constructor does no work.
     */
    RealmHomeTilesController() {}

    /**
     * Orders tile maps by the integer value stored under one key; getHomeTilesMap sorts by
     * row_number with it and sortTilesAccordingToRowNumber by col_number.
     */
    static class MapComparator implements Comparator<Map<String, String>> {
        private final String key;

        MapComparator(String key) {
            this.key = key;
        }

        /**
         * Values are compared as integers, so "10" sorts after "9" where string order would place
         * it first; a missing or non-numeric value makes Integer.valueOf throw
         * NumberFormatException, which leaves the sort and reaches its caller.
         */
        public int compare(Map<String, String> first,
                           Map<String, String> second) {
            return Integer.valueOf(first.get(key)).compareTo
                    (Integer.valueOf(second.get(key)));
        }
    }

    /**
     * Converts the stored home tiles into maps of tile attributes, skipping unknown tile types.
     *
     * @param tiles stored home tiles
     * @return one attribute map per tile
     */
    private static List<Map<String, String>> getAllHomeTilesList(ArrayList<RealmHomeTiles> tiles) {
        List<Map<String, String>> mapList;
        mapList = new ArrayList<>();
        // Records are visited in the order given; the final order of the maps is set afterwards by
        // getHomeTilesMap.
        for (RealmHomeTiles homeTiles : tiles) {
            String homeTileId = homeTiles.getHomeScreenId();
            String chainId = homeTiles.getChainId();
            String gymId = homeTiles.getHomeScreenGymId();
            String type = homeTiles.getHomeScreenType();
            String margin = homeTiles.getHomeScreenMargin();
            String homeScreenMainBackgroundColor = homeTiles.getHomeScreenMainBackgroundColor();
            String homeScreenMainBackgroundImage = homeTiles.getHomeScreenMainBackgroundImage();
            // Only records flagged as holding home tiles produce a map; every record built by
            // getHomeTilesObjectListFromJson carries this flag, including the settings-only record
            // made for an empty tile array.
            if(homeTiles.hasHomeTiles()) {
                Map<String, String> map = new HashMap<>();
                // The screen-wide color needs its own key because
                // HOME_TILE_API_MAIN_BACKGROUND_COLOR and HOME_TILE_API_BACKGROUND_COLOR are both
                // "background_color", and the tile's own color put three lines below would
                // otherwise overwrite it.
                map.put("main_homescreen_background_color", homeScreenMainBackgroundColor );
                map.put(HOME_TILE_API_MAIN_BACKGROUND_IMAGE, homeScreenMainBackgroundImage );
                map.put(HOME_TILE_API_CHAIN_ID, chainId);
                map.put(HOME_TILE_API_BACKGROUND_COLOR, homeTiles.getTileBackgroundColor());
                map.put(HOME_TILE_API_ID, homeTileId);
                map.put(HOME_TILE_API_GYM_ID, gymId);
                map.put(HOME_TILE_API_TYPE, type);
                map.put(HOME_TILE_API_TILE_MARGIN, margin);
                // Concatenating with "" turns the stored tile type into text; a null value would
                // become the string "null", which the "-1" test at the end of this block does not
                // exclude.
                map.put(HOME_TILE_API_TILE_TYPE, homeTiles.getTileType() + "");
                map.put(HOME_TILE_API_ROW_NUMBER, homeTiles.getTileRowNumber());
                map.put(HOME_TILE_API_COLUMN_NUMBER, homeTiles.getTileColumnNumber());
                map.put(HOME_TILE_API_SOCIAL_SHARE_TEXT, homeTiles.getTileSocialShareText());
                map.put(HOME_TILE_API_SOCIAL_SHARE_URL, homeTiles.getTileSocialShareUrl());
                map.put(KEY_HOME_TILE_API_SELF_ACCOUNT_URL, homeTiles.getTileSelfAccountUrl());
                map.put(HOME_TILE_API_TILE_ORDER, homeTiles.getTileOrder());
                map.put(HOME_TILE_API_TILE_WIDTH, homeTiles.getTileWidth());
                map.put(HOME_TILE_API_TILE_HEIGHT, homeTiles.getTileHeight());
                map.put(HOME_TILE_API_ON_TAP_URL, homeTiles.getTileOnTapUrl());
                map.put(HOME_TILE_API_SHOW_IN_MENU, homeTiles.getTileShowInMenu());
                map.put(HOME_TILE_API_BACKGROUND_IMAGE_URL, homeTiles.getTileBackgroundImageUrl());
                map.put(HOME_TILE_API_WEBLINK_URL, homeTiles.getTileWeblinkUrl());
                map.put(HOME_TILE_API_DEEPLINK_URL, homeTiles.getTileDeeplinkUrl());
                map.put(HOME_TILE_API_ANDROID_PACKAGE_NAME, homeTiles.getTileAndroidPackageName());

                // Nested attributes are stored flat, prefixed with their section name
                if(homeTiles.isTileBorderEnabled()) {
                    map.put(HOME_TILE_API_BORDER + "_" + HOME_TILE_API_BORDER_ENABLED, homeTiles.isTileBorderEnabled() + "");
                    map.put(HOME_TILE_API_BORDER + "_" + HOME_TILE_API_BORDER_COLOR, homeTiles.getTileBorderColor());
                    map.put(HOME_TILE_API_BORDER + "_" + HOME_TILE_API_BORDER_WIDTH, homeTiles.getTileBorderWidth());
                    map.put(HOME_TILE_API_BORDER + "_" + HOME_TILE_API_BORDER_RADIUS, homeTiles.getTileBorderRadius());
                }
                // The title caption follows the same rule: keys such as "title_text" and
                // "title_font_size" exist only when the title is enabled, and "title_enabled" is
                // then always "true".
                if(homeTiles.isTileTitleEnabled()) {

                    map.put(HOME_TILE_API_TITLE + "_" + HOME_TILE_API_TITLE_ENABLED, homeTiles.isTileTitleEnabled() + "");
                    map.put(HOME_TILE_API_TITLE + "_" + HOME_TILE_API_TITLE_TEXT, homeTiles.getTileTitleText());
                    map.put(HOME_TILE_API_TITLE + "_" + HOME_TILE_API_TITLE_TEXT_ALIGN, homeTiles.getTileTitleTextAlignment());
                    map.put(HOME_TILE_API_TITLE + "_" + HOME_TILE_API_TITLE_FONT_SIZE, homeTiles.getTileTitleFontSize());
                    map.put(HOME_TILE_API_TITLE + "_" + HOME_TILE_API_TITLE_PADDING, homeTiles.getTileTitlePadding());
                    map.put(HOME_TILE_API_TITLE + "_" + HOME_TILE_API_TITLE_MARGIN, homeTiles.getTileTitleMargin());
                    map.put(HOME_TILE_API_TITLE + "_" + HOME_TILE_API_TITLE_BACKGROUND_COLOR, homeTiles.getTileTitleBackgroundColor());
                    map.put(HOME_TILE_API_TITLE + "_" + HOME_TILE_API_TITLE_FONT_FAMILY, homeTiles.getTileTitleFontFamily());
                    map.put(HOME_TILE_API_TITLE + "_" + HOME_TILE_API_TITLE_FONT_WEIGHT, homeTiles.getTileTitleFontWeight());
                    map.put(HOME_TILE_API_TITLE + "_" + HOME_TILE_API_TITLE_FONT_COLOR, homeTiles.getTileTitleFontColor());
                }
                // The middle caption is added only when enabled, under keys prefixed "middle_",
                // for example "middle_font_color".
                if(homeTiles.isTileMiddleTextEnabled()) {
                    map.put(HOME_TILE_API_MIDDLE + "_" + HOME_TILE_API_MIDDLE_ENABLED, homeTiles.isTileMiddleTextEnabled() + "");
                    map.put(HOME_TILE_API_MIDDLE + "_" + HOME_TILE_API_MIDDLE_TEXT, homeTiles.getTileMiddleText());
                    map.put(HOME_TILE_API_MIDDLE + "_" + HOME_TILE_API_MIDDLE_TEXT_ALIGN, homeTiles.getTileMiddleTextAlignment());
                    map.put(HOME_TILE_API_MIDDLE + "_" + HOME_TILE_API_MIDDLE_FONT_SIZE, homeTiles.getTileMiddleFontSize());
                    map.put(HOME_TILE_API_MIDDLE + "_" + HOME_TILE_API_MIDDLE_PADDING, homeTiles.getTileMiddlePadding());
                    map.put(HOME_TILE_API_MIDDLE + "_" + HOME_TILE_API_MIDDLE_MARGIN, homeTiles.getTileMiddleMargin());
                    map.put(HOME_TILE_API_MIDDLE + "_" + HOME_TILE_API_MIDDLE_BACKGROUND_COLOR, homeTiles.getTileMiddleBackgroundColor());
                    map.put(HOME_TILE_API_MIDDLE + "_" + HOME_TILE_API_MIDDLE_FONT_FAMILY, homeTiles.getTileMiddleFontFamily());
                    map.put(HOME_TILE_API_MIDDLE + "_" + HOME_TILE_API_MIDDLE_FONT_WEIGHT, homeTiles.getTileMiddleFontWeight());
                    map.put(HOME_TILE_API_MIDDLE + "_" + HOME_TILE_API_MIDDLE_FONT_COLOR, homeTiles.getTileMiddleFontColor());
                }

                // The footer caption is added only when enabled, under keys prefixed "footer_";
                // its alignment getter is named differently from the title and middle ones but
                // fills the matching "footer_text_align" key.
                if(homeTiles.isTileFooterTextEnabled()) {
                    map.put(HOME_TILE_API_FOOTER + "_" + HOME_TILE_API_FOOTER_ENABLED, homeTiles.isTileFooterTextEnabled() + "");
                    map.put(HOME_TILE_API_FOOTER + "_" + HOME_TILE_API_FOOTER_TEXT, homeTiles.getTileFooterText());
                    map.put(HOME_TILE_API_FOOTER + "_" + HOME_TILE_API_FOOTER_TEXT_ALIGN, homeTiles.getTileFooterTextAlign());
                    map.put(HOME_TILE_API_FOOTER + "_" + HOME_TILE_API_FOOTER_FONT_SIZE, homeTiles.getTileFooterFontSize());
                    map.put(HOME_TILE_API_FOOTER + "_" + HOME_TILE_API_FOOTER_PADDING, homeTiles.getTileFooterPadding());
                    map.put(HOME_TILE_API_FOOTER + "_" + HOME_TILE_API_FOOTER_MARGIN, homeTiles.getTileFooterMargin());
                    map.put(HOME_TILE_API_FOOTER + "_" + HOME_TILE_API_FOOTER_BACKGROUND_COLOR, homeTiles.getTileFooterBackgroundColor());
                    map.put(HOME_TILE_API_FOOTER + "_" + HOME_TILE_API_FOOTER_FONT_FAMILY, homeTiles.getTileFooterFontFamily());
                    map.put(HOME_TILE_API_FOOTER + "_" + HOME_TILE_API_FOOTER_FONT_WEIGHT, homeTiles.getTileFooterFontWeight());
                    map.put(HOME_TILE_API_FOOTER + "_" + HOME_TILE_API_FOOTER_FONT_COLOR, homeTiles.getTileFooterFontColor());
                }

                // Icon keys are written for every tile whatever use_default holds, so
                // "tile_icon_use_default" is present as "true" or "false" in each map.
                map.put(HOME_TILE_API_TILE_ICON + "_" + HOME_TILE_API_TILE_ICON_USE_DEFAULT, homeTiles.shouldUseDefaultTileIcon() + "");
                map.put(HOME_TILE_API_TILE_ICON + "_" + HOME_TILE_API_TILE_ICON_URL, homeTiles.getTileIconUrl());
                map.put(HOME_TILE_API_TILE_ICON + "_" + HOME_TILE_API_TILE_ICON_WIDTH, homeTiles.getTileIconWidth());
                map.put(HOME_TILE_API_TILE_ICON + "_" + HOME_TILE_API_TILE_ICON_HEIGHT, homeTiles.getTileIconHeight());
                map.put(HOME_TILE_API_TILE_ICON + "_" + HOME_TILE_API_TILE_ICON_HEIGHT_IN_TILE, homeTiles.getTileIconHeightInTile());
                map.put(HOME_TILE_API_TILE_ICON + "_" + HOME_TILE_API_TILE_ICON_LEFT, homeTiles.getTileIconLeft());
                map.put(HOME_TILE_API_TILE_ICON + "_" + HOME_TILE_API_TILE_ICON_TOP, homeTiles.getTileIconTop());
                // A tile whose "pages" array was empty is stored with a blank page string, so its
                // map has no "pages" key rather than an empty one.
                if (homeTiles.getTilePageIds() != null && !homeTiles.getTilePageIds().equals("")) {
                    map.put(HOME_TILE_API_PAGES, homeTiles.getTilePageIds());
                }
                // Drops maps whose type text is "-1", the value tileTypeAsIntFromConfigString
                // gives for names it does not recognise.
                if (map.containsKey(HOME_TILE_API_TILE_TYPE) && !map.get(HOME_TILE_API_TILE_TYPE).equals("-1")) {
                    mapList.add(map);
                }
            }
        }
        return mapList;
    }

    /**
     * Replaces each space with "%20" and changes nothing else, for example "my file.png" becomes
     * "my%20file.png"; null and empty input are returned as they are.
     */
    private static String getEncodedURL(String url) {
        if (url != null && !url.equals("")) {
            url = url.replace(" ", "%20");
        }
        return url;
    }

    /**
     * Produces the tile maps in display order: flatten, sort by row, then order each row by
     * column; an empty input yields an empty list, and a null input throws at isEmpty.
     */
    public static List<Map<String, String>> getHomeTilesMap(ArrayList<RealmHomeTiles> tilesArrayList) {
        List<Map<String, String>> mapList = new ArrayList<>();
        if (!tilesArrayList.isEmpty()) {
            mapList = getAllHomeTilesList(tilesArrayList);
        }
        if (mapList != null && !mapList.isEmpty()) {
            try {
                // The row sort must come first because sortTilesAccordingToRowNumber takes the row
                // of the last map as the number of rows; if a row value is not numeric the
                // exception is printed and processing continues with the list as the sort left it.
                Collections.sort(mapList, new MapComparator(HOME_TILE_API_ROW_NUMBER));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            // The returned list replaces mapList; the call also moves entries out of the list it
            // is given, so mapList is not reused afterwards.
            mapList = sortTilesAccordingToRowNumber(mapList);
        }
        return mapList;
    }

    /**
     * Parses one home screen JSON object into one RealmHomeTiles per recognised tile; text that is
     * not a JSON object, or an object without "home_tiles", gives an empty list, and a
     * JSONException during the tiles stops parsing and returns the records built so far.
     */
    public static ArrayList<RealmObject> getHomeTilesObjectListFromJson(String string) {
        ArrayList<RealmObject> homeTilesArrayList = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(string);
            try {
                // Each screen-wide value is read only when its key exists, otherwise the default
                // stays: ids and margin "0", type blank.
                String id = VALUE_ZERO;
                if(jsonObject.has(HOME_TILE_API_ID)) {
                    id = jsonObject.getString(HOME_TILE_API_ID);
                }
                String chainId = VALUE_ZERO;
                if(jsonObject.has(HOME_TILE_API_CHAIN_ID)) {
                    chainId = jsonObject.getString(HOME_TILE_API_CHAIN_ID);
                }
                String gymId = VALUE_ZERO;
                if(jsonObject.has(HOME_TILE_API_GYM_ID)) {
                    gymId = jsonObject.getString(HOME_TILE_API_GYM_ID);
                }
                String type = VALUE_BLANK;
                if(jsonObject.has(HOME_TILE_API_TYPE)) {
                    type = jsonObject.getString(HOME_TILE_API_TYPE);
                }
                String margin = VALUE_ZERO;
                if(jsonObject.has(HOME_TILE_API_TILE_MARGIN)) {
                    margin = jsonObject.getString(HOME_TILE_API_TILE_MARGIN);
                }
                // The screen background color defaults to "0" while the background image defaults
                // to blank.
                String backgroundColor = VALUE_ZERO;
                if(jsonObject.has(HOME_TILE_API_MAIN_BACKGROUND_COLOR)) {
                    backgroundColor = jsonObject.getString(HOME_TILE_API_MAIN_BACKGROUND_COLOR);
                }
                String backgroundImage = VALUE_BLANK;
                if(jsonObject.has(HOME_TILE_API_MAIN_BACKGROUND_IMAGE)) {
                    backgroundImage = jsonObject.getString(HOME_TILE_API_MAIN_BACKGROUND_IMAGE);
                }
                if(jsonObject.has(HOME_TILES)) {
                    JSONArray homeTilesArray = jsonObject.getJSONArray(HOME_TILES);
                    // A present but empty array takes the else branch below and yields a single
                    // record holding only the screen settings.
                    if (homeTilesArray != null && homeTilesArray.length() > 0) {

                        for (int i = 0; i < homeTilesArray.length(); i++) {
                            // Each tile record starts with copies of the screen-wide values, so
                            // getAllHomeTilesList can put the screen settings into every map from
                            // any single record.
                            RealmHomeTiles homeTiles = new RealmHomeTiles();
                            JSONObject homeTileObj = homeTilesArray.getJSONObject(i);
                            // Sets the flag getAllHomeTilesList requires before it turns a record
                            // into a map.
                            homeTiles.setHomeTiles(VALUE_TRUE);
                            homeTiles.setHomeScreenMainBackgroundColor(backgroundColor);
                            homeTiles.setHomeScreenMainBackgroundImage(backgroundImage);
                            homeTiles.setChainId(chainId);
                            homeTiles.setHomeScreenId(id);
                            homeTiles.setHomeScreenGymId(gymId);
                            homeTiles.setHomeScreenType(type);
                            homeTiles.setHomeScreenMargin(margin);
                            String tileBgColor = VALUE_ZERO;
                            if(homeTileObj.has(HOME_TILE_API_BACKGROUND_COLOR)) {
                                tileBgColor = homeTileObj.getString(HOME_TILE_API_BACKGROUND_COLOR);
                            }
                            homeTiles.setTileBackgroundColor(tileBgColor);
                            String tileType = VALUE_BLANK;
                            if(homeTileObj.has(HOME_TILE_API_TILE_TYPE)) {
                                tileType = homeTileObj.getString(HOME_TILE_API_TILE_TYPE);
                            }
                            // The type name is stored as the text of its TileType int: a
                            // recognised name such as "BookIt" gives BOOK_IT's number, while a
                            // missing or unknown name gives "-1", which keeps the tile out of the
                            // result at the end of this loop body.
                            homeTiles.setTileType(tileTypeAsIntFromConfigString(tileType) + "");
                            // Row and column default to "0"; sortTilesAccordingToRowNumber counts
                            // rows from 1, so a tile left at row 0 is never placed into its
                            // result.
                            String rowNumber = VALUE_ZERO;
                            if(homeTileObj.has(HOME_TILE_API_ROW_NUMBER)) {
                                rowNumber = homeTileObj.getString(HOME_TILE_API_ROW_NUMBER);
                            }
                            homeTiles.setTileRowNumber(rowNumber);
                            String columnNumber = VALUE_ZERO;
                            if(homeTileObj.has(HOME_TILE_API_COLUMN_NUMBER)) {
                                columnNumber = homeTileObj.getString(HOME_TILE_API_COLUMN_NUMBER);
                            }
                            homeTiles.setTileColumnNumber(columnNumber);
                            String socialText = VALUE_BLANK;
                            if(homeTileObj.has(HOME_TILE_API_SOCIAL_SHARE_TEXT)) {
                                socialText = homeTileObj.getString(HOME_TILE_API_SOCIAL_SHARE_TEXT);
                            }
                            homeTiles.setTileSocialShareText(socialText);
                            String tileSocialUrl = VALUE_BLANK;
                            if(homeTileObj.has(HOME_TILE_API_SOCIAL_SHARE_URL)) {
                                tileSocialUrl = homeTileObj.getString(HOME_TILE_API_SOCIAL_SHARE_URL);
                            }
                            homeTiles.setTileSocialShareUrl(tileSocialUrl);
                            String tileSelfAccountUrl = VALUE_BLANK;
                            if(homeTileObj.has(KEY_HOME_TILE_API_SELF_ACCOUNT_URL)) {
                                tileSelfAccountUrl = homeTileObj.getString(KEY_HOME_TILE_API_SELF_ACCOUNT_URL);
                            }
                            homeTiles.setTileSelfAccountUrl(tileSelfAccountUrl);
                            // Order, width, height and the menu flag default to blank, not "0",
                            // and are stored as read.
                            String tileOrder = VALUE_BLANK;
                            if(homeTileObj.has(HOME_TILE_API_TILE_ORDER)) {
                                tileOrder = homeTileObj.getString(HOME_TILE_API_TILE_ORDER);
                            }
                            homeTiles.setTileOrder(tileOrder);
                            String tileWidth = VALUE_BLANK;
                            if(homeTileObj.has(HOME_TILE_API_TILE_WIDTH)) {
                                tileWidth = homeTileObj.getString(HOME_TILE_API_TILE_WIDTH);
                            }
                            homeTiles.setTileWidth(tileWidth);
                            String tileHeight = VALUE_BLANK;
                            if(homeTileObj.has(HOME_TILE_API_TILE_HEIGHT)) {
                                tileHeight = homeTileObj.getString(HOME_TILE_API_TILE_HEIGHT);
                            }
                            homeTiles.setTileHeight(tileHeight);
                            // Link-like fields pass through getEncodedURL, which only swaps spaces
                            // for "%20"; the android package name is passed through it as well.
                            String onTapUrl = VALUE_BLANK;
                            if(homeTileObj.has(HOME_TILE_API_ON_TAP_URL)) {
                                onTapUrl = getEncodedURL(homeTileObj.getString(HOME_TILE_API_ON_TAP_URL));
                            }
                            homeTiles.setTileOnTapUrl(onTapUrl);
                            String showInMenu = VALUE_BLANK;
                            if(homeTileObj.has(HOME_TILE_API_SHOW_IN_MENU)) {
                                showInMenu = homeTileObj.getString(HOME_TILE_API_SHOW_IN_MENU);
                            }
                            homeTiles.setTileShowInMenu(showInMenu);
                            String backgroundImageUrl = VALUE_BLANK;
                            if(homeTileObj.has(HOME_TILE_API_BACKGROUND_IMAGE_URL) ) {
                                backgroundImageUrl = getEncodedURL(homeTileObj.getString(HOME_TILE_API_BACKGROUND_IMAGE_URL));
                            }
                            homeTiles.setTileBackgroundImageUrl(backgroundImageUrl);
                            String weblinkUrl = VALUE_BLANK;
                            if(homeTileObj.has(HOME_TILE_API_WEBLINK_URL)) {
                                weblinkUrl = getEncodedURL(homeTileObj.getString(HOME_TILE_API_WEBLINK_URL));
                            }
                            homeTiles.setTileWeblinkUrl(weblinkUrl);
                            String deeplinkUrl = VALUE_BLANK;
                            if(homeTileObj.has(HOME_TILE_API_DEEPLINK_URL)) {
                                deeplinkUrl = getEncodedURL(homeTileObj.getString(HOME_TILE_API_DEEPLINK_URL));
                            }
                            homeTiles.setTileDeeplinkUrl(deeplinkUrl);
                            String androidPackageName = VALUE_BLANK;
                            if(homeTileObj.has(HOME_TILE_API_ANDROID_PACKAGE_NAME)) {
                                androidPackageName = getEncodedURL(homeTileObj.getString(HOME_TILE_API_ANDROID_PACKAGE_NAME));
                            }
                            homeTiles.setTileAndroidPackageName(androidPackageName);

                            // getJSONObject throws JSONException when the value is not an object,
                            // so a malformed "border" ends parsing of this and every later tile
                            // through the inner catch; when the key is absent no border setter is
                            // called.
                            if (homeTileObj.has(HOME_TILE_API_BORDER) && homeTileObj.getJSONObject(HOME_TILE_API_BORDER) != null) {
                                JSONObject jsonBorderObject = homeTileObj.getJSONObject(HOME_TILE_API_BORDER);
                                // "enabled" defaults to false, and getAllHomeTilesList writes the
                                // other border values only when it is true, so a color or radius
                                // parsed for a disabled border never reaches the map.
                                boolean borderEnabled = VALUE_FALSE;
                                if(jsonBorderObject.has(HOME_TILE_API_BORDER_ENABLED)) {
                                    borderEnabled = jsonBorderObject.getBoolean(HOME_TILE_API_BORDER_ENABLED);
                                }
                                homeTiles.setTileBorderEnabled(borderEnabled);
                                String borderColor = VALUE_BLANK;
                                if(jsonBorderObject.has(HOME_TILE_API_BORDER_COLOR)) {
                                    borderColor = jsonBorderObject.getString(HOME_TILE_API_BORDER_COLOR);
                                }
                                homeTiles.setTileBorderColor(borderColor);
                                String borderWidth = VALUE_BLANK;
                                if(jsonBorderObject.has(HOME_TILE_API_BORDER_WIDTH)) {
                                    borderWidth = jsonBorderObject.getString(HOME_TILE_API_BORDER_WIDTH);
                                }
                                homeTiles.setTileBorderWidth(borderWidth);
                                String borderRadius = VALUE_BLANK;
                                if(jsonBorderObject.has(HOME_TILE_API_BORDER_RADIUS)) {
                                    borderRadius = jsonBorderObject.getString(HOME_TILE_API_BORDER_RADIUS);
                                }
                                homeTiles.setTileBorderRadius(borderRadius);
                            }
                            // Each of the three caption sections is optional on its own; an absent
                            // section leaves its fields as the new record holds them, and a
                            // present one sets every field, using defaults for missing keys.
                            if (homeTileObj.has(HOME_TILE_API_CAPTIONS) && homeTileObj.getJSONObject(HOME_TILE_API_CAPTIONS) != null) {
                                JSONObject jsonCaptionsObject = homeTileObj.getJSONObject(HOME_TILE_API_CAPTIONS);
                                if (jsonCaptionsObject.has(HOME_TILE_API_TITLE) && jsonCaptionsObject.getJSONObject(HOME_TILE_API_TITLE) != null) {
                                    JSONObject jsonTitleObject = jsonCaptionsObject.getJSONObject(HOME_TILE_API_TITLE);
                                    // Title defaults: disabled, blank text, alignment, colors and
                                    // font names, with font size, padding and margin at "0".
                                    boolean titleEnabled = VALUE_FALSE;
                                    if(jsonTitleObject.has(HOME_TILE_API_TITLE_ENABLED)) {
                                        titleEnabled = jsonTitleObject.getBoolean(HOME_TILE_API_TITLE_ENABLED);
                                    }
                                    homeTiles.setTileTitleEnabled(titleEnabled);
                                    String titleText = VALUE_BLANK;
                                    if(jsonTitleObject.has(HOME_TILE_API_TITLE_TEXT)) {
                                        titleText = jsonTitleObject.getString(HOME_TILE_API_TITLE_TEXT);
                                    }
                                    homeTiles.setTileTitleText(titleText);
                                    String titleTextAlignment = VALUE_BLANK;
                                    if(jsonTitleObject.has(HOME_TILE_API_TITLE_TEXT_ALIGN)) {
                                        titleTextAlignment = jsonTitleObject.getString(HOME_TILE_API_TITLE_TEXT_ALIGN);
                                    }
                                    homeTiles.setTileTitleTextAlignment(titleTextAlignment);
                                    String titleFontSize = VALUE_ZERO;
                                    if(jsonTitleObject.has(HOME_TILE_API_TITLE_FONT_SIZE)) {
                                        titleFontSize = jsonTitleObject.getString(HOME_TILE_API_TITLE_FONT_SIZE);
                                    }
                                    homeTiles.setTileTitleFontSize(titleFontSize);
                                    String titlePadding = VALUE_ZERO;
                                    if(jsonTitleObject.has(HOME_TILE_API_TITLE_PADDING)) {
                                        titlePadding = jsonTitleObject.getString(HOME_TILE_API_TITLE_PADDING);
                                    }
                                    homeTiles.setTileTitlePadding(titlePadding);
                                    String titleMargin = VALUE_ZERO;
                                    if(jsonTitleObject.has(HOME_TILE_API_TITLE_MARGIN)) {
                                        titleMargin = jsonTitleObject.getString(HOME_TILE_API_TITLE_MARGIN);
                                    }
                                    homeTiles.setTileTitleMargin(titleMargin);
                                    String titleBgColor = VALUE_BLANK;
                                    if(jsonTitleObject.has(HOME_TILE_API_TITLE_BACKGROUND_COLOR)) {
                                        titleBgColor = jsonTitleObject.getString(HOME_TILE_API_TITLE_BACKGROUND_COLOR);
                                    }
                                    homeTiles.setTileTitleBackgroundColor(titleBgColor);
                                    String titleFontFamily = VALUE_BLANK;
                                    if(jsonTitleObject.has(HOME_TILE_API_TITLE_FONT_FAMILY)) {
                                        titleFontFamily = jsonTitleObject.getString(HOME_TILE_API_TITLE_FONT_FAMILY);
                                    }
                                    homeTiles.setTileTitleFontFamily(titleFontFamily);
                                    String titleFontWeight = VALUE_BLANK;
                                    if(jsonTitleObject.has(HOME_TILE_API_TITLE_FONT_WEIGHT)) {
                                        titleFontWeight = jsonTitleObject.getString(HOME_TILE_API_TITLE_FONT_WEIGHT);
                                    }
                                    homeTiles.setTileTitleFontWeight(titleFontWeight);
                                    String titleFontColor = VALUE_BLANK;
                                    if(jsonTitleObject.has(HOME_TILE_API_TITLE_FONT_COLOR)) {
                                        titleFontColor = jsonTitleObject.getString(HOME_TILE_API_TITLE_FONT_COLOR);
                                    }
                                    homeTiles.setTileTitleFontColor(titleFontColor);
                                }
                                // The middle section is read exactly like the title, with the same
                                // keys and defaults, from the "middle" object.
                                if (jsonCaptionsObject.has(HOME_TILE_API_MIDDLE) && jsonCaptionsObject.getJSONObject(HOME_TILE_API_MIDDLE) != null) {
                                    JSONObject jsonMiddleObject = jsonCaptionsObject.getJSONObject(HOME_TILE_API_MIDDLE);
                                    boolean middleEnabled = VALUE_FALSE;
                                    if(jsonMiddleObject.has(HOME_TILE_API_MIDDLE_ENABLED)) {
                                        middleEnabled = jsonMiddleObject.getBoolean(HOME_TILE_API_MIDDLE_ENABLED);
                                    }
                                    homeTiles.setTileMiddleTextEnabled(middleEnabled);
                                    String middleText = VALUE_BLANK;
                                    if(jsonMiddleObject.has(HOME_TILE_API_MIDDLE_TEXT)) {
                                        middleText = jsonMiddleObject.getString(HOME_TILE_API_MIDDLE_TEXT);
                                    }
                                    homeTiles.setTileMiddleText(middleText);
                                    String middleTextAlign = VALUE_BLANK;
                                    if(jsonMiddleObject.has(HOME_TILE_API_MIDDLE_TEXT_ALIGN)) {
                                        middleTextAlign = jsonMiddleObject.getString(HOME_TILE_API_MIDDLE_TEXT_ALIGN);
                                    }
                                    homeTiles.setTileMiddleTextAlignment(middleTextAlign);
                                    String middleFontSize = VALUE_ZERO;
                                    if(jsonMiddleObject.has(HOME_TILE_API_MIDDLE_FONT_SIZE)) {
                                        middleFontSize = jsonMiddleObject.getString(HOME_TILE_API_MIDDLE_FONT_SIZE);
                                    }
                                    homeTiles.setTileMiddleFontSize(middleFontSize);
                                    String middlePadding = VALUE_ZERO;
                                    if(jsonMiddleObject.has(HOME_TILE_API_MIDDLE_PADDING)) {
                                        middlePadding = jsonMiddleObject.getString(HOME_TILE_API_MIDDLE_PADDING);
                                    }
                                    homeTiles.setTileMiddlePadding(middlePadding);
                                    String middleMargin = VALUE_ZERO;
                                    if(jsonMiddleObject.has(HOME_TILE_API_MIDDLE_MARGIN)) {
                                        middleMargin = jsonMiddleObject.getString(HOME_TILE_API_MIDDLE_MARGIN);
                                    }
                                    homeTiles.setTileMiddleMargin(middleMargin);
                                    String middleBgColor = VALUE_BLANK;
                                    if(jsonMiddleObject.has(HOME_TILE_API_MIDDLE_BACKGROUND_COLOR)) {
                                        middleBgColor = jsonMiddleObject.getString(HOME_TILE_API_MIDDLE_BACKGROUND_COLOR);
                                    }
                                    homeTiles.setTileMiddleBackgroundColor(middleBgColor);
                                    String middleFontFamily = VALUE_BLANK;
                                    if(jsonMiddleObject.has(HOME_TILE_API_MIDDLE_FONT_FAMILY)) {
                                        middleFontFamily = jsonMiddleObject.getString(HOME_TILE_API_MIDDLE_FONT_FAMILY);
                                    }
                                    homeTiles.setTileMiddleFontFamily(middleFontFamily);
                                    String middleFontWeight = VALUE_BLANK;
                                    if(jsonMiddleObject.has(HOME_TILE_API_MIDDLE_FONT_WEIGHT)) {
                                        middleFontWeight = jsonMiddleObject.getString(HOME_TILE_API_MIDDLE_FONT_WEIGHT);
                                    }
                                    homeTiles.setTileMiddleFontWeight(middleFontWeight);
                                    String middleFontColor = VALUE_BLANK;
                                    if(jsonMiddleObject.has(HOME_TILE_API_MIDDLE_FONT_COLOR)) {
                                        middleFontColor = jsonMiddleObject.getString(HOME_TILE_API_MIDDLE_FONT_COLOR);
                                    }
                                    homeTiles.setTileMiddleFontColor(middleFontColor);

                                }
                                // The footer section is read exactly like the title, with the same
                                // keys and defaults, from the "footer" object.
                                if (jsonCaptionsObject.has(HOME_TILE_API_FOOTER) && jsonCaptionsObject.getJSONObject(HOME_TILE_API_FOOTER) != null) {
                                    JSONObject jsonFooterObject = jsonCaptionsObject.getJSONObject(HOME_TILE_API_FOOTER);
                                    boolean footerEnabled = VALUE_FALSE;
                                    if(jsonFooterObject.has(HOME_TILE_API_FOOTER_ENABLED)) {
                                        footerEnabled = jsonFooterObject.getBoolean(HOME_TILE_API_FOOTER_ENABLED);
                                    }
                                    homeTiles.setTileFooterTextEnabled(footerEnabled);
                                    String footerText = VALUE_BLANK;
                                    if(jsonFooterObject.has(HOME_TILE_API_FOOTER_TEXT)) {
                                        footerText = jsonFooterObject.getString(HOME_TILE_API_FOOTER_TEXT);
                                    }
                                    homeTiles.setTileFooterText(footerText);
                                    String footerTextAlign = VALUE_BLANK;
                                    if(jsonFooterObject.has(HOME_TILE_API_FOOTER_TEXT_ALIGN)) {
                                        footerTextAlign = jsonFooterObject.getString(HOME_TILE_API_FOOTER_TEXT_ALIGN);
                                    }
                                    homeTiles.setTileFooterTextAlign(footerTextAlign);
                                    String footerFontSize = VALUE_ZERO;
                                    if(jsonFooterObject.has(HOME_TILE_API_FOOTER_FONT_SIZE)) {
                                        footerFontSize = jsonFooterObject.getString(HOME_TILE_API_FOOTER_FONT_SIZE);
                                    }
                                    homeTiles.setTileFooterFontSize(footerFontSize);
                                    String footerPadding = VALUE_ZERO;
                                    if(jsonFooterObject.has(HOME_TILE_API_FOOTER_PADDING)) {
                                        footerPadding = jsonFooterObject.getString(HOME_TILE_API_FOOTER_PADDING);
                                    }
                                    homeTiles.setTileFooterPadding(footerPadding);
                                    String footerMargin = VALUE_ZERO;
                                    if(jsonFooterObject.has(HOME_TILE_API_FOOTER_MARGIN)) {
                                        footerMargin = jsonFooterObject.getString(HOME_TILE_API_FOOTER_MARGIN);
                                    }
                                    homeTiles.setTileFooterMargin(footerMargin);
                                    String footerBgColor = VALUE_BLANK;
                                    if(jsonFooterObject.has(HOME_TILE_API_FOOTER_BACKGROUND_COLOR)) {
                                        footerBgColor = jsonFooterObject.getString(HOME_TILE_API_FOOTER_BACKGROUND_COLOR);
                                    }
                                    homeTiles.setTileFooterBackgroundColor(footerBgColor);
                                    String footerFontFamily = VALUE_BLANK;
                                    if(jsonFooterObject.has(HOME_TILE_API_FOOTER_FONT_FAMILY)) {
                                        footerFontFamily = jsonFooterObject.getString(HOME_TILE_API_FOOTER_FONT_FAMILY);
                                    }
                                    homeTiles.setTileFooterFontFamily(footerFontFamily);
                                    String footerFontWeight = VALUE_BLANK;
                                    if(jsonFooterObject.has(HOME_TILE_API_FOOTER_FONT_WEIGHT)) {
                                        footerFontWeight = jsonFooterObject.getString(HOME_TILE_API_FOOTER_FONT_WEIGHT);
                                    }
                                    homeTiles.setTileFooterFontWeight(footerFontWeight);
                                    String footerFontColor = VALUE_BLANK;
                                    if(jsonFooterObject.has(HOME_TILE_API_FOOTER_FONT_COLOR)) {
                                        footerFontColor = jsonFooterObject.getString(HOME_TILE_API_FOOTER_FONT_COLOR);
                                    }
                                    homeTiles.setTileFooterFontColor(footerFontColor);
                                }
                            }

                            if (homeTileObj.has(HOME_TILE_API_TILE_ICON) && homeTileObj.getJSONObject(HOME_TILE_API_TILE_ICON) != null) {
                                JSONObject jsonTileIconObject = homeTileObj.getJSONObject(HOME_TILE_API_TILE_ICON);
                                // Unlike the border and captions, the icon defaults to enabled
                                // behaviour: use_default is true unless the object says otherwise.
                                boolean useDefault = VALUE_TRUE;
                                if(jsonTileIconObject.has(HOME_TILE_API_TILE_ICON_USE_DEFAULT)) {
                                    useDefault = jsonTileIconObject.getBoolean(HOME_TILE_API_TILE_ICON_USE_DEFAULT);
                                }
                                homeTiles.setUseDefaultTileIcon(useDefault);
                                String tileIconUrl = VALUE_BLANK;
                                if(jsonTileIconObject.has(HOME_TILE_API_TILE_ICON_URL)) {
                                    // Only the icon URL is space-encoded; the size and position
                                    // values are stored as read, defaulting to "0".
                                    tileIconUrl = getEncodedURL(jsonTileIconObject.getString(HOME_TILE_API_TILE_ICON_URL));
                                }
                                homeTiles.setTileIconUrl(tileIconUrl);
                                String width = VALUE_ZERO;
                                if(jsonTileIconObject.has(HOME_TILE_API_TILE_ICON_WIDTH)) {
                                    width = jsonTileIconObject.getString(HOME_TILE_API_TILE_ICON_WIDTH);
                                }
                                homeTiles.setTileIconWidth(width);
                                String height = VALUE_ZERO;
                                if(jsonTileIconObject.has(HOME_TILE_API_TILE_ICON_HEIGHT)) {
                                    height = jsonTileIconObject.getString(HOME_TILE_API_TILE_ICON_HEIGHT);
                                }
                                homeTiles.setTileIconHeight(height);
                                String heightInTile = VALUE_ZERO;
                                if(jsonTileIconObject.has(HOME_TILE_API_TILE_ICON_HEIGHT_IN_TILE)) {
                                    heightInTile = jsonTileIconObject.getString(HOME_TILE_API_TILE_ICON_HEIGHT_IN_TILE);
                                }
                                homeTiles.setTileIconHeightInTile(heightInTile);
                                String left = VALUE_ZERO;
                                if(jsonTileIconObject.has(HOME_TILE_API_TILE_ICON_LEFT)) {
                                    left = jsonTileIconObject.getString(HOME_TILE_API_TILE_ICON_LEFT);
                                }
                                homeTiles.setTileIconLeft(left);
                                String top = VALUE_ZERO;
                                if(jsonTileIconObject.has(HOME_TILE_API_TILE_ICON_TOP)) {
                                    top = jsonTileIconObject.getString(HOME_TILE_API_TILE_ICON_TOP);
                                }
                                homeTiles.setTileIconTop(top);
                            }
                            else {
                                // Without an icon object the record gets the same values an empty
                                // icon object would produce: default icon on, blank URL, and "0"
                                // for width, height, height in tile, left and top.
                                homeTiles.setUseDefaultTileIcon(VALUE_TRUE);
                                homeTiles.setTileIconUrl(VALUE_BLANK);
                                homeTiles.setTileIconWidth(VALUE_ZERO);
                                homeTiles.setTileIconHeight(VALUE_ZERO);
                                homeTiles.setTileIconHeightInTile(VALUE_ZERO);
                                homeTiles.setTileIconLeft(VALUE_ZERO);
                                homeTiles.setTileIconTop(VALUE_ZERO);
                            }

                            // Page ids are joined into a query string: page_id=1&page_id=2...
                            if (homeTileObj.has(HOME_TILE_API_PAGES) && homeTileObj.getJSONArray(HOME_TILE_API_PAGES) != null) {
                                JSONArray pageIdsArray = homeTileObj.getJSONArray(HOME_TILE_API_PAGES);
                                String pageIds = VALUE_BLANK;
                                if (pageIdsArray != null && pageIdsArray.length() > 0) {
                                    for (int j = 0; j < pageIdsArray.length(); j++) {
                                        // The first id is written without a leading "&", every
                                        // later one with it; an empty array leaves pageIds blank.
                                        if (pageIds.equals(VALUE_BLANK)) {
                                            pageIds = "page_id" + "=" + pageIdsArray.get(j);
                                        }
                                        else {
                                            pageIds = pageIds + "&" + "page_id" + "=" + pageIdsArray.get(j);
                                        }
                                    }
                                }
                                // The blank string from an empty array is stored too;
                                // getAllHomeTilesList then leaves the "pages" key out.
                                homeTiles.setTilePageIds(pageIds);
                            }
                            // Unrecognised tile types are dropped here, before the list is
                            // returned; getAllHomeTilesList applies the same "-1" test again to
                            // the maps.
                            if(!homeTiles.getTileType().equals("-1")) {
                                homeTilesArrayList.add(homeTiles);
                            }
                        }
                    }
                    else {
                        // No tiles in the array: keep a single entry holding only the home screen settings
                        RealmHomeTiles homeTiles = new RealmHomeTiles();
                        // No tile fields are set on this record, so its tile type is whatever a
                        // new RealmHomeTiles holds, and it is not checked against "-1" before
                        // being added.
                        homeTiles.setHomeTiles(VALUE_TRUE);
                        homeTiles.setHomeScreenMainBackgroundColor(backgroundColor);
                        homeTiles.setHomeScreenMainBackgroundImage(backgroundImage);
                        homeTiles.setChainId(chainId);
                        homeTiles.setHomeScreenId(id);
                        homeTiles.setHomeScreenGymId(gymId);
                        homeTiles.setHomeScreenType(type);
                        homeTiles.setHomeScreenMargin(margin);
                        homeTilesArrayList.add(homeTiles);
                    }
                }
            } catch (JSONException e) {
                // Tiles added before the failing key stay in the list; the tile being parsed when
                // the exception occurred and all later ones are lost, because a record is added
                // only after all its fields are read.
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // Reached when the text is not a valid JSON object; nothing has been added, so the
            // returned list is empty.
            e.printStackTrace();
        }
        return homeTilesArrayList;
    }

    /**
     * Turns stored tile type text back into a TileType by comparing its number with each
     * constant's getInt() in turn, the first match winning; null is treated as -1 before
     * comparing, and text that is not a number makes Integer.parseInt throw NumberFormatException
     * to the caller.
     */
    public static AbstractTile.TileType getTileType(String type) {
        int intType;
        if(type != null) {
            intType = Integer.parseInt(type);
        }
        else {
            intType = -1;
        }

        // The check order matters only if two constants share a number, in which case the earlier
        // branch decides the result.
        if(intType == AbstractTile.TileType.FAVORITE.getInt()) {
            return AbstractTile.TileType.FAVORITE;
        }
        else if(intType == AbstractTile.TileType.APP_LINK.getInt()) {
            return AbstractTile.TileType.APP_LINK;
        }
        else if(intType == AbstractTile.TileType.BOOK_IT.getInt()) {
            return AbstractTile.TileType.BOOK_IT;
        }
        else if(intType == AbstractTile.TileType.DAY_PASS.getInt()) {
            return AbstractTile.TileType.DAY_PASS;
        }
        else if(intType == AbstractTile.TileType.CHECK_IN.getInt()) {
            return AbstractTile.TileType.CHECK_IN;
        }
        else if(intType == AbstractTile.TileType.LOGO.getInt()) {
            return AbstractTile.TileType.LOGO;
        }
        else if(intType == AbstractTile.TileType.MEMBER_CARD.getInt()) {
            return AbstractTile.TileType.MEMBER_CARD;
        }
        else if(intType == AbstractTile.TileType.PROMO.getInt()) {
            return AbstractTile.TileType.PROMO;
        }
        else if(intType == AbstractTile.TileType.CHANGE_LOCATION.getInt()) {
            return AbstractTile.TileType.CHANGE_LOCATION;
        }
        else if(intType == AbstractTile.TileType.MY_SCHEDULE.getInt()) {
            return AbstractTile.TileType.MY_SCHEDULE;
        }
        else if(intType == AbstractTile.TileType.FEEDBACK.getInt()) {
            return AbstractTile.TileType.FEEDBACK;
        }
        else if(intType == AbstractTile.TileType.CONTACT_US.getInt()) {
            return AbstractTile.TileType.CONTACT_US;
        }
        else if(intType == AbstractTile.TileType.FREE_TRIAL.getInt()) {
            return AbstractTile.TileType.FREE_TRIAL;
        }
        else if(intType == AbstractTile.TileType.RECIPROCAL_PASS.getInt()) {
            return AbstractTile.TileType.RECIPROCAL_PASS;
        }
        else if(intType == AbstractTile.TileType.TWITTER.getInt()) {
            return AbstractTile.TileType.TWITTER;
        }
        else if(intType == AbstractTile.TileType.FACEBOOK.getInt()) {
            return AbstractTile.TileType.FACEBOOK;
        }
        else if(intType == AbstractTile.TileType.NOTIFICATION.getInt()) {
            return AbstractTile.TileType.NOTIFICATION;
        }
        else if(intType == AbstractTile.TileType.YOUTUBE.getInt()) {
            return AbstractTile.TileType.YOUTUBE;
        }
        else if(intType == AbstractTile.TileType.WEB_LINK.getInt()) {
            return AbstractTile.TileType.WEB_LINK;
        }
        else if(intType == AbstractTile.TileType.SCHEDULE.getInt()) {
            return AbstractTile.TileType.SCHEDULE;
        }
        else if(intType == AbstractTile.TileType.HOME_SCREEN_IMAGE.getInt()) {
            return AbstractTile.TileType.HOME_SCREEN_IMAGE;
        }
        else if(intType == AbstractTile.TileType.ARTICLES.getInt()) {
            return AbstractTile.TileType.ARTICLES;
        }
        else if(intType == AbstractTile.TileType.BLANK.getInt()) {
            return AbstractTile.TileType.BLANK;
        }
        else if(intType == AbstractTile.TileType.NEWS_INFO_TILE.getInt()) {
            return AbstractTile.TileType.NEWS_INFO_TILE;
        }
        else if(intType == AbstractTile.TileType.IMAGE.getInt()) {
            return AbstractTile.TileType.IMAGE;
        }
        else if(intType == AbstractTile.TileType.INSTAGRAM_TILE.getInt()) {
            return AbstractTile.TileType.INSTAGRAM_TILE;
        }
        else if(intType==AbstractTile.TileType.SELF_ACCOUNT.getInt()) {
            return AbstractTile.TileType.SELF_ACCOUNT;
        }
        else {
            // Any number matching none of the listed constants, including -1 unless some constant
            // uses it, falls back to TRANSPARENT.
            return AbstractTile.TileType.TRANSPARENT;
        }
    }

    /**
     * Sort tiles according to rowNumber, then by column number.
     *
     * @param tileMaps tile maps already sorted by row number
     * @return the sorted tile maps, or the given list if a number cannot be parsed
     */
    private static List<Map<String, String>> sortTilesAccordingToRowNumber(List<Map<String, String>> tileMaps) {
        List<Map<String, String>> sortedTileMaps = new ArrayList<>();
        // The list arrives sorted by row, so its last map holds the highest row, which is taken as
        // the number of passes; rows 1, 1, 2 and 3 give three passes.
        Map<String, String> map = tileMaps.get(tileMaps.size() - 1);
        try {
            int totalRows = Integer.parseInt(map.get(HOME_TILE_API_ROW_NUMBER));
            // i is incremented at the top of the body, so the passes cover rows 1 through
            // totalRows; a map with row 0 or below matches no pass and never reaches the result.
            for (int i = 0; i < totalRows; ) {
                ++i;
                // Each pass scans the whole remaining list; a matching map is moved to the result
                // and j is stepped back, so the map that slides into the freed index is examined
                // next.
                for (int j = 0; j < tileMaps.size(); j++) {
                    if (i == Integer.parseInt(tileMaps.get(j).get(HOME_TILE_API_ROW_NUMBER))) {
                        sortedTileMaps.add(tileMaps.get(j));
                        tileMaps.remove(j);
                        j--;
                        // After every move the remaining maps are re-sorted by column, so from the
                        // first move on the list stays in column order and each later pass
                        // collects its row's tiles by ascending column.
                        Collections.sort(tileMaps, new MapComparator(HOME_TILE_API_COLUMN_NUMBER));
                        // During pass 1 the first tile is picked while the list is still in row
                        // order, so the result, which at this point holds only row-1 tiles, is
                        // re-sorted by column; for example, row-sorted (1,2),(1,1),(2,1),(2,2)
                        // yields (1,1),(1,2),(2,1),(2,2).
                        if (i == 1) {
                            Collections.sort(sortedTileMaps, new MapComparator(HOME_TILE_API_COLUMN_NUMBER));
                        }
                    }
                }
            }
        }
        catch (NumberFormatException e) {
            // On a row value that is not a number the error is printed and the input list itself
            // is returned instead of the partly built result.
            e.printStackTrace();
            sortedTileMaps = tileMaps;
        }
        return sortedTileMaps;
    }

    /**
     * Maps a "tile_type" name to a TileType number, ignoring case, so "Instagram" and "INSTAGRAM"
     * both give INSTAGRAM_TILE's number; blank and unknown names give -1, the marker both the
     * parser and getAllHomeTilesList use to drop a tile, and the parser passes blank rather than
     * null when the key is missing.
     */
    private static Integer tileTypeAsIntFromConfigString(String tileType) {
       if(tileType.equalsIgnoreCase(ID_BOOKIT)) {
            return AbstractTile.TileType.BOOK_IT.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_FAVORITE)) {
            return AbstractTile.TileType.FAVORITE.getInt();
        }
        else if (tileType.equalsIgnoreCase(ID_IHRSA) || tileType.equalsIgnoreCase(ID_DAYPASS)) {
            return AbstractTile.TileType.DAY_PASS.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_CHECKIN)) {
            return AbstractTile.TileType.CHECK_IN.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_LOGO)) {
            return AbstractTile.TileType.LOGO.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_MEMBERCARD) || tileType.equalsIgnoreCase(ID_CARD)) {
            return AbstractTile.TileType.MEMBER_CARD.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_PROMO) || tileType.equalsIgnoreCase(ID_ANNOUNCEMENT)) {
            return AbstractTile.TileType.PROMO.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_SCHEDULE)) {
            return AbstractTile.TileType.SCHEDULE.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_WEBLINK)) {
            return AbstractTile.TileType.WEB_LINK.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_YOUTUBE)) {
            return AbstractTile.TileType.YOUTUBE.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_NOTIFICATION)) {
            return AbstractTile.TileType.NOTIFICATION.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_TWITTER)) {
            return AbstractTile.TileType.TWITTER.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_FACEBOOK)) {
            return AbstractTile.TileType.FACEBOOK.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_RECIPROCALPASS)) {
            return AbstractTile.TileType.RECIPROCAL_PASS.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_FREETRIAL)) {
            return AbstractTile.TileType.FREE_TRIAL.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_CONTACTUS)) {
            return AbstractTile.TileType.CONTACT_US.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_FEEDBACK)) {
            return AbstractTile.TileType.FEEDBACK.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_MYSCHEDULE)) {
            return AbstractTile.TileType.MY_SCHEDULE.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_CHANGELOCATION)) {
            return AbstractTile.TileType.CHANGE_LOCATION.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_HOMESCREENIMAGE) || tileType.equalsIgnoreCase(ID_HOMESCREENGALLERY)) {
            return AbstractTile.TileType.HOME_SCREEN_IMAGE.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_ARTICLES)) {
            return AbstractTile.TileType.ARTICLES.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_BLANKTILE)) {
            return AbstractTile.TileType.BLANK.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_NEWSANDINFOTILE)) {
            return AbstractTile.TileType.NEWS_INFO_TILE.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_IMAGETILE)) {
            return AbstractTile.TileType.IMAGE.getInt();
        }
        else if(tileType.equalsIgnoreCase(ID_INSTAGRAM)) {
            return AbstractTile.TileType.INSTAGRAM_TILE.getInt();
        }
       else if(tileType.equalsIgnoreCase(ID_APP_LINK)) {
           return AbstractTile.TileType.APP_LINK.getInt();
       }
       else if(tileType.equalsIgnoreCase(ID_SELF_ACCOUNT)) {
           return AbstractTile.TileType.SELF_ACCOUNT.getInt();
       }
       else if(tileType.equalsIgnoreCase(ID_FAVORITES)) {
           // "favorites" repeats the FAVORITE result of the earlier "favorite" branch, so either
           // spelling is accepted.
           return AbstractTile.TileType.FAVORITE.getInt();
       }
        else {
           // -1 is not taken from any TileType here; it only marks an unrecognised name so the
           // tile can be filtered out.
           return -1;
        }
    }
}
