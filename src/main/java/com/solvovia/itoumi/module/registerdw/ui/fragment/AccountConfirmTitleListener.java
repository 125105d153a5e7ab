/*
 * Handles the title bar items for the AccountConfirmFragment it is built with. Only the "ID_BACK"
 * item acts: the host activity shows its test step when it still requires the test, and otherwise
 * rebuilds its fragments.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

/**
 * 账户确认页标题栏的返回按钮监听
 */
class AccountConfirmTitleListener implements TitleBar.OnTitleItemActionListener{
    final AccountConfirmFragment fragment;

    AccountConfirmTitleListener(final AccountConfirmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onTitleItemAction(View v, String itemType, String itemId, String itemValue) {
        // Any item id other than "ID_BACK" falls through the switch and does nothing.
        switch (itemId) {
            case "ID_BACK":
                //返回上一页面或重新初始化
                if (fragment.leadActivity.testRequired)
                    fragment.leadActivity.showStep(fragment.leadActivity.getTestStep());
                else
                    fragment.leadActivity.initFragments();
                break;
        }
    }

}
