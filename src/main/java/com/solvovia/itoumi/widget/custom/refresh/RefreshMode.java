package com.solvovia.itoumi.widget.custom.refresh;

/**
 * What a {@link SwipeRefreshLayout} does: only pull-down refresh, or that and loading the next page
 * when its list reaches the end.
 */
public enum RefreshMode {
    PULL_FROM_START,
    BOTH
}
