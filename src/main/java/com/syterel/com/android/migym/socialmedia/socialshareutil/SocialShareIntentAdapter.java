/*
 * Adapts an array of resolved share targets for a list, showing each app's label and icon in one
 * row.
 */
package com.syterel.com.android.migym.socialmedia.socialshareutil;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.com.migym.memberme.R;

/**
 * To create adapter for sharing application
 */

public class SocialShareIntentAdapter extends ArrayAdapter {
    private final Activity context;
    /**
     * Elements must be ResolveInfo objects, since each one is cast when its row is built.
     */
    Object[] items;
    private final PackageManager packageManager;

    public SocialShareIntentAdapter(Activity context, Object[] items) {
        super(context, R.layout.social_share, items);
        this.context = context;
        this.items = items;
        packageManager = context.getPackageManager();
    }

    /**
     * A non-ResolveInfo element throws ClassCastException here, and an out-of-range position
     * throws an index exception.
     */
    private ResolveInfo getResolveInfo(int position) {
        return (ResolveInfo) items[position];
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the recycled view is ignored, so rows are never
        // reused.
        View rowView = inflater.inflate(R.layout.social_share, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.textview_share_media_name);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageview_share_media_icon);

        // Label and icon are both resolved through the PackageManager taken once in the
        // constructor.
        txtTitle.setText(getResolveInfo(position).loadLabel(packageManager).toString());
        imageView.setImageDrawable(getResolveInfo(position).loadIcon(packageManager));

        return rowView;
    }
}
