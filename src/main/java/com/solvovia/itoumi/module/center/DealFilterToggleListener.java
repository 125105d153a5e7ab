/*
 * Toggles the deal filter tab panel between shown and gone on each click, and swaps the arrow icon
 * to match the new state.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.R;

class DealFilterToggleListener implements View.OnClickListener {
   final CenterVirtualDealActivity activity;

   DealFilterToggleListener(CenterVirtualDealActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // INVISIBLE matches neither case, and the click then does nothing.
      switch(this.activity.tabContainer.getVisibility()) {
      case View.VISIBLE:
         this.activity.tabContainer.setVisibility(View.GONE);
         this.activity.arrowImage.setImageResource(R.drawable.arrow_filter_down);
         break;
      case View.GONE:
         this.activity.tabContainer.setVisibility(View.VISIBLE);
         this.activity.arrowImage.setImageResource(R.drawable.arrow_filter_up);
         // Tab colours are refreshed only when the panel opens; closing it leaves them as they
         // were.
         this.activity.updateTabColors();
      }

   }
}
