/*
 * When the screen is idle, records pendingAction 1 and calls runAction(2). VirtualBondingHandler
 * reads pendingAction 1 as a request to open BuyVirtualActivity.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class VirtualDealToggleListener implements View.OnClickListener {
   final CenterVirtualActivity activity;

   VirtualDealToggleListener(CenterVirtualActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.idle) {
         this.activity.pendingAction = 1;
         this.activity.runAction(2);
      }

   }
}
