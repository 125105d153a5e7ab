/*
 * Handles the result message of a cancel request made from CenterNoPayListActivity.
 * NetworkErrorHandler first gets a chance to report the message code. If it does not, the response
 * code stored in zeroCancelError picks the outcome.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;

class NoPayListCancelHandler extends Handler
{
    final CenterNoPayListActivity activity;

    NoPayListCancelHandler(CenterNoPayListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        this.activity.dismissLoading();
        // The list is re-enabled before any branch, so pull-to-refresh works again after any
        // outcome, including failures.
        this.activity.enabled = true;

        if (!NetworkErrorHandler.showErrorToast(this.activity, message.what))
        {
            // zeroCancelError must already hold a non-null response code when this message
            // arrives.
            switch (this.activity.zeroCancelError.getRespCode().trim())
            {
                case "0":
                    // On code "0", logoutOnSessionTimeout handles a timed-out session; otherwise a
                    // short failure toast appears.
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(this.activity, this.activity.zeroCancelError))
                    {
                        Toast.makeText(this.activity, "取消失败", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case "1":
                    // Flags the asset fragment to reload its data, then fetches the list again
                    // with dispatchRequest(0).
                    AssetManagementFragment_V3.needLoadData = true;
                    Toast.makeText(this.activity, "取消成功", Toast.LENGTH_SHORT).show();
                    this.activity.dispatchRequest(0);
                    break;

                default:
                    Toast.makeText(this.activity, this.activity.zeroCancelError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
