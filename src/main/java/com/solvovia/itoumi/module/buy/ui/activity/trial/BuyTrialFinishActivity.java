/*
 * Shows the result page after a trial purchase. It reads a BuyZeroInfoBean from the launching
 * intent and fills in the product name, trial amount and success text. Four buttons are wired to
 * sibling listeners that read the package-private buyInfo, shareUrl and appendCommonParams. Those
 * listeners go home, open the trial link, share, or offer a call dialog. The bean is loaded in
 * onCreate before showInfo, and the share and trial-link listeners assume it is present.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

/**
 * 购买完成页
 */
public class BuyTrialFinishActivity extends BaseActivity {
    /**
     * Set by loadBuyInfo and null until then. showInfo and the share and trial-link listeners
     * dereference it.
     */
    BuyZeroInfoBean buyInfo = null;
    /**
     * Assigned only when ShareClickListener falls back to the default download page.
     */
    String shareUrl;     // 分享链接

    private TextView homeButton;     // 返回首页
    private TextView titleText;      // 产品名称
    private TextView tiyanjinText;   // 标题下显示的体验金金额
    private Button tyjButton;        // 体验金查看“查看详情”
    private Button shareButton;      // 分享按钮
    private TextView serviceText;    // 客服按钮
    private TextView descText;       // 最后空出的大片区域描述

    private void loadBuyInfo() {
        // The extra key must match the one launch writes.
        buyInfo = (BuyZeroInfoBean) intent.getSerializableExtra("buyProductInfoBean");
    }

    public static void launch(Context context, BuyZeroInfoBean product) {
        Intent it = new Intent(context, BuyTrialFinishActivity.class);
        it.putExtra("buyProductInfoBean", product);
        context.startActivity(it);
    }

    // 显示拨打电话对话框
    final void showCallDialog(final String phoneNumber) {
        // The number argument goes to CallDialogListener for the confirming button; the cancel
        // button has no listener.
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setTitle("是否拨打示例网客服电话");
        dialogBuilder.setMessage("全国免费咨询电话：400-012-3456");
        dialogBuilder.setPositiveButton("确定", new CallDialogListener(this, phoneNumber));
        dialogBuilder.setNegativeButton("取消", null);
        dialogBuilder.create().show();
    }

    // 添加通用参数
    String appendCommonParams(String url) {
        // Uses the same decoration as the purchase screen: "version" gets "=" inserted, then
        // version, token and user id follow "?". TyjClickListener calls it.
        if (url.contains("version")){
            url = url.replace("version","version=");
        }
        return url + new StringBuffer("?")
                .append(DeviceInfo.getAppVersion(this)).append("&")
                .append("token=").append(UserSession.getCurrentToken(this)).append("&")
                .append("userId=").append(UserSession.getUserId(this))
                .toString();
    }

    private void initViews() {
        homeButton = (TextView) findViewById(R.id.tv_home);         // “回到首页”按钮
        titleText = (TextView) findViewById(R.id.tv_product_name);  // 产品名称
        tiyanjinText = (TextView) findViewById(R.id.tv_amount);     // 体验金金额
        tyjButton = (Button) findViewById(R.id.btn_tyj_check);      // “查看详情”按钮
        shareButton = (Button) findViewById(R.id.btn_share);        // 分享按钮
        serviceText = (TextView) findViewById(R.id.tv_service);     // 客服电话
        descText = (TextView) findViewById(R.id.tv_success_desc);
    }

    private void initListeners() {
        homeButton.setOnClickListener(new HomeClickListener(this));
        tyjButton.setOnClickListener(new TyjClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        serviceText.setOnClickListener(new ServiceClickListener(this));
    }

    private void showInfo() {
        titleText.setText(buyInfo.getSubProductName());
        tiyanjinText.setText(buyInfo.getTiyanjin());
        descText.setText(buyInfo.getPurchaseSuccessDesc());
    }

    /**
     * The body is empty; this screen loads its bean in onCreate instead.
     */
    @Override
    protected void initData() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zero_activity_trial_finish);
        setTitleBarVisible(false);

        initViews();
        initListeners();
        // loadBuyInfo must run before showInfo, which reads buyInfo.
        loadBuyInfo();
        showInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to the superclass, while other keys are.
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
