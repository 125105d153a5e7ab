/*
 * Update-button handler that swaps the offer panel for the progress panel, makes the bar visible
 * and starts a new download thread, also after a failed attempt.
 */
package com.solvovia.itoumi.module.other;

import android.view.View;

class ApkUpdateRetryListener implements View.OnClickListener{

    final ApkUpdateActivity activity;

    ApkUpdateRetryListener(ApkUpdateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        activity.progressLayoutTop.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.startDownload();
    }
}
