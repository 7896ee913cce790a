/*
 * A separate type with the same set-up as FontTextView: each constructor applies the bundled font
 * in bold and white text once the parent constructor has run.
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

public class HeaderFontTextView extends AppCompatTextView {

    public HeaderFontTextView(@NonNull Context context) {
        super(context);
        // Because these calls come after super, they replace any typeface or colour the parent
        // read from attributes; later setTextColor calls still take effect.
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font), Typeface.BOLD);
        setTextColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Pure pass-through to AppCompatTextView.onDraw.
        super.onDraw(canvas);
    }

    public HeaderFontTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font), Typeface.BOLD);
        setTextColor(Color.WHITE);
    }

    public HeaderFontTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font), Typeface.BOLD);

        setTextColor(Color.WHITE);
    }

}
