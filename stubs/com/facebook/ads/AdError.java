/** Stand-in for the Facebook Audience Network error (no served version has the members the adapter calls): carries a message, read by getErrorMessage(). */
package com.facebook.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
