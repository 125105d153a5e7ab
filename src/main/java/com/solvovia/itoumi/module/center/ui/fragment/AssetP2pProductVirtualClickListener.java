/*
 * Opens CenterVirtualActivity with an explicit intent when the bound view is clicked. It builds
 * and starts the intent from the fragment's stored activity field rather than from getActivity().
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.solvovia.itoumi.module.center.CenterVirtualActivity;

class AssetP2pProductVirtualClickListener implements View.OnClickListener {
    final AssetP2pProductFragment owner;

    AssetP2pProductVirtualClickListener(AssetP2pProductFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity, CenterVirtualActivity.class);
        owner.activity.startActivity(intent);
    }
}
