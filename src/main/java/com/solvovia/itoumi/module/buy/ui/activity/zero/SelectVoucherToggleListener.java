/*
 * Select-all toggle for the voucher list. It clears the selection, or selects vouchers through
 * VoucherSelector within the product's ticket maximum. It then rebuilds the adapter, recomputes
 * the selected amount, count and minimum purchase amount, refreshes the summary, and writes the
 * count into the static field of the screen named by sourceLocation.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.VoucherSelectAdapter;
import com.solvovia.itoumi.module.identify.IdentifyBuyZeroPlusActivity;
import com.solvovia.itoumi.tools.VoucherSelector;

import java.math.BigDecimal;

class SelectVoucherToggleListener implements View.OnClickListener {
    final BuySelectVoucherActivity activity;

    SelectVoucherToggleListener(BuySelectVoucherActivity buySelectVoucherActivity) {
        this.activity = buySelectVoucherActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectAllChecked) {
            activity.voucherListBean = VoucherSelector.clearSelection(activity.voucherListBean);
            activity.selectAllIcon.setImageResource(R.drawable.uncheck);
            activity.selectAllChecked = false;
        } else {
            activity.voucherListBean = VoucherSelector.selectWithinBalance(activity.voucherListBean, activity.product.getTicketMaxAmount());
            activity.selectAllIcon.setImageResource(R.drawable.checked);
            activity.selectAllChecked = true;
        }
        // A fresh adapter is built over the list that VoucherSelector returned, so the rows show
        // the new flags.
        activity.adapter = new VoucherSelectAdapter(activity, activity.voucherListBean.getList());
        activity.voucherListView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
        activity.selectedVoucherAmount = activity.voucherListBean.getSelectMoney();
        // The select count is read through BigDecimal into an int, so "3" gives 3.
        activity.voucherCount = new BigDecimal(activity.voucherListBean.getSelectCount()).intValue();
        BigDecimal amountValue = new BigDecimal(activity.selectedVoucherAmount);
        BigDecimal ratioValue = new BigDecimal(activity.product.getBizTicketAmountRatio());
        // The minimum is the selected amount divided by the ratio, rounded down to a whole number:
        // 100 at ratio 0.2 gives "500".
        activity.minPurchaseAmount = amountValue.divide(ratioValue).setScale(0, BigDecimal.ROUND_DOWN).toString();
        // The amount is parsed as an int here, so it is expected as a whole-number string.
        activity.refreshSummary(Integer.valueOf(activity.selectedVoucherAmount));
        // The same code mapping as on confirm: 100 and 108 write BuyZeroActivity, 101 writes
        // zeroAmount, and 109 writes IdentifyBuyZeroPlusActivity.
        switch (activity.sourceLocation) {
            case 100:
                BuyZeroActivity.selectedVoucherCount = new BigDecimal(activity.voucherCount);
                break;
            case 101:
                BuyZeroPlusActivity.zeroAmount = new BigDecimal(activity.voucherCount);
                break;
            case 108:
                BuyZeroActivity.selectedVoucherCount = new BigDecimal(activity.voucherCount);
                break;
            case 109:
                IdentifyBuyZeroPlusActivity.selectedVoucherCount = new BigDecimal(activity.voucherCount);
                break;
        }
    }
}
