/*
 * Persists one chain announcement as a Realm row with its text and image address. gymId is
 * write-only here and is the field that scopes the row to one gym.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;

/**
 * An announcement (promotion) of a chain, for one gym or, with no gym id, for all of them.
 */
public class RealmPromotions extends RealmObject {

    private String gymId;
    private String text;
    private String imageUrl;

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
