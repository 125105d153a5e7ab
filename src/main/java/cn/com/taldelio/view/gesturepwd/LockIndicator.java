/*
 * Draws a 3×3 grid of dots that previews a gesture pattern, with the cells numbered 1 to 9 row by
 * row. A dot is filled when its digit appears in the path string and outlined when it does not,
 * and each pair of consecutive digits is joined by a line. setPath and reSetPath replace the
 * string and redraw. onSizeChanged sets width, which onDraw uses to place every dot.
 */
package cn.com.taldelio.view.gesturepwd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class LockIndicator extends View {
	private Paint paint = null;
	private String lockPassStr;
	/**
	 * Side length of the square drawing area. Cell centers lie at width/6*(2k+1).
	 */
	private int width;

	/**
	 * This constructor sets up paint, which onDraw needs.
	 */
	public LockIndicator(Context context) {
		super(context);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		paint = new Paint();
		// 抗锯齿
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		for (int i = 0; i < 3; i++) {

			for (int j = 0; j < 3; j++) {
				canvas.save();
				// The cell in row i and column j has the digit i*3+j+1, so row 1, column 2 is "6".
				String nStr = String.valueOf(i * 3 + j + 1);

				if (!TextUtils.isEmpty(lockPassStr)) {
					if (lockPassStr.indexOf(nStr) == -1) {
						paint.setColor(Color.WHITE);
						paint.setStyle(Paint.Style.STROKE);
						// The integer division happens first. For example, width 90 gives 15, so
						// the centers fall at 15, 45 and 75. The radius is a fixed 5 px.
						canvas.drawCircle(width / 6 * (2 * j + 1),
								width / 6 * (2 * i + 1), 5, paint);
					} else {
						paint.setColor(Color.WHITE);
						paint.setStyle(Paint.Style.FILL);
						canvas.drawCircle(width / 6 * (2 * j + 1),
								width / 6 * (2 * i + 1), 5, paint);
					}
				} else {
					paint.setColor(Color.WHITE);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawCircle(width / 6*(2*j+1), width / 6*(2*i+1), 5, paint);
				}

				canvas.restore();
			}
		}

		if (!TextUtils.isEmpty(lockPassStr)) {
			for (int i = 0; i < lockPassStr.length() - 1; i++) {
				// Each character is read as a digit from 1 to 9, and subtracting 1 gives an index
				// from 0 to 8. For example, "5" becomes 4, which is row 1, column 1. A non-digit
				// character throws NumberFormatException.
				int current = Integer.parseInt(lockPassStr.substring(i, i + 1)) - 1;
				int next = Integer.parseInt(lockPassStr.substring(i + 1, i + 2)) - 1;
				int curRow = current / 3, curCol = current % 3;
				int nextRow = next / 3, nextCol = next % 3;

				// The line is drawn with the paint state left over from the grid loop.
				canvas.drawLine(width / 6*(2*curCol+1), width / 6*(2*curRow+1), width / 6*(2*nextCol+1), width / 6*(2*nextRow+1), paint);
			}
		}
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int measuredWidth = getSuggestedMinimumWidth();
		int measuredHeight = getSuggestedMinimumHeight();

		measuredWidth = resolveMeasured(widthMeasureSpec, measuredWidth);
		measuredHeight = resolveMeasured(heightMeasureSpec, measuredHeight);

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * 获取自定义view大小
	 */
	private int resolveMeasured(int measureSpec, int measureType) {
		int result = 0;

		int specSize = MeasureSpec.getSize(measureSpec);

		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.AT_MOST:
			result = specSize;
			break;

		case MeasureSpec.UNSPECIFIED:
			result = measureType;
			break;

		default:
			result = specSize;
			break;
		}
		return result;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 去除上下左右边距，宽高取小值

		width = Math.min(w - getPaddingLeft() - getPaddingRight(),
				h - getPaddingTop() - getPaddingBottom());
	}

	/**
	 * 重置路径
	 */
	public void reSetPath() {
		// A null path draws every dot outlined and no lines.
		this.lockPassStr = null;
		invalidate();
	}

	/**
	 * 设置路径
	 */
	public void setPath(String path) {
		this.lockPassStr = path;
		invalidate();
	}
}
