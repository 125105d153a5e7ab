/*
 * Click listener for the positive button when a positive listener exists: it calls that listener
 * with BUTTON_POSITIVE, then dismisses the dialog.
 */
package com.solvovia.itoumi.module.buy.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    
    final DialogBuilder builder;
    final CustomDialog dialog;
    
    PositiveClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }

}
