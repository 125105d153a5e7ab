package com.solvovia.itoumi.module.identify;

import android.view.View;

/**
 * 下一步：校验姓名、身份证、银行和卡号，通过后带着所选的卡去验证短信
 */
class IdentifyBondingSubmitListener implements View.OnClickListener {

    final IdentifyBondingActivity bondingActivity;

    IdentifyBondingSubmitListener(IdentifyBondingActivity bondingActivity) {
        this.bondingActivity = bondingActivity;
    }

    @Override
    public void onClick(View v) {
        // The checks run in screen order and stop at the first one that fails and shows its
        // message.
        if (!bondingActivity.checkName() || !bondingActivity.checkIdCard() || !bondingActivity.checkBank()
                || !bondingActivity.checkBankCard()) {
            return;
        }
        // The selector's fields as IdentifySmsActivity reads them: phone the real name, bankCode the
        // id card number, cardNo the card number.
        IdentifyParams selector = IdentifyBondingActivity.getBankSelector();
        selector.setPhone(bondingActivity.realName);
        selector.setBankCode(bondingActivity.idCardNumber);
        selector.setCardNo(bondingActivity.bankCardEdit.getText().toString());

        if (bondingActivity.sourceWhere != 0) {
            IdentifySmsActivity.startWithWhere(bondingActivity, selector, bondingActivity.sourceWhere);
        } else if (bondingActivity.productDailyBean != null && bondingActivity.productBean == null) {
            IdentifySmsActivity.startWithDaily(bondingActivity, selector, bondingActivity.productDailyBean);
        } else {
            IdentifySmsActivity.startWithProduct(bondingActivity, selector, bondingActivity.productBean);
        }
    }
}
