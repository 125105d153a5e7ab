/*
 * Runs loading steps for the message centre fragment on the handler's thread. Message 1 shows the
 * loading dialog and loads through the controller. Both message 1 and message 2 then dismiss the
 * loading view.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.os.Handler;
import android.os.Message;

class AssetMessageHandler extends Handler {
    final AssetMessageCenterFragment fragment;
    
    AssetMessageHandler(AssetMessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.showLoadingDialog();
                fragment.mController.load();
                // falls through to dismiss the loading view
            case 2:
                fragment.dismissLoadingView();
        }
    }
}
