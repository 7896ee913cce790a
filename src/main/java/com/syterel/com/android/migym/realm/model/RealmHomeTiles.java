/*
 * A flat Realm row that joins one home screen's settings with one tile's position, actions,
 * border, three text sections, icon and page ids. It holds only fields and accessors, and every
 * value is stored exactly as given. Flags are primitive booleans and the rest are strings, so an
 * instance built with new reads false for flags and null for text until its setters run.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;

/**
 * One tile of a gym's home screen, with the screen's own settings copied onto it. Numbers,
 * sizes and colours are kept as the text the configuration gives; the tile type is the number
 * of its {@code AbstractTile.TileType}.
 */
public class RealmHomeTiles extends RealmObject {

    /**
     * This flag and the screen fields down to homeScreenMargin are copied per tile. Changing a
     * screen setting therefore means writing it on every row of that screen, or different tiles
     * will report different values.
     */
    private boolean homeTiles;
    private String homeScreenMainBackgroundColor;
    private String homeScreenMainBackgroundImage;
    private String chainId;
    /**
     * Screen and gym ids are strings, so in a Realm query "7" and "07" do not match each other.
     */
    private String homeScreenId;
    private String homeScreenGymId;
    private String homeScreenType;
    private String homeScreenMargin;
    private String tileBackgroundColor;
    /**
     * To get the type number back, a caller must parse this text. Integer.parseInt gives 3 for "3"
     * but throws NumberFormatException for null, "" or "3a".
     */
    private String tileType;
    /**
     * Because row, column and order are strings, a Realm sort on tileOrder compares text: "10"
     * sorts before "2", whereas the parsed numbers would put 2 first.
     */
    private String tileRowNumber;
    private String tileColumnNumber;
    /**
     * Share text, share url and self-account url are optional text; none is required by this
     * class.
     */
    private String tileSocialShareText;
    private String tileSocialShareUrl;
    private String tileSelfAccountUrl;
    private String tileOrder;
    /**
     * A width of "2" parses to 2, while an empty string throws NumberFormatException in
     * Integer.parseInt.
     */
    private String tileWidth;
    private String tileHeight;
    private String tileOnTapUrl;
    /**
     * tileShowInMenu is a string rather than a boolean like the enabled flags, so the reader
     * decides which texts mean shown.
     */
    private String tileShowInMenu;
    private String tileBackgroundImageUrl;
    /**
     * Web link, deep link and package name are separate fields that this class does not check for
     * well-formedness.
     */
    private String tileWeblinkUrl;
    private String tileDeeplinkUrl;
    private String tileAndroidPackageName;
    /**
     * The border colour, width and radius stay stored even while the border flag is false.
     */
    private boolean tileBorderEnabled;
    private String tileBorderColor;
    private String tileBorderWidth;
    private String tileBorderRadius;
    /**
     * The title, middle and footer sections each have the same field set: an enabled flag, the
     * text, alignment, font size, padding, margin, background colour, font family, weight and
     * colour.
     */
    private boolean tileTitleEnabled;
    private String tileTitleText;
    private String tileTitleTextAlignment;
    private String tileTitleFontSize;
    private String tileTitlePadding;
    private String tileTitleMargin;
    private String tileTitleBackgroundColor;
    private String tileTitleFontFamily;
    private String tileTitleFontWeight;
    private String tileTitleFontColor;
    /**
     * The middle fields are named tileMiddleFontSize, tileMiddlePadding and so on, without the
     * word Text, and a query by field name must use these spellings.
     */
    private boolean tileMiddleTextEnabled;
    private String tileMiddleText;
    private String tileMiddleTextAlignment;
    private String tileMiddleFontSize;
    private String tileMiddlePadding;
    private String tileMiddleMargin;
    private String tileMiddleBackgroundColor;
    private String tileMiddleFontFamily;
    private String tileMiddleFontWeight;
    private String tileMiddleFontColor;
    private boolean tileFooterTextEnabled;
    private String tileFooterText;
    /**
     * The footer's alignment field is tileFooterTextAlign, not tileFooterTextAlignment as for the
     * title and middle, and a query by field name must use that spelling.
     */
    private String tileFooterTextAlign;
    private String tileFooterFontSize;
    private String tileFooterPadding;
    private String tileFooterMargin;
    private String tileFooterBackgroundColor;
    private String tileFooterFontFamily;
    private String tileFooterFontWeight;
    private String tileFooterFontColor;
    /**
     * The icon url and the icon's sizes and offsets stay stored whatever this flag holds.
     */
    private boolean useDefaultTileIcon;
    private String tileIconUrl;
    private String tileIconWidth;
    private String tileIconHeight;
    /**
     * tileIconHeightInTile is kept apart from tileIconHeight, and neither is derived from the
     * other here.
     */
    private String tileIconHeightInTile;
    private String tileIconLeft;
    private String tileIconTop;
    /**
     * Holds all of the tile's page ids in one string, as the writer stored them; nothing in this
     * class splits it.
     */
    private String tilePageIds;

    /**
     * Returns the copied screen flag; a row that never had setHomeTiles called reads false.
     */
    public boolean hasHomeTiles() {
        return homeTiles;
    }

    public void setHomeTiles(boolean homeTiles) {
        this.homeTiles = homeTiles;
    }

    /**
     * The background colour and image come back as stored, or null when never set, so any tile of
     * the screen gives the same value only if all of them were written alike.
     */
    public String getHomeScreenMainBackgroundColor() {
        return homeScreenMainBackgroundColor;
    }

    public void setHomeScreenMainBackgroundColor(String homeScreenMainBackgroundColor) {
        this.homeScreenMainBackgroundColor = homeScreenMainBackgroundColor;
    }

    public String getHomeScreenMainBackgroundImage() {
        return homeScreenMainBackgroundImage;
    }

    public void setHomeScreenMainBackgroundImage(String homeScreenMainBackgroundImage) {
        this.homeScreenMainBackgroundImage = homeScreenMainBackgroundImage;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    /**
     * Rows that share this value were written as tiles of the same screen.
     */
    public String getHomeScreenId() {
        return homeScreenId;
    }

    public void setHomeScreenId(String homeScreenId) {
        this.homeScreenId = homeScreenId;
    }

    public String getHomeScreenGymId() {
        return homeScreenGymId;
    }

    public void setHomeScreenGymId(String homeScreenGymId) {
        this.homeScreenGymId = homeScreenGymId;
    }

    /**
     * Nothing here maps the screen type to a layout or converts the margin to a size.
     */
    public String getHomeScreenType() {
        return homeScreenType;
    }

    public void setHomeScreenType(String homeScreenType) {
        this.homeScreenType = homeScreenType;
    }

    public String getHomeScreenMargin() {
        return homeScreenMargin;
    }

    public void setHomeScreenMargin(String homeScreenMargin) {
        this.homeScreenMargin = homeScreenMargin;
    }

    public String getTileBackgroundColor() {
        return tileBackgroundColor;
    }

    public void setTileBackgroundColor(String tileBackgroundColor) {
        this.tileBackgroundColor = tileBackgroundColor;
    }

    /**
     * Returns the type digits unparsed; the field comment shows how a missing value behaves when
     * it is parsed.
     */
    public String getTileType() {
        return tileType;
    }

    public void setTileType(String tileType) {
        this.tileType = tileType;
    }

    public String getTileRowNumber() {
        return tileRowNumber;
    }

    public void setTileRowNumber(String tileRowNumber) {
        this.tileRowNumber = tileRowNumber;
    }

    public String getTileColumnNumber() {
        return tileColumnNumber;
    }

    public void setTileColumnNumber(String tileColumnNumber) {
        this.tileColumnNumber = tileColumnNumber;
    }

    public String getTileSocialShareText() {
        return tileSocialShareText;
    }

    public void setTileSocialShareText(String tileSocialShareText) {
        this.tileSocialShareText = tileSocialShareText;
    }

    public String getTileSocialShareUrl() {
        return tileSocialShareUrl;
    }

    public void setTileSocialShareUrl(String tileSocialShareUrl) {
        this.tileSocialShareUrl = tileSocialShareUrl;
    }

    public String getTileSelfAccountUrl() {
        return tileSelfAccountUrl;
    }

    public void setTileSelfAccountUrl(String tileSelfAccountUrl) {
        this.tileSelfAccountUrl = tileSelfAccountUrl;
    }

    /**
     * Comparing these strings directly puts "10" before "9"; parsed as ints, 9 comes first.
     */
    public String getTileOrder() {
        return tileOrder;
    }

    public void setTileOrder(String tileOrder) {
        this.tileOrder = tileOrder;
    }

    public String getTileWidth() {
        return tileWidth;
    }

    public void setTileWidth(String tileWidth) {
        this.tileWidth = tileWidth;
    }

    public String getTileHeight() {
        return tileHeight;
    }

    public void setTileHeight(String tileHeight) {
        this.tileHeight = tileHeight;
    }

    /**
     * Tap url, web link, deep link and package name are independent fields, and this class does
     * not choose which one a tap uses.
     */
    public String getTileOnTapUrl() {
        return tileOnTapUrl;
    }

    public void setTileOnTapUrl(String tileOnTapUrl) {
        this.tileOnTapUrl = tileOnTapUrl;
    }

    /**
     * May be null or empty, and it is not reduced to true or false here.
     */
    public String getTileShowInMenu() {
        return tileShowInMenu;
    }

    public void setTileShowInMenu(String tileShowInMenu) {
        this.tileShowInMenu = tileShowInMenu;
    }

    public String getTileBackgroundImageUrl() {
        return tileBackgroundImageUrl;
    }

    public void setTileBackgroundImageUrl(String tileBackgroundImageUrl) {
        this.tileBackgroundImageUrl = tileBackgroundImageUrl;
    }

    public String getTileWeblinkUrl() {
        return tileWeblinkUrl;
    }

    public void setTileWeblinkUrl(String tileWeblinkUrl) {
        this.tileWeblinkUrl = tileWeblinkUrl;
    }

    public String getTileDeeplinkUrl() {
        return tileDeeplinkUrl;
    }

    public void setTileDeeplinkUrl(String tileDeeplinkUrl) {
        this.tileDeeplinkUrl = tileDeeplinkUrl;
    }

    public String getTileAndroidPackageName() {
        return tileAndroidPackageName;
    }

    public void setTileAndroidPackageName(String tileAndroidPackageName) {
        this.tileAndroidPackageName = tileAndroidPackageName;
    }

    /**
     * Because this is a primitive flag, it is false on any row whose border setting was never
     * written.
     */
    public boolean isTileBorderEnabled() {
        return tileBorderEnabled;
    }

    public void setTileBorderEnabled(boolean tileBorderEnabled) {
        this.tileBorderEnabled = tileBorderEnabled;
    }

    public String getTileBorderColor() {
        return tileBorderColor;
    }

    public void setTileBorderColor(String tileBorderColor) {
        this.tileBorderColor = tileBorderColor;
    }

    /**
     * A width of "2" must be parsed before it can be used as a size, and no unit is stored with
     * it.
     */
    public String getTileBorderWidth() {
        return tileBorderWidth;
    }

    public void setTileBorderWidth(String tileBorderWidth) {
        this.tileBorderWidth = tileBorderWidth;
    }

    public String getTileBorderRadius() {
        return tileBorderRadius;
    }

    public void setTileBorderRadius(String tileBorderRadius) {
        this.tileBorderRadius = tileBorderRadius;
    }

    /**
     * Reading the title text does not consult this flag, so a disabled title still returns its
     * stored text and style.
     */
    public boolean isTileTitleEnabled() {
        return tileTitleEnabled;
    }

    public void setTileTitleEnabled(boolean tileTitleEnabled) {
        this.tileTitleEnabled = tileTitleEnabled;
    }

    public String getTileTitleText() {
        return tileTitleText;
    }

    public void setTileTitleText(String tileTitleText) {
        this.tileTitleText = tileTitleText;
    }

    public String getTileTitleTextAlignment() {
        return tileTitleTextAlignment;
    }

    public void setTileTitleTextAlignment(String tileTitleTextAlignment) {
        this.tileTitleTextAlignment = tileTitleTextAlignment;
    }

    /**
     * The setter accepts both "14" and "14px"; they are told apart only by whoever parses them.
     */
    public String getTileTitleFontSize() {
        return tileTitleFontSize;
    }

    public void setTileTitleFontSize(String tileTitleFontSize) {
        this.tileTitleFontSize = tileTitleFontSize;
    }

    public String getTileTitlePadding() {
        return tileTitlePadding;
    }

    public void setTileTitlePadding(String tileTitlePadding) {
        this.tileTitlePadding = tileTitlePadding;
    }

    public String getTileTitleMargin() {
        return tileTitleMargin;
    }

    public void setTileTitleMargin(String tileTitleMargin) {
        this.tileTitleMargin = tileTitleMargin;
    }

    public String getTileTitleBackgroundColor() {
        return tileTitleBackgroundColor;
    }

    public void setTileTitleBackgroundColor(String tileTitleBackgroundColor) {
        this.tileTitleBackgroundColor = tileTitleBackgroundColor;
    }

    /**
     * Font family and weight are free text, with no list of allowed values checked here.
     */
    public String getTileTitleFontFamily() {
        return tileTitleFontFamily;
    }

    public void setTileTitleFontFamily(String tileTitleFontFamily) {
        this.tileTitleFontFamily = tileTitleFontFamily;
    }

    public String getTileTitleFontWeight() {
        return tileTitleFontWeight;
    }

    public void setTileTitleFontWeight(String tileTitleFontWeight) {
        this.tileTitleFontWeight = tileTitleFontWeight;
    }

    /**
     * Title font and background colours are kept in whatever notation the configuration gave.
     */
    public String getTileTitleFontColor() {
        return tileTitleFontColor;
    }

    public void setTileTitleFontColor(String tileTitleFontColor) {
        this.tileTitleFontColor = tileTitleFontColor;
    }

    /**
     * As with the title, the middle flag and the middle text are stored and read independently.
     */
    public boolean isTileMiddleTextEnabled() {
        return tileMiddleTextEnabled;
    }

    public void setTileMiddleTextEnabled(boolean tileMiddleTextEnabled) {
        this.tileMiddleTextEnabled = tileMiddleTextEnabled;
    }

    public String getTileMiddleText() {
        return tileMiddleText;
    }

    public void setTileMiddleText(String tileMiddleText) {
        this.tileMiddleText = tileMiddleText;
    }

    public String getTileMiddleTextAlignment() {
        return tileMiddleTextAlignment;
    }

    public void setTileMiddleTextAlignment(String tileMiddleTextAlignment) {
        this.tileMiddleTextAlignment = tileMiddleTextAlignment;
    }

    public String getTileMiddleFontSize() {
        return tileMiddleFontSize;
    }

    public void setTileMiddleFontSize(String tileMiddleFontSize) {
        this.tileMiddleFontSize = tileMiddleFontSize;
    }

    public String getTileMiddlePadding() {
        return tileMiddlePadding;
    }

    public void setTileMiddlePadding(String tileMiddlePadding) {
        this.tileMiddlePadding = tileMiddlePadding;
    }

    public String getTileMiddleMargin() {
        return tileMiddleMargin;
    }

    public void setTileMiddleMargin(String tileMiddleMargin) {
        this.tileMiddleMargin = tileMiddleMargin;
    }

    public String getTileMiddleBackgroundColor() {
        return tileMiddleBackgroundColor;
    }

    public void setTileMiddleBackgroundColor(String tileMiddleBackgroundColor) {
        this.tileMiddleBackgroundColor = tileMiddleBackgroundColor;
    }

    public String getTileMiddleFontFamily() {
        return tileMiddleFontFamily;
    }

    public void setTileMiddleFontFamily(String tileMiddleFontFamily) {
        this.tileMiddleFontFamily = tileMiddleFontFamily;
    }

    public String getTileMiddleFontWeight() {
        return tileMiddleFontWeight;
    }

    public void setTileMiddleFontWeight(String tileMiddleFontWeight) {
        this.tileMiddleFontWeight = tileMiddleFontWeight;
    }

    public String getTileMiddleFontColor() {
        return tileMiddleFontColor;
    }

    public void setTileMiddleFontColor(String tileMiddleFontColor) {
        this.tileMiddleFontColor = tileMiddleFontColor;
    }

    /**
     * The footer's flag, text and style are separate from the title's and middle's, so enabling
     * one section leaves the others unchanged.
     */
    public boolean isTileFooterTextEnabled() {
        return tileFooterTextEnabled;
    }

    public void setTileFooterTextEnabled(boolean tileFooterTextEnabled) {
        this.tileFooterTextEnabled = tileFooterTextEnabled;
    }

    public String getTileFooterText() {
        return tileFooterText;
    }

    public void setTileFooterText(String tileFooterText) {
        this.tileFooterText = tileFooterText;
    }

    /**
     * Reads the differently spelled footer alignment field.
     */
    public String getTileFooterTextAlign() {
        return tileFooterTextAlign;
    }

    public void setTileFooterTextAlign(String tileFooterTextAlign) {
        this.tileFooterTextAlign = tileFooterTextAlign;
    }

    public String getTileFooterFontSize() {
        return tileFooterFontSize;
    }

    public void setTileFooterFontSize(String tileFooterFontSize) {
        this.tileFooterFontSize = tileFooterFontSize;
    }

    public String getTileFooterPadding() {
        return tileFooterPadding;
    }

    public void setTileFooterPadding(String tileFooterPadding) {
        this.tileFooterPadding = tileFooterPadding;
    }

    public String getTileFooterMargin() {
        return tileFooterMargin;
    }

    public void setTileFooterMargin(String tileFooterMargin) {
        this.tileFooterMargin = tileFooterMargin;
    }

    public String getTileFooterBackgroundColor() {
        return tileFooterBackgroundColor;
    }

    public void setTileFooterBackgroundColor(String tileFooterBackgroundColor) {
        this.tileFooterBackgroundColor = tileFooterBackgroundColor;
    }

    public String getTileFooterFontFamily() {
        return tileFooterFontFamily;
    }

    public void setTileFooterFontFamily(String tileFooterFontFamily) {
        this.tileFooterFontFamily = tileFooterFontFamily;
    }

    public String getTileFooterFontWeight() {
        return tileFooterFontWeight;
    }

    public void setTileFooterFontWeight(String tileFooterFontWeight) {
        this.tileFooterFontWeight = tileFooterFontWeight;
    }

    public String getTileFooterFontColor() {
        return tileFooterFontColor;
    }

    public void setTileFooterFontColor(String tileFooterFontColor) {
        this.tileFooterFontColor = tileFooterFontColor;
    }

    /**
     * Reads useDefaultTileIcon; a row that was never given the flag reads false, and
     * getTileIconUrl still returns the stored url either way.
     */
    public boolean shouldUseDefaultTileIcon() {
        return useDefaultTileIcon;
    }

    public void setUseDefaultTileIcon(boolean useDefaultTileIcon) {
        this.useDefaultTileIcon = useDefaultTileIcon;
    }

    public String getTileIconUrl() {
        return tileIconUrl;
    }

    public void setTileIconUrl(String tileIconUrl) {
        this.tileIconUrl = tileIconUrl;
    }

    /**
     * Nothing here keeps icon width and height in proportion or checks them against the tile size.
     */
    public String getTileIconWidth() {
        return tileIconWidth;
    }

    public void setTileIconWidth(String tileIconWidth) {
        this.tileIconWidth = tileIconWidth;
    }

    public String getTileIconHeight() {
        return tileIconHeight;
    }

    public void setTileIconHeight(String tileIconHeight) {
        this.tileIconHeight = tileIconHeight;
    }

    public String getTileIconHeightInTile() {
        return tileIconHeightInTile;
    }

    public void setTileIconHeightInTile(String tileIconHeightInTile) {
        this.tileIconHeightInTile = tileIconHeightInTile;
    }

    /**
     * The setters accept a negative offset such as "-4" as readily as "4".
     */
    public String getTileIconLeft() {
        return tileIconLeft;
    }

    public void setTileIconLeft(String tileIconLeft) {
        this.tileIconLeft = tileIconLeft;
    }

    public String getTileIconTop() {
        return tileIconTop;
    }

    public void setTileIconTop(String tileIconTop) {
        this.tileIconTop = tileIconTop;
    }

    /**
     * Returns the whole page id string, which is null on a row built with new whose page ids were
     * never set.
     */
    public String getTilePageIds() {
        return tilePageIds;
    }

    /**
     * Stores the string as given, without splitting, trimming or checking it.
     */
    public void setTilePageIds(String tilePageIds) {
        this.tilePageIds = tilePageIds;
    }
}
