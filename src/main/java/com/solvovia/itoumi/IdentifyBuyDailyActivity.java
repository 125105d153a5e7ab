/*
 * Drives the daily-product purchase screen. onCreate binds views, attaches listeners and reads the
 * user's stored and bound card details; initData then queries the product list or calls
 * checkUnlock directly, and checkUnlock fills the title, amount hint, limits and card lines from
 * the first listed product and the chosen card. Each of the four server calls shows loadingLayout,
 * builds RequestParams and starts an HttpTask with a parser built over a bean and a ResponseData
 * field, plus one of four Handler fields. The amount checks compare the typed text with that
 * product's limits, so product must be set first.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.BuyDailyInfo;
import com.solvovia.itoumi.bean.DealListBean;
import com.solvovia.itoumi.bean.OrderList;
import com.solvovia.itoumi.bean.Product;
import com.solvovia.itoumi.bean.ProductCashListBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.DealListLoader;
import com.solvovia.itoumi.parser.InvestRequest;
import com.solvovia.itoumi.parser.NotPayListLoader;
import com.solvovia.itoumi.parser.ProductDailyParser;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stats.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;
import com.solvovia.itoumi.widget.custom.LoadingDialog;

/**
 * 活期产品购买界面
 */
public class IdentifyBuyDailyActivity extends BaseActivity {
    /**
     * 详情滚动布局
     */
    ScrollView scrollView;

    /**
     * 进度条对话框
     */
    LoadingDialog loadingDialog;
    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 最外层布局
     */
    private LinearLayout toggleLayout;
    /**
     * 页面标题
     */
    private TextView titleText;
    /**
     * 输入金额
     */
    EditText amountInput;
    /**
     * 最低起投金额
     */
    private TextView minAmountText;
    /**
     * 每日限额
     */
    private TextView dailyLimitText;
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
    TextView protocolText;
    /**
     * 进度条
     */
    LinearLayout loadingLayout;
    boolean firstLoad = true;
    BankCard bankCard;
    Product product = null;

    /**
     * 活期产品列表
     */
    private ProductCashListBean productList = new ProductCashListBean();
    /**
     * Reply status for the product-list query. Field initializers run top to bottom, so
     * productList and this object exist before productListRequest is constructed over them.
     */
    ResponseData productResponse = new ResponseData();
    private ProductDailyParser productListRequest = new ProductDailyParser(
            productList, productResponse);

    /**
     * 投资Bean
     */
    BuyDailyInfo investBean = new BuyDailyInfo();
    /**
     * Reply status for createInvest; like the other pairs, it is declared before the InvestRequest
     * that is built over it.
     */
    ResponseData investResponse = new ResponseData();
    private InvestRequest investRequest = new InvestRequest(investBean,
            investResponse);

    /**
     * 不可提前支付笔数Bean
     */
    DealListBean nonPayBean = new DealListBean();
    /**
     * Reply status for queryNonPayCount, shared with nonPayRequest together with nonPayBean.
     */
    ResponseData nonPayResponse = new ResponseData();
    private DealListLoader nonPayRequest = new DealListLoader(nonPayBean,
            nonPayResponse);

    /**
     * 未支付订单Bean
     */
    OrderList orderList = new OrderList();
    /**
     * Reply status for queryNotPayOrders, shared with orderRequest together with orderList.
     */
    ResponseData orderResponse = new ResponseData();
    private NotPayListLoader orderRequest = new NotPayListLoader(orderList,
            orderResponse);

    /**
     * 启动当前Activity
     *
     * @param sourceActivity 启动页面
     */
    public static void launch(Context sourceActivity) {
        Intent intent = new Intent(sourceActivity, IdentifyBuyDailyActivity.class);
        sourceActivity.startActivity(intent);
        // True makes initData send the product-list query for this launch even if productList
        // already holds products; there is no card extra here, so checkUnlock falls back to the
        // fields readIntent filled.
        AppState.loadProductOnStart = true;
    }

    /**
     * 启动当前Activity并显示银行卡
     *
     * @param sourceActivity 启动页面
     */
    public static void launchWithBankCard(Context sourceActivity,
                                          BankCard bankCard) {
        Intent intent = new Intent(sourceActivity, IdentifyBuyDailyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bankCardBean", bankCard);
        intent.putExtras(bundle);
        sourceActivity.startActivity(intent);
        // False skips the product query only when a product list is already held. Either way
        // checkUnlock uses the card passed in.
        AppState.loadProductOnStart = false;
    }

    /**
     * 添加UM统计
     *
     * @param status      购买状态
     * @param message     错误码或产品名称
     * @param description 错误信息
     */
    final void reportEvent(EventStatus status, String message, String description) {
        // The same trimmed text that createInvest and queryNonPayCount send is reported, so the
        // event's amount matches the request; product must already be set by checkUnlock, because
        // its name is read here.
        String amount = amountInput.getText().toString().trim();
        SessionTracker.onBuyEvent(
                this,
                status,
                product.getName(),
                message,
                amount,
                description);
    }

    /**
     * 查询产品列表成功后显示产品信息
     */
    final void checkUnlock() {
        // A list that is present but empty returns here and leaves product and every view
        // unchanged.
        if (productList.getList() != null && productList.getList().isEmpty()) {
            return;
        }

        // Only the first entry is used; it becomes the product that createInvest, queryNonPayCount
        // and the limit checks read.
        product = (Product) productList.getList().get(0);

        // Without a card extra, a new BankCard is filled from the fields readIntent set, which
        // already prefer the bound card; with one, its own values are written back into it through
        // setBankInfo.
        if (bankCard == null) {
            bankCard = new BankCard();
            setBankInfo(bankName, bankCode, bankId, bankBranch, userName);
        } else {
            setBankInfo(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getCardNumber(), bankCard.getPayLimit(), bankCard.getUserName());
        }

        //显示产品名称
        titleText.setText("购买" + product.getName());
        //显示起投金额
        String rawInitialAmount = product.getStartAmount();
        String initialAmount = MoneyFormatter.formatShareCount(rawInitialAmount);
        // If formatShareCount turns the start amount into "100", the hint reads "100份起购,只能输入整数".
        String hintText = initialAmount + "份起购,只能输入整数";
        amountInput.setHint(hintText);
        //显示最小购买金额
        String minAmount = MoneyFormatter.formatAmount(product.getMinAmount());
        minAmountText.setText(minAmount);
        //显示每日限额
        String rawDailyLimit = product.getDailyLimit();
        String dailyLimit = MoneyFormatter.formatLimitAmount(rawDailyLimit);
        dailyLimitText.setText(dailyLimit);
        //显示银行卡信息
        bankIcon.setImageResource(BankCard.getIconResId(bankCard.getBankCode()));
        bankNameText.setText(bankCard.getBankName());

        String rawLimitAmount = bankCard.getPayLimit();
        String limitAmount = MoneyFormatter.formatAmount(rawLimitAmount);
        // A formatted limit reading as zero in any of the three forms is replaced by the raw
        // pay-limit string in the sentence; any other value shows the formatted amount.
        if ("0.00".equals(limitAmount) ||
                "0.0".equals(limitAmount) ||
                "0".equals(limitAmount))
            singleLimitText.setText("单笔支付额度为" + bankCard.getPayLimit() + "元");
        else
            singleLimitText.setText("单笔支付额度为" + limitAmount + "元");

        String rawBankCode = bankCard.getCardNumber();
        // Keeps the last four characters of the card number, e.g. a ten-character number ending in
        // 1234 shows as "(尾号1234)".
        String bankCode = rawBankCode.substring(
                rawBankCode.length() - 4,
                rawBankCode.length());
        cardTailText.setText("(尾号" + bankCode + ")");
    }

    /**
     * 显示提示对话框
     *
     * @param message 提示信息
     */
    private void showMessageDialog(String message) {
        // The dialog has one button, handled by DailyGoCheckClickListener, and no negative button.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(message);
        dialog.setPositiveButton("去看看", new DailyGoCheckClickListener(this));
        dialog.create().show();
    }

    /**
     * 设置银行卡信息
     */
    private void setBankInfo(String bankName, String bankCode, String bankId, String bankBranch, String userName) {
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setCardNumber(bankId);
        // The bankBranch argument is stored as the card's pay limit, which matches readIntent
        // filling bankBranch from getPayLimit.
        bankCard.setPayLimit(bankBranch);
        bankCard.setUserName(userName);
    }

    /**
     * 读取用户及银行卡信息
     */
    private void readIntent() {
        //获取个人信息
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
        // code are non-empty; if just one is filled, the stored set is kept, so values from the
        // two sources are never mixed.
        if (!bankBankId.isEmpty() && !blankCardCode.isEmpty()) {
            userName = bankUserName;
            bankName = bankBankName;
            bankCode = blankCardCode;
            bankId = bankBankId;
            bankBranch = bankBankBranch;
        }
        loadingDialog = new LoadingDialog();

    }

    /**
     * 获取页面控件
     */
    private void recordBackgroundTime() {
        // Must run after setContentView and before setCrashHandler, which attaches listeners to
        // the views found here.
        scrollView = (ScrollView) findViewById(R.id.ll_detail);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        backButton = (ImageView) findViewById(R.id.backButton);
        amountInput = (EditText) findViewById(R.id.amountInput);
        titleText = (TextView) findViewById(R.id.titleText);
        minAmountText = (TextView) findViewById(R.id.minAmountText);
        dailyLimitText = (TextView) findViewById(R.id.dailyLimitText);
        bankCardLayout = (RelativeLayout) findViewById(R.id.bankCardLayout);
        bankIcon = (ImageView) findViewById(R.id.bankIcon);
        bankNameText = (TextView) findViewById(R.id.bankNameText);
        singleLimitText = (TextView) findViewById(R.id.singleLimitText);
        cardTailText = (TextView) findViewById(R.id.cardTailText);
        agreeCheckBox = (CheckBox) findViewById(R.id.agreeCheckBox);
        agreementText = (TextView) findViewById(R.id.agreementText);
        protocolText = (TextView) findViewById(R.id.protocolText);
        toggleLayout = (LinearLayout) findViewById(R.id.ll_title);
    }

    /**
     * 设置控件监听器
     */
    private void setCrashHandler() {
        //加载界面
        loadingLayout.setOnClickListener(new DailyLoadingClickListener(this));
        //返回按钮
        backButton.setOnClickListener(new DailyBackClickListener(this));
        //最外层布局
        toggleLayout.setOnClickListener(new DailyToggleClickListener(this));
        //输入金额
        amountInput.setOnClickListener(new DailyAmountClickListener(this));
        //输入金额变化
        amountInput.addTextChangedListener(new DailyAmountWatcher(this));
        //选择银行卡
        bankCardLayout.setOnClickListener(new DailyBankCardClickListener(this));
        //投资协议
        agreementText.setOnClickListener(new DailyAgreementClickListener(this));
        //《协议》
        protocolText.setOnClickListener(new DailyProtocolClickListener(this));
    }

    /**
     * 查询产品列表
     */
    private void logScreenMetrics() {
        // The loading layout stays visible until a handler changes it; the query sends product
        // type "3" and the user number, and the reply is parsed by productListRequest and
        // delivered to productHandler.
        loadingLayout.setVisibility(View.VISIBLE);
        String server = ApiUrls.getDailyProductListUrl();
        RequestParams params = new RequestParams(this);
        params.putHead("faceCode", "daily.queryProductList");
        params.putHead("interVersion", "1.0.2");
        params.putBody("systemIdentify", "1");//客户端请求标识,android为1
        params.putBody("investorNo", UserInfoUtils.getUserId(this));//用户编号
        params.putBody("prodType", "3");
        new HttpTask(server, params.build(), productListRequest, productHandler)
                .start();
    }

    /**
     * 创建投资
     */
    final void createInvest() {
        loadingLayout.setVisibility(View.VISIBLE);
        String userId = UserInfoUtils.getUserId(this);
        // The trimmed input is sent unparsed as investAmount, together with the first product's
        // number and the channel code.
        String amount = amountInput.getText().toString().trim();
        String channelCode = ChannelUtil.getChannelCode(this);
        //投资
        String server = ApiUrls.getDailyInvestUrl();
        RequestParams params = new RequestParams(this);
        params.putHead("faceCode", "daily.createInvestInfo");
        params.putHead("interVersion", "1.0.2");
        params.putBody("systemIdentify", "1");//客户端请求标识,android为1
        params.putBody("investorNo", userId);//用户编号
        params.putBody("investAmount", amount);//购买金额
        params.putBody("prodNo", product.getProductNo());//产品编号
        params.putBody("channelCode", channelCode);//渠道号
        new HttpTask(server, params.build(), investRequest, investHandler)
                .start();
    }

    /**
     * 查询不可提前支付笔数
     */
    final void queryNonPayCount() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Sends the same trimmed amount and product number as createInvest, so both requests
        // describe one purchase.
        String amount = amountInput.getText().toString().trim();
        String server = ApiUrls.getNonPayCountUrl();
        RequestParams params = new RequestParams(this);
        params.putHead("faceCode", "deal. Getnonpaycount");
        params.putHead("interVersion", "1.0.2");
        params.putBody("userId", UserInfoUtils.getUserId(this));//用户编号
        params.putBody("investAmount", amount);//购买金额
        params.putBody("prodNo", product.getProductNo());//产品编号
        new HttpTask(server, params.build(), nonPayRequest, nonPayHandler)
                .start();
    }

    /**
     * 查询未支付订单
     */
    final void queryNotPayOrders() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Empties the held orders before the request, so orders from an earlier query are gone
        // before this reply is parsed; the query asks for 30 orders starting at index 0.
        orderList.getOrders().clear();
        String server = ApiUrls.getNotPayOrderUrl();
        RequestParams params = new RequestParams(this);
        params.putHead("faceCode", "daily.queryNotPayOrder");
        params.putBody("userId", UserInfoUtils.getUserId(this));//用户编号
        params.putBody("startNum", "0");//起始页号
        params.putBody("batchCount", "30");//每页条数
        new HttpTask(server, params.build(), orderRequest, orderHandler)
                .start();
    }

    /**
     * 判断用户输入金额是否为0
     */
    final boolean isAmountZero() {
        String rawAmount = amountInput.getText().toString().trim();
        // Empty text counts as zero, and the short-circuit keeps Float.valueOf from parsing it;
        // "0" or "0.00" also give true.
        return rawAmount.length() == 0 || Float.valueOf(rawAmount) == 0;
    }

    /**
     * 判断用户输入金额是否低于起购金额
     */
    final boolean isBelowMinAmount() {
        // True when the entry is strictly under the start amount: with a start amount of "100", 99
        // gives true and 100 gives false. Float.valueOf throws NumberFormatException for text that
        // is not a number.
        return !(Float.valueOf(amountInput.getText().toString().trim()) >= Float
                .valueOf(product.getStartAmount()));
    }

    /**
     * 判断用户输入金额是否超过单笔购买上限
     */
    final boolean isAboveSingleLimit() {
        // An entry equal to the product's maximum passes; only a larger one gives true.
        return !(Float.valueOf(amountInput.getText().toString().trim()) <= Float
                .valueOf(product.getMaxAmount()));
    }

    /**
     * 判断用户输入金额是否超过每日限额
     */
    final boolean isAboveDailyLimit() {
        // Same comparison against the daily limit, e.g. with a limit of "50000", 50000 gives false
        // and 50001 gives true.
        return !(Float.valueOf(amountInput.getText().toString().trim()) <=
                Float.valueOf(product.getDailyLimit()));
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
        // Only the positive button has a listener; the "继续购买" button is passed null.
        dialog.setPositiveButton("放弃", new DailyAbandonClickListener(this));
        dialog.setNegativeButton("继续购买", null);
        dialog.create().show();
    }

    /**
     * 产品信息处理器
     */
    private Handler productHandler = new DailyProductListHandler(this);

    /**
     * 创建投资处理器
     */
    private Handler investHandler = new DailyInvestHandler(this);

    /**
     * 不可提前支付处理器
     */
    private Handler nonPayHandler = new DailyNonPayCountHandler(this);

    /**
     * 查询未支付订单处理器
     */
    private Handler orderHandler = new DailyNotPayOrderHandler(this);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initData() {
        // These trackers are stopped in onPause.
        PageTracker.start(this);
        SessionTracker.start(this);
        //延时
        new Handler().postDelayed(new DailyInitRunnable(this), 500L);

        //获取银行卡信息
        bankCard = (BankCard) intent.getSerializableExtra("bankCardBean");

        // The product list is queried after launch(), or whenever the list holds no product yet.
        // Otherwise checkUnlock runs at once against what the product list currently holds.
        if (AppState.loadProductOnStart || productList.getList() == null
                || productList.getList().isEmpty()) {
            // A new query runs when launch() set the flag or when no product is held yet;
            // otherwise checkUnlock runs against the current list.
            logScreenMetrics();
        } else {
            checkUnlock();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before listeners are set, and readIntent fills the bank fields that
        // checkUnlock falls back on when no card is passed.
        setContentView(R.layout.activity_buy_idf);
        // 获取控件
        recordBackgroundTime();
        // 设置监听事件
        setCrashHandler();
        // 读取用户及银行卡信息
        readIntent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = true;

        // Back opens the abandon dialog. Because super.onKeyDown is skipped for it, the platform's
        // default back handling does not start and the page stays open.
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

    Runnable delayTask = new DailyPendingRunnable(this);
}
