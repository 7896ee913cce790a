/*
 * An adapter over a club list supplied by the caller, which it can replace as a whole. Each bind
 * fills in the name and a comma-joined address, then wires the row's click to report the holder's
 * current position. The listener has to map that position back to the same list.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.interfaces.RecyclerViewItemSelectedListener;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.migym.memberme.R;

import java.util.List;

/**
 * Lists clubs (gyms of any chain) by name and address; a tap on a row reports its position.
 */
public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.MyViewHolder> {

    private final Context context;
    /**
     * Not final, because addChainGyms replaces it; getItemCount and binding always use the latest
     * list.
     */
    private List<RealmGym> chainGyms;
    private final RecyclerViewItemSelectedListener listener;

    public SearchRecyclerAdapter(Context context, List<RealmGym> chainGyms, RecyclerViewItemSelectedListener listener) {
        this.context = context;
        this.chainGyms = chainGyms;
        this.listener = listener;
    }

    /**
     * Replaces the clubs without copying them; the caller must notify the adapter.
     */
    public void addChainGyms(List<RealmGym> chainGyms) {
        this.chainGyms = chainGyms;
    }

    @Override
    public int getItemCount() {
        return chainGyms.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context, not the parent's, so row styling follows that
        // context.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_search_club, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RealmGym gym = chainGyms.get(position);
        holder.nameTextView.setText(gym.getName());
        // Example: "1 Main St, Austin, TX"; missing parts are left out.
        StringBuilder address = new StringBuilder(gym.getAddress() == null ? "" : gym.getAddress());
        // City, then state, are appended after the address in that order.
        for (String part : new String[]{gym.getCity(), gym.getState()}) {
            if (!TextUtils.isEmpty(part)) {
                // A separator goes in only when text comes before the part. A null address starts
                // the builder empty, so a row with only a city and state has no leading comma.
                address.append(address.length() > 0 ? ", " : "").append(part);
            }
        }
        holder.addressTextView.setText(address);
        // The position is read when the row is tapped, not captured at bind, so it stays correct
        // after inserts and removals above the row.
        holder.itemView.setOnClickListener(view -> listener.OnItemSelected(holder.getAdapterPosition()));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView nameTextView;
        final TextView addressTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.search_club_name);
            addressTextView = (TextView) itemView.findViewById(R.id.search_club_address);
        }
    }
}
