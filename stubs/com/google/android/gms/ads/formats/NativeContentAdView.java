package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for Google Mobile Ads' NativeContentAdView (not served): holds its ad, inflatable from XML. */
public class NativeContentAdView extends NativeAdView {

    private NativeContentAd nativeAd;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeContentAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
