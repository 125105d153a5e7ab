/*
 * A screen for editing the bank card that receives returned money. It shows the formatted real
 * name and ID number, a bank picker and a card number field. The static selectedBank is cleared in
 * onCreate and read in onRestart, so a bank picked on another screen shows up when the user
 * returns. The three boolean methods are checks for the listeners: whether a bank was chosen,
 * whether the card number is empty, and whether its trimmed length is 16 to 20.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.util.PhoneUtils;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;

/**
 * 编辑回款银行卡页面
 */
public class BankcardEditReturnedMoneyActivity extends BaseActivity {
    private ImageView backIcon;
    private TextView ownerText, cardNoText;
    private RelativeLayout bankSelectLayout;
    private TextView bankNameText;
    EditText accountNoEdit;
    private Button nextButton;

    /**
     * Static and public, so other classes share it. BankcardGetSmsVerifyCodeActivity reads the
     * bank name from here directly.
     */
    public static SelectedBank selectedBank = new SelectedBank();
    /**
     * Package-visible and set from the "where" extra in initData, defaulting to 0.
     */
    int whereFrom;

    public static void start(Context context, int whereFrom) {
        Intent intent = new Intent(context, BankcardEditReturnedMoneyActivity.class);
        intent.putExtra("where", whereFrom);
        context.startActivity(intent);
    }

    private void readIntent() {
        backIcon = (ImageView) findViewById(R.id.image_back);
        ownerText = (TextView) findViewById(R.id.txtv_owner_name);
        cardNoText = (TextView) findViewById(R.id.txtv_bank_no);
        bankSelectLayout = (RelativeLayout) findViewById(R.id.rel_bank_select);
        bankNameText = (TextView) findViewById(R.id.txtv_bank_name);
        accountNoEdit = (EditText) findViewById(R.id.edtxt_account_no);
        nextButton = (Button) findViewById(R.id.btn_submit);
    }

    private void checkUnlock() {
        backIcon.setOnClickListener(new EditReturnedBackClickListener(this));
        bankSelectLayout.setOnClickListener(new EditReturnedBankSelectClickListener(this));
        nextButton.setOnClickListener(new EditReturnedNextClickListener(this));
    }

    private void recordBackgroundTime() {
        ownerText.setText(PhoneUtils.formatName(
                UserInfoUtils.getRealName(this)));
        cardNoText.setText(PhoneUtils.formatIdCardNo(
                UserInfoUtils.getIdCardNo(this)));
    }

    /**
     * Returns false while the label contains "请选择". This class never writes the label except in
     * onRestart, so the starting text comes from the layout.
     */
    final boolean setCrashHandler() {
        // 银行名
        if (bankNameText.getText().toString().trim().contains("请选择")) {
            return false;
        } else {
            return true;
        }
    }

    final boolean logScreenMetrics() {
        // 银行卡号
        String accountNo = accountNoEdit.getText().toString().trim();

        // The text is trimmed, so whitespace-only input counts as empty and returns true.
        if (accountNo.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    final boolean isAccountNoLengthValid() {
        // 银行卡号
        String accountNo = accountNoEdit.getText().toString().trim();

        // Both ends are inclusive. For example, 16 characters returns true and 15 returns false.
        if (accountNo.length() >= 16
                && accountNo.length() <= 20) {

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initData() {
        PageTracker.onPageStart(this);
        SessionTracker.onResume(this);

        whereFrom = intent.getIntExtra("where", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bankcard_edit_returned_money);
        // The static selection is cleared on create, so a bank left from an earlier visit does not
        // show when onRestart runs.
        selectedBank.clear();

        readIntent();

        checkUnlock();

        recordBackgroundTime();
    }

    @Override
    protected void onPause() {
        super.onPause();

        PageTracker.onPageEnd(this);
        SessionTracker.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The label is only updated after a bank with a non-empty code has been chosen.
        if (selectedBank.getBankCode().length() > 0) {
            bankNameText.setText(selectedBank.getBankName());
        }
    }
}
