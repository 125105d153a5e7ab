/*
 * Handles the response to the voucher-list query. On success it copies the list, max page, rule
 * URL and count from the body into voucherListBean and refreshes the screen; a null body shows a
 * failure toast. On a server failure a toast appears only when the data or its header is missing.
 * onRequestEnd hides the loading indicator.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.buy.BuyQueryGroupGiftList;

@SuppressWarnings("rawtypes")
class SelectVoucherQueryCallback implements SmartApiListener {
    final BuySelectVoucherActivity activity;

    SelectVoucherQueryCallback(BuySelectVoucherActivity buySelectVoucherActivity) {
        this.activity = buySelectVoucherActivity;
    }

    @Override
    public void onRequestEnd() {
        activity.hideLoading();
    }

    @Override
    public boolean onServerFailure(Object data) {
        if (data != null) {
            Header header = ((BaseBean) data).getHeader();
            // When a header is present, nothing is shown, not even the server's error message.
            if (header == null) {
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
        BuyQueryGroupGiftList giftListBean;
        // Null data leaves the list unchanged and shows no message.
        if (data != null) {
            restBean = (BaseBean) data;
            if (restBean != null) {
                giftListBean = (BuyQueryGroupGiftList) restBean.getBody();
                if (giftListBean != null) {
                    // All four fields are copied before refreshVoucherState, so the refresh reads
                    // the new values.
                    activity.voucherListBean.setList(giftListBean.getGiftTicketList());
                    activity.voucherListBean.setMaxPage(giftListBean.getMaxPage());
                    activity.voucherListBean.setVoucherRuleUrl(giftListBean.getVoucherRuleUrl());
                    activity.voucherListBean.setVoucherCount(giftListBean.getVoucherCount());
                    activity.refreshVoucherState();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.op_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
