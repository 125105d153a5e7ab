/*
 * Handles pull-to-refresh on the no-pay list. While enabled is true, it fetches the list again via
 * dispatchRequest(0). Otherwise it ends the refresh at once so the indicator does not stay open.
 */
package com.solvovia.itoumi.module.center;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoPayListRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
   final CenterNoPayListActivity activity;

   NoPayListRefreshListener(CenterNoPayListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
      if(this.activity.enabled) {
         this.activity.dispatchRequest(0);
      } else {
         this.activity.pullRefreshView.onRefreshComplete();
      }

   }
}
