/*
 * A list adapter over a purchase list owned by the caller. The text colour is read once from the
 * shared config when the adapter is made, and each holder applies it as the holder is created.
 * Click handling lives in the holder, so every row reports its current adapter position, not the
 * position it was bound at.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.interfaces.RecyclerViewItemSelectedListener;
import com.syterel.com.android.migym.reservationflow.model.PurchaseModel;
import com.syterel.com.migym.memberme.R;

import java.util.List;

/**
 * The packages a class can be booked (or waitlisted) with: name and classes left, or unlimited.
 * A tap on a package tells the listener its position.
 */
public class PackageDetailsRecyclerAdapter extends RecyclerView.Adapter<PackageDetailsRecyclerAdapter.PackageViewHolder> {

    private final Context context;
    /**
     * The list is not copied, so the caller's changes show only after the adapter is notified.
     */
    private final List<PurchaseModel> packages;
    private final RecyclerViewItemSelectedListener listener;
    private final int appTextColor;

    public PackageDetailsRecyclerAdapter(Context context, List<PurchaseModel> packages, RecyclerViewItemSelectedListener listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
        // Read once here, so a later change to the config's text colour reaches only adapters made
        // afterwards.
        this.appTextColor = GymConfig.getInstance().getTheme_text_color();
    }

    class PackageViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTextView;
        final TextView countTextView;

        PackageViewHolder(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.text_package_name);
            countTextView = view.findViewById(R.id.text_package_count);
            nameTextView.setTextColor(appTextColor);
            countTextView.setTextColor(appTextColor);
            // The position is read at click time, so a row still reports the right index after
            // items above it move.
            view.setOnClickListener(v -> listener.OnItemSelected(getAdapterPosition()));
        }
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_package, parent, false));
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        PurchaseModel purchase = packages.get(position);
        holder.nameTextView.setText(purchase.getName());
        // The classes-left string carries a "{1}" placeholder that the count replaces; a count of
        // 3 puts "3" in its place. Unlimited packages show a fixed string and ignore the count.
        holder.countTextView.setText(purchase.isUnlimited() ? context.getString(R.string.package_unlimited)
                : context.getString(R.string.package_classes_left).replace("{1}", String.valueOf(purchase.getCount())));
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }
}
