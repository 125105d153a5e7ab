/*
 * Handles the reply to the main request sent by BuyDialogFragment and routes it by the fragment's
 * buyType. onRequestEnd hides the loading dialog. onServerFailure shows the header's error text,
 * or a generic connection-failure string, and then finishes the host activity. onSuccess writes
 * results into the fragment's shared fields (combinationBean, isAuto) before calling the fragment
 * methods that follow, so those assignments must come first. Failure and success handling are both
 * skipped once the fragment is no longer added.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.buy.BuyCreateAbroadFundBean;
import com.solvovia.itoumi.bean_v3.buy.BuySetMyCombinationBean;
import com.solvovia.itoumi.buy.type.BuyController;
import com.solvovia.itoumi.buy.type.BuyType;

class BuyDialogMainListener implements SmartApiListener {
    /**
     * Owning fragment: the callbacks read its context, activity and buyType, and write the results
     * into its fields.
     */
    final BuyDialogFragment fragment;

    BuyDialogMainListener(BuyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestEnd() {
        fragment.dismissLoadingDialog();
    }

    @Override
    public boolean onServerFailure(Object bean) {
        // getResources throws on a detached fragment, so nothing is shown or finished when a reply
        // arrives after detachment.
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
            // A failure closes the whole purchase screen instead of leaving the user on it.
            fragment.activity.finish();
        }
        return false;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.isAdded() && response != null) {
            BaseBean bean = (BaseBean) response;
            if (bean != null) {
                // buyType decides how the body is read; each case casts getBody to the bean type
                // its request returns.
                switch (fragment.buyType) {
                    case BUY_SET_MY_COMBINATION:
                        BuySetMyCombinationBean combinationBean = (BuySetMyCombinationBean) bean.getBody();
                        if (combinationBean != null) {
                            fragment.combinationBean = combinationBean;
                            // modelId is copied from the fragment onto the stored bean, so later
                            // steps that read combinationBean find it there.
                            fragment.combinationBean.setModelId(fragment.modelId);
                            fragment.isAuto = fragment.combinationBean.getIsAuto();
                            // isCanSetCombination is a string flag. "0" shows the server's title
                            // and content in an option dialog, "1" continues with
                            // checkSetCombinationResult, and any other value does nothing.
                            switch (fragment.combinationBean.getIsCanSetCombination()) {
                                case "0":
                                    fragment.showOptionDialog(
                                            "",
                                            "确定",
                                            fragment.combinationBean.getTitleMessage(),
                                            fragment.combinationBean.getContentMessage(),
                                            false);
                                    break;
                                case "1":
                                    fragment.checkSetCombinationResult();
                                    break;
                            }
                        }
                        break;
                    case BUY_ABROAD_ONE_KEY_SELL:
                        BuyCreateAbroadFundBean createAbroadFundBean = (BuyCreateAbroadFundBean) bean.getBody();
                        if (createAbroadFundBean != null) {
                            // Receivers are notified with the flag name and true before the
                            // fragment swaps to the finish page for this buy type.
                            BuyController.sendBuyBroadcast(fragment.activity, "FLAG_BUY_ABROAD_ONE_KEY_SELL", true);
                            fragment.showFinishPage(BuyType.BUY_ABROAD_ONE_KEY_SELL);
                        } else {
                            Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.buy_fail), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // This case and every unlisted buy type just close the activity.
                    case BUY_TO_BUY_OR_TO_CHANGE:
                        fragment.activity.finish();
                        break;
                    default:
                        fragment.activity.finish();
                        break;
                }
            }
        }
    }
}
