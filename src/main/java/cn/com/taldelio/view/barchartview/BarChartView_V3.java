/*
 * Draws a two-bar chart comparing two earning rates, each bar labelled with its value as a signed
 * percentage, under a title and above a two-entry legend, on a grid of horizontal lines. setData
 * parses the rates and starts a one-second animation; each update scales the drawn values from
 * zero toward the targets and requests a redraw, while clearData cancels it and zeroes everything.
 * onDraw derives a scale from the view width, paints the chart into a reused off-screen bitmap,
 * then copies it onto the view. The rate with the larger absolute value fills three grid steps
 * from the centre line, and the other bar is drawn in proportion.
 */
package cn.com.taldelio.view.barchartview;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 
 * 柱状图：智能理财与美股的历史累计持仓收益率对比
 * */
public class BarChartView_V3 extends View {
	/**
	 * Recomputed at the start of every onDraw as view width divided by 1080, so the size getters
	 * turn 1080-pixel design values into the current width; before the first draw it stays 1.
	 * Example: a 540-pixel-wide view gives 0.5, so getBarWidth() returns 75.
	 */
	private float ratio = 1;// 缩放
	private float labelSize = 27f;// 图例字体大小
	private float leftRightPadding = 129f;// 左右边距
	private float barWidth = 150f;// 柱宽度
	private float barSpaceWidth = 60f;// 两个柱之间的间隙
	private float labelRightPadding = 141f;// 图例右部边距
	private float labelRectWidth = 72;// 图例矩形块宽度
	private float labelRectSpaceWidth = 15f;// 图例矩形块与文字之间的空余
	private float labelSpaceWidth = 33f;// 两个图例之间的间隔
	private int numberColor = Color.parseColor("#333333");// 数字颜色
	private Bitmap fullImage;
	private ValueAnimator barAnimator;

	private Paint paint = new Paint();
	/**
	 * Targets parsed by setData; their signs choose label placement, and their sizes choose which
	 * bar sets the scale and how long each gradient is.
	 */
	float raHoldEarningRate;
	float stockHoldEarningRate;
	/**
	 * Values actually drawn as bar heights and numbers, equal to the targets times the current
	 * animation fraction.
	 */
	float tempRaHoldEarningRate;
	float tempStockHoldEarningRate;

	// 请求重绘
	final void redraw() {
		// postInvalidate only queues a redraw, so onDraw runs later on the UI thread; it may be
		// called from any thread.
		postInvalidate();
	}

	public BarChartView_V3(Context context) {
		super(context);
	}

	public BarChartView_V3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Cancelling first stops further animator updates, which would otherwise rewrite the drawn
	 * values and set dataSeted back to true after the reset below.
	 */
	public void clearData() {
		if (barAnimator != null) {
			barAnimator.cancel();
		}
		tempRaHoldEarningRate = 0.0f;
		tempStockHoldEarningRate = 0.0f;
		raHoldEarningRate = 0.0f;
		stockHoldEarningRate = 0.0f;
		dataSeted = false;
		redraw();
	}

	// 获取方法
	public float getBarSpaceWidth() {
		// Each getter multiplies a design value by ratio, so its result matches the current width
		// only after onDraw has set ratio.
		return barSpaceWidth * ratio;
	}

	public float getBarWidth() {
		return barWidth * ratio;
	}

	public float getHorizontalLineWidth() {
		return horizontalLineWidth * ratio;
	}

	public float getLabelBottomPadding() {
		return labelBottomPadding * ratio;
	}

	public float getLabelRectSpaceWidth() {
		return labelRectSpaceWidth * ratio;
	}

	public float getLabelRectWidth() {
		return labelRectWidth * ratio;
	}

	public float getLabelRightPadding() {
		return labelRightPadding * ratio;
	}

	public float getLabelSize() {
		return labelSize * ratio;
	}

	public float getLabelSpaceWidth() {
		return labelSpaceWidth * ratio;
	}

	public float getLeftRightPadding() {
		return leftRightPadding * ratio;
	}

	public float getNumberSize() {
		return numberSize * ratio;
	}

	public float getTitleSize() {
		return titleSize * ratio;
	}

	public float getTitleTopPadding() {
		return titleTopPadding * ratio;
	}

	public float getVerticalLinePadding() {
		return verticalLinePadding * ratio;
	}

	/**
	 * Set true by the first animation update, not by setData itself, so no bars appear until the
	 * animator ticks; clearData sets it false again.
	 */
	boolean dataSeted = false;

	public void setData(String raValue, String stockValue) {
		// Float.valueOf throws NumberFormatException on text that is not a number and
		// NullPointerException on null, before the running animation is cancelled.
		this.raHoldEarningRate = Float.valueOf(raValue);
		this.stockHoldEarningRate = Float.valueOf(stockValue);
		if (barAnimator != null) {
			barAnimator.cancel();
		}
		// The fraction runs from 0 to 1 over 1000 ms, easing in and out; each update multiplies
		// both targets by it. Example: target 12.5 at fraction 0.4 is drawn as 5.0.
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		barAnimator = animator;
		animator.setDuration(1000);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.start();
		animator.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				tempRaHoldEarningRate = (Float) (animation.getAnimatedValue())
						* raHoldEarningRate;
				tempStockHoldEarningRate = (Float) (animation.getAnimatedValue())
						* stockHoldEarningRate;
				dataSeted = true;
				redraw();
			}
		});
	}

	/**
	 * Steps 1 to 4 paint into fullImage in order, so later shapes cover earlier ones, such as bars
	 * over grid lines; step 5 copies the result onto the view canvas.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Set before any size getter below is called, since each of them reads it.
		ratio = getWidth() / 1080f;
		paint.setAntiAlias(true);
		// The bitmap is created on the first draw and again whenever the view size changes.
		if (fullImage == null || fullImage.getWidth() != getWidth()
				|| fullImage.getHeight() != getHeight()) {
			fullImage = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
		}
		Canvas fullCanvas = new Canvas(fullImage);
		// The bitmap is reused between draws, so filling it with white erases the previous frame
		// first.
		fullCanvas.drawColor(Color.WHITE);
		// 1.绘制标题
		paint.setTextSize(getTitleSize());
		paint.setColor(titleColor);
		paint.setTextAlign(Align.CENTER);
		// Centred horizontally; the baseline sits one title size below the top padding, putting
		// the text's top near the padding.
		fullCanvas.drawText("历史累计持仓收益率", getWidth() * 0.5f, getTitleTopPadding()
				+ getTitleSize(), paint);

		// 2.绘制图例
		paint.setColor(stockStartColor);
		// Each legend swatch is a horizontal line whose stroke width equals the label size, so it
		// renders as a rectangle labelRectWidth wide and one label size tall. Example at ratio 1
		// in a 600-pixel-high view: its centre y is 600 - 60 - 13.5 = 526.5.
		paint.setStrokeWidth(getLabelSize());
		fullCanvas.drawLine(getWidth() - getLabelRightPadding(), getHeight()
				- getLabelBottomPadding() - getLabelSize() * 0.5f, getWidth()
				- getLabelRightPadding() - getLabelRectWidth(), getHeight()
				- getLabelBottomPadding() - getLabelSize() * 0.5f, paint);

		paint.setTextSize(getLabelSize());
		paint.setColor(labelColor);
		paint.setTextAlign(Align.RIGHT);
		// Right-aligned so the text ends labelRectSpaceWidth left of the swatch, with the baseline
		// 0.15 label sizes above the swatch's lower edge.
		fullCanvas.drawText("美股", getWidth() - getLabelRightPadding()
				- getLabelRectWidth() - getLabelRectSpaceWidth(), getHeight()
				- getLabelBottomPadding() - getLabelSize() * 0.15f, paint);

		paint.setColor(raStartColor);
		paint.setStrokeWidth(getLabelSize());
		// The second swatch moves further left by the first swatch, its text gap, two label sizes
		// of room for the two-character text, and labelSpaceWidth.
		fullCanvas.drawLine(getWidth() - getLabelRightPadding()
				- getLabelRectWidth() - getLabelRectSpaceWidth()
				- getLabelSize() * 2 - getLabelSpaceWidth(), getHeight()
				- getLabelBottomPadding() - getLabelSize() * 0.5f, getWidth()
				- getLabelRightPadding() - getLabelRectWidth()
				- getLabelRectSpaceWidth() - getLabelSize() * 2
				- getLabelSpaceWidth() - getLabelRectWidth(), getHeight()
				- getLabelBottomPadding() - getLabelSize() * 0.5f, paint);

		paint.setTextSize(getLabelSize());
		paint.setColor(labelColor);
		paint.setTextAlign(Align.RIGHT);
		fullCanvas.drawText("智能理财", getWidth() - getLabelRightPadding()
				- getLabelRectWidth() - getLabelRectSpaceWidth()
				- getLabelSize() * 2 - getLabelSpaceWidth()
				- getLabelRectWidth() - getLabelRectSpaceWidth(), getHeight()
				- getLabelBottomPadding() - getLabelSize() * 0.15f, paint);

		// 3.绘制横向网格
		paint.setStrokeWidth(getHorizontalLineWidth());
		// The gradient varies along x only, pale at both ends and darker mid-way, and colours the
		// centre line at half the view height, where every bar starts.
		LinearGradient lineLG1 = new LinearGradient(getLeftRightPadding(), 0,
				getWidth() - getLeftRightPadding(), 0, new int[] {
						Color.parseColor("#f0f0f0"), Color.parseColor("#dddddd"),
						Color.parseColor("#f0f0f0") }, null, TileMode.REPEAT);
		paint.setShader(lineLG1);
		fullCanvas.drawLine(getLeftRightPadding(), getHeight() * 0.5f,
				getWidth() - getLeftRightPadding(), getHeight() * 0.5f, paint);
		LinearGradient lineLG = new LinearGradient(getLeftRightPadding(), 0,
				getWidth() - getLeftRightPadding(), 0, new int[] {
						Color.parseColor("#fcfcfd"), Color.parseColor("#efeff4"),
						Color.parseColor("#fcfcfd") }, null, TileMode.REPEAT);
		paint.setShader(lineLG);
		// Six paler lines sit 1, 2 and 3 grid steps above and below the centre; the lines at 3
		// steps mark full scale, the furthest a bar reaches.
		fullCanvas.drawLine(getLeftRightPadding(), getHeight() * 0.5f
				- getVerticalLinePadding() * 3, getWidth()
				- getLeftRightPadding(), getHeight() * 0.5f
				- getVerticalLinePadding() * 3, paint);
		fullCanvas.drawLine(getLeftRightPadding(), getHeight() * 0.5f - 2
				* getVerticalLinePadding(), getWidth() - getLeftRightPadding(),
				getHeight() * 0.5f - 2 * getVerticalLinePadding(), paint);
		fullCanvas.drawLine(getLeftRightPadding(), getHeight() * 0.5f - 1
				* getVerticalLinePadding(), getWidth() - getLeftRightPadding(),
				getHeight() * 0.5f - 1 * getVerticalLinePadding(), paint);
		fullCanvas.drawLine(getLeftRightPadding(), getHeight() * 0.5f + 1
				* getVerticalLinePadding(), getWidth() - getLeftRightPadding(),
				getHeight() * 0.5f + 1 * getVerticalLinePadding(), paint);
		fullCanvas.drawLine(getLeftRightPadding(), getHeight() * 0.5f + 2
				* getVerticalLinePadding(), getWidth() - getLeftRightPadding(),
				getHeight() * 0.5f + 2 * getVerticalLinePadding(), paint);
		fullCanvas.drawLine(getLeftRightPadding(), getHeight() * 0.5f + 3
				* getVerticalLinePadding(), getWidth() - getLeftRightPadding(),
				getHeight() * 0.5f + 3 * getVerticalLinePadding(), paint);
		// Removed so the text and bars below are not painted with the grid gradient.
		paint.setShader(null);
		// 4.绘制柱状图及其数字，以绝对值较大的一项为满刻度
		if (dataSeted) {
			paint.setStrokeWidth(getBarWidth());
			// The larger absolute value becomes full scale; ties take this branch. Example: rates
			// 20 and -10 at ratio 1, grid step 45: the first bar ends 135 pixels above the centre,
			// the second 67.5 below it.
			if (Math.abs(raHoldEarningRate) >= Math.abs(stockHoldEarningRate)) {
				// If the first rate is 0, the test above means the second is 0 too; scale 1 avoids
				// dividing by zero and both bars get zero height.
				float raScale = raHoldEarningRate == 0f ? 1f : Math.abs(raHoldEarningRate);
				// The gradient spans from the centre to the target height, not the animated one,
				// so its colours stay fixed as the growing bar uncovers them: end colour at the
				// centre, start colour at the tip.
				LinearGradient lg1 = new LinearGradient(0, getHeight() * 0.5f, 0,
						getHeight()
								* 0.5f
								- raHoldEarningRate
								/ raScale * 3
								* getVerticalLinePadding(), new int[] {
								raEndColor, raStartColor }, null, TileMode.REPEAT);
				paint.setShader(lg1);
				// The left bar's x is half the gap plus half a bar left of the view centre; the
				// right bar mirrors it, keeping the pair symmetric about the middle.
				fullCanvas.drawLine(getWidth() * 0.5f - getBarSpaceWidth() * 0.5f
						- getBarWidth() * 0.5f, getHeight() * 0.5f, getWidth()
						* 0.5f - getBarSpaceWidth() * 0.5f - getBarWidth() * 0.5f,
						getHeight()
								* 0.5f
								- tempRaHoldEarningRate
								/ raScale * 3
								* getVerticalLinePadding(), paint);
				paint.setShader(null);
				// 绘制数字
				paint.setTextSize(getNumberSize());
				paint.setColor(numberColor);
				paint.setTextAlign(Align.CENTER);
				// The target's sign picks placement: a negative value's text goes below the bar's
				// end, shifted by one number size plus a quarter grid step; otherwise it gets a
				// leading '+' and sits a quarter step above the top. Example: drawn value 5.0
				// shows as +5.00%.
				if (raHoldEarningRate < 0f) {
					fullCanvas.drawText(String.format("%.2f", tempRaHoldEarningRate)
							+ "%", getWidth() * 0.5f - getBarSpaceWidth() * 0.5f
							- getBarWidth() * 0.5f, getHeight()
							* 0.5f
							- tempRaHoldEarningRate / raScale
							* 3 * getVerticalLinePadding() + getNumberSize()
							+ getVerticalLinePadding() * 0.25f, paint);
				} else {
					fullCanvas.drawText("+"
							+ String.format("%.2f", tempRaHoldEarningRate) + "%",
							getWidth() * 0.5f - getBarSpaceWidth() * 0.5f
									- getBarWidth() * 0.5f, getHeight()
									* 0.5f
									- tempRaHoldEarningRate
									/ raScale * 3
									* getVerticalLinePadding()
									- getVerticalLinePadding() * 0.25f, paint);
				}
				LinearGradient lg2 = new LinearGradient(0, getHeight() * 0.5f, 0,
						getHeight()
								* 0.5f
								- stockHoldEarningRate
								/ raScale * 3
								* getVerticalLinePadding(), new int[] {
								stockEndColor, stockStartColor }, null,
						TileMode.REPEAT);
				paint.setShader(lg2);
				fullCanvas.drawLine(getWidth() * 0.5f + getBarSpaceWidth() * 0.5f
						+ getBarWidth() * 0.5f, getHeight() * 0.5f, getWidth()
						* 0.5f + getBarSpaceWidth() * 0.5f + getBarWidth() * 0.5f,
						getHeight()
								* 0.5f
								- tempStockHoldEarningRate
								/ raScale * 3
								* getVerticalLinePadding(), paint);
				paint.setShader(null);
				// 绘制数字
				paint.setTextSize(getNumberSize());
				paint.setColor(numberColor);
				paint.setTextAlign(Align.CENTER);
				if (stockHoldEarningRate < 0f) {
					fullCanvas.drawText(
							String.format("%.2f", tempStockHoldEarningRate) + "%",
							getWidth() * 0.5f + getBarSpaceWidth() * 0.5f
									+ getBarWidth() * 0.5f, getHeight()
									* 0.5f
									- tempStockHoldEarningRate
									/ raScale * 3
									* getVerticalLinePadding() + getNumberSize()
									+ getVerticalLinePadding() * 0.25f, paint);
				} else {
					fullCanvas.drawText("+"
							+ String.format("%.2f", tempStockHoldEarningRate) + "%",
							getWidth() * 0.5f + getBarSpaceWidth() * 0.5f
									+ getBarWidth() * 0.5f, getHeight()
									* 0.5f
									- tempStockHoldEarningRate
									/ raScale * 3
									* getVerticalLinePadding()
									- getVerticalLinePadding() * 0.25f, paint);
				}
			} else {
				// Here the second rate has the strictly larger absolute value, so it cannot be 0
				// and needs no zero guard; drawing matches the branch above with the second rate
				// as full scale.
				LinearGradient lg2 = new LinearGradient(0, getHeight() * 0.5f, 0,
						getHeight()
								* 0.5f
								- stockHoldEarningRate
								/ Math.abs(stockHoldEarningRate) * 3
								* getVerticalLinePadding(), new int[] {
								stockEndColor, stockStartColor }, null,
						TileMode.REPEAT);
				paint.setShader(lg2);
				fullCanvas.drawLine(getWidth() * 0.5f + getBarSpaceWidth() * 0.5f
						+ getBarWidth() * 0.5f, getHeight() * 0.5f, getWidth()
						* 0.5f + getBarSpaceWidth() * 0.5f + getBarWidth() * 0.5f,
						getHeight()
								* 0.5f
								- tempStockHoldEarningRate
								/ Math.abs(stockHoldEarningRate) * 3
								* getVerticalLinePadding(), paint);
				paint.setShader(null);
				// 绘制数字
				paint.setTextSize(getNumberSize());
				paint.setColor(numberColor);
				paint.setTextAlign(Align.CENTER);
				if (stockHoldEarningRate < 0f) {
					fullCanvas.drawText(
							String.format("%.2f", tempStockHoldEarningRate) + "%",
							getWidth() * 0.5f + getBarSpaceWidth() * 0.5f
									+ getBarWidth() * 0.5f, getHeight()
									* 0.5f
									- tempStockHoldEarningRate
									/ Math.abs(stockHoldEarningRate) * 3
									* getVerticalLinePadding() + getNumberSize()
									+ getVerticalLinePadding() * 0.25f, paint);
				} else {
					fullCanvas.drawText("+"
							+ String.format("%.2f", tempStockHoldEarningRate) + "%",
							getWidth() * 0.5f + getBarSpaceWidth() * 0.5f
									+ getBarWidth() * 0.5f, getHeight()
									* 0.5f
									- tempStockHoldEarningRate
									/ Math.abs(stockHoldEarningRate) * 3
									* getVerticalLinePadding()
									- getVerticalLinePadding() * 0.25f, paint);
				}
				LinearGradient lg1 = new LinearGradient(0, getHeight() * 0.5f, 0,
						getHeight()
								* 0.5f
								- raHoldEarningRate
								/ Math.abs(stockHoldEarningRate) * 3
								* getVerticalLinePadding(), new int[] {
								raEndColor, raStartColor }, null, TileMode.REPEAT);
				paint.setShader(lg1);
				fullCanvas.drawLine(getWidth() * 0.5f - getBarSpaceWidth() * 0.5f
						- getBarWidth() * 0.5f, getHeight() * 0.5f, getWidth()
						* 0.5f - getBarSpaceWidth() * 0.5f - getBarWidth() * 0.5f,
						getHeight()
								* 0.5f
								- tempRaHoldEarningRate
								/ Math.abs(stockHoldEarningRate) * 3
								* getVerticalLinePadding(), paint);
				paint.setShader(null);
				// 绘制数字
				paint.setTextSize(getNumberSize());
				paint.setColor(numberColor);
				paint.setTextAlign(Align.CENTER);
				if (raHoldEarningRate < 0f) {
					fullCanvas.drawText(
							String.format("%.2f", tempRaHoldEarningRate) + "%",
							getWidth() * 0.5f - getBarSpaceWidth() * 0.5f
									- getBarWidth() * 0.5f, getHeight()
									* 0.5f
									- tempRaHoldEarningRate
									/ Math.abs(stockHoldEarningRate) * 3
									* getVerticalLinePadding() + getNumberSize()
									+ getVerticalLinePadding() * 0.25f, paint);
				} else {
					fullCanvas.drawText("+"
							+ String.format("%.2f", tempRaHoldEarningRate) + "%",
							getWidth() * 0.5f - getBarSpaceWidth() * 0.5f
									- getBarWidth() * 0.5f, getHeight()
									* 0.5f
									- tempRaHoldEarningRate
									/ Math.abs(stockHoldEarningRate) * 3
									* getVerticalLinePadding()
									- getVerticalLinePadding() * 0.25f, paint);
				}

			}
		}
		// 5画Bitmap
		canvas.drawBitmap(fullImage, 0, 0, null);
	}

	/**
	 * Design sizes in pixels for a 1080-pixel-wide view, always read through getters that scale
	 * them by ratio.
	 */
	private float titleSize = 36f;// 标题字体大小
	private float numberSize = 30f;// 数字字体大小
	private float titleTopPadding = 36f;// 标题顶部边距
	private float verticalLinePadding = 45f;// 纵向间隙
	private float horizontalLineWidth = 1.5f;// 横向网格宽度
	private float labelBottomPadding = 60;// 图例底部距离
	private int titleColor = Color.parseColor("#333333");// 标题颜色
	private int labelColor = Color.parseColor("#666666");// 标签颜色
	/**
	 * Each start colour fills its legend swatch and the tip of its bar; the matching end colour
	 * sits at the centre line.
	 */
	private int raStartColor = Color.parseColor("#40acff");// 智能理财颜色
	private int raEndColor = Color.parseColor("#dff1ff");// 智能理财颜色渐变
	private int stockStartColor = Color.parseColor("#59b3c2");// 美股颜色
	private int stockEndColor = Color.parseColor("#dff4f1");// 美股颜色渐变
}
