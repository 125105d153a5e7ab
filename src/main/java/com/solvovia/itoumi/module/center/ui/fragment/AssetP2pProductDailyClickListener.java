/*
 * Opens CenterDailyActivity from the P2P product fragment's hosting activity when the bound view
 * is clicked; the clicked view itself is not used.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.module.center.CenterDailyActivity;

class AssetP2pProductDailyClickListener implements View.OnClickListener {
    final AssetP2pProductFragment owner;

    AssetP2pProductDailyClickListener(AssetP2pProductFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        CenterDailyActivity.launch(owner.getActivity());
    }
}
