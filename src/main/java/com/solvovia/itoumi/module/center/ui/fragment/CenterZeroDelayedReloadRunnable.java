/*
 * Ends the zero-product list's pull-to-refresh, reaching the list view through the refresh
 * listener that posts this runnable after a delay.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

class CenterZeroDelayedReloadRunnable implements Runnable {
    final CenterZeroRefreshListener owner;

    CenterZeroDelayedReloadRunnable(CenterZeroRefreshListener refreshListener) {
        this.owner = refreshListener;
    }

    @Override
    public void run() {
        owner.owner.listView.onRefreshComplete();
    }
}
