/*
 * Shows the selected gym's contact page: gym name, an assembled postal address, email, website,
 * opening hours, a list of phone rows built at run time, social icons and a map centred on the
 * gym. activityInitialization inflates the layout into the drawer, loads the gym whose id is
 * stored in preferences and hands it to initView. initView fills the views, keeps the address and
 * URL strings in fields and wires the click handlers, which later read those same fields and in
 * several cases rewrite them in place when they add a prefix or reformat text. initView also
 * requests the map asynchronously, so onMapReady only runs after initView. The connectivity
 * listener and metrics session are each set up and released in paired lifecycle callbacks.
 */
package com.syterel.com.android.migym.view.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.google.map.util.MapUtils;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.CustomScrollView;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.GoogleMapWithScrollFix;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.List;

/**
 * The UI for contact us page with a list of authorized actions which a user can perform with required parameters
 * or links like AddressOverlay,Email,Web Site,FaceBook,Twitter,Instagram,YouTube,Hours,Map location and call phone numbers.
 * Phone numbers can be many and they're dynamically added into the view.
 * All the facility information is populated into this activity.
 * <p>
 * TODO breakdown this class into Presenter, Interactor and ViewModel
 */
public class ContactUsActivity extends BaseSherlockActivity implements OnMapReadyCallback, InternetConnectionListener {

    private ImageView facebookImage;
    /**
     * Raw Facebook link copied from the gym by initView; onFacebookClick may strip spaces and
     * prefix it, storing the result back here.
     */
    private String facebook_Url;
    private TextView email;
    private ImageView twitterImage;
    private String twitter_Url;
    private TextView addressOverlay;
    /**
     * Address joined by initView from street, city, state and zip. It starts empty so the state
     * and zip steps can test it, and toAddress replaces its spaces with plus signs in place.
     */
    private String address = "";
    private TextView website;
    /**
     * Website text from the gym record; onWebsiteClick writes its prefixed form back here.
     */
    private String web_site = "";
    /**
     * Refers to the department label most recently built by getDynamicTextView, which after
     * initView's loop is the last phone row's label.
     */
    private TextView phone;
    private TextView hoursInfo;
    private String e_mail;
    private ImageView instagramImage;
    private ImageView youTubeImage;
    private String instagram_url;
    private String youtube_url;
    private TextView gymNameText;
    /**
     * Set by initView from isUrlFound; when all four are false the icon row and the follow caption
     * are hidden.
     */
    private boolean isFaceBookUrl = false;
    private boolean isTwitterUrl = false;
    private boolean isYoutubeUrl = false;
    private boolean isInstagramUrl = false;
    /**
     * Gym loaded in activityInitialization. It may stay null, and onMapReady checks for that
     * before adding a marker.
     */
    private RealmGym currentGym;
    private InternetConnectionChecker internetConnectionChecker;

    /**
     * Address overlay Click Listener
     *
     * @param v - Taken view
     */
    private void onAddressClick(View v) {
        LogUtil.d("overlay", "in onclick");
        toAddress();
    }

    /**
     * Email click listener
     *
     * @param v - Taken view
     */
    private void onEmailClick(View v) {
        // The gym email field is the recipient; the first argument is only forwarded to
        // logEventWithParams as its key.
        eMail(address, e_mail, "");
    }

    private void eMail(String inAddress, String toAddress, String subject) {
        // Does nothing when offline, and a failure inside sendMail is recorded rather than thrown
        // back to the click handler.
        if (CheckConnectivity.internetOn(getCurrentContext())) {
            try {
                Utilities.sendMail(getCurrentContext(), "", toAddress, subject, "", GymConstants.EMAIL_REQ_CODE);
                logEventWithParams(getResources().getString(R.string.contact_flurry_email_key), inAddress, getResources().getString(R.string.contact_flurry_email_name));
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }
        }
    }

    /**
     * WebSite click listener
     *
     * @param v - Taken view
     */
    private void onWebsiteClick(View v) {
        if (CheckConnectivity.internetOn(getCurrentContext())) {
            LogUtil.d("Website", "website -------------------" + web_site);
            // A blank website opens nothing, but the logEventWithParams call below still runs
            // while online.
            if (!web_site.trim().equalsIgnoreCase("")) {
                // The prefixed value is written back to the field, so a second click finds "http"
                // in it and does not prefix it again.
                if (!web_site.contains("http")) {
                    web_site = "http:////" + web_site;
                }
                Utilities.openWebsiteInFullBrowser(web_site, getCurrentContext());
            }
            logEventWithParams(getResources().getString(R.string.contact_flurry_website_key), address, getResources().getString(R.string.contact_flurry_website_name));
        }
    }

    /**
     * Phone Number text view layout
     *
     * @param phoneNumber - Phone number
     * @return
     */
    private TextView getBrandColorTextView(String phoneNumber) {
        // Builds the tappable number text in the shared link style; its tag is the dial string
        // that onPhoneClick reads on a tap.
        TextView brandColorText = new TextView(getCurrentContext());
        brandColorText = Utilities.formatTextViewAsMiGymClickableLink(brandColorText, gymConfig);
        brandColorText.setClickable(true);
        brandColorText.setOnClickListener(this.phoneClickListener);
        brandColorText.setTag(phoneNumber);
        brandColorText.setPadding(0, 0, 0, 0);
        return brandColorText;
    }

    /**
     * Phone text view layout
     *
     * @param extension - Phone number used as the click tag
     * @return the dyanamic text view
     */
    private TextView getDynamicTextView(String extension) {
        // Reassigns the phone field on each call, which is how initView can recolour the last
        // row's label through that field after its loop.
        phone = new TextView(getCurrentContext());
        phone.setTextColor(appTextColor);
        phone.setClickable(true);
        phone.setOnClickListener(this.phoneClickListener);
        phone.setTag(extension);
        phone.setPadding(0, 0, 0, 0);
        return phone;
    }

    /**
     * Dyanamic phone view creation
     *
     * @return Linear layout
     */
    private LinearLayout getLinearLayout() {
        // Horizontal container that holds one phone row: the department label followed by the
        // number text.
        LinearLayout sub_linear = new LinearLayout(ContactUsActivity.this);
        sub_linear.setOrientation(LinearLayout.HORIZONTAL);
        sub_linear.setPadding(0, 0, 0, 0);
        sub_linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return sub_linear;
    }

    /**
     * FaceBook Icon click listener
     *
     * @param v
     */
    private void onFacebookClick(View v) {
        if (CheckConnectivity.internetOn(getCurrentContext())) {
            try {
                // The URL is trimmed only for the blank test. When it lacks "http", its spaces are
                // removed before the prefix is added and both changes are stored back. A null URL
                // throws inside the try and is recorded.
                if (!"".equalsIgnoreCase(facebook_Url.trim())) {
                    if (!facebook_Url.contains("http")) {
                        facebook_Url = facebook_Url.replace(" ", "");
                        facebook_Url = "http:////" + facebook_Url;
                    }
                    Utilities.openWebsiteInFullBrowser(facebook_Url, getCurrentContext());
                }
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }
        }
    }

    private boolean isUrlFound(String url, ImageView imageView) {
        // Treats null, empty and the literal text Null (any case, surrounding spaces ignored) as
        // absent: the icon is hidden and false is returned. Anything else shows the icon and
        // returns true. For example " null " hides the icon.
        boolean isFound = false;
        if (url == null || TextUtils.isEmpty(url) || "Null".equalsIgnoreCase(url.trim())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            isFound = true;
        }
        return isFound;
    }

    /**
     * Twitter Icon click listener
     *
     * @param v
     */
    private void onTwitterClick(View v) {
        if (CheckConnectivity.internetOn(getCurrentContext())) {
            try {
                // Same pattern as the Facebook handler, but spaces are not removed before the
                // prefix is added and stored back.
                if (!"".equalsIgnoreCase(twitter_Url.trim())) {
                    if (!twitter_Url.contains("http")) {
                        twitter_Url = "http:////" + twitter_Url;
                    }
                    Utilities.openWebsiteInFullBrowser(twitter_Url, getCurrentContext());
                }
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }
        }
    }

    /**
     * Instagram Icon click listener
     *
     * @param v
     */
    private void onInstagramClick(View v) {
        if (CheckConnectivity.internetOn(getCurrentContext())) {
            try {
                // Same pattern as the Twitter handler: a blank URL opens nothing, and a URL
                // without "http" is prefixed and stored back.
                if (!"".equalsIgnoreCase(instagram_url.trim())) {
                    if (!instagram_url.contains("http")) {
                        instagram_url = "http:////" + instagram_url;
                    }
                    Utilities.openWebsiteInFullBrowser(instagram_url, getCurrentContext());

                }
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }

        }
    }

    /**
     * YouTube Icon click listener
     *
     * @param v
     */
    private void onYoutubeClick(View v) {
        if (CheckConnectivity.internetOn(getCurrentContext())) {
            try {
                // When the URL is non-blank and the config's YouTube flag is false, any "/user"
                // segment is removed first and stored back, so ".../user/abc" becomes ".../abc".
                // Otherwise a non-blank URL opens unchanged. Neither branch adds an http prefix.
                if (!"".equalsIgnoreCase(youtube_url.trim()) && !gymConfig.isYoutube_enabled()) {
                    if (youtube_url.contains("/user")) {
                        youtube_url = youtube_url.replace("/user", "");
                    }
                    Utilities.openWebsiteInFullBrowser(youtube_url, getCurrentContext());
                } else {
                    if (!youtube_url.trim().equalsIgnoreCase("")) {
                        Utilities.openWebsiteInFullBrowser(youtube_url, this);
                    }
                }
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }
        }
    }

    /**
     * Phone Call Listener
     *
     */
    View.OnClickListener phoneClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            onPhoneClick(v);
        }
    };

    private void onPhoneClick(View v) {
        // The tag is the dial string set in initView, for example "5551234,9" for a stored number
        // with extension 9.
        final String callNumber = v.getTag().toString();
        makeCalltoNumber(callNumber);
    }

    public void makeCalltoNumber(final String num) {
        // Public so the dial and log steps can also be reached outside the click listener.
        Utilities.callPhoneNumber(getCurrentContext(), num);
        logEventWithParams(getResources().getString(R.string.contact_flurry_phone_key), num, getResources().getString(R.string.contact_flurry_phone_name));
    }

    protected final void goToWebsite(String website){
        // Unlike the click handlers, this opens the page without a connectivity check.
        Utilities.openWebsiteInFullBrowser(website, getCurrentContext());
    }

    /**
     * Must run after the layout is inflated, because it resolves every view by id. The local
     * variable address hides the field of the same name, and the field holds the joined result.
     */
    public void initView(RealmGym currentGym) throws NullPointerException {
        String combinedAddress_Text;
        String address = currentGym.getAddress();
        // Each part is skipped when it is null or the literal Null. For example 1 Main St,
        // Springfield, IL and 62701 give "1 Main St, Springfield, IL 62701", with a space rather
        // than a comma before the zip.
        if (address != null && !"Null".equalsIgnoreCase(address.trim())) {
            combinedAddress_Text = address;
            this.address = combinedAddress_Text;
        } else {
            combinedAddress_Text = "";
        }
        String city = currentGym.getCity();
        if (city != null && !"Null".equalsIgnoreCase(city.trim())) {
            if (!combinedAddress_Text.equals("")) {
                combinedAddress_Text = combinedAddress_Text + ", " + city;
            } else {
                combinedAddress_Text = city;
            }
            this.address = combinedAddress_Text;
        }
        String state = currentGym.getState();
        if (state != null && !"Null".equalsIgnoreCase(state.trim())) {
            // From here on the field is tested, not the local, so if street and city are both
            // missing the field keeps its current value, which is empty on first use.
            if (this.address != null && !this.address.equals("")) {
                combinedAddress_Text = this.address + ", " + state;
            } else {
                combinedAddress_Text = state;
            }
            this.address = combinedAddress_Text;
        }
        String zip = currentGym.getZip();
        if (zip != null && !"Null".equalsIgnoreCase(zip.trim())) {
            if (this.address != null && !this.address.equals("")) {
                combinedAddress_Text = this.address + " " + zip;
            } else {
                combinedAddress_Text = zip;
            }
            this.address = combinedAddress_Text;
        }

        // Raw values are copied as they are; any of them may be null or "Null", and the checks
        // below hide the matching icon or row.
        this.web_site = currentGym.getWebsiteUrl();
        this.e_mail = currentGym.getEmail();
        facebook_Url = currentGym.getFacebookUrl();
        twitter_Url = currentGym.getTwitterUrl();
        youtube_url = currentGym.getYoutubeUrl();
        instagram_url = currentGym.getInstagramUrl();

        gymNameText = (TextView) findViewById(R.id.gymName);
        gymNameText.setText(currentGym.getName());
        gymNameText.setTextColor(appTextColor);

        facebookImage = (ImageView) findViewById(R.id.facebookImage);
        facebookImage.setColorFilter(gymConfig.getIconTintColor());
        twitterImage = (ImageView) findViewById(R.id.twitterImage);
        twitterImage.setColorFilter(gymConfig.getIconTintColor());

        youTubeImage = (ImageView) findViewById(R.id.youTubeImage);
        youTubeImage.setColorFilter(gymConfig.getIconTintColor());
        instagramImage = (ImageView) findViewById(R.id.instagramImage);
        instagramImage.setColorFilter(gymConfig.getIconTintColor());

        ImageView hoursImage = (ImageView) findViewById(R.id.hoursIcon);
        hoursImage.setColorFilter(gymConfig.getIconTintColor());
        ImageView addressImage = (ImageView) findViewById(R.id.location_icon);
        addressImage.setColorFilter(gymConfig.getIconTintColor());
        ImageView desktopImage = (ImageView) findViewById(R.id.desktopIcon);
        desktopImage.setColorFilter(gymConfig.getIconTintColor());
        ImageView mailImage = (ImageView) findViewById(R.id.emailIcon);
        mailImage.setColorFilter(gymConfig.getIconTintColor());
        ImageView phoneImage = (ImageView) findViewById(R.id.phoneIcon);
        phoneImage.setColorFilter(gymConfig.getIconTintColor());

        hoursInfo = (TextView) findViewById(R.id.hours);
        hoursInfo.setTextColor(appTextColor);
        // This link colour replaces the text colour set on the line before, because it is applied
        // last.
        hoursInfo.setTextColor(MiGymColorUtil.getLinksTextColor(gymConfig));

        isTwitterUrl = isUrlFound(twitter_Url, twitterImage);
        isFaceBookUrl = isUrlFound(facebook_Url, facebookImage);
        isYoutubeUrl = isUrlFound(youtube_url, youTubeImage);
        isInstagramUrl = isUrlFound(instagram_url, instagramImage);


        ((TextView) findViewById(R.id.phonesHeader)).setTextColor(appTextColor);
        ((TextView) findViewById(R.id.emailHeader)).setTextColor(appTextColor);
        ((TextView) findViewById(R.id.webHeader)).setTextColor(appTextColor);
        ((TextView) findViewById(R.id.hoursHeader)).setTextColor(appTextColor);
        ((TextView) findViewById(R.id.address)).setTextColor(appTextColor);
        ((TextView) findViewById(R.id.contactHeader)).setTextColor(appTextColor);
        ((TextView) findViewById(R.id.followText)).setTextColor(appTextColor);
        TextView follow = (TextView) findViewById(R.id.followText);
        // The icon row is hidden together with the follow caption when no social URL exists.
        // Otherwise only the row is made visible, and the caption keeps its layout visibility.
        if (! (isFaceBookUrl || isTwitterUrl  || isYoutubeUrl || isInstagramUrl)) {
            findViewById(R.id.iconRow).setVisibility(View.GONE);
            follow.setVisibility(View.GONE);
        } else {
            findViewById(R.id.iconRow).setVisibility(View.VISIBLE);
        }

        // The case-insensitive chain name check picks the "like" caption for one chain and the
        // "follow" caption for every other chain.
        if ("City_Of_Edmonton".equalsIgnoreCase(gymConfig.getCurrentChainName())) {
            follow.setText(getResources().getString(R.string.contact_us_like));
        } else {
            follow.setText(getResources().getString(R.string.contact_us_follow));
        }

        email = (TextView) findViewById(R.id.email);
        website = (TextView) findViewById(R.id.website);
        addressOverlay = (TextView) findViewById(R.id.textOverlay);

        // onMapReady looks the map fragment up again the same way to attach its scroll listener.
        GoogleMapWithScrollFix customMapFragment = ((GoogleMapWithScrollFix) getSupportFragmentManager().findFragmentById(R.id.map_with_scroll_fix));
        // onMapReady runs on this activity once the map is ready, so the marker and centring there
        // depend on this request.
        customMapFragment.getMapAsync(this);

        addressOverlay.setTextColor(appTextColor);
        email.setTextColor(appTextColor);
        website.setTextColor(appTextColor);

        TextView contactTextView = (TextView) findViewById(R.id.contactHeader);
        RelativeLayout mail_layout = (RelativeLayout) findViewById(R.id.contact_email_lay);
        RelativeLayout web_layout = (RelativeLayout) findViewById(R.id.contact_web_lay);
        RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.mainTelephone_layout_top);

        // Null is tested first so the later string calls never run on a missing value; the literal
        // Null and an empty string also hide the hours section.
        if (currentGym.getHours() == null || currentGym.getHours().equalsIgnoreCase("Null") || TextUtils.isEmpty(currentGym.getHours())) {

            hoursInfo.setVisibility(View.GONE);
            findViewById(R.id.hours_layout).setVisibility(View.GONE);

        } else {
            hoursInfo.setText(currentGym.getHours());
        }

        //Make web links in the hours text clickable
        Linkify.addLinks(hoursInfo, Linkify.WEB_URLS);

        // Only the row is hidden here; the text is still set below, even if it is null or "Null".
        if (this.e_mail == null || TextUtils.isEmpty(this.e_mail) || this.e_mail.equalsIgnoreCase("Null")) {
            mail_layout.setVisibility(View.GONE);
        }
        if (this.web_site == null || TextUtils.isEmpty(this.web_site) || this.web_site.equalsIgnoreCase("Null")) {
            web_layout.setVisibility(View.GONE);
        }
        email.setText(this.e_mail);
        email = Utilities.formatTextViewAsMiGymClickableLink(email, gymConfig);
        website.setText(this.web_site);
        website = Utilities.formatTextViewAsMiGymClickableLink(website, gymConfig);
        addressOverlay.setText(this.address);
        // Phones are read first from the phone table by gym id, and the gym's own list is used
        // only when the table gives nothing.
        List<RealmPhone> realmPhonesList = RealmGymManager.getInstance().getAllPhoneNumbers(currentGym.getId());
        try {
            //If the table has no data in it, fall back to the gym's own phone list
            if (realmPhonesList == null || GymConstants.ZERO == realmPhonesList.size()) {
                realmPhonesList = currentGym.getPhones();
            }
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
        final LinearLayout mainTelephone_layout = (LinearLayout) findViewById(R.id.mainTelephone_layout);
        // Each phone record yields one row, which is appended to the phone block in list order.
        if (realmPhonesList != null && GymConstants.ZERO < realmPhonesList.size()) {
            for (int index = GymConstants.ZERO; index < realmPhonesList.size(); index++) {
                LinearLayout sub_linear = getLinearLayout();

                RealmPhone realmPhone = (realmPhonesList.get(index));
                String extension = realmPhone.getExtension();
                // The label shows the department name followed by a colon and a space, for example
                // "Front Desk: ".
                String department_name = realmPhone.getDepartmentName() + ": ";

                String phone_number = "" + realmPhone.getPhoneNumber();
                // The shown number gets an extension suffix when the record has a non-blank
                // extension or the number itself holds a comma. For example the number
                // "5551234,22" with an empty extension shows "5551234", the phone_extension
                // string, then "22".
                if (! extension.trim().equals("") || phone_number.contains(",")) {
                    if (phone_number.contains(",")) {
                        // Only the first two comma parts are used. A number ending in a comma,
                        // such as "5551234,", yields an empty second part as the extension.
                        String split[] = phone_number.split(",", -1);
                        phone_number = split[0];
                        extension = split[1];
                    }
                    phone_number = phone_number + " " + getResources().getString(R.string.phone_extension) + " " + extension;
                }
                // The dial tag is built from the stored number and extension, not from the display
                // text: number "5551234" with extension "9" gives "5551234,9".
                String phoneClickEventString = realmPhone.getPhoneNumber();
                if (! realmPhone.getExtension().trim().equals("")) {
                    phoneClickEventString += "," + realmPhone.getExtension();
                }
                final TextView phoneNumberTextView = getDynamicTextView(phoneClickEventString);
                phoneNumberTextView.setText(department_name);

                TextView phoneNumberExtensionTextView = getBrandColorTextView(phoneClickEventString);
                phoneNumberExtensionTextView.setText(phone_number);

                sub_linear.addView(phoneNumberTextView);
                sub_linear.addView(phoneNumberExtensionTextView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                mainTelephone_layout.addView(sub_linear);
            }
            // phone refers to the last row's label here, so this sets its text colour again after
            // the loop.
            phone.setTextColor(appTextColor);
        } else {
            // No phones from either source hides the whole phone block.
            main_layout.setVisibility(View.GONE);
        }


        // The contact header disappears only when the email, website and phone sections are all
        // hidden.
        if (mail_layout.getVisibility() == View.GONE &&
                web_layout.getVisibility() == View.GONE &&
                main_layout.getVisibility() == View.GONE) {
            contactTextView.setVisibility(View.GONE);
        }


        //Respond to user actions
        addressOverlay.setOnClickListener(this::onAddressClick);
        // Listeners are attached last, after the fields the handlers read have been filled.
        email.setOnClickListener(this::onEmailClick);
        website.setOnClickListener(this::onWebsiteClick);
        facebookImage.setOnClickListener(v -> onFacebookClick(v));
        twitterImage.setOnClickListener(this::onTwitterClick);
        instagramImage.setOnClickListener(this::onInstagramClick);
        youTubeImage.setOnClickListener(this::onYoutubeClick);

    }

    @Override
    public void activityInitialization() {
        // The content is added at index 0 because DrawerLayout treats its first child as the main
        // content.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        LayoutInflater mInflater = (LayoutInflater) this.getLayoutInflater();
        View contentView = mInflater.inflate(R.layout.activity_contact_us, mDrawerLayout, false);
        contentView.findViewById(R.id.main_layoutview).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(contentView, GymConstants.ZERO);
        RealmGymManager realmGymManager = RealmGymManager.getInstance();
        // The gym id comes from preferences. If the gym or its short name is missing, initView is
        // skipped, the views keep their layout defaults and no map is requested.
        currentGym = realmGymManager.getSelectedGym(Preferences.getSelectedGymIDFromPreference(this));
        if(null != currentGym && null != currentGym.getShortName()) {
            initView(currentGym);
        }
        // Only the connectivity check itself runs here; its result is not used.
        CheckConnectivity.internetOn(getCurrentContext()); //Check for connectivity
    }

    @Override
    public void refreshScreen() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);

        // Records this screen's class name in a shared static field in GymManager.
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();
        final String heading = getResources().getString(R.string.title_activity_contact_us_activity);
        setCenterAlignedTitle(heading);

        Utilities.currentActivity = this;

        //Check for Notification panel
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);

        // The listener registered here is removed in onDestroy, and onInternetConnectionChanged
        // receives its updates.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, findViewById(R.id.network_offline_banner_layout));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }



    private void logEventWithParams(String gapEvent, String key, String subKey) {

    }

    @Override
    public void onMapReady(GoogleMap map) {
        CustomScrollView scrollView = (CustomScrollView) findViewById(R.id.contactUs_scroll);
        final GoogleMapWithScrollFix googleMapWithScrollFix = ((GoogleMapWithScrollFix) getSupportFragmentManager().findFragmentById(R.id.map_with_scroll_fix));
        // A touch on the map makes the scroll view stop intercepting touch events, so dragging the
        // map does not scroll the page.
        googleMapWithScrollFix.setListener(() -> scrollView.requestDisallowInterceptTouchEvent(true));
        map.getUiSettings().setMapToolbarEnabled (false);
        // A marker is added and the map centred only when both coordinates are non-zero; a gym
        // with either value at 0 keeps the map's default view.
        if(null != currentGym && currentGym.getLatitude() != 0 && currentGym.getLongitude() != 0){
            MapUtils.setupMarkerAndInfoWindows(currentGym, null, ContactUsActivity.this, gymConfig.getTheme_text_color(),
                    MiGymColorUtil.getPrimaryColor(), MiGymColorUtil.brandColor(), map, null, null, false);
            MapUtils.setCenter(this,map,currentGym.getLatitude(), currentGym.getLongitude());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        final String api_key = gymConfig.getFlurry_product_key();

        // A metrics session starts only with a non-empty product key, while onStop ends the
        // session whether or not one was started.
        if(api_key != null && !TextUtils.isEmpty(api_key) ){

            FlurryMetricsController.startSession(this, api_key);
            FlurryMetricsController.setupPageViewedMetric("View Contact & Hours", null, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryMetricsController.endFlurrySession(this);
    }


    //When the user clicks the address, start navigation in the maps app with the gym's address
    protected void toAddress() {
        if (CheckConnectivity.internetOn(getCurrentContext())) {
            String url;
            try {
                // Spaces are replaced with plus signs in the field itself, so "1 Main St" becomes
                // "1+Main+St" and the URI becomes "google.navigation:q=1+Main+St". Later clicks
                // reuse the rewritten value, and so do the log keys passed by the other handlers.
                address = address.replace(" ", "+");
                url = "google.navigation:q=" + address;
                Utilities.startIntent(getCurrentContext(), url, android.content.Intent.ACTION_VIEW);
                logEventWithParams(getResources().getString(R.string.contact_flurry_address_key), url, getResources().getString(R.string.contact_flurry_address_name));
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }

        }
    }


    @Override
    public void onInternetConnectionChanged(boolean isInternetConnected) {
        // The offline banner is shown or hidden again on every change reported by the listener
        // registered in onCreate.
        NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), isInternetConnected);
    }
}
