/*
 * Handles title-bar actions for TestFragment: an ID_BACK button type hands control to the
 * fragment's exitPage, and every other type is ignored.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar.OnTitleItemActionListener;

class TestTitleListener implements OnTitleItemActionListener {
    final TestFragment fragment;

    TestTitleListener(TestFragment caller) {
        fragment = caller;
    }

    @Override
    public void onTitleItemAction(View view, String layout, String buttonType,
            String buttonTitle) {
        // A null buttonType would throw NullPointerException at this String switch.
        switch ((buttonType)) {
            case "ID_BACK"://返回按钮点击响应逻辑
                fragment.exitPage();
                break;
            default:
                break;
        }
    }

}
