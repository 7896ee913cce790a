/*
 * Stores one membership card as a Realm row tied to a gym by gymId. The card number and the
 * member's name for it are read back through the getters, while gymId is only ever written here.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;

/**
 * A membership card saved for a gym: its number and the name the member gave it.
 */
public class RealmMembershipCard extends RealmObject {

    private String gymId;
    private String membershipCardNumber;
    private String name;

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public String getMembershipCardNumber() {
        return membershipCardNumber;
    }

    public void setMembershipCardNumber(String membershipCardNumber) {
        this.membershipCardNumber = membershipCardNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
