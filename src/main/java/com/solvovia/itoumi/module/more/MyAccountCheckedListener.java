/*
 * Forwards every checked-state change of the account screen's compound button to toggleLock,
 * without passing on the new isChecked value.
 */
package com.solvovia.itoumi.module.more;

import android.widget.CompoundButton;

class MyAccountCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MoreMyAccountActivity activity;

    MyAccountCheckedListener(MoreMyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton widget, boolean isChecked) {
        activity.toggleLock();
    }
}
