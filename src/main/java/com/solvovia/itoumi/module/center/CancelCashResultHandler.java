/*
 * Runs when the cancel request reports back and reads the outcome from the errorBean that the
 * activity shares. It first dismisses loading and sets canRequest again so another request can go
 * out. It then lets NetworkErrorHandler report any failure encoded in msg.what.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class CancelCashResultHandler extends Handler {
    private final CenterCashRecordDetailsCancelActivity activity;

    CancelCashResultHandler(CenterCashRecordDetailsCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.dismissLoading();
        this.activity.canRequest = true;
        // A true result means the failure was already shown, so the response code is not read.
        if (!NetworkErrorHandler.showErrorToast(this.activity, msg.what)) {
            switch (this.activity.errorBean.getRespCode().trim()) {
                case "1":
                    // 取消成功
                    Toast.makeText(this.activity, "取消成功", Toast.LENGTH_LONG).show();
                    this.activity.finish();
                    break;
                case "0":
                    // session过期
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(
                            this.activity, this.activity.errorBean)) {
                        // Shown only when logoutOnSessionTimeout returns false.
                        Toast.makeText(this.activity, this.activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    // 其它错误码
                    Toast.makeText(this.activity, this.activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

}
