/*
 * Closes the zero-payment screen by finishing its activity when the bound view is clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class NoPayZeroCloseListener implements View.OnClickListener {
   final CenterNoPayZeroActivity activity;

   NoPayZeroCloseListener(CenterNoPayZeroActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
