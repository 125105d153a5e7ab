/*
 * Shows the confirmation of a completed daily-product purchase, with the bought amount, order time
 * and interest start date taken from the BuyDailyInfoBean passed by start. onCreate loads the
 * intent before fillViews reads buyInfo, and binds views before listeners and text are set.
 * Loading also flags the asset screen to reload its data. Back does not reach super, so the user
 * acts through the share, continue and home listeners.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyDailyInfoBean;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.Map;

public class BuyDailyFinishActivity extends BaseActivity {
    private TextView detailText;
    private TextView amountText;
    private TextView createTimeText;
    private TextView interestDateText;
    private Button continueButton;
    private Button homeButton;
    String shareTitle;
    String shareImageUrl;
    String shareLink;
    String shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_finish);
        setTitleBarVisible(false);
        // Runs first because fillViews needs buyInfo and the asset reload flag is set here.
        loadIntentData();
        bindViews();
        setListeners();
        fillViews();
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadIntentData() {
        // Reads the same key that start writes.
        buyInfo = (BuyDailyInfoBean) getIntent().getSerializableExtra("buyDailyInfoBean");

        // 需要重新加载资产数据
        AssetManagementFragment_V3.needLoadData = true;
    }

    /**
     * Null until loadIntentData runs; fillViews dereferences it.
     */
    private BuyDailyInfoBean buyInfo = null;

    Map<String, String> extras = null;

    private void setListeners() {
        detailText.setOnClickListener(new ShareClickListener(this));
        continueButton.setOnClickListener(new GoToTabTwoClickListener(this));
        homeButton.setOnClickListener(new GoToTabFourClickListener(this));
    }

    public static void start(Context context, BuyDailyInfoBean buyInfo) {
        Intent intent = new Intent(context, BuyDailyFinishActivity.class);
        intent.putExtra("buyDailyInfoBean", buyInfo);
        context.startActivity(intent);
    }

    private void fillViews() {
        // Parsing and re-stringifying normalises the amount, so "100" becomes "100.0" before
        // MoneyFormat formats it.
        String amount = String.valueOf(Double.valueOf(buyInfo.getUserBuyAmount()));
        amountText.setText(MoneyFormat.formatMoneyText(amount));
        createTimeText.setText(FormatUtils.truncateToTen(buyInfo.getCreateTime()));
        interestDateText.setText(FormatUtils.truncateToTen(buyInfo.getInterestBearingDate()));
    }

    private void bindViews() {
        this.detailText = (TextView) this.findViewById(R.id.btn_buy_zqn_daily_finish_detail);
        this.amountText = (TextView) this.findViewById(R.id.tv_buy_zql_daily_finish_amount);
        this.createTimeText = (TextView) this.findViewById(R.id.tv_buy_zql_daily_finish_buy_date);
        this.interestDateText = (TextView) this.findViewById(R.id.tv_buy_zql_daily_finish_buy_interst_date);
        this.continueButton = (Button) this.findViewById(R.id.btn_buy_zqn_daily_finish_continue);
        this.homeButton = (Button) this.findViewById(R.id.btn_buy_zqn_daily_finish_home);
    }
}
