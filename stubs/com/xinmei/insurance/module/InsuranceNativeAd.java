/**
 * Stand-in for the insurance ad SDK's native ad (not served): holds its texts; registerView reports
 * onAdShown, and a click on the registered view onAdClicked.
 */
package com.xinmei.insurance.module;

import android.view.View;

import com.xinmei.space.ad.callback.AdCallbacks;

public class InsuranceNativeAd {

    private final String title;
    private final String body;
    private final String callToAction;
    private final String imageUrl;
    private final String adId;
    private final int adType;
    private final AdCallbacks.NativeAdListener listener;

    public InsuranceNativeAd(String title, String body, String callToAction, String imageUrl,
                             String adId, int adType, AdCallbacks.NativeAdListener listener) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.imageUrl = imageUrl;
        this.adId = adId;
        this.adType = adType;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void registerView(View view) {
        listener.onAdShown(adId, adType);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(adId, adType);
            }
        });
    }
}
