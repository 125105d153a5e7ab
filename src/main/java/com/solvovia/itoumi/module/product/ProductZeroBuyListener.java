/*
 * Click listener for ProductZeroActivity that branches on currentProduct's isSoldOut value: "1"
 * shows the limit message in a dialog, and "0" calls requestProduct with 2, unlike the 1 used by
 * ProductZeroRefreshListener.
 */
package com.solvovia.itoumi.module.product;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.widget.AlertDialogBuilder;

/**
 * ProductZeroActivity 页面
 */
class ProductZeroBuyListener implements View.OnClickListener {

    private final ProductZeroActivity activity;

    ProductZeroBuyListener(ProductZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 售罄时弹出提示，出售中时发起购买请求
        if (activity.currentProduct.getIsSoldOut().equals("1")) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.setPositiveButton("知道了", null);

            // With a null or empty message the dialog is built but never shown; any isSoldOut
            // value other than "0" or "1" does nothing.
            if (!TextUtils.isEmpty(activity.currentProduct.getIsBuyValidationLimitMassage())) {
                dialog.setMessage(activity.currentProduct.getIsBuyValidationLimitMassage());
                dialog.create().show();
            }
        } else if (activity.currentProduct.getIsSoldOut().equals("0")) {
            activity.requestProduct(2);
        }
    }
}
