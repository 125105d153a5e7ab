/*
 * Handles the server reply to a request whose body is a BuyAutoSetMyCombinationBean, for
 * BuyDialogFragment. When the request ends it dismisses the loading dialog. A failure shows the
 * header's error message, or a generic network error, and then finishes the host activity. A
 * success with a body sends the buy broadcast and switches the fragment to the finish page for
 * BUY_SET_MY_COMBINATION.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.buy.BuyAutoSetMyCombinationBean;
import com.solvovia.itoumi.buy.type.BuyController;
import com.solvovia.itoumi.buy.type.BuyType;

/**
 * 我的投资组合接口返回
 */

class AutoSetResultListener implements SmartApiListener{
     final BuyDialogFragment fragment;

    AutoSetResultListener(BuyDialogFragment buyDialogFragment) {
        fragment = buyDialogFragment;
    }


    @Override
    public void onRequestEnd() {
        fragment.dismissLoadingDialog();
    }


    @Override
    @SuppressWarnings("ResourceType")
    public boolean onServerFailure(Object response) {
        // No feedback is given once the fragment is no longer attached to its activity.
        if  (fragment.isAdded())  {
            if (response != null) {
                // The response is taken to be a BaseBean, and its header carries the server's
                // error text.
                Header header = ((BaseBean) response).getHeader();
                if (header != null){
                    Toast.makeText(fragment.mContext,header.getErrorMsg(),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(fragment.mContext,fragment.getResources().getString(R.string.net_error),Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
            // The activity is finished after every failure, whether or not a header was present.
            fragment.activity.finish();
        }
        return false;
    }

    
    @Override
    public void onSuccess(Object bean) {
        // Results that arrive after the fragment detaches, or that have no payload, are dropped.
        if (!fragment.isAdded() || bean == null)
            return;
        BaseBean baseBean = (BaseBean)bean;
        if (baseBean != null) {
            BuyAutoSetMyCombinationBean autoSetBean = (BuyAutoSetMyCombinationBean)baseBean.getBody();
            // A missing body shows the generic network error and leaves the activity open.
            if (autoSetBean != null){
                BuyController.sendBuyBroadcast(fragment.activity, "FLAG_BUY_SET_MY_COMBINATION",true);
                fragment.showFinishPage(BuyType.BUY_SET_MY_COMBINATION);
            }else{
                Toast.makeText(fragment.mContext,fragment.getResources().getString(R.string.net_error),Toast.LENGTH_SHORT).show();
            }
        }

    }
}
