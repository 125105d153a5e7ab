/*
 * On confirm, opens BuyRealizePasswordActivity with the typed amount and the compute screen's
 * rate, or shows a toast when the field is empty.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 变现试算
 */
class ComputeConfirmClickListener implements View.OnClickListener{
    final BuyRealizeComputeActivity outerActivity;

    ComputeConfirmClickListener(BuyRealizeComputeActivity outerActivity){
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View v) {


        String cashAmount = outerActivity.amountInput.getText().toString();
        // rate is the fraction parsed in initViewData, such as 0.08, not the percentage shown on
        // screen.
        String cashRate = String.valueOf(outerActivity.rate);
        if(!TextUtils.isEmpty(cashAmount)){
            // The amount goes on as typed, already capped and shortened by
            // ComputeAmountTextWatcher; the product type is always "4".
            BuyRealizePasswordActivity.start(outerActivity,outerActivity.productInfo.get产品名称(),cashAmount,cashRate,outerActivity.productInfo.get产品名称(),"4");
        }else{
            Toast.makeText(outerActivity, "请输入金额", Toast.LENGTH_SHORT).show();
        }

    }
}
