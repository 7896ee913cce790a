/*
 * A Realm row for one banner image, holding its url, caption, size, owning chain and gym, and its
 * validity window.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;

/**
 * A home screen banner image of a chain, for one gym or ALL_LOCATIONS, shown between validFrom
 * and validTo (epoch milliseconds, 0 for no bound).
 */
public class RealmHomeScreenImages extends RealmObject {

    /**
     * Only url, validFrom and validTo have getters. The other fields are written here and can be
     * reached through Realm queries by field name.
     */
    private int id;
    private String url;
    private String caption;
    private String chainId;
    private String gymId;
    /**
     * long is needed because an int would overflow past 2147483647 ms, which is less than 25 days
     * after the epoch.
     */
    private long validFrom;
    private long validTo;
    /**
     * Height and width are ints that read 0 when never set.
     */
    private int height;
    private int width;

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public long getValidTo() {
        return validTo;
    }

    public void setValidTo(long validTo) {
        this.validTo = validTo;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
