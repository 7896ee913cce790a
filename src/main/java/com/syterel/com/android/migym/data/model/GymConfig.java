/*
 * A singleton, created lazily, that holds every configuration value as a plain field with
 * accessors and no logic beyond defaults and isClassDurationEnabled. Plist-backed fields use
 * setters named exactly like their keys, which the reflection-based reader depends on, while
 * feature-backed fields use ordinary setXxx names. Only getInstance is synchronized, and it guards
 * only the creation of the instance. Readers see null, false, 0 or -1 until startup has set a
 * value.
 */
package com.syterel.com.android.migym.data.model;

import com.amazonaws.regions.Regions;

import java.util.HashMap;

/**
 * The app, chain and location configuration, one shared instance for the whole app.
 * XMLPropertyListConfiguration.readPlist fills it by reflection: every Config.plist key calls the
 * public one-argument method of the same name (colours as int, flags as boolean, the rest as
 * String). StartUpManager then sets it again through the setters from the chain and location
 * features. Colours hold -1 until they are set, which StartUpManager reads as "no colour".
 */
public class GymConfig {

    /**
     * Created on the first getInstance and never replaced, so every caller shares the same values.
     */
    private static GymConfig instance;

    // Plist keys: the method named after the key sets the field, get or is + key reads it.
    private String selectApp;
    private String currentChainName;
    /**
     * The plist's chain id, null until the reader sets it; its getter keeps the underscore, as in
     * getChain_ID.
     */
    private String chain_ID;
    private String chain_name;
    /**
     * Kept as the text given in the plist; nothing here parses or checks it.
     */
    private String barcode_type;
    private String default_screen;
    private String promotion_name;
    private String flurry_product_key;
    /**
     * Hex text as given in the plist, not a parsed colour; nothing in this class converts it.
     */
    private String backgroundColor;
    private String brandColorFromPlist;
    private String logoTileURLFromPlist;
    private String loyalty_class_id_from_plist;
    private String loyalty_program_name_from_plist;
    private String loyalty_issuer_name_from_plist;
    private String loyalty_issuer_id_from_plist;
    /**
     * Colour channels from the plist. They default to 0, so a missing key contributes nothing when
     * the channels are combined.
     */
    private int brand_color_red;
    private int brand_color_green;
    private int brand_color_blue;
    /**
     * The -1 default has a second meaning as an ARGB int: 0xFFFFFFFF, opaque white, equals -1. A
     * plist value of opaque white therefore reads the same as unset.
     */
    private int theme_primary_color = -1;
    private int theme_secondary_color = -1;
    private int theme_tertiary_color = -1;
    private int theme_text_color = -1;
    private int icon_tint_color = -1;
    /**
     * Plist flags, all false until their keys are read, so a key missing from the plist leaves its
     * feature off.
     */
    private boolean admin_notification_enabled;
    private boolean barcode_enabled;
    private boolean bookit_enabled;
    private boolean contacts_hours_enabled;
    private boolean feedback_enabled;
    private boolean feedback_flow_enabled;
    private boolean login_flow_enabled_on_download;
    private boolean promotion_enabled;
    private boolean setting_schedule_home_enabled;
    private boolean text_color_overrides_default_styles;
    private boolean trial_pass_enabled;
    private boolean youtube_enabled;

    /**
     * The plist's gymConfig flags and strings, the fallbacks of Utilities.getBoolean and
     * Utilities.getString when a feature value is not usable.
     */
    private HashMap<String, Boolean> chainFeaturesMap = new HashMap<>();
    /**
     * String fallbacks keyed like the flags map. The getter hands out the live map, so a change
     * made by one caller is seen by all.
     */
    private HashMap<String, String> chainFeaturesStringMap = new HashMap<>();

    // Chain features.
    private String awsCognitoIdentityPool;
    private String awsMobilehubARNAndroid;
    /**
     * A region value from the AWS SDK; null until startup sets it.
     */
    private Regions awsSnsRegion;
    private String awsSnsTopicPrefix;
    /**
     * The brand colour combined as an int; 0 until set, unlike the theme colours, which start at
     * -1.
     */
    private int brandColor;
    private String brandID;
    private String brandName;
    private String brandType;
    private String organizationID;
    private String organizationName;
    private String ccFeedbackEmail;
    private String privacyPolicy;
    private boolean privacyPolicyEnabled;
    private String tellAFriendCopy;
    private boolean tellAFriendEnabled;
    private boolean automaticMembershipCardEnabled;
    private boolean newsInfoEnabled;
    private boolean navigateToHomeTilesEnabled;
    private boolean androidPayEnabled;
    private String tileLogoURL;
    private String logoTileImageURL;
    private String logoTileTarget;
    private String dynamicLaunchScreenImageUrl;
    private boolean dynamicLaunchScreenEnabled;
    private String firebaseSenderID;
    private String loyalty_class_id;
    private String loyalty_program_name;
    private String loyalty_issuer_name;
    private String loyalty_issuer_id;
    /**
     * These flags record that a theme colour was supplied, not the colour itself.
     */
    private boolean primaryColor;
    private boolean secondaryColor;
    private boolean tertiaryColor;
    private boolean buttonColorOverrideDefaultStyles;
    /**
     * Button colours as ints, 0 until set, so an unset one reads as fully transparent.
     */
    private int primaryButtonBackground;
    private int primaryButtonForeground;
    private int secondaryButtonBackground;
    private int secondaryButtonForeground;

    // Location features.
    private String locationFeatureEventEndTimeStyle = "hidden";
    /**
     * The location feature flags below start false until the location features are applied.
     */
    private boolean showInstructorBio;
    private String classButtonStyle;
    private boolean myScheduleEnabled;
    private boolean changeLocationEnabled;
    private boolean scheduleTabByDateEnabled;
    private String scheduleActivitiesCategorization;
    private String scheduleResourcesCategorization;
    private String scheduleInstructorsCategorization;
    private boolean locationFeatureLoginEnabled;
    private boolean locationFeatureBookingEnabled;
    private boolean locationFeatureWaitlistEnabled;
    private boolean locationFeatureCancellationEnabled;
    private boolean locationFeatureShowClassSlots;
    /**
     * Starts true, unlike the other location flags, so schedules show until the features turn them
     * off.
     */
    private boolean locationFeatureSchedulesEnabled = true;
    private boolean timeFilterEnabled;

    // Set while the app runs: one gym in the chain, and a time filter chosen on the schedule.
    private boolean onlyOneGym;
    /**
     * Chosen on the schedule at run time, not read from the plist or the features.
     */
    private boolean isTimeFilterON;

    /**
     * Synchronized so that two threads calling it for the first time cannot each create an
     * instance.
     */
    public static synchronized GymConfig getInstance() {
        if (instance == null) {
            instance = new GymConfig();
        }
        return instance;
    }

    /**
     * Named after the plist key with no set prefix, which is how the reader finds it; renaming it
     * leaves the field null.
     */
    public void selectApp(String selectApp) {
        this.selectApp = selectApp;
    }

    /**
     * "AggregateApp" for an app that lists many chains; anything else is a single-chain app.
     */
    public String getSelectApp() {
        return selectApp;
    }

    /**
     * Another key-named setter, found by name, so its name has to match the plist key exactly.
     */
    public void currentChainName(String currentChainName) {
        this.currentChainName = currentChainName;
    }

    public String getCurrentChainName() {
        return currentChainName;
    }

    /**
     * The key in the plist is chain_ID with this exact case and underscore.
     */
    public void chain_ID(String chain_ID) {
        this.chain_ID = chain_ID;
    }

    public String getChain_ID() {
        return chain_ID;
    }

    public void chain_name(String chain_name) {
        this.chain_name = chain_name;
    }

    public String getChain_name() {
        return chain_name;
    }

    /**
     * Stores whatever barcode type text the plist holds.
     */
    public void barcode_type(String barcode_type) {
        this.barcode_type = barcode_type;
    }

    public String getBarcode_type() {
        return barcode_type;
    }

    /**
     * Stores the plist text as given; no check is made here that it names a known screen.
     */
    public void default_screen(String default_screen) {
        this.default_screen = default_screen;
    }

    public String getDefault_screen() {
        return default_screen;
    }

    /**
     * The getter's name does not matter to the reader, which calls only the key-named setter
     * below.
     */
    public String getPromotion_name() {
        return promotion_name;
    }

    public void promotion_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }

    public void flurry_product_key(String flurry_product_key) {
        this.flurry_product_key = flurry_product_key;
    }

    public String getFlurry_product_key() {
        return flurry_product_key;
    }

    /**
     * The primary colour as hex digits without "#", for example "303030".
     */
    public void backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The brand colour as hex digits without "#"; when empty, the brand_color_red, green and blue
     * values (0 to 255) make it.
     */
    public void brandColorFromPlist(String brandColorFromPlist) {
        this.brandColorFromPlist = brandColorFromPlist;
    }

    public String getBrandColorFromPlist() {
        return brandColorFromPlist;
    }

    /**
     * Stores the value unchanged; the class holds no logic that combines the three channels.
     */
    public void brand_color_red(int brand_color_red) {
        this.brand_color_red = brand_color_red;
    }

    public int getBrand_color_red() {
        return brand_color_red;
    }

    public void brand_color_green(int brand_color_green) {
        this.brand_color_green = brand_color_green;
    }

    public int getBrand_color_green() {
        return brand_color_green;
    }

    public void brand_color_blue(int brand_color_blue) {
        this.brand_color_blue = brand_color_blue;
    }

    public int getBrand_color_blue() {
        return brand_color_blue;
    }

    public void logoTileURLFromPlist(String logoTileURLFromPlist) {
        this.logoTileURLFromPlist = logoTileURLFromPlist;
    }

    public String getLogoTileURLFromPlist() {
        return logoTileURLFromPlist;
    }

    public void loyalty_class_id_from_plist(String loyalty_class_id_from_plist) {
        this.loyalty_class_id_from_plist = loyalty_class_id_from_plist;
    }

    public String getLoyalty_class_id_from_plist() {
        return loyalty_class_id_from_plist;
    }

    public void loyalty_program_name_from_plist(String loyalty_program_name_from_plist) {
        this.loyalty_program_name_from_plist = loyalty_program_name_from_plist;
    }

    public String getLoyalty_program_name_from_plist() {
        return loyalty_program_name_from_plist;
    }

    public void loyalty_issuer_name_from_plist(String loyalty_issuer_name_from_plist) {
        this.loyalty_issuer_name_from_plist = loyalty_issuer_name_from_plist;
    }

    public String getLoyalty_issuer_name_from_plist() {
        return loyalty_issuer_name_from_plist;
    }

    public void loyalty_issuer_id_from_plist(String loyalty_issuer_id_from_plist) {
        this.loyalty_issuer_id_from_plist = loyalty_issuer_id_from_plist;
    }

    public String getLoyalty_issuer_id_from_plist() {
        return loyalty_issuer_id_from_plist;
    }

    /**
     * Takes the int that the reader passes for colour keys; without a call it stays -1.
     */
    public void theme_primary_color(int theme_primary_color) {
        this.theme_primary_color = theme_primary_color;
    }

    public int getTheme_primary_color() {
        return theme_primary_color;
    }

    public void theme_secondary_color(int theme_secondary_color) {
        this.theme_secondary_color = theme_secondary_color;
    }

    public int getTheme_secondary_color() {
        return theme_secondary_color;
    }

    public void theme_tertiary_color(int theme_tertiary_color) {
        this.theme_tertiary_color = theme_tertiary_color;
    }

    public int getTheme_tertiary_color() {
        return theme_tertiary_color;
    }

    public void theme_text_color(int theme_text_color) {
        this.theme_text_color = theme_text_color;
    }

    public int getTheme_text_color() {
        return theme_text_color;
    }

    /**
     * The setter keeps the key's name for the reader, while the getter below uses a different,
     * camel-case name.
     */
    public void icon_tint_color(int icon_tint_color) {
        this.icon_tint_color = icon_tint_color;
    }

    /**
     * Returns -1 while the plist has no icon_tint_color key.
     */
    public int getIconTintColor() {
        return icon_tint_color;
    }

    /**
     * Like every plist flag, it receives a boolean from the reader and stays false without the
     * key.
     */
    public void admin_notification_enabled(boolean admin_notification_enabled) {
        this.admin_notification_enabled = admin_notification_enabled;
    }

    public boolean isAdmin_notification_enabled() {
        return admin_notification_enabled;
    }

    public void barcode_enabled(boolean barcode_enabled) {
        this.barcode_enabled = barcode_enabled;
    }

    public boolean isBarcode_enabled() {
        return barcode_enabled;
    }

    public void bookit_enabled(boolean bookit_enabled) {
        this.bookit_enabled = bookit_enabled;
    }

    public boolean isBookit_enabled() {
        return bookit_enabled;
    }

    /**
     * The setter name has to stay contacts_hours_enabled for the reader; the getter's name is
     * free, and it is isContact_hours_enabled.
     */
    public void contacts_hours_enabled(boolean contacts_hours_enabled) {
        this.contacts_hours_enabled = contacts_hours_enabled;
    }

    public boolean isContact_hours_enabled() {
        return contacts_hours_enabled;
    }

    public void feedback_enabled(boolean feedback_enabled) {
        this.feedback_enabled = feedback_enabled;
    }

    public boolean isFeedback_enabled() {
        return feedback_enabled;
    }

    public void feedback_flow_enabled(boolean feedback_flow_enabled) {
        this.feedback_flow_enabled = feedback_flow_enabled;
    }

    public boolean isFeedback_flow_enabled() {
        return feedback_flow_enabled;
    }

    public void login_flow_enabled_on_download(boolean login_flow_enabled_on_download) {
        this.login_flow_enabled_on_download = login_flow_enabled_on_download;
    }

    public boolean isLogin_flow_enabled_on_download() {
        return login_flow_enabled_on_download;
    }

    public void promotion_enabled(boolean promotion_enabled) {
        this.promotion_enabled = promotion_enabled;
    }

    public boolean isPromotion_enabled() {
        return promotion_enabled;
    }

    public void setting_schedule_home_enabled(boolean setting_schedule_home_enabled) {
        this.setting_schedule_home_enabled = setting_schedule_home_enabled;
    }

    public boolean isSetting_schedule_home_enabled() {
        return setting_schedule_home_enabled;
    }

    /**
     * Key-named setter; its getter, isTextColorOverridesDefaultStyles, is camel case.
     */
    public void text_color_overrides_default_styles(boolean text_color_overrides_default_styles) {
        this.text_color_overrides_default_styles = text_color_overrides_default_styles;
    }

    public boolean isTextColorOverridesDefaultStyles() {
        return text_color_overrides_default_styles;
    }

    public void trial_pass_enabled(boolean trial_pass_enabled) {
        this.trial_pass_enabled = trial_pass_enabled;
    }

    public boolean isTrial_pass_enabled() {
        return trial_pass_enabled;
    }

    public void youtube_enabled(boolean youtube_enabled) {
        this.youtube_enabled = youtube_enabled;
    }

    public boolean isYoutube_enabled() {
        return youtube_enabled;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, Boolean> getChainFeaturesMap() {
        return chainFeaturesMap;
    }

    /**
     * Replaces the reference, so anyone still holding the old map keeps seeing its old values.
     */
    public void setChainFeaturesMap(HashMap<String, Boolean> chainFeaturesMap) {
        this.chainFeaturesMap = chainFeaturesMap;
    }

    /**
     * The live string map, the same object that later getter calls return until it is replaced.
     */
    public HashMap<String, String> getChainFeaturesStringMap() {
        return chainFeaturesStringMap;
    }

    /**
     * Replaces the reference in the same way as setChainFeaturesMap.
     */
    public void setChainFeaturesStringMap(HashMap<String, String> chainFeaturesStringMap) {
        this.chainFeaturesStringMap = chainFeaturesStringMap;
    }

    public String getAwsCognitoIdentityPool() {
        return awsCognitoIdentityPool;
    }

    public void setAwsCognitoIdentityPool(String awsCognitoIdentityPool) {
        this.awsCognitoIdentityPool = awsCognitoIdentityPool;
    }

    public String getAwsMobilehubARNAndroid() {
        return awsMobilehubARNAndroid;
    }

    public void setAwsMobilehubARNAndroid(String awsMobilehubARNAndroid) {
        this.awsMobilehubARNAndroid = awsMobilehubARNAndroid;
    }

    /**
     * Null until startup sets it from the chain features.
     */
    public Regions getAwsSnsRegion() {
        return awsSnsRegion;
    }

    public void setAwsSnsRegion(Regions awsSnsRegion) {
        this.awsSnsRegion = awsSnsRegion;
    }

    public String getAwsSnsTopicPrefix() {
        return awsSnsTopicPrefix;
    }

    public void setAwsSnsTopicPrefix(String awsSnsTopicPrefix) {
        this.awsSnsTopicPrefix = awsSnsTopicPrefix;
    }

    /**
     * Returns 0 until setBrandColor is called; the plist's brand colour fields do not feed it
     * inside this class.
     */
    public int getBrandColor() {
        return brandColor;
    }

    public void setBrandColor(int brandColor) {
        this.brandColor = brandColor;
    }

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getCcFeedbackEmail() {
        return ccFeedbackEmail;
    }

    public void setCcFeedbackEmail(String ccFeedbackEmail) {
        this.ccFeedbackEmail = ccFeedbackEmail;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public boolean isPrivacyPolicyEnabled() {
        return privacyPolicyEnabled;
    }

    public void setPrivacyPolicyEnabled(boolean privacyPolicyEnabled) {
        this.privacyPolicyEnabled = privacyPolicyEnabled;
    }

    public String getTellAFriendCopy() {
        return tellAFriendCopy;
    }

    public void setTellAFriendCopy(String tellAFriendCopy) {
        this.tellAFriendCopy = tellAFriendCopy;
    }

    public boolean isTellAFriendEnabled() {
        return tellAFriendEnabled;
    }

    public void setTellAFriendEnabled(boolean tellAFriendEnabled) {
        this.tellAFriendEnabled = tellAFriendEnabled;
    }

    public boolean isAutomaticMembershipCardEnabled() {
        return automaticMembershipCardEnabled;
    }

    public void setAutomaticMembershipCardEnabled(boolean automaticMembershipCardEnabled) {
        this.automaticMembershipCardEnabled = automaticMembershipCardEnabled;
    }

    public boolean isNewsInfoEnabled() {
        return newsInfoEnabled;
    }

    public void setNewsInfoEnabled(boolean newsInfoEnabled) {
        this.newsInfoEnabled = newsInfoEnabled;
    }

    public boolean isNavigateToHomeTilesEnabled() {
        return navigateToHomeTilesEnabled;
    }

    public void setNavigateToHomeTilesEnabled(boolean navigateToHomeTilesEnabled) {
        this.navigateToHomeTilesEnabled = navigateToHomeTilesEnabled;
    }

    public boolean isAndroidPayEnabled() {
        return androidPayEnabled;
    }

    public void setAndroidPayEnabled(boolean androidPayEnabled) {
        this.androidPayEnabled = androidPayEnabled;
    }

    /**
     * tileLogoURL is a separate field from logoTileImageURL; setting one leaves the other
     * unchanged.
     */
    public void setTileLogoURL(String tileLogoURL) {
        this.tileLogoURL = tileLogoURL;
    }

    /**
     * Null until setLogoTileImageURL is called.
     */
    public String getLogoTileImageURL() {
        return logoTileImageURL;
    }

    public void setLogoTileImageURL(String logoTileImageURL) {
        this.logoTileImageURL = logoTileImageURL;
    }

    public String getLogoTileTarget() {
        return logoTileTarget;
    }

    public void setLogoTileTarget(String logoTileTarget) {
        this.logoTileTarget = logoTileTarget;
    }

    public String getDynamicLaunchScreenImageUrl() {
        return dynamicLaunchScreenImageUrl;
    }

    public void setDynamicLaunchScreenImageUrl(String dynamicLaunchScreenImageUrl) {
        this.dynamicLaunchScreenImageUrl = dynamicLaunchScreenImageUrl;
    }

    public boolean isDynamicLaunchScreenEnabled() {
        return dynamicLaunchScreenEnabled;
    }

    /**
     * The setter name carries an Is prefix while the getter is isDynamicLaunchScreenEnabled, and
     * callers use this exact name.
     */
    public void setIsDynamicLaunchScreenEnabled(boolean dynamicLaunchScreenEnabled) {
        this.dynamicLaunchScreenEnabled = dynamicLaunchScreenEnabled;
    }

    public String getFirebaseSenderID() {
        return firebaseSenderID;
    }

    public void setFirebaseSenderID(String firebaseSenderID) {
        this.firebaseSenderID = firebaseSenderID;
    }

    public String getLoyalty_class_id() {
        return loyalty_class_id;
    }

    public void setLoyalty_class_id(String loyalty_class_id) {
        this.loyalty_class_id = loyalty_class_id;
    }

    public String getLoyalty_program_name() {
        return loyalty_program_name;
    }

    public void setLoyalty_program_name(String loyalty_program_name) {
        this.loyalty_program_name = loyalty_program_name;
    }

    public String getLoyalty_issuer_name() {
        return loyalty_issuer_name;
    }

    public void setLoyalty_issuer_name(String loyalty_issuer_name) {
        this.loyalty_issuer_name = loyalty_issuer_name;
    }

    public String getLoyalty_issuer_id() {
        return loyalty_issuer_id;
    }

    public void setLoyalty_issuer_id(String loyalty_issuer_id) {
        this.loyalty_issuer_id = loyalty_issuer_id;
    }

    /**
     * True once a primary colour is set, from the features or the plist; the launch background
     * then takes it.
     */
    public boolean isPrimaryColor() {
        return primaryColor;
    }

    /**
     * Records only that a primary colour exists; it does not store the colour.
     */
    public void setPrimaryColor(boolean primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setSecondaryColor(boolean secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setTertiaryColor(boolean tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }

    /**
     * A chain feature flag; false until set.
     */
    public boolean isButtonColorOverrideDefaultStyles() {
        return buttonColorOverrideDefaultStyles;
    }

    public void setButtonColorOverrideDefaultStyles(boolean buttonColorOverrideDefaultStyles) {
        this.buttonColorOverrideDefaultStyles = buttonColorOverrideDefaultStyles;
    }

    public int getPrimaryButtonBackground() {
        return primaryButtonBackground;
    }

    public void setPrimaryButtonBackground(int primaryButtonBackground) {
        this.primaryButtonBackground = primaryButtonBackground;
    }

    public int getPrimaryButtonForeground() {
        return primaryButtonForeground;
    }

    public void setPrimaryButtonForeground(int primaryButtonForeground) {
        this.primaryButtonForeground = primaryButtonForeground;
    }

    public int getSecondaryButtonBackground() {
        return secondaryButtonBackground;
    }

    public void setSecondaryButtonBackground(int secondaryButtonBackground) {
        this.secondaryButtonBackground = secondaryButtonBackground;
    }

    public int getSecondaryButtonForeground() {
        return secondaryButtonForeground;
    }

    public void setSecondaryButtonForeground(int secondaryButtonForeground) {
        this.secondaryButtonForeground = secondaryButtonForeground;
    }

    /**
     * One of ScheduleController's END_TIME_STYLE values: "time", "duration_hours",
     * "duration_minutes" or "hidden".
     */
    public String getLocationFeatureEventEndTimeStyle() {
        return locationFeatureEventEndTimeStyle;
    }

    /**
     * Any string is stored. Only "hidden", in any letter case, turns the duration off, so an
     * unknown style counts as enabled.
     */
    public void setLocationFeatureEventEndTimeStyle(String locationFeatureEventEndTimeStyle) {
        this.locationFeatureEventEndTimeStyle = locationFeatureEventEndTimeStyle;
    }

    /**
     * The schedule rows show the end time or the duration unless the end time style is hidden.
     */
    public boolean isClassDurationEnabled() {
        // Example: "Hidden" gives false, while "time" or null gives true, because equalsIgnoreCase
        // called on the literal accepts null.
        return !"hidden".equalsIgnoreCase(locationFeatureEventEndTimeStyle);
    }

    public boolean isShowInstructorBio() {
        return showInstructorBio;
    }

    /**
     * A location feature flag; false until set.
     */
    public void setShowInstructorBio(boolean showInstructorBio) {
        this.showInstructorBio = showInstructorBio;
    }

    /**
     * Null until the location features set it.
     */
    public String getClassButtonStyle() {
        return classButtonStyle;
    }

    public void setClassButtonStyle(String classButtonStyle) {
        this.classButtonStyle = classButtonStyle;
    }

    public boolean isMyScheduleEnabled() {
        return myScheduleEnabled;
    }

    public void setMyScheduleEnabled(boolean myScheduleEnabled) {
        this.myScheduleEnabled = myScheduleEnabled;
    }

    public boolean isChangeLocationEnabled() {
        return changeLocationEnabled;
    }

    public void setChangeLocationEnabled(boolean changeLocationEnabled) {
        this.changeLocationEnabled = changeLocationEnabled;
    }

    /**
     * The getter's name, isScheduleTabByDateTabEnabled, differs from the setter's,
     * setScheduleTabByDateEnabled; both reach the same field.
     */
    public boolean isScheduleTabByDateTabEnabled() {
        return scheduleTabByDateEnabled;
    }

    public void setScheduleTabByDateEnabled(boolean scheduleTabByDateEnabled) {
        this.scheduleTabByDateEnabled = scheduleTabByDateEnabled;
    }

    /**
     * Categorization strings for the schedule tabs, null until set; this class attaches no meaning
     * to their values.
     */
    public String getScheduleActivitiesCategorization() {
        return scheduleActivitiesCategorization;
    }

    public void setScheduleActivitiesCategorization(String scheduleActivitiesCategorization) {
        this.scheduleActivitiesCategorization = scheduleActivitiesCategorization;
    }

    public String getScheduleResourcesCategorization() {
        return scheduleResourcesCategorization;
    }

    public void setScheduleResourcesCategorization(String scheduleResourcesCategorization) {
        this.scheduleResourcesCategorization = scheduleResourcesCategorization;
    }

    public String getScheduleInstructorsCategorization() {
        return scheduleInstructorsCategorization;
    }

    public void setScheduleInstructorsCategorization(String scheduleInstructorsCategorization) {
        this.scheduleInstructorsCategorization = scheduleInstructorsCategorization;
    }

    public boolean isLocationFeatureLoginEnabled() {
        return locationFeatureLoginEnabled;
    }

    public void setLocationFeatureLoginEnabled(boolean locationFeatureLoginEnabled) {
        this.locationFeatureLoginEnabled = locationFeatureLoginEnabled;
    }

    public boolean isLocationFeatureBookingEnabled() {
        return locationFeatureBookingEnabled;
    }

    public void setLocationFeatureBookingEnabled(boolean locationFeatureBookingEnabled) {
        this.locationFeatureBookingEnabled = locationFeatureBookingEnabled;
    }

    public boolean isLocationFeatureWaitlistEnabled() {
        return locationFeatureWaitlistEnabled;
    }

    public void setLocationFeatureWaitlistEnabled(boolean locationFeatureWaitlistEnabled) {
        this.locationFeatureWaitlistEnabled = locationFeatureWaitlistEnabled;
    }

    public void setLocationFeatureCancellationEnabled(boolean locationFeatureCancellationEnabled) {
        this.locationFeatureCancellationEnabled = locationFeatureCancellationEnabled;
    }

    public boolean isLocationFeatureShowClassSlots() {
        return locationFeatureShowClassSlots;
    }

    public void setLocationFeatureShowClassSlots(boolean locationFeatureShowClassSlots) {
        this.locationFeatureShowClassSlots = locationFeatureShowClassSlots;
    }

    /**
     * True by default, so this stays true when no location features are applied.
     */
    public boolean isLocationFeatureSchedulesEnabled() {
        return locationFeatureSchedulesEnabled;
    }

    /**
     * Passing false overrides the default of true.
     */
    public void setLocationFeatureSchedulesEnabled(boolean locationFeatureSchedulesEnabled) {
        this.locationFeatureSchedulesEnabled = locationFeatureSchedulesEnabled;
    }

    /**
     * Whether the schedule offers time filters at all (location feature).
     */
    public boolean isTimeFilterEnabled() {
        return timeFilterEnabled;
    }

    /**
     * Controls whether filters are offered at all, separate from isTimeFilterON, which records the
     * member's choice.
     */
    public void setTimeFilterEnabled(boolean timeFilterEnabled) {
        this.timeFilterEnabled = timeFilterEnabled;
    }

    /**
     * Whether the member has chosen at least one time filter.
     */
    public boolean isTimeFilterON() {
        return isTimeFilterON;
    }

    /**
     * The setter keeps an Is prefix to match the field's name.
     */
    public void setIsTimeFilterON(boolean isTimeFilterON) {
        this.isTimeFilterON = isTimeFilterON;
    }

    /**
     * False until startup sets it, so code that reads it early treats the chain as having several
     * gyms.
     */
    public boolean isOnlyOneGym() {
        return onlyOneGym;
    }

    /**
     * Set at run time, not from the plist or the features.
     */
    public void setOnlyOneGym(boolean onlyOneGym) {
        this.onlyOneGym = onlyOneGym;
    }
}
