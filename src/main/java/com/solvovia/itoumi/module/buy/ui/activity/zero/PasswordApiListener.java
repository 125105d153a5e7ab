/*
 * Handles the server reply to a request sent from the password screen and sends the user onward.
 * onRequestEnd closes the loading dialog. onServerFailure either moves to the bank phone change
 * screen or shows an error toast. onSuccess picks a branch from the product's isPayVirtual flag:
 * it either opens the finish screen and updates the stored total money, or fills the activity's
 * paymentOrder from the reply and opens the SMS step. Every path reads the activity's productInfo,
 * bankCard and password or passwordEdit, so these must be set before the request runs.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.buy.BuyCrateRobotOrderBean;
import com.solvovia.itoumi.bean_v3.buy.BuyVirtualAccountCreateTaskITMBean;
import com.solvovia.itoumi.module.buy.ui.activity.BuyChangeBankPhoneActivity;
import com.solvovia.itoumi.tools.UserSession;

class PasswordApiListener implements SmartApiListener {
    final BuyZeroPasswordActivity activity;

    PasswordApiListener(BuyZeroPasswordActivity activity) {
        this.activity = activity;
    }

    public void onRequestEnd() {
        activity.dismissLoadingDialog();
    }

    /**
     * A null reply, or one without a header, gets the weak-network message. With a header, error
     * code "0004" leaves this screen, and any other code shows the server's own message.
     */
    public boolean onServerFailure(Object obj) {
        if (obj != null) {
            Header header = ((BaseBean) obj).getHeader();
            if (header != null) {
                // The bank requires the reserved phone number to be changed
                if ("0004".equals(header.getErrorCode())) {
                    // The password is read again from the edit box, not from the stored password
                    // field. It is passed on with the product and the card.
                    BuyChangeBankPhoneActivity.start(this.activity, this.activity.passwordEdit.getText().toString().trim(), this.activity.productInfo, this.activity.bankCard);
                    this.activity.finish();
                } else {
                    Toast.makeText(this.activity, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.weak_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.weak_network), Toast.LENGTH_SHORT).show();
        }
        // Every path returns false.
        return false;
    }

    public void onSuccess(Object obj) {
        if (obj != null) {
            BaseBean baseBean = (BaseBean) obj;
            if (baseBean != null) {
                // The boolean becomes "true" or "false" to pick a case. Each case casts the body
                // to its own bean type, so a body of any other type throws ClassCastException.
                switch (String.valueOf(this.activity.productInfo.isPayVirtual())) {
                    case "true":
                        BuyCrateRobotOrderBean buyCrateRobotOrderBean = (BuyCrateRobotOrderBean) baseBean.getBody();
                        if (buyCrateRobotOrderBean != null) {
                            BuyZeroFinishActivity.start(this.activity, this.activity.productInfo);
                            // The stored total money is replaced with the reply's after-free
                            // amount once the finish screen has been started.
                            UserSession.updateTotalMoney(this.activity, "totalmoney", buyCrateRobotOrderBean.getAfterFreeAmount());
                            break;
                        }
                        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.op_fail), Toast.LENGTH_SHORT).show();
                        break;
                    case "false":
                        BuyVirtualAccountCreateTaskITMBean buyVirtualAccountCreateTaskITMBean = (BuyVirtualAccountCreateTaskITMBean) baseBean.getBody();
                        if (buyVirtualAccountCreateTaskITMBean == null) {
                            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.op_fail), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // The order number comes from the product and every other field comes from
                        // the reply, so the SMS screen gets one combined payment order.
                        this.activity.paymentOrder.setBizOrderNo(this.activity.productInfo.getOrderNo());
                        this.activity.paymentOrder.setResCode(buyVirtualAccountCreateTaskITMBean.getResCode());
                        this.activity.paymentOrder.setResInfo(buyVirtualAccountCreateTaskITMBean.getResInfo());
                        this.activity.paymentOrder.setTaskCode(buyVirtualAccountCreateTaskITMBean.getTaskCode());
                        this.activity.paymentOrder.setTaskBizNo(buyVirtualAccountCreateTaskITMBean.getTaskBizNO());
                        this.activity.paymentOrder.setSmsFlag(buyVirtualAccountCreateTaskITMBean.getSmsFlag());
                        this.activity.paymentOrder.setTokenCd(buyVirtualAccountCreateTaskITMBean.getTokenCd());
                        this.activity.paymentOrder.setPaymentOrderNo(buyVirtualAccountCreateTaskITMBean.getPaymentOrderNo());
                        BuyZeroSmsActivity.launch(this.activity, this.activity.productInfo, this.activity.bankCard, this.activity.paymentOrder, this.activity.password);
                        break;
                }
                // This runs after either case, so the screen also closes when the body was null
                // and only the failure toast was shown.
                this.activity.finish();
            }
        }
    }
}
