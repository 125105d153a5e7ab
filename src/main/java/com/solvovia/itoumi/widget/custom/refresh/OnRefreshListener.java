package com.solvovia.itoumi.widget.custom.refresh;

/**
 * Told when the user pulls a {@link SwipeRefreshLayout} down.
 */
public interface OnRefreshListener {

    void onRefresh();
}
