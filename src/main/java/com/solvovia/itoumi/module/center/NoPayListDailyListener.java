/*
 * Opens CenterNoPayDailyActivity with the list activity's buyInfo when the bound view is clicked.
 * It behaves the same as NoPayListDailyAltListener.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class NoPayListDailyListener implements View.OnClickListener {
   final CenterNoPayListActivity activity;

   NoPayListDailyListener(CenterNoPayListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      CenterNoPayDailyActivity.launchWithDailyInfo(this.activity, this.activity.buyInfo);
   }
}
