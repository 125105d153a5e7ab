/*
 * Shows an unpaid zero-purchase order, lets the user pay or cancel it, and decides which bank card
 * to display. onCreate binds views and listeners, then runAction(3) starts the user-info request;
 * results come back through the handler classes built with this activity. loadData reads the order
 * from the intent and resolves the card fields from UserSession. initData then either renders the
 * whole order through showBuyZeroInfo or only repaints the balance line, depending on the static
 * BuyVirtualFinishActivity.resultShown flag. The idle flag gates runAction and Back, and panelIdle
 * gates the sliding pay panel.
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
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayCountBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualFinishActivity;
import com.solvovia.itoumi.request.BuyZeroOrderParser;
import com.solvovia.itoumi.request.CenterNoPayCountParser;
import com.solvovia.itoumi.request.CenterNoPayListParser;
import com.solvovia.itoumi.request.UserDetailParser;
import com.solvovia.itoumi.tools.DateUtils;
import cn.com.taldelio.utils.TransUtil;
import com.solvovia.itoumi.tools.TextSpans;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.util.Date;

public class CenterNoPayZeroActivity extends BaseActivity {

    /**
     * Pixel distance the pay panel moves, converted from 60dp in loadData; panelHeight holds 220dp
     * in pixels.
     */
    int slideOffset;
    int panelHeight;

    private String bankName, bankCode, accountNo, paymentLimit, bankCardPhoneNo;//暂存银行卡信息
    private String fallbackBankName, fallbackBankCode, fallbackAccountNo, fallbackPaymentLimit;//假如为空，全部使用银行卡信息

    private ImageView backButton;
    private TextView productNameView;
    private TextView bizOrderNoView;
    private TextView annualRateView;
    private TextView callDateView;
    private TextView annualRevenueView;
    private TextView redemptionTermsView;
    private TextView paymentAmountView;
    private TextView voucherView;
    private RelativeLayout bankCardLayout;
    private ImageView bankLogoView;
    private TextView bankNameView;
    private TextView limitView;
    private TextView payButton;
    private TextView cancelButton;
    private TextView balanceView;

    LinearLayout panelLayout;
    LinearLayout toggleLayout;
    ImageView checkIcon;
    View maskView;

    TranslateAnimation slideDownAnimation;
    TranslateAnimation slideUpAnimation;
    /**
     * idle is true while runAction has no request in flight, and panelIdle is true until
     * slidePanel starts an animation. showBuyZeroInfo never clears balanceInsufficient once it is
     * true.
     */
    boolean idle = true;
    boolean panelIdle = true;
    boolean balanceInsufficient = false;
    /**
     * Slide duration in milliseconds, applied to whichever animation slidePanel is about to start.
     */
    int animDuration = 500;

    /**
     * extraBankCard is the card passed by launchWithBankCard. When present, initData makes
     * bankCard refer to it; otherwise bankCard holds the values copied in by setBankCardInfo.
     */
    private BankCardBean extraBankCard = null;
    BankCardBean bankCard = new BankCardBean();
    BuyZeroInfoBean buyZeroInfo = null;
    private BuyZeroInfoBean buyZeroResult = new BuyZeroInfoBean();
    ErrorBean buyZeroError = new ErrorBean();
    /**
     * Each parser is constructed with its own result bean and error bean, which hold the parsed
     * outcome of its request.
     */
    private BuyZeroOrderParser buyZeroRequest = new BuyZeroOrderParser(buyZeroResult, buyZeroError);


    private CenterNoPayCountBean noPayCountData = new CenterNoPayCountBean();
    private ErrorBean noPayCountError = new ErrorBean();
    private CenterNoPayCountParser noPayCountRequest = new CenterNoPayCountParser(noPayCountData,
            noPayCountError);

    private CenterNoPayListBean noPayListData = new CenterNoPayListBean();
    private ErrorBean noPayListError = new ErrorBean();
    private CenterNoPayListParser noPayListRequest = new CenterNoPayListParser(noPayListData,
            noPayListError);


    UserBean userData = new UserBean();
    ErrorBean userError = new ErrorBean();
    private UserDetailParser userInfoRequest = new UserDetailParser(userData, userError);


    /**
     * cancelHandler receives the cancel-order request from runAction case 0, and userInfoHandler
     * receives the user-info request from case 3.
     */
    private Handler cancelHandler = new NoPayZeroCancelHandler(this);
    private Handler userInfoHandler = new NoPayZeroResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before bindListeners attaches to them. runAction(3) starts the
        // user-info request as soon as the layout is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyzero_nopayinfo);
        bindViews();
        bindListeners();
        runAction(3);

    }

    /**
     * Starts the screen with no extras, so the intent carries neither an order nor a card.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CenterNoPayZeroActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stores the card under bankCardBeanObj, the key initData reads to override the card resolved
     * from UserSession.
     */
    public static void launchWithBankCard(Context context, BankCardBean bankcard) {
        Intent intent = new Intent(context, CenterNoPayZeroActivity.class);
        intent.putExtra("bankCardBeanObj", bankcard);
        context.startActivity(intent);
    }

    /**
     * Stores the order under buyZeroInfoBean, the key loadData reads back; without it buyZeroInfo
     * stays null.
     */
    public static void launchWithBuyZeroInfo(Context context, BuyZeroInfoBean buyZeroInfoBean) {
        Intent intent = new Intent(context, CenterNoPayZeroActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("buyZeroInfoBean", buyZeroInfoBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Reads the order, resolves the card to show, and builds the two slide animations. buyZeroInfo
     * is null when the screen was started without the order extra.
     */
    final void loadData() {
        buyZeroInfo = (BuyZeroInfoBean) intent.getSerializableExtra("buyZeroInfoBean");
        fallbackBankName = UserSession.getPayBankName(this);
        fallbackBankCode = UserSession.getPayBankCode(this);
        fallbackAccountNo = UserSession.getPayAccountNo(this);
        fallbackPaymentLimit = UserSession.getPayDayPaymentLimit(this);
        bankCardPhoneNo = UserSession.getPayBankCardPhoneNo(this);

        // The pay-card set is chosen when any one of phone, account number or bank code is
        // non-empty. For example, an empty phone with a saved account number still takes the
        // pay-card name, code, account and limit, even if some of those are empty.
        if (!TextUtils.isEmpty(bankCardPhoneNo) || !TextUtils.isEmpty(fallbackAccountNo) ||
                !TextUtils.isEmpty(fallbackBankCode)) {
            bankName = fallbackBankName;
            bankCode = fallbackBankCode;
            accountNo = fallbackAccountNo;
            paymentLimit = fallbackPaymentLimit;
        } else {
            bankName = UserSession.getBankName(this);
            bankCode = UserSession.getBankTypeNo(this);
            accountNo = UserSession.getBankCardNo(this);
            paymentLimit = UserSession.getPaymentLimit(this);
            // In this branch no card phone is read, so the user's login mobile fills the card
            // phone field.
            bankCardPhoneNo = UserSession.getMobile(this);//这里处理的特殊
        }

        // Copies the chosen values into bankCard so that showBuyZeroInfo reads them through the
        // bean.
        setBankCardInfo(bankName, bankCode, accountNo, paymentLimit, bankCardPhoneNo);

        slideOffset = TransUtil.dip2px(this, 60.0F);
        panelHeight = TransUtil.dip2px(this, 220.0F);

        // Both animations move only along Y, from 0 to +slideOffset (down) or to -slideOffset
        // (up). They are built once and reused by slidePanel.
        slideDownAnimation = new TranslateAnimation(0, 0, 0, slideOffset);
        slideUpAnimation = new TranslateAnimation(0, 0, 0, -1 * slideOffset);
    }

    /**
     * Action 0 cancels the order, action 3 reloads user info, and any other value does nothing. A
     * request starts only while idle is true, and idle is cleared at that point, so a second call
     * made before idle is set again is ignored.
     */
    void runAction(int action) {
        switch (action) {
            case 0:
                if (idle) {
                    showLoading();
                    idle = false;
                    String url = ApiUrls.getCancelBizOrderUrl();
                    RequestBuilder requestBuilder = new RequestBuilder(this);
                    requestBuilder.putHeader("faceCode", "deal.cancelbizorder");
                    requestBuilder.putHeader("interVersion", "1.0.4");
                    requestBuilder.putBodyString("userId", UserSession.getUserId(this));
                    // buyZeroInfo must be non-null here, because the order number is read from it
                    // directly.
                    requestBuilder.putBodyString("bizorderNo", buyZeroInfo.getBizOrderNo());
                    HttpRequestThread thread = new HttpRequestThread(url, requestBuilder.toJson(),
                            buyZeroRequest, cancelHandler);
                    thread.start();
                }
                break;
            case 3:
                if (idle) {
                    showLoading();
                    idle = false;
                    String url = ApiUrls.getUserAllInfoUrl();
                    RequestBuilder recordBuilder = new RequestBuilder(this);
                    recordBuilder.putHeader("faceCode", "user.userallinfo");
                    recordBuilder.putBodyString("userId", UserSession.getUserId(this));
                    recordBuilder.putBodyString("mobile", UserSession.getMobile(this));
                    HttpRequestThread thread = new HttpRequestThread(url, recordBuilder.toJson(), userInfoRequest, userInfoHandler);
                    thread.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        // The whole method does nothing while a runAction request is in flight.
        if (idle) {
            // When the shared flag is set, the full order is shown, using a card from the intent
            // if one was passed. When it is clear and an order is present, only the balance line
            // is redrawn and the flag is then set.
            if (BuyVirtualFinishActivity.resultShown) {
                extraBankCard = (BankCardBean) intent.getSerializableExtra("bankCardBeanObj");
                if (extraBankCard == null) {
                    setBankCardInfo(bankName, bankCode, accountNo, paymentLimit, bankCardPhoneNo);
                } else {
                    bankCard = extraBankCard;
                }
                if (buyZeroInfo == null) {
                    Toast.makeText(this, "处理出错", Toast.LENGTH_SHORT).show();
                } else {
                    showBuyZeroInfo();
                }
            } else if (buyZeroInfo != null) {

                // Double.valueOf throws on null or non-numeric text, so both the order amount and
                // the stored total money must be numeric strings.
                Double paymentAmount = Double.valueOf(buyZeroInfo.getPaymentAmount());
                Double balanceAmount = Double.valueOf(UserSession.getTotalMoney(CenterNoPayZeroActivity.this));
                String balance = WanAmountFormat.formatTwoDecimalsText(UserSession.getTotalMoney(this));
                if (paymentAmount > balanceAmount) {
                    balance = balance + "元 (不足以支付)";
                    // The added suffix is nine characters long, so length minus 7 starts at the
                    // opening bracket and the size-12 span covers exactly the bracketed note after
                    // 元.
                    SpannableString balanceSpan = TextSpans.sizedSpan(this, balance, 12, balance.length() - 7, balance.length());
                    balanceView.setTextColor(Color.parseColor("#a6abb3"));
                    balanceView.setText(balanceSpan);
                } else {
                    balanceView.setTextColor(Color.parseColor("#47494d"));
                    balanceView.setText(balance + "元");
                }

                // Setting the flag makes the next idle initData render the full order instead of
                // only the balance.
                BuyVirtualFinishActivity.resultShown = true;
            }
        }
    }

    /**
     * Writes into whatever object bankCard refers to at the time, including a card taken from the
     * intent.
     */
    private void setBankCardInfo(String bankName, String bankCode, String accountNo, String paymentLimit, String bankCardPhoneNo) {
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setAccountNo(accountNo);
        bankCard.setPaymentLimit(paymentLimit);
        bankCard.setBankCardPhoneNo(bankCardPhoneNo);
    }

    /**
     * Passing true slides the panel down by slideOffset with the collapse listener, and false
     * slides it up with the expand listener. panelIdle is cleared here and is not set back
     * anywhere in this class.
     */
    void slidePanel(boolean showPanel) {
        if (panelIdle) {

            panelIdle = false;

            if (showPanel) {
                slideDownAnimation.setDuration(animDuration);
                panelLayout.startAnimation(slideDownAnimation);
                slideDownAnimation.setAnimationListener(new NoPayZeroCollapseAnimationListener(this));
            } else {
                slideUpAnimation.setDuration(animDuration);
                panelLayout.startAnimation(slideUpAnimation);
                slideUpAnimation.setAnimationListener(new NoPayZeroExpandAnimationListener(this));
            }

        }
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.backToHome);
        productNameView = (TextView) findViewById(R.id.nopay_header_productname);
        bizOrderNoView = (TextView) findViewById(R.id.nopay_header_bizorderno);
        annualRateView = (TextView) findViewById(R.id.nopay_header_annualRate);
        callDateView = (TextView) findViewById(R.id.nopay_info_calldate);
        annualRevenueView = (TextView) findViewById(R.id.nopay_info_annualrevenue);
        redemptionTermsView = (TextView) findViewById(R.id.nopay_info_redemptionterms);
        paymentAmountView = (TextView) findViewById(R.id.nopay_info_paymentamount);
        voucherView = (TextView) findViewById(R.id.nopay_info_voucher);
        bankCardLayout = (RelativeLayout) findViewById(R.id.nopay_pay_bankcard);
        bankLogoView = (ImageView) findViewById(R.id.nopay_pay_bank_logo);
        bankNameView = (TextView) findViewById(R.id.nopay_pay_bank_name);
        limitView = (TextView) findViewById(R.id.nopay_pay_limit);
        payButton = (TextView) findViewById(R.id.nopay_pay_confirm);
        cancelButton = (TextView) findViewById(R.id.nopay_pay_cancel);
        balanceView = (TextView) findViewById(R.id.nopay_pay_balance);
        maskView = findViewById(R.id.nopay_mask);
        panelLayout = (LinearLayout) findViewById(R.id.nopay_pay_panel);
        toggleLayout = (LinearLayout) findViewById(R.id.nopay_balance_togglelayout);
        checkIcon = (ImageView) findViewById(R.id.nopay_balance_toggleicon);
    }


    private void bindListeners() {
        backButton.setOnClickListener(new NoPayZeroCloseListener(this));
        toggleLayout.setOnClickListener(new NoPayZeroToggleListener(this));
        payButton.setOnClickListener(new NoPayZeroPayListener(this));
        cancelButton.setOnClickListener(new NoPayZeroRefreshListener(this));

    }

    /**
     * Fills every order field from buyZeroInfo and every card field from bankCard, so both must be
     * set before this runs.
     */
    final void showBuyZeroInfo() {

        Double paymentAmount = Double.valueOf(buyZeroInfo.getPaymentAmount());
        Double balanceAmount = Double.valueOf(UserSession.getTotalMoney(CenterNoPayZeroActivity.this));

        // Once balanceInsufficient is true, only the warning icon is set again. The panel slides
        // down only on the first call that finds the payment larger than the balance.
        if (balanceInsufficient) {
            checkIcon.setImageResource(R.drawable.icon_myi1);
        } else {
            if (paymentAmount > balanceAmount) {
                checkIcon.setImageResource(R.drawable.icon_myi1);
                balanceInsufficient = true;
                slidePanel(balanceInsufficient);
            } else {
                checkIcon.setImageResource(R.drawable.icon_4);
                balanceInsufficient = false;
            }
        }

        productNameView.setText(buyZeroInfo.getSubProductName());
        bizOrderNoView.setText(buyZeroInfo.getBizOrderNo());
        String formattedValue = WanAmountFormat.formatTwoDecimalsText(buyZeroInfo.getAnnualRate());
        annualRateView.setText(formattedValue + "%");
        // parseDefault is tried first. When it returns null, the raw callDate is parsed as
        // yyyy-MM-dd and formatted back, so both branches show the same yyyy-MM-dd form.
        Date parsedCallDate = DateUtils.parseDefault(buyZeroInfo.getCallDate());
        if (parsedCallDate == null) {
            String parsedCallDateString = DateUtils.format(
                    DateUtils.parse(buyZeroInfo.getCallDate(), "yyyy-MM-dd"), "yyyy-MM-dd");
            callDateView.setText(parsedCallDateString);
        } else {
            String callDateText = DateUtils.format(parsedCallDate, "yyyy-MM-dd");
            callDateView.setText(callDateText);
        }

        formattedValue = WanAmountFormat.formatTwoDecimalsText(buyZeroInfo.getAnnualRevenue());
        annualRevenueView.setText(formattedValue);
        redemptionTermsView.setText(buyZeroInfo.getRedemptionTerms());
        formattedValue = WanAmountFormat.formatTwoDecimalsText(buyZeroInfo.getPaymentAmount());
        paymentAmountView.setText(formattedValue);
        // The voucher is capital minus payment, truncated toward zero by the int cast. Capital
        // 10000 and payment 9950.5 give 49.5, which shows 已使用49元代金券. A result of zero or less
        // hides the line.
        int voucherValue = (int) (Double.valueOf(buyZeroInfo.getCapital()) - Double.valueOf(buyZeroInfo.getPaymentAmount()));
        String voucherValueText = String.valueOf(voucherValue);
        if (voucherValue <= 0) {
            voucherView.setVisibility(View.GONE);
        } else {
            voucherView.setVisibility(View.VISIBLE);
            voucherView.setText("已使用" + voucherValueText + "元代金券");
        }
        // The truncated text is stored on the bean even when the line is hidden, for example "0"
        // or "-3".
        buyZeroInfo.setVoucherValue(voucherValueText);

        String balance = WanAmountFormat.formatTwoDecimalsText(UserSession.getTotalMoney(this));

        if (paymentAmount > balanceAmount) {
            balance = balance + "元 (不足以支付)";
            SpannableString balanceSpan = TextSpans.sizedSpan(this, balance, 12, balance.length() - 7, balance.length());
            balanceView.setTextColor(Color.parseColor("#a6abb3"));
            balanceView.setText(balanceSpan);
        } else {
            balance = balance + "元";
            balanceView.setTextColor(Color.parseColor("#47494d"));
            balanceView.setText(balance);
        }

        bankLogoView.setImageResource(BankCardBean.getBankLogo(bankCard.getBankCode()));
        String cardTail = bankCard.getAccountNo();
        // An account number shorter than 4 characters is shown whole. "6222020200112233"
        // is shown as " (尾号2233)".
        cardTail = cardTail.substring(Math.max(0, cardTail.length() - 4), cardTail.length());
        cardTail = " (尾号" + cardTail + ")";
        bankNameView.setText(bankCard.getBankName() + cardTail);
        String limitText = WanAmountFormat.formatTwoDecimalsText(bankCard.getPaymentLimit());
        limitView.setText("限额单笔 " + limitText + " 元");
    }

    /**
     * Asks whether to top up; only the positive button gets a listener.
     */
    final void showRechargeDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage("账户余额不足是否进行充值?");
        builder.setPositiveButton("充值", new NoPayZeroRechargeDialogListener(this));
        builder.setNegativeButton("放弃", null);
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while a request is in flight. Otherwise the activity finishes and the
        // event still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!idle) {
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
