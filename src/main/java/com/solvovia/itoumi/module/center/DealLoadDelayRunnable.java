/*
 * Ends the deal list's pull-to-refresh indicator. It is posted with a delay when no further page
 * is left to load.
 */
package com.solvovia.itoumi.module.center;

class DealLoadDelayRunnable implements Runnable {
   final DealRefreshListener listener;

   DealLoadDelayRunnable(DealRefreshListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      this.listener.activity.listView.onRefreshComplete();
   }
}
