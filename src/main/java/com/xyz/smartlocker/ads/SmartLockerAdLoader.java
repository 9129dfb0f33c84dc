/*
 * Loads ads for the locker screen and keeps one spare banner and one spare native ad in static
 * fields shared by all instances. loadAd shows a cached ad at once when there is one, then
 * preloads a replacement into the cache. With no cache, it requests a native ad, plus a banner for
 * load type 0; the first to arrive is shown and later arrivals are cached. The loaded, preloading
 * and stopped flags decide between showing through SmartLockerAdListener and caching. Ad loads,
 * clicks and impressions are logged as analytics events with device parameters.
 */
package com.xyz.smartlocker.ads;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.koala.analytics.module.AnalyticsAgent;
import com.koala.analytics.module.AnalyticsEvent;
import com.xinmei.base.utils.DeviceUtils;
import com.xinmei.insurance.module.InsuranceAdManager;
import com.xinmei.insurance.module.config.AdChannel;
import com.xinmei.insurance.module.config.AdRequestBuilder;
import com.xinmei.space.ad.SpaceAdManager;
import com.xinmei.space.ad.SpaceAdRequest;
import com.xinmei.space.ad.callback.AdCallbacks;
import com.xyz.smartlocker.config.AdConfig;
import com.xyz.smartlocker.config.AdConfigProvider;
import com.xyz.smartlocker.log.SmartLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SmartLockerAdLoader {

    /**
     * Set by this instance's first banner load. It blocks later native ads from showing and stops
     * AdView refreshes from being handled again.
     */
    private boolean bannerLoaded;
    /**
     * Set when a native ad is shown; any banner that follows goes to the cache.
     */
    private boolean nativeLoaded;
    /**
     * True while loads only refill the caches, so ready callbacks cache instead of showing.
     */
    private boolean preloading;
    private boolean stopped;
    private SmartLockerAdListener adListener;
    /**
     * Held weakly. Once it is cleared, a banner load is skipped and a native ad is cached rather
     * than shown.
     */
    private WeakReference<Context> contextRef;

    /**
     * Static, so a later instance can show what an earlier one preloaded; loadAd nulls each one
     * when it takes it.
     */
    private static AdView bannerAdCache;
    private static CachedNativeAd nativeAdCache;

    public SmartLockerAdLoader(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void setAdListener(SmartLockerAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        SmartLog.log("loadAd");
        AdView cachedAdView = bannerAdCache;
        CachedNativeAd cachedNativeAd = nativeAdCache;
        AdConfig config = AdConfigProvider.get();
        // Cached banner: it is shown at once when preloading is still false, as on a fresh
        // instance. Then, if no valid native ad is cached, one more ad is preloaded: a banner for
        // load type 0, otherwise a native ad.
        if (cachedAdView != null) {
            SmartLog.log("banner cache got");
            bannerAdCache = null;
            onBannerReady(cachedAdView);
            if (cachedNativeAd == null || !cachedNativeAd.isValid()) {
                // preloading is set only after the cached ad was handed over, so the refill lands
                // in the cache instead of replacing what is on screen.
                preloading = true;
                if (config.getLoadType() == 0) {
                    loadBannerAd();
                } else {
                    loadNativeAd();
                }
            }
        } else if (cachedNativeAd != null && cachedNativeAd.isValid()) {
            SmartLog.log("native cache got");
            nativeAdCache = null;
            onNativeAdReady(cachedNativeAd.getAd());
            preloading = true;
            loadBannerAd();
        } else {
            // Nothing cached, so the loads race. For example, if the banner arrives first,
            // bannerLoaded is set and the banner shows, and the native ad that follows is cached.
            preloading = false;
            if (config.getLoadType() == 0) {
                loadBannerAd();
            }
            loadNativeAd();
        }
    }

    private void loadBannerAd() {
        SmartLog.log("loadBanner is preload " + preloading);
        final Context context = contextRef.get();
        AdConfig config = AdConfigProvider.get();
        if (context != null && config != null) {
            // Built on the application context, so a banner kept in the static cache holds no
            // reference to the caller's context.
            final AdView adView = new AdView(context.getApplicationContext());
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(config.getBannerUnitId());
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    SmartLog.log("banner loaded mBannerAdLoaded = " + bannerLoaded
                            + " mNativeAdLoaded = " + nativeLoaded
                            + "mAdView = " + adView
                            + " sBannerView = " + bannerAdCache
                            + " sSmartLockerNative = " + nativeAdCache);
                    // An AdView can call onAdLoaded again when it refreshes. Only the first call
                    // is handled, so a refresh never shows or caches the banner again.
                    if (!bannerLoaded) {
                        bannerLoaded = true;
                        onBannerReady(adView);
                        logAdEventAdmob("smart_locker_banner_oid", "product_adrequest");
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                // Leaving the app through the banner is reported as a click.
                @Override
                public void onAdLeftApplication() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }
            });
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(config.getTestDeviceId())
                    .build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Shows only for a live load with a listener set, no native ad shown and not stopped.
     * Otherwise the banner becomes the cached one.
     */
    private void onBannerReady(AdView adView) {
        if (adListener != null
                && !preloading
                && !nativeLoaded && !stopped) {
            SmartLog.log("onBannerReady show");
            adListener.onBannerReady(adView);
        } else {
            SmartLog.log("onBannerReady cache");
            // The banner it replaces is destroyed, so it stops refreshing.
            if (bannerAdCache != null) {
                bannerAdCache.destroy();
            }
            bannerAdCache = adView;
        }
    }

    private void loadNativeAd() {
        SmartLog.log("loadNativeAd is preload " + preloading);
        AdConfig config = AdConfigProvider.get();
        if (config != null) {
            // Load type 0 goes through SpaceAdManager with the native unit id; any other value
            // goes through InsuranceAdManager with the placement and key.
            if(config.getLoadType() == 0) {
                loadSpaceNativeAd(config);
            } else {
                loadInsuranceNativeAd(config);
            }
        }

    }

    private void loadSpaceNativeAd(AdConfig config) {
        SpaceAdManager.loadNativeAd(new SpaceAdRequest.Builder()
                .setOid("smart_locker_oid")
                .setAdmobUnitId(config.getNativeUnitId())
                .setTestDeviceId(config.getTestDeviceId()).build(), new AdCallbacks.NativeAdListener(){
            @Override
            public void onAdLoaded(String adId, int adType, Object ad) {
                SmartLog.log("native loaded mBannerAdLoaded = " + bannerLoaded
                        + " mNativeAdLoaded = " + nativeLoaded
                        + " sBannerView = " + bannerAdCache
                        + " sSmartLockerNative = " + nativeAdCache);
                onNativeAdReady(ad);
                logAdEventAdmob(adId, "product_adrequest");
            }

            @Override
            public void onAdFailed(String adId, int adType, String error) {

            }

            @Override
            public void onAdClicked(String adId, int adType) {
                if(adListener != null){
                    adListener.onAdClicked();
                }
                logAdEventAdmob(adId, "product_adclick");
            }

            @Override
            public void onAdShown(String adId, int adType) {
                logAdEventAdmob(adId, "product_adshow");
            }
        });
    }

    private void loadInsuranceNativeAd(AdConfig config) {
        InsuranceAdManager.loadNativeAd(new AdRequestBuilder()
                .setPlacement(config.getInsurancePlacement())
                .setKey(config.getInsuranceKey()).build(), new AdCallbacks.NativeAdListener() {
            @Override
            public void onAdLoaded(String adId, int adType, Object ad) {
                onNativeAdReady(ad);
                // Only two channel types are logged. Ads of other adType values are still shown or
                // cached but record no event.
                if(adType == AdChannel.APPLOVIN.intValue()){
                    logAdEvent(adId, "product_adrequest", "applovin");
                }else if(adType == AdChannel.BATMOBI.intValue()){
                    logAdEvent(adId, "product_adrequest", "batmobi");
                }
            }

            @Override
            public void onAdFailed(String adId, int adType, String error) {

            }

            @Override
            public void onAdClicked(String adId, int adType) {
                if(adListener != null){
                    adListener.onAdClicked();
                }
                if(adType == AdChannel.APPLOVIN.intValue()){
                    logAdEvent(adId, "product_adclick", "applovin");
                }else if(adType == AdChannel.BATMOBI.intValue()){
                    logAdEvent(adId, "product_adclick", "batmobi");
                }
            }

            @Override
            public void onAdShown(String adId, int adType) {
                if(adType == AdChannel.APPLOVIN.intValue()){
                    logAdEvent(adId, "product_adshow", "applovin");
                }else if(adType == AdChannel.BATMOBI.intValue()){
                    logAdEvent(adId, "product_adshow", "batmobi");
                }
            }

        });
    }

    /**
     * Shows only when the context is alive, a listener is set, loads are live and neither a banner
     * nor a native ad has loaded yet; showing also empties the native cache. Otherwise the ad
     * replaces the cached native ad, stamped with the elapsedRealtime at caching time.
     */
    private void onNativeAdReady(Object obj) {
        Context context = contextRef.get();
        if (context != null
                && !preloading
                && adListener != null
                && (!bannerLoaded && !nativeLoaded)) {
            nativeLoaded = true;
            nativeAdCache = null;
            SmartLog.log("onNativeAdReady show");
            adListener.onNativeAdReady(obj);
        } else {
            nativeAdCache = new CachedNativeAd(obj, SystemClock.elapsedRealtime());
            SmartLog.log("onNativeAdReady cache");
        }
    }

    /**
     * Every event carries the app version, MNC, MCC and channel, plus the ad channel label.
     */
    private void logAdEvent(String adId, String event, String channel) {
        HashMap<String, String> parameters = buildCommonParams();
        parameters.put("ad_chennel", channel);
        AnalyticsAgent.logEvent(new AnalyticsEvent.Builder()
                .setItemId(adId)
                .setAction(event)
                .setParams(parameters)
                .build());
    }

    private void logAdEventAdmob(String adId, String event) {
        logAdEvent(adId, event, "admob");
    }

    private HashMap<String, String> buildCommonParams() {
        Context context = contextRef.get();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("app_version", DeviceUtils.getAppVersion(context));
        parameters.put("MNC", DeviceUtils.getMnc(context));
        parameters.put("MCC", DeviceUtils.getMcc(context));
        parameters.put("channel", DeviceUtils.getChannel(context));
        return parameters;
    }

    /**
     * Only onBannerReady reads this flag: after stop, arriving banners go to the cache, while
     * native ad callbacks are unaffected.
     */
    public void stop() {
        stopped = true;
    }
}
