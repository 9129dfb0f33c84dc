/*
 * Keeps the application context in a static field and, on init, starts the advertising id lookup
 * and caches the install time before any report is built.
 */
package com.jalriren.tracker;

import android.app.Application;
import android.content.Context;

import com.jalriren.tracker.internal.DeviceInfo;

public class AppContextHolder {
    private static Context appContext;

    public static void init(Application application) {
        appContext = application.getApplicationContext();
        DeviceInfo.getAdvertisingId(getAppContext());
        DeviceInfo.getInstallTime();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
