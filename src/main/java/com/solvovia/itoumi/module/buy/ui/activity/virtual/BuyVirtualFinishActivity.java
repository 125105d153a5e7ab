/*
 * Shows the result of a finished virtual-account recharge, then refreshes the balance from the
 * server. initViewData reads the confirmation bean and launch code from the intent, fills in
 * amount, payment time and balance, and styles the bottom button by launch code. It then sends the
 * balance query, whose parser is built on centerBean. saveTotalMoney copies centerBean's total
 * into the session and back into the balance view. Back key presses are held in onKeyDown.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyConfirmRechargeBean;
import com.solvovia.itoumi.bean_v2.CenterVirtualBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.CenterVirtualParser;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

public class BuyVirtualFinishActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView orderAmountView;
    private TextView paymentTimeView;
    private TextView balanceView;
    private TextView continueView;
    private TextView nextButton;

    /**
     * Set from the localBeanConfirm extra. launch must pass a non-null bean, because initViewData
     * reads it without a null check.
     */
    private BuyConfirmRechargeBean confirmBean;

    private CenterVirtualBean centerBean = new CenterVirtualBean();
    ErrorBean balanceError = new ErrorBean();
    /**
     * Built on the same centerBean and balanceError instances this activity keeps, so
     * saveTotalMoney reads the object this parser was given.
     */
    private CenterVirtualParser balanceParser = new CenterVirtualParser(centerBean, balanceError);
    private Handler balanceHandler = new FinishResponseHandler(this);

    /**
     * Launch code from localWhere. initViewData uses it to choose the button label and style.
     */
    int sourceWhere;
    public static boolean resultShown = true;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_buy_virtual_finish);
        setTitleBarVisible(false);
        bindViews();
        bindListeners();
        initViewData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {

    }

    private void bindViews() {
        orderAmountView = (TextView) findViewById(R.id.activity_buy_virtual_finish_order_amount_textview);
        paymentTimeView = (TextView) findViewById(R.id.activity_buy_virtual_finish_payment_time_textview);
        balanceView = (TextView) findViewById(R.id.activity_buy_virtual_finish_balance_textview);
        continueView = (TextView) findViewById(R.id.activity_buy_virtual_finish_continue_textview);
        nextButton = (TextView) findViewById(R.id.common_service_agreement);
        rootLayout = (LinearLayout) findViewById(R.id.activity_buy_virtual_finish_root_layout);
    }

    private void bindListeners() {
        rootLayout.setOnClickListener(new BuyVirtualFinishServiceClickListener(BuyVirtualFinishActivity.this));
        continueView.setOnClickListener(new BuyVirtualFinishHomeClickListener(BuyVirtualFinishActivity.this));
        nextButton.setOnClickListener(new FinishStatusClickListener(BuyVirtualFinishActivity.this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses return false without calling super, so the default back handling never
        // starts from this key-down. Every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViewData() {
        // These keys use the local prefix rather than the loc prefix of the other screens, and
        // launch writes the same keys.
        confirmBean = (BuyConfirmRechargeBean) intent.getSerializableExtra("localBeanConfirm");
        sourceWhere = intent.getIntExtra("localWhere", 0);

        orderAmountView.setText(MoneyFormat.truncateTwoDecimals(confirmBean.getOrderAmount()) + "元");
        paymentTimeView.setText(confirmBean.getPaymentTime());
        // This first balance comes from the confirmation. saveTotalMoney later replaces it with
        // the queried total.
        balanceView.setText(MoneyFormat.truncateTwoDecimals(confirmBean.getBalance()) + "元");

        // The listed codes keep the default button style with a continue-pay label. Every other
        // code reveals continueView and restyles the button as a finish action with its own
        // background and text colour.
        switch (sourceWhere) {
            case 100:
            case 102:
            case 108:
            case 109:
            case 111:
            case 205:
            case 206:
                nextButton.setText("继续支付");
                break;
            default:
                continueView.setVisibility(View.VISIBLE);
                nextButton.setText("完成");
                nextButton.setBackgroundResource(R.drawable.bg_btn_store_details);
                nextButton.setTextColor(Color.parseColor("#47494d"));
                break;
        }
        // Step 1 is the only step requestBalance handles; any other value sends nothing.
        requestBalance(1);
    }

    private void requestBalance(int step) {
        switch (step) {
            case 1: {
                String url = ApiUrls.getVirtualQueryBalanceUrl();
                RequestBuilder builder = new RequestBuilder(BuyVirtualFinishActivity.this);
                builder.putHeader("faceCode", "virtualAccount.queryBalance");
                builder.putHeader("interVersion", "1.0.6");
                builder.putBodyString("userId", UserSession.getUserId(BuyVirtualFinishActivity.this));
                new HttpRequestThread(url, builder.toJson(), balanceParser, balanceHandler).start();
                break;
            }
        }
    }

    /**
     * The bean goes in a Bundle as a Serializable and the code as an int extra, under the keys
     * initViewData reads.
     */
    public static void launch(Context context, BuyConfirmRechargeBean bean, int where) {
        Intent intent = new Intent(context, BuyVirtualFinishActivity.class);
        intent.putExtra("localWhere", where);

        Bundle bundle = new Bundle();
        bundle.putSerializable("localBeanConfirm", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    void showServicePhoneDialog(String phone) {
        // The phone argument reaches only the positive-button listener. The dialog text is fixed
        // and does not use it.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle("是否拨打示例网客服电话");
        builder.setMessage("全国免费咨询电话：400-555-0100");
        builder.setPositiveButton("确定", new ServicePhoneDialogListener(BuyVirtualFinishActivity.this, phone));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    final void saveTotalMoney() {
        // Stores the queried total in the session under the totalmoney key, then overwrites the
        // balance that came from the confirmation bean.
        UserSession.updateTotalMoney(BuyVirtualFinishActivity.this, "totalmoney", centerBean.getTotalMoney());
        balanceView.setText(MoneyFormat.truncateTwoDecimals(centerBean.getTotalMoney()) + "元");
    }
}
