/*
 * Switches the deal list to tabIndex 2 on click. It resets to page 1, clears the loaded records,
 * shows loading and requests that page, then closes the filter panel.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.R;

class DealTabExpenseListener implements View.OnClickListener {
   final CenterVirtualDealActivity activity;

   DealTabExpenseListener(CenterVirtualDealActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.tabIndex = 2;
      this.activity.pageNumber = 1;
      // Clearing first keeps records of the previous tab from mixing with the new results.
      this.activity.recordData.getRecordList().clear();
      this.activity.showLoading();
      this.activity.loadRecords(this.activity.tabIndex, this.activity.pageNumber);
      this.activity.tabContainer.setVisibility(View.GONE);
      this.activity.arrowImage.setImageResource(R.drawable.arrow_filter_down);
   }
}
