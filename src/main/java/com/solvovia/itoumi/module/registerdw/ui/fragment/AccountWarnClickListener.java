/*
 * Routes every click on AccountWarnFragment's account-details screen, switching on the clicked
 * view's id. The submit button reads all inputs from the fragment and runs them through the
 * fragment's check methods. Only if all of them pass does it copy the inputs into warnActivity's
 * shared account object and send that object with ServerRequests.openAccount. Other ids open the
 * address, employment and industry pickers, copy a picker's choice back into its text field,
 * toggle the detail section, start photo capture through GetPicturesActivity or record the answers
 * to the three yes/no questions. All state lives in the fragment; this class holds only its
 * fragment reference.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.module.registerdw.ui.activity.GetPicturesActivity;
import com.solvovia.itoumi.tools.KeyboardUtils;

import java.util.Random;

class AccountWarnClickListener implements View.OnClickListener {
    final AccountWarnFragment fragment;

    AccountWarnClickListener(AccountWarnFragment caller) {
        fragment = caller;
    }

    @Override
    public void onClick(View view) {
        // All sixteen values are read fresh on each submit click; none is kept between clicks.
        String lastName,firstName,idNo,address,city,province,job,
            company,industry,frontPath,backPath,
            broker,director,exposed,exposedReason,exposedPerson;
        Intent intent = null;

        switch (view.getId()) {
            case R.id.viewFinish://下一步
                {
                lastName = fragment.addressEdit.getText().toString().trim();
                firstName = fragment.infoEdit.getText().toString().trim();
                idNo = fragment.cardEdit.getText().toString().trim();
                // The ID number is upper-cased only when it is not empty, so "12345x" is checked
                // and stored as "12345X", while an empty value reaches checkIdCard unchanged.
                if(!TextUtils.isEmpty(idNo)) {
                   idNo = idNo.toUpperCase(); 
                }
                address = fragment.addressDetailEdit.getText().toString().trim();
                city = fragment.occupationText.getText().toString().trim();
                // If the city text still equals the city already on the account, for example one
                // filled in by the load listener and left untouched, the stored province is kept;
                // otherwise the province comes from occupationMenu's current selection.
                if((fragment.warnActivity.getAccount().getCity()).equals(city)) {
                    province = fragment.warnActivity.getAccount().getStateProvince();
                } else {
                    province = fragment.occupationMenu.getProvince();
                }
                job = fragment.jobText.getText().toString().trim();
                company = fragment.companyNameEdit.getText().toString().trim();
                industry = fragment.industryText.getText().toString().trim();
                frontPath = fragment.frontPhotoPath;
                backPath = fragment.backPhotoPath;
                // The three yes/no answers are read from optionStates indices 0 to 2, while the
                // click cases below record them through setOptionChecked with 1 to 3.
                broker = fragment.optionStates[0];
                director = fragment.optionStates[1];
                exposed = fragment.optionStates[2];
                exposedReason = fragment.directorNameEdit.getText().toString().trim();
                exposedPerson = fragment.politicalNameEdit.getText().toString().trim();
                // The checks are joined with && so they run in this order and stop at the first
                // one that returns false; in that case nothing is written to the account and no
                // request is sent.
                if(fragment.checkName(lastName,firstName) 
                    && fragment.checkIdCard(idNo) 
                    && fragment.checkAddress(address,city)
                    && fragment.checkJob(job)
                    && fragment.checkIdPhotos(frontPath,backPath)
                    && fragment.checkCompanyInfo()) {
                    fragment.warnActivity.getAccount().setLastName(lastName);
                    fragment.warnActivity.getAccount().setFirstName(firstName);
                    fragment.warnActivity.getAccount().setIdNo(idNo);
                    fragment.warnActivity.getAccount().setAddressLine1(address);
                    fragment.warnActivity.getAccount().setCity(city);
                    fragment.warnActivity.getAccount().setStateProvince(province);
                    // The employment label chosen in the dialog is converted with
                    // selectEmploymentToEnglish before storing; the load listener turns it back
                    // with selectEmploymentToChina when filling the form.
                    job = fragment.warnActivity.getAccount().selectEmploymentToEnglish(job);
                    fragment.warnActivity.getAccount().setEmploymentStatus(job);
                    fragment.warnActivity.getAccount().setEmployerCompany(company);
                    fragment.warnActivity.getAccount().setEmployerBusiness(industry);
                    fragment.warnActivity.getAccount().setPicPath1(frontPath);
                    fragment.warnActivity.getAccount().setPicPath2(backPath);
                    // Flags are stored as the strings "true" or "false"; any other value,
                    // including null, becomes "false".
                    if("true".equals(broker)) {
                        fragment.warnActivity.getAccount().setEmployerIsBroker("true");
                    } else {
                        fragment.warnActivity.getAccount().setEmployerIsBroker("false");
                    }
                    // When the answer is not "true", directorOf is reset to an empty string, so a
                    // name loaded earlier or typed before switching the answer off is not sent.
                    if("true".equals(director)) {
                        fragment.warnActivity.getAccount().setDirector("true");
                        fragment.warnActivity.getAccount().setDirectorOf(exposedReason);
                    } else {
                        fragment.warnActivity.getAccount().setDirector("false");
                        fragment.warnActivity.getAccount().setDirectorOf("");
                    }
                    // The politically exposed answer follows the same pattern, with the names
                    // taken from politicalNameEdit.
                    if("true".equals(exposed)) {
                        fragment.warnActivity.getAccount().setPoliticallyExposed("true");
                        fragment.warnActivity.getAccount().setPoliticallyExposedNames(exposedPerson);
                    } else {
                        fragment.warnActivity.getAccount().setPoliticallyExposed("false");
                        fragment.warnActivity.getAccount().setPoliticallyExposedNames("");
                    }
                // The whole shared account object is passed to ServerRequests.openAccount with
                // fragment.submitListener as the listener for the reply.
                ServerRequests.openAccount(fragment.getActivity(),fragment.submitListener,fragment.warnActivity.getAccount());
                }
                break;
                }
            case R.id.frag_account_warn_occupation_layout://输入地址
                KeyboardUtils.hideSoftInput(fragment.getActivity());
                // The keyboard is hidden before the popup opens at the bottom, centred and
                // anchored to the clicked layout's view found in mViewGroup.
                fragment.occupationMenu.showAtLocation((View) fragment.mViewGroup.findViewById(R.id.frag_account_warn_occupation_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 100://地址输入选择确定按钮
                // Province and city are joined with no separator: province "P" and city "C" give
                // "PC", which does not equal a stored city of "C", so at submit the province is
                // read from occupationMenu.
                fragment.occupationText.setText(fragment.occupationMenu.getProvince() + fragment.occupationMenu.getCity());
                fragment.occupationMenu.dismiss();
                break;
            case R.id.frag_account_warn_job://雇佣状况
                KeyboardUtils.hideSoftInput(fragment.getActivity());
                fragment.jobDialog.showAtLocation((View) fragment.mViewGroup.findViewById(R.id.frag_account_warn_job), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 200://雇佣状况选项
                // The four employment options differ only in the label passed and in whether
                // showCompanyInfo shows the company section, which is true just for the
                // employed/self-employed label.
                fragment.showCompanyInfo(true,"受雇/自主创业");
                break;
            case 201:
                fragment.showCompanyInfo(false,"退休");
                break;
            case 202:
                fragment.showCompanyInfo(false,"学生");
                break;
            case 203:
                fragment.showCompanyInfo(false,"失业");
                break;
            case R.id.frag_account_warn_industry://行业选择
                KeyboardUtils.hideSoftInput(fragment.getActivity());
                fragment.areaPicker.showAtLocation((View) fragment.mViewGroup.findViewById(R.id.frag_account_warn_industry), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 300://行业选择器的确定按钮
                // The industry text is replaced with the picker's current category before the
                // picker closes.
                fragment.industryText.setText(fragment.areaPicker.getCategory());
                fragment.areaPicker.dismiss();
                break;
            case R.id.viewOther://展开/收起详情
                {
                KeyboardUtils.hideSoftInput(fragment.getActivity());
                // fragment.uploading serves here as the open or closed state of detailLayout: each
                // click flips both the flag and the visibility.
                if (fragment.uploading) {
                    fragment.detailLayout.setVisibility(View.GONE);
                    fragment.uploading = false;
                } else {
                    fragment.detailLayout.setVisibility(View.VISIBLE);
                    fragment.uploading = true;
                }
                break;
                }
            case R.id.frag_account_warn_face_pic://身份证正面上传
                // tempFileName is a static on GetPicturesActivity and is set before that activity
                // starts; nextInt(10) yields 0 to 9, giving names such as "face7.jpg" and only ten
                // possible names per side.
                GetPicturesActivity.tempFileName = "face" + new Random().nextInt(10) + ".jpg";
                intent = new Intent(fragment.getActivity(), GetPicturesActivity.class);
                // Request code 1001 marks a front photo and 1002 a back photo, so the two results
                // can be told apart when they return to the fragment.
                fragment.startActivityForResult(intent, 1001);
                break;
            case R.id.frag_account_warn_back_pic://身份证反面上传
                GetPicturesActivity.tempFileName = "back" + new Random().nextInt(10) + ".jpg";
                intent = new Intent(fragment.getActivity(), GetPicturesActivity.class);
                fragment.startActivityForResult(intent, 1002);
                break;
            case R.id.frag_account_warn_occupational://专业从业-是
                fragment.setOptionChecked(1,true);
                break;
            case R.id.frag_account_warn_no_occupational://专业从业-否
                fragment.setOptionChecked(1,false);
                break;
            case R.id.frag_account_warn_public_director://公司董事-是
                fragment.setOptionChecked(2,true);
                break;
            case R.id.frag_account_warn_no_public_director://公司董事-否
                fragment.setOptionChecked(2,false);
                break;
            case R.id.frag_account_warn_politically_exposed://公众政治人物-是
                fragment.setOptionChecked(3,true);
                break;
            case R.id.frag_account_warn_no_politically_exposed://公众政治人物-否
                fragment.setOptionChecked(3,false);
                break;
            // Only hides companyLayout; none of the company fields is cleared.
            case R.id.frag_account_warn_company_cancel://隐藏公司信息
                fragment.companyLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
