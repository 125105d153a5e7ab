/*
 * Opens the tapped zero product's detail URL in WebPageActivity with 253 as the third argument.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solvovia.itoumi.module.other.WebPageActivity;

class CenterZeroItemClickListener implements
        AdapterView.OnItemClickListener {
    final CenterZeroFragment owner;

    CenterZeroItemClickListener(CenterZeroFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 1 reads list index 0. Any position whose index would reach or pass the list
        // size returns early instead of launching.
        if (position - 1 >= owner.listBean.getList().size()) {
            return;
        }
        String url = owner.listBean.getList().get(position - 1)
                .getProductDetailUrl();

        WebPageActivity.launch(owner.getActivity(), url, 253);
    }
}
