/*
 * Handles title-bar actions for AccountWelcomeFragment: an ID_BACK button type finishes
 * leadActivity, and every other type is ignored.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar.OnTitleItemActionListener;

class AccountWelcomeTitleListener implements OnTitleItemActionListener {
    final AccountWelcomeFragment fragment;

    AccountWelcomeTitleListener(AccountWelcomeFragment caller) {
        fragment = caller;
    }

    @Override
    public void onTitleItemAction(View view, String layout, String buttonType,
            String buttonTitle) {
        // buttonType must not be null, since a switch on a null String throws
        // NullPointerException.
        switch ((buttonType)) {
            case "ID_BACK"://返回按钮点击响应逻辑
                fragment.leadActivity.finish();
                break;
            default:
                break;
        }
    }

}
