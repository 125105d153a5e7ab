/*
 * Runs the direct purchase screen: the user enters an amount, can pick vouchers, and chooses
 * between account balance and bank card; the order is placed only after a check for unpaid orders.
 * onCreate binds the views and listeners and reads the product and the pay card, and initData
 * recomputes the balance, the voucher total and the card limit, then queries the gift list. A tap
 * on the buy button runs the local checks in a fixed order and then runStep(3). Its result reaches
 * queryHandler, which either warns about unpaid orders or calls runStep(2). Step 2 either passes a
 * filled BuyZeroInfoBean to the password screen for balance payment or creates the order directly,
 * and success then opens BuyZeroFinishActivity. The amount, the selected vouchers and the restore
 * flag are public statics that outlive one instance until onDestroy resets them.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.taldelio.utils.TransUtil;
import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.bean_v2.VoucherListBean;
import com.solvovia.itoumi.bean_v3.buy.BuyGiftModelBean;
import com.solvovia.itoumi.bean_v3.buy.BuyRobotProductBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualFinishActivity;
import com.solvovia.itoumi.request.CenterNoPayListParser;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.tools.TextSpans;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 直接购买逻辑
 */

public class BuyZeroActivity extends BaseActivity {

    /**
     * Gross order amount before vouchers, public and static so it is reachable without this
     * instance; the checks, the button label, the order request and the analytics all read it.
     */
    public static BigDecimal totalAmount = new BigDecimal(0);
    public static BigDecimal selectedVoucherCount = new BigDecimal(0);
    /**
     * When true, the next initData writes totalAmount back into the input and clears the flag.
     */
    public static boolean restoreAmountFlag = false;
    /**
     * Vouchers chosen for the order; their gift values, truncated to whole numbers, are summed in
     * several places, and the list is emptied when a balance order is handed on and in onDestroy.
     */
    public static ArrayList<VoucherBean> selectedVouchers = new ArrayList<>();

    private RelativeLayout bondingLayout;
    private LinearLayout contentLayout;
    private ImageView productIcon;
    private TextView titleText;
    EditText amountInput;
    TextView expectedIncomeText;
    LinearLayout voucherLayout;
    TextView voucherText;
    TextView voucherDiscountText;
    TextView voucherHintText;
    TextView tipText;
    private ImageView balanceArrow;
    RelativeLayout bottomPanel;
    private ImageView bankLogo;
    private TextView bankNameText;
    private TextView limitText;
    private TextView cardTailText;
    TextView buyButton;
    private CheckBox agreeCheckBox;
    private TextView protocolText;

    // Fields
    private boolean skipAnimation = true;
    boolean groupingWritten = false;
    int smallOffset;
    int largeOffset;
    TranslateAnimation showAnimation;
    TranslateAnimation hideAnimation;
    /**
     * Sum of the selected vouchers' gift values as whole numbers, rebuilt in initData; subtracting
     * it from totalAmount gives the amount still to pay, e.g. 1000 − 50 = 950.
     */
    int voucherTotal = 0;
    int animationDuration = 500;
    /**
     * setBalanceUsed keeps these two opposite, but initViewData sets balanceInsufficient to false
     * for a zero balance; the auto-switch branches in initData and refreshBalanceState test both.
     */
    boolean useBalance;
    boolean balanceInsufficient;
    BigDecimal maxAmount = new BigDecimal(0);
    BigDecimal minAmount = new BigDecimal(0);
    BigDecimal voucherLimit = new BigDecimal(0);
    BigDecimal ticketRatio = new BigDecimal(0);
    BigDecimal voucherCountValue = new BigDecimal(0);
    /**
     * Account balance truncated to two decimals, set in initData.
     */
    BigDecimal balance = new BigDecimal(0);
    /**
     * Per-payment bank card limit in yuan; it stays 0 until initData fills the card row, so until
     * then any positive amount to pay counts as over the limit.
     */
    private BigDecimal singleLimit = new BigDecimal(0);
    int pendingVoucherCount = 0;
    boolean animationEnabled = true;
    private String bankCardPhone;
    private String bankName;
    private String bankCode;
    private String accountNo;
    private String paymentLimit;
    ProductBean product;
    BankCardBean bankCard;
    ArrayList<BuyGiftModelBean> giftModels;
    ArrayList<BuyRobotProductBean> robotProducts;
    String buyType;
    LinearLayout cardLayout;
    private TextView balanceText;
    ImageView balanceCheckIcon;

    BuyZeroInfoBean buyInfo = new BuyZeroInfoBean();
    ErrorBean errorBean = new ErrorBean();
    CenterNoPayListBean noPayList = new CenterNoPayListBean();
    /**
     * Parser built around noPayList and errorBean; the runStep(3) request thread uses it and
     * queryHandler then reads noPayList.
     */
    private CenterNoPayListParser noPayQueryHelper = new CenterNoPayListParser(noPayList, errorBean);
    VoucherListBean voucherList = new VoucherListBean();

    /**
     * Puts the product, an optional bank card and the flow type under the keys that initViewData
     * and initData read back; type must be non-null because initViewData calls equals on it.
     */
    public static void start(Context context, ProductBean product, BankCardBean bankCard, String type) {
        Intent intent = new Intent(context, BuyZeroActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("beanProduct", product);
        bundle.putSerializable("beanBankCard", bankCard);
        bundle.putString("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initViewData() {
        product = (ProductBean) intent.getSerializableExtra("beanProduct");
        buyType = intent.getStringExtra("type");
        robotProducts = product.getProdList();

        // Only these two types set the bonding layout; any other value leaves its visibility as
        // the layout defines it.
        if (buyType.equals("bonding_buy_zero")) {
            bondingLayout.setVisibility(View.VISIBLE);
        } else if (buyType.equals("buy_zero")) {
            bondingLayout.setVisibility(View.GONE);
        }

        // Offsets of 60 dp and 220 dp converted to pixels; the hide animation slides the bottom
        // panel down by the smaller one, and the show animation slides it up by the same distance.
        smallOffset = TransUtil.dip2px(BuyZeroActivity.this, 200 - 140);
        largeOffset = TransUtil.dip2px(BuyZeroActivity.this, 420 - 200);
        hideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) smallOffset);
        showAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-smallOffset));

        titleText.setText("购买" + product.getSubProductName());
        // ROUND_DOWN truncates to cents, e.g. 1000.999 becomes 1000.99; these fields feed the hint
        // and the limit messages, while isBelowMinAmount and isAboveMaxAmount parse the product's
        // raw strings.
        maxAmount = new BigDecimal(product.getMaxAmount()).setScale(2, BigDecimal.ROUND_DOWN);
        minAmount = new BigDecimal(product.getMinAmount()).setScale(2, BigDecimal.ROUND_DOWN);
        String emptyHintText = WanAmountFormat.formatWanAmount(minAmount) +
                "元起购，最高可购" + WanAmountFormat.formatWanAmount(maxAmount) + "元";
        amountInput.setHint(emptyHintText);
        expectedIncomeText.setText("预期到期收益0元");

        // A positive stored total money starts in balance mode; otherwise the balance is shown as
        // insufficient and the panel slides down.
        if (Double.valueOf(UserSession.getTotalMoney(BuyZeroActivity.this)) > 0) {
            setBalanceUsed(true);
        } else {
            setBalanceUsed(false);
            // Overrides the true just set by setBalanceUsed(false), so the branches in initData
            // and refreshBalanceState that need balanceInsufficient true do not turn balance
            // payment on by themselves.
            balanceInsufficient = false;
            animateBottomPanel(useBalance);
        }

        bankCardPhone = UserSession.getPayBankCardPhoneNo(BuyZeroActivity.this);
        bankName = UserSession.getPayBankName(BuyZeroActivity.this);
        bankCode = UserSession.getPayBankCode(BuyZeroActivity.this);
        accountNo = UserSession.getPayAccountNo(BuyZeroActivity.this);
        paymentLimit = UserSession.getPayDayPaymentLimit(BuyZeroActivity.this);
        // The pay card values are used only when the phone, name and account number are all
        // non-empty; otherwise all five come from the user's bound card, even if only bankCode or
        // paymentLimit was missing.
        if (TextUtils.isEmpty(bankCardPhone) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(accountNo)) {
            bankCardPhone = UserSession.getMobile(BuyZeroActivity.this);
            bankName = UserSession.getBankName(BuyZeroActivity.this);
            bankCode = UserSession.getBankTypeNo(BuyZeroActivity.this);
            accountNo = UserSession.getBankCardNo(BuyZeroActivity.this);
            paymentLimit = UserSession.getPaymentLimit(BuyZeroActivity.this);
        }

    }

    /**
     * Dispatches one network step: 1 loads the gift list, 3 checks for unpaid orders, and 2 places
     * the order once that check passes. showLoading runs for every value, including unknown ones
     * that do nothing else.
     */
    void runStep(int step) {
        showLoading();
        switch (step) {
            case 1: {
                showLoading();
                ServerRequests.queryGroupGiftList(this, robotProducts, new GiftListApiListener(this));

            }
            break;
            case 2: {
                //商品购买, 下单操作

                if (useBalance) {
                    // Vouchers are summed as whole numbers: gift values 10.5 and 20 give 30, sent
                    // as the string "30".
                    int voucherAmount = 0;
                    int voucherSize = selectedVouchers.size();
                    ArrayList<BuyGiftModelBean> buyGiftModels = new ArrayList<>();
                    for (int i = 0; i < voucherSize; i++) {
                        VoucherBean item = selectedVouchers.get(i);
                        voucherAmount += new Double(item.getGiftValue()).intValue();

                        BuyGiftModelBean model = new BuyGiftModelBean();
                        model.setGiftCheckCode(item.getGiftCheckCode());
                        model.setGiftType(item.getGiftTicketTypeId());
                        model.setGiftValue(item.getGiftValue());
                        buyGiftModels.add(model);
                    }
                    String giftTotal = String.valueOf(voucherAmount);

                    buyInfo.setId(product.getId());
                    buyInfo.setSubProductName(product.getSubProductName());
                    buyInfo.setVoucherValue(giftTotal);
                    buyInfo.setPaymentAmount(totalAmount.toString());
                    buyInfo.setDescriptionName(product.getDescriptionName());
                    buyInfo.setIsPayVirtual(useBalance);
                    buyInfo.setProdList(robotProducts);
                    buyInfo.setGiftModelList(buyGiftModels);
                    buyInfo.setBizTicketAmountRatio(product.getBizTicketAmountRatio());

                    // The shared selection is emptied after its contents are copied into buyInfo
                    // and before the password screen starts.
                    selectedVouchers.clear();

                    BuyZeroPasswordActivity.start(BuyZeroActivity.this, buyInfo, bankCard);
                } else {
                    // reqOrderNo holds the order amount text; this branch runs only without
                    // balance, so the balance argument passed below is always "false".
                    String reqOrderNo = totalAmount.toString();
                    String _id = product.getId();

                    giftModels = new ArrayList<>();
                    for (VoucherBean item : selectedVouchers) {
                        BuyGiftModelBean model = new BuyGiftModelBean();
                        model.setGiftType(item.getGiftTicketTypeId());
                        model.setGiftCheckCode(item.getGiftCheckCode());
                        model.setGiftValue(item.getGiftValue());
                        giftModels.add(model);
                    }
                    String bizTicketAmountRatio = product.getBizTicketAmountRatio();

                    showLoading();
                    ServerRequests.createRobotOrder(this, _id, reqOrderNo, robotProducts, giftModels, bizTicketAmountRatio,
                            String.valueOf(useBalance), "", "", voucherListener);
                }
            }
            break;
            //查询充值中的订单
            case 3: {
                // Asks for up to 30 unpaid orders for the current user, starting at index 0;
                // noPayQueryHelper handles the response and queryHandler then checks noPayList.
                String url = ApiUrls.getQueryNotPayOrderUrl();

                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "deal.queryNotPayOrder");
                builder.putHeader("interVersion", "1.0.4");
                builder.putBodyString("userId", UserSession.getUserId(BuyZeroActivity.this));
                builder.putBodyString("startNum", "0");
                builder.putBodyString("batchCount", "30");

                new HttpRequestThread(
                        url,
                        builder.toJson(),
                        noPayQueryHelper,
                        queryHandler
                ).start();

            }
            break;
            default:
                break;
        }
    }

    // Event Handlers

    private SmartApiListener voucherListener = new SmartApiListener() {
        @Override
        public void onSuccess(Object json) {
            // Fills only the fields the finish screen reads, then closes this screen so it is not
            // left behind the finish screen.
            buyInfo.setId(product.getId());
            buyInfo.setSubProductName(product.getSubProductName());
            buyInfo.setPaymentAmount(totalAmount.toString());
            BuyZeroFinishActivity.start(BuyZeroActivity.this, buyInfo);
            finish();
        }

        @Override
        public boolean onServerFailure(Object json) {
            // Every server failure, whatever its cause, gets the same timeout tip.
            showTipDialog("请求超时，请稍后重试");
            return false;
        }

        @Override
        public void onRequestEnd() {
        }
    };

    // Handle the result of HttpRequest.
    private Handler queryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores msg and reads only noPayList: a null or empty list lets runStep(2) place the
            // order, while one or more unpaid orders stops here with a tip.
            if (noPayList.getZeroNoPayList() != null && noPayList.getZeroNoPayList().size() > 0) {
                showTipDialog("您有未完成支付的订单");
            } else {
                runStep(2);
            }
        }
    };

    Handler refreshHandler = new BuyZeroAmountHandler(this);

    //=================================== 事件追踪 ======================================================

    void trackEvent(EventStatus eventStatus, String voucherCount, String type) {
        // The amount sent is the gross totalAmount before vouchers; the voucher count and type
        // come from the caller.
        String orderAmount = totalAmount.toString();//订单金额
        AnalyticsTracker.trackPlaceOrder(
                BuyZeroActivity.this,
                eventStatus,
                product.getSubProductName(),
                voucherCount,
                orderAmount,
                type);
    }


    //=================================== 内部辅助方法 ======================================================

    void showTipDialog(String msg) {
        // One-button dialog whose button only dismisses it; used for every validation and error
        // message on this screen.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("去看看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    void showConfirmDialog(String msg, String firstButton, String secondButton) {
        // The positive button passes control to BuyZeroVirtualDialogListener with this activity;
        // the negative button has no listener of its own.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(msg);
        builder.setPositiveButton(firstButton, new BuyZeroVirtualDialogListener(this));
        builder.setNegativeButton(secondButton, null);
        builder.create().show();

    }

    private void setBankCard(String bankName, String bankNo, String accountNo, String paymentLimit, String bankCardPhoneNo) {
        // bankCard must already be non-null; initData assigns it before calling this.
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankNo);
        bankCard.setAccountNo(accountNo);
        bankCard.setPaymentLimit(paymentLimit);
        bankCard.setBankCardPhoneNo(bankCardPhoneNo);
    }

    /**
     * Switches between balance and card payment and redraws the balance row; only the false branch
     * slides the panel, so callers that enable balance start any animation themselves.
     */
    void setBalanceUsed(boolean isUsed) {
        useBalance = isUsed;
        balanceInsufficient = !isUsed;
        if (isUsed) {
            useBalance = true;
            balanceInsufficient = false;
            String balanceInfo = WanAmountFormat.formatTwoDecimals(UserSession.getTotalMoney(BuyZeroActivity.this)) + "元";
            balanceText.setText(balanceInfo);
            balanceCheckIcon.setImageResource(R.drawable.ic_gou);
            balanceText.setTextColor(Color.parseColor("#47494d"));
        } else {
            useBalance = false;
            balanceInsufficient = true;
            String balanceInfo = WanAmountFormat.formatTwoDecimals(UserSession.getTotalMoney(BuyZeroActivity.this)) + "元(不足以支付)";
            balanceCheckIcon.setImageResource(R.drawable.radio);
            // The span covers the last 7 characters, exactly the "(不足以支付)" suffix, and passes 12
            // to sizedSpan for them.
            SpannableString ss = TextSpans.sizedSpan(BuyZeroActivity.this, balanceInfo, 12, balanceInfo.length() - 7, balanceInfo.length());
            balanceText.setText(ss);
            balanceText.setTextColor(Color.parseColor("#d5dce6"));

            animateBottomPanel(useBalance);
        }
    }

    private void initViews() {
        // Must run before bindListeners and initViewData, which use these views.
        bondingLayout = (RelativeLayout) findViewById(R.id.bonding_layout);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        productIcon = (ImageView) findViewById(R.id.iv_product_icon);
        titleText = (TextView) findViewById(R.id.tv_title);
        amountInput = (EditText) findViewById(R.id.et_amount);
        expectedIncomeText = (TextView) findViewById(R.id.tv_expected_income);
        voucherLayout = (LinearLayout) findViewById(R.id.ll_use_voucher);
        voucherText = (TextView) findViewById(R.id.tv_voucher);
        voucherDiscountText = (TextView) findViewById(R.id.tv_voucher_discount);
        voucherHintText = (TextView) findViewById(R.id.tv_voucher_hint);
        tipText = (TextView) findViewById(R.id.tv_tip);
        balanceArrow = (ImageView) findViewById(R.id.iv_balance_arrow);
        bottomPanel = (RelativeLayout) findViewById(R.id.rl_bank_card);
        bankLogo = (ImageView) findViewById(R.id.iv_bank_logo);
        bankNameText = (TextView) findViewById(R.id.tv_card_name);
        limitText = (TextView) findViewById(R.id.tv_card_limit);
        cardTailText = (TextView) findViewById(R.id.tv_card_tail);
        buyButton = (TextView) findViewById(R.id.btn_buy);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_agree);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        cardLayout = (LinearLayout) findViewById(R.id.card_layout);
        balanceText = (TextView) findViewById(R.id.balance_value);
        balanceCheckIcon = (ImageView) findViewById(R.id.balance_check);
    }

    final void animateBottomPanel(boolean showing) {

        // Slides the panel up when showing and down otherwise, only when animationEnabled and
        // skipAnimation are both true. animationEnabled is cleared for the run and set again in
        // onAnimationEnd, so a call during a running slide is dropped. Any call that finds a flag
        // false sets skipAnimation back to true, so a false skipAnimation swallows exactly one
        // call.
        if (this.animationEnabled && this.skipAnimation) {
            this.animationEnabled = false;
            if (showing) {
                this.showAnimation.setDuration((long) this.animationDuration);
                this.bottomPanel.startAnimation(this.showAnimation);
                // startAnimation only schedules the animation, so the listener attached right
                // after it still receives onAnimationEnd and re-enables animation.
                this.showAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animationEnabled = true;
                    }
                });
            } else {
                this.hideAnimation.setDuration((long) this.animationDuration);
                this.bottomPanel.startAnimation(this.hideAnimation);
                this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animationEnabled = true;
                    }
                });
            }
        } else {
            this.skipAnimation = true;
        }
    }

    private void bindListeners() {
        balanceArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label refreshes at once; the panel slides only when balance is switched off,
                // through setBalanceUsed.
                setBalanceUsed(!useBalance);
                refreshBuyButton();
            }
        });
        productIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAbandonDialog();
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the amount field hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                }
            }
        });

        cardLayout.setOnClickListener(new ToggleSwitchClickListener(this));
        voucherLayout.setOnClickListener(new VoucherSelectClickListener(this));
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the protocol text flips the agreement checkbox.
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and only the first failure is shown, e.g. an amount of
                // 0 reports empty rather than below minimum. The card limit applies only when not
                // paying by balance, and passing every check starts runStep(3).
                if (isAmountEmpty()) {
                    showTipDialog("购买金额不能为空");
                } else if (isBelowMinAmount()) {
                    showTipDialog("最低购买" + WanAmountFormat.formatWanAmount(minAmount) + "元");
                } else if (isAboveMaxAmount()) {
                    showTipDialog("最高可购买" + WanAmountFormat.formatWanAmount(maxAmount) + "元");
                } else if (isVoucherValid()) {
                    showTipDialog("代金券面额大于订单金额，请重新选择");
                } else if (!useBalance && isOverSingleLimit()) {
                    showTipDialog("超过银行卡支付限额！");
                } else if (!isAgreeChecked()) {
                    showTipDialog("请先同意服务协议");
                } else {
                    runStep(3);
                }
            }
        });
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
    }

    final void refreshVoucherInfo() {
        try {
            // Both values are truncated to cents. The voucher row shows only when the ratio is
            // non-zero and the count's whole part is at least 1, so a count of 0.5 hides it. Any
            // exception, such as an unparsable or null string, hides the rows and shows a toast.
            ticketRatio = new BigDecimal(product.getBizTicketAmountRatio());
            ticketRatio = ticketRatio.setScale(2, BigDecimal.ROUND_DOWN);

            voucherCountValue = new BigDecimal(voucherList.getVoucherCount());
            voucherCountValue = voucherCountValue.setScale(2, BigDecimal.ROUND_DOWN);

            if (ticketRatio.doubleValue() != 0D && voucherCountValue.intValue() > 0) {
                int voucherAmount = 0;
                int voucherSize = selectedVouchers.size();
                for (int i = 0; i < voucherSize; i++) {
                    voucherAmount += new Double(selectedVouchers.get(i).getGiftValue()).intValue();
                }

                if (voucherAmount > 0) {
                    voucherText.setText(WanAmountFormat.formatAmountText(String.valueOf(voucherAmount)) + "元代金券");
                    voucherText.setTextColor(getResources().getColor(R.color.it_item_title_text));
                } else {
                    voucherText.setText("请选择代金券");
                    voucherText.setTextColor(0xFF009DFF);
                }

                // This visibility also acts as state: isVoucherValid treats the voucher limit as 0
                // while the discount text is hidden.
                if (totalAmount.doubleValue() > 0) {
                    voucherDiscountText.setVisibility(View.VISIBLE);
                } else {
                    voucherDiscountText.setVisibility(View.GONE);
                }

                voucherLayout.setVisibility(View.VISIBLE);
                // voucherHintText is hidden in every branch.
                voucherHintText.setVisibility(View.GONE);

            } else {
                voucherLayout.setVisibility(View.GONE);
                voucherDiscountText.setVisibility(View.GONE);
                voucherHintText.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            voucherLayout.setVisibility(View.GONE);
            voucherDiscountText.setVisibility(View.GONE);
            voucherHintText.setVisibility(View.GONE);
            Toast.makeText(BuyZeroActivity.this, "查询代金券失败", Toast.LENGTH_SHORT).show();
        }

    }

    final boolean isAmountEmpty() {
        // BigDecimal.toString is never empty, so the float test decides the result: "0" and "0.00"
        // both count as empty.
        String orderAmount = totalAmount.toString();
        if (orderAmount.length() == 0 || Float.valueOf(orderAmount) == 0) {
            return true;
        }
        return false;
    }

    final boolean isBelowMinAmount() {
        String orderAmount = totalAmount.toString();
        // The local minAmount shadows the field and is parsed from the product's raw string; equal
        // to the minimum passes, while a total of 999.99 against "1000" returns true.
        Float minAmount = Float.valueOf(product.getMinAmount());
        if (Float.valueOf(orderAmount) >= minAmount) {
            return false;
        }
        return true;
    }

    final boolean isAboveMaxAmount() {
        String orderAmount = totalAmount.toString();
        // Same shape as isBelowMinAmount, with the local maxAmount also shadowing the field; equal
        // to the maximum is allowed.
        Float maxAmount = Float.valueOf(product.getMaxAmount());
        if (Float.valueOf(orderAmount) <= maxAmount) {
            return false;
        }
        return true;
    }

    // true when the selected vouchers exceed the allowed voucher amount
    final boolean isVoucherValid() {
        // Can be true only when the voucher list has entries and vouchers are selected. The
        // allowed amount is voucherLimit while the discount text is visible and 0 otherwise, so
        // with a zero order amount any selected voucher fails; e.g. 50 + 30 = 80 against a limit
        // of 60 returns true.
        boolean hasVoucher = false;
        if (voucherList.getList() != null && voucherList.getList().size() > 0 && selectedVouchers.size() > 0) {
            int voucherGiftTotal = 0;
            for (int i = 0; i < selectedVouchers.size(); i++) {
                VoucherBean item = selectedVouchers.get(i);
                voucherGiftTotal += new Double(item.getGiftValue()).intValue();
            }
            int voucherDiscountTotal = voucherDiscountText.getVisibility() == View.VISIBLE ? voucherLimit.intValue() : 0;

            if (voucherGiftTotal > voucherDiscountTotal) {
                hasVoucher = true;
            }
        }
        return hasVoucher;
    }

    final boolean isOverSingleLimit() {
        try {
            // Compares the amount left after vouchers with the card limit, e.g. 60000 − 100 =
            // 59900 > 50000 gives true; any exception is shown in a toast and treated as within
            // the limit.
            return totalAmount.doubleValue() - voucherTotal > singleLimit.doubleValue() ? true : false;
        } catch (Exception ex) {
            Toast.makeText(BuyZeroActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    final boolean isAgreeChecked() {
        if (agreeCheckBox.isChecked()) {
            return true;
        }
        return false;
    }

    final void showAbandonDialog() {
        // Confirming finishes this screen; the other button has no listener.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);

        builder.setMessage("你不理财，财不理你。<br>确定放弃此次购买吗？");
        builder.setPositiveButton("放弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("继续购买", null);
        builder.create().show();
    }

    final void refreshBuyButton() {
        // Branches are tested in order on the amount left after vouchers: voucher total over
        // voucherLimit, balance covering it while balance is in use, card limit exceeded, else
        // card payment. Total 1000, vouchers 50 and balance 2000 with balance on give the balance
        // label with 950, and a zero total leaves the plain label.
        String buyButtonText = "购买";
        if (totalAmount.doubleValue() > 0) {
            if (voucherTotal > voucherLimit.intValue()) {
                buyButtonText = "购买(已选代金券超过限额)";
            } else if (totalAmount.doubleValue() - voucherTotal <= balance.doubleValue() && useBalance) {
                buyButtonText = "购买(账户余额支付";
                buyButtonText += WanAmountFormat.formatAmount(totalAmount.subtract(new BigDecimal(voucherTotal))) + "元)";
            } else if (totalAmount.doubleValue() - voucherTotal - singleLimit.doubleValue() > 0.0) {
                buyButtonText = "购买(超过银行卡支付限额)";
            } else {
                buyButtonText = "购买(银行卡支付";
                buyButtonText += WanAmountFormat.formatAmount(totalAmount.subtract(new BigDecimal(voucherTotal))) + "元)";
            }
        }
        buyButton.setText(buyButtonText);
    }

    final void refreshBalanceState() {
        // Turns balance on when it now covers the amount left after vouchers while it is off and
        // marked insufficient; turns it off when it no longer covers that amount while it is on.
        // With balance 500, total 600 and vouchers 50 the 550 left is not covered, so an active
        // balance is switched off. The label is refreshed in every case.
        if (balance.doubleValue() >= totalAmount.doubleValue() - voucherTotal && balanceInsufficient && useBalance == false) {
            setBalanceUsed(true);
            animateBottomPanel(useBalance);
        } else if (balance.doubleValue() < totalAmount.doubleValue() - voucherTotal && balanceInsufficient == false && useBalance) {
            setBalanceUsed(false);
            animateBottomPanel(useBalance);
        }
        refreshBuyButton();
    }

    @Override
    protected void initData() {
        // Rereads the balance and rebuilds voucherTotal from the static selection on each call, so
        // changes made through the static fields are picked up.
        balance = new BigDecimal(UserSession.getTotalMoney(this)).setScale(2, BigDecimal.ROUND_DOWN);
        if (selectedVouchers.size() > 0) {
            voucherTotal = 0;
            for (int i = 0; i < selectedVouchers.size(); i++) {
                VoucherBean item = selectedVouchers.get(i);
                voucherTotal += new Double(item.getGiftValue()).intValue();
            }
        } else {
            voucherTotal = 0;
        }

        // Same auto-switch as refreshBalanceState, except that the switch-off branch does not
        // require balance to be in use.
        if (balance.doubleValue() >= totalAmount.doubleValue() - voucherTotal && balanceInsufficient && useBalance == false) {
            setBalanceUsed(true);
            animateBottomPanel(useBalance);
        } else if (balance.doubleValue() < totalAmount.doubleValue() - voucherTotal && balanceInsufficient == false) {
            setBalanceUsed(false);
            animateBottomPanel(useBalance);
        }

        if (BuyZeroActivity.restoreAmountFlag) {
            // Restores the amount once and places the cursor after its last character; clearing
            // the flag leaves the input alone on later calls.
            amountInput.setText(BuyZeroActivity.totalAmount.toString().trim());
            amountInput.setSelection(amountInput.length());
            BuyZeroActivity.restoreAmountFlag = false;
        }

        // With this static flag false, only the balance choice is made and the flag is set, so the
        // card block runs on the next call; with it true, the card row and singleLimit are filled.
        if (BuyVirtualFinishActivity.resultShown) {

            //未传入银行卡时，使用用户已有银行卡信息
            bankCard = (BankCardBean) intent.getSerializableExtra("beanBankCard");

            if (bankCard == null) {
                // Without a card extra, a new bean gets the session card values gathered in
                // initViewData.
                bankCard = new BankCardBean();
                setBankCard(bankName, bankCode, accountNo, paymentLimit, bankCardPhone);

                //已经有银行卡, 更新银行卡信息
            } else {
                setBankCard(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getAccountNo(), bankCard.getPaymentLimit(), bankCard.getBankCardPhoneNo());
            }
            bankLogo.setImageResource(BankCardBean.getBankLogo(bankCard.getBankCode()));

            bankNameText.setText(bankCard.getBankName());

            String temp = bankCard.getAccountNo();
            // Shows the last four characters of the account number, which must be at least four
            // long.
            cardTailText.setText("(尾号" + temp.substring(temp.length() - 4, temp.length()) + ")");

            temp = bankCard.getPaymentLimit();
            // A limit written with 万 is scaled by 10000: "5万" becomes 5.00 × 10000 = 50000.00,
            // while "20000" stays 20000.00; text BigDecimal cannot parse throws here.
            if (temp.contains("万")) {
                temp = temp.replaceAll("万", "");
                singleLimit = new BigDecimal(temp).setScale(2, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(10000));
            } else {
                singleLimit = new BigDecimal(temp).setScale(2, BigDecimal.ROUND_DOWN);
            }

            limitText.setText("单笔支付额度为" + WanAmountFormat.formatWanAmount(singleLimit) + "元");
        } else {
            BuyVirtualFinishActivity.resultShown = true;
            // A positive balance that covers the amount left after vouchers selects balance
            // payment, and skipAnimation is cleared first so the next animateBottomPanel call does
            // not slide.
            if (balance.doubleValue() > 0) {
                if (balance.doubleValue() >= totalAmount.doubleValue() - voucherTotal) {
                    skipAnimation = false;
                    setBalanceUsed(true);
                } else {
                    setBalanceUsed(false);
                }
                refreshBuyButton();
            }
        }

        refreshBuyButton();

        // Every initData ends by reloading the gift list.
        runStep(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the listeners and initViewData use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_buy_zero);
        initViews();
        bindListeners();
        initViewData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static state so the next instance starts with no amount or vouchers; this
        // happens whenever any instance is destroyed.
        selectedVouchers.clear();
        totalAmount = new BigDecimal(0);
        selectedVoucherCount = new BigDecimal(0);
        restoreAmountFlag = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the abandon dialog and the superclass handler is not called, so leaving goes
        // through that dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbandonDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
