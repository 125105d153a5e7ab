/*
 * Opens the tapped zero plus product's detail URL in WebPageActivity with 256 as the third
 * argument.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solvovia.itoumi.module.other.WebPageActivity;

class CenterZeroPlusItemClickListener implements AdapterView.OnItemClickListener {
    final CenterZeroPlusFragment owner;

    CenterZeroPlusItemClickListener(CenterZeroPlusFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The row maps to list index position - 1, so position 1 reads the first item. The
        // position must lie between 1 and the list size.
        WebPageActivity.launch(owner.getActivity(),
                owner.pageData.getList().get(position - 1)
                        .getProductDetailUrl(),
                256);
    }
}
