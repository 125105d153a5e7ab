/*
 * Draws a light grey full ring with an orange arc over it that grows clockwise from the top in
 * proportion to progress. setProgress clamps the value and redraws. onDraw works out the stroke
 * and bounds from the current size on every frame, so a resize needs no extra call.
 */
package com.solvovia.itoumi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top by progress out of 100 (ProductCashAdapter sets the
 * share sold times 100).
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: setProgress(150) stores 100 and setProgress(-5) stores 0, so the
        // sweep never goes past a full turn.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side with a 2px floor: a 120px view gets 10px,
        // and an 18px view gets 1.5px raised to 2px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        // The stroke is centred on the oval's edge, so insetting by the full stroke keeps the line
        // inside the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF7200"));
        // -90 degrees is twelve o'clock, and progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
