/*
 * A plain carrier for one waitlist item, with every value kept as a server string and no logic of
 * its own.
 */
package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;

/**
 * A waitlist item of a class, with the price and count of the package it takes.
 */
public class WaitListItemsModel implements Serializable {

    public String price;
    public String itemCount;
    public String itemId;
    public String itemName;
    public String eventId;
}
