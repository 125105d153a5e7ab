/*
 * Drives the purchase screen for a daily product. It reads the product and entry type from the
 * launch intent, then shows the account balance, the chosen bank card and its single-payment
 * limit, and relabels the buy button as the amount changes. Listener, watcher and handler classes
 * each receive this activity and call back into its package-visible fields and methods, such as
 * investAmount, useBalance, the range checks, sendRequest and goToPassword. Order creation (tag 2)
 * and the unpaid-order query (tag 4) each run on an HttpRequestThread with a parser bound to its
 * own bean and error object, and with its own handler. onCreate binds views before loadIntentData
 * writes to them, and initData's fallback card uses the card fields that loadIntentData stores.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.tendcloud.appcpa.Order;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.SharedState;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayCountBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductDailyBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualFinishActivity;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.request.BuyDailyInfoParser;
import com.solvovia.itoumi.request.CenterNoPayCountParser;
import com.solvovia.itoumi.request.CenterNoPayListParser;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.TextSpans;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.tools.talkingdata.TalkingDataHelper;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import cn.com.taldelio.utils.TransUtil;

import java.math.BigDecimal;

/**
 * 购买
 */
public class BuyDailyActivity extends BaseActivity {
    // 动画时长
    int animDuration = 500;

    // 提示view展开关闭动画
    TranslateAnimation animSlideUp;

    /**
     * Both translations are built in loadIntentData from slideDistance: this one moves tipLayout
     * down by slideDistance pixels, and animSlideUp moves it up by the same amount.
     */
    TranslateAnimation animSlideDown;

    /**
     * Set in loadIntentData to 220dp converted to pixels.
     */
    int collapsedHeight;
    /**
     * Set in loadIntentData to 60dp in pixels; it is the distance both tip animations travel.
     */
    int slideDistance;

    // 是否使用余额支付
    boolean useBalance;
    // 账号余额不足
    boolean insufficientBalance;

    /**
     * Each request has its own handler, so the two results are dispatched separately: sendRequest
     * pairs buyHandler with tag 2 and noPayListHandler with tag 4.
     */
    private Handler buyHandler = new PurchaseResultHandler(this); // 购买结果
    private Handler passwordHandler = new PaymentCheckHandler(this);
    private Handler noPayListHandler = new BuyDailyHandler(this); // 未支付订单列表

    /**
     * "bonding_buy_daily" shows bondingLayout and "buy_daily" hides it; any other value leaves the
     * layout as inflated.
     */
    String buyType;

    // 账号余额
    BigDecimal balance = new BigDecimal(0);
    // 投资额
    BigDecimal investAmount = new BigDecimal(0);
    /**
     * Filled in initData's card branch, either from the intent or from the cached card fields.
     * goToPassword passes it on, and setBankCard writes into it, so it must exist before that
     * call.
     */
    BankCardBean bankCard;

    private TextView titleText;
    private LinearLayout accountLayout;
    private ImageView closeIcon;
    RelativeLayout bondingLayout;
    EditText amountInput;
    private TextView holdingText;
    TextView agreementText;
    private ImageView helpIcon;
    RelativeLayout tipLayout;
    private RelativeLayout bankRow;
    private ImageView bankLogo;
    private TextView bankNameText;
    private TextView limitText;
    private TextView accountTailText;
    TextView buyButton;
    private CheckBox agreementCheckBox;
    private TextView payTypeText;
    LinearLayout payTypeLayout;
    private TextView balanceText;
    ImageView balanceCheckIcon;

    /**
     * Stays null when the intent lacks it, and loadIntentData then finishes the activity; the
     * range checks, goToPassword and sendRequest all dereference it.
     */
    ProductDailyBean productDaily = null;
    /**
     * animateTip animates only while this is true. initData clears it when the balance covers the
     * amount, so the next animateTip call is swallowed and sets it back.
     */
    private boolean skipAnimation = true;
    /**
     * animateTip clears this when an animation starts and never sets it again itself, so later
     * calls are ignored until something restores it.
     */
    boolean animationReady = true;
    boolean groupingWritten = false;

    /**
     * Each parser receives its bean and error object at construction, so these same instances
     * carry that request's results; goToPassword adds purchase details to buyInfo before passing
     * it on.
     */
    ErrorBean buyInfoError = new ErrorBean();
    private BuyDailyInfoBean buyInfo = new BuyDailyInfoBean();
    private BuyDailyInfoParser buyInfoCallback = new BuyDailyInfoParser(buyInfo, buyInfoError);
    ErrorBean noPayCountError = new ErrorBean();
    private CenterNoPayCountBean noPayCount = new CenterNoPayCountBean();
    private CenterNoPayCountParser noPayCountCallback = new CenterNoPayCountParser(noPayCount, noPayCountError);
    ErrorBean noPayListError = new ErrorBean();
    CenterNoPayListBean noPayList = new CenterNoPayListBean();
    private CenterNoPayListParser noPayListCallback = new CenterNoPayListParser(noPayList, noPayListError);

    // 用户绑定的银行卡信息
    private String phoneNo;
    /**
     * Card details chosen in loadIntentData; initData copies them into a new bankCard when the
     * intent carries none.
     */
    private String bankName;
    private String bankCode;
    private String accountNo;
    private String paymentLimitText;
    // 单笔限额
    private BigDecimal paymentLimit = new BigDecimal(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ytm_buy_daily_menu);
        // Views are bound first because setListeners attaches to them and loadIntentData writes
        // text into them.
        bindViews();
        setListeners();
        loadIntentData();
    }

    private void loadIntentData() {
        productDaily = (ProductDailyBean) intent.getSerializableExtra("beanProductDaily");
        buyType = intent.getStringExtra("type");

        // Without a product nothing can be priced or requested, so the else branch shows a toast
        // and finishes.
        if (productDaily != null) {
            if (buyType.equals("bonding_buy_daily")) {
                bondingLayout.setVisibility(View.VISIBLE);
            } else if (buyType.equals("buy_daily")) {
                bondingLayout.setVisibility(View.GONE);
            }
            // dip2px converts dp to pixels, so the slide is 60dp on any screen density.
            slideDistance = TransUtil.dip2px(this, 60);
            collapsedHeight = TransUtil.dip2px(this, 220);
            animSlideDown = new TranslateAnimation(0, 0, 0, slideDistance);
            animSlideUp = new TranslateAnimation(0, 0, 0, -slideDistance
            );
            // 1.获取账号总额
            if (Double.valueOf(UserSession.getTotalMoney(this)) > 0) {
                // Any positive cached total selects balance payment by default, and no tip
                // animation runs.
                useBalance = true;
                insufficientBalance = false;
                balanceText.setText(WanAmountFormat.formatAmountText(UserSession.getTotalMoney(this)) + "元");
                balanceCheckIcon.setImageResource(R.drawable.balance_check_on);
            } else {
                useBalance = false;
                insufficientBalance = false; // 没法支付，不提示使用余额
                String noEnoughMoneyText = WanAmountFormat.formatAmountText(UserSession.getTotalMoney(this)) + "元(不足以支付)";
                // The suffix "(不足以支付)" is seven characters, so the span from length-7 to length
                // resizes only that suffix to 12 and leaves the amount unchanged.
                SpannableString text = TextSpans.sizedSpan(this, noEnoughMoneyText, 12, noEnoughMoneyText.length() - 7, noEnoughMoneyText.length());
                balanceText.setText(text);
                balanceText.setTextColor(Color.parseColor("#d5dce6"));
                balanceCheckIcon.setImageResource(R.drawable.balance_check_off);
                // useBalance is false here, so animateTip takes its slide-down branch.
                animateTip(useBalance);
            }

            titleText.setText("购买" + productDaily.getProdName());

            String amountTipText = WanAmountFormat.formatIntegerText(productDaily.getMinAmount()) + "份起购,只能输入整数";
            amountInput.setHint(amountTipText);

            String holdingTipText = "您已持有" + WanAmountFormat.formatTwoDecimalsText(productDaily.getUserBuyAmount()) + "份，还可购买" + WanAmountFormat.formatIntegerText(productDaily.getUserMaxAmount()) + "份，1份价值1元";
            holdingText.setText(holdingTipText);

            // 优先使用支付银行卡信息，不完整时使用绑定的银行卡信息
            String phone = UserSession.getPayBankCardPhoneNo(this);
            String name = UserSession.getPayBankName(this);
            String code = UserSession.getPayBankCode(this);
            String number = UserSession.getPayAccountNo(this);
            String limit = UserSession.getPayDayPaymentLimit(this);
            // If the payment card lacks a phone, name or account number, all five values are taken
            // from the bound card, including code and limit. The two sources are therefore never
            // mixed.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                phone = UserSession.getMobile(this);
                name = UserSession.getBankName(this);
                code = UserSession.getBankTypeNo(this);
                number = UserSession.getBankCardNo(this);
                limit = UserSession.getPaymentLimit(this);
            }
            this.phoneNo = phone;
            this.bankName = name;
            this.bankCode = code;
            this.accountNo = number;
            this.paymentLimitText = limit;
        } else {
            Toast.makeText(this, "网络繁忙,请去官网购买", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 初始化监听
     */
    private void setListeners() {
        helpIcon.setOnClickListener(new BuyDailyActivityClickListener(this));
        closeIcon.setOnClickListener(new PurchaseClickListener(this));
        accountLayout.setOnClickListener(new HideKeyboardClickListener(this));
        payTypeLayout.setOnClickListener(new DeductToggleClickListener(this));
        payTypeText.setOnClickListener(new AgreementClickListener(this));
        buyButton.setOnClickListener(new BuyClickListener(this));
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
    }

    @Override
    protected void initData() {
        // 1.用户余额
        balance = new BigDecimal(UserSession.getTotalMoney(this)).setScale(2, BigDecimal.ROUND_DOWN);
        // balance has just been truncated to two decimals, so a cached total of "123.456" becomes
        // 123.45. The static flag picks the branch: while it is false, the else branch sets it, so
        // a later initData call takes the card branch.
        if (BuyVirtualFinishActivity.resultShown) {
            bankCard = (BankCardBean) intent.getSerializableExtra("beanBankCard");
            // 银行卡为空时使用用户的银行卡信息
            if (bankCard == null) {
                bankCard = new BankCardBean();
                // setBankCard writes into bankCard, so the bean is created first; the values come
                // from loadIntentData.
                setBankCard(bankName, bankCode, accountNo, paymentLimitText, phoneNo);
            } else {
                // Re-setting from the bean's own getters means both paths end with the same five
                // fields filled through setBankCard.
                setBankCard(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getAccountNo(), bankCard.getPaymentLimit(), bankCard.getBankCardPhoneNo());
            }
            bankLogo.setImageResource(BankCardBean.getBankLogo(bankCard.getBankCode()));
            bankNameText.setText(bankCard.getBankName());
            String number = bankCard.getAccountNo();
            // Shows the last four characters, so account "6222020012345678" gives "(尾号5678)".
            accountTailText.setText("(尾号" + number.substring(number.length() - 4, number.length()) + ")");
            String payLimit = bankCard.getPaymentLimit();
            // A limit may be stated in units of ten thousand: "5万" becomes 5.00 × 10000 =
            // 50000.00, while "3000" parses as 3000.00.
            if (payLimit.contains("万")) {
                payLimit = payLimit.replaceAll("万", "");
                paymentLimit = new BigDecimal(payLimit).setScale(2, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(10000));
            } else {
                paymentLimit = new BigDecimal(payLimit).setScale(2, BigDecimal.ROUND_DOWN);
            }
            limitText.setText("单笔支付额度为" + WanAmountFormat.formatWanAmount(paymentLimit) + "元");
        } else {
            BuyVirtualFinishActivity.resultShown = true;
            // Only a positive balance changes the display; with zero, the loadIntentData view
            // stays. When the balance covers investAmount, skipAnimation is also cleared, so the
            // next animateTip call is skipped. paymentLimit is not parsed in this branch and stays
            // 0.
            if (balance.doubleValue() > 0) {
                if (balance.doubleValue() >= investAmount.doubleValue()) {
                    skipAnimation = false;
                    this.updateBalanceView(true);
                } else {
                    this.updateBalanceView(false);
                }
            }
        }
        // The button label is recomputed last, after balance, card and limit are settled.
        updateBuyButton();
    }

    /**
     * @param isRefresh 余额是否足以支付
     */
    void updateBalanceView(boolean isRefresh) {
        // true selects balance payment and shows the cached total unformatted in dark text. false
        // deselects it, marks the balance insufficient and greys the text, with the same
        // seven-character suffix span as loadIntentData.
        if (isRefresh) {
            useBalance = true;
            insufficientBalance = false;
            this.balanceText.setText(UserSession.getTotalMoney(this) + "元");
            balanceCheckIcon.setImageResource(R.drawable.balance_check_on);
            balanceText.setTextColor(Color.parseColor("#47494d"));
        } else {
            useBalance = false;
            insufficientBalance = true;
            String text = UserSession.getTotalMoney(this) + "元(不足以支付)";
            balanceCheckIcon.setImageResource(R.drawable.balance_check_off);
            SpannableString textSpan = TextSpans.sizedSpan(this, text,
                    12,
                    text.length() - 7,
                    text.length());
            this.balanceText.setText(textSpan);
            balanceText.setTextColor(Color.parseColor("#d5dce6"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 统计分析
    void trackEvent(EventStatus status, String orderId, String investAmount) {
        // The amount logged here comes from the investAmount field; the investAmount parameter,
        // which shadows it, is passed separately as the last argument.
        String amountText = this.investAmount.toString().trim();
        AnalyticsTracker.trackPlaceOrder(this, status, productDaily.getProdName(), orderId, amountText, investAmount);
    }

    // 监听returnButton
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the abandon dialog and does not pass the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbandonDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 提示展开、收起动画
     */
    final void animateTip(boolean isFirstLoad) {
        // Animates only when no animation is pending and skipAnimation is set; otherwise it
        // re-arms skipAnimation, so one skip covers just one call. true slides tipLayout up and
        // false slides it down.
        if (animationReady && skipAnimation) {
            animationReady = false;
            if (isFirstLoad) {
                animSlideUp.setDuration(animDuration);
                tipLayout.startAnimation(animSlideUp);
                animSlideUp.setAnimationListener(new CollapseAnimationListener(this));
            } else {
                animSlideDown.setDuration(animDuration);
                tipLayout.startAnimation(animSlideDown);
                animSlideDown.setAnimationListener(new ExpandAnimationListener(this));
            }
        } else {
            skipAnimation = true;
        }
    }

    final void goToPassword() {
        // 交易成功 - 要求重新加载投资详情,账号余额
        AssetManagementFragment_V3.needLoadData = true;

        // 购买
        String buyInputAmount = investAmount.toString().trim();
        // Rounded to whole cents: "100.5" gives 10050 cents for the order event.
        int cent = (int) Math.round(Double.valueOf(buyInputAmount) * 100);
        // 设置购买信息
        buyInfo.setProdAmount(buyInputAmount);
        // One amount string fills both the product and user amounts, and useBalance is stored as
        // the pay-from-balance flag.
        buyInfo.setUserBuyAmount(buyInputAmount);
        buyInfo.setProdName(productDaily.getProdName());
        buyInfo.setDescription(productDaily.getDescription());
        buyInfo.setIsPayVirtual(useBalance);
        buyInfo.setProdType(productDaily.getProdType());
        // The password screen is launched before the events are sent; the TalkingData order and
        // the analytics event both use buyInfo's order id.
        BuyDailyPasswordActivity.launch(this, buyInfo, bankCard);
        Order event = Order.createOrder(buyInfo.getOrderId(), cent, "CNY");
        TalkingDataHelper.trackEvent(UserSession.getUserId(this), event);
        trackEvent(EventStatus.SUCCESS, buyInfo.getOrderId(), buyInputAmount);
    }

    // 投资额大于可购买的最大值
    final boolean isAboveUserMax() {
        // True when the amount exceeds the user's remaining quota: 300 against a user max of 200
        // fails the <= test and returns true. Both values are parsed from strings as floats.
        return (Float.valueOf(investAmount.toString().trim()) <= Float.valueOf(productDaily.getUserMaxAmount())) ? !true : !false;
    }

    final boolean isAmountEmpty() {
        String text = investAmount.toString().trim();
        // True for an empty string or any value that parses to zero, such as "0" or "0.00".
        return (text.length() == 0 || Float.valueOf(text) == 0) ? true : false;
    }

    // 投资额小于起购份数
    final boolean isBelowMin() {
        // True when the amount is under the starting amount: 50 against a minimum of 100 returns
        // true, and an equal amount passes.
        return (Float.valueOf(investAmount.toString().trim()) >= Float.valueOf(productDaily.getMinAmount())) ? !true : !false;
    }

    // 投资额大于产品最大购买额
    final boolean isAboveMax() {
        // True only above the product maximum; an amount equal to the maximum is allowed.
        return (Float.valueOf(investAmount.toString().trim()) <= Float.valueOf(productDaily.getMaxAmount())) ? !true : !false;
    }

    final boolean exceedsBankLimit() {
        boolean isExceed = false;
        try {
            // paymentLimit stays 0 until initData's card branch parses a limit, so until then any
            // positive amount counts as exceeding.
            if (investAmount.doubleValue() > paymentLimit.doubleValue()) {
                isExceed = true;
            }
        } catch (Exception e) {
            // Any exception is shown as a toast, and the method then answers false.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return isExceed;
    }

    final boolean isAgreementChecked() {
        return agreementCheckBox.isChecked();
    }

    /**
     * 投资金额变化
     */
    final void updateBuyButton() {
        // Zero or a negative amount shows the bare label. Otherwise balance payment wins when it
        // is selected and covers the amount; the card limit is checked next. For example, 500 with
        // balance 300 and limit 50000 shows the card label, and with limit 0 it shows the
        // over-limit label.
        if (investAmount.doubleValue() > 0) {
            String text;
            if (investAmount.doubleValue() <= balance.doubleValue() && useBalance) {
                text = "购买(账户余额支付" + WanAmountFormat.formatAmount(investAmount) + "元)";
            } else if ((investAmount.doubleValue() - paymentLimit.doubleValue()) > 0) {
                text = "购买(超过银行卡支付限额)";
            } else {
                text = "购买(银行卡支付" + WanAmountFormat.formatAmount(investAmount) + "元)";
            }
            buyButton.setText(text);
        } else {
            buyButton.setText("购买");
        }
    }

    final void showAbandonDialog() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setMessage("你不理财，财不理你。<br>确定放弃此次购买吗？");
        /**
         * 退出购买
         */
        dialogBuilder.setPositiveButton("放弃", new FinishDialogClickListener(this));

        dialogBuilder.setNegativeButton("继续购买", null);
        dialogBuilder.create().show();
    }

    void showMessageDialog(String text) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setMessage(text);

        dialogBuilder.setPositiveButton("去看看", new NoPayDailyDialogClickListener(this));
        dialogBuilder.create().show();
    }

    void showConfirmDialog(String text, String positiveText, String negativeText) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setMessage(text);

        // The caller supplies all three texts; the confirm action goes to
        // BuyConfirmDialogClickListener with this activity.
        dialogBuilder.setPositiveButton(positiveText, new BuyConfirmDialogClickListener(this));

        dialogBuilder.setNegativeButton(negativeText, null);
        dialogBuilder.create().show();
    }

    // 用户选择绑定的银行卡
    private void setBankCard(String debitCardBank, String bankCode, String debitCardNo, String paymentLimit, String bankCardPhoneNo) {
        // Writes into the existing bankCard, so callers create it first, as initData does.
        bankCard.setBankName(debitCardBank);
        bankCard.setBankCode(bankCode);
        bankCard.setAccountNo(debitCardNo);
        bankCard.setPaymentLimit(paymentLimit);
        bankCard.setBankCardPhoneNo(bankCardPhoneNo);
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        this.bondingLayout = (RelativeLayout) this.findViewById(R.id.rl_buy_zql_bonding);
        this.accountLayout = (LinearLayout) this.findViewById(R.id.ll_buy_zql_container);
        this.closeIcon = (ImageView) this.findViewById(R.id.iv_buy_zql_close);
        this.titleText = (TextView) this.findViewById(R.id.tv_buy_zql_intro);
        this.amountInput = (EditText) this.findViewById(R.id.et_buy_zql_amount);
        this.holdingText = (TextView) this.findViewById(R.id.tv_buy_zql_holding);
        this.agreementText = (TextView) this.findViewById(R.id.tv_buy_zql_protocol);
        this.helpIcon = (ImageView) this.findViewById(R.id.iv_buy_zql_help);
        this.tipLayout = (RelativeLayout) this.findViewById(R.id.rl_buy_zql_tip);
        this.bankRow = (RelativeLayout) this.findViewById(R.id.rl_buy_zql_card);
        this.bankLogo = (ImageView) this.findViewById(R.id.iv_buy_zql_card_logo);
        this.bankNameText = (TextView) this.findViewById(R.id.tv_buy_zql_card_name);
        this.limitText = (TextView) this.findViewById(R.id.tv_buy_zql_card_tip);
        this.accountTailText = (TextView) this.findViewById(R.id.tv_buy_zql_card_number);
        this.buyButton = (TextView) this.findViewById(R.id.tv_buy_zql_purchase);
        this.agreementCheckBox = (CheckBox) this.findViewById(R.id.cb_buy_zql_agree);
        this.payTypeText = (TextView) this.findViewById(R.id.tv_buy_zql_difference);
        this.payTypeLayout = (LinearLayout) this.findViewById(R.id.ll_buy_zql_check);
        this.balanceText = (TextView) this.findViewById(R.id.tv_buy_zql_balance);
        this.balanceCheckIcon = (ImageView) this.findViewById(R.id.iv_buy_zql_check);
    }

    // 发送请求
    void sendRequest(int requestTag) {
        // Loading is shown before the switch; only tags 2 and 4 send a request.
        showLoading();
        switch (requestTag) {
            /**
             * 购买
             */
            case 2: {
                String url = ApiUrls.getCreateInvestInfoUrl();
                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "daily.createInvestInfo");
                builder.putHeader("interVersion", "1.0.2");
                // -- body
                builder.putBodyString("systemIdentify", "1");
                builder.putBodyString("investorNo", UserSession.getUserId(this)); //"用户ID"
                // Thousand separators are stripped from the typed text, so "1,000" is sent as
                // "1000". The amount comes from the input field, not from investAmount.
                builder.putBodyString("investAmount", amountInput.getText().toString().trim().replace(",", ""));//,是千位符分隔符去掉
                builder.putBodyString("prodNo", productDaily.getProdNo());
                builder.putBodyString("channelCode", DeviceInfo.getChannelId(this));
                // Sent as the text "true" or "false".
                builder.putBodyString("flag", String.valueOf(useBalance));
                // Runs on its own thread; it is given buyInfoCallback for parsing and buyHandler
                // for the outcome.
                new HttpRequestThread(url, builder.toJson(), buyInfoCallback, buyHandler).start();
                break;
            }

            /**
             * 查询是否有未支付完的订单
             */
            case 4: {
                // The list is cleared before each query, so entries from an earlier response do
                // not mix with the new page.
                noPayList.getDailyNoPayList().clear();
                String url = ApiUrls.getQueryNotPayOrderUrl();
                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "daily.queryNotPayOrder");
                builder.putHeader("interVersion", "1.0.4");
                // body
                builder.putBodyString("userId", UserSession.getUserId(this));
                // Requests the first page, holding up to 30 orders.
                builder.putBodyString("startNum", "0"); //分页起始位置
                builder.putBodyString("batchCount", "30"); //分页最大数量
                new HttpRequestThread(url, builder.toJson(), noPayListCallback, noPayListHandler).start();
                break;
            }
            default:
                break;
        }
    }

    public static void start(Context activity, ProductDailyBean productBean, BankCardBean bankCard, String label) {
        // The extra keys must match those read by loadIntentData and initData.
        Intent intent = new Intent(activity, BuyDailyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("beanProductDaily", productBean);
        bundle.putSerializable("beanBankCard", bankCard);
        bundle.putString("type", label);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Resets the shared loading flag right after the screen is started.
        SharedState.isLoading = false;
    }
}
