/*
 * A Realm row and Gson value for one gym, holding its identity, address, contact and social links,
 * texts, chain, position and phones, plus distance and chainGym as extra per-row data. It is a
 * plain bean of getters and setters with no logic, so every rule about these values belongs to the
 * code that fills and reads it.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A gym (location) of a chain, as the gym list and the chain gym search give it. Distance is
 * set from the user's position; chainGym marks a gym stored from a chain gym search rather than
 * from the chain's own gym list. Gson also keeps the selected gyms in preferences, so the fields
 * stay plain.
 */
public class RealmGym extends RealmObject {

    /**
     * id is text, so gym ids compare as strings: "07" and "7" are different gyms.
     */
    private String id;
    private String name;
    private String shortName;
    /**
     * readableName has a getter but no setter in this class.
     */
    private String readableName;
    private String address;
    private String city;
    private String state;
    private String zip;
    private String email;
    private String facebookUrl;
    private String feedbackEmailAddress;
    /**
     * Terms, hours and the tell-a-friend text are stored as given; this class neither formats nor
     * parses them.
     */
    private String termsAndConditions;
    private String twitterUrl;
    private String trialPassEmailAddress;
    /**
     * Web, social and mail links are plain strings, and nothing here checks that they are valid
     * URLs or addresses.
     */
    private String websiteUrl;
    private String hours;
    private String youtubeUrl;
    private String tellAFriendDescription;
    private String customIconUrl;
    private String instagramUrl;
    private String chainId;
    private String chainName;
    /**
     * Coordinates are doubles that default to 0.0, so a gym whose position was never set reads as
     * 0.0, 0.0 rather than as missing.
     */
    private double latitude;
    private double longitude;
    /**
     * Realm persists every plain field of a RealmObject, so distance is stored too once the gym is
     * managed. It keeps its last value until setDistance is called again.
     */
    private double distance;
    /**
     * phones has a getter but no setter or initializer, so on an instance built with new,
     * getPhones returns null.
     */
    private RealmList<RealmPhone> phones;
    /**
     * chainGym can be set but has no getter here. It defaults to false, which is the value for a
     * gym from the chain's own list.
     */
    private boolean chainGym;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getReadableName() {
        return readableName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getFeedbackEmailAddress() {
        return feedbackEmailAddress;
    }

    public void setFeedbackEmailAddress(String feedbackEmailAddress) {
        this.feedbackEmailAddress = feedbackEmailAddress;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getTrialPassEmailAddress() {
        return trialPassEmailAddress;
    }

    public void setTrialPassEmailAddress(String trialPassEmailAddress) {
        this.trialPassEmailAddress = trialPassEmailAddress;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getTellAFriendDescription() {
        return tellAFriendDescription;
    }

    public void setTellAFriendDescription(String tellAFriendDescription) {
        this.tellAFriendDescription = tellAFriendDescription;
    }

    public String getCustomIconUrl() {
        return customIconUrl;
    }

    public void setCustomIconUrl(String customIconUrl) {
        this.customIconUrl = customIconUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public String getChainName() {
        return chainName;
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns whatever setDistance last stored; nothing here recomputes it when latitude or
     * longitude change.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * For a managed gym this is Realm's live list, so changes made to it inside a write
     * transaction are stored with the gym.
     */
    public RealmList<RealmPhone> getPhones() {
        return phones;
    }

    public void setChainGym(boolean chainGym) {
        this.chainGym = chainGym;
    }
}
