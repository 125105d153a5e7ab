/*
 * Draws a vertical step marker: a filled circle in the top-left corner with a text label centred
 * in it, followed by a column of small dots down the rest of the view's height. Sizes and colours
 * start from dp/sp defaults, may be replaced by layout attributes in the two-argument constructor,
 * and can be changed later through setters that each post a redraw. init must run after the
 * attributes are read because it builds the flag circle from the current radius. onDraw rebuilds
 * the dot list on every pass from the current height, so the number of dots follows the laid-out
 * size.
 */
package cn.com.taldelio.view.stepview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.taldelio.R;
import cn.com.taldelio.utils.TransUtil;

import java.util.ArrayList;
import java.util.List;

public class DashLineStepView extends View {
	public static final int FLAG_NUM_COLOR_ON = Color.parseColor("#1ba0fc");

	public static final int FLAG_NUM_COLOR_OFF = Color.parseColor("#a8aab3");

	private Context mContext;

	/**
	 * 标志
	 */
	private Paint mCircleFlagPaint = new Paint();

	private int mCircleFlagColor = Color.WHITE;

	/**
	 * Field initializers run after the View constructor, so getContext() is already usable here
	 * for the dp conversion.
	 */
	private float mCircleFlagRadius = TransUtil.dip2px(getContext(), 15.0F);

	/**
	 * 链接部分
	 */
	private int mCircleLineLength;
	private Paint mCircleLinePaint = new Paint();

	private int mCircleLineColor = Color.parseColor("#881ba0fc");

	/**
	 * Radius of each dot; the spacing is three dot diameters, so this value also sets the gap
	 * between dots.
	 */
	private float mCircleLineRadius = TransUtil.dip2px(getContext(), 2.0F);

	/**
	 * 标志的圆圈
	 */
	private Circle mFlagCircle;

	/**
	 * 虚线组件中的点
	 */
	private List<Circle> mLineCircleList;

	/**
	 * 圆圈中间数字
	 */
	private Paint mFlagNumPaint = new Paint();

	private float mFlagNumSize = TransUtil.sp2px(getContext(), 16.0F);

	private float mFlagNumStrokeWidth = TransUtil.dip2px(getContext(), 3.0F);

	private int mFlagNumColor = FLAG_NUM_COLOR_ON;

	private String mFlagNum = "1";

	public DashLineStepView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Only attributes present in the layout are read, matched by their name; absent ones keep the
	 * defaults above, and dimensions are cast to int, dropping fractions of a pixel.
	 */
	public DashLineStepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DashLineStepView);
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			switch (attrs.getAttributeName(i)) {
			case "flagCircleRedius":
				mCircleFlagRadius = (int) typedArray
						.getDimension(
								R.styleable.DashLineStepView_flagCircleRedius,
								mCircleFlagRadius);
				break;
			case "flagCircleColor":
				mCircleFlagColor = typedArray.getColor(
						R.styleable.DashLineStepView_flagCircleColor,
						mCircleFlagColor);
				break;
			case "flagNumSize":
				mFlagNumSize = (int) typedArray.getDimension(
						R.styleable.DashLineStepView_flagNumSize, mFlagNumSize);
				break;
			case "flagNumColor":
				mFlagNumColor = typedArray
						.getColor(R.styleable.DashLineStepView_flagNumColor,
								mFlagNumColor);
				break;
			}
		}
		// The TypedArray is recycled after the last read; init comes afterwards so the flag circle
		// uses the radius just read.
		typedArray.recycle();
		init(context);
	}

	public DashLineStepView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);

	}

	/**
	 * Sets the paint styles shared by all draws; colours and text size are applied in onDraw
	 * instead, so the setters do not need to touch the paints.
	 */
	private void init(Context context) {

		mContext = context;

		mCircleFlagPaint.setAntiAlias(true);
		mCircleFlagPaint.setStyle(Paint.Style.FILL);
		mCircleLinePaint.setAntiAlias(true);
		mCircleLinePaint.setStyle(Paint.Style.FILL);
		mFlagNumPaint.setAntiAlias(true);
		mFlagNumPaint.setStyle(Paint.Style.FILL);
		mFlagNumPaint.setTextAlign(Paint.Align.CENTER);
		mFlagNumPaint.setStrokeWidth(mFlagNumStrokeWidth);
		// The flag circle is centred at (radius, radius), so it touches the top and left edges.
		// Its radius is the value read before init, until setCircleFlagRadius replaces the circle.
		mFlagCircle = new Circle(DashLineStepView.this, mCircleFlagRadius,
				mCircleFlagRadius, mCircleFlagRadius);
		mLineCircleList = new ArrayList<Circle>();
	}

	/**
	 * Resolves one axis: EXACTLY takes the parent's size, AT_MOST caps the default at the parent's
	 * limit, anything else keeps the default; e.g. default 90 with AT_MOST 60 gives 60.
	 */
	private int measureDimension(int defaultSize, int measureSpec) {
		int result = defaultSize;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(defaultSize, specSize);
		}
		return result;
	}

	/**
	 * postInvalidate schedules onDraw and may be called off the UI thread.
	 */
	private void reDraw() {
		postInvalidate();
	}

	public float getCircleFlagRadius() {
		return mFlagCircle.getRedius();
	}

	public float getCircleLineRadius() {
		return mCircleLineRadius;
	}

	public String getFlagNum() {
		return mFlagNum;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Paint settings are refreshed on every draw so that values changed by the setters take
		// effect.
		mCircleFlagPaint.setColor(mCircleFlagColor);
		mCircleLinePaint.setColor(mCircleLineColor);
		mFlagNumPaint.setColor(mFlagNumColor);
		mFlagNumPaint.setTextSize(mFlagNumSize);
		// Space left below the flag circle; if the view is no taller than the circle, this is zero
		// or negative, circleNum is at most zero and no dots are made.
		mCircleLineLength = (int) (getHeight() - mFlagCircle.getDiameter());

		// 点与点的间距为点直径的3倍
		int circleNum = (int) (mCircleLineLength / (mCircleLineRadius * 2 * 3));
		mLineCircleList.clear();
		// Dot i is centred at flag diameter + 6 * dot radius * i on the flag's centre line; in the
		// example that gives y = 126, 162 and 198.
		for (int i = 1; i <= circleNum; i++) {
			mLineCircleList.add(new Circle(DashLineStepView.this, mFlagCircle
					.getDotX(), mFlagCircle.getDiameter() + mCircleLineRadius
					* 2 * 3 * i, mCircleLineRadius));
		}

		canvas.drawCircle(mFlagCircle.getDotX(), mFlagCircle.getDotY(),
				mFlagCircle.getRedius(), mCircleFlagPaint);
		// drawText places the baseline, so adding a third of the text size pushes the label down
		// towards the circle's visual centre.
		canvas.drawText(mFlagNum, mFlagCircle.getDotX(),
				mFlagCircle.getDotY() + mFlagNumSize / 3, mFlagNumPaint);
		for (Circle circle : mLineCircleList) {
			canvas.drawCircle(circle.getDotX(), circle.getDotY(),
					circle.getRedius(), mCircleLinePaint);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both axes want the flag diameter rounded up, so under AT_MOST or UNSPECIFIED the height
		// is at most one diameter and no dots fit; only a larger exact height shows them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = measureDimension((int) Math.ceil(mFlagCircle.getDiameter()),
				widthMeasureSpec);
		int height = measureDimension(
				(int) Math.ceil(mFlagCircle.getDiameter()), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	public void setCircleFlagColor(int mFlagCircleColor) {
		this.mCircleFlagColor = mFlagCircleColor;
		reDraw();
	}

	/**
	 * The flag circle is rebuilt because its centre, as well as its radius, is derived from this
	 * value.
	 */
	public void setCircleFlagRadius(float mFlagCircleRadius) {
		this.mCircleFlagRadius = mFlagCircleRadius;
		mFlagCircle = new Circle(DashLineStepView.this, mCircleFlagRadius,
				mCircleFlagRadius, mCircleFlagRadius);
		reDraw();
	}

	/**
	 * The dot list is regenerated from this radius on the next onDraw.
	 */
	public void setCircleLineRadius(float mCircleLineRadius) {
		this.mCircleLineRadius = mCircleLineRadius;
		reDraw();
	}

	public void setFlagNum(String mFlagNum) {
		this.mFlagNum = mFlagNum;
		reDraw();
	}

	public void setFlagNumColor(int mFlagNumColor) {
		this.mFlagNumColor = mFlagNumColor;
		reDraw();
	}

	public void setFlagNumSize(float mFlagNumSize) {
		this.mFlagNumSize = mFlagNumSize;
		reDraw();
	}

}
