package com.solvovia.itoumi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Line chart of a few values (the daily products' yearly rates). The screen fills the public
 * fields and calls refresh(). Built with a target chart from the layout, it fills and redraws that
 * view instead of itself.
 */
public class Chart extends View {

	/** Axis labels, bottom first. */
	public String[] yLabels = new String[0];
	public double minValue;
	public double maxValue;
	/** One value per point, as text; it is also drawn above its point. */
	public String[] valueLabels = new String[0];
	public String[] xLabels = new String[0];
	public int pointCount;

	private Chart target;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Chart(Context context, Chart target) {
		super(context);
		this.target = target;
		init();
	}

	private void init() {
		linePaint.setColor(Color.rgb(0x2B, 0x7B, 0xE5));
		linePaint.setStrokeWidth(3f);
		linePaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(24f);
	}

	public void refresh() {
		if (target != null) {
			target.yLabels = yLabels;
			target.minValue = minValue;
			target.maxValue = maxValue;
			target.valueLabels = valueLabels;
			target.xLabels = xLabels;
			target.pointCount = pointCount;
			target.invalidate();
		} else {
			invalidate();
		}
	}

	/** Where point i lies: x spread evenly, y between minValue (bottom) and maxValue (top). */
	float pointX(int i, int width) {
		return pointCount <= 1 ? width / 2f : 40f + i * (width - 80f) / (pointCount - 1);
	}

	float pointY(int i, int height) {
		double range = maxValue - minValue;
		double v = Double.parseDouble(valueLabels[i]);
		double share = range <= 0 ? 0.5 : (v - minValue) / range;
		return (float) (height - 40 - share * (height - 80));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int n = Math.min(pointCount, valueLabels.length);
		Path path = new Path();
		for (int i = 0; i < n; i++) {
			float x = pointX(i, getWidth());
			float y = pointY(i, getHeight());
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
			canvas.drawText(valueLabels[i], x, y - 10, textPaint);
			if (i < xLabels.length) {
				canvas.drawText(xLabels[i], x, getHeight() - 8, textPaint);
			}
		}
		canvas.drawPath(path, linePaint);
		for (int i = 0; i < yLabels.length; i++) {
			canvas.drawText(yLabels[i], 0, i == 0 ? getHeight() - 40 : getHeight() - 40 - i * (getHeight() - 80f) / (yLabels.length - 1), textPaint);
		}
	}
}
