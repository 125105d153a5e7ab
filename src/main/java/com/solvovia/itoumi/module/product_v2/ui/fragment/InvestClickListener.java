/*
 * Handles the invest tap on SmartFinanceFragment_V2: with a network connection it starts the
 * login/open-account flow through the fragment's apiClient, which reports back to the fragment's
 * shared apiCallback; without one it only shows the offline toast and sends no request.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.NetworkUtils;

class InvestClickListener implements View.OnClickListener {

    final SmartFinanceFragment_V2 fragment;

    InvestClickListener(SmartFinanceFragment_V2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {

        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            fragment.apiClient.startLoginOpenAccount(fragment.apiCallback);
        } else {

            Toast.makeText(fragment.mContext,
                    fragment.getResources().getString(R.string.network_offline),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
