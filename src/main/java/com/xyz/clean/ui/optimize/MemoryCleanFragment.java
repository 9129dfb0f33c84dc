/*
 * Runs a ten-second memory-clean animation. startCleaning starts a progress animator that drives
 * the spinner and gradient views, and at the same time loads app icons on a background thread.
 * Once loading finishes, the icons fly one after another into the animation container on the main
 * thread, but only while the progress animator is running. When the animator ends, the container
 * fades and shrinks away, and showResult displays the formatted clearNum.
 */
package com.xyz.clean.ui.optimize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xinmei.base.anim.AnimUtils;
import com.xinmei.base.utils.FormatUtils;
import com.xinmei.base.view.GradientView;
import com.xinmei.base.view.SpinnerView;
import com.xyz.clean.R;
import com.xyz.clean.loader.DrawableLoader;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MemoryCleanFragment extends BaseCleanFragment {

    private ImageView flyImageView;
    private SpinnerView spinnerView;
    private GradientView gradientView;
    private View animContainer;

    /**
     * Created in startCleaning. Its running state gates the fly loop, so icons fly only while
     * progress advances.
     */
    private ValueAnimator progressAnimator;
    /**
     * Position of the next icon in drawables. Only nextDrawable reads and advances it.
     */
    private int drawableIndex;
    /**
     * Written once by the loader thread and read on the main thread, hence volatile. It stays null
     * until loading finishes.
     */
    private volatile List<Drawable> drawables;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.clean_optimize_memory_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animContainer = view.findViewById(R.id.anim1Container);
        spinnerView = (SpinnerView) view.findViewById(R.id.spinnerView);
        gradientView = (GradientView) view.findViewById(R.id.gradientView);
        flyImageView = (ImageView) view.findViewById(R.id.flyIV);
    }

    @Override
    protected void startCleaning() {
        loadDrawablesAsync();
        progressAnimator = ValueAnimator.ofFloat(0, 3600);
        progressAnimator.setDuration(10 * 1000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Both outputs come from the animated fraction: at fraction 0.25, progress is 25
                // and the gradient gets 0.25 × 360 × 10 = 900, so the full run covers ten turns of
                // 360.
                int progress = (int) (animator.getAnimatedFraction() * 100);
                spinnerView.setProgress(progress);
                gradientView.setProgress(progress, animator.getAnimatedFraction() * 360 * 10);
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end callback can arrive after the fragment is detached, when there are no
                // views to animate and getString cannot be used, so it stops there.
                if (!MemoryCleanFragment.this.isAdded()) {
                    return;
                }
                showCleanedResult();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        progressAnimator.start();
    }

    /**
     * Android still calls onAnimationEnd after cancel, so the cleaned result appears if the
     * fragment is still added. showNextFlyIcon then sees isRunning false and stops the icon loop.
     */
    @Override
    public void stopCleaning() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    /**
     * Fades the animation container and scales it to nothing, all three together over 500 ms, then
     * shows the cleaned size. The end callback checks isAdded again because the fragment may leave
     * during those 500 ms.
     */
    private void showCleanedResult() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(animContainer, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(animContainer, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(animContainer, "scaleY", 1f, 0f)
        );
        animatorSet.setDuration(500);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!MemoryCleanFragment.this.isAdded()) {
                    return;
                }
                showResult(FormatUtils.formatSize(clearNum), getString(R.string.clean_memory_cleaned));
            }
        });
        animatorSet.start();
    }

    private void loadDrawablesAsync() {
        // Icons load off the main thread. The fly loop starts only after loading finishes and hops
        // back to the main thread to touch views.
        // Read here on the main thread: on the loader thread the fragment may be detached by then.
        final Context context = getContext().getApplicationContext();
        // A fresh single-thread executor is made per call. Calling shutdown right after execute
        // still runs the queued load, then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Asks the loader for 16 icons. startFlyLoop runs only after the list is stored,
                // so the first showNextFlyIcon sees it.
                drawables = DrawableLoader.loadDrawables(context, 16);
                startFlyLoop();
            }
        });
        executor.shutdown();
    }

    private void startFlyLoop() {
        // Views may only be touched on the main thread, so the loop's first step is posted to the
        // main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showNextFlyIcon(flyImageView, animContainer);
            }
        });
    }

    private void showNextFlyIcon(final ImageView imageView, final View container) {
        // Ends the loop when the fragment is detached or progress is not running. This includes
        // the case where loading finished after the animator had already ended, so then no icon
        // flies at all.
        if (!isAdded() || progressAnimator == null || !progressAnimator.isRunning()) {
            return;
        }
        Drawable drawable = nextDrawable();
        if (drawable == null) {
            return;
        }
        imageView.setImageDrawable(drawable);
        // When one flight ends, the next icon starts, so icons fly one at a time until a stop
        // condition above holds or the list runs out.
        AnimUtils.playFlyAnimation(imageView, container, 600, 0, true, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showNextFlyIcon(imageView, container);
            }
        });
    }

    private Drawable nextDrawable() {
        Drawable drawable = null;
        // Returns null when no list is stored yet or the index has passed its end. For a list of
        // 16, index 15 is the last one returned and the next call yields null, which ends the
        // loop.
        if (drawables != null && drawables.size() >= drawableIndex + 1) {
            drawable = drawables.get(drawableIndex);
            drawableIndex++;
        }
        return drawable;
    }
}
