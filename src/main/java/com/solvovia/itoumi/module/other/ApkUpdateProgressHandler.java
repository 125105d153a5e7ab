/*
 * Main-thread handler that turns download messages into view changes on ApkUpdateActivity: what=1
 * shows a percentage and what=0 restores the offer panel.
 */
package com.solvovia.itoumi.module.other;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class ApkUpdateProgressHandler extends Handler {
    final ApkUpdateActivity activity;

    ApkUpdateProgressHandler(ApkUpdateActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                // The percent sign is added here, so the value under progressValue is expected to
                // be a bare number, e.g. "42" is shown as "42%".
                activity.progressText.setText(bundle.getString("progressValue") + "%");
                break;
            case 0:
                // ApkDownloadThread sends 0 when the download fails: the offer comes back, so
                // update_button can start it again.
                activity.progressLayout.setVisibility(View.GONE);
                activity.progressLayoutTop.setVisibility(View.VISIBLE);
                break;
        }
    }

}
