/*
 * Runs the trial-product purchase screen. On creation it binds views and listeners, checks for a
 * logged-in user, chooses bank card details and queries the trial product. Requests run on
 * background threads and report to QueryHandler or BuyHandler. These read the shared ErrorBean
 * fields and call back into showTrialInfo or onBuySuccess. trialInfo stays null until the query
 * succeeds, yet the order request, event tracking, protocol link and abandon flow all read it. The
 * package-private members are what the sibling listener and handler classes use.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.SharedState;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.QueryTrialInfoBean;
import com.solvovia.itoumi.bean_v2.QueryTrialInfoProtocolBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyNopayZeroPasswordActivity;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.request.BuyZeroInfoParser;
import com.solvovia.itoumi.request.QueryTrialInfoListParser;
import com.solvovia.itoumi.tools.DateUtils;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.util.ArrayList;

public class BuyTrialActivity extends BaseActivity {
    /**
     * These default card details are filled by loadUserInfo and replaced by the stored payment
     * card when one exists. initData copies them into bankCard only when the intent carries no
     * card.
     */
    private String bankName;         // 银行名称
    private String bankCode;         // 银行卡编号
    private String accountNo;        // 银行卡号
    private String paymentLimit;     // 银行卡支付限额
    private String phoneNo;

    /**
     * This is the card shown on screen and later passed to the next screen after a successful
     * order. It is set in initData.
     */
    private BankCardBean bankCard;

    // 活动明细数据
    QueryTrialInfoBean trialInfo = null;
    /**
     * trialQuery was built over this bean and trialInfoList; QueryHandler later reads its response
     * code and message.
     */
    ErrorBean queryError = new ErrorBean();
    private ArrayList<QueryTrialInfoBean> trialInfoList = new ArrayList<QueryTrialInfoBean>();
    private QueryTrialInfoListParser trialQuery = new QueryTrialInfoListParser(trialInfoList, queryError);

    // 购买
    ErrorBean buyError = new ErrorBean();
    private BuyZeroInfoBean buyInfo = new BuyZeroInfoBean();
    private BuyZeroInfoParser buyTask = new BuyZeroInfoParser(buyInfo, buyError);

    /**
     * Both handlers are created while the activity is constructed on the main thread. The
     * no-argument Handler constructor therefore binds them to the main looper, so their callbacks
     * may touch views.
     */
    private Handler queryHandler = new QueryHandler(this);
    private Handler buyHandler = new BuyHandler(this);

    private ImageView bankLogo;           // 银行图标
    private TextView bankNameText;        // 银行名称
    private TextView limitText;           // 银行限额
    private TextView cardTailText;        // 尾号

    private TextView amountText;          // 金额
    private TextView titleText;           // 产品
    private TextView descText;            // 底部描述

    private ImageView backButton;         // 返回键
    private TextView buyButton;           // 购买按钮

    private CheckBox agreementCheckBox;  // 协议选择框
    /**
     * This is package-private so ProtocolClickListener and ProtocolEnableRunnable can disable and
     * re-enable it.
     */
    TextView protocolText;       // 协议显示框
    private RelativeLayout cardLayout;

    // 添加通用参数
    String appendCommonParams(String url) {
        // Every occurrence of "version" in the URL gets "=" inserted after it before the query
        // string is added.
        if (url.contains("version")){
            url = url.replace("version","version=");
        }
        // Example: "/page" becomes "/page?" + app version + "&token=" + token + "&userId=" + user
        // id, always joined with "?".
        return url + new StringBuffer("?")
                .append(DeviceInfo.getAppVersion(this)).append("&")
                .append("token=").append(UserSession.getCurrentToken(this)).append("&")
                .append("userId=").append(UserSession.getUserId(this))
                .toString();
    }

    /**
     * Must run right after setContentView, because listeners, initData and the handlers all write
     * to these views.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        amountText = (TextView) findViewById(R.id.tv_amount);
        titleText = (TextView) findViewById(R.id.tv_title);
        cardLayout = (RelativeLayout) findViewById(R.id.rl_card);
        bankLogo = (ImageView) findViewById(R.id.iv_logo_inn);         // 银行图标
        bankNameText = (TextView) findViewById(R.id.tv_bankname_inn);  // 银行名称
        limitText = (TextView) findViewById(R.id.tv_limit_inn);        // 银行限额
        cardTailText = (TextView) findViewById(R.id.tv_card_tail);     // 尾号
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        protocolText = (TextView) findViewById(R.id.tv_protocol);      // 协议显示框
        descText = (TextView) findViewById(R.id.tv_desc);
        buyButton = (TextView) findViewById(R.id.tv_buy);
    }

    /**
     * The loading dialog is shown before the request starts, and the matching handler dismisses it
     * when the response arrives.
     */
    void requestData(int flag) {
        showLoadingDialog();
        switch (flag) {
            case 1:                // 查询产品信息
                String productUrl = ApiUrls.getExperienceProductUrl();
                RequestBuilder productBuilder = new RequestBuilder(this);
                productBuilder.putHeader("faceCode", "product.getNoBuyProductInfo");
                productBuilder.putHeader("interVersion", "1.0.4");
                productBuilder.putBodyString("userId", UserSession.getUserId(this));
                productBuilder.putBodyString("platform", "2");
                // The parser and handler passed here decide where the product response lands:
                // trialInfoList and queryError, then QueryHandler.
                new HttpRequestThread(productUrl, productBuilder.toJson(), trialQuery, queryHandler).start();
                break;

            case 2:                // 创建订单
                String buyUrl = ApiUrls.getCreateBizOrderUrl();
                RequestBuilder queryBuilder = new RequestBuilder(this);
                queryBuilder.putHeader("faceCode", "shopping.createBizOrder");
                queryBuilder.putHeader("interVersion", "1.0.4");
                queryBuilder.putBodyString("source", "1");
                queryBuilder.putBodyString("saleTerminal", "2");
                queryBuilder.putBodyString("userId", UserSession.getUserId(this));
                // These lines dereference trialInfo, so flag 2 is only valid after showTrialInfo
                // has stored a product.
                queryBuilder.putBodyString("subProductCode", trialInfo.getSubProductCode());
                queryBuilder.putBodyString("subProductName", trialInfo.getSubProductName());
                queryBuilder.putBodyString("month", DateUtils.getYearMonth(trialInfo.getCalldate()));
                // The order amount is the product's discount, the same figure the screen shows
                // with a yuan suffix.
                queryBuilder.putBodyString("amount", trialInfo.getDiscount());
                queryBuilder.putBodyString("isFloatAnnualRate", "1");        // 是
                queryBuilder.putBodyString("channelCode", DeviceInfo.getChannelId(this));

                new HttpRequestThread(buyUrl, queryBuilder.toJson(), buyTask, buyHandler).start();
                break;
        }
    }

    /**
     * Starts this screen with a card bean that initData reads back under "bankCardBean". A null
     * card makes initData build one from the session values.
     */
    public static void launch(Context context, String fund, BankCardBean bankCardBean) {
        Intent intent = new Intent(context, BuyTrialActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("data",fund);
        bundle.putSerializable("bankCardBean", bankCardBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
        SharedState.isLoading = false;
    }

    /**
     * 埋点
     */
    void trackEvent(EventStatus status, String bizOrderNo, String amount) {
        // Reads trialInfo for the product name and trial amount, so it is only usable after a
        // successful query. Callers supply the order number, or "" before one exists.
        AnalyticsTracker.trackPlaceOrder(this, status, trialInfo.getSubProductName(), bizOrderNo, trialInfo.getTiyanjin(), amount);
    }

    /**
     * 填充银行卡信息
     */
    private void fillBankCard(String bankName, String bankCode, String accountNo, String paymentLimit, String phoneNo) {
        // Writes into the existing bankCard object, so bankCard must already be assigned.
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setAccountNo(accountNo);
        bankCard.setPaymentLimit(paymentLimit);
        bankCard.setBankCardPhoneNo(phoneNo);
    }

    /**
     * 返回放弃操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches the superclass and always opens the abandon dialog instead.
        // Other keys get default handling.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbandonDialog();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    private void initListeners() {
        // Each listener keeps this activity and calls its package-private members when tapped.
        backButton.setOnClickListener(new AbandonClickListener(this));
        protocolText.setOnClickListener(new ProtocolClickListener(this));
        buyButton.setOnClickListener(new BuyClickListener(this));
    }

    private void loadUserInfo() {
        final String id = UserSession.getUserId(this);
        // The return keeps the product query from starting on a screen that is already finishing.
        if (TextUtils.isEmpty(id)) {            // 未获得用户信息，需要重新登录
            Toast.makeText(this, "请先登录,再进行购买", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 获取用户的手机号
        phoneNo = UserSession.getMobile(this);
        // 获取默认银行卡
        bankName = UserSession.getBankName(this);
        bankCode = UserSession.getBankTypeNo(this);
        accountNo = UserSession.getBankCardNo(this);
        paymentLimit = UserSession.getPaymentLimit(this);

        // The payment card replaces the default one only when both its account number and bank
        // code are non-empty. Otherwise the default card values stay.
        String payBankCardPhoneNo = UserSession.getPayBankCardPhoneNo(this);
        String payBankName = UserSession.getPayBankName(this);
        String payBankCode = UserSession.getPayBankCode(this);
        String payAccountNo = UserSession.getPayAccountNo(this);
        String payPaymentLimit = UserSession.getPayDayPaymentLimit(this);

        // 有支付银行卡时使用支付银行卡
        if (!payAccountNo.isEmpty() && !payBankCode.isEmpty()) {
            phoneNo = payBankCardPhoneNo;
            bankName = payBankName;
            bankCode = payBankCode;
            accountNo = payAccountNo;
            paymentLimit = payPaymentLimit;
        }
        // This is the last setup step; the product response arrives later through queryHandler.
        requestData(1);      // 请求活动数据
    }

    /**
     * 显示购买的产品信息
     */
    final void showTrialInfo() {
        // Takes the first product in the query result, so the list must be non-empty. From here on
        // trialInfo is non-null.
        trialInfo = trialInfoList.get(0);
        descText.setText(trialInfo.getCashierDeskDesc());

        titleText.setText("购买" + trialInfo.getSubProductName());

        // For example, a discount of "100" is shown as "100元".
        String amount = trialInfo.getDiscount() + "元";
        amountText.setText(amount);

        // Assumes at least one append-info entry. Its description labels the protocol view, and
        // its URL is what ProtocolClickListener opens.
        protocolText.setText("《" + trialInfo.getAppendInfo().get(0).getAppendInfoDesc() + "》");
    }

    /**
     * 购买成功
     */
    final void onBuySuccess() {
        // 通知“我的资产”数据，需要进行更新
        AssetManagementFragment_V3.needLoadData = true;

        // Success tracking uses the order number that the order parser wrote into buyInfo.
        trackEvent(EventStatus.SUCCESS, buyInfo.getBizOrderNo(), trialInfo.getDiscount());

        // Copies the product's success text, trial amount, share link and trial link onto buyInfo,
        // so the next screen receives everything in one bean.
        buyInfo.setPurchaseSuccessDesc(trialInfo.getPurchaseSuccessDesc());
        buyInfo.setTiyanjin(trialInfo.getTiyanjin());
        buyInfo.setPurchaseSuccessTyjShareUrl(trialInfo.getPurchaseSuccessTyjShareUrl());
        buyInfo.setTyjUrl(trialInfo.getTyjUrl());
        buyInfo.setProdType("2");

        // This screen is not finished; the next one gets the order bean and the card chosen in
        // initData.
        BuyNopayZeroPasswordActivity.start(this, buyInfo, bankCard);
    }

    /**
     * 是否同意协议
     */
    final boolean isAgreed() {
        // BuyClickListener checks this before any order is placed.
        return agreementCheckBox.isChecked();
    }

    /**
    * 放弃确认对话框
     */
    final void showAbandonDialog() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setMessage("你不理财，财不理你。<br>确定放弃此次购买吗？");
        // Only the confirming button has a listener; the other button has none attached.
        dialogBuilder.setPositiveButton("放弃", new AbandonDialogListener(this));
        dialogBuilder.setNegativeButton("继续购买", null);
        dialogBuilder.create().show();
    }

    /**
     * 银行卡信息
     */
    @Override
    protected void initData() {
        // intent is an inherited field, and the extra key must match the one launch writes.
        bankCard = (BankCardBean) intent.getSerializableExtra("bankCardBean");
        if (null == bankCard) {
            bankCard = new BankCardBean();
            // The fallback copies the fields set in loadUserInfo, so it only has values if
            // loadUserInfo has already run.
            fillBankCard(bankName, bankCode, accountNo, paymentLimit, phoneNo);
        } else {
            fillBankCard(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getAccountNo(),
                    bankCard.getPaymentLimit(), bankCard.getBankCardPhoneNo());
        }
        bankLogo.setImageResource(BankCardBean.getBankLogo(bankCard.getBankCode()));   // 银行图标
        bankNameText.setText(bankCard.getBankName());                                   // 银行名称
        // If the formatted limit reads as zero in any of the three spellings checked, the raw
        // stored value is shown instead of the formatted one.
        String strPaymentLimit = MoneyFormat.formatMoneyText(bankCard.getPaymentLimit());
        if (!"0.00".equals(strPaymentLimit) && !"0.0".equals(strPaymentLimit)
                && !"0".equals(strPaymentLimit)) {
            String msg = "单笔支付额度为" + strPaymentLimit + "元";
            limitText.setText(msg);
        } else {
            String msg = "单笔支付额度为" + bankCard.getPaymentLimit() + "元";
            limitText.setText(msg);
        }
        String accountNo = bankCard.getAccountNo();
        // 尾号：添加严谨性判断
        if (!TextUtils.isEmpty(accountNo) && accountNo.length() >= 4) {
            // Example: account "12345678" has length 8, so substring(4, 8) gives "5678" and the
            // label reads "(尾号5678)".
            String cardTail = "(尾号" + accountNo.substring(accountNo.length() - 4, accountNo.length()) + ")";
            cardTailText.setText(cardTail);
        } else {
            // An empty account number, or one shorter than four characters, closes the screen
            // after the toast.
            Toast.makeText(this, "请点击其他产品购买按钮绑定银行卡~*亲*", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zero_activity_trial_info);

        // Order matters here: views must exist before listeners attach, and loadUserInfo starts
        // the product query last.
        initViews();
        initListeners();
        loadUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
