/*
 * Saves one notification message as a Realm row tagged with its gym and chain ids. Only the
 * message can be read back through this class.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;

/**
 * A notification message of a gym and its chain.
 */
public class RealmNotifications extends RealmObject {

    private String gymId;
    private String chainId;
    private String message;

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
