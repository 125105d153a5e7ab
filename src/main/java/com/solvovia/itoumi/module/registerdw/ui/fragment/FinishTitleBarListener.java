/*
 * Handles the back action on the finish step's title bar by sending the same open-account
 * broadcast and abroad flag as the finish button.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.tools.UserSession;

class FinishTitleBarListener implements TitleBar.OnTitleItemActionListener {
    final AccountFinishFragment fragment;

    FinishTitleBarListener(AccountFinishFragment fragment) {
        this.fragment = fragment;
    }

    public void onTitleItemAction(View view, String title, String actionId, String extra) {
        switch (actionId) {
            case "ID_BACK":
                // Leaves UserSession.syncing untouched, unlike the finish button, and does not
                // move the lead activity to another step itself.
                AuthenController.sendAuthenBroadcast(fragment.leadActivity, "BROADCAST_OPEN_ACOUNT");
                UserSession.setAbroadFlag(true);
                break;
            default:
                break;
        }
    }
}
