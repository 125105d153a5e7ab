/*
 * Toggles a voucher when a list row is tapped. It keeps activity.voucherCount in step with the
 * selected flags and enforces the product's maximum voucher count taken from ticketMaxAmount.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.VoucherBean;

class SelectVoucherItemClickListener implements AdapterView.OnItemClickListener {
    final BuySelectVoucherActivity activity;

    SelectVoucherItemClickListener(BuySelectVoucherActivity buySelectVoucherActivity) {
        this.activity = buySelectVoucherActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list index is position minus one, so the first voucher sits at row position 1, and
        // position 0 would map to index -1.
        VoucherBean voucher = activity.voucherListBean.getList().get(position - 1);
        if (voucher.getSelectedFlag()) {
            // Deselecting any voucher also clears the select-all icon and flag.
            activity.voucherCount--;
            voucher.setSelectedFlag(false);
            activity.setItemSelected(view, false);
            activity.toggleVoucher(voucher, false);
            activity.selectAllIcon.setImageResource(R.drawable.uncheck);
            activity.selectAllChecked = false;
        } else {
            // ticketMaxAmount must parse as an int, or NumberFormatException is thrown.
            int ticketMaxAmountCode = Integer.valueOf(activity.ticketMaxAmount);
            // With -1 the voucher is selected without checking any limit.
            if (ticketMaxAmountCode == -1) {
                activity.voucherCount++;
                voucher.setSelectedFlag(true);
                activity.setItemSelected(view, true);
                activity.toggleVoucher(voucher, true);
            } else if (activity.voucherCount == ticketMaxAmountCode) {
                String message = "当前产品最多可用" + ticketMaxAmountCode + "张代金券";
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {
                activity.voucherCount++;
                // Checked after the increment: with a maximum of 3, a count now at 2 and 5
                // vouchers listed, the one-more-left toast appears.
                if (ticketMaxAmountCode - activity.voucherCount == 1 && activity.voucherListBean.getList().size() > activity.voucherCount) {
                    Toast.makeText(activity, "您还可以选择1张代金券", Toast.LENGTH_SHORT).show();
                }
                voucher.setSelectedFlag(true);
                activity.setItemSelected(view, true);
                activity.toggleVoucher(voucher, true);
            }
        }
    }
}
