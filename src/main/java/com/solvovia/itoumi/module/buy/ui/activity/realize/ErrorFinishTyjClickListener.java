/*
 * Without a getTyjUrl value, returns to main tab 3; with one, adds the version, token and userId
 * query through appendAuthParams and opens the result in WebPageActivity_SingTask with 107.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;

class ErrorFinishTyjClickListener implements View.OnClickListener{

    final BuyRealizeGetCashErrorFinishActivity outerActivity;

    ErrorFinishTyjClickListener(BuyRealizeGetCashErrorFinishActivity outerActivity){
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        if(TextUtils.isEmpty(outerActivity.buyInfo.getTyjUrl())){
            MainActivity.start(outerActivity, 3);
            MainActivity.defaultTab = 3;
        }else {
            String url = outerActivity.appendAuthParams(outerActivity.buyInfo.getTyjUrl());
            WebPageActivity_SingTask.launch(outerActivity,url, 107);
        }
    }
}
