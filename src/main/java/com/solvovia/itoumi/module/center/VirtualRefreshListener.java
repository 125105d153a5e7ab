/*
 * Handles pull-to-refresh on the virtual account screen. When idle, it runs action 0. Otherwise it
 * completes the refresh immediately so the indicator does not stay open; the reply handlers in
 * this package set idle back to true.
 */
package com.solvovia.itoumi.module.center;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VirtualRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
   final CenterVirtualActivity activity;

   VirtualRefreshListener(CenterVirtualActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
      if(this.activity.idle) {
         this.activity.runAction(0);
      } else {
         this.activity.scrollView.onRefreshComplete();
      }

   }
}
