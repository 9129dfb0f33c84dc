/** Stand-in for the Facebook Audience Network error (not served): carries a message, read by b(). */
package com.facebook.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
