/*
 * When the dialog button is pressed, opens the virtual purchase screen with the bank card, value
 * 205, and the shortfall between the order's payment amount and the session balance.
 */
package com.solvovia.itoumi.module.center;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;
import com.solvovia.itoumi.tools.UserSession;

import java.math.BigDecimal;

class NoPayZeroRechargeDialogListener implements DialogInterface.OnClickListener {
   final CenterNoPayZeroActivity activity;

   NoPayZeroRechargeDialogListener(CenterNoPayZeroActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // recharge the missing amount: payment minus current balance
      BigDecimal paymentAmount = (new BigDecimal(this.activity.buyZeroInfo.getPaymentAmount())).setScale(2, BigDecimal.ROUND_DOWN);
      BigDecimal balance = (new BigDecimal(UserSession.getTotalMoney(this.activity))).setScale(2, BigDecimal.ROUND_DOWN);
      BuyVirtualActivity.launch(this.activity, this.activity.bankCard, paymentAmount.subtract(balance).toString(), 205);
   }
}
