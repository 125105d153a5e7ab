/*
 * Closes the warn activity when the title bar's back action fires; every other action id is
 * ignored.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class WarnTitleBarListener implements TitleBar.OnTitleItemActionListener {
    final AccountWarnFragment fragment;

    WarnTitleBarListener(AccountWarnFragment fragment) {
        this.fragment = fragment;
    }

    public void onTitleItemAction(View view, String title, String actionId, String extra) {
        switch (actionId) {
            case "ID_BACK":
                // Finishes the whole activity rather than stepping back, unlike the back handlers
                // of the create and info steps.
                fragment.warnActivity.finish();
                break;
            default:
                break;
        }
    }
}
