/*
 * Handles the user data reply on the virtual account screen. It stores the returned user in the
 * session, sends the user to the binding screen if identity or card data is missing, and otherwise
 * continues the action recorded in pendingAction.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;
import com.solvovia.itoumi.module.identify.IdentifyBondingActivity;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.CustomToast;

class VirtualBondingHandler extends Handler {
   final CenterVirtualActivity activity;

   VirtualBondingHandler(CenterVirtualActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      // The pull indicator is ended and idle is set before branching, so every outcome leaves the
      // screen usable again.
      this.activity.scrollView.onRefreshComplete();
      this.activity.idle = true;
      if(!NetworkErrorHandler.showErrorToast(this.activity, msg.what)) {
         switch(this.activity.userError.getRespCode().trim()) {
         case "0":
            if(!NetworkErrorHandler.logoutOnSessionTimeout(this.activity, this.activity.userError)) {
               CustomToast.makeText(this.activity, this.activity.userError.getErrorMsg(), 2000, Gravity.CENTER).show();
            }
            break;
         case "1":
            // The session is updated first because the three checks below read the document
            // number, real name and card number from UserSession.
            UserSession.updateCurrentUser(this.activity, this.activity.userData);
            String docNo = UserSession.getDocumentNo(this.activity);
            String realName = UserSession.getRealName(this.activity);
            String bankCardNo = UserSession.getBankCardNo(this.activity);
            // identity and bank card must be bound before continuing
            if(TextUtils.isEmpty(docNo) || TextUtils.isEmpty(realName) || TextUtils.isEmpty(bankCardNo)) {
               IdentifyBondingActivity.startWithWhere(this.activity, 201);
               // Returning here skips the pending action entirely; it is not run after binding.
               return;
            }

            // VirtualDealToggleListener sets pendingAction to 1 and VirtualCashClickListener sets
            // it to 2. Value 1 opens BuyVirtualActivity with a null card and amount "0", 2 calls
            // runAction(1), and any other value does nothing.
            switch(this.activity.pendingAction) {
            case 1:
               BuyVirtualActivity.launch(this.activity, null, "0", 201);
               break;
            case 2:
               this.activity.runAction(1);
            }
            break;
         default:
            CustomToast.makeText(this.activity, this.activity.userError.getErrorMsg(), 2000, Gravity.CENTER).show();
         }
      }
   }
}
