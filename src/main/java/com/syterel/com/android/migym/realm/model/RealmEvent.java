/*
 * Models one bookable session as a Realm-persisted record: identity, schedule strings, price and
 * slot counts, booking and cancellation windows, instructor details, media links and local flags
 * such as favorite. Every public getter and setter forwards to a realmGet$/realmSet$ method. On an
 * unmanaged instance that method touches the private field; Realm's generated proxy can override
 * it so a managed instance reads and writes the database. The one derived value, uniqueId, is
 * built by setUniqueId from eventId and gymId, so both must be set first and the method rerun
 * whenever either changes.
 */
package com.syterel.com.android.migym.realm.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.com_syterel_com_android_migym_realm_model_RealmEventRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmEvent extends RealmObject implements Parcelable, com_syterel_com_android_migym_realm_model_RealmEventRealmProxyInterface {

    /**
     * The event id is held as text, so setUniqueId concatenates it as a string rather than adding
     * numbers.
     */
    private String eventId;
    private String title;
    private String eventDescription;
    private String category;
    private String subcategory;
    /**
     * The start and end dates are raw strings that this class neither parses nor validates.
     * Nothing here relates them to startDateInDb, endDateInDb or startDateInMillis, so any
     * consistency between these forms is up to the code that sets them.
     */
    private String startDate;
    private String endDate;
    private String dayOfWeek;
    private String resourceName;
    private String startTime;
    /**
     * Price is a plain double with no currency, rounding or sign handling in this class.
     */
    private double price;
    /**
     * slotsAvailable and slotsTotal are independent ints. No check keeps the available count
     * between zero and the total.
     */
    private int slotsAvailable;
    private int slotsTotal;
    private String locationFullName;
    private String locationShortName;
    private String siteId;
    private String siteName;
    /**
     * Both time zone fields are stored exactly as given, and no conversion of any date or time
     * field happens here.
     */
    private String timezoneShort;
    private String timezoneId;
    /**
     * The cancellable and bookable flags are stored apart from the date-string windows below, and
     * neither is derived from the other in this class.
     */
    private boolean cancellable;
    private boolean bookable;
    private String cancellableEndDate;
    private String bookableStartDate;
    private String bookableEndDate;
    /**
     * The instructor fields are stored as given; instructorBioExist is a separate flag, not
     * computed from whether instructorDescription is empty.
     */
    private String instructorPictureUrl;
    private boolean instructorBioExist;
    private String instructorName;
    private String instructorDescription;
    private String instructorPhone;
    /**
     * The link fields are kept as plain strings with no URL validation.
     */
    private String classVideoUrl;
    private String reserveUrl;
    private String imageURL;
    private String imageInfoFileName;
    private String moreInfoUrl;
    private String eventBookingStatus;
    private String gymId;
    /**
     * These are a second pair of date strings, set independently of startDate and endDate.
     */
    private String startDateInDb;
    private String endDateInDb;
    /**
     * On a new unmanaged instance these ints default to 0, as do the other primitive fields: false
     * for the booleans, 0.0 for price and 0 for startDateInMillis.
     */
    private int myBookingId;
    private int scopeId;
    /**
     * Favorite is a local flag stored with the record; nothing in this class sets it from other
     * fields.
     */
    private boolean favorite;
    /**
     * setUniqueId actually puts an underscore between the two parts and drops the gym part when
     * gymId is empty. No public setter accepts a value directly.
     */
    private String uniqueId; //uniqueId = eventId + gym_id
    /**
     * These three flags are stored as given and never read by any other method of this class.
     */
    private boolean childcare;
    private boolean hideFullSessions;
    private boolean siteAllowsSelfRegistration;
    /**
     * This is a numeric start time set on its own; this class never derives it from startDate or
     * startTime.
     */
    private long startDateInMillis;

    /**
     * When the instance is a RealmObjectProxy, realm$injectObjectContext() runs before any accessor is used.
     */
    public RealmEvent() {
        // The check is false for objects made with new RealmEvent(), so those stay plain field
        // holders. Only proxy instances receive a Realm context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Public accessors delegate to realmGet$/realmSet$ instead of the fields so a managed proxy's
     * overrides apply. A new accessor must follow the same pattern or it would bypass the stored
     * value.
     */
    public String getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(String eventId) {
        realmSet$eventId(eventId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getEventDescription() {
        return realmGet$eventDescription();
    }

    public void setEventDescription(String eventDescription) {
        realmSet$eventDescription(eventDescription);
    }

    public String getCategory() {
        return realmGet$category();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public String getSubcategory() {
        return realmGet$subcategory();
    }

    public void setSubcategory(String subcategory) {
        realmSet$subcategory(subcategory);
    }

    public String getStartDate() {
        return realmGet$startDate();
    }

    public void setStartDate(String startDate) {
        realmSet$startDate(startDate);
    }

    public String getEndDate() {
        return realmGet$endDate();
    }

    public void setEndDate(String endDate) {
        realmSet$endDate(endDate);
    }

    public String getDayOfWeek() {
        return realmGet$dayOfWeek();
    }

    public void setDayOfWeek(String dayOfWeek) {
        realmSet$dayOfWeek(dayOfWeek);
    }

    public String getResourceName() {
        return realmGet$resourceName();
    }

    public void setResourceName(String resourceName) {
        realmSet$resourceName(resourceName);
    }

    public String getStartTime() {
        return realmGet$startTime();
    }

    public void setStartTime(String startTime) {
        realmSet$startTime(startTime);
    }

    /**
     * Returns 0.0 on an unmanaged instance whose price was never set.
     */
    public double getPrice() {
        return realmGet$price();
    }

    public void setPrice(double price) {
        realmSet$price(price);
    }

    /**
     * The value is returned unchanged; nothing compares it with getSlotsTotal.
     */
    public int getSlotsAvailable() {
        return realmGet$slotsAvailable();
    }

    public void setSlotsAvailable(int slotsAvailable) {
        realmSet$slotsAvailable(slotsAvailable);
    }

    public int getSlotsTotal() {
        return realmGet$slotsTotal();
    }

    public void setSlotsTotal(int slotsTotal) {
        realmSet$slotsTotal(slotsTotal);
    }

    public String getLocationFullName() {

        return realmGet$locationFullName();
    }

    public void setLocationFullName(String locationFullName) {
        realmSet$locationFullName(locationFullName);
    }

    public String getLocationShortName() {
        return realmGet$locationShortName();
    }

    public void setLocationShortName(String locationShortName) {
        realmSet$locationShortName(locationShortName);
    }

    public String getSiteId() {
        return realmGet$siteId();
    }

    public void setSiteId(String siteId) {
        realmSet$siteId(siteId);
    }

    public String getSiteName() {
        return realmGet$siteName();
    }

    public void setSiteName(String siteName) {
        realmSet$siteName(siteName);
    }

    public String getTimezoneShort() {
        return realmGet$timezoneShort();
    }

    public void setTimezoneShort(String timezoneShort) {
        realmSet$timezoneShort(timezoneShort);
    }

    public String getTimezoneId() {
        return realmGet$timezoneId();
    }

    public void setTimezoneId(String timezoneId) {
        realmSet$timezoneId(timezoneId);
    }

    /**
     * Reports only the stored flag and does not look at getCancellableEndDate.
     */
    public boolean isCancellable() {
        return realmGet$cancellable();
    }

    public void setCancellable(boolean cancellable) {
        realmSet$cancellable(cancellable);
    }

    public boolean isBookable() {
        return realmGet$bookable();
    }

    public void setBookable(boolean bookable) {
        realmSet$bookable(bookable);
    }


    /**
     * The window strings below are returned as stored, with no comparison against the current
     * time.
     */
    public String getCancellableEndDate() {
        return realmGet$cancellableEndDate();
    }

    public void setCancellableEndDate(String cancellableEndDate) {
        realmSet$cancellableEndDate(cancellableEndDate);
    }

    public String getBookableStartDate() {
        return realmGet$bookableStartDate();
    }

    public void setBookableStartDate(String bookableStartDate) {
        realmSet$bookableStartDate(bookableStartDate);
    }

    public String getBookableEndDate() {
        return realmGet$bookableEndDate();
    }

    public void setBookableEndDate(String bookableEndDate) {
        realmSet$bookableEndDate(bookableEndDate);
    }


    public String getInstructorPictureUrl() {
        return realmGet$instructorPictureUrl();
    }

    public void setInstructorPictureUrl(String instructorPictureUrl) {
        realmSet$instructorPictureUrl(instructorPictureUrl);
    }

    public boolean isInstructorBioExist() {
        return realmGet$instructorBioExist();
    }

    public void setInstructorBioExist(boolean instructorBioExist) {
        realmSet$instructorBioExist(instructorBioExist);
    }

    public String getInstructorName() {
        return realmGet$instructorName();
    }

    public void setInstructorName(String instructorName) {
        realmSet$instructorName(instructorName);
    }

    public String getInstructorDescription() {
        return realmGet$instructorDescription();
    }

    public void setInstructorDescription(String instructorDescription) {
        realmSet$instructorDescription(instructorDescription);
    }

    public String getInstructorPhone() {
        return realmGet$instructorPhone();
    }

    public void setInstructorPhone(String instructorPhone) {
        realmSet$instructorPhone(instructorPhone);
    }

    public String getClassVideoUrl() {
        return realmGet$classVideoUrl();
    }

    public void setClassVideoUrl(String classVideoUrl) {
        realmSet$classVideoUrl(classVideoUrl);
    }

    public String getReserveUrl() {
        return realmGet$reserveUrl();
    }

    public void setReserveUrl(String reserveUrl) {
        realmSet$reserveUrl(reserveUrl);
    }

    public String getImageURL() {
        return realmGet$imageURL();
    }

    public void setImageURL(String imageURL) {
        realmSet$imageURL(imageURL);
    }

    public String getImageInfoFileName() {
        return realmGet$imageInfoFileName();
    }

    public void setImageInfoFileName(String imageInfoFileName) {
        realmSet$imageInfoFileName(imageInfoFileName);
    }

    public String getMoreInfoUrl() {
        return realmGet$moreInfoUrl();
    }

    public void setMoreInfoUrl(String moreInfoUrl) {
        realmSet$moreInfoUrl(moreInfoUrl);
    }

    public String getEventBookingStatus() {
        return realmGet$eventBookingStatus();
    }

    public void setEventBookingStatus(String eventBookingStatus) {
        realmSet$eventBookingStatus(eventBookingStatus);
    }


    public String getGymId() {
        return realmGet$gymId();
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    public String getStartDateInDb() {
        return realmGet$startDateInDb();
    }

    public void setStartDateInDb(String startDateInDb) {
        realmSet$startDateInDb(startDateInDb);
    }

    public String getEndDateInDb() {
        return realmGet$endDateInDb();
    }

    public void setEndDateInDb(String endDateInDb) {
        realmSet$endDateInDb(endDateInDb);
    }

    public int getMyBookingId() {
        return realmGet$myBookingId();
    }

    public void setMyBookingId(int myBookingId) {
        realmSet$myBookingId(myBookingId);
    }

    public int getScopeId() {
        return realmGet$scopeId();
    }

    public void setScopeId(int scopeId) {
        realmSet$scopeId(scopeId);
    }

    /**
     * Named getFavorite, unlike the is-prefixed boolean getters here, so callers must use this
     * name.
     */
    public boolean getFavorite() {
        return realmGet$favorite();
    }

    public void setFavorite(boolean favorite) {
        realmSet$favorite(favorite);
    }

    /**
     * Returns null on an unmanaged instance until setUniqueId has run.
     */
    public String getUniqueId() {
        return realmGet$uniqueId();
    }

    /**
     * Builds uniqueId from the current eventId and gymId, so both must already be set. The result
     * does not follow later changes to either, and the method must be called again after them.
     */
    public void setUniqueId() {

        // equals is called on gymId, so gymId must be non-null here or a NullPointerException is
        // thrown. Example: eventId "42" and gymId "7" give "42_7".
        if (!realmGet$gymId().equals("")) {
            realmSet$uniqueId(realmGet$eventId() + "_" + realmGet$gymId());
        } else {
            // With gymId equal to "" only the event id is kept, so eventId "42" gives "42".
            // Concatenating with "" turns a null eventId into the text "null".
            realmSet$uniqueId(realmGet$eventId() + "");
        }
    }

    public boolean isChildcare() {
        return realmGet$childcare();
    }

    public void setChildcare(boolean childcare) {
        realmSet$childcare(childcare);
    }

    public boolean isHideFullSessions() {
        return realmGet$hideFullSessions();
    }

    public void setHideFullSessions(boolean hideFullSessions) {
        realmSet$hideFullSessions(hideFullSessions);
    }

    public boolean isSiteAllowsSelfRegistration() {
        return realmGet$siteAllowsSelfRegistration();
    }

    public void setSiteAllowsSelfRegistration(boolean siteAllowsSelfRegistration) {
        realmSet$siteAllowsSelfRegistration(siteAllowsSelfRegistration);
    }

    /**
     * Returns 0 on an unmanaged instance whose value was never set.
     */
    public long getStartDateInMillis() {
        return realmGet$startDateInMillis();
    }

    public void setStartDateInMillis(long startDateInMillis) {
        realmSet$startDateInMillis(startDateInMillis);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Returning 0 tells the Parcelable contract that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The realmGet$ methods below are the plain-field versions of the generated proxy interface.
     * On a managed proxy these are overridden, so they take effect only for unmanaged instances.
     */
    @Override
    public boolean realmGet$bookable() {
        return bookable;
    }

    @Override
    public String realmGet$bookableEndDate() {
        return bookableEndDate;
    }

    @Override
    public String realmGet$bookableStartDate() {
        return bookableStartDate;
    }

    @Override
    public boolean realmGet$cancellable() {
        return cancellable;
    }

    @Override
    public String realmGet$cancellableEndDate() {
        return cancellableEndDate;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public boolean realmGet$childcare() {
        return childcare;
    }

    @Override
    public String realmGet$classVideoUrl() {
        return classVideoUrl;
    }

    @Override
    public String realmGet$dayOfWeek() {
        return dayOfWeek;
    }

    @Override
    public String realmGet$endDate() {
        return endDate;
    }

    @Override
    public String realmGet$endDateInDb() {
        return endDateInDb;
    }

    @Override
    public String realmGet$eventBookingStatus() {
        return eventBookingStatus;
    }

    @Override
    public String realmGet$eventDescription() {
        return eventDescription;
    }

    @Override
    public String realmGet$eventId() {
        return eventId;
    }

    /**
     * Backs getFavorite; the stored boolean is returned without change.
     */
    @Override
    public boolean realmGet$favorite() {
        return favorite;
    }

    /**
     * Also read by setUniqueId, where its value chooses between the two id formats.
     */
    @Override
    public String realmGet$gymId() {
        return gymId;
    }

    @Override
    public boolean realmGet$hideFullSessions() {
        return hideFullSessions;
    }

    @Override
    public String realmGet$imageInfoFileName() {
        return imageInfoFileName;
    }

    @Override
    public String realmGet$imageURL() {
        return imageURL;
    }

    @Override
    public boolean realmGet$instructorBioExist() {
        return instructorBioExist;
    }

    @Override
    public String realmGet$instructorDescription() {
        return instructorDescription;
    }

    @Override
    public String realmGet$instructorName() {
        return instructorName;
    }

    @Override
    public String realmGet$instructorPhone() {
        return instructorPhone;
    }

    @Override
    public String realmGet$instructorPictureUrl() {
        return instructorPictureUrl;
    }

    @Override
    public String realmGet$locationFullName() {
        return locationFullName;
    }

    @Override
    public String realmGet$locationShortName() {
        return locationShortName;
    }

    @Override
    public String realmGet$moreInfoUrl() {
        return moreInfoUrl;
    }

    @Override
    public int realmGet$myBookingId() {
        return myBookingId;
    }

    @Override
    public double realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$reserveUrl() {
        return reserveUrl;
    }

    @Override
    public String realmGet$resourceName() {
        return resourceName;
    }

    @Override
    public int realmGet$scopeId() {
        return scopeId;
    }

    @Override
    public boolean realmGet$siteAllowsSelfRegistration() {
        return siteAllowsSelfRegistration;
    }

    @Override
    public String realmGet$siteId() {
        return siteId;
    }

    @Override
    public String realmGet$siteName() {
        return siteName;
    }

    @Override
    public int realmGet$slotsAvailable() {
        return slotsAvailable;
    }

    @Override
    public int realmGet$slotsTotal() {
        return slotsTotal;
    }

    @Override
    public String realmGet$startDate() {
        return startDate;
    }

    @Override
    public String realmGet$startDateInDb() {
        return startDateInDb;
    }

    @Override
    public long realmGet$startDateInMillis() {
        return startDateInMillis;
    }

    @Override
    public String realmGet$startTime() {
        return startTime;
    }

    @Override
    public String realmGet$subcategory() {
        return subcategory;
    }

    @Override
    public String realmGet$timezoneId() {
        return timezoneId;
    }

    @Override
    public String realmGet$timezoneShort() {
        return timezoneShort;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    /**
     * Backs getUniqueId and holds whatever setUniqueId last computed.
     */
    @Override
    public String realmGet$uniqueId() {
        return uniqueId;
    }

    /**
     * The realmSet$ methods below store values as given with no validation. On a managed object
     * the proxy override writes to the database instead, which Realm allows only inside a write
     * transaction.
     */
    @Override
    public void realmSet$bookable(boolean bookable) {
        this.bookable = bookable;
    }

    @Override
    public void realmSet$bookableEndDate(String bookableEndDate) {
        this.bookableEndDate = bookableEndDate;
    }

    @Override
    public void realmSet$bookableStartDate(String bookableStartDate) {
        this.bookableStartDate = bookableStartDate;
    }

    @Override
    public void realmSet$cancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    @Override
    public void realmSet$cancellableEndDate(String cancellableEndDate) {
        this.cancellableEndDate = cancellableEndDate;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$childcare(boolean childcare) {
        this.childcare = childcare;
    }

    @Override
    public void realmSet$classVideoUrl(String classVideoUrl) {
        this.classVideoUrl = classVideoUrl;
    }

    @Override
    public void realmSet$dayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    @Override
    public void realmSet$endDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public void realmSet$endDateInDb(String endDateInDb) {
        this.endDateInDb = endDateInDb;
    }

    @Override
    public void realmSet$eventBookingStatus(String eventBookingStatus) {
        this.eventBookingStatus = eventBookingStatus;
    }

    @Override
    public void realmSet$eventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    /**
     * Changing eventId does not refresh uniqueId; setUniqueId must be called again afterwards.
     */
    @Override
    public void realmSet$eventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void realmSet$favorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Changing gymId does not refresh uniqueId, and a null value here makes a later setUniqueId
     * call throw.
     */
    @Override
    public void realmSet$gymId(String gymId) {
        this.gymId = gymId;
    }

    @Override
    public void realmSet$hideFullSessions(boolean hideFullSessions) {
        this.hideFullSessions = hideFullSessions;
    }

    @Override
    public void realmSet$imageInfoFileName(String imageInfoFileName) {
        this.imageInfoFileName = imageInfoFileName;
    }

    @Override
    public void realmSet$imageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public void realmSet$instructorBioExist(boolean instructorBioExist) {
        this.instructorBioExist = instructorBioExist;
    }

    @Override
    public void realmSet$instructorDescription(String instructorDescription) {
        this.instructorDescription = instructorDescription;
    }

    @Override
    public void realmSet$instructorName(String instructorName) {
        this.instructorName = instructorName;
    }

    @Override
    public void realmSet$instructorPhone(String instructorPhone) {
        this.instructorPhone = instructorPhone;
    }

    @Override
    public void realmSet$instructorPictureUrl(String instructorPictureUrl) {
        this.instructorPictureUrl = instructorPictureUrl;
    }

    @Override
    public void realmSet$locationFullName(String locationFullName) {
        this.locationFullName = locationFullName;
    }

    @Override
    public void realmSet$locationShortName(String locationShortName) {
        this.locationShortName = locationShortName;
    }

    @Override
    public void realmSet$moreInfoUrl(String moreInfoUrl) {
        this.moreInfoUrl = moreInfoUrl;
    }

    @Override
    public void realmSet$myBookingId(int myBookingId) {
        this.myBookingId = myBookingId;
    }

    @Override
    public void realmSet$price(double price) {
        this.price = price;
    }

    @Override
    public void realmSet$reserveUrl(String reserveUrl) {
        this.reserveUrl = reserveUrl;
    }

    @Override
    public void realmSet$resourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    @Override
    public void realmSet$scopeId(int scopeId) {
        this.scopeId = scopeId;
    }

    @Override
    public void realmSet$siteAllowsSelfRegistration(boolean siteAllowsSelfRegistration) {
        this.siteAllowsSelfRegistration = siteAllowsSelfRegistration;
    }

    @Override
    public void realmSet$siteId(String siteId) {
        this.siteId = siteId;
    }

    @Override
    public void realmSet$siteName(String siteName) {
        this.siteName = siteName;
    }

    @Override
    public void realmSet$slotsAvailable(int slotsAvailable) {
        this.slotsAvailable = slotsAvailable;
    }

    @Override
    public void realmSet$slotsTotal(int slotsTotal) {
        this.slotsTotal = slotsTotal;
    }

    @Override
    public void realmSet$startDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$startDateInDb(String startDateInDb) {
        this.startDateInDb = startDateInDb;
    }

    /**
     * Stores the number as given; it is never checked against startDate or startTime.
     */
    @Override
    public void realmSet$startDateInMillis(long startDateInMillis) {
        this.startDateInMillis = startDateInMillis;
    }

    @Override
    public void realmSet$startTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$subcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    @Override
    public void realmSet$timezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    @Override
    public void realmSet$timezoneShort(String timezoneShort) {
        this.timezoneShort = timezoneShort;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * Within this class it is called only from setUniqueId, which passes the combined id.
     */
    @Override
    public void realmSet$uniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }


}
