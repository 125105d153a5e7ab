/*
 * Opens CenterNoPayDailyActivity with the list activity's raInfo when the bound view is clicked.
 * It behaves the same as NoPayListRaInfoListener.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class NoPayListRaInfoAltListener implements View.OnClickListener {
   final CenterNoPayListActivity activity;

   NoPayListRaInfoAltListener(CenterNoPayListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      CenterNoPayDailyActivity.launchWithDailyInfo(this.activity, this.activity.raInfo);
   }
}
