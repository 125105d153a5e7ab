/*
 * Takes the trade password for a cash withdrawal and runs two requests in sequence. Submit checks
 * that the password is not blank and calls requestStep(1), a login with the stored user name and
 * the typed password. When loginPresenter accepts that reply, setCrashHandler saves the account
 * model. If a user id is then stored, requestStep(2) sends the redemption application with that id
 * and the product number and amount from the Intent. An accepted application opens
 * BuyGetCashCheckActivity with the apply number and the response.
 */
package com.solvovia.itoumi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.AccountModel;
import com.solvovia.itoumi.bean.RedeemApplyData;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.presenter.LoginPresenter;
import com.solvovia.itoumi.presenter.MakeSureRedeemPresenter;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;

/**
 * 取现输入密码界面
 *
 */
public class BuyPasswordVerifyGetCashActivity extends BaseActivity {

    /**
     * Both fields are set only from extras in recordBackgroundTime, and step 2 sends them
     * unchanged.
     */
    private String prodNo;//赎回产品代码

    private String redemptionAmount;//赎回金额

    LinearLayout contentLayout;//根布局
    private ImageView backIcon;//返回键
    private TextView amountView;//赎回总金额
    EditText passwordInput;//密码输入框
    private TextView submitView;//提交按钮

    /**
     * Set in step 1 from the input, without trimming.
     */
    String password="";

    private AccountModel accountModel = new AccountModel();
    ResponseData response = new ResponseData();
    /**
     * accountModel and response go into loginPresenter, and setCrashHandler saves accountModel
     * after a login reply is accepted.
     */
    private LoginPresenter loginPresenter = new LoginPresenter(this.accountModel, this.response);
    RedeemApplyData redeemApply=new RedeemApplyData();//赎回申请
    ResponseData redeemResponse=new ResponseData();//提交赎回申请响应对象
    /**
     * redeemHandler reads the apply number from redeemApply after a successful handleResponse.
     */
    private MakeSureRedeemPresenter redeemPresenter=new MakeSureRedeemPresenter(this.redeemApply,this.redeemResponse);//赎回申请presenter

    //用户登录响应handler
    @SuppressLint("HandlerLeak")
    private Handler loginHandler=new Handler(){
        @Override
        public void handleMessage(Message message) {
            if (message.what != R.id.message_http_get_fail) {
                ResponseHandler handler = (ResponseHandler) message.obj;
                if (handler == null) return;
                // Only an accepted login moves on to step 2; a refused one shows the server
                // message.
                if (BuyPasswordVerifyGetCashActivity.this.loginPresenter.handleResponse(handler)){
                    BuyPasswordVerifyGetCashActivity.this.setCrashHandler();
                }else{
                    ResultDialogUtil.showMessage(BuyPasswordVerifyGetCashActivity.this, handler.getMessage());
                }
            } else {
                BuyPasswordVerifyGetCashActivity.this.showNetworkGetFailed();
            }
        }
    };

    //提交赎回申请请求handler
    @SuppressLint("HandlerLeak")
    private Handler redeemHandler=new Handler(){
        @Override
        public void handleMessage(Message message) {
            if (message.what != R.id.message_http_get_fail) {
                ResponseHandler handler = (ResponseHandler) message.obj;
                if (handler == null) return;
                // A refused application shows no message and leaves the user on this screen.
                if (BuyPasswordVerifyGetCashActivity.this.redeemPresenter.handleResponse(handler)){
                    BuyGetCashCheckActivity.launch(BuyPasswordVerifyGetCashActivity.this,
                            BuyPasswordVerifyGetCashActivity.this.redeemApply.getApplyNo(),
                            BuyPasswordVerifyGetCashActivity.this.redeemResponse
                    );
                }
            } else {
                BuyPasswordVerifyGetCashActivity.this.showNetworkGetFailed();
            }
        }
    };

    /**
     * Step 1 logs in and step 2 files the application; any other value only makes the root layout
     * visible. Step 2 uses the user id that step 1's success path stored.
     */
    final void requestStep(int step){
        this.contentLayout.setVisibility(View.VISIBLE);
        switch(step){
            case 1:{//登录并获取投资者编号
                String url=ApiUrls.getLoginUrl();
                RequestParams requestParams=new RequestParams(BuyPasswordVerifyGetCashActivity.this);
                requestParams.addHeader("faceCode","user.login");
                requestParams.addParam("userName", UserInfoUtils.getUserName(BuyPasswordVerifyGetCashActivity.this));
                // Read without trimming, although the submit check trims.
                this.password = this.passwordInput.getText().toString();
                requestParams.addParam("password",this.password);
                // 使用以下方法发送Http请求
                new HttpTask(url, requestParams.build(), this.loginPresenter, this.loginHandler).start();
                break;
            }
            case 2:{//提交赎回申请
                String url = ApiUrls.getRedeemApplyUrl();
                RequestParams requestParams = new RequestParams(BuyPasswordVerifyGetCashActivity.this);
                // The faceCode header names the server operation for this request.
                requestParams.addHeader("faceCode", "daily.queryRedeemApply");
                // The investor number is the stored user id, which the login step has just saved.
                requestParams.addParam("investorNo",UserInfoUtils.getUserId(BuyPasswordVerifyGetCashActivity.this));//获取投资者编号
                requestParams.addParam("prodNo", this.prodNo);
                requestParams.addParam("redemptionAmount",this.redemptionAmount);
                // 使用以下方法发送Http请求
                new HttpTask(url, requestParams.build(), this.redeemPresenter, this.redeemHandler).start();
                break;
            }
            default:{
                break;
            }
        }
    }


    public static void launch(Context context, String prodNo, String redemptionAmount) {
        Intent intent = new Intent(context, BuyPasswordVerifyGetCashActivity.class);
        // Read back under the same keys in recordBackgroundTime.
        intent.putExtra("prodNo", prodNo);
        intent.putExtra("redemptionAmount",redemptionAmount);
        context.startActivity(intent);
    }

    private void readIntent() {
        this.contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        this.backIcon = (ImageView) findViewById(R.id.back_icon);
        this.amountView=(TextView)findViewById(R.id.pay_amount_view);
        this.passwordInput=(EditText)findViewById(R.id.password_input);
        this.submitView=(TextView) findViewById(R.id.submit_view);
    }

    private void checkUnlock() {

        this.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager m = (InputMethodManager) BuyPasswordVerifyGetCashActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(
                        BuyPasswordVerifyGetCashActivity.this.passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        this.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyPasswordVerifyGetCashActivity.this.setResult(Activity.RESULT_OK);
                BuyPasswordVerifyGetCashActivity.this.finish();
            }
        });


        this.submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is never disabled, so repeated taps start repeated logins.
                if (TextUtils.isEmpty(BuyPasswordVerifyGetCashActivity.this.passwordInput.getText().toString().trim()))
                    ResultDialogUtil.showMessageRes(BuyPasswordVerifyGetCashActivity.this, R.string.error_password_empty);
                else
                    BuyPasswordVerifyGetCashActivity.this.requestStep(1);
            }
        });


    }

    private void recordBackgroundTime() {
        this.prodNo = this.intent.getStringExtra("prodNo");
        this.redemptionAmount = this.intent.getStringExtra("redemptionAmount");
        // The amount comes from the extra and is shown through formatMoney.
        this.amountView.setText(MoneyFormatter.formatMoney(this.redemptionAmount));
    }

    /**
     * Runs only after an accepted login. If the saved user id is empty, nothing further happens
     * and no message is shown.
     */
    final void setCrashHandler() {
        UserInfoUtils.saveUserInfo(this, this.accountModel);
        if (!TextUtils.isEmpty(UserInfoUtils.getUserId(this))) {
            this.requestStep(2);
        }
    }


    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is withheld from super, so only the back icon closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_password_verify_getcash);
        // Unlike the purchase screens, onCreate sends nothing; requests start only from submit.
        this.readIntent();
        this.checkUnlock();
        this.recordBackgroundTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause tracking, paired with initData.
        PageTracker.onPause(BuyPasswordVerifyGetCashActivity.this);
        SessionTracker.onPause(BuyPasswordVerifyGetCashActivity.this);

    }


    @Override
    protected void initData() {
        // Resume tracking, paired with onPause.
        PageTracker.onResume(BuyPasswordVerifyGetCashActivity.this);
        SessionTracker.onResume(BuyPasswordVerifyGetCashActivity.this);
    }

}
