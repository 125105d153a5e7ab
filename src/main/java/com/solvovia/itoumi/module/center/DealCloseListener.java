/*
 * Closes the virtual deal screen by finishing its activity when the bound view is clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class DealCloseListener implements View.OnClickListener {
   final CenterVirtualDealActivity activity;

   DealCloseListener(CenterVirtualDealActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
