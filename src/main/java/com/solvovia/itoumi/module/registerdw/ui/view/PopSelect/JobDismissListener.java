/*
 * Cancel-button listener that closes the JobPopSelect window and leaves its fields unchanged.
 */
package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect;

import android.view.View;

class JobDismissListener implements View.OnClickListener {
    final JobPopSelect popup;

    JobDismissListener(JobPopSelect popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
