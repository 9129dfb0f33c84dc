package com.xyz.smartlocker.ads;

import android.os.SystemClock;

/**
 * A native ad kept for a later loader, valid for one hour from the elapsedRealtime it was cached.
 */
public class CachedNativeAd {

    private static final long VALID_TIME = 60 * 60 * 1000;

    private final Object ad;
    private final long cachedTime;

    public CachedNativeAd(Object ad, long elapsedRealtime) {
        this.ad = ad;
        this.cachedTime = elapsedRealtime;
    }

    public Object getAd() {
        return ad;
    }

    public boolean isValid() {
        return SystemClock.elapsedRealtime() - cachedTime < VALID_TIME;
    }
}
