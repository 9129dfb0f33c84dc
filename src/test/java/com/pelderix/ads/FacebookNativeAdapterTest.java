/*
 * Robolectric tests of the native-ad adapter, with the static NativeAd.setContent choosing what a
 * load returns. setUp builds the adapter for placement fb-place and records every AdTracker
 * callback as a string in events. The tests expect a load to finish only once the main looper
 * runs, filling AdInfo from the ad's texts. A later getNativeView takes the texts away from the
 * earlier view. Errors are reported with code 2001 and clicks as clicked, and destroy drops an
 * answer still pending.
 */
package com.pelderix.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aiming.mdt.sdk.bean.AdInfo;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookNativeAdapterTest {

    /**
     * Callback log in arrival order, compared whole through its toString.
     */
    private final List<String> events = new ArrayList<>();
    private Context context;
    private FacebookNativeAdapter adapter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        adapter = new FacebookNativeAdapter(context, new AdRequest2(1, 2), "fb-place", new AdSettings());
        AdTracker.setListener(new AdTracker.Listener() {
            @Override
            public void onLoaded(AbstractAdLoader loader) {
                events.add("loaded " + loader.getAdNetworkId());
            }

            @Override
            public void onFailed(AbstractAdLoader loader, String code) {
                events.add("failed " + code);
            }

            @Override
            public void onClicked(AbstractAdLoader loader) {
                events.add("clicked");
            }
        });
    }

    /**
     * Joins each child's text followed by '|'; it assumes a ViewGroup whose children are all
     * TextViews.
     */
    private static String texts(Object view) {
        ViewGroup group = (ViewGroup) view;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            sb.append(((TextView) group.getChildAt(i)).getText()).append('|');
        }
        return sb.toString();
    }

    @Test
    public void loadFillsAdInfoAndNotifiesThenViewShowsTexts() {
        NativeAd.setContent("Title", "Body", "Install", "http://127.0.0.1/icon.png");
        adapter.loadAd();
        // The load answers through the main looper, so the adapter is not loaded until that looper
        // is idled.
        assertFalse(adapter.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(adapter.isLoaded());
        assertEquals("[loaded 2]", events.toString());
        AdInfo info = adapter.getAdInfo();
        assertEquals("Title", info.getTitle());
        assertEquals("Body", info.getDesc());
        assertEquals("Install", info.getCallToActionText());
        assertEquals("http://127.0.0.1/icon.png", info.getIconUrl());
        assertEquals(2, info.getType());

        Object first = adapter.getNativeView(context);
        assertEquals("Title|Body|Install|", texts(first));
        // After a second getNativeView the first view is empty and the second shows the texts, so
        // only the newest view holds the ad.
        Object second = adapter.getNativeView(context);
        assertEquals("", texts(first));
        assertEquals("Title|Body|Install|", texts(second));
    }

    @Test
    public void errorAndClickAreReportedAndEarlyDestroyIsHarmless() {
        // destroy before any load must not throw, and the view it then gives has no texts.
        adapter.destroy();
        assertEquals("", texts(adapter.getNativeView(context)));

        // The ad argument is null; the error is reported as failed 2001 and the SDK message
        // appears in the PelderixAds log.
        adapter.onError(null, new AdError("no fill"));
        adapter.onAdClicked(null);

        assertEquals("[failed 2001, clicked]", events.toString());
        assertTrue(ShadowLog.getLogsForTag("PelderixAds").get(0).msg.contains("facebook status : no fill"));
        String report = ShadowLog.getLogsForTag("AdReporter").get(0).msg;
        // The AdReporter line records network 2, placement fb-place and a count of 1 for this
        // single failure.
        assertTrue(report, report.contains("network=2 placement=fb-place checked=true count=1"));
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void reloadClearsLoadedAndDestroyDropsPendingAnswer() {
        NativeAd.setContent("T", "B", "Go", null);
        adapter.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // A null icon URL passes through to AdInfo as null.
        assertNull(adapter.getAdInfo().getIconUrl());
        assertTrue(adapter.isLoaded());

        // A reload clears the loaded flag at once. destroy before the looper runs keeps the
        // pending answer from setting it or notifying, so events still holds only the first load.
        adapter.loadAd();
        assertFalse(adapter.isLoaded());
        adapter.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adapter.isLoaded());
        assertEquals("[loaded 2]", events.toString());
    }
}
