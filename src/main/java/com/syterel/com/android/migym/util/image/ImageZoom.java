/*
 * Pinch zoom for an image view: every touch goes to a scale detector, whose callback multiplies a
 * running factor, clamps it, and scales the view about the fingers' focus point.
 */
package com.syterel.com.android.migym.util.image;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image the user can zoom with two fingers, between its fitted size and four times that.
 */
public class ImageZoom extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public ImageZoom(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // At scale 3, a factor of 2 gives 6, which is clamped to 4; a factor of 0.2 gives
                // 0.6, which is clamped to 1.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so the later moves still arrive.
        return true;
    }
}
