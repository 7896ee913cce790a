/*
 * Converts layout values sent from the web side into Android pixel sizes and typefaces for home
 * tiles, and picks the tinted placeholder icon for each tile type. Numeric margins and text sizes
 * arrive as strings. Each is parsed to an integer and looked up in a fixed table of dimension
 * resources, so only values that have a case can produce a non-zero size. Font names are matched
 * to font resources, and each loaded typeface is kept in a static field so later calls reuse it
 * instead of loading it again. The icon helper reads the tint color from the GymConfig singleton
 * and applies it to whichever drawable the tile type selects. All members are static, and no call
 * order is required beyond the font cache filling itself on first use.
 */
package com.syterel.com.android.migym.util.hometiles;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.migym.memberme.R;

/**
 * Util methods used for home tiles.
 */

public class HomeTileUtil {

    /**
     * Typeface cache shared by every caller for as long as the class is loaded. Each field starts
     * null, is filled by getFontTypeFace the first time its style is asked for, and is never reset
     * afterwards.
     */
    private static Typeface NORMAL_FONT;
    /**
     * BOLD_FONT through MEDIUM_FONT each belong to exactly one font name in getFontTypeFace.
     * NORMAL_FONT is also handed out for any name that matches no case.
     */
    private static Typeface BOLD_FONT;
    private static Typeface BLACK_FONT;
    private static Typeface CONDENSED_FONT;
    private static Typeface CONDENSED_BOLD_FONT;
    private static Typeface LIGHT_FONT;
    private static Typeface MEDIUM_FONT;

    /**
     * Turns a web margin value such as "12" into pixels by reading the matching margin dimension
     * resource for the current configuration. Only whole numbers 1 through 80 have a resource.
     * Zero, negatives, values above 80, null, blank and non-numeric strings all give 0, so a
     * caller cannot tell a bad value from a deliberate zero margin.
     */
    public static int getConvertedPixels(String sizeFromWeb, Context context) {
        // Stays 0 unless a case below matches, which makes 0 the result for every unmatched or
        // unparseable input.
        int margin = 0;
        try {
            // Parsing accepts an optional sign and leading zeros, so "+7" and "007" both read as
            // 7. Surrounding spaces, a decimal such as "7.5" or a null string throw
            // NumberFormatException and end in the catch below.
            Integer size = Integer.valueOf(sizeFromWeb);
            // Each case resolves its own resource, so the pixel value comes from the dimension
            // files and can differ by screen density. For example, "3" reads margin_three_from_web
            // and returns whatever pixel size that resource resolves to on this device.
            switch (size) {
                // Lowest mapped value; there is no case for 0, so "0" returns 0 through the
                // default path.
                case 1:
                    // getDimensionPixelSize already returns whole pixels as an int, so each branch
                    // stores a finished pixel count with no further scaling.
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_one_from_web);
                    break;
                case 2:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_two_from_web);
                    break;
                case 3:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_three_from_web);
                    break;
                case 4:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_four_from_web);
                    break;
                case 5:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_five_from_web);
                    break;
                case 6:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_six_from_web);
                    break;
                case 7:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_seven_from_web);
                    break;
                case 8:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_eight_from_web);
                    break;
                case 9:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_nine_from_web);
                    break;
                case 10:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_ten_from_web);
                    break;
                case 11:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_eleven_from_web);
                    break;
                case 12:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_twelve_from_web);
                    break;
                case 13:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_thirteen_from_web);
                    break;
                case 14:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fourteen_from_web);
                    break;
                case 15:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fifteen_from_web);
                    break;
                case 16:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_sixteen_from_web);
                    break;
                case 17:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_seventeen_from_web);
                    break;
                case 18:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_eighteen_from_web);
                    break;
                case 19:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_nineteen_from_web);
                    break;
                case 20:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_twenty_from_web);
                    break;
                case 21:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_twenty_one_from_web);
                    break;
                case 22:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_twenty_two_from_web);
                    break;
                case 23:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_twenty_three_from_web);
                    break;
                case 24:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_twenty_four_from_web);
                    break;
                case 25:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_twenty_five_from_web);
                    break;
                case 26:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_twenty_six_from_web);
                    break;
                case 27:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_twenty_seven_from_web);
                    break;
                case 28:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_twenty_eight_from_web);
                    break;
                case 29:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_twenty_nine_from_web);
                    break;
                case 30:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_thirty_from_web);
                    break;
                case 31:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_thirty_one_from_web);
                    break;
                case 32:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_thirty_two_from_web);
                    break;
                case 33:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_thirty_three_from_web);
                    break;
                case 34:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_thirty_four_from_web);
                    break;
                case 35:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_thirty_five_from_web);
                    break;
                case 36:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_thirty_six_from_web);
                    break;
                case 37:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_thirty_seven_from_web);
                    break;
                case 38:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_thirty_eight_from_web);
                    break;
                case 39:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_thirty_nine_from_web);
                    break;
                // From 40 through 49 the resource names use the spelling fourty. Any resource
                // added or renamed in that range must match that spelling exactly, or the
                // reference will not resolve.
                case 40:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fourty_from_web);
                    break;
                case 41:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fourty_one_from_web);
                    break;
                case 42:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fourty_two_from_web);
                    break;
                case 43:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fourty_three_from_web);
                    break;
                case 44:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fourty_four_from_web);
                    break;
                case 45:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fourty_five_from_web);
                    break;
                case 46:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fourty_six_from_web);
                    break;
                case 47:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fourty_seven_from_web);
                    break;
                case 48:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fourty_eight_from_web);
                    break;
                case 49:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fourty_nine_from_web);
                    break;
                case 50:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fifty_from_web);
                    break;
                case 51:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fifty_one_from_web);
                    break;
                case 52:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fifty_two_from_web);
                    break;
                case 53:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fifty_three_from_web);
                    break;
                case 54:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fifty_four_from_web);
                    break;
                case 55:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fifty_five_from_web);
                    break;
                case 56:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fifty_six_from_web);
                    break;
                case 57:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fifty_seven_from_web);
                    break;
                case 58:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fifty_eight_from_web);
                    break;
                case 59:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_fifty_nine_from_web);
                    break;
                case 60:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_sixty_from_web);
                    break;
                case 61:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_sixty_one_from_web);
                    break;
                case 62:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_sixty_two_from_web);
                    break;
                case 63:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_sixty_three_from_web);
                    break;
                case 64:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_sixty_four_from_web);
                    break;
                case 65:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_sixty_five_from_web);
                    break;
                case 66:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_sixty_six_from_web);
                    break;
                case 67:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_sixty_seven_from_web);
                    break;
                case 68:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_sixty_eight_from_web);
                    break;
                case 69:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_sixty_nine_from_web);
                    break;
                case 70:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_seventy_from_web);
                    break;
                case 71:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_seventy_one_from_web);
                    break;
                case 72:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_seventy_two_from_web);
                    break;
                case 73:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_seventy_three_from_web);
                    break;
                case 74:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_seventy_four_from_web);
                    break;
                case 75:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_seventy_five_from_web);
                    break;
                case 76:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_seventy_six_from_web);
                    break;
                case 77:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_seventy_seven_from_web);
                    break;
                case 78:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_seventy_eight_from_web);
                    break;
                case 79:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_seventy_nine_from_web);
                    break;
                // Highest mapped value; 81 and above fall out of the switch with margin still 0.
                case 80:
                    margin = context.getResources().getDimensionPixelSize(R.dimen.margin_eighty_from_web);
                    break;

            }
        } catch(NumberFormatException ne) {
            // The parse error is only printed, not rethrown, so the method still returns 0 and the
            // caller carries on with no margin.
            ne.printStackTrace();
        }
        //make sure to round the number to nearest integer
        return (margin != 0l) ? Math.round(margin) : (int)margin;
    }

    /**
     * Same pattern as getConvertedPixels, but for text: whole numbers 8 through 30 map to text
     * size resources, and anything else, including null or non-numeric input, gives 0. The result
     * is an int pixel count widened to float, so it never has a fraction. It is already in pixels
     * rather than sp, so it must be applied with a pixel unit; the default sp unit would scale it
     * a second time.
     */
    public static float getConvertedTextSize(String textSize, Context context) {
        // Stays 0 for every input that no case matches.
        float convertedSize = 0;
        try {
            // For example, "7" parses but has no case and returns 0, while "16" reads
            // text_size_sixteen_from_web.
            Integer size = Integer.valueOf(textSize);
            switch (size) {
                // Smallest supported text size; values 7 and below return 0.
                case 8:
                    // The dimension is read as whole pixels, so any fractional size in the
                    // resource is rounded here before being widened to float.
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_eight_from_web);
                    break;
                case 9:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_nine_from_web);
                    break;
                case 10:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_ten_from_web);
                    break;
                case 11:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_eleven_from_web);
                    break;
                case 12:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_twelve_from_web);
                    break;
                case 13:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_thirteen_from_web);
                    break;
                case 14:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_fourteen_from_web);
                    break;
                case 15:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_fifteen_from_web);
                    break;
                case 16:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_sixteen_from_web);
                    break;
                case 17:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_seventeen_from_web);
                    break;
                case 18:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_eighteen_from_web);
                    break;
                case 19:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_nineteen_from_web);
                    break;
                case 20:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_twenty_from_web);
                    break;
                case 21:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_twenty_one_from_web);
                    break;
                case 22:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_twenty_two_from_web);
                    break;
                case 23:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_twenty_three_from_web);
                    break;
                case 24:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_twenty_four_from_web);
                    break;
                case 25:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_twenty_five_from_web);
                    break;
                case 26:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_twenty_six_from_web);
                    break;
                case 27:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_twenty_seven_from_web);
                    break;
                case 28:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_twenty_eight_from_web);
                    break;
                case 29:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_twenty_nine_from_web);
                    break;
                // Largest supported text size; 31 and above return 0.
                case 30:
                    convertedSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_thirty_from_web);
                    break;
            }
        } catch (NumberFormatException ne) {
            // As in the margin method, the failure is printed and swallowed, leaving convertedSize
            // at 0.
            ne.printStackTrace();
        }
        return convertedSize;
    }

    /**
     * Fetch the font from font_family string.
     * @param fontFamily string retrieved from web side
     * @param context context
     */
    public static Typeface getFontTypeFace(String fontFamily, Context context) {
        // Names are matched exactly and case-sensitively, so "Bold" or "condensed  bold" with two
        // spaces fall through to the default normal font. A null name makes the string switch
        // throw NullPointerException before any case runs. The context is only used when a font
        // actually has to be loaded.
        Typeface fontStyle;
        switch (fontFamily) {
            case "normal":
                // Lazy load: the font resource is read only while the cached field is null. Later
                // calls for the same style return the same Typeface instance without touching
                // resources.
                if (NORMAL_FONT == null) {
                    NORMAL_FONT = ResourcesCompat.getFont(context, R.font.migym_font);
                }
                fontStyle = NORMAL_FONT;
                break;
            case "bold":
                if (BOLD_FONT == null) {
                    // Each style checks and fills only its own field, so asking for bold does not
                    // load or affect any other font.
                    BOLD_FONT = ResourcesCompat.getFont(context, R.font.migym_bold_font);
                }
                fontStyle = BOLD_FONT;
                break;
            case "black":
                // Black, condensed, condensed bold, light and medium follow the same
                // check-then-load pattern, each with its own field and font resource.
                if (BLACK_FONT == null) {
                    BLACK_FONT = ResourcesCompat.getFont(context, R.font.migym_black);
                }
                fontStyle = BLACK_FONT;
                break;
            case "condensed":
                if (CONDENSED_FONT == null) {
                    CONDENSED_FONT = ResourcesCompat.getFont(context, R.font.migym_condensed_font);
                }
                fontStyle = CONDENSED_FONT;
                break;
            // The name has a single space between the two words, and the web value must use that
            // same spacing to reach this case.
            case "condensed bold":
                if (CONDENSED_BOLD_FONT == null) {
                    CONDENSED_BOLD_FONT = ResourcesCompat.getFont(context, R.font.migym_condensed_bold);
                }
                fontStyle = CONDENSED_BOLD_FONT;
                break;
            case "light":
                if (LIGHT_FONT == null) {
                    LIGHT_FONT = ResourcesCompat.getFont(context, R.font.migym_light_font);
                }
                fontStyle = LIGHT_FONT;
                break;
            case "medium":
                if (MEDIUM_FONT == null) {
                    MEDIUM_FONT = ResourcesCompat.getFont(context, R.font.migym_medium_font);
                }
                fontStyle = MEDIUM_FONT;
                break;
            // Unknown names share NORMAL_FONT with the "normal" case. Whichever of the two runs
            // first loads it, and both return that same instance afterwards.
            default:
                //"normal"
                if (NORMAL_FONT == null) {
                    // Must load the same resource as the "normal" case. If the two differed, the
                    // shared field would hold whichever font happened to be loaded first.
                    NORMAL_FONT = ResourcesCompat.getFont(context, R.font.migym_font);
                }
                fontStyle = NORMAL_FONT;
                break;
        }
        // If a font load gave null, the field stays null and null is returned. The next call for
        // that style then tries the load again.
        return fontStyle;
    }

    /**
     * Sets the default icon for the given tile type, tinted with the gym's icon tint color.
     */
    public static void setupDefaultTileIcons(AbstractTile.TileType tileType, ImageView defaultTileIconImage) {
        // The tint is read once from the GymConfig singleton before the switch, so every branch
        // applies the same value as it stood at call time. A later change to the configured color
        // only takes effect when this method runs again.
        int tintColor = GymConfig.getInstance().getIconTintColor();
        // A null tileType makes this enum switch throw NullPointerException. A tile type with no
        // case here leaves the image view untouched, keeping whatever drawable and filter it
        // already had.
        switch (tileType) {
            case LOGO:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_logo);
                // The int overload of setColorFilter tints in SRC_ATOP mode, so the drawable keeps
                // its shape and its visible pixels take the tint color.
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case IMAGE:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_image);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case YOUTUBE:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_youtube);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            // The account tile uses the my_account drawable. Drawable names do not always follow
            // the enum constant names, so check this table when adding or renaming artwork.
            case SELF_ACCOUNT:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_my_account);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case MEMBER_CARD:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_member_card);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case CHANGE_LOCATION:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_location);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case FEEDBACK:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_feedback);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case CONTACT_US:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_contactus);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case FREE_TRIAL:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_freetrial);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case WEB_LINK:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_weblink);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case NEWS_INFO_TILE:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_news_info);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case TWITTER:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_twitter);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case BOOK_IT:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_bookit);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case NOTIFICATION:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_notification);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case PROMO:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_promotion);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            // SCHEDULE has its own icon, unlike MY_SCHEDULE, which is grouped with FAVORITE
            // further down.
            case SCHEDULE:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_schedule);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case FACEBOOK:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_facebook);
                defaultTileIconImage.setColorFilter(tintColor);
                break;
            case CHECK_IN:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_social_checkin);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case INSTAGRAM_TILE:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_instagram);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case APP_LINK:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_applink);
                defaultTileIconImage.setColorFilter(tintColor);
                break;

            case MY_SCHEDULE:
                //shares the favorites icon
            case FAVORITE:
                // Reached by both MY_SCHEDULE and FAVORITE, so replacing this drawable changes the
                // icon for both tile types. Giving MY_SCHEDULE its own icon needs a separate case
                // ending in break.
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_favorites);
                defaultTileIconImage.setColorFilter(tintColor);
                break;
            // Articles get their own drawable and the same tint. The break after this case keeps
            // this tile type from falling into any case added below it.
            case ARTICLES:
                defaultTileIconImage.setImageResource(R.drawable.home_tiles_icon_article);
                defaultTileIconImage.setColorFilter(tintColor);
                break;
        }
    }
}
