/*
 * Click handler whose only action is to have its bonding activity run clearAndFinish.
 */
package com.solvovia.itoumi.module.identify;

import android.view.View;

class IdentifyBondingClickListener implements View.OnClickListener {

    final IdentifyBondingActivity bondingActivity;

    IdentifyBondingClickListener(IdentifyBondingActivity bondingActivity) {
        this.bondingActivity = bondingActivity;
    }

    @Override
    public void onClick(View v) {
        bondingActivity.clearAndFinish();
    }
}
