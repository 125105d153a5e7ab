/*
 * Stand-in for the pull-to-refresh library's PullToRefreshBase (com.handmark.pulltorefresh, not
 * served by any registry), written from the app's callers. A vertical LinearLayout holding a
 * label row, the refreshable view (a ListView or ScrollView, which gets the XML children), and a
 * label row below. Dragging down while the view is at its top (PULL_FROM_START) or up while it is
 * at its end (PULL_FROM_END) shows the pull label, then the release label once far enough; letting
 * go there shows the refreshing label and calls the refresh listener, until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called when a pull from either end is let go far enough. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the end that was pulled. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** One end's label row. */
    private static final class LabelRow extends TextView implements ILoadingLayout {
        CharSequence pullLabel = "";
        CharSequence releaseLabel = "";
        CharSequence refreshingLabel = "";

        LabelRow(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setVisibility(View.GONE);
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }
    }

    /** Sets the labels of several rows at once. */
    private static final class LabelProxy implements ILoadingLayout {
        private final LabelRow[] rows;

        LabelProxy(LabelRow... rows) {
            this.rows = rows;
        }

        @Override
        public void setPullLabel(CharSequence label) {
            for (LabelRow row : rows) {
                row.setPullLabel(label);
            }
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            for (LabelRow row : rows) {
                row.setReleaseLabel(label);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            for (LabelRow row : rows) {
                row.setRefreshingLabel(label);
            }
        }
    }

    private final T refreshableView;
    private final LabelRow headerRow;
    private final LabelRow footerRow;
    private final int touchSlop;
    private final int releaseDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private boolean dragging;
    private LabelRow pulledRow;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerRow = new LabelRow(context);
        footerRow = new LabelRow(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(headerRow, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerRow, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the view that scrolls: a ListView, a ScrollView, ... */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first line at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last line at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    /** Children given in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && child != headerRow && child != footerRow
                && child != refreshableView) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    /** The labels of the start row, the end row, or both. */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        if (includeStart && includeEnd) {
            return new LabelProxy(headerRow, footerRow);
        }
        if (includeStart) {
            return new LabelProxy(headerRow);
        }
        return includeEnd ? new LabelProxy(footerRow) : new LabelProxy();
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: hides the label rows so the view can be pulled again. */
    public final void onRefreshComplete() {
        refreshing = false;
        pulledRow = null;
        headerRow.setVisibility(View.GONE);
        footerRow.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        return watchPull(event);
    }

    /** Notes where a gesture starts and whether it has become a pull at an end that may be pulled. */
    private boolean watchPull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && mode.permitsStart() && isReadyForPullStart()) {
                    pulledRow = headerRow;
                    dragging = true;
                } else if (-dy > touchSlop && mode.permitsEnd() && isReadyForPullEnd()) {
                    pulledRow = footerRow;
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) {
            return super.onTouchEvent(event);
        }
        if (!dragging) {
            // No child took the gesture: watch it here.
            watchPull(event);
            if (!dragging) {
                return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
            }
        }
        float distance = Math.abs(event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pulledRow.setVisibility(View.VISIBLE);
                pulledRow.setText(distance >= releaseDistance ? pulledRow.releaseLabel : pulledRow.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (distance >= releaseDistance) {
                    startRefresh(pulledRow == headerRow);
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        LabelRow row = fromStart ? headerRow : footerRow;
        row.setVisibility(View.VISIBLE);
        row.setText(row.refreshingLabel);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
