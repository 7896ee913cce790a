/*
 * A ScrollView without fading edges that takes a gesture from its children only when it would
 * intercept it itself and the movement is more vertical than horizontal.
 */
package com.syterel.com.android.migym.util.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView
        extends ScrollView
{

    public CustomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mGestureDetector = new GestureDetector(context, new YScrollDetector());

        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Because && short-circuits, the detector sees only the events the ScrollView already
        // wants to intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    // Return false if we're scrolling in the x direction
    class YScrollDetector
            extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // For example, distanceX 12 and distanceY 5 give false, so a mostly horizontal swipe
            // stays with the child; equal distances also give false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

    private GestureDetector mGestureDetector;
}
