/*
 * Shows the returned-money bank list once the bank-list reply arrives. It hides loading and makes
 * the list visible, then checks msg.what through NetworkErrorHandler. If no transport error is
 * reported, it branches on errorBean's trimmed response code: "1" fills the list through a
 * BankCardLimitAdapter over bankCardList, "0" toasts unless session-timeout handling takes over,
 * and any other code toasts the server message.
 */
package com.solvovia.itoumi.module.bankcard;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.adapter.BankCardLimitAdapter;
import com.solvovia.itoumi.http.NetworkErrorHandler;

class BankcardSelectReturnedMoneyHandler extends Handler{
    final BankcardSelectReturnedMoneyActivity activity;

    BankcardSelectReturnedMoneyHandler(BankcardSelectReturnedMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        activity.bankCardListView.setVisibility(View.VISIBLE);

        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) { // 没有错误则刷新UI
            String errorCode = activity.errorBean.getRespCode().trim();
            if (errorCode.equals("1")) {
                // The adapter wraps the same list that the item listener indexes by position, so
                // tapped rows line up with cards.
                BankCardLimitAdapter adapter = new BankCardLimitAdapter(activity, activity.bankCardList.getList());
                activity.bankCardListView.setAdapter(adapter);

            } else if(errorCode.equals("0")) {
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean)) {
                    Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        } else {
            activity.dismissLoading();
        }

    }
}
