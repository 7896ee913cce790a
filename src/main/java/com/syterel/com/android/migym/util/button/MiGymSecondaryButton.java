/*
 * Applies the secondary background and text colours from MiGymButtonUtil on top of
 * MiGymPrimaryButton, in both constructors.
 */
package com.syterel.com.android.migym.util.button;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Button in the branded secondary colours from GymConfig. It behaves as the primary button does,
 * darker while disabled.
 */
public class MiGymSecondaryButton extends MiGymPrimaryButton {

    public MiGymSecondaryButton(Context context) {
        super(context);
        // Called after super, so these colours come last among those the constructors set.
        setSecondaryColors();
    }

    public MiGymSecondaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSecondaryColors();
    }

    private void setSecondaryColors() {
        setBackgroundAndTextColor(MiGymButtonUtil.getSecondaryButtonBackgroundColor(),
                MiGymButtonUtil.getSecondaryButtonForegroundColor());
    }
}
