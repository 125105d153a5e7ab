/*
 * Opens the deal record screen from the virtual account activity, passing null as the second
 * argument, when the bound view is clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class VirtualDealClickListener implements View.OnClickListener {
   final CenterVirtualActivity activity;

   VirtualDealClickListener(CenterVirtualActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      CenterVirtualDealActivity.start(this.activity, null);
   }
}
