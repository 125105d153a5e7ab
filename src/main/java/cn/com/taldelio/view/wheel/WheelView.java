/*
 * Vertical picker on a ScrollView: fixed-height text rows, with offset blank rows above and below
 * the items. Scrolling by index times itemHeight therefore puts item index in the middle slot. The
 * view's height is forced to 2·offset+1 rows, and dispatchDraw draws two lines around that slot.
 * After the finger lifts, settleCheck samples the scroll position every 50 ms until it stops
 * moving. settle then snaps to the nearest item and notifies the listener. selectedIndex drives
 * both the scroll and the highlight colour set by refreshColors.
 */
package cn.com.taldelio.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.taldelio.utils.TransUtil;

/**
 * 滚轮选择：竖直滚动的文字列表，停下时对齐到最近一项，中间一项为选中项（上下各留 offset 项）。
 * 手指滑动停下后回调 OnWheelViewListener；setSelection 只移动，不回调。
 */
public class WheelView extends ScrollView {

    /**
     * Fired only from settle, after a touch scroll comes to rest.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Milliseconds between scroll position samples.
     */
    private static final long SETTLE_CHECK_DELAY = 50;

    private final LinearLayout views;
    private final List<String> items = new ArrayList<String>();
    private final Paint linePaint = new Paint();
    /**
     * One row height shared by every row; all index and scroll arithmetic depends on it.
     */
    private final int itemHeight;
    /**
     * Blank rows on each side; this also sets the visible height to offset*2+1 rows.
     */
    private int offset = 1;
    private int selectedIndex = 0;
    private float textSizeNormal = 20f;
    private int textColorNormal = Color.parseColor("#bbbbbb");
    private int textColorSelected = Color.parseColor("#0288ce");
    private OnWheelViewListener onWheelViewListener;
    /**
     * Scroll position at the previous sample, compared to tell when a fling has ended.
     */
    private int lastScrollY;

    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Still moving: remember the position and check again; the chain ends once two samples
            // 50 ms apart agree.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, SETTLE_CHECK_DELAY);
                return;
            }
            settle();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = TransUtil.dip2px(context, 40);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        linePaint.setColor(Color.parseColor("#83cde6"));
        linePaint.setStrokeWidth(TransUtil.dip2px(context, 1));
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    /** 选中项上下各显示的项数 */
    public void setOffset(int offset) {
        this.offset = offset;
        rebuild();
    }

    public void setDatas(List<String> list) {
        // Copies the list, so later changes to the caller's list do not show; a null list throws
        // from addAll.
        items.clear();
        items.addAll(list);
        selectedIndex = 0;
        rebuild();
    }

    public void setSelection(int index) {
        // Out-of-range indexes are ignored, including the -1 that indexOf returns for an unknown
        // string.
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        // No offset is added, because the blank rows already shift the items: with offset 1,
        // itemHeight 80 and index 2, scrollY is 160, and the item's row starts at (1+2)*80 = 240,
        // the top of the middle slot.
        scrollTo(0, index * itemHeight);
        refreshColors();
    }

    public void setSelection(String item) {
        setSelection(items.indexOf(item));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        // Null for an empty list, so callers must check before using the text.
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setTextSizeNormal(float size) {
        textSizeNormal = size;
        rebuild();
    }

    public void setTextColorNormal(int color) {
        textColorNormal = color;
        refreshColors();
    }

    public void setTextColorSelected(int color) {
        textColorSelected = color;
        refreshColors();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    private void rebuild() {
        views.removeAllViews();
        // Blank rows let the first and last items reach the middle slot.
        for (int i = 0; i < offset; i++) {
            views.addView(createItem(""));
        }
        for (String item : items) {
            views.addView(createItem(item));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createItem(""));
        }
        requestLayout();
        // Re-applies the selection so the scroll and colours match the new rows; with no items
        // setSelection returns early.
        setSelection(selectedIndex);
    }

    private TextView createItem(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeNormal);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    private void refreshColors() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i - offset == selectedIndex ? textColorSelected : textColorNormal);
        }
    }

    /** 对齐到最近一项并回调 */
    private void settle() {
        // With no items there is nothing to snap to, and the listener is not called.
        if (items.isEmpty()) {
            return;
        }
        // Rounds to the nearest row, e.g. itemHeight 80 and scrollY 130 give 1.625, so index 2.
        int index = Math.round(getScrollY() / (float) itemHeight);
        // Clamps into the item range in case the scroll ends past either end.
        index = Math.max(0, Math.min(items.size() - 1, index));
        setSelection(index);
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is exact whatever the parent asks, e.g. offset 1 gives 3 rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // a selection made before the first layout could not scroll yet
        scrollTo(0, selectedIndex * itemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // Only lifting or cancelling the touch starts polling; a fling keeps scrolling afterwards,
        // which the polling waits out.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            // Drops any pending check so only one polling chain runs.
            removeCallbacks(settleCheck);
            postDelayed(settleCheck, SETTLE_CHECK_DELAY);
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The canvas is in scrolled content coordinates, so adding scrollY keeps both lines fixed
        // on screen at the top and bottom of the middle slot.
        float top = getScrollY() + itemHeight * offset;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
