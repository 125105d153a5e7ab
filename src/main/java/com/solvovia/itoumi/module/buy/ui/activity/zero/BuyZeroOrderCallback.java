/*
 * Handles the server response to the order-creation request from the zero-purchase screen. On
 * success it copies the order number, summed voucher value, shared total amount and product
 * details into the activity's buyInfo, clears the static selected-voucher list and opens the
 * password screen. On a server failure, error code "1027" empties the activity's unpaid list and
 * runs step 3, while other failures show the server's message or a generic busy message.
 * onRequestEnd hides the loading indicator.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.bean_v3.buy.BuyCrateRobotOrderBean;

@SuppressWarnings("rawtypes")
class BuyZeroOrderCallback implements SmartApiListener {
    final BuyZeroActivity activity;

    BuyZeroOrderCallback(BuyZeroActivity buyZeroActivity) {
        this.activity = buyZeroActivity;
    }

    @Override
    public void onRequestEnd() {
        activity.hideLoading();
    }

    @Override
    public boolean onServerFailure(Object data) {
        if (data != null) {
            Header header = ((BaseBean) data).getHeader();
            if (header != null) {
                String errorCode = header.getErrorCode();
                // equals is called on the header's error code, so the header must carry a non-null
                // code; "1027" skips the toast entirely.
                if (errorCode.equals("1027")) {
                    // The unpaid list is emptied before runStep(3) is called, so whatever that
                    // step reads from it is already empty.
                    activity.noPayList.getZeroNoPayList().clear();
                    activity.runStep(3);
                    return false;
                }
                Toast.makeText(activity, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.server_busy), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.server_busy), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object data) {
        BaseBean restBean;
        BuyCrateRobotOrderBean body;
        if (data != null) {
            restBean = (BaseBean) data;
            if (restBean != null) {
                body = (BuyCrateRobotOrderBean) restBean.getBody();
                if (body != null) {
                    String orderNumber = body.getOrderNo();
                    activity.buyInfo.setOrderNo(orderNumber);
                    // The voucher sum is rebuilt the same way as on the amount screen, truncating
                    // each gift value: "5.8" and "10" give 15.
                    int voucherSize = BuyZeroActivity.selectedVouchers.size();
                    int total = 0;
                    for (int i = 0; i < voucherSize; i++) {
                        VoucherBean voucher = BuyZeroActivity.selectedVouchers.get(i);
                        total += Double.valueOf(voucher.getGiftValue()).intValue();
                    }
                    String voucherUsedAmount = String.valueOf(total);
                    activity.buyInfo.setVoucherValue(voucherUsedAmount);
                    // The amount is stored with its BigDecimal scale, so a total of 1000.00 is
                    // sent on as "1000.00".
                    activity.buyInfo.setPaymentAmount(BuyZeroActivity.totalAmount.toString());
                    activity.buyInfo.setDescriptionName(activity.product.getDescriptionName());
                    activity.buyInfo.setIsPayVirtual(activity.useBalance);
                    activity.buyInfo.setProdList(activity.robotProducts);
                    activity.buyInfo.setGiftModelList(activity.giftModels);
                    activity.buyInfo.setProdType(activity.product.getProdType());
                    activity.buyInfo.setSubProductName(activity.product.getSubProductName());
                    // The shared list is cleared only after the sum above is taken and before the
                    // password screen starts, so afterwards it no longer holds these vouchers.
                    BuyZeroActivity.selectedVouchers.clear();
                    BuyZeroPasswordActivity.start(activity, activity.buyInfo, activity.bankCard);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.op_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
