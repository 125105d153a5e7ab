/*
 * Opens CenterNoPayZeroActivity with the list activity's zeroInfo when the bound view is clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class NoPayListZeroListener implements View.OnClickListener {
   final CenterNoPayListActivity activity;

   NoPayListZeroListener(CenterNoPayListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      CenterNoPayZeroActivity.launchWithBuyZeroInfo(this.activity, this.activity.zeroInfo);
   }
}
