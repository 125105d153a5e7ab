/*
 * Prepares a withdrawal from the virtual account to the user's bank card and works out how much
 * arrives after fees. initViewData parses balance, fee rate, minimum fee, free quota and
 * per-withdrawal bounds from the CenterVirtualBean passed at launch, and fills in the hint and
 * copy texts. initData shows the session's bank card and finishes the screen when no card number
 * of four or more digits is stored. applyFee uses calcFee to turn a typed amount into the arrival
 * amount, and it writes the arrival text into toAccountText as a side effect.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyGetCashVirtualBean;
import com.solvovia.itoumi.bean_v2.CenterVirtualBean;
import com.solvovia.itoumi.tools.TextSpans;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.math.BigDecimal;

public class BuyVirtualGetCashActivity extends BaseActivity {

    private ImageView backView;
    private TextView feeTipView;
    private TextView arrivalTipView;
    private TextView feeCopyView;
    private TextView accountCopyView;
    TextView limitView;
    TextView submitView;
    EditText amountInput;
    TextView freeTipView;
    private ImageView bankLogoView;
    private TextView bankNameView;
    private TextView arrivalTimeView;
    private TextView accountTailView;

    boolean groupingWritten = false;
    int sourceWhere;
    CenterVirtualBean centerBean;
    /**
     * Balance from the bean, truncated to two decimals. Like the other amounts below, it stays 0
     * if parsing fails.
     */
    BigDecimal totalMoney = new BigDecimal(0);
    /**
     * Fee rate kept to five decimals with ROUND_DOWN: "0.0015" becomes 0.00150, while 0.000019
     * would truncate to 0.00001.
     */
    private BigDecimal minRate = new BigDecimal(0);
    /**
     * Floor for any charged fee. calcFee returns this amount whenever the computed fee does not
     * exceed it.
     */
    private BigDecimal minFeeMoney = new BigDecimal(0);
    /**
     * Part of the amount that can be withdrawn without a fee. applyFee and calcFee compare the
     * typed amount with it.
     */
    private BigDecimal freeWithdrawMoney = new BigDecimal(0);
    /**
     * Per-withdrawal minimum, also written into the input hint.
     */
    BigDecimal perTimeMin = new BigDecimal(0);
    BigDecimal perTimeMax = new BigDecimal(0);
    BigDecimal feeAmount = new BigDecimal(0);
    BuyGetCashVirtualBean getCashBean = new BuyGetCashVirtualBean();

    private BankCardBean bankCard;
    private String phoneNo;
    private String bankName;
    private String bankCode;
    private String accountNo;
    private String paymentLimit;

    /**
     * Arrival amount as text, rewritten by each applyFee call.
     */
    private String toAccountText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_buy_virtual_get_cash);
        bindViews();
        bindListeners();
        initViewData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void bindViews() {
        backView = (ImageView) findViewById(R.id.common_top_back_button);
        feeTipView = (TextView) findViewById(R.id.common_top_right_button);
        amountInput = (EditText) findViewById(R.id.activity_buy_virtual_recharge_amount_input);
        arrivalTipView = (TextView) findViewById(R.id.activity_buy_virtual_get_cash_money_desc_textview);
        accountCopyView = (TextView) findViewById(R.id.activity_buy_virtual_get_cash_account_tip_textview);
        limitView = (TextView) findViewById(R.id.activity_buy_virtual_get_cash_payment_limit_textview);
        freeTipView = (TextView) findViewById(R.id.activity_buy_virtual_get_cash_charge_free_textview);
        feeCopyView = (TextView) findViewById(R.id.activity_buy_virtual_get_cash_charge_textview);
        submitView = (TextView) findViewById(R.id.common_service_agreement);
        bankLogoView = (ImageView) findViewById(R.id.activity_buy_virtual_recharge_bank_logo_imageview);
        bankNameView = (TextView) findViewById(R.id.activity_buy_virtual_recharge_bank_name_textview);
        arrivalTimeView = (TextView) findViewById(R.id.activity_buy_virtual_recharge_payment_limit_textview);
        accountTailView = (TextView) findViewById(R.id.activity_buy_virtual_recharge_bank_account_tail_textview);
    }

    private void bindListeners() {
        backView.setOnClickListener(new GetCashCloseListener(BuyVirtualGetCashActivity.this));
        feeTipView.setOnClickListener(new GetCashRuleClickListener(BuyVirtualGetCashActivity.this));
        arrivalTipView.setOnClickListener(new GetCashResetAmountListener(BuyVirtualGetCashActivity.this));
        submitView.setOnClickListener(new GetCashSubmitListener(BuyVirtualGetCashActivity.this));
        amountInput.addTextChangedListener(new GetCashAmountWatcher(BuyVirtualGetCashActivity.this));
    }

    private void initViewData() {
        // launch must pass a non-null bean, since the code below dereferences it.
        centerBean = (CenterVirtualBean) this.intent.getSerializableExtra("locBeanCenterVirtual");
        sourceWhere = this.intent.getIntExtra("locWhere", 0);
        try {
            // The values are parsed in order inside one try. The first missing or non-numeric
            // value stops the rest, so that field and every later one keep their earlier value, 0,
            // and only a toast reports it.
            this.totalMoney = new BigDecimal(centerBean.getTotalMoney()).setScale(2, BigDecimal.ROUND_DOWN);

            this.minRate = new BigDecimal(centerBean.getMinRate()).setScale(5, BigDecimal.ROUND_DOWN);

            this.minFeeMoney = new BigDecimal(centerBean.getMinFeeMoney()).setScale(2, BigDecimal.ROUND_DOWN);

            this.freeWithdrawMoney = new BigDecimal(centerBean.getFreeWithdrawMoney()).setScale(2, BigDecimal.ROUND_DOWN);

            this.perTimeMin = new BigDecimal(centerBean.getPertime_tx_min()).setScale(2, BigDecimal.ROUND_DOWN);

            this.perTimeMax = new BigDecimal(centerBean.getPertime_tx_max()).setScale(2, BigDecimal.ROUND_DOWN);
        } catch (Exception ex) {
            Toast.makeText(BuyVirtualGetCashActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Only the exact string "1" shows the free-withdrawal tip. INVISIBLE hides the tip but
        // keeps its space in the layout.
        if ("1".equals(centerBean.getIsFree())) {
            this.freeTipView.setVisibility(View.VISIBLE);
        } else {
            this.freeTipView.setVisibility(View.INVISIBLE);
        }

        this.accountCopyView.setText(this.centerBean.getAccount_copyWriter());
        this.feeCopyView.setText(this.centerBean.getFee_copyWriter());
        String amountDesc = "单笔提现不少于" + WanAmountFormat.formatAmount(perTimeMin) + "元";
        final SpannableString ss = TextSpans.sizedSpan(BuyVirtualGetCashActivity.this, amountDesc, 13, 0, amountDesc.length());
        this.amountInput.setHint(ss);
        this.amountInput.setHintTextColor(Color.parseColor("#a6abb1"));
        this.arrivalTimeView.setText(centerBean.getToAccountTime_copyWriter());

        this.phoneNo = UserSession.getMobile(BuyVirtualGetCashActivity.this);
        this.bankName = UserSession.getBankName(BuyVirtualGetCashActivity.this);
        this.bankCode = UserSession.getBankTypeNo(BuyVirtualGetCashActivity.this);
        this.accountNo = UserSession.getBankCardNo(BuyVirtualGetCashActivity.this);
        this.paymentLimit = UserSession.getPaymentLimit(BuyVirtualGetCashActivity.this);
        // The pay-card details replace the session's bank card only when mobile, bank name and account
        // number are all non-empty, the same rule as on the recharge screen.
        String mainAccountMobile = UserSession.getPayBankCardPhoneNo(this);
        String mainAccountBankName = UserSession.getPayBankName(this);
        String mainAccountBankNo = UserSession.getPayBankCode(this);
        String mainAccountNo = UserSession.getPayAccountNo(this);
        String mainAccountPayDayLimit = UserSession.getPayDayPaymentLimit(this);
        if (!TextUtils.isEmpty(mainAccountMobile) && !TextUtils.isEmpty(mainAccountBankName) && !TextUtils.isEmpty(mainAccountNo)) {
            this.phoneNo = mainAccountMobile;
            this.bankName = mainAccountBankName;
            this.bankCode = mainAccountBankNo;
            this.accountNo = mainAccountNo;
            this.paymentLimit = mainAccountPayDayLimit;
        }
    }

    /**
     * Passes the bean under locBeanCenterVirtual and the code under locWhere, the keys
     * initViewData reads.
     */
    public static void launch(Context context, CenterVirtualBean bean, int where) {
        Intent intent = new Intent(context, BuyVirtualGetCashActivity.class);
        intent.putExtra("locWhere", where);

        Bundle bundle = new Bundle();
        bundle.putSerializable("locBeanCenterVirtual", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 超出免费提现额度时扣除手续费，返回到账金额
     */
    double applyFee(double typeAmount) {
        // When the amount exceeds the free quota, the fee from calcFee is subtracted and the
        // result is clamped at 0. An amount at or under the quota passes unchanged. With quota
        // 1000, amount 1500, rate 0.002 and minimum fee 2, calcFee gives 2.0, so applyFee returns
        // 1498.0 and toAccountText becomes "1498.0". If isFree is not "1", calcFee returns 0 and
        // the amount passes through.
        if ((freeWithdrawMoney.doubleValue() - typeAmount) < 0) {
            typeAmount -= calcFee(typeAmount);
            if (typeAmount > 0) {
                this.toAccountText = String.valueOf(typeAmount);
            } else {
                this.toAccountText = "0";
                typeAmount = 0;
            }
        } else {
            this.toAccountText = String.valueOf(typeAmount);
        }

        return typeAmount;
    }

    /**
     * 如果不在免费提现额度内，将计算手续费
     */
    final double calcFee(double typeAmount) {
        // Returns 0 unless isFree is "1" and the amount is above the free quota. In that case the
        // fee is the excess times minRate: it is raised to minFeeMoney when not above it, and
        // otherwise rounded to two decimals from its decimal string.
        double fee = 0;

        //在剩余免费提现额度内不计算手续费
        if ("1".equals(centerBean.getIsFree()) && typeAmount > freeWithdrawMoney.doubleValue()) {
            //手续费 = （提现金额 - 免费提现金额）*费率
            fee = (typeAmount - freeWithdrawMoney.doubleValue()) * minRate.doubleValue();
            // An excess of 500 at rate 0.002 gives 1.0; with a minimum fee of 2.00 the fee becomes
            // 2.0. A fee exactly equal to the minimum also takes the minimum.
            if (fee > minFeeMoney.doubleValue()) {
                //保留两位小数，第三位四舍五入
                String[] slices = String.valueOf(fee).split("\\.");
                // Only the third decimal decides the carry, and digits after it are ignored. So
                // 2.3456 gives 2.34 + 0.01 = 2.35, while 2.3449 stays 2.34. A fee with two or
                // fewer decimals, such as 3.5, passes unchanged.
                if (2 == slices.length && 2 < slices[1].length()) {
                    String number = slices[1].substring(0, 2);
                    double third = Double.parseDouble(slices[1].substring(2, 3));
                    BigDecimal rounded = new BigDecimal(slices[0] + "." + number);
                    if (third >= 5) {
                        rounded = rounded.add(new BigDecimal("0.01"));
                    }
                    fee = rounded.doubleValue();
                }
            } else {
                fee = minFeeMoney.doubleValue();
            }
        }

        return fee;
    }

    @Override
    protected void initData() {
        // The card shown here always comes from the session's bank card, not from the
        // pay-card values chosen in initViewData.
        bankLogoView.setImageResource(BankCardBean.getBankLogo(UserSession.getBankTypeNo(BuyVirtualGetCashActivity.this)));
        bankNameView.setText(UserSession.getBankName(BuyVirtualGetCashActivity.this));//银行名称


        String cardNo = UserSession.getBankCardNo(BuyVirtualGetCashActivity.this);
        // A null or shorter-than-four card number toasts and finishes the screen. Otherwise the
        // last four digits are shown, as in (尾号5678).
        if (!TextUtils.isEmpty(cardNo) && cardNo.length() >= 4) {
            String accountTail = "(尾号" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")";
            this.accountTailView.setText(accountTail);//提现账户尾号
        } else {
            Toast.makeText(BuyVirtualGetCashActivity.this, "请点击其他产品购买按钮绑定银行卡~*亲*", Toast.LENGTH_LONG).show();
            BuyVirtualGetCashActivity.this.finish();
        }
    }
}
