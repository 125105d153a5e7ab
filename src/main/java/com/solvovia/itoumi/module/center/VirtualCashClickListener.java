/*
 * Starts the cash flow only when the screen is idle and totalMoney is above zero, so "0.00" does
 * nothing. It records pendingAction 2, which VirtualBondingHandler later reads, and calls
 * runAction(2).
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class VirtualCashClickListener implements View.OnClickListener {
   final CenterVirtualActivity activity;

   VirtualCashClickListener(CenterVirtualActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.idle && Double.valueOf(this.activity.virtualData.getTotalMoney()) > 0.0D) {
         this.activity.pendingAction = 2;
         this.activity.runAction(2);
      }

   }
}
