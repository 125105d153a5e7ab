package com.solvovia.itoumi.module.other;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ApkUpdateProgressHandler extends Handler {
    final ApkUpdateActivity activity;

    ApkUpdateProgressHandler(ApkUpdateActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                activity.progressText.setText(bundle.getString("progressValue") + "%");
                break;
        }
    }

}
