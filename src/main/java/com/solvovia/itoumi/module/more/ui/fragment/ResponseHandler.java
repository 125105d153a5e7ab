/*
 * Runs on the handler's thread once MoreFragment's version-check request finishes. msg.what is
 * first passed to NetworkErrorHandler.showErrorToast, and if that returns true nothing else
 * happens. Otherwise the respCode that the parser left in errorInfo decides the outcome.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.widget.CustomToast;

class ResponseHandler extends Handler {
    final MoreFragment fragment;

    ResponseHandler(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (!NetworkErrorHandler.showErrorToast(this.fragment.getActivity(),
                msg.what)) {
            final String respCode = this.fragment.errorInfo.getRespCode().trim();
            // respCode 0 first tries logoutOnSessionTimeout and toasts errorMsg only if that
            // returns false. Code 1 is a valid version answer and is passed on to
            // handleUpdateRequired. Any other code toasts errorMsg for 2000 ms, centred. A null
            // respCode would throw at trim.
            switch (respCode) {
            case "0":
                if (!NetworkErrorHandler.logoutOnSessionTimeout(
                        this.fragment.getActivity(), this.fragment.errorInfo)) {
                    CustomToast.makeText(this.fragment.getActivity(),
                            this.fragment.errorInfo.getErrorMsg(), 2000,
                            Gravity.CENTER).show();
                }
                break;

            case "1":
                this.fragment.handleUpdateRequired();
                break;

            default:
                CustomToast.makeText(this.fragment.getActivity(),
                        this.fragment.errorInfo.getErrorMsg(), 2000,
                        Gravity.CENTER).show();
                break;
            }
        }
    }
}
