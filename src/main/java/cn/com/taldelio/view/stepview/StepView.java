/*
 * Draws a vertical list of steps: one filled outer circle per main title with a smaller filled
 * circle on top, a straight line joining the circles, and each main title plus an optional tip
 * drawn to the right of its circle. setMainList sets the titles and fixes every circle's position
 * from the margins, outer radius and step length current at that moment, so attributes must be in
 * place before it is called. The measured height grows with the number of titles, while the width
 * prefers a fixed 800 px. Colour overrides for chosen steps are kept as parallel lists of 1-based
 * indexes and colours and painted over the normal circles in onDraw.
 */
package cn.com.taldelio.view.stepview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.com.taldelio.R;
import cn.com.taldelio.utils.TransUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 线
 */
public class StepView extends View {

	// 默认padding
	private int zTopMargin = TransUtil.dip2px(getContext(), 12.0F);
	private int zLeftMargin = TransUtil.dip2px(getContext(), 16.0F);
	private int zRightMargin = TransUtil.dip2px(getContext(), 16.0F);
	/**
	 * The bottom margin only adds to the preferred height; drawing does not use it.
	 */
	private int zBottomMargin = TransUtil.dip2px(getContext(), 30.0F);

	private Paint zCirPaint = new Paint();// 画大圆
	private int zOutCirColor = Color.parseColor("#fdcd3a");// 大圆颜色
	/**
	 * Also the offset from the left and top margins to every circle centre, and its diameter is
	 * part of the preferred height.
	 */
	private int outerCircleRadius = TransUtil.dip2px(getContext(), 8.0F);// 大圈半径

	private Paint zInnerCirPaint = new Paint();// 画小圆
	private int zInnerCirColor = Color.parseColor("#f2f2f2");// 小圆颜色
	private int zCirr = TransUtil.dip2px(getContext(), 5.0F);// 小圈半径

	private Paint zLinePaint = new Paint();// 画线
	private int zLineWidth = TransUtil.dip2px(getContext(), 3.0F);// 线宽度
	/**
	 * Copied from the outer-circle default when the field is initialised, so a stepBigCirColor
	 * attribute does not change the line colour; only stepLineColor does.
	 */
	private int zLineColor = zOutCirColor;// 线颜色
	/**
	 * Vertical distance between consecutive circle centres.
	 */
	private int zLineLenght = TransUtil.dip2px(getContext(), 65.0F);// 步骤之间的距离
	private Paint zDartTextPaint = new Paint();// 主标题画笔
	private int zDarkTextSize = TransUtil.sp2px(getContext(), 16.0F);// 主标题字体大小
	private int zDarkTextColor = Color.parseColor("#584f4e");// 主标题颜色

	private Paint zLightTextPaint = new Paint();// 副标题画笔
	private int zLightTextSize = TransUtil.sp2px(getContext(), 14.0F);// 副标题字体大小
	private int zLightTextColor = Color.parseColor("#b9b9b9");// 副标题颜色

	private int zImage2TextMargin = TransUtil.dip2px(getContext(), 15.0F);// 圈到字的距离
	private int zText2TextMargin = TransUtil.dip2px(getContext(), 5.0F);// text到text间的间距,主标题和副标题

	private int mViewWidth;// 计算出的宽度
	private int mViewHeight;// 计算出的高度

	/**
	 * Raw pixels subtracted from the main title baseline, not converted from dp.
	 */
	private int darkTextOffsetY = 8;

	private List<String> zDarkTexts = new ArrayList<>();// 主标题集合
	private List<String> zLightTexts = new ArrayList<>();// 副标题集合
	private List<MyPoint> zPoints = new ArrayList<MyPoint>();// 控件上各大圆点坐标,根据MainTitle
	// 确定个数

	private ArrayList<Integer> zDifColorIndexs = new ArrayList<Integer>();// 如果某些圈圈的颜色需特殊对待,规定对应的下标
	private ArrayList<Integer> zDifColorColors = new ArrayList<Integer>();// 如果某些圈圈的颜色需特殊对待,规定对应的颜色

	/**
	 * Passes null attributes; the attribute loop's null check then skips all attribute reads.
	 */
	public StepView(Context context) {
		this(context, null);
	}

	@SuppressLint("NewApi")
	public StepView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.StepView);
		AttributeSet attributeSet=attrs;
		// Only attributes present in the layout are read, matched by their name; absent ones keep
		// the dp/sp defaults, and dimensions are cast to int, dropping pixel fractions.
		for (int i = 0; attributeSet != null && i < attributeSet.getAttributeCount(); i++) {
			switch (attributeSet.getAttributeName(i)) {
				case "stepViewPaddingTop":
					zTopMargin=(int) typedArray.getDimension(
							R.styleable.StepView_stepViewPaddingTop, zTopMargin);
					break;
				case "stepViewPaddingLeft":
					zLeftMargin=(int) typedArray.getDimension(
							R.styleable.StepView_stepViewPaddingLeft, zLeftMargin);
					break;
				case "stepViewPaddingRight":
					zRightMargin=(int) typedArray.getDimension(
							R.styleable.StepView_stepViewPaddingRight, zRightMargin);
					break;
				case "stepViewPaddingBottom":
					zBottomMargin=(int) typedArray.getDimension(
							R.styleable.StepView_stepViewPaddingBottom, zBottomMargin);
					break;
				case "stepBigCirColor":
					zOutCirColor=typedArray.getColor(
							R.styleable.StepView_stepBigCirColor, zOutCirColor);
					break;
				case "stepBigCirR":
					outerCircleRadius=(int) typedArray.getDimension(
							R.styleable.StepView_stepBigCirR, outerCircleRadius);
					break;
				case "stepSmallCirColor":
					zInnerCirColor=typedArray.getColor(
							R.styleable.StepView_stepSmallCirColor, zInnerCirColor);
					break;
				case "stepSmallCirR":
					zCirr=(int) typedArray.getDimension(
							R.styleable.StepView_stepSmallCirR, zCirr);
					break;
				case "stepLineWidth":
					zLineWidth=(int) typedArray.getDimension(
							R.styleable.StepView_stepLineWidth, zLineWidth);
					break;
				case "stepLineColor":
					zLineColor=typedArray.getColor(
							R.styleable.StepView_stepLineColor, zLineColor);
					break;
				case "stepLineLength":
					zLineLenght=(int) typedArray.getDimension(
							R.styleable.StepView_stepLineLength, zLineLenght);
					break;
				case "stepMainTextSize":
					zDarkTextSize=(int)typedArray.getDimension(R.styleable.StepView_stepMainTextSize, zDarkTextSize);
					break;
				case "stepMainTextColor":
					zDarkTextColor=typedArray.getColor(
							R.styleable.StepView_stepMainTextColor, zDarkTextColor);
					break;
				case "stepTipTextSize":
					zLightTextSize=(int) typedArray.getDimension(
							R.styleable.StepView_stepTipTextSize, zLightTextSize);
					break;
				case "stepTipTextColor":
					zLightTextColor=typedArray.getColor(
							R.styleable.StepView_stepTipTextColor, zLightTextColor);
					break;
				case "stepCir2Text":
					zImage2TextMargin=(int) typedArray.getDimension(
							R.styleable.StepView_stepCir2Text, zImage2TextMargin);
					break;
				case "stepText2Text":
					zText2TextMargin=(int) typedArray.getDimension(
							R.styleable.StepView_stepText2Text, zText2TextMargin);
					break;
			}
		}
		// The paints are configured only after all attributes are read so they pick up any
		// overridden colours, sizes and widths.
		typedArray.recycle();
		
		zDartTextPaint.setAntiAlias(true);// 去锯齿
		zDartTextPaint.setColor(zDarkTextColor);
		zDartTextPaint.setTextSize(zDarkTextSize);
		zDartTextPaint.setStrokeWidth(5);
		zDartTextPaint.setTextAlign(Paint.Align.LEFT);// 左对齐

		zLightTextPaint.setAntiAlias(true);
		zLightTextPaint.setTextSize(zLightTextSize);
		zLightTextPaint.setTextAlign(Paint.Align.LEFT);
		zLightTextPaint.setStyle(Paint.Style.FILL);
		zLightTextPaint.setColor(zLightTextColor);

		zCirPaint.setAntiAlias(true);// 去锯齿
		zCirPaint.setStyle(Paint.Style.FILL);// 实心
		zCirPaint.setColor(zOutCirColor);

		zInnerCirPaint.setAntiAlias(true);// 去锯齿
		zInnerCirPaint.setStyle(Paint.Style.FILL);// 实心
		zInnerCirPaint.setColor(zInnerCirColor);

		zLinePaint.setStyle(Paint.Style.STROKE);// 空心
		zLinePaint.setStrokeWidth(zLineWidth);
		zLinePaint.setColor(zLineColor);

	}

	/**
	 * Example: preferred 800 gives 600 under AT_MOST 600, the spec size under EXACTLY, and 800
	 * under UNSPECIFIED.
	 */
	private int getMeasurement(int measureSpec, int preferred) {
		int specSize = MeasureSpec.getSize(measureSpec);
		int measurement = 0;
		switch (MeasureSpec.getMode(measureSpec)) {
		// The parent has determined an exact size for the child.
		case MeasureSpec.EXACTLY: {
			measurement = specSize;
			break;
		}
		case MeasureSpec.AT_MOST: {
			// The child can be as large as it wants up to the specified size.
			measurement = Math.min(preferred, specSize);
			break;
		}
		default: {
			// The parent has not imposed any constraint on the child.
			measurement = preferred;
		}
		}

		return measurement;
	}

	/**
	 * Preferred height = top + bottom margin + (n - 1) steps + one outer diameter; e.g. three
	 * titles with margins 36 and 90, step 195 and radius 24 give 36 + 90 + 390 + 48 = 564. With no
	 * titles it falls back to 400 px.
	 */
	private int measureHeight(int measureSpec) {
		int preferred;
		if (zDarkTexts.size() == 0)
			preferred = 400;
		else
			preferred = zTopMargin + zBottomMargin + (zDarkTexts.size() - 1)
					* zLineLenght + outerCircleRadius * 2;

		return getMeasurement(measureSpec, preferred);
	}

	/**
	 * Width ignores the titles and prefers 800 px.
	 */
	private int measureWidth(int measureSpec) {

		int preferred = 800;
		return getMeasurement(measureSpec, preferred);
	}

	/**
	 * Positive arguments are taken as dp and converted to pixels; zero or negative ones leave that
	 * margin as it is.
	 */
	private void setStepViewPaddings(int left, int top, int right, int bottom) {
		if (left > 0)
			zLeftMargin = TransUtil.dip2px(getContext(), left);
		if (top > 0)
			zTopMargin = TransUtil.dip2px(getContext(), top);

		if (right > 0)
			zRightMargin = TransUtil.dip2px(getContext(), right);

		if (bottom > 0)
			zBottomMargin = TransUtil.dip2px(getContext(), bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Nothing is drawn until setMainList has supplied titles.
		if (zDarkTexts.size() == 0) {
			return;
		}

		// 画线
		canvas.drawLine(zLeftMargin + outerCircleRadius, zTopMargin
				+ outerCircleRadius, zLeftMargin + outerCircleRadius, zTopMargin
				+ outerCircleRadius + zLineLenght * (zPoints.size() - 1),
				zLinePaint);

		// 画圆点
		zCirPaint.setColor(zOutCirColor);
		// The outer paint colour is reset each draw because the override loop below leaves it set
		// to the last override colour.
		for (int i = 0; i < zPoints.size(); i++) {
			canvas.drawCircle(zPoints.get(i).x, zPoints.get(i).y,
					outerCircleRadius, zCirPaint);
			canvas.drawCircle(zPoints.get(i).x, zPoints.get(i).y, zCirr,
					zInnerCirPaint);
		}

		// 变色
		for (int i = 0; i < zDifColorIndexs.size(); i++) {
			// Override indexes are 1-based, so step 1 maps to zPoints[0]; these circles are drawn
			// after the normal ones so they cover them.
			int pointIndex = zDifColorIndexs.get(i) - 1;

			zCirPaint.setColor(zDifColorColors.get(i));
			canvas.drawCircle(zPoints.get(pointIndex).x, zPoints.get(pointIndex).y,
					outerCircleRadius, zCirPaint);
			canvas.drawCircle(zPoints.get(pointIndex).x, zPoints.get(pointIndex).y, zCirr,
					zInnerCirPaint);
		}

		// The title baseline sits at circle centre + outer radius - darkTextOffsetY, near the
		// bottom of the circle, and starts zImage2TextMargin right of the centre.
		for (int i = 0; i < zPoints.size(); i++) {
			canvas.drawText(zDarkTexts.get(i), zPoints.get(i).x
					+ zImage2TextMargin, zPoints.get(i).y + outerCircleRadius
					- darkTextOffsetY, zDartTextPaint);
		}
		// Tips pair with steps by position, so the tips list must not be longer than zPoints; each
		// tip sits below its title by half of each text size plus zText2TextMargin.
		for (int i = 0; i < zLightTexts.size(); i++) {
			canvas.drawText(zLightTexts.get(i), zPoints.get(i).x
					+ zImage2TextMargin, zPoints.get(i).y + outerCircleRadius
					+ zDarkTextSize / 2 + zLightTextSize / 2 + zText2TextMargin,
					zLightTextPaint);
		}

	}

	/**
	 * Measure the view and its content to determine the measured width and the
	 * measured height. This method is invoked by {@link #measure(int, int)} and
	 * should be overridden by subclasses to provide accurate and efficient
	 * measurement of their contents.
	 * 
	 * 测量本身和与之相关联的内容，并决定控件的宽度和高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.i("StepView", "widthMeasureSpec=" + widthMeasureSpec
				+ "heightMeasureSpec=" + heightMeasureSpec);
		mViewWidth = measureWidth(widthMeasureSpec);
		mViewHeight = measureHeight(heightMeasureSpec);
		Log.i("StepView", "mViewWidth=" + mViewWidth + "mViewHeight="
				+ mViewHeight);
		setMeasuredDimension(mViewWidth, mViewHeight);
	}

	/**
	 * Keeps the caller's list itself and computes every circle centre now; later changes to
	 * margins, radius or step length do not move circles already created. invalidate must be
	 * called on the UI thread.
	 */
	public void setMainList(ArrayList<String> mainList) {
		zDarkTexts = mainList;
		zPoints.clear();
		for (int i = 0; i < zDarkTexts.size(); i++) {
			// Example: left 48, top 36, radius 24 and step 195 put centres at (72, 60), (72, 255)
			// and (72, 450).
			zPoints.add(new MyPoint(this, zLeftMargin + outerCircleRadius,
					zTopMargin + outerCircleRadius + zLineLenght * i, i));
		}

		invalidate();
	}

	/**
	 * Replaces any earlier overrides with one entry; index is 1-based and must lie between 1 and
	 * the title count, so setMainList must come first. The change appears on the next draw.
	 */
	public void setSelectCircleColor(int index, int color) {

		if (index > zDarkTexts.size() || index <= 0) {
			throw new RuntimeException(
					"make sure you have seted mainlist OR the index <= mainList.size() OR index > 0");
		}
		zDifColorColors.clear();
		zDifColorIndexs.clear();

		zDifColorIndexs.add(index);
		zDifColorColors.add(color);
	}

	/**
	 * Finds the largest and smallest index in one pass and checks both against 1 to the title
	 * count. An empty index list leaves 0 and Integer.MAX_VALUE, passes both checks, and simply
	 * clears all overrides.
	 */
	public void setSelectCircleColor(ArrayList<Integer> is, ArrayList<Integer> color) {

		int ii = 0;
		int aa = Integer.MAX_VALUE;
		for (int i = 0; i < is.size(); i++) {
			if (is.get(i) > ii)
				ii = is.get(i);
			if (is.get(i) < aa)
				aa = is.get(i);
		}
		if (ii > zDarkTexts.size() || aa <= 0) {
			throw new RuntimeException(
					"make sure you have seted mainlist OR all the indexs <= mainList.size() OR all index > 0");
		}

		// Colours pair with indexes by position; extra colours are stored but never drawn, because
		// onDraw iterates over the indexes.
		if (is.size() > color.size()) {
			throw new RuntimeException(
					"make sure you  indexs.size() <= colors.size()");
		}

		zDifColorColors.clear();
		zDifColorIndexs.clear();

		zDifColorIndexs.addAll(is);
		zDifColorColors.addAll(color);
	}

	/**
	 * Stores the caller's list; tips pair with titles by position.
	 */
	public void setTipsList(ArrayList<String> tipsList) {
		zLightTexts = tipsList;
	}

	/**
	 * The outer colour reaches its paint at the start of the next draw, while the inner paint is
	 * updated at once; neither call requests a redraw.
	 */
	public void setTotalCircleColor(int outerColor, int innerColor) {
		zOutCirColor = outerColor;
		zInnerCirColor = innerColor;
		zInnerCirPaint.setColor(innerColor);
	}
	
}
