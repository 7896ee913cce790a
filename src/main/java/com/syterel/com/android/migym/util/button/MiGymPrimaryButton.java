package com.syterel.com.android.migym.util.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.android.migym.view.MiGymViewFactory;
import com.syterel.com.migym.memberme.R;

/**
 * Button that starts in the branded primary colours from GymConfig and, while disabled, shows a
 * darker version of its background.
 */
public class MiGymPrimaryButton extends AppCompatButton
{
    /**
     * Scales the HSV value channel, so a disabled button keeps 80% of its brightness; a value of
     * 1.0 becomes 0.8.
     */
    private static final float DARKENED_PERCENT = 0.80f;

    private int backgroundColor;
    private int textColor;

    public MiGymPrimaryButton(Context context)
    {
        super(context);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font));
        setBrandedBackgroundAndTextColors();
    }

    public MiGymPrimaryButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font));
        setBrandedBackgroundAndTextColors();
    }

    public MiGymPrimaryButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font));
        setBrandedBackgroundAndTextColors();
    }

    /**
     * Returns a darker version of the current background color.
     */
    private int getDarkenedBackgroundColor()
    {
        // Hue and saturation stay the same and only brightness drops. The alpha channel is not
        // kept, so the result is always opaque.
        float[] hsv = new float[3];

        Color.colorToHSV(backgroundColor, hsv);
        hsv[2] *= DARKENED_PERCENT;

        return Color.HSVToColor(hsv);
    }

    private void setBrandedBackgroundAndTextColors()
    {
        // Colours are read in every constructor, after the attributes were applied; a button
        // inflated as disabled shows the darkened colour.
        backgroundColor = MiGymButtonUtil.getPrimaryButtonBackgroundColor();
        textColor = MiGymButtonUtil.getPrimaryButtonForegroundColor();

        setBackgroundColor(isEnabled() ? backgroundColor : getDarkenedBackgroundColor());
        setTextColor(textColor);
        this.setAllCaps(false);
    }

    public void disable()
    {
        setEnabled(false);
    }

    public void enable()
    {
        setEnabled(true);
    }

    /**
     * Stores the colours so that setEnabled(true) can restore them. The background becomes a
     * drawable from MiGymViewFactory, not a flat colour.
     */
    public void setBackgroundAndTextColor(int backgroundColor, int textColor)
    {
        this.backgroundColor =backgroundColor;
        setBackground(MiGymViewFactory.createColoredButtonDrawable(backgroundColor));

        // Both branches store and set the same value.
        if (textColor == Color.WHITE)
        {
            setTextColor(Color.WHITE);
            this.textColor = Color.WHITE;
        }
        else
        {
            setTextColor(textColor);
            this.textColor = textColor;
        }
    }

    /**
     * Convenience method to set the enabled state.  If true, restores the original background<br>
     * color of the button.  If false, sets the "disabled" darkened color of the button.
     */
    @Override
    public void setEnabled(boolean b)
    {
        // Can run during the super constructor, before the colour fields are set; the colours then
        // briefly become 0 until the branded colours are applied for the state.
        super.setEnabled(b);

        if (b)
        {
            setBackgroundAndTextColor(backgroundColor, textColor);
        }
        else
        {
            // The stored backgroundColor is left unchanged, so repeated disabling does not keep
            // darkening the button.
            setBackgroundColor(getDarkenedBackgroundColor());
        }
    }
}
