package com.solvovia.itoumi.module.identify;

import android.view.View;

import com.solvovia.itoumi.tools.KeyboardUtils;

/**
 * 隐藏键盘
 */
class IdentifyBondingHelpListener implements View.OnClickListener {

    final IdentifyBondingActivity bondingActivity;

    IdentifyBondingHelpListener(IdentifyBondingActivity bondingActivity) {
        this.bondingActivity = bondingActivity;
    }

    @Override
    public void onClick(View v) {
        // A tap on the form's ground only hides the keyboard.
        KeyboardUtils.hideKeyboard(bondingActivity);
    }
}
