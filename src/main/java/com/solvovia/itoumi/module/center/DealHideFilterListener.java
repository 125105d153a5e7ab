/*
 * Hides the filter tab panel and resets the arrow to its down icon, without loading anything.
 * Unlike the toggle, it acts the same way even when the panel is already hidden.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.R;

class DealHideFilterListener implements View.OnClickListener {
   final CenterVirtualDealActivity activity;

   DealHideFilterListener(CenterVirtualDealActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.tabContainer.setVisibility(View.GONE);
      this.activity.arrowImage.setImageResource(R.drawable.arrow_filter_down);
   }
}
