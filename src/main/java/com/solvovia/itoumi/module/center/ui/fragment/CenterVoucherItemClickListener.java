/*
 * Opens the tapped voucher's detail URL in WebPageActivity, passing 250 as the third argument.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solvovia.itoumi.module.other.WebPageActivity;

class CenterVoucherItemClickListener implements
        AdapterView.OnItemClickListener {
    final CenterVoucherFragment owner;

    CenterVoucherItemClickListener(CenterVoucherFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Positions are shifted by one, so position 1 reads list index 0. A position whose shifted
     * index reaches or passes the list size returns without launching anything.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        /* 跳转至详情页 */
        if (position - 1 >= owner.listBean.getList().size()) {
            return;
        }
        String url = owner.listBean.getList()
                .get(position - 1).getVoucherDetailURL();
        WebPageActivity.launch(owner.getActivity(), url, 250);
    }
}
