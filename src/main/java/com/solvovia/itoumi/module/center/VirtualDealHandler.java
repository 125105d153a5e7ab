/*
 * Handles the reply to a virtual-deal list request. Before any check, it closes the loading dialog
 * and the list's pull-to-refresh and sets firstLoad. A network error code stops there; otherwise
 * errorBean's trimmed response code decides between updating the list and showing the error
 * message.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * <p/>
 * 虚拟订单Handler，用于显示提示信息
 */
class VirtualDealHandler extends Handler {

    final CenterVirtualDealActivity activity;

    VirtualDealHandler(CenterVirtualDealActivity addVirtualDealActivity) {
        this.activity = addVirtualDealActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoadingDialog();  //关闭加载框
        activity.listView.onRefreshComplete();
        activity.firstLoad = true;
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // 如果网络错误，提示并且return
            return;
        }
        switch (activity.errorBean.getRespCode().trim()) {
            // Success returns right after updateList. By contrast, "0" falls through to the shared
            // error toast unless the session has timed out.
            case "1":
                activity.updateList();
                return;
            case "0":
                if (NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean)) {
                    // 提示session过期并且退出登录，不进行接下来的处理了
                    return;
                }
                // 如果不是session过期就执行默认动作，显示错误消息
            default:
                Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                break;
        }
    }

}
