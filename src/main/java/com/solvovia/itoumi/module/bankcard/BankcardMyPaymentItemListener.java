/*
 * Maps a tapped row of the payment card list to a card and passes it to navigateByWhere. How rows
 * map to cards depends on the activity's firstLoad flag.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;
import android.widget.AdapterView;

import com.solvovia.itoumi.bean_v2.BankCardBean;

class BankcardMyPaymentItemListener implements AdapterView.OnItemClickListener{
    final BankcardMyPaymentActivity activity;

    BankcardMyPaymentItemListener(BankcardMyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // On first load, row 0 is a card built from the activity's own bankName, bankCode, cardNo
        // and singleLimitAmount, so every later row is shifted by one: position 3 reads
        // bankCards.get(2).
        if (activity.firstLoad) {
            if (position > 0) {
                BankCardBean card = activity.bankCards.get(position - 1);
                activity.navigateByWhere(card);
            } else {
                BankCardBean card = new BankCardBean();
                card.setBankName(activity.bankName);
                card.setBankCode(activity.bankCode);
                card.setAccountNo(activity.cardNo);
                card.setPaymentLimit(activity.singleLimitAmount);
                activity.navigateByWhere(card);
            }
        } else {
            // Otherwise positions map directly, and a tap past the end of bankCards is ignored.
            if (activity.bankCards.size() > position) {
                BankCardBean card = activity.bankCards.get(position);
                activity.navigateByWhere(card);
            }
        }
    }
}
