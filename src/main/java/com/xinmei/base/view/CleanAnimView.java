/*
 * Draws a list of icons spaced evenly on a circle around the view's centre, with the byte count in
 * the middle formatted by FormatUtils. initAnimation builds a five-second linear animator whose
 * fraction drives both the rotation angle and the shown count. startAnimation must follow it, or
 * nothing runs. The end listener hears at most once per run, whether the run ends, is cancelled or
 * stopped. release cancels without telling it and clears the icons.
 */
package com.xinmei.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.xinmei.base.utils.FormatUtils;

import java.util.List;

/**
 * App icons circle the centre at the rotate radius while the size in the middle counts down from
 * the clear number to 0.
 */
public class CleanAnimView extends View {

    public interface AnimatorEndListener {
        void onAnimatorEnd();
    }

    /**
     * Length of one run in milliseconds; the icons turn twice in this time, so one turn takes 2.5
     * seconds.
     */
    private static final long DURATION = 5000;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Icon edge in pixels: 40 dp, so 120 px at a density of 3.
     */
    private final int iconSize;

    private int rotateRadius;
    private int viewWidth;
    private int viewHeight;
    private List<Drawable> packages;
    private long clearNum;
    /**
     * The count drawn in the centre; it starts at clearNum and falls linearly to 0 during a run.
     */
    private long shownNum;
    /**
     * Rotation in degrees added to each icon's slot angle; it goes from 0 to 720 over a run.
     */
    private float angle;

    private ValueAnimator animator;
    private AnimatorEndListener endListener;
    /**
     * Guards notifyEnd so the end listener fires at most once until initAnimation clears it again.
     */
    private boolean endTold;

    public CleanAnimView(Context context) {
        this(context, null);
    }

    public CleanAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconSize = (int) (40 * density);
        textPaint.setColor(0xff1876d5);
        textPaint.setTextSize(32 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRotateRadius(int rotateRadius) {
        this.rotateRadius = rotateRadius;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // The new size only applies at the next measure; see onMeasure.
        requestLayout();
    }

    public void setPackages(List<Drawable> packages) {
        this.packages = packages;
    }

    public void setClearNum(long clearNum) {
        this.clearNum = clearNum;
        // Also resets the shown count, so the full number shows before a run starts.
        shownNum = clearNum;
    }

    public void setAnimatorEndListener(AnimatorEndListener listener) {
        endListener = listener;
    }

    /**
     * Prepares one run: two turns of the icons while the number counts down to 0.
     */
    public void initAnimation() {
        endTold = false;
        shownNum = clearNum;
        angle = 0;
        // The fraction goes from 0 to 1; the update listener turns it into the angle and the
        // count.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // At fraction 0.25 the icons have turned 180 degrees.
                angle = fraction * 720;
                // With clearNum 1000 and fraction 0.5 this shows 500; the cast drops any part of a
                // byte.
                shownNum = (long) (clearNum * (1 - fraction));
                invalidate();
            }
        });
        // Also reached through cancel(), so stopping tells the listener too.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Forced to 0 so the last frame reads 0 even when a cancel cuts the run short.
                shownNum = 0;
                invalidate();
                notifyEnd();
            }
        });
    }

    public void startAnimation() {
        if (animator != null) {
            animator.start();
        }
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        // Covers the case where cancel reports no end, such as an animator that was never started
        // or never built; endTold stops a second call when cancel already reported the end.
        notifyEnd();
    }

    public void pause() {
        // Only a running animator is paused, so calling this before start does nothing.
        if (isAnimating()) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    /**
     * Cancels without telling the end listener and drops the icons.
     */
    public void release() {
        if (animator != null) {
            // Listeners are removed first, so the cancel below neither reaches onAnimationEnd and
            // the end listener nor makes further updates.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        // onDraw then skips the icons and draws only the number.
        packages = null;
        invalidate();
    }

    private void notifyEnd() {
        if (!endTold) {
            endTold = true;
            if (endListener != null) {
                endListener.onAnimatorEnd();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A size set through setViewSize, when both sides are positive, is the wanted size,
        // limited by the parent's spec through resolveSize; otherwise the default View measuring
        // applies.
        if (viewWidth > 0 && viewHeight > 0) {
            setMeasuredDimension(resolveSize(viewWidth, widthMeasureSpec),
                    resolveSize(viewHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        List<Drawable> icons = packages;
        if (icons != null && !icons.isEmpty()) {
            for (int i = 0; i < icons.size(); i++) {
                // Icons sit in equal slots: with 4 icons and angle 90 they are at 90, 180, 270 and
                // 360 degrees. Angle 0 is right of centre, and angles grow clockwise because
                // screen y points down.
                double radians = Math.toRadians(angle + i * 360f / icons.size());
                int x = (int) (centerX + rotateRadius * Math.cos(radians));
                int y = (int) (centerY + rotateRadius * Math.sin(radians));
                Drawable icon = icons.get(i);
                // The bounds centre each icon on its point, and each icon is drawn as an iconSize
                // square.
                icon.setBounds(x - iconSize / 2, y - iconSize / 2, x + iconSize / 2, y + iconSize / 2);
                icon.draw(canvas);
            }
        }
        // The baseline is moved by half of ascent plus descent, so the text is centred vertically
        // on the middle.
        canvas.drawText(FormatUtils.formatSize(shownNum), centerX,
                centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
