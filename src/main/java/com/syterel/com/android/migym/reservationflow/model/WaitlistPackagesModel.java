/*
 * Describes one waitlist package through private fields and their accessors. Every value except
 * the unlimited flag is kept as the string received.
 */
package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;

/**
 * A package that can pay for a place on a class waitlist.
 */
public class WaitlistPackagesModel implements Serializable {

    private String price;
    /**
     * The count stays text, so a value such as "5" must be parsed before any arithmetic.
     */
    private String item_count;
    private String item_id;
    private String item_name;
    /**
     * Stays false until setUnlimited is called, so a package built without it reads as limited.
     */
    private boolean unlimited;

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItem_count() {
        return item_count;
    }

    public void setItem_count(String item_count) {
        this.item_count = item_count;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }
}
