/*
 * Handles the result message of a cancel request made from CenterNoPayZeroActivity. After clearing
 * loading and setting idle, NetworkErrorHandler gets the first chance to report the message code.
 * Otherwise the response code in buyZeroError picks the outcome.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;

class NoPayZeroCancelHandler extends Handler
{
    final CenterNoPayZeroActivity activity;

    NoPayZeroCancelHandler(CenterNoPayZeroActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        this.activity.dismissLoading();
        this.activity.idle = true;

        if (!NetworkErrorHandler.showErrorToast(this.activity, message.what))
        {
            // buyZeroError must hold a non-null response code by the time this message arrives.
            switch (this.activity.buyZeroError.getRespCode().trim())
            {
                case "0":
                    // On code "0", a timed-out session is handled by logoutOnSessionTimeout;
                    // otherwise a short failure toast appears.
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(this.activity, this.activity.buyZeroError))
                    {
                        Toast.makeText(this.activity, "取消失败", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case "1":
                    AssetManagementFragment_V3.needLoadData = true;
                    Toast.makeText(this.activity, "取消成功", Toast.LENGTH_SHORT).show();
                    // Unlike the list handler, success closes this screen instead of reloading it,
                    // after flagging the asset fragment to reload.
                    this.activity.finish();
                    break;

                default:
                    Toast.makeText(this.activity, this.activity.buyZeroError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
