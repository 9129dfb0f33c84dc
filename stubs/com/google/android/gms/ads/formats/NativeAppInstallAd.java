/** Stand-in for Google Mobile Ads' NativeAppInstallAd (not served): holds its texts. */
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {

    public NativeAppInstallAd(String headline, String body, String callToAction) {
        super(headline, body, callToAction);
    }
}
