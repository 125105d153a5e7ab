/*
 * Opens CenterCashDetailActivity for the tapped cash deal, passing the investNo of the record at
 * the same position in the fragment's resultBean list.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solvovia.itoumi.module.center.CenterCashDetailActivity;

class CenterCashDealItemClickListener implements AdapterView.OnItemClickListener {
    final CenterCashDealFragment owner;

    CenterCashDealItemClickListener(CenterCashDealFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position is used as the list index with no offset, so it must fall within
        // getInvestRecordList().
        CenterCashDetailActivity.start(owner.getActivity(),
                owner.resultBean.getInvestRecordList().get(
                        position).getInvestNo());
    }
}
