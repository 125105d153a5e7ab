/*
 * Opens the account-warning screen for SmartFinanceFragment_V2 and passes it the reason text from
 * the fragment's discoverIndex; with no network connection it shows the offline toast instead.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.NetworkUtils;

class ReasonClickListener implements View.OnClickListener {

    final SmartFinanceFragment_V2 fragment;

    ReasonClickListener(SmartFinanceFragment_V2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            // discoverIndex is read at tap time and must be non-null by then.
            Navigator.startAccountWarn(fragment.activity, fragment.discoverIndex.getReason());
        } else {

            Toast.makeText(fragment.mContext,
                    fragment.getResources().getString(R.string.network_offline),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
