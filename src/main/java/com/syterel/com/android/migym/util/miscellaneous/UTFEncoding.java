/*
 * Wraps URLEncoder with UTF-8, so callers need not handle its checked exception.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes user input, such as a user name or a password, for a URL query value.
 */
public class UTFEncoding {

    /**
     * For example "a b&c" becomes "a+b%26c". A null value throws NullPointerException.
     */
    public static String encode(String value) {
        try {
            // Spaces become "+", and every character other than letters, digits and . - * _
            // becomes %XX escapes of its UTF-8 bytes.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every platform supports UTF-8, so this is not reached.
            return value;
        }
    }
}
