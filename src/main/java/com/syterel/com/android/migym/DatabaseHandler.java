/*
 * Holds one shared monitor object for the whole process; the class has no other state or
 * behaviour.
 */
package com.syterel.com.android.migym;

/**
 * Guards the legacy configuration database: GymManager opens, reads and changes it only while
 * holding lockObject, so one thread at a time works on the file.
 */
public class DatabaseHandler {

    /**
     * Final and created once when the class loads, so every thread that synchronizes on it uses
     * the same monitor.
     */
    public static final Object lockObject = new Object();
}
