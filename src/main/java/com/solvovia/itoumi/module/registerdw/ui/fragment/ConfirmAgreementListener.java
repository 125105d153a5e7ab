/*
 * Handles the reply to the agreement request on the confirm step. On failure it hides the loading
 * dialog and toasts the server header's error message, or a generic server error text when there
 * is no result or no header. On success it builds one tappable, centred blue text row per
 * agreement attachment and appends it to the fragment's sign layout. Each row gets an
 * AgreementItemClickListener that opens the attachment's page.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.AccountGetAgreementAppendInfoBean;
import com.solvovia.itoumi.bean_v3.registerdw.AccountGetAgreementBean;
import cn.com.taldelio.utils.TransUtil;

import java.util.Iterator;

class ConfirmAgreementListener implements SmartApiListener {
    final AccountConfirmFragment fragment;

    ConfirmAgreementListener(AccountConfirmFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every path ends in a toast: both null checks fall back to the same generic server error
     * string, so a failure is never silent.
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
     * The dialog is dismissed before the body is read, so it closes even if the later cast or
     * iteration throws.
     */
    public void onSuccess(Object result) {
        fragment.dismissLoadingDialog();
        if (result != null) {
            BaseBean bean = (BaseBean) result;
            if (bean != null) {
                // Assumes the body is an AccountGetAgreementBean whose attachment list is
                // non-null; an empty list adds no rows and leaves the layout as it was.
                Iterator iterator = ((AccountGetAgreementBean) bean.getBody()).getAppendInfoList().iterator();
                while (iterator.hasNext()) {
                    AccountGetAgreementAppendInfoBean appendInfo = (AccountGetAgreementAppendInfoBean) iterator.next();
                    TextView textView = new TextView(fragment.leadActivity);
                    // Full width and 34dp tall, converted to pixels for this screen.
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TransUtil.dip2px(fragment.leadActivity, 34F)));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.parseColor("#009dff"));
                    textView.setTextSize(14F);
                    // The attachment description is wrapped between two fixed escaped characters
                    // for display.
                    textView.setText((new StringBuilder("\u300a")).append(appendInfo.getAppendInfoDesc()).append("\u300b").toString());
                    // This listener is passed in so the row can later reach the fragment's
                    // activity when tapped.
                    textView.setOnClickListener(new AgreementItemClickListener(this, appendInfo));
                    fragment.signLayout.addView(textView);
                }

            }
        }
    }

    public void onRequestEnd() {

    }
}
