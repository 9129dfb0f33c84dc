/*
 * Sends error messages to logcat, all under one shared tag.
 */
package com.pelderix.ads;

import android.util.Log;

public class AdLog {

    private static final String TAG = "PelderixAds";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
