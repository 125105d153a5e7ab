/*
 * Checks the zero-plus purchase form on each buy tap and shows a toast for the first check that
 * fails. Only when all checks pass does it either offer a top-up dialog for an amount over the
 * card limit, or track the click and send the purchase request. The amount is read from a static
 * field on the buy activity.
 */
package com.solvovia.itoumi.module.identify;

import android.view.View;

import java.math.BigDecimal;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.KeyboardUtils;
import com.solvovia.itoumi.tools.WanAmountFormat;

/**
 * 购买按钮点击监听类
 */
class BuyZeroPlusClickListener implements View.OnClickListener {
    final IdentifyBuyZeroPlusActivity buyPlusActivity;

    BuyZeroPlusClickListener(IdentifyBuyZeroPlusActivity buyPlusActivity) {
        this.buyPlusActivity = buyPlusActivity;
    }
    @Override
    public void onClick(View v) {
        // Checks run in this order and stop at the first failure, so each tap shows at most one
        // toast; the agreement check comes last.
        if (buyPlusActivity.isAmountEmpty()) {
            Toast.makeText(buyPlusActivity, "请输入购买金额", Toast.LENGTH_LONG).show();
        } else if (buyPlusActivity.isBelowMinAmount()) {
            Toast.makeText(buyPlusActivity, "购买金额不能小于最小认购金额", Toast.LENGTH_LONG).show();
        } else if (buyPlusActivity.isAboveMaxAmount()) {
            Toast.makeText(buyPlusActivity, "购买金额不能大于最大认购金额", Toast.LENGTH_LONG).show();
        } else if (buyPlusActivity.isVoucherValueExceeded()) {
            Toast.makeText(buyPlusActivity, "本次交易使用的代金券金额不能超过" + WanAmountFormat.formatAmount(buyPlusActivity.voucherLimit) + "元", Toast.LENGTH_LONG).show();
        } else if (!buyPlusActivity.isAgreementChecked()) {
            Toast.makeText(buyPlusActivity, "请您先同意服务协议", Toast.LENGTH_LONG).show();
        }else {
            // The card limit only matters when paying by card; with useBalance set, an over-limit
            // amount goes straight to the request.
            if (buyPlusActivity.isOverBankLimit()
                    &&!buyPlusActivity.useBalance) {
                buyPlusActivity.showConfirmDialog("购买金额大于银行卡支付限额，您可分次充值到账户再进行支付，或修改购买金额。",
                        " 账户充值", "修改金额");
            } else {

                String amountStr;
                // Converts the amount to cents; the int conversion cuts off anything past two decimals.
                int amountInteger = BigDecimal.valueOf(Double.valueOf(IdentifyBuyZeroPlusActivity.amount.toString()))
                        .multiply(BigDecimal.valueOf(100)).intValue();

                // Net amount after vouchers, back in yuan: 1000.5 gives 100050 cents, and a
                // voucherTotal of 20 takes off 2000, leaving 98050 and the string 980.5.
                amountStr = String.valueOf(Double.valueOf(amountInteger - (100 * buyPlusActivity.voucherTotal)) / 100.0);
                buyPlusActivity.trackBuyEvent(EventStatus.CLICK, "", amountStr);
                KeyboardUtils.hideKeyboard(buyPlusActivity);
                buyPlusActivity.requestData(2);
            }
        }
    }
}
