/*
 * Shows the result screen for a refused cash-out. It fills three text views from a BuyProductInfo
 * carried in the launching Intent, and offers two ways out plus a way to call customer service.
 * onCreate must run its helpers in this order: find the views, attach the listeners, read the
 * extra, then set the texts, because each step uses what the step before stored. The service
 * button and the phone text both open one confirmation dialog, which hands the tapped text to the
 * dialer. The hardware back key is kept from the superclass, so only the back view or the confirm
 * button closes the screen.
 */
package com.solvovia.itoumi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.bean.BuyProductInfo;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

/**
 * 赎回失败结果页面
 *
 */
public class BuyGetCashFinishRealizeErrorActivity extends BaseActivity {


    String redirectUrl;
    /**
     * Stays null until readIntent runs, and setCrashHandler dereferences it, so the
     * "buyProductInfoBean" extra must be present when the screen starts.
     */
    BuyProductInfo buyProductInfo=null;

    /**
     * The screen is started with startActivity rather than for a result, so the RESULT_OK set on
     * leaving is not delivered back to this caller.
     */
    public static void launch(Context context ) {
        Intent intent = new Intent(context, BuyGetCashFinishRealizeErrorActivity.class);
        // setCrashHandler reads this extra: the refused cash-out hands on no purchase, so an empty one.
        intent.putExtra("buyProductInfoBean", new BuyProductInfo());
        context.startActivity(intent);
    }

    private TextView backView;
    private TextView productNameView;
    private TextView amountView;
    private TextView rateView;
    private Button confirmButton;
    private Button serviceButton;
    private TextView phoneView;

    /**
     * Reads the Serializable extra back under the key that launch uses; when started from launch
     * this is the empty bean.
     */
    private void readIntent() {
        this.buyProductInfo = (BuyProductInfo) this.intent.getSerializableExtra("buyProductInfoBean");
    }

    /**
     * Despite its name, this only looks up the views, and it must run before recordBackgroundTime
     * and setCrashHandler, which use these fields.
     */
    private void checkUnlock() {
        this.backView = (TextView) findViewById(R.id.top_bar_back);//返回键

        this.productNameView = (TextView) findViewById(R.id.product_name_view);
        this.amountView = (TextView) findViewById(R.id.cash_amount_view);
        this.rateView = (TextView) findViewById(R.id.rate_view);
        this.confirmButton = (Button) findViewById(R.id.confirm_button);
        this.serviceButton = (Button) findViewById(R.id.service_button);
        this.phoneView=(TextView)findViewById(R.id.phone_view);
    }

    private void recordBackgroundTime() {

        // The back view and the confirm button behave the same way: each reports RESULT_OK and
        // closes the screen.
        this.backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View browser) {
                BuyGetCashFinishRealizeErrorActivity.this.setResult(Activity.RESULT_OK);
                BuyGetCashFinishRealizeErrorActivity.this.finish();
            }

        });

        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View browser) {
                BuyGetCashFinishRealizeErrorActivity.this.setResult(Activity.RESULT_OK);
                BuyGetCashFinishRealizeErrorActivity.this.finish();
            }

        });

         this.serviceButton.setOnClickListener(new View.OnClickListener() {
             public void onClick(View browser) {
                 // The number dialed is the button's own trimmed label, so the layout text decides
                 // which number is offered.
                 String phoneString = serviceButton.getText().toString().trim();
                 showServiceDialog(phoneString);
             }
         });

         this.phoneView.setOnClickListener(new View.OnClickListener() {
             public void onClick(View browser) {
                 String phoneString = phoneView.getText().toString().trim();
                 showServiceDialog(phoneString);
             }
         });
    }


    /**
     * The title and message are fixed text; only phoneString reaches the dialer, so the shown
     * number and the dialed number come from different places.
     */
    private void showServiceDialog(final String phoneString){
        ConfirmDialog dialog = new ConfirmDialog(BuyGetCashFinishRealizeErrorActivity.this);
        dialog.setTitle("是否拨打示例理财客服电话");
        dialog.setMessage("全国免费咨询电话：400-000-0000");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String serviceNumber = phoneString;
                Uri uri = Uri.parse("tel:" + serviceNumber);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent call = new Intent(Intent.ACTION_DIAL, uri);
                BuyGetCashFinishRealizeErrorActivity.this.startActivity(call);
            }
        });
        // Cancel gets no listener, so no code in this class runs when it is chosen.
        dialog.setNegativeButton("取消", null);
        dialog.create().show();
    }

    //在地址后拼接渠道、token和userId参数
    final String appendUserParams(String url) {
        // Every occurrence of "version" becomes "version=", then "?" and the channel, token and
        // userId pairs are added. For example, "h/p" with token T and user U gives "h/p?" +
        // channel params + "&token=T&userId=U".
        return (url.contains("version") ? url.replace("version", "version=") : url) + new StringBuffer("?")
                .append(ChannelUtil.getChannelParams(this)).append("&").append("token=").append(UserInfoUtils.getToken(this))
                .append("&").append("userId=").append(UserInfoUtils.getUserId(this)).toString();
    }

    /**
     * Needs buyProductInfo and all three views to be set; the amount and rate are shown as stored,
     * with no formatting here.
     */
    private void setCrashHandler() {
        productNameView.setText(buyProductInfo.getProductName());
        amountView.setText(buyProductInfo.getAmount());
        rateView.setText(buyProductInfo.getRate());
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so the back key
        // does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_get_cash_realize_error);

        this.checkUnlock();
        this.recordBackgroundTime();
        this.readIntent();
        setCrashHandler();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // These pause calls pair with the resume calls in initData.
        PageTracker.onPause(BuyGetCashFinishRealizeErrorActivity.this);
        SessionTracker.onPause(BuyGetCashFinishRealizeErrorActivity.this);

    }


    @Override
    protected void initData() {
        // Counterpart of onPause: both trackers are told the page is active again.
        PageTracker.onResume(BuyGetCashFinishRealizeErrorActivity.this);
        SessionTracker.onResume(BuyGetCashFinishRealizeErrorActivity.this);
    }

}
