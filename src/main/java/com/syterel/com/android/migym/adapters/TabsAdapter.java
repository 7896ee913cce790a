/*
 * A pager adapter whose tabs are declared by class and arguments and created lazily through the
 * fragment factory. Four parallel lists, indexed by tab position, hold each tab's class, its
 * arguments, its created fragment and the query that fragment last received. addTab appends to all
 * four together, so they always have the same length. instantiateItem records fragments as the
 * pager creates or restores them. searchTab sends the current query only to a fragment that has a
 * view and records it, so a page change sends the query again only when it differs.
 */
package com.syterel.com.android.migym.adapters;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.view.views.BaseScheduleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the schedule screen's tabs: each tab is a schedule fragment of a class, built with
 * its arguments when the pager first shows it. Each adapter builds its own fragments, so a screen
 * that lays itself out again (when the schedule has been read) gets fresh pages. A search goes to
 * the tab on screen; a tab that comes on screen later is filtered by the same search then.
 */
public class TabsAdapter extends FragmentStatePagerAdapter {

    private final FragmentActivity activity;
    private final ViewPager viewPager;
    private final List<Class<? extends Fragment>> tabClasses = new ArrayList<>();
    private final List<Bundle> tabArguments = new ArrayList<>();
    /**
     * Null for a position until the pager instantiates it.
     */
    private final List<Fragment> tabFragments = new ArrayList<>();
    /**
     * The query each tab last applied, and "" for a tab never searched. A newly shown tab is
     * therefore searched on selection only when the latest search is non-empty.
     */
    private final List<String> tabQueries = new ArrayList<>();
    /**
     * The latest search after trimming, shared by all tabs.
     */
    private String query = "";

    public TabsAdapter(FragmentActivity activity, ViewPager viewPager) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.viewPager = viewPager;
        // The adapter installs itself on the pager as soon as it is constructed.
        viewPager.setAdapter(this);
        // A tab that comes on screen shows the latest search.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager selects only positions below getCount, and the lists are that long, so
                // the lookup stays in range.
                if (!query.equals(tabQueries.get(position))) {
                    searchTab(position);
                }
            }
        });
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void addTab(Class<? extends Fragment> tabClass, Bundle arguments) {
        tabClasses.add(tabClass);
        tabArguments.add(arguments);
        tabFragments.add(null);
        tabQueries.add("");
    }

    /**
     * @return the tab's fragment, or null while the pager has not built it
     */
    public Fragment getExistingFragmentForPosition(int position) {
        // A position past the list gives null instead of an exception.
        return position < tabFragments.size() ? tabFragments.get(position) : null;
    }

    /**
     * Filters the tab on screen by the query; an empty query shows all classes again.
     */
    public void search(String query) {
        // Trimming makes a search of only whitespace count as empty, which shows all classes.
        this.query = query.trim();
        searchTab(viewPager.getCurrentItem());
    }

    /**
     * Gives the tab the latest search once it is built.
     */
    private void searchTab(int position) {
        // Reached both from search and from a page change; it always applies the field query,
        // never a per-call value.
        Fragment fragment = getExistingFragmentForPosition(position);
        // A fragment that is not built yet, is of another type, or has no view is skipped, and its
        // tabQueries entry stays unchanged, so it is searched again when it is selected.
        if (fragment instanceof BaseScheduleFragment && fragment.getView() != null) {
            tabQueries.set(position, query);
            if (query.isEmpty()) {
                ((BaseScheduleFragment) fragment).unfilterEvents();
            } else {
                ((BaseScheduleFragment) fragment).filterEventsForQuery(query);
            }
        }
    }

    @Override
    public int getCount() {
        return tabClasses.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is created through the fragment factory by class name, so the class needs
        // whatever constructor that factory requires; the default factory needs a public
        // no-argument one.
        Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), tabClasses.get(position).getName());
        // Every fragment built for this tab gets the same Bundle object.
        fragment.setArguments(tabArguments.get(position));
        return fragment;
    }

    /**
     * Keeps the tab's fragment, not searched yet, for the search.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment restored from saved state without calling getItem,
        // and recording it here covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        tabFragments.set(position, fragment);
        // Resetting to "" makes onPageSelected see a difference, so a non-empty search is sent
        // again to the new fragment.
        tabQueries.set(position, "");
        return fragment;
    }
}
