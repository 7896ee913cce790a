/*
 * A plain AppCompatEditText subclass that adds no behaviour; its two constructors only pass the
 * context and XML attributes to the superclass.
 */
package com.syterel.com.android.migym.util.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field, named by the layouts; callers set its font themselves.
 */
public class MiGymEditText extends AppCompatEditText {

    public MiGymEditText(Context context) {
        super(context);
    }

    public MiGymEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
