/** Stand-in for the space ad SDK's callbacks (not served). */
package com.xinmei.space.ad.callback;

public class AdCallbacks {

    public interface NativeAdListener {

        void onAdLoaded(String adId, int adType, Object ad);

        void onAdFailed(String adId, int adType, String error);

        void onAdClicked(String adId, int adType);

        void onAdShown(String adId, int adType);
    }
}
