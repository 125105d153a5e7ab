/*
 * Close-button handler that finishes the update screen without touching any flags, unlike the skip
 * handler.
 */
package com.solvovia.itoumi.module.other;

import android.view.View;

class ApkUpdateCloseListener implements View.OnClickListener{

    final ApkUpdateActivity activity;

    ApkUpdateCloseListener(ApkUpdateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
