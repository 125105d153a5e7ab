/*
 * Draws a ten-slot horizontal risk track and lets the user drag a thumb to pick a slot, reporting
 * changes to a listener. All drawing goes into a cached bitmap, fullImage. onDraw rebuilds it only
 * after redraw() or a size change, so the setters and the touch handler change state and then call
 * redraw(). Slot 0 is the green first segment and slots 1-9 sit under a gradient; the recommended
 * and personal markers appear only over slots 1-9. While dragging, the thumb follows the finger
 * with a floating label. On release, a 200 ms animation snaps it to the chosen slot centre, and
 * touches are ignored until the animation ends.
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

/**
 * 风险调节seekbar
 */

public class AdjustGroupSeekBar extends View {

    /**
     * Decoded once per instance in field initializers; getContext() already works here because the
     * View constructor runs before subclass field initializers.
     */
    private Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_thumb),
            mark = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_mark),
            recommend = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_recommend),
            mine1 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_mine_1),
            mine2 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_mine_2),
            mine3 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_mine_3),
            mine4 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_mine_4),
            mine5 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_mine_5),
            mine6 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_mine_6),
            mine7 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_mine_7),
            mine8 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_mine_8),
            mine9 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.taldelio_seekbar_mine_9);

    /**
     * Scale from a 1080-pixel-wide design to the real width, set in onDraw before any getter uses
     * it; the sizes below are design pixels, so at 720 px wide a padding of 72 becomes 48.
     */
    private float ratio = 1f;
    private float lineWidth = 9;
    private float textSize = 32;
    private float padding = 72;
    private float outerRadius = 8;
    private float innerRadius = 3;
    private Paint paint = new Paint();
    /**
     * Thumb x while showMark is true: kept by onTouchEvent between the first and last slot
     * centres, then animated to the snapped centre.
     */
    float drawX;
    /**
     * True from the first touch until the snap animation ends; chooses between the
     * finger-following thumb with its label and the slot-centred thumb with its number.
     */
    boolean showMark = false;
    /**
     * Touch selection produces 0 to 9, where 0 is the green first slot; -1 or anything outside
     * 0..9 draws no thumb.
     */
    private int groupSelected = -1;//风险等级(1,2,3,4,5,6,7,8,9)
    private int groupRecommend = -1;//推荐(1,2,3,4,5,6,7,8,9)
    private int groupOfMine = -1;//我的(1,2,3,4,5,6,7,8,9)
    private Bitmap fullImage;
    private OnGroupSelectedChangeListener mOnGroupSelectedChangeListener;
    /**
     * True while the snap animation runs; onTouchEvent ignores every event during that time.
     */
    boolean isRunning = false;
    private boolean shouldRedraw = false;  //是否需要重绘，用于释放手指变化时刷新

    /**
     * Called only from onTouchEvent, and only when the slot differs after handling an event; the
     * setters never call it.
     */
    public interface OnGroupSelectedChangeListener{
        void onGroupSelectedChanged(AdjustGroupSeekBar seekBar, int groupSelected);
    }

    public AdjustGroupSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustGroupSeekBar(Context context) {
        super(context);
    }

    private float getInnerRadius() {
        return innerRadius * ratio;
    }

    private float getLineWidth() {
        return lineWidth * ratio;
    }

    private float getOuterRadius() {
        return outerRadius * ratio;
    }

    private float getPadding() {
        return padding * ratio;
    }

    private float getTextSize() {
        return textSize * ratio;
    }

    /**
     * The flag forces onDraw to rebuild fullImage; postInvalidate lets this be called from
     * animator callbacks as well as the UI thread.
     */
    final void redraw() {
        shouldRedraw = true;
        postInvalidate();
    }

    public int getGroupOfMine() {
        return this.groupOfMine;
    }

    public int getGroupRecommend() {
        return this.groupRecommend;
    }

    public int getGroupSelected() {
        return this.groupSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ratio = getWidth() / 1080f;

        // The track is rendered once into fullImage and reused. Only redraw(), a missing bitmap or
        // a size change rebuilds it, so every state change must go through redraw() to become visible.
        if(fullImage == null || shouldRedraw || fullImage.getWidth() != getWidth() || fullImage.getHeight() != getHeight()){
            // A fresh bitmap sized to the view is allocated on every rebuild.
            fullImage = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

            Canvas fullCanvas = new Canvas(fullImage);

            //画散点和线
            paint.setAntiAlias(true);
            // The one Paint carries stroke width, colour, shader and text size through the whole
            // rebuild, so the order of the set calls below decides how each shape looks.
            paint.setStrokeWidth(getLineWidth());
            paint.setColor(Color.parseColor("#00e9a4"));
            // With seg = (width - 2*padding)/10, the green line covers slot 0 and stops
            // innerRadius/2 short of the boundary. The gradient line starts innerRadius/2 past it,
            // which leaves a gap where the white tick goes.
            fullCanvas.drawLine(getPadding(), getHeight() * 0.5f, getPadding() + (getWidth() - getPadding() * 2) / 10f - getInnerRadius() * 0.5f, getHeight() * 0.5f, paint);
            // A circle whose radius is half the line width rounds off the left end; the right end
            // is capped the same way below.
            fullCanvas.drawCircle(getPadding(), getHeight() * 0.5f, getLineWidth() * 0.5f, paint);
            // The gradient covers slots 1-9, widened by outerRadius on each side so the end dots
            // are fully coloured. It has nine colours, one per slot, which the "mine" label
            // colours below repeat.
            Shader shader = new LinearGradient(getPadding() + (getWidth() - getPadding() * 2) / 10f - getOuterRadius(), getHeight() * 0.5f,
                    getWidth() - getPadding() + getOuterRadius(), getHeight() * 0.5f,
                    new int[]{
                            Color.parseColor("#0fd0da"),
                            Color.parseColor("#0fcade"),
                            Color.parseColor("#0fc0e3"),
                            Color.parseColor("#0fb7e9"),
                            Color.parseColor("#15afed"),
                            Color.parseColor("#16a7f2"),
                            Color.parseColor("#5ba3f4"),
                            Color.parseColor("#829ff6"),
                            Color.parseColor("#9b9cf8"),
                    }, null, Shader.TileMode.REPEAT);
            paint.setShader(shader);
            fullCanvas.drawLine(getPadding() + (getWidth() - getPadding() * 2) / 10f + getInnerRadius() * 0.5f, getHeight() * 0.5f, getWidth() - getPadding(), getHeight() * 0.5f, paint);
            fullCanvas.drawCircle(getWidth() - getPadding(), getHeight() * 0.5f, getLineWidth() * 0.5f, paint);
            // Walks the track in half-slot steps: even indices are slot boundaries, odd ones slot
            // centres. At 1080 wide the padding is 72, seg is 93.6 and the step 46.8, so index 1
            // is at 118.8 and index 19 at 1008.
            int line = 0;
            for(float i = getPadding(); i <= getWidth() - getPadding(); i += (getWidth() - getPadding() * 2) / 10f / 2){
                if(line % 2 == 1){
                    // Index 1 is the centre of slot 0, so its dot is solid green; the shader is
                    // removed for it and then put back.
                    if(line == 1){
                        paint.setShader(null);
                        paint.setColor(Color.parseColor("#00e9a4"));
                        fullCanvas.drawCircle(i, getHeight() * 0.5f, getOuterRadius(), paint);
                        paint.setShader(shader);
                    }else{
                        fullCanvas.drawCircle(i, getHeight() * 0.5f, getOuterRadius(), paint);
                    }
                }
                line++;
            }
            // The shader is cleared so the white marks and all later text and icons use plain
            // colours.
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            line = 0;
            for(float i = getPadding(); i <= getWidth() - getPadding(); i += (getWidth() - getPadding() * 2) / 10f / 2){
                // Odd indices get white inner dots; interior even indices get short white ticks;
                // indices 0 and 20 are the capped track ends.
                if(line % 2 == 1){
                    fullCanvas.drawCircle(i, getHeight() * 0.5f, getInnerRadius(), paint);
                }else if(line != 0 && line != 20){
                    // This stroke width stays in effect until the next rebuild sets it again.
                    paint.setStrokeWidth(ratio * 2);
                    fullCanvas.drawLine(i, getHeight() * 0.5f - 2.25f * ratio, i, getHeight() * 0.5f + 2.25f * ratio, paint);
                }
                line++;
            }

            //画标签
            paint.setTextSize(getTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.parseColor("#00e9a4"));
            // The first label sits a quarter of the way into slot 0; the second is centred on slot
            // 5, the middle of slots 1-9.
            fullCanvas.drawText("境内资产", getPadding() + (getWidth() - getPadding() * 2) / 20f * 0.5f, getHeight() * 0.75f, paint);
            paint.setColor(Color.parseColor("#35b4ef"));
            fullCanvas.drawText("海外资产", getPadding() + (getWidth() - getPadding() * 2) / 10f * 5.5f, getHeight() * 0.75f, paint);
            paint.setStrokeWidth(1 * ratio);
            paint.setColor(Color.parseColor("#dddddd"));
            // A grey divider below the track at the slot 0 / slot 1 boundary, from 10 design
            // pixels below centre down to 75% of the height.
            fullCanvas.drawLine(getPadding() + (getWidth() - getPadding() * 2) / 10f, getHeight() * 0.5f + 10 * ratio, getPadding() + (getWidth() - getPadding() * 2) / 10f, getHeight() * 0.75f, paint);

            //画推荐
            if(groupRecommend != -1 && 1 <= groupRecommend && groupRecommend <= 9) {
                // The icon is centred over the slot centre, at padding + seg*(group+0.5), at 38%
                // of the height; the label goes at 25%.
                fullCanvas.drawBitmap(recommend, getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupRecommend + 0.5f) - recommend.getWidth() / 2,
                        getHeight() * 0.38f - recommend.getHeight() / 2, paint);
                paint.setColor(Color.parseColor("#ffa002"));
                fullCanvas.drawText("推荐", getPadding() + (getWidth() - getPadding() * 2) / 10 * (groupRecommend + 0.5f), getHeight() * 0.25f, paint);
            }

            //画我的
            if(groupOfMine != -1 && 1 <= groupOfMine && groupOfMine <= 9) {
                // Each slot has its own icon, and the paint takes that slot's gradient colour so
                // the "我的" label below matches the track under it.
                switch (groupOfMine){
                    case 1:
                        fullCanvas.drawBitmap(mine1, getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupOfMine + 0.5f) - mine1.getWidth() / 2,
                                getHeight() * 0.38f - mine1.getHeight() / 2, paint);
                        paint.setColor(Color.parseColor("#0FD0DA"));
                        break;
                    case 2:
                        fullCanvas.drawBitmap(mine2, getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupOfMine + 0.5f) - mine2.getWidth() / 2,
                                getHeight() * 0.38f - mine2.getHeight() / 2, paint);
                        paint.setColor(Color.parseColor("#0FCADE"));
                        break;
                    case 3:
                        fullCanvas.drawBitmap(mine3, getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupOfMine + 0.5f) - mine3.getWidth() / 2,
                                getHeight() * 0.38f - mine3.getHeight() / 2, paint);
                        paint.setColor(Color.parseColor("#0fc0e3"));
                        break;
                    case 4:
                        fullCanvas.drawBitmap(mine4, getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupOfMine + 0.5f) - mine4.getWidth() / 2,
                                getHeight() * 0.38f - mine4.getHeight() / 2, paint);
                        paint.setColor(Color.parseColor("#0fb7e9"));
                        break;
                    case 5:
                        fullCanvas.drawBitmap(mine5, getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupOfMine + 0.5f) - mine5.getWidth() / 2,
                                getHeight() * 0.38f - mine5.getHeight() / 2, paint);
                        paint.setColor(Color.parseColor("#15afed"));
                        break;
                    case 6:
                        fullCanvas.drawBitmap(mine6, getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupOfMine + 0.5f) - mine6.getWidth() / 2,
                                getHeight() * 0.38f - mine6.getHeight() / 2, paint);
                        paint.setColor(Color.parseColor("#16a7f2"));
                        break;
                    case 7:
                        fullCanvas.drawBitmap(mine7, getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupOfMine + 0.5f) - mine7.getWidth() / 2,
                                getHeight() * 0.38f - mine7.getHeight() / 2, paint);
                        paint.setColor(Color.parseColor("#5ba3f4"));
                        break;
                    case 8:
                        fullCanvas.drawBitmap(mine8, getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupOfMine + 0.5f) - mine8.getWidth() / 2,
                                getHeight() * 0.38f - mine8.getHeight() / 2, paint);
                        paint.setColor(Color.parseColor("#829ff6"));
                        break;
                    case 9:
                        fullCanvas.drawBitmap(mine9, getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupOfMine + 0.5f) - mine9.getWidth() / 2,
                                getHeight() * 0.38f - mine9.getHeight() / 2, paint);
                        paint.setColor(Color.parseColor("#9b9cf8"));
                        break;
                }
                fullCanvas.drawText("我的", getPadding() + (getWidth() - getPadding() * 2) / 10 * (groupOfMine + 0.5f), getHeight() * 0.25f, paint);
            }

            //画用户手势
            if(showMark && groupSelected >= 0 && groupSelected <= 9) {
                // Drag state: the thumb follows drawX; slot 0 gets the thumb only, with no bubble.
                fullCanvas.drawBitmap(thumb, drawX - thumb.getWidth() / 2, getHeight() * 0.5f - thumb.getHeight() / 2, paint);

                //仅风险等级1-9显示标记
                if(1 <= groupSelected && groupSelected <=9){
                    fullCanvas.drawBitmap(mark, drawX - mark.getWidth() / 2, getHeight() * 0.2f - mark.getHeight() / 2, paint);
                    paint.setColor(Color.parseColor("#FFFFFF"));
                    // The trailing spaces push the label left of drawX, and the number is drawn
                    // 2.3 text sizes to the right at 1.2x size; the size is then restored.
                    fullCanvas.drawText("风险指数   ", drawX, getHeight() * 0.22f, paint);
                    paint.setTextSize(getTextSize() * 1.2f);
                    fullCanvas.drawText(groupSelected + " ", drawX + getTextSize() * 2.3f, getHeight() * 0.22f, paint);
                    paint.setTextSize(getTextSize());
                }
            }

            //画选中风险等级
            if(!showMark && groupSelected >= 0 && groupSelected <= 9){
                // Resting state: the thumb is centred on the selected slot.
                fullCanvas.drawBitmap(thumb, getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupSelected + 0.5f) - thumb.getWidth() / 2,
                        getHeight() * 0.5f - thumb.getHeight() / 2, paint);

                //仅风险等级1-9显示数字
                if(1 <= groupSelected && groupSelected <=9){
                    paint.setColor(Color.parseColor("#FF8C10"));
                    paint.setTextSize(getTextSize() * 1.2f);
                    // Drawn in orange at 1.2x size, slightly below the track centre.
                    fullCanvas.drawText(groupSelected + "", getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupSelected + 0.5f), getHeight() * 0.55f, paint);
                    paint.setTextSize(getTextSize());
                }
            }

            // Cleared so later onDraw calls only copy the cached bitmap.
            shouldRedraw = false;
        }

        canvas.drawBitmap(fullImage, 0, 0, null);
    }

    /**
     * Picks the nearest slot centre by walking the same points as onDraw; odd index k maps to slot
     * (k-1)/2, i.e. 0..9. At 1080 wide a touch at x=300 is 6 px from slot 2's centre (306), so
     * groupSelected becomes 2. Because of the strict less-than, ties go to the left slot.
     */
    private void calculateGroupSelected(MotionEvent event) {
        int line = 0;
        double minSpace = Double.MAX_VALUE;
        int selectedIdx = 0;
        for(float i = getPadding(); i <= getWidth() - getPadding(); i += (getWidth() - getPadding() * 2) / 10f / 2){
            if(line % 2 == 1){
                if(Math.abs(event.getX() - i) < minSpace){
                    minSpace = Math.abs(event.getX() - i);
                    selectedIdx = (line - 1) / 2;
                    groupSelected = selectedIdx;
                }
                selectedIdx++;
            }
            line++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the snap animation runs, the whole event is ignored, including a new down, but it
        // is still consumed.
        if(!isRunning){
            // Kept so the listener fires only when this event changed the slot.
            int oldIndex = groupSelected;
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                showMark = true;
                calculateGroupSelected(event);
                // Keeps drawX between the centres of slot 0 and slot 9, so the thumb never rides
                // past the end slots.
                if (event.getX() < getPadding() + (getWidth() - getPadding() * 2) / 10f / 2)
                    drawX = getPadding() + (getWidth() - getPadding() * 2) / 10f / 2;
                else if (event.getX() > getWidth() - getPadding() - (getWidth() - getPadding() * 2) / 10f / 2)
                    drawX = getWidth() - getPadding() - (getWidth() - getPadding() * 2) / 10f / 2;
                else
                    drawX = event.getX();
                // Stops a scrolling parent from taking over the horizontal drag.
                if(getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                redraw();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                showMark = true;
                // Set before the animation starts, so any further events are ignored until it
                // ends.
                isRunning = true;
                calculateGroupSelected(event);
                if (event.getX() < getPadding() + (getWidth() - getPadding() * 2) / 10f / 2)
                    drawX = getPadding() + (getWidth() - getPadding() * 2) / 10f / 2;
                else if (event.getX() > getWidth() - getPadding() - (getWidth() - getPadding() * 2) / 10f / 2)
                    drawX = getWidth() - getPadding() - (getWidth() - getPadding() * 2) / 10f / 2;
                else
                    drawX = event.getX();

                // Animates from the clamped finger position to the snapped slot centre, redrawing
                // on every frame.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(drawX, getPadding() + (getWidth() - getPadding() * 2) / 10f * (groupSelected + 0.5f));
                valueAnimator.setDuration(200);
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        drawX = (float)valueAnimator.getAnimatedValue();
                        redraw();
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Clearing showMark switches the last redraw to the resting, slot-centred
                        // thumb with its number.
                        isRunning = false;
                        showMark = false;
                        redraw();
                    }
                });
                valueAnimator.start();
            }
            // Fires on down, move, up or cancel whenever that event changed the slot, so one drag
            // can report several times.
            if(this.mOnGroupSelectedChangeListener != null && oldIndex != groupSelected){
                this.mOnGroupSelectedChangeListener.onGroupSelectedChanged(this, groupSelected);
            }
        }
        // Always consumes the event so the view receives the rest of the gesture.
        return true;
    }

    /**
     * With all three at -1, only the bare track is drawn.
     */
    public void reset(){
        groupRecommend = -1;
        groupOfMine = -1;
        groupSelected = -1;
        redraw();
    }

    /**
     * Also moves the selection to the user's own slot, without notifying the listener.
     */
    public void setGroupOfMine(int groupOfMine) {
        this.groupOfMine = groupOfMine;
        this.groupSelected = groupOfMine;
        redraw();
    }

    public void setGroupRecommend(int groupRecommend) {
        this.groupRecommend = groupRecommend;
        redraw();
    }

    /**
     * No range check: values outside 0..9 just draw no thumb, and the listener is not notified.
     */
    public void setGroupSelected(int groupSelected) {
        this.groupSelected = groupSelected;
        redraw();
    }

    public void setOnGroupSelectedChangeListener(OnGroupSelectedChangeListener listener){
        this.mOnGroupSelectedChangeListener = listener;
    }

}
