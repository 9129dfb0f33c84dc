/*
 * Robolectric tests of OptimizeActivity's memory and storage cleaning. A custom ActivityManager
 * shadow records each killBackgroundProcesses call and raises available memory by 1.5 MB per kill,
 * so the freed amount shown can be checked. setUp starts from 100 MB free with one user app, which
 * has a red ColorDrawable icon, and one system app. The memory tests expect only the user app
 * killed, its icon flying, and the freed size with its label shown at the end or after back. The
 * storage test expects cache files deleted and their 1536 bytes shown as 1.5 KB.
 */
package com.xyz.clean.ui.optimize;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xinmei.base.view.CleanAnimView;
import com.xyz.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OptimizeActivityTest.FreeingActivityManager.class)
public class OptimizeActivityTest {

    /** Each kill frees 1.5 MB. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        /**
         * A static list so tests can read it through the class; setUp clears it because it carries
         * over between tests.
         */
        static List<String> killed = new ArrayList<>();

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // 100 MB (102400 KB) plus 1536 KB per kill, converted to bytes. After one kill this is
            // 1.5 MB above the setUp value.
            info.availMem = (100 * 1024 + killed.size() * 1536L) * 1024;
            setMemoryInfo(info);
        }
    }

    /**
     * Kept as a field so the test can check by identity that the flying icon is the user app's
     * drawable.
     */
    private final ColorDrawable icon = new ColorDrawable(0xffff0000);

    @Before
    public void setUp() {
        // Frames (and so animations) then move only as the tests advance the clock.
        ShadowChoreographer.setPaused(true);
        FreeingActivityManager.killed.clear();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 100 * 1024 * 1024;
        Context app = RuntimeEnvironment.getApplication();
        // The starting memory figure that the freed amount is measured against.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        install("com.user.app", 0);
        // A system-flagged app that the memory clean must not kill.
        install("com.z.system.app", ApplicationInfo.FLAG_SYSTEM);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.user.app", icon);
    }

    private static void install(String name, int flags) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = name;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = name;
        pi.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    /** Advances the clock frame by frame, so the paused Choreographer draws each frame. */
    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Lets the background icon loader hand its result to the main looper; a cold run may take seconds. */
    private static void waitForIcons(BooleanSupplier loaded) throws InterruptedException {
        // Up to 1500 tries of 20 ms, about 30 seconds, idling the main looper each time to run
        // posted results.
        for (int i = 0; i < 1500 && !loaded.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded.getAsBoolean());
    }

    /**
     * Checks that the size text is visible and equal to size, and that the label matches the given
     * string resource.
     */
    private static void assertResult(OptimizeActivity activity, String size, int label) {
        TextView sizeTV = (TextView) activity.findViewById(R.id.resultSizeTV);
        TextView labelTV = (TextView) activity.findViewById(R.id.resultLabelTV);
        assertEquals(View.VISIBLE, sizeTV.getVisibility());
        assertEquals(size, sizeTV.getText().toString());
        assertEquals(activity.getString(label), labelTV.getText().toString());
    }

    @Test
    public void memoryCleanKillsOtherAppsFliesIconsAndShowsFreedSize() throws Exception {
        OptimizeActivity activity = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        // Exactly one kill, of the user app; the system app is skipped.
        assertEquals(1, FreeingActivityManager.killed.size());
        assertEquals("com.user.app", FreeingActivityManager.killed.get(0));
        boolean logged = false;
        // The memory clean logs a view_item event named memory.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.msg.contains("view_item") && item.msg.contains("item_name=memory");
        }
        assertTrue(logged);

        ImageView flyIV = (ImageView) activity.findViewById(R.id.flyIV);
        waitForIcons(() -> flyIV.getDrawable() != null);
        assertSame(icon, flyIV.getDrawable());
        idle(300);
        // After 300 ms of frames the icon has started shrinking and the result is still hidden.
        assertTrue(flyIV.getScaleX() < 1f);
        assertEquals(View.GONE, activity.findViewById(R.id.resultSizeTV).getVisibility());

        // Eleven seconds lets the whole clean animation finish; the single kill gives 1.5 MB
        // freed.
        idle(11 * 1000);
        assertResult(activity, "1.5 MB", R.string.clean_memory_cleaned);
    }

    @Test
    public void backPressStopsMemoryCleanAndStillShowsResult() throws Exception {
        OptimizeActivity activity = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        ImageView flyIV = (ImageView) activity.findViewById(R.id.flyIV);
        waitForIcons(() -> flyIV.getDrawable() != null);
        // Back is pressed one second into the animation. 600 ms later the result already shows the
        // 1.5 MB freed by the kill done at start.
        idle(1000);
        activity.onBackPressed();
        idle(600);
        assertResult(activity, "1.5 MB", R.string.clean_memory_cleaned);
    }

    @Test
    public void storageCleanDeletesCacheFilesAndShowsTheirSize() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File inner = new File(app.getCacheDir(), "a.tmp");
        // A file in a subfolder of the external cache, so nested files must be removed too.
        File outer = new File(app.getExternalCacheDir(), "dir/b.tmp");
        outer.getParentFile().mkdirs();
        // 1000 + 536 = 1536 bytes, which the result shows as 1.5 KB.
        write(inner, 1000);
        write(outer, 536);

        Intent intent = new Intent(app, OptimizeActivity.class).putExtra("clean_type", "storage");
        // With the storage clean type, both files are gone and nothing has been killed by the time
        // setup returns.
        OptimizeActivity activity = Robolectric.buildActivity(OptimizeActivity.class, intent).setup().get();
        assertFalse(inner.exists());
        assertFalse(outer.exists());
        assertTrue(FreeingActivityManager.killed.isEmpty());

        CleanAnimView animView = (CleanAnimView) activity.findViewById(R.id.cleanAnimView);
        // Waits for the clean animation to start, then gives it six seconds to stop and show the
        // result.
        waitForIcons(animView::isAnimating);
        idle(6000);
        assertFalse(animView.isAnimating());
        assertResult(activity, "1.5 KB", R.string.clean_storage_cleaned);
    }

    /**
     * Writes size zero bytes, enough for the file to count toward the cleaned total.
     */
    private static void write(File file, int size) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }
}
