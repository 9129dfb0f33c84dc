package com.pelderix.ads;

import android.content.Context;
import android.util.Log;

/** Reports ad events; a click report is written to logcat with its fields. */
public class AdReporter {

    private static final String TAG = "AdReporter";
    private static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public void reportClick(Context context, String network, String placement, Boolean checked, Integer count, Object ad) {
        Log.i(TAG, "click app=" + context.getPackageName() + " network=" + network + " placement=" + placement
                + " checked=" + checked + " count=" + count + " ad=" + ad);
    }
}
