/*
 * Click listener used when the negative button has text but no listener; a tap only dismisses the
 * dialog and never reads the builder.
 */
package com.solvovia.itoumi.module.buy.dialog;

import android.view.View;

class NegativeDismissListener implements View.OnClickListener {
    
    final DialogBuilder builder;
    final CustomDialog dialog;
    
    NegativeDismissListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
