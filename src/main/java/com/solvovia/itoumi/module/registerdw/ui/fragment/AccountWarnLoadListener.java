package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.AccountWarnBean;

/**
 * When the server answers, fills account info and then the form from the account data stored
 * earlier.
 */
class AccountWarnLoadListener implements SmartApiListener {
    final AccountWarnFragment fragment;

    AccountWarnLoadListener(AccountWarnFragment caller) {
        fragment = caller;
    }

    @Override
    public void onRequestEnd() {

    }
    
    @Override
    @SuppressWarnings({ "rawtypes", "unchecked"})
    public void onSuccess(Object data) {
        // The dialog is dismissed first, so it also closes when data is null.
        fragment.dismissLoadingDialog();
        if(data != null){
            BaseBean bean = (BaseBean)data;
            if (bean != null) {
                AccountWarnBean body = (AccountWarnBean) bean.getBody();
                // Server values are copied into account info first, and the views below are filled
                // from account info rather than from the body, so the two match.
                fragment.warnActivity.getAccountInfo().setEmailAddress1(body.getEmailaddress1());
                fragment.warnActivity.getAccountInfo().setFirstName(body.getFirstname());
                fragment.warnActivity.getAccountInfo().setLastName(body.getLastname());
                fragment.warnActivity.getAccountInfo().setAddressLine1(body.getAddressline1());
                fragment.warnActivity.getAccountInfo().setCity(body.getCity());
                fragment.warnActivity.getAccountInfo().setStateProvince(body.getStateprovince());
                fragment.warnActivity.getAccountInfo().setEmploymentStatus(body.getEmploymentstatus());
                fragment.warnActivity.getAccountInfo().setEmployerBusiness(body.getEmployerbusiness());
                fragment.warnActivity.getAccountInfo().setEmployerCompany(body.getEmployercompany());
                fragment.warnActivity.getAccountInfo().setPicPath1(body.getPicpath1());
                fragment.warnActivity.getAccountInfo().setPicPath2(body.getPicpath2());
                fragment.warnActivity.getAccountInfo().setPhoneHome(body.getPhonehome());
                fragment.warnActivity.getAccountInfo().setIdNo(body.getIdno());
                fragment.warnActivity.getAccountInfo().setEmployerIsBroker(body.getEmployerisbroker());
                fragment.warnActivity.getAccountInfo().setDirector(body.getDirector());
                fragment.warnActivity.getAccountInfo().setDirectorOf(body.getDirectorof());
                fragment.warnActivity.getAccountInfo().setPoliticallyExposed(body.getPoliticallyexposed());
                fragment.warnActivity.getAccountInfo().setPoliticallyExposedNames(body.getPoliticallyexposednames());
                fragment.warnActivity.getAccountInfo().setAckSignedBy(body.getAcksignedby());
                fragment.warnActivity.getAccountInfo().setSign("2");
                // The last name goes into addressEdit and the first name into cardEdit, the same
                // fields the submit handler reads them back from.
                fragment.addressEdit.setText(fragment.warnActivity.getAccountInfo().getLastName());
                fragment.cardEdit.setText(fragment.warnActivity.getAccountInfo().getFirstName());
                fragment.idCardEdit.setText(fragment.warnActivity.getAccountInfo().getIdNo());
                fragment.addressDetailEdit.setText(fragment.warnActivity.getAccountInfo().getAddressLine1());
                // Only the city is shown. On submit, unchanged text equal to the stored city keeps
                // the stored province.
                fragment.occupationText.setText(fragment.warnActivity.getAccountInfo().getCity());
                // The stored status is in English and is converted to Chinese for display. Only
                // "受雇/自主创业" opens the company fields.
                if("受雇/自主创业".equals(fragment.warnActivity.getAccountInfo()
                        .selectEmploymentToChina(fragment.warnActivity.getAccountInfo().getEmploymentStatus()))) {
                    fragment.showCompanyInfo(true,fragment.warnActivity.getAccountInfo()
                            .selectEmploymentToChina(fragment.warnActivity.getAccountInfo().getEmploymentStatus()));
                } else {
                    fragment.showCompanyInfo(false,fragment.warnActivity.getAccountInfo()
                            .selectEmploymentToChina(fragment.warnActivity.getAccountInfo().getEmploymentStatus()));
                }
                fragment.companyNameEdit.setText(fragment.warnActivity.getAccountInfo().getEmployerCompany());
                fragment.industryText.setText(fragment.warnActivity.getAccountInfo().getEmployerBusiness());
                // The photo paths are restored, so the submit check accepts the earlier uploads
                // without uploading again.
                fragment.frontPhotoPath = fragment.warnActivity.getAccountInfo().getPicPath1();
                fragment.backPhotoPath = fragment.warnActivity.getAccountInfo().getPicPath2();
                fragment.imageLoader.displayImage(fragment.frontPhotoPath, fragment.frontPhotoIcon);
                fragment.imageLoader.displayImage(fragment.backPhotoPath, fragment.backPhotoIcon);
                // Only an exact "true" checks an option. Any other value leaves that option as it
                // was.
                if("true".equals(fragment.warnActivity.getAccountInfo().getEmployerIsBroker())) {
                    fragment.setOptionChecked(1,true);
                }
                if("true".equals(fragment.warnActivity.getAccountInfo().getDirector())) {
                    fragment.setOptionChecked(2,true);
                }
                if("true".equals(fragment.warnActivity.getAccountInfo().getPoliticallyExposed())) {
                    fragment.setOptionChecked(3,true);
                }
            }
        }
    }

    @Override
    public boolean onServerFailure(Object data) {
        // Shows the header's error message when a header is present, otherwise the generic error
        // string. It returns false on every path.
        fragment.dismissLoadingDialog();
        if (data != null) {
            Header header = ((BaseBean) data).getHeader();
            if (header != null) {
                Toast.makeText(fragment.mContext, header.getErrorMsg(),Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.system_msg_error),Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.system_msg_error),Toast.LENGTH_SHORT).show();
        }
        return false;
    }

}
