/*
 * Confirms a product purchase with the trade password. launch packs a BuyProductInfo and a
 * BankCard into the Intent. onCreate finds the views, attaches listeners, reads both objects, and
 * shows the title, the amount breakdown and the paying card. Submit checks that the password is
 * not blank; logScreenMetrics then combines stored user data with product and card fields into a
 * shopping request sent through HttpTask. The handler re-enables submit and, once the presenter
 * accepts the reply, opens BuyGetPayActivity with the task number and the response object the
 * presenter was built with.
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
import com.solvovia.itoumi.bean.BuyProductInfo;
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
 * 购买产品输入密码页面
 *
 */
public class BuyPasswordVerifyActivity extends BaseActivity {

    /**
     * Both stay null until recordBackgroundTime runs; setCrashHandler and logScreenMetrics
     * dereference them.
     */
    BuyProductInfo buyProductInfo=null;//产品信息
    BankCard bankCard=null;//银行卡信息

    LinearLayout contentLayout;//根布局
    private ImageView backIcon;//返回键
    private TextView titleView;//头部产品名称
    private TextView payAmountView;//支付金额
    EditText passwordInput;//密码输入框
    private TextView payMethodView;//支付方式
    private TextView submitView;//确定键

    /**
     * orderRequest and response are the objects handed to the presenter below; after a successful
     * handleResponse the handler reads the task number and the reply from them.
     */
    OrderRequestData orderRequest = new OrderRequestData();//提交的信息
    ResponseData response = new ResponseData();//响应信息

    private BuyDailyPresenter presenter = new BuyDailyPresenter(
            this.orderRequest, this.response);

    //购买产品响应handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {//忽略Handler泄露警告
        /**消息处理**/
        @Override
        public void handleMessage(Message message) {
            // Runs first, so submit is usable again after any reply.
            BuyPasswordVerifyActivity.this.submitView.setEnabled(true);
            if (message.what != R.id.message_http_get_fail) {
                ResponseHandler handler = (ResponseHandler) message.obj;//响应处理
                if (handler == null) return;
                // A rejected reply shows nothing here and leaves the user on this screen.
                if (BuyPasswordVerifyActivity.this.presenter.handleResponse(handler)) {
                    BuyGetPayActivity.launch(
                            BuyPasswordVerifyActivity.this,
                            BuyPasswordVerifyActivity.this.orderRequest.getTaskNo(),
                                BuyPasswordVerifyActivity.this.buyProductInfo,
                                BuyPasswordVerifyActivity.this.response
                    );
                }
            } else {
                BuyPasswordVerifyActivity.this.showNetworkGetFailed();
            }
        }
    };

    //启动页面
    public static void launch(Context context,BuyProductInfo buyProductInfo,BankCard bankCard) {
        Intent intent = new Intent(context, BuyPasswordVerifyActivity.class);
        Bundle bundle = new Bundle();
        // Both beans go in as Serializable values under the keys that recordBackgroundTime reads
        // back.
        bundle.putSerializable("buyProductInfoBean", buyProductInfo);
        bundle.putSerializable("bankCardBean",bankCard);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Despite its name, this only looks up the views; every later step in onCreate uses them.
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
                InputMethodManager m = (InputMethodManager) BuyPasswordVerifyActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(BuyPasswordVerifyActivity.this.passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        this.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyPasswordVerifyActivity.this.setResult(Activity.RESULT_OK);
                BuyPasswordVerifyActivity.this.finish();
            }
        });

        this.submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check trims the text, but logScreenMetrics sends it untrimmed, so a password
                // with surrounding spaces is sent exactly as typed.
                if (TextUtils.isEmpty(BuyPasswordVerifyActivity.this.passwordInput.getText().toString().trim()))
                    ResultDialogUtil.showMessageRes(BuyPasswordVerifyActivity.this, R.string.error_password_empty);
                else
                    BuyPasswordVerifyActivity.this.logScreenMetrics();
            }

        });


    }

    private void recordBackgroundTime() {
        // Both casts rely on launch having stored these types under these keys.
        this.buyProductInfo=(BuyProductInfo) this.intent.getSerializableExtra("buyProductInfoBean");
        this.bankCard=(BankCard) this.intent.getSerializableExtra("bankCardBean");
    }

    private void setCrashHandler() {
        this.titleView.setText("购买 "+this.buyProductInfo.getProductName());

        // Both amounts must parse as decimals, because Double.valueOf below throws on null or
        // non-numeric text.
        String task=this.buyProductInfo.getTaskAmount();
        String coupon=this.buyProductInfo.getCouponAmount();

        double dtask=Double.valueOf(task);
        double dcoupon=Double.valueOf(coupon);

        // The total is a double turned into text by String.valueOf: task "95" and coupon "5" give
        // "100.0", which formatMoney then formats.
        String total=String.valueOf(dtask+dcoupon);

        String payAmountString;

        // Any non-zero coupon, fractional amounts included, gets its part of the text.
        if(dcoupon!=0){
            // The total and the amount paid go through formatMoney, while the coupon amount is
            // shown as received.
            payAmountString = "<font size=14 color =#ff8800>" + MoneyFormatter.formatMoney(total)
                    + "</font>元（实付" + "<font size=14 color =#ff8800>" + MoneyFormatter.formatMoney(task) + "</font>元" +
                    "，代金券抵付 "+ "<font size=14 color =#ff8800>" + coupon +"</font> 元）";
        }else{
            payAmountString = "<font size=14 color =#ff8800>" + MoneyFormatter.formatMoney(total)
                    + "</font>元（实付" + "<font size=14 color =#ff8800>" + MoneyFormatter.formatMoney(task) + "</font>元）";
        }
        // Html.fromHtml turns the font tags into styled text, so the numbers appear in the given
        // colour.
        this.payAmountView.setText(Html.fromHtml(payAmountString));

        String bankName=this.bankCard.getBankName();
        String cardNo=this.bankCard.getCardNo();
        int length=cardNo.length();
        // Keeps the last four characters: card "6222000012345678" gives "5678". A card number
        // shorter than four characters throws here.
        String bankCardString=bankName+"（尾号"+cardNo.substring(length-4,length)+"）";
        this.payMethodView.setText("使用 "+bankCardString +"支付");
    }

    /**
     * Called from submit only when the password is not blank. Submit stays disabled until
     * handleMessage runs.
     */
    final void logScreenMetrics() {

        this.contentLayout.setVisibility(View.VISIBLE);
        this.submitView.setEnabled(false);

        String userId = UserInfoUtils.getUserId(this);
        String realName = UserInfoUtils.getRealName(this);
        String cardNo = UserInfoUtils.getCardNo(this);
        String userName = UserInfoUtils.getUserName(this);

        // Sent without trimming.
        String password = passwordInput.getText().toString();
        String ext1 = this.buyProductInfo.getProductCode();//产品代码
        String productName=this.buyProductInfo.getProductName();//产品名称
        String productDesc=this.buyProductInfo.getProductDesc();
        String taskAmount=this.buyProductInfo.getTaskAmount();
        String payBankCode=this.bankCard.getBankCode();
        String payAccountNo=this.bankCard.getCardNo();
        String mobile = getMobile();
        String prodType=this.buyProductInfo.getProdType();

        String url = ApiUrls.getShoppingUrl();

        RequestParams requestParams = new RequestParams(this);
        requestParams.addHeader("faceCode", "shopping.createtaskITM");
        // These fixed values go on every order from this screen: source "1", saleTerminal "2",
        // cardKind "1" and productNum "1".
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
        requestParams.addParam("prodType", prodType);

        new HttpTask(url, requestParams.build(), presenter, handler).start();
    }

    /**
     * Uses the first non-empty value among the card's reserved mobile, the stored mobile number
     * and the user name. It writes the choice back into bankCard, even if empty, so a later call
     * returns it directly.
     */
    private String getMobile() {
        String mobile=this.bankCard.getMobile();
        if(TextUtils.isEmpty(mobile)){//如果银行卡没有预留手机号码
            mobile = UserInfoUtils.getMobileNumber(this);
            if (TextUtils.isEmpty(mobile)) {
                mobile = UserInfoUtils.getUserName(this);
            }
            this.bankCard.setMobile(mobile);
        }
        return mobile;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses are not passed to super, so the hardware back key does not close this
            // screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_password_verify);

        // Views must be found before the listeners, the extras and the rendering that follow.
        this.readIntent();


        this.checkUnlock();
        this.recordBackgroundTime();
        setCrashHandler();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause tracking, paired with the resume calls in initData.
        PageTracker.onPause(BuyPasswordVerifyActivity.this);
        SessionTracker.onPause(BuyPasswordVerifyActivity.this);

    }


    @Override
    protected void initData() {
        // Resume tracking, paired with onPause.
        PageTracker.onResume(BuyPasswordVerifyActivity.this);
        SessionTracker.onResume(BuyPasswordVerifyActivity.this);
    }

}
