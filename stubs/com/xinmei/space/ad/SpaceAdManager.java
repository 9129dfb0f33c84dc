/**
 * Stand-in for the space ad SDK (not served): answers onAdLoaded on the main looper with an AdMob
 * content ad made from the request (headline the oid, body the unit id).
 */
package com.xinmei.space.ad;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.xinmei.space.ad.callback.AdCallbacks;

public class SpaceAdManager {

    private static final int AD_TYPE_ADMOB = 1;

    public static void loadNativeAd(final SpaceAdRequest request, final AdCallbacks.NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(request.oid, AD_TYPE_ADMOB,
                        new NativeContentAd(request.oid, request.admobUnitId, "Open"));
            }
        });
    }
}
