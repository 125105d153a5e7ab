/*
 * Forwards a click to CenterNoPayListActivity.dispatchRequest with code 4, keeping no state but
 * the activity it was built with.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class NoPayListCancelRaListener implements View.OnClickListener {
   final CenterNoPayListActivity activity;

   NoPayListCancelRaListener(CenterNoPayListActivity activity) {
      this.activity = activity;
   }

   /**
    * The clicked view is ignored, so any view can share this listener.
    */
   @Override
   public void onClick(View view) {
      // Dispatches request code 4 without checking enabled first.
      this.activity.dispatchRequest(4);
   }
}
