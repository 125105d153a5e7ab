/*
 * Pull handlers for the deal list. Pulling down restarts paging at page 1 with an emptied record
 * list. Pulling up loads the next page until recordCount is reached.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DealRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
   final CenterVirtualDealActivity activity;

   DealRefreshListener(CenterVirtualDealActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      this.activity.pageNumber = 1;
      // The list is cleared before the load, so page 1 results replace old records instead of
      // being appended to them.
      this.activity.recordData.getRecordList().clear();
      this.activity.loadRecords(this.activity.tabIndex, this.activity.pageNumber);
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      // 20 records per page; stop when every record is already loaded
      if(Integer.valueOf(this.activity.pageNumber * 20 + 1).intValue() > Integer.valueOf(this.activity.recordData.getRecordCount()).intValue()) {
         // For example, with recordCount 35: on page 1, 21 is not above 35, so page 2 loads. On
         // page 2, 41 is above 35, so this toast shows and the indicator is closed one second
         // later.
         Toast.makeText(this.activity, "已全部显示", Toast.LENGTH_SHORT).show();
         (new Handler()).postDelayed(new DealLoadDelayRunnable(this), 1000L);
      } else {
         ++this.activity.pageNumber;
         this.activity.loadRecords(this.activity.tabIndex, this.activity.pageNumber);
      }

   }
}
