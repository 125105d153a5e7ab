/*
 * Confirms a daily-product purchase with the trade password, along the same path as the general
 * purchase screen. launch bundles a BuyDailyInfo and a BankCard; onCreate shows the title, amount
 * and card tail; submit checks for a non-blank password; logScreenMetrics sends a shopping order
 * through HttpTask. It differs in four ways: the amount has no coupon part, the request adds an
 * interVersion header, dailyTaskBizNo and a fixed prodType of "3", and submit stays enabled while
 * waiting. It also falls back from the card's mobile straight to the user name. A reply the
 * presenter accepts leads to BuyGetPayActivity with the order's task number.
 */
package com.solvovia.itoumi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.BuyDailyInfo;
import com.solvovia.itoumi.bean.OrderRequestData;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.presenter.BuyDailyPresenter;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;

/**
 * The purchase bean and the card bean come only from the launching Intent and are held between
 * onCreate and submit.
 */
public class BuyPasswordVerifyDailyActivity extends BaseActivity {

    BuyDailyInfo buyDailyInfo=null;//产品购买信息
    BankCard bankCard=null;//银行卡信息

    LinearLayout contentLayout;//根布局
    private ImageView backIcon;//返回键
    private TextView titleView;//头部产品名称
    private TextView payAmountView;//支付金额
    EditText passwordInput;//密码输入框
    private TextView payMethodView;//支付方式
    private TextView submitView;//确定键

    /**
     * Handed to the presenter below; after a successful handleResponse the handler reads the task
     * number and the reply from these objects.
     */
    OrderRequestData orderRequest = new OrderRequestData();//提交的信息
    ResponseData response = new ResponseData();//响应信息

    private BuyDailyPresenter presenter = new BuyDailyPresenter(
            this.orderRequest, this.response);

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // No view is reset here, because submit is never disabled on this screen.
            if (message.what != R.id.message_http_get_fail) {
                ResponseHandler handler = (ResponseHandler) message.obj;//响应处理
                if (handler == null) return;
                // A rejected reply shows no message and leaves the user here.
                if (BuyPasswordVerifyDailyActivity.this.presenter.handleResponse(handler)) {
                    BuyGetPayActivity.launch(
                            BuyPasswordVerifyDailyActivity.this,
                            BuyPasswordVerifyDailyActivity.this.orderRequest.getTaskNo(),
                            BuyPasswordVerifyDailyActivity.this.buyDailyInfo,
                                BuyPasswordVerifyDailyActivity.this.response
                    );

                }
            } else {
                BuyPasswordVerifyDailyActivity.this.showNetworkGetFailed();
            }
        }
    };
    
    
    public static void launch(Context context, BuyDailyInfo buyDailyInfo,
                              BankCard bankCard) {
        Intent intent = new Intent(context, BuyPasswordVerifyDailyActivity.class);
        Bundle bundle = new Bundle();
        // The keys must match the ones recordBackgroundTime reads.
        bundle.putSerializable("buyDailyInfoBean", buyDailyInfo);
        bundle.putSerializable("bankCardBean",bankCard);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Despite its name, this only looks up the views used by every later step.
     */
    private void readIntent() {
        this.contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        this.backIcon = (ImageView) findViewById(R.id.back_icon);
        this.titleView = (TextView) findViewById(R.id.title_view);
        this.payAmountView = (TextView) findViewById(R.id.pay_amount_view);
        this.passwordInput = (EditText) findViewById(R.id.password_input);
        this.payMethodView = (TextView) findViewById(R.id.pay_method_view);
        this.submitView = (TextView) findViewById(R.id.submit_view);
    }

    private void checkUnlock() {
        this.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager m = (InputMethodManager) BuyPasswordVerifyDailyActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(BuyPasswordVerifyDailyActivity.this.passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        this.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyPasswordVerifyDailyActivity.this.setResult(Activity.RESULT_OK);
                BuyPasswordVerifyDailyActivity.this.finish();
            }
        });

        this.submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the check trims the text; logScreenMetrics sends the password as typed.
                if (TextUtils.isEmpty(BuyPasswordVerifyDailyActivity.this.passwordInput.getText().toString().trim()))
                    ResultDialogUtil.showMessageRes(BuyPasswordVerifyDailyActivity.this, R.string.error_password_empty);
                else
                    BuyPasswordVerifyDailyActivity.this.logScreenMetrics();
            }
        });
    }

    private void recordBackgroundTime() {
        this.buyDailyInfo=(BuyDailyInfo) this.intent.getSerializableExtra("buyDailyInfoBean");
        this.bankCard=(BankCard) this.intent.getSerializableExtra("bankCardBean");
    }

    /**
     * The task amount must parse as a decimal, because Double.valueOf throws on null or
     * non-numeric text.
     */
    private void setCrashHandler() {
        this.titleView.setText("购买 "+this.buyDailyInfo.getProductName());

        String task=this.buyDailyInfo.getTaskAmount();

        double dtask=Double.valueOf(task);



        // Round-trips through double, so "100" becomes "100.0" before formatMoney; the total and
        // the amount paid show the same value.
        String total=String.valueOf(dtask);

        String payAmountString;


        payAmountString = "<font size=14 color =#ff8800>" + MoneyFormatter.formatMoney(total)
                    + "</font>元（实付" + "<font size=14 color =#ff8800>" + MoneyFormatter.formatMoney(total) + "</font>元）";

        this.payAmountView.setText(Html.fromHtml(payAmountString));

        String bankName=this.bankCard.getBankName();
        String cardNo=this.bankCard.getCardNo();
        int length=cardNo.length();
        // Keeps the last four characters, for example "5678" from "6222000012345678"; a shorter
        // card number throws.
        String bankCardString=bankName+"（尾号"+cardNo.substring(length-4,length)+"）";
        this.payMethodView.setText("使用 "+bankCardString +"支付");
    }

    /**
     * Sends the order. Submit is not disabled, so each further tap sends another request.
     */
    final void logScreenMetrics() {

        this.contentLayout.setVisibility(View.VISIBLE);

        String userId = UserInfoUtils.getUserId(this);
        String realName = UserInfoUtils.getRealName(this);
        String cardNo = UserInfoUtils.getCardNo(this);
        String userName = UserInfoUtils.getUserName(this);

        String password = passwordInput.getText().toString();
        String ext1 = this.buyDailyInfo.getProductCode();//产品代码
        String productName=this.buyDailyInfo.getProductName();//产品名称
        String productDesc=this.buyDailyInfo.getProductDesc();
        String taskAmount=this.buyDailyInfo.getTaskAmount();
        String dailyTaskBizNo=this.buyDailyInfo.getDailyTaskBizNo();
        String payBankCode=this.bankCard.getBankCode();
        String payAccountNo=this.bankCard.getCardNo();
        String mobile = getMobile();

        String url = ApiUrls.getShoppingUrl();

        RequestParams requestParams = new RequestParams(this);
        requestParams.addHeader("faceCode", "shopping.createtaskITM");
        // An extra header that only this daily screen adds.
        requestParams.addHeader("interVersion","1.0.2");
        requestParams.addParam("source", "1");
        requestParams.addParam("saleTerminal", "2");
        requestParams.addParam("userId", userId);
        requestParams.addParam("realName", realName);
        requestParams.addParam("cardKind", "1");
        requestParams.addParam("cardNo", cardNo);
        requestParams.addParam("pwd", password);
        requestParams.addParam("ext1", ext1);
        requestParams.addParam("productName",productName );
        requestParams.addParam("productNum","1" );
        requestParams.addParam("productDesc",productDesc );
        requestParams.addParam("taskAmount",taskAmount );
        requestParams.addParam("payBankCode",payBankCode );
        requestParams.addParam("payAccountNo",payAccountNo );
        requestParams.addParam("mobile", mobile);
        requestParams.addParam("userName",userName );
        requestParams.addParam("dailyTaskBizNo",dailyTaskBizNo);
        // The product type is fixed to "3" here instead of being read from the bean.
        requestParams.addParam("prodType","3");

        new HttpTask(url, requestParams.build(), presenter, handler).start();
    }

    /**
     * A whitespace-only value also counts as empty here, and the only fallback is the user name;
     * the chosen value is written back to the card.
     */
    private String getMobile() {
        String mobile=this.bankCard.getMobile();
        if(mobile==null||mobile.trim().length()==0){
            mobile = UserInfoUtils.getUserName(this);
            this.bankCard.setMobile(mobile);
        }
        return mobile;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key is withheld from super; the back icon is the way out.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_password_verify_daily);

        // Views first, then listeners, extras and rendering, since each later step uses the views.
        this.readIntent();


        this.checkUnlock();
        this.recordBackgroundTime();
        setCrashHandler();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause tracking, paired with initData.
        PageTracker.onPause(BuyPasswordVerifyDailyActivity.this);
        SessionTracker.onPause(BuyPasswordVerifyDailyActivity.this);

    }


    @Override
    protected void initData() {
        // Resume tracking, paired with onPause.
        PageTracker.onResume(BuyPasswordVerifyDailyActivity.this);
        SessionTracker.onResume(BuyPasswordVerifyDailyActivity.this);
    }

}
