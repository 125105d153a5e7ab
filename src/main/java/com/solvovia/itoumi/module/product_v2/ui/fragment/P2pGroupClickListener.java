/*
 * Click handler for P2pGroupFragment: only the portfolio_buy id acts, asking productManager for a
 * login and handing the result to a new PortfolioDetailCallback.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.R;

class P2pGroupClickListener implements android.view.View.OnClickListener {

    final P2pGroupFragment fragment;

    P2pGroupClickListener(P2pGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.portfolio_buy:
                fragment.productManager.startLoginOnly(new PortfolioDetailCallback(this));
                break;

            // Any other view id is ignored.
            default:
                break;
        }
    }
}
