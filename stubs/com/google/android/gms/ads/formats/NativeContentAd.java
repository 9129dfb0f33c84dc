package com.google.android.gms.ads.formats;

/** Stand-in for Google Mobile Ads' NativeContentAd (not served): holds its texts. */
public class NativeContentAd {

    private final String headline;
    private final String body;
    private final String callToAction;

    public NativeContentAd(String headline, String body, String callToAction) {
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
