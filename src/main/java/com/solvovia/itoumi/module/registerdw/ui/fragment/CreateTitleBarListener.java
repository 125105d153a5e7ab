/*
 * Sends the create step's title-bar back action to the lead activity's previous step; every other
 * action id is ignored.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class CreateTitleBarListener implements TitleBar.OnTitleItemActionListener {
    final AccountCreateFragment fragment;

    CreateTitleBarListener(AccountCreateFragment fragment) {
        this.fragment = fragment;
    }

    public void onTitleItemAction(View view, String title, String actionId, String extra) {
        switch (actionId) {
            // This is a string switch, so the action id must equal this text exactly.
            case "ID_BACK":
                fragment.leadActivity.previous();
                break;
            default:
                break;
        }
    }
}
