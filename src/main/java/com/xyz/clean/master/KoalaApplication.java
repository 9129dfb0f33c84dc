/*
 * Application entry point. It keeps itself in a static field for getInstance, creates the Firebase
 * Analytics instance, initialises AppContextHolder and starts MobileInfoObserveService each time
 * the process is created.
 */
package com.xyz.clean.master;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalriren.tracker.AppContextHolder;
import com.xyz.clean.master.service.MobileInfoObserveService;

public class KoalaApplication extends Application {

    private static KoalaApplication instance;

    /**
     * Read by MobileInfoObserveService before it schedules the hourly check.
     */
    public boolean observeEnabled = true;

    private FirebaseAnalytics analytics;

    public static KoalaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs, and it runs before the service is started
        // below.
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        AppContextHolder.init(this);
        startService(new Intent(this, MobileInfoObserveService.class));
    }

    public FirebaseAnalytics getAnalytics() {
        return analytics;
    }
}
