/*
 * Processes a voucher list reply on the thread of its looper. It closes the loading dialog and
 * ends the list refresh. Then, when NetworkErrorHandler has not already shown an error for
 * msg.what, it acts on the trimmed response code of errorBean.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.widget.CustomToast;

@SuppressLint("HandlerLeak")
class CenterVoucherHandler extends Handler {
    final CenterVoucherFragment owner;

    CenterVoucherHandler(CenterVoucherFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.dismissLoadingDialog();
        owner.listView.onRefreshComplete();
        if (!NetworkErrorHandler.showErrorToast(owner.getActivity(), msg.what)) {
            // "1" refreshes the list. "0" shows the error message in a centered CustomToast for
            // 2000 ms unless the session-timeout logout took over. Any other code shows the same
            // toast directly. A null code would fail at trim().
            switch (owner.errorBean.getRespCode().trim()) {
                case "1":
                    owner.refreshList();
                    break;
                case "0":
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(
                            owner.getActivity(), owner.errorBean)) {
                        // 显示提示信息
                        CustomToast
                                .makeText(owner.getActivity(), owner.errorBean.getErrorMsg(),
                                        2000,
                                        Gravity.CENTER).show();
                    }
                    break;
                default:
                    CustomToast.makeText(owner.getActivity(), owner.errorBean.getErrorMsg(),
                            2000, Gravity.CENTER)
                            .show();
                    break;
            }
        }
    }

}
