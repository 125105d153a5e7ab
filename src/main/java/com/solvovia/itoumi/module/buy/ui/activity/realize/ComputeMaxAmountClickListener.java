/*
 * Fills the compute screen's amount field with maxAmount and moves the cursor to the end; the text
 * watcher then recomputes the fee and the amount received.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

class ComputeMaxAmountClickListener implements View.OnClickListener{

    final BuyRealizeComputeActivity outerActivity ;

    ComputeMaxAmountClickListener(BuyRealizeComputeActivity outerActivity){
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        // Concatenating a double gives text such as "10629.92", or "0.0" if maxAmount was never
        // set.
        outerActivity.amountInput.setText("" + outerActivity.maxAmount);
        outerActivity.amountInput.setSelection(outerActivity.amountInput.length());
    }
}
