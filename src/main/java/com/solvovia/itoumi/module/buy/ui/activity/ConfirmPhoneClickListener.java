/*
 * On click, checks the phone input before submitting. An empty number and an invalid number each
 * get their own toast, and only a non-empty, valid number reaches the activity's submit.
 */
package com.solvovia.itoumi.module.buy.ui.activity;

import android.view.View;
import android.widget.Toast;

class ConfirmPhoneClickListener implements View.OnClickListener {

    final BuyChangeBankPhoneActivity activity;

    ConfirmPhoneClickListener(BuyChangeBankPhoneActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // Emptiness is tested first, so an empty field gets the empty-number message rather than
        // the invalid-number one.
        if (activity.isPhoneEmpty()) {
            Toast.makeText(activity,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!activity.isPhoneValid()) {
            Toast.makeText(activity,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        activity.submit();
    }

}
