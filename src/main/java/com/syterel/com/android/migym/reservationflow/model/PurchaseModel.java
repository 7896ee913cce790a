/*
 * Carries one package offer from the parsers to the package list. It is Serializable because
 * ClassDetailsFragment hands these over inside a BookClassModel put in a Bundle. The getters and
 * setters read and write the public fields themselves, so both ways see the same values.
 */
package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;

/**
 * A package the member can buy or use to book a class. The API parsers fill the public fields;
 * the package list reads them through the getters.
 */
public class PurchaseModel implements Serializable {

    public String price;
    public String itemCount;
    public String itemId;
    public String itemName;
    /**
     * Private, unlike the other fields, and set only through setUnlimited, so it reads false until
     * then.
     */
    private boolean unlimited;

    public String getName() {
        return itemName;
    }

    public void setName(String itemName) {
        this.itemName = itemName;
    }

    public String getCount() {
        return itemCount;
    }

    public void setCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getID() {
        return itemId;
    }

    public void setID(String itemId) {
        this.itemId = itemId;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }
}
