/*
 * Draws a scrollable, zoomable candlestick chart on an Android View, with a volume band and three
 * moving-average lines. Callers pass data through setCandlesticks or addCandlesticks, which set
 * flags and post an invalidate. onDraw then snapshots the list into candlesticks_draw, works out
 * the price and volume scale for the visible window, paints everything into a cached bitmap, and
 * copies that bitmap to the screen shifted by scroll. In landscape, the touch listener and the
 * nested gesture and scale listeners change the shared fields endIndexX, windowSize, offsetRate,
 * scroll and indexSelected, then ask for a redraw; in portrait a tap is only forwarded to the
 * full-screen listener. Pulling past the end calls OnLoadListener, and the caller ends that phase
 * with setFinishLoadingMore.
 */
package cn.com.taldelio.view.candlestickchart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Index 0 of the drawing list sits at the right of the plot, and higher indices run leftward: the
 * slot k places from the left edge shows candle endIndexX - k. The plot is the view width minus
 * the right label strip, split into windowSize equal slots.
 */
public class CandlestickChart extends View {

    /**
     * These values are compared with style in onDraw to choose which of riseColor and fallColor
     * paints a candle. Any other value matches neither branch, so the candle keeps whatever paint
     * color the previous drawing step left behind.
     */
    public static int STYLE_CN = 0;
    public static int STYLE_US = 1;

    /**
     * Index of the candle drawn in the leftmost slot; the window covers endIndexX down to
     * endIndexX - windowSize + 1. The drag code clamps it between windowSize - 1 and
     * candlesticks_draw.size() - 1 when the data fill the window.
     */
    int endIndexX;

    GestureDetector mGestureDetector;
    OnClickToFullScreenListener mOnClickToFullScreenListener;
    OnIndexSelectedChangeListener mOnIndexSelectedChangeListener;
    OnLoadListener mOnLoadListener;
    ScaleGestureDetector mScaleGestureDetector;
    private float maxY;
    private float minY;
    /**
     * Captured on ACTION_DOWN, so each move computes its shift from the start of the drag and does
     * not add up rounding from one event to the next.
     */
    int onDownEndIndexX;
    float onDownX;
    /**
     * Start index of a fling; every animation frame offsets from this value, not from the current
     * endIndexX.
     */
    int onFlingEndIndexX;
    /**
     * Pixel shift of the whole bitmap to the right while the user pulls past the last index; it
     * stays zero during normal scrolling.
     */
    float scroll;
    /**
     * Offscreen image holding the last rendered chart. onDraw recreates it when the view size
     * changes and repaints it only when shouldRedraw is set.
     */
    private Bitmap mainImage;
    /**
     * Snapshot of candlesticks used by the drawing and touch code. onDraw replaces it with a
     * shallow clone whenever dataSetChanged is set, so edits to candlesticks appear only at the
     * next rendered frame.
     */
    ArrayList<Candlestick> candlesticks_draw;
    /**
     * Number of slots across the plot; it divides the plot width in every position calculation, so
     * it must be non-zero before any touch or draw uses it.
     */
    int windowSize;
    private ArrayList<Candlestick> candlesticks;
    /**
     * Set by the data setters and cleared in onDraw once the new snapshot is taken.
     */
    private boolean dataSetChanged;
    /**
     * Fraction of a slot by which candles are shifted during a drag or fling, in the range (-1,
     * 1). Zero puts candles on slot centres. A negative value shifts them left and adds one extra
     * candle on the right; a positive value shifts them right and adds candle endIndexX + 1 on the
     * left.
     */
    float offsetRate;
    /**
     * Bounds for pinch zooming. onScale changes windowSize in steps of two and stops at these
     * bounds, and setCandlesticks resets the window to defaultWindowSize.
     */
    int maxWindowSize;
    int defaultWindowSize;
    int minWindowSize;

    /**
     * Largest volume in the drawn range. It is used as the full height of the volume band and is
     * printed in the right strip.
     */
    private float maxTradingVolume;
    /**
     * Scale factor width / 1920, set at the start of onDraw. Every size field below is multiplied
     * by it through its getter, so on a 960-pixel-wide view labels draw at half of labelSize.
     */
    private float ratio;
    /**
     * Fraction of the height above the volume band. The volume band runs from height * mainWeight
     * to the bottom, and the price area ends at height * mainWeight * mainWeight; the gap between
     * holds the horizontal labels.
     */
    private float mainWeight;
    private float blankHeight;
    private float rightAreaWidth;
    private float lineWidth;
    private float horizontalLabelBackgroundWidth;
    float labelSize;
    private float maSize;
    private float maLineWidth;

    private int riseColor;
    private int fallColor;
    private int ma5Color;
    private int ma10Color;
    private int ma20Color;
    private int horizontalLabelColor;
    private int horizontalLabelBackgroundColor;
    private int horizontalLineColor;
    private int verticalLabelColor;

    /**
     * Compared against STYLE_CN and STYLE_US when a candle's color is chosen.
     */
    private int style;

    private Paint paint;

    /**
     * Set by anything that changes what the bitmap should show. onDraw repaints mainImage only
     * when this is true and then clears it; redraw alone just recopies the bitmap, which is enough
     * when only scroll changed.
     */
    boolean shouldRedraw;
    private boolean isHorizontal;
    /**
     * True from the end of the pull-release animation until the animation in setFinishLoadingMore
     * finishes. While it is set, the touch listener ignores all events and onDraw shows the
     * loading text beside the bitmap.
     */
    boolean isLoadingMore;
    /**
     * While true, onDraw draws only a centred text and leaves the bitmap untouched.
     */
    private boolean isLoading;

    /**
     * Set when a pinch starts so that ACTION_MOVE does not also drag the window; ACTION_UP clears
     * it.
     */
    boolean doubleFinger;
    /**
     * Set by onLongPress. While it is true, moves pick a candle instead of scrolling, and the
     * scale detector receives no events.
     */
    boolean longClicked;

    /**
     * Index in candlesticks_draw of the candle under the long-press finger, or -1 when there is
     * none. A non-negative value makes onDraw draw a vertical line and show that candle's moving
     * averages.
     */
    int indexSelected;

    {
        candlesticks = new ArrayList<>();
        candlesticks_draw = new ArrayList<>();
        dataSetChanged = false;
        maxTradingVolume = 0;
        offsetRate = 0;
        // All three sizes are even and onScale changes the size in steps of two, so a window
        // reached by pinching stays even within 24..120.
        maxWindowSize = 120;
        defaultWindowSize = 60;
        minWindowSize = 24;
        ratio = 1f;
        // For a 1000-pixel-high view these weights put the price area bottom at about 538, the
        // volume band top at about 733, and the label band between them.
        mainWeight = 0.73333335f;
        // Unscaled sizes measured against a 1920-wide view. Read them through the getters below,
        // which multiply by ratio; the pull threshold in the touch listener is the one place that
        // reads labelSize directly.
        blankHeight = 45;
        // The width of the right strip for price and volume labels; the portrait constructor sets
        // it to zero.
        rightAreaWidth = 180;
        lineWidth = 1.5f;
        horizontalLabelBackgroundWidth = 75;
        labelSize = 36;
        maSize = 30;
        maLineWidth = 3;
        riseColor = Color.parseColor("#FF5353");
        fallColor = Color.parseColor("#00B07C");
        ma5Color = Color.parseColor("#fd7947");
        ma10Color = Color.parseColor("#9778e1");
        ma20Color = Color.parseColor("#fdbe2c");
        horizontalLabelColor = Color.parseColor("#666666");
        horizontalLabelBackgroundColor = Color.parseColor("#f8f8f8");
        horizontalLineColor = Color.parseColor("#efeff4");
        verticalLabelColor = Color.parseColor("#333333");
        style = 0;
        // One Paint is shared by every drawing step, so each step sets the color, stroke width,
        // text size and alignment it needs. The typeface is set back to default after the
        // moving-average text.
        paint = new Paint();
        shouldRedraw = true;
        isHorizontal = false;
        isLoadingMore = false;
        isLoading = false;
        doubleFinger = false;
        longClicked = false;
        indexSelected = -1;
    }

    /**
     * Creates a chart with no touch handling. isHorizontal stays false and rightAreaWidth keeps
     * its initial 180, so the right strip is reserved but onDraw puts no labels into it.
     */
    public CandlestickChart(Context context) {
        super(context);
    }

    /**
     * Orientation is read only here, so the touch mode and the right strip are fixed for the life
     * of this instance.
     */
    public CandlestickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Portrait: there is no label strip and no gestures; a tap is passed to the full-screen
        // listener if one is set.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isHorizontal = false;
            rightAreaWidth = 0;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickToFullScreenListener != null) {
                        mOnClickToFullScreenListener.onClickToFullScreen(CandlestickChart.this);
                    }
                }
            });
        } else {
            isHorizontal = true;
            rightAreaWidth = 180;
            // Landscape: both detectors get their events from the touch listener below, which
            // decides when the scale detector may see them.
            mGestureDetector = new GestureDetector(context, new OnGestureListener(this));
            mScaleGestureDetector = new ScaleGestureDetector(context, new OnScaleGestureListener(this));
            setLongClickable(true);
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true consumes every event, so the view's own touch handling never
                    // runs. During a load-more phase events are consumed with no effect at all.
                    if (!isLoadingMore) {
                        mGestureDetector.onTouchEvent(motionEvent);
                        // The scale detector is skipped during a long press, so a second finger
                        // cannot zoom while a candle is selected.
                        if (!longClicked) {
                            mScaleGestureDetector.onTouchEvent(motionEvent);
                        }
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Remember where the drag began; every ACTION_MOVE measures from
                                // this point.
                                onDownEndIndexX = endIndexX;
                                onDownX = motionEvent.getX();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (longClicked) {
                                    for (int i = endIndexX; i >= 0 && i >= endIndexX - windowSize + 1; i--) {
                                        // Slot k covers x in (k * w, (k + 1) * w], where w is the
                                        // slot width, and maps to candle endIndexX - k. With w =
                                        // 29, x = 100 falls in slot 3, so a window ending at 80
                                        // selects 77. The listener fires only when the selection
                                        // changes.
                                        if ((getWidth() - getRightAreaWidth()) / windowSize * (endIndexX - i) < motionEvent.getX() && motionEvent.getX() <= (getWidth() - getRightAreaWidth()) / windowSize * (endIndexX - i + 1)) {
                                            if (indexSelected != i) {
                                                indexSelected = i;
                                                shouldRedraw = true;
                                                redraw();

                                                if (mOnIndexSelectedChangeListener != null) {
                                                    mOnIndexSelectedChangeListener.onIndexSelectedChanged(CandlestickChart.this, candlesticks_draw.get(indexSelected));
                                                }
                                            }
                                        }
                                    }
                                } else if (!doubleFinger) {
                                    // Dragging is only possible when the data fill the window;
                                    // with fewer candles the window cannot move.
                                    if (candlesticks_draw.size() >= windowSize) {
                                        if (motionEvent.getX() < onDownX) {
                                            int offSetIndex;
                                            // Finger moved left, so whole slots are counted with
                                            // truncation. Example: onDownX 500, x 420 and w 29
                                            // give 80 / 29 = 2.76, so offSetIndex is 2 and
                                            // offsetRate is 2 - 2.76 = -0.76; endIndexX drops by 2
                                            // and the candles shift left by most of a slot.
                                            offSetIndex = (int) ((onDownX - motionEvent.getX()) / ((getWidth() - getRightAreaWidth()) / windowSize));
                                            // When room remains on the right, the shift keeps its
                                            // fraction, and endIndexX - windowSize is still at
                                            // least 0, so the extra candle drawn for a negative
                                            // offsetRate exists. Landing exactly on index 0 snaps
                                            // with no fraction. Overshooting clamps so that index
                                            // 0 fills the rightmost slot and further motion is
                                            // ignored.
                                            if (onDownEndIndexX - windowSize + 1 - offSetIndex > 0) {
                                                endIndexX = onDownEndIndexX - offSetIndex;
                                                offsetRate = offSetIndex - (onDownX - motionEvent.getX()) / ((getWidth() - getRightAreaWidth()) / windowSize);
                                                shouldRedraw = true;
                                                redraw();
                                            } else if (onDownEndIndexX - windowSize + 1 - offSetIndex == 0) {
                                                endIndexX = onDownEndIndexX - offSetIndex;
                                                offsetRate = 0;
                                                shouldRedraw = true;
                                                redraw();
                                            } else {
                                                endIndexX = windowSize - 1;
                                                offsetRate = 0;
                                                shouldRedraw = true;
                                                redraw();
                                            }
                                        } else if (motionEvent.getX() > onDownX) {
                                            // Finger moved right while the window already starts
                                            // at the last index. Nothing is shifted; instead
                                            // scroll follows the finger and moves the whole bitmap
                                            // right to reveal the load text, but only when a load
                                            // listener is set.
                                            if (onDownEndIndexX == candlesticks_draw.size() - 1) {
                                                if (mOnLoadListener != null) {
                                                    scroll = motionEvent.getX() - onDownX;
                                                    redraw();
                                                }
                                            } else {
                                                int offSetIndex;
                                                // Same slot arithmetic with the opposite sign, so
                                                // offsetRate is positive and onDraw adds candle
                                                // endIndexX + 1 on the left. The strict comparison
                                                // keeps endIndexX below the last index whenever
                                                // offsetRate is non-zero, so that extra candle
                                                // always exists.
                                                offSetIndex = (int) ((motionEvent.getX() - onDownX) / ((getWidth() - getRightAreaWidth()) / windowSize));
                                                if (onDownEndIndexX + offSetIndex < candlesticks_draw.size() - 1) {
                                                    endIndexX = onDownEndIndexX + offSetIndex;
                                                    offsetRate = (motionEvent.getX() - onDownX) / ((getWidth() - getRightAreaWidth()) / windowSize) - offSetIndex;
                                                    shouldRedraw = true;
                                                    redraw();
                                                } else if (onDownEndIndexX + offSetIndex == candlesticks_draw.size() - 1) {
                                                    endIndexX = offSetIndex + onDownEndIndexX;
                                                    offsetRate = 0;
                                                    shouldRedraw = true;
                                                    redraw();
                                                } else {
                                                    offsetRate = 0;
                                                    endIndexX = candlesticks_draw.size() - 1;
                                                    shouldRedraw = true;
                                                    redraw();
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                // Lifting the finger ends a pinch and any long-press selection.
                                // The listener receives null to say that nothing is selected.
                                doubleFinger = false;

                                if (longClicked) {
                                    longClicked = false;

                                    indexSelected = -1;

                                    if (mOnIndexSelectedChangeListener != null) {
                                        mOnIndexSelectedChangeListener.onIndexSelectedChanged(CandlestickChart.this, null);
                                    }
                                }

                                // A pull longer than 6 * labelSize pixels (216 with the initial
                                // size, not scaled by ratio) starts loading. scroll animates back
                                // to 4.5 * labelSize, 162 pixels, which keeps the loading text
                                // visible; shorter pulls snap back to zero at once.
                                if (scroll > 6 * labelSize) {
                                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(scroll, 4.5f * labelSize);
                                    valueAnimator.setDuration(200);
                                    valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                    valueAnimator.start();
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                            scroll = (Float) valueAnimator.getAnimatedValue();
                                            redraw();
                                        }
                                    });
                                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            // scroll becomes positive only in the move branch that
                                            // checks mOnLoadListener, so a listener was set when
                                            // this pull began. Setting isLoadingMore after the
                                            // callback makes later touches inert until
                                            // setFinishLoadingMore runs.
                                            mOnLoadListener.onLoad();
                                            isLoadingMore = true;
                                        }
                                    });
                                } else {
                                    // Ends the pull and repaints the bitmap, which also clears a
                                    // selection line left by a finished long press.
                                    scroll = 0;
                                    shouldRedraw = true;
                                    redraw();
                                }
                                break;
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Scans the same index range that the matching branch of onDraw draws, so the scale includes a
     * candle that is only partly visible during a drag. It sets minY, maxY and maxTradingVolume as
     * side effects, which onDraw reads for the scale and the right-strip labels, and returns maxY
     * - minY.
     */
    private synchronized float calculateRangeY() {
        // The extremes start from Float.MAX_VALUE and Float.MIN_VALUE; with positive prices and
        // volumes, the first visited candle replaces them.
        minY = Float.MAX_VALUE;
        maxY = Float.MIN_VALUE;
        maxTradingVolume = Float.MIN_VALUE;
        float rangeY;
        if (offsetRate == 0) {
            for (int i = endIndexX; i >= 0 && i >= endIndexX - windowSize + 1; i--) {
                if (candlesticks_draw.get(i).getTradingVolume() >= maxTradingVolume) {
                    maxTradingVolume = candlesticks_draw.get(i).getTradingVolume();
                }
                if (candlesticks_draw.get(i).getHighestPrice() >= maxY) {
                    maxY = candlesticks_draw.get(i).getHighestPrice();
                }
                if (candlesticks_draw.get(i).getMa5() >= maxY) {
                    maxY = candlesticks_draw.get(i).getMa5();
                }
                if (candlesticks_draw.get(i).getMa10() >= maxY) {
                    maxY = candlesticks_draw.get(i).getMa10();
                }
                if (candlesticks_draw.get(i).getMa20() >= maxY) {
                    maxY = candlesticks_draw.get(i).getMa20();
                }
                if (candlesticks_draw.get(i).getLowestPrice() <= minY) {
                    minY = candlesticks_draw.get(i).getLowestPrice();
                }
                // A moving average of zero is treated as absent, as in onDraw, which draws no line
                // point for it. Keeping it out of the minimum stops candles without averages from
                // pulling minY down to zero.
                if (candlesticks_draw.get(i).getMa5() != 0 && candlesticks_draw.get(i).getMa5() <= minY) {
                    minY = candlesticks_draw.get(i).getMa5();
                }
                if (candlesticks_draw.get(i).getMa10() != 0 && candlesticks_draw.get(i).getMa10() <= minY) {
                    minY = candlesticks_draw.get(i).getMa10();
                }
                if (candlesticks_draw.get(i).getMa20() != 0 && candlesticks_draw.get(i).getMa20() <= minY) {
                    minY = candlesticks_draw.get(i).getMa20();
                }
            }
            rangeY = maxY - minY;
        } else if (offsetRate < 0) {
            for (int i = endIndexX; i >= 0 && i >= endIndexX - windowSize; i--) {
                if (candlesticks_draw.get(i).getTradingVolume() >= maxTradingVolume) {
                    maxTradingVolume = candlesticks_draw.get(i).getTradingVolume();
                }
                if (candlesticks_draw.get(i).getHighestPrice() >= maxY) {
                    maxY = candlesticks_draw.get(i).getHighestPrice();
                }
                if (candlesticks_draw.get(i).getMa5() >= maxY) {
                    maxY = candlesticks_draw.get(i).getMa5();
                }
                if (candlesticks_draw.get(i).getMa10() >= maxY) {
                    maxY = candlesticks_draw.get(i).getMa10();
                }
                if (candlesticks_draw.get(i).getMa20() >= maxY) {
                    maxY = candlesticks_draw.get(i).getMa20();
                }
                if (candlesticks_draw.get(i).getLowestPrice() <= minY) {
                    minY = candlesticks_draw.get(i).getLowestPrice();
                }
                if (candlesticks_draw.get(i).getMa5() != 0 && candlesticks_draw.get(i).getMa5() <= minY) {
                    minY = candlesticks_draw.get(i).getMa5();
                }
                if (candlesticks_draw.get(i).getMa10() != 0 && candlesticks_draw.get(i).getMa10() <= minY) {
                    minY = candlesticks_draw.get(i).getMa10();
                }
                if (candlesticks_draw.get(i).getMa20() != 0 && candlesticks_draw.get(i).getMa20() <= minY) {
                    minY = candlesticks_draw.get(i).getMa20();
                }
            }
            rangeY = maxY - minY;
        } else {
            // Positive offsetRate: candle endIndexX + 1 is visible at the left edge.
            for (int i = endIndexX + 1; i >= 0 && i >= endIndexX - windowSize + 1; i--) {
                if (candlesticks_draw.get(i).getTradingVolume() >= maxTradingVolume) {
                    maxTradingVolume = candlesticks_draw.get(i).getTradingVolume();
                }
                if (candlesticks_draw.get(i).getHighestPrice() >= maxY) {
                    maxY = candlesticks_draw.get(i).getHighestPrice();
                }
                if (candlesticks_draw.get(i).getMa5() >= maxY) {
                    maxY = candlesticks_draw.get(i).getMa5();
                }
                if (candlesticks_draw.get(i).getMa10() >= maxY) {
                    maxY = candlesticks_draw.get(i).getMa10();
                }
                if (candlesticks_draw.get(i).getMa20() >= maxY) {
                    maxY = candlesticks_draw.get(i).getMa20();
                }
                if (candlesticks_draw.get(i).getLowestPrice() <= minY) {
                    minY = candlesticks_draw.get(i).getLowestPrice();
                }
                if (candlesticks_draw.get(i).getMa5() != 0 && candlesticks_draw.get(i).getMa5() <= minY) {
                    minY = candlesticks_draw.get(i).getMa5();
                }
                if (candlesticks_draw.get(i).getMa10() != 0 && candlesticks_draw.get(i).getMa10() <= minY) {
                    minY = candlesticks_draw.get(i).getMa10();
                }
                if (candlesticks_draw.get(i).getMa20() != 0 && candlesticks_draw.get(i).getMa20() <= minY) {
                    minY = candlesticks_draw.get(i).getMa20();
                }
            }
            rangeY = maxY - minY;
        }
        return rangeY;
    }

    /**
     * These size getters turn the 1920-based units into pixels for the current width; until onDraw
     * has run once, ratio is still 1.
     */
    private float getBlankHeight() {
        return blankHeight * ratio;
    }

    private float getHorizontalLabelBackgroundWidth() {
        return horizontalLabelBackgroundWidth * ratio;
    }

    private float getLabelSize() {
        return labelSize * ratio;
    }

    private float getLineWidth() {
        return lineWidth * ratio;
    }

    private float getMaLineWidth() {
        return maLineWidth * ratio;
    }

    private float getMaSize() {
        return maSize * ratio;
    }

    /**
     * The touch and gesture code also uses this to compute the slot width, so it must match the
     * value onDraw used.
     */
    final float getRightAreaWidth() {
        return rightAreaWidth * ratio;
    }

    /**
     * postInvalidate may be called from any thread. It only schedules onDraw, and whether the
     * bitmap is repainted depends on shouldRedraw.
     */
    final void redraw() {
        postInvalidate();
    }

    /**
     * Appends each new candlestick whose label is not yet in the list. The inner scan includes
     * candles added earlier in the same call, so a label repeated inside one batch is also kept
     * only once. The window fields are not changed, so appended items take higher indices, past
     * the left edge, and are reached by dragging right. Cost grows with the product of the two
     * list sizes.
     */
    public synchronized void addCandlesticks(ArrayList<Candlestick> candlesticks) {
        for (Candlestick newCandlestick : candlesticks) {
            // Skip candlesticks whose horizontal label is already present
            boolean shouldBeAdded = true;
            for (Candlestick oldCandlestick : this.candlesticks) {
                if (newCandlestick.getHorizontalLabel().equals(oldCandlestick.getHorizontalLabel())) {
                    shouldBeAdded = false;
                }
            }
            if (shouldBeAdded) {
                this.candlesticks.add(newCandlestick);
            }
        }
        // dataSetChanged makes onDraw take a new snapshot; the current snapshot stays in use until
        // then.
        dataSetChanged = true;
        shouldRedraw = true;
        redraw();
    }

    /**
     * Returns the live list itself; edits made through it reach the drawing only when a later call
     * sets dataSetChanged.
     */
    public ArrayList<Candlestick> getCandlesticks() {
        return candlesticks;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Steps in order: set ratio, make sure the bitmap matches the view size, repaint the bitmap if
     * needed, then draw the pull text and copy the bitmap offset by scroll. The bitmap is not
     * repainted while candlesticks is empty.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recomputed every frame, so a change of width rescales every size.
        ratio = getWidth() / 1920f;

        paint.setAntiAlias(true);

        if (!isLoading) {

            // A newly created bitmap holds no chart yet, so a repaint is forced.
            if (mainImage == null || mainImage.getWidth() != getWidth() || mainImage.getHeight() != getHeight()) {
                mainImage = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                shouldRedraw = true;
            }

            // The snapshot is refreshed before any index is read below, and the loops assume
            // endIndexX lies inside it.
            if (shouldRedraw && candlesticks.size() != 0) {

                Canvas mainCanvas = new Canvas(mainImage);
                mainCanvas.drawColor(Color.WHITE);

                if (dataSetChanged) {
                    // The clone is shallow: both lists hold the same Candlestick objects.
                    candlesticks_draw = (ArrayList<Candlestick>) candlesticks.clone();
                    dataSetChanged = false;
                }

                // The price area runs from getBlankHeight() down to mainBottom; the gap from
                // mainBottom to height * mainWeight holds the date labels.
                float mainBottom = getHeight() * mainWeight * mainWeight;

                float rangeY = calculateRangeY();
                // Every price equals minY when the range is 0; any divisor then maps them to mainBottom.
                if (rangeY == 0) {
                    rangeY = 1;
                }

                // In landscape a top line and a middle line are added to the price area; the price
                // area bottom and the volume band top are drawn in both orientations.
                paint.setColor(horizontalLineColor);
                paint.setStrokeWidth(getLineWidth());
                if (isHorizontal) {
                    mainCanvas.drawLine(0, getBlankHeight(), getWidth() - getRightAreaWidth(), getBlankHeight(), paint);
                    mainCanvas.drawLine(0, mainBottom - (mainBottom - getBlankHeight()) * 0.5f, getWidth() - getRightAreaWidth(), mainBottom - (mainBottom - getBlankHeight()) * 0.5f, paint);
                }
                mainCanvas.drawLine(0, mainBottom, getWidth() - getRightAreaWidth(), mainBottom, paint);
                mainCanvas.drawLine(0, getHeight() * mainWeight, getWidth() - getRightAreaWidth(), getHeight() * mainWeight, paint);

                // A very thick line in the background color paints the label band behind the date
                // labels, centred between mainBottom and the volume band top.
                if (isHorizontal) {
                    paint.setColor(horizontalLabelBackgroundColor);
                    paint.setStrokeWidth(getHorizontalLabelBackgroundWidth());
                    mainCanvas.drawLine(0, (getHeight() * mainWeight - mainBottom) / 2.0f + mainBottom, getWidth() - getRightAreaWidth(), (getHeight() * mainWeight - mainBottom) / 2.0f + mainBottom, paint);
                }

                float leftX = 0;

                // Left-neighbour Y of each average line. Zero means there is no earlier point yet,
                // so the first non-zero average only records its position.
                float leftY_ma5 = 0;
                float leftY_ma10 = 0;
                float leftY_ma20 = 0;

                // The three loops share one body and differ only in the index range and the slot
                // shift, matching the branches of calculateRangeY.
                if (offsetRate == 0) {
                    for (int i = endIndexX; i >= 0 && i >= endIndexX - windowSize + 1; i--) {
                        // Price to Y: with plot height h = mainBottom - blank, y = h - h * (price
                        // - minY) / rangeY + blank. With blank 45, mainBottom 537.8, minY 10 and
                        // rangeY 10, a price of 15 maps to 492.8 - 246.4 + 45 = 291.4; maxY lands
                        // on the top line and minY on mainBottom.
                        float openingPriceY = (mainBottom - getBlankHeight())
                                - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getOpeningPrice() - minY)) / rangeY) + getBlankHeight();
                        float closingPriceY = (mainBottom - getBlankHeight())
                                - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getClosingPrice() - minY)) / rangeY) + getBlankHeight();
                        float highestPriceY = (mainBottom - getBlankHeight())
                                - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getHighestPrice() - minY)) / rangeY) + getBlankHeight();
                        float lowestPriceY = (mainBottom - getBlankHeight())
                                - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getLowestPrice() - minY)) / rangeY) + getBlankHeight();

                        // The volume bar top is height - band * volume / maxTradingVolume. With
                        // height 1000 the band is 266.7, so half the maximum volume gives 866.7
                        // and the bar runs down to 1000.
                        float tradingVolumeY = getHeight()
                                - ((getHeight() - getHeight() * mainWeight) * candlesticks_draw.get(i).getTradingVolume()) / maxTradingVolume;
                        // Centre of slot endIndexX - i. With width 1920, ratio 1 and a 180 strip,
                        // w = 1740 / 60 = 29, so the candle two slots from the left edge centres
                        // at 29 * 2.5 = 72.5.
                        float X = (getWidth() - getRightAreaWidth()) / windowSize * (endIndexX - i + 0.5f);
                        // Candles flagged for a label get a vertical grid line and the first ten
                        // characters of their label, so these labels must be at least ten
                        // characters long.
                        if (candlesticks_draw.get(i).isShowHorizontalLabel()) {
                            paint.setColor(horizontalLineColor);
                            paint.setStrokeWidth(getLineWidth());
                            mainCanvas.drawLine(X, getBlankHeight(), X, mainBottom, paint);
                            paint.setColor(horizontalLabelColor);
                            paint.setTextAlign(Paint.Align.CENTER);
                            if (isHorizontal) {
                                paint.setTextSize(getLabelSize());
                                mainCanvas.drawText(candlesticks_draw.get(i).getHorizontalLabel().substring(0, 10), X, (getHeight() * mainWeight - mainBottom) / 2.0f + mainBottom + getLabelSize() * 0.4f, paint);
                            } else {
                                // Portrait draws the label at twice the size, with the baseline
                                // offset scaled to match.
                                paint.setTextSize(getLabelSize() * 2);
                                mainCanvas.drawText(candlesticks_draw.get(i).getHorizontalLabel().substring(0, 10), X, (getHeight() * mainWeight - mainBottom) / 2.0f + mainBottom + getLabelSize() * 2 * 0.4f, paint);
                            }
                        }

                        // Y grows downward, so a smaller closing Y means the close is above the
                        // open. STYLE_CN paints that candle with riseColor and STYLE_US with
                        // fallColor, and the reverse for a close below the open.
                        if (openingPriceY > closingPriceY) {
                            if (style == STYLE_CN) {
                                paint.setColor(riseColor);
                            } else if (style == STYLE_US) {
                                paint.setColor(fallColor);
                            }
                        } else if (openingPriceY < closingPriceY) {
                            if (style == STYLE_CN) {
                                paint.setColor(fallColor);
                            } else if (style == STYLE_US) {
                                paint.setColor(riseColor);
                            }
                        } else if (openingPriceY == closingPriceY) {
                            if (style == STYLE_CN) {
                                paint.setColor(riseColor);
                            } else if (style == STYLE_US) {
                                paint.setColor(fallColor);
                            }
                            openingPriceY += 0.5f;
                            closingPriceY -= 0.5f;
                        }
                        // The body stroke is 85% of a slot and the wick 10%, both drawn as
                        // vertical lines centred on X. The volume bar reuses the body's width and
                        // color.
                        paint.setStrokeWidth((getWidth() - getRightAreaWidth()) / windowSize * 0.85f);
                        mainCanvas.drawLine(X, openingPriceY, X, closingPriceY, paint);
                        mainCanvas.drawLine(X, tradingVolumeY, X, getHeight(), paint);
                        paint.setStrokeWidth((getWidth() - getRightAreaWidth()) / windowSize * 0.10f);
                        mainCanvas.drawLine(X, highestPriceY, X, lowestPriceY, paint);

                        // Each average is drawn as a segment from the previous candle's X to this
                        // one, in slot order from left to right.
                        if (candlesticks_draw.get(i).getMa5() != 0) {
                            if (leftY_ma5 != 0) {
                                paint.setStrokeWidth(getMaLineWidth());
                                paint.setColor(ma5Color);
                                float y = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa5() - minY)) / rangeY) + getBlankHeight();
                                mainCanvas.drawLine(leftX, leftY_ma5, X, y, paint);
                                leftY_ma5 = y;
                            } else {
                                leftY_ma5 = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa5() - minY)) / rangeY) + getBlankHeight();
                            }
                        }

                        if (candlesticks_draw.get(i).getMa10() != 0) {
                            if (leftY_ma10 != 0) {
                                paint.setStrokeWidth(getMaLineWidth());
                                paint.setColor(ma10Color);
                                float y = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa10() - minY)) / rangeY) + getBlankHeight();
                                mainCanvas.drawLine(leftX, leftY_ma10, X, y, paint);
                                leftY_ma10 = y;
                            } else {
                                leftY_ma10 = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa10() - minY)) / rangeY) + getBlankHeight();
                            }
                        }

                        if (candlesticks_draw.get(i).getMa20() != 0) {
                            if (leftY_ma20 != 0) {
                                paint.setStrokeWidth(getMaLineWidth());
                                paint.setColor(ma20Color);
                                float y = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa20() - minY)) / rangeY) + getBlankHeight();
                                mainCanvas.drawLine(leftX, leftY_ma20, X, y, paint);
                                leftY_ma20 = y;
                            } else {
                                leftY_ma20 = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa20() - minY)) / rangeY) + getBlankHeight();
                            }
                        }

                        // leftX is updated for every candle, even when an average was skipped for
                        // it.
                        leftX = (getWidth() - getRightAreaWidth()) / windowSize * (endIndexX - i + 0.5f);
                    }
                } else if (offsetRate < 0) {
                    // One candle more than the window, because the left shift exposes part of the
                    // slot beyond the right edge.
                    for (int i = endIndexX; i >= 0 && i >= endIndexX - windowSize; i--) {
                        float openingPriceY = (mainBottom - getBlankHeight())
                                - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getOpeningPrice() - minY)) / rangeY) + getBlankHeight();
                        float closingPriceY = (mainBottom - getBlankHeight())
                                - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getClosingPrice() - minY)) / rangeY) + getBlankHeight();
                        float highestPriceY = (mainBottom - getBlankHeight())
                                - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getHighestPrice() - minY)) / rangeY) + getBlankHeight();
                        float lowestPriceY = (mainBottom - getBlankHeight())
                                - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getLowestPrice() - minY)) / rangeY) + getBlankHeight();

                        float tradingVolumeY = getHeight()
                                - ((getHeight() - getHeight() * mainWeight) * candlesticks_draw.get(i).getTradingVolume()) / maxTradingVolume;
                        // Every X moves by offsetRate slots; with offsetRate -0.76 and w 29, each
                        // candle moves 22 pixels left.
                        float X = (getWidth() - getRightAreaWidth()) / windowSize * (endIndexX - i + 0.5f) + (getWidth() - getRightAreaWidth()) / windowSize * offsetRate;
                        if (candlesticks_draw.get(i).isShowHorizontalLabel()) {
                            paint.setColor(horizontalLineColor);
                            paint.setStrokeWidth(getLineWidth());
                            mainCanvas.drawLine(X, getBlankHeight(), X, mainBottom, paint);
                            paint.setColor(horizontalLabelColor);
                            paint.setTextSize(getLabelSize());
                            paint.setTextAlign(Paint.Align.CENTER);
                            mainCanvas.drawText(candlesticks_draw.get(i).getHorizontalLabel().substring(0, 10), X, (getHeight() * mainWeight - mainBottom) / 2.0f + mainBottom + getLabelSize() * 0.4f, paint);
                        }

                        if (openingPriceY > closingPriceY) {
                            if (style == STYLE_CN) {
                                paint.setColor(riseColor);
                            } else if (style == STYLE_US) {
                                paint.setColor(fallColor);
                            }
                        } else if (openingPriceY < closingPriceY) {
                            if (style == STYLE_CN) {
                                paint.setColor(fallColor);
                            } else if (style == STYLE_US) {
                                paint.setColor(riseColor);
                            }
                        } else if (openingPriceY == closingPriceY) {
                            if (style == STYLE_CN) {
                                paint.setColor(riseColor);
                            } else if (style == STYLE_US) {
                                paint.setColor(fallColor);
                            }
                            openingPriceY += 0.5f;
                            closingPriceY -= 0.5f;
                        }
                        paint.setStrokeWidth((getWidth() - getRightAreaWidth()) / windowSize * 0.85f);
                        mainCanvas.drawLine(X, openingPriceY, X, closingPriceY, paint);
                        mainCanvas.drawLine(X, tradingVolumeY, X, getHeight(), paint);
                        paint.setStrokeWidth((getWidth() - getRightAreaWidth()) / windowSize * 0.10f);
                        mainCanvas.drawLine(X, highestPriceY, X, lowestPriceY, paint);

                        if (candlesticks_draw.get(i).getMa5() != 0) {
                            if (leftY_ma5 != 0) {
                                paint.setStrokeWidth(getMaLineWidth());
                                paint.setColor(ma5Color);
                                float y = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa5() - minY)) / rangeY) + getBlankHeight();
                                mainCanvas.drawLine(leftX, leftY_ma5, X, y, paint);
                                leftY_ma5 = y;
                            } else {
                                leftY_ma5 = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa5() - minY)) / rangeY) + getBlankHeight();
                            }
                        }

                        if (candlesticks_draw.get(i).getMa10() != 0) {
                            if (leftY_ma10 != 0) {
                                paint.setStrokeWidth(getMaLineWidth());
                                paint.setColor(ma10Color);
                                float y = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa10() - minY)) / rangeY) + getBlankHeight();
                                mainCanvas.drawLine(leftX, leftY_ma10, X, y, paint);
                                leftY_ma10 = y;
                            } else {
                                leftY_ma10 = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa10() - minY)) / rangeY) + getBlankHeight();
                            }
                        }

                        if (candlesticks_draw.get(i).getMa20() != 0) {
                            if (leftY_ma20 != 0) {
                                paint.setStrokeWidth(getMaLineWidth());
                                paint.setColor(ma20Color);
                                float y = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa20() - minY)) / rangeY) + getBlankHeight();
                                mainCanvas.drawLine(leftX, leftY_ma20, X, y, paint);
                                leftY_ma20 = y;
                            } else {
                                leftY_ma20 = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa20() - minY)) / rangeY) + getBlankHeight();
                            }
                        }

                        leftX = (getWidth() - getRightAreaWidth()) / windowSize * (endIndexX - i + 0.5f) + (getWidth() - getRightAreaWidth()) / windowSize * offsetRate;
                    }
                } else {
                    // Starts one index past endIndexX; that candle is centred at (offsetRate -
                    // 0.5) * w, partly off the left edge.
                    for (int i = endIndexX + 1; i >= 0 && i >= endIndexX - windowSize + 1; i--) {
                        float openingPriceY = (mainBottom - getBlankHeight())
                                - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getOpeningPrice() - minY)) / rangeY) + getBlankHeight();
                        float closingPriceY = (mainBottom - getBlankHeight())
                                - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getClosingPrice() - minY)) / rangeY) + getBlankHeight();
                        float highestPriceY = (mainBottom - getBlankHeight())
                                - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getHighestPrice() - minY)) / rangeY) + getBlankHeight();
                        float lowestPriceY = (mainBottom - getBlankHeight())
                                - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getLowestPrice() - minY)) / rangeY) + getBlankHeight();

                        float tradingVolumeY = getHeight()
                                - ((getHeight() - getHeight() * mainWeight) * candlesticks_draw.get(i).getTradingVolume()) / maxTradingVolume;
                        float X = (getWidth() - getRightAreaWidth()) / windowSize * (endIndexX - i + 0.5f) + (getWidth() - getRightAreaWidth()) / windowSize * offsetRate;
                        if (candlesticks_draw.get(i).isShowHorizontalLabel()) {
                            paint.setColor(horizontalLineColor);
                            paint.setStrokeWidth(getLineWidth());
                            mainCanvas.drawLine(X, getBlankHeight(), X, mainBottom, paint);
                            paint.setColor(horizontalLabelColor);
                            paint.setTextSize(getLabelSize());
                            paint.setTextAlign(Paint.Align.CENTER);
                            mainCanvas.drawText(candlesticks_draw.get(i).getHorizontalLabel().substring(0, 10), X, (getHeight() * mainWeight - mainBottom) / 2.0f + mainBottom + getLabelSize() * 0.4f, paint);
                        }

                        if (openingPriceY > closingPriceY) {
                            if (style == STYLE_CN) {
                                paint.setColor(riseColor);
                            } else if (style == STYLE_US) {
                                paint.setColor(fallColor);
                            }
                        } else if (openingPriceY < closingPriceY) {
                            if (style == STYLE_CN) {
                                paint.setColor(fallColor);
                            } else if (style == STYLE_US) {
                                paint.setColor(riseColor);
                            }
                        } else if (openingPriceY == closingPriceY) {
                            if (style == STYLE_CN) {
                                paint.setColor(riseColor);
                            } else if (style == STYLE_US) {
                                paint.setColor(fallColor);
                            }
                            openingPriceY += 0.5f;
                            closingPriceY -= 0.5f;
                        }
                        paint.setStrokeWidth((getWidth() - getRightAreaWidth()) / windowSize * 0.85f);
                        mainCanvas.drawLine(X, openingPriceY, X, closingPriceY, paint);
                        mainCanvas.drawLine(X, tradingVolumeY, X, getHeight(), paint);
                        paint.setStrokeWidth((getWidth() - getRightAreaWidth()) / windowSize * 0.10f);
                        mainCanvas.drawLine(X, highestPriceY, X, lowestPriceY, paint);

                        if (candlesticks_draw.get(i).getMa5() != 0) {
                            if (leftY_ma5 != 0) {
                                paint.setStrokeWidth(getMaLineWidth());
                                paint.setColor(ma5Color);
                                float y = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa5() - minY)) / rangeY) + getBlankHeight();
                                mainCanvas.drawLine(leftX, leftY_ma5, X, y, paint);
                                leftY_ma5 = y;
                            } else {
                                leftY_ma5 = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa5() - minY)) / rangeY) + getBlankHeight();
                            }
                        }

                        if (candlesticks_draw.get(i).getMa10() != 0) {
                            if (leftY_ma10 != 0) {
                                paint.setStrokeWidth(getMaLineWidth());
                                paint.setColor(ma10Color);
                                float y = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa10() - minY)) / rangeY) + getBlankHeight();
                                mainCanvas.drawLine(leftX, leftY_ma10, X, y, paint);
                                leftY_ma10 = y;
                            } else {
                                leftY_ma10 = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa10() - minY)) / rangeY) + getBlankHeight();
                            }
                        }

                        if (candlesticks_draw.get(i).getMa20() != 0) {
                            if (leftY_ma20 != 0) {
                                paint.setStrokeWidth(getMaLineWidth());
                                paint.setColor(ma20Color);
                                float y = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa20() - minY)) / rangeY) + getBlankHeight();
                                mainCanvas.drawLine(leftX, leftY_ma20, X, y, paint);
                                leftY_ma20 = y;
                            } else {
                                leftY_ma20 = (mainBottom - getBlankHeight())
                                        - (((mainBottom - getBlankHeight()) * (candlesticks_draw.get(i).getMa20() - minY)) / rangeY) + getBlankHeight();
                            }
                        }

                        leftX = (getWidth() - getRightAreaWidth()) / windowSize * (endIndexX - i + 0.5f) + (getWidth() - getRightAreaWidth()) / windowSize * offsetRate;
                    }
                }

                // A white rectangle hides any candle drawn past the plot width. Then maxY, the
                // midpoint and minY are printed level with the three price grid lines, and the
                // maximum volume level with the volume band top.
                if (isHorizontal) {
                    paint.setColor(Color.WHITE);
                    mainCanvas.drawRect(getWidth() - getRightAreaWidth(), 0, getWidth(), getHeight(), paint);
                    paint.setColor(verticalLabelColor);
                    paint.setTextSize(getLabelSize());
                    paint.setTextAlign(Paint.Align.CENTER);
                    // Passing the value through String.valueOf keeps the printed float digits,
                    // which are then rounded half up to two places.
                    mainCanvas.drawText(new BigDecimal(String.valueOf(maxY)).setScale(2, BigDecimal.ROUND_HALF_UP).toString(), getWidth() - getRightAreaWidth() * 0.5f, getBlankHeight() + getLabelSize() * 0.4f, paint);
                    mainCanvas.drawText(new BigDecimal(String.valueOf(maxY - 0.5f * (maxY - minY))).setScale(2, BigDecimal.ROUND_HALF_UP).toString(), getWidth() - getRightAreaWidth() * 0.5f, mainBottom - (mainBottom - getBlankHeight()) * 0.5f + getLabelSize() * 0.4f, paint);
                    mainCanvas.drawText(new BigDecimal(String.valueOf(minY)).setScale(2, BigDecimal.ROUND_HALF_UP).toString(), getWidth() - getRightAreaWidth() * 0.5f, mainBottom + getLabelSize() * 0.4f, paint);
                    // Above each threshold the volume is divided by that power of ten and given
                    // the matching suffix; for example, 2500000 prints as 250.00 with the suffix
                    // for 10000. Division by a power of ten always ends, so divide without a
                    // rounding mode does not throw.
                    if (maxTradingVolume > 100000000) {
                        mainCanvas.drawText(new BigDecimal(String.valueOf(maxTradingVolume)).divide(new BigDecimal("100000000")).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "亿", getWidth() - getRightAreaWidth() * 0.5f, getHeight() * mainWeight + getLabelSize() * 0.4f, paint);
                    } else if (maxTradingVolume > 10000) {
                        mainCanvas.drawText(new BigDecimal(String.valueOf(maxTradingVolume)).divide(new BigDecimal("10000")).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "万", getWidth() - getRightAreaWidth() * 0.5f, getHeight() * mainWeight + getLabelSize() * 0.4f, paint);
                    } else {
                        mainCanvas.drawText(new BigDecimal(String.valueOf(maxTradingVolume)).setScale(0, BigDecimal.ROUND_HALF_UP).toString(), getWidth() - getRightAreaWidth() * 0.5f, getHeight() * mainWeight + getLabelSize() * 0.4f, paint);
                    }
                }

                if (isHorizontal) {
                    if (indexSelected != -1) {
                        paint.setColor(riseColor);
                        paint.setStrokeWidth(getLineWidth());
                        // The selection line sits at the centre of the selected slot without
                        // offsetRate; onLongPress zeroes offsetRate, so it lines up with the
                        // candle.
                        mainCanvas.drawLine((getWidth() - getRightAreaWidth()) / windowSize * (endIndexX - indexSelected + 0.5f),
                                0,
                                (getWidth() - getRightAreaWidth()) / windowSize * (endIndexX - indexSelected + 0.5f),
                                getHeight(), paint);
                        paint.setTypeface(Typeface.MONOSPACE);
                        paint.setTextSize(getMaSize());
                        paint.setTextAlign(Paint.Align.LEFT);
                        paint.setColor(ma5Color);
                        // The average texts run left to right across the blank strip at the top,
                        // in a monospace face so that their widths can be estimated from character
                        // counts.
                        mainCanvas.drawText("MA5:" + candlesticks_draw.get(indexSelected).getMa5(), 45 * ratio, getMaSize() + (getBlankHeight() - getMaSize()) / 2.0f, paint);
                        paint.setColor(ma10Color);
                        // Each label's x adds 18 units per character of the text before it ("MA5:"
                        // is four characters, "MA10:" five) plus a fixed gap. With an MA5 of
                        // 12.34, the MA10 label starts at (18 * 9 + 93) * ratio = 255 * ratio.
                        mainCanvas.drawText("MA10:" + candlesticks_draw.get(indexSelected).getMa10() , 18 * (String.valueOf(candlesticks_draw.get(indexSelected).getMa5()).length() + 4) * ratio + 93 * ratio, getMaSize() + (getBlankHeight() - getMaSize()) / 2.0f, paint);
                        paint.setColor(ma20Color);
                        mainCanvas.drawText("MA20:" + candlesticks_draw.get(indexSelected).getMa20(), 18 * (String.valueOf(candlesticks_draw.get(indexSelected).getMa5()).length() + 4 + String.valueOf(candlesticks_draw.get(indexSelected).getMa10()).length() + 5) * ratio + 141 * ratio, getMaSize() + (getBlankHeight() - getMaSize()) / 2.0f, paint);
                        paint.setTypeface(Typeface.DEFAULT);
                    } else {
                        paint.setTypeface(Typeface.MONOSPACE);
                        paint.setTextSize(getMaSize());
                        paint.setTextAlign(Paint.Align.LEFT);
                        paint.setColor(ma5Color);
                        // With no selection, the averages of snapshot index 0 are shown.
                        mainCanvas.drawText("MA5:" + candlesticks_draw.get(0).getMa5(), 45 * ratio, getMaSize() + (getBlankHeight() - getMaSize()) / 2.0f, paint);
                        paint.setColor(ma10Color);
                        mainCanvas.drawText("MA10:" + candlesticks_draw.get(0).getMa10() , 18 * (String.valueOf(candlesticks_draw.get(0).getMa5()).length() + 4) * ratio + 93 * ratio, getMaSize() + (getBlankHeight() - getMaSize()) / 2.0f, paint);
                        paint.setColor(ma20Color);
                        mainCanvas.drawText("MA20:" + candlesticks_draw.get(0).getMa20(), 18 * (String.valueOf(candlesticks_draw.get(0).getMa5()).length() + 4 + String.valueOf(candlesticks_draw.get(0).getMa10()).length() + 5) * ratio + 141 * ratio, getMaSize() + (getBlankHeight() - getMaSize()) / 2.0f, paint);
                        paint.setTypeface(Typeface.DEFAULT);
                    }
                }

                // After this, redraw calls only recopy the bitmap until something sets
                // shouldRedraw again.
                shouldRedraw = false;
            }

            // The pull text is drawn straight onto the screen canvas, right-aligned at x = scroll,
            // so it fills the gap that the shifted bitmap leaves on the left.
            if (scroll > 0) {
                paint.setTextSize(getLabelSize());
                paint.setColor(horizontalLabelColor);
                paint.setTextAlign(Paint.Align.RIGHT);
                if (isLoadingMore) {
                    canvas.drawText("加载中   ", scroll, getHeight() * 0.5f, paint);
                } else {
                    canvas.drawText("加载数据    ", scroll, getHeight() * 0.5f, paint);
                }
            }
            canvas.drawBitmap(mainImage, scroll, 0, null);
        } else {
            // The loading state replaces the whole chart; the cached bitmap is kept for when
            // loading ends.
            paint.setColor(horizontalLabelColor);
            paint.setTextSize(getLabelSize());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("正在加载", getWidth() / 2, getHeight() / 2, paint);
        }
    }

    /**
     * Stores the caller's list itself, resets the zoom and moves the window to the start:
     * endIndexX is 59 for 60 or more candles, otherwise size - 1. An empty list gives -1, and
     * onDraw then skips the repaint because candlesticks is empty.
     */
    public void setCandlesticks(ArrayList<Candlestick> candlesticks) {

        this.candlesticks = candlesticks;
        windowSize = defaultWindowSize;
        offsetRate = 0;

        if (candlesticks.size() >= defaultWindowSize) {
            endIndexX = defaultWindowSize - 1;
        } else {
            endIndexX = candlesticks.size() - 1;
        }

        dataSetChanged = true;
        shouldRedraw = true;
        redraw();
    }

    /**
     * Animates scroll from its current value back to zero over 200 ms. Touches stay ignored until
     * the animation ends and clears isLoadingMore.
     */
    public void setFinishLoadingMore() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(scroll, 0);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scroll = (Float) valueAnimator.getAnimatedValue();
                redraw();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isLoadingMore = false;
            }
        });
    }

    /**
     * shouldRedraw is set so that the bitmap is repainted once loading has ended.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        shouldRedraw = true;
        redraw();
    }

    public void setOnClickToFullScreenListener(OnClickToFullScreenListener mOnClickToFullScreenListener) {
        this.mOnClickToFullScreenListener = mOnClickToFullScreenListener;
    }

    public void setOnIndexSelectedChangeListener(OnIndexSelectedChangeListener mOnIndexSelectedChangeListener) {
        this.mOnIndexSelectedChangeListener = mOnIndexSelectedChangeListener;
    }

    public void setOnLoadListener(OnLoadListener mOnLoadListener) {
        this.mOnLoadListener = mOnLoadListener;
    }

    /**
     * The new style takes effect at the next repaint of the bitmap.
     */
    public void setStyle(int style) {
        this.style = style;
        shouldRedraw = true;
        redraw();
    }

    /**
     * Called on a tap, and only by a chart built in portrait.
     */
    public interface OnClickToFullScreenListener {
        void onClickToFullScreen(CandlestickChart candlestickChart);
    }

    /**
     * Called with the candle under the finger whenever the long-press selection changes, and with
     * null when the finger lifts after a long press.
     */
    public interface OnIndexSelectedChangeListener {
        void onIndexSelectedChanged(CandlestickChart candlestickChart, Candlestick indexSelectedCandlestick);
    }

    /**
     * Called once for each pull released beyond the threshold, after the bounce animation ends.
     */
    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * Holds an explicit reference to the chart and writes its package-visible window fields
     * directly.
     */
    static class OnGestureListener extends GestureDetector.SimpleOnGestureListener {

        final CandlestickChart candlestickChart;

        OnGestureListener(CandlestickChart candlestickChart) {
            this.candlestickChart = candlestickChart;
        }

        /**
         * The fling distance is windowSize / defaultWindowSize * v / 5 pixels, so a zoomed-out
         * window flings further, and the duration in milliseconds is half that number. Example: a
         * window of 60 and v = 2000 give 400 pixels over 200 ms.
         */
        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            candlestickChart.onFlingEndIndexX = candlestickChart.endIndexX;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, (float) candlestickChart.windowSize / candlestickChart.defaultWindowSize * v / 5);
            valueAnimator.setDuration((long) Math.abs((float) candlestickChart.windowSize / candlestickChart.defaultWindowSize * v / 10));
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame turns the animated distance into whole slots and a fraction
                    // relative to onFlingEndIndexX, as a drag does; truncation toward zero leaves
                    // offsetRate in (-1, 1) with the sign of the velocity.
                    int offsetIndex = (int) ((Float) valueAnimator.getAnimatedValue() / ((candlestickChart.getWidth() - candlestickChart.getRightAreaWidth()) / candlestickChart.windowSize));
                    // Frames that would move the window past either end are skipped, so the chart
                    // stays at its last valid position while the animation runs out.
                    if (candlestickChart.onFlingEndIndexX + offsetIndex <= candlestickChart.candlesticks_draw.size() - 1 && candlestickChart.onFlingEndIndexX + offsetIndex - candlestickChart.windowSize + 1 >= 0) {
                        candlestickChart.endIndexX = candlestickChart.onFlingEndIndexX + offsetIndex;
                        // At either end the fraction is dropped, so no extra candle outside the
                        // data is needed.
                        if (candlestickChart.endIndexX != candlestickChart.candlesticks_draw.size() - 1 && candlestickChart.endIndexX - candlestickChart.windowSize + 1 != 0) {
                            candlestickChart.offsetRate = (Float) valueAnimator.getAnimatedValue() / ((candlestickChart.getWidth() - candlestickChart.getRightAreaWidth()) / candlestickChart.windowSize) - offsetIndex;
                        } else {
                            candlestickChart.offsetRate = 0;
                        }

                        candlestickChart.shouldRedraw = true;
                        candlestickChart.redraw();
                    }
                }
            });
            return super.onFling(motionEvent, motionEvent1, v, v1);
        }

        /**
         * Starts candle selection and zeroes offsetRate, so the slot boundaries tested below, and
         * the selection line in onDraw, match the drawn candles.
         */
        @Override
        public void onLongPress(MotionEvent motionEvent) {
            super.onLongPress(motionEvent);

            candlestickChart.longClicked = true;

            candlestickChart.offsetRate = 0;

            // The same slot test as ACTION_MOVE during a long press: slot k maps to candle
            // endIndexX - k.
            for (int i = candlestickChart.endIndexX; i >= 0 && i >= candlestickChart.endIndexX - candlestickChart.windowSize + 1; i--) {
                if ((candlestickChart.getWidth() - candlestickChart.getRightAreaWidth()) / candlestickChart.windowSize * (candlestickChart.endIndexX - i) < motionEvent.getX() && motionEvent.getX() <= (candlestickChart.getWidth() - candlestickChart.getRightAreaWidth()) / candlestickChart.windowSize * (candlestickChart.endIndexX - i + 1)) {
                    if (candlestickChart.indexSelected != i) {
                        candlestickChart.indexSelected = i;
                        candlestickChart.shouldRedraw = true;
                        candlestickChart.redraw();

                        if (candlestickChart.mOnIndexSelectedChangeListener != null) {
                            candlestickChart.mOnIndexSelectedChangeListener.onIndexSelectedChanged(candlestickChart, candlestickChart.candlesticks_draw.get(candlestickChart.indexSelected));
                        }
                    }
                }
            }
        }
    }

    /**
     * Pinch handling; each callback changes the window by at most one step of two candles.
     */
    static class OnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        final CandlestickChart candlestickChart;

        OnScaleGestureListener(CandlestickChart candlestickChart) {
            this.candlestickChart = candlestickChart;
        }

        /**
         * Returning true makes the detector measure the next factor from the current span, so
         * factor is the change since the last callback, and changes within 1% leave the window as
         * it is.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Zooming always snaps candles back to whole slots.
            candlestickChart.offsetRate = 0;
            float factor = detector.getScaleFactor();
            // When there are fewer candles than slots, only the slot count changes and endIndexX
            // stays.
            if (candlestickChart.candlesticks_draw.size() < candlestickChart.windowSize) {
                if (factor > 1.01) {
                    // Spreading the fingers (factor above 1.01) shows two fewer candles; the guard
                    // stops the window at minWindowSize.
                    if (candlestickChart.windowSize > candlestickChart.minWindowSize + 1) {
                        candlestickChart.windowSize--;
                        candlestickChart.windowSize--;
                    }
                    candlestickChart.shouldRedraw = true;
                    candlestickChart.redraw();
                } else if (factor < 0.99) {
                    if (candlestickChart.windowSize < candlestickChart.maxWindowSize - 1) {
                        candlestickChart.windowSize++;
                        candlestickChart.windowSize++;
                    }
                    candlestickChart.shouldRedraw = true;
                    candlestickChart.redraw();
                }
            } else {
                if (factor > 1.01) {
                    if (candlestickChart.windowSize > candlestickChart.minWindowSize + 1) {
                        // endIndexX drops by one while the window shrinks by two, so a candle
                        // leaves each side. Example: endIndexX 80 with a window of 60 covers
                        // 21..80; one step gives 79 and 58, covering 22..79.
                        candlestickChart.endIndexX--;
                        candlestickChart.windowSize--;
                        candlestickChart.windowSize--;
                    }
                    candlestickChart.shouldRedraw = true;
                    candlestickChart.redraw();
                } else if (factor < 0.99) {
                    if (candlestickChart.windowSize < candlestickChart.maxWindowSize - 1) {
                        // Index 0 is already in the rightmost slot, so both new slots are filled
                        // on the left, and only if two more candles exist past endIndexX.
                        if (candlestickChart.endIndexX - candlestickChart.windowSize + 1 == 0) {
                            if (candlestickChart.endIndexX < candlestickChart.candlesticks_draw.size() - 2) {
                                candlestickChart.endIndexX++;
                                candlestickChart.endIndexX++;
                                candlestickChart.windowSize++;
                                candlestickChart.windowSize++;
                            }
                        } else if (candlestickChart.endIndexX == candlestickChart.candlesticks_draw.size() - 1) {
                            candlestickChart.windowSize++;
                            candlestickChart.windowSize++;
                        } else if (candlestickChart.endIndexX < candlestickChart.candlesticks_draw.size() - 1) {
                            candlestickChart.endIndexX++;
                            candlestickChart.windowSize++;
                            candlestickChart.windowSize++;
                        }
                    }
                    candlestickChart.shouldRedraw = true;
                    candlestickChart.redraw();
                }
            }

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            candlestickChart.doubleFinger = true;
            return super.onScaleBegin(detector);
        }
    }
}
