/*
 * Toggles paying from the balance on the zero-payment screen. Each tap first locks the toggle for
 * animDuration. If the payment amount exceeds the session balance, the recharge dialog opens.
 * Otherwise balanceInsufficient flips, the check icon follows it, and slidePanel runs with the new
 * value.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.UserSession;

class NoPayZeroToggleListener implements View.OnClickListener {
   final CenterNoPayZeroActivity activity;

   NoPayZeroToggleListener(CenterNoPayZeroActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // block repeated taps until the slide animation has finished
      this.activity.toggleLayout.setEnabled(false);
      (new Handler()).postDelayed(new NoPayZeroEnableRunnable(this), this.activity.animDuration);
      Double paymentAmount = Double.valueOf(this.activity.buyZeroInfo.getPaymentAmount());
      Double balance = Double.valueOf(UserSession.getTotalMoney(this.activity));
      // Values are compared as Double. For example, payment 100.00 against balance 80.00 opens the
      // dialog and leaves the flag unchanged, while payment 50.00 against balance 80.00 flips the
      // flag.
      if(paymentAmount > balance) {
         this.activity.showRechargeDialog();
      } else {
         if(this.activity.balanceInsufficient) {
            this.activity.balanceInsufficient = false;
            this.activity.checkIcon.setImageResource(R.drawable.balance_check_on);
         } else {
            this.activity.balanceInsufficient = true;
            this.activity.checkIcon.setImageResource(R.drawable.balance_check_off);
         }

         this.activity.slidePanel(this.activity.balanceInsufficient);
      }

   }
}
