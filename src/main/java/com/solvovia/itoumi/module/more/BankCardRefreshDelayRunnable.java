package com.solvovia.itoumi.module.more;

/**
 * Posted 500 ms after each reply. Hides loading, then ends the pull-to-refresh.
 */
class BankCardRefreshDelayRunnable implements Runnable {
    final BankCardRefreshHandler handler;

    BankCardRefreshDelayRunnable(BankCardRefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.dismissLoading();
        handler.activity.refreshLayout.onRefreshComplete();
    }
}
