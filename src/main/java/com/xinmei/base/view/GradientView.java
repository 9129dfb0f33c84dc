/*
 * Draws a thick ring arc whose length follows progress in percent. It is painted with a sweep
 * gradient around the centre that runs from fully transparent to opaque in one colour, and the
 * whole drawing is turned by angle degrees. setProgress stores both values and redraws.
 */
package com.xinmei.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a sweep gradient over progress percent of the circle, the whole ring turned by the
 * angle.
 */
public class GradientView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private float angle;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(16 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress, float angle) {
        this.progress = progress;
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on each size change because a SweepGradient stays fixed to the centre point it
        // was made with.
        paint.setShader(new SweepGradient(w / 2f, h / 2f, 0x001876d5, 0xff1876d5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the stroke stays inside the view's edges.
        float half = paint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.save();
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        // 3.6 degrees per percent: progress 50 draws 180 degrees from the 3 o'clock position, and
        // the rotate above then turns the arc.
        canvas.drawArc(bounds, 0, progress * 3.6f, false, paint);
        canvas.restore();
    }
}
