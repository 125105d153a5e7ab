/*
 * Draws a percentage slider in a band of height 2*usableHeight at the bottom of the view: a grey
 * track with a hatched barColor fill up to the current value, a minus button at the left end, a
 * plus button at the right end, and a rounded label box on the fill edge. While dragging, a bubble
 * above the box shows the number. All drawing goes into the cached fullImage bitmap, which is
 * rebuilt when redraw() sets shouldRedraw or the size changes. onTouchEvent steps the value by
 * step_length on a button press and otherwise maps the touch x to 0..100, letting
 * OnPercentageChangeListener veto drag changes.
 */
package cn.com.taldelio.view.seekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.taldelio.R;

/**
 * 自定义View
 */


public class PercentageSeekBar2 extends View {

    /**
     * Shown only while dragging. Released on ACTION_UP or ACTION_CANCEL.
     */
    private boolean showBubble = false;
    /**
     * Text drawn inside the label box that sits on the current value.
     */
    private String sliderText = "调整比例";
    /**
     * Amount the minus and plus buttons change percentage per press.
     */
    private int step_length = 5;

    /**
     * Fraction of the view height used as the unit usableHeight, from which every size and
     * position below is derived.
     */
    private float barWeight = 0.2f;

    /**
     * Both are recomputed in onDraw, and onTouchEvent reads the values left by the last draw.
     */
    private float usableWidth;
    private float usableHeight;

    private int bubbleResource = R.drawable.taldelio_seekbar_bubble2;
    private Bitmap bubble = BitmapFactory.decodeResource(getContext().getResources(), bubbleResource);
    /**
     * Kept within 0..100 by touch handling; setPercentage stores any value as given.
     */
    private int percentage = 0;

    private int barColor = 0xFFFF0000;

    private OnPercentageChangeListener mOnPercentageChangeListener;
    private OnBtnClickListener mOnBtnClickListener;

    private Bitmap fullImage;
    private float ratio = 1.0f;
    private Paint paint = new Paint();

    public PercentageSeekBar2(Context context) {
        super(context);
    }

    public PercentageSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean shouldRedraw = false;

    private void redraw() {
        shouldRedraw = true;
        postInvalidate();
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 80dp at density 3 gives 240.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int getPercentage() {
        return percentage;
    }

    public int getStep_length() {
        return step_length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getWidth() <= 720) {
            ratio = 0.6666667f;
        } else if (getWidth() <= 1080) {
            ratio = 1f;
        } else {
            ratio = 1f * 2 / 1.5f;
        }

        if (fullImage == null || shouldRedraw || fullImage.getWidth() != getWidth() || fullImage.getHeight() != getHeight()) {

            fullImage = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas fullCanvas = new Canvas(fullImage);

            paint.setAntiAlias(true);

            usableHeight = getHeight() * barWeight;
            // usableWidth is the width minus 8*usableHeight, which is how far the fill edge can
            // travel. Example: width 1000 and height 200 give usableHeight 40 and usableWidth 680.
            usableWidth = getWidth() - usableHeight * 4 - usableHeight * 2 * 2;

            //背景条
            paint.setColor(0xFFD5D5D5);
            // The track spans usableHeight to width - usableHeight and is usableHeight tall,
            // centred on y = height - usableHeight, the centre line of the buttons.
            fullCanvas.drawRect(new RectF(usableHeight, getHeight() - usableHeight - usableHeight / 2, getWidth() - usableHeight, getHeight() - usableHeight + usableHeight / 2), paint);

            //进度条
            paint.setColor(barColor);
            // Maps percentage linearly onto 4*usableHeight .. width - 4*usableHeight; with the
            // example numbers, 0 gives 160, 50 gives 1000 - 340 - 160 = 500 and 100 gives 840.
            int seekBarRight = (int) (getWidth() - (100 - percentage) * usableWidth / 100 - 2 * usableHeight - 2 * usableHeight);
            fullCanvas.drawRect(new Rect((int) usableHeight, (int) (getHeight() - usableHeight - usableHeight / 2), seekBarRight, (int) (getHeight() - usableHeight + usableHeight / 2)), paint);

            //画进度条的斜线
            paint.setColor(0xAAECECEC);
            paint.setStrokeWidth(2);
            float lineTopX = usableHeight;
            // Each hatch stroke runs from lineTopX on the top edge to x on the bottom edge,
            // 1.5*usableHeight further left, and the strokes repeat every usableHeight/2 until the
            // bottom end reaches seekBarRight.
            for (float x = usableHeight - 1.5f * usableHeight; x < seekBarRight; x = x + usableHeight / 2) {
                // A stroke whose bottom end falls left of the track is cut at the left edge, at
                // the height where its 1.5 slope meets x = usableHeight.
                if (x < usableHeight) {
                    fullCanvas.drawLine(lineTopX, getHeight() - usableHeight - usableHeight / 2, usableHeight, getHeight() - usableHeight - usableHeight / 2 + (lineTopX - usableHeight) / 1.5f, paint);
                } else if (lineTopX > seekBarRight) {
                    fullCanvas.drawLine(seekBarRight, getHeight() - usableHeight + usableHeight / 2 - (seekBarRight - x) / 1.5f, x, getHeight() - usableHeight + usableHeight / 2, paint);
                } else {
                    fullCanvas.drawLine(lineTopX, getHeight() - usableHeight - usableHeight / 2, x, getHeight() - usableHeight + usableHeight / 2, paint);
                }
                lineTopX = lineTopX + usableHeight / 2;
            }

            paint.setColor(0xFFD5D5D5);
            // Grey vertical line at the fill edge, from the bottom up to the top of the button
            // band.
            fullCanvas.drawLine(seekBarRight, getHeight(), seekBarRight, getHeight() - 2 * usableHeight, paint);

            //画左侧减号按钮
            paint.setColor(barColor);
            // A white disc of radius 0.9*usableHeight over a barColor disc leaves a ring
            // 0.1*usableHeight wide; the plus button below repeats this and adds a vertical
            // stroke.
            fullCanvas.drawCircle(usableHeight, getHeight() - usableHeight, usableHeight, paint);

            paint.setColor(0xFFFFFFFF);
            fullCanvas.drawCircle(usableHeight, getHeight() - usableHeight, (float) (usableHeight * 0.9), paint);

            paint.setColor(barColor);
            paint.setStrokeWidth(usableHeight * 0.1f);
            fullCanvas.drawLine(usableHeight / 2, getHeight() - usableHeight, usableHeight * 3 / 2, getHeight() - usableHeight, paint);


            //画右侧加号按钮
            paint.setColor(barColor);
            fullCanvas.drawCircle(getWidth() - usableHeight, getHeight() - usableHeight, usableHeight, paint);

            paint.setColor(0xFFFFFFFF);
            fullCanvas.drawCircle(getWidth() - usableHeight, getHeight() - usableHeight, (float) (usableHeight * 0.9), paint);

            paint.setColor(barColor);
            paint.setStrokeWidth(usableHeight * 0.1f);
            fullCanvas.drawLine(getWidth() - usableHeight / 2, getHeight() - usableHeight, getWidth() - usableHeight * 3 / 2, getHeight() - usableHeight, paint);
            fullCanvas.drawLine(getWidth() - usableHeight, getHeight() - usableHeight / 2, getWidth() - usableHeight, getHeight() - usableHeight * 3 / 2, paint);


            //画气泡
            if (showBubble) {
                // The bubble is centred on the fill edge and rests on the top of the button band
                // at height - 2*usableHeight.
                fullCanvas.drawBitmap(bubble, seekBarRight - bubble.getWidth() / 2, getHeight() - usableHeight * 2 - bubble.getHeight(), paint);

                paint.setTextSize(usableHeight);
                paint.setColor(barColor);
                paint.setTextAlign(Paint.Align.CENTER);
                fullCanvas.drawText(percentage + "%", seekBarRight, getHeight() - usableHeight * 2 - 0.6f * (bubble.getHeight() / 2), paint);
            }


            float arrowTop = getHeight() - usableHeight;

            //画箭头下面的灰色部分
            paint.setColor(0xFFD5D5D5);
            // The label box is 4*usableHeight wide and 1.8*usableHeight tall and centred on the
            // fill edge; the white box drawn next is inset by one pixel, which leaves a one-pixel
            // grey border.
            fullCanvas.drawRoundRect(new RectF(seekBarRight - 2 * usableHeight, arrowTop - 0.9f * usableHeight, seekBarRight + 2 * usableHeight, arrowTop + 0.9f * usableHeight), usableHeight / 5, usableHeight / 5, paint);

            //画箭头上面边框
            paint.setColor(0xFFFFFFFF);
            fullCanvas.drawRoundRect(new RectF(seekBarRight - 2 * usableHeight + 1, arrowTop - 0.9f * usableHeight + 1, seekBarRight + 2 * usableHeight - 1, arrowTop + 0.9f * usableHeight - 1), usableHeight / 5, usableHeight / 5, paint);


            //画字
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(usableHeight * 0.8f);
            paint.setColor(0xFFD5D5D5);
            fullCanvas.drawText(sliderText, seekBarRight, arrowTop + usableHeight * 0.3f, paint);

            shouldRedraw = false;

        }

        canvas.drawBitmap(fullImage, 0, 0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //高度为 AT_MOST 时固定为 80dp
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the height is AT_MOST, the width is taken straight from the spec size and replaces
        // what super measured.
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, dip2px(getContext(), 80));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // A DOWN inside the bottom 2*usableHeight band and within the leftmost 2*usableHeight
            // counts as the minus button: it lowers percentage by step_length, clamped at 0, and
            // reports which = 2; at 0 nothing changes and no callback fires.
            if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() > 0 && event.getX() < 2 * usableHeight && event.getY() < getHeight() && event.getY() > getHeight() - usableHeight * 2) {
                if (percentage != 0) {
                    if ((percentage - step_length) >= 0) {
                        percentage = percentage - step_length;
                        if (mOnBtnClickListener != null) {
                            mOnBtnClickListener.onBtnClick(this, percentage, 2);
                        }
                        redraw();
                    } else {
                        percentage = 0;
                        if (mOnBtnClickListener != null) {
                            mOnBtnClickListener.onBtnClick(this, percentage, 2);
                        }
                        redraw();
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() > getWidth() - 2 * usableHeight && event.getX() < getWidth() && event.getY() < getHeight() && event.getY() > getHeight() - usableHeight * 2) {
                // The plus zone on the right mirrors this: it raises percentage by step_length,
                // clamped at 100, and reports which = 1.
                if (percentage != 100) {
                    if ((percentage + step_length) <= 100) {
                        percentage = percentage + step_length;
                        if (mOnBtnClickListener != null) {
                            mOnBtnClickListener.onBtnClick(this, percentage, 1);
                        }
                        redraw();
                    } else {
                        percentage = 100;
                        if (mOnBtnClickListener != null) {
                            mOnBtnClickListener.onBtnClick(this, percentage, 1);
                        }
                        redraw();
                    }
                }
            } else {
                // Every MOVE, even one that began on a button, and every DOWN outside the buttons
                // is treated as a drag; button presses neither show the bubble nor consult
                // OnPercentageChangeListener.
                showBubble = true;
                // Inverse of the seekBarRight mapping, truncated toward zero: with the example
                // numbers, x = 500 gives (500 - 160)/680*100 = 50; results outside 0..100 are
                // dropped.
                int newPercentage = (int) ((event.getX() - usableHeight * 4) / usableWidth * 100);
                if (percentage != newPercentage && newPercentage >= 0 && newPercentage <= 100) {
                    // A listener can veto a dragged value by returning false; without a listener
                    // every value in range is accepted.
                    if (mOnPercentageChangeListener != null && mOnPercentageChangeListener.onPercentageChanged(this, newPercentage)) {
                        percentage = newPercentage;
                        redraw();
                    } else if (mOnPercentageChangeListener == null) {
                        percentage = newPercentage;
                        redraw();
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Hides the bubble; percentage keeps its last value.
            showBubble = false;
            redraw();
        }

        return true;
    }

    public void setBarColor(int color) {
        this.barColor = color;
        redraw();
    }

    public void setOnBtnClickListener(OnBtnClickListener l) {
        this.mOnBtnClickListener = l;
    }

    public void setOnPercentageChangeListener(OnPercentageChangeListener l) {
        this.mOnPercentageChangeListener = l;
    }

    /**
     * Not clamped; out-of-range values put the fill edge outside the 4*usableHeight .. width -
     * 4*usableHeight span.
     */
    public void setPercentage(int percentage) {
        this.percentage = percentage;
        redraw();
    }

    /**
     * No redraw is needed, because the step only affects later button presses.
     */
    public void setStep_length(int step_length) {
        this.step_length = step_length;
    }

    /**
     * which is 2 for the minus button and 1 for the plus button; percentage is the value already
     * applied.
     */
    public interface OnBtnClickListener {

        public void onBtnClick(PercentageSeekBar2 seekBar, int percentage, int which);
    }

    /**
     * 描述: 进度回调接口
     */
    public interface OnPercentageChangeListener {

        /**
         * Returning true accepts value; returning false keeps the current percentage.
         */
        boolean onPercentageChanged(PercentageSeekBar2 seekBar, int value);
    }

}
