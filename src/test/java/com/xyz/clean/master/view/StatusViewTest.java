/*
 * Robolectric test of StatusView's progress animation, read through private fields by reflection.
 * With the Choreographer paused, the test steps the clock in 16 ms frames. It expects the sweep to
 * reach the progress angle and number, the number to fade to zero, and then the boost scale to
 * grow to 1.
 */
package com.xyz.clean.master.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StatusViewTest {

    /** Advances the clock frame by frame, so the paused Choreographer draws each frame. */
    private static void idle(long millis) {
        // 16 ms is about one 60 fps frame. A span that is not a multiple of 16 rounds up to the
        // next step.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void progressSweepsFadesNumberThenShowsRocket() {
        ShadowChoreographer.setPaused(true);
        StatusView view = new StatusView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));

        // Values outside 0..100 are ignored, so the text is still null after 101 and -1.
        view.setProgress(101);
        view.setProgress(-1);
        assertNull(getField(view, "text"));

        view.setProgress(75);
        idle(1600);
        // 75 percent of a full turn: 0.75 × 360 = 270 degrees.
        assertEquals(270, (int) getField(view, "progressAngle"));
        assertEquals("75", getField(view, "text"));
        // Partway through the fade the alpha lies strictly between transparent and opaque.
        int alpha = getField(view, "alpha");
        assertTrue(alpha > 0 && alpha < 255);
        view.draw(canvas);
        assertTrue((boolean) getField(view, "typefaceLoaded"));
        // The boost scale stays 0 while the number is still fading.
        assertEquals(0f, (float) getField(view, "boostScale"), 0f);

        idle(1000);
        assertEquals(0, (int) getField(view, "alpha"));
        idle(1100);
        // Once the fade has ended, the boost scale reaches exactly 1.
        assertEquals(1f, (float) getField(view, "boostScale"), 0f);
        view.draw(canvas);

        // Without a rocket the view still lays out again and draws the ring.
        view.setBoostDrawable(null);
        view.layout(0, 0, 300, 300);
        view.draw(canvas);
    }
}
