/*
 * Lets a user top up a virtual account from a bank card. It picks the card to show, loads recharge
 * limits from the server, and turns the amount into an order that goes to
 * BuyVirtualPasswordActivity. onCreate binds views and listeners and reads the launch extras and
 * session card data. initData then fixes the card, shows its logo, name, limit and last four
 * digits, and sends the index request. The index parser shares rechargeIndex with
 * updateAmountLimits, which sets minAmount and may prefill the amount. The order parser shares
 * rechargeOrder with submitOrder, which completes the order with the amount and card fields.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyCreateRechargeOrderBean;
import com.solvovia.itoumi.bean_v2.BuyRechargeIndexBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.BuyCreateRechargeOrderParser;
import com.solvovia.itoumi.request.BuyRechargeIndexParser;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.math.BigDecimal;

public class BuyVirtualActivity extends BaseActivity {

    EditText amountInput;
    TextView agreementView;
    private ImageView closeButton;
    private TextView amountDescView;
    private RelativeLayout limitLayout;
    private ImageView bankLogoView;
    private TextView bankNameView;
    private TextView limitView;
    private TextView accountTailView;
    private TextView submitButton;

    /**
     * Card shown on screen and used for the order. initData sets it from the intent extra or
     * builds it from session values, and submitOrder reads it again.
     */
    private BankCardBean bankCard;
    /**
     * Makes updateAmountLimits prefill the amount only on its first run, so later calls leave the
     * input text alone.
     */
    private boolean firstLoad = true;
    /**
     * Launch code from the locWhere extra. It decides in updateAmountLimits whether the amount is
     * prefilled, and submitOrder forwards it to the password screen.
     */
    private int sourceWhere;
    private BigDecimal defaultMoney = new BigDecimal(0);

    private String phoneNo;
    private String bankName;
    private String bankCode;
    private String accountNo;
    private String paymentLimit;

    boolean groupingWritten = false;
    /**
     * Single-payment ceiling parsed in initData. If parsing fails it stays 0, and then any
     * positive amount counts as above the limit.
     */
    BigDecimal maxLimit = new BigDecimal(0);
    /**
     * Lower bound from the index response, set in updateAmountLimits. Until then it is 0, so
     * isBelowMin is false for any non-negative amount.
     */
    BigDecimal minAmount = new BigDecimal(0);
    /**
     * Amount being recharged. isAmountEmpty, isBelowMin, isAboveLimit, requestData(1),
     * reportStatus and submitOrder all read this one field.
     */
    BigDecimal amount = new BigDecimal(0);

    ErrorBean indexError = new ErrorBean();
    BuyRechargeIndexBean rechargeIndex = new BuyRechargeIndexBean();
    /**
     * The parser is given the same rechargeIndex and indexError instances that this activity
     * keeps, which is how updateAmountLimits sees the index response.
     */
    private BuyRechargeIndexParser indexParser = new BuyRechargeIndexParser(rechargeIndex, indexError);

    ErrorBean orderError = new ErrorBean();
    private BuyCreateRechargeOrderBean rechargeOrder = new BuyCreateRechargeOrderBean();
    /**
     * submitOrder reads the order number from the same rechargeOrder instance this parser was
     * given.
     */
    private BuyCreateRechargeOrderParser orderParser = new BuyCreateRechargeOrderParser(rechargeOrder, orderError);

    /**
     * requestData pairs indexHandler with step 0 and orderHandler with step 1.
     */
    private Handler indexHandler = new BuyVirtualRechargeResultHandler(this);
    private Handler orderHandler = new BuyVirtualSendResultHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_buy_virtual_recharge);
        bindViews();
        bindListeners();
        // loadArguments fills phoneNo, bankName, bankCode, accountNo and paymentLimit. initData
        // falls back to these when the intent carries no card, so they must be set first.
        loadArguments();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.common_top_back_button);
        submitButton = (TextView) findViewById(R.id.common_top_right_button);
        amountInput = (EditText) findViewById(R.id.activity_buy_virtual_recharge_amount_input);
        amountDescView = (TextView) findViewById(R.id.activity_buy_virtual_recharge_money_desc_textview);
        limitLayout = (RelativeLayout) findViewById(R.id.activity_buy_virtual_recharge_limit_layout);
        bankLogoView = (ImageView) findViewById(R.id.activity_buy_virtual_recharge_bank_logo_imageview);
        bankNameView = (TextView) findViewById(R.id.activity_buy_virtual_recharge_bank_name_textview);
        limitView = (TextView) findViewById(R.id.activity_buy_virtual_recharge_payment_limit_textview);
        accountTailView = (TextView) findViewById(R.id.activity_buy_virtual_recharge_bank_account_tail_textview);
        agreementView = (TextView) findViewById(R.id.common_service_agreement);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new BuyVirtualCloseClickListener(this));
        submitButton.setOnClickListener(new BuyVirtualRuleClickListener(this));
        agreementView.setOnClickListener(new BuyVirtualRechargeClickListener(this));
        amountInput.addTextChangedListener(new BuyVirtualAmountWatcher(this));
    }

    private void loadArguments() {
        // A missing locWhere gives 0, which is not among the prefill codes in updateAmountLimits.
        sourceWhere = this.intent.getIntExtra("locWhere", 0);
        // launch must pass a numeric string, because a null or non-numeric extra makes the
        // BigDecimal constructor throw, and there is no catch here. Scale 2 with ROUND_DOWN
        // truncates, so "12.349" becomes 12.34.
        defaultMoney = new BigDecimal(this.intent.getStringExtra("locDefaultMoney")).setScale(2, BigDecimal.ROUND_DOWN);

        phoneNo = UserSession.getMobile(BuyVirtualActivity.this);
        bankName = UserSession.getBankName(BuyVirtualActivity.this);
        bankCode = UserSession.getBankTypeNo(BuyVirtualActivity.this);
        accountNo = UserSession.getBankCardNo(BuyVirtualActivity.this);
        paymentLimit = UserSession.getPaymentLimit(BuyVirtualActivity.this);

        // The pay-card details replace the session's bank card only when mobile, bank name and account
        // number are all non-empty. Bank code and day limit are then copied as they are, even when
        // empty.
        String mainAccountMobile = UserSession.getPayBankCardPhoneNo(this);
        String mainAccountBankName = UserSession.getPayBankName(this);
        String mainAccountBankNo = UserSession.getPayBankCode(this);
        String mainAccountNo = UserSession.getPayAccountNo(this);
        String mainAccountPayDayLimit = UserSession.getPayDayPaymentLimit(this);
        if (!TextUtils.isEmpty(mainAccountMobile) && !TextUtils.isEmpty(mainAccountBankName) && !TextUtils.isEmpty(mainAccountNo)) {
            phoneNo = mainAccountMobile;
            bankName = mainAccountBankName;
            bankCode = mainAccountBankNo;
            accountNo = mainAccountNo;
            paymentLimit = mainAccountPayDayLimit;
        }
    }

    @Override
    protected void initData() {
        try {
            // A card passed through launch wins. Otherwise a new bean is filled from the values
            // loadArguments chose. Either way saveBankCard rewrites the fields, so later code
            // reads only bankCard.
            this.bankCard = (BankCardBean) this.intent.getSerializableExtra("locBeanBankCard");
            if (this.bankCard == null) {
                this.bankCard = new BankCardBean();
                saveBankCard(bankName, bankCode, accountNo, paymentLimit, phoneNo);
            } else {
                saveBankCard(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getAccountNo(), bankCard.getPaymentLimit(), bankCard.getBankCardPhoneNo());
            }

            this.bankLogoView.setImageResource(BankCardBean.getBankLogo(bankCard.getBankCode()));
            this.bankNameView.setText(bankCard.getBankName());

            // The limit may end in the ten-thousand suffix. "5万" is stripped to "5", truncated to
            // 5.00 and multiplied by 10000, giving 50000.00, while a plain "3000" becomes 3000.00.
            // A null or non-numeric limit throws into the catch below and leaves maxLimit at 0.
            String limitText = bankCard.getPaymentLimit();
            if (limitText.contains("万")) {
                String limitStr = limitText.replaceAll("万", "");
                this.maxLimit = new BigDecimal(limitStr).setScale(2, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(10000));
            } else {
                this.maxLimit = new BigDecimal(limitText).setScale(2, BigDecimal.ROUND_DOWN);
            }
            this.limitView.setText("单笔支付额度为" + WanAmountFormat.formatWanAmount(maxLimit) + "元");


            String cardNo = bankCard.getAccountNo();
            // A null, empty or shorter-than-four card number means the card can't be shown. The
            // screen finishes, but finish does not return, so the method still goes on to
            // requestData(0).
            if (TextUtils.isEmpty(cardNo) || cardNo.length() < 4) {
                Toast.makeText(BuyVirtualActivity.this, "请绑定银行卡~*亲*", Toast.LENGTH_LONG).show();
                BuyVirtualActivity.this.finish();
            } else {
                // Shows the last four digits, so an account ending in 5678 yields (尾号5678).
                String accountTail = "(尾号" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")";
                this.accountTailView.setText(accountTail);
            }
        } catch (Exception e) {
            // Any failure above is only toasted with its message, and the index request below
            // still goes out.
            Toast.makeText(BuyVirtualActivity.this, "银行卡信息有误" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        requestData(0);
    }

    /**
     * Shows the loading state, then starts one request on a new HttpRequestThread. Step 0 asks for
     * the recharge index and step 1 creates an order for the current amount. Any other step shows
     * loading and sends nothing.
     */
    final void requestData(int step) {
        showLoading();
        switch (step) {
            case 0: {
                String virtualUrl = ApiUrls.getRechargeIndexUrl();
                RequestBuilder builder = new RequestBuilder(BuyVirtualActivity.this);
                builder.putHeader("faceCode", "virtualAccount.rechargeIndex");
                builder.putHeader("interVersion", "1.0.6");
                builder.putBodyString("userId", UserSession.getUserId(BuyVirtualActivity.this));
                new HttpRequestThread(virtualUrl, builder.toJson(), indexParser, indexHandler).start();
                break;
            }
            case 1: {
                String url = ApiUrls.getCreateRechargeOrderUrl();
                RequestBuilder builder = new RequestBuilder(BuyVirtualActivity.this);
                builder.putHeader("faceCode", "virtualAccount.createRechargeOrder");
                builder.putHeader("interVersion", "1.0.6");
                builder.putBodyString("userId", UserSession.getUserId(BuyVirtualActivity.this));
                // Sends amount via BigDecimal.toString, so its scale carries through: 100.00 is
                // sent as "100.00".
                builder.putBodyString("amount", amount.toString());
                new HttpRequestThread(url, builder.toJson(), orderParser, orderHandler).start();
                break;
            }
        }
    }

    /**
     * 进入页面
     *
     * @param defaultMoney 默认充值金额
     */
    public static void launch(Context context, BankCardBean bankCard, String defaultMoney, int where) {
        // The extra keys must match those read in loadArguments and initData. A null card is
        // allowed; initData then builds one from session data.
        Intent intent = new Intent(context, BuyVirtualActivity.class);
        intent.putExtra("locWhere", where);
        intent.putExtra("locDefaultMoney", defaultMoney);

        Bundle bundle = new Bundle();
        bundle.putSerializable("locBeanBankCard", bankCard);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    final void reportStatus(EventStatus status, String orderNo, String orderName) {
        // Reports the order event with the current amount as text, so it reflects whatever amount
        // holds at the moment of the call.
        AnalyticsTracker.trackPlaceOrder(BuyVirtualActivity.this, status, "充值", orderNo, amount.toString(), orderName);
    }

    private void saveBankCard(String bankName, String bankCode, String accountNo, String limit, String bankCardPhoneNo) {
        // All five card fields are overwritten as given, including null or empty values.
        this.bankCard.setBankName(bankName);
        this.bankCard.setBankCode(bankCode);
        this.bankCard.setAccountNo(accountNo);
        this.bankCard.setPaymentLimit(limit);
        this.bankCard.setBankCardPhoneNo(bankCardPhoneNo);
    }

    /**
     * 充值金额是否为空
     */
    final boolean isAmountEmpty() {
        // Compares as a double, so 0, 0.0 and 0.00 all count as empty, while a negative amount
        // does not.
        return this.amount.doubleValue() == 0;
    }

    /**
     * 充值金额是否小于最小单笔充值金额
     */
    final boolean isBelowMin() {
        // With amount 50.00 and minAmount 100.00 this returns true; equal values return false.
        return this.amount.doubleValue() < this.minAmount.doubleValue();
    }

    /**
     * 充值金额是否大于最大单笔充值金额
     */
    final boolean isAboveLimit() {
        // An amount equal to maxLimit passes, so with maxLimit 50000.00 only 50000.01 and above
        // return true.
        return this.amount.doubleValue() > this.maxLimit.doubleValue();
    }

    /**
     * 单笔充值金额大于银行卡快捷支付额度时提示
     */
    final void showOverLimitDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage("超过单笔充值限额");
        builder.setPositiveButton("确定", null);
        builder.create().show();
    }

    /**
     * 根据接口信息更新充值输入框限额
     */
    final void updateAmountLimits() {
        try {
            // A missing or non-numeric min amount is only toasted and leaves minAmount at its
            // previous value, which is 0 on the first call.
            minAmount = new BigDecimal(rechargeIndex.getMinAmount()).setScale(2, BigDecimal.ROUND_DOWN);
        } catch (Exception e) {
            Toast.makeText(BuyVirtualActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Prefill happens only on the first call and only for the listed launch codes. The default
        // amount is used when it reaches the minimum, and otherwise the server's raw min-amount
        // text. For example, default 50.00 with min 100.00 fills in the min string, while default
        // 200.00 fills in 200.00.
        if (firstLoad) {
            if (sourceWhere == 100 || sourceWhere == 101 || sourceWhere == 102 || sourceWhere == 108
                    || sourceWhere == 111 || sourceWhere == 109
                    || sourceWhere == 205 || sourceWhere == 206) {
                if (defaultMoney.doubleValue() >= minAmount.doubleValue()) {
                    this.amountInput.setText(defaultMoney.toString());
                    this.amountInput.setSelection(this.amountInput.length());
                } else {
                    this.amountInput.setText(rechargeIndex.getMinAmount());
                    this.amountInput.setSelection(this.amountInput.length());
                }
            }
            firstLoad = false;
        }
        // Unlike the prefill, the description and hint are refreshed on every call.
        this.amountDescView.setText(rechargeIndex.getAmountDes());
        this.amountInput.setHint(rechargeIndex.getMinAmountDes());
    }

    /**
     * 确定充值提交订单
     */
    final void submitOrder() {
        // An empty or null order number stops here with a toast. Otherwise the order is completed
        // from bankCard rather than the raw session values, then handed to the password screen
        // with the launch code.
        if (TextUtils.isEmpty(this.rechargeOrder.getOrderNo())) {
            Toast.makeText(this, "创建充值订单失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            rechargeOrder.setTaskAmount(this.amount.toString());
            rechargeOrder.setPayBankCode(this.bankCard.getBankCode());
            rechargeOrder.setPayAccountNo(this.bankCard.getAccountNo());
            rechargeOrder.setMobile(this.bankCard.getBankCardPhoneNo());
            rechargeOrder.setBankName(this.bankCard.getBankName());
            BuyVirtualPasswordActivity.start(BuyVirtualActivity.this, this.rechargeOrder, sourceWhere);
        }

    }
}
