/*
 * Calls runAction(0) on the zero-payment activity when the bound view is clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class NoPayZeroRefreshListener implements View.OnClickListener {
   final CenterNoPayZeroActivity activity;

   NoPayZeroRefreshListener(CenterNoPayZeroActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.runAction(0);
   }
}
