/*
 * Writes the tapped card into two shared holders, the IdentifyBondingActivity bank selector and
 * the static BankcardEditReturnedMoneyActivity.selectedBank. It then closes the picker so the
 * screen that opened it can read them.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;
import android.widget.AdapterView;

import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.module.identify.IdentifyBondingActivity;
import com.solvovia.itoumi.module.identify.IdentifyParams;

class BankcardSelectReturnedMoneyItemListener implements AdapterView.OnItemClickListener{
    final BankcardSelectReturnedMoneyActivity activity;

    BankcardSelectReturnedMoneyItemListener(BankcardSelectReturnedMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes bankCardList directly, matching the BankCardLimitAdapter that the
        // response handler builds over the same list.
        BankCardBean card = activity.bankCardList.getList().get(position);

        IdentifyParams selector = IdentifyBondingActivity.getBankSelector();
        selector.setName(card.getBankCode());
        selector.setCardType(BankCardBean.getBankLogo(card.getBankCode()));
        selector.setIdCard(card.getBankName());
        selector.setCardNo(card.getAccountNo());
        selector.setCardType(card.getPaymentLimit());

        // selectedBank receives only the code, the logo text, the name and the account number;
        // unlike the payment picker, it does not copy the limits.
        BankcardEditReturnedMoneyActivity.selectedBank.setBankCode(card.getBankCode());
        BankcardEditReturnedMoneyActivity.selectedBank.setBankLogo(String.valueOf(BankCardBean.getBankLogo(card.getBankCode())));
        BankcardEditReturnedMoneyActivity.selectedBank.setBankName(card.getBankName());
        BankcardEditReturnedMoneyActivity.selectedBank.setAccountNo(card.getAccountNo());

        activity.finish();
    }
}
