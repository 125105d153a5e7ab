/*
 * Closes the virtual account screen by finishing its activity when the bound view is clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class VirtualCloseListener implements View.OnClickListener {
   final CenterVirtualActivity activity;

   VirtualCloseListener(CenterVirtualActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
