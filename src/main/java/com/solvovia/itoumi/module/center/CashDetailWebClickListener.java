/*
 * Opens WebPageActivity for the url given at construction whenever the bound view is clicked,
 * passing the cash detail activity and the fixed value 203.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class CashDetailWebClickListener implements View.OnClickListener {
   final CenterCashDetailActivity activity;
   final String url;

   CashDetailWebClickListener(CenterCashDetailActivity activity, String url) {
      this.activity = activity;
      this.url = url;
   }

   @Override
   public void onClick(View view) {
      WebPageActivity.launch(this.activity, this.url, 203);
   }
}
