/*
 * Runs a purchase screen for a product read from the launching Intent: the user enters an amount,
 * may pick vouchers, and pays from the account balance or a bank card. onCreate binds views and
 * listeners, then initViewData reads the product limits and the pay card details. initData
 * recalculates the balance and voucher total, fills the bank card row and sends a voucher query.
 * The selected vouchers, amount, zeroAmount and pendingInputFill are static, so they persist
 * across instances until onDestroy resets them. requestData sends voucher, order and unpaid-order
 * requests on background threads, whose parsers fill the bean fields; the handlers, listeners and
 * amount watcher are each constructed with this activity.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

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
 * Holds the purchase state in fields that the helpers below change; amounts are BigDecimal, while
 * voucher sums are whole-yuan ints.
 */
public class BuyZeroPlusActivity extends BaseActivity {

    private ImageView closeButton;
    private TextView titleText;
    EditText amountInput;
    TextView expectedIncomeText;
    LinearLayout voucherPanel;
    TextView voucherText;
    TextView voucherUsedText;
    TextView voucherHint;
    TextView detailText;
    private ImageView backButton;
    RelativeLayout panelLayout;
    private RelativeLayout bankCardRowLayout;
    private ImageView bankLogo;
    private TextView bankNameText;
    private TextView limitText;
    private TextView cardTailText;
    TextView payButton;
    private CheckBox agreementCheck;
    private TextView noticeText;
    LinearLayout bankCardRow;
    private TextView balanceText;
    ImageView balanceIcon;
    /**
     * The product and card come from the launching Intent, under the keys that start writes.
     */
    ProductBean product;
    BankCardBean bankCard;
    /**
     * Static, so the choice survives across instances; onPaySuccess and onDestroy clear it.
     * Wherever a voucher's gift value is summed, it is parsed as a double and cut to whole yuan.
     */
    public static ArrayList<VoucherBean> selectedVouchers = new ArrayList<>();
    /**
     * The purchase amount in yuan; order creation, the validity checks and the pay button label
     * all read it, and onDestroy sets it back to zero.
     */
    public static BigDecimal amount = new BigDecimal(0);
    public static BigDecimal zeroAmount = new BigDecimal(0);
    /**
     * When true, initData copies amount into the input once, moves the cursor to the end and
     * clears the flag.
     */
    public static boolean pendingInputFill = false;
    /**
     * useBalance means the balance is the chosen payment source; balanceInsufficient marks it as
     * unable to cover the order. setBalanceState always sets the two as an opposite pair.
     */
    boolean useBalance;
    boolean balanceInsufficient;
    TranslateAnimation slideDownAnim;
    TranslateAnimation slideUpAnim;
    int slideDistance;
    int panelHeight;
    /**
     * slideVoucherPanel starts an animation only while both flags are true. It clears
     * animationIdle when an animation starts, and a call blocked by either flag sets
     * animateEnabled back to true.
     */
    boolean animationIdle = true;
    private boolean animateEnabled = true;
    boolean dismissed = false;
    int animDuration = 500;
    private String phoneNo;
    private String bankName;
    private String cardNo;
    private String paymentLimit;
    private String realPhoneNo;
    /**
     * Sum of the selected vouchers in whole yuan; it is subtracted from amount to get the part
     * still to pay.
     */
    int voucherTotal = 0;
    int pendingCount = 0;
    BigDecimal voucherLimit = new BigDecimal(0);
    BigDecimal ticketAmountRatio = new BigDecimal(0);
    BigDecimal ticketMaxAmount = new BigDecimal(0);
    BigDecimal voucherCount = new BigDecimal(0);
    BigDecimal maxAmount = new BigDecimal(0);
    BigDecimal minAmount = new BigDecimal(0);
    BigDecimal balance = new BigDecimal(0);
    /**
     * Per-payment bank card limit in yuan; it is set only when initData fills the card row, and
     * isOverBankLimit and updatePayButton compare against it.
     */
    private BigDecimal singleLimit = new BigDecimal(0);
    ErrorBean bizError = new ErrorBean();
    BuyZeroInfoBean zeroInfo = new BuyZeroInfoBean();
    /**
     * Each parser is built around its own bean and error bean, so a finished request leaves its
     * results in zeroInfo, noPayList or voucherList.
     */
    private BuyZeroInfoParser zeroPresenter = new BuyZeroInfoParser(zeroInfo, bizError);
    ErrorBean noPayError = new ErrorBean();
    CenterNoPayListBean noPayList = new CenterNoPayListBean();
    private CenterNoPayListParser noPayPresenter = new CenterNoPayListParser(noPayList, noPayError);
    ErrorBean voucherError = new ErrorBean();
    VoucherListBean voucherList = new VoucherListBean();
    private VoucherListParser voucherPresenter = new VoucherListParser(voucherList, voucherError);
    /**
     * Each handler is constructed with this activity and receives the result of a request thread
     * started in requestData.
     */
    private Handler zeroHandler = new ZeroPlusHandler(this);
    private Handler createOrderHandler = new PlusPayResultHandler(this);
    private Handler noPayHandler = new PlusNoPayCheckHandler(this);
    Handler voucherHandler = new PlusVoucherHandler(this);

    // 1: query vouchers, 2: create order, 3: query unpaid orders
    void requestData(int requestType) {
        // Loading is shown before the switch, so every request type shows it. Each case builds
        // headers and a JSON body, then posts them on a new HttpRequestThread together with that
        // request's parser and handler.
        showLoading();
        switch (requestType) {
            case 1: {
                String url = ApiUrls.getGiftTicketUrl();
                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "shopping.queryGiftTicket");
                builder.putHeader("interVersion", "1.0.4");
                builder.putBodyString("userId", UserSession.getUserId(this));
                builder.putBodyString("productID", product.getSubProductCode());
                builder.putBodyString("status", "1");
                builder.putBodyString("startNum", "1");
                builder.putBodyString("batchCount", "");
                // The voucher query result is parsed into voucherList and delivered to
                // zeroHandler.
                new HttpRequestThread(url, builder.toJson(), voucherPresenter, zeroHandler).start();
                break;
            }
            case 2: {
                String url = ApiUrls.getCreateBizOrderUrl();
                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "shopping.createBizOrder");
                builder.putHeader("interVersion", "1.0.4");
                builder.putBodyString("source", "1");
                builder.putBodyString("saleTerminal", "2");
                builder.putBodyString("userId", UserSession.getUserId(this));
                builder.putBodyString("subProductCode", product.getSubProductCode());
                builder.putBodyString("subProductName", product.getSubProductName());
                // month is derived from the product's calldate by DateUtils; amount is the plain
                // string of the static amount, e.g. "1000.00".
                builder.putBodyString("month", DateUtils.getYearMonth(product.getCalldate()));
                builder.putBodyString("amount", amount.toString());
                builder.putBodyString("isFloatAnnualRate", "0");
                // The picks are sent as a JSON array built by DeviceInfo, so selectedVouchers must
                // still hold them when the order is created; onPaySuccess clears them afterwards.
                builder.putBodyArray("giftModelList", DeviceInfo.buildVoucherJson(selectedVouchers));
                builder.putBodyString("channelCode", DeviceInfo.getChannelId(this));
                new HttpRequestThread(url, builder.toJson(), zeroPresenter, createOrderHandler).start();
                break;
            }
            case 3: {
                String url = ApiUrls.getQueryNotPayOrderUrl();
                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "deal.queryNotPayOrder");
                builder.putHeader("interVersion", "1.0.4");
                builder.putBodyString("userId", UserSession.getUserId(this));
                builder.putBodyString("startNum", "0");
                // Unpaid orders are requested from index 0 in a single batch of 30.
                builder.putBodyString("batchCount", "30");
                new HttpRequestThread(url, builder.toJson(), noPayPresenter, noPayHandler).start();
                break;
            }
        }
    }

    private void initViewData() {
        // The product extra is required, because every later step reads product.
        product = (ProductBean) intent.getSerializableExtra("locBeanProduct");
        // 60 dp is the distance for both the up and the down slide, converted to pixels once.
        slideDistance = TransUtil.dip2px(this, 60.0f);
        panelHeight = TransUtil.dip2px(this, 220.0f);
        slideDownAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, slideDistance);
        slideUpAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -slideDistance);
        // Both limits are cut to two decimals before the input hint is formatted, e.g. a max of
        // "1000.999" becomes 1000.99.
        maxAmount = new BigDecimal(product.getMaxAmount()).setScale(2, BigDecimal.ROUND_DOWN);
        minAmount = new BigDecimal(product.getMinAmount()).setScale(2, BigDecimal.ROUND_DOWN);
        titleText.setText("购买" + product.getSubProductName());
        String hintText = WanAmountFormat.formatWanAmount(minAmount) + "元起购，最高可购"
                + WanAmountFormat.formatWanAmount(maxAmount) + "元";
        amountInput.setHint(hintText);
        expectedIncomeText.setText("预期到期收益0元");
        // A positive stored total selects the balance at once; otherwise the balance row is shown
        // as unusable and the panel plays slideDownAnim.
        if (Double.valueOf(UserSession.getTotalMoney(this)) > 0.0) {
            setBalanceState(true);
        } else {
            setBalanceState(false);
            balanceInsufficient = false;
            slideVoucherPanel(useBalance);
        }
        String savedPhone = UserSession.getPayBankCardPhoneNo(this);
        String savedBankName = UserSession.getPayBankName(this);
        String savedBankCode = UserSession.getPayBankCode(this);
        String savedAccountNo = UserSession.getPayAccountNo(this);
        String savedPaymentLimit = UserSession.getPayDayPaymentLimit(this);
        // The saved pay card is used only when its phone, bank name and account number are all
        // non-empty; otherwise every value comes from the user profile. phoneNo receives the bank
        // code and realPhoneNo the phone number, which matches the argument order setBankCard is
        // later called with.
        if (!TextUtils.isEmpty(savedPhone) && !TextUtils.isEmpty(savedBankName) && !TextUtils.isEmpty(savedAccountNo)) {
            realPhoneNo = savedPhone;
            bankName = savedBankName;
            phoneNo = savedBankCode;
            cardNo = savedAccountNo;
            paymentLimit = savedPaymentLimit;
        } else {
            realPhoneNo = UserSession.getMobile(this);
            bankName = UserSession.getBankName(this);
            phoneNo = UserSession.getBankTypeNo(this);
            cardNo = UserSession.getBankCardNo(this);
            paymentLimit = UserSession.getPaymentLimit(this);
        }
    }

    /**
     * These Intent keys must match the ones read in initViewData and initData.
     */
    public static void start(Context context, ProductBean product, BankCardBean bankCard) {
        Intent intent = new Intent(context, BuyZeroPlusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("locBeanProduct", product);
        bundle.putSerializable("locBeanBankCard", bankCard);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Reports the current static amount as the order amount, together with the product name and
     * the given order number and payment amount.
     */
    void trackEvent(EventStatus eventStatus, String bizOrderNo, String paymentAmount) {
        String amountText = amount.toString();
        AnalyticsTracker.trackPlaceOrder(this, eventStatus, product.getSubProductName(), bizOrderNo, amountText, paymentAmount);
    }

    void showNoticeDialog(String message) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setMessage(message);
        // A single-button dialog; its listener is given this activity.
        dialog.setPositiveButton("去看看", new PlusNoPayDialogClickListener(this));
        dialog.create().show();
    }

    void showConfirmDialog(String message, String confirmText, String cancelText) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setMessage(message);
        dialog.setPositiveButton(confirmText, new PlusRechargeDialogClickListener(this));
        // The negative button has no listener, so it only closes the dialog.
        dialog.setNegativeButton(cancelText, null);
        dialog.create().show();
    }

    /**
     * Copies the values into the existing bankCard, so bankCard must already be non-null; initData
     * makes sure of this before calling.
     */
    private void setBankCard(String bankName, String bankCode, String accountNo, String paymentLimit, String bankCardPhoneNo) {
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setAccountNo(accountNo);
        bankCard.setPaymentLimit(paymentLimit);
        bankCard.setBankCardPhoneNo(bankCardPhoneNo);
    }

    /**
     * Besides setting the flags, repaints the balance row: a selected icon and dark text when the
     * balance is usable; an unselected icon, pale text and an "(不足以支付)" suffix when it is not.
     */
    void setBalanceState(boolean sufficient) {
        if (sufficient) {
            useBalance = true;
            balanceInsufficient = false;
            balanceText.setText(WanAmountFormat.formatTwoDecimalsText(UserSession.getTotalMoney(this)) + "元");
            balanceIcon.setImageResource(R.drawable.icon_account_management_select);
            balanceText.setTextColor(Color.parseColor("#47494d"));
        } else {
            useBalance = false;
            balanceInsufficient = true;
            String balanceStr = WanAmountFormat.formatTwoDecimalsText(UserSession.getTotalMoney(this)) + "元(不足以支付)";
            balanceIcon.setImageResource(R.drawable.icon_account_management_none);
            // The suffix "(不足以支付)" is 7 characters long, so the span from length-7 to length sets
            // only that part to size 12; in "3.20元(不足以支付)" the "元" keeps its normal size.
            SpannableString balanceSpan = TextSpans.sizedSpan(this, balanceStr, 12, balanceStr.length() - 7, balanceStr.length());
            balanceText.setText(balanceSpan);
            balanceText.setTextColor(Color.parseColor("#d5dce6"));
        }
    }

    private void bindViews() {
        // Each id is looked up in activity_buy_zero_plus, the layout that onCreate sets.
        couponLayout = (LinearLayout) findViewById(R.id.ll_buy_vouchers);
        closeButton = (ImageView) findViewById(R.id.btn_buy_close);
        titleText = (TextView) findViewById(R.id.tv_buy_title);
        amountInput = (EditText) findViewById(R.id.ev_buy_amount);
        expectedIncomeText = (TextView) findViewById(R.id.tv_buy_expected_incomes);
        voucherPanel = (LinearLayout) findViewById(R.id.ll_buy_vouchers_info);
        voucherText = (TextView) findViewById(R.id.tv_buy_vouchers);
        voucherUsedText = (TextView) findViewById(R.id.tv_buy_voucher_use);
        voucherHint = (TextView) findViewById(R.id.tv_buy_vouchers_xiao);
        detailText = (TextView) findViewById(R.id.tv_buy_vouchers_info);
        backButton = (ImageView) findViewById(R.id.btn_buy_back);
        panelLayout = (RelativeLayout) findViewById(R.id.rl_buy_pay_info);
        bankCardRowLayout = (RelativeLayout) findViewById(R.id.rl_buy_bank_card_info);
        bankLogo = (ImageView) findViewById(R.id.iv_buy_bank_logo);
        bankNameText = (TextView) findViewById(R.id.tv_buy_bank_name);
        limitText = (TextView) findViewById(R.id.tv_buy_bank_limit);
        cardTailText = (TextView) findViewById(R.id.tv_buy_account_no);
        payButton = (TextView) findViewById(R.id.tv_buy_buy);
        agreementCheck = (CheckBox) findViewById(R.id.cb_allow);
        noticeText = (TextView) findViewById(R.id.tv_protocol);
        bankCardRow = (LinearLayout) findViewById(R.id.ll_buy_bank_card);
        balanceText = (TextView) findViewById(R.id.tv_buy_bank_balance);
        balanceIcon = (ImageView) findViewById(R.id.iv_balance_coin);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_buy_zero_plus);
        // bindViews must run before initViewData, because initViewData writes to titleText, amountInput
        // and the balance views.
        bindViews();
        // bindListeners also needs bindViews to run first, because it attaches listeners to the
        // views found there.
        bindListeners();
        initViewData();
    }

    /**
     * show=true plays slideUpAnim (up by slideDistance) and false plays slideDownAnim; the
     * listener is attached after the animation starts. On the first pass, initData sets
     * animateEnabled false before selecting the balance, so the next call here plays no animation
     * and only turns animateEnabled back on.
     */
    final void slideVoucherPanel(boolean show) {
        if (animationIdle && animateEnabled) {
            animationIdle = false;
            if (show) {
                slideUpAnim.setDuration(animDuration);
                panelLayout.startAnimation(slideUpAnim);
                slideUpAnim.setAnimationListener(new PlusCollapseAnimationListener(this));
            } else {
                slideDownAnim.setDuration(animDuration);
                panelLayout.startAnimation(slideDownAnim);
                slideDownAnim.setAnimationListener(new PlusExpandAnimationListener(this));
            }
        } else {
            animateEnabled = true;
        }
    }

    /**
     * Set in bindViews; bindListeners attaches its click listener.
     */
    private LinearLayout couponLayout;

    /**
     * Each listener and the amount watcher is constructed with this activity.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new PlusEmptyClickListener(this));
        closeButton.setOnClickListener(new PlusInfoClickListener(this));
        couponLayout.setOnClickListener(new PlusHideKeyboardClickListener(this));
        bankCardRow.setOnClickListener(new PlusBalanceToggleClickListener(this));
        voucherPanel.setOnClickListener(new PlusVoucherClickListener(this));
        noticeText.setOnClickListener(new PlusProtocolClickListener(this));
        payButton.setOnClickListener(new PlusSubmitClickListener(this));
        amountInput.addTextChangedListener(new ZeroPlusAmountWatcher(this));
    }

    final void refreshVoucherInfo() {
        try {
            // The three values are cut to two decimals and then tested with intValue, so only
            // their whole parts count; for example, a ratio of 0.50 gives 0.
            ticketAmountRatio = new BigDecimal(product.getBizTicketAmountRatio()).setScale(2, BigDecimal.ROUND_DOWN);
            ticketMaxAmount = new BigDecimal(product.getTicketMaxAmount()).setScale(2, BigDecimal.ROUND_DOWN);
            voucherCount = new BigDecimal(voucherList.getVoucherCount()).setScale(2, BigDecimal.ROUND_DOWN);
            if (ticketAmountRatio.intValue() == 0 || ticketMaxAmount.intValue() == 0 || voucherCount.intValue() <= 0) {
                voucherPanel.setVisibility(View.GONE);
                voucherUsedText.setVisibility(View.GONE);
                voucherHint.setVisibility(View.GONE);
            } else {
                int totalVoucherValue = 0;
                // Sums the picks in whole yuan; for example, gifts "5" and "20" give 25, shown as
                // "25元代金券". With nothing picked, the label asks the user to choose.
                for (int i = 0; i < selectedVouchers.size(); i++) {
                    VoucherBean voucher = selectedVouchers.get(i);
                    // A gift value such as "10.5" is cut to whole yuan, 10.
                    totalVoucherValue += Double.valueOf(voucher.getGiftValue()).intValue();
                }
                if (totalVoucherValue > 0) {
                    String voucherStr = WanAmountFormat.formatAmountText(String.valueOf(totalVoucherValue));
                    voucherText.setText(voucherStr + "元代金券");
                    voucherText.setTextColor(Color.parseColor("#ff8800"));
                } else {
                    voucherText.setText("请选择代金券");
                    voucherText.setTextColor(-2761498);
                }
                // The used-voucher text is shown only for a positive amount, and
                // isVoucherOverLimit reads this visibility.
                if (amount.doubleValue() > 0.0) {
                    voucherUsedText.setVisibility(View.VISIBLE);
                } else {
                    voucherUsedText.setVisibility(View.GONE);
                }
                voucherPanel.setVisibility(View.VISIBLE);
                voucherHint.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception, such as a null or unparsable ratio, hides the voucher panel and shows
            // a toast.
            voucherPanel.setVisibility(View.GONE);
            voucherUsedText.setVisibility(View.GONE);
            voucherHint.setVisibility(View.GONE);
            Toast.makeText(this, "查询代金券失败", Toast.LENGTH_SHORT).show();
        }
    }

    final void showAbandonDialog() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setMessage("你不理财，财不理你。<br>确定放弃此次购买吗？");
        // Only the positive button has a listener; "继续购买" just dismisses the dialog.
        dialog.setPositiveButton("放弃", new PlusFinishDialogClickListener(this));
        dialog.setNegativeButton("继续购买", null);
        dialog.create().show();
    }

    /**
     * Picks the label in this order: voucher total above voucherLimit; balance selected and enough
     * for the rest; rest above singleLimit; otherwise card. Example: amount 1000, vouchers 20,
     * voucherLimit 30, singleLimit 50000, balance 1500. With useBalance set, the label names a
     * balance payment of 980; without it, the card label for 980.
     */
    final void updatePayButton() {
        if (amount.doubleValue() > 0.0) {
            String payLabel;
            if (voucherTotal > voucherLimit.intValue()) {
                payLabel = "购买(已选代金券超过限额)";
            } else if (amount.doubleValue() - voucherTotal <= balance.doubleValue() && useBalance) {
                payLabel = "购买(账户余额支付" + WanAmountFormat.formatAmount(amount.subtract(new BigDecimal(voucherTotal))) + "元)";
            } else if (amount.doubleValue() - voucherTotal - singleLimit.doubleValue() > 0.0) {
                payLabel = "购买(超过银行卡支付限额)";
            } else {
                payLabel = "购买(银行卡支付" + WanAmountFormat.formatAmount(amount.subtract(new BigDecimal(voucherTotal))) + "元)";
            }
            payButton.setText(payLabel);
        } else {
            payButton.setText("购买");
        }
    }

    final void updateBalanceState() {
        // Acts only when the state changes. It turns the balance on when the balance now covers
        // amount minus vouchers and was marked insufficient and unused. It turns it off when it no
        // longer covers that and was in use. Example: balance 500, amount 600 and vouchers 150
        // leave 450, so the balance is switched on.
        if (balance.doubleValue() >= amount.doubleValue() - voucherTotal && balanceInsufficient && !useBalance) {
            setBalanceState(true);
            slideVoucherPanel(useBalance);
        } else if (balance.doubleValue() < amount.doubleValue() - voucherTotal && !balanceInsufficient && useBalance) {
            setBalanceState(false);
            slideVoucherPanel(useBalance);
        }
        updatePayButton();
    }

    final void onPaySuccess() {
        // The static flag asks the asset management screen to reload its data.
        AssetManagementFragment_V3.needLoadData = true;
        int voucherTotalValue = 0;
        for (int i = 0; i < selectedVouchers.size(); i++) {
            VoucherBean voucher = selectedVouchers.get(i);
            // The cast to int cuts the fraction, like intValue elsewhere; the total must be
            // computed before selectedVouchers is cleared below.
            voucherTotalValue += (int) Double.valueOf(voucher.getGiftValue()).doubleValue();
        }
        String voucherValue = voucherTotalValue + "";
        zeroInfo.setVoucherValue(voucherValue);
        zeroInfo.setDescriptionName(product.getDescriptionName());
        // Records in zeroInfo whether the balance was chosen, before zeroInfo is handed to the
        // next screen.
        zeroInfo.setIsPayVirtual(useBalance);
        selectedVouchers.clear();
        BuyNopayZeroPasswordActivity.start(this, zeroInfo, bankCard);
        // The amount goes through a double, so 100.50 yuan becomes 10050 after multiplying by 100
        // and rounding.
        double amountDouble = Double.valueOf(amount.toString());
        // amount in fen for the order event
        int amountIntFen = (int) Math.round(amountDouble * 100.0);
        com.tendcloud.appcpa.a_2 event = com.tendcloud.appcpa.a_2.a(zeroInfo.getBizOrderNo(), amountIntFen, "CNY");
        TalkingDataHelper.trackEvent(UserSession.getUserId(this), event);
        String paymentAmount = zeroInfo.getPaymentAmount();
        trackEvent(EventStatus.SUCCESS, zeroInfo.getBizOrderNo(), paymentAmount);
    }

    final boolean isAmountZero() {
        String amountText = amount.toString();
        if (amountText.length() != 0) {
            // Compares the amount, parsed as a float, with zero; for example, "0.00" returns true,
            // and an empty string also counts as zero.
            return Float.valueOf(amountText) == 0.0;
        }
        return true;
    }

    final boolean isAmountBelowMin() {
        // Both sides are parsed as floats from strings; for example, amount 99.99 against a min of
        // "100" returns true.
        return !(Float.valueOf(amount.toString()) >= Float.valueOf(product.getMinAmount()));
    }

    final boolean isAmountAboveMax() {
        // The same float comparison against the product's max; an amount equal to the max is
        // allowed.
        return !(Float.valueOf(amount.toString()) <= Float.valueOf(product.getMaxAmount()));
    }

    final boolean isVoucherOverLimit() {
        boolean overLimit = false;
        // Not over when ticketMaxAmount cuts to 0 or nothing is picked.
        if ((int) ticketMaxAmount.doubleValue() == 0 || selectedVouchers.size() <= 0) {
            overLimit = false;
        } else {
            int totalVoucherValue = 0;
            for (int i = 0; i < selectedVouchers.size(); i++) {
                VoucherBean voucher = selectedVouchers.get(i);
                totalVoucherValue += Double.valueOf(voucher.getGiftValue()).intValue();
            }
            // The limit is voucherLimit only while the used-voucher text is visible, and 0
            // otherwise, so a hidden text makes any positive total count as over; with the text
            // visible, 10+20=30 against a limit of 25 is over.
            int limit = voucherUsedText.getVisibility() == View.VISIBLE ? voucherLimit.intValue() : 0;
            if (totalVoucherValue > limit) {
                overLimit = true;
            }
        }
        return overLimit;
    }

    final boolean isOverBankLimit() {
        boolean overLimit = false;
        try {
            // The part still to pay, amount minus vouchers, may equal singleLimit but not exceed
            // it. If an exception occurs, its message is shown in a toast and false is returned.
            if (amount.doubleValue() - voucherTotal > singleLimit.doubleValue()) {
                overLimit = true;
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return overLimit;
    }

    final boolean isAgreementChecked() {
        return agreementCheck.isChecked();
    }

    @Override
    protected void initData() {
        // The stored total is cut to two decimals, e.g. "12.349" becomes 12.34.
        balance = new BigDecimal(UserSession.getTotalMoney(this)).setScale(2, BigDecimal.ROUND_DOWN);
        // voucherTotal is recalculated from scratch on each call; an empty list gives 0.
        if (selectedVouchers.size() > 0) {
            voucherTotal = 0;
            for (int i = 0; i < selectedVouchers.size(); i++) {
                VoucherBean voucher = selectedVouchers.get(i);
                voucherTotal += Double.valueOf(voucher.getGiftValue()).intValue();
            }
        } else {
            voucherTotal = 0;
        }
        // Applies the same switching rule as updateBalanceState, before the card row is filled.
        if (balance.doubleValue() >= amount.doubleValue() - voucherTotal && balanceInsufficient && !useBalance) {
            setBalanceState(true);
            slideVoucherPanel(useBalance);
        } else if (balance.doubleValue() < amount.doubleValue() - voucherTotal && !balanceInsufficient && useBalance) {
            setBalanceState(false);
            slideVoucherPanel(useBalance);
        }
        if (pendingInputFill) {
            amountInput.setText(amount.toString());
            amountInput.setSelection(amountInput.length());
            pendingInputFill = false;
        }
        // While BuyVirtualFinishActivity.resultShown is false, this pass only sets it to true and,
        // for a positive balance, decides whether the balance is usable. Once it is true, the bank
        // card row is filled.
        if (BuyVirtualFinishActivity.resultShown) {
            bankCard = (BankCardBean) intent.getSerializableExtra("locBeanBankCard");
            // Without a card extra, a new BankCardBean is filled from the values initViewData
            // chose; with one, the card's own values are copied back onto it.
            if (bankCard == null) {
                bankCard = new BankCardBean();
                setBankCard(bankName, phoneNo, cardNo, paymentLimit, realPhoneNo);
            } else {
                setBankCard(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getAccountNo(),
                        bankCard.getPaymentLimit(), bankCard.getBankCardPhoneNo());
            }
            bankLogo.setImageResource(BankCardBean.getBankLogo(bankCard.getBankCode()));
            bankNameText.setText(bankCard.getBankName());
            String accountNo = bankCard.getAccountNo();
            // Takes the last four characters of the account; for example, "6222000011112222" is
            // shown as "(尾号2222)".
            String tail = accountNo.substring(accountNo.length() - 4, accountNo.length());
            cardTailText.setText("(尾号" + tail + ")");
            String paymentLimitText = bankCard.getPaymentLimit();
            // limit may be given in units of 10,000 ("万")
            if (paymentLimitText.contains("万")) {
                // For example, "5万" becomes "5", then 5.00 times 10000 gives 50000.00; a plain
                // "5000" becomes 5000.00.
                String replaced = paymentLimitText.replaceAll("万", "");
                BigDecimal limitDecimal = new BigDecimal(replaced).setScale(2, BigDecimal.ROUND_DOWN);
                singleLimit = limitDecimal.multiply(new BigDecimal(10000));
            } else {
                singleLimit = new BigDecimal(paymentLimitText).setScale(2, BigDecimal.ROUND_DOWN);
            }
            limitText.setText("单笔支付额度为" + WanAmountFormat.formatWanAmount(singleLimit) + "元");
        } else {
            BuyVirtualFinishActivity.resultShown = true;
            if (balance.doubleValue() > 0.0) {
                if (balance.doubleValue() >= amount.doubleValue() - voucherTotal) {
                    animateEnabled = false;
                    setBalanceState(true);
                } else {
                    setBalanceState(false);
                }
                updatePayButton();
            }
        }
        updatePayButton();
        // Each call to initData sends a new voucher query.
        requestData(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the statics, so the next launch starts with no vouchers, a zero amount and no
        // pending input fill.
        selectedVouchers.clear();
        amount = new BigDecimal(0);
        zeroAmount = new BigDecimal(0);
        pendingInputFill = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back shows the abandon dialog and returns false without calling super, so the default
        // back handling does not run for this key; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbandonDialog();
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
