/*
 * Robolectric tests of the smart locker: a screen-off broadcast to MobileInfoObserveService starts
 * SmartLockerActivity, whose loader requests a banner and a native ad, shows the first to answer
 * and caches the other. Ad answers are posted to the main looper, so each test moves time forward
 * by idling it, through ActivityController.setup(), the idle() helper or idleFor. The loader's
 * caches are static and are emptied by reflection before each test, and the test that changes
 * AdConfig.loadType sets it back afterwards. Rendering is checked through the title, body and
 * call-to-action texts, and analytics through the lines logged under the AnalyticsAgent tag.
 */
package com.xyz.smartlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.xinmei.base.utils.PreferenceUtils;
import com.xinmei.insurance.module.InsuranceNativeAd;
import com.xinmei.space.ad.callback.AdCallbacks;
import com.xyz.clean.master.service.MobileInfoObserveService;
import com.xyz.smartlocker.ads.NativeAdRenderer;
import com.xyz.smartlocker.ads.SmartLockerAdListener;
import com.xyz.smartlocker.ads.SmartLockerAdLoader;
import com.xyz.smartlocker.config.AdConfig;
import com.xyz.smartlocker.config.AdConfigProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmartLockerTest {

    /**
     * Robolectric's application for the running test; its shadow records the activities started
     * from it, which the first test reads back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // The loader's static caches outlive a test in this JVM: every test starts with them empty.
    @Before
    public void emptyCaches() throws Exception {
        set(SmartLockerAdLoader.class, null, "bannerAdCache", null);
        set(SmartLockerAdLoader.class, null, "nativeAdCache", null);
    }

    @Test
    public void screenOffOpensLockerThatShowsFirstAdAndServesNextFromCache() {
        // The service is created and given one start command (flags 0, start id 1) before the
        // screen-off broadcast is sent.
        Robolectric.buildService(MobileInfoObserveService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered on the main looper, so no started activity is recorded until
        // the looper is idled.
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartLockerActivity.class.getName(), started.getComponent().getClassName());
        // The activity is started from a non-activity context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // setup() idles the main looper: the banner answers first and is shown, the native ad after it is cached.
        ViewGroup first = container(Robolectric.buildActivity(SmartLockerActivity.class, started).setup().get());
        assertEquals(1, first.getChildCount());
        assertTrue(first.getChildAt(0) instanceof AdView);

        // A second locker, built without the broadcast's intent, takes the native ad the first one
        // cached and renders it as a content ad view.
        ViewGroup second = container(open().get());
        assertTrue(second.getChildAt(0) instanceof NativeContentAdView);
        assertEquals("smart_locker_oid", text(second, R.id.titleTV));
        // The refill banner goes to the cache, so the next locker shows it at once.
        assertTrue(container(open().get()).getChildAt(0) instanceof AdView);
    }

    @Test
    public void rendererShowsEachAdTypeAndIgnoresOthers() {
        NativeAdRenderer renderer = new NativeAdRenderer();
        FrameLayout box = new FrameLayout(app);
        // One renderer and one container are reused across all four calls, so each step also
        // checks what the previous render left behind.
        renderer.render(app, new NativeAppInstallAd("App", "Fast", "Get"), box);
        assertTrue(box.getChildAt(0) instanceof NativeAppInstallAdView);
        assertEquals("App Fast Get", texts(box));
        // getField reads the renderer's private bounce handle by reflection; the same object is
        // checked again after the next render.
        YoYo.YoYoString installBounce = getField(renderer, "bounceAnimation");
        assertTrue(installBounce.isStarted());

        renderer.render(app, new NativeContentAd("News", "Daily", "Read"), box);
        // The count stays 1: a new render replaces the container's child instead of adding one
        // beside it.
        assertEquals(1, box.getChildCount());
        assertTrue(box.getChildAt(0) instanceof NativeContentAdView);
        assertEquals("News Daily Read", texts(box));
        // The removed install ad's endless bounce is stopped.
        assertFalse(installBounce.isStarted());

        // A no-op Listener is passed rather than null because InsuranceNativeAd calls it from
        // registerView and from its click handler without a null check.
        renderer.render(app, new InsuranceNativeAd("Cover", "Safe", "Buy", null, "id", 1, new Listener()), box);
        View common = box.getChildAt(0);
        assertEquals(1, box.getChildCount());
        assertEquals("Cover Safe Buy", texts(box));
        // No image url: Glide leaves the placeholder in the image view.
        assertNotNull(((ImageView) common.findViewById(R.id.contentMV)).getDrawable());

        // A plain string is no known ad type, so the container keeps the very view instance the
        // insurance ad left.
        renderer.render(app, "not an ad", box);
        assertEquals(1, box.getChildCount());
        assertSame(common, box.getChildAt(0));
    }

    @Test
    public void insuranceLoadRendersAdAndLogsChannelEvents() throws Exception {
        // Stores "abc" as the channel-id preference so that each logged event is expected to carry
        // channel=abc.
        PreferenceUtils.putString(app, "abc", "KOALA_CHANNEL_ID_KEY");
        // Operator "31026" splits into MCC 310 (the first three digits) and MNC 26 (the rest),
        // which the log check below expects.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("31026");
        AdConfig config = AdConfigProvider.get();
        set(AdConfig.class, config, "loadType", 1);
        // With loadType 1 the locker loads through InsuranceAdManager; the finally block puts 0
        // back even when an assertion fails, so later tests see the default.
        try {
            ActivityController<SmartLockerActivity> locker = open();
            ViewGroup box = container(locker.get());
            // InsuranceAdManager builds the ad from the request: the placement "smart_locker" as
            // title, the key "smart_locker_key" as body and "Install" as call to action.
            assertEquals("smart_locker smart_locker_key Install", texts(box));
            // A click on the ad container must close the locker.
            box.findViewById(R.id.adContainer).performClick();
            assertTrue(locker.get().isFinishing());
        } finally {
            set(AdConfig.class, config, "loadType", 0);
        }
        // Each AnalyticsAgent line is "action itemId params"; the first word is the action, and
        // the params must carry ad_chennel=applovin (channel value 1, AdChannel.APPLOVIN, the
        // first channel), the koala channel and both operator codes.
        List<String> actions = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsAgent")) {
            assertTrue(item.msg, item.msg.contains("ad_chennel=applovin") && item.msg.contains("channel=abc")
                    && item.msg.contains("MCC=310") && item.msg.contains("MNC=26"));
            actions.add(item.msg.split(" ")[0]);
        }
        // The order expected is the order the three events were logged during the load, render and
        // click above.
        assertEquals(Arrays.asList("product_adshow", "product_adrequest", "product_adclick"), actions);
    }

    @Test
    public void bannerAfterStopIsCachedAndNativeCacheExpiresAfterAnHour() {
        // Records every ad the loader hands to its listener, banner or native.
        final List<Object> shown = new ArrayList<>();
        SmartLockerAdLoader loader = new SmartLockerAdLoader(app);
        loader.setAdListener(new SmartLockerAdListener() {
            public void onBannerReady(AdView adView) {
                shown.add(adView);
            }

            public void onNativeAdReady(Object ad) {
                shown.add(ad);
            }

            public void onAdClicked() {
            }
        });
        // stop() comes before the looper is idled, so both queued answers reach a loader that has
        // already stopped.
        loader.loadAd();
        loader.stop();
        idle();
        // Both ads are cached: the banner because of stop(), the native ad because a banner came first.
        assertTrue(shown.isEmpty());
        assertTrue(container(open().get()).getChildAt(0) instanceof AdView);

        // An hour later the cached native ad is stale: a fresh load shows the banner instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertTrue(container(open().get()).getChildAt(0) instanceof AdView);
    }

    /**
     * Builds a locker with no intent and runs setup(), which creates, starts and resumes it and
     * idles the main looper, so posted ad answers are delivered before it returns.
     */
    private static ActivityController<SmartLockerActivity> open() {
        return Robolectric.buildActivity(SmartLockerActivity.class).setup();
    }

    private static ViewGroup container(Activity activity) {
        return (ViewGroup) activity.findViewById(R.id.smartLockerAdContainer);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Joins the title, body and call-to-action texts with single spaces; for example "App", "Fast"
     * and "Get" give "App Fast Get".
     */
    private static String texts(View view) {
        return text(view, R.id.titleTV) + " " + text(view, R.id.bodyTV) + " " + text(view, R.id.callToActionBtn);
    }

    /**
     * Runs only tasks that are due now; a task posted with a delay needs idleFor, as the last test
     * uses.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets a field that may be private by reflection; target is null for the static cache fields
     * and the config object for loadType.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Ignores every callback; used for an ad built directly in a test.
     */
    private static class Listener implements AdCallbacks.NativeAdListener {
        public void onAdLoaded(String adId, int adType, Object ad) {
        }

        public void onAdFailed(String adId, int adType, String error) {
        }

        public void onAdClicked(String adId, int adType) {
        }

        public void onAdShown(String adId, int adType) {
        }
    }
}
