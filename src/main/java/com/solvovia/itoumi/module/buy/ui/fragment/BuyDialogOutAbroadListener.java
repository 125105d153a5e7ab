/*
 * Handles the reply to the out-asset request made from BuyDialogFragment. A body without
 * outMessage means the flow can go on: outAssetUrl opens in a buy web page and the current
 * activity finishes. A non-empty outMessage is shown in an option dialog instead, and the user
 * stays on the screen. A server failure shows the header error or a connection-failure string and
 * finishes the activity.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.buy.BuyOutAbroadAssetBean;

class BuyDialogOutAbroadListener implements SmartApiListener {
    final BuyDialogFragment fragment;

    BuyDialogOutAbroadListener(BuyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestEnd() {
        fragment.dismissLoadingDialog();
    }

    @Override
    public boolean onServerFailure(Object bean) {
        // getResources throws on a detached fragment, so the whole failure path depends on this
        // check.
        if (fragment.isAdded()) {
            if (bean != null) {
                Header header = ((BaseBean) bean).getHeader();
                if (header != null) {
                    Toast.makeText(fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
            }
            fragment.activity.finish();
        }
        return false;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.isAdded() && response != null) {
            BaseBean bean = (BaseBean) response;
            if (bean != null) {
                BuyOutAbroadAssetBean outAssetBean = (BuyOutAbroadAssetBean) bean.getBody();
                if (outAssetBean != null) {
                    // TextUtils.isEmpty treats null and "" the same, so either one opens the web
                    // page.
                    if (TextUtils.isEmpty(outAssetBean.getOutMessage())) {
                        Navigator.openBuyWebPage(fragment.activity, outAssetBean.getOutAssetUrl(), "出金");
                        // Finishing after the launch takes this screen off the back stack, so
                        // going back from the web page does not return here.
                        fragment.activity.finish();
                    } else {
                        // Only the message body is filled; the title and content-title slots are
                        // given empty strings.
                        fragment.showOptionDialog(
                                "",
                                "确定",
                                "",
                                outAssetBean.getOutMessage(),
                                false);
                    }
                } else {
                    // A null body shows the buy_fail string, and the activity stays open.
                    Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.buy_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
