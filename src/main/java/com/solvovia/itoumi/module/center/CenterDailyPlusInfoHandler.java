/*
 * Receives the daily info response for CenterDailyPlusActivity and either chains the next request
 * or renders the page. It first reopens pull refresh. It then branches on a network error reported
 * by NetworkErrorHandler, or else on the trimmed response code in activity.dailyListError. On
 * success with a product number it moves to loadData(1). In the other paths it closes loading and
 * the scroll view's refresh, and on failure it shows the profit card again.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class CenterDailyPlusInfoHandler extends Handler {

    final CenterDailyPlusActivity activity;

    CenterDailyPlusInfoHandler(CenterDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Set first so the pull refresh listener accepts another pull no matter which branch runs
        // below.
        activity.requesting = true;

        if (NetworkErrorHandler.showErrorToast(activity, message.what)) {
            activity.dismissLoading();
            activity.profitCard.setVisibility(View.VISIBLE);
            activity.scrollView.onRefreshComplete();

            return;
        }

        switch (activity.dailyListError.getRespCode().trim()) {
            case "1": // 操作成功

                // Loading stays visible when request 1 follows. refreshDailyInfo runs here only
                // when the list is empty or the first prodNo is blank.
                if (!activity.dailyListBean.getCenterDailyList().isEmpty()
                        && !TextUtils.isEmpty(activity.dailyListBean.getCenterDailyList().get(0).getProdNo())) {
                    activity.loadData(1);
                } else {
                    activity.dismissLoading();
                    activity.refreshDailyInfo();
                    activity.scrollView.onRefreshComplete();

                }
                activity.profitCard.setVisibility(View.GONE);

                break;
            case "0": // 返回令牌错误，用户需要重新登录
                activity.dismissLoading();
                activity.profitCard.setVisibility(View.VISIBLE);
                activity.scrollView.onRefreshComplete();
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.dailyListError)) {
                    Toast.makeText(activity, activity.dailyListError.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            default: // 失败，显示错误信息
                activity.dismissLoading();
                activity.profitCard.setVisibility(View.VISIBLE);
                activity.scrollView.onRefreshComplete();
                Toast.makeText(activity, activity.dailyListError.getErrorMsg(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
