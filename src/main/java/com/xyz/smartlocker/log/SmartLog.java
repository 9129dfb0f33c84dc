package com.xyz.smartlocker.log;

import android.util.Log;

/**
 * Logcat output of the smart locker.
 */
public class SmartLog {

    private static final String TAG = "SmartLocker";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
