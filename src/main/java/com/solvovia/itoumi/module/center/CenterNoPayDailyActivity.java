/*
 * Shows an unpaid order for a daily product and compares its buy amount with the account balance,
 * sliding a panel down when the balance cannot cover it. onCreate binds views and listeners and
 * starts a user-info request. loadIntentData reads the order from the "dailyInfoBean" extra, picks
 * the payment card from UserSession and builds the slide animations. initData then either renders
 * everything through showDetails or only refreshes the balance line, depending on the static
 * BuyVirtualFinishActivity.resultShown flag. dispatchRequest runs the cancel and user-info calls
 * on an HttpRequestThread: a parser fills the shared beans and a Handler holding this activity
 * gets the result. canRequest blocks new requests, initData and the back key while a call is
 * pending.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayCountBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualFinishActivity;
import com.solvovia.itoumi.request.CenterNoPayCountParser;
import com.solvovia.itoumi.request.CenterNoPayListParser;
import com.solvovia.itoumi.request.StatusOnlyParser;
import com.solvovia.itoumi.request.UserDetailParser;
import com.solvovia.itoumi.tools.DateUtils;
import cn.com.taldelio.utils.TransUtil;
import com.solvovia.itoumi.tools.TextSpans;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.math.BigDecimal;

/**
 * @brief 待支付的活期活动页
 */
public class CenterNoPayDailyActivity extends BaseActivity {
    /**
     * Views and animations for the sliding panel that showDetails opens when the balance is short.
     */
    View dividerView;
    LinearLayout slideArea;
    LinearLayout expandArea;
    /**
     * 60 dp converted to pixels in loadIntentData. It is the vertical travel of both animations.
     */
    int slideDistance;
    /**
     * 220 dp converted to pixels in loadIntentData.
     */
    int maxSlideDistance;
    ImageView arrowImage;
    /**
     * Both animations are built in loadIntentData, so toggleSlide must not run before it.
     */
    TranslateAnimation slideDownAnimation;
    TranslateAnimation slideUpAnimation;

    /**
     * dispatchRequest sets this to false when it starts a call. While it is false, further
     * dispatches, initData and back presses do nothing.
     */
    boolean canRequest = true;

    private ImageView backButton;

    private TextView  productNameText;
    private TextView  prodNoText;
    private TextView  buyAmountText;
    private TextView  payAmountText;
    private TextView  yearIrrText;
    private TextView  withdrawalHintText;
    private CustomTextView startDateText;
    private CustomTextView createTimeText;

    private RelativeLayout bankRowLayout;
    private ImageView bankLogoView;
    private TextView  bankNameText;
    private TextView  paymentLimitText;

    private TextView actionButton;
    private TextView cancelButton;

    private TextView  balanceText;

    /**
     * Card passed through the "bankCardBeanObj" extra, e.g. by launchWithBankCard. When present,
     * initData uses it in place of the session card.
     */
    private BankCardBean passedBankCard = null;
    BankCardBean         bankCard       = new BankCardBean();
    /**
     * Order read from the "dailyInfoBean" extra. It stays null when the activity is opened through
     * launch or launchWithBankCard.
     */
    CenterDailyInfoBean  dailyInfo      = null;

    ErrorBean                  dailyCancelError  = new ErrorBean();
    /**
     * The cancel call is parsed only for status, so the parser is given just an error bean.
     */
    private StatusOnlyParser   dailyCancelRequest;

    private CenterNoPayCountBean     noPayCount        = new CenterNoPayCountBean();
    private ErrorBean                noPayCountError   = new ErrorBean();
    private CenterNoPayCountParser   noPayCountRequest = new CenterNoPayCountParser(noPayCount, noPayCountError);
    private CenterNoPayListBean      noPayList         = new CenterNoPayListBean();
    private ErrorBean                noPayListError    = new ErrorBean();
    private CenterNoPayListParser    noPayListRequest  = new CenterNoPayListParser(noPayList, noPayListError);

    UserBean                         userInfo          = new UserBean();
    ErrorBean                        userInfoError     = new ErrorBean();
    private UserDetailParser         userInfoRequest   = new UserDetailParser(userInfo, userInfoError);

    /**
     * Card details chosen in loadIntentData: the bound card when no pay-card data is stored,
     * otherwise the pay card.
     */
    private String bankName;
    private String bankCode;
    private String accountNo;
    private String paymentLimit;

    private String altBankName;
    private String altBankCode;
    private String altAccountNo;
    private String altPaymentLimit;

    private String bankCardPhone;

    /**
     * True means a slide may start. toggleSlide sets it to false when it starts one, so further
     * calls are ignored until it is set true again.
     */
    boolean animating = true;
    /**
     * Whether the panel is open. showDetails sets it to true when the buy amount exceeds the
     * balance.
     */
    boolean expanded  = false;
    /**
     * Animation length in milliseconds, passed to setDuration.
     */
    int animDuration = 500;

    /**
     * The cancel call reports to cancelHandler and the user-info call to userInfoHandler; both
     * hold this activity.
     */
    private Handler cancelHandler = new CenterNoPayDailyCancelHandler(this);
    private Handler userInfoHandler = new CenterNoPayDailyResultHandler(this);
    {
        // Runs after the field initializers above it, so dailyCancelError already exists.
        dailyCancelRequest = new StatusOnlyParser(dailyCancelError);
    }

    /**
     * Must run before initData renders: it sets dailyInfo, bankCard and the animations that
     * showDetails and toggleSlide use.
     */
    final void loadIntentData() {
        dailyInfo = (CenterDailyInfoBean) intent.getSerializableExtra("dailyInfoBean");

        altBankName = UserSession.getPayBankName(this);
        altBankCode = UserSession.getPayBankCode(this);
        altAccountNo = UserSession.getPayAccountNo(this);
        altPaymentLimit = UserSession.getPayDayPaymentLimit(this);

        bankCardPhone = UserSession.getPayBankCardPhoneNo(this);
        // No pay card stored: fall back to the bound card and the login mobile
        if(TextUtils.isEmpty(bankCardPhone) && TextUtils.isEmpty(altAccountNo) && TextUtils.isEmpty(altBankCode)) {
            bankName = UserSession.getBankName(this);
            bankCode = UserSession.getBankTypeNo(this);
            accountNo = UserSession.getBankCardNo(this);
            paymentLimit = UserSession.getPaymentLimit(this);
            bankCardPhone = UserSession.getMobile(this);
        }else{
            bankName = altBankName;
            bankCode = altBankCode;
            accountNo = altAccountNo;
            paymentLimit = altPaymentLimit;
        }

        // Unlike the cash screen, bankCard is filled here as well as possibly again in initData.
        fillBankCard(bankName, bankCode, accountNo, paymentLimit, bankCardPhone);

        slideDistance = TransUtil.dip2px(this, 60);
        maxSlideDistance = TransUtil.dip2px(this, 220);
        // TranslateAnimation takes fromX, toX, fromY, toY. Down moves the panel from 0 to
        // +slideDistance vertically, and up moves it to -slideDistance.
        slideDownAnimation = new TranslateAnimation(0, 0, 0, slideDistance);
        slideUpAnimation = new TranslateAnimation(0, 0, 0, -slideDistance);
    }

    /**
     * Code 0 cancels the daily order and code 3 loads user info; any other code does nothing. Each
     * branch shows loading and clears canRequest before starting its thread.
     */
    void dispatchRequest(int code) {
        String api;
        RequestBuilder builder;
        switch (code) {
            case 0: // cancel the daily order
                if (canRequest) {
                    showLoading();
                    canRequest = false;
                    api = ApiUrls.getCancelOrderResultUrl();
                    builder = new RequestBuilder(this);
                    builder.putHeader("faceCode", "daily.cancelOrderResult");
                    // All four order values come from dailyInfo, so this needs loadIntentData to
                    // have read an order.
                    String orderId = dailyInfo.getOrderId();
                    String taskBizNo = dailyInfo.getTaskBizNo();
                    String buyAmount = dailyInfo.getBuyAmount();
                    String payAmount = dailyInfo.getPayAmount();
                    builder.putBodyString("orderId", orderId);
                    builder.putBodyString("taskBizNo", taskBizNo);
                    // The buy amount is sent under the key "investAmount".
                    builder.putBodyString("investAmount", buyAmount);
                    builder.putBodyString("payAmount", payAmount);
                    // payResult is sent as the fixed "01", and both task codes as empty strings.
                    builder.putBodyString("payResult","01");
                    builder.putBodyString("taskCode", "");
                    builder.putBodyString("paymentOrgTaskCode","");
                    // StatusOnlyParser only writes dailyCancelError, so the handler can use
                    // nothing else from the response.
                    HttpRequestThread thread = new HttpRequestThread(api, builder.toJson(), dailyCancelRequest, cancelHandler);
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
     * Sets no extras, so dailyInfo stays null and passedBankCard is null.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, CenterNoPayDailyActivity.class);
        context.startActivity(intent);
    }

    /**
     * The card travels under "bankCardBeanObj", the key that initData reads.
     */
    public static void launchWithBankCard(Context context, BankCardBean cardBean){
        Intent intent = new Intent(context, CenterNoPayDailyActivity.class);
        intent.putExtra("bankCardBeanObj", cardBean);
        context.startActivity(intent);
    }

    /**
     * The order travels in a Bundle under "dailyInfoBean", the key that loadIntentData reads.
     */
    public static void launchWithDailyInfo(Context context, CenterDailyInfoBean dailyInfo){
        Intent intent = new Intent(context, CenterNoPayDailyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dailyInfoBean", dailyInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Writes into the current bankCard instance. If initData has already replaced it with
     * passedBankCard, that passed card is overwritten.
     */
    private void fillBankCard(String bankName, String bankCode, String bankAccount, String paymentLimit, String bankCardPhone){
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setAccountNo(bankAccount);
        bankCard.setPaymentLimit(paymentLimit);
        bankCard.setBankCardPhoneNo(bankCardPhone);
    }

    /**
     * Direction comes from the argument: true slides the panel down and false slides it up.
     * Nothing happens unless animating is true.
     */
    void toggleSlide(boolean slideDown) {
        if (animating == true) {
            animating = false;
            if (slideDown) {
                slideDownAnimation.setDuration(animDuration);
                slideArea.startAnimation(slideDownAnimation);
                // A new listener is attached to the shared animation object on each call,
                // replacing the previous one.
                slideDownAnimation.setAnimationListener(new CenterNoPayDailyExpandAnimationListener(this));
            } else {
                slideUpAnimation.setDuration(animDuration);
                slideArea.startAnimation(slideUpAnimation);
                slideUpAnimation.setAnimationListener(new CenterNoPayDailyCollapseAnimationListener(this));
            }
        }
    }

    private void bindViews() {
        backButton = (ImageView) this.findViewById(R.id.buy_nopay_daily_back);

        productNameText = (TextView) this.findViewById(R.id.buy_nopay_daily_product_name);
        prodNoText = (TextView) this.findViewById(R.id.buy_nopay_daily_prod_no);
        buyAmountText = (TextView) this.findViewById(R.id.buy_nopay_daily_buy_amount);
        payAmountText = (TextView) this.findViewById(R.id.buy_nopay_daily_pay_amount);
        yearIrrText = (TextView) this.findViewById(R.id.buy_nopay_daily_year_irr);
        withdrawalHintText = (TextView) this.findViewById(R.id.buy_nopay_daily_withdrawal_hint);
        startDateText = (CustomTextView) this.findViewById(R.id.buy_nopay_daily_start_date);
        createTimeText = (CustomTextView) this.findViewById(R.id.buy_nopay_daily_create_time);

        bankRowLayout = (RelativeLayout) this.findViewById(R.id.buy_nopay_daily_bank_row);
        bankLogoView = (ImageView) this.findViewById(R.id.buy_nopay_daily_bank_logo);
        bankNameText = (TextView) this.findViewById(R.id.buy_nopay_daily_bank_name);
        paymentLimitText = (TextView) this.findViewById(R.id.buy_nopay_daily_payment_limit);

        actionButton = (TextView) this.findViewById(R.id.buy_nopay_daily_action);
        cancelButton = (TextView) this.findViewById(R.id.buy_nopay_daily_cancel);

        balanceText = (TextView) this.findViewById(R.id.buy_nopay_daily_total_money);

        dividerView = findViewById(R.id.buy_nopay_daily_divider);
        slideArea = (LinearLayout) this.findViewById(R.id.buy_nopay_daily_slide_area);
        expandArea = (LinearLayout) this.findViewById(R.id.buy_nopay_daily_expand_area);
        arrowImage = (ImageView) findViewById(R.id.buy_nopay_daily_arrow);
    }

    /**
     * Each listener gets this activity so it can call back into it. The expand area, not the
     * arrow, receives the tap.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new CenterNoPayDailyCloseListener(this));
        expandArea.setOnClickListener(new CenterNoPayDailyToggleListener(this));
        actionButton.setOnClickListener(new CenterNoPayDailyRefreshListener(this));
        cancelButton.setOnClickListener(new CenterNoPayDailyBuyListener(this));
    }

    // Render view contents
    final void showDetails() {
        // Both the buy amount and the session balance must be numeric strings, or Double.valueOf
        // throws NumberFormatException.
        Double buyAmount = Double.valueOf(dailyInfo.getBuyAmount());
        Double balance = Double.valueOf(UserSession.getTotalMoney(this));
        // An open panel keeps the up arrow and is not animated again.
        if(expanded) {
            arrowImage.setImageResource(R.drawable.arrow_view_up);
        } else {
            // Example: buy 5000 with a balance of 3000 shows the up arrow, sets expanded and
            // slides the panel down. Buy 3000 with a balance of 5000 shows the down arrow and
            // leaves the panel closed.
            if(buyAmount > balance) {
                arrowImage.setImageResource(R.drawable.arrow_view_up);
                expanded = true;
                toggleSlide(expanded);
            } else {
                arrowImage.setImageResource(R.drawable.arrow_view_down);
                expanded = false;
            }
        }

        productNameText.setText(dailyInfo.getProdName());
        prodNoText.setText(dailyInfo.getProdNo());
        // The buy amount is shown as an integer and the pay amount with two decimals.
        buyAmountText.setText(WanAmountFormat.formatIntegerText(dailyInfo.getBuyAmount()));
        payAmountText.setText(WanAmountFormat.formatTwoDecimalsText(dailyInfo.getPayAmount()));
        // yearIrr is a fraction scaled to percent, so 0.0525 shows as "5.25%"; scaled in decimals, as a
        // double's 0.0526 * 100 is 5.2599..., which the two decimals cut to 5.25.
        String yearIRR = WanAmountFormat.formatTwoDecimals(new BigDecimal(dailyInfo.getYearIrr()).movePointRight(2));
        yearIrrText.setText(yearIRR + "%");
        withdrawalHintText.setText("购买后次工作日提取");
        // Both dates are parsed with the default pattern and shown as yyyy-MM-dd.
        String startDate = DateUtils.format(DateUtils.parseDefault(dailyInfo.getStartDate()), "yyyy-MM-dd");
        startDateText.setText(startDate);
        String createTime = DateUtils.format(DateUtils.parseDefault(dailyInfo.getCreateTime()), "yyyy-MM-dd");
        createTimeText.setText(createTime);

        String balanceAmount = WanAmountFormat.formatTwoDecimalsText(UserSession.getTotalMoney(this));
        if(buyAmount > balance) {
            String content = balanceAmount + "元 (不足以支付)";
            // The span covers the last seven characters, which is exactly "(不足以支付)". If that
            // note's text changes, the offset must change with it.
            SpannableString span = TextSpans.sizedSpan(this, content, 12, content.length()-7, content.length());
            // A short balance is greyed out. A sufficient one uses the darker text colour.
            balanceText.setTextColor(Color.parseColor("#a6abb3"));
            balanceText.setText(span);
        }else {
            String money = balanceAmount + "元";
            balanceText.setTextColor(Color.parseColor("#47494d"));
            balanceText.setText(money);
        }

        bankLogoView.setImageResource(BankCardBean.getBankLogo(bankCard.getBankCode()));
        String tailNum = bankCard.getAccountNo();
        // Example: account "6222021234567890" with bank name X shows "X (尾号7890)". The account
        // number needs at least four characters, or substring throws.
        String bankTail = " (尾号" + tailNum.substring(tailNum.length()-4,tailNum.length()) + ")";
        bankNameText.setText(bankCard.getBankName()+bankTail);
        String paymentLimit = WanAmountFormat.formatTwoDecimalsText(bankCard.getPaymentLimit());
        paymentLimitText.setText("限额单笔 " + paymentLimit + " 元");
    }

    /**
     * Only the positive button gets a listener, which holds this activity. The negative button is
     * given null.
     */
    final void showRechargeDialog(){
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage("账户余额不足是否进行充值?");
        builder.setPositiveButton("充值", new CenterNoPayDailyRechargeListener(this));
        builder.setNegativeButton("放弃", null);
        builder.create().show();
    }

    @Override
    protected void initData() {
        // Skipped entirely while a request is pending.
        if (this.canRequest) {
            // While resultShown is true, the card is chosen and the full screen rendered. While it
            // is false, only the balance line is refreshed and the flag is set, so the next call
            // does the full render.
            if(BuyVirtualFinishActivity.resultShown){
                passedBankCard = (BankCardBean) intent.getSerializableExtra("bankCardBeanObj");
                if(passedBankCard == null) {
                    fillBankCard(bankName, bankCode, accountNo, paymentLimit, bankCardPhone);
                }else {
                    bankCard = passedBankCard;
                }

                if (dailyInfo == null) {
                    Toast.makeText(this, "处理出错", Toast.LENGTH_SHORT).show();
                } else {
                    showDetails();
                }

            }else {
                // This branch reads dailyInfo without a null check, so it relies on loadIntentData
                // having loaded an order.
                Double buyAmount = Double.valueOf(dailyInfo.getBuyAmount());
                Double balance = Double.valueOf(UserSession.getTotalMoney(this));
                String balanceAmount = WanAmountFormat.formatTwoDecimalsText(UserSession.getTotalMoney(this));
                if(buyAmount > balance) {
                    String content = balanceAmount + "元 (不足以支付)";
                    SpannableString span = TextSpans.sizedSpan(this, content, 12, content.length()-7, content.length());
                    balanceText.setTextColor(Color.parseColor("#a6abb3"));
                    balanceText.setText(span);
                }else {
                    String money = balanceAmount + "元";
                    balanceText.setTextColor(Color.parseColor("#47494d"));
                    balanceText.setText(money);
                }
                // The flag is static, so setting it here affects every later instance, not just
                // this one.
                BuyVirtualFinishActivity.resultShown = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.buy_nopay_daily);

        bindViews();

        bindListeners();

        // loadIntentData is not called here. It still has to run before initData can use the
        // order, card and animations.
        dispatchRequest(3);
    }

    // Intercept KEYCODE_BACK, disable response when requesting
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A pending request makes back a no-op. Otherwise the activity finishes and the event
        // still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!this.canRequest) {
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
