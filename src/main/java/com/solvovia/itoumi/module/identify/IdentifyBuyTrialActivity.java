/*
 * Shows a confirmation sheet for buying a trial-money product and places the order. initViewData
 * loads the user's bank card details from UserSession, using a separately stored pay card when one
 * is complete, then sends the product query. showTrialInfo stores the first queried product as
 * trialInfo. initData builds bankCard from the intent extra or from the cached values, fills the
 * card row, and closes the screen when no usable account number exists. Order creation, event
 * reporting and onPurchaseSuccess all read trialInfo, so they depend on showTrialInfo having run
 * first.
 */
package com.solvovia.itoumi.module.identify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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

/**
 * 零钱购买体验金
 */
public class IdentifyBuyTrialActivity extends BaseActivity {

    /**
     * Card shown on this screen and passed on after purchase. It comes from the "bankCardBean"
     * extra or is built from the cached UserSession values in initData.
     */
    private BankCardBean bankCard;

    private ImageView closeButton;
    private RelativeLayout contentLayout;
    private RelativeLayout titleLayout;
    private CheckBox agreeCheckBox;
    private TextView productNameText;
    private TextView priceText;
    private TextView cashierDeskText;
    private TextView confirmButton;
    TextView protocolText;
    private TextView bankNameText;
    private ImageView bankLogo;
    private TextView limitText;
    private TextView accountTailText;

    /** 账户信息（手机号） */
    private String cachedBankPhone;
    /** 账户信息（银行名） */
    private String cachedBankName;
    /** 账户信息（银行编码） */
    private String cachedBankCode;
    /** 账户信息（银行卡号） */
    private String cachedAccountNo;
    /** 账户信息（银行支付限额） */
    private String cachedPaymentLimit;

    public static void start(Context context, String jsonData, BankCardBean bankcard) {
        Intent intent = new Intent(context, IdentifyBuyTrialActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("data", jsonData);
        bundle.putSerializable("bankCardBean", bankcard);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // startActivity does not wait for the new screen, so this flag is cleared as soon as the
        // launch is requested.
        SharedState.isLoading = false;
    }

    void reportEvent(EventStatus eventStatus, String orderNum, String amount) {
        // Reads trialInfo, so showTrialInfo must have set it before any event is reported;
        // otherwise this throws a NullPointerException.
        AnalyticsTracker.trackPlaceOrder(IdentifyBuyTrialActivity.this, eventStatus, trialInfo.getSubProductName(), orderNum, trialInfo.getTiyanjin(), amount);
    }

    private void saveBankCard(String bankName, String bankCode, String accountNo, String paymentLimit, String bankPhone) {
        // Writes into bankCard, which must already be non-null; initData creates it first when the
        // extra is missing.
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setAccountNo(accountNo);
        bankCard.setPaymentLimit(paymentLimit);
        bankCard.setBankCardPhoneNo(bankPhone);
    }

    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.buy_input_close);

        priceText = (TextView) findViewById(R.id.buy_keybord_price_content);
        cashierDeskText = (TextView) findViewById(R.id.buy_keybord_cashierDesk);

        titleLayout = (RelativeLayout) findViewById(R.id.buy_keybord_title);

        bankLogo = (ImageView) findViewById(R.id.bank_logo);
        bankNameText = (TextView) findViewById(R.id.buy_confirm_bank_name);
        limitText = (TextView) findViewById(R.id.buy_confirm_bank_single_limit);
        accountTailText = (TextView) findViewById(R.id.buy_confirm_bank_account_tail);
        agreeCheckBox = (CheckBox) findViewById(R.id.buy_keybord_protocol_check);
        protocolText = (TextView) findViewById(R.id.buy_keybord_protocol_text);

        productNameText = (TextView) findViewById(R.id.buy_keybord_product_name);
        confirmButton = (TextView) findViewById(R.id.buy_keybord_confim_btn);
        contentLayout = (RelativeLayout) findViewById(R.id.buy_keybord_content_layout);
    }

    String appendLoginParams(String url) {
        // String.replace changes every occurrence of "version", so a URL that contains the word
        // twice gains two "=" signs.
        if (url.contains("version")) {
            url = url.replace("version", "version=");
        }

        // A query part always starts with "?". Example: base "B", app version "V", token "T" and
        // user "U" give "B?V&token=T&userId=U".
        StringBuffer params = new StringBuffer("?");
        params.append(DeviceInfo.getAppVersion(this)).append("&");
        params.append("token=").append(UserSession.getCurrentToken(this)).append("&");
        params.append("userId=").append(UserSession.getUserId(this));

        url += params.toString();
        return url;
    }

    QueryTrialInfoBean trialInfo = null;

    private ArrayList<QueryTrialInfoBean> trialInfoList = new ArrayList<QueryTrialInfoBean>();
    ErrorBean trialError = new ErrorBean();
    /**
     * The parser is built with these same list and error objects, so any result written into them
     * is what showTrialInfo reads through trialInfoList.
     */
    private QueryTrialInfoListParser trialInfoCallback = new QueryTrialInfoListParser(trialInfoList, trialError);

    private BuyZeroInfoBean buyZeroInfo = new BuyZeroInfoBean();
    ErrorBean buyError = new ErrorBean();
    private BuyZeroInfoParser buyCallback = new BuyZeroInfoParser(buyZeroInfo, buyError);

    /**
     * Each handler gets this activity. Request type 1 reports to trialHandler and type 2 reports
     * to buyHandler.
     */
    private Handler trialHandler = new IdentifyBuyTrialResponseHandler(this);// 查询体验金信息
    private Handler buyHandler = new IdentifyBuyTrialQueryHandler(this);// 创建业务订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_buy_trial);
        bindViews();
        bindListeners();
        // Runs last, after views and listeners exist, because it fills fields and sends the first
        // request.
        initViewData();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new IdentifyBuyTrialSubmitListener(this));
        protocolText.setOnClickListener(new IdentifyBuyTrialProtocolListener(this));
        confirmButton.setOnClickListener(new IdentifyBuyTrialConfirmListener(this));
    }

    private void initViewData() {
        String userId = UserSession.getUserId(this);
        // Without a user id, nothing is loaded and no request is sent.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, "请先登录,再进行购买", Toast.LENGTH_SHORT).show();
            // finish does not end this method, so return right after it.
            finish();
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        // 获取手机号
        cachedBankPhone = UserSession.getMobile(this);
        // 获取银行名称
        cachedBankName = UserSession.getBankName(this);
        // 获取银行编码
        cachedBankCode = UserSession.getBankTypeNo(this);
        // 获取银行卡卡号
        cachedAccountNo = UserSession.getBankCardNo(this);
        // 获取银行卡最大支付额度
        cachedPaymentLimit = UserSession.getPaymentLimit(this);

        String bankPhone = UserSession.getPayBankCardPhoneNo(this);
        String bankName = UserSession.getPayBankName(this);
        String bankCode = UserSession.getPayBankCode(this);
        String bankNumber = UserSession.getPayAccountNo(this);
        String bankLimit = UserSession.getPayDayPaymentLimit(this);
        // The pay card replaces all five cached values only when both its account number and bank
        // code are non-empty. Otherwise the account card values read above are kept, even if some
        // pay fields are set.
        if (!bankNumber.isEmpty() && !bankCode.isEmpty()) {
            cachedBankPhone = bankPhone;
            cachedBankName = bankName;
            cachedBankCode = bankCode;
            cachedAccountNo = bankNumber;
            cachedPaymentLimit = bankLimit;
        }
        requestByType(1);
    }

    void requestByType(int type) {
        // The loading indicator is shown before either request starts.
        showLoading();
        switch (type) {
            case 1:
                // 查询体验金产品信息
                String queryUrl = ApiUrls.getExperienceProductUrl();

                RequestBuilder queryBuilder = new RequestBuilder(this);
                queryBuilder.putHeader("faceCode", "product.getNoBuyProductInfo");
                queryBuilder.putHeader("interVersion", "1.0.4");
                queryBuilder.putBodyString("userId", UserSession.getUserId(this));
                queryBuilder.putBodyString("platform", "2");

                // request the experience money
                new HttpRequestThread(queryUrl, queryBuilder.toJson(), trialInfoCallback, trialHandler).start();
                break;
            case 2:

                // 创建业务订单
                String buyUrl = ApiUrls.getCreateBizOrderUrl();

                RequestBuilder buyBuilder = new RequestBuilder(this);
                buyBuilder.putHeader("faceCode", "shopping.createBizOrder");
                buyBuilder.putHeader("interVersion", "1.0.4");
                buyBuilder.putBodyString("source", "1");
                buyBuilder.putBodyString("saleTerminal", "2");
                buyBuilder.putBodyString("userId", UserSession.getUserId(this));
                // Every field below reads trialInfo, so type 2 is valid only after showTrialInfo
                // has stored the queried product.
                buyBuilder.putBodyString("subProductCode", trialInfo.getSubProductCode());
                buyBuilder.putBodyString("subProductName", trialInfo.getSubProductName());
                buyBuilder.putBodyString("month", DateUtils.getYearMonth(trialInfo.getCalldate()));

                // The order amount is the product's discount value, the same figure shown in
                // priceText.
                buyBuilder.putBodyString("amount", trialInfo.getDiscount());
                buyBuilder.putBodyString("isFloatAnnualRate", "1");
                buyBuilder.putBodyString("channelCode", DeviceInfo.getChannelId(this));

                new HttpRequestThread(buyUrl, buyBuilder.toJson(), buyCallback, buyHandler).start();

                break;
            default:
                break;
        }
    }

    final void showTrialInfo() {
        // Takes only the first product and throws IndexOutOfBoundsException on an empty list. The
        // protocol line below likewise needs at least one append-info entry.
        trialInfo = trialInfoList.get(0);

        cashierDeskText.setText(trialInfo.getCashierDeskDesc());

        String productName = "购买" + trialInfo.getSubProductName();
        productNameText.setText(productName);

        String discount = trialInfo.getDiscount();
        // Example: discount "88" is shown as "88元".
        String priceValue = discount + "元";
        priceText.setText(priceValue);

        String protocolName = "《" + trialInfo.getAppendInfo().get(0).getAppendInfoDesc() + "》";
        protocolText.setText(protocolName);
    }

    final void onPurchaseSuccess() {
        // Marks the asset page for reload, then reports the success with the order number and the
        // discount as the amount.
        AssetManagementFragment_V3.needLoadData = true;
        reportEvent(EventStatus.SUCCESS, buyZeroInfo.getBizOrderNo(), trialInfo.getDiscount());

        // Copies the trial product's success text, trial amount and URLs into the order result, so
        // the next screen gets them in one bean tagged with prodType "2".
        buyZeroInfo.setPurchaseSuccessDesc(trialInfo.getPurchaseSuccessDesc());
        buyZeroInfo.setTiyanjin(trialInfo.getTiyanjin());
        buyZeroInfo.setPurchaseSuccessTyjShareUrl(trialInfo.getPurchaseSuccessTyjShareUrl());
        buyZeroInfo.setTyjUrl(trialInfo.getTyjUrl());
        buyZeroInfo.setProdType("2");

        // 正确获取跳转数据，(成功)
        BuyNopayZeroPasswordActivity.start(IdentifyBuyTrialActivity.this, buyZeroInfo, bankCard);

    }

    final boolean isAgreed() {
        return agreeCheckBox.isChecked();
    }

    @Override
    protected void initData() {
        // Without the extra, the card is built from the cached values that initViewData filled; those
        // must already be set.
        bankCard = (BankCardBean) intent.getSerializableExtra("bankCardBean");
        if (bankCard == null) {
            bankCard = new BankCardBean();
            // 账户已绑卡,首次进入时 ,显示上次数据
            saveBankCard(cachedBankName, cachedBankCode, cachedAccountNo, cachedPaymentLimit, cachedBankPhone);
        } else {
            // 账户已绑卡,修改后返回,保存最新数据
            saveBankCard(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getAccountNo(), bankCard.getPaymentLimit(), bankCard.getBankCardPhoneNo());
        }

        // The icon is chosen from the bank code through BankCardBean.getBankLogo.
        bankLogo.setImageResource(BankCardBean.getBankLogo(bankCard.getBankCode()));
        bankNameText.setText(bankCard.getBankName());

        String limit = MoneyFormat.formatMoneyText(bankCard.getPaymentLimit());
        // If the formatted limit comes out as zero in any of these three forms, the raw stored
        // string is shown instead of the formatted one.
        if ("0.00".equals(limit) || "0.0".equals(limit) || "0".equals(limit)) {
            limitText.setText("单笔支付额度为" + bankCard.getPaymentLimit() + "元");
        } else {
            limitText.setText("单笔支付额度为" + limit + "元");
        }

        String account = bankCard.getAccountNo();
        // The length test guards the substring below, which would throw for fewer than four
        // characters. finish is the last step of this branch, so no more of the method runs after
        // it.
        if (TextUtils.isEmpty(account) || account.length() < 4) {
            Toast.makeText(IdentifyBuyTrialActivity.this, "请点击其他产品购买按钮绑定银行卡~*亲*", Toast.LENGTH_LONG).show();
            finish();
        } else {
            int accountLength = account.length();
            // Example: account "1234567890123456" gives "(尾号3456)".
            String accountTail = "(尾号" + account.substring(accountLength - 4, accountLength) + ")";
            accountTailText.setText(accountTail);
        }
    }

    final void confirmAbandon() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setMessage("你不理财，财不理你。" + "<br>确定放弃此次购买吗？");
        // Only the positive button has a listener, and it is handed this activity.
        dialog.setPositiveButton("放弃", new IdentifyBuyTrialDialogListener(this));
        dialog.setNegativeButton("继续购买", null);
        dialog.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super is skipped for the back key, so the default back handling does not run from
            // this method.
            confirmAbandon();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
