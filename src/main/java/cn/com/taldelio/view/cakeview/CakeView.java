/*
 * Draws a pie chart as a custom Android view. setData turns the CakeBean values into per-slice
 * rates, start angles and sweep angles. onDraw paints the slices on a canvas rotated by
 * mRotateChangeAngle, then adds optional cut lines, guide lines with labels, center circles and
 * center-text layouts, each chosen by which fields are set. A touch inside the pie either reports
 * a center click or maps the touch angle to a slice, tells the listeners and, unless the target is
 * NO_ROTATE, turns that slice toward a fixed side. The rotation runs through the view itself as a
 * Runnable re-posted on a Handler every 10 ms, and the final angle is then folded into the start
 * angles.
 */
package cn.com.taldelio.view.cakeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.taldelio.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 饼图
 */
public class CakeView extends View implements Runnable {

    /**
     * Milliseconds between two rotation steps; run re-posts itself with this delay until the
     * target angle is reached.
     */
    private static final int TIME_HANDLER_DELAY = 10;// 宏（handler刷新速度）

    private TextPaint mTextPaint;
    private Paint mPaint;
    /**
     * setData fills this with copies of the caller's beans. Guide lines read slice names from it
     * by index, so it stays parallel to the value and color arrays.
     */
    private List<CakeBean> mCakeList = new ArrayList<CakeBean>();// 数据(饼图每一块的名称，比例)
    /**
     * When null, neither asset mode nor ETF mode is drawn. Exactly three entries select ETF mode,
     * and any other size selects asset mode. The list is held by reference, not copied.
     */
    private List<CakeProdTypeBean> mCakeProdTypeList;// 数据(中间分类)

    private float mCircleRadius, mCircleCenterRadius, mCircleCenterTextSize,
            mCirqueStrokeWidth, mOutDistance, mCirqueCenterWidth,
            mRotateSpeed, mCakeCutLineWidth, mGuideLine1Length, mGuideLine2Length,
            mGuideLineNumSize, mGuideLineTextSize, mCircleP2pDescSize,
            mCircleCenterLineLength, touchedPointAngle, mTriggerX, mTriggerY,
            mCircleCenterMoreTypeUserTextSize,
            mCircleAssetValueTextSize, mCircleAssetPercentTextSize, mCircleAssetNameTextSize,
            mCircleCenterMoreBtnTextSize;
    /**
     * onDraw recomputes the center from the view size on each draw, and touch handling uses the
     * values from the most recent draw. mCircleCenterTextCirqueRadius is set only through
     * setCenterTextCirqueRadius.
     */
    float mCenterX, mCenterY, mCircleCenterTextCirqueRadius;
    private int mCircleP2pAnnualRateSize, mCircleP2pPercentSize, mP2PSingleDescSize,
            mETFCenterDescSize, mETFCircleR, mETFLineLength, mETFValueSize, mETFPercentSize,
            mETFNameSize, mCircleCenterMoreBuyPeopleTextSize;
    /**
     * mCakeValueType 0 shows guide-line values as whole numbers and 1 shows them with two
     * decimals. Any other value draws no value or name text on the guide lines. mRotateToWhere
     * holds one of TO_RIGHT, TO_BOTTOM, TO_LEFT, TO_TOP or NO_ROTATE.
     */
    private int mCircleCenterColor, mCircleCenterTextColor, mCirqueStrokeColor,
            mCircleCenterTextCirqueColor, mCakeValueType = 0, mRotateToWhere, mCirqueCenterColor,
            mCakeCutLineColor, mGuideLineNumColor, mGuideLineTextColor, mCircleP2pAnnualRateColor,
            mCircleP2pPercentColor, mCircleP2pDescColor, mP2PSingleDescColor, mCircleCenterLineColor,
            mCircleAssetValueColor, mCircleAssetNameColor, mCircleCenterMoreTypeUserTextColor,
            mCircleCenterMoreBtnBg, mCircleCenterMoreBtnTextColor, mETFCirqueColor, mETFLineColor,
            mETFCenterDescColor, mETFValueColor, mETFNameColor, mCircleCenterMoreBuyPeopleTextColor,
            mCircleCenterMoreBuyPeopleTextOtherColor;
    /**
     * The first four arrays are indexed by slice and use canvas degrees: 0 is three o'clock and
     * angles grow clockwise. The ETF angles place one line straight up (-90) and two below, to the
     * right (30) and to the left (150).
     */
    private float[] mCakeValuesArray, mCakeRateArray, mCakeAnglesArray,
            mCakeBeginAngleArray, mCircleETFLineAngleArray = {-90, 30, 150};// ETF饼图衍生线上的三个端点
    private int[] mCakeColorsArray;
    private Context context;
    /**
     * mRotatingFlag is true only while an animated rotation runs. During that time touches are
     * ignored, guide lines are hidden and the selected slice is not popped out.
     * mChangeDirectionFlag true means run increases the rotation and false means it decreases it.
     */
    private boolean mRotatingFlag, mChangeDirectionFlag, mAnimationEnableFlag = false, mGuideLineVisibleFlag = false;
    /**
     * mRotateChangeAngle is the canvas rotation onDraw applies now; mToAngle is where the current
     * rotation ends and what resetBeginAngle folds in.
     */
    private float mCakeValueSum, mRotateChangeAngle = 0, mToAngle = 0;
    /**
     * -1 means nothing is selected. The selected slice gets a larger oval toward mRotateToWhere
     * when no rotation is running.
     */
    private int mSelectedItem = -1;
    /**
     * Both drawImg and drawETF overwrite this with a freshly loaded bitmap on each draw in which
     * they run.
     */
    public Bitmap mCircleBitmap;
    private String mCircleText, mP2PSingleDesc, mCircleP2pAnnualRateValue, mCircleP2pDescStr,
            mGuideLineValueMode, mCircleCenterMoreBtnText, mCircleCenterMoreTypeUserText,
            mCircleCenterMoreBuyPeopleText, mETFCenterDesc;
    /**
     * Resource id of the center image; 0 turns the image off.
     */
    private int mCircleBitmapId = 0;
    /**
     * Cached background for the center button, sized to the whole view; set to null to force a
     * rebuild.
     */
    private Bitmap bitmapBg;
    private Drawable drawable;
    Paint moreBtnTextPaint;
    private Paint mCenterTextCirquePaint;
    private Paint mETFCirquePaint;
    /**
     * Created with the constructing thread's looper, so run() executes on that thread, normally
     * the UI thread.
     */
    private Handler rotateHandler = new Handler();

    /**
     * 展开剪切的方向；
     */
    public static final int TO_RIGHT = 0;
    /**
     * 展开剪切的方向；
     */
    public static final int TO_BOTTOM = 1;
    /**
     * 展开剪切的方向；
     */
    public static final int TO_LEFT = 2;
    /**
     * 展开剪切的方向；
     */
    public static final int TO_TOP = 3;
    /**
     * 还原剪切的方向；
     */
    public static final int NO_ROTATE = -1;
    /**
     * Every registered listener is called in the order it was added; adding the same listener
     * twice makes it fire twice.
     */
    private List<OnCakeClickListener> itemSelectedListeners = new LinkedList<OnCakeClickListener>();

    /**
     * Reads the XML attributes. Dp-valued floats go through dip2px, the radius defaults to 100dp,
     * the center radius to 50dp, the rotation speed to 6 degrees per step and the rotate target to
     * NO_ROTATE.
     */
    public CakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.CakeView);
        mCircleRadius = (dip2px(context, array.getFloat(
                R.styleable.CakeView_cake_circle_radius_dp, 100)));
        mCircleCenterColor = array.getInteger(
                R.styleable.CakeView_cake_circle_center_color,
                android.graphics.Color.WHITE);
        mCircleCenterRadius = (dip2px(context, array.getFloat(
                R.styleable.CakeView_cake_circle_center_radius_dp, 50)));
        mCircleCenterTextColor = array.getInteger(
                R.styleable.CakeView_cake_circle_center_text_color,
                android.graphics.Color.BLACK);
        mCircleCenterTextSize = (dip2px(context, array.getFloat(
                R.styleable.CakeView_cake_circle_center_text_size_sp, 0)));
        mCirqueCenterColor = array.getInteger(
                R.styleable.CakeView_cake_cirque_center_color, 0x88FFFFFF);
        mCirqueCenterWidth = (dip2px(context, array.getFloat(
                R.styleable.CakeView_cake_cirque_center_width_dp, 0)));
        mOutDistance = (dip2px(context, array.getFloat(
                R.styleable.CakeView_cake_out_distance, 0)));
        mRotateSpeed = array.getFloat(R.styleable.CakeView_cake_rotate_speed, 6);
        mRotateToWhere = array.getInteger(
                R.styleable.CakeView_cake_rotate_to_where, NO_ROTATE);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        // All attribute reads come before this, because a recycled TypedArray must not be read
        // again.
        array.recycle();
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    private static int dip2px(Context context, float dpValue) {
        // Scales by screen density and rounds to the nearest pixel. For example, density 2.75 and
        // 10dp give 27.5 + 0.5 = 28.0, which becomes 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 画饼图（SVC自有资产模式的转化以及数据传值）
     *
     * @param canvas
     */

    private void drawAsset(Canvas canvas) {
        // Asset mode shows two columns. With zero entries both placeholders are added, and with
        // one entry only the second is added. These additions go into the caller's list and stay
        // there. With more than two entries only the first two are drawn.
        if (mCakeProdTypeList.size() != 2) {//SVC自有产品只需要两份数据，不足两份的时候补0，大于两份的时候不处理
            CakeProdTypeBean bean1 = new CakeProdTypeBean("海外资产", "00.00");
            CakeProdTypeBean bean2 = new CakeProdTypeBean("境内资产", "00.00");

            switch (mCakeProdTypeList.size()) {
                case 0:
                    mCakeProdTypeList.add(bean1);
                    mCakeProdTypeList.add(bean2);
                    break;
                case 1:
                    mCakeProdTypeList.add(bean2);
                    break;
            }
        }
        // A vertical divider of length mCircleCenterLineLength, centered on the view center,
        // separates the left column from the right column.
        float mLineX = mCenterX;
        float mLineStartY = mCenterY - mCircleCenterLineLength / 2;
        float mLineStopY = mCenterY + mCircleCenterLineLength / 2;
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mCircleCenterLineColor);
        canvas.drawLine(mLineX, mLineStartY, mLineX, mLineStopY, mPaint);
        // Value rows sit on a baseline 3dp above center. Name rows start 3dp below center, so
        // their baseline adds one name text size.
        float firstTextY = mCenterY - dip2px(context, 3);
        float secondTextY = mCenterY + dip2px(context, 3);
        String valueStr = mCakeProdTypeList.get(0).cakeTypeValue;
        mTextPaint.setTextSize(mCircleAssetValueTextSize);
        int valueWidth = (int) mTextPaint.measureText(valueStr);
        mTextPaint.setTextSize(mCircleAssetPercentTextSize);
        int percentWidth = (int) mTextPaint.measureText("%");
        // The value and its "%" are measured at their own sizes so the pair can be centered as one
        // unit. For example, a 40px value and a 10px "%" give 50, so drawing starts 25px left of
        // the column center.
        int valuePercentWidth = valueWidth + percentWidth;
        mTextPaint.setColor(mCircleAssetValueColor);
        mTextPaint.setTextSize(mCircleAssetValueTextSize);
        // The left column is centered at mCenterX - r/2, halfway between the center and the left
        // edge of the inner ring of radius r.
        canvas.drawText(valueStr, mCenterX - mCircleCenterTextCirqueRadius / 2 - valuePercentWidth / 2, firstTextY, mTextPaint);
        mTextPaint.setTextSize(mCircleAssetPercentTextSize);
        canvas.drawText("%", mCenterX - mCircleCenterTextCirqueRadius / 2 - valuePercentWidth / 2 + valueWidth, firstTextY, mTextPaint);
        String nameStr = mCakeProdTypeList.get(0).cakeTypeName;
        mTextPaint.setColor(mCircleAssetNameColor);
        mTextPaint.setTextSize(mCircleAssetNameTextSize);
        int nameWidth = (int) mTextPaint.measureText(nameStr);
        canvas.drawText(nameStr, mCenterX - mCircleCenterTextCirqueRadius / 2 - nameWidth / 2, secondTextY + mCircleAssetNameTextSize, mTextPaint);
        // The right column mirrors the left at mCenterX + r/2 and uses entry 1 of the list.
        String valueStrRight = mCakeProdTypeList.get(1).cakeTypeValue;
        mTextPaint.setTextSize(mCircleAssetValueTextSize);
        int valueWidthRight = (int) mTextPaint.measureText(valueStrRight);
        mTextPaint.setTextSize(mCircleAssetPercentTextSize);
        int percentWidthRight = (int) mTextPaint.measureText("%");
        int valuePercentWidthRight = valueWidthRight + percentWidthRight;
        mTextPaint.setColor(mCircleAssetValueColor);
        mTextPaint.setTextSize(mCircleAssetValueTextSize);
        canvas.drawText(valueStrRight, mCenterX + mCircleCenterTextCirqueRadius / 2 - valuePercentWidthRight / 2, firstTextY, mTextPaint);
        mTextPaint.setTextSize(mCircleAssetPercentTextSize);
        canvas.drawText("%", mCenterX + mCircleCenterTextCirqueRadius / 2 - valuePercentWidthRight / 2 + valueWidthRight, firstTextY, mTextPaint);
        String nameStrRight = mCakeProdTypeList.get(1).cakeTypeName;
        mTextPaint.setColor(mCircleAssetNameColor);
        mTextPaint.setTextSize(mCircleAssetNameTextSize);
        int nameWidthRight = (int) mTextPaint.measureText(nameStrRight);
        canvas.drawText(nameStrRight, mCenterX + mCircleCenterTextCirqueRadius / 2 - nameWidthRight / 2, secondTextY + mCircleAssetNameTextSize, mTextPaint);
    }

    /**
     * 画饼图中间切割线
     *
     * @param canvas
     * @param radius
     */
    private void drawCakeCutLine(Canvas canvas, float radius) {
        // Draws one line per slice from the center to the rim along that slice's start angle. The
        // lines mark the borders between slices.
        float radiusWhereAngle;
        for (int i = 0; i < mCakeAnglesArray.length; i++) {
            float beginAngle = mCakeBeginAngleArray[i];
            float lineEndX;
            float lineEndY;
            float cos;
            float sin;
            // This turns a canvas angle (clockwise, y down) into a math angle (counterclockwise, y
            // up). It negates angles under 180 and maps the rest to 360 - a, which points the same
            // way. For example, -90 (top) becomes 90, so cos 0 and sin 1 put the end at (cx, cy -
            // radius).
            if (beginAngle < 180) {
                radiusWhereAngle = -beginAngle;
            } else {
                radiusWhereAngle = 360 - beginAngle;
            }
            cos = (float) Math.cos(radiusWhereAngle * Math.PI / 180);
            sin = (float) Math.sin(radiusWhereAngle * Math.PI / 180);
            lineEndX = cos * radius;
            lineEndY = sin * radius;//计算端点坐标的时候由于角度变化会出现负数，所以要做分类运算，此处只适用于Y轴反向的情况
            float startX = mCenterX;
            float startY = mCenterY;
            float cutLineStartX;
            float cutLineStartY;
            // The x offset is added as is. Screen y grows downward, so the upward math offset is
            // subtracted from mCenterY in both y branches.
            if (lineEndX >= 0) {
                cutLineStartX = mCenterX + lineEndX;
            } else {
                cutLineStartX = mCenterX + lineEndX;
            }
            if (lineEndY >= 0) {
                cutLineStartY = mCenterY - lineEndY;
            } else {
                cutLineStartY = mCenterY + (-lineEndY);
            }
            mPaint.setColor(mCakeCutLineColor);
            mPaint.setStrokeWidth(mCakeCutLineWidth);
            canvas.drawLine(startX, startY, cutLineStartX, cutLineStartY, mPaint);
        }
    }

    /**
     * 画饼图中间圆形区域中间位置的按钮
     *
     * @param canvas
     */
    private void drawCircleCenterBtn(Canvas canvas) {
        // The button label baseline sits 8dp above the bottom of the inner ring.
        float textY = mCenterY + mCircleCenterTextCirqueRadius - dip2px(context, 8);
        // Created once and reused. Its xfermode is set and cleared below on each rebuild.
        if (moreBtnTextPaint == null)
            moreBtnTextPaint = new Paint();
        moreBtnTextPaint.setAntiAlias(true);
        moreBtnTextPaint.setColor(mCircleCenterMoreBtnBg);
        moreBtnTextPaint.setStyle(Paint.Style.FILL);
        moreBtnTextPaint.setStrokeWidth(1);
        moreBtnTextPaint.setFilterBitmap(true);
        if (bitmapBg == null || bitmapBg.getWidth() != getWidth() || bitmapBg.getHeight() != getHeight()) {
            // This draws a filled circle at the inner ring in the button color. It uses the view's
            // center fields instead of its bounds, and it ignores alpha and color filters.
            Drawable drawable = new Drawable() {
                @Override
                public void draw(Canvas canvas) {
                    canvas.drawCircle(mCenterX, mCenterY, mCircleCenterTextCirqueRadius, moreBtnTextPaint);
                }

                @Override
                public void setAlpha(int alpha) {

                }

                @Override
                public void setColorFilter(ColorFilter cf) {

                }

                @Override
                public int getOpacity() {
                    return 0;
                }
            };
            // The button background is built into a view-sized offscreen bitmap: the inner
            // circle is drawn and then masked. It is rebuilt when the view size changes or
            // setCircleCenterMoreBtn is called; other changes to the inner radius do not reach it.
            bitmapBg = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(bitmapBg);
            drawable.setBounds((int) (mCenterX - mCircleCenterTextCirqueRadius), (int) (mCenterY - mCircleCenterTextCirqueRadius), (int) mCircleCenterTextCirqueRadius * 2, (int) mCircleCenterTextCirqueRadius * 2);
            drawable.draw(tempCanvas);
            // The mask is a circle of radius 1.5r centered 2r below the center, so its top edge is
            // at cy + 0.5r. With DST_IN, only the part of the inner circle that overlaps the mask
            // keeps its pixels. This leaves a lens-shaped cap along the bottom of the inner ring
            // as the button.
            Bitmap maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mcanvas = new Canvas(maskBitmap);
            mcanvas.drawCircle(mCenterX, mCenterY + mCircleCenterTextCirqueRadius + mCircleCenterTextCirqueRadius, mCircleCenterTextCirqueRadius * 1.5f, moreBtnTextPaint);
            // DST_IN keeps destination pixels only where the source, the mask, has alpha.
            moreBtnTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            tempCanvas.drawBitmap(maskBitmap, 0, 0, moreBtnTextPaint);
            // The mask is needed only for this one composite, so it is released at once.
            maskBitmap.recycle();
        }
        if (bitmapBg != null) {
            // The paint is shared with the rebuild path. Clearing DST_IN here makes sure the
            // cached bitmap is drawn normally and does not cut into the chart.
            moreBtnTextPaint.setXfermode(null);
            canvas.drawBitmap(bitmapBg, 0, 0, moreBtnTextPaint);
        }
        mTextPaint.setColor(mCircleCenterMoreBtnTextColor);
        mTextPaint.setTextSize(mCircleCenterMoreBtnTextSize);
        // The label is centered horizontally by its measured width; textWidth / 2 is integer
        // division.
        int textWidth = (int) mTextPaint.measureText(mCircleCenterMoreBtnText);
        canvas.drawText(mCircleCenterMoreBtnText, mCenterX - textWidth / 2, textY, mTextPaint);
    }

    /**
     * 画饼图中间的空心圆边
     *
     * @param canvas
     */
    private void drawCircleCenterTextCirque(Canvas canvas) {
        // A 1px stroked ring at mCircleCenterTextCirqueRadius. Each center mode calls this, so
        // when several modes are active it is drawn again on the same spot.
        if (mCenterTextCirquePaint == null)
            mCenterTextCirquePaint = new Paint();
        mCenterTextCirquePaint.setAntiAlias(true);
        mCenterTextCirquePaint.setStrokeWidth(1);
        mCenterTextCirquePaint.setColor(mCircleCenterTextCirqueColor);
        mCenterTextCirquePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(mCenterX, mCenterY, mCircleCenterTextCirqueRadius, mCenterTextCirquePaint);
    }

    /**
     * 画饼图中间圆形区域的文字
     *
     * @param canvas
     */
    private void drawCircleCenterTypeText(Canvas canvas) {
        mTextPaint.setColor(mCircleCenterTextColor);
        mTextPaint.setTextSize(mCircleCenterTextSize);
        // The text wraps inside a width of four text sizes, with each line centered. For example,
        // a 20px size gives an 80px layout width.
        StaticLayout staticLayout = new StaticLayout(mCircleText, mTextPaint, (int) mCircleCenterTextSize * 4, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        // The canvas is moved so that the layout, 4 text sizes wide, is centered on mCenterX and
        // starts 1.2 text sizes above center. The translation is restored after the layout is
        // drawn.
        canvas.save();
        canvas.translate(mCenterX - (int) mCircleCenterTextSize * 2, mCenterY - mCircleCenterTextSize * 1.2f);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 画饼图中间圆形区域的其他文字（自有资产模式）
     *
     * @param canvas
     */
    private void drawCircleMoreText(Canvas canvas) {
        // The user-type title is centered horizontally on a baseline 6dp above center.
        if (!TextUtils.isEmpty(mCircleCenterMoreTypeUserText)) {//此处用户类型的位置未刻意对齐p2p和etf的类型
            mTextPaint.setColor(mCircleCenterMoreTypeUserTextColor);
            mTextPaint.setTextSize(mCircleCenterMoreTypeUserTextSize);
            int textWidth = (int) mTextPaint.measureText(mCircleCenterMoreTypeUserText);
            canvas.drawText(mCircleCenterMoreTypeUserText, mCenterX - textWidth / 2, (mCenterY - dip2px(context, 6)), mTextPaint);
        }
        // A horizontal divider at center height separates the title from the buyer count; it is
        // skipped when no length is set.
        if (mCircleCenterLineLength > 0) {
            float mLineX = mCenterX - mCircleCenterLineLength / 2;
            float mLineY = mCenterX + mCircleCenterLineLength / 2;
            mPaint.setStrokeWidth(1);
            mPaint.setColor(mCircleCenterLineColor);
            canvas.drawLine(mLineX, mCenterY, mLineY, mCenterY, mPaint);
        }
        if (!TextUtils.isEmpty(mCircleCenterMoreBuyPeopleText)) {
            // The buyer-count row baseline is 6dp plus its text size below center.
            float textY = (mCenterY + dip2px(context, 6) + mCircleCenterMoreBuyPeopleTextSize);
            // The full sentence is measured once so that the three pieces, drawn separately, are
            // centered as one run. The number is drawn in its own color between the prefix and the
            // suffix.
            String tempStr = "已有" + mCircleCenterMoreBuyPeopleText + "人购买";
            mTextPaint.setTextSize(mCircleCenterMoreBuyPeopleTextSize);
            int textWidth = (int) mTextPaint.measureText(tempStr);
            mTextPaint.setColor(mCircleCenterMoreBuyPeopleTextOtherColor);
            canvas.drawText("已有", mCenterX - textWidth / 2, textY, mTextPaint);
            mTextPaint.setColor(mCircleCenterMoreBuyPeopleTextColor);
            // Each piece starts where the previous text ends, measured at the same text size, so
            // the pieces join without gaps.
            canvas.drawText(mCircleCenterMoreBuyPeopleText, mCenterX - textWidth / 2 + mTextPaint.measureText("已有"), textY, mTextPaint);
            mTextPaint.setColor(mCircleCenterMoreBuyPeopleTextOtherColor);
            canvas.drawText("人购买", mCenterX - textWidth / 2 + mTextPaint.measureText("已有" + mCircleCenterMoreBuyPeopleText), textY, mTextPaint);
        }
    }


    /**
     * 画饼图中间圆形区域（P2P模式的年化收益textView）
     *
     * @param canvas
     */
    private void drawCircleP2p(Canvas canvas) {
        // The annual rate and its "%" are measured at their own sizes and centered as one unit on
        // a baseline 6dp above center, each in its own color.
        if (!TextUtils.isEmpty(mCircleP2pAnnualRateValue)) {
            float textY = mCenterY - dip2px(context, 6);
            mTextPaint.setTextSize(mCircleP2pAnnualRateSize);
            int valueWidth = (int) mTextPaint.measureText(mCircleP2pAnnualRateValue);
            mTextPaint.setTextSize(mCircleP2pPercentSize);
            int percentWidth = (int) mTextPaint.measureText("%");
            int valuePercentWidth = valueWidth + percentWidth;
            mTextPaint.setColor(mCircleP2pAnnualRateColor);
            mTextPaint.setTextSize(mCircleP2pAnnualRateSize);
            canvas.drawText(mCircleP2pAnnualRateValue, mCenterX - valuePercentWidth / 2, textY, mTextPaint);
            mTextPaint.setColor(mCircleP2pPercentColor);
            mTextPaint.setTextSize(mCircleP2pPercentSize);
            canvas.drawText("%", mCenterX - valuePercentWidth / 2 + valueWidth, textY, mTextPaint);
        }
        // The description starts 2dp above center; its baseline adds one text size, so the text
        // hangs just below the center line.
        if (!TextUtils.isEmpty(mCircleP2pDescStr)) {
            float textY2 = mCenterY - dip2px(context, 2);
            mTextPaint.setTextSize(mCircleP2pDescSize);
            mTextPaint.setColor(mCircleP2pDescColor);
            int desWidth = (int) mTextPaint.measureText(mCircleP2pDescStr);
            canvas.drawText(mCircleP2pDescStr, mCenterX - desWidth / 2, textY2 + mCircleP2pDescSize, mTextPaint);
        }
    }

    /**
     * 画饼图中间圆形区域（ETF模式的圆圈及文字，衍生线）
     *
     * @param canvas
     */
    private void drawETF(Canvas canvas) {
        // Draws the small ETF ring; the label, the icon and three radial lines are arranged around
        // it.
        if (mETFCirquePaint == null)
            mETFCirquePaint = new Paint();
        mETFCirquePaint.setAntiAlias(true);
        mETFCirquePaint.setStrokeWidth(1);
        mETFCirquePaint.setColor(mETFCirqueColor);
        mETFCirquePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(mCenterX, mCenterY, mETFCircleR, mETFCirquePaint);
        mTextPaint.setTextSize(mETFCenterDescSize);
        mTextPaint.setColor(mETFCenterDescColor);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Baseline offset that centers the text on mCenterY: half the font's full height minus its
        // descent. For example, top -20 and bottom 5 give 25/2 - 5 = 7.5, so the baseline is at cy
        // + 7.5.
        float base = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        int textWidth = (int) mTextPaint.measureText(mETFCenterDesc);
        // The label is mETFCenterDesc, and its placement and the triangle that follows use its
        // width. That field must be set through setETFCirque before ETF mode draws.
        canvas.drawText(mETFCenterDesc, mCenterX - (textWidth / 2) - dip2px(context, 2), mCenterY + base, mTextPaint);

        //画三角形图标
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.taldelio_cakeview_san);
        // The icon bitmap is loaded into the shared public field on every draw. drawImg also
        // writes the same field on every draw when mCircleBitmapId is set.
        if (drawable != null) {
            mCircleBitmap = drawable.getBitmap();
        }
        // This is cx + w/2, the right end of the centered label. Because the label is shifted 2dp
        // left, the icon sits 2dp past the text and 1dp above center.
        mTriggerX = mCenterX - textWidth / 2 + textWidth;
        canvas.drawBitmap(mCircleBitmap, mTriggerX, mCenterY - dip2px(context, 1), null);

        //画出三条衍生线
        for (int i = 0; i < 3; i++) {
            float lineEndAngle = mCircleETFLineAngleArray[i];
            float mlineEndAngleAngle;//角度
            float mlineStartAngleCos, mlineStartAngleSin, mlineEndAngleCos, mlineEdnAngleSin;//cos是x轴，sin是y轴

            if (lineEndAngle < 180) {
                mlineEndAngleAngle = -lineEndAngle;
            } else {
                mlineEndAngleAngle = 360 - lineEndAngle;
            }
            mlineStartAngleCos = (float) Math.cos(mlineEndAngleAngle * Math.PI / 180) * (mETFCircleR + dip2px(context, 6));
            mlineStartAngleSin = (float) Math.sin(mlineEndAngleAngle * Math.PI / 180) * (mETFCircleR + dip2px(context, 6));
            mlineEndAngleCos = (float) Math.cos(mlineEndAngleAngle * Math.PI / 180) * mETFLineLength;
            mlineEdnAngleSin = (float) Math.sin(mlineEndAngleAngle * Math.PI / 180) * mETFLineLength;
            float mlineStartCoordinateX;
            float mlineStartCoordinateY;
            float mlineEndCoordinateX;
            float mlineEdnCoordinateY;
            // As in drawCakeCutLine, x adds the cosine offset and y subtracts the sine offset
            // because screen y points down.
            if (mlineEndAngleCos >= 0) {
                mlineStartCoordinateX = mlineStartAngleCos + mCenterX;
                mlineEndCoordinateX = mlineEndAngleCos + mCenterX;
            } else {
                mlineStartCoordinateX = mlineStartAngleCos + mCenterX;
                mlineEndCoordinateX = mlineEndAngleCos + mCenterX;
            }
            if (mlineEdnAngleSin >= 0) {
                mlineStartCoordinateY = mCenterY - mlineStartAngleSin;
                mlineEdnCoordinateY = mCenterY - mlineEdnAngleSin;
            } else {
                mlineStartCoordinateY = mCenterY + (-mlineStartAngleSin);
                mlineEdnCoordinateY = mCenterY + (-mlineEdnAngleSin);
            }
            mPaint.setColor(mETFLineColor);
            mPaint.setStrokeWidth(1);
            canvas.drawLine(mlineStartCoordinateX, mlineStartCoordinateY, mlineEndCoordinateX, mlineEdnCoordinateY, mPaint);
        }

        // Four fixed rows relative to center. The upper values are 20dp above center and their
        // names 5dp above. The bottom value's top is 28dp below center and its name's top is 50dp
        // below.
        float textY = mCenterY - dip2px(context, 20);//界面Y1
        float textY1 = mCenterY - dip2px(context, 5);//界面Y2
        float textY2 = mCenterY + dip2px(context, 28);//界面Y3
        float textY3 = mCenterY + dip2px(context, 50);//界面Y4

        // Entries 0 and 1 form the upper left and right columns at mCenterX ∓ r/2. onDraw calls
        // this method only when the list has exactly three entries, so index 2 exists.
        String valueStr = mCakeProdTypeList.get(0).cakeTypeValue;
        mTextPaint.setTextSize(mETFValueSize);
        int valueWidth = (int) mTextPaint.measureText(valueStr);
        mTextPaint.setTextSize(mETFPercentSize);
        int percentWidth = (int) mTextPaint.measureText("%");
        int valuePercentWidth = valueWidth + percentWidth;
        mTextPaint.setColor(mETFValueColor);
        mTextPaint.setTextSize(mETFValueSize);
        canvas.drawText(valueStr, mCenterX - mCircleCenterTextCirqueRadius / 2 - valuePercentWidth / 2, textY, mTextPaint);
        mTextPaint.setTextSize(mETFPercentSize);
        canvas.drawText("%", mCenterX - mCircleCenterTextCirqueRadius / 2 - valuePercentWidth / 2 + valueWidth, textY, mTextPaint);
        String nameStr = mCakeProdTypeList.get(0).cakeTypeName;
        mTextPaint.setColor(mETFNameColor);
        mTextPaint.setTextSize(mETFNameSize);
        int nameWidth = (int) mTextPaint.measureText(nameStr);
        canvas.drawText(nameStr, mCenterX - mCircleCenterTextCirqueRadius / 2 - nameWidth / 2, textY1, mTextPaint);

        String valueStrRight = mCakeProdTypeList.get(1).cakeTypeValue;
        mTextPaint.setTextSize(mETFValueSize);
        int valueWidthRight = (int) mTextPaint.measureText(valueStrRight);
        mTextPaint.setTextSize(mETFPercentSize);
        int percentWidthRight = (int) mTextPaint.measureText("%");
        int valuePercentWidthRight = valueWidthRight + percentWidthRight;
        mTextPaint.setColor(mETFValueColor);
        mTextPaint.setTextSize(mETFValueSize);
        canvas.drawText(valueStrRight, mCenterX + mCircleCenterTextCirqueRadius / 2 - valuePercentWidthRight / 2, textY, mTextPaint);
        mTextPaint.setTextSize(mETFPercentSize);
        canvas.drawText("%", mCenterX + mCircleCenterTextCirqueRadius / 2 - valuePercentWidthRight / 2 + valueWidthRight, textY, mTextPaint);
        String nameStrRight = mCakeProdTypeList.get(1).cakeTypeName;
        mTextPaint.setColor(mETFNameColor);
        mTextPaint.setTextSize(mETFNameSize);
        int nameWidthRight = (int) mTextPaint.measureText(nameStrRight);
        canvas.drawText(nameStrRight, mCenterX + mCircleCenterTextCirqueRadius / 2 - nameWidthRight / 2, textY1, mTextPaint);

        // Entry 2 is centered under the ring. Its value and "%" are centered as one unit, like the
        // upper columns.
        String valueStrBottom = mCakeProdTypeList.get(2).cakeTypeValue;
        mTextPaint.setTextSize(mETFValueSize);
        int valueWidthBottom = (int) mTextPaint.measureText(valueStrBottom);
        mTextPaint.setTextSize(mETFPercentSize);
        int percentWidthBottom = (int) mTextPaint.measureText("%");
        int valuePercentWidthBottom = valueWidthBottom + percentWidthBottom;
        mTextPaint.setColor(mETFValueColor);
        mTextPaint.setTextSize(mETFValueSize);
        canvas.drawText(valueStrBottom, mCenterX - valuePercentWidthBottom / 2, textY2 + mETFValueSize, mTextPaint);
        mTextPaint.setTextSize(mETFPercentSize);
        canvas.drawText("%", mCenterX - valuePercentWidthBottom / 2 + valueWidthBottom, textY2 + mETFValueSize, mTextPaint);
        String nameStrBottom = mCakeProdTypeList.get(2).cakeTypeName;
        mTextPaint.setColor(mETFNameColor);
        mTextPaint.setTextSize(mETFNameSize);
        int nameWidthBottom = (int) mTextPaint.measureText(nameStrBottom);
        canvas.drawText(nameStrBottom, mCenterX - nameWidthBottom / 2, textY3 + mETFNameSize, mTextPaint);
    }

    /**
     * 画饼图的指示线
     *
     * @param canvas
     * @param radius
     */
    private void drawGuideLine(Canvas canvas, float radius) {
        // For each slice, draws a leader from the rim at the slice's middle angle, going out by
        // mGuideLine1Length. A horizontal segment of mGuideLine2Length then runs away from the
        // pie, followed by the value and the name.
        float radiusWhereAngle;
        float tempWidth = 0;
        for (int i = 0; i < mCakeAnglesArray.length; i++) {
            // Middle angle of the slice. For example, start -90 with sweep 90 gives -45, the upper
            // right.
            float radiusAngle = mCakeBeginAngleArray[i] + mCakeAnglesArray[i] / 2;
            float lineEndX;
            float lineEndY;
            float mLine1Width;
            float cos, line1Cos;
            float sin, line1Sin;
            if (radiusAngle < 180) {
                radiusWhereAngle = -radiusAngle;
            } else {
                radiusWhereAngle = 360 - radiusAngle;
            }
            cos = (float) Math.cos(radiusWhereAngle * Math.PI / 180);
            sin = (float) Math.sin(radiusWhereAngle * Math.PI / 180);
            line1Cos = (float) Math.cos(radiusWhereAngle * Math.PI / 180);
            line1Sin = (float) Math.sin(radiusWhereAngle * Math.PI / 180);
            lineEndX = cos * radius;
            lineEndY = sin * radius;//计算端点坐标的时候由于角度变化会出现负数，所以要做分类运算，此处只适用于Y轴反向的情况
            mLine1Width = line1Cos * (radius + mGuideLine1Length);
            float mLinePenultimateY = line1Sin * (radius + mGuideLine1Length);
            // The label width is estimated, not measured: half a text size per character. For
            // example, "25%" at 24px gives 36, and a 4-character name at 20px gives 40, so 76 in
            // total. Only left-side labels use this, to shift themselves left.
            switch (mCakeValueType) {
                case 0:
                    int keyValue = (int) mCakeValuesArray[i];
                    tempWidth = String.valueOf(keyValue + "%").length() * mGuideLineNumSize / 2
                            + mCakeList.get(i).cakeName.length() * mGuideLineTextSize / 2;
                    break;
                case 1:
                    String valueStr = valueFormatFloat(String.valueOf(mCakeValuesArray[i]));
                    tempWidth = (valueStr + "%").length() * mGuideLineNumSize / 2
                            + mCakeList.get(i).cakeName.length() * mGuideLineTextSize / 2;
                    break;
            }
            //起始点×Y轴坐标出现反向负值
            float startX;
            float cutLineStartX;
            float cutLineShortX;
            float cutLineLongX;
            // Labels on the right start just past the horizontal segment plus a third of a value
            // size. On the left the segment runs leftward, and the label starts tempWidth plus 1.5
            // value sizes further left so that it ends near the segment.
            if (lineEndX >= 0) {
                startX = mCenterX + lineEndX;
                cutLineStartX = mCenterX + mLine1Width;
                cutLineShortX = cutLineStartX + mGuideLine2Length;
                cutLineLongX = cutLineShortX + mGuideLineNumSize / 3;
            } else {
                startX = mCenterX + lineEndX;
                cutLineStartX = mCenterX + mLine1Width;
                cutLineShortX = cutLineStartX - mGuideLine2Length;
                cutLineLongX = cutLineShortX - tempWidth - mGuideLineNumSize * 3 / 2;
            }
            float startY;
            float cutLineStartY;
            float cutLineLongY;
            if (lineEndY >= 0) {
                startY = mCenterY - lineEndY;
                cutLineStartY = mCenterY - mLinePenultimateY;
                //调试不同角度不同的指示线位置
                if (radiusWhereAngle > 80 && radiusWhereAngle < 100) {
                    cutLineStartY = cutLineStartY - mGuideLineNumSize;
                }

                // The label baseline sits a third of a value size below the horizontal segment.
                cutLineLongY = cutLineStartY + mGuideLineNumSize / 3;
            } else {
                startY = mCenterY + (-lineEndY);
                cutLineStartY = mCenterY + (-mLinePenultimateY);
                if (radiusWhereAngle < -80 && radiusWhereAngle > -100) {
                    cutLineStartY = cutLineStartY + mGuideLineNumSize;
                }
                cutLineLongY = cutLineStartY + mGuideLineNumSize / 3;
            }
            // The leader and its segment use the slice's own color, which ties each label to its
            // slice.
            mPaint.setColor(mCakeColorsArray[i]);
            mPaint.setStrokeWidth(1);
            canvas.drawLine(startX, startY, cutLineStartX, cutLineStartY, mPaint);
            mPaint.setColor(mCakeColorsArray[i]);
            mPaint.setStrokeWidth(1);
            canvas.drawLine(cutLineStartX, cutLineStartY, cutLineShortX, cutLineStartY, mPaint);
            mTextPaint.setColor(mGuideLineNumColor);
            mTextPaint.setTextSize(mGuideLineNumSize);
            switch (mCakeValueType) {
                case 0:
                    canvas.drawText(String.valueOf((int) mCakeValuesArray[i]) + "%", cutLineLongX, cutLineLongY, mTextPaint);
                    break;
                case 1:
                    canvas.drawText(valueFormatFloat(String.valueOf(mCakeValuesArray[i])) + "%", cutLineLongX, cutLineLongY, mTextPaint);
                    break;
            }
            mTextPaint.setColor(mGuideLineTextColor);
            mTextPaint.setTextSize(mGuideLineTextSize);
            switch (mCakeValueType) {
                case 0:
                    // The name follows the value text after an estimated gap. That gap is the
                    // value string's length times half a value size, plus half a value size.
                    canvas.drawText(mCakeList.get(i).cakeName,
                            cutLineLongX + String.valueOf((int) mCakeValuesArray[i] + "%").length() * mGuideLineNumSize / 2
                                    + mGuideLineNumSize / 2, cutLineLongY, mTextPaint);
                    break;
                case 1:
                    canvas.drawText(mCakeList.get(i).cakeName,
                            cutLineLongX +
                                    (String.valueOf(valueFormatFloat(String.valueOf(mCakeValuesArray[i])) + "%")).length() * mGuideLineNumSize / 2
                                    + mGuideLineNumSize / 2, cutLineLongY, mTextPaint);
                    break;
            }

        }
    }

    /**
     * 画饼图中间圆形区域中间的图片
     *
     * @param canvas
     * @param radius
     */
    private void drawImg(Canvas canvas, float radius) {
        // The bitmap is loaded on every draw; the resource must be a bitmap drawable for the cast.
        // It is centered horizontally with its top at cy + radius/2. onDraw passes
        // mCircleRadius/2, so the top lands at a quarter of mCircleRadius below center.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(mCircleBitmapId);
        if (drawable != null) {
            mCircleBitmap = drawable.getBitmap();
        }
        mTriggerX = mCenterX - mCircleBitmap.getWidth() / 2;
        mTriggerY = mCenterY + radius / 2;
        canvas.drawBitmap(mCircleBitmap, mTriggerX, mTriggerY, null);
    }

    /**
     * 画饼图中间圆形区域（P2P模式的定制文字）
     *
     * @param canvas
     */
    private void drawP2PSingle(Canvas canvas) {
        mTextPaint.setTextSize(mP2PSingleDescSize);
        mTextPaint.setColor(mP2PSingleDescColor);
        int textWidth = (int) mTextPaint.measureText(mP2PSingleDesc);
        // The baseline is half a text size below center, which roughly centers the single line
        // vertically.
        canvas.drawText(mP2PSingleDesc, mCenterX - textWidth / 2, mCenterY + mP2PSingleDescSize / 2, mTextPaint);
    }

    /**
     * 获取点击的扇形项
     *
     * @param touchedPointAngle 点击的角度
     * @return 返回角度代表的item position
     */
    private int geClickedCakeItem(float touchedPointAngle) {
        // Returns the first index i with start[i] <= angle < start[i+1]. For example, with starts
        // -90, 0, 90, 180, a touch at 0 (three o'clock) gives slice 1. When no such range matches,
        // the last index handles the slice that wraps past the end of the array.
        int mClickedItem = 0;
        for (int i = 0; i < mCakeBeginAngleArray.length; i++) {
            float maxRange;
            if (i != mCakeBeginAngleArray.length - 1) {
                maxRange = mCakeBeginAngleArray[i + 1];
                if (touchedPointAngle >= mCakeBeginAngleArray[i] && touchedPointAngle < maxRange) {
                    return i;
                }
            } else {
                // After rotations the start angles are wrapped into [0, 360], so the last slice
                // can lie between the last start and a larger first start. A touch in that gap
                // picks the last slice.
                if (touchedPointAngle > mCakeBeginAngleArray[mCakeBeginAngleArray.length - 1] && touchedPointAngle < mCakeBeginAngleArray[0]) {
                    mClickedItem = mCakeValuesArray.length - 1;
                } else {
                    // If the starts still run strictly up or strictly down, the leftover touch is
                    // given to the last slice. Otherwise getPointItem picks an index from where
                    // the order breaks.
                    if (isUpperSort(mCakeBeginAngleArray) || isLowerSort(mCakeBeginAngleArray)) {
                        mClickedItem = mCakeValuesArray.length - 1;
                    } else {
                        mClickedItem = getPointItem(mCakeBeginAngleArray);
                    }
                }
            }
        }
        return mClickedItem;
    }

    /**
     * 如果是无规则排序，获取开始角度数组的n位和n+1位比较，出现升降的断点
     *
     * @param beginAngle
     */
    private int getPointItem(float[] beginAngle) {
        // Walks the array until an element is not larger than the tracked previous value, and
        // returns the index reached at that point, or 0 if none is found. For example, {10, 100,
        // 190, 280, 5} returns 3, because 5 - 190 < 0 at i = 3.
        float previous = beginAngle[0];
        for (int i = 0; i < beginAngle.length - 1; i++) {
            float m = beginAngle[i + 1] - previous;
            if (m > 0) {
                previous = beginAngle[i];
            } else {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取饼图数据总数
     *
     * @return
     */
    private float getCakeValueSum() {
        // A null or empty array gives 0.
        float sum = 0;
        if (mCakeValuesArray != null && mCakeValuesArray.length > 0)
            for (float f : mCakeValuesArray) {
                sum += f;
            }
        return sum;
    }

    /**
     * 初始化饼图开始角度，每一项的角度
     */
    private void initCakeItemAngle() {
        // Each rate is value / sum. If the sum is 0, float division gives NaN or infinity, and
        // that carries into every angle.
        if (mCakeValuesArray != null && mCakeValuesArray.length > 0) {
            mCakeRateArray = new float[mCakeValuesArray.length];
            mCakeBeginAngleArray = new float[mCakeValuesArray.length];
            mCakeAnglesArray = new float[mCakeValuesArray.length];
            for (int i = 0; i < mCakeValuesArray.length; i++) {
                mCakeRateArray[i] = (float) ((mCakeValuesArray[i] * 1.0 / mCakeValueSum) * 1.0);
            }
            float tempSum = 0;
            // Start i is 360 × (rate 0 + … + rate i-1) - 90, so the first slice begins at twelve
            // o'clock and the slices run clockwise. For example, values 1, 2, 1 give starts -90,
            // 0, 180 and sweeps 90, 180, 90.
            for (int i = 0; i < mCakeRateArray.length; i++) {
                if (i == 1) {
                    tempSum = 360 * mCakeRateArray[i - 1];
                } else {
                    if (i > 1) {
                        tempSum += 360 * mCakeRateArray[i - 1];
                    }
                }
                mCakeBeginAngleArray[i] = tempSum - 90;
                mCakeAnglesArray[i] = 360 * mCakeRateArray[i];
            }
        } else {
            // With no data the arrays are empty rather than null, so the onDraw loops draw no
            // slices while the center layers still draw.
            mCakeRateArray = new float[0];
            mCakeBeginAngleArray = new float[0];
            mCakeAnglesArray = new float[0];
        }
    }

    /**
     * 是否为规则降序排列
     *
     * @param beginAngle
     */
    private boolean isLowerSort(float[] beginAngle) {
        // True when every element is strictly smaller than the one before it; a one-element array
        // counts as sorted.
        boolean lowerSort = true;
        float previous = beginAngle[0];
        for (int i = 0; i < beginAngle.length - 1; i++) {
            float m = beginAngle[i + 1] - previous;
            if (m < 0) {
                lowerSort = true;
                previous = beginAngle[i + 1];
            } else {
                lowerSort = false;
                break;
            }
        }
        return lowerSort;
    }

    /**
     * 是否为规则升序排列
     *
     * @param beginAngle
     */
    private boolean isUpperSort(float[] beginAngle) {
        // True when every element is strictly larger than the one before it; a one-element array
        // counts as sorted.
        boolean upperSort = true;
        float previous = beginAngle[0];
        for (int i = 0; i < beginAngle.length - 1; i++) {
            float m = beginAngle[i + 1] - previous;
            if (m > 0) {
                previous = beginAngle[i + 1];
            } else {
                upperSort = false;
                break;
            }
        }
        return upperSort;
    }

    /**
     * 由于滑动后需要把变化的每个角度的跨度重新赋值，以方便下次的滑动继续展开，所以要对每一个角度的开始点进行还原
     */
    private void resetBeginAngle(float toAngle) {
        // Adds the finished rotation to each start angle, so that with mRotateChangeAngle back at
        // 0 the chart looks the same. It wraps at most once into [0, 360]. For example, -90 + 180
        // = 90, and -90 - 45 = -135 becomes 225.
        for (int i = 0; i < mCakeBeginAngleArray.length; i++) {
            float angle = mCakeBeginAngleArray[i] + toAngle;
            if (angle < 0) {
                mCakeBeginAngleArray[i] = angle + 360;
            } else {
                if (angle > 360) {
                    mCakeBeginAngleArray[i] = angle - 360;
                } else {
                    mCakeBeginAngleArray[i] = angle;
                }
            }
        }
    }

    /**
     * 返回在屏幕上选中的扇形的还原偏移角度
     *
     * @param i
     * @return
     */
    private float getLastRotateAngle(int i) {
        // Turns the slice's middle angle into the signed rotation, within (-180, 180], that
        // carries it to the target side. For example, with TO_BOTTOM and a middle at 0: 0 + 270 =
        // 270, which is above 180, so 360 - 270 = 90. Rotating 90 clockwise moves three o'clock to
        // the bottom.
        float touchAngle = mCakeBeginAngleArray[i] + mCakeAnglesArray[i] / 2 + getRotateWhereAngle();
        if (touchAngle >= 360) {
            touchAngle = touchAngle - 360;
        }
        if (touchAngle <= 180) {
            touchAngle = -touchAngle;
        } else {
            touchAngle = 360 - touchAngle;
        }
        return touchAngle;
    }

    /**
     * 获取选中的扇形选中回来的画布的旋转角度
     *
     * @return
     */
    private float getRotateWhereAngle() {
        float whereAngle;
        // Each offset equals 360 minus the target's canvas angle: bottom is 90, left 180 and top
        // 270. Adding it and then negating in getLastRotateAngle gives the needed rotation.
        // TO_RIGHT and NO_ROTATE both use 0.
        switch (mRotateToWhere) {
            case TO_BOTTOM:
                whereAngle = 270;
                break;
            case TO_LEFT:
                whereAngle = 180;
                break;
            case TO_TOP:
                whereAngle = 90;
                break;
            default:
                whereAngle = 0;
                break;
        }
        return whereAngle;
    }

    /**
     * 获取用户手指点击圆心的角度
     *
     * @param x
     * @param y
     * @return
     */
    private float getTouchedPointAngle(float x, float y) {
        // height is positive upward. atan gives a math angle between -90 and 90. The right half
        // negates it into canvas degrees, and the left half uses 180 - angle. For example, dx -10
        // and dy 10 up give atan(-1) = -45, so the result is 225, the upper left. Results fall in
        // (-90, 270], matching the ranges set by initCakeItemAngle.
        float height = -y + mCenterY;
        float width = x - mCenterX;
        float angle = (float) (Math.atan(height / (width)) / Math.PI * 180);
        if (width >= 0) {
            return -angle;
        } else {
            if (height >= 0) {
                return 180 - angle;
            } else {
                return 180 - angle;
            }
        }
    }

    /**
     * 将字符串表示的数值格式化为保留两位小数的字符串
     *
     * @param dValue 要处理的小数
     * @return 保留两位小数
     */
    public static String valueFormatFloat(String dValue) {
        double dSource;
        // A string that does not parse, null included, is caught and treated as 0, which gives
        // "0.00".
        try {
            dSource = Double.valueOf(dValue);
        } catch (Exception e) {
            dSource = (double) 0;
        }
        // DecimalFormat.getInstance uses the default locale, so the decimal separator follows the
        // device locale. For example, "3.1" formats as "3.10".
        DecimalFormat scale_2 = (DecimalFormat) DecimalFormat
                .getInstance();
        scale_2.applyPattern("###0.00");
        BigDecimal b1 = new BigDecimal(Double.toString(dSource));
        BigDecimal m = b1.multiply(new BigDecimal(Double.toString(100)));
        return String.valueOf(scale_2.format(m.doubleValue() / 100));
    }

    /**
     * 饼图中间item点击监听方法
     */
    protected void cakeCenterCircleClickedListeners() {
        // Calls every registered listener in order.
        Iterator<OnCakeClickListener> iterator = itemSelectedListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onCenterCircleClicked();
        }
    }

    /**
     * 饼图每一个item点击监听方法
     *
     * @param which 代表滑块位置，color代表滑块颜色，value代表所代表的数据
     */
    protected void cakeItemClickedListeners(int which, int color, float value, float rate) {
        // Passes this view with the slice index, its color, its raw value and its rate (a fraction
        // of the total).
        Iterator<OnCakeClickListener> iterator = itemSelectedListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onCakeItemClicked(CakeView.this, which, color, value, rate);
        }
    }


    /**
     * 设置饼图引导线对应的百分比字号和颜色
     *
     * @param sizeDp
     * @param color
     */
    public void guideLineNum(float sizeDp, int color) {
        // Sets the same fields as setGuideLineNumSizeSp and setGuideLineNumColor together; nothing
        // is redrawn until the next invalidate.
        mGuideLineNumSize = dip2px(context, sizeDp);
        mGuideLineNumColor = color;
    }

    /**
     * 移除尚未执行的旋转回调
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any posted rotation step is dropped. If a rotation is active or applied, the target is
        // folded into the start angles at once, so a view that is attached again shows the final
        // position without a running animation.
        rotateHandler.removeCallbacks(this);
        if (mRotatingFlag || mRotateChangeAngle != 0) {
            mRotateChangeAngle = 0;
            resetBeginAngle(mToAngle);
            mRotatingFlag = false;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pie radius includes the outer ring's stroke width.
        float radius = (mCircleRadius + mCirqueStrokeWidth);
        // getWidth() / 2 is integer division before the float assignment, so an odd width of 201
        // centers at 100.
        mCenterX = getWidth() / 2;
        mCenterY = getHeight() / 2;
        // The outer ring is drawn before the canvas rotation, so rotating does not move it.
        if (mCirqueStrokeWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mCirqueStrokeColor);
            mPaint.setStrokeWidth(mCirqueStrokeWidth);
            canvas.drawCircle(mCenterX, mCenterY, radius, mPaint);
        }
        // Before setData nothing beyond the outer ring is drawn.
        if (mCakeAnglesArray == null || mCakeBeginAngleArray == null) {
            return;
        } else {
            // Everything drawn after this line, including guide lines and center text, is rotated
            // with the slices around the center.
            canvas.rotate(mRotateChangeAngle, mCenterX,
                    mCenterY);
            // The oval for normal slices extends mOutDistance past the radius on every side.
            float rectLeft = mCenterX - radius - mOutDistance;
            float rectRight = mCenterX + radius + mOutDistance;
            float rectTop = mCenterY - radius - mOutDistance;
            float rectBottom = mCenterY + radius + mOutDistance;
            mPaint.setStrokeWidth(1);
            RectF rectF = new RectF(rectLeft, rectTop, rectRight,
                    rectBottom);
            for (int i = 0; i < mCakeAnglesArray.length; i++) {
                // The selected slice gets one more mOutDistance on the target side only. After the
                // rotation puts it on that side, it appears pulled out. With NO_ROTATE no case
                // matches, and rectF keeps the normal bounds.
                if (mSelectedItem == i && !mRotatingFlag) {
                    switch (mRotateToWhere) {
                        case TO_RIGHT:
                            rectF = new RectF(rectLeft, rectTop, rectRight + mOutDistance, rectBottom);
                            break;
                        case TO_BOTTOM:
                            rectF = new RectF(rectLeft, rectTop, rectRight, rectBottom + mOutDistance);
                            break;
                        case TO_LEFT:
                            rectF = new RectF(rectLeft - mOutDistance, rectTop, rectRight, rectBottom);
                            break;
                        case TO_TOP:
                            rectF = new RectF(rectLeft, rectTop - mOutDistance, rectRight, rectBottom);
                            break;
                    }
                } else {
                    rectF = new RectF(rectLeft, rectTop, rectRight,
                            rectBottom);
                }
                mPaint.setColor(mCakeColorsArray[i]);
                // useCenter is true, so each arc is a filled wedge back to the center.
                canvas.drawArc(rectF, mCakeBeginAngleArray[i], mCakeAnglesArray[i], true, mPaint);
            }
            // Cut lines and guide lines are drawn over the slices. The center circles come after
            // them and cover the inner part of the cut lines.
            if (mCakeCutLineWidth != 0)//画饼图中间切割线
                drawCakeCutLine(canvas, radius);
            if (mGuideLine1Length != 0 && !mRotatingFlag)//画饼图的指示线
                drawGuideLine(canvas, radius);
            if (mCirqueCenterWidth > 0) {
                mPaint.setColor(mCirqueCenterColor);
                // This band sits under the center disc drawn next. Its radius is half the pie
                // radius plus mCirqueCenterWidth.
                canvas.drawCircle(mCenterX, mCenterY, mCircleRadius / 2 + mCirqueCenterWidth, mPaint);
            }
            if (mCircleCenterRadius > 0) {
                mPaint.setColor(mCircleCenterColor);
                canvas.drawCircle(mCenterX, mCenterY, mCircleCenterRadius, mPaint);
            }
            if (mCircleBitmapId != 0)
                drawImg(canvas, mCircleRadius / 2);
            if (!TextUtils.isEmpty(mCircleText))
                drawCircleCenterTypeText(canvas);

            //moudle  1 进入单个p2p时
            if (!TextUtils.isEmpty(mP2PSingleDesc)) {
                drawCircleCenterTextCirque(canvas);
                drawP2PSingle(canvas);
            }
            //moudle  2   自有资产
            if (!TextUtils.isEmpty(mCircleCenterMoreTypeUserText)) {
                drawCircleCenterTextCirque(canvas);
                drawCircleMoreText(canvas);
            }
            //moudle  3 进入p2p模式
            if (!TextUtils.isEmpty(mCircleP2pAnnualRateValue)) {
                drawCircleCenterTextCirque(canvas);
                drawCircleP2p(canvas);
            }
            //moudle  4 进入自有资产模式
            if (mCakeProdTypeList != null && mCakeProdTypeList.size() != 3) {
                drawCircleCenterTextCirque(canvas);
                drawAsset(canvas);
            }
            //moudle  5 进入etf模式
            if (mCakeProdTypeList != null && mCakeProdTypeList.size() == 3) {
                drawCircleCenterTextCirque(canvas);
                drawETF(canvas);
            }
            //moudle  6 中间按钮
            if (!TextUtils.isEmpty(mCircleCenterMoreBtnText)) {
                drawCircleCenterBtn(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (modeWidth == MeasureSpec.EXACTLY) {
            // 准确值，match_parent也是准确值，或者写了精确值
            width = sizeWidth;
        } else {
            if (modeWidth == MeasureSpec.AT_MOST) {
                // wrap_content
                width = (int) ((mCircleRadius + mCirqueStrokeWidth + mOutDistance + mGuideLine1Length + mGuideLine2Length + 6 * mGuideLineNumSize) * 2);
            } else {
                if (modeWidth == MeasureSpec.UNSPECIFIED) {
                    // 不指定大小的形式
                    width = (int) ((mCircleRadius + mCirqueStrokeWidth + mOutDistance + mGuideLine1Length + mGuideLine2Length + 6 * mGuideLineNumSize) * 2);
                }
            }
        }
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (modeHeight == MeasureSpec.EXACTLY) {
            // 准确值，match_parent也是准确值，或者写了精确值
            height = sizeHeight;
        } else {
            if (modeHeight == MeasureSpec.AT_MOST) {
                // wrap_content
                height = (int) ((mCircleRadius + mCirqueStrokeWidth + mOutDistance + mGuideLine1Length + mGuideLine2Length + 2 * mGuideLineNumSize) * 2);
            } else {
                if (modeHeight == MeasureSpec.UNSPECIFIED) {
                    // 不指定大小的形式
                    height = (int) ((mCircleRadius + mCirqueStrokeWidth + mOutDistance + mGuideLine1Length + mGuideLine2Length + 2 * mGuideLineNumSize) * 2);
                }
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While rotating, or with no data, the event goes straight to the base View handling.
        if (mRotatingFlag || mCakeValuesArray == null || mCakeValuesArray.length <= 0)
            return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float eventX = event.getX();
                float eventY = event.getY();
                float radius = mCircleRadius + mCirqueStrokeWidth;
                // Squared distances are compared, so no square root is needed; a value of 0 or
                // less means the touch is inside the pie.
                double distance = (Math.pow((eventX - mCenterX), 2) + Math
                        .pow((eventY - mCenterY), 2))
                        - Math.pow((radius), 2);
                if (distance <= 0) {
                    // The center hit area has radius mCircleCenterRadius + mCirqueCenterWidth, and
                    // a hit there fires only the center callback.
                    double centerdistance = (Math.pow(
                            (mCenterX - eventX), 2) + Math.pow(
                            (mCenterY - eventY), 2))
                            - Math.pow((mCircleCenterRadius + mCirqueCenterWidth), 2);
                    if (centerdistance <= 0) {
                        cakeCenterCircleClickedListeners();
                    } else {
                        //获取手指点触的饼图扇形数据
                        touchedPointAngle = getTouchedPointAngle(eventX, eventY);
                        //显示点击的扇形项
                        mSelectedItem = geClickedCakeItem(touchedPointAngle);
                        // A touch always fires the item callback, and it animates only if
                        // setAnimEnabledFlag turned animation on.
                        showCakeClickedItem(mSelectedItem, mAnimationEnableFlag, true);
                    }
                }
                break;
            default:
                break;
        }
        // Only ACTION_DOWN is handled here; the return value is whatever the base View gives.
        return super.onTouchEvent(event);
    }

    @Override
    public void run() {
        // Each step moves the rotation by mRotateSpeed toward mToAngle, asks for a redraw and
        // posts the next step. When the angle reaches or passes the target, the rotation is
        // zeroed, the just-posted step is removed and the target is folded into the start angles.
        // For example, speed 6 and target 90 finish on the 15th step.
        if (mChangeDirectionFlag) {
            mRotateChangeAngle += mRotateSpeed;
            invalidate();
            rotateHandler.postDelayed(CakeView.this, TIME_HANDLER_DELAY);
            if (mRotateChangeAngle - mToAngle >= 0) {
                // Folding mToAngle, not the overshot value, makes the final frame land exactly on
                // the target. For example, target 91 overshoots to 96 on step 16 but still ends at
                // 91.
                mRotateChangeAngle = 0;
                rotateHandler.removeCallbacks(CakeView.this);
                resetBeginAngle(mToAngle);
                mRotatingFlag = false;
            }
        } else {
            // Without animation, showCakeClickedItem starts at mToAngle, so the first step already
            // passes it in whichever direction the flag holds, and the rotation ends at once.
            mRotateChangeAngle -= mRotateSpeed;
            invalidate();
            rotateHandler.postDelayed(CakeView.this, TIME_HANDLER_DELAY);
            if (mRotateChangeAngle - mToAngle <= 0) {
                mRotateChangeAngle = 0;
                rotateHandler.removeCallbacks(CakeView.this);
                resetBeginAngle(mToAngle);
                mRotatingFlag = false;
            }
        }
    }

    /**
     * 设置点击饼图时是否有展开动画
     *
     * @param mAnimationEnableFlag
     */
    public void setAnimEnabledFlag(boolean mAnimationEnableFlag) {
        // Turning animation on also forces the target to TO_BOTTOM; turning it off keeps the
        // current target.
        this.mAnimationEnableFlag = mAnimationEnableFlag;
        if (this.mAnimationEnableFlag) {
            mRotateToWhere = TO_BOTTOM;
        }
        invalidate();
    }


    /**
     * 设置饼图中间切割线属性（宽度，颜色）
     *
     * @param widthDp
     * @param color
     */
    public void setCakeCutLine(float widthDp, int color) {
        // A width of 0 turns the cut lines off in onDraw; this setter does not redraw.
        mCakeCutLineWidth = dip2px(context, widthDp);
        mCakeCutLineColor = color;
    }

    /**
     * 用于中间圆形区域展示不同的类型(SVC三分类)
     *
     * @param cakeProdTypeList
     */
    public void setCakeProdTypeList(ArrayList<CakeProdTypeBean> cakeProdTypeList) {
        // The previous list object is cleared in place before it is replaced, unless the caller
        // passes the same list again. The new list is kept by reference, and drawAsset may
        // append to it.
        if (mCakeProdTypeList != null && mCakeProdTypeList != cakeProdTypeList) {
            mCakeProdTypeList.clear();
        }
        this.mCakeProdTypeList = cakeProdTypeList;
        this.mP2PSingleDesc = "";//清空掉其他定制类的效果
        invalidate();
    }

    /**
     * 设置百分比饼图的显示类型
     *
     * @param type
     */
    public void setCakeValueType(int type) {
        // Use 0 for whole-number values and 1 for two decimals; takes effect on the next redraw.
        this.mCakeValueType = type;
    }

    /**
     * 设置中间位置计量中心区域
     *
     * @param radiusDp
     * @param circleCenterTextCirqueColor
     * @param lineWidth
     * @param centerLineColor
     */
    public void setCenterTextCirqueRadius(float radiusDp, int circleCenterTextCirqueColor, float lineWidth, int centerLineColor) {
        // This radius positions the inner ring, the two asset and ETF columns at ± half of it, and
        // the center button. lineWidth sets the divider length used by asset mode and the title
        // mode. This setter does not redraw.
        this.mCircleCenterTextCirqueRadius = dip2px(context, radiusDp);
        this.mCircleCenterTextCirqueColor = circleCenterTextCirqueColor;
        this.mCircleCenterLineLength = dip2px(context, lineWidth);
        this.mCircleCenterLineColor = centerLineColor;
    }

    /**
     * 设置饼图中间区域中间的logo
     *
     * @param bitmapId
     */
    public void setCircleBitmapId(int bitmapId) {
        // Any non-zero id turns on the center image, which drawImg loads as a bitmap drawable on
        // each draw.
        mCircleBitmapId = bitmapId;
    }

    /**
     * 设置饼图中间圆心的半径和颜色
     *
     * @param radiusDp
     * @param color
     */
    public void setCircleCenter(float radiusDp, int color) {
        // The center disc also bounds the touch area that fires onCenterCircleClicked.
        mCircleCenterRadius = dip2px(context, radiusDp);
        mCircleCenterColor = color;
        invalidate();
    }

    /**
     * 设置饼图中间画心色
     *
     * @param color
     */
    public void setCircleCenterColor(int color) {
        mCircleCenterColor = color;
        invalidate();
    }

    /**
     * 设置饼图中间按钮
     *
     * @param text
     * @param textSizeDp
     * @param textColor
     * @param bgColor
     */
    public void setCircleCenterMoreBtn(String text, float textSizeDp, int textColor, int bgColor) {
        mCircleCenterMoreBtnText = text;
        mCircleCenterMoreBtnTextSize = dip2px(context, textSizeDp);
        mCircleCenterMoreBtnTextColor = textColor;
        mCircleCenterMoreBtnBg = bgColor;
        // Dropping the cache makes the next draw rebuild the button background in the new color.
        bitmapBg = null;
        invalidate();
    }

    /**
     * 设置饼图中间购买人次
     *
     * @param text
     * @param textSizeDp
     * @param textColor
     * @param otherColor
     */
    public void setCircleCenterMoreBuyPeople(String text, float textSizeDp, int textColor, int otherColor) {
        // A non-empty text adds the buyer-count row, drawn only as part of the title mode that
        // drawCircleMoreText handles.
        mCircleCenterMoreBuyPeopleText = text;
        mCircleCenterMoreBuyPeopleTextSize = dip2px(context, textSizeDp);
        mCircleCenterMoreBuyPeopleTextColor = textColor;
        mCircleCenterMoreBuyPeopleTextOtherColor = otherColor;
        invalidate();
    }

    /**
     * 设置饼图中间标题（自有资产模式）
     *
     * @param text
     */
    public void setCircleCenterMoreText(String text) {
        // A non-empty text turns on the title mode; the same call hides the center button and
        // drops the asset and ETF list.
        mCircleCenterMoreTypeUserText = text;
        mCircleCenterMoreBtnText = "";//清空选中文字（详情按钮）
        // The list is dropped, so asset and ETF modes stop drawing on the next draw.
        if (mCakeProdTypeList != null) {
            mCakeProdTypeList = null;
        }
        invalidate();
    }

    /**
     * 设置饼图中间数据（自有资产模式）
     *
     * @param valueSizeDp
     * @param valueColor
     * @param percentSizeDp
     * @param nameSizeDp
     * @param nameColor
     */
    public void setCircleCenterMoreText2Color(float valueSizeDp, int valueColor, float percentSizeDp, float nameSizeDp, int nameColor) {
        mCircleAssetValueTextSize = dip2px(context, valueSizeDp);
        mCircleAssetValueColor = valueColor;
        mCircleAssetPercentTextSize = dip2px(context, percentSizeDp);
        mCircleAssetNameTextSize = dip2px(context, nameSizeDp);
        mCircleAssetNameColor = nameColor;
    }


    /**
     * 设置饼图中间标题的字号和颜色
     *
     * @param size
     * @param color
     */
    public void setCircleCenterMoreTextSizeAndColor(float size, int color) {
        // Title size and color are stored only; they show after the next redraw.
        mCircleCenterMoreTypeUserTextSize = dip2px(context, size);
        mCircleCenterMoreTypeUserTextColor = color;
    }

    /**
     * 设置饼图中间区域的P2P数据和p2p年化收益类型描述
     *
     * @param value
     * @param desc
     */
    public void setCircleCenterP2pAnnalRate_Desc(String value, String desc) {
        // A non-empty value turns on P2P mode and a non-empty description adds the second row
        // below it.
        mCircleP2pAnnualRateValue = value;
        mCircleP2pDescStr = desc;
        invalidate();
    }

    /**
     * 设置饼图中间圆心半径
     *
     * @param dp 半径
     */
    public void setCircleCenterRadiusDp(float dp) {
        // This also changes the center touch area, since onTouchEvent uses this radius.
        mCircleCenterRadius = dip2px(context, dp);
        invalidate();
    }

    /**
     * 设置饼图中间圆心文字的字号和颜色
     *
     * @param dp
     * @param color
     */
    public void setCircleCenterText(float dp, int color) {
        // Stores size and color only. The wrap width in drawCircleCenterTypeText also scales with
        // this size.
        mCircleCenterTextSize = dip2px(context, dp);
        mCircleCenterTextColor = color;
    }

    /**
     * 设置饼图中间圆心显示的值
     *
     * @param text
     */
    public void setCircleCenterText(String text) {
        // A non-empty text turns on the wrapped center text; it shows after the next redraw.
        this.mCircleText = text;
    }

    /**
     * 设置饼图中间显示的值的颜色
     *
     * @param circleCenterTextColor
     */
    public void setCircleCenterTextColor(int circleCenterTextColor) {
        this.mCircleCenterTextColor = circleCenterTextColor;
    }

    /**
     * 设置饼图中间字体大小
     *
     * @param dp
     */
    public void setCircleCenterTextSizeDp(float dp) {
        // Also sets the wrap width and the vertical offset of the center text, both multiples of
        // this size.
        mCircleCenterTextSize = dip2px(context, dp);
    }

    /**
     * 设置饼图中间区域中间的P2P数据和p2p年化收益值
     *
     * @param rateSizeDp
     * @param rateColor
     * @param percentSizeDp
     * @param percentColor
     */
    public void setCircleP2pAnnualRate(float rateSizeDp, int rateColor, float percentSizeDp, int percentColor) {
        // Sizes are converted to whole pixels; nothing is redrawn until the next invalidate.
        mCircleP2pAnnualRateSize = dip2px(context, rateSizeDp);
        mCircleP2pAnnualRateColor = rateColor;
        mCircleP2pPercentSize = dip2px(context, percentSizeDp);
        mCircleP2pPercentColor = percentColor;

    }

    public void setCircleP2pAnnualRateValue(String circleP2pAnnualRate) {
        // A non-empty value turns P2P mode on at the next draw, which this call requests.
        this.mCircleP2pAnnualRateValue = circleP2pAnnualRate;
        invalidate();
    }

    /**
     * 设置饼图中间区域中间的P2P数据和p2p年化收益类型描述
     *
     * @param desc
     * @param sizeDp
     * @param color
     */
    public void setCircleP2pDesc(String desc, float sizeDp, int color) {
        // Stores the description along with its size and color; no redraw is requested.
        mCircleP2pDescStr = desc;
        mCircleP2pDescSize = dip2px(context, sizeDp);
        mCircleP2pDescColor = color;

    }

    /**
     * 设置饼图的半径
     *
     * @param radius 半径dp
     */
    public void setCircleRadiusDp(float radius) {
        // invalidate redraws but does not request a new layout, so a wrap_content size measured
        // with the old radius stays until the next layout.
        this.mCircleRadius = dip2px(context, radius);
        invalidate();
    }

    /**
     * 设置饼图的属性
     *
     * @param radiusDp
     * @param centerRadiusDp
     * @param centerColor
     * @param cutLineWidthDp
     * @param cutLineColor
     */
    public void setCircleRadiusDp(float radiusDp, float centerRadiusDp, int centerColor, float cutLineWidthDp, int cutLineColor) {
        // Sets the pie radius, the center disc and the cut lines in one call; a cut-line width of
        // 0 turns the lines off.
        mCircleRadius = dip2px(context, radiusDp);
        mCircleCenterRadius = dip2px(context, centerRadiusDp);
        mCircleCenterColor = centerColor;
        mCakeCutLineWidth = dip2px(context, cutLineWidthDp);
        mCakeCutLineColor = cutLineColor;
        invalidate();
    }


    /**
     * 设置饼图中间画心宽度的颜色
     *
     * @param color
     */

    public void setCirqueCenterColor(int color) {
        // Takes effect at the next redraw; the band shows only when its width is above 0.
        mCirqueCenterColor = color;

    }

    /**
     * 设置饼图中间画心宽度
     *
     * @param width
     */
    public void setCirqueCenterWidthDp(int width) {
        // Besides widening the band, this enlarges the center touch area in onTouchEvent.
        mCirqueCenterWidth = dip2px(context, width);

    }

    /**
     * 设置饼图数据
     *
     * @param list
     */
    public void setData(List<CakeBean> list) {
        //初始化数据
        mCakeList.clear();
        // The values and colors are copied into arrays and each bean is copied, so later changes
        // to the caller's beans do not reach the chart. An empty list gives empty arrays. The
        // selection and any applied rotation are left as they are.
        if (mCakeList != null) {
            mCakeValuesArray = new float[list.size()];
            mCakeColorsArray = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                mCakeValuesArray[i] = list.get(i).cakeNum;
                mCakeColorsArray[i] = list.get(i).cakeColor;
                mCakeList.add(new CakeBean(list.get(i).cakeName, list.get(i).cakeNum, list.get(i).cakeColor));
            }
            // The sum must be set before initCakeItemAngle, which divides each value by it.
            mCakeValueSum = getCakeValueSum();
            initCakeItemAngle();
        }
        invalidate();
    }


    /**
     * 设置饼图中间区域中间的ETF圆圈及文字
     *
     * @param desc
     * @param descSizeDp
     * @param descColor
     * @param circleRadiusDp
     * @param cirqueColor
     * @param lineLengthDp
     * @param lineColor
     */
    public void setETFCirque(String desc, int descSizeDp, int descColor, int circleRadiusDp, int cirqueColor, int lineLengthDp, int lineColor) {
        // Every ETF setting is in dp as an int and converted here. The description must be set
        // before ETF mode draws, because drawETF measures it.
        mETFCenterDesc = desc;
        mETFCenterDescSize = dip2px(context, descSizeDp);
        mETFCenterDescColor = descColor;
        mETFCircleR = dip2px(context, circleRadiusDp);
        mETFCirqueColor = cirqueColor;
        mETFLineLength = dip2px(context, lineLengthDp);
        mETFLineColor = lineColor;
    }

    /**
     * 设置饼图ETF模式中间的数据和名称
     *
     * @param valueSizeDp
     * @param valueColor
     * @param percentSizeDp
     * @param nameSizeDp
     * @param nameColor
     */
    public void setETFProduct(int valueSizeDp, int valueColor, int percentSizeDp, int nameSizeDp, int nameColor) {
        // Sizes for the three value, percent and name groups drawn by drawETF.
        mETFValueSize = dip2px(context, valueSizeDp);
        mETFValueColor = valueColor;
        mETFPercentSize = dip2px(context, percentSizeDp);
        mETFNameSize = dip2px(context, nameSizeDp);
        mETFNameColor = nameColor;
    }

    /**
     * 设置饼图引导线的长度
     *
     * @param line1LengthDp
     * @param line2LengthDp
     */
    public void setGuideLine(float line1LengthDp, float line2LengthDp) {
        // A non-zero first length turns guide lines on in onDraw. Both lengths also feed the
        // wrap_content size in onMeasure.
        mGuideLine1Length = dip2px(context, line1LengthDp);
        mGuideLine2Length = dip2px(context, line2LengthDp);
    }

    /**
     * 设置饼图引导线的长度
     *
     * @param width
     */
    public void setGuideLine1LengthDp(float width) {
        // Zero turns guide lines off; no redraw is requested.
        mGuideLine1Length = dip2px(context, width);
    }

    /**
     * 设置饼图引导线的长度
     *
     * @param width
     */
    public void setGuideLine2LengthDp(float width) {
        // Sets the length of the horizontal part of each guide line.
        mGuideLine2Length = dip2px(context, width);
    }

    /**
     * 设置饼图引导线对应的百分比字体颜色
     *
     * @param color
     */
    public void setGuideLineNumColor(int color) {
        mGuideLineNumColor = color;
    }

    /**
     * 设置饼图引导线对应的百分比字体高度
     *
     * @param sizeSp
     */
    public void setGuideLineNumSizeSp(float sizeSp) {
        // Converted with the same density scale as dp values. This size also spaces labels and
        // widens onMeasure.
        mGuideLineNumSize = dip2px(context, sizeSp);
    }

    /**
     * 设置饼图引导线对应的解释内容
     *
     * @param textSizeDp
     * @param textColor
     */
    public void setGuideLineText(float textSizeDp, int textColor) {
        // Size of the slice names next to the guide lines; it also feeds the left-side label width
        // estimate.
        mGuideLineTextSize = dip2px(context, textSizeDp);
        mGuideLineTextColor = textColor;
    }

    /**
     * 设置饼图引导线对应的解释字体颜色
     *
     * @param color
     */
    public void setGuideLineTextColor(int color) {
        mGuideLineTextColor = color;
    }

    /**
     * 设置饼图引导线对应的解释字体高度
     *
     * @param sizeSp
     */
    public void setGuideLineTextSize(float sizeSp) {
        mGuideLineTextSize = dip2px(context, sizeSp);
    }

    /**
     * 设置饼图指示线的数值模式
     *
     * @param mode
     */
    public void setGuideLineValueMode(String mode) {
        this.mGuideLineValueMode = mode;
    }


    /**
     * 设置指示线是否可见的标志
     *
     * @param flag
     */
    public void setGuideLineVisibleFlag(boolean flag) {
        mGuideLineVisibleFlag = flag;
        invalidate();
    }

    /**
     * 设置饼图监听类
     *
     * @param listener
     */
    public void setOnCakeClickListener(OnCakeClickListener listener) {
        // Listeners only accumulate; each one added is called on every click.
        itemSelectedListeners.add(listener);
    }

    /**
     * 设置饼图滑块外放距离
     *
     * @param distance
     */
    public void setOutDistanceDp(int distance) {
        // Sets both the normal oval margin and the extra pop-out of the selected slice; it also
        // widens the wrap_content size.
        mOutDistance = dip2px(context, distance);
    }

    /**
     * 设置饼图中间区域的其他定制文字
     *
     * @param desc
     * @param size
     * @param descColor
     */
    public void setP2PSingle(String desc, int size, int descColor) {
        // A non-empty text turns on the single P2P text mode; its size is converted from dp.
        mP2PSingleDesc = desc;
        mP2PSingleDescSize = dip2px(context, size);
        mP2PSingleDescColor = descColor;
        // Dropping the list turns asset mode off, so its placeholders are not drawn with this
        // text.
        if (mCakeProdTypeList != null) {
            mCakeProdTypeList = null;
        }
        invalidate();
    }

    /**
     * 显示点击的扇形项
     *
     * @param selectedItem 点击item位置
     * @param animated     是否有动画
     * @param doCallback   是否要返回点击事件
     */
    public void showCakeClickedItem(int selectedItem, boolean animated, boolean doCallback) {
        // An index outside the data, or a call before setData, is ignored.
        if (mCakeValuesArray == null || selectedItem >= mCakeValuesArray.length || selectedItem < 0)
            return;
        mSelectedItem = selectedItem;
        if (doCallback) {
            // Listeners hear about the selection before any rotation starts.
            cakeItemClickedListeners(selectedItem, mCakeColorsArray[selectedItem],
                    mCakeValuesArray[selectedItem], mCakeRateArray[selectedItem]);
        }
        if (mRotateToWhere != NO_ROTATE) {
            // The target is computed from the current start angles, which may already hold earlier
            // rotations folded in by resetBeginAngle.
            mToAngle = getLastRotateAngle(selectedItem);
            if (animated) {
                mRotateChangeAngle = 0;
                // The sign of the target picks the step direction, so run moves the shorter way
                // round.
                if (mToAngle > 0) {
                    mChangeDirectionFlag = true;
                } else {
                    mChangeDirectionFlag = false;
                }
                mRotatingFlag = true;
            } else {
                mRotateChangeAngle = mToAngle;
            }
            // Both paths go through run. The animated path steps toward the target, and the direct
            // path finishes on its first step.
            rotateHandler.postDelayed(CakeView.this, 1);
        }
    }

    /**
     * CakeData Bean实体
     */
    public static class CakeBean {
        /**
         * 饼图属性名称
         */
        String cakeName;
        /**
         * 饼图属性值
         */
        float cakeNum;
        /**
         * 饼图属性颜色
         */
        int cakeColor;

        /**
         * cakeNum is the raw value; the slice angle comes from its share of the sum of all values.
         */
        public CakeBean(String cakeName, float cakeNum, int cakeColor) {
            this.cakeName = cakeName;
            this.cakeNum = cakeNum;
            this.cakeColor = cakeColor;
        }
    }

    /**
     * CakeProdTypeBean Bean实体(中间分类)
     */
    public static class CakeProdTypeBean {
        /**
         * 自有资产类型的名称
         */
        String cakeTypeName;
        /**
         * cakeTypeValue字段值
         */
        String cakeTypeValue;

        /**
         * cakeTypeValue is drawn as given, followed by a separate "%" sign, in asset and ETF
         * modes.
         */
        public CakeProdTypeBean(String cakeTypeName, String cakeTypeValue) {
            this.cakeTypeName = cakeTypeName;
            this.cakeTypeValue = cakeTypeValue;
        }
    }

    /**
     * 点击监听类（点击中间以及每个饼图块项）
     */
    public interface OnCakeClickListener {

        /**
         * which is the slice index, value is the raw number and rate is the slice's fraction of
         * the total, from 0 to 1.
         */
        void onCakeItemClicked(CakeView cake, int which, int color, float value, float rate);

        /**
         * Fired when a touch lands inside the center disc plus its band width.
         */
        void onCenterCircleClicked();
    }

}
