/*
 * Asks for the login password before a daily-product withdrawal, then files the withdrawal
 * request. launch passes the product type, product number and amount as extras. readExtras shows
 * the amount in the title and hides the two views of the shared layout that this screen does not
 * use. requestData(1) sends a user.login call with the stored mobile and the password; userTask
 * parses the reply into userBean or userError and passes it to userHandler. loadAccountInfo stores
 * that user in the session. When a user id is then present, it sends requestData(2), a
 * daily.queryRedeemApply call whose reply fills cashBean or cashError for cashHandler.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.DailyGetCashBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.DailyGetCashParser;
import com.solvovia.itoumi.request.UserInfoParser;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class BuyDailyGetCashPasswordActivity extends BaseActivity {
    private ImageView backIcon;
    private TextView titleText;
    private TextView amountText;
    private TextView hintText;
    private TextView submitButton;
    EditText passwordInput;
    /**
     * This class never copies passwordInput into this field; whatever it holds when requestData(1)
     * runs is sent as the login password.
     */
    String password = "";
    String prodType;
    private String prodNo;
    private String redemptionAmount;
    private UserBean userBean = new UserBean();
    ErrorBean userError = new ErrorBean();
    /**
     * Field initializers run in declaration order, so userBean and userError must stay declared
     * above this line; moved below it, the parser would be built with nulls.
     */
    private UserInfoParser userTask = new UserInfoParser(this.userBean, this.userError);
    DailyGetCashBean cashBean = new DailyGetCashBean();
    ErrorBean cashError = new ErrorBean();
    /**
     * Same ordering rule: cashBean and cashError must be declared before this parser.
     */
    private DailyGetCashParser cashTask = new DailyGetCashParser(this.cashBean, this.cashError);
    private Handler userHandler = new PasswordVerifyHandler(this);
    private Handler cashHandler = new PaymentResultHandler(this);

    private void bindViews() {
        this.backIcon = (ImageView) findViewById(R.id.icon_back);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.amountText = (TextView) findViewById(R.id.tv_amount);
        this.passwordInput = (EditText) findViewById(R.id.et_auth_code);
        this.submitButton = (TextView) findViewById(R.id.btn_ok);
        this.hintText = (TextView) findViewById(R.id.tv_pay_way);
    }

    private void bindListeners() {
        this.backIcon.setOnClickListener(new GetCashPasswordCloseListener(this));
        this.submitButton.setOnClickListener(new GetCashPasswordConfirmListener(this));
    }

    public static void launch(Context context, String prodType, String prodNo, String redemptionAmount) {
        Intent intent = new Intent(context, BuyDailyGetCashPasswordActivity.class);
        intent.putExtra("prodType", prodType);
        intent.putExtra("prodNo", prodNo);
        intent.putExtra("redemptionAmount", redemptionAmount);
        context.startActivity(intent);
    }

    /**
     * Shows the loading indicator, then starts the request picked by task: 1 logs in, 2 asks for
     * the redemption, and other values send nothing. Each request runs on its own
     * HttpRequestThread, which is given the parser and the handler. The reply therefore reaches
     * the handler and is not returned from this method.
     */
    final void requestData(int task) {
        showLoading();
        switch (task) {
            case 1:
                String loginUrl = ApiUrls.getLoginUrl();
                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "user.login");
                builder.putBodyString("userName", UserSession.getMobile(this));
                builder.putBodyString("password", this.password);
                new HttpRequestThread(loginUrl, builder.toJson(), this.userTask, this.userHandler).start();
                return;
            case 2:
                String queryRedeemApplyUrl = ApiUrls.getQueryRedeemApplyUrl();
                RequestBuilder redeemBuilder = new RequestBuilder(this);
                redeemBuilder.putHeader("faceCode", "daily.queryRedeemApply");
                redeemBuilder.putHeader("interVersion", "1.0.4");
                redeemBuilder.putBodyString("investorNo", UserSession.getUserId(this));
                redeemBuilder.putBodyString("prodNo", this.prodNo);
                redeemBuilder.putBodyString("redemptionAmount", this.redemptionAmount);
                new HttpRequestThread(queryRedeemApplyUrl, redeemBuilder.toJson(), this.cashTask, this.cashHandler).start();
                return;
            default:
                return;
        }
    }

    /**
     * Needs bindViews first, since it writes into titleText, amountText and hintText. The
     * formatted amount is wrapped in a coloured font tag and rendered through Html.fromHtml.
     */
    private void readExtras() {
        this.prodType = this.intent.getStringExtra("prodType");
        this.prodNo = this.intent.getStringExtra("prodNo");
        this.redemptionAmount = this.intent.getStringExtra("redemptionAmount");
        this.titleText.setText(Html.fromHtml("提取<font size=14 color =#ff8800>" + MoneyFormat.formatMoneyText(this.redemptionAmount) + "</font>" + "元"));
        this.amountText.setVisibility(View.GONE);
        this.hintText.setVisibility(View.GONE);
    }

    /**
     * Saves userBean as the session user, so it belongs after a login reply has filled that bean.
     * The redeem request goes out only if the session then holds a non-empty user id.
     */
    final void loadAccountInfo() {
        UserSession.setCurrentUser(this, this.userBean);
        if (!TextUtils.isEmpty(UserSession.getUserId(this))) {
            requestData(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authcode);
        setTitleBarVisible(false);
        bindViews();
        bindListeners();
        readExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without finishing or calling super, so the default handling does not
        // close this screen.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
    }
}
