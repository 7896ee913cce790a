/*
 * Stand-in for Google Maps' GoogleMap. Google Maps needs Google Play services on a device and is
 * not served by any registry here. This map draws no tiles: its plain view shows where the camera
 * is and how many markers it holds, and the info window of the marker last shown, which takes the
 * clicks for the info window click listener, as a real map's does. It keeps its markers, camera,
 * settings and listeners.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a SupportMapFragment.
 */
public class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final FrameLayout view;
    private final TextView cameraText;
    private View infoWindow;
    private LatLng cameraTarget;
    private float cameraZoom;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    GoogleMap(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        cameraText = new TextView(context);
        cameraText.setTextColor(Color.DKGRAY);
        view.addView(cameraText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        showState();
    }

    /**
     * The view the map draws itself in.
     */
    FrameLayout getView() {
        return view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored for the status text; Google Maps checks the location permission here and
        // throws SecurityException when it is not granted.
        myLocationEnabled = enabled;
        showState();
    }

    public Marker addMarker(MarkerOptions options) {
        // The position and icon are never drawn; only the marker count shows in the status text.
        Marker marker = new Marker(this, options);
        markers.add(marker);
        showState();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        showState();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // Stored but never called, as no marker is drawn to be tapped; a real map calls it when a
        // marker is tapped.
        onMarkerClickListener = listener;
    }

    /**
     * Shows the marker's info window in place of any other (Marker.showInfoWindow calls this).
     * The window is the adapter's getInfoWindow view, else its getInfoContents view, else the
     * marker's title. As on a real map the window is one clickable whole: its own views take no
     * touches.
     */
    public void showInfoWindow(final Marker marker) {
        View content = null;
        if (infoWindowAdapter != null) {
            content = infoWindowAdapter.getInfoWindow(marker);
            if (content == null) {
                content = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (content == null) {
            TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            title.setBackgroundColor(Color.WHITE);
            content = title;
        }
        FrameLayout window = new FrameLayout(view.getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return true;
            }
        };
        window.addView(content);
        window.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        if (infoWindow != null) {
            view.removeView(infoWindow);
        }
        infoWindow = window;
        // Put at the centre of the map view, where a real map anchors the window above its marker.
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void showState() {
        String camera = cameraTarget == null ? "" : String.format(java.util.Locale.US, "%.5f, %.5f, zoom %.0f",
                cameraTarget.latitude, cameraTarget.longitude, cameraZoom);
        cameraText.setText("Map " + camera + " (" + markers.size() + " markers"
                + (myLocationEnabled ? ", my location" : "") + ")");
    }

    /**
     * Makes the views of info windows.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
