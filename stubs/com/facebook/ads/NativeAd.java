/**
 * Stand-in for the Facebook Audience Network native ad (no served version has the members the adapter calls, and the network cannot be reached):
 * loadAd() does not fetch, it takes the content last given to setContent and answers onAdLoaded on
 * the main looper; destroy() drops a pending answer.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {

    private static String nextTitle;
    private static String nextBody;
    private static String nextCallToAction;
    private static String nextIconUrl;

    private AdListener listener;
    private String title;
    private String body;
    private String callToAction;
    private Image icon;

    public NativeAd(Context context, String placementId) {
    }

    /** The content the next loadAd() answers with (the place of the network's response). */
    public static void setContent(String title, String body, String callToAction, String iconUrl) {
        nextTitle = title;
        nextBody = body;
        nextCallToAction = callToAction;
        nextIconUrl = iconUrl;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String title = nextTitle;
        final String body = nextBody;
        final String callToAction = nextCallToAction;
        final String iconUrl = nextIconUrl;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                NativeAd.this.title = title;
                NativeAd.this.body = body;
                NativeAd.this.callToAction = callToAction;
                NativeAd.this.icon = iconUrl != null ? new Image(iconUrl) : null;
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public void destroy() {
        listener = null;
        title = null;
        body = null;
        callToAction = null;
        icon = null;
    }

    public Image getAdIcon() {
        return icon;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    /** An ad image. */
    public static class Image {

        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
