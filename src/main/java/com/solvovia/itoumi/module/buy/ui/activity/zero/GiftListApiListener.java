/*
 * Receives the voucher-list request result for BuyZeroActivity; onRequestEnd dismisses the loading
 * indicator. On success the list, max page, rule URL and voucher count are copied into voucherList
 * before refreshVoucherInfo runs. On failure both voucher hint texts are hidden. The failure toast
 * appears only when there is no error bean or the bean has no header.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.buy.BuyQueryGroupGiftList;

class GiftListApiListener implements SmartApiListener {

    final BuyZeroActivity activity;

    GiftListApiListener(BuyZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestEnd() {
        activity.dismissLoading();
    }

    @Override
    public boolean onServerFailure(Object errorBean) {
        // On failure, both voucher hint texts are hidden.
        activity.voucherDiscountText.setVisibility(View.GONE);
        activity.voucherHintText.setVisibility(View.GONE);
        if (errorBean == null) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.op_fail), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // When a header is present no toast is shown here.
            BaseBean baseBean = (BaseBean) errorBean;
            if (baseBean.getHeader() == null) {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.op_fail), Toast.LENGTH_SHORT)
                        .show();
            }
        }
        return false;
    }

    @Override
    public void onSuccess(Object data) {

        BuyQueryGroupGiftList body = null;
        if (data != null) {
            BaseBean baseBean = (BaseBean) data;
            if (baseBean != null) {
                // A non-null response without a body shows the server_error toast. A null response
                // shows nothing and leaves voucherList unchanged.
                body = (BuyQueryGroupGiftList) baseBean.getBody();
                if (body != null) {
                    activity.voucherList.setList(body.getGiftTicketList());
                    activity.voucherList.setMaxPage(body.getMaxPage());
                    activity.voucherList.setVoucherRuleUrl(body.getVoucherRuleUrl());
                    activity.voucherList.setVoucherCount(body.getVoucherCount());

                    activity.refreshVoucherInfo();

                } else {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
