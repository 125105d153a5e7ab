package com.solvovia.itoumi.widget.custom.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * The support library's pull-down refresh layout around a list, which in {@link RefreshMode#BOTH}
 * also asks for the next page when the list is scrolled to its last row. The caller ends a page
 * load with {@link #setLoading(boolean) setLoading(false)}; no second load starts before that.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    private RefreshMode mode = RefreshMode.PULL_FROM_START;
    private OnLoadMoreListener loadListener;
    private boolean loading;
    private AbsListView list;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(RefreshMode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(final com.solvovia.itoumi.widget.custom.refresh.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        this.loadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (list == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof AbsListView) {
                    list = (AbsListView) child;
                    list.setOnScrollListener(new EndListener());
                }
            }
        }
    }

    /** Starts a page load when the last row shows, unless one is running or a refresh is. */
    final void onListEnd() {
        if (mode == RefreshMode.BOTH && loadListener != null && !loading && !isRefreshing()) {
            loading = true;
            loadListener.onLoadMore();
        }
    }

    private final class EndListener implements AbsListView.OnScrollListener {

        private boolean scrolled;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState != SCROLL_STATE_IDLE) {
                scrolled = true;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // only a scroll by the user asks for more, not the first layout of a short page
            if (scrolled && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                scrolled = false;
                onListEnd();
            }
        }
    }
}
