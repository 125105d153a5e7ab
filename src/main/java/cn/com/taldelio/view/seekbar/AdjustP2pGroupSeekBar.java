/*
 * Draws a horizontal gradient track split into groupCount equal segments, with a ring at each
 * segment centre and a tick between segments, plus a thumb that snaps to the selected segment.
 * Each onDraw paints into the cached fullImage bitmap, which is rebuilt only after redraw() sets
 * shouldRedraw or when the view size changes. onTouchEvent picks the nearest segment through
 * calculateGroupSelected and moves the thumb freely through drawX while showMark is set. On
 * release a 200 ms animation slides the thumb to the segment centre, and isRunning blocks touches
 * until that animation ends. Selection changes are reported through OnGroupSelectedChangeListener.
 */
package cn.com.taldelio.view.seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.com.taldelio.R;

public class AdjustP2pGroupSeekBar extends View {
    private OnGroupSelectedChangeListener mOnGroupSelectedChangeListener;

    public AdjustP2pGroupSeekBar(Context context) {
        super(context);
    }

    public AdjustP2pGroupSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decoded once per instance in a field initializer, which runs after super(context), so
     * getContext() is already set.
     */
    private Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_thumb);

    private Bitmap fullImage;
    /**
     * Scale factor width/1080, recomputed at the start of every onDraw; the base sizes below are
     * in units of a 1080-pixel-wide view, so at width 720 the padding of 72 becomes 48.
     */
    private float ratio = 1.0f;
    private float lineWidth = 3 * 3f;
    private float textSize = 16 * 2f;
    private float padding = 24 * 3f;
    private float outerRadius = (float) 8/3*3;
    private float innerRadius = (float) 3/3*3;
    private Paint paint = new Paint();
    /**
     * True while the finger is down or the release animation runs; onDraw then places the thumb at
     * drawX instead of at the segment centre.
     */
    boolean showMark = false;
    private int groupCount = 0;
    /**
     * -1 means nothing selected; onDraw draws a thumb only when 0 <= groupSelected < groupCount.
     */
    private int groupSelected = -1;
    /**
     * Horizontal thumb centre in pixels, clamped in onTouchEvent to lie between the first and last
     * segment centres.
     */
    float drawX;
    /**
     * Set when a release animation starts and cleared in its end listener; while it is set,
     * onTouchEvent drops all input.
     */
    boolean isRunning = false;

    private float getPadding() {
        return padding * ratio;
    }

    private float getLineWidth() {
        return lineWidth * ratio;
    }

    private float getTextSize() {
        return textSize * ratio;
    }

    private float getInnerRadius() {
        return innerRadius * ratio;
    }

    private float getOuterRadius() {
        return outerRadius * ratio;
    }

    private boolean shouldRedraw = false;

    /**
     * Forces the next onDraw to rebuild fullImage; postInvalidate lets the animator callbacks
     * request a draw as well as the touch handler.
     */
    final void redraw() {
        shouldRedraw = true;
        postInvalidate();
    }

    public int getGroupCount() {
        return groupCount;
    }

    public int getGroupSelected() {
        return groupSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Because ratio is only updated here, the get* sizes used by onTouchEvent reflect the
        // width from the last draw.
        ratio = getWidth() / 1080f;

        if (fullImage == null || shouldRedraw
                || fullImage.getWidth() != getWidth() || fullImage.getHeight() != getHeight()) {
            fullImage = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas fullCanvas = new Canvas(fullImage);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(getLineWidth());

            //画线条
            LinearGradient mShader = new LinearGradient(getPadding() - getOuterRadius(), getHeight() * 0.5f,
                    getWidth() - getPadding() + getOuterRadius(), getHeight() * 0.5f,
                    new int[]{Color.parseColor("#60CED7"), Color.parseColor("#4392F6")}, null, Shader.TileMode.REPEAT);
            paint.setShader(mShader);
            // The circles of half the line width at both ends give the track rounded caps.
            fullCanvas.drawCircle(getPadding(), getHeight() * 0.5f, getLineWidth() * 0.5f, paint);
            fullCanvas.drawLine(getPadding(), getHeight() * 0.5f,
                    getWidth() - getPadding(), getHeight() * 0.5f, paint);
            fullCanvas.drawCircle(getWidth() - getPadding(), getHeight() * 0.5f, getLineWidth() * 0.5f, paint);

            //画线条上的定位点颜色底色
            if (groupCount > 0) {
                // Walks the track in half-segment steps: odd counts are segment centres, even
                // counts are boundaries. Example: width 1080 and groupCount 3 give track 72..1008
                // and a step of 936/3/2 = 156, so centres fall at 228, 540, 852 and boundaries at
                // 72, 384, 696, 1008.
                int count = 0;
                float startX = getPadding();
                while (startX <= getWidth() - getPadding()) {
                    if (count % 2 == 1) {
                        // These gradient discs of outerRadius turn into rings once the white inner
                        // dots are drawn over them.
                        fullCanvas.drawCircle(startX, getHeight() * 0.5f, getOuterRadius(), paint);
                    }
                    count++;
                    startX = startX + (getWidth() - getPadding() * 2) / groupCount / 2;
                }
            }
            // The shader must be cleared, or the white dots and the texts would still be painted
            // with the gradient.
            paint.setShader(null);


            //画线条上的定位点
            if (groupCount > 0) {
                int count = 0;
                float startX = getPadding();
                paint.setColor(0xFFFFFFFF);
                while (startX <= getWidth() - getPadding()) {
                    if (count % 2 == 1) {
                        fullCanvas.drawCircle(startX, getHeight() * 0.5f, getInnerRadius(), paint);
                    } else if (count != 0 && count != groupCount * 2) {
                        // The stroke is narrowed for the short ticks, 4.5*ratio tall; the track
                        // was already drawn with the wider stroke.
                        paint.setStrokeWidth(ratio * 2);
                        fullCanvas.drawLine(startX, getHeight() * 0.5f - 2.25f * ratio,
                                startX, getHeight() * 0.5f + 2.25f * ratio, paint);
                    }
                    count++;
                    startX = startX + (getWidth() - getPadding() * 2) / groupCount / 2;
                }
            }

            //画文字
            paint.setTextSize(getTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.parseColor("#A8AAB3"));
            fullCanvas.drawText("流动性", getWidth() / 2f, getHeight() * 0.85f, paint);

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.parseColor("#60CED7"));
            // Left-aligned at padding - outerRadius, and the next label is right-aligned at width
            // - padding + outerRadius, so both end labels line up with the span of the gradient.
            fullCanvas.drawText("高", getPadding() - getOuterRadius(), getHeight() * 0.85f, paint);

            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.parseColor("#4392F6"));
            fullCanvas.drawText("低", getWidth() - getPadding() + getOuterRadius(), getHeight() * 0.85f, paint);

            //画拖拽滑块
            if (groupCount > 0) {
                // While dragging or animating, the thumb is centred on drawX.
                if ((showMark) && groupSelected >= 0 && groupSelected < groupCount) {
                    fullCanvas.drawBitmap(thumb, drawX - thumb.getWidth() / 2, getHeight() * 0.5f - thumb.getHeight() / 2, paint);
                }

                // Otherwise it sits at the centre of segment groupSelected, e.g. 936/3*(1+0.5)+72
                // = 540 for segment 1 in the example above.
                if (!showMark && groupSelected >= 0 && groupSelected < groupCount) {
                    fullCanvas.drawBitmap(thumb, (getWidth() - getPadding() * 2) / groupCount * (groupSelected + 0.5f) + getPadding() - thumb.getWidth() / 2f, getHeight() * 0.5f - thumb.getHeight() / 2, paint);
                }
            }

            // Cleared only after a full rebuild, so every redraw() call made before this draw is
            // served by it.
            shouldRedraw = false;
        }

        canvas.drawBitmap(fullImage, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when ignoring input, so the gesture stays with this view; one or zero
        // segments leave nothing to choose, and calculateGroupSelected needs groupCount > 0.
        if (groupCount <= 1 || groupSelected >= groupCount || isRunning)
            return true;

        // Kept to compare after the event, so the listener fires only when the nearest segment
        // actually changed.
        int lastGroupSelected = groupSelected;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            showMark = true;
            calculateGroupSelected(event);
            // Clamps drawX to the first and last segment centres; with the example numbers a touch
            // at x = 100 puts the thumb at 228.
            if (event.getX() < getPadding() + (getWidth() - getPadding() * 2) / groupCount / 2) {
                drawX = getPadding() + (getWidth() - getPadding() * 2) / groupCount / 2;
            } else if (event.getX() > getWidth() - getPadding() - (getWidth() - getPadding() * 2) / groupCount / 2) {
                drawX = getWidth() - getPadding() - (getWidth() - getPadding() * 2) / groupCount / 2;
            } else {
                drawX = event.getX();
            }
            if (getParent() != null) {
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            redraw();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            showMark = true;
            // Set before the animation starts so that later events are dropped until
            // onAnimationEnd clears it.
            isRunning = true;
            calculateGroupSelected(event);
            if (event.getX() < getPadding() + (getWidth() - getPadding() * 2) / groupCount / 2) {
                drawX = getPadding() + (getWidth() - getPadding() * 2) / groupCount / 2;
            } else if (event.getX() > getWidth() - getPadding() - (getWidth() - getPadding() * 2) / groupCount / 2) {
                drawX = getWidth() - getPadding() - (getWidth() - getPadding() * 2) / groupCount / 2;
            } else {
                drawX = event.getX();
            }
            // Animates from the clamped finger position to the centre of the segment chosen at
            // release.
            ValueAnimator animator = ValueAnimator.ofFloat(drawX, (getWidth() - getPadding() * 2) / groupCount * (groupSelected + 0.5f) + getPadding());
            animator.setDuration(200);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    drawX = (float) animation.getAnimatedValue();
                    redraw();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isRunning = false;
                    // Dropping showMark makes onDraw fall back to the segment centre, which equals
                    // the animation's end value, so the thumb does not jump.
                    showMark = false;
                    redraw();
                }
            });
            animator.start();
        }

        // On release this fires at once with the final segment, before the thumb finishes sliding.
        if (mOnGroupSelectedChangeListener != null && lastGroupSelected != groupSelected) {
            mOnGroupSelectedChangeListener.onGroupSelectedChanged(this, groupSelected);
        }

        return true;
    }

    /**
     * Uses the same half-step walk as onDraw and sets groupSelected to the index of the centre
     * closest to the touch x; the strict < keeps the leftmost centre on a tie. Requires groupCount
     * > 0.
     */
    private void calculateGroupSelected(MotionEvent event) {
        double minPos = Double.MAX_VALUE;

        int count = 0;
        float padding = getPadding();
        int index = 0;
        while (padding <= getWidth() - getPadding()) {
            if (count % 2 == 1) {
                double distance = Math.abs(event.getX() - padding);
                //find the nearest group
                if (distance < minPos) {
                    minPos = distance;
                    groupSelected = index;
                }
                index++;
            }
            count++;
            padding = padding + (getWidth() - getPadding() * 2) / groupCount / 2;
        }
    }

    /**
     * With groupCount 0, onDraw draws neither dots nor thumb, and onTouchEvent ignores touches.
     */
    public void reset() {
        groupCount = 0;
        groupSelected = -1;
        redraw();
    }

    /**
     * groupSelected is kept as it is; if it is not below the new count, no thumb is drawn and
     * touches are ignored until setGroupSelected brings it into range.
     */
    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
        redraw();
    }

    /**
     * Not range-checked; values outside 0..groupCount-1 hide the thumb.
     */
    public void setGroupSelected(int groupSelected) {
        this.groupSelected = groupSelected;
        redraw();
    }

    public void setOnGroupSelectedChangeListener(OnGroupSelectedChangeListener l) {
        this.mOnGroupSelectedChangeListener = l;
    }

    /**
     * Receives the segment index chosen by a touch; setGroupSelected does not call it.
     */
    public interface OnGroupSelectedChangeListener {
        void onGroupSelectedChanged(AdjustP2pGroupSeekBar seekBar, int selected);
    }

}
