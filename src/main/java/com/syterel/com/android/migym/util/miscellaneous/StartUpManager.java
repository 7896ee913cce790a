/*
 * Fills the shared GymConfig singleton at startup from the chain features stored for the selected
 * gym, falling back to plist-derived values or fixed defaults, and writes a few results to
 * Preferences. selectAppSettingsFromPlist reads the plist and records the chain name and aggregate
 * flag. readreadGymConfigrationsFromPlist reads the plist only for a non-aggregate app with no
 * stored features, then runs setupConfigDB, which ends by calling
 * readGymConfigFromPreference(false). readGymConfigFromPreference takes one of two branches: true
 * loads the schedule and location flags, false loads everything else, including colours, brand,
 * organization, AWS, loyalty and feature flags. Colours arrive as decimal integer strings, are
 * masked to 24-bit RGB, formatted as #RRGGBB and parsed back with Color.parseColor, so every
 * stored colour is opaque; the order of the colour steps matters because later helpers read values
 * set by earlier ones.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import android.content.Context;
import android.graphics.Color;

import com.amazonaws.regions.Regions;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.dao.MasterDAO;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.plist.XMLPropertyListConfiguration;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Startup Manager.
 *
 */
public class StartUpManager {

    /**
     * Caller's context, captured once in the constructor and used for Preferences calls, the
     * database path and the plist-triggered database setup; selectAppSettingsFromPlist and
     * setupDynamicLaunchScreenData take their own context parameter that shadows this field.
     */
    private Context context;

    /**
     * Obtained once from MasterDAO.getInstance in the constructor; within this class it is used
     * only by setupConfigDB to create the configuration database.
     */
    private MasterDAO masterDAO;

    /**
     * Shared configuration singleton that every setter in this class writes to; it is fetched
     * again from GymConfig.getInstance() after each plist read, so the field refers to whatever
     * instance getInstance returns at that point.
     */
    private GymConfig miGymConfig;

    /**
     * Fallback primary colour as 24-bit RGB with no alpha byte: 0x303030 formats to "#303030" and
     * parses to the opaque colour 0xFF303030, the same value as Color.rgb(48, 48, 48) used later
     * as the launch background default.
     */
    private int default_primary_color = 0x303030;

    /**
     * Fallback tertiary colour as 24-bit RGB; 0x6C6C6C formats to "#6C6C6C" and parses to
     * 0xFF6C6C6C, each channel being 108.
     */
    private int default_tertiary_color = 0x6C6C6C;

    /**
     * Initializes a new instance of the <see cref="StartUpManager"/> class.
     *
     * @param context The context of the Activity that is calling the Start Up Manager.
     */
    public StartUpManager(Context context) {
        this.context = context;
        // The DAO and the configuration are both taken from shared instances, so several
        // StartUpManager objects write into the same GymConfig.
        masterDAO = MasterDAO.getInstance(this.context);
        miGymConfig = GymConfig.getInstance();
    }


    /**
     * Fallback used when the chain features have no icon_tint_color; it derives the tint from the
     * theme text colour, which readGymConfigFromPreference sets just before this runs. Because -1
     * is 0xFFFFFFFF, the same int as Color.WHITE, a white text colour takes the else branch and
     * still yields white.
     */
    private void setIconTintColor() {
        int color = miGymConfig.getTheme_text_color();
        if (color != -1) {
            // Masking drops the alpha byte so the colour can be written as six hex digits; for
            // example 0x80FF0000 becomes 0x00FF0000, "#FF0000", and parses to opaque 0xFFFF0000,
            // so any text-colour transparency is not carried into the tint.
            int icon_tint_color = color & 0x00FFFFFF;
            String hex_color = String.format("#%06X", icon_tint_color);
            miGymConfig.icon_tint_color(Color.parseColor(hex_color));
        } else {
            miGymConfig.icon_tint_color(Color.WHITE);
        }
    }

    /**
     * Copies the logo tile URL read from the plist; a null plist value and an empty one both end
     * as the empty string, so the stored URL is never null after this method.
     */
    private void setLogoTileImageURL() {
        if (miGymConfig.getLogoTileURLFromPlist() != null && !miGymConfig.getLogoTileURLFromPlist().equals("")) {
            miGymConfig.setLogoTileImageURL(miGymConfig.getLogoTileURLFromPlist());
        } else {
            miGymConfig.setLogoTileImageURL("");
        }
    }

    /**
     * Fallback for theme_primary_color: the plist background colour is a bare hex string, so "#"
     * is prefixed before parsing, for example "1A2B3C" becomes "#1A2B3C"; both branches set the
     * primary flag to true.
     */
    private void setPrimaryColor() {
        if (miGymConfig.getBackgroundColor() != null && !miGymConfig.getBackgroundColor().equals("")) {
            String hex_color = "#" + miGymConfig.getBackgroundColor();
            miGymConfig.theme_primary_color(Color.parseColor(hex_color));
            miGymConfig.setPrimaryColor(true);
        } else {
            int currentColor = miGymConfig.getTheme_primary_color();
            // Same mask-and-format route as the chain values use, applied to the 0x303030 default
            // so the result is the opaque 0xFF303030.
            int primary_color = default_primary_color & 0x00FFFFFF;
            String hex_color = String.format("#%06X", primary_color);
            miGymConfig.theme_primary_color(Color.parseColor(hex_color));
            miGymConfig.setPrimaryColor(true);
        }
    }

    /**
     * Fallback for theme_secondary_color: a current value other than -1 is re-normalised to an
     * opaque colour and flagged; at -1 neither the colour nor the secondary flag is changed.
     */
    private void setSecondaryColor() {
        int color = miGymConfig.getTheme_secondary_color();
        if (color != -1) {
            int secondary_color = color & 0x00FFFFFF;
            String hex_color = String.format("#%06X", secondary_color);
            miGymConfig.theme_secondary_color(Color.parseColor(hex_color));
            miGymConfig.setSecondaryColor(true);
        }
    }

    /**
     * Fallback for theme_tertiary_color: unlike the secondary case, -1 is replaced with the
     * 0x6C6C6C default, so the tertiary flag is set to true on both paths.
     */
    private void setTertiaryColor() {
        int color = miGymConfig.getTheme_tertiary_color();
        if (color != -1) {
            int tertiary_color = color & 0x00FFFFFF;
            String hex_color = String.format("#%06X", tertiary_color);
            miGymConfig.theme_tertiary_color(Color.parseColor(hex_color));
            miGymConfig.setTertiaryColor(true);
        } else {
            // Default path: 0x6C6C6C masked and formatted to "#6C6C6C", parsed to opaque
            // 0xFF6C6C6C.
            int tertiary_color = default_tertiary_color & 0x00FFFFFF;
            String hex_color = String.format("#%06X", tertiary_color);
            miGymConfig.theme_tertiary_color(Color.parseColor(hex_color));
            miGymConfig.setTertiaryColor(true);
        }
    }

    /**
     * Fallback for brand_color: a non-empty plist hex string wins, prefixed with "#"; otherwise
     * the separate red, green and blue components build an opaque colour, for example (255, 128,
     * 0) gives 0xFFFF8000.
     */
    private void setTheBrandColor() {
        if (miGymConfig.getBrandColorFromPlist() != null && !miGymConfig.getBrandColorFromPlist().equals("")) {
            String hex_color = "#" + miGymConfig.getBrandColorFromPlist();
            miGymConfig.setBrandColor(Color.parseColor(hex_color));
        } else {
            int red = miGymConfig.getBrand_color_red();
            int green = miGymConfig.getBrand_color_green();
            int blue = miGymConfig.getBrand_color_blue();
            miGymConfig.setBrandColor(Color.rgb(red, green, blue));
        }
    }

    /**
     * Fallback for theme_text_color ignores any stored or plist value and always sets opaque
     * white.
     */
    private void setThemeTextColor() {
        miGymConfig.theme_text_color(Color.WHITE);
    }

    //  AWS Related.
    private void setupAwsConfigurationData(String arn_android, GymConfig miGymPlist) {
        //setting the android arn.
        miGymPlist.setAwsMobilehubARNAndroid(arn_android);

        //extracting the arn prefix for that android.
        String AwsMobilehubUrnPrefix = arn_android.substring(0, arn_android.lastIndexOf(":") + 1);
        // The prefix keeps everything up to and including the last colon, for example
        // "arn:aws:sns:eu-west-1:111122223333:app/GCM/Demo" gives
        // "arn:aws:sns:eu-west-1:111122223333:"; an ARN with no colon gives lastIndexOf -1 and
        // therefore an empty prefix.
        miGymPlist.setAwsSnsTopicPrefix(AwsMobilehubUrnPrefix);

        // Regions enum code to get the AwsSnsRegion from the Arn.
        String[] ARNArray = arn_android.split(":");

        // Region used when the ARN splits into four or fewer parts, so index 3 would not exist.
        String region = "us-west-2";

        // In the ARN layout arn:partition:service:region:..., index 3 is the region; with the
        // example ARN above this reads "eu-west-1".
        if (ARNArray.length > 3) {
            region = ARNArray[3];
        }

        // Regions.fromName maps the region name to the SDK enum and throws
        // IllegalArgumentException for a name it does not know, including an empty region segment.
        Regions Regions_region = Regions.fromName(region);
        miGymPlist.setAwsSnsRegion(Regions_region);
    }

    /**
     * Sets up the Gym Configurations Database.
     */
    private void setupConfigDB() {
        // Steps run in order: the sqlite file is written, the database path is resolved, the
        // database is created at that path, and only then are the preference-based settings
        // loaded; an IOException in any step skips the later steps and is recorded instead of
        // thrown.
        try {
            // Writes the named sqlite resource before createDataBase runs against the same file
            // name.
            FileUtil.saveStringsToFile("MiGymUserConfig.sqlite", "sqlite", context);

            final String path = Utilities.getDataBasePath(context);

            masterDAO.createDataBase(path, "MiGymUserConfig.sqlite");

            // false selects the non-landing-screen branch: brand, colours, AWS, loyalty and
            // feature flags rather than schedule and location flags.
            readGymConfigFromPreference(false);

        } catch (IOException e) {
            FirebaseController.recordException(e);
        }

    }

    /**
     * Both settings are written to GymConfig and then saved to Preferences whether or not the key
     * exists, so an absent key overwrites any earlier stored value with "" or false.
     */
    private void setupDynamicLaunchScreenData(HashMap<String, String> chain_features, Context context) {
        if (chain_features.containsKey("dynamic_launch_screen_image_url")) {
            miGymConfig.setDynamicLaunchScreenImageUrl(Utilities.getString(
                    chain_features.get("dynamic_launch_screen_image_url"),
                    "dynamic_launch_screen_image_url"
                    , miGymConfig));
        } else {
            miGymConfig.setDynamicLaunchScreenImageUrl("");
        }
        // Saves the value just set, so the stored URL always matches the configuration after this
        // call.
        Preferences.saveDynamicLaunchScreenImageUrl(miGymConfig.getDynamicLaunchScreenImageUrl(), context);

        if (chain_features.containsKey("dynamic_launch_screen_enabled")) {
            miGymConfig.setIsDynamicLaunchScreenEnabled(Utilities.getBoolean(
                    chain_features.get("dynamic_launch_screen_enabled"),
                    "dynamic_launch_screen_enabled"
                    , miGymConfig));
        } else
            miGymConfig.setIsDynamicLaunchScreenEnabled(false);
        // Persists the enabled flag the same way; absent keys persist false.
        Preferences.setIsDynamicLaunchScreenEnabled(miGymConfig.isDynamicLaunchScreenEnabled(), context);
    }

    /**
     * The override value is used only when the button override flag is on and the value is present
     * and non-empty; otherwise the helper default applies. The parameter shadows the field, and
     * the caller passes the same shared instance. This runs after the brand, theme, text colours
     * and the override flag have been set in readGymConfigFromPreference.
     */
    private void setupMainButtonColorSchemes(HashMap<String, String> chain_features, GymConfig miGymConfig) {
        //Setup the main button background color.
        if (miGymConfig.isButtonColorOverrideDefaultStyles() &&
                chain_features.containsKey("primary_button_background_color") &&
                chain_features.get("primary_button_background_color") != null &&
                !chain_features.get("primary_button_background_color").equals("")) {
            // The value is a decimal int string: "16711680" parses to 0xFF0000 and formats to
            // "#FF0000"; a signed ARGB string such as "-16776961" (0xFF0000FF) masks to 0x0000FF,
            // "#0000FF", so alpha is always replaced by full opacity. The nested Integer.valueOf
            // calls only box and unbox the int.
            int primary_color = Integer.valueOf(Integer.valueOf(Integer.parseInt(chain_features.get("primary_button_background_color"))) & 0x00FFFFFF);
            String hex_color = String.format("#%06X", primary_color);
            miGymConfig.setPrimaryButtonBackground(Color.parseColor(hex_color));
        } else {
            //Default primary button background color will be the brand color.
            miGymConfig.setPrimaryButtonBackground(MiGymColorUtil.brandColor());
        }

        //Setup the main button foreground color.
        if (miGymConfig.isButtonColorOverrideDefaultStyles() &&
                chain_features.containsKey("primary_button_foreground_color") &&
                chain_features.get("primary_button_foreground_color") != null &&
                !chain_features.get("primary_button_foreground_color").equals("")) {
            // Same decimal-to-opaque conversion for the foreground; for example "65280" becomes
            // "#00FF00".
            int primary_color = Integer.valueOf(Integer.valueOf(Integer.parseInt(chain_features.get("primary_button_foreground_color"))) & 0x00FFFFFF);
            String hex_color = String.format("#%06X", primary_color);
            miGymConfig.setPrimaryButtonForeground(Color.parseColor(hex_color));
        } else {
            //Default primary button foreground color will be the title text color.
            miGymConfig.setPrimaryButtonForeground(MiGymColorUtil.getTitleTextColor());
        }
    }

    /**
     * Background uses a three-level fallback: the override value, then theme_secondary_color, then
     * a fixed grey; the foreground uses the override value, then theme_text_color, then white. The
     * middle levels do not depend on the override flag.
     */
    private void setupSecondaryButtonColorSchemes(HashMap<String, String> chain_features, GymConfig miGymConfig) {
        //Setup the secondary button background color.
        if (miGymConfig.isButtonColorOverrideDefaultStyles() &&
                chain_features.containsKey("secondary_button_background_color") &&
                chain_features.get("secondary_button_background_color") != null &&
                !chain_features.get("secondary_button_background_color").equals("")) {
            // Override path: decimal string masked to 24 bits and parsed back as an opaque colour.
            int primary_color = Integer.valueOf(Integer.valueOf(Integer.parseInt(chain_features.get("secondary_button_background_color"))) & 0x00FFFFFF);
            String hex_color = String.format("#%06X", primary_color);
            miGymConfig.setSecondaryButtonBackground(Color.parseColor(hex_color));
        } else if (chain_features.containsKey("theme_secondary_color")) {
            //Default secondary button background color will be the theme secondary color.
            int primary_color = Integer.valueOf(Integer.valueOf(Integer.parseInt(chain_features.get("theme_secondary_color"))) & 0x00FFFFFF);
            // The theme_secondary_color value gets the same mask-and-format treatment, so the
            // button matches the theme secondary colour set earlier.
            String hex_color = String.format("#%06X", primary_color);
            miGymConfig.setSecondaryButtonBackground(Color.parseColor(hex_color));
        } else {
            // Last fallback, the opaque grey 0xFF515151 (each channel 81).
            miGymConfig.setSecondaryButtonBackground(Color.rgb(81, 81, 81));
        }

        //Setup the secondary button foreground color.
        if (miGymConfig.isButtonColorOverrideDefaultStyles() &&
                chain_features.containsKey("secondary_button_foreground_color") &&
                chain_features.get("secondary_button_foreground_color") != null &&
                !chain_features.get("secondary_button_foreground_color").equals("")) {
            // Override path for the secondary foreground, converted the same way.
            int primary_color = Integer.valueOf(Integer.valueOf(Integer.parseInt(chain_features.get("secondary_button_foreground_color"))) & 0x00FFFFFF);
            String hex_color = String.format("#%06X", primary_color);
            miGymConfig.setSecondaryButtonForeground(Color.parseColor(hex_color));
        } else if (chain_features.containsKey("theme_text_color")) {
            //Default secondary button foreground color will be the theme text color.
            int primary_color = Integer.valueOf(Integer.valueOf(Integer.parseInt(chain_features.get("theme_text_color"))) & 0x00FFFFFF);
            // The theme_text_color value uses the same conversion as the text colour itself.
            String hex_color = String.format("#%06X", primary_color);
            miGymConfig.setSecondaryButtonForeground(Color.parseColor(hex_color));
        } else {
            // Last fallback for the secondary foreground is opaque white.
            miGymConfig.setSecondaryButtonForeground(Color.WHITE);
        }
    }

    /**
     * Reads the Gym Configurations from the User Preferences
     *
     * @param isLandingScreen True to load the schedule and location features only;
     *                        false to load the remaining chain configuration.
     */
    public void readGymConfigFromPreference(boolean isLandingScreen) {
        // Feature map for the currently selected gym id; every read below first tests containsKey
        // and, when the key is absent, writes a fixed default so values from an earlier load are
        // reset. Only a few keys (the Cognito pool, chain_id, Flurry key, Firebase sender id and
        // loyalty fields) have no reset and keep any earlier value.
        HashMap<String, String> chain_features = RealmGymManager.getInstance().
                getChainFeatures(Preferences.getSelectedGymIDFromPreference(context));
        // true loads only schedule and location-feature settings; false loads all remaining chain
        // configuration.
        if (isLandingScreen) {
            // A present key whose converted string is null still falls back to "hidden", the same
            // as an absent key.
            if (chain_features.containsKey("event_end_time_style")
                    && Utilities.getString(chain_features.get("event_end_time_style"), "event_end_time_style", miGymConfig) != null)

                miGymConfig.setLocationFeatureEventEndTimeStyle(Utilities.getString(
                        chain_features.get("event_end_time_style")
                        , "event_end_time_style"
                        , miGymConfig));
            else
                miGymConfig.setLocationFeatureEventEndTimeStyle("hidden");

            // Missing flag defaults to false, as do all boolean flags in this branch.
            if (chain_features.containsKey("show_instructor_bio")) {
                miGymConfig.setShowInstructorBio(Utilities.getBoolean(chain_features.get("show_instructor_bio")
                        , "show_instructor_bio"
                        , miGymConfig));
            } else {
                miGymConfig.setShowInstructorBio(false);
            }

            //Read class_button_style
            if (chain_features.containsKey("class_button_style")) {
                miGymConfig.setClassButtonStyle(Utilities.getString(chain_features.get("class_button_style")
                        , "class_button_style"
                        , miGymConfig));
            } else {
                // Default button style when the key is absent.
                miGymConfig.setClassButtonStyle("calendar_icons");
            }

            //Reads the my_schedules_enabled flag.
            if (chain_features.containsKey("my_schedules_enabled")) {
                miGymConfig.setMyScheduleEnabled(Utilities.getBoolean(
                        chain_features.get("my_schedules_enabled")
                        , "my_schedules_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.setMyScheduleEnabled(false);
            }

            //Reads the change_location_button_shown flag.
            if (chain_features.containsKey("change_location_button_shown")) {
                miGymConfig.setChangeLocationEnabled(Utilities.getBoolean(
                        chain_features.get("change_location_button_shown")
                        , "change_location_button_shown"
                        , miGymConfig));
            } else {
                miGymConfig.setChangeLocationEnabled(false);
            }

            //Reads the show_schedule_tab_by_date flag.
            if (chain_features.containsKey("show_schedule_tab_by_date")) {
                miGymConfig.setScheduleTabByDateEnabled(Utilities.getBoolean(
                        chain_features.get("show_schedule_tab_by_date")
                        , "show_schedule_tab_by_date"
                        , miGymConfig));
            } else {
                miGymConfig.setScheduleTabByDateEnabled(false);
            }

            //Load the schedule_activities_categorization.
            if (chain_features.containsKey("schedule_categories_organization")) {
                // The raw map value goes through Utilities.getString with its key and the config,
                // like every string read here.
                String str = chain_features.get("schedule_categories_organization");

                miGymConfig.setScheduleActivitiesCategorization(
                        Utilities.getString(str
                                , "schedule_categories_organization"
                                , miGymConfig));
            } else {
                // Absent categorisation keys reset to an empty string rather than null.
                miGymConfig.setScheduleActivitiesCategorization("");
            }

            //Load the schedule_resources_categorization.
            if (chain_features.containsKey("schedule_resources_organization"))
                miGymConfig.setScheduleResourcesCategorization(Utilities.getString(
                        chain_features.get("schedule_resources_organization")
                        , "schedule_resources_organization"
                        , miGymConfig));
            else
                miGymConfig.setScheduleResourcesCategorization("");

            //Load the schedule_instructors_categorization.
            if (chain_features.containsKey("schedule_instructors_organization"))
                miGymConfig.setScheduleInstructorsCategorization(Utilities.getString(
                        chain_features.get("schedule_instructors_organization")
                        , "schedule_instructors_organization"
                        , miGymConfig));
            else
                miGymConfig.setScheduleInstructorsCategorization("");


            //Load Location Features From Here.

            //login_enabled.
            if (chain_features.containsKey("login_enabled")) {
                // Location-feature flags start here; each missing key resets its flag to false.
                miGymConfig.setLocationFeatureLoginEnabled(Utilities.getBoolean(
                        chain_features.get("login_enabled")
                        , "login_enabled"
                        , miGymConfig));//Reads the login_enabled flag.
            } else {
                miGymConfig.setLocationFeatureLoginEnabled(false);
            }

            //Reads the booking_enabled flag.
            if (chain_features.containsKey("booking_enabled")) {
                // Booking flag from the chain features, false when absent.
                miGymConfig.setLocationFeatureBookingEnabled(Utilities.getBoolean(
                        chain_features.get("booking_enabled")
                        , "booking_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.setLocationFeatureBookingEnabled(false);
            }

            //Reads the waitlist_enabled flag.
            if (chain_features.containsKey("waitlist_enabled")) {
                // Waitlist flag, false when absent.
                miGymConfig.setLocationFeatureWaitlistEnabled(Utilities.getBoolean(
                        chain_features.get("waitlist_enabled")
                        , "waitlist_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.setLocationFeatureWaitlistEnabled(false);
            }

            //Reads the cancellation_enabled flag.
            if (chain_features.containsKey("cancellation_enabled")) {
                // Cancellation flag, false when absent.
                miGymConfig.setLocationFeatureCancellationEnabled(Utilities.getBoolean(
                        chain_features.get("cancellation_enabled")
                        , "cancellation_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.setLocationFeatureCancellationEnabled(false);
            }

            //Reads the show_class_slots flag.
            if (chain_features.containsKey("show_class_slots")) {
                // Class-slot display flag, false when absent.
                miGymConfig.setLocationFeatureShowClassSlots(Utilities.getBoolean(
                        chain_features.get("show_class_slots")
                        , "show_class_slots"
                        , miGymConfig));//Reads the show_class_slots flag.
            } else {
                miGymConfig.setLocationFeatureShowClassSlots(false);
            }

            //show_time_filters_in_schedule.
            if (chain_features.containsKey("show_time_filters_in_schedule")) {
                // Time filters in the schedule, false when absent.
                miGymConfig.setTimeFilterEnabled(Utilities.getBoolean(
                        chain_features.get("show_time_filters_in_schedule")
                        , "show_time_filters_in_schedule"
                        , miGymConfig));//Reads the show_time_filters_in_schedule flag.
            } else {
                miGymConfig.setTimeFilterEnabled(false);
            }

        } else {

            // No else branch: without the key, any Cognito pool already in the configuration stays
            // unchanged.
            if (chain_features.containsKey("aws_cognito_identity_pool")) {
                miGymConfig.setAwsCognitoIdentityPool(Utilities.getString(
                        chain_features.get("aws_cognito_identity_pool")
                        , "aws_cognito_identity_pool"
                        , miGymConfig));
            }

            //Read the logo_file_url from the preference.
            if (chain_features.containsKey("logo_file_url")) {
                // Absent key sets null, not an empty string, unlike most string settings here.
                miGymConfig.setTileLogoURL((Utilities.getString(
                        chain_features.get("logo_file_url")
                        , "logo_file_url"
                        , miGymConfig)));
            } else {
                miGymConfig.setTileLogoURL(null);
            }

            //Load the news_info_enabled flag from the preference.
            if (chain_features.containsKey("news_info_enabled")) {
                // News flag, false when absent.
                miGymConfig.setNewsInfoEnabled((Utilities.getBoolean(
                        chain_features.get("news_info_enabled")
                        , "news_info_enabled"
                        , miGymConfig)));
            } else {
                miGymConfig.setNewsInfoEnabled(false);
            }

            //Load the navigate_to_home_tiles_enabled flag from the preference.
            if (chain_features.containsKey("navigate_to_home_tiles_enabled")) {
                // Home tiles navigation flag, false when absent.
                miGymConfig.setNavigateToHomeTilesEnabled((Utilities.getBoolean(
                        chain_features.get("navigate_to_home_tiles_enabled")
                        , "navigate_to_home_tiles_enabled"
                        , miGymConfig)));
            } else {
                miGymConfig.setNavigateToHomeTilesEnabled(false);
            }

            // Read before the presence checks; a HashMap returns null for a missing key, and that
            // null is passed to Utilities.getString.
            String brandString = Utilities.getString(
                    chain_features.get("brand"),
                    "brand",
                    miGymConfig);

            // When the text is neither null nor the word "null" in any case, it is parsed as a
            // JSON object holding id, title and type.
            if (chain_features.containsKey("organization") && (brandString != null && !brandString.equalsIgnoreCase("Null"))) {
                JSONObject jsonObject = null;
                String elementId = "";
                String elementTitle = "";
                String elementType = "";

                // org.json getString throws JSONException for a missing key, so fields read before
                // the failure keep their values and the rest stay empty; for example with no
                // "title", id is set while title and type remain "".
                try {
                    jsonObject = new JSONObject(brandString);
                    elementId = jsonObject.getString("id");
                    elementTitle = jsonObject.getString("title");
                    elementType = jsonObject.getString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The three values are applied even after a parse failure, so partial or empty
                // values can be stored.
                miGymConfig.setBrandID(elementId);
                miGymConfig.setBrandName(elementTitle);
                miGymConfig.setBrandType(elementType);

            } else {
                // Without usable brand data all three fields reset to empty strings.
                miGymConfig.setBrandID("");
                miGymConfig.setBrandName("");
                miGymConfig.setBrandType("");
            }


            // Same pattern as the brand block, with a JSON object holding id and name.
            String organizationString = Utilities.getString(
                    chain_features.get("organization"),
                    "organization",
                    miGymConfig);

            if (chain_features.containsKey("organization") && (organizationString != null && !organizationString.equalsIgnoreCase("Null"))) {
                JSONObject jsonObject = null;
                String elementId = "";
                String elementName = "";

                // A parse failure is printed and leaves the remaining fields as empty strings.
                try {
                    jsonObject = new JSONObject(organizationString);
                    elementId = jsonObject.getString("id");
                    elementName = jsonObject.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Applied whether or not parsing succeeded.
                miGymConfig.setOrganizationID(elementId);
                miGymConfig.setOrganizationName(elementName);


            } else {
                // Without usable organization data both fields reset to empty strings.
                miGymConfig.setOrganizationID("");
                miGymConfig.setOrganizationName("");
            }


            //Read the tell_a_friend_enabled param from preference.
            if (chain_features.containsKey("tell_a_friend_enabled")) {
                // Referral flag, false when absent.
                miGymConfig.setTellAFriendEnabled(Utilities.getBoolean(
                        chain_features.get("tell_a_friend_enabled")
                        , "tell_a_friend_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.setTellAFriendEnabled(false);
            }

            //Read the tell_a_friend_copy from the preference.
            if (chain_features.containsKey("tell_a_friend_copy")) {
                // Turns each two-character backslash-n sequence in the stored text into a real
                // line break, so "Hi\\nthere" displays on two lines.
                miGymConfig.setTellAFriendCopy(Utilities.getString(
                        chain_features.get("tell_a_friend_copy")
                        , "tell_a_friend_copy"
                        , miGymConfig).replace("\\n", "\n"));

            } else {
                miGymConfig.setTellAFriendCopy("");
            }

            if (chain_features.containsKey("automatic_membership_cards_enabled")) {
                // Membership card flag, false when absent.
                miGymConfig.setAutomaticMembershipCardEnabled(Utilities.getBoolean(
                        chain_features.get("automatic_membership_cards_enabled")
                        , "automatic_membership_cards_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.setAutomaticMembershipCardEnabled(false);
            }

            //Read the cc_feedback_email param from preference.
            if (chain_features.containsKey("cc_feedback_email")) {
                // CC feedback address, empty when absent.
                miGymConfig.setCcFeedbackEmail(Utilities.getString(
                        chain_features.get("cc_feedback_email")
                        , "cc_feedback_email"
                        , miGymConfig));
            } else {
                miGymConfig.setCcFeedbackEmail("");
            }

            //Read if the privacy policy is enabled or not.
            if (chain_features.containsKey("privacy_policy_enabled")) {
                // Privacy policy flag, false when absent.
                miGymConfig.setPrivacyPolicyEnabled(Utilities.getBoolean(
                        chain_features.get("privacy_policy_enabled")
                        , "privacy_policy_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.setPrivacyPolicyEnabled(false);
            }

            //Read the content of the privacy policy.
            if (chain_features.containsKey("privacy_policy") &&
                    Utilities.getString(chain_features.get("privacy_policy")
                            , "privacy_policy"
                            , miGymConfig) != null) {
                // A null converted value falls back to "" just like an absent key.
                miGymConfig.setPrivacyPolicy(Utilities.getString(
                        chain_features.get("privacy_policy")
                        , "privacy_policy"
                        , miGymConfig));
            } else {
                miGymConfig.setPrivacyPolicy("");
            }

            //Read the barcode type.
            if (chain_features.containsKey("barcode_type")) {
                // Barcode type, empty when absent.
                miGymConfig.barcode_type(Utilities.getString(chain_features.get("barcode_type")
                        , "barcode_type"
                        , miGymConfig));
            } else {
                miGymConfig.barcode_type("");
            }

            //Load admin_notification_enabled.
            if (chain_features.containsKey("admin_notification_enabled")) {
                // Admin notification flag, false when absent.
                miGymConfig.admin_notification_enabled(Utilities.getBoolean(
                        chain_features.get("admin_notification_enabled")
                        , "admin_notification_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.admin_notification_enabled(false);
            }

            //Load feedback_enabled.
            if (chain_features.containsKey("feedback_enabled")) {
                // Feedback flag, false when absent.
                miGymConfig.feedback_enabled(Utilities.getBoolean(
                        chain_features.get("feedback_enabled")
                        , "feedback_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.feedback_enabled(false);
            }

            //Load feedback_flow_enabled.
            if (chain_features.containsKey("feedback_flow_enabled")) {
                // Feedback flow flag, false when absent.
                miGymConfig.feedback_flow_enabled(Utilities.getBoolean(
                        chain_features.get("feedback_flow_enabled")
                        , "feedback_flow_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.feedback_flow_enabled(false);
            }


            //Load promotion_name.
            if (chain_features.containsKey("promotion_name")) {
                // Promotion name, empty when absent.
                miGymConfig.promotion_name(Utilities.getString(chain_features.get("promotion_name")
                        , "promotion_name"
                        , miGymConfig));
            } else {
                miGymConfig.promotion_name("");
            }

            //Load login_flow_enabled_on_download.
            if (chain_features.containsKey("login_flow_enabled_on_download")) {
                // Login-on-download flag, false when absent.
                miGymConfig.login_flow_enabled_on_download(Utilities.getBoolean(
                        chain_features.get("login_flow_enabled_on_download")
                        , "login_flow_enabled_on_download"
                        , miGymConfig));
            } else {
                miGymConfig.login_flow_enabled_on_download(false);
            }

            //Load default_screen.
            if (chain_features.containsKey("default_screen")) {
                // Whitespace is trimmed before use; for example " Schedule " is stored as
                // "Schedule".
                String defaultScreen = Utilities.getString(chain_features.get("default_screen")
                        , "default_screen", miGymConfig).trim();
                miGymConfig.default_screen(defaultScreen);
                // Only a present key is saved to Preferences; when absent the config gets "Home"
                // but the stored preference is left as it was.
                Preferences.saveDefaultScreenFromAdmin(context, defaultScreen);
            } else {
                miGymConfig.default_screen("Home");
            }

            //Loads the Chain_name from the Preferences.
            if (chain_features.containsKey("chain_name")) {
                // Chain name, empty when absent.
                miGymConfig.chain_name(Utilities.getString(chain_features.get("chain_name")
                        , "chain_name"
                        , miGymConfig));
            } else {
                miGymConfig.chain_name("");
            }

            // No else branch, so an existing chain id is kept when the key is missing.
            if (chain_features.containsKey("chain_id")) {
                miGymConfig.chain_ID(Utilities.getString(chain_features.get("chain_id")
                        , "chain_id"
                        , miGymConfig));
            }

            //Loads the setting_schedule_home_enabled from the Preference.
            if (chain_features.containsKey("setting_schedule_home_enabled")) {
                // Schedule-home setting, false when absent.
                miGymConfig.setting_schedule_home_enabled(Utilities.getBoolean(
                        chain_features.get("setting_schedule_home_enabled")
                        , "setting_schedule_home_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.setting_schedule_home_enabled(false);
            }

            //Loads the contacts_hours_enabled from the Preference.
            if (chain_features.containsKey("contacts_hours_enabled")) {
                // Contact hours flag, false when absent.
                miGymConfig.contacts_hours_enabled(Utilities.getBoolean(
                        chain_features.get("contacts_hours_enabled")
                        , "contacts_hours_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.contacts_hours_enabled(false);
            }

            //Load chain brand color.
            if (chain_features.containsKey("brand_color") && chain_features.get("brand_color") != null &&
                    !chain_features.get("brand_color").equals("")) {
                // Brand colour must be set before the button schemes, whose default background is
                // the brand colour; a decimal string like "255" becomes "#0000FF".
                int brand_color = Integer.valueOf(Integer.valueOf(Integer.parseInt(chain_features.get("brand_color"))) & 0x00FFFFFF);
                String hex_color = String.format("#%06X", brand_color);
                miGymConfig.setBrandColor(Color.parseColor(hex_color));
            } else {
                // Falls back to the plist hex value or the separate RGB components.
                setTheBrandColor();
            }

            //Set the toolbar color.
            Preferences.SetDynamicLaunchScreenToolbarColor(context, miGymConfig.getBrandColor());

            //Load text_color_overrides_default_styles.
            if (chain_features.containsKey("text_color_overrides_default_styles")) {
                // Only the exact lowercase string "true" enables the override; "True", "1" or
                // "yes" all give false, unlike the flags read through Utilities.getBoolean.
                boolean text_color_overrides_default_styles = chain_features.get("text_color_overrides_default_styles").equals("true") ? true : false;
                miGymConfig.text_color_overrides_default_styles(text_color_overrides_default_styles);
            } else {
                // Without the key the current value is written back unchanged.
                boolean text_color_overrides_default_styles = miGymConfig.isTextColorOverridesDefaultStyles();
                miGymConfig.text_color_overrides_default_styles(text_color_overrides_default_styles);
            }

            //set theme_primary_color from Chain Features if is available.
            if (chain_features.containsKey("theme_primary_color")) {
                // The flag is set before parsing; both branches here leave the primary flag true.
                miGymConfig.setPrimaryColor(true);
                // Same decimal-to-opaque conversion as the button colours.
                int primary_color = Integer.valueOf(Integer.valueOf(Integer.parseInt(chain_features.get("theme_primary_color"))) & 0x00FFFFFF);
                String hex_color = String.format("#%06X", primary_color);
                miGymConfig.theme_primary_color(Color.parseColor(hex_color));
            } else {
                setPrimaryColor();
            }

            //Store the dynamic_launch_background_color.
            int dynamic_launch_background_default_color = Color.rgb(48, 48, 48);

            // Launch background starts at the opaque 0xFF303030 default.
            int dynamic_launch_background_color = dynamic_launch_background_default_color;

            // Uses the theme primary colour set just above whenever the primary flag is true.
            if (miGymConfig.isPrimaryColor()) {
                dynamic_launch_background_color = miGymConfig.getTheme_primary_color();
            }

            // Saved for the splash screen together with the toolbar colour stored from the brand
            // colour above.
            Preferences.setSplashScreenDynamicBackgroundColor(context, dynamic_launch_background_color);

            //set theme_secondary_color from Chain Features if is available.
            if (chain_features.containsKey("theme_secondary_color")) {
                // Secondary flag set before the value is converted.
                miGymConfig.setSecondaryColor(true);
                // The secondary button scheme later reads this same key as its default background.
                int secondary_color = Integer.valueOf(Integer.valueOf(Integer.parseInt(chain_features.get("theme_secondary_color"))) & 0x00FFFFFF);
                String hex_color = String.format("#%06X", secondary_color);
                miGymConfig.theme_secondary_color(Color.parseColor(hex_color));
            } else {
                // Without the key, the current secondary colour is re-normalised, or left alone at
                // -1.
                setSecondaryColor();
            }

            //set theme_tertiary_color from Chain Features if is available.
            if (chain_features.containsKey("theme_tertiary_color")) {
                // Tertiary flag set before the value is converted.
                miGymConfig.setTertiaryColor(true);
                int tertiary_color = Integer.valueOf(Integer.valueOf(Integer.parseInt(chain_features.get("theme_tertiary_color"))) & 0x00FFFFFF);
                String hex_color = String.format("#%06X", tertiary_color);
                miGymConfig.theme_tertiary_color(Color.parseColor(hex_color));
            } else {
                // Without the key, the tertiary colour falls back to the 0x6C6C6C default.
                setTertiaryColor();
            }

            //set theme_text_color from Chain Features if is available.
            if (chain_features.containsKey("theme_text_color")) {
                // Text colour must be set before the icon tint, since setIconTintColor derives the
                // tint from it.
                int theme_text_color = Integer.valueOf(Integer.valueOf(Integer.parseInt(chain_features.get("theme_text_color"))) & 0x00FFFFFF);
                String hex_color = String.format("#%06X", theme_text_color);
                miGymConfig.theme_text_color(Color.parseColor(hex_color));
            } else {
                // Without the key the text colour is always white.
                setThemeTextColor();
            }


            //set icon_tint_color from Chain Features if is available.
            if (chain_features.containsKey("icon_tint_color")) {
                // Explicit tint overrides the text-derived tint.
                int icon_tint_color = Integer.valueOf(Integer.valueOf(Integer.parseInt(chain_features.get("icon_tint_color"))) & 0x00FFFFFF);
                String hex_color = String.format("#%06X", icon_tint_color);
                miGymConfig.icon_tint_color(Color.parseColor(hex_color));
            } else {
                // Tint falls back to the theme text colour set above, or white.
                setIconTintColor();
            }


            //set the logo_tile_image_url from Chain Features if is available.
            if (chain_features.containsKey("logo_tile_image_url")) {
                // Chain value wins over the plist logo tile URL.
                miGymConfig.setLogoTileImageURL(Utilities.getString(
                        chain_features.get("logo_tile_image_url")
                        , "logo_tile_image_url"
                        , miGymConfig));
            } else {
                // Falls back to the plist URL or an empty string.
                setLogoTileImageURL();
            }

            //set the logo_tile_target from Chain Features if is available.
            if (chain_features.containsKey("logo_tile_target")) {
                // Logo tile target, empty when absent.
                miGymConfig.setLogoTileTarget(Utilities.getString(chain_features.get("logo_tile_target")
                        , "logo_tile_target"
                        , miGymConfig));
            } else {
                miGymConfig.setLogoTileTarget("");
            }

            //Reads the dynamic_launch_screen settings from the Chain Features.
            setupDynamicLaunchScreenData(chain_features, context);

            // First Set up some variables from  the Chain_Features.
            if (chain_features.containsKey("aws_mobilehub_application_arn_android")) {
                // Sets the ARN, SNS topic prefix and SNS region; without the key only the ARN is
                // cleared, and an earlier prefix and region remain.
                setupAwsConfigurationData(Utilities.getString(
                        chain_features.get("aws_mobilehub_application_arn_android")
                        , "aws_mobilehub_application_arn_android"
                        , miGymConfig), miGymConfig);
            } else {
                miGymConfig.setAwsMobilehubARNAndroid("");
            }

            //set the flurry_product_key_android from Chain Features if is available.
            if (chain_features.containsKey("flurry_product_key_android")
                    && !Utilities.getString(chain_features.get("flurry_product_key_android")
                    , "flurry_product_key_android"
                    , miGymConfig).equals("")) {
                // Set only for a non-empty value; an absent or empty key keeps the existing
                // product key.
                miGymConfig.flurry_product_key(Utilities.getString(
                        chain_features.get("flurry_product_key_android")
                        , "flurry_product_key_android"
                        , miGymConfig));
            }

            //set the firebase_sender_id from Chain Features if is available.
            if (chain_features.containsKey("firebase_sender_id")
                    && !Utilities.getString(chain_features.get("firebase_sender_id")
                    , "firebase_sender_id"
                    , miGymConfig).equals("")) {
                // Set only for a non-empty value, with no reset otherwise.
                miGymConfig.setFirebaseSenderID(Utilities.getString(
                        chain_features.get("firebase_sender_id")
                        , "firebase_sender_id"
                        , miGymConfig));
            }


            //set the scheduling flag from Chain Features if is available, true otherwise.
            if (chain_features.containsKey("scheduling_enabled")) {
                // Unlike the other flags, scheduling defaults to true when the key is absent.
                miGymConfig.setLocationFeatureSchedulesEnabled((Utilities.getBoolean(
                        chain_features.get("scheduling_enabled")
                        , "scheduling_enabled"
                        , miGymConfig)));
            } else {
                miGymConfig.setLocationFeatureSchedulesEnabled(true);
            }

            //set the Loyalty_class_id from Chain Features if is available.
            if (chain_features.containsKey("android_pay_loyalty_class_id")) {
                // A present but empty value leaves the current class id untouched; an absent key
                // falls back to a non-empty plist value.
                if (!Utilities.getString(chain_features.get("android_pay_loyalty_class_id"),
                        "android_pay_loyalty_class_id", miGymConfig).equals("")) {
                    miGymConfig.setLoyalty_class_id(Utilities.getString(
                            chain_features.get("android_pay_loyalty_class_id")
                            , "android_pay_loyalty_class_id"
                            , miGymConfig));
                }
            } else {
                // Plist fallback applies only when the chain features lack the key entirely.
                if (miGymConfig.getLoyalty_class_id_from_plist() != null && !miGymConfig.getLoyalty_class_id_from_plist().equals(""))
                    miGymConfig.setLoyalty_class_id(miGymConfig.getLoyalty_class_id_from_plist());
            }

            //set the Loyalty_program_name from Chain Features if is available.
            if (chain_features.containsKey("android_pay_program_name")) {
                // Same rule for the program name: empty chain value keeps the current one, absent
                // key uses a non-empty plist value.
                if (!Utilities.getString(chain_features.get("android_pay_program_name")
                        , "android_pay_program_name"
                        , miGymConfig).equals(""))
                    miGymConfig.setLoyalty_program_name(Utilities.getString(
                            chain_features.get("android_pay_program_name")
                            , "android_pay_program_name"
                            , miGymConfig));
            } else {
                // Plist fallback for the program name.
                if (miGymConfig.getLoyalty_program_name_from_plist() != null && !miGymConfig.getLoyalty_program_name_from_plist().equals(""))
                    miGymConfig.setLoyalty_program_name(miGymConfig.getLoyalty_program_name_from_plist());
            }

            //set the Loyalty_issuer_name from Chain Features if is available.
            if (chain_features.containsKey("android_pay_issuer_name")) {
                // Same rule for the issuer name.
                if (!Utilities.getString(chain_features.get("android_pay_issuer_name")
                        , "android_pay_issuer_name"
                        , miGymConfig).equals(""))
                    miGymConfig.setLoyalty_issuer_name(Utilities.getString(
                            chain_features.get("android_pay_issuer_name")
                            , "android_pay_issuer_name"
                            , miGymConfig));
            } else {
                // Plist fallback for the issuer name.
                if (miGymConfig.getLoyalty_issuer_name_from_plist() != null && !miGymConfig.getLoyalty_issuer_name_from_plist().equals(""))
                    miGymConfig.setLoyalty_issuer_name(miGymConfig.getLoyalty_issuer_name_from_plist());
            }

            //set the Loyalty_issuer_id from Chain Features if is available.
            if (chain_features.containsKey("android_pay_issuer_id")) {
                // Same rule for the issuer id.
                if (!Utilities.getString(chain_features.get("android_pay_issuer_id")
                        , "android_pay_issuer_id"
                        , miGymConfig).equals(""))
                    miGymConfig.setLoyalty_issuer_id(Utilities.getString(
                            chain_features.get("android_pay_issuer_id")
                            , "android_pay_issuer_id"
                            , miGymConfig));
            } else {
                // Plist fallback for the issuer id.
                if (miGymConfig.getLoyalty_issuer_id_from_plist() != null && !miGymConfig.getLoyalty_issuer_id_from_plist().equals(""))
                    miGymConfig.setLoyalty_issuer_id(miGymConfig.getLoyalty_issuer_id_from_plist());
            }

            //set the android_pay_enabled from Chain Features if is available.
            if (chain_features.containsKey("android_pay_enabled")) {
                // Pay feature flag, false when absent.
                miGymConfig.setAndroidPayEnabled(Utilities.getBoolean(
                        chain_features.get("android_pay_enabled")
                        , "android_pay_enabled"
                        , miGymConfig));
            } else
                miGymConfig.setAndroidPayEnabled(false);

            //Load button_color_overrides_default_styles.
            if (chain_features.containsKey("button_color_overrides_default_styles")) {
                // Must be set before the two scheme calls below, which test
                // isButtonColorOverrideDefaultStyles; only exact "true" enables it.
                boolean button_color_overrides_default_styles = chain_features.get("button_color_overrides_default_styles").equals("true") ? true : false;
                miGymConfig.setButtonColorOverrideDefaultStyles(button_color_overrides_default_styles);
            } else {
                // Without the key the existing override setting is kept.
                boolean button_color_overrides_default_styles = miGymConfig.isButtonColorOverrideDefaultStyles();
                miGymConfig.setButtonColorOverrideDefaultStyles(button_color_overrides_default_styles);
            }

            // Main scheme first, then secondary; both read the brand, theme and text colours set
            // earlier in this branch.
            setupMainButtonColorSchemes(chain_features, miGymConfig);
            setupSecondaryButtonColorSchemes(chain_features, miGymConfig);


            //set the promotion_enabled from Chain Features if is available.
            if (chain_features.containsKey("promotion_enabled")) {
                // Promotion flag, false when absent.
                miGymConfig.promotion_enabled(Utilities.getBoolean(
                        chain_features.get("promotion_enabled")
                        , "promotion_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.promotion_enabled(false);
            }

            //set the barcode_enabled from Chain Features if is available.
            if (chain_features.containsKey("barcode_enabled")) {
                // Barcode flag, false when absent.
                miGymConfig.barcode_enabled(Utilities.getBoolean(
                        chain_features.get("barcode_enabled")
                        , "barcode_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.barcode_enabled(false);
            }

            //set the youtube_enabled from Chain Features if is available.
            if (chain_features.containsKey("youtube_enabled")) {
                // Video flag, false when absent.
                miGymConfig.youtube_enabled(Utilities.getBoolean(
                        chain_features.get("youtube_enabled")
                        , "youtube_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.youtube_enabled(false);
            }

            //set the trial_pass_enabled from Chain Features if is available.
            if (chain_features.containsKey("trial_pass_enabled")) {
                // Trial pass flag, false when absent.
                miGymConfig.trial_pass_enabled(Utilities.getBoolean(
                        chain_features.get("trial_pass_enabled")
                        , "trial_pass_enabled"
                        , miGymConfig));
            } else {
                miGymConfig.trial_pass_enabled(false);
            }

            //set the bookit_enabled from Chain Features if is available.
            if (chain_features.containsKey("bookit_enabled")) {
                // Booking tool flag, false when absent.
                miGymConfig.bookit_enabled(Utilities.getBoolean(
                        chain_features.get("bookit_enabled")
                        , "bookit_enabled"
                        , miGymConfig));
            } else
                miGymConfig.bookit_enabled(false);
        }
    }

    /**
     * Reads the Gym configurations from the plist file
     */
    public void readreadGymConfigrationsFromPlist() {
        // Any exception, including a failed plist read or a database error, is recorded and
        // swallowed, so startup continues with whatever configuration was set before the failure.
        try {

            // Aggregate apps skip the plist read here and go straight to the database setup.
            if (!Preferences.isAggregateApp(context)) {
                // Checks if there is already any Gym City is downloaded as a data
                // embedded in the preference or not
                final HashMap<String, String> gymCity = RealmGymManager.getInstance()
                        .getChainFeatures(Preferences.getSelectedGymIDFromPreference(context));

                // The plist is read only when the selected gym has no stored chain features, null
                // or empty; otherwise the stored features are the source.
                if (gymCity == null || gymCity.isEmpty()) {
                    XMLPropertyListConfiguration.readPlist(context);
                }

            }

            // Refetched after the possible plist read so the field uses the current singleton.
            miGymConfig = GymConfig.getInstance();

            if (miGymConfig != null) {
                // Creates the database and then loads the non-landing-screen configuration from
                // the stored features.
                setupConfigDB();
            }
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }

    }

    /**
     * Reads the plist and stores the current chain name and whether this is an aggregate app.
     *
     * @param context The context used to read the plist and the preferences.
     * @return The selected app identifier, or null if it could not be read.
     */
    public String selectAppSettingsFromPlist(Context context) {
        // Stays null when the plist read or any later step throws, or when no configuration
        // instance exists.
        String identifier = null;

        try {

            // Unlike readreadGymConfigrationsFromPlist, this always reads the plist, whatever is
            // stored.
            XMLPropertyListConfiguration.readPlist(context);

            miGymConfig = GymConfig.getInstance();

            if (miGymConfig != null) {
                // Selected app identifier from the plist, compared below against the aggregate
                // constant.
                identifier = miGymConfig.getSelectApp();
                // Chain name is saved before the aggregate check, so it persists even if that
                // check throws.
                Preferences.setCurrentChainName(context, miGymConfig.getCurrentChainName());
                // The aggregate flag is true only when the identifier equals
                // GymConstants.AggregateApp; a null identifier makes equals throw, the exception
                // is recorded and null is returned.
                Preferences.setIsAggregateApp(context,
                        identifier.equals(GymConstants.AggregateApp));
            }
        } catch (Exception e) {
            // Failures are recorded rather than thrown, so the caller must handle a null result.
            FirebaseController.recordException(e);
        }

        // Returns the identifier read from the plist, or null when it could not be read.
        return identifier;
    }

}
