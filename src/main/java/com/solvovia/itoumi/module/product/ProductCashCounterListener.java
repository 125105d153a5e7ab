/*
 * Click listener for ProductCashActivity that reads the product's cash info entries when clicked
 * and opens the URL of every entry keyed cashCounter in WebPageActivity, passing 53.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.module.other.WebPageActivity;

import java.util.ArrayList;

/**
 * 打开 cashCounter 对应的页面
 */
class ProductCashCounterListener implements View.OnClickListener {

    private final ProductCashActivity activity;

    ProductCashCounterListener(ProductCashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        ArrayList<ProductAppendInfoBean> list = activity.productBean.getCashInfo();

        if (list != null && list.size() > 0) {
            for (ProductAppendInfoBean info : list) {
                // Comparing from the literal side skips entries whose key is null; since the loop
                // does not break, duplicate cashCounter entries each launch a page.
                if ("cashCounter".equals(info.getAppendInfoKey())) {
                    // 跳转到H5页面
                    WebPageActivity.launch(activity, info.getAppendInfoUrl(), 53);
                }
            }
        }
    }
}
