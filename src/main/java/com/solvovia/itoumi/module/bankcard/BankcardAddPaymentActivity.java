/*
 * Collects a new payment card (bank, card number and phone) and sends it to the bank-card
 * endpoint. onCreate binds the views, attaches the listeners and pre-fills the masked real name,
 * the masked ID number and the stored mobile. The bank row starts as the placeholder that
 * isBankSelected tests for. The chosen bank lives in the static selectedBank: onRestart copies its
 * name into the bank text when its code is non-empty, and onDestroy resets it. submit sends the
 * request on a HttpRequestThread; the header parser writes failures into errorBean and the outcome
 * goes to resultHandler.
 */
package com.solvovia.itoumi.module.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.HeaderErrorParser;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import org.json.JSONObject;

public class BankcardAddPaymentActivity extends BaseActivity {

    /* 页面中View */
    private ImageView backButton;
    private TextView nameText;
    private TextView cardNoText;
    private RelativeLayout bankSelectLayout;
    private TextView bankNameText;
    EditText accountNoEdit;
    EditText phoneEdit;
    private Button submitButton;

    /**
     * Source-screen code read from the "where" extra; it is 0 when the extra is absent.
     */
    private int from;

    ErrorBean errorBean;
    private HeaderErrorParser bankInfoRequest;
    private Handler resultHandler;

    // 选择的银行信息
    public static BankcardPaymentInfo selectedBank = new BankcardPaymentInfo();

    /**
     * The parser and the handler are created per instance here, before onCreate, so the request in
     * submit always has a parser and a handler to report to.
     */
    public BankcardAddPaymentActivity() {
        errorBean = new ErrorBean();
        bankInfoRequest = new HeaderErrorParser(null, errorBean);
        resultHandler = new BankcardAddPaymentResultHandler(this);
    }

    /************************
     * 初始化控件
     * @see #bindViews()
     * @see #bindListeners()
     * @see #fillViews()
     ***********************/
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.cp_back);
        nameText = (TextView) findViewById(R.id.bankcard_name);
        cardNoText = (TextView) findViewById(R.id.bankcard_idcard);
        bankSelectLayout = (RelativeLayout) findViewById(R.id.bankcard_select_layout);
        bankNameText = (TextView) findViewById(R.id.bankcard_select_name);
        accountNoEdit = (EditText) findViewById(R.id.bankcard_add_no);
        phoneEdit = (EditText) findViewById(R.id.bankcard_add_phone);
        submitButton = (Button) findViewById(R.id.bankcard_add_commit);
    }

    // 启动
    public static void start(final Context context, final int where) {
        Intent intent = new Intent(context, BankcardAddPaymentActivity.class);
        // The key "where" must match the one initData reads; the value ends up in from.
        intent.putExtra("where", where);
        context.startActivity(intent);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new BankcardAddPaymentBackListener(this));
        bankSelectLayout.setOnClickListener(new BankcardAddPaymentOpenSelectListener(this));
        submitButton.setOnClickListener(new BankcardAddPaymentSubmitListener(this));
    }

    private void fillViews() {
        nameText.setText(FormatUtils.maskName(UserSession.getRealName(BankcardAddPaymentActivity.this)));
        cardNoText.setText(FormatUtils.maskIdCard(UserSession.getDocumentNo(BankcardAddPaymentActivity.this)));
        // This placeholder contains "请选择", which is exactly what isBankSelected looks for, so
        // changing one without the other breaks the check.
        bankNameText.setText("请选择银行");
        accountNoEdit.setText("");
        // Puts the cursor at the end of the now-empty text, which is position 0.
        accountNoEdit.setSelection(accountNoEdit.getText().toString().trim().length());
        phoneEdit.setText(UserSession.getMobile(BankcardAddPaymentActivity.this));
    }

    /********************************
     * 提交逻辑
     * @see #submit()
     * @see #isBankSelected()
     * @see #isAccountNoEmpty()
     * @see #isAccountNoLengthValid()
     * @see #isPhoneEmpty()
     * @see #isPhoneValid()
     *******************************/
    final void submit() {
        // The loading indicator is shown before the request thread starts; the thread reports to
        // resultHandler.
        showLoading();
        final String userId = UserSession.getUserId(this);

        JSONObject bankInfo = buildBankInfoJson();

        final String url = ApiUrls.getBankCardUrl();
        RequestBuilder builder = new RequestBuilder(this);
        builder.putHeader("faceCode", "bank.bankcard");
        builder.putHeader("interVersion", "1.0.4");
        builder.putBodyString("userId", userId);
        // Update type "1" is sent together with the bankInfo object built from the static
        // selection and the two edit fields.
        builder.putBodyString("bankInfoUpdateType", "1");
        builder.putBodyObject("bankInfo", bankInfo);
        HttpRequestThread httpRequestThread = new HttpRequestThread(url, builder.toJson(), bankInfoRequest, resultHandler);
        httpRequestThread.start();
    }

    // 是否选择了银行
    final boolean isBankSelected() {
        String bankName = bankNameText.getText().toString().trim();
        // Stays false while the text still holds the placeholder from fillViews, and turns true
        // once onRestart writes a real bank name.
        return !bankName.contains("请选择");
    }

    // 是否填写了银行卡号
    final boolean isAccountNoEmpty() {
        String accountNo = accountNoEdit.getText().toString().trim();
        return accountNo == null || accountNo.length() == 0;
    }

    // 银行卡号长度是否合法
    final boolean isAccountNoLengthValid() {
        int length = accountNoEdit.getText().toString().trim().length();
        // Accepts 16 to 20 characters inclusive after trimming: 19 digits pass, while 15 or 21
        // fail.
        return !(length < 16 || length > 20);
    }

    // 是否填写了手机号码
    final boolean isPhoneEmpty() {
        String value = phoneEdit.getText().toString().trim();
        return value == null || value.length() == 0;
    }

    // 手机号是否合法
    final boolean isPhoneValid() {
        // The text is trimmed before the format test, so surrounding spaces do not make a valid
        // number fail.
        return FormatUtils.isValidPhone(phoneEdit.getText().toString().trim());
    }

    // 银行信息Json
    private JSONObject buildBankInfoJson() {
        JSONObject bankInfo = new JSONObject();
        try {
            // The bank code, name and both limits come straight from selectedBank; the card number
            // and phone are the trimmed field text.
            bankInfo.put("bankCode", selectedBank.getBankCode());
            bankInfo.put("bankName", selectedBank.getBankName());
            bankInfo.put("accountNo", accountNoEdit.getText().toString().trim());
            bankInfo.put("bankCardPhoneNo", phoneEdit.getText().toString().trim());
            bankInfo.put("dayPaymentLimit", selectedBank.getDayPaymentLimit());
            bankInfo.put("paymentLimit", selectedBank.getPaymentLimit());
        } catch (Exception e) {
            // If a put throws, the error is only printed and the object is returned with the keys
            // added so far.
            e.printStackTrace();
        }
        return bankInfo;
    }

    /****************************
     * 生命周期
     * @see #readIntentExtras() 1
     * @see #onCreate(Bundle)   2
     * @see #onDestroy()        3
     * @see #onPause()          4
     * @see #onRestart()        5
     ***************************/
    @Override
    protected void initData() {
        from = intent.getIntExtra("where", 0);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_add);
        bindViews();
        bindListeners();
        fillViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared selection so the next instance starts without a previous bank.
        selectedBank.reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An empty bank code means nothing has been chosen yet, so the placeholder stays in place.
        if (selectedBank.getBankCode().length() > 0) {
            bankNameText.setText(selectedBank.getBankName());
        }
    }

}
