/*
 * Makes a two-state colour background: the normal colour, and for the pressed state the same
 * colour darkened in HSV space.
 */
package com.syterel.com.android.migym.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the drawables of the app's branded views.
 */
public class MiGymViewFactory {

    /**
     * A pressed button keeps the hue of its colour at 80% of the brightness.
     */
    private static final float PRESSED_BRIGHTNESS = 0.80f;

    /**
     * Returns a button background in the given colour that turns darker while it is pressed.
     */
    public static Drawable createColoredButtonDrawable(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the value is scaled, so a value of 0.5 becomes 0.4, with hue and saturation kept.
        hsv[2] *= PRESSED_BRIGHTNESS;

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.HSVToColor(hsv)));
        // States match in order, so the empty catch-all must come after the pressed state.
        drawable.addState(new int[]{}, new ColorDrawable(color));
        return drawable;
    }
}
