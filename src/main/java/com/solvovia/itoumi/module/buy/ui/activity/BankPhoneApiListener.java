/*
 * Receives the outcome of the network request made from the change-bank-phone screen. When the
 * request ends, the activity's loading indicator is cleared. On server failure, a toast shows
 * either the response header's error message or a generic network message. On success, task data
 * from the response body is copied into the activity's shared payment order. The zero SMS screen
 * is then opened with the activity's zero info, bank card, payment order and password, and the
 * activity finishes.
 */
package com.solvovia.itoumi.module.buy.ui.activity;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.buy.BuyVirtualAccountCreateTaskITMBean;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroSmsActivity;

class BankPhoneApiListener implements SmartApiListener {

    final BuyChangeBankPhoneActivity activity;

    BankPhoneApiListener(BuyChangeBankPhoneActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onRequestEnd() {
        // Runs when the request ends, and hides the loading indicator on the activity.
        activity.dismissLoading();
    }

    @Override
    public boolean onServerFailure(Object respBean) {
        // A null response, or one with no header, falls back to the generic network message from
        // string resources.
        if (respBean != null) {
            BaseBean bean= (BaseBean) respBean;
            Header header=bean.getHeader();
            if (header!=null) {
                if("0004".equals(header.getErrorCode()))
                {
                    Toast.makeText(activity,header.getErrorMsg(),Toast.LENGTH_SHORT).show();
                }else
                {
                    Toast.makeText(activity,header.getErrorMsg(),Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity,activity.getResources().getString(R.string.tv_toast_net_msg),Toast.LENGTH_SHORT).show();
            }
            // Returns false on every failure path, whichever message was shown.
            return false;
        } else {
            Toast.makeText(activity,activity.getResources().getString(R.string.tv_toast_net_msg),Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onSuccess(Object respBean) {
        if (respBean!=null) {
            BaseBean bean=(BaseBean)respBean;
            if(bean!=null){

                // The body is cast to the virtual-account task bean, so a body of any other type
                // throws ClassCastException here.
                BuyVirtualAccountCreateTaskITMBean buyVirtualAccountCreateTaskITMBean = (BuyVirtualAccountCreateTaskITMBean) bean.getBody();
                // The business order number comes from the activity's zero info, not from the
                // response, while the other fields are copied from the body.
                activity.paymentOrder.setBizOrderNo(activity.zeroInfo.getOrderNo());
                activity.paymentOrder.setResCode(buyVirtualAccountCreateTaskITMBean.getResCode());
                activity.paymentOrder.setResInfo(buyVirtualAccountCreateTaskITMBean.getResInfo());
                activity.paymentOrder.setTaskCode(buyVirtualAccountCreateTaskITMBean.getTaskCode());
                activity.paymentOrder.setTaskBizNo(buyVirtualAccountCreateTaskITMBean.getTaskBizNO());
                activity.paymentOrder.setSmsFlag(buyVirtualAccountCreateTaskITMBean.getSmsFlag());
                activity.paymentOrder.setTokenCd(buyVirtualAccountCreateTaskITMBean.getTokenCd());
                activity.paymentOrder.setPaymentOrderNo(buyVirtualAccountCreateTaskITMBean.getPaymentOrderNo());
                // The payment order is filled before this launch because it is handed to the SMS
                // screen.
                BuyZeroSmsActivity.launch(activity, activity.zeroInfo,activity.bankCard,activity.paymentOrder,activity.password);
            }
            // The activity finishes for every non-null response, but a null response leaves it
            // open.
            activity.finish();
        }
    }

}
