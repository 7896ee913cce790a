/*
 * Mutable holder of one card's three text fields, set and read through plain accessors with no
 * validation.
 */
package com.syterel.com.android.migym.data.model;

/**
 * A membership card row of the legacy configuration database, carried into Realm by the
 * migration.
 */
public class MembershipCard {

    /**
     * All three fields start null and stay null until set, and nothing here checks that gymId
     * names an existing gym.
     */
    private String gymId;
    private String membershipCardNumber;
    private String name;

    public String getGymId() {
        return gymId;
    }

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
