/*
 * Starts payment for a pending daily order. On click it copies the order fields held in the
 * activity's dailyInfo into a new BuyDailyInfoBean. It passes that bean, with the activity's
 * bankCard, to the daily password screen.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.bean_v2.BuyDailyInfoBean;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyPasswordActivity;

class CenterNoPayDailyBuyListener implements View.OnClickListener {
    final CenterNoPayDailyActivity activity;

    CenterNoPayDailyBuyListener(CenterNoPayDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // buy
        BuyDailyInfoBean buyDailyInfoBean = new BuyDailyInfoBean();
        buyDailyInfoBean.setOrderId(activity.dailyInfo.getOrderId());
        buyDailyInfoBean.setDailyTaskBizNo(activity.dailyInfo.getTaskBizNo());
        buyDailyInfoBean.setProdName(activity.dailyInfo.getProdName());
        buyDailyInfoBean.setDescription(activity.dailyInfo.getDrewDescription());
        // In this mapping payAmount becomes prodAmount, buyAmount becomes userBuyAmount, and
        // startDate becomes the interest-bearing date.
        buyDailyInfoBean.setProdAmount(activity.dailyInfo.getPayAmount());
        buyDailyInfoBean.setUserBuyAmount(activity.dailyInfo.getBuyAmount());
        buyDailyInfoBean.setCreateTime(activity.dailyInfo.getCreateTime());
        buyDailyInfoBean.setInterestBearingDate(activity.dailyInfo.getStartDate());
        buyDailyInfoBean.setProdType(activity.dailyInfo.getProdType());
        // 是否使用虚拟账户支付
        buyDailyInfoBean.setIsPayVirtual(!activity.expanded);
        // The virtual-pay flag set above is the inverse of expanded, so setIsPayVirtual receives
        // true only while expanded is false.
        BuyDailyPasswordActivity.launch(activity, buyDailyInfoBean, activity.bankCard);
    }
}
