/*
 * Runs the new-user purchase screen. onCreate binds the views and sets listeners, then
 * recordBackgroundTime checks for a logged-in user, takes the product type from the "data" extra,
 * picks stored or bound card details and requests the product list. initData builds the card lines
 * and closes the screen if the card number has fewer than four characters; setCrashHandler shows
 * the first listed product, and logScreenMetrics copies that product into orderBean and opens
 * BuyPasswordVerifyActivity. Replies from the product and order requests go to the two Handler
 * fields.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.BuyProductInfo;
import com.solvovia.itoumi.bean.ProductBean;
import com.solvovia.itoumi.bean.ProductList;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.CreateOrderParser;
import com.solvovia.itoumi.parser.ProductDataLoader;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.DateUtils;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stats.PageTracker;
import com.solvovia.itoumi.fragments.CenterFragment;
import com.solvovia.itoumi.widget.ConfirmDialog;

/**
 * 新手专供购买界面
 */
public class IdentifyBuyTrialActivity extends BaseActivity {
    /**
     * 进度条
     */
    LinearLayout loadingLayout;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 页面标题
     */
    private TextView titleText;
    /**
     * 产品名称
     */
    private TextView productNameText;
    /**
     * 产品金额
     */
    private TextView amountText;
    /**
     * 选择银行卡
     */
    RelativeLayout bankCardLayout;
    /**
     * 银行卡Logo
     */
    private ImageView bankIcon;
    /**
     * 银行卡名称
     */
    private TextView bankNameText;
    /**
     * 单笔支付限额
     */
    private TextView singleLimitText;
    /**
     * 卡号末尾四位
     */
    private TextView cardTailText;
    /**
     * 是否我同意
     */
    private CheckBox agreeCheckBox;
    /**
     * 投资协议
     */
    TextView agreementText;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 银行编码
     */
    private String bankCode;
    /**
     * 银行名称
     */
    private String bankName;
    private String bankId;
    private String bankBranch;
    /**
     * 协议
     */
    private TextView protocolText;
    private RelativeLayout contentLayout;
    private String productType;
    /**
     * 新手专享产品Bean
     */
    ProductBean product = null;
    private ProductList productList = new ProductList();
    /**
     * Field initializers run in order, so productList and this reply object exist before
     * productListRequest is built over them.
     */
    ResponseData productResponse = new ResponseData();
    private ProductDataLoader productListRequest = new ProductDataLoader(
            productList, productResponse);
    /**
     * 根据产品编号创建订单
     */
    private BuyProductInfo orderBean = new BuyProductInfo();
    /**
     * Reply status for the order request, paired with orderBean in orderRequest.
     */
    ResponseData orderResponse = new ResponseData();
    private CreateOrderParser orderRequest = new CreateOrderParser(orderBean,
            orderResponse);
    private BankCard bankCard;
    private boolean firstLoad = true;

    /**
     * 启动当前Activity
     *
     * @param sourceActivity 启动页面
     */
    public static void launch(Context sourceActivity, String type, BankCard model) {
        Intent intent = new Intent(sourceActivity, IdentifyBuyTrialActivity.class);
        Bundle bundle = new Bundle();
        // The type string goes in as the "data" extra, which recordBackgroundTime splits as
        // key=value.
        intent.putExtra("data", type);
        bundle.putSerializable("bankCardBean", model);
        intent.putExtras(bundle);
        sourceActivity.startActivity(intent);
        AppState.loadProductOnStart = false;
    }

    /**
     * 添加UM统计
     *
     * @param status      购买状态
     * @param message     错误码或产品名称
     * @param description 错误信息
     */
    private void reportEvent(EventStatus status, String message,
                             String description) {
        // product must already be set by setCrashHandler; its sub-product name and invest amount
        // are reported.
        SessionTracker.onBuyEvent(this,
                status,
                product.getSubProductName(),
                message,
                product.getInvestAmount(),
                description);
    }

    /**
     * 补充请求信息
     *
     * @param url 待补充请求信息的url
     */
    private String appendAuthParams(String url) {
        final StringBuffer sb = new StringBuffer();
        String mUrl = url;
        // Every occurrence of "version" gains an "=", so a path ending in "version2" ends in
        // "version=2" before the query string is added.
        if (mUrl.contains("version"))
            mUrl = mUrl.replace("version", "version=");
        sb.append(mUrl);
        // Appends "?" with the common parameters, then the token and userId as further "&"-joined
        // pairs.
        sb.append("?")
                // 公共参数
                .append(ChannelUtil.getCommonParams(this)).append("&")
                // 登录口令
                .append("token=").append(UserInfoUtils.getToken(this)).append("&")
                // 用户编号
                .append("userId=").append(UserInfoUtils.getUserId(this));

        return sb.toString();
    }

    /**
     * 从服务器获取数据
     *
     * @param dataType 数据类型
     */
    private void requestData(int dataType) {
        // The loading layout is shown before the switch, whatever dataType is.
        loadingLayout.setVisibility(View.VISIBLE);
        String server;
        RequestParams params;
        switch (dataType) {
            case 1:
                //新手专供产品列表
                server = ApiUrls.getNoBuyProductUrl();
                params = new RequestParams(this);
                params.putHead("faceCode",
                        "product.getNoBuyProductInfo");
                params.putHead("interVersion", "1.0.3");
                // productType here is the value recordBackgroundTime derived, "6" when the extra
                // gave none.
                params.putBody("type", productType);
                params.putBody("userId", UserInfoUtils.getUserId(this));
                params.putBody("platform", "2");//android为2
                new HttpTask(server, params.build(), productListRequest, productHandler).start();
                break;
            case 2:
                //产品订单
                server = ApiUrls.getCreateOrderUrl();
                params = new RequestParams(this);
                params.putHead("faceCode",
                        "shopping.createBizOrder");
                params.putBody("source", "1");//APP置为1
                params.putBody("saleTerminal", "2");//android为2
                params.putBody("userId", UserInfoUtils.getUserId(this));
                // The order is built from the product set by setCrashHandler; the term goes
                // through DateUtils.toMonth for the month field.
                params.putBody("subProductCode", product.getSubProductCode());
                params.putBody("subProductName", product.getSubProductName());
                params.putBody("month", DateUtils.toMonth(product.getTerm()));
                params.putBody("amount", product.getAmount());
                params.putBody("isFloatAnnualRate", "1");
                params.putBody("channelCode", ChannelUtil.getChannelCode(this));
                new HttpTask(server, params.build(), orderRequest, orderHandler)
                        .start();

                break;
            // Any dataType other than 1 or 2 sends no request.
            default:
                break;
        }
    }

    /**
     * 设置银行卡信息
     */
    private void setBankInfo(String bankName, String bankCode, String bankId, String bankBranch, String userName) {
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setCardNumber(bankId);
        // The bankBranch argument is stored as the pay limit, matching how recordBackgroundTime
        // fills bankBranch from getPayLimit.
        bankCard.setPayLimit(bankBranch);
        bankCard.setUserName(userName);
    }

    /**
     * 获取页面控件
     */
    private void readIntent() {
        // 进度显示
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        // 返回按钮
        backButton = (ImageView) findViewById(R.id.backButton);
        // 产品金额
        amountText = (TextView) findViewById(R.id.amountText);
        // 页面标题
        titleText = (TextView) findViewById(R.id.titleText);
        bankCardLayout = (RelativeLayout) findViewById(R.id.bankCardLayout);
        bankIcon = (ImageView) findViewById(R.id.bankIcon);
        bankNameText = (TextView) findViewById(R.id.bankNameText);
        singleLimitText = (TextView) findViewById(R.id.singleLimitText);
        cardTailText = (TextView) findViewById(R.id.cardTailText);
        agreeCheckBox = (CheckBox) findViewById(R.id.agreeCheckBox);
        agreementText = (TextView) findViewById(R.id.agreementText);
        // 产品名称
        productNameText = (TextView) findViewById(R.id.prdName);
        // 协议
        protocolText = (TextView) findViewById(R.id.protocolText);
        // Shown by recordBackgroundTime only after the login check passes.
        contentLayout = (RelativeLayout) findViewById(R.id.titleLayout);
    }

    /**
     * 设置控件监听器
     */
    private void checkUnlock() {
        // 加载界面
        loadingLayout.setOnClickListener(new TrialLoadingClickListener(this));
        // 返回按钮
        backButton.setOnClickListener(new TrialBackClickListener(this));
        // 选择银行卡
        bankCardLayout.setOnClickListener(new TrialBankCardClickListener(this));
        // 投资协议
        agreementText.setOnClickListener(new TrialAgreementClickListener(this));
        // 《协议》
        protocolText.setOnClickListener(new TrialProtocolClickListener(this));
    }

    /**
     * 检查登录状态、读取产品类型及银行卡信息后请求产品列表
     */
    private void recordBackgroundTime() {

        // finish() does not stop this method, so it returns right after, before the product
        // request.
        if (TextUtils.isEmpty(UserInfoUtils.getUserId(this))) {
            Toast.makeText(this, "请先登录,再进行购买", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Reached only with a non-empty user id.
        contentLayout.setVisibility(View.VISIBLE);
        productType = intent.getStringExtra("data");
        // Keeps the text after "=" when the split yields exactly two parts: "type=7" gives "7" and
        // "=7" gives "7", but "7=" splits to one part and "a=b=c" to three, so both fall back to
        // "6", as does a null or empty extra.
        if (productType != null && !TextUtils.isEmpty(productType)) {
            String[] data = productType.split("=");
            if (data != null && data.length == 2) {
                productType = data[1].trim();
            } else {
                productType = "6";
            }
        } else {
            productType = "6";
        }
        userName = UserInfoUtils.getUserName(this);
        bankName = UserInfoUtils.getBankName(this);
        bankCode = UserInfoUtils.getBankCode(this);
        bankId = UserInfoUtils.getCardNumber(this);
        bankBranch = UserInfoUtils.getPayLimit(this);
        String bankUserName = UserInfoUtils.getBoundUserName(this);
        String bankBankName = UserInfoUtils.getBoundBankName(this);
        String blankCardCode = UserInfoUtils.getBoundBankCode(this);
        String bankBankId = UserInfoUtils.getBoundCardNumber(this);
        String bankBankBranch = UserInfoUtils.getBoundPayLimit(this);

        // The bound card replaces all five stored values only when both its card number and bank
        // code are non-empty.
        if (!bankBankId.isEmpty() && !blankCardCode.isEmpty()) {
            userName = bankUserName;
            bankName = bankBankName;
            bankCode = blankCardCode;
            bankId = bankBankId;
            bankBranch = bankBankBranch;
        }
        // These bank fields must be set before initData reads them when no card extra is passed.
        requestData(1);
    }

    /**
     * 查询产品列表成功后显示
     */
    final void setCrashHandler() {
        // Shows the first product; the list must hold at least one entry.
        product = (ProductBean) productList.getList().get(0);
        productNameText.setText(product.getDisplayName());
        amountText.setText(product.getAmount() + "元");

    }

    /**
     * 添加统计后启动支付密码验证页面
     */

    final void logScreenMetrics() {

        // Static flag set before leaving for payment verification.
        CenterFragment.needLoad = true;
        // Reports success with the order number as the message and the product amount as the
        // description.
        reportEvent(EventStatus.SUCCESS, orderBean.getOrderNo(), product.getAmount());

        orderBean.setProductName(product.getProductName());
        orderBean.setInvestAmount(product.getInvestAmount());
        orderBean.setAnnualRate(product.getAnnualRate());
        orderBean.setPayAmount(product.getPayAmount());

        // The product type is always "6" here, whatever type the extra carried.
        orderBean.setProductType("6");

        // The verification page receives the filled orderBean and the card resolved in initData.
        BuyPasswordVerifyActivity.launch(this, orderBean, bankCard);
    }

    /**
     * 判断用户是否同意购买协议
     */
    final boolean isAgreeChecked() {
        return agreeCheckBox.isChecked();
    }

    /**
     * To display exit confirm dialog
     */
    final void showAbandonDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("你不理财，财不理你。<br>确定放弃此次购买吗？");
        dialog.setPositiveButton("放弃", new TrialAbandonClickListener(this));
        dialog.setNegativeButton("继续购买", null);
        dialog.create().show();
    }

    /**
     * Processing get data of product
     */
    private Handler productHandler = new TrialProductListHandler(this);

    /**
     * Processing result of order creation
     */
    private Handler orderHandler = new TrialCreateOrderHandler(this);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initData() {
        PageTracker.start(this);
        SessionTracker.start(this);

        // 获取银行卡信息
        bankCard = (BankCard) intent.getSerializableExtra("bankCardBean");
        // Without a card extra, a new BankCard takes the fields recordBackgroundTime set;
        // otherwise the passed card's values are written back into it.
        if (bankCard == null) {
            bankCard = new BankCard();
            setBankInfo(bankName, bankCode, bankId, bankBranch, userName);
        } else {
            setBankInfo(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getCardNumber(), bankCard.getPayLimit(), bankCard.getUserName());
        }

        // 显示银行卡信息
        bankIcon.setImageResource(BankCard.getIconResId(bankCard.getBankCode()));
        bankNameText.setText(bankCard.getBankName());

        String rawLimitAmount = bankCard.getPayLimit();
        String limitAmount = MoneyFormatter.formatAmount(rawLimitAmount);
        // A limit that formats as zero in any of the three forms shows the raw pay-limit text
        // instead.
        if ("0.00".equals(limitAmount) || "0.0".equals(limitAmount)
                || "0".equals(limitAmount))
            singleLimitText.setText("单笔支付额度为" + bankCard.getPayLimit() + "元");
        else
            singleLimitText.setText("单笔支付额度为" + limitAmount + "元");

        String rawBankCode = bankCard.getCardNumber();

        // An empty card number, or one under four characters, closes the screen with a hint, and
        // the substring below is never reached.
        if (TextUtils.isEmpty(rawBankCode) || rawBankCode.length() < 4) {
            Toast.makeText(this, "请点击其他产品购买按钮绑定银行卡~*亲*", Toast.LENGTH_LONG).show();
            finish();
        } else {
            // Keeps the last four characters, e.g. a number ending in 5678 shows "(尾号5678)".
            String bankCode = rawBankCode.substring(rawBankCode.length() - 4,
                    rawBankCode.length());
            cardTailText.setText("(尾号" + bankCode + ")");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before listeners are set, and both must precede
        // recordBackgroundTime, which shows contentLayout and starts the request.
        setContentView(R.layout.activity_buy);
        // 获取控件
        readIntent();
        // 设置监听事件
        checkUnlock();
        //发送请求信息
        recordBackgroundTime();
    }

    @Override
    //按返回键时弹出放弃购买确认框
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = true;
        // Back shows the abandon dialog and skips super.onKeyDown, so the default back handling
        // does not run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbandonDialog();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the trackers that initData started.
        PageTracker.stop(this);
        SessionTracker.stop(this);
    }
}
