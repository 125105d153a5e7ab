/*
 * Drives a purchase screen for one product: it reads the product and an optional bank card from
 * the launching intent, takes an amount, lets the user pick vouchers and choose between account
 * balance and the bank card, then submits the order. The amount, the selected vouchers and a
 * restore flag are public static fields, so their values outlive a single instance until onDestroy
 * resets them. Each network call runs on an HttpRequestThread paired with a parser that fills a
 * bean held here and a Handler that receives the outcome. onCreate binds views and listeners and
 * reads session data. initData, a BaseActivity override, recomputes the voucher sum, balance
 * state, card details and button text from that data, then requests the voucher list. onBuySuccess
 * completes the order bean, opens the password screen and records analytics.
 */
package com.solvovia.itoumi.module.identify;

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

import cn.com.taldelio.utils.TransUtil;
import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.bean_v2.VoucherListBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualFinishActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyNopayZeroPasswordActivity;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.request.BuyZeroInfoParser;
import com.solvovia.itoumi.request.CenterNoPayListParser;
import com.solvovia.itoumi.request.VoucherListParser;
import com.solvovia.itoumi.tools.DateUtils;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.TextSpans;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.tools.talkingdata.TalkingDataHelper;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Every payable figure on this screen is the static amount minus voucherTotal. That net value is
 * compared with balance to pick the payment source and with singleLimit to check the card limit.
 */
public class IdentifyBuyZeroPlusActivity extends BaseActivity {

    /**
     * amount, selectedVoucherCount, selectedVouchers and restoreAmount are static and shared with other
     * screens. onDestroy resets them so that the next purchase starts empty.
     */
    public static boolean restoreAmount = false;
    /**
     * Assigned in initData, either from the "locBeanBankCard" extra or as a new bean filled from
     * the pay* fields. onBuySuccess passes it on to the password screen.
     */
    BankCardBean bankCard;
    ProductBean product;
    private RelativeLayout topLayout;
    private LinearLayout confirmLayout;
    private ImageView backButton;
    private TextView titleText;

    EditText amountInput;
    TextView expectedIncomeText;
    LinearLayout voucherLayout;
    TextView voucherText;
    TextView voucherTipText;
    TextView amountTipText;
    private ImageView bankCardArrow;

    RelativeLayout slidingPanel;
    private RelativeLayout bankCardLayout;
    private ImageView bankLogo;
    private TextView bankNameText;
    private TextView singleLimitText;
    private TextView cardTailText;
    TextView buyButton;
    private CheckBox agreementCheckBox;
    private TextView agreementText;
    LinearLayout balanceLayout;
    private TextView balanceText;
    ImageView balanceIcon;

    TextView voucherArrowText;

    /**
     * Built in initProductData to move slidingPanel by slideSmallDistance, down or up from where
     * it sits. animateSlide picks one of them according to the balance choice.
     */
    TranslateAnimation slideDownAnim;
    TranslateAnimation slideUpAnim;
    /**
     * animateSlide sets this to false when a slide starts and starts no new slide while it stays
     * false.
     */
    boolean animationIdle = true;
    /**
     * initData sets this to false so the next animateSlide call skips its slide. That call sets it
     * back to true instead of animating.
     */
    private boolean animationEnabled = true;

    boolean groupingWritten = false;
    /**
     * setBalanceState always sets this flag and useBalance to opposite values. The switching
     * branches in refreshBalanceState and initData fire only from one of those two pairings.
     */
    boolean balanceInsufficient;
    boolean useBalance;

    /**
     * Slide duration in milliseconds, applied to whichever animation animateSlide starts.
     */
    int animDuration = 500;
    int slideDistance;
    int slideSmallDistance;
    int pendingState = 0;

    // 购买金额
    public static BigDecimal amount = new BigDecimal(0);
    public static BigDecimal selectedVoucherCount = new BigDecimal(0);

    // 已选代金券
    public static ArrayList<VoucherBean> selectedVouchers = new ArrayList<VoucherBean>();
    /**
     * Card details used for payment. initProductData picks them from the pay-card session values,
     * or from the bound-card values when any of phone, name or account number is empty. initData
     * uses them when the intent carries no card.
     */
    private String payBankCode;
    private String payBankName;
    private String payAccountNo;
    private String payPaymentLimit;
    private String payPhoneNo;

    /**
     * Compared with the voucher sum in updateBuyButton and isVoucherValueExceeded. The first of
     * these shows the over-limit text when the sum is larger.
     */
    BigDecimal voucherLimit = new BigDecimal(0);
    /**
     * updateVoucherView fills these three fields from the product and the voucher response, each
     * truncated to two decimals.
     */
    BigDecimal ticketRatio = new BigDecimal(0);
    BigDecimal ticketMaxAmount = new BigDecimal(0);
    BigDecimal voucherCount = new BigDecimal(0);
    BigDecimal maxAmount = new BigDecimal(0);
    BigDecimal minAmount = new BigDecimal(0);
    /**
     * Account balance read from the session in initData and truncated to two decimals. It decides
     * whether the balance can cover amount minus voucherTotal.
     */
    BigDecimal balance = new BigDecimal(0);

    // 购买单笔限额
    private BigDecimal singleLimit = new BigDecimal(0);
    /**
     * Sum of the selected vouchers' gift values in whole units, recomputed in initData. It is
     * subtracted from amount in every payment and limit check.
     */
    int voucherTotal = 0;

    /**
     * 以下部分与网络请求相关
     */

    ErrorBean buyErrorBean = new ErrorBean();    //购买响应报文
    BuyZeroInfoBean buyInfo = new BuyZeroInfoBean();
    private BuyZeroInfoParser buyResponseHandler = new BuyZeroInfoParser(buyInfo, buyErrorBean);

    ErrorBean noPayErrorBean = new ErrorBean();    //未支付响应报文
    CenterNoPayListBean noPayList = new CenterNoPayListBean();
    private CenterNoPayListParser noPayResponseHandler = new CenterNoPayListParser(noPayList, noPayErrorBean);

    ErrorBean voucherErrorBean = new ErrorBean();    // 代金券响应报文
    VoucherListBean voucherList = new VoucherListBean();
    private VoucherListParser voucherResponseHandler = new VoucherListParser(voucherList, voucherErrorBean);

    /**
     * One handler per request kind: the voucher query goes to voucherHandler, order creation to
     * buyHandler and the unpaid-order query to noPayHandler. callbackHandler is attached to none
     * of the requests made here.
     */
    private Handler voucherHandler = new BuyZeroPlusHandler(this);
    private Handler buyHandler = new IdentifyBuyZeroPlusResponseHandler(this);
    private Handler noPayHandler = new IdentifyBuyZeroPlusQueryHandler(this);
    Handler callbackHandler = new IdentifyBuyZeroPlusVoucherHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews has to run before setListeners and initProductData, because both of them
        // dereference the view fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_buy_zero_plus);
        setTitleBarVisible(false);

        bindViews();
        setListeners();
        initProductData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset of the shared statics, so a later purchase screen does not inherit this screen's
        // amount, vouchers or restore request.
        selectedVouchers.clear();
        amount = new BigDecimal(0);
        selectedVoucherCount = new BigDecimal(0);
        restoreAmount = false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only opens the abandon dialog and returns false without calling super. The screen
        // stays open unless the dialog's positive button acts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbandonDialog();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * 准备产品数据,设置基本显示信息
     */
    private void initProductData() {
        // start() stores the product under this key. Every later use of product reads this value.
        product = (ProductBean) intent.getSerializableExtra("locBeanProduct");
        topLayout.setVisibility(View.VISIBLE);

        // Converts the dp distances to pixels for the current screen density before the animations
        // are built from them.
        slideSmallDistance = TransUtil.dip2px(this, 60.0F);
        slideDistance = TransUtil.dip2px(this, 220.0F);
        slideDownAnim = new TranslateAnimation(0, 0, 0, slideSmallDistance);
        slideUpAnim = new TranslateAnimation(0, 0, 0, -slideSmallDistance);

        // Limits are truncated rather than rounded, so a maximum of 1000.999 is shown and checked
        // as 1000.99.
        maxAmount = new BigDecimal(product.getMaxAmount()).setScale(2, BigDecimal.ROUND_DOWN);
        minAmount = new BigDecimal(product.getMinAmount()).setScale(2, BigDecimal.ROUND_DOWN);

        titleText.setText("购买" + product.getSubProductName());
        String hintText = WanAmountFormat.formatWanAmount(minAmount) + "元起购，最高可购" + WanAmountFormat.formatWanAmount(maxAmount) + "元";
        amountInput.setHint(hintText);
        String expectedIncomeHintText = "预期到期收益0元";
        expectedIncomeText.setText(expectedIncomeHintText);

        // The session balance is parsed as a number. A positive balance starts the screen in
        // pay-by-balance mode; otherwise the panel is slid for the card layout.
        String totalMoney = UserSession.getTotalMoney(this);
        if (Double.valueOf(totalMoney) > 0) {
            setBalanceState(true);
        } else {
            setBalanceState(false);
            // This overrides the true value set by setBalanceState(false). With both
            // balanceInsufficient and useBalance false, neither switching branch in
            // refreshBalanceState or initData applies to this state.
            balanceInsufficient = false;
            animateSlide(useBalance);
        }

        // 获取购买相关敏感信息
        String phone = UserSession.getPayBankCardPhoneNo(this);
        String name = UserSession.getPayBankName(this);
        String code = UserSession.getPayBankCode(this);
        String accountNo = UserSession.getPayAccountNo(this);
        String payMonthMoney = UserSession.getPayDayPaymentLimit(this);

        // All five values are replaced together, including code and limit, so the card details
        // always come from a single source.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name) || TextUtils.isEmpty(accountNo)) {
            // 如果为空，取绑卡放缓存的数据进行购买
            phone = UserSession.getMobile(this);
            name = UserSession.getBankName(this);
            code = UserSession.getBankTypeNo(this);
            accountNo = UserSession.getBankCardNo(this);
            payMonthMoney = UserSession.getPaymentLimit(this);
        }
        payPhoneNo = phone;
        payBankName = name;
        payBankCode = code;
        payAccountNo = accountNo;
        payPaymentLimit = payMonthMoney;
    }

    /**
     * 请求网络获取数据
     */
    void requestData(int requestId) {
        // Loading is shown for every id, including ids that match no case and so start no request.
        showLoading();
        // Id 1 queries vouchers, 2 creates the order and 3 queries unpaid orders. Each builds its
        // own request and starts its own thread.
        switch (requestId) {
            case 1:
                // 加载代金券信息
                String giftTicketUrl = ApiUrls.getGiftTicketUrl();
                RequestBuilder voucherBuilder = new RequestBuilder(this);
                voucherBuilder.putHeader("faceCode", "shopping.queryGiftTicket");
                voucherBuilder.putHeader("interVersion", "1.0.4");
                voucherBuilder.putBodyString("userId", UserSession.getUserId(this));// 用户id
                // Vouchers are queried per product code, so the list depends on product being set
                // in initProductData.
                voucherBuilder.putBodyString("productID", product.getSubProductCode());
                voucherBuilder.putBodyString("status", "1");
                voucherBuilder.putBodyString("startNum", "1");
                voucherBuilder.putBodyString("batchCount", "");
                HttpRequestThread voucherThread = new HttpRequestThread(giftTicketUrl, voucherBuilder
                        .toJson(), voucherResponseHandler, voucherHandler);
                voucherThread.start();
                break;
            case 2:
                String createBizOrderUrl = ApiUrls.getCreateBizOrderUrl();

                RequestBuilder orderBuilder = new RequestBuilder(this);
                orderBuilder.putHeader("faceCode", "shopping.createBizOrder");
                orderBuilder.putHeader("interVersion", "1.0.4");
                orderBuilder.putBodyString("source", "1");          // 交易类型
                orderBuilder.putBodyString("saleTerminal", "2");
                orderBuilder.putBodyString("userId", UserSession.getUserId(this));
                orderBuilder.putBodyString("subProductCode", product.getSubProductCode());   // 产品编号
                orderBuilder.putBodyString("subProductName", product.getSubProductName());   // 产品名称
                orderBuilder.putBodyString("month", DateUtils.getYearMonth(product.getCalldate()));
                // The order amount is the trimmed text of the input field, not the static amount
                // field.
                orderBuilder.putBodyString("amount", amountInput.getText().toString().trim());
                orderBuilder.putBodyString("isFloatAnnualRate", "0");
                // The selected vouchers travel as a header built from selectedVouchers, so they
                // must hold the final selection when the order is sent.
                orderBuilder.putHeader("giftModelList", DeviceInfo.buildVoucherJson(selectedVouchers).toString());
                orderBuilder.putBodyString("channelCode", DeviceInfo.getChannelId(this));

                HttpRequestThread orderThread = new HttpRequestThread(createBizOrderUrl, orderBuilder.toJson(), buyResponseHandler, buyHandler);
                orderThread.start();
                break;
            case 3:
                String url = ApiUrls.getQueryNotPayOrderUrl();
                RequestBuilder builder3 = new RequestBuilder(this);
                builder3.putHeader("faceCode", "deal.queryNotPayOrder");
                builder3.putHeader("interVersion", "1.0.4");
                builder3.putBodyString("userId", UserSession.getUserId(this));
                // Unpaid orders are requested from start index 0 in a batch of 30.
                builder3.putBodyString("startNum", "0");
                builder3.putBodyString("batchCount", "30");

                HttpRequestThread thread3 = new HttpRequestThread(url, builder3.toJson(), noPayResponseHandler, noPayHandler);
                thread3.start();
                break;
        }
    }

    /**
     * 供外部调用
     *
     * @param context
     * @param productBean
     */
    public static void start(Context context, ProductBean productBean, BankCardBean bankCardBean) {
        // bankCardBean may be null. initData then builds the card from the session-derived pay
        // fields.
        Intent intent = new Intent(context, IdentifyBuyZeroPlusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("locBeanProduct", productBean);
        bundle.putSerializable("locBeanBankCard", bankCardBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 事件追踪
     *
     * @param status
     * @param bizOrder
     */
    void trackBuyEvent(EventStatus status, String bizOrder, String paymentAmount) {
        // The product amount comes from the static amount field. The payment amount is whatever
        // the caller passes, which in onBuySuccess is the order response's payment amount.
        String productAmount = amount.toString();
        AnalyticsTracker.trackPlaceOrder(this, status, product.getSubProductName(), bizOrder,
                productAmount, paymentAmount);
    }

    /**
     * 弹出信息框
     *
     * @param msg
     */
    void showMessageDialog(String msg) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(msg);
        // The dialog offers only this positive button, whose action is CenterNoPayZeroListener.
        builder.setPositiveButton("去看看", new CenterNoPayZeroListener(this));
        builder.create().show();
    }

    void showConfirmDialog(String message, String positiveText, String negativeText) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, new BuyVirtualClickListener(this));
        // The negative button has no listener attached, so no extra action runs when it is chosen.
        builder.setNegativeButton(negativeText, null);
        builder.create().show();
    }

    /**
     * 设置银行卡所有信息
     *
     * @param bankName
     * @param bankCode
     * @param accountNo
     * @param paymentLimit
     * @param phoneNo
     */
    private void setBankCardInfo(final String bankName, final String bankCode, final String accountNo, final String
            paymentLimit, final String phoneNo) {
        // Writes onto the existing bankCard, so the caller must have assigned it. When the card
        // comes from the intent, initData calls this with the card's own values.
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setAccountNo(accountNo);
        bankCard.setPaymentLimit(paymentLimit);
        bankCard.setBankCardPhoneNo(phoneNo);
    }

    /**
     * 设定余额的状态：是否足以支付
     *
     * @param validState
     */
    void setBalanceState(boolean validState) {
        // true means the balance will pay and is shown in the normal dark text. false means the
        // card will pay and the balance is shown greyed, with the size-12 suffix.
        if (validState) {
            useBalance = true;
            balanceInsufficient = false;
            String totalMoney = UserSession.getTotalMoney(this);
            totalMoney = WanAmountFormat.formatTwoDecimalsText(totalMoney);
            totalMoney += "元";
            balanceText.setText(totalMoney);
            balanceIcon.setImageResource(R.drawable.ic_ordered);
            balanceText.setTextColor(Color.parseColor("#47494d"));
        } else {
            useBalance = false;
            balanceInsufficient = true;
            String insufficientText = UserSession.getTotalMoney(this);
            insufficientText = WanAmountFormat.formatTwoDecimalsText(insufficientText);
            insufficientText += "元(不足以支付)";
            balanceIcon.setImageResource(R.drawable.ic_unordered);
            // The 12-size span covers the last 7 characters, which is exactly "(不足以支付)".
            SpannableString balanceSpan = TextSpans.sizedSpan(this, insufficientText, 12, insufficientText.length() - 7, insufficientText
                    .length());
            balanceText.setText(balanceSpan);
            balanceText.setTextColor(Color.parseColor("#d5dce6"));
        }
    }

    private void bindViews() {
        topLayout = (RelativeLayout) findViewById(R.id.top);
        confirmLayout = (LinearLayout) findViewById(R.id.confirm_toolbar);
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);
        amountInput = (EditText) findViewById(R.id.amount_input);
        expectedIncomeText = (TextView) findViewById(R.id.expected_income);
        voucherLayout = (LinearLayout) findViewById(R.id.voucher_layout);
        voucherText = (TextView) findViewById(R.id.voucher_name);
        voucherTipText = (TextView) findViewById(R.id.voucher_tip);
        voucherArrowText = (TextView) findViewById(R.id.voucher_arrow);
        amountTipText = (TextView) findViewById(R.id.amount_tip);
        bankCardArrow = (ImageView) findViewById(R.id.bank_card_arrow);
        slidingPanel = (RelativeLayout) findViewById(R.id.sliding_panel);
        bankCardLayout = (RelativeLayout) findViewById(R.id.bank_card_layout);
        bankLogo = (ImageView) findViewById(R.id.bank_logo);
        bankNameText = (TextView) findViewById(R.id.bankname);
        singleLimitText = (TextView) findViewById(R.id.monthly_limit);
        cardTailText = (TextView) findViewById(R.id.card_tail);
        buyButton = (TextView) findViewById(R.id.buy);
        agreementCheckBox = (CheckBox) findViewById(R.id.iso_checkbox);
        agreementText = (TextView) findViewById(R.id.iso_text);

        balanceLayout = (LinearLayout) findViewById(R.id.balance_layout);
        balanceText = (TextView) findViewById(R.id.balance_text);
        balanceIcon = (ImageView) findViewById(R.id.balance_icon);
    }

    /**
     * 面板滑动动画；动画被禁用时只重新启用一次
     */
    final void animateSlide(boolean isUseBalance) {
        // Both flags must hold for a slide. Otherwise the call only sets animationEnabled back to
        // true.
        boolean shouldAnimate = animationIdle && animationEnabled;
        if (shouldAnimate) {
            animationIdle = false;
            // Choosing the balance moves the panel up by slideSmallDistance. Choosing the card
            // moves it down by the same distance.
            if (isUseBalance) {
                slideUpAnim.setDuration(animDuration);
                slidingPanel.startAnimation(slideUpAnim);
                slideUpAnim.setAnimationListener(new CollapseAnimationListener(this));
            } else {
                slideDownAnim.setDuration(animDuration);
                slidingPanel.startAnimation(slideDownAnim);
                slideDownAnim.setAnimationListener(new ExpandAnimationListener(this));
            }
        } else {
            animationEnabled = true;
        }
    }

    private void setListeners() {
        // 选中银行卡
        bankCardArrow.setOnClickListener(new IdentifyBuyZeroPlusClickListener(this));

        // 返回按钮
        backButton.setOnClickListener(new ActionClickListener(this));

        // 底部确认条件
        confirmLayout.setOnClickListener(new ToolClickListener(this));

        // 代金券
        voucherLayout.setOnClickListener(new SelectVoucherClickListener(this));
        // 阅读协议
        agreementText.setOnClickListener(new BuyProtocolClickListener(this));
        // buy
        buyButton.setOnClickListener(new BuyZeroPlusClickListener(this));
        // 是否使用余额
        balanceLayout.setOnClickListener(new ToggleClickListener(this));

        // Amount edits are handled by BuyZeroPlusAmountWatcher.
        amountInput.addTextChangedListener(new BuyZeroPlusAmountWatcher(this));
    }

    /**
     * 处理代金券响应数据
     */
    final void updateVoucherView() {
        try {
            // intValue drops the fraction, so a ratio of 0.50 gives ticketRatioInt 0 and the
            // voucher row is hidden.
            ticketRatio = new BigDecimal(product.getBizTicketAmountRatio()).setScale(2,
                    BigDecimal.ROUND_DOWN);
            ticketMaxAmount = new BigDecimal(product.getTicketMaxAmount()).setScale(2,
                    BigDecimal.ROUND_DOWN);
            voucherCount = new BigDecimal(voucherList.getVoucherCount()).setScale(2, BigDecimal.ROUND_DOWN);// 可用张数
            int ticketRatioInt = ticketRatio.intValue();// 代金券比例
            int ticketMaxInt = ticketMaxAmount.intValue();// 代金券上限
            int voucherCountInt = voucherCount.intValue();// 代金券可用张数
            // The row is shown only when the ratio and cap are both at least 1 in whole units and
            // at least one voucher is available.
            if (!(ticketRatioInt == 0 || ticketMaxInt == 0) && voucherCountInt > 0) {
                // 展示代金券
                int selectedTotal = 0;
                int selectedCount = selectedVouchers.size();
                for (int i = 0; i < selectedCount; i++) {
                    String voucherValue = selectedVouchers.get(i).getGiftValue();
                    // A gift value that is not a whole number, such as "10.5", throws here. The
                    // catch below then hides the row and shows a failure toast.
                    int voucherValueInt = Integer.valueOf(voucherValue);
                    selectedTotal += voucherValueInt;
                }
                if (selectedTotal > 0) {
                    String voucherLabel = WanAmountFormat.formatAmountText(String.valueOf(selectedTotal)) + "元代金券";
                    voucherText.setText(voucherLabel);
                    voucherText.setTextColor(Color.parseColor("#ff8800"));
                } else {
                    voucherText.setText("请选择代金券");
                    voucherText.setTextColor(-2761498);
                }
                // The tip appears only once a positive amount has been entered.
                if (amount.doubleValue() > 0) {
                    voucherTipText.setVisibility(View.VISIBLE);
                } else {
                    voucherTipText.setVisibility(View.GONE);
                }
                voucherLayout.setVisibility(View.VISIBLE);
                voucherArrowText.setVisibility(View.VISIBLE);
            } else {
                // 隐藏代金券
                voucherLayout.setVisibility(View.GONE);
                voucherTipText.setVisibility(View.GONE);
                voucherArrowText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // 隐藏代金券
            voucherLayout.setVisibility(View.GONE);
            voucherTipText.setVisibility(View.GONE);
            voucherArrowText.setVisibility(View.GONE);
            Toast.makeText(this, "查询代金券失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 购买成功处理
     */
    final void onBuySuccess() {
        AssetManagementFragment_V3.needLoadData = true;
        int selectedTotal = 0;
        int selectedCount = selectedVouchers.size();
        for (int j = 0; j < selectedCount; j++) {
            VoucherBean voucher = selectedVouchers.get(j);
            String giftValue = voucher.getGiftValue();
            // Gift values are parsed as doubles and truncated, so "10.5" counts as 10 here.
            // initData's integer parse rejects that value instead.
            double giftValueNumber = Double.valueOf(giftValue);
            selectedTotal += (int) giftValueNumber;
        }
        String voucherValue = String.valueOf(selectedTotal);

        buyInfo.setVoucherValue(voucherValue);
        buyInfo.setDescriptionName(product.getDescriptionName());
        // Records whether the balance pays, so the next screen can tell the payment source.
        buyInfo.setIsPayVirtual(useBalance);

        // The vouchers are cleared before the password screen opens, so selectedVouchers is empty
        // for everything after this point. voucherTotal keeps its old value until initData runs
        // again.
        selectedVouchers.clear();
        BuyNopayZeroPasswordActivity.start(IdentifyBuyZeroPlusActivity.this, buyInfo, bankCard);
        String productAmount = amount.toString();
        // The amount is rounded to whole cents: 1000.50 yuan becomes 100050 cents. The int overflows
        // for amounts above about 21,474,836.47 yuan.
        int amountCent = new BigDecimal(productAmount).multiply(new BigDecimal(100))
                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        // The analytics order carries the order number from the response, the amount in cents and
        // the currency code.
        com.tendcloud.appcpa.Order bullet = com.tendcloud.appcpa.Order.createOrder(buyInfo
                .getBizOrderNo(), amountCent, "CNY");
        TalkingDataHelper.trackEvent(UserSession.getUserId(this), bullet);
        String paymentAmount = buyInfo.getPaymentAmount();
        trackBuyEvent(EventStatus.SUCCESS, buyInfo.getBizOrderNo(), paymentAmount);
    }

    final boolean isAmountEmpty() {
        String amountStr = amount.toString();
        // True for any zero value, for example "0" or "0.00".
        return amountStr.length() == 0 || Float.valueOf(amountStr) == 0;
    }

    final boolean isBelowMinAmount() {
        // Compares as floats with the product's raw minimum. With amount 999.99 and minimum
        // "1000", 999.99 >= 1000 is false, so the method returns true.
        return !(Float.valueOf(amount.toString()) >= Float.valueOf(product.getMinAmount()));
    }

    final boolean isAboveMaxAmount() {
        // Mirror of the minimum check: with amount 1500 and maximum "1000", 1500 <= 1000 is false,
        // so the method returns true.
        return !(Float.valueOf(amount.toString()) <= Float.valueOf(product.getMaxAmount()));
    }

    final boolean isVoucherValueExceeded() {
        // Checked only when the voucher cap has a nonzero whole part and at least one voucher is
        // selected. Otherwise the result is false.
        if ((int) ticketMaxAmount.doubleValue() != 0) {
            if (selectedVouchers.size() > 0) {
                int gshuguo = 0;
                for (int h = 0; h < selectedVouchers.size(); h++) {
                    String vcrValue = selectedVouchers.get(h).getGiftValue();
                    int vVall = Integer.valueOf(vcrValue);
                    gshuguo += vVall;
                }
                // With the tip hidden the limit is 0, so any positive sum counts as exceeded. For
                // example, one voucher worth 10 gives 10 > 0, which is true.
                return gshuguo > (voucherTipText.getVisibility() == View.VISIBLE ? voucherLimit.intValue()
                        : 0);
            }
        }
        return false;
    }

    final boolean isOverBankLimit() {
        try {
            // Net amount against the card limit: with amount 60000, vouchers worth 100 and a limit
            // of 50000, 59900 > 50000 gives true.
            if ((amount.doubleValue() - voucherTotal) > singleLimit.doubleValue())
                return true;
        } catch (Exception e) {
            // A failure only shows its message and falls through to false.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    final boolean isAgreementChecked()
    {
        return agreementCheckBox.isChecked();
    }

    final void showAbandonDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        // Positive closes via CloseActivityListener. The negative button has no listener, so the
        // user stays on the purchase.
        builder.setMessage("你不理财，财不理你。<br>确定放弃此次购买吗？");
        builder.setPositiveButton("放弃", new CloseActivityListener(this));
        builder.setNegativeButton("继续购买", null);
        builder.create().show();
    }

    final void updateBuyButton()
    {
        String buttonText;
        // Order of precedence: no amount shows the plain label, then vouchers over the limit, then
        // balance payment, then the card-limit warning, and last card payment.
        if(amount.doubleValue() > 0)
        {
            if(voucherTotal > voucherLimit.intValue())
            {
                buttonText = "购买(已选代金券超过限额)";
            }
            else if(amount.doubleValue() - voucherTotal <= balance.doubleValue() && useBalance)
            {
                buttonText = "购买(账户余额支付"+WanAmountFormat.formatAmount(amount.subtract(new BigDecimal(voucherTotal)))+"元)";
            }
            else
            {
                // The net amount minus the card limit must be positive: 60000 - 0 - 50000 = 10000
                // > 0 selects the limit warning.
                if(amount.doubleValue() - voucherTotal - singleLimit.doubleValue() > 0)
                {
                    buttonText = "购买(超过银行卡支付限额)";
                }
                else
                {
                    buttonText = "购买(银行卡支付"+WanAmountFormat.formatAmount(amount.subtract(new BigDecimal(voucherTotal)))+"元)";
                }
            }
            buyButton.setText(buttonText);
        }
        else
        {
            buttonText = "购买";
            buyButton.setText(buttonText);
        }
    }

    final void refreshBalanceState() {
        // Switches to balance only when the balance covers the net amount and the state is
        // currently card. For example, balance 500, amount 1000 and no vouchers while the balance
        // is in use switches to card and slides the panel down.
        if (balance.doubleValue() >= (amount.doubleValue() - voucherTotal) && balanceInsufficient && !useBalance) {
            setBalanceState(true);
            animateSlide(useBalance);
        } else if (balance.doubleValue() < (amount.doubleValue() - voucherTotal) && !balanceInsufficient
                && useBalance) {
            setBalanceState(false);
            animateSlide(useBalance);
        }
        // The button is refreshed whether or not the state switched.
        updateBuyButton();
    }

    @Override
    protected void initData() {
        // Re-read on every run, so a balance changed elsewhere is picked up here.
        balance = new BigDecimal(UserSession.getTotalMoney(this)).setScale(2, BigDecimal.ROUND_DOWN);

        // Sums whole-unit gift values. Any non-integer value throws out of this method.
        if (selectedVouchers.size() > 0) {
            voucherTotal = 0;
            for (int i = 0; i < selectedVouchers.size(); i++) {
                VoucherBean voucherBean = selectedVouchers.get(i);
                String voucherValue = voucherBean.getGiftValue();
                int voucherValueInt = Integer.valueOf(voucherValue);
                voucherTotal += voucherValueInt;
            }
        } else {
            voucherTotal = 0;
        }
        // Same switching rule as refreshBalanceState, applied after the voucher sum has been
        // recomputed.
        if (balance.doubleValue() >= (amount.doubleValue() - voucherTotal) && balanceInsufficient && !useBalance) {
            setBalanceState(true);
            animateSlide(useBalance);
        } else if (balance.doubleValue() < (amount.doubleValue() - voucherTotal) && !balanceInsufficient
                && useBalance) {
            setBalanceState(false);
            animateSlide(useBalance);
        }

        // Writes the static amount back into the field once, moves the cursor to the end, then
        // clears the flag so later runs keep the user's text.
        if (restoreAmount) {
            amountInput.setText(amount.toString());
            amountInput.setSelection(amountInput.length());
            restoreAmount = false;
        }

        if (BuyVirtualFinishActivity.resultShown) {
            // BuyVirtualFinishActivity.resultShown starts true; only the recharge finish clears it
            // before it reopens this screen, which then keeps the card shown and redoes the
            // balance state in the else branch.
            bankCard = (BankCardBean) intent.getSerializableExtra("locBeanBankCard");
            if (bankCard == null) {
                bankCard = new BankCardBean();
                setBankCardInfo(payBankName, payBankCode, payAccountNo, payPaymentLimit, payPhoneNo);
            } else {
                setBankCardInfo(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getAccountNo(), bankCard
                        .getPaymentLimit(), bankCard.getBankCardPhoneNo());
            }
            int icon = BankCardBean.getBankLogo(bankCard.getBankCode());
            bankLogo.setImageResource(icon);
            bankNameText.setText(bankCard.getBankName());

            String accountNo = bankCard.getAccountNo();
            // Shows the last four characters, for example "(尾号1234)" for an account ending in
            // 1234.
            String tail = accountNo.substring(accountNo.length() - 4, accountNo.length());
            tail = "(尾号" + tail + ")";
            cardTailText.setText(tail);

            String singleStr = bankCard.getPaymentLimit();
            // A limit of "5万" becomes 5.00 × 10000 = 50000.00. "20000" stays 20000.00. Both are
            // truncated to two decimals first.
            if (singleStr.contains("万")) {
                String spl = singleStr.replaceAll("万", "");
                BigDecimal last = new BigDecimal(spl).setScale(2, BigDecimal.ROUND_DOWN);
                singleLimit = last.multiply(new BigDecimal(10000));
            } else {
                singleLimit = new BigDecimal(singleStr).setScale(2, BigDecimal.ROUND_DOWN);
            }
            String singleTip = "单笔支付额度为" + WanAmountFormat.formatWanAmount(singleLimit) + "元";
            singleLimitText.setText(singleTip);
        } else {
            // Sets the flag back to true so the next run takes the card branch. With a positive
            // balance that covers the net amount, animationEnabled is cleared so the next
            // animateSlide call skips one slide. A zero balance leaves the state as it was.
            BuyVirtualFinishActivity.resultShown = true;
            if (balance.doubleValue() > 0) {
                if (balance.doubleValue() >= amount.doubleValue() - voucherTotal) {
                    animationEnabled = false;
                    setBalanceState(true);
                } else {
                    setBalanceState(false);
                }
                updateBuyButton();
            }

        }
        // Runs on both branches, so the label matches the state chosen above.
        updateBuyButton();

        // The voucher list is requested again on every run, after the balance state and card are
        // set.
        requestData(1);
    }

    @Override
    protected void onPause() {
        // Only the base class behaviour runs here.
        super.onPause();

    }


}
