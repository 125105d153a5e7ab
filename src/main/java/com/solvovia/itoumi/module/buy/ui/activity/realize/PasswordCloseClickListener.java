/*
 * Closes the password screen with finish, which is the way out because the back key is not passed
 * on.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

class PasswordCloseClickListener implements View.OnClickListener{

    final BuyRealizePasswordActivity outerActivity;

    PasswordCloseClickListener(BuyRealizePasswordActivity outerActivity){
        this.outerActivity =  outerActivity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.finish();
    }
}
