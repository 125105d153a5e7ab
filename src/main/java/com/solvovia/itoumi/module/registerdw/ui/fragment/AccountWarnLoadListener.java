/*
 * Fills the account-details form from the server's reply to the load request. On success it
 * dismisses the loading dialog, copies every field of the AccountWarnBean body onto warnActivity's
 * shared account and marks it with sign "2". It then fills the fragment's text fields, company
 * section, photo previews and yes/no options from that account. A server failure only dismisses
 * the dialog and shows an error toast. The submit click handler later reads the same fragment
 * fields and account object, so what is set here is what gets sent unless the user changes it.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.AccountWarnBean;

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
        fragment.dismissLoadingDialog();
        if(data != null){
            BaseBean bean = (BaseBean)data;
            if (bean != null) {
                AccountWarnBean body = (AccountWarnBean) bean.getBody();
                // Each setter copies one server field unchanged; nothing is validated or converted
                // here, so the employment status keeps the server's form until it is mapped below.
                fragment.warnActivity.getAccount().setEmailAddress1(body.getEmailaddress1());
                fragment.warnActivity.getAccount().setFirstName(body.getFirstname());
                fragment.warnActivity.getAccount().setLastName(body.getLastname());
                fragment.warnActivity.getAccount().setAddressLine1(body.getAddressline1());
                fragment.warnActivity.getAccount().setCity(body.getCity());
                fragment.warnActivity.getAccount().setStateProvince(body.getStateprovince());
                fragment.warnActivity.getAccount().setEmploymentStatus(body.getEmploymentstatus());
                fragment.warnActivity.getAccount().setEmployerBusiness(body.getEmployerbusiness());
                fragment.warnActivity.getAccount().setEmployerCompany(body.getEmployercompany());
                fragment.warnActivity.getAccount().setPicPath1(body.getPicpath1());
                fragment.warnActivity.getAccount().setPicPath2(body.getPicpath2());
                fragment.warnActivity.getAccount().setPhoneHome(body.getPhonehome());
                fragment.warnActivity.getAccount().setIdNo(body.getIdno());
                fragment.warnActivity.getAccount().setEmployerIsBroker(body.getEmployerisbroker());
                fragment.warnActivity.getAccount().setDirector(body.getDirector());
                fragment.warnActivity.getAccount().setDirectorOf(body.getDirectorof());
                fragment.warnActivity.getAccount().setPoliticallyExposed(body.getPoliticallyexposed());
                fragment.warnActivity.getAccount().setPoliticallyExposedNames(body.getPoliticallyexposednames());
                fragment.warnActivity.getAccount().setAckSignedBy(body.getAcksignedby());
                // The sign is set to the string "2" on every successful load.
                fragment.warnActivity.getAccount().setSign("2");
                // The last name goes into addressEdit and the first name into infoEdit, the same
                // fields the submit handler reads them back from.
                fragment.addressEdit.setText(fragment.warnActivity.getAccount().getLastName());
                fragment.infoEdit.setText(fragment.warnActivity.getAccount().getFirstName());
                fragment.cardEdit.setText(fragment.warnActivity.getAccount().getIdNo());
                fragment.addressDetailEdit.setText(fragment.warnActivity.getAccount().getAddressLine1());
                // Only the city goes into occupationText, without a province, so the submit
                // handler keeps the stored province unless the user picks a new place.
                fragment.occupationText.setText(fragment.warnActivity.getAccount().getCity());
                // The stored status is mapped through selectEmploymentToChina; the company section
                // is shown only when the result equals the employed/self-employed label, and in
                // every case the mapped label is passed on.
                if("受雇/自主创业".equals(fragment.warnActivity.getAccount()
                        .selectEmploymentToChina(fragment.warnActivity.getAccount().getEmploymentStatus()))) {
                    fragment.showCompanyInfo(true,fragment.warnActivity.getAccount()
                            .selectEmploymentToChina(fragment.warnActivity.getAccount().getEmploymentStatus()));
                } else {
                    fragment.showCompanyInfo(false,fragment.warnActivity.getAccount()
                            .selectEmploymentToChina(fragment.warnActivity.getAccount().getEmploymentStatus()));
                }
                fragment.companyNameEdit.setText(fragment.warnActivity.getAccount().getEmployerCompany());
                fragment.industryText.setText(fragment.warnActivity.getAccount().getEmployerBusiness());
                // These paths become the fragment's current photo paths, which the submit handler
                // passes to checkIdPhotos and to the account unless a new upload replaces them.
                fragment.frontPhotoPath = fragment.warnActivity.getAccount().getPicPath1();
                fragment.backPhotoPath = fragment.warnActivity.getAccount().getPicPath2();
                // These previews are loaded without the imageOptions that the upload listeners
                // pass.
                fragment.imageLoader.displayImage(fragment.frontPhotoPath, fragment.frontPhotoIcon);
                fragment.imageLoader.displayImage(fragment.backPhotoPath, fragment.backPhotoIcon);
                // Options are only ever switched on here; a value other than "true" leaves that
                // option as the fragment already had it.
                if("true".equals(fragment.warnActivity.getAccount().getEmployerIsBroker())) {
                    fragment.setOptionChecked(1,true);
                }
                if("true".equals(fragment.warnActivity.getAccount().getDirector())) {
                    fragment.setOptionChecked(2,true);
                }
                if("true".equals(fragment.warnActivity.getAccount().getPoliticallyExposed())) {
                    fragment.setOptionChecked(3,true);
                }
            }
        }
    }

    @Override
    public boolean onServerFailure(Object data) {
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
        // Returns false on every path.
        return false;
    }

}
