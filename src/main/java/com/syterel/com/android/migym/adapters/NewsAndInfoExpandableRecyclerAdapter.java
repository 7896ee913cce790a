/*
 * Supplies ExpandableRecyclerViewAdapter with header and child view holders for news categories.
 * The base class maps flat positions to a group and a child index; this class only inflates rows
 * and binds them. Each child row's click builds an intent from the page's fields and starts the
 * detail screen from the hosting activity.
 */
package com.syterel.com.android.migym.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syterel.com.android.migym.adapters.viewholders.newsandinfo.ExpandableNewsAndInfoHeaderModel;
import com.syterel.com.android.migym.adapters.viewholders.newsandinfo.ExpandableNewsAndInfoHeaderViewHolder;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.util.recyclerview.ChildViewHolder;
import com.syterel.com.android.migym.util.recyclerview.ExpandableGroup;
import com.syterel.com.android.migym.util.recyclerview.ExpandableRecyclerViewAdapter;
import com.syterel.com.android.migym.view.views.NewsActivity;
import com.syterel.com.android.migym.view.views.NewsDetailActivity;
import com.syterel.com.migym.memberme.R;

import java.util.List;

/**
 * Expandable adapter of the news and info screen: categories as headers, their pages as rows; a
 * tap on a page opens it in NewsDetailActivity.
 */
public class NewsAndInfoExpandableRecyclerAdapter
        extends ExpandableRecyclerViewAdapter<ExpandableNewsAndInfoHeaderViewHolder, NewsAndInfoExpandableRecyclerAdapter.NewsPageViewHolder> {

    /**
     * The activity that starts the detail screen on each tap.
     */
    private final Activity activity;
    /**
     * The shared config instance; its text colour is read at every bind, so rows follow its
     * current value.
     */
    private final GymConfig gymConfig;

    public NewsAndInfoExpandableRecyclerAdapter(List<? extends ExpandableGroup> groups, Activity activity) {
        super(groups);
        this.activity = activity;
        gymConfig = GymConfig.getInstance();
    }

    @Override
    public ExpandableNewsAndInfoHeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Headers reuse the parent row layout of the schedule-by-instructor list, and the holder
        // receives the config for styling.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_list_item_by_instructor_parent, parent, false);
        return new ExpandableNewsAndInfoHeaderViewHolder(view, gymConfig);
    }

    @Override
    public NewsPageViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new NewsPageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news_page, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(ExpandableNewsAndInfoHeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setHeaderText(group);
    }

    @Override
    public void onBindChildViewHolder(NewsPageViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every group must be an ExpandableNewsAndInfoHeaderModel; any other ExpandableGroup type
        // fails this cast with a ClassCastException.
        RealmNewsAndInfoCategories page = ((ExpandableNewsAndInfoHeaderModel) group).getItems().get(childIndex);
        holder.title.setText(page.getName());
        holder.title.setTextColor(gymConfig.getTheme_text_color());
        // The listener is set again on every bind, so a recycled row opens the page it shows now,
        // not the one it was first bound to.
        holder.itemView.setOnClickListener(v -> {
            Intent detail = new Intent(activity, NewsDetailActivity.class);
            // Name, content and start date travel as extras under NewsActivity's keys, which the
            // detail screen has to read back with the same keys.
            detail.putExtra(NewsActivity.INTENT_NEWS_INFO_NAME, page.getName());
            detail.putExtra(NewsActivity.INTENT_NEWS_INFO_CONTENT, page.getContent());
            detail.putExtra(NewsActivity.INTENT_NEWS_INFO_START_DATE, page.getStartDate());
            activity.startActivity(detail);
        });
    }

    /**
     * Static, so the holder keeps no reference to the adapter; it caches the title view once per
     * inflated row.
     */
    static class NewsPageViewHolder extends ChildViewHolder {
        final TextView title;

        NewsPageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_page_title);
        }
    }
}
