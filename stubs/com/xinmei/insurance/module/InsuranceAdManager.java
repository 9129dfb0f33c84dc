/**
 * Stand-in for the insurance ad SDK (not served): answers onAdLoaded on the main looper from its
 * first channel, AppLovin, with an ad made from the request (title the placement, body the key).
 */
package com.xinmei.insurance.module;

import android.os.Handler;
import android.os.Looper;

import com.xinmei.insurance.module.config.AdChannel;
import com.xinmei.insurance.module.config.AdRequest;
import com.xinmei.space.ad.callback.AdCallbacks;

public class InsuranceAdManager {

    public static void loadNativeAd(final AdRequest request, final AdCallbacks.NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int channel = AdChannel.values()[0].intValue();
                listener.onAdLoaded(request.getPlacement(), channel, new InsuranceNativeAd(request.getPlacement(),
                        request.getKey(), "Install", null, request.getPlacement(), channel, listener));
            }
        });
    }
}
