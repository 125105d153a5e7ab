/*
 * Draws a horizontal bar split into two adjacent segments whose widths are proportional to two
 * values, each in its own colour and labelled with its value. initCombBar stores the values and
 * colours and sets isReDraw; nothing is drawn before that. On each pass onDraw rebuilds both
 * segment rectangles from the current size and stores them for onTouchEvent's hit test. Each
 * segment is a rounded rectangle plus a plain rectangle over its inner half-height strip, so the
 * joint is square while the outer ends stay round.
 */
package cn.com.taldelio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

/**
 * 左右两段组合的条形图
 */

public class BarCombView extends View {

    private Paint paint, paintText ;

    /**
     * Content width and height inside the padding, recomputed at the start of every onDraw.
     */
    private int mHeightLen;
    private int mWidthLen;
    private double mTotal; // 总数
    private double mValue1;
    private double mValue2;
    private int mValue1Color;
    private int mValue2Color;
    private int mLabelColor;
    /**
     * Read once in init, so padding changed later is not picked up.
     */
    private int mPaddingLeft, mPaddingRight, mPaddingTop, mPaddingBottom;
    private int mMaxX, mMaxY;
    private BarCombRect rect1;
    private BarCombRect rect2;
    /**
     * Stays false until initCombBar runs, so onDraw draws nothing before then.
     */
    private boolean isReDraw = false;
    private Context mContext;

    public BarCombView(Context context) {
        super(context);
        init(context);
    }

    public BarCombView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarCombView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void initCombBar(double value1, double value2) {
        initCombBar(value1, value2, mValue1Color, mValue2Color, mLabelColor);
    }

    /**
     * mTotal is the plain sum. If both values are 0, each division in onDraw gives NaN, the int
     * cast turns it into 0, and both segments have zero width.
     */
    public void initCombBar(double value1, double value2, int color1, int color2, int labelColor) {

        mValue1 = value1;
        mValue2 = value2;
        mTotal = mValue1 + mValue2;
        mValue1Color = color1;
        mValue2Color = color2;
        mLabelColor = labelColor;
        // paintText already exists here because every constructor calls init.
        paintText.setColor(mLabelColor);

        reDraw();
    }

    private void reDraw() {
        isReDraw = true;
        // postInvalidate may be called from any thread; the view redraws on a later frame.
        postInvalidate();
    }

    private void init(Context context) {
        mContext = context;
        mValue1Color = Color.parseColor("#9BCD9B");
        mValue2Color = Color.parseColor("#8B3626");
        mLabelColor = Color.WHITE;


        mPaddingBottom = getPaddingBottom();
        mPaddingLeft = getPaddingLeft();
        mPaddingRight = getPaddingRight();
        mPaddingTop = getPaddingTop();

        //抗锯齿
        paint = new Paint();
        paintText = new Paint();
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);  //设置实心

        paintText.setStrokeWidth(5);
        paintText.setTextSize(30);
        paintText.setAntiAlias(true);
        paintText.setColor(mLabelColor);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 宽度
        mWidthLen = getWidth() - mPaddingLeft - mPaddingRight;
        mHeightLen = getHeight() - mPaddingBottom - mPaddingTop;
        // 最大x宽
        mMaxX = getWidth();
        mMaxY = getHeight();
        if (isReDraw) {
            // Example: content width 300 with values 1 and 2 gives a total of 3, so x1 = 100 and
            // x2 = 200. Truncation can leave the bar a pixel short of the full width.
            int x1 = (int) (mWidthLen * (mValue1 / mTotal));
            int x2 = (int) (mWidthLen * (mValue2 / mTotal));

            // 初始化矩形
            rect1 = new BarCombRect(0, mPaddingLeft + 0, mPaddingTop + 0, x1 + mPaddingLeft, mMaxY - mPaddingBottom);
            rect2 = new BarCombRect(1, x1 + mPaddingLeft, mPaddingTop + 0, mPaddingLeft + (x1 + x2), mMaxY - mPaddingBottom);

            paint.setColor(mValue1Color); // 第一个标签颜色
            // 左边矩形
            drawRect(rect1, canvas, paint);
            // The corner radius is half the content height, which makes the segment ends
            // semicircles.
            canvas.drawRoundRect(createRectF(rect1), mHeightLen / 2, mHeightLen / 2, paint);

            paint.setColor(mValue2Color); // 第二个标签颜色
            drawRect(rect2, canvas, paint);
            canvas.drawRoundRect(createRectF(rect2), mHeightLen / 2, mHeightLen / 2, paint);

            // 矩形文字
            drawText(canvas, rect1);
            drawText(canvas, rect2);
        }
    }

    private RectF createRectF(BarCombRect rect) {
        return new RectF(rect.getStartX(), rect.getStartY(), rect.getEndX(), rect.getEndY());
    }

    // 补齐两段相接处的直角
    private void drawRect(BarCombRect rect, Canvas canvas, Paint paint) {
        if (rect.getId() == 0) {
            canvas.drawRect(rect.getEndX() - mHeightLen / 2, rect.getStartY(), rect.getEndX(), rect.getEndY(), paint);
        } else if (rect.getId() == 1) {
            canvas.drawRect(rect.getStartX(), rect.getStartY(), rect.getStartX() + mHeightLen / 2, rect.getEndY(), paint);
        }
    }

    private void drawText(Canvas canvas, BarCombRect rect) {
        if (rect.getId() == 0) {
            paintText.setTextAlign(Paint.Align.RIGHT);
            Paint.FontMetricsInt fontMetrics = paintText.getFontMetricsInt();
            // Centres the text vertically in the rectangle. Example: rect Y from 0 to 100, font
            // top -28 and bottom 8 gives (100 + 0 - 8 + 28) / 2 = 60.
            int baseline = (rect.getEndY() + rect.getStartY() - fontMetrics.bottom - fontMetrics.top) / 2;
            // The right-aligned label ends a quarter of the height inside the joint, and the right
            // label mirrors this. Values print as doubles, so 3 shows as "3.0".
            canvas.drawText(mValue1 + "", rect.getEndX() - mHeightLen / 4, baseline, paintText);
        } else if (rect.getId() == 1) {
            paintText.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetricsInt fontMetrics = paintText.getFontMetricsInt();
            int baseline = (rect.getEndY() + rect.getStartY() - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(mValue2 + "", rect.getStartX() + mHeightLen / 4, baseline, paintText);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The view falls back to 100 px in any dimension the parent does not fix.
        int width = 100;
        int height = 100;

        // 宽高设定还是需要的
        setMeasuredDimension(measureDimension(width, widthMeasureSpec),
                measureDimension(height, heightMeasureSpec));
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the default at the spec size, and UNSPECIFIED
     * keeps the default. Example: AT_MOST 80 gives 80, while AT_MOST 500 gives 100.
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


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 尚未绘制时没有可点中的矩形
                if (rect1 == null || rect2 == null) {
                    break;
                }
                float lastX = event.getX();
                float lastY = event.getY();
                // The comparisons are strict, so a touch exactly on an edge, including the shared
                // joint, matches neither segment.
                if (lastX > rect1.getStartX() && lastX < rect1.getEndX() && lastY > rect1.getStartY() && lastY < rect1.getEndY()) {
                    Toast.makeText(mContext, "Left", Toast.LENGTH_LONG).show();
                } else if (lastX > rect2.getStartX() && lastX < rect2.getEndX() && lastY > rect2.getStartY() && lastY < rect2.getEndY()) {
                    Toast.makeText(mContext, "Right", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
        // Returning true for every event claims the whole gesture, including the move and up
        // events after the down.
        return true;
    }

    // 矩形区域
    class BarCombRect {
        int mId;
        int mStartX;
        int mStartY;
        int mEndX;
        int mEndY;

        public BarCombRect(int Id, int startX, int startY, int endX, int endY) {
            mId = Id;
            mStartY = startY;
            mEndX = endX;
            mEndY = endY;
            mStartX = startX;
        }

        public int getId() {
            return mId;
        }

        public void setId(int mId) {
            this.mId = mId;
        }

        public int getEndX() {
            return mEndX;
        }

        public void setEndX(int mEndX) {
            this.mEndX = mEndX;
        }

        public int getEndY() {
            return mEndY;
        }

        public void setEndY(int mEndY) {
            this.mEndY = mEndY;
        }

        public int getStartX() {
            return mStartX;
        }

        public void setStartX(int mStartX) {
            this.mStartX = mStartX;
        }

        public int getStartY() {
            return mStartY;
        }

        public void setStartY(int mStartY) {
            this.mStartY = mStartY;
        }
    }
}
