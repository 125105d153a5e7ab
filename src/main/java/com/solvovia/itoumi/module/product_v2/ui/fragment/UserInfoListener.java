/*
 * Handles the user-info response for P2pGroupFragment. A body holding a UserBean updates the
 * stored session user and then continues the purchase through buyNow. A null body, or any failure,
 * produces a toast: the header's message when a header exists, and a generic service error
 * otherwise. onRequestEnd dismisses the loading dialog and sets firstLoad back to true.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.tools.UserSession;

class UserInfoListener implements SmartApiListener {

    final P2pGroupFragment fragment;

    UserInfoListener(P2pGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object msg) {
        // A null msg is ignored silently; only a null UserBean body shows the service-error toast.
        if (msg != null) {
            BaseBean baseBean = (BaseBean) msg;
            if (baseBean != null) {
                UserBean userBean = (UserBean) baseBean.getBody();
                if (userBean != null) {
                    // The session is updated before buyNow is called, in that order.
                    UserSession.updateCurrentUser(fragment.mContext, userBean);
                    fragment.buyNow();
                } else {
                    Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.service_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRequestEnd() {
        fragment.dismissLoadingDialog();
        // This undoes the firstLoad = false set by PortfolioDetailCallback, so later group loads
        // dismiss their dialog again.
        fragment.firstLoad = true;
    }

    @Override
    public boolean onServerFailure(Object msg) {
        if (msg != null) {
            BaseBean baseBean = (BaseBean) msg;
            Header header = baseBean.getHeader();
            if (header != null) {
                Toast.makeText(fragment.mContext, header.getErrorMsg(),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.service_error),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.service_error),
                    Toast.LENGTH_SHORT).show();
        }
        // Always returns false.
        return false;
    }
}
