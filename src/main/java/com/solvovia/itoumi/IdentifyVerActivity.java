/*
 * Checks whether the user may buy a product and routes them accordingly. initData takes the
 * product type from the extras and sends users with no id to the login page. Otherwise it shows
 * the mask and requests full user info. When recordBackgroundTime runs, it saves that info and
 * checks that name, document and card are stored locally. Missing data leads to bank binding;
 * complete data leads to an unpaid-order query. setCrashHandler then either shows a dialog about
 * an unpaid order or opens the purchase entry page for the type. Every route except the dialog
 * finishes this page.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvovia.itoumi.b.ApiUrls;
import com.solvovia.itoumi.b.HttpTask;
import com.solvovia.itoumi.b.RequestParams;
import com.solvovia.itoumi.d.c.SessionTracker;
import com.solvovia.itoumi.d.f.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

/**
 * 购买前的用户信息校验页面
 */
public class IdentifyVerActivity extends BaseActivity {

    LinearLayout container;

    /**
     * launch sets at most one of productBean and productCashBean; initData takes the type from
     * productBean first.
     */
    com.solvovia.itoumi.a.ProductBean productBean = null;
    private com.solvovia.itoumi.a.ProductCashBean productCashBean = null;
    private String productType = "0";
    /**
     * Source position from launch, default 0; it is passed on to the login page when there is no
     * user id.
     */
    private int where;

    com.solvovia.itoumi.a.ResponseData requestParams = new com.solvovia.itoumi.a.ResponseData();
    private com.solvovia.itoumi.a.AccountModel userInfo = new com.solvovia.itoumi.a.AccountModel();
    /**
     * userInfo and requestParams are handed to userInfoTask, the parser for the user.userallinfo
     * request.
     */
    private com.solvovia.itoumi.c.UserInfoLoader userInfoTask = new com.solvovia.itoumi.c.UserInfoLoader(userInfo, requestParams);

    com.solvovia.itoumi.a.OrderList orderList = new com.solvovia.itoumi.a.OrderList();
    com.solvovia.itoumi.a.ResponseData orderParams = new com.solvovia.itoumi.a.ResponseData();
    /**
     * orderList and orderParams are handed to orderTask, the parser for the unpaid-order query.
     */
    private com.solvovia.itoumi.c.NotPayListLoader orderTask = new com.solvovia.itoumi.c.NotPayListLoader(orderList, orderParams);

    private Handler userInfoHandler = new UserInfoHandler(this);
    private Handler orderHandler = new OrderHandler(this);


    // ======================================== 初始化 =============================================

    /**
     * 启动本页面
     *
     * @param product 产品Bean
     */
    public static void launch(Context from, com.solvovia.itoumi.a.ProductBean product, int where) {
        // where goes in as an int extra and the product under productBean, so initData sees
        // productCashBean as null.
        Intent intent = new Intent(from, IdentifyVerActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("where", where);
        bundle.putSerializable("productBean", product);
        intent.putExtras(bundle);

        from.startActivity(intent);
    }

    /**
     * 启动本页面
     *
     * @param product 产品Bean
     */
    public static void launch(Context from, com.solvovia.itoumi.a.ProductCashBean product, int where) {
        // Same as the other launch, but the product goes under productCashBean. initData uses it
        // only when productBean is absent.
        Intent intent = new Intent(from, IdentifyVerActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("where", where);
        bundle.putSerializable("productCashBean", product);
        intent.putExtras(bundle);

        from.startActivity(intent);
    }

    /**
     * 提示购买限制弹窗
     *
     * @param tip 错误信息
     */
    private void showOrderTip(String tip) {
        // 隐藏遮罩层
        container.setVisibility(View.INVISIBLE);
        // 提示弹窗
        ConfirmDialog dialog = new ConfirmDialog(this);
        // The mask is hidden first so the dialog is not covered. The positive button goes through
        // ViewOrderListener and the negative through DismissListener.
        dialog.setMessage(tip);
        dialog.setPositiveButton("去看看", new ViewOrderListener(this));
        dialog.setNegativeButton("知道了", new DismissListener(this));
        dialog.create().show();
    }


    /**
     * 请求用户信息
     */
    private void readIntent() {
        // 请求用户信息
        String url = ApiUrls.getUserInfoUrl();
        // Sends the user id and mobile with faceCode user.userallinfo; the response goes to
        // userInfoHandler.
        RequestParams requestParams = new RequestParams(this);
        requestParams.addHeader("faceCode", "user.userallinfo");
        requestParams.addParam("userId", com.solvovia.itoumi.d.UserInfoUtils.getUserId(this));
        requestParams.addParam("mobile", com.solvovia.itoumi.d.UserInfoUtils.getMobile(this));
        new HttpTask(url, requestParams.build(), userInfoTask, userInfoHandler).start();
    }

    /**
     * 未支付订单检查
     */
    private void checkUnlock() {
        // 查询未支付订单列表获取订单数
        String url = ApiUrls.getNotPayOrderUrl();
        // Asks for the first 30 unpaid orders (startNum 0, batchCount 30); setCrashHandler then
        // compares the counts in orderList.
        RequestParams requestParams = new RequestParams(this);
        requestParams.addHeader("faceCode", "daily.queryNotPayOrder");
        requestParams.addParam("userId", com.solvovia.itoumi.d.UserInfoUtils.getUserId(this));
        requestParams.addParam("startNum", "0");
        requestParams.addParam("batchCount", "30");
        new HttpTask(url, requestParams.build(), orderTask, orderHandler).start();
    }


    // ======================================== 业务逻辑 =============================================

    /**
     * 检查用户信息是否完整
     */
    final void recordBackgroundTime() {
        // 保存用户信息至本地
        com.solvovia.itoumi.d.UserInfoUtils.saveUserInfo(this, userInfo);

        // 检查本地保存的用户信息是否完整
        String realName = com.solvovia.itoumi.d.UserInfoUtils.getAccountName(this);
        // Completeness is judged from the values just written to local storage, not from the
        // userInfo fields directly.
        String document = com.solvovia.itoumi.d.UserInfoUtils.getDocumentNo(this);
        String cardNo = com.solvovia.itoumi.d.UserInfoUtils.getBankCardNo(this);

        // A null user counts as a failed check: a toast is shown and the page closes. Otherwise
        // name, document and card must all be non-empty to go on to the unpaid-order query. If any
        // is missing, types 0, 1 and 3 are sent to IdentifyBondingActivity. Other types get no
        // page, and this page closes in both cases.
        if (userInfo.getUser() != null) {
            // 用户信息完整，请求查看订单列表
            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(document) && !TextUtils.isEmpty(cardNo)) {
                checkUnlock();
            } else {
                // 绑定银行卡&限额配置
                if ("0".equals(productType) || "1".equals(productType) || "3".equals(productType)) {
                    IdentifyBondingActivity.launch(this, productBean);
                }
                finish();
            }
        } else {
            // 验证用户的失败,显示错误信息
            Toast.makeText(IdentifyVerActivity.this, "用户信息校验失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 判断各订单数以决定提示信息
     */
    final void setCrashHandler() {
        // 未支付的理财订单
        int orderCount = orderList.getProductOrders().size();
        // 未支付的闲钱存订单
        int dailyCount = orderList.getDailyOrders().size();

        // Types 0 and 1 test product orders, and type 3 tests daily orders. The tip shows only
        // when the matching count is exactly 1. For example, type 3 with dailyCount 0 opens
        // BuyEnterDailyActivity. Any other type opens nothing but still finishes. Both lists must
        // be non-null.
        if ("0".equals(productType) && orderCount == 1) {
            // 请求当前理财
            showOrderTip("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
        } else if ("1".equals(productType) && orderCount == 1) {
            showOrderTip("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
        } else if ("3".equals(productType) && dailyCount == 1) {
            showOrderTip("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
        } else {
            // 购买首页
            if ("0".equals(productType)) {
                BuyEnterActivity.startWithProduct(this, productBean, null);
            } else if ("1".equals(productType)) {
                BuyEnterZeroPlusActivity.startWithProduct(this, productBean, null);
            } else if ("3".equals(productType)) {
                BuyEnterDailyActivity.launch(this);
            }
            // 关闭当前页面
            finish();
        }
    }

    @Override
    protected void initData() {
        PageTracker.onResume(this);
        SessionTracker.onResume(this);
        // 接受用户信息
        where = intent.getIntExtra("where", 0);
        // getSerializableExtra gives null for the key the chosen launch did not set; productType
        // stays 0 if both are null.
        productBean = (com.solvovia.itoumi.a.ProductBean) intent.getSerializableExtra("productBean");
        productCashBean = (com.solvovia.itoumi.a.ProductCashBean) intent.getSerializableExtra("productCashBean");

        if (productBean != null) {
            productType = productBean.getProductType();
        } else if (productCashBean != null) {
            productType = productCashBean.getProductType();
        }

        // 判断用户是否为登录状态
        String userId = com.solvovia.itoumi.d.UserInfoUtils.getUserId(this);

        // An empty user id means not logged in, so the mobile login page opens with the same where
        // and this page closes. Otherwise the mask is shown and the user-info request starts,
        // which drives the rest of the flow.
        if (TextUtils.isEmpty(userId)) {
            IdentifyLoginMobileActivity.launch(this, where);
            finish();
        } else {
            container.setVisibility(View.VISIBLE);
            readIntent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identify_ver);

        // initData uses container, so it relies on this lookup having run first.
        container = (LinearLayout) findViewById(R.id.container);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        SessionTracker.onPause(this);
    }
}
