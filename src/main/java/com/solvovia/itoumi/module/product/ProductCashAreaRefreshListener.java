/*
 * Pull-to-refresh handler. It empties the shared product list and dispatches request type 1, the
 * same reload that the sort and filter changes use.
 */
package com.solvovia.itoumi.module.product;

import com.solvovia.itoumi.widget.custom.refresh.OnRefreshListener;

class ProductCashAreaRefreshListener implements OnRefreshListener {

    final ProductCashAreaActivity activity;

    ProductCashAreaRefreshListener(ProductCashAreaActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onRefresh() {



        activity.productListInfo.getProductCashInfoList().clear();
        activity.dispatchRequest(1);
    }
}
