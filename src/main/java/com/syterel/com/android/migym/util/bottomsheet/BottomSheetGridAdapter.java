/*
 * Adapts a BottomSheetData list of resolved apps to RecyclerView cells. Each bind looks up the
 * app's label and icon through the PackageManager taken at construction. It then sets a click
 * listener that passes the package name and label to the OnBottomSheetItemSelected callback.
 */
package com.syterel.com.android.migym.util.bottomsheet;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.migym.memberme.R;

/**
 * Grid cells of BottomSheetFragment: each app's icon and name; a tap reports its package and name.
 */
public class BottomSheetGridAdapter extends RecyclerView.Adapter<BottomSheetGridAdapter.AppViewHolder> {

    private final PackageManager packageManager;
    private final BottomSheetData bottomSheetData;
    private final OnBottomSheetItemSelected itemSelected;

    public BottomSheetGridAdapter(Context context, BottomSheetData bottomSheetData, OnBottomSheetItemSelected itemSelected) {
        // Only the PackageManager is kept, not the context itself.
        this.packageManager = context.getPackageManager();
        this.bottomSheetData = bottomSheetData;
        this.itemSelected = itemSelected;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.social_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        // The list is read at each bind and count, so changes to it must be followed by a notify
        // call to keep positions in step.
        ResolveInfo app = bottomSheetData.getApps().get(position);
        // The label is loaded once per bind and used both for display and in the callback, so the
        // two always agree.
        String displayName = app.loadLabel(packageManager).toString();
        holder.name.setText(displayName);
        holder.icon.setImageDrawable(app.loadIcon(packageManager));
        // The listener is replaced on every bind, so a recycled cell reports its current app, not
        // an earlier one.
        holder.itemView.setOnClickListener(v -> itemSelected.OnSelectedPackageName(app.activityInfo.packageName, displayName));
    }

    @Override
    public int getItemCount() {
        return bottomSheetData.getApps().size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;

        AppViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textview_share_media_name);
            icon = itemView.findViewById(R.id.imageview_share_media_icon);
        }
    }
}
