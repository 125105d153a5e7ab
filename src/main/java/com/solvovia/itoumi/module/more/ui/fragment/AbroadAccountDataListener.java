/*
 * Receives the result of the account-detail request that AbroadAccountDetailFragment starts and
 * writes it into that fragment's text views. It uses the fragment's package-private views and
 * mContext directly. The fragment's initViews must therefore have run before any callback arrives,
 * and loadAccountData calls come only after it. onRequestEnd closes the loading dialog the
 * fragment opened, and failures are reported with a short toast.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.AccountWarnBean;

class AbroadAccountDataListener implements SmartApiListener {
    /**
     * The owning fragment; its views are looked up at callback time, not copied.
     */
    final AbroadAccountDetailFragment fragment;

    AbroadAccountDataListener(final AbroadAccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestEnd() {
        // Pairs with the showLoadingDialog call made in loadAccountData just before the request.
        this.fragment.dismissLoadingDialog();
    }

    @Override
    public boolean onServerFailure(final Object object) {
        // The failure object is cast to BaseBean without a check, so an object of another type
        // throws ClassCastException. The header's error message is shown when a header exists;
        // otherwise the server_error string is shown.
        if (object != null) {
            final Header header = ((BaseBean) object).getHeader();
            if (header != null) {
                Toast.makeText(this.fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT)
                        .show();
            } else {
                // 0 is the value of Toast.LENGTH_SHORT, so both fallback toasts last as long as
                // the header toast.
                Toast.makeText(
                        this.fragment.mContext,
                        this.fragment.getResources().getString(
                                R.string.server_error), 0).show();
            }
        } else {
            Toast.makeText(
                    this.fragment.mContext,
                    this.fragment.getResources().getString(
                            R.string.server_error), 0).show();
        }
        // Returns false on every path, whichever toast was shown.
        return false;
    }

    @Override
    public void onSuccess(final Object object) {
        // A null result leaves every view as it was.
        if (object != null) {
            BaseBean resp = (BaseBean) object;
            if (resp != null) {
                // The body is cast to AccountWarnBean; a body of another type throws
                // ClassCastException.
                AccountWarnBean warnBean = (AccountWarnBean) resp.getBody();
                if (warnBean != null) {
                    // Each field is written only when it is non-empty, so a null or empty value
                    // keeps what the view already shows instead of blanking it. Example: firstname
                    // "A" and an empty lastname set only firstNameView, and lastNameView keeps its
                    // layout text.
                    if (!TextUtils.isEmpty(warnBean.getFirstname())) {
                        this.fragment.firstNameView.setText(warnBean
                                .getFirstname());
                    }

                    if (!TextUtils.isEmpty(warnBean.getLastname())) {
                        this.fragment.lastNameView.setText(warnBean
                                .getLastname());
                    }

                    // Only the first address line is displayed.
                    if (!TextUtils.isEmpty(warnBean.getAddressline1())) {
                        this.fragment.addressView.setText(warnBean
                                .getAddressline1());
                    }

                    if (!TextUtils.isEmpty(warnBean.getCity())) {
                        this.fragment.cityView.setText(warnBean.getCity());
                    }

                    if (!TextUtils.isEmpty(warnBean.getStateprovince())) {
                        this.fragment.stateView.setText(warnBean
                                .getStateprovince());
                    }

                    if (!TextUtils.isEmpty(warnBean.getZippostalcode())) {
                        this.fragment.zipView.setText(warnBean
                                .getZippostalcode());
                    }

                    // Citizenship is displayed as received, with no formatting.
                    if (!TextUtils.isEmpty(warnBean.getCitizenship())) {
                        this.fragment.citizenshipView.setText(warnBean
                                .getCitizenship());
                    }

                    if (!TextUtils.isEmpty(warnBean.getEmailaddress1())) {
                        this.fragment.emailView.setText(warnBean
                                .getEmailaddress1());
                    }

                    // The language id is displayed as received, with no lookup to a readable name.
                    if (!TextUtils.isEmpty(warnBean.getLanguageid())) {
                        this.fragment.languageView.setText(warnBean
                                .getLanguageid());
                    }

                    // Only the home phone is shown.
                    if (!TextUtils.isEmpty(warnBean.getPhonehome())) {
                        this.fragment.phoneView.setText(warnBean.getPhonehome());
                    }
                }
            }
        }
    }
}
