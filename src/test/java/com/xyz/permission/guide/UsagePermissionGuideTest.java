/*
 * Robolectric tests of the usage-access permission guide. setUp sets the usage-stats app op to
 * MODE_DEFAULT for this app and builds a Caller activity that records the result it gets back.
 * launch is expected to start the guide for a result with the given request code unless access is
 * granted. A second outside launch is held back, and so is an outside launch after inside ones,
 * while inside launches are not limited. Pressing Allow finishes with RESULT_OK, opens
 * usage-access settings and shows a toast; a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
 */
package com.xyz.permission.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.xyz.permission.guide.ui.AppUsagePermissionInstructionActivity.launch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.xyz.clean.master.R;
import com.xyz.permission.guide.ui.AppUsagePermissionInstructionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UsagePermissionGuideTest {

    /**
     * Records the request and result codes it receives, so the guide's reply can be checked.
     */
    public static class Caller extends Activity {
        int request, result;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            request = requestCode;
            result = resultCode;
        }
    }

    private Application app;
    private Caller caller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // MODE_DEFAULT is not MODE_ALLOWED, so usage access counts as not granted and the guide
        // may open.
        setUsageMode(AppOpsManager.MODE_DEFAULT);
        caller = Robolectric.buildActivity(Caller.class).setup().get();
    }

    private void setUsageMode(int mode) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Builds the guide from the intent the caller started, as the system would.
     */
    private Activity open(IntentForResult started) {
        return Robolectric.buildActivity(AppUsagePermissionInstructionActivity.class, started.intent).setup().get();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void outsideLaunchOpensGuideOnceADayAndNotWhenGranted() {
        launch(caller, "outside", 7);
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        Activity guide = open(started);
        // An outside launch shows the general description with the app name filled in, and logs
        // show_from_outside.
        assertEquals(app.getString(R.string.request_permission_des, "Phone Cleaner"),
                text(guide, R.id.permission_require_des_TV));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("item_id=show_from_outside"));

        // A second outside launch starts nothing.
        launch(caller, "outside", 7);
        assertNull(shadowOf(caller).getNextStartedActivityForResult());

        // With the op allowed, even an inside launch starts nothing.
        setUsageMode(AppOpsManager.MODE_ALLOWED);
        launch(caller, "inside", 7);
        assertNull(shadowOf(caller).getNextStartedActivityForResult());
    }

    @Test
    public void insideGuideAllowReturnsOkAndOpensUsageSettings() {
        launch(caller, "inside", 3);
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Activity guide = open(started);
        // An inside launch shows the lock-screen description instead.
        assertEquals(app.getString(R.string.request_permission_for_lock, "Phone Cleaner"),
                text(guide, R.id.permission_require_des_TV));
        assertEquals("Allow", text(guide, R.id.permission_require_allow_TV));

        guide.findViewById(R.id.permission_require_allow_TV).performClick();

        assertTrue(guide.isFinishing());
        // The guide's result is not delivered automatically here, so its result code is passed to
        // the caller by hand.
        shadowOf(caller).receiveResult(started.intent, shadowOf(guide).getResultCode(), null);
        assertEquals(3, caller.request);
        assertEquals(Activity.RESULT_OK, caller.result);
        // Allow also opens usage-access settings and shows a toast with the app name filled in.
        Intent settings = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        assertEquals(app.getString(R.string.usage_permission_guide, "Phone Cleaner"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void insideLaunchesAreNotLimitedButHoldBackOutsideOnes() {
        // Two inside launches in a row each start the guide.
        launch(caller, "inside", 1);
        launch(caller, "inside", 2);
        assertNotNull(shadowOf(caller).getNextStartedActivityForResult());
        assertNotNull(shadowOf(caller).getNextStartedActivityForResult());
        // After inside launches, an outside launch is held back.
        launch(caller, "outside", 3);
        assertNull(shadowOf(caller).getNextStartedActivityForResult());
    }

    @Test
    public void settingsFromNonActivityContextStartInNewTask() {
        // The application context is not an activity, so the settings intent needs
        // FLAG_ACTIVITY_NEW_TASK; the second argument becomes the toast text.
        PermissionGuideNavigator.openUsageSettings(app, "guide");
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("guide", ShadowToast.getTextOfLatestToast());
    }
}
