/*
 * Checks a signed-in user before a purchase and routes to the right screen. initData reads the
 * product and entry point; without a user id it sends the user to login, otherwise it fetches full
 * user info. checkUserAndRoute then updates the session and either fails, sends an unverified user
 * to bank binding, or queries unpaid orders. routeToBuy uses those orders to show a warning dialog
 * or open the buy screen for the product type. Both requests fill shared beans through parsers and
 * reply through their own handlers.
 */
package com.solvovia.itoumi.module.identify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.ProductCashBean;
import com.solvovia.itoumi.bean_v2.ProductDailyBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroPlusActivity;
import com.solvovia.itoumi.request.CenterNoPayListParser;
import com.solvovia.itoumi.request.UserDetailParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

public class IdentifyVerActivity extends BaseActivity {

    private ProductBean product = null;
    private ProductDailyBean productDaily = null;
    private ProductCashBean productCash = null;

    private int where;

    /**
     * Set from the first non-null product bean, checked in the order product, daily, cash; "0" if
     * there is none.
     */
    String prodType = "0";

    ErrorBean userError = new ErrorBean();
    private UserBean user = new UserBean();
    /**
     * Parses the user-info reply into user and userError; checkUserAndRoute reads user, so it must
     * run after this parse.
     */
    private UserDetailParser userInfoRequest = new UserDetailParser(user, userError);

    CenterNoPayListBean noPayList = new CenterNoPayListBean();
    ErrorBean noPayError = new ErrorBean();
    /**
     * Parses unpaid orders into noPayList, which routeToBuy reads; both of its lists must be
     * non-null there.
     */
    private CenterNoPayListParser noPayRequest = new CenterNoPayListParser(noPayList, noPayError);

    private Handler userInfoHandler = new IdentifyVerResponseHandler(this);
    private Handler noPayHandler = new IdentifyVerQueryHandler(this);

    /**
     * where is passed on to the login screen when no user id is stored.
     */
    public static void startWithProduct(Context from, ProductBean product, int where) {
        Intent intent = new Intent(from, IdentifyVerActivity.class);
        Bundle extras = new Bundle();
        intent.putExtra("where", where);
        extras.putSerializable("productBean", product);
        intent.putExtras(extras);
        from.startActivity(intent);
    }

    public static void startWithCash(Context from, ProductCashBean product, int where) {
        Intent intent = new Intent(from, IdentifyVerActivity.class);
        Bundle extras = new Bundle();
        intent.putExtra("where", where);
        extras.putSerializable("productCashBean", product);
        intent.putExtras(extras);
        from.startActivity(intent);
    }

    public static void startWithDaily(Context from, ProductDailyBean product, int where) {
        Intent intent = new Intent(from, IdentifyVerActivity.class);
        Bundle extras = new Bundle();
        intent.putExtra("where", where);
        extras.putSerializable("productDailyBean", product);
        intent.putExtras(extras);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_check);
        setTitleBarVisible(false);
    }

    @Override
    protected void initData() {
        where = intent.getIntExtra("where", 0);
        product = (ProductBean) intent.getSerializableExtra("productBean");
        productDaily = (ProductDailyBean) intent.getSerializableExtra("productDailyBean");
        productCash = (ProductCashBean) intent.getSerializableExtra("productCashBean");

        // Only one product is expected; if several are passed, product wins over daily and daily
        // over cash.
        if (product != null) {
            prodType = product.getProdType();
        } else if (productDaily != null) {
            prodType = productDaily.getProdType();
        } else if (productCash != null) {
            prodType = productCash.getProdType();
        }
        // No stored user id means not signed in: the login screen gets where, and this screen
        // closes without any request.
        if (TextUtils.isEmpty(UserSession.getUserId(this))) {
            Navigator.startLoginMobileWithTab(this, where);
            finish();
        } else {
            showLoading();
            requestUserInfo();
        }
    }


    private void requestUserInfo() {
        String url = ApiUrls.getUserAllInfoUrl();
        RequestBuilder builder = new RequestBuilder(this);
        builder.putHeader("faceCode", "user.userallinfo");
        builder.putBodyString("userId", UserSession.getUserId(this));
        builder.putBodyString("mobile", UserSession.getMobile(this));
        HttpRequestThread buyThread = new HttpRequestThread(url, builder.toJson(), userInfoRequest, userInfoHandler);
        buyThread.start();
    }

    private void requestNoPayOrders() {
        String url = ApiUrls.getQueryNotPayOrderUrl();
        RequestBuilder builder = new RequestBuilder(this);
        builder.putHeader("faceCode", "daily.queryNotPayOrder");
        builder.putHeader("interVersion", "1.0.4");
        builder.putBodyString("userId", UserSession.getUserId(this));
        // Asks for the first page of at most 30 unpaid orders, starting at index 0.
        builder.putBodyString("startNum", "0");
        builder.putBodyString("batchCount", "30");
        HttpRequestThread sendBonusThread = new HttpRequestThread(url, builder.toJson(), noPayRequest, noPayHandler);
        sendBonusThread.start();
    }

    final void checkUserAndRoute() {
        // Runs before the getters below, so they are read after the session has been given the
        // fetched user.
        UserSession.updateCurrentUser(this, user);

        String documentNo = UserSession.getDocumentNo(this);
        String realName = UserSession.getRealName(this);
        String bankCardNo = UserSession.getBankCardNo(this);


        // A null token counts as a failed user check: a short toast is shown, then the screen
        // closes.
        if (user.getToken() != null) {

            // Any empty identity field means verification is incomplete; types "0"/"1" and "3"/"5"
            // go to bank binding with their product, and any other type just closes.
            if (TextUtils.isEmpty(documentNo) || TextUtils.isEmpty(realName) || TextUtils.isEmpty(bankCardNo)) {

                if ("0".equals(prodType) || "1".equals(prodType)) {
                    IdentifyBondingActivity.startWithProduct(this, product);
                } else if ("3".equals(prodType) || "5".equals(prodType)) {
                    IdentifyBondingActivity.startWithDailyProduct(this, productDaily);
                }
                finish();
            } else {
                // Fully verified users still need the unpaid-order check before buying.
                requestNoPayOrders();
            }

        } else {
            Toast.makeText(this, "用户信息校验失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    final void routeToBuy() {
        // Only a count of exactly 1 shows the dialog; a count of 0, or 2 or more, falls through to
        // the buy screen for the type.
        int noPayZeroLength = noPayList.getZeroNoPayList().size();
        int noPayDailyLength = noPayList.getDailyNoPayList().size();
        if ("0".equals(prodType) && (noPayZeroLength == 1)) {
            showUnpaidDialog("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
        } else if ("1".equals(prodType) && (noPayZeroLength == 1)) {
            showUnpaidDialog("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
        } else if ("3".equals(prodType) && (noPayDailyLength == 1)) {
            showUnpaidDialog("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
        } else if ("5".equals(prodType) && (noPayDailyLength == 1)) {
            showUnpaidDialog("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
        } else {
            // Zero, zero-plus and daily buy screens match types "0", "1" and "3"/"5"; other types
            // open nothing, and the screen closes either way.
            if ("0".equals(prodType)) {
                BuyZeroActivity.start(this, product, null, "buy_zero");
            } else if ("1".equals(prodType)) {
                BuyZeroPlusActivity.start(this, product, null);
            } else if ("3".equals(prodType) || "5".equals(prodType)) {
                BuyDailyActivity.start(this, productDaily, null, "buy_daily");
            }
            finish();
        }
    }

    /**
     * The dialog path is the only one that leaves this activity open; the loading indicator is
     * dismissed before the dialog shows.
     */
    private void showUnpaidDialog(String content) {
        dismissLoading();
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(content);
        builder.setPositiveButton("去看看", new IdentifyVerDialogListener(this));
        builder.setNegativeButton("知道了", new IdentifyVerCancelListener(this));
        builder.create().show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
