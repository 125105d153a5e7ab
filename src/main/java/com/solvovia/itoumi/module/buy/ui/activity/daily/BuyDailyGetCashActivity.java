/*
 * Collects a withdrawal amount for a daily product, checks it against the product's limits and
 * shows the fee it would carry. launch puts the product and card beans in the intent. readExtras
 * takes the product back and reads the bank name, code and card number from UserSession, and
 * initData then fills the hint, maximum, fee, description and card views. The listeners bound in
 * bindListeners react to clicks and to edits of amountInput. They share state with this activity
 * through the package-visible fields such as productBean, amountInput, feeText, displayedNet and
 * lastFee. updateFeeDisplay and the three amount checks all dereference productBean, so they need
 * initData to have set it.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.math.BigDecimal;

public class BuyDailyGetCashActivity extends BaseActivity {
    private ImageView backIcon;
    private TextView fullAmountText;
    private TextView allRedeemButton;
    private TextView maxAmountText;
    private LinearLayout feeLayout;
    private TextView drewDescriptionText;
    private ImageView bankLogoView;
    private TextView bankNameText;
    private TextView cardTailText;
    private TextView submitButton;
    private LinearLayout bankCardLayout;
    ScrollView scrollView;
    EditText amountInput;
    TextView amountText;
    TextView feeText;
    CenterDailyInfoBean productBean;
    private String bankName;
    private String bankCardNo;
    private String bankCode;
    /**
     * Package-visible fields reachable from the classes in this package that hold this activity;
     * both start as "0.00".
     */
    String displayedNet = "0.00";
    String lastFee = "0.00";
    Runnable delayedStartTask = new ScrollToTopRunnable(this);

    /**
     * Shows the redemption fee for the typed amount as amount × rate + base. The result is
     * truncated to two decimals, with half-up rounding on the third decimal only. It splits the
     * plain decimal string of the result at the dot and builds the two decimals by hand. An empty
     * entry, or any free-redemption sum above zero, shows 0.00 at once.
     */
    final void updateFeeDisplay() {
        String feeBase = this.productBean.getRedemptionFee();
        String feeRate = this.productBean.getRedemptionFeeRate();
        String amountStr = this.amountInput.getText().toString();
        // The free-redemption sum is read through toString and trimmed, so it must parse as a
        // float; a non-numeric value throws NumberFormatException here.
        float freeAmount = Float.valueOf(this.productBean.getFreeRedemptionSum().toString().trim()).floatValue();
        if (amountStr.equals("") || freeAmount > 0.0f) {
            this.feeText.setText("(手续费0.00元)");
            return;
        }
        double amount = Double.valueOf(amountStr).doubleValue();
        double feeBaseVal = Double.parseDouble(feeBase);
        double feeRateVal = Double.parseDouble(feeRate);
        // toPlainString keeps exponent notation out of the split, so a fee of 1.0E-4 arrives as
        // "0.00010" rather than "1.0E-4".
        String feeStr = BigDecimal.valueOf((amount * feeRateVal) + feeBaseVal).toPlainString();
        String[] parts = feeStr.split("\\.");
        // A fee with at most two decimals, such as 0.5 or 3.25, is shown here padded to two
        // decimals.
        if (2 != parts.length || 2 >= parts[1].length()) {
            // For a fee of 2.0 the parts are "2" and "0", and ("0" + "0").substring(0, 2) gives
            // "2.00"; with no dot at all the decimals become "00".
            this.feeText.setText("(手续费" + parts[0] + "." + (parts.length == 2 ? (parts[1] + "0").substring(0, 2) : "00") + "元)");
            return;
        }
        // Longer decimals keep the first two digits and round on the third: "1.234" shows 1.23 and
        // "1.235" shows 1.24. "1.996" carries 99 + 1 = 100 into the integer part and shows 2.00.
        // Digits past the third are ignored.
        String decimalPart = parts[1].substring(0, 2);
        try {
            String roundPart = parts[1].substring(2, 3);
            int decimalValue = Integer.parseInt(decimalPart);
            int roundValue = Integer.parseInt(roundPart);
            if (roundValue >= 5) {
                decimalValue++;
                if (decimalValue >= 100) {
                    parts[0] = String.valueOf(Long.parseLong(parts[0]) + 1);
                }
                decimalPart = (decimalValue % 100 < 10 ? "0" : "") + (decimalValue % 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.feeText.setText("(手续费" + parts[0] + "." + decimalPart + "元)");
    }

    /**
     * True for blank input or for any entry that parses to zero, such as "0" or "0.00"; a
     * non-numeric entry makes Float.valueOf throw.
     */
    final boolean isAmountEmpty() {
        String amountStr = this.amountInput.getText().toString().trim();
        if (amountStr.length() == 0 || Float.valueOf(amountStr).floatValue() == 0.0f) {
            return true;
        }
        return false;
    }

    /**
     * Compares as floats, so an amount equal to the minimum passes. Blank input makes
     * Float.valueOf throw, so isAmountEmpty has to be checked first.
     */
    final boolean isBelowMin() {
        float amount = Float.valueOf(this.amountInput.getText().toString().trim()).floatValue();
        float minAmount = Float.valueOf(this.productBean.getMinRedeemAmount()).floatValue();
        if (amount >= minAmount) {
            return false;
        }
        return true;
    }

    /**
     * True only when the amount is strictly above getMaxRedeemAmount, so the maximum itself is
     * accepted; blank input throws as in isBelowMin.
     */
    final boolean isAboveMax() {
        float amount = Float.valueOf(this.amountInput.getText().toString().trim()).floatValue();
        float maxAmount = Float.valueOf(this.productBean.getMaxRedeemAmount()).floatValue();
        if (amount <= maxAmount) {
            return false;
        }
        return true;
    }

    /**
     * Sends the product and the card as Serializable extras under "productBean" and
     * "bankCardBean"; readExtras reads back only "productBean".
     */
    public static void launch(Context context, CenterDailyInfoBean buyInfo, BankCardBean cardBean) {
        Intent intent = new Intent(context, BuyDailyGetCashActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("productBean", buyInfo);
        args.putSerializable("bankCardBean", cardBean);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    private void bindViews() {
        this.scrollView = (ScrollView) findViewById(R.id.root_scrollview_cash);
        this.bankCardLayout = (LinearLayout) findViewById(R.id.layout_backcard_cash_daily);
        this.backIcon = (ImageView) findViewById(R.id.icon_back_cash_daily);
        this.fullAmountText = (TextView) findViewById(R.id.link_today_day_bill);
        this.amountInput = (EditText) findViewById(R.id.id_tv_amount_cash_daily);
        this.allRedeemButton = (TextView) findViewById(R.id.btn_select_all_redeem);
        this.maxAmountText = (TextView) findViewById(R.id.tv_day_max_amount);
        this.amountText = (TextView) findViewById(R.id.tv_amount_cash_daily);
        this.feeText = (TextView) findViewById(R.id.tv_redeem_fee);
        this.feeLayout = (LinearLayout) findViewById(R.id.redeem_fee_layout);
        this.drewDescriptionText = (TextView) findViewById(R.id.tv_drewDescription);
        this.bankLogoView = (ImageView) findViewById(R.id.img_bank_logo_cash_daily);
        this.bankNameText = (TextView) findViewById(R.id.tv_bankname_cash_daily);
        this.cardTailText = (TextView) findViewById(R.id.tv_backcard_num_cash_daily);
        this.submitButton = (TextView) findViewById(R.id.btn_id_ok_daily);
    }

    /**
     * Must run after bindViews, since every listener is attached to a view that bindViews looks
     * up; amountInput gets both a click listener and a text watcher.
     */
    private void bindListeners() {
        this.backIcon.setOnClickListener(new CloseClickListener(this));
        this.fullAmountText.setOnClickListener(new PresentUrlClickListener(this));
        this.bankCardLayout.setOnClickListener(new GetCashActionListener(this));
        this.amountInput.setOnClickListener(new DelayedClickListener(this));
        this.amountInput.addTextChangedListener(new GetCashAmountTextWatcher(this));
        this.allRedeemButton.setOnClickListener(new MaxAmountClickListener(this));
        this.submitButton.setOnClickListener(new CashSubmitClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_daily_get_cash);
        bindViews();
        bindListeners();
    }

    /**
     * Reads from this.intent, an inherited field. It then posts CashDelayedRunnable to run 500 ms
     * later on a new Handler tied to the calling thread's looper.
     */
    private void readExtras() {
        this.productBean = (CenterDailyInfoBean) this.intent.getSerializableExtra("productBean");
        this.bankName = UserSession.getBankName(this);
        this.bankCode = UserSession.getBankTypeNo(this);
        this.bankCardNo = UserSession.getBankCardNo(this);
        new Handler().postDelayed(new CashDelayedRunnable(this), 500);
    }

    @Override
    protected void initData() {
        readExtras();
        // With no product in the intent, every view keeps its layout defaults.
        if (this.productBean != null) {
            this.amountInput.setHint(String.valueOf(MoneyFormat.formatWholeAmount(this.productBean.getMinRedeemAmount())) + "份起");
            this.maxAmountText.setText(MoneyFormat.formatMoneyText(this.productBean.getMaxRedeemAmount()));
            updateFeeDisplay();
            this.drewDescriptionText.setText(this.productBean.getDrewDescription());
            this.bankLogoView.setImageResource(BankCardBean.getBankLogo(this.bankCode));
            this.bankNameText.setText(this.bankName);
            // Shows the last four characters of the card number, so a number ending in 4321 shows
            // (尾号4321). A number shorter than four characters throws
            // StringIndexOutOfBoundsException.
            this.cardTailText.setText("(尾号" + this.bankCardNo.substring(this.bankCardNo.length() - 4, this.bankCardNo.length()) + ")");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen; other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        // Returning false after finish reports the key as not consumed.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
