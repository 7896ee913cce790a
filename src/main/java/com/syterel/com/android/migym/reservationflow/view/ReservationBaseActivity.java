/*
 * Picks the first booking screen from the launching intent's extras and the stored login token,
 * puts it in R.id.mindbody_frame, and sends the back arrow and the back key to whichever screen
 * that frame shows. activityInitialization adds the frame to the drawer layout in code, and
 * onCreate, firstFragment and goBack all find screens by its id. goBack lets a known screen choose
 * where back leads and closes the activity otherwise.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.custom.ToolbarUtil;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

/**
 * Hosts the booking screens in R.id.mindbody_frame. Its starters say where it leads through the
 * extras isBookitButtonClicked and isFromFavoriteListPage (a schedule row), isSettings and
 * autoRecoveryFailedScenario (the login of Settings, or again after the token expired) and
 * isReservationList (the member's bookings); the class is the one saved as selected. Without a
 * token for the class's gym (or the selected gym) the member logs in first.
 */
public class ReservationBaseActivity extends BaseSherlockActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        // Writes this class's name into the shared static GymManager.CURRENT_OPEN_ACTIVITY,
        // replacing whatever value an earlier activity stored there.
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        // Only on a fresh start: after recreation the fragment manager restores the shown screen,
        // and adding another would put a second fragment in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mindbody_frame, firstFragment()).commit();
        }
    }

    private Fragment firstFragment() {
        Intent intent = getIntent();
        boolean isBookitButtonClicked = intent.getBooleanExtra("isBookitButtonClicked", false);
        boolean isFromFavoriteListPage = intent.getBooleanExtra("isFromFavoriteListPage", false);
        boolean isSettings = intent.getBooleanExtra("isSettings", false);
        boolean isReservationList = intent.getBooleanExtra("isReservationList", false);
        // The selected class comes from the id saved in preferences and may be null when no class
        // is found.
        RealmEvent event = RealmGymManager.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(this));
        // The gym whose token decides the login is the class's own gym, but the selected gym for
        // the bookings list or when no class is found. Example: the class is in gym A and the
        // selected gym is B; a schedule row checks A's token, while isReservationList checks B's.
        String gymId = event != null && !isReservationList ? event.getGymId() : Preferences.getSelectedGymIDFromPreference(this);
        // isSettings forces the login even when a token exists. An empty stored token for that gym
        // also leads to login, and every flag is passed on to LoginFragment with this class name.
        if (isSettings || Preferences.getAuthToken(this, gymId).equals("")) {
            return new LoginFragment(gymId, getClass().getName(), isReservationList, isSettings, isBookitButtonClicked,
                    isFromFavoriteListPage, intent.getBooleanExtra("autoRecoveryFailedScenario", false));
        }
        // With a token, the bookings list takes precedence over the class details.
        if (isReservationList) {
            return new BookingsFragment();
        }
        return new ClassDetailsFragment(isBookitButtonClicked, false, false, isFromFavoriteListPage);
    }

    /**
     * The screens put their own title views in the action bar, over the brand colour.
     */
    @Override
    public void activityInitialization() {
        // The container is built in code. The frame gets R.id.mindbody_frame, and adding it at
        // index 0 puts it under the drawer layout's other children.
        new ToolbarUtil(this, getSupportActionBar());
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.mindbody_frame);
        mDrawerLayout.addView(frame, 0);
    }

    /**
     * The back arrow and the back key: the shown screen decides where they lead.
     */
    public void goBack() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.mindbody_frame);
        // PackageDetailsFragment returns to the schedule through its own method. A
        // ReservationParentFragment uses onGoBackKeyPressed, which a screen may override. Any
        // other screen, or none, closes the activity.
        if (current instanceof PackageDetailsFragment) {
            ((PackageDetailsFragment) current).backToSchedulepage();
        } else if (current instanceof ReservationParentFragment) {
            ((ReservationParentFragment) current).onGoBackKeyPressed();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling never runs and goBack
        // alone decides. Every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty, so a refresh request from the base class changes nothing in this activity.
     */
    @Override
    public void refreshScreen() {
    }

    /**
     * Returning false turns off the base class's go-home-on-back behaviour for this activity.
     */
    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }
}
