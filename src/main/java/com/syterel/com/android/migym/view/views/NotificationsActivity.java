/*
 * Shows notification messages as a plain text list. The messages already stored in Realm appear as
 * soon as the screen is created. It then asks NotificationListService for today's notifications
 * and redraws when the service reports back. In an aggregate app the list is read by the chain id
 * of the gym config, and otherwise by the selected gym id from preferences. refreshScreen redraws
 * from the same stored data.
 */
package com.syterel.com.android.migym.view.views;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.notification.service.NotificationListService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.ToolbarUtil;
import com.syterel.com.migym.memberme.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the admin notifications of the selected gym (of the chain in an aggregate app): the stored
 * ones at once, then those the API answers.
 */
public class NotificationsActivity extends BaseSherlockActivity {

    private ListView notificationList;
    private TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        new ToolbarUtil(this, getSupportActionBar()).setNotificationsPageTitle("");
        // Shows what is already stored without waiting for the network; the empty text stays up
        // until data arrives.
        showNotifications();

        // Formatted with the US locale so the digits are always ASCII. The same day is both the
        // start and the end of the request, so only one day is asked for.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        NotificationListService notificationListService = new NotificationListService(this);
        notificationListService.addObserver((observable, data) -> {
            // The observer ignores the data it receives and re-reads the store, and it skips the
            // redraw once the activity is finishing.
            if (!isFinishing()) {
                showNotifications();
            }
        });
        // The request always uses the selected gym id, even in an aggregate app, where the list
        // itself is read by chain id.
        notificationListService.getNotificationDetails(today, today, Preferences.getSelectedGymIDFromPreference(this));
    }

    @Override
    public void activityInitialization() {
        View view = getLayoutInflater().inflate(R.layout.activity_notifications, mDrawerLayout, false);
        mDrawerLayout.addView(view, 0);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        notificationList = view.findViewById(R.id.notification_list);
        emptyText = view.findViewById(R.id.notification_empty_text);
        emptyText.setTextColor(appTextColor);
    }

    private void showNotifications() {
        List<RealmNotifications> notifications = Preferences.isAggregateApp(this)
                ? RealmGymManager.getInstance().getAllAggregateAppNotifications(gymConfig.getChain_ID())
                : RealmGymManager.getInstance().getAllNotifications(Preferences.getSelectedGymIDFromPreference(this));
        List<String> messages = new ArrayList<>();
        for (RealmNotifications notification : notifications) {
            messages.add(notification.getMessage());
        }
        // A new adapter on every call rebuilds the list from scratch, and each row shows only the
        // message text.
        notificationList.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_text, R.id.list_item_text, messages));
        // The empty text shows exactly when no stored notification matched.
        emptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshScreen() {
        showNotifications();
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
