package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.NetworkUtils;

/**
 * The model id and name are fixed when the listener is created. They are passed to
 * setMyCombination unchanged on each online click. Offline, only a toast appears.
 */
class ParamClickListener implements View.OnClickListener {

    final SmartFinanceFragment_V2 fragment;
    final String firstArg;
    final String secondArg;

    ParamClickListener(SmartFinanceFragment_V2 fragment, String firstArg, String secondArg) {
        this.fragment = fragment;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            fragment.setMyCombination(firstArg, secondArg);
        } else {
            Toast.makeText(fragment.mContext,
                    fragment.getResources().getString(R.string.network_offline),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
