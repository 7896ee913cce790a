/*
 * Fills a spinner with gyms, using one custom row for both the closed spinner and its dropdown.
 * Each row shows a localized prefix string followed by the gym name. Rows use a view holder kept
 * in the view's tag. The inflater comes only from setInflater, so it must be set before the
 * spinner asks for its first view.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.migym.memberme.R;

import java.util.List;

public class TryUsSpinnerAdapter extends ArrayAdapter<RealmGym> {

    private Context context;
    private LayoutInflater minflater;
    private List<RealmGym> gymList;
    /**
     * Shared field rewritten on every getCustomView call; it holds only the name being formatted
     * right now.
     */
    private Spanned spannedGymName;
    public TryUsSpinnerAdapter(Context context, int resource, List<RealmGym> gyms) {
        super(context, resource, gyms);
        this.context = context;
        this.gymList = gyms;
    }

    @Override
    public int getCount() {
        return gymList.size();
    }

    @Override
    public RealmGym getItem(int position) {
        return gymList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so IDs stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        ViewDataHolder holder;
        RealmGym gym = getItem(position);


        // A new row is inflated only when there is no view to recycle; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewDataHolder();
            convertView = minflater.inflate(R.layout.list_item_try_us_spinner, parent, false);
            holder.gymName = (TextView) convertView.findViewById(R.id.spinnerGymName);
            holder.locationIcon = (ImageView) convertView.findViewById(R.id.locationIcon);
            // The tint is set once, when the row is inflated, and recycled rows keep it.
            holder.locationIcon.setColorFilter(GymConfig.getInstance().getIconTintColor());
            convertView.setTag(holder);
        } else {
            holder = (ViewDataHolder) convertView.getTag();
        }

        // API 24 and later need the flags overload, and 0 gives the legacy parsing mode; older
        // APIs only have the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedGymName = Html.fromHtml("<b>" + gym.getName() + "</b>", 0);
        } else {
            spannedGymName = Html.fromHtml("<b>" + gym.getName()+"</b>");
        }

        // String concatenation calls toString on the Spanned, so the label gets plain text with
        // the tags already parsed out.
        String tryUsFullText = context.getResources().getString(R.string.try_us_location_spinner) + spannedGymName;
        holder.gymName.setText(tryUsFullText);

        // The gym is kept on the text view so code holding only that view can get back to the
        // bound RealmGym.
        holder.gymName.setTag(gym);

        return convertView;
    }

    public static class ViewDataHolder {
        private TextView gymName;
        private ImageView locationIcon;
    }

    /**
     * Has to run before getView or getDropDownView, because getCustomView inflates rows with this
     * inflater.
     */
    public void setInflater(LayoutInflater minflater){
        this.minflater=minflater;
    }

}
