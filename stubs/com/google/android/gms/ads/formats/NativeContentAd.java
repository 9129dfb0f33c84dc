/** Stand-in for Google Mobile Ads' NativeContentAd (not served): holds its texts. */
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {

    public NativeContentAd(String headline, String body, String callToAction) {
        super(headline, body, callToAction);
    }
}
