/*
 * Copies the tapped bank into the static BankcardAddPaymentActivity.selectedBank and closes the
 * picker. That static field is how the choice reaches the add-payment screen.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;
import android.widget.AdapterView;

import com.solvovia.itoumi.bean_v2.BankCardBean;

class BankcardSelectPaymentItemListener implements AdapterView.OnItemClickListener{
    final BankcardSelectPaymentActivity activity;

    BankcardSelectPaymentItemListener(BankcardSelectPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes bankCardList's list directly, so the list view's rows must match that
        // list one to one.
        BankCardBean card = activity.bankCardList.getList().get(position);
		BankcardAddPaymentActivity.selectedBank.setBankCode(card.getBankCode());
		// The logo is stored as String.valueOf of BankCardBean.getBankLogo for this bank code.
		BankcardAddPaymentActivity.selectedBank.setBankLogo(String.valueOf(BankCardBean.getBankLogo(card.getBankCode())));
		BankcardAddPaymentActivity.selectedBank.setBankName(card.getBankName());
		BankcardAddPaymentActivity.selectedBank.setAccountNo(card.getAccountNo());
		BankcardAddPaymentActivity.selectedBank.setPaymentLimit(card.getPaymentLimit());
		BankcardAddPaymentActivity.selectedBank.setDayPaymentLimit(card.getDayPaymentLimit());

		activity.finish();
    }
}
