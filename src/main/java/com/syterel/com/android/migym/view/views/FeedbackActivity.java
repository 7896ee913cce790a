/*
 * Collects a typed feedback message for the selected gym and hands it to an email app, then thanks
 * the user when that app returns. onCreate looks up the gym and calls to_feedback, which wires the
 * three send controls (top button, bottom button and the action bar text) and the four-entry type
 * spinner. Every send control ends in send_Feedback, which checks connectivity, message text and
 * the shared `selected` flag before building the mail. The `selected` and `typeString` fields are
 * written by the spinner listeners and read when the mail is built.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;

public class FeedbackActivity extends BaseSherlockActivity implements InternetConnectionListener {

    /**
     * Gym chosen in onCreate; only the action bar send control uses it, while the two buttons use
     * the gym captured in to_feedback, which is the same object.
     */
    private RealmGym currentGym;

    private MiGymPrimaryButton feed_back_send_top;

    private MiGymPrimaryButton feed_back_send_bottom;

    private EditText feedback_Text;

    private Spinner feedbackType;

    private String[] types;
    /**
     * Becomes true on the first touch of the type spinner and never goes back to false; it both
     * unlocks sending and switches the collapsed spinner from its prompt to the real label.
     */
    private boolean selected;

    private LayoutInflater mInflator;
    private String deviceDetails;

    private InternetConnectionChecker internetConnectionChecker;

    private void onTopSendClicked(RealmGym gym, View v) {
        processFeedbackButtonClickEvent(gym);
    }

    private void onHeaderSendClicked(View v) {
        processFeedbackButtonClickEvent(currentGym);
    }

    /**
     * Trims the text first, so input made only of spaces counts as empty in the checks that
     * follow.
     */
    protected void processFeedbackButtonClickEvent(RealmGym gym) {
        String feedbackString = feedback_Text.getText().toString().trim();

        send_Feedback(gym,feedbackString);
    }

    protected void send_Feedback(RealmGym gym, String feedbackString) {
        String to = "";
        String ccMail = "";
        String orgName = "";
        String toAddress = "";
        String feedback = "";

        AlertDialogController dialog = new AlertDialogController(this);
        feedback = feedbackString;

        // If the caller passed no gym, the one stored as selected in preferences is used; if that
        // also yields null, the gym name and address stay empty strings.
        if (gym == null)
            gym = RealmGymManager.getInstance().getSelectedGym(
                    Preferences.getSelectedGymIDFromPreference(this));

        if (gym != null) {
            to = gym.getName();
            toAddress = gym.getFeedbackEmailAddress();
        }
        String brandName = gymConfig.getBrandName();

        ccMail = gymConfig.getCcFeedbackEmail();

        // An empty or missing brand name falls back to the organization name; for example brand ""
        // and organization "X" give orgName "X".
        if (brandName == null || brandName.equalsIgnoreCase(""))
            orgName = gymConfig.getOrganizationName();
        else
            orgName = brandName;

        CheckConnectivity INTERNETAVLBLE = new CheckConnectivity();
        boolean internetCon = INTERNETAVLBLE
                .checkNow(getCurrentContext());

        // Offline always wins over the input checks. Online, the four cases are: text and type set
        // sends mail; text without type asks for a type; type without text asks for text; neither
        // asks for both. For example "   " with a touched spinner trims to length 0 and shows the
        // enter-data alert.
        if (internetCon) {
            if (feedback.length() > 0 && selected) {
                eMail(to, orgName, toAddress, feedback, ccMail);
            } else if(feedback.length() > 0) {
                dialog.showAlertDialog("", getResources().getString(
                        R.string.feedback_select_type), getResources().getString(
                        R.string.ok));
            } else if(selected) {
                dialog.showAlertDialog("", getResources().getString(
                        R.string.feedback_enter_data), getResources().getString(
                        R.string.ok));
            } else {
                dialog.showAlertDialog("", getResources().getString(
                            R.string.feedback_enter_data_and_type), getResources()
                            .getString(R.string.ok));
            }


        } else {
            dialog.showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline),
                    getResources().getString(R.string.ok));
        }

    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    /**
     * Fixed four-entry adapter over `types`; `count` must stay equal to that array's length, or
     * getItem and the view methods would index past its end. It reads `mInflator`, which
     * to_feedback assigns before returning.
     */
    private SpinnerAdapter typeFeedbackAdapter = new BaseAdapter() {

        TextView textView;
        int count = 4;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {

            // Reuses the recycled row when one is given and inflates the platform dropdown row
            // only when none exists.
            if (convertView == null)
                convertView = mInflator.inflate(
                        android.R.layout.simple_spinner_dropdown_item, null);

            textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.migym_font));
            // The dropdown list always shows the real labels, unlike getView below.
            textView.setText(types[position]);
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return types[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = mInflator.inflate(R.layout.spinner_item_feedback, parent,
                        false);

            textView = (TextView) convertView.findViewById(R.id.spinnerTarget);
            textView.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.migym_font));
            textView.setText(types[position]);
            // Until the spinner has been touched, the collapsed view shows the select-type prompt
            // instead of the entry at `position`.
            if (!selected) {
                textView.setText(getResources().getString(R.string.feedback_select_type));
            } else
                textView.setText(types[position]);

            return convertView;
        }
    };

    /**
     * The action bar send control sends with `currentGym`, so onCreate must set that field for
     * this control to use the chosen gym.
     */
    private void setupActionbarTitle() {
        secondTitle = getResources().getString(R.string.feedback_header);
        setTitleWithMenu(null, getResources().getString(
                R.string.feedback_send_button));
        TextView textView = (TextView) getSupportActionBar()
                .getCustomView().findViewById(R.id.tvAddBarcode);
        textView.setOnClickListener(v -> {
            onHeaderSendClicked(v);
        });
    }



    @Override
    public void activityInitialization() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without attaching, then added at index 0 so it sits beneath the drawer's later
        // children.
        View activityView = inflater.inflate(
                R.layout.activity_feedback, mDrawerLayout, false);
        mDrawerLayout.addView(activityView, 0);

        View scrollView = activityView
                .findViewById(R.id.feedback_top_layout);
        scrollView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        String chainName = BaseSherlockActivity.gymConfig.getChain_name();

        // An empty or null chain name falls back to the application name before being formatted
        // into the instructions string.
        if (TextUtils.isEmpty(chainName))
            chainName = getResources().getString(com.devs.vectorchildfinder.R.string.app_name);

        String instructions = String.format(getResources().getString(R.string.feedback_instructions), chainName);

        TextView instructionsTV = (TextView) findViewById(R.id.feedbackInstructions) ;
        instructionsTV.setText(instructions);

        TextView feedbackHeaderTV = ((TextView) findViewById(R.id.feedbackHeader));
        feedbackHeaderTV.setTextColor(appTextColor);
        instructionsTV.setTextColor(appTextColor);

        // The returned checker is kept so onDestroy can remove the same listener.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, findViewById(R.id.network_offline_banner_layout));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent returnedIntent) {
        // Any result for the email request, whatever its result code, clears the text box and
        // shows the thanks dialog.
        if (requestCode == GymConstants.EMAIL_REQ_CODE) {
            feedback_Text.setText("");
            displayFeedbackThanksDialog();
        }
    }

    private void displayFeedbackThanksDialog() {
        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {

            @Override
            public void onPositiveClick(int whichButton) {
                shouldGoHomeOnBackPress();

                // Pressing OK sends a back key event through onKeyDown, leaving the screen by the
                // activity's normal back handling.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);

            }

            @Override
            public void onNegativeClick(int whichButton) {

            }

            @Override
            public void onNeutralClick(int whichButton) {

            }
        };
        AlertDialogController adb = new AlertDialogController(this, listener);
        adb.showAlertDialog("", getResources().getString(
                R.string.feedback_thanks), getResources().getString(R.string.ok));
    }

    private void eMail(String to, String orgName, String toAddress,
                       String feedback, String ccMail) {

        // The subject is made of the feedback-for label, "::", the app name, "--", the gym name,
        // "((for: type))" and the organization name, so it reads like "<label>:: <app> -- <gym>
        // ((for: <type>)) <org>".
        final String subject = getResources().getString(R.string.feedback_for) + ":: "
                + getResources().getString(com.devs.vectorchildfinder.R.string.app_name)
                + " -- " + to + " ((for: " + typeString
                + ")) " + orgName;

        // The device details follow the user's text on a new line, using the platform's line
        // separator.
        final String body = feedback + System.getProperty("line.separator")
                + deviceDetails;
        Utilities.sendMail(getCurrentContext(), subject, toAddress,
                    body, ccMail, GymConstants.EMAIL_REQ_CODE);
    }

    /**
     * Label of the chosen feedback type, set only by the selection listener.
     */
    private String typeString;

    private AdapterView.OnItemSelectedListener typeSelectedListener = new AdapterView.OnItemSelectedListener() {


        @Override
        public void onItemSelected(AdapterView<?> adapter, View v, int position,
                                    long id) {
                // Reads the label from the spinner's current item, which this adapter's getItem
                // returns from `types`.
                typeString = feedbackType.getSelectedItem().toString();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapter) {
        }
    };

    private View.OnTouchListener typeSpinnerTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Marks a type as chosen and refreshes the adapter so the collapsed view swaps the
            // prompt for the current label.
            selected = true;
                ((BaseAdapter) typeFeedbackAdapter).notifyDataSetChanged();
            v.performClick();
            // Returning false leaves the event to the spinner, so it still opens its dropdown.
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // to_feedback looks views up by ID, so the feedback layout must already be in the view
        // tree before the call below.
        super.init(this);

        GymManager.CURRENT_OPEN_ACTIVITY = FeedbackActivity.this.getClass()
                .getName().toString();

        setupActionbarTitle();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);

        RealmGym gym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this));

        currentGym = gym;

        // Hands the same gym used for `currentGym` to the setup, so all send controls target one
        // gym.
        to_feedback(gym);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener set up in activityInitialization, so no connection changes reach
        // this finished screen.
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    @Override
    public void onInternetConnectionChanged(boolean connected) {
        NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), connected);
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    public void onStart() {
        super.onStart();
        String flurryKey = BaseSherlockActivity.gymConfig.getFlurry_product_key();
        // The analytics session and page view are started only when a non-empty product key is
        // configured.
        if (flurryKey!= null && !TextUtils.isEmpty(flurryKey)) {
            FlurryMetricsController.startSession(this, flurryKey);
            FlurryMetricsController.setupPageViewedMetric("View Feedback", null, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the analytics session even when onStart found no key and started none.
        FlurryMetricsController.endFlurrySession(this);
    }

    public void to_feedback(RealmGym gym) {


        // Device details are captured once here and appended to every mail sent from this screen.
        deviceDetails = Utilities.getDeviceDetails(this,gym);


        feedback_Text = (EditText) findViewById(R.id.feedbackText);
        Utilities.setCustomBorder(feedback_Text);

        feed_back_send_top = (MiGymPrimaryButton) findViewById(R.id.feedbackSendButton_top);
        feed_back_send_top.setOnClickListener( view ->
        {
            onTopSendClicked(gym, view);
        });

        feed_back_send_bottom = (MiGymPrimaryButton) findViewById(R.id.feedbackSendButton_bottom);
        feed_back_send_bottom.setOnClickListener( view ->
        {
            onBottomSendClicked(gym, view);
        });

        // Four labels in the spinner's display order; their count must match the adapter's
        // `count`.
        types = new String[] {
                getResources().getString(R.string.feedback_spinner_classes_events_and_instructors),
                getResources().getString(R.string.feedback_spinner_facility_and_equipment),
                getResources().getString(R.string.feedback_spinner_the_mobile_app),
                getResources().getString(R.string.feedback_spinner_all_other_feedback_and_suggestions) };

        feedbackType = (Spinner) findViewById(R.id.feedbackType);
        feedbackType.setAdapter(typeFeedbackAdapter);

        feedbackType.setOnItemSelectedListener(typeSelectedListener);
        // The touch listener is what sets `selected`; selecting an item without a touch updates
        // only `typeString`.
        feedbackType.setOnTouchListener(typeSpinnerTouchListener);

        // Must be set before the spinner first asks the adapter for a view.
        mInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    private void onBottomSendClicked(RealmGym gym, View v) {
        processFeedbackButtonClickEvent(gym);
    }
}
