/*
 * Handles a tap on a group item in SmartFinanceFragment_V2: with a network connection it takes the
 * group at the fragment's selectedIndex from groupList and passes its model id and name to
 * setMyCombination, otherwise it shows the offline toast.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.NewInvestAllGroupVoBean;
import com.solvovia.itoumi.tools.NetworkUtils;

class GroupItemClickListener implements View.OnClickListener {

    final SmartFinanceFragment_V2 fragment;

    GroupItemClickListener(SmartFinanceFragment_V2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            // Both values are read from the fragment at tap time, so selectedIndex must already be
            // a valid index into groupList.
            NewInvestAllGroupVoBean group = fragment.groupList
                    .get(fragment.selectedIndex);

            // A null entry is skipped silently, with no toast.
            if (group != null) {
                String modelId = group.getModelId();
                String modelName = group.getName();
                fragment.setMyCombination(modelId, modelName);
            }
        } else {

            Toast.makeText(fragment.mContext,
                    fragment.getResources().getString(R.string.network_offline),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
