package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener (not served): callbacks of an AdView, empty by default. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }
}
