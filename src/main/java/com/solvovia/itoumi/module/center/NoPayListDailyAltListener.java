/*
 * Opens CenterNoPayDailyActivity with the list activity's buyInfo when the bound view is clicked.
 * It behaves the same as NoPayListDailyListener.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class NoPayListDailyAltListener implements View.OnClickListener {
   final CenterNoPayListActivity activity;

   NoPayListDailyAltListener(CenterNoPayListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      CenterNoPayDailyActivity.launchWithDailyInfo(this.activity, this.activity.buyInfo);
   }
}
