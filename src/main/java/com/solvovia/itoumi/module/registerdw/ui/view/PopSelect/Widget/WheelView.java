/*
 * Builds a column of row views from a WheelViewAdapter around the current item, and moves that
 * item when the view is dragged vertically. Each change of the item, whether from setCurrentItem
 * or from a drag, rebuilds the rows and then tells the changing listeners. setViewAdapter and
 * setVisibleItems rebuild too, but tell no one. A drag is judged only from where the finger went
 * down and where it lifted, measured in heights of the first row.
 */
package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows up to visibleItems rows of its adapter around the current item, the current
 * one in the middle. A vertical drag moves the current item one row per row height dragged; a
 * change tells the changing listeners.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private float dragStartY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        // The item resets to the first without calling the listeners, since the field is set
        // directly.
        currentItem = 0;
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to an item of the adapter; an index outside it is ignored. */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        // Listeners are called on a copy of the list, so one that adds a listener during its call
        // does not disturb the loop.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onWheelChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                // Taking the down event makes the view receive the matching up event.
                return true;
            case MotionEvent.ACTION_UP:
                // With no rows, or rows not yet laid out, the height is 0 and the lift is ignored.
                int rowHeight = getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
                if (rowHeight > 0) {
                    // An upward drag is positive and moves to later items: with rows 40 px high, a
                    // drag 90 px up gives round(2.25) = 2 rows.
                    int rows = Math.round((dragStartY - event.getY()) / rowHeight);
                    int count = adapter == null ? 0 : adapter.getItemCount();
                    setCurrentItem(Math.max(0, Math.min(count - 1, currentItem + rows)));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Rows run from half above to half below the current item, so 5 gives items current-2 to
        // current+2. Indexes outside the adapter are skipped, so near either end fewer rows are
        // added.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View row = i >= 0 && i < adapter.getItemCount() ? adapter.getItemView(i, null, this) : null;
            if (row != null) {
                row.setAlpha(i == currentItem ? 1f : 0.4f);
                addView(row);
            }
        }
    }
}
