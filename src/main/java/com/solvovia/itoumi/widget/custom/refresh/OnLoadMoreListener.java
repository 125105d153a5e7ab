package com.solvovia.itoumi.widget.custom.refresh;

/**
 * Told when the list of a {@link SwipeRefreshLayout} in {@link RefreshMode#BOTH} reaches its end.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
