/*
 * Handles title-bar actions for TestFinishFragment: an ID_BACK button type finishes the host
 * activity, and any other type is ignored.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar.OnTitleItemActionListener;

class TestFinishTitleListener implements OnTitleItemActionListener {
    final TestFinishFragment fragment;

    TestFinishTitleListener(TestFinishFragment caller) {
        fragment = caller;
    }

    @Override
    public void onTitleItemAction(View view, String layout, String buttonType,
            String buttonTitle) {
        switch ((buttonType)) {
            case "ID_BACK"://返回按钮点击响应逻辑
                // getActivity() must be non-null here, so the fragment has to be attached when the
                // title bar fires.
                fragment.getActivity().finish();
                break;
            default:
                break;
        }
    }

}
