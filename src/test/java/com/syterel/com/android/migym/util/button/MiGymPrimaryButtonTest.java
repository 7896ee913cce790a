/*
 * Checks, under Robolectric, how a primary button built from layout attributes that mark it
 * disabled paints its background from the colour set on the shared GymConfig.
 */
package com.syterel.com.android.migym.util.button;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.syterel.com.android.migym.data.model.GymConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiGymPrimaryButtonTest {

    /** A button that a layout declares disabled shows the primary colour darkened to 80%. */
    @Test
    public void aButtonInflatedDisabledShowsTheDarkenedColour() {
        // The colour goes on the GymConfig singleton before the button is built, so the button
        // sees it from the start.
        GymConfig.getInstance().setPrimaryButtonBackground(Color.rgb(0, 100, 200));
        AttributeSet disabled = Robolectric.buildAttributeSet().addAttribute(android.R.attr.enabled, "false").build();
        MiGymPrimaryButton button = new MiGymPrimaryButton(RuntimeEnvironment.getApplication(), disabled);
        // The expected colour is each channel times 0.8: 0, 100 and 200 give 0, 80 and 160.
        assertEquals(Color.rgb(0, 80, 160), ((ColorDrawable) button.getBackground()).getColor());
    }
}
