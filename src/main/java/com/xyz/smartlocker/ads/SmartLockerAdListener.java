package com.xyz.smartlocker.ads;

import com.google.android.gms.ads.AdView;

/**
 * Told by SmartLockerAdLoader when an ad is ready to show and when an ad is clicked.
 */
public interface SmartLockerAdListener {

    void onBannerReady(AdView adView);

    void onNativeAdReady(Object ad);

    void onAdClicked();
}
