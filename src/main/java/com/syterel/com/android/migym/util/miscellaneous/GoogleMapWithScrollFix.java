/*
 * Lays a transparent FrameLayout over the map view that SupportMapFragment builds, so every touch
 * reaches the overlay first. The overlay calls the fragment's listener on each press and on each
 * release, then passes the event on so the map still handles the gesture. setListener must be
 * called before the first touch, because the overlay calls mListener without a null check.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.SupportMapFragment;

public class GoogleMapWithScrollFix extends SupportMapFragment {

    private OnTouchListener mListener;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup parent , Bundle savedInstanceState) {

        View layout = super.onCreateView(inflater, parent, savedInstanceState);
        // TouchableWrapper is an inner class, so it reads mListener from this fragment; added
        // last, it sits above the map and fills it.
        FrameLayout frameLayout = new TouchableWrapper (getActivity());
        frameLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        ((ViewGroup)layout).addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    public class TouchableWrapper extends FrameLayout {


        public TouchableWrapper (Context context) {
            super(context) ;

        }

        @Override
        public boolean dispatchTouchEvent (MotionEvent event) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN :
                    mListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP :
                    mListener.onTouch();
                    break;
            }

            // Returning the parent's result keeps normal dispatch; move events pass through
            // without calling the listener.
            return super.dispatchTouchEvent(event);
        }
    }
}
