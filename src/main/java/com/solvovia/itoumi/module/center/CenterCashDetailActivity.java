/*
 * Shows the detail of one investment, named by the "investNo" intent extra, together with the
 * state of its realize button. onCreate binds the views and listeners and then reads the intent.
 * initData sends one request through HttpRequestThread with detailParser and handler. updateView
 * copies detailBean into the header figures, up to three record rows and up to five link slots.
 * The string flags showCashRecords and cashAbility decide which sections and which button state
 * appear, and each listener class is built around the activity, the link ones with a URL as well.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterCashBean;
import com.solvovia.itoumi.bean_v2.CenterCashRecordBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.CenterCashDetailParser;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;

public class CenterCashDetailActivity extends BaseActivity {
    
    /**
     * Set by readIntent from the "investNo" extra; initData sends no request while it is null or
     * empty.
     */
    private String investNo;
    /**
     * Starts true and is read by onKeyDown: while it is false the back key is swallowed and the
     * screen stays open.
     */
    private boolean backEnabled = true;
    
    private ImageView backButton;
    private TextView productNameText;
    private CustomTextView investNoText;
    private CustomTextView investAmountText;
    private CustomTextView irrText;
    private CustomTextView dueIncomeText;
    private CustomTextView earningsText;
    private CustomTextView deadlineText;
    private CustomTextView cashedAmountText;
    private CustomTextView createTimeText;
    private LinearLayout recordsSection;
    private LinearLayout recordsListLayout;
    private LinearLayout firstRecordLayout;
    private TextView firstRecordStatus;
    private CustomTextView firstRecordDate;
    private CustomTextView firstRecordAmount;
    private LinearLayout secondRecordLayout;
    private TextView secondRecordStatus;
    private CustomTextView secondRecordDate;
    private CustomTextView secondRecordAmount;
    private LinearLayout thirdRecordLayout;
    private TextView thirdRecordStatus;
    private CustomTextView thirdRecordDate;
    private CustomTextView thirdRecordAmount;
    private TextView recordLinkText;
    private LinearLayout appendInfoSection;
    private RelativeLayout appendInfo1Layout;
    private TextView appendInfo1Text;
    private RelativeLayout appendInfo2Layout;
    private TextView appendInfo2Text;
    private RelativeLayout appendInfo3Layout;
    private TextView appendInfo3Text;
    private RelativeLayout appendInfo4Layout;
    private TextView appendInfo4Text;
    private RelativeLayout appendInfo5Layout;
    private TextView appendInfo5Text;
    private LinearLayout cashButtonLayout;
    private ImageView helpImage;
    TextView realizeButton;
    
    // request & parsing
    private CenterCashBean cashBean = new CenterCashBean();
    /**
     * detailBean and errorBean are the instances handed to detailParser below, and they are the
     * same ones updateView reads; they are package-private so other classes in this package can
     * reach them.
     */
    CenterCashBean detailBean = new CenterCashBean();
    ErrorBean errorBean = new ErrorBean();
    private CenterCashDetailParser detailParser = new CenterCashDetailParser(detailBean, errorBean);
    
    /**
     * The request thread is given this handler, which is built around the activity; what follows a
     * reply is up to CashDetailHandler.
     */
    private Handler handler = new CashDetailHandler(this);

    private void readIntent() {
        Intent intent = getIntent();
        investNo = intent.getStringExtra("investNo");
        // getSerializableExtra returns null when the extra is absent, and start() puts only
        // investNo, so this bean comes from the caller alone.
        cashBean = (CenterCashBean) intent.getSerializableExtra("centerCashBean");
    }

    /**
     * Launches the screen with only the investment number, which is all initData needs to ask for
     * the detail.
     */
    public static void start(Context context, String investNo){
        Intent intent = new Intent(context, CenterCashDetailActivity.class);
        intent.putExtra("investNo", investNo);
        context.startActivity(intent);
    }

    /**
     * Fills up to three fixed record rows, one per list index; indexes past 2 fall to default and
     * are dropped, and rows not reached keep the visibility the layout gave them. With two records
     * the loop fills row two, then row one, and leaves row three alone; each index writes only its
     * own views, so the reverse order does not change the result.
     */
    private void bindRecords(ArrayList<CenterCashRecordBean> records) {
        int size = records.size();
        for (int i = size - 1; i >= 0; i--) {
            CenterCashRecordBean record = records.get(i);

            switch (i) {
                case 0: {
                    firstRecordLayout.setVisibility(View.VISIBLE);
                    // Every shown row gets this same status text; from the record only the apply
                    // date and the deal amount are used, the amount formatted by MoneyFormat with
                    // 元 appended.
                    firstRecordStatus.setText("变现交易中");
                    firstRecordDate.setText(record.getApplyDate());
                    String amount = MoneyFormat.formatMoneyText(record.getDealAmount());
                    firstRecordAmount.setText(amount + "元");
                    firstRecordLayout.setOnClickListener(new CashDetailRecordsFirstListener(this));
                    break;
                }
                case 1: {
                    secondRecordLayout.setVisibility(View.VISIBLE);
                    secondRecordStatus.setText("变现交易中");
                    secondRecordDate.setText(record.getApplyDate());
                    String amount = MoneyFormat.formatMoneyText(record.getDealAmount());
                    secondRecordAmount.setText(amount + "元");
                    secondRecordLayout.setOnClickListener(new CashDetailRecordsSecondListener(this));
                    break;
                }
                case 2: {
                    thirdRecordLayout.setVisibility(View.VISIBLE);
                    thirdRecordStatus.setText("变现交易中");
                    thirdRecordDate.setText(record.getApplyDate());
                    String amount = MoneyFormat.formatMoneyText(record.getDealAmount());
                    thirdRecordAmount.setText(amount + "元");
                    thirdRecordLayout.setOnClickListener(new CashDetailRecordsThirdListener(this));
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Fills up to five fixed link slots by index, in the same way as bindRecords. A slot stays as
     * the layout left it when its description is empty, entries past index 4 are ignored, and each
     * slot hands its URL to a different listener class.
     */
    private void bindAppendInfo(ArrayList<ProductAppendInfoBean> infos) {
        int length = infos.size();
        for (int i = length - 1; i >= 0; i--) {
            String url = infos.get(i).getAppendInfoUrl();
            
            switch (i) {
                case 0: {
                    if (!TextUtils.isEmpty(infos.get(i).getAppendInfoDesc())) {
                        appendInfo1Layout.setVisibility(View.VISIBLE);
                        appendInfo1Text.setText(infos.get(i).getAppendInfoDesc());
                        appendInfo1Layout.setOnClickListener(new CashDetailNoticeLinkListener(this, url));
                    }
                    break;
                }
                case 1: {
                    if (!TextUtils.isEmpty(infos.get(i).getAppendInfoDesc())) {
                        appendInfo2Layout.setVisibility(View.VISIBLE);
                        appendInfo2Text.setText(infos.get(i).getAppendInfoDesc());
                        appendInfo2Layout.setOnClickListener(new CashDetailWebClickListener(this, url));
                    }
                    break;
                }
                case 2: {
                    if (!TextUtils.isEmpty(infos.get(i).getAppendInfoDesc())) {
                        appendInfo3Layout.setVisibility(View.VISIBLE);
                        appendInfo3Text.setText(infos.get(i).getAppendInfoDesc());
                        appendInfo3Layout.setOnClickListener(new CashDetailHelpLinkListener(this, url));
                    }
                    break;
                }
                case 3: {
                    if (!TextUtils.isEmpty(infos.get(i).getAppendInfoDesc())) {
                        appendInfo4Layout.setVisibility(View.VISIBLE);
                        appendInfo4Text.setText(infos.get(i).getAppendInfoDesc());
                        appendInfo4Layout.setOnClickListener(new CashDetailTermsLinkListener(this, url));
                    }
                    break;
                }
                case 4: {
                    if (!TextUtils.isEmpty(infos.get(i).getAppendInfoDesc())) {
                        appendInfo5Layout.setVisibility(View.VISIBLE);
                        appendInfo5Text.setText(infos.get(i).getAppendInfoDesc());
                        appendInfo5Layout.setOnClickListener(new CashDetailRuleLinkListener(this, url));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Every view field has to be set here before bindListeners and updateView run, as both use the
     * fields without null checks.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        productNameText = (TextView) findViewById(R.id.tv_product_name);
        investNoText = (CustomTextView) findViewById(R.id.tv_invest_no);
        investAmountText = (CustomTextView) findViewById(R.id.tv_invest_amount);
        irrText = (CustomTextView) findViewById(R.id.tv_irr);
        dueIncomeText = (CustomTextView) findViewById(R.id.tv_due_income);
        earningsText = (CustomTextView) findViewById(R.id.tv_earnings);
        deadlineText = (CustomTextView) findViewById(R.id.tv_deadline);
        cashedAmountText = (CustomTextView) findViewById(R.id.tv_cashed_amount);
        createTimeText = (CustomTextView) findViewById(R.id.tv_create_time);
        recordsSection = (LinearLayout) findViewById(R.id.layout_records_section);
        recordsListLayout = (LinearLayout) findViewById(R.id.layout_records_list);
        firstRecordLayout = (LinearLayout) findViewById(R.id.layout_first_record);
        firstRecordStatus = (TextView) findViewById(R.id.tv_first_record_status);
        firstRecordDate = (CustomTextView) findViewById(R.id.tv_first_record_date);
        firstRecordAmount = (CustomTextView) findViewById(R.id.tv_first_record_amount);
        secondRecordLayout = (LinearLayout) findViewById(R.id.layout_second_record);
        secondRecordStatus = (TextView) findViewById(R.id.tv_second_record_status);
        secondRecordDate = (CustomTextView) findViewById(R.id.tv_second_record_date);
        secondRecordAmount = (CustomTextView) findViewById(R.id.tv_second_record_amount);
        thirdRecordLayout = (LinearLayout) findViewById(R.id.layout_third_record);
        thirdRecordStatus = (TextView) findViewById(R.id.tv_third_record_status);
        thirdRecordDate = (CustomTextView) findViewById(R.id.tv_third_record_date);
        thirdRecordAmount = (CustomTextView) findViewById(R.id.tv_third_record_amount);
        recordLinkText = (TextView) findViewById(R.id.tv_all_record);
        appendInfoSection = (LinearLayout) findViewById(R.id.layout_append_info_section);
        appendInfo1Layout = (RelativeLayout) findViewById(R.id.rl_append_info_1);
        appendInfo1Text = (TextView) findViewById(R.id.tv_append_info_1_text);
        appendInfo2Layout = (RelativeLayout) findViewById(R.id.rl_append_info_2);
        appendInfo2Text = (TextView) findViewById(R.id.tv_append_info_2_text);
        appendInfo3Layout = (RelativeLayout) findViewById(R.id.rl_append_info_3);
        appendInfo3Text = (TextView) findViewById(R.id.tv_append_info_3_text);
        appendInfo4Layout = (RelativeLayout) findViewById(R.id.rl_append_info_4);
        appendInfo4Text = (TextView) findViewById(R.id.tv_append_info_4_text);
        appendInfo5Layout = (RelativeLayout) findViewById(R.id.rl_append_info_5);
        appendInfo5Text = (TextView) findViewById(R.id.tv_append_info_5_text);
        cashButtonLayout = (LinearLayout) findViewById(R.id.layout_cash_button);
        helpImage = (ImageView) findViewById(R.id.img_cash_help);
        realizeButton = (TextView) findViewById(R.id.btn_realize);
    }
    
    private void bindListeners() {
        backButton.setOnClickListener(new CenterCashDetailCloseListener(this));
        recordLinkText.setOnClickListener(new CashDetailRecordClickListener(this));
        helpImage.setOnClickListener(new CashDetailRealizeWebListener(this));
        realizeButton.setOnClickListener(new CashDetailRealizeClickListener(this));
    }
    
    /**
     * Builds a JSON body and hands it to HttpRequestThread with detailParser and handler; the
     * request runs on that new thread, not on the UI thread.
     */
    private void requestDetail() {
        // The three lists inside detailBean are emptied first so nothing from an earlier load is
        // left in them when this reply is bound.
        detailBean.getCashRecordsList().clear();
        detailBean.getAppendInfoList().clear();
        detailBean.getCashAgreement().clear();
        
        String url = ApiUrls.getCashDetailUrl();
        showLoading();
        
        RequestBuilder builder = new RequestBuilder(this);
        builder.putHeader("faceCode", "cash.getCashDetail");
        builder.putHeader("interVersion", "1.0.4");
        // systemIdentify, prodType and status are fixed for every call; only investNo changes
        // between requests.
        builder.putBodyString("systemIdentify", "1");
        builder.putBodyString("prodType", "0");
        builder.putBodyString("status", "2");
        builder.putBodyString("investNo", investNo);

        HttpRequestThread request = new HttpRequestThread(url, builder.toJson(), detailParser, handler);
        request.start();
    }

    /**
     * Copies detailBean into the views: money-like fields go through MoneyFormat.formatMoneyText
     * and get 元 appended, irr gets % instead, and deadline and createTime are shown as received.
     */
    final void updateView() {
        String productName = detailBean.getProductName();
        productNameText.setText(productName);
        // This local shadows the field, so the field keeps the number read from the intent.
        String investNo = detailBean.getInvestNo();
        investNoText.setText(investNo);
        String investAmount = detailBean.getInvestAmount();
        investAmount = MoneyFormat.formatMoneyText(investAmount);
        investAmountText.setText(investAmount + "元");
        String irr = detailBean.getIrr();
        irr = MoneyFormat.formatMoneyText(irr);
        irrText.setText(irr + "%");
        String dueIncome = detailBean.getDueIncome();
        dueIncome = MoneyFormat.formatMoneyText(dueIncome);
        dueIncomeText.setText(dueIncome + "元");
        String earnings = detailBean.getEarnings();
        earnings = MoneyFormat.formatMoneyText(earnings);
        earningsText.setText(earnings + "元");
        String deadline = detailBean.getDeadline();
        deadlineText.setText(deadline);
        String cashedAmount = detailBean.getCashedAmount();
        cashedAmount = MoneyFormat.formatMoneyText(cashedAmount);
        cashedAmountText.setText(cashedAmount + "元");
        String createTime = detailBean.getCreateTime();
        createTimeText.setText(createTime);

        // A flag of "0" shows the section and lists rows only when there are records, "1" hides
        // it, and any other value leaves the section as it was.
        String recordFlag = detailBean.getShowCashRecords();
        if ("0".equals(recordFlag)) {
            recordsSection.setVisibility(View.VISIBLE);
            ArrayList<CenterCashRecordBean> records = detailBean.getCashRecordsList();
            if (records.size() > 0) {
                recordsListLayout.setVisibility(View.VISIBLE);
                bindRecords(records);
            } else {
                recordsListLayout.setVisibility(View.GONE);
            }
        } else if ("1".equals(recordFlag)) {
            recordsSection.setVisibility(View.GONE);
        }

        ArrayList<ProductAppendInfoBean> appendInfos = detailBean.getAppendInfoList();
        // An empty list hides the whole section; otherwise bindAppendInfo decides slot by slot
        // what to show.
        if (appendInfos.size() > 0) {
            appendInfoSection.setVisibility(View.VISIBLE);
            bindAppendInfo(appendInfos);
        } else {
            appendInfoSection.setVisibility(View.GONE);
        }

        String buttonStr = detailBean.getButtonStr();
        realizeButton.setText(buttonStr);
        // cashAbility picks the button state: "0" shows it focusable on the blue outline drawable,
        // "1" shows it unfocusable on a fixed color, "2" hides the button row, and any other value
        // changes only the text set above.
        String cashAbility = detailBean.getCashAbility();
        if ("0".equals(cashAbility)) {
            cashButtonLayout.setVisibility(View.VISIBLE);
            realizeButton.setFocusable(true);
            realizeButton.setBackgroundResource(R.drawable.btn_blue_ol);
        } else if ("1".equals(cashAbility)) {
            cashButtonLayout.setVisibility(View.VISIBLE);
            realizeButton.setFocusable(false);
            realizeButton.setBackgroundColor(Color.parseColor("#777a80"));
        } else if ("2".equals(cashAbility)) {
            cashButtonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string; either one
        // shows the 处理出错 toast and sends no request.
        if (TextUtils.isEmpty(investNo)) {
            Toast.makeText(this, "处理出错", Toast.LENGTH_SHORT).show();
        } else {
            requestDetail();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_cash_detail);
        bindViews();
        bindListeners();
        // This is where investNo gets its value, which initData then checks before sending the
        // request.
        readIntent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With backEnabled false the press is consumed and nothing closes; otherwise
                // finish() is called and the event still goes on to super.onKeyDown.
                if (!backEnabled) {
                    return true;
                } else {
                    this.finish();
                }
                break;
            default: {
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
