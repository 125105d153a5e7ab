/*
 * Dispatches every tap on the personal-information step by view id. Ids 100, 200 to 203 and 300
 * copy the choice from the region, employment and industry selectors into the fragment. The layout
 * ids open those selectors, start the photo picker for either side of the ID card, toggle the
 * extra questions panel and record its yes/no answers. The finish tap gathers and validates every
 * field, writes them to the shared account, and then either advances or jumps to the evaluation
 * step.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.SharedState;
import com.solvovia.itoumi.module.registerdw.ui.activity.GetPicturesActivity;
import com.solvovia.itoumi.tools.KeyboardUtils;
import com.solvovia.itoumi.tools.UserSession;

import java.util.Random;

class InfoClickListener implements View.OnClickListener {
    final AccountInfoFragment fragment;

    InfoClickListener(AccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case 100:
                // Province and city are joined with no separator into the city text, and then the
                // selector is closed.
                fragment.cityText.setText(fragment.regionPopSelect.getProvince() + fragment.regionPopSelect.getCity());
                fragment.regionPopSelect.dismiss();
                break;
            case 200:
                // Only this choice passes true; the other three labels pass false.
                fragment.onEmploymentSelected(true, "\u53D7\u96C7/\u81EA\u4E3B\u521B\u4E1A");
                break;
            case 201:
                fragment.onEmploymentSelected(false, "\u9000\u4F11");
                break;
            case 202:
                fragment.onEmploymentSelected(false, "\u5B66\u751F");
                break;
            case 203:
                fragment.onEmploymentSelected(false, "\u5931\u4E1A");
                break;
            case 300:
                fragment.businessText.setText(fragment.industryPopSelect.getCategory());
                fragment.industryPopSelect.dismiss();
                break;
            // The finish tap reads every field first, then validates them in order, and writes to
            // the account only if all checks pass.
            case R.id.viewFinish: {
                String idNo;
                // A document number already stored in the session takes precedence over the one
                // typed in the field.
                if (TextUtils.isEmpty(UserSession.getDocumentNo(fragment.getActivity())))
                    idNo = fragment.idNumberEdit.getText().toString().trim();
                else
                    idNo = UserSession.getDocumentNo(fragment.getActivity());
                // Letters in the number are stored in upper case; an empty value skips the
                // conversion.
                if (!TextUtils.isEmpty(idNo))
                    idNo = idNo.toUpperCase();
                String address = fragment.addressEdit.getText().toString().trim();
                String city = fragment.cityText.getText().toString().trim();
                // If the city text still equals the account's city, the stored province is kept;
                // otherwise the province comes from the region selector's current choice. This
                // comparison needs the account's city to be non-null.
                String stateProvince = fragment.leadActivity.getAccount().getCity().equals(city) ? fragment.leadActivity.getAccount().getStateProvince() : fragment.regionPopSelect.getProvince();
                String employmentStatus = fragment.employmentStatusText.getText().toString().trim();
                String employerCompany = fragment.employerCompanyEdit.getText().toString().trim();
                String employerBusiness = fragment.businessText.getText().toString().trim();
                String frontPicPath = fragment.frontPhotoPath;
                String backPicPath = fragment.backPhotoPath;
                // checkedStates holds the three question answers as strings, read here by index as
                // broker, director and exposed.
                String isBroker = fragment.checkedStates[0];
                String isDirector = fragment.checkedStates[1];
                String isExposed = fragment.checkedStates[2];
                String directorOf = fragment.directorNameEdit.getText().toString().trim();
                String exposedNames = fragment.exposedNamesEdit.getText().toString().trim();
                // The && chain stops at the first failing check, so later validators do not run
                // and nothing is stored.
                if (fragment.validateIdCard(idNo) && fragment.validateAddress(address, city) && fragment.validateEmployment(employmentStatus) && fragment.validatePhotos(frontPicPath, backPicPath) && fragment.validateDirectorInfo())
                {
                    fragment.leadActivity.getAccount().setIdNo(idNo);
                    fragment.leadActivity.getAccount().setAddressLine1(address);
                    fragment.leadActivity.getAccount().setCity(city);
                    fragment.leadActivity.getAccount().setStateProvince(stateProvince);
                    // The displayed employment label is converted with selectEmploymentToEnglish
                    // before it is stored.
                    fragment.leadActivity.getAccount().setEmploymentStatus(fragment.leadActivity.getAccount().selectEmploymentToEnglish(employmentStatus));
                    fragment.leadActivity.getAccount().setEmployerCompany(employerCompany);
                    fragment.leadActivity.getAccount().setEmployerBusiness(employerBusiness);
                    fragment.leadActivity.getAccount().setPicPath1(frontPicPath);
                    fragment.leadActivity.getAccount().setPicPath2(backPicPath);
                    // Any value other than exactly "true" is stored as "false".
                    if ("true".equals(isBroker))
                        fragment.leadActivity.getAccount().setEmployerIsBroker("true");
                    else
                        fragment.leadActivity.getAccount().setEmployerIsBroker("false");
                    // The director name is kept only for a true answer; otherwise it is cleared so
                    // an earlier entry does not linger in the account.
                    if ("true".equals(isDirector))
                    {
                        fragment.leadActivity.getAccount().setDirector("true");
                        fragment.leadActivity.getAccount().setDirectorOf(directorOf);
                    } else
                    {
                        fragment.leadActivity.getAccount().setDirector("false");
                        fragment.leadActivity.getAccount().setDirectorOf("");
                    }
                    // The exposed-person names follow the same keep-or-clear rule.
                    if ("true".equals(isExposed))
                    {
                        fragment.leadActivity.getAccount().setPoliticallyExposed("true");
                        fragment.leadActivity.getAccount().setPoliticallyExposedNames(exposedNames);
                    } else
                    {
                        fragment.leadActivity.getAccount().setPoliticallyExposed("false");
                        fragment.leadActivity.getAccount().setPoliticallyExposedNames("");
                    }
                    KeyboardUtils.hideKeyboard(fragment.leadActivity);
                    // Already evaluated and the evaluation step not yet visited: go straight on
                    if (UserSession.getIsEvaluated(fragment.getActivity()) && !fragment.leadActivity.testRequired)
                    {
                        fragment.leadActivity.next();
                        break;
                    }
                    // Setting testRequired before showing the test step means any later finish tap
                    // on this step fails the shortcut check above and comes back here instead of
                    // skipping ahead.
                    fragment.leadActivity.testRequired = true;
                    fragment.leadActivity.showStep(fragment.leadActivity.getTestStep());
                }
                break;
            }
            case R.id.viewUserIDCity:
                KeyboardUtils.hideKeyboard(fragment.getActivity());
                // The selector is shown with a height of one third of SharedState.pageSize.
                fragment.regionPopSelect.showWithHeight(fragment.mViewGroup.findViewById(R.id.viewUserIDCity), 81, 0, 0, SharedState.pageSize / 3);
                break;
            case R.id.viewUserJob:
                KeyboardUtils.hideKeyboard(fragment.getActivity());
                // The employment selector is shown without the height limit used by the other two
                // selectors.
                fragment.employmentPopSelect.showAtLocation((View) fragment.mViewGroup.findViewById(R.id.viewUserJob), 81, 0, 0);
                break;
            case R.id.viewJobInfo:
                KeyboardUtils.hideKeyboard(fragment.getActivity());
                fragment.industryPopSelect.showWithHeight(fragment.mViewGroup.findViewById(R.id.viewJobInfo), 81, 0, 0, SharedState.pageSize / 3);
                break;
            case R.id.viewUserImageFace: {
                // The temp name is the side's prefix, a random digit from 0 to 9, and ".jpg" (for
                // example face7.jpg), stored in GetPicturesActivity's static field before the
                // activity is launched.
                GetPicturesActivity.tempFileName = (new StringBuilder("face")).append(new Random().nextInt(10)).append(".jpg").toString();
                Intent intent = new Intent(fragment.getActivity(), GetPicturesActivity.class);
                // The distinct request codes 1001 and 1002 keep the two photo results apart.
                fragment.startActivityForResult(intent, 1001);
                break;
            }
            case R.id.viewUserImageBack: {
                GetPicturesActivity.tempFileName = (new StringBuilder("back")).append(new Random().nextInt(10)).append(".jpg").toString();
                Intent intent = new Intent(fragment.getActivity(), GetPicturesActivity.class);
                fragment.startActivityForResult(intent, 1002);
                break;
            }
            case R.id.viewOther:
                KeyboardUtils.hideKeyboard(fragment.getActivity());
                // photosUploaded acts here only as the panel's visibility toggle: true means the
                // questions panel is shown.
                if (fragment.photosUploaded)
                {
                    fragment.questionsLayout.setVisibility(View.GONE);
                    fragment.photosUploaded = false;
                } else
                {
                    fragment.questionsLayout.setVisibility(View.VISIBLE);
                    fragment.photosUploaded = true;
                }
                break;
            case R.id.viewOtherYes01:
                // updateQuestionState takes the question number from 1 to 3 and the chosen answer.
                fragment.updateQuestionState(1, true);
                break;
            case R.id.viewOtherNo01:
                fragment.updateQuestionState(1, false);
                break;
            case R.id.viewOtherYes02:
                fragment.updateQuestionState(2, true);
                break;
            case R.id.viewOtherNo02:
                fragment.updateQuestionState(2, false);
                break;
            case R.id.viewOtherYes03:
                fragment.updateQuestionState(3, true);
                break;
            case R.id.viewOtherNo03:
                fragment.updateQuestionState(3, false);
                break;
            default:
                break;
        }
    }
}
