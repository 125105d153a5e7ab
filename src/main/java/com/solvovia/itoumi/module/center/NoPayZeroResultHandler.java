/*
 * Handles the user data reply on the zero-payment screen. After clearing loading and setting idle,
 * NetworkErrorHandler gets the first chance by message code. Then userError's response code
 * chooses between a session check with a message, storing the new user data and showing the order,
 * or showing the server message.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.CustomToast;

class NoPayZeroResultHandler extends Handler
{
    final CenterNoPayZeroActivity activity;

    NoPayZeroResultHandler(CenterNoPayZeroActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        this.activity.dismissLoading();
        this.activity.idle = true;

        if (!NetworkErrorHandler.showErrorToast(this.activity, msg.what))
        {
            switch (this.activity.userError.getRespCode().trim())
            {
                case "0":
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(this.activity, this.activity.userError))
                    {
                        CustomToast.makeText(this.activity, this.activity.userError.getErrorMsg(), 2000, Gravity.CENTER).show();
                    }

                    break;

                case "1":
                    // The session is updated before loadData, so later balance reads from
                    // UserSession, like those in the toggle and recharge listeners, see the new
                    // value.
                    UserSession.updateCurrentUser(this.activity, this.activity.userData);
                    this.activity.loadData();

                    // buyZeroInfo can still be null at this point; in that case a short error
                    // toast replaces showBuyZeroInfo.
                    if (this.activity.buyZeroInfo == null)
                    {
                        Toast.makeText(this.activity, "处理出错", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        this.activity.showBuyZeroInfo();
                    }

                    break;

                default:
                    CustomToast.makeText(this.activity, this.activity.userError.getErrorMsg(), 2000, Gravity.CENTER).show();
                    break;
            }
        }
    }
}
