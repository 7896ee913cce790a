/*
 * Maps screen roles to colours from the GymConfig singleton. Helpers then paint views with them:
 * they tint compound drawables, shade a background, and give cancel buttons the secondary scheme
 * through MiGymButtonUtil. Only the alert colour is fixed in code.
 */
package com.syterel.com.android.migym.util.color;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;

/**
 * The app's theme colours, read from the shared GymConfig each time, so they follow the chain and
 * location features once StartUpManager has loaded them.
 */
public class MiGymColorUtil {

    /**
     * The text colour of alerts on a schedule row, such as a canceled class.
     */
    private static final int ALERT_TEXT_COLOR = Color.rgb(229, 57, 53);

    public static int brandColor() {
        return GymConfig.getInstance().getBrandColor();
    }

    /**
     * The theme primary colour is the background of every screen.
     */
    public static int getBackgroundColor() {
        // Returns the same value as getPrimaryColor.
        return GymConfig.getInstance().getTheme_primary_color();
    }

    public static int getPrimaryColor() {
        return GymConfig.getInstance().getTheme_primary_color();
    }

    public static int getSecondaryColor() {
        return GymConfig.getInstance().getTheme_secondary_color();
    }

    public static int getTertiaryColor() {
        return GymConfig.getInstance().getTheme_tertiary_color();
    }

    public static int getTitleTextColor() {
        return GymConfig.getInstance().getTheme_text_color();
    }

    public static int getUpdatedTextColor() {
        // This colour is fixed in code and does not follow GymConfig.
        return ALERT_TEXT_COLOR;
    }

    /**
     * The action bar shows the brand colour, stacked part included.
     */
    public static int getSupportActionBarBackground() {
        return brandColor();
    }

    /**
     * Links take the brand colour, or the theme text colour when the chain lets the text colour
     * override the default styles.
     */
    public static int getLinksTextColor(GymConfig gymConfig) {
        // Reads the GymConfig passed in, not the shared instance.
        return gymConfig.isTextColorOverridesDefaultStyles() ? gymConfig.getTheme_text_color() : gymConfig.getBrandColor();
    }

    /**
     * Server colours come as signed decimal ARGB ints, for example "-16777216" for opaque black.
     * Any other text throws NumberFormatException.
     */
    public static int getColorInArgbFormat(String color) {
        // Trim lets spaces around the number through; a hex form such as "#FF0000" throws, and so
        // does null.
        return Integer.parseInt(color.trim());
    }

    /**
     * Replaces the alpha of the colour. The alpha is a fraction such as 0.6f, or a percentage such
     * as 60f.
     */
    public static int setAlphaToColor(int color, float alpha) {
        // Values above 1 count as percentages: 60f becomes 0.6, and 0.6 times 255 rounds to 153.
        // Anything past 100 percent is held at 255.
        float fraction = alpha > 1f ? alpha / 100f : alpha;
        return ColorUtils.setAlphaComponent(color, Math.round(Math.min(fraction, 1f) * 255));
    }

    /**
     * A cancel button gets the secondary button colours.
     */
    public static void setCancelButtonBackground(View button, Context context) {
        // A view that is not a TextView passes a null label to MiGymButtonUtil.
        TextView label = button instanceof TextView ? (TextView) button : null;
        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(button, label, GymConfig.getInstance());
    }

    /**
     * Tints the drawables around the text, such as a row's arrow icon.
     */
    public static void setColorToDrawables(TextView textView, int color) {
        // getCompoundDrawablesRelative gives start, top, end and bottom, with null where none is
        // set, hence the check.
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                // SRC_IN keeps the drawable's shape and alpha but fills it with the given colour.
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Shades the view's background a little, lighter on a dark colour and darker on a light one;
     * clearColorFilter on the background takes it off again.
     */
    public static void setLowLightEffectToView(View view, int color) {
        // Below half luminance the colour is mixed toward white, otherwise toward black, so the
        // shade shows on both dark and light colours.
        int shade = ColorUtils.calculateLuminance(color) < 0.5 ? Color.WHITE : Color.BLACK;
        // The blend takes 15 percent of the shade and 85 percent of the colour.
        int shadedColor = ColorUtils.blendARGB(color, shade, 0.15f);
        // SRC_ATOP draws the shaded colour only where the background has pixels, so its shape and
        // transparent areas stay.
        view.getBackground().setColorFilter(new PorterDuffColorFilter(shadedColor, PorterDuff.Mode.SRC_ATOP));
    }
}
