/*
 * Keeps a BuyRealizeActivity reference and does nothing on click, because onClick has an empty
 * body.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

class RealizeActivityClickListener implements View.OnClickListener{

    final BuyRealizeActivity outerActivity;

    RealizeActivityClickListener(BuyRealizeActivity outerActivity){
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
