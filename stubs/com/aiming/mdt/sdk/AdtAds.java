/** Stand-in for the AdTiming mediation SDK entry (not served): runs work on the UI thread. */
package com.aiming.mdt.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdtAds {

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
