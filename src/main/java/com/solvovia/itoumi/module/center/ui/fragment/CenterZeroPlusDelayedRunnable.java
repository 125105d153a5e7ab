/*
 * Ends the zero plus list's pull-to-refresh when run, reaching the list view through the refresh
 * listener that posts it.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

class CenterZeroPlusDelayedRunnable implements Runnable {
    final CenterZeroPlusRefreshListener owner;

    CenterZeroPlusDelayedRunnable(CenterZeroPlusRefreshListener refreshListener) {
        this.owner = refreshListener;
    }

    @Override
    public void run() {
        owner.owner.listView.onRefreshComplete();
    }
}
