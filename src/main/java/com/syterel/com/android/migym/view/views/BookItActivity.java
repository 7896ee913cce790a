/*
 * Shows the bookable services for the selected gym as rows of contact buttons. onCreate shows a
 * progress dialog and starts a GetBookableServices request. An Observer handler then rebuilds
 * bookitList from the Realm cache for the same gym id and calls createBookitButtons. For each
 * entry, that method adds a bold heading and a row holding up to three buttons (website, email,
 * call), or shows a placeholder when there are no entries. Each button carries its RealmBookIt as
 * a tag, so its click handler can open the browser, an email chooser or the dialer. The screen
 * also ties a Flurry session to onStart/onStop and an offline banner listener to
 * onCreate/onDestroy.
 */
package com.syterel.com.android.migym.view.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmBookIt;
import com.syterel.com.android.migym.service.GetBookableServices;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Class to display the Bookit Screen
 */
public class BookItActivity extends BaseSherlockActivity implements InternetConnectionListener {

    /**
     * Progress dialog shown just before the request is issued and dismissed by the handler once
     * results arrive.
     */
    private ProgressBarController mProgressBarController;
    /**
     * Replaced with a fresh copy of the cached entries on each handler update; it stays null until
     * then, and createBookitButtons treats null the same as empty.
     */
    private List<RealmBookIt> bookitList;
    /**
     * Kept so onDestroy can unregister the same checker that onCreate registered.
     */
    private InternetConnectionChecker internetConnectionChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        // Records this screen's class name in a static field shared through GymManager.
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();
        setCenterAlignedTitle(getResources().getString(
                R.string.title_activity_book_it_activity));

        mProgressBarController = new ProgressBarController(this);

        // The request is issued before the push-notification redirect check runs.
        LoadingBookitData();

        // Added to check whether the user has clicked on the push notifications
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);

        // The offline banner view from the inflated layout is handed to the helper, which returns
        // the checker stored for later removal.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this,
                findViewById(R.id.network_offline_banner_layout));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so connection callbacks stop with the activity's
        // lifetime.
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    public void LoadingBookitData() {
        getBookItDataFromAPI();
    }

    private void loadWebSite(RealmBookIt bookit) {
        // Flag declared on the base activity, set here before control leaves for another app.
        isLoadingExternalApplication = true;
        String url = bookit.getButtonWeb();
        if (!url.contains("http")) {
            url = "http://" + url;
        }
        Utilities.openWebsiteInFullBrowser(url, getCurrentContext());
    }

    /**
     * Builds a plain-text ACTION_SEND with one recipient, the entry's button name as subject, and
     * a body made from the subject resource, a space, the app name and the team string (no space
     * before the team string).
     */
    private void sendMail(RealmBookIt bookit) {
        isLoadingExternalApplication = true;
        String sub = getResources().getString(R.string.bookit_mail_subject)
                + " " + getResources().getString(com.devs.vectorchildfinder.R.string.app_name)
                + getResources().getString(R.string.bookit_team);
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_EMAIL,
                new String[]{bookit.getButtonEmail() + ""});
        email.putExtra(Intent.EXTRA_SUBJECT, bookit.getButtonName());
        email.putExtra(Intent.EXTRA_TEXT, sub);
        try {
            // If no app can handle the chooser, the ActivityNotFoundException is recorded to
            // Firebase and the user sees nothing.
            startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {

            FirebaseController.recordException(ex);
        }
    }

    /**
     * Unlike the web and mail paths, the flag is set after the dialer is launched.
     */
    private void callPhone(RealmBookIt bookit) {
        Utilities.callPhoneNumber(getCurrentContext(), bookit.getButtonPhone());
        isLoadingExternalApplication = true;
    }

    /**
     * Method to get Bookit data from GetBookableServices
     */
    private void getBookItDataFromAPI() {
        // selectedGym is inherited from the base activity.
        String gymID = selectedGym.getId();

        // An empty or null id on selectedGym falls back to the id saved in preferences for the
        // request. The handler reads the cached data by the same id.
        if (gymID == null || gymID.equals("")) {
            // Both the request and the handler use this resolved id, so the cache read matches
            // what was requested.
            gymID = Preferences.getSelectedGymIDFromPreference(this);
        }
        mProgressBarController.show(getResources().getString(
                R.string.please_wait));
        GetBookableServices getBookableServices = new GetBookableServices(this, gymID);
        // Clears any observers already attached, so that only the handler added next receives this
        // result.
        if (getBookableServices.countObservers() > 0) {
            getBookableServices.deleteObservers();
        }
        getBookableServices.addObserver(new GetBookableServicesHandler(gymID));
        // Starts the request; the handler's update runs when the service notifies its observers.
        getBookableServices.getBookableServices();
    }

    /**
     * Handler for downloading bookable services data
     */
    private class GetBookableServicesHandler implements Observer {
        private final String mGymID;

        GetBookableServicesHandler(String gymID) {
            mGymID = gymID;
        }

        @Override
        public void update(Observable observable, Object data) {
            // Skips all UI work if the activity is already finishing, since the dialog and view
            // lookups would target a screen being closed.
            if (!isFinishing()) {
                mProgressBarController.dismiss();
                // The handler rebuilds the list from the Realm cache for the requested gym rather
                // than from the data passed to update. An empty cache leads to the placeholder
                // screen.
                ArrayList<RealmBookIt> bookitDetailsArray = RealmGymManager.getInstance().getBookItData(mGymID);
                bookitList = new ArrayList<>();
                bookitList.addAll(bookitDetailsArray);
                createBookitButtons();
            }
        }
    }


    /**
     * Builds the button list from bookitList into bookItLayout, which comes from the layout
     * inflated in activityInitialization.
     */
    public void createBookitButtons() {
        // Text Views for Bookit Categories.
        if (bookitList != null && !bookitList.isEmpty()) {
            hidePlaceholderLayout();
            TextView category;
            Button phoneW, mailW, webW;
            LinearLayout layout = findViewById(R.id.bookItLayout);

            LinearLayout.LayoutParams catParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are in pixels: 15 above each heading and row, and 15 left, 10 top, 15 right,
            // 50 bottom around each button.
            catParams.setMargins(0, 15, 0, 0);

            buttonParams.setMargins(15, 10, 15, 50);

            // Weight 1 on every button makes the buttons in a row share its width, so two buttons
            // each take about half.
            buttonParams.weight = 1;

            for (int i = 0; i < bookitList.size(); i++) {
                category = new TextView(getCurrentContext());
                // Headings get ids equal to their index, so the entries get ids 0, 1, 2 and so on.
                category.setId(i);
                category.setTextColor(appTextColor);
                category.setTypeface(ResourcesCompat.getFont(this, R.font.migym_font), Typeface.BOLD);
                category.setLayoutParams(catParams);
                category.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                category.setText(bookitList.get(i).getButtonName());
                layout.addView(category);
                String webSite = bookitList.get(i).getButtonWeb();
                String mailId = bookitList.get(i).getButtonEmail();
                String phone = bookitList.get(i).getButtonPhone();

                LinearLayout layout1 = new LinearLayout(this);

                // && binds tighter than ||, so each contact field is tested on its own; the row is
                // added if at least one of web, email or phone is non-empty.
                if (webSite != null && !TextUtils.isEmpty(webSite)
                        || mailId != null && !TextUtils.isEmpty(mailId)
                        || phone != null && !TextUtils.isEmpty(phone)) {
                    layout1.setOrientation(LinearLayout.HORIZONTAL);
                    layout1.setGravity(Gravity.CENTER);
                    layout1.setLayoutParams(catParams);
                    layout.addView(layout1);

                    if (webSite != null && !TextUtils.isEmpty(webSite)) {

                        webW = new MiGymPrimaryButton(getCurrentContext());
                        webW.setText(getResources().getString(R.string.bookit_website));
                        webW.setPadding(2, 2, 2, 2);
                        webW.setTypeface(ResourcesCompat.getFont(this, R.font.migym_font), Typeface.BOLD);
                        webW.setLayoutParams(buttonParams);
                        // The entry travels as the view tag because the loop index i is not
                        // effectively final and cannot be captured by the anonymous listener.
                        webW.setTag(bookitList.get(i));
                        webW.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            loadWebSite((RealmBookIt) v.getTag());
                            }
                        });

                        layout1.addView(webW);
                    }


                    if (mailId != null && !TextUtils.isEmpty(mailId)) {


                        mailW = new MiGymPrimaryButton(getCurrentContext());


                        mailW.setText(getResources().getString(R.string.bookit_email));
                        mailW.setPadding(2, 2, 2, 2);
                        mailW.setTypeface(ResourcesCompat.getFont(this, R.font.migym_font), Typeface.BOLD);
                        mailW.setLayoutParams(buttonParams);
                        // Same tag pattern as the website button; the listener casts the tag back
                        // to RealmBookIt.
                        mailW.setTag(bookitList.get(i));
                        mailW.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            sendMail((RealmBookIt) v.getTag());

                            }
                        });
                        layout1.addView(mailW);
                    }


                    if (phone != null && !TextUtils.isEmpty(phone)) {

                        phoneW = new MiGymPrimaryButton(getCurrentContext());
                        phoneW.setText(getResources().getString(R.string.bookit_call));
                        phoneW.setPadding(2, 2, 2, 2);
                        phoneW.setTypeface(ResourcesCompat.getFont(this, R.font.migym_font), Typeface.BOLD);
                        phoneW.setLayoutParams(buttonParams);
                        // Same tag pattern; the phone number is read from the tagged entry only
                        // when the button is clicked.
                        phoneW.setTag(bookitList.get(i));
                        phoneW.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            callPhone((RealmBookIt) v.getTag());
                            }
                        });
                        layout1.addView(phoneW);
                    }

                } else {

                    // Undoes the heading added above, so an entry with no web, email or phone
                    // shows nothing at all rather than a bare title.
                    layout.removeView(category);

                }


            }

        } else {

            // Reached when the cache returned no entries for the gym, or before any update has
            // arrived.
            displayPlaceholderLayout();
        }

    }

    /**
     * Displays place holder layout when there is no Bookit data
     */
    private void displayPlaceholderLayout() {

        String placeHolderText = getResources().getString(R.string.bookit_no_data);
        // Hides the list area and shows the placeholder frame, the reverse of
        // hidePlaceholderLayout.
        findViewById(R.id.bookIt_top_layout).setVisibility(View.GONE);
        FrameLayout placeHolderLayout = (FrameLayout) findViewById(R.id.placeholder_frame);
        placeHolderLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        placeHolderLayout.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(com.syterel.com.migym.memberme.R.id.textview_placeholder);
        textView.setVisibility(View.VISIBLE);
        // The text colour comes from the gym theme in GymConfig, while the frame background comes
        // from MiGymColorUtil.
        textView.setTextColor(GymConfig.getInstance().getTheme_text_color());
        textView.setText(placeHolderText);
    }

    /**
     * Hides place holder layout
     */
    private void hidePlaceholderLayout() {
        findViewById(R.id.bookIt_top_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.placeholder_frame).setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Tells the base activity to go to the home screen when back is pressed here.
        return true;
    }

    @Override
    public void activityInitialization() {
        LayoutInflater inflator = getLayoutInflater();
        // Inflated with attachToRoot false so it can then be inserted explicitly at index 0 of the
        // drawer, ahead of its other children.
        View child = inflator.inflate(R.layout.activity_book_it,
                mDrawerLayout, false);
        mDrawerLayout.addView(child, 0);

        // Sets header background color
        child.findViewById(R.id.bookIt_top_layout).setBackgroundColor(
                MiGymColorUtil.getBackgroundColor());
    }


    /**
     * Left empty, so a refresh request from the base class changes nothing on this screen.
     */
    @Override
    public void refreshScreen() {
    }

    @Override
    public void onStart() {
        super.onStart();
        String flurry_product_key = GymConfig.getInstance()
                .getFlurry_product_key();

        // A session is started only when a Flurry key is configured, but onStop ends the session
        // either way.
        if (flurry_product_key != null
                && !TextUtils.isEmpty(flurry_product_key)) {

            // Send metrics data to Flurry
            FlurryMetricsController.startSession(this, flurry_product_key);
            FlurryMetricsController.setupPageViewedMetric("View Book It Services", null, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Send metrics data to Flurry
        FlurryMetricsController.endFlurrySession(this);
    }

    /**
     * Shows or hides the offline banner when the connection state changes
     */
    @Override
    public void onInternetConnectionChanged(boolean isConnected) {
        // Looks up the banner again on each change and shows it when offline, hides it when
        // connected.
        NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout),
                isConnected);
    }
}
