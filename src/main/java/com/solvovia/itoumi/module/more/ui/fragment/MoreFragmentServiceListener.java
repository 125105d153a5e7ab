/*
 * Click listener that opens the client-service screen from the activity hosting the MoreFragment
 * it was given at construction.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.module.more.MoreClientServiceActivity;

class MoreFragmentServiceListener implements View.OnClickListener{

    final MoreFragment fragment;

    MoreFragmentServiceListener(MoreFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        MoreClientServiceActivity.start(fragment.getActivity());
    }
}
