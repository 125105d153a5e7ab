/*
 * Shows the success screen after a cash-out order is accepted, reusing the shared success layout.
 * onCreate hides the title bar, finds the views and attaches the home, account and call listeners.
 * No extras are passed and initExtra is empty, so the subtitle, amount and description views keep
 * the content the layout gives them. The call listener goes through callService, which shows a
 * confirm dialog, and the back key is not passed to the superclass.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

public class BuyRealizeGetCashFinishActivity extends BaseActivity {

    private TextView homeView;
    private TextView subtitleView;
    private TextView amountView;
    private Button accountButton;
    private TextView callView;
    private Button secondaryButton;
    private TextView descView;

    private void initViews() {

        homeView = (TextView) findViewById(R.id.button_base_module_to_all_travel);
        subtitleView = (TextView) findViewById(R.id.button_base_module_success_desc_txt);
        amountView = (TextView) findViewById(R.id.button_base_module_success_jindou_view);
        accountButton = (Button) findViewById(R.id.button_base_module_to_experience_gold);
        secondaryButton = (Button) findViewById(R.id.btn_base_module_share_success);
        callView = (TextView) findViewById(R.id.button_base_module_400_txt);
        descView = (TextView) findViewById(R.id.button_base_module_success_txt);
    }

    /**
     * Puts no extras, which matches the empty initExtra.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BuyRealizeGetCashFinishActivity.class);
        context.startActivity(intent);
    }

    /**
     * Confirming hands phoneNumber to FinishDialConfirmListener; the negative button has no
     * listener.
     */
    void callService(final String phoneNumber) {
        AlertDialogBuilder builder = new AlertDialogBuilder(
                BuyRealizeGetCashFinishActivity.this);
        builder.setTitle("是否拨打示例网客服电话");
        builder.setMessage("全国免费咨询电话：400-000-0000");
        builder.setPositiveButton("确定",
                new FinishDialConfirmListener(this, phoneNumber));
        builder.setNegativeButton("取消",null);
        builder.create().show();
    }

    /**
     * secondaryButton is found but gets no listener here.
     */
    private void bindListeners() {
        homeView.setOnClickListener(new FinishHomeClickListener(this));
        accountButton.setOnClickListener(new FinishAccountClickListener(this));
        callView.setOnClickListener(new FinishCallClickListener(this));
    }

    private void initExtra() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_module_get_cash_success);
        setTitleBarVisible(false);

        // 初始化界面控件
        initViews();
        // 绑定监听
        bindListeners();
        //数据初始化
        initExtra();
    }

    /**
     * Back returns unhandled without reaching the superclass; the user leaves through the home or
     * account buttons.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
