/*
 * Handles the reply to the open-account request sent from the confirm step. Failures close the
 * loading dialog and toast either the header's error message or a generic server error. Success
 * hides the keyboard, toasts the text carried in the AccountFinishBean body, and moves the lead
 * activity on to its next step.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.AccountFinishBean;
import com.solvovia.itoumi.tools.KeyboardUtils;

class ConfirmSubmitListener implements SmartApiListener {
    final AccountConfirmFragment fragment;

    ConfirmSubmitListener(AccountConfirmFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Whether or not a result or header is present, the user sees a message and the method returns
     * false.
     */
    public boolean onServerFailure(Object result) {
        fragment.dismissLoadingDialog();
        if (result != null) {
            Header header = ((BaseBean) result).getHeader();
            if (header != null)
                Toast.makeText(fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * The body is cast straight to AccountFinishBean, and the step advances only when the result
     * is non-null, after the toast is shown.
     */
    public void onSuccess(Object result) {
        fragment.dismissLoadingDialog();
        if (result != null) {
            BaseBean bean = (BaseBean) result;
            if (bean != null) {
                KeyboardUtils.hideKeyboard(fragment.leadActivity);
                AccountFinishBean finishBean = (AccountFinishBean) bean.getBody();
                Toast.makeText(fragment.mContext, finishBean.getCopyWriter(), Toast.LENGTH_SHORT).show();
                fragment.leadActivity.next();
            }
        }
    }

    public void onRequestEnd() {

    }
}
