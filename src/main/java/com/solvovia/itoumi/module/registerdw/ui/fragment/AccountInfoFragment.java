/*
 * Collects the personal details for opening an account: ID number, address and issuing city,
 * employment, front and back ID card photos, and three yes/no questions (broker, company director,
 * politically exposed). onCreateView inflates the layout once and then runs initViews,
 * bindListeners and initData in that order. initData builds the popups, dialog, check drawables
 * and image loader, and then fills the fields from the account held by AccountLeadActivity. The
 * views and all three pickers share one click listener, and a picked photo comes back through
 * onActivityResult, is Base64-encoded and is uploaded with a callback for its side. Each validate
 * method shows a dialog for the first rule that fails and returns false, or returns true if every
 * rule passes.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.TitleBar;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.AccountRequestUploadBean;
import com.solvovia.itoumi.module.registerdw.ui.activity.AccountLeadActivity;
import com.solvovia.itoumi.module.registerdw.ui.activity.GetPicturesActivity;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.ActionSheetPopup;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.JobPopSelect;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.ProvincePopSelect;
import com.solvovia.itoumi.module.registerdw.util.Base64FileEncoder;
import com.solvovia.itoumi.module.registerdw.util.MaskTransformation;
import com.solvovia.itoumi.api.ServerRequests;
import cn.com.taldelio.utils.TransUtil;
import com.solvovia.itoumi.tools.IdCardValidator;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 上传照片 和个人信息录入 fragment
 */
public class AccountInfoFragment extends BaseTitleBarPageFragment {
    /**身份证输入*/
    EditText idNumberEdit;

    /**地址输入*/
    EditText addressEdit;

    /**城市输入*/
    TextView cityText;

    /**就业情况显示*/
    TextView employmentStatusText;

    /**雇主公司名称输入*/
    EditText employerCompanyEdit;

    /**工作领域显示*/
    TextView businessText;

    /**身份证正面或反面预览*/
    ImageView frontPhotoView, backPhotoView;

    /**证明地址文本点击*/
    private TextView proofOfAddressText;

    /**提交按钮*/
    private TextView submitText;

    /**是否经纪人点击*/
    private TextView brokerYesText, brokerNoText;

    /**是否董事点击*/
    private TextView directorYesText, directorNoText;

    /**是否政治风险人物点击*/
    private TextView exposedYesText, exposedNoText;

    /**董事所在公司名称及代码输入*/
    EditText directorNameEdit;

    /**政治风险人物信息输入*/
    EditText exposedNamesEdit;

    /**
     * Tick and empty-box icons drawn at the right of the yes/no answers; initData sets their
     * bounds to 12dp square, which setCompoundDrawables needs before it can draw them.
     */
    private Drawable  checkedDrawable, uncheckedDrawable;

    /**
     * One shared dialog builder whose message is replaced before each show; its only button is 确定
     * with no action.
     */
    AlertDialogBuilder messageDialog;

    /**required to open region selection popup*/
    ProvincePopSelect regionPopSelect;

    /**required to open job selection popup*/
    JobPopSelect industryPopSelect;

    /**
     * Employment status picker; onEmploymentSelected dismisses it after a choice, so it must exist
     * before that method runs.
     */
    ActionSheetPopup employmentPopSelect;

    /** company remove icon*/
    private ImageView companyClearIcon;

    /** arrow icon of business select*/
    private ImageView businessArrowIcon;

    /** wrapper layout for business text*/
    private RelativeLayout businessLayout;

    /**director of company and politically exposed available buttons*/
    LinearLayout questionsLayout;

    /**director  edittext clear icon*/
    private ImageView directorIcon;

    /**politically exposed  edittext clear icon*/
    private ImageView exposedIcon;


    /**
     * Host activity that owns the account being edited and the step navigation; initData assigns
     * it, and everything that reads the account depends on that.
     */
    AccountLeadActivity leadActivity;

    /**
     * Request codes that onActivityResult uses to tell a finished next step from a returned front
     * or back photo.
     */
    private final int requestRefresh = 1000;
    private final int requestFrontPhoto = 1001;
    private final int requestBackPhoto = 1002;


    /**
     * Image loader singleton; it is configured in initData and shows saved photo paths in the
     * preview views.
     */
    ImageLoader imageLoader;//照片预览

    /**
     * Placeholder while loading, error image for an empty or failed load, memory and disk caching,
     * and corners rounded by 20.
     */
    DisplayImageOptions imageOptions;

    /**
     * Answers are kept as the strings "true" and "false" so they compare directly with the
     * account's string getters, such as getDirector().
     */
    private final String trueValue = "true";
    private final String falseValue = "false";
    /**
     * Index 0 holds the broker answer, 1 the director answer and 2 the politically exposed answer,
     * so item constant n is stored at index n - 1; every answer starts as "false".
     */
    String[] checkedStates = {falseValue, falseValue, falseValue }; //状态值保存
    /**
     * Item numbers passed to updateQuestionState to pick which question to redraw.
     */
    private final int itemBroker = 1;
    private final int itemDirector = 2;
    private final int itemPoliticallyExposed = 3;

    /**
     * Stay empty until a saved path is loaded, and validatePhotos rejects either one while it is
     * empty.
     */
    String frontPhotoPath = "";//正面照片路径
    String backPhotoPath = "";//背面照片路径

    boolean photosUploaded = false;

    /**
     * Builds the layout only on the first call, because mViewGroup is cached, so typed text and
     * listeners survive when the view is created again. With no container it returns null and does
     * no setup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (container != null) {
            // The order matters: bindListeners needs the views from initViews, and initData fills
            // views that must already be found.
            if (mViewGroup == null) {
                mViewGroup = (ViewGroup) inflater.inflate(R.layout.account_lead_info, null);
                initViews();
                bindListeners();
                initData();
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }


    /**
     *  初始化视图
     */
    private void initViews() {
        mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.title_bar);
        idNumberEdit = (EditText) mViewGroup.findViewById(R.id.id_number_text);
        //实现*掩盖文字
        idNumberEdit.setTransformationMethod(new MaskTransformation());
        addressEdit = (EditText) mViewGroup.findViewById(R.id.address_text);
        cityText = (TextView) mViewGroup.findViewById(R.id.viewUserIDCity);
        employmentStatusText = (TextView) mViewGroup.findViewById(R.id.viewUserJob);
        employerCompanyEdit = (EditText) mViewGroup.findViewById(R.id.employer_company_text);
        businessText = (TextView) mViewGroup.findViewById(R.id.viewJobInfo);
        companyClearIcon = (ImageView) mViewGroup.findViewById(R.id.clear_company);
        businessLayout = (RelativeLayout) mViewGroup.findViewById(R.id.business_layout);
        businessArrowIcon = (ImageView) mViewGroup.findViewById(R.id.arrow_business);
        frontPhotoView = (ImageView) mViewGroup.findViewById(R.id.viewUserImageFace);
        backPhotoView = (ImageView) mViewGroup.findViewById(R.id.viewUserImageBack);
        proofOfAddressText = (TextView) mViewGroup.findViewById(R.id.viewOther);
        questionsLayout = (LinearLayout) mViewGroup.findViewById(R.id.company_director_layout);
        brokerYesText = (TextView) mViewGroup.findViewById(R.id.viewOtherYes01);
        brokerNoText = (TextView) mViewGroup.findViewById(R.id.viewOtherNo01);
        directorYesText = (TextView) mViewGroup.findViewById(R.id.viewOtherYes02);
        directorNoText = (TextView) mViewGroup.findViewById(R.id.viewOtherNo02);
        exposedYesText = (TextView) mViewGroup.findViewById(R.id.viewOtherYes03);
        exposedNoText = (TextView) mViewGroup.findViewById(R.id.viewOtherNo03);
        directorIcon = (ImageView) mViewGroup.findViewById(R.id.clear_director);
        exposedIcon = (ImageView) mViewGroup.findViewById(R.id.clear_exposed);
        directorNameEdit = (EditText) mViewGroup.findViewById(R.id.director_name_text);
        exposedNamesEdit = (EditText) mViewGroup.findViewById(R.id.politically_exposed_names_text);
        submitText = (TextView) mViewGroup.findViewById(R.id.viewFinish);
    }


    /**
     * 绑定监听
     */
    private void bindListeners() {
        // All clickable views share clickListener, which tells the clicked view apart itself; the
        // title bar has its own listener.
        mTitleBar.setOnTitleItemActionListener(titleBarListener);
        cityText.setOnClickListener(clickListener);
        employmentStatusText.setOnClickListener(clickListener);
        businessText.setOnClickListener(clickListener);
        frontPhotoView.setOnClickListener(clickListener);
        backPhotoView.setOnClickListener(clickListener);
        proofOfAddressText.setOnClickListener(clickListener);
        brokerYesText.setOnClickListener(clickListener);
        brokerNoText.setOnClickListener(clickListener);
        directorYesText.setOnClickListener(clickListener);
        directorNoText.setOnClickListener(clickListener);
        exposedYesText.setOnClickListener(clickListener);
        exposedNoText.setOnClickListener(clickListener);
        submitText.setOnClickListener(clickListener);
    }


    /**
     * 标题栏监听
     */
    private TitleBar.OnTitleItemActionListener titleBarListener = new TitleBar.OnTitleItemActionListener() {
        @Override
        public void onTitleItemAction(View view, String titleBarTag, String id, String position) {
            // Only the back item reacts; other title items are ignored, and back is handed to the
            // activity's normal back handling.
            if ("ID_BACK".equals(id)) {
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * 点击事件: the picker confirms (100, 200-203, 300), the openers, photos, answers and submit,
     * which stores the fields in the account before the next step.
     */
    private View.OnClickListener clickListener = new InfoClickListener(this);

    /**
     * 更新问题状态 check/uncheck
     */
    void updateQuestionState(int item, boolean checked) {
        // Shows the question block whenever any answer is set, including when saved answers are
        // restored. For item 1 with checked true, the yes icon is ticked, the no icon is cleared
        // and checkedStates[0] becomes "true".
        questionsLayout.setVisibility(View.VISIBLE);
        switch(item) {
            case itemBroker:
                if (checked) {
                    brokerYesText.setCompoundDrawables(null, null, checkedDrawable, null);
                    brokerNoText.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    checkedStates[0] = trueValue;
                } else {
                    brokerYesText.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    brokerNoText.setCompoundDrawables(null, null, checkedDrawable, null);
                    checkedStates[0] = falseValue;
                }
                break;
            case itemDirector:
                if (checked) {
                    directorYesText.setCompoundDrawables(null, null, checkedDrawable, null);
                    directorNoText.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    directorIcon.setVisibility(View.VISIBLE);
                    directorNameEdit.setVisibility(View.VISIBLE);

                    // Choosing yes reloads the saved company name from the account, which replaces
                    // whatever was typed in the box before.
                    String directorOf = leadActivity.getAccount().getDirectorOf();
                    directorNameEdit.setText(directorOf); //董事（公司的）名称及代码

                    checkedStates[1] = trueValue;
                } else {
                    directorYesText.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    directorNoText.setCompoundDrawables(null, null, checkedDrawable, null);
                    // Answering no only hides the director input and keeps its text;
                    // validateDirectorInfo skips that text because checkedStates[1] is "false".
                    directorNameEdit.setVisibility(View.GONE);
                    directorIcon.setVisibility(View.GONE);
                    checkedStates[1] = falseValue;
                }
                break;
            case itemPoliticallyExposed:
                if (checked) {
                    exposedYesText.setCompoundDrawables(null, null, checkedDrawable, null);
                    exposedNoText.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    exposedIcon.setVisibility(View.VISIBLE);
                    exposedNamesEdit.setVisibility(View.VISIBLE);
                    // Like the director answer, yes refills the names from the account and no only
                    // hides the box.
                    exposedNamesEdit.setText(leadActivity.getAccount().getPoliticallyExposedNames());
                    checkedStates[2] = trueValue;
                } else {
                    exposedYesText.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    exposedNoText.setCompoundDrawables(null, null, checkedDrawable, null);
                    exposedNamesEdit.setVisibility(View.GONE);
                    exposedIcon.setVisibility(View.GONE);
                    checkedStates[2] = falseValue;
                }
                break;
        }
    }

    /**
     * Stores the chosen status through the account's selectEmploymentToChina conversion, shows the
     * result and closes the picker. The three done flags all equal isEmployed, so when employed
     * the company box, the field row, the clear icon and the arrow are shown. Otherwise all of
     * them are hidden and the company and field text are cleared back to their hints.
     */
    void onEmploymentSelected(boolean isEmployed, String selectedEmploymentStatus) {
        boolean doneOne = false, doneTwo = false, doneThree = false;

        String statusKey = leadActivity.getAccount().selectEmploymentToChina(selectedEmploymentStatus);
        leadActivity.getAccount().setEmploymentStatus(statusKey);

        employmentStatusText.setText(statusKey);
        employmentPopSelect.dismiss();

        if (isEmployed) {
            doneOne = true;
            doneTwo = true;
            doneThree = true;
        }

        if (doneOne) {
            employerCompanyEdit.setVisibility(View.VISIBLE);
        } else {
            employerCompanyEdit.setVisibility(View.GONE);
        }

        if (doneTwo) {
            businessLayout.setVisibility(View.VISIBLE);
        } else {
            businessLayout.setVisibility(View.GONE);
        }

        if (doneThree) {
            companyClearIcon.setVisibility(View.VISIBLE);
        } else {
            companyClearIcon.setVisibility(View.GONE);
        }

        // The arrow is shown only when all three flags are set; any other case hides it and blanks
        // the employer fields, so hidden fields hold no old values.
        if (doneOne && doneTwo && doneThree) {
            businessArrowIcon.setVisibility(View.VISIBLE);
        } else {
            businessArrowIcon.setVisibility(View.GONE);

            employerCompanyEdit.setText("");
            employerCompanyEdit.setHint("公司名称");
            businessText.setText("");
            businessText.setHint("工作领域");
        }
    }

    /**
     * Checks in this order: empty, then the IdCardValidator result, then an exact length of 18. A
     * number the validator accepts but that is not 18 characters long still fails with the length
     * message.
     */
    final boolean validateIdCard(String idNumber) {
        boolean result = false;

        IdCardValidator idCardValidator = new IdCardValidator(idNumber);

        if (TextUtils.isEmpty(idNumber)) {
            messageDialog.setMessage("身份证不能为空");
            messageDialog.create().show();
        } else if (!idCardValidator.isValid()) {
            messageDialog.setMessage("身份证号码格式有误，请重新输入");
            messageDialog.create().show();
        } else if (idNumber.length() != 18) {
            messageDialog.setMessage("身份证位数错误");
            messageDialog.create().show();
        } else {
            result = true;
        }

        return result;
    }
    /**
     * The pattern matches any character that is not a Latin letter, digit, underscore or Chinese
     * character in U+4E00 to U+9FA5, so find() returning true means the text is rejected. For
     * example, "北京路1号" passes and "Room 5" fails because of its space. The city is checked only
     * after the address passes.
     */
    boolean validateAddress(String address, String city) {
        boolean result = false;

        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]");
        Matcher matcher = pattern.matcher(address);

        if (TextUtils.isEmpty(address)) {
            messageDialog.setMessage("请填写身份证上的地址");
            messageDialog.create().show();
        } else if (matcher.find()) {
            messageDialog.setMessage("地址只能输入中文，字母，数字");
            messageDialog.create().show();
        } else if (TextUtils.isEmpty(city)) {
            messageDialog.setMessage("请选择身份证签发地");
            messageDialog.create().show();
        } else {
            result = true;
        }

        return result;
    }

    /**
     * The company name and field are checked only when the status equals 受雇/自主创业; every other
     * non-empty status passes at once. The company text is trimmed, so a name made only of spaces
     * counts as empty.
     */
    final boolean validateEmployment(String employmentStatus) {
        boolean result = false;

        String empCompany = employerCompanyEdit.getText().toString().trim();
        String empBusiness = businessText.getText().toString().trim();

        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]");
        Matcher matcher = pattern.matcher(empCompany);

        if (TextUtils.isEmpty(employmentStatus)) {
            messageDialog.setMessage("请选择就业情况");
            messageDialog.create().show();
        } else if ("受雇/自主创业".equals(employmentStatus)) {
            if (TextUtils.isEmpty(empCompany)) {
                messageDialog.setMessage("请填写公司名称");
                messageDialog.create().show();
            } else if (matcher.find()) {
                messageDialog.setMessage("公司名称只能输入中文，字母，数字");
                messageDialog.create().show();
            } else if (TextUtils.isEmpty(empBusiness)) {
                messageDialog.setMessage("请选择工作领域");
                messageDialog.create().show();
            } else {
                result = true;
            }
        } else {
            result = true;
        }

        return result;
    }
    /**
     * Both paths must be non-empty, front first; whether the files exist is not checked here.
     */
    final boolean validatePhotos(String frontPhotoPath, String backPhotoPath) {
        boolean result = false;

        if (TextUtils.isEmpty(frontPhotoPath)) {
            messageDialog.setMessage("请上传身份证正面，或等待上传成功提醒");
            messageDialog.create().show();
        } else if (TextUtils.isEmpty(backPhotoPath)) {
            messageDialog.setMessage("请上传身份证背面，或等待上传成功提醒");
            messageDialog.create().show();
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Reads the answers from checkedStates, not from the icons. If the director answer is yes, the
     * company text must be non-empty and pass the same character pattern before the politically
     * exposed names are checked. The names are required only when that answer is yes. For example,
     * director yes with "ABC 123" fails on the space before the names are looked at.
     */
    final boolean validateDirectorInfo() {
        boolean result = false;

        String directorStatus = checkedStates[1];
        String exposedStatus = checkedStates[2];

        String directorOf = directorNameEdit.getText().toString().trim();
        String politicallyExposed = exposedNamesEdit.getText().toString().trim();

        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]");
        Matcher directorMatcher = pattern.matcher(directorOf);
        Matcher exposedMatcher = pattern.matcher(politicallyExposed);

        if (trueValue.equals(directorStatus)) {
            if (TextUtils.isEmpty(directorOf)) {
                messageDialog.setMessage("请填写\"公司名称及代码\"");
                messageDialog.create().show();
            } else if (directorMatcher.find()) {
                messageDialog.setMessage("公司名称及代码只能输入中文，字母，数字");
                messageDialog.create().show();
            } else {
                if (trueValue.equals(exposedStatus)) {
                    if (TextUtils.isEmpty(politicallyExposed)) {
                        messageDialog.setMessage("请填写\"官员以及其直系家属成员(包括前任配偶)的名字\"");
                        messageDialog.create().show();
                    } else if (exposedMatcher.find()) {
                        messageDialog.setMessage("官员以及其直系家属成员只能输入中文，字母，数字");
                        messageDialog.create().show();
                    } else {
                        result = true;
                    }
                } else {
                    result = true;
                }
            }
        } else {
            //非董事成员
            if (trueValue.equals(exposedStatus)) {
                // Same rule as in the director branch: the names are required and pattern-checked
                // only when the politically exposed answer is "true".
                if (TextUtils.isEmpty(politicallyExposed)) {
                    messageDialog.setMessage("请填写\"官员以及其直系家属成员(包括前任配偶)的名字\"");
                    messageDialog.create().show();
                } else if (exposedMatcher.find()) {
                    messageDialog.setMessage("官员以及其直系家属成员只能输入中文，字母，数字");
                    messageDialog.create().show();
                } else {
                    result = true;
                }
            } else {
                result = true;
            }
        }

        return result;
    }

    private void initData() {
        // The cast assumes this fragment is always shown inside AccountLeadActivity.
        leadActivity = (AccountLeadActivity) getActivity();
        mTitleBar.show("ID_TITLE_TEXT", View.VISIBLE, "个人信息");
        mTitleBar.show("ID_BACK", View.VISIBLE, "");

        // The popups and dialog are built before fillSavedData because it calls
        // onEmploymentSelected, which dismisses employmentPopSelect, and may show images.
        regionPopSelect = new ProvincePopSelect(getActivity(), clickListener);
        employmentPopSelect = new ActionSheetPopup(getActivity(), clickListener);
        industryPopSelect = new JobPopSelect(getActivity(), clickListener);
        messageDialog = new AlertDialogBuilder(getActivity());
        messageDialog.setPositiveButton("确定", null);


        checkedDrawable = leadActivity.getResources().getDrawable(R.drawable.bgck);
        uncheckedDrawable = leadActivity.getResources().getDrawable(R.drawable.bgwck);
        // 12dp is turned into pixels for the current screen; without these bounds the icons set
        // through setCompoundDrawables would not show.
        checkedDrawable.setBounds(0, 0,
                TransUtil.dip2px(leadActivity, 12.0F),
                TransUtil.dip2px(leadActivity, 12.0F));
        uncheckedDrawable.setBounds(0, 0,
                TransUtil.dip2px(leadActivity, 12.0F),
                TransUtil.dip2px(leadActivity, 12.0F));

        // 照片预览的显示选项
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default)
                .showImageForEmptyUri(R.drawable.error_default)
                .showImageOnFail(R.drawable.error_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();

        // 照片加载器的配置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .threadPoolSize(2)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .build();
        // init must run before displayImage is used in fillSavedData; the configuration uses two
        // worker threads at priority 3, keeps one size of each image in memory and names disk
        // cache files by hash code.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);


        // Filled from the account first, so a session document number below can replace the ID
        // shown.
        fillSavedData();

        // When the session already holds a document number, the ID is shown masked and the box is
        // made non-editable. Each place the last eight characters occur is replaced by eight
        // asterisks, so an 18-character number shows its first ten characters followed by
        // ********.
        String documentNo = UserSession.getDocumentNo(getActivity());
        if (!TextUtils.isEmpty(documentNo)) {
            int len = documentNo.length();

            String last8 = documentNo.substring(len - 8, len);
            String mask = "********";
            String maskDocumentNo = documentNo.replace(last8, mask);

            idNumberEdit.setText(maskDocumentNo);
            idNumberEdit.setBackgroundColor(Color.TRANSPARENT);
            idNumberEdit.setFocusable(false);
            idNumberEdit.setEnabled(false);
        }
    }

    /**
     * Each field is filled from the account only while it is empty, so text the user already
     * entered is kept when this runs again.
     */
    private void fillSavedData() {
        if (TextUtils.isEmpty(idNumberEdit.getText().toString())) {
            idNumberEdit.setText(leadActivity.getAccount().getIdNo());
        }

        if (TextUtils.isEmpty(addressEdit.getText().toString())) {
            addressEdit.setText(leadActivity.getAccount().getAddressLine1());
        }

        if (TextUtils.isEmpty(cityText.getText().toString())) {
            cityText.setText(leadActivity.getAccount().getCity());
        }

        // The stored status decides whether the employer fields appear: exactly 受雇/自主创业 shows
        // them, and any other value, empty included, hides them.
        if (TextUtils.isEmpty(employmentStatusText.getText().toString())) {
            if ("受雇/自主创业".equals(leadActivity.getAccount().getEmploymentStatus())) {
                onEmploymentSelected(true, leadActivity.getAccount().getEmploymentStatus());
            } else {
                onEmploymentSelected(false, leadActivity.getAccount().getEmploymentStatus());
            }
        }

        if (TextUtils.isEmpty(employerCompanyEdit.getText().toString())) {
            employerCompanyEdit.setText(leadActivity.getAccount().getEmployerCompany());
        }

        if (TextUtils.isEmpty(businessText.getText().toString())) {
            businessText.setText(leadActivity.getAccount().getEmployerBusiness());
        }

        // A saved photo path is taken only if none is set here, and is shown through the image
        // loader using the options from initData.
        if (TextUtils.isEmpty(frontPhotoPath) && !TextUtils.isEmpty(leadActivity.getAccount().getPicPath1())) {
            frontPhotoPath = leadActivity.getAccount().getPicPath1();
            imageLoader.displayImage(frontPhotoPath, frontPhotoView);
        }
        if (TextUtils.isEmpty(backPhotoPath) && !TextUtils.isEmpty(leadActivity.getAccount().getPicPath2())) {
            backPhotoPath = leadActivity.getAccount().getPicPath2();
            imageLoader.displayImage(backPhotoPath, backPhotoView);
        }

        // Only a saved "true" redraws a question; every other value leaves the icons unset and the
        // stored answer at "false".
        if (trueValue.equals(leadActivity.getAccount().getEmployerIsBroker())) {
            updateQuestionState(itemBroker, true);
        }

        if (trueValue.equals(leadActivity.getAccount().getDirector())) {
            updateQuestionState(itemDirector, true);
        }

        if (trueValue.equals(leadActivity.getAccount().getPoliticallyExposed())) {
            updateQuestionState(itemPoliticallyExposed, true);
        }
    }

    /**
     * Reads the whole file as Base64 and sends it with the file's name. The request code picks the
     * callback, so the reply is routed to the front or back handler; any other code sends nothing.
     */
    private void uploadPhoto(int type, String photoPath) {
        String base64Photo = Base64FileEncoder.encodeFileToBase64(photoPath);
        String fileName = new File(photoPath).getName();

        AccountRequestUploadBean account = new AccountRequestUploadBean();
        account.setName(fileName);
        account.setPhoto(base64Photo);

        switch(type) {
            case requestFrontPhoto:
                ServerRequests.uploadPhoto(getActivity(), frontUploadCallback, account);
                break;
            case requestBackPhoto:
                ServerRequests.uploadPhoto(getActivity(), backUploadCallback, account);
                break;
            default:
                break;
        }
    }

    /**
     * Separate listeners for each side let the reply be tied to the front or back photo without
     * the request carrying that information.
     */
    private SmartApiListener frontUploadCallback = new InfoFrontUploadListener(this);

    private SmartApiListener backUploadCallback = new InfoBackUploadListener(this);


    /**
     * Results are matched by request code and need RESULT_OK. The refresh code moves the host
     * activity to its next step, and the two photo codes read the picked path from
     * GetPicturesActivity.pathKey.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestRefresh == requestCode && Activity.RESULT_OK == resultCode) {
            leadActivity.next();
        }

        if (requestFrontPhoto == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            String path = data.getStringExtra(GetPicturesActivity.pathKey);
            File file = new File(path);

            // An empty path or a file that no longer exists ends handling here with nothing
            // uploaded.
            if (TextUtils.isEmpty(path) || !file.exists()) {
                return;
            }

            // The placeholder stays on screen while the upload runs, until a callback changes the
            // preview.
            frontPhotoView.setImageResource(R.drawable.ic_default);
            uploadPhoto(requestFrontPhoto, path);
        }
        if (requestBackPhoto == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            String path = data.getStringExtra(GetPicturesActivity.pathKey);
            File file = new File(path);

            if (TextUtils.isEmpty(path) || !file.exists()) {
                return;
            }

            backPhotoView.setImageResource(R.drawable.ic_default);
            uploadPhoto(requestBackPhoto, path);
        }
    }
}
