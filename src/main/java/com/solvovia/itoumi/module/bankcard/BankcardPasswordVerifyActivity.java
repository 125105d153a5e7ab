/*
 * Asks the user to re-enter the login password before continuing with a chosen bank card. The
 * selected bank and the source code arrive as intent extras. verifyPassword sends a login request
 * with the stored mobile and the typed password on a HttpRequestThread. Its parser fills userBean
 * and errorBean, and PasswordVerifyHandler receives the result. The hardware back key does nothing
 * on this screen.
 */
package com.solvovia.itoumi.module.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.UserInfoParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class BankcardPasswordVerifyActivity extends BaseActivity {
    // 银行信息
    BankcardPaymentInfo selectedBank;

    private ImageView backButton;
    private EditText passwordEdit;
    private TextView submitButton;

    /**
     * Source-screen code from the "where" extra, 0 when absent.
     */
    int from;

    UserBean userBean;
    ErrorBean errorBean;
    private UserInfoParser loginRequest;
    private Handler loginHandler;

    /**
     * The parser writes the login response into userBean and failures into errorBean; both live as
     * long as the activity.
     */
    public BankcardPasswordVerifyActivity() {
        userBean = new UserBean();
        errorBean = new ErrorBean();
        loginRequest = new UserInfoParser(userBean, errorBean);
        loginHandler = new PasswordVerifyHandler(this);
    }

    /************************
     * 初始化控件
     * @see #bindViews()
     * @see #bindListeners()
     ***********************/
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.forget_pass_back);
        passwordEdit = (EditText) findViewById(R.id.forget_pass);
        submitButton = (TextView) findViewById(R.id.forget_pass_commit);
    }

    // 启动
    public static void start(final Context context, final BankcardPaymentInfo selectBank, final int where) {
        Intent intent = new Intent(context, BankcardPasswordVerifyActivity.class);
        intent.putExtra("where", where);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectBank", selectBank);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new PasswordCancelClickListener(this));
        submitButton.setOnClickListener(new PasswordNextClickListener(this));
    }

    final void verifyPassword() {
        showLoading();

        final String url = ApiUrls.getLoginUrl();
        RequestBuilder builder = new RequestBuilder(this);
        builder.putHeader("faceCode", "user.login");
        // The user name is the stored mobile, so the password is the only value taken from this
        // screen.
        builder.putBodyString("userName", UserSession.getMobile(BankcardPasswordVerifyActivity.this));
        // The password is trimmed, so leading or trailing spaces are not sent.
        builder.putBodyString("password", passwordEdit.getText().toString().trim());
        HttpRequestThread httpRequestThread = new HttpRequestThread(url, builder.toJson(), loginRequest, loginHandler);
        httpRequestThread.start();
    }

    /****************************
     * 生命周期
     * @see #readIntentExtras() 1
     * @see #onCreate(Bundle)   2
     * @see #onPause()          3
     * @see #onKeyDown(int, KeyEvent)
     ***************************/
    @Override
    protected void initData() {
        // Relies on the extras bundle existing, which start always provides.
        selectedBank = (BankcardPaymentInfo) intent.getExtras().get("selectBank");
        from = intent.getIntExtra("where", 0);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        bindViews();
        bindListeners();
    }

    // 屏蔽掉系统返回事件
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super leaves the key untracked, so the default back
            // handling never runs; other keys keep their normal handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
