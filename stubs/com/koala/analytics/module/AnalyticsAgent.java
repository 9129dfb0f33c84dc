/** Stand-in for koala analytics (not served): logs each event to logcat. */
package com.koala.analytics.module;

import android.util.Log;

public class AnalyticsAgent {

    private static final String TAG = "AnalyticsAgent";

    public static void logEvent(AnalyticsEvent event) {
        Log.i(TAG, event.action + " " + event.itemId + " " + event.params);
    }
}
