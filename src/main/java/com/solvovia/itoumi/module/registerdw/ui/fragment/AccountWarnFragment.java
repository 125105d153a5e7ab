/*
 * Drives the account-opening notice form. It inflates the layout once, finds its widgets and
 * attaches the shared title-bar and click listeners. In initData it builds the selection pop-ups,
 * the tip dialog and the image loader, then requests the applicant's saved details from the
 * server. Picked ID pictures come back through onActivityResult, which uploads the file with a
 * listener chosen by request code, front or back. The three yes/no answers are kept as strings in
 * optionStates, and setOptionChecked also shows or hides the name fields that go with a yes. Each
 * check method shows the first failing rule in tipDialog and returns false, so initData must have
 * run first.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.solvovia.itoumi.module.registerdw.ui.activity.AccountWarnActivity;
import com.solvovia.itoumi.module.registerdw.ui.activity.GetPicturesActivity;
import com.solvovia.itoumi.module.registerdw.util.Base64FileEncoder;
import com.solvovia.itoumi.module.registerdw.util.MaskTransformation;
import com.solvovia.itoumi.api.ServerRequests;
import cn.com.taldelio.utils.TransUtil;
import com.solvovia.itoumi.tools.IdCardValidator;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户开户告知书填写Fragment
 */
public class AccountWarnFragment extends BaseTitleBarPageFragment {
    //控件成员变量
    TextView occupationText;
    /**
     * The text views and edits without an access modifier are package-visible, so classes in this
     * package, such as the listener classes built with this fragment below, can reach them.
     */
    TextView jobText;
    TextView industryText;
    EditText directorNameEdit;    //董监事公司的名称及代码
    EditText politicalNameEdit;   //直系亲属与政治人士的名字
    private TextView optionOneYesText;
    private TextView optionOneNoText;
    private TextView optionTwoYesText;
    private TextView optionTwoNoText;
    private TextView optionThreeYesText;
    private TextView optionThreeNoText;
    private ImageView occupationIcon;
    private ImageView cardIcon;
    private ImageView addressIcon;
    private ImageView companyInfoIcon;
    private RelativeLayout companyInfoLayout;
    private ImageView industryIcon;
    private ImageView directorIcon;
    private ImageView politicalIcon;
    private TextView nextText;
    private TextView nextButton;

    LinearLayout detailLayout;    //详情页面布局
    LinearLayout companyLayout;   //提示信息布局
    ImageView frontPhotoIcon;     //身份证正面
    ImageView backPhotoIcon;      //身份证反面
    private TextView companyNameText;
    EditText companyNameEdit;     //公司名称
    EditText cardEdit;    //身份证号码
    EditText addressEdit;  //签发地点
    EditText addressDetailEdit;  //详细地址
    EditText infoEdit;

    //与activity联动的成员变量
    AccountWarnActivity warnActivity;

    //提示对话框
    private AlertDialogBuilder tipDialog;
    /**
     * Shared by all six yes/no text views; setOptionChecked moves them between the two sides of a
     * question so each pair shows one tick.
     */
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    //图片加载
    ImageLoader imageLoader;
    DisplayImageOptions imageOptions;

    //选择照片的请求码
    private final int requestCodeBase = 1000;
    /**
     * 1001 for the front photo and 1002 for the back; both onActivityResult and uploadPhoto branch
     * on these, so the two must stay distinct.
     */
    private final int requestCodeFront = requestCodeBase + 1;
    private final int requestCodeBack = requestCodeBase + 2;

    //开户告知书的成员变量
    private final String TRUE_VALUE = "true";
    private final String FALSE_VALUE = "false";
    /**
     * Answers to the three yes/no questions as "true" or "false", all starting "false". Question n
     * (OPTION_ONE to OPTION_THREE) is stored at index n - 1, so OPTION_TWO (2) lives at index 1,
     * which checkCompanyInfo reads as the director answer.
     */
    String[] optionStates = new String[]{FALSE_VALUE, FALSE_VALUE, FALSE_VALUE};
    private final int OPTION_ONE = 1;
    private final int OPTION_TWO = OPTION_ONE + 1;
    private final int OPTION_THREE = OPTION_ONE + 2;
    /**
     * Created in initData with the shared click listener, so a pick in any of the three pop-ups
     * reaches the same handler; jobDialog is closed again in showCompanyInfo.
     */
    com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.ProvincePopSelect occupationMenu;  //选择职业(省份)
    com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.ActionSheetPopup jobDialog;  //选择就业情况
    com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.JobPopSelect areaPicker;    //选择工作领域

    //身份证正反面照片
    String frontPhotoPath = "";
    /**
     * Both start empty and checkIdPhotos rejects an empty value, so each must be filled before
     * that check passes.
     */
    String backPhotoPath = "";

    boolean uploading = false;

    /**
     * Each listener is built with this fragment during field initialisation. titleBarListener and
     * clickListener are attached in bindListeners; loadListener and the two upload listeners are
     * handed to ServerRequests calls in this class; submitListener is left package-visible.
     */
    private TitleBar.OnTitleItemActionListener titleBarListener = new WarnTitleBarListener(this);
    private View.OnClickListener clickListener = new AccountWarnClickListener(this);
    private SmartApiListener loadListener = new AccountWarnLoadListener(this);
    SmartApiListener submitListener = new AccountFinishListener(this);
    private SmartApiListener frontUploadListener = new IdFrontUploadListener(this);
    private SmartApiListener backUploadListener = new IdBackUploadListener(this);


    /**
     * Must run before bindListeners and initData, which use these fields. The detailed address
     * edit is given a MaskTransformation, so its text is displayed through that transformation
     * rather than as typed.
     */
    private void initViews() {
        mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.id_titlebar);
        companyLayout = (LinearLayout) mViewGroup.findViewById(R.id.ll_company_select);
        companyNameText = (TextView) mViewGroup.findViewById(R.id.tv_company_name);
        occupationIcon = (ImageView) mViewGroup.findViewById(R.id.frag_account_warn_company_cancel);
        cardIcon = (ImageView) mViewGroup.findViewById(R.id.iv_card_icon);
        cardEdit = (EditText) mViewGroup.findViewById(R.id.et_card_input);
        addressIcon = (ImageView) mViewGroup.findViewById(R.id.iv_address_icon);
        addressEdit = (EditText) mViewGroup.findViewById(R.id.et_address_input);
        addressDetailEdit = (EditText) mViewGroup.findViewById(R.id.et_address_detail_input);
        //设置输入内容的显示转换
        addressDetailEdit.setTransformationMethod(new MaskTransformation());
        infoEdit = (EditText) mViewGroup.findViewById(R.id.et_info_input);
        occupationText = (TextView) mViewGroup.findViewById(R.id.frag_account_warn_occupation_layout);
        jobText = (TextView) mViewGroup.findViewById(R.id.frag_account_warn_job);
        companyNameEdit = (EditText) mViewGroup.findViewById(R.id.et_company_name);
        industryText = (TextView) mViewGroup.findViewById(R.id.frag_account_warn_industry);
        companyInfoIcon = (ImageView) mViewGroup.findViewById(R.id.iv_company_info_icon);
        companyInfoLayout = (RelativeLayout) mViewGroup.findViewById(R.id.rl_company_info_select);
        industryIcon = (ImageView) mViewGroup.findViewById(R.id.iv_industry_icon);
        frontPhotoIcon = (ImageView) mViewGroup.findViewById(R.id.frag_account_warn_face_pic);
        backPhotoIcon = (ImageView) mViewGroup.findViewById(R.id.frag_account_warn_back_pic);
        nextText = (TextView) mViewGroup.findViewById(R.id.viewOther);
        detailLayout = (LinearLayout) mViewGroup.findViewById(R.id.ll_detail);
        optionOneYesText = (TextView) mViewGroup.findViewById(R.id.frag_account_warn_occupational);
        optionOneNoText = (TextView) mViewGroup.findViewById(R.id.frag_account_warn_no_occupational);
        optionTwoYesText = (TextView) mViewGroup.findViewById(R.id.frag_account_warn_public_director);
        optionTwoNoText = (TextView) mViewGroup.findViewById(R.id.frag_account_warn_no_public_director);
        optionThreeYesText = (TextView) mViewGroup.findViewById(R.id.frag_account_warn_politically_exposed);
        optionThreeNoText = (TextView) mViewGroup.findViewById(R.id.frag_account_warn_no_politically_exposed);
        directorIcon = (ImageView) mViewGroup.findViewById(R.id.iv_company_icon);
        politicalIcon = (ImageView) mViewGroup.findViewById(R.id.iv_political_icon);
        directorNameEdit = (EditText) mViewGroup.findViewById(R.id.et_company_name_code);
        politicalNameEdit = (EditText) mViewGroup.findViewById(R.id.et_property);
        nextButton = (TextView) mViewGroup.findViewById(R.id.viewFinish);
    }

    /**
     * 调用上传图片请求接口
     *
     * @param requestCode 请求码
     * @param picPath     图片路径
     */
    private void uploadPhoto(int requestCode, String picPath) {
        // Reads the picked file into a Base64 string and sends it with the file's own name, e.g.
        // "a.jpg" for "/sdcard/a.jpg". The request code only picks which listener gets the reply,
        // so front and back responses are handled apart.
        String base64 = Base64FileEncoder.encodeFileToBase64(picPath);
        AccountRequestUploadBean bean = new AccountRequestUploadBean();
        bean.setName(new File(picPath).getName());
        bean.setPhoto(base64);
        switch (requestCode) {
            case requestCodeFront:
                ServerRequests.uploadPhoto(getActivity(), frontUploadListener, bean);
                break;
            case requestCodeBack:
                ServerRequests.uploadPhoto(getActivity(), backUploadListener, bean);
                break;
            // Any other code still encodes the file but sends nothing.
            default:
                break;
        }
    }


    /**
     * 选项选择
     *
     * @param option  一共有3个问题选项
     * @param checked 是否选择"是"
     */
    void setOptionChecked(int option, boolean checked) {
        // Any call makes the detail layout visible, even for an unknown option number. Each branch
        // gives the chosen side the checked drawable and the other side the unchecked one, then
        // records the answer at index option - 1.
        detailLayout.setVisibility(View.VISIBLE);
        switch (option) {
            case OPTION_ONE:
                if (checked) {
                    optionOneYesText.setCompoundDrawables(null, null, checkedDrawable, null);
                    optionOneNoText.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    optionStates[0] = TRUE_VALUE;
                } else {
                    optionOneYesText.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    optionOneNoText.setCompoundDrawables(null, null, checkedDrawable, null);
                    optionStates[0] = FALSE_VALUE;
                }
                break;
            case OPTION_TWO:
                if (checked) {
                    optionTwoYesText.setCompoundDrawables(null, null, checkedDrawable, null);
                    optionTwoNoText.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    directorIcon.setVisibility(View.VISIBLE);
                    directorNameEdit.setVisibility(View.VISIBLE);
                    //填入之前获取的数据
                    directorNameEdit.setText(warnActivity.getAccount().getDirectorOf());
                    optionStates[1] = TRUE_VALUE;
                } else {
                    optionTwoYesText.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    optionTwoNoText.setCompoundDrawables(null, null, checkedDrawable, null);
                    // Choosing no hides the field but keeps its text; checkCompanyInfo then skips
                    // it because the state is "false".
                    directorNameEdit.setVisibility(View.GONE);
                    directorIcon.setVisibility(View.GONE);
                    optionStates[1] = FALSE_VALUE;
                }
                break;
            case OPTION_THREE:
                if (checked) {
                    optionThreeYesText.setCompoundDrawables(null, null, checkedDrawable, null);
                    optionThreeNoText.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    politicalIcon.setVisibility(View.VISIBLE);
                    politicalNameEdit.setVisibility(View.VISIBLE);
                    //填入之前获取的数据
                    politicalNameEdit.setText(warnActivity.getAccount().getPoliticallyExposedNames());
                    optionStates[2] = TRUE_VALUE;
                } else {
                    optionThreeYesText.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    optionThreeNoText.setCompoundDrawables(null, null, checkedDrawable, null);
                    politicalNameEdit.setVisibility(View.GONE);
                    politicalIcon.setVisibility(View.GONE);
                    optionStates[2] = FALSE_VALUE;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 在提交前先行检查用户的就业信息是否合法
     *
     * @param job 就业情况
     * @return true 检查通过, false 检查不通过
     */
    final boolean checkJob(String job) {
        // Rules are tried in order, and the first failure is shown in tipDialog with a false
        // return. The order is: empty job; then, only for the employed/self-employed option, empty
        // company name, disallowed characters and empty industry. Any other non-empty job passes
        // without reading the company fields.
        boolean success = false;
        String companyName = companyNameEdit.getText().toString().trim();
        String industryName = industryText.getText().toString().trim();
        // Matches one character that is not an ASCII letter, digit, underscore or a CJK ideograph
        // in U+4E00..U+9FA5. find() is true if the name holds even one such character, so "Acme
        // Ltd" fails on its space while "某公司_1" passes.
        Pattern illegal = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]");
        Matcher matcher = illegal.matcher(companyName);
        //分别检查
        if (TextUtils.isEmpty(job)) {
            tipDialog.setMessage("请选择就业情况");
            tipDialog.create().show();
            return success;
        } else if ("受雇/自主创业".equals(job)) {
            if (TextUtils.isEmpty(companyName)) {
                tipDialog.setMessage("请填写公司名称");
                tipDialog.create().show();
                return success;
            } else if (matcher.find()) {
                tipDialog.setMessage("公司名称只能输入中文，字母，数字");
                tipDialog.create().show();
                return success;
            } else if (TextUtils.isEmpty(industryName)) {
                tipDialog.setMessage("请选择工作领域");
                tipDialog.create().show();
                return success;
            } else {
                success = true;
            }
        } else {
            success = true;
        }
        return success;
    }

    /**
     * 检查地址的合法性
     *
     * @param address   身份证上的地址
     * @param issuePlace 证件签发地址
     * @return  true(合法) false(非法)
     */
    final boolean checkAddress(String address, String issuePlace) {
        // Applies the same character rule as checkJob to the address, so spaces, hyphens and
        // punctuation are rejected; the issue place only has to be non-empty.
        boolean success = false;
        Pattern illegal = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]");
        Matcher matcher = illegal.matcher(address);
        if (TextUtils.isEmpty(address)) {
            tipDialog.setMessage("请填写身份证上的地址");
            tipDialog.create().show();
        } else if (matcher.find()) {
            tipDialog.setMessage("地址只能输入中文，字母，数字");
            tipDialog.create().show();
        } else if (TextUtils.isEmpty(issuePlace)) {
            tipDialog.setMessage("请选择身份证签发地");
            tipDialog.create().show();
        } else {
            success = true;
        }
        return success;
    }

    /**
     * Casts the host to AccountWarnActivity, so the fragment must be hosted by that activity or a
     * ClassCastException follows. It creates tipDialog, on which every check method relies. It
     * then configures the shared ImageLoader singleton with two threads, memory and disk caching
     * and 20px rounded corners. Last, it shows a loading dialog while the account details are
     * requested with loadListener.
     */
    private void initData() {
        //获取与其联动的activity
        warnActivity = (AccountWarnActivity) getActivity();

        mTitleBar.show("ID_TITLE_TEXT", 0, "个人信息");
        mTitleBar.show("ID_BACK", 0, "");

        //有提示信息时显示
        if (!TextUtils.isEmpty(warnActivity.getMessage())) {
            // The message banner is shown only when the activity's message is non-empty; otherwise
            // the layout keeps the visibility it already had.
            companyLayout.setVisibility(View.VISIBLE);
            companyNameText.setText(warnActivity.getMessage());
        }

        //显示输入框及其图标
        cardIcon.setVisibility(View.VISIBLE);
        cardEdit.setVisibility(View.VISIBLE);
        addressIcon.setVisibility(View.VISIBLE);
        addressEdit.setVisibility(View.VISIBLE);

        //创建三个选择弹窗
        occupationMenu = new com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.ProvincePopSelect(getActivity(), clickListener);
        jobDialog = new com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.ActionSheetPopup(getActivity(), clickListener);
        areaPicker = new com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.JobPopSelect(getActivity(), clickListener);

        //提示对话框
        tipDialog = new AlertDialogBuilder(getActivity());
        tipDialog.setPositiveButton("确定", null);
        checkedDrawable = warnActivity.getResources().getDrawable(R.drawable.ic_checked);
        uncheckedDrawable = warnActivity.getResources().getDrawable(R.drawable.ic_unchecked);
        // Gives both drawables a 12dp square bound, converted to pixels, because
        // setCompoundDrawables draws by those bounds and would show nothing without them.
        checkedDrawable.setBounds(0, 0, TransUtil.dip2px(warnActivity, 12.0F), TransUtil.dip2px(warnActivity, 12.0F));
        uncheckedDrawable.setBounds(0, 0, TransUtil.dip2px(warnActivity, 12.0F), TransUtil.dip2px(warnActivity, 12.0F));

        //设置ImageLoader配置
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_loading)             //加载中显示的图片
                .showImageForEmptyUri(R.drawable.small_failure)             //无URI图片时显示的图片(失败)
                .showImageOnFail(R.drawable.small_failure)             //URI/缓存错误时显示的图片(失败)
                .cacheInMemory(true)                                                   //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                                                   //设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(20))         //设置图片圆角
                .build();

        //创建图片加载配置项ImageLoaderConfiguration
        ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(getActivity())
                .threadPoolSize(2)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .build();

        //创建ImageLoader
        imageLoader = ImageLoader.getInstance();

        //初始化ImageLoader
        imageLoader.init(imageConfig);

        //加载对话框
        showLoadingDialog();

        //加载账户详细信息
        ServerRequests.getAccountDetailOfApply(getActivity(), loadListener, warnActivity.getAccount());
    }

    /**
     * 检查双面身份证照片存在的合法性
     *
     * @param front 正面
     * @param back  背面
     * @return true(合法) false(非法)
     */
    final boolean checkIdPhotos(String front, String back) {
        // The front is checked before the back, so with both empty only the front message appears;
        // any non-empty value passes, and no file is looked at.
        boolean success = false;
        if (TextUtils.isEmpty(front)) {
            tipDialog.setMessage("请上传身份证正面，或等待上传成功提醒");
            tipDialog.create().show();
        } else if (TextUtils.isEmpty(back)) {
            tipDialog.setMessage("请上传身份证背面，或等待上传成功提醒");
            tipDialog.create().show();
        } else {
            success = true;
        }
        return success;
    }

    /**
     * 检查公司关系中输入的信息合法性
     *
     * @return true(合法) false(非法)
     */
    final boolean checkCompanyInfo() {
        // The director name is checked only when optionStates[1] is "true", and the political
        // names only when optionStates[2] is "true". Each is checked first for emptiness, then for
        // the same disallowed characters as in checkJob. With both answers "false", the method
        // returns true at once.
        boolean success = false;
        String isDirector = optionStates[1];
        String isPolitics = optionStates[2];
        String director = directorNameEdit.getText().toString().trim();
        String politics = politicalNameEdit.getText().toString().trim();
        Pattern illegal = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]");
        Matcher matcherDirector = illegal.matcher(director);
        Matcher matcherPolitics = illegal.matcher(politics);
        //分别检查是否填写正确
        if (TRUE_VALUE.equals(isDirector)) {
            if (TextUtils.isEmpty(director)) {
                tipDialog.setMessage("请填写\"公司名称及代码\"");
                tipDialog.create().show();
                return success;
            } else if (matcherDirector.find()) {
                tipDialog.setMessage("公司名称及代码只能输入中文，字母，数字");
                tipDialog.create().show();
                return success;
            }
        }
        if (TRUE_VALUE.equals(isPolitics)) {
            if (TextUtils.isEmpty(politics)) {
                tipDialog.setMessage("请填写\"官员以及其直系家属成员(包括前任配偶)的名字\"");
                tipDialog.create().show();
                return success;
            } else if (matcherPolitics.find()) {
                tipDialog.setMessage("官员以及其直系家属成员只能输入中文，字母，数字");
                tipDialog.create().show();
                return success;
            }
        }
        success = true;
        return success;
    }

    /**
     * 检查身份证信息
     *
     * @param idCard 身份证字符串
     * @return true(合法) false(非法)
     */
    final boolean checkIdCard(String idCard) {
        // Empty input is reported first, then the IdCardValidator verdict, then the length. A
        // number that passes isValid still fails unless it is exactly 18 characters long.
        boolean success = false;
        IdCardValidator idCardValidator = new IdCardValidator(idCard);
        if (TextUtils.isEmpty(idCard)) {
            tipDialog.setMessage("身份证不能为空");
            tipDialog.create().show();
        } else if (!idCardValidator.isValid()) {
            tipDialog.setMessage("身份证号码格式有误，请重新输入");
            tipDialog.create().show();
        } else if (idCard.length() != 18) {
            tipDialog.setMessage("身份证位数错误");
            tipDialog.create().show();
        } else {
            success = true;
        }
        return success;
    }

    /**
     * 检查姓名是否正确
     *
     * @param lastName  姓
     * @param firstName 名
     * @return true(合法) false(非法)
     */
    boolean checkName(String lastName, String firstName) {
        // Both parts must be non-empty, and the joined name must consist only of characters in
        // U+4E00..U+9FA5. matches() covers the whole string, so "张"+"三" passes while "张"+"San" or
        // a name with a space fails.
        boolean success = false;
        if (TextUtils.isEmpty(lastName) || TextUtils.isEmpty(firstName)) {
            tipDialog.setMessage("姓名不能为空");
            tipDialog.create().show();
        } else if ((lastName + firstName).length() < 2) {
            tipDialog.setMessage("真实姓名必须只能为2个以上汉字");
            tipDialog.create().show();
        } else {
            Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]+");
            Matcher matcher = pattern.matcher(lastName + firstName);
            if (!matcher.matches()) {
                tipDialog.setMessage("请输入纯汉字");
                tipDialog.create().show();
            } else {
                success = true;
            }
        }
        return success;
    }

    /**
     * 绑定控件监听器
     */
    private void bindListeners() {
        // Every view here shares the single clickListener instance; initViews must have run, or
        // these calls hit null fields.
        mTitleBar.setOnTitleItemActionListener(titleBarListener);
        occupationText.setOnClickListener(clickListener);
        occupationIcon.setOnClickListener(clickListener);
        jobText.setOnClickListener(clickListener);
        industryText.setOnClickListener(clickListener);
        frontPhotoIcon.setOnClickListener(clickListener);
        backPhotoIcon.setOnClickListener(clickListener);
        nextText.setOnClickListener(clickListener);
        optionOneYesText.setOnClickListener(clickListener);
        optionOneNoText.setOnClickListener(clickListener);
        optionTwoYesText.setOnClickListener(clickListener);
        optionTwoNoText.setOnClickListener(clickListener);
        optionThreeYesText.setOnClickListener(clickListener);
        optionThreeNoText.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
    }

    /**
     * 当工作状态处于受雇/自主创业时，显示公司名称和工作领域
     *
     * @param show      是否适合显示，只有在受雇/自主创业时使用
     * @param jobSelect 工作状态显示的string值
     */
    void showCompanyInfo(boolean show, String jobSelect) {
        // Always writes the chosen job text and closes jobDialog. Hiding also empties the company
        // name and industry and restores their hints, so values entered under the employed option
        // do not linger after switching to another job.
        jobText.setText(jobSelect);
        jobDialog.dismiss();
        if (show) {
            companyNameEdit.setVisibility(View.VISIBLE);
            companyInfoLayout.setVisibility(View.VISIBLE);
            companyInfoIcon.setVisibility(View.VISIBLE);
            industryIcon.setVisibility(View.VISIBLE);
        } else {
            companyNameEdit.setVisibility(View.GONE);
            companyInfoLayout.setVisibility(View.GONE);
            companyInfoIcon.setVisibility(View.GONE);
            industryIcon.setVisibility(View.GONE);
            //注意在此处恢复提示文字
            companyNameEdit.setText("");
            companyNameEdit.setHint("公司名称");
            industryText.setText("");
            industryText.setHint("工作领域");
        }
    }

    /**
     * Both picture requests are handled alike. Only a RESULT_OK result with data is used, and the
     * path comes from the GetPicturesActivity.pathKey extra. Nothing happens unless the path is
     * non-empty and the file exists. For example, code 1002 with an existing file puts the loading
     * image on the back photo and uploads it with backUploadListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCodeFront == requestCode && Activity.RESULT_OK == resultCode && null != data) {
            //返回文件路径
            String filePath = data.getStringExtra(GetPicturesActivity.pathKey);
            File file = new File(filePath);
            if (!TextUtils.isEmpty(filePath) && file.exists()) {
                frontPhotoIcon.setImageResource(R.drawable.image_loading);
                //上传文件
                uploadPhoto(requestCodeFront, filePath);
            }
        }
        if (requestCodeBack == requestCode && Activity.RESULT_OK == resultCode && null != data) {
            //返回文件路径
            String filePath = data.getStringExtra(GetPicturesActivity.pathKey);
            File file = new File(filePath);
            if (!TextUtils.isEmpty(filePath) && file.exists()) {
                backPhotoIcon.setImageResource(R.drawable.image_loading);
                //上传文件
                uploadPhoto(requestCodeBack, filePath);
            }
        }
    }

    /**
     * The inflated layout is kept in mViewGroup, so initViews, bindListeners and initData run only
     * on the first call, in that order, and later calls reuse the same views without repeating the
     * detail request. With a null container nothing is set up and null is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (container != null) {
            if (mViewGroup == null) {
                mViewGroup = (ViewGroup) inflater.inflate(R.layout.registerdw_fragment_account_warn, null);
                initViews();
                bindListeners();

                initData();
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

}
