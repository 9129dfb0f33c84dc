/*
 * Runs the storage-clean animation. startCleaning loads app icons on a background thread; then, on
 * the main thread, CleanAnimView is given the screen size, the icons and clearNum and is started.
 * When the view reports the end of its animation, it spins, fades and shrinks away, and showResult
 * shows the formatted clearNum. The view follows the fragment's pause, resume and destroy
 * callbacks.
 */
package com.xyz.clean.ui.optimize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xinmei.base.utils.FormatUtils;
import com.xinmei.base.utils.ScreenUtils;
import com.xinmei.base.view.CleanAnimView;
import com.xyz.clean.R;
import com.xyz.clean.loader.DrawableLoader;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StorageCleanFragment extends BaseCleanFragment {

    private CleanAnimView animView;
    /**
     * Written by the loader thread and read in the main-thread post, hence volatile.
     */
    private volatile List<Drawable> packageIcons;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.clean_optimize_storage_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animView = (CleanAnimView) view.findViewById(R.id.cleanAnimView);
    }

    @Override
    protected void startCleaning() {
        // Read here on the main thread: on the loader thread the fragment may be detached by then.
        final Context context = getContext().getApplicationContext();
        // One single-thread executor is made per call. shutdown after execute still runs the
        // queued load, then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Asks for 15 icons. showAnimView is called only after the list is stored.
                packageIcons = DrawableLoader.loadDrawables(context, 15);
                showAnimView();
            }
        });
        executor.shutdown();
    }

    @Override
    public void stopCleaning() {
        // The stop call is made only while the view reports it is animating.
        if (animView.isAnimating()) {
            animView.stopAnimation();
        }
    }

    private void showAnimView() {
        // Loading finishes on a worker thread, so view setup is posted to the main looper. isAdded
        // is checked there because the fragment can detach during loading, and getContext then
        // returns null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                // The radius is half the screen width: on a 1080-pixel-wide screen it is 540.
                animView.setRotateRadius(ScreenUtils.getScreenWidth(getContext()) / 2);
                animView.setViewSize(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
                animView.setPackages(packageIcons);
                animView.setClearNum(clearNum);
                animView.initAnimation();
                animView.startAnimation();
                animView.setAnimatorEndListener(new CleanAnimView.AnimatorEndListener() {
                    @Override
                    public void onAnimatorEnd() {
                        playDisappearAnimation();
                    }
                });
            }
        });
    }

    /**
     * Turns the view half a turn while fading and shrinking it over 500 ms, then shows the cleaned
     * size if the fragment is still added.
     */
    private void playDisappearAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(animView, "alpha", 1, 0),
                ObjectAnimator.ofFloat(animView, "rotation", 0, 180f),
                ObjectAnimator.ofFloat(animView, "scaleX", 1f, 0),
                ObjectAnimator.ofFloat(animView, "scaleY", 1f, 0)
        );
        animatorSet.setDuration(500);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isAdded()) {
                    return;
                }
                showResult(FormatUtils.formatSize(clearNum), getString(R.string.clean_storage_cleaned));
            }
        });
        animatorSet.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // animView is null until onViewCreated, hence the check here and in onPause and onDestroy.
        if (animView != null) {
            animView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(animView != null){
            animView.pause();
        }
    }

    @Override
    public void onDestroy() {
        if(animView != null){
            // The end listener is cleared before release, so playDisappearAnimation is no longer
            // wired to the view once the fragment is destroyed.
            animView.setAnimatorEndListener(null);
            animView.release();
        }
        super.onDestroy();
    }
}
