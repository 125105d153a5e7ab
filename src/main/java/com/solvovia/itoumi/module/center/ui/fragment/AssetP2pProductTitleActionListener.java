/*
 * Routes title bar actions for the P2P product fragment by id. "ID_BACK" finishes the hosting
 * activity, "ID_VOUCHER" starts CenterVoucherActivity, and other ids are ignored.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.module.center.CenterVoucherActivity;

class AssetP2pProductTitleActionListener implements
        TitleBar.OnTitleItemActionListener {
    final AssetP2pProductFragment owner;

    AssetP2pProductTitleActionListener(AssetP2pProductFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onTitleItemAction(View view, String tag, String id, String text) {
        // The String switch needs a non-null id; view, tag and text are not read.
        switch (id) {
            case "ID_BACK":
                owner.activity.finish();
                break;
            case "ID_VOUCHER":
                CenterVoucherActivity.start(owner.getActivity());
                break;
        }
    }
}
