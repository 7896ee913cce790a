/*
 * Carries member login data, both sent to and parsed from the login service, and converts it to
 * and from JSON with Gson.
 */
package com.syterel.com.android.migym.trp.login.info;

import com.google.gson.Gson;

import java.io.Serializable;

public class MembershipLogin implements Serializable {
    private static final long serialVersionUID = 1L;
    public String fName;
    public String lName;
    public String email;
    public String mobileNumber;
    public String postalCode;
    public String street;
    public String memeberShipNumber;
    public String statusCode;
    public String statusMessage;
    public String remoteUserId;
    public String favoriteResultId;

    /**
     * Gson matches JSON keys to field names exactly, so the keys must read as spelled here, such
     * as "memeberShipNumber".
     */
    public static MembershipLogin create(String jSonString) {
        Gson gson = new Gson();
        return gson.fromJson(jSonString, MembershipLogin.class);
    }

    /**
     * Null fields are left out of the output because a default Gson instance skips them.
     */
    public String serialize() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
