/*
 * Confirms a newly added bank card with an SMS code. On create it resumes or starts a resend
 * countdown: a remaining time of 0 from CacheManager starts 60 fresh seconds and sends the code
 * request, while any other value continues the earlier countdown. dispatchRequest sends either the
 * code request or the bind-verify request on a HttpRequestThread; its parser fills the shared
 * beans and the result goes to its own handler. submit stores the card in the session and opens
 * the screen that matches the from code. onDestroy hands the seconds left and the current time
 * back to CacheManager.
 */
package com.solvovia.itoumi.module.bankcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean_V1;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.bean_v2.VerifycodeBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroPlusActivity;
import com.solvovia.itoumi.module.identify.IdentifyBuyZeroPlusActivity;
import com.solvovia.itoumi.module.more.MoreMyAccountActivity;
import com.solvovia.itoumi.request.SubErrorParser;
import com.solvovia.itoumi.request.VerifyCodeParser;
import com.solvovia.itoumi.tools.CacheManager;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.Timer;

/**
 * 验证新添加银行卡
 */
public class BankcardGetSmsVerifyCodeActivity extends BaseActivity {

    private ImageView backButton;
    private TextView phoneHintText;
    TextView getCodeButton;
    EditText codeEdit;
    TextView submitButton;

    /**
     * Source-screen code from the "where" extra; submit maps it to the next screen.
     */
    private int from;
    /**
     * Card chosen on the previous screen, read from the serializable selectBank extra in initData.
     */
    private BankcardPaymentInfo selectedBank;

    /**
     * Seconds left before a new code may be requested; it is saved to CacheManager in onDestroy.
     */
    int countdownSeconds;
    /**
     * Created in startCountdown, which is why onDestroy checks it for null before cancelling.
     */
    Timer countdownTimer;

    // 数据响应类
    ErrorBean sendCodeError;
    VerifycodeBean verifyCodeBean;
    private VerifyCodeParser sendCodeRequest;
    ErrorBean verifyError;
    private SubErrorParser verifyRequest;
    /**
     * Handler for countdown ticks, kept apart from the two handlers that receive request results.
     */
    Handler sendCodeHandler;
    private Handler sendCodeResultHandler;
    private Handler verifyResultHandler;

    /**
     * Each parser is paired with the beans it fills: the code parser with verifyCodeBean and
     * sendCodeError, and the verify parser with verifyError only.
     */
    public BankcardGetSmsVerifyCodeActivity() {
        sendCodeError = new ErrorBean();
        verifyCodeBean = new VerifycodeBean();
        sendCodeRequest = new VerifyCodeParser(verifyCodeBean, sendCodeError);
        verifyError = new ErrorBean();
        verifyRequest = new SubErrorParser(null, verifyError);
        sendCodeHandler = new BankcardSmsCountdownHandler(this);
        sendCodeResultHandler = new BankcardSmsResultHandler(this);
        verifyResultHandler = new BankcardSmsVerifyHandler(this);
    }

    /************************
     * 初始化控件
     * @see #bindViews()
     * @see #bindListeners()
     ***********************/
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.getcode_back);
        phoneHintText = (TextView) findViewById(R.id.cp_login_tele_getcode);
        getCodeButton = (TextView) findViewById(R.id.cp_getcode);
        codeEdit = (EditText) findViewById(R.id.cp_login_code_edit);
        submitButton = (TextView) findViewById(R.id.cp_identify);
    }

    // 启动
    public static void start(final Context context, final BankcardPaymentInfo selectBank, final int where) {
        Intent intent = new Intent(context, BankcardGetSmsVerifyCodeActivity.class);
        intent.putExtra("where", where);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectBank", selectBank);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // 开启短信验证码倒计时，禁用获取验证码按钮
    final void startCountdown(int remainingSeconds) {
        // A value of 0 means no countdown was pending, so a full 60 seconds starts and a new code
        // is sent. A cached value of 42, for example, resumes at 42 without sending another SMS.
        if (remainingSeconds == 0) {
            countdownSeconds = 60;
            dispatchRequest(0);
        } else {
            countdownSeconds = remainingSeconds;
        }
        // The button is disabled and greyed out here; this method never re-enables it.
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(Color.parseColor("#bec3cc"));
        countdownTimer = new Timer();
        // The task runs on the Timer's own thread, first at once and then every 1000 ms, so any
        // view change it causes has to reach the main thread some other way.
        countdownTimer.schedule(new BankcardSmsCountdownTask(this), 0, 1000);
    }

    /**
     * Index 0 sends the SMS code and index 1 submits the card binding with the typed code. The
     * loading indicator is shown first in both cases.
     */
    final void dispatchRequest(final int index) {
        showLoading();
        switch (index) {
            case 0:
                final String codeUrl = ApiUrls.getVerifyCodeUrl();
                RequestBuilder codeBuilder = new RequestBuilder(BankcardGetSmsVerifyCodeActivity.this);
                codeBuilder.putHeader("faceCode", "user.getverifycode");
                codeBuilder.putBodyString("mobile", UserSession.getMobile(BankcardGetSmsVerifyCodeActivity.this));
                // Verify-code type "2" goes to the stored mobile, not to a number typed on this
                // screen.
                codeBuilder.putBodyString("verifyCodeType", "2");
                HttpRequestThread codeThread = new HttpRequestThread(codeUrl, codeBuilder.toJson(), sendCodeRequest, sendCodeResultHandler);
                codeThread.start();
                break;
            case 1:
                String userId = UserSession.getUserId(this);
                String accountName = UserSession.getRealName(this);
                String cardType = "1";
                String documentNo = UserSession.getDocumentNo(this);
                String accountFlag = "0";
                // The card number and bank code fall back to the session values when the passed
                // selection has none; see getBankCardNo and getBankCode.
                String bankCardNo = getBankCardNo();
                String bankType = getBankCode();
                String smsType = "2";
                // The typed code is sent without trimming.
                String verifyCode = codeEdit.getText().toString();

                final String verifyUrl = ApiUrls.getBankBindVerifiedUrl();
                RequestBuilder verifyBuilder = new RequestBuilder(BankcardGetSmsVerifyCodeActivity.this);
                verifyBuilder.putHeader("faceCode", "user.bankbindverified");
                verifyBuilder.putBodyString("userId", userId);
                verifyBuilder.putBodyString("accountName", accountName);
                verifyBuilder.putBodyString("cardKind", cardType);
                verifyBuilder.putBodyString("cardNo", documentNo);
                verifyBuilder.putBodyString("accountFlag", accountFlag);
                verifyBuilder.putBodyString("accountNo", bankCardNo);
                verifyBuilder.putBodyString("bankCode", bankType);
                verifyBuilder.putBodyString("type", smsType);
                verifyBuilder.putBodyString("verifyCode", verifyCode);
                HttpRequestThread verifyThread = new HttpRequestThread(verifyUrl, verifyBuilder.toJson(), verifyRequest, verifyResultHandler);
                verifyThread.start();
                break;
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new BankcardSmsBackListener(this));
        getCodeButton.setOnClickListener(new BankcardSmsResendListener(this));
        submitButton.setOnClickListener(new BankcardSmsSubmitListener(this));
        codeEdit.addTextChangedListener(new BankcardSmsCodeWatcher(this));
    }

    /**
     * Writes the card both into a new UserBean passed to saveUser and, when a current user is
     * loaded, into that in-memory user, so readers of either see the new card.
     */
    final void submit() {
        final String bankName = getBankName();
        final String bankCardNo = getBankCardNo();
        final String bankTypeNo = getBankCode();
        BankCardBean_V1 bankCard = new BankCardBean_V1();
        bankCard.setBankName(bankName);
        bankCard.setBankCardNo(bankCardNo);
        bankCard.setBankTypeNo(bankTypeNo);
        UserBean userBean = new UserBean();
        userBean.setBankCard(bankCard);
        if (UserSession.currentUser != null) {
            UserSession.currentUser.getBankCard().setBankName(bankName);
            UserSession.currentUser.getBankCard().setBankCardNo(bankCardNo);
            UserSession.currentUser.getBankCard().setBankTypeNo(bankTypeNo);
        }
        UserSession.saveUser(userBean);
        // Codes 100, 101, 102, 108, 109, 111 and 150 open a follow-up screen; any other code only
        // finishes.
        switch (from) {
            case 100:
                BuyZeroActivity.start(this, null, null, "buy_zero");
                break;
            case 101:
                BuyZeroPlusActivity.start(this, null, null);
                break;
            case 102:
                BuyDailyActivity.start(this, null, null, "buy_daily");
                break;
            case 108:
                BuyZeroActivity.start(this, null, null, "bonding_buy_zero");
                break;
            case 109:
                IdentifyBuyZeroPlusActivity.start(this, null, null);
                break;
            case 111:
                BuyDailyActivity.start(this, null, null, "bonding_buy_daily");
                break;
            case 150:
                MoreMyAccountActivity.start(this);
                break;
            default:
                break;
        }
        // Runs after the switch in every case, so this screen does not stay on the back stack.
        finish();
    }

    /**
     * Prefers the selected bank code and falls back to the stored bank type number when the code
     * is null or empty.
     */
    private String getBankCode() {
        String bankCode = selectedBank.getBankCode();
        return TextUtils.isEmpty(bankCode) ? UserSession.getBankTypeNo(BankcardGetSmsVerifyCodeActivity.this) : bankCode;
    }

    private String getBankCardNo() {
        String accountNo = selectedBank.getAccountNo();
        return TextUtils.isEmpty(accountNo) ? UserSession.getBankCardNo(BankcardGetSmsVerifyCodeActivity.this) : accountNo;
    }

    /**
     * Reads the name from BankcardEditReturnedMoneyActivity's static selection rather than the
     * intent extra, and falls back to the stored bank name when that is empty.
     */
    private String getBankName() {
        String bankName = BankcardEditReturnedMoneyActivity.selectedBank.getBankName();
        return TextUtils.isEmpty(bankName) ? UserSession.getBankName(BankcardGetSmsVerifyCodeActivity.this) : bankName;
    }

    /****************************
     * 生命周期
     * @see #readIntentExtras() 1
     * @see #onCreate(Bundle)   2
     * @see #onDestroy()        3
     * @see #onPause()          4
     ***************************/
    @Override
    protected void initData() {
        // start always puts both the selectBank extra and the where code.
        final Bundle bundle = intent.getExtras();
        selectedBank = (BankcardPaymentInfo) bundle.get("selectBank");
        from = intent.getIntExtra("where", 0);
        final String phone = UserSession.getMobile(BankcardGetSmsVerifyCodeActivity.this);
        // Shows the last four characters of the stored mobile: a number ending in 5678 gives
        // 已向尾号为(5678)的手机号. The number needs at least four characters.
        final String helloText = "已向尾号为(" + phone.substring(phone.length() - 4, phone.length()) + ")的手机号";
        phoneHintText.setText(helloText);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_getcode);
        bindViews();
        bindListeners();
        // The remaining seconds from an earlier visit decide whether a new code is sent; see
        // startCountdown.
        startCountdown(CacheManager.getInstance().getRemainingSeconds(BankcardGetSmsVerifyCodeActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving the seconds left together with the current time lets the next instance resume the
        // countdown instead of sending a new code.
        CacheManager.getInstance().startTimer(BankcardGetSmsVerifyCodeActivity.this, countdownSeconds, System.currentTimeMillis());
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
