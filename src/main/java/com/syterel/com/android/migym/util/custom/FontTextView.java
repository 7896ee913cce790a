/*
 * A text view that every constructor sets up with the app's bundled font in bold and with white
 * text.
 */
package com.syterel.com.android.migym.util.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.migym.memberme.R;

public class FontTextView extends AppCompatTextView{

    public FontTextView(@NonNull Context context) {
        super(context);
        // These calls run after super, so a typeface or textColor taken from XML attributes or a
        // style is overwritten. If the font has no bold face, Android synthesizes bold.
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font), Typeface.BOLD);
        setTextColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only delegates to the parent, so drawing is unchanged.
        super.onDraw(canvas);
    }

    public FontTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font), Typeface.BOLD);
        setTextColor(Color.WHITE);
    }

    public FontTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font), Typeface.BOLD);
        setTextColor(Color.WHITE);
    }
}
