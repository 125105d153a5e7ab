/*
 * Screen for changing the card that receives returned money. It shows the user's masked name,
 * masked ID number and stored mobile, and lets the user pick a bank and type a card number. The
 * pick is kept in the static selectedBank. onCreate resets it before binding the views, and
 * initData and onRestart copy its name into the bank text when a bank code is present. The
 * validation methods only read the views; this class sends no request itself.
 */
package com.solvovia.itoumi.module.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class BankcardEditReturnedMoneyActivity extends BaseActivity {

    /**
     * Source-screen code from the "where" extra, 0 if absent. Like the edit field, it is
     * package-private, so same-package classes can read it.
     */
    int from;

    private ImageView backButton;
    private TextView nameText;
    private TextView cardNoText;
    private RelativeLayout bankSelectLayout;
    private TextView bankNameText;
    EditText accountNoEdit;
    private TextView phoneText;
    /**
     * Filled as a side effect of isPhoneValid with the trimmed displayed mobile.
     */
    String phoneNumber;
    private Button submitButton;

    // 选择的银行信息
    public static BankcardPaymentInfo selectedBank = new BankcardPaymentInfo();

    /************************
     * 初始化控件
     * @see #bindViews()
     * @see #bindListeners()
     * @see #fillViews()
     ***********************/
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.cp_back);
        nameText = (TextView) findViewById(R.id.bankcard_name);
        phoneText = (TextView) findViewById(R.id.bankcard_phone_text);
        cardNoText = (TextView) findViewById(R.id.bankcard_idcard);
        bankSelectLayout = (RelativeLayout) findViewById(R.id.bankcard_select_layout);
        bankNameText = (TextView) findViewById(R.id.bankcard_select_name);
        accountNoEdit = (EditText) findViewById(R.id.bankcard_add_no);
        submitButton = (Button) findViewById(R.id.bankcard_add_commit);
    }

    // 启动
    public static void start(final Context context, final int where) {
        Intent intent = new Intent(context, BankcardEditReturnedMoneyActivity.class);
        intent.putExtra("where", where);
        context.startActivity(intent);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new BankcardEditReturnedMoneyBackListener(this));
        bankSelectLayout.setOnClickListener(new BankcardEditReturnedMoneyOpenSelectListener(this));
        submitButton.setOnClickListener(new BankcardEditReturnedMoneySubmitListener(this));
    }

    private void fillViews() {
        nameText.setText(FormatUtils.maskName(UserSession.getRealName(BankcardEditReturnedMoneyActivity.this)));
        cardNoText.setText(FormatUtils.maskIdCard(UserSession.getDocumentNo(BankcardEditReturnedMoneyActivity.this)));
        // The mobile is shown as plain text, not as an edit field, so the stored number is the one
        // that gets validated.
        phoneText.setText(UserSession.getMobile(BankcardEditReturnedMoneyActivity.this));
    }

    /********************************
     * 提交逻辑
     * @see #isBankSelected()
     * @see #isAccountNoEmpty()
     * @see #isAccountNoLengthValid()
     * @see #isPhoneValid()
     *******************************/
    // 是否选择了银行
    final boolean isBankSelected() {
        String bankName = bankNameText.getText().toString().trim();
        // Returns true once the bank text no longer contains "请选择".
        return !bankName.contains("请选择");
    }

    // 是否填写了银行卡号
    final boolean isAccountNoEmpty() {
        return accountNoEdit.getText().toString().trim().length() == 0;
    }

    // 银行卡号长度是否合法
    final boolean isAccountNoLengthValid() {
        int length = accountNoEdit.getText().toString().trim().length();
        // Allows 16 to 20 characters inclusive after trimming: 20 passes and 21 fails.
        return !(length < 16 || length > 20);
    }

    /**
     * 手机号为空或不是合法的手机号时返回 true
     */
    final boolean isPhoneValid() {
        phoneNumber = phoneText.getText().toString().trim();
        return TextUtils.isEmpty(phoneNumber) || !FormatUtils.isValidPhone(phoneNumber);
    }

    /****************************
     * 生命周期
     * @see #readIntentExtras() 1
     * @see #onCreate(Bundle)   2
     * @see #onPause()          3
     * @see #onRestart()        4
     ***************************/
    @Override
    protected void initData() {
        from = intent.getIntExtra("where", 0);
        // Only overwrites the bank text when a bank code is set. Because onCreate resets the
        // selection, a fresh start keeps the layout's own text.
        if (selectedBank.getBankCode().length() > 0) {
            bankNameText.setText(selectedBank.getBankName());
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_edit);
        // The reset runs before the views are filled, so a selection from an earlier visit is not
        // shown.
        selectedBank.reset();
        bindViews();
        bindListeners();
        fillViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the bank name from the shared selection whenever the activity comes back from
        // the stopped state.
        if (selectedBank.getBankCode().length() > 0) {
            bankNameText.setText(selectedBank.getBankName());
        }
    }

}
