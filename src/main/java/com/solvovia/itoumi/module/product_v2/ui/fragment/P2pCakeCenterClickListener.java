/*
 * Reacts to taps on P2pGroupFragment's cake view: sector taps are ignored, and a tap on the center
 * circle opens the fragment's detailUrl in a titled web page.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.text.TextUtils;

import cn.com.taldelio.view.cakeview.CakeView;

import com.solvovia.itoumi.Navigator;

class P2pCakeCenterClickListener implements CakeView.OnCakeClickListener {

    final P2pGroupFragment fragment;

    P2pCakeCenterClickListener(P2pGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCakeItemClicked(CakeView group, int sector, int shape,
                                  float pointX, float pointY) {

    }

    @Override
    public void onCenterCircleClicked() {
        // detailUrl is read at tap time, so a tap made while it is still null or empty does
        // nothing.
        if (!TextUtils.isEmpty(fragment.detailUrl)) {
            Navigator.openTitledWebPage(fragment.getActivity(), fragment.detailUrl, "产品详情");
        }
    }
}
