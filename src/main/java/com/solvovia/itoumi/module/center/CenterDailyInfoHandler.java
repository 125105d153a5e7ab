/*
 * Receives the result of the daily info request for CenterDailyActivity and decides what the
 * screen does next. It first reopens pull refresh. It then branches on a network error reported by
 * NetworkErrorHandler, or else on the trimmed response code held in activity.dailyError. On
 * success with a product number it chains into loadData(1) instead of finishing the screen. In the
 * other paths it closes loading and the refresh view, and on failure it shows the header layout
 * again.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class CenterDailyInfoHandler extends Handler {

    final CenterDailyActivity activity;

    CenterDailyInfoHandler(CenterDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Set before any branch, so the pull refresh listener accepts a new refresh whatever the
        // outcome.
        activity.canRequest = true;

        if (NetworkErrorHandler.showErrorToast(activity, message.what)) {
            activity.dismissLoading();
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.refreshScrollView.onRefreshComplete();

            return;
        }

        switch (activity.dailyError.getRespCode().trim()) {
            case "1": // 操作成功

                // The loading indicator stays up here because request 1 follows. The info is
                // filled in right away only when the list is empty or the first prodNo is blank.
                if (!activity.dailyList.getCenterDailyList().isEmpty()
                        && !TextUtils.isEmpty(activity.dailyList.getCenterDailyList().get(0).getProdNo())) {
                    activity.loadData(1);
                } else {
                    activity.dismissLoading();
                    activity.fillDailyInfo();
                    activity.refreshScrollView.onRefreshComplete();

                }
                activity.headerLayout.setVisibility(View.GONE);

                break;
            case "0": // 返回令牌错误，用户需要重新登录
                activity.dismissLoading();
                activity.headerLayout.setVisibility(View.VISIBLE);
                activity.refreshScrollView.onRefreshComplete();
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.dailyError)) {
                    Toast.makeText(activity, activity.dailyError.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            default: // 失败，显示错误信息
                activity.dismissLoading();
                activity.headerLayout.setVisibility(View.VISIBLE);
                activity.refreshScrollView.onRefreshComplete();
                Toast.makeText(activity, activity.dailyError.getErrorMsg(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
