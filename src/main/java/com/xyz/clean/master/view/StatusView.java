/*
 * Draws a ring gauge around a filled inner disc, with a percentage number, a "%" sign and an
 * optional info line in the middle. setProgress starts a chain of three animations that share the
 * animator field. First the ring sweeps and the number counts up over 1.5 s, then the text fades
 * out over 1 s, then a rocket drawable with a title scales in over 1 s. onSizeChanged fixes the
 * geometry from the view size, and onDraw caches the text positions, measuring them again only
 * when a cached coordinate is zeroed or the digit count changes.
 */
package com.xyz.clean.master.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.xyz.clean.master.R;
import com.xyz.clean.master.utils.NotificationUtils;

/**
 * 实现了进度动画 + 渐隐渐显的状态进度条
 */

public class StatusView extends View {

    private Paint paint;
    /**
     * Alpha for the number, the "%" and the info text: 255 shows them fully, and 0 skips drawing
     * them.
     */
    private int alpha;

    private int textColor;
    private String text;
    private float textSize;
    private String unitText;
    private float unitTextSize;
    private String infoText;
    private float infoTextSize;

    private float percentGap;
    private float infoGap;
    private int unfinishedColor;
    private int progress;
    /**
     * Current sweep of the reached arc in degrees, 0 to 360, driven by the first animation.
     */
    private int progressAngle;

    private Shader gradientShader;
    private Drawable boostDrawable;
    private int boostWidth;
    private int boostHeight;
    /**
     * Scale of the rocket and its title, 0 to 1; 0 hides them.
     */
    private float boostScale;
    private int ringPadding;
    /**
     * Radius of the inner disc, ringPadding inside the ring's center line; it can be zero or
     * negative on a small view.
     */
    private float innerRadius;
    private String boostTitle;
    private float titleTextSize;

    private float centerX;
    private float centerY;
    private float circleOffsetY;
    private int strokeWidth;
    private RectF ringBounds = new RectF();
    private Rect textBounds = new Rect();

    /**
     * Cached "%" and info positions; 0 means not yet measured, so onDraw measures again.
     */
    private float unitX;
    private float unitY;
    private float infoTextX;
    private float infoTextY;

    /**
     * Digit count of the last drawn number, used to detect when the "%" must move.
     */
    private int lastTextLength;
    /**
     * The asset font goes into the shared paint on the first number draw only; the title drawn
     * later also uses it.
     */
    private boolean typefaceLoaded;

    /**
     * Holds whichever of the three stages is current; setProgress checks it to refuse a new run
     * while any stage plays.
     */
    private ValueAnimator animator;

    public StatusView(Context context) {
        super(context);
        initDimensions();
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDimensions();
    }

    /**
     * Pixel sizes come from dp through dpToPx. The rocket's bounds are not set here because the
     * center is only known in onSizeChanged.
     */
    private void initDimensions() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textColor = 0xff1876d5;

        ringPadding = NotificationUtils.dpToPx(getContext(), 23);
        strokeWidth = NotificationUtils.dpToPx(getContext(), 13.5f);
        textSize = NotificationUtils.dpToPx(getContext(), 60);
        unitText = "%";
        unitTextSize = NotificationUtils.dpToPx(getContext(), 24);
        infoTextSize = NotificationUtils.dpToPx(getContext(), 18);
        percentGap = NotificationUtils.dpToPx(getContext(), 3);
        infoGap = NotificationUtils.dpToPx(getContext(), 5);
        circleOffsetY = NotificationUtils.dpToPx(getContext(), 1);
        titleTextSize = NotificationUtils.dpToPx(getContext(), 18);

        boostDrawable = ContextCompat.getDrawable(getContext(), R.drawable.blue_rocket);
        boostWidth = boostDrawable.getIntrinsicWidth();
        boostHeight = boostDrawable.getIntrinsicHeight();

        boostTitle = getContext().getString(R.string.boost_title);
    }

    public void setBoostDrawable(Drawable boostDrawable) {
        this.boostDrawable = boostDrawable;

        // A null drawable is allowed and hides the rocket stage. Before the first layout, centerX
        // and centerY are 0, so onSizeChanged sets the bounds again. The halves use integer
        // division: a width of 101 spans 50 on each side.
        if (this.boostDrawable != null) {
            boostWidth = this.boostDrawable.getIntrinsicWidth();
            boostHeight = this.boostDrawable.getIntrinsicHeight();
            this.boostDrawable.setBounds(
                    (int) (centerX - boostWidth / 2),
                    (int) (centerY - boostHeight / 2),
                    (int) (centerX + boostWidth / 2),
                    (int) (centerY + boostHeight / 2));
        }
    }

    public void setProgress(int progress) {
        // Ignored outside 0..100 or while any stage runs. Example: 75 gives an angle of (int)
        // 270.0 = 270. alpha and boostScale are reset so the number shows and the rocket hides
        // before the sweep starts.
        if (progress >= 0 && progress <= 100
                && (animator == null || !animator.isRunning())) {
            alpha = 0xff;
            boostScale = 0;
            this.progress = progress;
            this.text = String.valueOf(progress);

            setStatusAngle((int) (progress * 3.6f));
        }
    }

    private void setStatusAngle(int status_angle) {

        if (status_angle >= 0 && status_angle <= 360
                && (animator == null || !animator.isRunning())) {
            // The number follows the same fraction as the sweep, truncated: for progress 75 at
            // fraction 0.5 it shows "37", and it reaches "75" at the end.
            animator =  ValueAnimator.ofInt(0, status_angle);
            animator.setDuration(1500);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    progressAngle = (Integer) animation.getAnimatedValue();
                    int shownProgress = (int) (progress * animation.getAnimatedFraction());
                    text = String.valueOf(shownProgress);
                    invalidate();
                }
            });
            // Chains the fade-out once the sweep ends.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startFadeOut();
                }
            });
            animator.start();
        }
    }

    private void startFadeOut() {
        // Replaces the animator field, so setProgress stays blocked until the last stage finishes.
        animator = ValueAnimator.ofInt(255, 0);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Forced to 0 so onDraw skips the text even if the last frame stopped above 0.
                alpha = 0;
                startBoostFadeIn();
            }
        });
        animator.start();
    }

    private void startBoostFadeIn() {
        // Final stage, with no end listener; once it finishes, setProgress is accepted again and
        // resets boostScale to 0.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                boostScale = animation.getAnimatedFraction();
                invalidate();
            }
        });
        animator.start();
    }

    public void setInfoText(String text) {
        infoText = text;
        // Zeroing the x makes onDraw measure the new text.
        infoTextX = 0;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setUnfinishedColor(int unfinishedColor) {
        this.unfinishedColor = unfinishedColor;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w * 0.5f;
        centerY = h * 0.5f;

        // Subtracting the stroke keeps the whole stroke inside the view, since it is centered on
        // the ring line. Example: a 300×400 view with a 40 px stroke gives radius 130 and ring
        // bounds 20..280 horizontally; the inner radius is then 130 minus ringPadding.
        float partDimension = Math.min(w, h) - strokeWidth;
        float radius = partDimension * 0.5f;

        ringBounds.set(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
        innerRadius = radius - ringPadding;
        // Without a positive inner radius the gradient is not rebuilt and keeps its previous
        // value, which may be null.
        if (innerRadius > 0) {
            gradientShader = new RadialGradient(centerX,
                    centerY, innerRadius,
                    0xffffffff, 0xfff0f4fd, Shader.TileMode.CLAMP);
        }
        if (boostDrawable != null) {
            boostDrawable.setBounds(
                    (int) (centerX - boostWidth / 2),
                    (int) (centerY - boostHeight / 2),
                    (int) (centerX + boostWidth / 2),
                    (int) (centerY + boostHeight / 2));
        }
        // The "%" and info positions depend on the center, so onDraw measures them again.
        unitX = 0;
        infoTextX = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Paint paint = this.paint;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(strokeWidth);

        // Draw the reached part.
        paint.setColor(Color.WHITE);
        // Angles run clockwise from 3 o'clock, so 90 starts the reached arc at the bottom.
        canvas.drawArc(ringBounds, 90, progressAngle, false, paint);

        // Draw the unreached part after the reached arc.
        paint.setColor(unfinishedColor);
        // Starts where the reached arc ends and covers the rest, so the two arcs always close the
        // ring.
        canvas.drawArc(ringBounds, progressAngle + 90, (360 - progressAngle), false, paint);

        // Draw the inner circle.
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(0xff);
        paint.setColor(textColor);
        // This disc sits circleOffsetY below the gradient disc drawn next, leaving a thin
        // textColor rim at its bottom edge.
        canvas.drawCircle(centerX, centerY + circleOffsetY,
                innerRadius, paint);

        paint.setShader(gradientShader);
        canvas.drawCircle(centerX, centerY,
                innerRadius, paint);

        // Cleared so the text below is drawn in plain color.
        paint.setShader(null);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(textColor);

        if (boostScale > 0 && boostDrawable != null) {
            paint.setTextSize(titleTextSize);
            paint.getTextBounds(boostTitle, 0, boostTitle.length(), textBounds);
            int titleBottom = textBounds.bottom;
            int titleTextWidth = textBounds.width();
            int titleTextHeight = textBounds.height();
            canvas.save();
            // The title's top edge is placed at the rocket's bottom edge, and this shift raises
            // the pair by half the title height; scaling about the center then grows both from
            // there.
            canvas.translate(0, -titleTextHeight * 0.5f);
            canvas.scale(boostScale, boostScale, centerX, centerY);
            canvas.drawText(boostTitle,
                    centerX - titleTextWidth * 0.5f - textBounds.left,
                    centerY + titleTextHeight + boostHeight * 0.5f - titleBottom, paint);
            if (boostDrawable != null) {
                boostDrawable.draw(canvas);
            }
            // Restores the unscaled, unshifted canvas before the number is drawn.
            canvas.restore();
        }

        if (alpha > 0 && !TextUtils.isEmpty(text)) {
            // Set after setColor so the number, the "%" and the info line fade together.
            paint.setAlpha(alpha);

            if (!typefaceLoaded) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Arial Rounded Bold.ttf");
                paint.setTypeface(typeface);
                typefaceLoaded = true;
            }

            boolean lengthChanged = false;

            if (lastTextLength != text.length()) {
                lastTextLength = text.length();
                lengthChanged = true;
            }

            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            int textBottom = textBounds.bottom;
            int textWidth = textBounds.width();
            int textHeight = textBounds.height();
            // Centers the glyph bounds on centerX, correcting for the left bearing, then shifts
            // left by percentGap to leave room for the "%".
            float textX = centerX - textWidth * 0.5f - textBounds.left - percentGap;
            // Puts the middle of the glyph bounds on centerY: baseline = center + half height −
            // bottom.
            float textY = centerY + textHeight * 0.5f - textBottom;

            canvas.drawText(text, textX, textY, paint);

            if (!TextUtils.isEmpty(unitText)) {
                paint.setTextSize(unitTextSize);

                // The "%" position is measured again only when the digit count or the view size
                // changes, or it is not yet set.
                if (!lengthChanged && unitX > 0 && unitY > 0) {
                    canvas.drawText(unitText, unitX, unitY, paint);
                } else {
                    paint.getTextBounds(unitText, 0, unitText.length(), textBounds);

                    // Starts the "%" at centerX + textWidth/2, which is percentGap right of the
                    // number's right edge, and puts its bottom at centerY + textHeight/2, level
                    // with the number's bottom. Example: going from "9" to "10" widens the number,
                    // so this branch runs again.
                    unitX = centerX - textBounds.left + textWidth / 2;
                    unitY = centerY - textBounds.bottom + textHeight / 2;

                    canvas.drawText(unitText, unitX, unitY, paint);
                }
            }

            if (!TextUtils.isEmpty(infoText)) {
                paint.setTextSize(infoTextSize);

                // Once positive, the info position is reused until the info text or the view size
                // changes.
                if (infoTextX > 0 && infoTextY > 0) {
                    canvas.drawText(infoText, infoTextX, infoTextY, paint);
                } else {
                    paint.getTextBounds(infoText, 0, infoText.length(), textBounds);
                    int infoBottom = textBounds.bottom;
                    int infoWidth = textBounds.width();
                    int infoHeight = textBounds.height();

                    infoTextX = centerX - infoWidth * 0.5f - textBounds.left;
                    // Centers the info line horizontally and puts its top infoGap below the
                    // number's bottom.
                    infoTextY = centerY + infoHeight - infoBottom + textHeight * 0.5f + infoGap;

                    canvas.drawText(infoText, infoTextX, infoTextY, paint);
                }
            }
        }
    }

    public void resumeAnimation() {
        // pause and resume exist only from API 19; below that these calls do nothing.
        if (animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (animator.isPaused()) {
                animator.resume();
            }
        }
    }

    public void pauseAnimation() {
        if (animator != null && animator.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (null != animator) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would start the next stage. Clearing the field lets setProgress run again after the
            // view is reattached.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

        super.onDetachedFromWindow();
    }
}
