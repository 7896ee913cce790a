/*
 * Hosts the time filter fragment in a FrameLayout built in code. The layout gets a fixed id and
 * becomes the first child of the drawer layout. If the fragment manager already holds a fragment
 * in that container, it is reused; otherwise a new one is added. The back key is taken over in
 * onKeyDown and passed to the fragment's backToHomepage.
 */
package com.syterel.com.android.migym.view.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.syterel.com.migym.memberme.R;

/**
 * Hosts TimeFilterListFragment, where the user picks the times of day the schedule shows. The
 * schedule screen finishes when it opens this one, and the fragment opens it again on Done or
 * Cancel; the back key goes home instead.
 */
public class TimeFilterBaseActivity extends BaseSherlockActivity {

    private TimeFilterListFragment timeFilterListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
    }

    @Override
    public void activityInitialization() {
        FrameLayout frame = new FrameLayout(this);
        // The fixed id lets findFragmentById find a fragment already attached to this container,
        // so it is not added a second time.
        frame.setId(R.id.time_filter_frame);
        mDrawerLayout.addView(frame, 0);
        timeFilterListFragment = (TimeFilterListFragment) getSupportFragmentManager().findFragmentById(R.id.time_filter_frame);
        if (timeFilterListFragment == null) {
            timeFilterListFragment = new TimeFilterListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.time_filter_frame, timeFilterListFragment).commit();
        }
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns true without calling super, so the default back handling does not also act
            // on the key. The fragment is non-null by now because activityInitialization always
            // sets it.
            timeFilterListFragment.backToHomepage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
