/*
 * Shows the virtual account balance and lets the user top up, open deal info, withdraw, or pull to
 * refresh. runAction sends one of three requests on a background HttpRequestThread, and the
 * handler classes created with this activity receive the results. The balance request and the
 * withdraw-index request fill the same virtualData and virtualError beans. initData either loads
 * the balance or, when the static needRefresh flag is set, carries out pendingAction once and
 * clears the flag. refreshBalanceView writes the formatted balance, sizes its text and enables
 * withdrawal only for a positive total.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterVirtualBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;
import com.solvovia.itoumi.request.CenterVirtualParser;
import com.solvovia.itoumi.request.CenterVirtualWithdrawIndexParser;
import com.solvovia.itoumi.request.UserDetailParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

/**
 * 虚拟账户页面
 */
public class CenterVirtualActivity extends BaseActivity {

    /**
     * idle gates runAction so that no new request starts while it is false. pendingAction decides
     * what initData does when needRefresh is set: 1 opens the top-up purchase, 2 requests the
     * withdraw index, and any other value only clears the flag.
     */
    boolean idle = true;
    int pendingAction = 0;
    /**
     * Static, so the value is shared by every instance; initData reads it and clears it.
     */
    public static boolean needRefresh = false;

    private ImageView backButton;
    private TextView topUpButton;
    private TextView infoButton;
    private TextView withdrawButton;
    private CustomTextView balanceText;

    PullToRefreshScrollView scrollView;

    CenterVirtualBean virtualData = new CenterVirtualBean();
    ErrorBean virtualError = new ErrorBean();
    /**
     * Both parsers write into virtualData and virtualError, so refreshBalanceView reads whatever
     * the most recent of these requests left there.
     */
    private CenterVirtualParser virtualBalanceRequest = new CenterVirtualParser(
            virtualData, virtualError);
    private CenterVirtualWithdrawIndexParser virtualAccountRequest = new CenterVirtualWithdrawIndexParser(
            virtualData, virtualError);

    UserBean userData = new UserBean();
    ErrorBean userError = new ErrorBean();
    private UserDetailParser userInfoRequest = new UserDetailParser(userData, userError);

    private Handler balanceHandler = new VirtualHandler(this);
    private Handler userHandler = new VirtualBondingHandler(this);
    private Handler accountHandler = new VirtualCashHandler(this);

    /**
     * onCreate中执行的任务，绑定View和设置监听器
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_virtual);
        bindViews();
        bindListeners();
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.backTo_virtualaccount_page);
        topUpButton = (TextView) findViewById(R.id.btn_top_up);
        balanceText = (CustomTextView) findViewById(R.id.virtual_user_balance);
        infoButton = (TextView) findViewById(R.id.deal_info_button);
        withdrawButton = (TextView) findViewById(R.id.btn_withdraw);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.virtual_scrollview);
        // Only a pull down from the top triggers a refresh, and the labels set next apply only to
        // that start-side header.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout refreshlabel = scrollView.getLoadingLayoutProxy(true, false);
        refreshlabel.setPullLabel(getResources().getString(R.string.refresh_pulltorefresh));
        refreshlabel.setReleaseLabel(getResources().getString(R.string.refresh_loosetorefresh));
        refreshlabel.setRefreshingLabel(getResources().getString(R.string.refresh_loading));
    }

    /**
     * 向后台发送HTTP请求，获取数据
     *
     * @param action 请求操作参数
     */
    void runAction(int action) {
        // Case 0 does not show the loading indicator itself; initData calls showLoading before
        // using it.
        switch (action) {
            case 0:
                if (idle) {
                    idle = false;
                    String url = ApiUrls.getVirtualQueryBalanceUrl();
                    RequestBuilder requestBuilder = new RequestBuilder(this);
                    requestBuilder.putHeader("faceCode", "virtualAccount.queryBalance");
                    requestBuilder.putHeader("interVersion", "1.0.6");
                    requestBuilder.putBodyString("userId", UserSession.getUserId(this));
                    HttpRequestThread thread = new HttpRequestThread(url, requestBuilder.toJson(),
                            virtualBalanceRequest, balanceHandler);
                    thread.start();
                }
                break;
            case 1:
                if (idle) {
                    idle = false;
                    showLoading();
                    String url = ApiUrls.getGoWithdrawIndexUrl();
                    RequestBuilder requestBuilder = new RequestBuilder(this);
                    requestBuilder.putHeader("faceCode", "virtualAccount.goWithdrawIndex");
                    requestBuilder.putHeader("interVersion", "1.0.6");
                    requestBuilder.putBodyString("userId", UserSession.getUserId(this));
                    HttpRequestThread thread = new HttpRequestThread(url, requestBuilder.toJson(),
                            virtualAccountRequest, accountHandler);
                    thread.start();
                }
                break;
            case 2:
                if (idle) {
                    idle = false;
                    showLoading();
                    String url = ApiUrls.getUserAllInfoUrl();
                    RequestBuilder recordBuilder = new RequestBuilder(this);
                    recordBuilder.putHeader("faceCode", "user.userallinfo");
                    recordBuilder.putBodyString("userId", UserSession.getUserId(this));
                    recordBuilder.putBodyString("mobile", UserSession.getMobile(this));
                    HttpRequestThread thread = new HttpRequestThread(url,
                            recordBuilder.toJson(), userInfoRequest, userHandler);
                    thread.start();
                }
            default:
                break;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CenterVirtualActivity.class);
        context.startActivity(intent);
    }


    /**
     * 根据字符串的长度，设置balanceText的字体大小
     * @param tempString 金额
     */
    private void adjustBalanceTextSize(String tempString) {
        // Longer amounts get smaller text: up to 10 characters use 60sp, 11 to 13 use 48sp, 14 to
        // 16 use 40sp, and more than 16 use 35sp. For example, a 12-character amount gets 48sp.
        if(tempString.length()>10 & tempString.length()<=13) {
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        }else if(tempString.length()>13 & tempString.length()<=16) {
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        }else if(tempString.length()>16) {
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        }else {
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        }
    }




    /**
     * 绑定监听器
     */
    private void bindListeners() {
        backButton.setOnClickListener(new VirtualCloseListener(this));
        topUpButton.setOnClickListener(new VirtualDealClickListener(this));
        infoButton.setOnClickListener(new VirtualDealToggleListener(this));
        withdrawButton.setOnClickListener(new VirtualCashClickListener(this));
        scrollView.setOnRefreshListener(new VirtualRefreshListener(this));
    }

    /**
     * 刷新balanceText和withdrawButton的显示
     */
    final void refreshBalanceView() {
        String balance = WanAmountFormat.formatTwoDecimalsText(virtualData.getTotalMoney());
        adjustBalanceTextSize(balance);
        balanceText.setSpannableText(balance);
        // The total must be numeric for Double.valueOf. Zero or a negative total makes the
        // withdraw button unclickable with white background and grey text, and a positive total
        // restores the blue style.
        if (Double.valueOf(virtualData.getTotalMoney()) <= 0) {
            withdrawButton.setClickable(false);
            withdrawButton.setBackgroundColor(Color.parseColor("#ffffff"));
            withdrawButton.setTextColor(Color.parseColor("#777a80"));
        } else {
            withdrawButton.setClickable(true);
            withdrawButton.setBackgroundResource(R.drawable.blue_btn_bg);
            withdrawButton.setTextColor(getResources().getColor(R.color.blueLight));
        }
    }

    /**
     * 发送网络请求或根据`needRefresh`执行相应的任务
     */
    @Override
    protected void initData() {
        // The balance is reset to 0.00 every time before any pending action or request runs.
        balanceText.setSpannableText("0.00");
        // A pending action replaces the balance load for this pass, and the flag is cleared
        // whichever branch of the switch runs.
        if (needRefresh) {
            switch (pendingAction) {
                case 1:
                    BuyVirtualActivity.launch(this, null, "0", 201);
                    break;
                case 2:
                    runAction(1);
                    break;
            }
            needRefresh = false;
        } else {
            // With no pending action, the loading indicator is shown and the balance request is
            // sent.
            showLoading();
            runAction(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
