/*
 * Shows the bound bank card, or an add-card entry if none is stored, and offers unbind and
 * pull-to-refresh. onCreate finds the views, attaches the listeners and shows the container mask.
 * initData first renders the card from locally stored name, card number and bank code, then starts
 * a user-info request handled by BankCardUserInfoHandler. reloadBankInfo re-renders from local
 * storage, and showBankLogo picks the bank's logo and optional sub-logo by bank code.
 */
package com.solvovia.itoumi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.b.HttpTask;
import com.solvovia.itoumi.b.RequestParams;
import com.solvovia.itoumi.d.c.SessionTracker;
import com.solvovia.itoumi.d.f.PageTracker;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;

/**
 * 更多-银行卡管理页面
 */
public class MoreBankCardActivity extends BaseActivity {

    private RelativeLayout addCardLayout;
    private RelativeLayout cardInfoLayout;
    private ImageView bankLogo;
    private ImageView bankSubLogo;
    private TextView nameText;
    private TextView cardNumberText;
    private Button unbindButton;

    SwipeRefreshLayout refreshLayout;
    private ImageView backButton;
    /**
     * Source position from the launch extra, default 0.
     */
    int where;

    com.solvovia.itoumi.a.AccountModel userInfo = new com.solvovia.itoumi.a.AccountModel();
    com.solvovia.itoumi.a.ResponseData requestParams = new com.solvovia.itoumi.a.ResponseData();
    /**
     * userInfo and requestParams are handed to userInfoTask, the parser for the user.userallinfo
     * request.
     */
    private com.solvovia.itoumi.c.UserInfoLoader userInfoTask = new com.solvovia.itoumi.c.UserInfoLoader(userInfo, requestParams);

    // 银行logo
    private int defaultLogo = R.drawable.bank_unknow_170x170;

    // 绑定银行卡相关信息, 贯穿全文
    private String realName = "";
    /**
     * Filled from local storage by recordBackgroundTime, trimmed; only bankCode decides whether a
     * card is shown.
     */
    private String cardNo = "";
    private String bankCode = "";

    LinearLayout container;

    /**
     * Receives the result of the user-info request started in logScreenMetrics.
     */
    private Handler userInfoHandler = new BankCardUserInfoHandler(this);


    // ================================== 初始化 ================================

    /**
     * 启动本页面
     *
     * @param where 来源位置
     */
    public static void launch(Context from, int where) {
        // where is read back in initData with a default of 0.
        Intent intent = new Intent(from, MoreBankCardActivity.class);
        intent.putExtra("where", where);
        from.startActivity(intent);
    }

    /**
     * 显示银行logo
     */
    @SuppressLint("NewApi")
    private void showBankLogo(String bankType) {
        // 显示银行logo
        defaultLogo = com.solvovia.itoumi.a.BankCard.getLogoRes(bankType);
        // defaultLogo is replaced by the bank's logo on each call. A sub-logo id of 0 means none,
        // so the view is hidden rather than loading resource 0.
        int subLogo = com.solvovia.itoumi.a.BankCard.getSubLogoRes(bankType);
        bankLogo.setImageDrawable(getResources().getDrawable(defaultLogo));

        if (subLogo == 0) {
            bankSubLogo.setVisibility(View.GONE);
        } else {
            bankSubLogo.setVisibility(View.VISIBLE);
            bankSubLogo.setImageDrawable(getResources().getDrawable(subLogo));
        }
    }

    /**
     * 初始化控件
     */
    private void readIntent() {
        // Only looks up views; checkUnlock needs all of them to be set.
        backButton = (ImageView) findViewById(R.id.widget_normal_back_btn);
        addCardLayout = (RelativeLayout) findViewById(R.id.more_bank_card_have_no_card);
        cardInfoLayout = (RelativeLayout) findViewById(R.id.more_bank_card_have_card);
        bankLogo = (ImageView) findViewById(R.id.more_bank_card_close_img);
        bankSubLogo = (ImageView) findViewById(R.id.more_bank_card_bottom_img);
        nameText = (TextView) findViewById(R.id.more_bank_card_name_text);
        cardNumberText = (TextView) findViewById(R.id.more_bank_card_number_text);
        unbindButton = (Button) findViewById(R.id.more_bank_card_unbundling_button);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.container_swipe);
        container = (LinearLayout) findViewById(R.id.container);
    }

    /**
     * 注册监听
     */
    private void checkUnlock() {
        // 遮罩层点击
        container.setOnClickListener(new BankCardContainerClickListener(this));
        // 返回
        backButton.setOnClickListener(new BankCardBackClickListener(this));
        // 加卡
        addCardLayout.setOnClickListener(new AddCardClickListener(this));
        // 银行卡信息
        cardInfoLayout.setOnClickListener(new CardInfoClickListener(this));
        // 解绑
        unbindButton.setOnClickListener(new UnbindClickListener(this));
        // 刷新
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    // ================================== 生命周期 ================================

    /**
     * 读取本地银行卡信息并刷新显示
     */
    private void recordBackgroundTime() {
        // 读取本地保存的银行卡信息
        realName = com.solvovia.itoumi.d.UserInfoUtils.getRealName(this).trim();
        // The getters must return non-null, because trim is called directly on them. Trimming also
        // makes a whitespace-only bank code count as no card.
        cardNo = com.solvovia.itoumi.d.UserInfoUtils.getBankCardNo(this).trim();
        bankCode = com.solvovia.itoumi.d.UserInfoUtils.getBankTypeNo(this).trim();

        // An empty bank code shows the add-card layout and hides the card and unbind button, even
        // if a name or card number is stored.
        if (!TextUtils.isEmpty(bankCode)) {
            setCrashHandler();
        } else {
            // 暂未绑定银行卡
            addCardLayout.setVisibility(View.VISIBLE);
            cardInfoLayout.setVisibility(View.GONE);
            unbindButton.setVisibility(View.GONE);
        }
    }

    /**
     * 显示已绑定的银行卡信息
     */
    private void setCrashHandler() {
        // The reverse of the empty case: card and unbind shown, add-card hidden. The name is shown
        // as stored, the card number through maskCardNo, and the logo from the bank code.
        addCardLayout.setVisibility(View.GONE);
        cardInfoLayout.setVisibility(View.VISIBLE);
        unbindButton.setVisibility(View.VISIBLE);
        nameText.setText(realName);
        cardNumberText.setText(com.solvovia.itoumi.d.PhoneUtils.maskCardNo(cardNo));
        // 显示银行logo
        showBankLogo(bankCode);
    }

    /**
     * 请求用户信息
     */
    final void logScreenMetrics() {
        // 请求用户信息
        String url = com.solvovia.itoumi.b.ApiUrls.getUserInfoUrl();
        // Sends the user id and mobile with faceCode user.userallinfo; the response goes to
        // userInfoHandler.
        RequestParams requestParams = new RequestParams(this);
        requestParams.addHeader("faceCode", "user.userallinfo");
        requestParams.addParam("userId", com.solvovia.itoumi.d.UserInfoUtils.getUserId(this));
        requestParams.addParam("mobile", com.solvovia.itoumi.d.UserInfoUtils.getMobile(this));
        new HttpTask(url, requestParams.build(), userInfoTask, userInfoHandler).start();
    }

    /**
     * 重新读取银行卡信息
     */
    final void reloadBankInfo() {
        // Only re-reads local storage and redraws; it sends no request.
        recordBackgroundTime();
    }


    @Override
    protected void initData() {
        // Local card data is drawn before the request starts, so the page is filled before any
        // response arrives.
        PageTracker.onResume(this);
        SessionTracker.onResume(this);
        // 获取来源位置
        where = intent.getIntExtra("where", 0);
        // 显示本地银行卡信息
        recordBackgroundTime();
        // 请求用户信息
        logScreenMetrics();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_bank_card_manage);

        // 初始化控件
        readIntent();
        // 注册监听事件
        checkUnlock();

        // The container is also made visible in onStart, so it shows again each time the page
        // returns to view.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        SessionTracker.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        container.setVisibility(View.VISIBLE);
    }
}
