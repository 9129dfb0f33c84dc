/**
 * Stand-in for the Facebook Audience Network native ad (not served; the network cannot be reached):
 * b() does not fetch, it takes the content last given to setContent and answers onAdLoaded on the
 * main looper; c() destroys the ad so a pending answer is dropped.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class n implements Ad {

    private static String nextTitle;
    private static String nextBody;
    private static String nextCallToAction;
    private static String nextIconUrl;

    private AdListener listener;
    private String title;
    private String body;
    private String callToAction;
    private Image icon;

    public n(Context context, String placementId) {
    }

    /** The content the next b() answers with (the place of the network's response). */
    public static void setContent(String title, String body, String callToAction, String iconUrl) {
        nextTitle = title;
        nextBody = body;
        nextCallToAction = callToAction;
        nextIconUrl = iconUrl;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void b() {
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
                n.this.title = title;
                n.this.body = body;
                n.this.callToAction = callToAction;
                n.this.icon = iconUrl != null ? new Image(iconUrl) : null;
                listener.onAdLoaded(n.this);
            }
        });
    }

    public void c() {
        listener = null;
        title = null;
        body = null;
        callToAction = null;
        icon = null;
    }

    public Image e() {
        return icon;
    }

    public String h() {
        return title;
    }

    public String j() {
        return body;
    }

    public String k() {
        return callToAction;
    }

    /** An ad image; a() is its url. */
    public static class Image {

        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String a() {
            return url;
        }
    }
}
