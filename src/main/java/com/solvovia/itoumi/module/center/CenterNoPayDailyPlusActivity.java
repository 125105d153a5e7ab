/*
 * Shows one pending current-account purchase order for payment confirmation and lets the user
 * cancel it. onCreate binds the views and click listeners. initViewData then reads the order from
 * the launching intent and picks the pay card from the session, and a user-info request is
 * started. The enabled flag is cleared whenever a request starts, which blocks further requests,
 * the back key and initData. showDailyInfo compares the buy amount with the session balance to set
 * the check mark and slide the card layout down, then fills the product, amount, yield, date,
 * balance and card views.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayCountBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualFinishActivity;
import com.solvovia.itoumi.request.CenterNoPayCountParser;
import com.solvovia.itoumi.request.CenterNoPayListParser;
import com.solvovia.itoumi.request.StatusOnlyParser;
import com.solvovia.itoumi.request.UserDetailParser;
import com.solvovia.itoumi.tools.DateUtils;
import cn.com.taldelio.utils.TransUtil;
import com.solvovia.itoumi.tools.TextSpans;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.math.BigDecimal;

/**
 * 待支付活期订单确认<br>
 * 功能描述：待支付活期订单的支付确认
 */
public class CenterNoPayDailyPlusActivity extends BaseActivity {
    /** 关闭支付检查与下单页面的图标 */
    private ImageView backImage;
    /** 产品名称 */
    private TextView prodNameView;
    /** 产品编号 */
    private TextView prodNoView;
    /** 申购金额 */
    private TextView buyAmountView;
    /** 支付金额 */
    private TextView payAmountView;
    /** 年化收益 */
    private TextView yearIrrView;
    /** 提现提示 */
    private TextView withdrawHintView;
    /** 起息日期 */
    private CustomTextView startDateView;
    /** 申购时间 */
    private CustomTextView createTimeView;
    /** 银行卡布局 */
    private RelativeLayout cardLayout;
    /** 银行Logo */
    private ImageView bankLogo;
    /** 银行名称 */
    private TextView bankNameView;
    /** 银行卡限额 */
    private TextView limitView;
    /** 刷新待支付 */
    private TextView confirmButton;
    /** 确认支付 */
    private TextView payButton;
    // 余额视图

    private TextView balanceView;
    /** 分割线 */
    View divider;
    /** 下拉布局 */
    LinearLayout slideLayout;
    /** 储蓄卡切换布局 */
    LinearLayout cardSelectLayout;
    /** 使用状态图片 */
    ImageView checkImage;

    /** 滑动距离 */
    int slideDistance;
    /** 卡滑动布局的高度 */
    int cardHeight;
    /** 向下滑动的动画 */
    TranslateAnimation slideDownAnim;
    /** 向上滑动的动画 */
    TranslateAnimation slideUpAnim;

    /** 是否已经加载完毕 */
    boolean enabled = true;

    // =========================

    /** 是否可以开始动画 */
    boolean animating = true;
    /** 是否选择余额 */
    boolean useBalance = false;

    /** 动画时长 */
    int animDuration = 500;

    // =========================

    /** 传入的银行卡信息 */
    private BankCardBean savedBankCard = null;
    /** 银行卡信息 */
    BankCardBean bankCard = new BankCardBean();
    // ============================

    /** 银行名称 */
    private String bankName;
    /** 银行编号 */
    private String bankCode;

    /** 银行卡帐号 */
    private String accountNo;
    /** 单笔限额 */
    private String paymentLimit;

    /** 当前用于支付的银行卡名称 */
    private String payBankName;
    /** 当前用于支付的银行卡码 */
    private String payBankCode;
    /** 当前用于支付的账号 */
    private String payAccountNo;
    /** 当前用于支付的银行卡日限额 */
    private String payDayPaymentLimit;
    /** 银行卡绑定手机号码 */
    private String bankCardPhoneNo;

    // ======================

    /** 单笔申购信息 */
    CenterDailyInfoBean dailyInfo = null;

    /** 状态异常数据 */
    ErrorBean statusError = new ErrorBean();
    /** 状态识别类 */
    private StatusOnlyParser statusParser = new StatusOnlyParser(statusError);

    /** 未支付数量信息 */
    private CenterNoPayCountBean countBean = new CenterNoPayCountBean();
    /** 状态异常数据 */
    private ErrorBean countError = new ErrorBean();
    /** 状态识别类 */
    private CenterNoPayCountParser countParser = new CenterNoPayCountParser(countBean, countError);
    /** 未支付列表数据 */
    private CenterNoPayListBean listBean = new CenterNoPayListBean();
    /** 状态异常数据 */
    private ErrorBean listError = new ErrorBean();
    /** 状态识别类 */
    private CenterNoPayListParser listParser = new CenterNoPayListParser(listBean, listError);
    // ====================

    /** 用户信息 */
    UserBean userBean = new UserBean();
    /** 状态异常信息 */
    ErrorBean userError = new ErrorBean();
    /** 识别类 */
    private UserDetailParser userParser = new UserDetailParser(userBean, userError);

    // ====================

    /** 获取用户信息 */
    private final static int REQUEST_QUERY_USER_INFO = 3;

    // ====================

    /** 请求取消消息的UI处理 */
    private Handler cancelHandler = new CenterNoPayDailyPlusCancelHandler(this);
    /** 获取用户信息的UI处理 */
    private Handler resultHandler = new CenterNoPayDailyPlusResultHandler(this);

    // ====================

    /**
     * 初始化数据<br>
     * 读取传入的订单信息与支付银行卡信息，并创建滑动动画
     */
    final void initViewData()
    {
        // Reads the order that start() stores under this key. It stays null if the activity was
        // opened without it. initData's first branch checks for null, but the cancel request and
        // showDailyInfo read from it directly.
        dailyInfo = (CenterDailyInfoBean) intent.getSerializableExtra("dailyInfoBean");

        // All five pay-card values are read first so the test below can decide whether any current
        // pay card is stored.
        payBankName = UserSession.getPayBankName(this);
        payBankCode = UserSession.getPayBankCode(this);
        payAccountNo = UserSession.getPayAccountNo(this);
        payDayPaymentLimit = UserSession.getPayDayPaymentLimit(this);
        bankCardPhoneNo = UserSession.getPayBankCardPhoneNo(this);

        // 没有当前支付卡信息时使用默认银行卡信息
        if (TextUtils.isEmpty(bankCardPhoneNo) && TextUtils.isEmpty(payAccountNo) && TextUtils.isEmpty(payBankCode))
        {
            // No pay-card phone, account or code is stored, so every card field falls back to the
            // default bound card, and the phone falls back to the user's login mobile.
            bankName = UserSession.getBankName(this);
            bankCode = UserSession.getBankTypeNo(this);
            accountNo = UserSession.getBankCardNo(this);
            paymentLimit = UserSession.getPaymentLimit(this);
            bankCardPhoneNo = UserSession.getMobile(this);
        }
        else
        {
            // At least one pay-card value exists, so all pay-card values are used, even ones that
            // are empty. bankCardPhoneNo already holds the pay-card phone read above.
            bankName = payBankName;
            bankCode = payBankCode;
            accountNo = payAccountNo;
            paymentLimit = payDayPaymentLimit;
        }
        // bankCard is what showDailyInfo draws, so it must be filled before any display. initData
        // may later refill it from these same fields or replace it with a card from the intent.
        fillBankCard(bankName, bankCode, accountNo, paymentLimit, bankCardPhoneNo);

        // dip2px turns density-independent units into pixels for this screen. slideDistance is how
        // far the slide layout moves in either direction.
        slideDistance = TransUtil.dip2px(this, 60.0F);
        cardHeight = TransUtil.dip2px(this, 220.0F);
        // Both animations move only along Y from the current position: down by +slideDistance and
        // up by -slideDistance. Their durations are set in slideCardLayout.
        slideDownAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, slideDistance);
        slideUpAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -slideDistance);
    }

    /**
     * 发起请求<br>
     * @param type 请求类型标识
     */
    void dispatchRequest(int type)
    {
        // Type 0 cancels the shown order and type 3 loads user info. Any other value does nothing.
        if (type == 0) // 取消
        {
            // enabled lets only one request start. It is cleared below, and nothing in this class
            // sets it back to true.
            if (enabled)
            {
                showLoading();

                enabled = false;

                String url = ApiUrls.getCancelOrderResultUrl();

                RequestBuilder builder = new RequestBuilder(this);
                // The faceCode header names the server operation. The order list screen sends this
                // same cancel payload for its own orders.
                builder.putHeader("faceCode", "daily.cancelOrderResult");

                // All four values come from dailyInfo, so this branch needs initViewData to have
                // loaded a non-null order.
                String orderId = dailyInfo.getOrderId();
                String taskBizNo = dailyInfo.getTaskBizNo();
                String buyAmount = dailyInfo.getBuyAmount();
                String payAmount = dailyInfo.getPayAmount();

                builder.putBodyString("orderId", orderId);
                builder.putBodyString("taskBizNo", taskBizNo);
                // The buy amount goes out as investAmount and the pay amount as payAmount, both as
                // the order's own strings without reformatting.
                builder.putBodyString("investAmount", buyAmount);
                builder.putBodyString("payAmount", payAmount);
                // Every cancel carries the fixed result code "01" and empty task codes, exactly as
                // the order list screen sends them.
                builder.putBodyString("payResult", "01");
                builder.putBodyString("taskCode", "");
                builder.putBodyString("paymentOrgTaskCode", "");

                // The request runs on its own thread. statusParser records errors into
                // statusError, and cancelHandler receives the outcome.
                new HttpRequestThread(url, builder.toJson(), statusParser, cancelHandler).start();

            }
        }
        else if (type == 3) // 获取用户信息
        {
            if (enabled)
            {
                showLoading();

                enabled = false;

                String url = ApiUrls.getUserAllInfoUrl();

                RequestBuilder builder = new RequestBuilder(this);
                // The user is identified by the session's user ID and mobile.
                builder.putHeader("faceCode", "user.userallinfo");
                builder.putBodyString("userId", UserSession.getUserId(this));
                builder.putBodyString("mobile", UserSession.getMobile(this));

                // userParser fills userBean and userError, and resultHandler handles the reply.
                // onCreate sends this request right after the views are set up.
                new HttpRequestThread(url, builder.toJson(), userParser, resultHandler).start();

            }
        }
    }

    // =========================其他操作======================

    /**
     * 开启单笔支付确认界面<br>
     * @param context 启动源
     * @param dailyInfoBean 活期订单数据
     */
    public static void start(Context context, CenterDailyInfoBean dailyInfoBean)
    {
        // The order travels as a Serializable extra under "dailyInfoBean", the exact key
        // initViewData reads, so the two must stay in sync.
        Intent intent = new Intent(context, CenterNoPayDailyPlusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dailyInfoBean", dailyInfoBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 填充銀行卡数据<br>
     * @param bankName 银行名称
     * @param bankCode 银行编码
     * @param accountNo 银行卡号
     * @param paymentLimit 银行卡限额
     * @param bankCardPhoneNo 银行卡绑定手机项
     */
    private void fillBankCard(String bankName, String bankCode, String accountNo, String paymentLimit, String bankCardPhoneNo)
    {
        // Writes into the current bankCard object in place. If initData has already replaced
        // bankCard with the intent's card, these values overwrite that object.
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setAccountNo(accountNo);
        bankCard.setPaymentLimit(paymentLimit);
        bankCard.setBankCardPhoneNo(bankCardPhoneNo);

    }

    /**
     * 开始滑动<br>
     * @param down 是否向下滑动
     */
    void slideCardLayout(boolean down)
    {
        // animating works as a one-shot gate: it is cleared before the slide starts, so later
        // calls are ignored, and nothing in this class sets it back to true.
        if (animating)
        {
            animating = false;
            // true moves the layout by +slideDistance and attaches the expand listener. false
            // moves it by -slideDistance and attaches the collapse listener.
            if (down)
            {
                // The duration comes from animDuration, 500 ms unless changed.
                slideDownAnim.setDuration(animDuration);
                slideLayout.startAnimation(slideDownAnim);
                slideDownAnim.setAnimationListener(new CenterNoPayDailyPlusExpandAnimationListener(this));
            }
            else
            {
                slideUpAnim.setDuration(animDuration);
                slideLayout.startAnimation(slideUpAnim);
                slideUpAnim.setAnimationListener(new CenterNoPayDailyPlusCollapseAnimationListener(this));
            }
        }
    }

    // =========================视图操作======================

    /**
     * 绑定所有视图元素
     */
    private void bindViews()
    {
        // 关闭支付检查与下单页面的图标
        backImage = (ImageView) findViewById(R.id.backImage);
        // 产品名称
        prodNameView = (TextView) findViewById(R.id.prodNameView);
        // 产品编号
        prodNoView = (TextView) findViewById(R.id.prodNoView);
        // 申购金额
        buyAmountView = (TextView) findViewById(R.id.buyAmountView);
        // 支付金额
        payAmountView = (TextView) findViewById(R.id.payAmountView);
        // 年化收益
        yearIrrView = (TextView) findViewById(R.id.yearIrrView);
        // 提现提示
        withdrawHintView = (TextView) findViewById(R.id.withdrawHintView);
        // 起息日期
        startDateView = (CustomTextView) findViewById(R.id.startDateView);
        // 申购时间
        createTimeView = (CustomTextView) findViewById(R.id.createTimeView);
        // 银行卡布局
        cardLayout = (RelativeLayout) findViewById(R.id.cardLayout);
        // 银行Logo
        bankLogo = (ImageView) findViewById(R.id.bankLogo);
        // 银行名称(尾号)
        bankNameView = (TextView) findViewById(R.id.bankNameView);
        // 银行卡限额
        limitView = (TextView) findViewById(R.id.limitView);
        // 刷新待支付(放弃)
        confirmButton = (TextView) findViewById(R.id.confirmButton);
        // 确认支付
        payButton = (TextView) findViewById(R.id.payButton);
        // 余额
        balanceView = (TextView) findViewById(R.id.balanceView);

        // 分割线
        divider = findViewById(R.id.divider);
        // 滑动布局
        slideLayout = (LinearLayout) findViewById(R.id.slideLayout);
        // 储蓄卡切换布局
        cardSelectLayout = (LinearLayout) findViewById(R.id.cardSelectLayout);
        // 使用状态图片
        checkImage = (ImageView) findViewById(R.id.checkImage);

    }

    /**
     * 绑定监听器
     */
    private void bindListeners()
    {
        // 关闭支付检查与下单页面的图标
        backImage.setOnClickListener(new CenterNoPayDailyPlusCloseListener(this));

        // 储蓄卡切换布局
        cardSelectLayout.setOnClickListener(new CenterNoPayDailyPlusToggleListener(this));

        // 刷新待支付(放弃)
        confirmButton.setOnClickListener(new CenterNoPayDailyPlusRefreshListener(this));

        // 支付
        payButton.setOnClickListener(new CenterNoPayDailyPlusBuyListener(this));
    }

    /**
     * 填充所有数据<br>
     */
    final void showDailyInfo()
    {
        // 根据当前余额来确定支付银行卡
        Double price = Double.valueOf(dailyInfo.getBuyAmount());
        // Both values are parsed with Double.valueOf, so a non-numeric buy amount or balance
        // string throws NumberFormatException here.
        Double balance = Double.valueOf(UserSession.getTotalMoney(this));

        // With a buy amount of 1000 and a balance of 500, the second branch runs: the mark turns
        // down, useBalance becomes true and the card slides down. With 500 and 500, the third
        // branch runs and the mark turns up. Once useBalance is true, the first branch keeps it,
        // so later calls never slide again.
        if (useBalance) // 已处于选中状态
        {
            checkImage.setImageResource(R.drawable.check_down);
        }
        else if (price > balance) // 余额不足，需选择银行卡支付
        {
            checkImage.setImageResource(R.drawable.check_down);
            useBalance = true;
            // The slide only animates if the animating gate is still open.
            slideCardLayout(useBalance);
        }
        else
        // 余额足够
        {
            checkImage.setImageResource(R.drawable.check_up);
            useBalance = false;
        }

        // 产品名称
        prodNameView.setText(dailyInfo.getProdName());
        // 产品编号
        prodNoView.setText(dailyInfo.getProdNo());
        // 申购金额
        buyAmountView.setText(WanAmountFormat.formatIntegerText(dailyInfo.getBuyAmount()));
        // 支付金额
        payAmountView.setText(WanAmountFormat.formatTwoDecimalsText(dailyInfo.getPayAmount()));

        // 年化收益
        String irrString = WanAmountFormat.formatTwoDecimals(new BigDecimal(Double.valueOf(dailyInfo.getYearIrr()).doubleValue() * 100.0));
        // yearIrr is treated as a fraction and multiplied by 100. For example, 0.05 becomes 5.0
        // before the two-decimal formatter, and a percent sign is then appended.
        yearIrrView.setText(irrString + "%");

        // The hint is a single fixed string. The buffer never holds more than this text.
        StringBuffer hintBuffer = new StringBuffer();
        // 提现提示
        hintBuffer.append("购买后次工作日提取");
        withdrawHintView.setText(hintBuffer.toString());

        // 起息日期
        String startDateFormatted = DateUtils.format(DateUtils.parseDefault(dailyInfo.getStartDate()), "yyyy-MM-dd");
        // Both dates are parsed with DateUtils' default pattern and shown only as yyyy-MM-dd, so
        // no time of day appears.
        startDateView.setText(startDateFormatted);
        // 申购时间
        String createTimeFormated = DateUtils.format(DateUtils.parseDefault(dailyInfo.getCreateTime()), "yyyy-MM-dd");
        createTimeView.setText(createTimeFormated);
        //余额
        String balanceText = WanAmountFormat.formatTwoDecimalsText(UserSession.getTotalMoney(this));
        // Same comparison as above: only a strictly larger buy amount marks the balance as
        // insufficient.
        if (price > balance)
        {
            String balanceNote = balanceText + "元 (不足以支付)";
            // The span covers the last 7 characters, the parenthesised note. If the formatted
            // balance is 500.00, the string is 15 characters long and size 12 applies from index 8
            // to 15.
            SpannableString balanceBuffer = TextSpans.sizedSpan(this, balanceNote, 12, balanceNote.length() - 7, balanceNote.length());
            // This color marks an insufficient balance. The other branch sets a different color
            // for a sufficient one.
            balanceView.setTextColor(Color.parseColor("#a6abb3"));
            balanceView.setText(balanceBuffer);
        }
        else
        {
            String balanceLine = balanceText + "元";
            balanceView.setTextColor(Color.parseColor("#47494d"));
            balanceView.setText(balanceLine);
        }

        // 银行卡Logo
        bankLogo.setImageResource(BankCardBean.getBankLogo(bankCard.getBankCode()));
        // 银行名称(尾号)
        String accountNo = bankCard.getAccountNo();
        // Keeps the last four characters of the account, so 6222000011112345 gives " (尾号2345)". An
        // account shorter than four characters throws here.
        String ending = " (尾号" + (accountNo).substring(accountNo.length() - 4, accountNo.length()) + ")";
        bankNameView.setText(bankCard.getBankName() + ending);

        // 银行卡限额
        String limitText = WanAmountFormat.formatTwoDecimalsText(bankCard.getPaymentLimit());
        // The limit goes through the two-decimal formatter and is wrapped in fixed text.
        limitView.setText("限额单笔 " + limitText + " 元");
    }

    /** 展示充值弹出框 */
    final void showRechargeDialog()
    {
        // The positive button hands off to the recharge listener. The negative button gets no
        // listener.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage("账户余额不足是否进行充值?");
        builder.setPositiveButton("充值", new CenterNoPayDailyPlusRechargeListener(this));
        builder.setNegativeButton("放弃", null);
        builder.create().show();
    }

    // =========================生命周期======================

    /**
     * 恢复数据
     */
    @Override
    protected void initData()
    {
        // Nothing is redrawn while a request is in flight, because enabled is false then.
        if (enabled)
        {
            // BuyVirtualFinishActivity.resultShown is a static flag shared with that class. While
            // it is false, only the balance line is refreshed and the flag is then set true, so
            // the next call here takes the full-display path.
            if (BuyVirtualFinishActivity.resultShown)
            {
                // A card passed in under "bankCardBeanObj" replaces bankCard. Without one,
                // bankCard is refilled from the fields chosen in initViewData.
                savedBankCard = (BankCardBean) intent.getSerializableExtra("bankCardBeanObj");

                if (savedBankCard == null) // 未传入银行卡时使用当前银行卡信息
                {
                    fillBankCard(bankName, bankCode, accountNo, paymentLimit, bankCardPhoneNo);

                }
                else
                {
                    bankCard = savedBankCard;
                }

                // A null order shows an error toast instead of drawing, since showDailyInfo reads
                // every field from it.
                if (dailyInfo == null)
                {
                    Toast.makeText(this, "处理出错", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    showDailyInfo();
                }
            }
            else
            {
                // 根据当前余额来确定支付银行卡
                Double price = Double.valueOf(dailyInfo.getBuyAmount());
                // This path reads the buy amount from dailyInfo directly and repeats
                // showDailyInfo's balance display. It leaves the check mark and card views alone.
                Double balance = Double.valueOf(UserSession.getTotalMoney(this));

                String balanceText = WanAmountFormat.formatTwoDecimalsText(UserSession.getTotalMoney(this));
                if (price > balance)
                {
                    String balanceNote = balanceText + "元 (不足以支付)";
                    SpannableString balanceBuffer = TextSpans.sizedSpan(this, balanceNote, 12, balanceNote.length() - 7, balanceNote.length());
                    balanceView.setTextColor(Color.parseColor("#a6abb3"));
                    balanceView.setText(balanceBuffer);

                }
                else
                {
                    balanceView.setTextColor(Color.parseColor("#47494d"));
                    balanceView.setText(balanceText + "元");
                }

                // Setting the flag here sends later calls of initData into the full branch above.
                BuyVirtualFinishActivity.resultShown = true;

            }
        }
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews, because its findViewById lookups search this
        // layout.
        setContentView(R.layout.activity_center_no_pay_daily_plus);

        // Listeners are attached to the views bound just before, so this order must hold.
        bindViews();

        bindListeners();

        // The order and the pay card come from the intent before anything draws them.
        initViewData();

        // 拉取资料
        dispatchRequest(REQUEST_QUERY_USER_INFO);
    }

    /**
     * 暂停
     */
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back while idle finishes the screen. Back while a request is running is consumed, so the
        // screen stays open until enabled is true again.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (enabled)
            {
                // After finish the key still falls through to super.onKeyDown below.
                finish();
            }
            else
            {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
