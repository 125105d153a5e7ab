/*
 * Applies one fixed combination: the model id and name are captured when the listener is built.
 * Each tap passes them to setMyCombination while the network is up, and shows the offline toast
 * otherwise. Unlike GroupItemClickListener, it does not depend on the fragment's selectedIndex.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.NetworkUtils;

class SetCombinationClickListener implements View.OnClickListener {

    final SmartFinanceFragment_V2 fragment;
    final String modelId;
    final String comName;

    SetCombinationClickListener(SmartFinanceFragment_V2 fragment, String modelId, String comName) {
        this.fragment = fragment;
        this.modelId = modelId;
        this.comName = comName;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            fragment.setMyCombination(modelId, comName);
        } else {
            Toast.makeText(fragment.mContext,
                    fragment.getResources().getString(R.string.network_offline),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
