/*
 * Handles the reply to the account-submission request for AccountWarnFragment. Each callback first
 * dismisses the fragment's loading dialog. A success shows the server's copy text, sets the
 * UserSession syncing and abroad flags and closes warnActivity, while a server failure only shows
 * an error toast.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.AccountFinishBean;
import com.solvovia.itoumi.tools.UserSession;

class AccountFinishListener implements SmartApiListener {
    final AccountWarnFragment fragment;

    AccountFinishListener(AccountWarnFragment caller) {
        fragment = caller;
    }

    @Override
    public void onRequestEnd() {

    }
    
    @Override
    @SuppressWarnings({ "rawtypes", "unchecked"})
    public void onSuccess(Object data) {
        // The dialog is dismissed before the data checks, so it closes even when the reply has no
        // data.
        fragment.dismissLoadingDialog();
        if(data != null){
            BaseBean bean = (BaseBean)data;
            if (bean != null) {
                AccountFinishBean body = (AccountFinishBean) bean.getBody();
                Toast.makeText(fragment.mContext, body.getCopyWriter(),Toast.LENGTH_SHORT).show();
                // These static session flags are set before warnActivity is closed.
                UserSession.syncing = true;
                UserSession.setAbroadFlag(true);
                fragment.warnActivity.finish();
            }
        }
    }

    @Override
    public boolean onServerFailure(Object data) {
        fragment.dismissLoadingDialog();
        if (data != null) {
            // The header's error message is preferred; the generic system_msg_error string is used
            // when the header or the whole reply is null.
            Header header = ((BaseBean) data).getHeader();
            if (header != null) {
                Toast.makeText(fragment.mContext, header.getErrorMsg(),Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.system_msg_error),Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.system_msg_error),Toast.LENGTH_SHORT).show();
        }
        // Returns false on every path.
        return false;
    }

}
