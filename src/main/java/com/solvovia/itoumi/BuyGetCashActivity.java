/*
 * Takes a cash-out amount for a daily asset product, shows the fee it would cost as the user
 * types, and hands the checked amount to PayPreActivity. onCreate finds the views and wires
 * listeners; initData then loads the product and saved card, fills the texts and runs the first
 * fee estimate. Each edit, including the one made by the all-in button, re-runs readIntent. Submit
 * checks for a blank or zero amount, then the minimum, then the maximum, before launching the
 * payment screen with the withdrawal URL, user id and amount.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.DailyAssetItem;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.event.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;

public class BuyGetCashActivity extends BaseActivity {

    private ImageView closeButton;

    private String bankName, bankCode, cardNumber;

    EditText amountInput;
    // 传递过来的产品信息
    DailyAssetItem cashProduct;

    String baseFee = "0.00", feeRate ="0.00";

    private TextView productNameText, bankNameText, cardTailText, maxAmountText;
    TextView feeText, profitText;
    private TextView submitButton, allInButton, detailButton;

    private ImageView bankIcon;
    private LinearLayout feeContainer, loadingLayout, amountLayout;
    ScrollView scrollView;

    /**
     * Stores the product and card as Serializable extras; the card details shown on this page are
     * read from UserInfoUtils, not from this extra.
     */
    public static void startWithProduct(Context ctx, DailyAssetItem depositeBean,
            BankCard bankCard) {
        Intent newIntent = new Intent(ctx, BuyGetCashActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("productBean", depositeBean);
        bundle.putSerializable("bankCardBean", bankCard);
        newIntent.putExtras(bundle);
        ctx.startActivity(newIntent);
    }

    /**
     * Estimates the fee as amount × feeRate + baseFee, showing zero when the field is blank, the
     * product's free amount is positive or the text does not parse. The result is cut, not
     * rounded, to two decimals: amount 3 with rate 0.125 and base 0.25 gives 0.625, shown as
     * "(手续费0.62元)".
     */
    final void readIntent() {

        String one = cashProduct.getBaseFee();
        String two = cashProduct.getFeeRate();
        String amountTmp = amountInput.getText().toString();
        // getFreeAmount must hold a number; a non-numeric value makes Float.valueOf throw out of
        // this method.
        float deadLineTmp = Float.valueOf(cashProduct.getFreeAmount().toString().trim());

        if (amountTmp.equals("") || deadLineTmp > 0) {
            feeText.setText("(手续费0.00元)");
        } else {
            double amount;
            try {
                amount = Double.valueOf(amountTmp);
            } catch (NumberFormatException e) {
                feeText.setText("(手续费0.00元)");
                return;
            }
            double baseFeeD = Double.parseDouble(one);
            double feeRateD = Double.parseDouble(two);
            double fee = amount * feeRateD + baseFeeD;
            // BigDecimal.valueOf keeps Double.toString's digits, and a scale of at least one turns
            // forms such as 1.0E7 into "10000000.0", so the split below finds a fraction part.
            String feePlain = Double.isNaN(fee) || Double.isInfinite(fee) ? String.valueOf(fee)
                    : BigDecimal.valueOf(fee).setScale(Math.max(1, BigDecimal.valueOf(fee).scale())).toPlainString();
            String[] feeChips = feePlain.split("\\.");
            // NaN or Infinity gives a single chip, so the fee text keeps its previous value; a
            // one-digit fraction is shown as is, e.g. "3.0".
            if (2 == feeChips.length) {
                if (2 < feeChips[1].length()) {
                    feeChips[1] = feeChips[1].substring(0, 2);
                }
                feeText.setText("(手续费" + feeChips[0] + "." + feeChips[1] + "元)");
            }
        }
    }
   
    /**
     * Finds the views; must run after setContentView and before any code that uses these fields.
     */
    private void checkUnlock() {
        scrollView = ((ScrollView) findViewById(R.id.scrollView_buy));
        amountLayout = (LinearLayout) findViewById(R.id.layout_amount);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        closeButton = (ImageView) findViewById(R.id.buy_close);
        detailButton = (TextView) findViewById(R.id.layout_amount_detail);

        amountInput = (EditText) findViewById(R.id.get_cash_amount_input);
        allInButton = (TextView) findViewById(R.id.all_in);
        maxAmountText = (TextView) findViewById(R.id.max_amount_text);
        profitText = (TextView) findViewById(R.id.calculate_profit);
        feeText = (TextView) findViewById(R.id.deposit_fee);
        feeContainer = (LinearLayout) findViewById(R.id.layout_date_fee);
        productNameText = (TextView) findViewById(R.id.product_name);

        bankIcon = (ImageView) findViewById(R.id.bank_icon);
        bankNameText = (TextView) findViewById(R.id.bank_name);
        cardTailText = (TextView) findViewById(R.id.get_cash_card_tail);

        submitButton = (TextView) findViewById(R.id.confirm_submit);

    }

    private void recordBackgroundTime() {

        closeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        detailButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AboutGetCashActivity.start(BuyGetCashActivity.this);
            }
        });

        // Empty listeners make these views clickable, so taps on them are consumed and do nothing.
        amountLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

            }
        });
        amountInput.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

            }
        });

        // 输入金额后重新计算手续费
        amountInput.addTextChangedListener(new TextWatcher() {
            // Runs after every change, so the fee text follows the current field content.
            public void afterTextChanged(Editable arg0) {
                readIntent();
            }

            public void beforeTextChanged(CharSequence arg0, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Setting the field to the product's maximum also fires the watcher, so the fee is
        // recalculated for that amount.
        allInButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                amountInput.setText(cashProduct.getMaxAmount());
            }
        });

        submitButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                final String buyUrl = ApiUrls.getDailyGetCashUrl();
                // The checks run in this order because the minimum and maximum checks parse the
                // text without guarding against blank input; a blank or zero amount stops here
                // first.
                if (logScreenMetrics()) {
                    Toast.makeText(BuyGetCashActivity.this, "请选择预取现金", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isAmountBelowMin()) {
                    Toast.makeText(BuyGetCashActivity.this, "提现金额不能低于起提点", Toast.LENGTH_SHORT).show();
                    return;
                }
                
                if (isAmountAboveMax()) {
                    Toast.makeText(BuyGetCashActivity.this, "提现金额不能大于最大可提现额度", Toast.LENGTH_SHORT).show();
                    return;
                }                
                
                // The trimmed amount text is sent as typed, along with the user id and the current
                // time in milliseconds.
                String amount = amountInput.getText().toString().trim();
                String userId = UserInfoUtils.getUserId(BuyGetCashActivity.this);
                PayPreActivity.startFromDepositeProduct(BuyGetCashActivity.this, buyUrl,
                        userId, amount, String.valueOf(System.currentTimeMillis()));
            }
        });
        
    }

    /**
     * Reads the product extra and the saved card details, then schedules a scroll to the bottom
     * 500 ms later.
     */
    private void setCrashHandler() {       
        cashProduct = (DailyAssetItem) launchIntent.getSerializableExtra("productBean");

        bankName = UserInfoUtils.getBankName(this);
        bankCode = UserInfoUtils.getBankCode(this);
        cardNumber = UserInfoUtils.getCardNumber(this);
  
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (scrollView != null) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        }, 500);
    }

    /**
     * True for blank text or a value equal to zero; text that is not a number throws
     * NumberFormatException instead.
     */
    final boolean logScreenMetrics() {
        String amount = amountInput.getText().toString().trim();
        return amount.length() == 0 || Float.valueOf(amount) == 0;
    }

    /**
     * Negated comparisons count NaN as out of range: 50 against a minimum of 100 returns true, and
     * so does NaN.
     */
    final boolean isAmountBelowMin() {
        String amount = amountInput.getText().toString().trim();
        return !(Float.valueOf(amount) >= Float.valueOf(cashProduct.getMinAmount()));
    }
    
    /**
     * Likewise, 200 against a maximum of 100 returns true.
     */
    final boolean isAmountAboveMax() {
        String amount = amountInput.getText().toString().trim();
        return !(Float.valueOf(amount) <= Float.valueOf(cashProduct.getMaxAmount()));
    }    

    /**
     * Same bottom scroll as the one setCrashHandler posts.
     */
    Runnable refreshRunnable = new Runnable() {

        public void run() {
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }

    };

    @Override
    protected void initData() {
        PageTracker.onResume(this);
        SessionTracker.onPageStart(this);
        // Product and card data must be loaded before the block below reads cashProduct, bankCode,
        // bankName and cardNumber.
        setCrashHandler();

        // Without a product the texts stay empty but the page remains open.
        if (cashProduct != null) {
            // The hint is the minimum formatted by MoneyFormatter.formatShareAmount followed by
            // 份起.
            amountInput.setHint(MoneyFormatter.formatShareAmount(cashProduct.getMinAmount()) + "份起");
            String perCent = MoneyFormatter.formatTwoDecimals(cashProduct.getMaxAmount());
            maxAmountText.setText(perCent);
            // Fills the fee text for whatever the field holds at this point, blank included.
            readIntent();
            

            productNameText.setText(cashProduct.getProductName());
            bankIcon.setImageResource(BankCard.getBankIconRes(bankCode));
            bankNameText.setText(bankName);

            // The saved card number needs at least four characters; "12345678" shows "(尾号5678)".
            cardTailText.setText("(尾号"
                    + cardNumber.substring(cardNumber.length() - 4, cardNumber.length()) + ")");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_get_cash_layout);

        checkUnlock();
        recordBackgroundTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 监听Key_Back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent kEvent) {
        // Back closes the page without confirmation, and super is skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, kEvent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        SessionTracker.onPageEnd(this);
    }
}
