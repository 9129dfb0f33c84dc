/*
 * Draws a full circle in one track colour and over it a white arc whose length is progress
 * percent, starting at the top and running clockwise; setProgress redraws.
 */
package com.xinmei.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose white arc covers progress percent of the circle, from the top clockwise.
 */
public class SpinnerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke of 8 dp; onDraw insets the oval by half of it so the ring is not clipped at the
        // view's edges.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0x40ffffff);
        canvas.drawOval(bounds, paint);
        paint.setColor(0xffffffff);
        // -90 moves the start from 3 o'clock to 12 o'clock; progress 25 draws 90 degrees.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, paint);
    }
}
