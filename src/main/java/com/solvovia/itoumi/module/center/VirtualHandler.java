/*
 * Handles a plain virtual account reply. It clears loading and the pull indicator, sets idle, and
 * acts on virtualError's response code when NetworkErrorHandler.showErrorToast returns false.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class VirtualHandler extends Handler {
   final CenterVirtualActivity activity;

   VirtualHandler(CenterVirtualActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      this.activity.dismissLoading();
      this.activity.scrollView.onRefreshComplete();
      this.activity.idle = true;
      if(!NetworkErrorHandler.showErrorToast(this.activity, msg.what)) {
         switch(this.activity.virtualError.getRespCode().trim()) {
         // Code "0" shows the server message only when logoutOnSessionTimeout returns false.
         case "0":
            if(!NetworkErrorHandler.logoutOnSessionTimeout(this.activity, this.activity.virtualError)) {
               Toast.makeText(this.activity, this.activity.virtualError.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
            break;
         case "1":
            // Code "1" only redraws the balance; any code other than "0" and "1" shows the
            // server's error message as a long toast.
            this.activity.refreshBalanceView();
            break;
         default:
            Toast.makeText(this.activity, this.activity.virtualError.getErrorMsg(), Toast.LENGTH_LONG).show();
         }
      }
   }
}
