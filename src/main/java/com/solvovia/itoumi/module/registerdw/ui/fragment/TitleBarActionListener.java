/*
 * Reacts to title bar actions of TestFragmentOtherLayout: "ID_BACK" finishes the host activity and
 * every other action id is ignored.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

/**
 * 标题栏点击监听
 *
 * @see com.solvovia.itoumi.module.registerdw.ui.fragment.TestFragmentOtherLayout
 */

class TitleBarActionListener implements TitleBar.OnTitleItemActionListener {

    final TestFragmentOtherLayout layout;

    TitleBarActionListener(TestFragmentOtherLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTitleItemAction(View view, String titleId, String actionId, String target) {

        // Matching uses actionId alone; view, titleId and target are never read.
        switch (actionId) {
            case "ID_BACK":
                layout.hostActivity.finish();
                break;
            default:
                break;
        }
    }
}
