/*
 * On the finish step's finish tap, sends the open-account broadcast, sets the abroad flag in the
 * session and marks the session as syncing.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.tools.UserSession;

class FinishClickListener implements View.OnClickListener {
    final AccountFinishFragment fragment;

    FinishClickListener(AccountFinishFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewFinish:
                AuthenController.sendAuthenBroadcast(fragment.leadActivity, "BROADCAST_OPEN_ACOUNT");
                UserSession.setAbroadFlag(true);
                // Unlike the finish step's title-bar back path, this tap also sets the static
                // syncing flag.
                UserSession.syncing = true;
                break;
        }
    }
}
