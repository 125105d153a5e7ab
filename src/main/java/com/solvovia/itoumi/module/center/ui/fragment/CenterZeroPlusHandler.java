/*
 * Handles replies to the zero plus list request on the thread of its looper. It closes the loading
 * dialog and ends the list refresh. Only when NetworkErrorHandler has not already shown an error
 * for msg.what does it read the trimmed response code from errorInfo.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

@SuppressLint("HandlerLeak")
class CenterZeroPlusHandler extends Handler {
    final CenterZeroPlusFragment owner;

    CenterZeroPlusHandler(CenterZeroPlusFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.dismissLoadingDialog();
        owner.listView.onRefreshComplete();
        // "1" refreshes the list. "0" shows errorInfo's message in a long toast unless
        // logoutOnSessionTimeout handled it. Other codes toast the message directly. getRespCode()
        // must be non-null for trim().
        if (!NetworkErrorHandler.showErrorToast(owner.getActivity(), msg.what)) {
            // 根据返回的编码进行条件处理
            switch (owner.errorInfo.getRespCode().trim()) {
                case "1":
                    owner.refreshList();
                    break;
                case "0":
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(
                            owner.getActivity(), owner.errorInfo)) {
                        // 显示提示信息
                        Toast.makeText(owner.getActivity(),
                                owner.errorInfo.getErrorMsg(), Toast.LENGTH_LONG)
                                .show();
                    }
                    break;
                default:
                    Toast.makeText(owner.getActivity(),
                            owner.errorInfo.getErrorMsg(), Toast.LENGTH_LONG)
                            .show();
                    break;
            }
        }
    }
}
