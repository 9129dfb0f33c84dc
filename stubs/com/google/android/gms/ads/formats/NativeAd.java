/** Stand-in for Google Mobile Ads' NativeAd (not served): the texts of a native ad. */
package com.google.android.gms.ads.formats;

public abstract class NativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;

    NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
