/*
 * Delayed task that ends the pull-up refresh of the transaction flow list, reaching the list
 * through its owning listener's activity.
 */
package com.solvovia.itoumi.module.center;

class CenterDailyTransacFlowStopRefreshTask implements Runnable {

    final CenterDailyTransacFlowRefreshListener owner;

    CenterDailyTransacFlowStopRefreshTask(CenterDailyTransacFlowRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.listView.onRefreshComplete();
    }

}
