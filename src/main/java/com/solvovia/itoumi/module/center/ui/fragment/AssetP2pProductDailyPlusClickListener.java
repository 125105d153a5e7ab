/*
 * Starts CenterDailyPlusActivity from the P2P product fragment's hosting activity whenever the
 * bound view is clicked, whichever view that is.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.module.center.CenterDailyPlusActivity;

class AssetP2pProductDailyPlusClickListener implements
        View.OnClickListener {
    final AssetP2pProductFragment owner;

    AssetP2pProductDailyPlusClickListener(AssetP2pProductFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        CenterDailyPlusActivity.start(owner.getActivity());
    }
}
