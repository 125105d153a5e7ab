/*
 * Shows the outcome of a submitted daily withdrawal: the drawing date, the latest arrival date,
 * the amount, the fee and the bank card the money goes to. launch passes the product type and a
 * DailyGetCashBean as extras. onCreate reads them, binds the views, wires the finish button and
 * fills the views, in that order.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.DailyGetCashBean;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class BuyDailyGetCashFinishActivity extends BaseActivity {
    private Button finishButton;
    private TextView drewDateText;
    private TextView callDateText;
    private TextView maxAmountText;
    private TextView feeText;
    private TextView bankNameText;
    private TextView cardTailText;
    /**
     * Stays null if the intent carried no "dailyGetCashBean", and fillViews then fails on its
     * first line.
     */
    private DailyGetCashBean cashBean = null;
    String prodType;
    private String cardNo;

    private void readIntent() {
        Intent intent = getIntent();
        this.prodType = intent.getStringExtra("prodType");
        this.cashBean = (DailyGetCashBean) intent.getSerializableExtra("dailyGetCashBean");
    }

    public static void launch(Context context, String prodType, DailyGetCashBean dailyBean) {
        Intent intent = new Intent(context, BuyDailyGetCashFinishActivity.class);
        intent.putExtra("prodType", prodType);
        intent.putExtra("dailyGetCashBean", dailyBean);
        context.startActivity(intent);
    }

    private void bindViews() {
        this.drewDateText = (TextView) findViewById(R.id.tv_drawing_day);
        this.callDateText = (TextView) findViewById(R.id.tv_callback_day);
        this.maxAmountText = (TextView) findViewById(R.id.tv_amount_cash_daily);
        this.feeText = (TextView) findViewById(R.id.tv_redeem_fee);
        this.bankNameText = (TextView) findViewById(R.id.tv_backcard_desp_daily);
        this.cardTailText = (TextView) findViewById(R.id.tv_backcard_num_daily);
        this.finishButton = (Button) findViewById(R.id.btn_finish_cash_daily);
    }

    private void bindListeners() {
        this.finishButton.setOnClickListener(new FinishNavigationClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_daily_get_cash_finish);
        setTitleBarVisible(false);
        // readIntent and bindViews must both come before fillViews, which reads cashBean and
        // writes into the bound views.
        readIntent();
        bindViews();
        bindListeners();
        fillViews();
    }

    private void fillViews() {
        this.drewDateText.setText(FormatUtils.truncateToTen(this.cashBean.getDrewDate()));
        // The 不晚于 prefix presents the call date as the latest arrival date.
        this.callDateText.setText("不晚于" + FormatUtils.truncateToTen(this.cashBean.getCallDate()));
        // getMaxAmount is shown through String.valueOf with 元 appended and no money formatting;
        // the fee is shown exactly as the bean returns it.
        this.maxAmountText.setText(String.valueOf(this.cashBean.getMaxAmount()) + "元");
        this.feeText.setText("(手续费" + this.cashBean.getRedemptionFee() + "元)");
        // Bank name and card number come from UserSession, not from the bean; the tail needs at
        // least four characters or substring throws.
        this.cardNo = UserSession.getBankCardNo(this);
        this.bankNameText.setText(UserSession.getBankName(this));
        String tail = this.cardNo.substring(this.cardNo.length() - 4, this.cardNo.length());
        this.cardTailText.setText("(尾号" + tail + ")");
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back it returns without finishing and without calling super, so back does
        // not leave this screen through the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
