/*
 * Opens the password screen for the zero order with the activity's bank card. It first records in
 * buyZeroInfo whether to pay virtually, which is true exactly when balanceInsufficient is false.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyNopayZeroPasswordActivity;

class NoPayZeroPayListener implements View.OnClickListener {
   final CenterNoPayZeroActivity activity;

   NoPayZeroPayListener(CenterNoPayZeroActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.buyZeroInfo.setIsPayVirtual(!this.activity.balanceInsufficient);
      BuyNopayZeroPasswordActivity.start(this.activity, this.activity.buyZeroInfo, this.activity.bankCard);
   }
}
