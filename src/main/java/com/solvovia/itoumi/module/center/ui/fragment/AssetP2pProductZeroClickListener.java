/*
 * Starts CenterZeroActivity from the P2P product fragment's hosting activity when the bound view
 * is clicked; the view argument is ignored.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.module.center.CenterZeroActivity;

class AssetP2pProductZeroClickListener implements View.OnClickListener {
    final AssetP2pProductFragment owner;

    AssetP2pProductZeroClickListener(AssetP2pProductFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        CenterZeroActivity.start(owner.getActivity());
    }
}
