/*
 * Shows an unpaid order for a current-deposit product, with the card it will be paid from, and can
 * ask the server to cancel that order. onCreate sets the layout, binds views and listeners, starts
 * a user-info request and then runs loadIntentData, which reads the order from the launching
 * intent and both sets of card details from UserSession. initData chooses the card to show and
 * renders everything through showBuyZeroInfo. dispatchRequest runs each call on an
 * HttpRequestThread: a parser writes the response into one of the shared bean fields, and a
 * Handler holding this activity receives the outcome. canRequest keeps a second request from
 * starting, and blocks the back key, while one is pending.
 */
package com.solvovia.itoumi.module.center;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayCountBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.BuyZeroOrderParser;
import com.solvovia.itoumi.request.CenterNoPayCountParser;
import com.solvovia.itoumi.request.CenterNoPayListParser;
import com.solvovia.itoumi.request.UserDetailParser;
import com.solvovia.itoumi.tools.DateUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.Date;

/**
 * @notes 待支付活期活动页
 */
public class CenterNoPayCashActivity extends BaseActivity {
    /**
     * dispatchRequest sets this to false when it starts a call. While it is false, a further
     * dispatch does nothing and onKeyDown consumes back presses.
     */
    boolean canRequest = true;

    private ImageView backButton;

    private TextView  productNameText;
    private TextView  bizOrderNoText;
    private TextView  annualRateText;
    private TextView  callDateText;
    private TextView  annualRevenueText;
    private TextView  redemptionTermsText;
    private TextView  paymentAmountText;
    private TextView  voucherText;

    private RelativeLayout bankRowLayout;
    private ImageView      bankLogoView;
    private TextView       bankNameText;
    private TextView       accountTailText;
    private TextView       paymentLimitText;

    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Card passed in through the "bankCardBeanObj" intent extra. When it is present, initData
     * shows it instead of the card built from the session.
     */
    private BankCardBean passedBankCard = null;
    /**
     * Card that showBuyZeroInfo renders. initData either fills this instance from the session
     * fields or replaces it with passedBankCard.
     */
    BankCardBean         bankCard       = new BankCardBean();
    /**
     * Order to display, read from the "buyZeroInfoBean" extra in loadIntentData. If it is still
     * null, initData only shows an error toast.
     */
    BuyZeroInfoBean      buyZeroInfo    = null;
    /**
     * cancelBizOrderRequest writes the cancel call's response into this bean and its error into
     * buyZeroError.
     */
    private BuyZeroInfoBean    buyZeroInfoResult = new BuyZeroInfoBean();
    ErrorBean                  buyZeroError      = new ErrorBean();
    private BuyZeroOrderParser cancelBizOrderRequest;

    private CenterNoPayCountBean     noPayCount        = new CenterNoPayCountBean();
    private ErrorBean                noPayCountError   = new ErrorBean();
    /**
     * Each parser is built around its own result and error bean, so a response lands in exactly
     * those two fields.
     */
    private CenterNoPayCountParser   noPayCountRequest = new CenterNoPayCountParser(noPayCount, noPayCountError);
    private CenterNoPayListBean      noPayList         = new CenterNoPayListBean();
    private ErrorBean                noPayListError    = new ErrorBean();
    private CenterNoPayListParser    noPayListRequest  = new CenterNoPayListParser(noPayList, noPayListError);

    UserBean                         userInfo          = new UserBean();
    ErrorBean                        userInfoError     = new ErrorBean();
    /**
     * Filled by the user-info request that dispatchRequest(3) starts.
     */
    private UserDetailParser         userInfoRequest   = new UserDetailParser(userInfo, userInfoError);

    /**
     * Bound-card details from the session. loadIntentData replaces them with the alt values when a
     * pay card is stored.
     */
    private String bankName;
    private String bankCode;
    private String accountNo;
    private String paymentLimit;

    /**
     * Pay-card details from the session. They replace the bound card only when both the account
     * number and the bank code are non-empty.
     */
    private String altBankName;
    private String altBankCode;
    private String altAccountNo;
    private String altPaymentLimit;

    private String bankCardPhone;

    /**
     * Both handlers hold this activity. Cancel results are posted to cancelHandler and user-info
     * results to userInfoHandler.
     */
    private Handler cancelHandler = new CenterNoPayCashCancelHandler(this);
    private Handler userInfoHandler = new CenterNoPayCashResultHandler(this);

    {
        // Instance initializers run in textual order after the field initializers above, so
        // buyZeroInfoResult and buyZeroError already exist when the parser receives them.
        cancelBizOrderRequest = new BuyZeroOrderParser(buyZeroInfoResult, buyZeroError);
    }

    /**
     * Must run before initData, which builds bankCard from these fields and renders buyZeroInfo.
     */
    private void loadIntentData() {
        buyZeroInfo = (BuyZeroInfoBean) getIntent().getSerializableExtra("buyZeroInfoBean");

        bankName = UserSession.getBankName(this);
        bankCode = UserSession.getBankTypeNo(this);
        accountNo = UserSession.getBankCardNo(this);
        paymentLimit = UserSession.getPaymentLimit(this);

        altBankName = UserSession.getPayBankName(this);
        altBankCode = UserSession.getPayBankCode(this);
        altAccountNo = UserSession.getPayAccountNo(this);
        altPaymentLimit = UserSession.getPayDayPaymentLimit(this);

        bankCardPhone = UserSession.getPayBankCardPhoneNo(this);
        // TextUtils.isEmpty treats null and "" alike, so a pay-card phone that is absent either
        // way falls back to the login mobile.
        if(TextUtils.isEmpty(bankCardPhone)){
            bankCardPhone = UserSession.getMobile(this);
        }

        // Example: a stored pay account and bank code make all four pay-card values (name, code,
        // account, limit) win. A pay account with an empty bank code keeps the bound card.
        if (!altAccountNo.isEmpty() && !altBankCode.isEmpty()) {
            bankName = altBankName;
            bankCode = altBankCode;
            accountNo = altAccountNo;
            paymentLimit = altPaymentLimit;
        }
    }

    /**
     * Code 0 cancels the business order and code 3 loads user info; any other code does nothing.
     * Each branch shows loading and clears canRequest before starting its thread.
     */
    final void dispatchRequest(int code) {
        String api;
        RequestBuilder builder;
        switch (code) {
            case 0: // cancel the business order
                if (canRequest) {
                    showLoading();
                    canRequest = false;
                    api = ApiUrls.getCancelBizOrderUrl();
                    builder = new RequestBuilder(this);
                    builder.putHeader("faceCode", "deal.cancelbizorder");
                    builder.putHeader("interVersion","1.0.4");
                    builder.putBodyString("userId", UserSession.getUserId(this));
                    // The order number comes from buyZeroInfo, so this needs loadIntentData to
                    // have read the order.
                    builder.putBodyString("bizorderNo", buyZeroInfo.getBizOrderNo());
                    // The thread gets the JSON body, the parser that fills buyZeroInfoResult or
                    // buyZeroError, and the handler that receives the outcome.
                    HttpRequestThread thread = new HttpRequestThread(api, builder.toJson(), cancelBizOrderRequest, cancelHandler);
                    thread.start();
                }
                break;
            case 3: // load user info
                if(canRequest){
                    showLoading();
                    canRequest = false;
                    api =  ApiUrls.getUserAllInfoUrl();
                    builder = new RequestBuilder(this);
                    builder.putHeader("faceCode", "user.userallinfo");
                    builder.putBodyString("userId", UserSession.getUserId(this));
                    builder.putBodyString("mobile", UserSession.getMobile(this));
                    HttpRequestThread thread = new HttpRequestThread(api, builder.toJson(), userInfoRequest, userInfoHandler);
                    thread.start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes into the existing bankCard instance rather than creating a new one.
     */
    private void fillBankCard(String bankName, String bankCode, String bankAccount, String paymentLimit, String bankCardPhone){
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setAccountNo(bankAccount);
        bankCard.setPaymentLimit(paymentLimit);
        bankCard.setBankCardPhoneNo(bankCardPhone);
    }

    private void bindViews() {
        backButton = (ImageView) this.findViewById(R.id.buy_nopay_cash_back);

        productNameText = (TextView) this.findViewById(R.id.buy_nopay_cash_product_name);
        bizOrderNoText = (TextView) this.findViewById(R.id.buy_nopay_cash_biz_order_no);
        annualRateText = (TextView) this.findViewById(R.id.buy_nopay_cash_annual_rate);
        callDateText = (TextView) this.findViewById(R.id.buy_nopay_cash_call_date);
        annualRevenueText = (TextView) this.findViewById(R.id.buy_nopay_cash_annual_revenue);
        redemptionTermsText = (TextView) this.findViewById(R.id.buy_nopay_cash_redemption_terms);
        paymentAmountText = (TextView) this.findViewById(R.id.buy_nopay_cash_payment_amount);
        voucherText = (TextView) findViewById(R.id.buy_nopay_cash_voucher);

        bankRowLayout = (RelativeLayout) this.findViewById(R.id.buy_nopay_cash_bank_row);
        bankLogoView = (ImageView) this.findViewById(R.id.buy_nopay_cash_bank_logo);
        bankNameText = (TextView) this.findViewById(R.id.buy_nopay_cash_bank_name);
        accountTailText = (TextView) this.findViewById(R.id.buy_nopay_cash_account_tail);
        paymentLimitText = (TextView) this.findViewById(R.id.buy_nopay_cash_payment_limit);

        cancelButton = (TextView) this.findViewById(R.id.buy_nopay_cash_cancel);
        confirmButton = (TextView) this.findViewById(R.id.buy_nopay_cash_confirm);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new CenterNoPayCashBackListener(this));
        cancelButton.setOnClickListener(new CenterNoPayCashTabListener(this));
        confirmButton.setOnClickListener(new CenterNoPayCashPasswordListener(this));
    }

    // Render view contents
    private void showBuyZeroInfo() {
        // Needs buyZeroInfo and bankCard to be set, which initData guarantees before calling this.
        productNameText.setText(buyZeroInfo.getSubProductName());
        bizOrderNoText.setText(buyZeroInfo.getBizOrderNo());
        String annualRate = WanAmountFormat.formatTwoDecimalsText(buyZeroInfo.getAnnualRate());
        annualRateText.setText(annualRate + "%");
        // 兼容两种格式
        Date callDate = DateUtils.parseDefault(buyZeroInfo.getCallDate());
        // When parseDefault gives null, the value is parsed again with the "yyyy-MM-dd" pattern.
        // Either way it is shown as yyyy-MM-dd.
        if (callDate == null) {
            String callDateStr = DateUtils.format(DateUtils.parse(buyZeroInfo.getCallDate(), "yyyy-MM-dd"), "yyyy-MM-dd");
            callDateText.setText(callDateStr);
        } else {
            String callDateStr = DateUtils.format(callDate, "yyyy-MM-dd");
            callDateText.setText(callDateStr);
        }
        String annualRevenue = WanAmountFormat.formatTwoDecimalsText(buyZeroInfo.getAnnualRevenue());
        annualRevenueText.setText(annualRevenue);
        redemptionTermsText.setText(buyZeroInfo.getRedemptionTerms());
        String paymentAmount = WanAmountFormat.formatTwoDecimalsText(buyZeroInfo.getPaymentAmount());
        paymentAmountText.setText(paymentAmount);
        // The voucher is the capital minus the amount paid, truncated to whole yuan. Example:
        // capital 10000 and payment 9950 give 50, shown as "已使用50元代金券". A payment of 9999.5 gives
        // 0.5, which truncates to 0.
        int voucherAmount = (int)(Double.valueOf(buyZeroInfo.getCapital()) - Double.valueOf(buyZeroInfo.getPaymentAmount()));
        String voucherValue = String.valueOf(voucherAmount);
        // A difference of zero or less hides the voucher line.
        if(voucherAmount <= 0){
            voucherText.setVisibility(View.GONE);
        }else{
            voucherText.setVisibility(View.VISIBLE);
            voucherText.setText("已使用"+ voucherValue + "元代金券");
        }

        // The truncated value is stored on the order bean even when it is "0" or negative.
        buyZeroInfo.setVoucherValue(voucherValue);


        bankLogoView.setImageResource(BankCardBean.getBankLogo(bankCard.getBankCode()));
        bankNameText.setText(bankCard.getBankName());
        String accountNo = bankCard.getAccountNo();
        // Shows the last four characters, e.g. "6222021234567890" gives "7890". The account number
        // needs at least four characters, or substring throws.
        accountTailText.setText("尾号 " + accountNo.substring(accountNo.length()-4,accountNo.length())
                + " 用于购买产品支付");
        String paymentLimit = WanAmountFormat.formatTwoDecimalsText(bankCard.getPaymentLimit());
        paymentLimitText.setText("限额单笔 " + paymentLimit + " 元");
    }

    @Override
    protected void initData() {
        // Read in initData rather than in loadIntentData. A card from the intent wins over the
        // session card.
        passedBankCard = (BankCardBean) intent.getSerializableExtra("bankCardBeanObj");
        if(passedBankCard == null) {
            fillBankCard(bankName, bankCode, accountNo, paymentLimit, bankCardPhone);
        }else {
            bankCard = passedBankCard;
        }

        // Without an order nothing is rendered, and the views keep their layout defaults.
        if (buyZeroInfo == null) {
            Toast.makeText(this, "处理出错", Toast.LENGTH_SHORT).show();
        } else {
            showBuyZeroInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews looks up views, and the listeners need the bound
        // views.
        this.setContentView(R.layout.buy_nopay_cash);

        bindViews();

        bindListeners();

        // Starts before loadIntentData and clears canRequest, so back presses are ignored from
        // here until the flag is set true again.
        dispatchRequest(3);

        loadIntentData();
    }

    // Intercept KEYCODE_BACK, disable response when requesting
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A pending request makes back a no-op. Otherwise the activity finishes and the event
        // still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!canRequest) {
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
