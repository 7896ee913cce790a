/*
 * Public fields with no logic. isErrorResponse starts false, and the String fields start null
 * until they are filled.
 */
package com.syterel.com.android.migym.google.pay.model;

/**
 * Response of the membership card JWT request: the signed JWT that saves the card to Google Pay,
 * or the error to show.
 */
public class JWTModel {

    public boolean isErrorResponse = false;
    public String errorMessage;
    public String errorTitle;
    public String generatedJwt;
    public String statusCode;
    public String statusMessage;
}
