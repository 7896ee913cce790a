/*
 * Stand-in for Google Pay's LoyaltyWalletObject (com.google.android.gms.wallet), which is not
 * served by any registry here: the data of a loyalty card pass. The app saves its cards through a
 * server-made JWT link instead (GooglePayUtility.saveCardToAndroidPay).
 */
package com.google.android.gms.wallet;

import com.google.android.gms.wallet.wobs.UriData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A loyalty card pass, made with its Builder.
 */
public final class LoyaltyWalletObject {

    /**
     * No getters are defined here, unlike Google Pay's class, so what the Builder sets cannot be
     * read back.
     */
    private String classId;
    private String id;
    private int state;
    private String accountName;
    private String issuerName;
    private String programName;
    private String barcodeType;
    private String barcodeValue;
    private String barcodeAlternateText;
    private final List<UriData> linksModuleDataUris = new ArrayList<>();

    private LoyaltyWalletObject() {
    }

    public static Builder newBuilder() {
        return new LoyaltyWalletObject().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setClassId(String classId) {
            LoyaltyWalletObject.this.classId = classId;
            return this;
        }

        public Builder setId(String id) {
            LoyaltyWalletObject.this.id = id;
            return this;
        }

        public Builder setState(int state) {
            LoyaltyWalletObject.this.state = state;
            return this;
        }

        public Builder setAccountName(String accountName) {
            LoyaltyWalletObject.this.accountName = accountName;
            return this;
        }

        public Builder setIssuerName(String issuerName) {
            LoyaltyWalletObject.this.issuerName = issuerName;
            return this;
        }

        public Builder setProgramName(String programName) {
            LoyaltyWalletObject.this.programName = programName;
            return this;
        }

        public Builder setBarcodeType(String barcodeType) {
            LoyaltyWalletObject.this.barcodeType = barcodeType;
            return this;
        }

        public Builder setBarcodeValue(String barcodeValue) {
            LoyaltyWalletObject.this.barcodeValue = barcodeValue;
            return this;
        }

        public Builder setBarcodeAlternateText(String barcodeAlternateText) {
            LoyaltyWalletObject.this.barcodeAlternateText = barcodeAlternateText;
            return this;
        }

        public Builder addLinksModuleDataUris(Collection<UriData> uris) {
            linksModuleDataUris.addAll(uris);
            return this;
        }

        public LoyaltyWalletObject build() {
            return LoyaltyWalletObject.this;
        }
    }
}
