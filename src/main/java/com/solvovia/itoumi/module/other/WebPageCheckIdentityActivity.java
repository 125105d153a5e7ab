/*
 * Small panel that asks for the user's password and checks it with a login request. Either web
 * page screen starts it with a url extra. onCreate reads that extra and binds views and listeners,
 * and initData schedules a delayed task. verifyPassword shows the loading layout and sends the
 * stored mobile number and the typed password on a background request, whose parser fills userBean
 * and errorBean and whose handler is loginHandler.
 */
package com.solvovia.itoumi.module.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/***
 * 小面板
 */
public class WebPageCheckIdentityActivity extends BaseActivity {

    LinearLayout submitLayout;
    private RelativeLayout inputLayout;
    private TextView loginButton;
    private ImageView toggleButton;
    EditText passwordInput;
    String url = "";

    UserBean userBean = new UserBean();
    ErrorBean errorBean = new ErrorBean();
    /**
     * Field initializers run in order, so userBean and errorBean already exist when the parser is
     * built around them; moving this line above them would pass nulls.
     */
    private UserInfoParser loginTask = new UserInfoParser(userBean, errorBean);
    private Handler loginHandler = new CheckIdentityResultHandler(WebPageCheckIdentityActivity.this);

    /***
     * 得到值
     */
    private void readIntentData(){
        Intent intent = getIntent();
        // Reads the launching intent directly, so a missing extra leaves url null.
        url = intent.getStringExtra("url");
    }

    /***
     * 启动操作
     * @param context
     * @param url
     */
    public static void launchFromWeb(WebPageActivity context, String url) {
        // Both launch methods put only the url extra and differ just in the type of caller.
        Intent intent = new Intent(context, WebPageCheckIdentityActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /***
     * 启动操作
     * @param context
     * @param url
     */
    public static void launchFromSingTask(WebPageActivity_SingTask context, String url) {
        Intent intent = new Intent(context, WebPageCheckIdentityActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /***
     * 子控件
     */
    private void findViews(){
        submitLayout = (LinearLayout) findViewById(R.id.modal_window_loading);
        inputLayout = (RelativeLayout)findViewById(R.id.input_layout);
        toggleButton = (ImageView)findViewById(R.id.hide_toggle_button);
        passwordInput = (EditText)findViewById(R.id.password);
        loginButton = (TextView) findViewById(R.id.loginButton);
    }

    /***
     * 监听
     */
    private void setListeners(){
        // Giving the loading layout its own click listener makes it consume taps while it is
        // visible, so they do not reach the views beneath.
        submitLayout.setOnClickListener(new CheckIdentityIgnoreClickListener(WebPageCheckIdentityActivity.this));
        toggleButton.setOnClickListener(new CheckIdentityCancelListener(WebPageCheckIdentityActivity.this));
        inputLayout.setOnClickListener(new CheckIdentitySendCodeListener(WebPageCheckIdentityActivity.this));
        loginButton.setOnClickListener(new CheckIdentityPasswordListener(WebPageCheckIdentityActivity.this));
    }

    /**
     * Schedules CheckIdentityDelayTask 500 ms later on a Handler bound to the calling thread's
     * looper, and does nothing else.
     */
    @Override
    protected void initData() {

        // 延迟500毫秒执行
        new Handler().postDelayed(new CheckIdentityDelayTask(WebPageCheckIdentityActivity.this), 500);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_identity);
        readIntentData();
        findViews();
        setListeners();
    }

    /***
     * 验证
     */
    final void verifyPassword(){
        // The loading layout is shown before the request is sent, and the request runs on its own
        // thread, so this method returns at once.
        submitLayout.setVisibility(View.VISIBLE);
        // 验证密码
        String loginUrl = ApiUrls.getLoginUrl();
        RequestBuilder builder = new RequestBuilder(WebPageCheckIdentityActivity.this);
        // The faceCode header names the login operation, and the body carries the mobile number
        // stored in UserSession as userName along with the typed password, untrimmed.
        builder.putHeader("faceCode", "user.login");
        builder.putBodyString("userName", UserSession.getMobile(WebPageCheckIdentityActivity.this));
        builder.putBodyString("password", passwordInput.getText().toString());
        String body = builder.toJson();
        // Each call starts a new request thread that shares the same parser, beans and handler.
        new HttpRequestThread(loginUrl, body, loginTask, loginHandler).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
