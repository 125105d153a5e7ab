/*
 * Confirms the voucher choice. When baseAmount reaches minPurchaseAmount, it appends each flagged
 * voucher to the static list of the screen named by sourceLocation, records the count and closes
 * the screen. Otherwise it shows a dialog offering to top up the difference, and the "yes" button
 * goes to SelectVoucherAutoFillListener, which reaches the activity through this listener's field.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.module.identify.IdentifyBuyZeroPlusActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.math.BigDecimal;

class SelectVoucherConfirmListener implements View.OnClickListener {
    final BuySelectVoucherActivity activity;

    SelectVoucherConfirmListener(BuySelectVoucherActivity buySelectVoucherActivity) {
        this.activity = buySelectVoucherActivity;
    }

    @Override
    public void onClick(View v) {
        // The minimum is parsed as a double: a baseAmount of 500 against "600" goes to the dialog
        // instead.
        if (activity.baseAmount.doubleValue() >= Double.valueOf(activity.minPurchaseAmount)) {
            // Only the activity's own vouchers list is cleared; the target screen's static list is
            // appended to, so entries already there remain.
            activity.vouchers.clear();
            int voucherCount = activity.voucherListBean.getList().size();
            for (int i = 0; i < voucherCount; i++) {
                VoucherBean voucher = activity.voucherListBean.getList().get(i);
                if (voucher.getSelectedFlag()) {
                    // The count field is set once per flagged voucher, always to the same value;
                    // when no voucher is flagged it is not touched.
                    switch (activity.sourceLocation) {
                        case 100:
                            BuyZeroActivity.selectedVouchers.add(voucher);
                            BuyZeroActivity.selectedVoucherCount = new BigDecimal(activity.voucherCount);
                            break;
                        case 101:
                            BuyZeroPlusActivity.selectedVouchers.add(voucher);
                            BuyZeroPlusActivity.zeroAmount = new BigDecimal(activity.voucherCount);
                            break;
                        case 108:
                            BuyZeroActivity.selectedVouchers.add(voucher);
                            BuyZeroActivity.selectedVoucherCount = new BigDecimal(activity.voucherCount);
                            break;
                        case 109:
                            IdentifyBuyZeroPlusActivity.selectedVouchers.add(voucher);
                            IdentifyBuyZeroPlusActivity.selectedVoucherCount = new BigDecimal(activity.voucherCount);
                            break;
                    }
                }
            }
            activity.finish();
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setMessage("使用" + activity.selectedVoucherAmount + "元代金券需购买至少" + activity.minPurchaseAmount + "元本产品，是否自动补充差额");
        // The negative button has no listener, so pressing it runs no code here and the selection
        // screen stays open for a new choice.
        builder.setNegativeButton("重新选券", null);
        builder.setPositiveButton("是", new SelectVoucherAutoFillListener(this));
        builder.create().show();
    }
}
