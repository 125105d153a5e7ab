/*
 * Click listener for the dialog's close area, attached only when a close listener is set: it calls
 * that listener with BUTTON_POSITIVE, then dismisses the dialog.
 */
package com.solvovia.itoumi.module.buy.dialog;

import android.content.DialogInterface;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    
    final DialogBuilder builder;
    final CustomDialog dialog;
    
    CloseClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.closeListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
    
}
