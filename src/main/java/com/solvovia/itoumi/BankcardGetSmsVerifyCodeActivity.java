/*
 * Collects an SMS verification code to confirm a bank card binding. It can then save the bank to
 * preferences and open the screen the user came from. onCreate restores a countdown from
 * CacheManager: a value of 0 starts a fresh 60-second countdown and requests a new code with
 * sendRequest(0), while sendRequest(1) sends the typed code with the card details. Each request's
 * response goes through its own parser and handler. A Timer runs SmsCountdownTask every second,
 * and onDestroy cancels it and stores the remaining seconds with the current time.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.AccountRequest;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.BankBindVerifyParser;
import com.solvovia.itoumi.parser.VerifyCodeParser;
import com.solvovia.itoumi.util.CacheManager;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;

import java.util.Timer;

/**
 * activity_bankcard_get_sms_verify_code
 */
public class BankcardGetSmsVerifyCodeActivity extends BaseActivity {
    LinearLayout loadingLayout;

    private ImageView backIcon;
    private TextView phoneHintText;
    TextView resendText;
    EditText verifyCodeEdit;
    TextView submitText;

    /**
     * Set from the intent in initData, not shared with other screens. It is null before initData
     * runs.
     */
    private SelectedBank selectedBank;
    private int whereFrom;

    ResponseData sendCodeBean = new ResponseData();
    AccountRequest sendCodeRequest = new AccountRequest();
    private VerifyCodeParser sendCodePresenter = new VerifyCodeParser(sendCodeRequest, sendCodeBean);

    ResponseData verifyBean = new ResponseData();
    private BankBindVerifyParser verifyPresenter = new BankBindVerifyParser(null, verifyBean);

    /**
     * Set by startCountdown and saved by onDestroy, so a later visit can resume the countdown.
     */
    int countdownSeconds;
    Timer countdownTimer;
    Handler countdownHandler = new SmsCountdownHandler(this);
    private Handler sendCodeHandler = new SmsSendCodeHandler(this);
    private Handler verifyHandler = new SmsVerifyHandler(this);

    /**
     * 开始倒计时，seconds为0时重新计时60秒并发送验证码
     */
    final void startCountdown(int seconds) {
        // For example, a stored value of 0 gives a 60-second countdown plus a new code request,
        // while 25 counts down from 25 without sending anything.
        if (seconds == 0) {
            countdownSeconds = 60;
            sendRequest(0);
        } else {
            countdownSeconds = seconds;
        }

        // Disables and greys out the resend link while the countdown runs.
        resendText.setEnabled(false);
        resendText.setTextColor(Color.parseColor("#bec3cc"));

        countdownTimer = new Timer();
        // The first tick runs at once and the next ones every 1000 ms. The timer is kept in
        // countdownTimer so onDestroy can cancel it.
        countdownTimer.schedule(new SmsCountdownTask(this), 0, 1000);
    }

    public static void start(final Context context, SelectedBank selectedBank, int whereFrom) {
        Intent intent = new Intent(context, BankcardGetSmsVerifyCodeActivity.class);
        intent.putExtra("where", whereFrom);

        Bundle bundle = new Bundle();
        bundle.putSerializable("selectBank", selectedBank);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Kind 0 requests a code for the user's mobile and kind 1 verifies it. Any other value does
     * nothing.
     */
    final void sendRequest(final int requestKind) {
        switch (requestKind) {
            case 0:// 获取验证码
                loadingLayout.setVisibility(View.VISIBLE);

                // request parameters
                String mobile = UserInfoUtils.getMobile(this);
                String verifyCodeType = "2";

                // http request
                String url = ApiUrls.getVerifyCodeUrl();

                RequestParams params = new RequestParams(this);
                params.putCommon("faceCode", "user.getverifycode");
                params.putData("mobile", mobile);
                params.putData("verifyCodeType", verifyCodeType);

                HttpTask httpTask = new HttpTask(url, params.build(), sendCodePresenter, sendCodeHandler);
                httpTask.start();

                break;
            case 1:// 校验验证码
                loadingLayout.setVisibility(View.VISIBLE);

                // request parameters
                String userId = UserInfoUtils.getUserId(this);
                String accountName = UserInfoUtils.getRealName(this);
                String cardKind = "1";
                String cardNo = UserInfoUtils.getIdCardNo(this);
                String accountFlag = "0";
                // The account number and bank code come from the selected bank, falling back to
                // the stored user values when those are empty.
                String accountNo = logScreenMetrics();
                String bankCode = setCrashHandler();
                String type = "2";
                // Unlike the other fields, the code is sent without trimming.
                String verifyCode = verifyCodeEdit.getText().toString();

                // http request
                String url_ = ApiUrls.getBankBindVerifiedUrl();

                RequestParams params_ = new RequestParams(this);
                params_.putCommon("faceCode", "user.bankbindverified");
                params_.putData("userId", userId);
                params_.putData("accountName", accountName);
                params_.putData("cardKind", cardKind);
                params_.putData("cardNo", cardNo);
                params_.putData("accountFlag", accountFlag);
                params_.putData("accountNo", accountNo);
                params_.putData("bankCode", bankCode);
                params_.putData("type", type);
                params_.putData("verifyCode", verifyCode);

                HttpTask httpTask_ = new HttpTask(url_, params_.build(), verifyPresenter, verifyHandler);
                httpTask_.start();

                break;
            default:
                break;
        }
    }

    private void readIntent() {
        loadingLayout = (LinearLayout) findViewById(R.id.lnrlyt_back_layout);

        backIcon = (ImageView) findViewById(R.id.btn_title_bar_back);
        phoneHintText = (TextView) findViewById(R.id.txtv_phone_hint);
        resendText = (TextView) findViewById(R.id.txtv_resend);
        verifyCodeEdit = (EditText) findViewById(R.id.edtxt_verify_code);
        submitText = (TextView) findViewById(R.id.txtv_submit);
    }

    private void checkUnlock() {
        loadingLayout.setOnClickListener(new SmsLoadingClickListener(this));

        backIcon.setOnClickListener(new SmsBackClickListener(this));

        resendText.setOnClickListener(new SmsResendClickListener(this));

        submitText.setOnClickListener(new SmsSubmitClickListener(this));

        //设置内容变更监听
        verifyCodeEdit.addTextChangedListener(new SmsVerifyCodeWatcher(this));
    }

    /**
     * 保存银行信息并跳转到来源页面
     */
    final void recordBackgroundTime() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences_User = getSharedPreferences("sp_user", 0);

        // The bank name comes from BankcardEditReturnedMoneyActivity's static selection, not from
        // this screen's selectedBank, which supplies the code and the account number.
        String bankName = getBankName();
        String bankCardNo = logScreenMetrics();
        String bankTypeNo = setCrashHandler();

        SharedPreferences.Editor editor = preferences_User.edit();

        editor.putString("bankhead_name", bankName);
        editor.putString("bank_card_no", bankCardNo);
        editor.putString("bank_type_no", bankTypeNo);

        // commit writes synchronously, so the values are stored before the next screen opens.
        editor.commit();

        // Opens the screen that matches the source code, for example 10 for MoreMyAccountActivity.
        // Any other value just closes this screen.
        switch (whereFrom) {
            case 7:
                BuyEnterActivity.start(this);
                break;
            case 10:
                MoreMyAccountActivity.start(this);
                break;
            case 11:
                IdentifyBuyActivity.start(this);
                break;
            case 13:
                BuyEnterZeroPlusActivity.start(this);
                break;
            case 18:
                IdentifyBuyZeroPlusActivity.start(this);
                break;
            default:
                break;
        }

        finish();
    }

    /**
     * Returns the selected bank's code, or the stored user bank code when that is null or empty.
     */
    private String setCrashHandler() {
        String bankCode = selectedBank.getBankCode();

        if (TextUtils.isEmpty(bankCode)) {
            // 取用户银行代码
            bankCode = UserInfoUtils.getBankCode(this);
        }
        return bankCode;
    }

    private String logScreenMetrics() {
        String accountNo = selectedBank.getAccountNo();

        if (TextUtils.isEmpty(accountNo)) {
            // 取用户银行卡号
            accountNo = UserInfoUtils.getBankAccountNo(this);
        }

        return accountNo;
    }

    /**
     * Falls back to the stored user bank name when the static selection has no name.
     */
    private String getBankName() {
        String bankName = BankcardEditReturnedMoneyActivity.selectedBank.getBankName();

        if (TextUtils.isEmpty(bankName)) {
            // 取用户银行名称
            bankName = UserInfoUtils.getBankName(this);
        }

        return bankName;
    }

    @Override
    protected void initData() {
        PageTracker.onPageStart(this);
        SessionTracker.onResume(this);

        // Receives the object stored under "selectBank" by start().
        selectedBank = (SelectedBank) intent.getExtras().get("selectBank");
        whereFrom = intent.getIntExtra("where", 0);

        String phoneNo = UserInfoUtils.getMobile(this);
        // Shows the last four characters of the stored mobile. A number shorter than four
        // characters makes substring throw.
        String hint = "已向尾号为(" + phoneNo.substring(
                phoneNo.length() - 4, phoneNo.length()) + ")的手机号";
        phoneHintText.setText(hint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bankcard_get_sms_verify_code);

        readIntent();

        checkUnlock();

        // startCountdown
        int countdownEndsTime = CacheManager.getInstance().getCountdownSeconds(this);
        startCountdown(countdownEndsTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Drops queued countdown messages so none reach this activity after it is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);

        // The remaining seconds are saved with the current time, for getCountdownSeconds to read
        // on the next create.
        CacheManager.getInstance().saveCountdown(
                this, countdownSeconds, System.currentTimeMillis());
    }

    @Override
    protected void onPause() {
        super.onPause();

        PageTracker.onPageEnd(this);
        SessionTracker.onPause(this);
    }
}
