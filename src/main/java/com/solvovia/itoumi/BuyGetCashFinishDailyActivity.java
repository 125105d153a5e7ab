/*
 * Shows the outcome of a daily cash withdrawal from the DailyGetCash passed in the intent,
 * together with the saved bank card it went to. onCreate reads the extra, finds the views, wires
 * the done button and fills every text, in that order; readIntent must come before setCrashHandler
 * or the bean is still null. The back key does not close the page; the done button finishes it.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.bean.DailyGetCash;
import com.solvovia.itoumi.util.PhoneUtils;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.event.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;

public class BuyGetCashFinishDailyActivity extends BaseActivity {

    private TextView amountText, feeText, profitText, deadlineText, bankNameText, cardTailText;
    private Button doneButton;
    private String  cardNumber;
    private DailyGetCash dailyCashBean = null;

    /**
     * Passes the result as a Serializable extra under the key readIntent reads.
     */
    public static void startWithDailyCash(Context ctx, DailyGetCash dailyGetCashBean) {
        Intent newIntent = new Intent(ctx, BuyGetCashFinishDailyActivity.class);
        newIntent.putExtra("dailyGetCashBean", dailyGetCashBean);
        ctx.startActivity(newIntent);
    }
    
    /**
     * Reads through getIntent(); setCrashHandler uses the bean directly, so a missing extra fails
     * there.
     */
    private void readIntent() {
        dailyCashBean = (DailyGetCash) getIntent().getSerializableExtra("dailyGetCashBean");
    }

    private void checkUnlock() {
        amountText = (TextView) findViewById(R.id.daily_amount);
        deadlineText = (TextView) findViewById(R.id.arrive_time);
        profitText = (TextView) findViewById(R.id.calculate_profit);
        feeText = (TextView) findViewById(R.id.deposit_fee);
        bankNameText = (TextView) findViewById(R.id.daily_bank_name);
        cardTailText = (TextView) findViewById(R.id.daily_card_tail);
        doneButton = (Button) findViewById(R.id.button_action);
    }

    private void recordBackgroundTime() {  
        
        doneButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {                
                finish();
            }
        });
        
    }
    
    /**
     * amountText receives the formatted apply time, deadlineText the arrival time after 不晚于,
     * profitText the amount followed by 元, and feeText the fee in parentheses.
     */
    private void setCrashHandler() {
        
        amountText.setText(PhoneUtils.formatDate(dailyCashBean.getApplyTime()));
        deadlineText.setText("不晚于" + PhoneUtils.formatDate(dailyCashBean.getArriveTime()));        
        profitText.setText(dailyCashBean.getAmount() + "元");
        feeText.setText("(手续费" + dailyCashBean.getFee() + "元)");

        // The card number comes from the saved user details and needs at least four characters for
        // the tail, e.g. "12345678" gives "(尾号5678)".
        cardNumber = UserInfoUtils.getCardNumber(this);
        bankNameText.setText(UserInfoUtils.getBankName(this));
        cardTailText.setText("(尾号"
                + cardNumber.substring(cardNumber.length() - 4, cardNumber.length()) + ")");
    }

    @Override
    protected void initData() {
        // Only tracking happens here; onCreate has already filled the page.
        PageTracker.onResume(this);
        SessionTracker.onPageStart(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_get_cash_finish_daily_layout);
        readIntent();
        checkUnlock();
        recordBackgroundTime();
        setCrashHandler();

    }

    // 监听Key_Back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent kEvent) {
        // Returning false without calling super keeps the back key from closing this result page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
