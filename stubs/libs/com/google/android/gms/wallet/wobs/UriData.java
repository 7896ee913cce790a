/*
 * Stand-in for Google Pay's UriData (com.google.android.gms.wallet), which is not served by any
 * registry here: a link shown on a saved pass.
 */
package com.google.android.gms.wallet.wobs;

/**
 * A link and its label.
 */
public final class UriData {

    private final String uri;
    private final String description;

    public UriData(String uri, String description) {
        this.uri = uri;
        this.description = description;
    }
}
