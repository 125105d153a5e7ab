/*
 * Collects the trade password for a redemption and submits it as a cash order. launch passes five
 * strings as extras. onCreate finds the views, wires the listeners, copies the extras into fields,
 * and shows the name and amount. A submit tap checks the trimmed password; if it is not empty, the
 * five values plus the password go out through HttpTask, and submit stays disabled until the
 * handler re-enables it. A reply the presenter accepts opens BuyGetCashFinishRealizeActivity for a
 * result, a refused reply shows the server message, and a transport failure shows the network
 * error.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.presenter.CashDailyTreasurePresenter;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;
import com.solvovia.itoumi.widget.ShowWordEditText;

/**
 *
 * 点击赎回后输入密码的界面
 *
 */
public class BuyPasswordRealizeActivity extends BaseActivity {

    /**
     * The "" defaults last only until recordBackgroundTime; getStringExtra then stores null for
     * any extra that was not set.
     */
    private String name = "";
    private String cashAmount= "";
    private String cashRate = "";
    private String prodNo = "";
    private String prodType = "";

    private LinearLayout contentLayout;
    private ImageView backIcon;
    private TextView nameView;
    private TextView amountView;
    ShowWordEditText passwordInput;
    private TextView submitView;

    /**
     * Set on each submit tap, trimmed, and read by setCrashHandler when it builds the request.
     */
    String password = "";
    ResponseData responseData = new ResponseData();
    /**
     * Built with null as its first argument and responseData as its second; this class uses only
     * its handleResponse result.
     */
    private CashDailyTreasurePresenter presenter = new CashDailyTreasurePresenter(null, responseData);

    //赎回申请响应handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
         @Override
         public void handleMessage(Message message) {
             // Re-enabled before anything else, so every reply, whether failed or empty, lets the
             // user submit again.
             BuyPasswordRealizeActivity.this.submitView.setEnabled(true);
             if (message.what != R.id.message_http_get_fail) {
                 ResponseHandler handler = (ResponseHandler) message.obj;//响应处理
                 // A message that carries no ResponseHandler ends here, after submit has already
                 // been re-enabled.
                 if (handler == null) return;
                 if (BuyPasswordRealizeActivity.this.presenter.handleResponse(handler)) {
                     // Request code is R.id.message_show_success_dialog.
                     BuyPasswordRealizeActivity.this.startActivityForResult(
                             new Intent(BuyPasswordRealizeActivity.this,
                                     BuyGetCashFinishRealizeActivity.class),
                             R.id.message_show_success_dialog);
                 }else{
                     ResultDialogUtil.showMessage(BuyPasswordRealizeActivity.this, handler.getMessage());
                 }
             } else {
                 BuyPasswordRealizeActivity.this.showNetworkGetFailed();
             }
         }
    };


    /**
     * All five values travel as string extras and are read back under the same keys in
     * recordBackgroundTime.
     */
    public static void launch(Context context,String name,String cashAmount,String cashRate,String prodNo,String prodType) {
        Intent intent = new Intent(context, BuyPasswordRealizeActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("cashAmount",cashAmount);
        intent.putExtra("cashRate",cashRate);
        intent.putExtra("prodNo",prodNo);
        intent.putExtra("prodType",prodType);

        context.startActivity(intent);
    }


    /**
     * Despite its name, this only looks up the views; checkUnlock and recordBackgroundTime both
     * need them.
     */
    private void readIntent() {

        this.contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        this.backIcon = (ImageView) findViewById(R.id.realize_back_icon);
        this.nameView = (TextView) findViewById(R.id.name_view);
        this.amountView = (TextView) findViewById(R.id.realize_amount_view);
        this.passwordInput = (ShowWordEditText) findViewById(R.id.realize_password_input);
        this.submitView = (TextView) findViewById(R.id.realize_submit_view);
    }

    private void checkUnlock() {

        // A tap outside the input hides the soft keyboard; HIDE_NOT_ALWAYS keeps it open if the
        // user forced it open.
        this.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager m = (InputMethodManager)
                        BuyPasswordRealizeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(
                        BuyPasswordRealizeActivity.this.passwordInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS
                );
            }
        });

        this.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyPasswordRealizeActivity.this.setResult(Activity.RESULT_OK);
                BuyPasswordRealizeActivity.this.finish();
            }
        });

        this.submitView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View browser) {
                // Trimmed before both the empty check and the send, so leading or trailing spaces
                // never reach the server.
                BuyPasswordRealizeActivity.this.password = BuyPasswordRealizeActivity.this.passwordInput.getText().toString().trim();

                if (TextUtils.isEmpty(BuyPasswordRealizeActivity.this.password)) {
                    ResultDialogUtil.showMessageRes(BuyPasswordRealizeActivity.this, R.string.error_password_empty);
                } else
                    BuyPasswordRealizeActivity.this.setCrashHandler();
            }
        });
    }




    /**
     * Despite its name, this reads the extras. cashRate, prodNo and prodType are not displayed but
     * are kept for the request.
     */
    private void recordBackgroundTime() {
        Intent intent = this.intent;
        this.name = intent.getStringExtra("name");
        this.cashAmount = intent.getStringExtra("cashAmount");
        this.cashRate = intent.getStringExtra("cashRate");
        this.prodNo = intent.getStringExtra("prodNo");
        this.prodType = intent.getStringExtra("prodType");
        this.nameView.setText(this.name);
        this.amountView.setText(this.cashAmount);
    }




    /**
     * Runs only after the password passed the empty check, and sends the values read in
     * recordBackgroundTime unchanged.
     */
    final void setCrashHandler() {
        //发送赎回信息
        String url = ApiUrls.getCashOrderUrl();

        RequestParams requestParams = new RequestParams(this);//请求参数集合
        requestParams.addHeader("faceCode", "cash.createCashOrder");//赎回接口
        requestParams.addParam("systemIdentify","1");//系统号
        requestParams.addParam("cashAmount",this.cashAmount);//赎回金额
        requestParams.addParam("cashRate",this.cashRate);
        requestParams.addParam("prodNo",this.prodNo);//产品代码
        requestParams.addParam("prodType",this.prodType);//产品类型
        requestParams.addParam("password",this.password);//密码

        // Disabled so a second tap cannot send a duplicate order while this one runs;
        // handleMessage turns it back on.
        this.submitView.setEnabled(false);
        new HttpTask(url, requestParams.build(), this.presenter, this.handler).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are not handed to the superclass, so the hardware back key does not close
        // the screen; the back icon does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        // Resume tracking, paired with the pause calls in onPause.
        PageTracker.onResume(BuyPasswordRealizeActivity.this);
        SessionTracker.onResume(BuyPasswordRealizeActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_realize_password);
        // The order matters: views first, then listeners on them, then the extras written into the
        // views.
        readIntent();
        checkUnlock();
        recordBackgroundTime();

    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(BuyPasswordRealizeActivity.this);
        SessionTracker.onPause(BuyPasswordRealizeActivity.this);

    }

}
