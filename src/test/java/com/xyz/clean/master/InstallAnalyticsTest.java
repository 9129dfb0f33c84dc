/*
 * Robolectric tests of the app's install-referrer handling and of AnalyticsUtils. Analytics events
 * are read back from log lines tagged FirebaseAnalytics. The tracker's installed flag is set
 * first, so only the app's own handling reacts to the broadcasts. The tests expect only a
 * mob_guard referrer to store its utm_medium as the channel and mark the app installed, and only
 * once. They also expect empty values to be left out of logged events.
 */
package com.xyz.clean.master;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Looper;

import com.jalriren.tracker.internal.DeviceInfo;
import com.jalriren.tracker.internal.TrackerConstants;
import com.xinmei.base.utils.PreferenceUtils;
import com.xyz.clean.master.utils.AnalyticsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallAnalyticsTest {
    private final KoalaApplication app = (KoalaApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The tracker's own install receiver hears the same broadcast; keep it off the network.
        DeviceInfo.putBoolean(app, true, TrackerConstants.appInstalledKey);
        // Clears earlier log lines so events() counts only what this test logs.
        ShadowLog.clear();
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    private void referrer(String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean installed() {
        return PreferenceUtils.getBoolean(app, false, "PB_APP_INSTALLED_KEY");
    }

    @Test
    public void installReferrerStoresChannelOnce() {
        // A referrer whose utm_source is not mob_guard stores no channel and leaves the installed
        // flag false.
        referrer("utm_source=other&utm_medium=xyz");
        assertFalse(installed());
        assertEquals("", PreferenceUtils.getString(app, "", "KOALA_CHANNEL_ID_KEY"));

        referrer("utm_source=mob_guard&utm_medium=abc");
        assertEquals("abc", PreferenceUtils.getString(app, "", "KOALA_CHANNEL_ID_KEY"));
        assertTrue(installed());
        // Two events are logged by now; the referrer event is the second, with the full referrer
        // as item_id.
        assertEquals(2, events().size());
        String event = events().get(1);
        assertTrue(event, event.startsWith("select_content "));
        assertTrue(event, event.contains("content_type=CATEGORY_REFFER"));
        assertTrue(event, event.contains("item_id=utm_source=mob_guard&utm_medium=abc"));

        // Once installed, a later mob_guard referrer keeps the first channel abc and logs nothing
        // more.
        referrer("utm_source=mob_guard&utm_medium=later");
        assertEquals("abc", PreferenceUtils.getString(app, "", "KOALA_CHANNEL_ID_KEY"));
        assertEquals(2, events().size());
    }

    @Test
    public void analyticsLeavesOutEmptyValues() {
        // An empty content type logs no event at all.
        AnalyticsUtils.logSelectContent("", "id", "name");
        assertTrue(events().isEmpty());

        // An empty item id is left out while item_name stays. For view_item an empty name drops
        // both item_name and item_id, and a non-empty name fills both.
        AnalyticsUtils.logSelectContent("type", "", "name");
        AnalyticsUtils.logViewItem("cat", "");
        AnalyticsUtils.logViewItem("cat", "shown");
        List<String> events = events();
        assertEquals(3, events.size());
        assertTrue(events.get(0).contains("item_name=name"));
        assertFalse(events.get(0).contains("item_id"));
        assertTrue(events.get(1).startsWith("view_item ") && events.get(1).contains("item_category=cat"));
        assertFalse(events.get(1).contains("item_name") || events.get(1).contains("item_id"));
        assertTrue(events.get(2).contains("item_name=shown") && events.get(2).contains("item_id=shown"));
    }
}
