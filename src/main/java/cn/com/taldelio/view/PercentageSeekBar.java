/*
 * Draws a 0–100 bar with a coloured round badge holding a label on the left, numbered ticks, and a
 * bubble and slider at the current value, and lets the user drag to change it. onDraw paints
 * everything into a cached off-screen bitmap, but only when that bitmap is missing, resized or
 * flagged by redraw; otherwise it just copies it. Touch maps the x position to a percentage, asks
 * the optional listener for approval, then stores the value and flags a redraw.
 */
package cn.com.taldelio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.taldelio.R;

public class PercentageSeekBar extends View {
    /**
     * Return true to accept the new percentage; false keeps the old value and skips the redraw.
     */
    public static interface OnPercentageChangeListener {
        boolean onPercentageChanged(PercentageSeekBar seekBar, int percentage) ;
    }
    private Bitmap fullImage;
    /**
     * barWeight and scaleWeight are fractions of the view height. The rest, 0.4 by default,
     * becomes usableHeight, the bar thickness.
     */
    private float barWeight = 0.4f;
    private float scaleWeight = 0.2f;
    private Bitmap bubble = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_bubble);
    private Bitmap slider = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_slider);

    private float leftRadius = 40.0f;
    private OnPercentageChangeListener mOnPercentageChangeListener;
    private int percentage = 0;
    private String label="标签";

    private int scaleTextSize = 35;
    private int scaleTextColor = 0xffd5d5d5;
    private int scaleColor = 0xffc9c9c9;
    private int barColor = 0xffff0000;
    private float usableHeight;
    private float usableWidth;
    private float ratio = 1;
    private float labelPadding = 16;
    private int labelSize = 40;
    private Paint paint= new Paint();
    /**
     * Set by redraw and cleared once onDraw rebuilds fullImage. While it is false and the size is
     * unchanged, onDraw reuses the cached bitmap.
     */
    private boolean shouldRedraw = false;

    public PercentageSeekBar(Context context) {
        super(context);
    }

    public PercentageSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 导致view重绘
     */
    private void redraw(){
        shouldRedraw = true;
        postInvalidate();
    }

    /**
     * Dip转化为像素
     *
     * @param context
     * @param dpValue
     * @return
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 100 dp at density 3 gives
        // 300.5, cast to 300.
        return (int) (dpValue * scale + 0.5f);
    }

    public String getLabel() {
        return label;
    }

    public float getLabelPadding() {
        return labelPadding * ratio;
    }

    public int getLabelSize() {
        return (int) (labelSize * ratio);
    }

    public int getPercentage() {
        return percentage;
    }

    public int getScaleTextColor() {
        return scaleTextColor;
    }

    public int getScaleTextSize() {
        return (int) (scaleTextSize * ratio);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Picks a scale for text and padding from the width: 720 px or less gives 0.667, up to
        // 1080 gives 1, wider gives 1.333. At 720 px the scale text size 35 becomes 23.
        if (getWidth() <= 720) {
            ratio = 1.0f * 480 / 720;
        } else if (getWidth() <= 1080) {
            ratio = 1.0f;
        } else {
            ratio = 1.0f * 1440 / 1080;
        }

        // Setters that do not call redraw (label padding and size, scale text colour and size)
        // show their change only when this rebuild next runs.
        if (fullImage==null || shouldRedraw || fullImage.getWidth()!=getWidth() || fullImage.getHeight()!=getHeight())
        {
            fullImage = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);//创建一张空的图片
            Canvas fullCanvas = new Canvas(fullImage);//声明出一块画布

            paint.setAntiAlias(true);

            int bubbleWidth = bubble.getWidth() / 2;

            // Example: height 300 gives usableHeight 300 × 0.4 = 120 and leftRadius 84. Width 1080
            // with a 100 px bubble (bubbleWidth 50) gives usableWidth (1080 − 168 − 50) × 0.95 =
            // 818.9.
            usableHeight = getHeight() * (1f - barWeight - scaleWeight);
            leftRadius = (float) (usableHeight * 0.7);
            usableWidth = (float) ((getWidth() - leftRadius * 2 - bubbleWidth) * 0.95);

            // The cast applies to usableHeight before the division, so this is integer division:
            // 120 gives 10.
            int margin = (int) usableHeight / 12;
            //画背景条
            paint.setColor(0xffffffff);
            // The white bar is centred vertically on the badge centre, height − leftRadius, and
            // stops bubbleWidth short of the right edge.
            RectF rect = new RectF(0, getHeight() - leftRadius - usableHeight / 2.0f, getWidth() - bubbleWidth, getHeight() - leftRadius + usableHeight / 2.0f);
            fullCanvas.drawRoundRect(rect, usableHeight / 2.0f, usableHeight / 2.0f, paint);

            //灰色背景条
            paint.setColor(0xffd5d5d5);
            RectF rect2 = new RectF(margin, getHeight() - leftRadius - usableHeight / 2.0f+margin, getWidth() - margin - bubbleWidth, getHeight() - leftRadius + usableHeight / 2.0f - margin);
            fullCanvas.drawRoundRect(rect2, usableHeight / 2.0f - margin,usableHeight / 2.0f - margin, paint);

            //彩条
            paint.setColor(barColor);
            // The fill shares the grey bar's left edge and ends (100 − percentage) × usableWidth /
            // 100 short of the grey bar's right end. At 100 the two match; at 0 the fill ends on
            // the 0 tick.
            RectF rect3 = new RectF(margin, getHeight() - leftRadius - usableHeight / 2.0f+margin, getWidth()-(100-percentage)*usableWidth/100 - margin - bubbleWidth, getHeight() - leftRadius + usableHeight / 2.0f - margin);
            fullCanvas.drawRoundRect(rect3,usableHeight / 2.0f - margin,usableHeight / 2.0f - margin, paint);

            paint.setColor(scaleColor);
            paint.setStrokeWidth(2);

            //绘制分割线
            for (int i=0;i<=9;i++)
            {
                // Ten ticks, labelled 0 to 90, spaced usableWidth / 10 apart. With the example
                // numbers they fall about 81.9 px apart.
                fullCanvas.drawLine(getWidth()-usableWidth+(usableWidth/10.0f*i)-(margin)-bubbleWidth,
                        getHeight() - leftRadius - usableHeight / 2.0f,
                        getWidth()-usableWidth+(usableWidth/10.0f*i)-margin-bubbleWidth,
                        getHeight() - leftRadius + usableHeight / 2.0f,paint);
            }

            //刻度文字
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(getScaleTextSize());
            paint.setColor(getScaleTextColor());
            for (int i=0;i<=9;i++)
            {
                fullCanvas.drawText(""+i*10,
                        getWidth()-usableWidth+(usableWidth/10.0f*i)-(margin)-bubbleWidth,
                        getHeight() - leftRadius - usableHeight / 2.0f -5,paint);
            }

            //左侧圆
            paint.setColor(barColor);
            fullCanvas.drawCircle(leftRadius, getHeight() - leftRadius, leftRadius, paint);
            //内圆背景
            paint.setColor(0xffffffff);
            fullCanvas.drawCircle(leftRadius, getHeight() - leftRadius, (float) (leftRadius * 0.9), paint);

            //左侧圆上的标签

            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(getLabelSize());
            paint.setColor(barColor);

            // Labels of up to 3 characters take one line. Longer labels split into the first two
            // characters and characters 3–4. Past 4 characters the second line becomes the third
            // character plus dots: "ABCDEF" shows "AB" over "C....".
            if (getLabel().length()<=3)
            {
                fullCanvas.drawText(getLabel(),leftRadius,getHeight() - leftRadius*0.8f,paint);
            }else{
                String line1 = getLabel().substring(0, 2);
                String line2 = getLabel().substring(2, 4);
                int l = getLabel().length();
                if (l > 4) {
                    line2 = getLabel().charAt(2) + "....";
                }
                fullCanvas.drawText(line1,leftRadius,getHeight() - leftRadius*1.05f,paint);
                fullCanvas.drawText(line2,leftRadius,getHeight() - leftRadius*0.45f,paint);
            }

            //气泡
            fullCanvas.drawBitmap(bubble, getWidth() + 5 - (100 - percentage) * usableWidth / 100 - bubbleWidth - getLabelPadding() - bubble.getWidth() / 2, getHeight() - 2.0f * leftRadius - bubble.getHeight(), paint);

            // The bubble is centred on x = width + 5 − (100 − percentage) × usableWidth / 100 −
            // bubbleWidth − label padding. The percentage text is centred on the same x, with its
            // baseline 30% of the bubble height above the bubble's bottom.
            paint.setTextSize(getLabelSize());
            paint.setColor(barColor);
            paint.setTextAlign(Paint.Align.CENTER);
            fullCanvas.drawText(percentage+"%",getWidth() + 5 - (100 - percentage) * usableWidth / 100 - getLabelPadding() - bubbleWidth,
                    getHeight() - 2.0f * leftRadius - 0.6f*(bubble.getHeight() / 2), paint);


            // The slider is centred on that same x and hangs from the bubble's bottom edge at
            // height − 2 × leftRadius.
            fullCanvas.drawBitmap(slider, getWidth() + 5 - (100 - percentage) * usableWidth / 100 - getLabelPadding() - slider.getWidth() / 2 - bubbleWidth, getHeight() - 2.0f * leftRadius, paint);

            shouldRedraw = false;
        }


        canvas.drawBitmap(fullImage,0,0,null);//将缓存的图片绘制到画布上

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //高度为wrap_content时heightMode为AT_MOST，此时给定一个默认的高度
        if (heightMode == MeasureSpec.AT_MOST) {
            // A wrap_content height arrives as AT_MOST and is replaced with 100 dp. Other modes
            // keep the size from super.onMeasure.
            setMeasuredDimension(widthSize, dip2px(getContext(), 100f));
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getAction()==MotionEvent.ACTION_DOWN ||event.getAction()==MotionEvent.ACTION_MOVE) {
            // x is measured from width − usableWidth − half the bubble width, so a touch
            // usableWidth further right maps to 100. Results outside 0–100 and repeats of the
            // current value are ignored.
            float f = event.getX()-(getWidth() - usableWidth - bubble.getWidth()/2);
            // Example: with usableWidth 818.9, f = 409.45 gives 50. The int cast truncates, so f =
            // 408 gives 49.
            int per = (int) (f / usableWidth * 100);
            if (percentage != per && per>=0 && per<=100) {
                // A listener that returns false vetoes the change; with no listener every value in
                // range is accepted.
                if (mOnPercentageChangeListener!=null && mOnPercentageChangeListener.onPercentageChanged(this,per)) {
                    percentage = per;
                    redraw();
                }else if (mOnPercentageChangeListener==null)
                {
                    percentage = per;
                    redraw();
                }

            }

        }

        // Always consuming the event keeps the later MOVE events of the gesture coming to this
        // view.
        return true;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        redraw();
    }

    public void setLabel(String label) {
        this.label = label;
        redraw();
    }

    public void setLabelPadding(float labelPadding) {
        this.labelPadding = labelPadding;
    }

    public void setLabelSize(int labelSize) {
        this.labelSize = labelSize;
    }

    public void setOnPercentageChangeListener(OnPercentageChangeListener mOnPercentageChangeListener) {
        this.mOnPercentageChangeListener = mOnPercentageChangeListener;
    }

    public void setPercentage(int percentage) {
        // Sets the value directly, without asking the listener, and flags a redraw; bar, bubble
        // and slider positions are computed from it as given.
        this.percentage = percentage;
        redraw();
    }

    public void setScaleTextColor(int scaleTextColor) {
        this.scaleTextColor = scaleTextColor;
    }

    public void setScaleTextSize(int scaleTextSize) {
        this.scaleTextSize = scaleTextSize;
    }
}
