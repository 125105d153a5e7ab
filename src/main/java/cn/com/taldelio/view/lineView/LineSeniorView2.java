/*
 * Draws an animated percent line chart on an Android Canvas. Values given as strings to
 * setStockPercentList are parsed and scaled around a middle zero line by their largest absolute
 * value. They are drawn as a polyline over a gradient-filled area inside a bordered grid, with
 * date labels below and three percent labels on the left. Sizes and colours come from setters that
 * convert dp to pixels; until those are called the fields stay zero. onDraw uses the size stored
 * by onMeasure, raises the line from the bottom border over 40 frames by calling invalidate
 * itself, and then labels either every point or only the max and min, depending on the flag.
 */
package cn.com.taldelio.view.lineView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class LineSeniorView2 extends View {
    private Paint mPaint;
    private TextPaint mTextPaint;
    private Context mContext;
    private int mViewWidth;
    private int mViewHeight;
    /**
     * X-axis labels, spread evenly across the plot width; while null, no date text or vertical
     * grid lines are drawn.
     */
    ArrayList<String> mDateList;
    private int mDateTextColor;
    private int mDateTextSize;
    private int mDateMargeTopHigh;
    private int mLeftPercentNumMargeLeftSize;
    private int mLeftPercentNumTextSize;
    private int mLeftPercentNumTextColor;
    /**
     * Pixel x of each point, recomputed in every onDraw; setStockPercentList allocates this,
     * mY_float and mAnimCurrentY with the same length as the value list.
     */
    float[] mX_float;
    /**
     * Final pixel y of each point, as mapped by jisuanY or set to mViewHeight / 2 for zero.
     */
    float[] mY_float;
    /**
     * The y actually drawn in the current frame; it moves from the bottom border toward mY_float
     * while the animation runs.
     */
    float[] mAnimCurrentY;
    /**
     * Starts empty so that onDraw draws only the grid and dates until data arrive; every per-point
     * array access in onDraw is guarded by its size.
     */
    ArrayList<String> mStockPercentList = new ArrayList<String>();
    /**
     * Always three axis labels, top to bottom: the formatted absolute maximum, "0.00" and its
     * negative.
     */
    String[] mStockPercentString;
    float[] mStockPercentFloat;
    /**
     * Frame counter running from 0 to totalTimes; setStockPercentList and setDateList reset it to
     * 0 to replay the animation.
     */
    private int times = 0;
    private int totalTimes = 40;
    /**
     * Gap above the top border and below the bottom border; the bottom border is also where the
     * animation starts.
     */
    private int mTopBottomMargeSize;
    private int mLeftLineMargeSize;
    private int mRightLineMargeSize;

    private int mBgLineColor;
    private int mStockLineColor;
    /**
     * Inset from each border to the level where a value of plus or minus mABSMax is drawn.
     */
    float mUpDownLineY;
    /**
     * Largest absolute value in the data; it sets the vertical scale in jisuanY.
     */
    float mABSMax;
    int mABSMaxIndex;
    /**
     * Indices of the largest and smallest signed values; on ties the last index wins, because the
     * comparisons use >= and <=.
     */
    int mYValueMaxIndex;
    int mYValueMinIndex;
    private float mRoundRectWidth;
    private float mRoundRectHigh;
    private float mRoundRectToStockSpaceHigh;
    private int mRoundRectBgMinColor;
    private int mRoundRectBgMaxColor;
    private int mRoundRectTextColor;
    private int mRoundRectTextSize;
    /**
     * When true every point gets its value label; otherwise only the max and min get badges.
     */
    private boolean mDailyLineSeniorFlag = false;

    public LineSeniorView2(Context context) {
        this(context, null);
    }

    public LineSeniorView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
    }

    private int measureWidth(int widthMeasureSpec) {
        // Preferred width, used when the parent gives no exact size.
        int mDefaultSize = 800;
        return getMeasurement(widthMeasureSpec, mDefaultSize);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the preferred size at it, and UNSPECIFIED
     * takes the preferred size; e.g. AT_MOST 500 with preferred 800 gives 500.
     */
    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int measurement = 0;

        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:

                measurement = specSize;
                break;
            case View.MeasureSpec.AT_MOST:
                measurement = Math.min(preferred, specSize);
                break;
            default:
                measurement = preferred;
                break;
        }
        return measurement;
    }

    private int measureHeight(int heightMeasureSpec) {
        int mDefaultSize = 600;
        return getMeasurement(heightMeasureSpec, mDefaultSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStockPercentList.size() > 1) {
            // Integer division, so any remainder is absorbed by the last gap: width 800 with
            // margins 50 and 20 and five points gives 730 / 4 = 182, x = 50, 232, 414, 596, and
            // the last point is forced to 780, a gap of 184.
            int width_between_two_value = (mViewWidth - mLeftLineMargeSize - mRightLineMargeSize)
                    / (mStockPercentFloat.length - 1);
            for (int i = 0; i < mStockPercentFloat.length; i++) {
                if (i == 0) {
                    mX_float[i] = mLeftLineMargeSize;
                } else if (i == mStockPercentFloat.length - 1) {
                    mX_float[i] = mViewWidth - mRightLineMargeSize;
                } else {
                    mX_float[i] = mX_float[i - 1] + width_between_two_value;
                }
            }
            // Zero is placed on the middle line directly, so jisuanY only ever gets nonzero values
            // and mABSMax is then nonzero when it divides by it.
            for (int i = 0; i < mStockPercentFloat.length; i++) {
                if (mStockPercentFloat[i] > 0) {
                    mY_float[i] = jisuanY(mStockPercentFloat[i]);
                } else if (mStockPercentFloat[i] == 0) {
                    mY_float[i] = mViewHeight / 2;
                } else if (mStockPercentFloat[i] < 0) {
                    mY_float[i] = jisuanY(mStockPercentFloat[i]);
                }
            }
        } else if (mStockPercentList.size() == 1) {
            // A single value sits at the right edge of the plot.
            mX_float[0] = mViewWidth - mRightLineMargeSize;
            if (mStockPercentFloat[0] > 0) {
                mY_float[0] = jisuanY(mStockPercentFloat[0]);
            } else if (mStockPercentFloat[0] == 0) {
                mY_float[0] = mViewHeight / 2;
            } else if (mStockPercentFloat[0] < 0) {
                mY_float[0] = jisuanY(mStockPercentFloat[0]);
            }
        }
        if (times != totalTimes && mStockPercentList.size() != 0) {
            for (int i = 0; i < mStockPercentFloat.length; i++) {
                // Linear rise from the bottom border: with bottom 580, target 175 and totalTimes
                // 40 the step is 10.125, so at frame 20 the point is drawn at 377.5.
                mAnimCurrentY[i] = (mViewHeight - mTopBottomMargeSize) - (((mViewHeight - mTopBottomMargeSize) - mY_float[i]) / totalTimes) * times;
            }
        } else if (times == totalTimes && mStockPercentList.size() != 0) {
            // On the final frame the points move onto their exact targets, and the extreme values
            // snap to the level lines at the top or bottom of the plot area.
            for (int i = 0; i < mStockPercentFloat.length; i++) {
                // Every point tied with the maximum takes the same y.
                if (mStockPercentFloat[i] == mStockPercentFloat[mYValueMaxIndex]) {//最大值
                    if (mStockPercentFloat[mYValueMaxIndex] > 0) {
                        if (mStockPercentFloat[i] == mABSMax) {

                            mAnimCurrentY[i] = mTopBottomMargeSize + mUpDownLineY;
                        } else {
                            mAnimCurrentY[i] = mY_float[mYValueMaxIndex];
                        }
                    } else if (mStockPercentFloat[mYValueMaxIndex] == 0) {
                        mAnimCurrentY[i] = mViewHeight / 2;
                    } else if (mStockPercentFloat[mYValueMaxIndex] < 0) {
                        // Equal max and min indices mean every value is the same, so a uniformly
                        // negative series lies on the bottom level line.
                        if(mYValueMaxIndex == mYValueMinIndex){
                            mAnimCurrentY[i] = mViewHeight - mTopBottomMargeSize - mUpDownLineY;
                        }else {
                            mAnimCurrentY[i] = mY_float[mYValueMaxIndex];
                        }
                    }
                } else if (mStockPercentFloat[i] == mStockPercentFloat[mYValueMinIndex]) {//最小值
                    if (mStockPercentFloat[mYValueMinIndex] > 0) {
                        if(mYValueMaxIndex == mYValueMinIndex){
                            mAnimCurrentY[i] = mTopBottomMargeSize +mUpDownLineY;
                        }else{
                            mAnimCurrentY[i] = mY_float[mYValueMinIndex];
                        }
                    } else if (mStockPercentFloat[mYValueMinIndex] == 0) {
                        mAnimCurrentY[i] = mViewHeight / 2;
                    } else if (mStockPercentFloat[mYValueMinIndex] < 0) {
                        if (Math.abs(mStockPercentFloat[i]) == mABSMax) {
                            mAnimCurrentY[i] = mViewHeight - mTopBottomMargeSize - mUpDownLineY;
                        } else {
                            mAnimCurrentY[i] = mY_float[mYValueMinIndex];
                        }
                    }
                } else {
                    mAnimCurrentY[i] = mY_float[i];
                }
            }
            // times stays at totalTimes, so later frames repeat this branch and the invalidate at
            // the end of onDraw is not reached again.
            times = totalTimes;
        } else {
            times = totalTimes;
        }
        // Border of the plot area plus a horizontal line at mViewHeight / 2, the level where zero
        // values are placed.
        mPaint.setColor(mBgLineColor);
        mPaint.setStrokeWidth(1);
        canvas.drawLine(mLeftLineMargeSize, mTopBottomMargeSize,
                mViewWidth - mRightLineMargeSize, mTopBottomMargeSize, mPaint);
        canvas.drawLine(mLeftLineMargeSize, mViewHeight - mTopBottomMargeSize,
                mViewWidth - mRightLineMargeSize, mViewHeight - mTopBottomMargeSize, mPaint);
        canvas.drawLine(mLeftLineMargeSize, mTopBottomMargeSize, mLeftLineMargeSize, mViewHeight - mTopBottomMargeSize, mPaint);
        canvas.drawLine(mViewWidth - mRightLineMargeSize, mTopBottomMargeSize,
                mViewWidth - mRightLineMargeSize, mViewHeight - mTopBottomMargeSize, mPaint);
        canvas.drawLine(mLeftLineMargeSize, mViewHeight / 2,
                mViewWidth - mRightLineMargeSize, mViewHeight / 2, mPaint);
        int labelSingleW = 0;
        if (mDateList != null) {
            mTextPaint.setTextSize(mDateTextSize);
            mTextPaint.setColor(mDateTextColor);
            mPaint.setColor(mBgLineColor);
            // Horizontal spacing between date labels; a single date uses the full plot width as
            // its step.
            if (mDateList.size() != 1) {
                labelSingleW = (mViewWidth - mLeftLineMargeSize - mRightLineMargeSize) / (mDateList.size() - 1);
            } else {
                labelSingleW = (mViewWidth - mLeftLineMargeSize - mRightLineMargeSize);
            }
            int dateListSize = mDateList.size() - 1;
            for (int i = 0; i < mDateList.size(); i++) {
                // With two or more dates this test holds for every index, so each date gets a
                // vertical grid line; with one date it is false, so the division by dateListSize,
                // which is then zero, is never reached.
                if (i != 0 | i != mDateList.size() - 1) {

                    canvas.drawLine((mViewWidth - mLeftLineMargeSize - mRightLineMargeSize) / dateListSize * i + mLeftLineMargeSize, mTopBottomMargeSize, (mViewWidth - mLeftLineMargeSize - mRightLineMargeSize) / dateListSize * i + mLeftLineMargeSize, mViewHeight - mTopBottomMargeSize, mPaint);
                }
                float speed_w = mTextPaint.measureText(mDateList.get(i));
                // The label is centred on its grid x, with its baseline mDateMargeTopHigh plus the
                // date text size below the bottom border.
                canvas.drawText(mDateList.get(i), mLeftLineMargeSize - speed_w / 2 + labelSingleW * i, mViewHeight - mTopBottomMargeSize + mDateMargeTopHigh + mDateTextSize, mTextPaint);
            }
        }
        if (mStockPercentList.size() != 0) {
            mTextPaint.setTextSize(mLeftPercentNumTextSize);
            mTextPaint.setColor(mLeftPercentNumTextColor);
            // Spacing between the three left labels, which is half the height between the two
            // level lines.
            float pers_value = (mViewHeight - mTopBottomMargeSize * 2 - mUpDownLineY * 2) / (mStockPercentString.length - 1);
            // Taken when the absolute maximum formats as "0.00", i.e. every value rounds to zero;
            // then only the middle "0.00%" label is drawn.
            if (("0.00").contains(mStockPercentString[0]) || ("0.00").contains(mStockPercentString[mStockPercentString.length - 1])) {
                String leftPercentString = mStockPercentString[1] + "%";
                float leftW = mTextPaint.measureText(leftPercentString);
                // The vertical offset uses half the date text size, as in the other branch.
                canvas.drawText(leftPercentString, mLeftLineMargeSize - mLeftPercentNumMargeLeftSize - leftW, mTopBottomMargeSize + mUpDownLineY + pers_value + mDateTextSize / 2, mTextPaint);
            } else {

                // Horizontal lines at the levels of plus and minus mABSMax, still in the
                // background line colour set above.
                canvas.drawLine(mLeftLineMargeSize, mTopBottomMargeSize + mUpDownLineY, mViewWidth - mRightLineMargeSize, mTopBottomMargeSize + mUpDownLineY, mPaint);
                canvas.drawLine(mLeftLineMargeSize, mViewHeight - mTopBottomMargeSize - mUpDownLineY, mViewWidth - mRightLineMargeSize, mViewHeight - mTopBottomMargeSize - mUpDownLineY, mPaint);
                for (int i = 0; i < mStockPercentString.length; i++) {
                    String leftPercentString = mStockPercentString[i] + "%";
                    float leftW = mTextPaint.measureText(leftPercentString);
                    canvas.drawText(leftPercentString, mLeftLineMargeSize - mLeftPercentNumMargeLeftSize - leftW, mTopBottomMargeSize + mUpDownLineY + pers_value * i + mDateTextSize / 2, mTextPaint);
                }
            }
            mPaint.setStrokeWidth(1);
            mPaint.setColor(mStockLineColor);
            // Polyline joining consecutive points at their current animated height.
            if (mStockPercentList.size() != 1) {
                for (int i = 0; i < mAnimCurrentY.length; i++) {
                    if (i != 0) {

                        // Each segment runs from point i - 1 to point i.
                        canvas.drawLine(mX_float[i - 1], mAnimCurrentY[i - 1], mX_float[i], mAnimCurrentY[i], mPaint);
                    }
                }
            } else {
                // A single value draws a zero-length line.
                canvas.drawLine(mX_float[0], mAnimCurrentY[0], mX_float[0], mAnimCurrentY[0], mPaint);
            }
            Paint paint = new Paint();
            // Vertical gradient between two fixed colours, from the top of the view down to the
            // bottom border, mirrored beyond that.
            LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f, mViewHeight - mTopBottomMargeSize, new int[]{Color.parseColor("#68bdfb"), Color.parseColor("#2268bdfb")}, null, Shader.TileMode.MIRROR);
            paint.setShader(linearGradient);
            // The area under the line is filled one trapezoid per segment, each from the bottom
            // border up to the two animated points.
            if (mAnimCurrentY.length != 1) {
                for (int i = 0; i < mStockPercentFloat.length - 1; i++) {
                    Path path = new Path();
                    path.moveTo(mX_float[i], mViewHeight - mTopBottomMargeSize);// 此点为多边形的起点
                    path.lineTo(mX_float[i], mAnimCurrentY[i]);
                    path.lineTo(mX_float[i + 1], mAnimCurrentY[i + 1]);
                    path.lineTo(mX_float[i + 1], mViewHeight - mTopBottomMargeSize);
                    path.close(); // 使这些点构成封闭的多边形
                    canvas.drawPath(path, paint);
                }
            } else {
                // A single value fills a rectangle across the whole plot width up to its height.
                Path path = new Path();
                path.moveTo(mLeftLineMargeSize, mViewHeight - mTopBottomMargeSize);// 此点为多边形的起点
                path.lineTo(mLeftLineMargeSize, mAnimCurrentY[0]);
                path.lineTo(mViewWidth - mRightLineMargeSize, mAnimCurrentY[0]);
                path.lineTo(mViewWidth - mRightLineMargeSize, mViewHeight - mTopBottomMargeSize);
                path.close(); // 使这些点构成封闭的多边形
                canvas.drawPath(path, paint);
            }
            // Labels are drawn after the line and fill so that they sit on top.
            if(mDailyLineSeniorFlag){
                drawDailyLineSenior(canvas);
            }else {
                drawRALineSeniorMaxMinLineRect(canvas);
            }
            // Each frame schedules the next until times reaches totalTimes, which gives the
            // 40-step rise.
            if (times != totalTimes) {
                times++;
                invalidate();
            }
        }
    }
    /**
     * Writes each raw value string centred mRoundRectToStockSpaceHigh above its point and draws a
     * dot of radius 2 dp on the point; both follow mAnimCurrentY, so they move with the animation.
     */
    private void drawDailyLineSenior(Canvas canvas) {

        mTextPaint.setColor(mRoundRectTextColor);
        mTextPaint.setTextSize(mRoundRectTextSize);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Offset from a vertical centre to the baseline: with font top -30 and bottom 8 it is 38 /
        // 2 - 8 = 11, so text centred at y 100 gets baseline 111 and spans 81 to 119.
        float fontHeight = (fm.bottom - fm.top)/ 2 - fm.bottom;
        for(int i = 0 ;i<mStockPercentList.size();i++) {
            String strMaxNum = mStockPercentList.get(i);
            float textWidth = mTextPaint.measureText(strMaxNum);
            canvas.drawText(strMaxNum, mX_float[i] - textWidth / 2, mAnimCurrentY[i] - mRoundRectToStockSpaceHigh + fontHeight, mTextPaint);
            mPaint.setColor(mRoundRectTextColor);
            canvas.drawCircle(mX_float[i], mAnimCurrentY[i], dip2px(mContext, 2), mPaint);
        }
    }

    /**
     * Marks the highest and lowest values with a full-height vertical line and a pill-shaped badge
     * holding the value with "%"; it uses mY_float, not mAnimCurrentY, so the badges sit at the
     * final positions from the first frame on.
     */
    private void drawRALineSeniorMaxMinLineRect(Canvas canvas) {
        if (mStockPercentList.size() != 1) {
            // Equal indices mean every value is the same, so only the max line and badge are
            // drawn.
            if(mYValueMaxIndex == mYValueMinIndex){
                mPaint.setStrokeWidth(1);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mRoundRectBgMaxColor);
                canvas.drawLine(mX_float[mYValueMaxIndex],mTopBottomMargeSize,mX_float[mYValueMaxIndex],
                        mViewHeight - mTopBottomMargeSize,mPaint);

                mPaint.setStrokeWidth(1);
                mPaint.setStyle(Paint.Style.FILL);
                RectF rectF = new RectF();
                mPaint.setColor(mRoundRectBgMaxColor);
                // The badge is mRoundRectWidth wide, centred on the point, with its bottom
                // mRoundRectToStockSpaceHigh above the point; a corner radius of half its height
                // rounds the ends fully.
                rectF.left = mX_float[mYValueMaxIndex] - mRoundRectWidth / 2;
                rectF.top = mY_float[mYValueMaxIndex] - mRoundRectToStockSpaceHigh - mRoundRectHigh;
                rectF.right = mX_float[mYValueMaxIndex] + mRoundRectWidth / 2;
                rectF.bottom = mY_float[mYValueMaxIndex] - mRoundRectToStockSpaceHigh;
                canvas.drawRoundRect(rectF, (mRoundRectHigh) / 2, (mRoundRectHigh) / 2, mPaint);
                mTextPaint.setColor(mRoundRectTextColor);
                mTextPaint.setTextSize(mRoundRectTextSize);
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                float fontHeight = (fm.bottom - fm.top)/ 2 - fm.bottom;
                String strMaxNum = mStockPercentList.get(mYValueMaxIndex) + "%";
                float textWidth = mTextPaint.measureText(strMaxNum);
                // Baseline at the badge's vertical centre plus fontHeight, so the text is centred
                // in it.
                canvas.drawText(strMaxNum, mX_float[mYValueMaxIndex] - textWidth / 2, mY_float[mYValueMaxIndex] - mRoundRectToStockSpaceHigh - mRoundRectHigh / 2 + fontHeight, mTextPaint);
            }else {
                // The min line is drawn before the max line, so where both share an x the max
                // colour shows.
                mPaint.setStrokeWidth(1);
                mPaint.setColor(mRoundRectBgMinColor);
                canvas.drawLine(mX_float[mYValueMinIndex],mTopBottomMargeSize,mX_float[mYValueMinIndex],
                        mViewHeight - mTopBottomMargeSize,mPaint);

                mPaint.setColor(mRoundRectBgMaxColor);
                canvas.drawLine(mX_float[mYValueMaxIndex],mTopBottomMargeSize,mX_float[mYValueMaxIndex],
                        mViewHeight - mTopBottomMargeSize,mPaint);

                mPaint.setStrokeWidth(1);
                mPaint.setStyle(Paint.Style.FILL);
                RectF rectF = new RectF();
                mPaint.setColor(mRoundRectBgMinColor);
                rectF.left = mX_float[mYValueMinIndex] - mRoundRectWidth / 2;
                // The min badge hangs below its point, mirroring the max badge above.
                rectF.top = mY_float[mYValueMinIndex] + mRoundRectToStockSpaceHigh;
                rectF.right = mX_float[mYValueMinIndex] + mRoundRectWidth / 2;
                rectF.bottom = mY_float[mYValueMinIndex] + mRoundRectToStockSpaceHigh + mRoundRectHigh;
                canvas.drawRoundRect(rectF, (mRoundRectHigh) / 2, (mRoundRectHigh) / 2, mPaint);
                mTextPaint.setColor(mRoundRectTextColor);
                mTextPaint.setTextSize(mRoundRectTextSize);
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                float fontHeight = (fm.bottom - fm.top)/ 2 - fm.bottom;
                String strMinNum = mStockPercentList.get(mYValueMinIndex) + "%";
                float textWidth = mTextPaint.measureText(strMinNum);
                canvas.drawText(strMinNum, mX_float[mYValueMinIndex] - textWidth / 2, mY_float[mYValueMinIndex] + mRoundRectToStockSpaceHigh + mRoundRectHigh / 2 + fontHeight, mTextPaint);

                // The max badge reuses the rectangle and the text size and colour set for the min
                // badge.
                mPaint.setColor(mRoundRectBgMaxColor);
                rectF.left = mX_float[mYValueMaxIndex] - mRoundRectWidth / 2;
                rectF.top = mY_float[mYValueMaxIndex] - mRoundRectToStockSpaceHigh - mRoundRectHigh;
                rectF.right = mX_float[mYValueMaxIndex] + mRoundRectWidth / 2;
                rectF.bottom = mY_float[mYValueMaxIndex] - mRoundRectToStockSpaceHigh;
                canvas.drawRoundRect(rectF, (mRoundRectHigh) / 2, (mRoundRectHigh) / 2, mPaint);
                String strMaxNum = mStockPercentList.get(mYValueMaxIndex) + "%";
                float maxTextWidth = mTextPaint.measureText(strMaxNum);
                canvas.drawText(strMaxNum, mX_float[mYValueMaxIndex] - maxTextWidth / 2, mY_float[mYValueMaxIndex] - mRoundRectToStockSpaceHigh - mRoundRectHigh / 2 + fontHeight, mTextPaint);
            }
        }else{
            // With one value the max and min index are both 0, so a single max-style line and
            // badge are drawn.
            mPaint.setStrokeWidth(1);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mRoundRectBgMaxColor);
            canvas.drawLine(mX_float[mYValueMaxIndex],mTopBottomMargeSize,mX_float[mYValueMaxIndex],
                    mViewHeight - mTopBottomMargeSize,mPaint);

            mPaint.setStrokeWidth(1);
            mPaint.setStyle(Paint.Style.FILL);
            RectF rectF = new RectF();
            mPaint.setColor(mRoundRectBgMaxColor);
            rectF.left = mX_float[mYValueMaxIndex] - mRoundRectWidth / 2;
            rectF.top = mY_float[mYValueMaxIndex] - mRoundRectToStockSpaceHigh - mRoundRectHigh;
            rectF.right = mX_float[mYValueMaxIndex] + mRoundRectWidth / 2;
            rectF.bottom = mY_float[mYValueMaxIndex] - mRoundRectToStockSpaceHigh;
            canvas.drawRoundRect(rectF, (mRoundRectHigh) / 2, (mRoundRectHigh) / 2, mPaint);
            mTextPaint.setColor(mRoundRectTextColor);
            mTextPaint.setTextSize(mRoundRectTextSize);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float fontHeight = (fm.bottom - fm.top)/ 2 - fm.bottom;
            String strMaxNum = mStockPercentList.get(mYValueMaxIndex) + "%";
            float textWidth = mTextPaint.measureText(strMaxNum);
            canvas.drawText(strMaxNum, mX_float[mYValueMaxIndex] - textWidth / 2, mY_float[mYValueMaxIndex] - mRoundRectToStockSpaceHigh - mRoundRectHigh / 2 + fontHeight, mTextPaint);
        }
    }

    /**
     * Maps a value linearly so that +mABSMax lands on the top level line, -mABSMax on the bottom
     * one and 0 in the middle.
     */
    private float jisuanY(float product_price_percent_yValue) {
        // Exact extremes return the level lines directly, without going through the division.
        if (Math.abs(product_price_percent_yValue) == mABSMax) {
            if (product_price_percent_yValue > 0) {
                return (mTopBottomMargeSize+mUpDownLineY);
            } else {
                return (mViewHeight - mTopBottomMargeSize-mUpDownLineY);
            }
        } else {
            // Half-height h = (H - 2m - 2u) / 2 plus the offset m + u: with H 600, m 20, u 30 we
            // get h = 250, and for mABSMax 5 a value 2.5 maps to 250 × 0.5 + 50 = 175.
            return  (mViewHeight - mTopBottomMargeSize*2-mUpDownLineY*2) / 2 * (1 -product_price_percent_yValue/mABSMax) +mTopBottomMargeSize+mUpDownLineY;
        }
    }

    public void setDateList(ArrayList dateList) {
        // Replacing the dates restarts the animation.
        mDateList = dateList;
        times = 0;
        invalidate();
    }

    public void setDateNum(float size, int color, float topValue) {
        // Sizes arrive in dp and are stored in pixels.
        mDateTextSize = dip2px(mContext, size);
        mDateTextColor = color;
        mDateMargeTopHigh = dip2px(mContext, topValue);
        invalidate();
    }

    public void setLeftPercentNum(float size, int color, float leftValue) {
        // The left margin is measured from the left border to the right end of each percent label.
        mLeftPercentNumTextSize = dip2px(mContext, size);
        mLeftPercentNumTextColor = color;
        mLeftPercentNumMargeLeftSize = dip2px(mContext, leftValue);
        invalidate();
    }

    public void setRoundRect(float width, float higth, int minBgColor, int maxBgColor, float spaceOfStockLine, float textSize,int textColor) {
        // spaceOfStockLine is the gap between a point and its badge or daily label; the text size
        // is also used for the daily labels.
        mRoundRectWidth = dip2px(mContext, width);
        mRoundRectHigh = dip2px(mContext, higth);
        mRoundRectBgMinColor = minBgColor;
        mRoundRectBgMaxColor = maxBgColor;
        mRoundRectToStockSpaceHigh = dip2px(mContext, spaceOfStockLine);
        mRoundRectTextSize = dip2px(mContext, textSize);
        mRoundRectTextColor = textColor;
        invalidate();
    }

    public void setStockRect(float marge, float leftMarge, float rightMarge, float upDownLineY, int bgColor, int stockLineColor) {
        // marge is the outer vertical margin, and upDownLineY is the further inset to the plus and
        // minus mABSMax level lines.
        mTopBottomMargeSize = dip2px(mContext, marge);
        mLeftLineMargeSize = dip2px(mContext, leftMarge);
        mRightLineMargeSize = dip2px(mContext, rightMarge);
        mUpDownLineY = dip2px(mContext, upDownLineY);
        mBgLineColor = bgColor;
        mStockLineColor = stockLineColor;
        invalidate();
    }

    /**
     * 转化成float百分比
     */
    public static String valueFormatFloat(String valueStr) {
        // A string that does not parse leaves value at 0, so the result is then "0.00".
        double value = 0;
        double value100 = 100;
        try {
            value = Double.valueOf(valueStr);
        } catch (Exception e) {
        }
        // The default-locale instance, so the decimal separator follows the device locale.
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        df.applyPattern("###0.00");
        BigDecimal b1 = new BigDecimal(Double.toString(value));
        BigDecimal b2 = new BigDecimal(Double.toString(value100));
        // Rounds to exactly two decimals with DecimalFormat's default half-even rounding:
        // "3.14159" gives 314.159 / 100 and then "3.14".
        return df.format(b1.multiply(b2).doubleValue() / value100);
    }
    public void setDailyLineSeniorFlag(boolean flag) {
        // Switches between the daily labels and the max/min badges on the next draw.
        mDailyLineSeniorFlag = flag;
        invalidate();
    }

    /**
     * 转化为像素
     */
    private static int dip2px(Context context, float dpVale) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75, plus 0.5 is 14.25, truncated
        // to 14.
        return (int) (dpVale * scale + 0.5f);
    }

    public void setStockPercentList(ArrayList percentList) {
        // An empty list is ignored, so the view keeps the previous data.
        if (percentList.size() > 0) {
            mStockPercentList = percentList;
            // New arrays on each call, so their lengths always match the new list.
            mStockPercentFloat = new float[mStockPercentList.size()];
            mStockPercentString = new String[3];
            mY_float = new float[mStockPercentList.size()];
            mX_float = new float[mStockPercentList.size()];
            mAnimCurrentY = new float[mStockPercentList.size()];
            for (int i = 0; i < mStockPercentList.size(); i++) {
                // Each entry must be numeric text; Float.valueOf throws NumberFormatException
                // otherwise.
                mStockPercentFloat[i] = Float.valueOf(mStockPercentList.get(i));
                // The first value seeds the running maximum, minimum and absolute maximum.
                if (i == 0) {
                    mABSMax = Math.abs(mStockPercentFloat[i]);
                    mABSMaxIndex = i;
                    mYValueMaxIndex = i;
                    mYValueMinIndex = i;
                }
                //获得最大值
                if(Math.abs(mStockPercentFloat[i]) >= mABSMax) {
                    mABSMax = Math.abs(mStockPercentFloat[i]);
                    mABSMaxIndex = i;
                }
                if(mStockPercentFloat[i] >= mStockPercentFloat[mYValueMaxIndex]){
                    mYValueMaxIndex = i;
                }
                if(mStockPercentFloat[i] <= mStockPercentFloat[mYValueMinIndex]){
                    mYValueMinIndex = i;
                }
            }
            // The axis labels are symmetric: the formatted absolute maximum, zero and its
            // negative.
            mStockPercentString[0] = valueFormatFloat(String.valueOf(Math.abs(mStockPercentFloat[mABSMaxIndex])));
            mStockPercentString[1] = "0.00";
            mStockPercentString[mStockPercentString.length - 1] = "-" + mStockPercentString[0];
            // New data replays the rise animation from the bottom border.
            times = 0;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored for onDraw, which lays out every coordinate from these two sizes.
        mViewWidth = measureWidth(widthMeasureSpec);
        mViewHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }
}
