package com.xinmei.base.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtils {

    /**
     * After startDelay, moves view from its laid-out place to the centre of target over duration,
     * shrinking it to nothing when shrink is true; listener hears the end.
     */
    public static void playFlyAnimation(View view, View target, long duration, long startDelay,
                                        boolean shrink, Animator.AnimatorListener listener) {
        // Back to its own place first, so the locations below are not shifted by an earlier flight.
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setScaleX(1f);
        view.setScaleY(1f);

        int[] from = new int[2];
        int[] to = new int[2];
        view.getLocationInWindow(from);
        target.getLocationInWindow(to);
        float dx = to[0] + target.getWidth() / 2f - (from[0] + view.getWidth() / 2f);
        float dy = to[1] + target.getHeight() / 2f - (from[1] + view.getHeight() / 2f);

        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = set.play(ObjectAnimator.ofFloat(view, "translationX", 0, dx))
                .with(ObjectAnimator.ofFloat(view, "translationY", 0, dy));
        if (shrink) {
            builder.with(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f))
                    .with(ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f));
        }
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        set.addListener(listener);
        set.start();
    }
}
