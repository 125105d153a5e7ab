/*
 * Stand-in for the pull-to-refresh library's ILoadingLayout (com.handmark.pulltorefresh, not
 * served by any registry). Only the members the app calls: the three labels of a pull.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Shown while the user pulls, before the pull is far enough to refresh. */
    void setPullLabel(CharSequence label);

    /** Shown once letting go would refresh. */
    void setReleaseLabel(CharSequence label);

    /** Shown while the refresh runs, until onRefreshComplete(). */
    void setRefreshingLabel(CharSequence label);
}
