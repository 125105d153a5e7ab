/*
 * Purchase screen where the user enters an amount for a product and pays it from the account
 * balance or a bank card. onCreate finds the views, attaches listeners, then runs initViewData,
 * which loads product figures, the balance state and the card fields that initData turns into
 * bankCard and a card limit. updateBuyButton labels the button with the payment source chosen from
 * investAmount, balanceAmount, hasBalance and cardLimit. sendRequest starts one of three HTTP
 * calls whose parsers fill beans owned here and whose Handlers, each holding this activity, take
 * the results. The package-private fields are the state that the helper listener and handler
 * classes read and change.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.tendcloud.appcpa.Order;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayCountBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductCashBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyPasswordActivity;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualFinishActivity;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.request.BuyDailyInfoParser;
import com.solvovia.itoumi.request.CenterNoPayCountParser;
import com.solvovia.itoumi.request.CenterNoPayListParser;
import cn.com.taldelio.utils.TransUtil;
import com.solvovia.itoumi.tools.TextSpans;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.tools.talkingdata.TalkingDataHelper;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.math.BigDecimal;

public class BuyRealizeActivity extends BaseActivity {

    /**
     * Reads the balance, cut to two decimals. While BuyVirtualFinishActivity.resultShown is false,
     * it sets that flag and, for a positive balance, marks the balance as enough when it covers
     * investAmount; with investAmount still zero, any positive balance counts as enough. Otherwise
     * it builds bankCard and shows its logo, name, account tail and limit. Both paths end by
     * relabelling the buy button.
     */
    @Override
    protected void initData() {

        balanceAmount = new BigDecimal(UserSession.getTotalMoney(this)).setScale(2, BigDecimal.ROUND_DOWN);

        if (!BuyVirtualFinishActivity.resultShown) {
            BuyVirtualFinishActivity.resultShown = true;
            if (balanceAmount.doubleValue() > 0) {
                if (balanceAmount.doubleValue() >= investAmount.doubleValue()) {
                    // Cleared so the next animatePanel call is swallowed once instead of sliding
                    // the panel.
                    skipAnimation = false;
                    updateBalanceView(true);

                } else {
                    updateBalanceView(false);
                }
            }

        } else {
            // A card passed in the intent takes precedence. Otherwise the card is built from the
            // fields chosen in initViewData.
            bankCard = (BankCardBean) intent.getSerializableExtra("locBeanBankCard");
            if (bankCard == null) {
                bankCard = new BankCardBean();
                setBankCard(bankName, bankCode, accountNo, paymentLimit, phoneNo);
            } else {
                setBankCard(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getAccountNo(), bankCard.getPaymentLimit(), bankCard.getBankCardPhoneNo());
            }
            int resId = BankCardBean.getBankLogo(bankCard.getBankCode());
            bankLogo.setImageResource(resId);
            bankNameText.setText(bankCard.getBankName());

            String accountSubStr = bankCard.getAccountNo();
            // The account number needs at least four characters; only its last four are shown.
            accountTailText.setText("(\u5c3e\u53f7" + accountSubStr.substring(accountSubStr.length() - 4, accountSubStr.length()) + ")");

            // a limit given in units of ten thousand is scaled to yuan
            String RList = bankCard.getPaymentLimit();
            if (RList.contains("\u4e07")) {
                RList = RList.replaceAll("\u4e07", "");
                cardLimit = new BigDecimal(RList).setScale(2, BigDecimal.ROUND_DOWN);
                // For example a limit of 5 with that suffix becomes 5.00 and then 50000.00, while
                // a plain 3000 stays 3000.00.
                cardLimit = cardLimit.multiply(new BigDecimal(10000));
            } else {
                cardLimit = new BigDecimal(RList).setScale(2, BigDecimal.ROUND_DOWN);
            }

            limitText.setText("\u5355\u7b14\u652f\u4ed8\u989d\u5ea6\u4e3a" + WanAmountFormat.formatWanAmount(cardLimit) + "\u5143");
        }

        updateBuyButton();
    }


    /**
     * Slides slideLayout by slideDistance pixels: true plays showAnimation upward, false plays
     * hideAnimation downward, each lasting animationDuration. It runs only when canAnimate and
     * skipAnimation are both true, and it clears canAnimate, so further calls do nothing until
     * canAnimate is set true again. When it does not run, it sets skipAnimation back to true, so a
     * cleared skipAnimation swallows exactly one call.
     */
    final void animatePanel(boolean flag) {

        if (canAnimate && skipAnimation) {
            canAnimate = false;
            if (flag) {
                showAnimation.setDuration(animationDuration);
                slideLayout.startAnimation(showAnimation);
                showAnimation.setAnimationListener(new CollapseAnimationListener(this));
            } else {
                hideAnimation.setDuration(animationDuration);
                slideLayout.startAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new ExpandAnimationListener(this));
            }
        } else {
            skipAnimation = true;
        }
    }

    /**
     * True for any zero value, such as 0 or 0.00, because the numeric value is compared rather
     * than the scale.
     */
    final boolean isAmountEmpty() {
        return investAmount.toString().length() == 0 || investAmount.doubleValue() == 0;
    }

    final boolean isBelowMinimum() {
        return investAmount.doubleValue() < startAmount.doubleValue();
    }

    /**
     * Any exception is shown in a toast, and the amount is then treated as within the limit.
     */
    final boolean exceedsLimit() {
        try {
            if (investAmount.doubleValue() > cardLimit.doubleValue()) {
                return true;
            }

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    final boolean isAgreed() {
        return agreeCheckBox.isChecked();
    }

    /**
     * Shows on the buy button how the amount will be paid.
     */
    final void updateBuyButton() {
        // The balance is named when hasBalance is set and the amount fits within balanceAmount;
        // otherwise the card is named unless the amount is above cardLimit. With a balance of 500
        // and a card limit of 50000, 300 names the balance, 800 names the card, and 60000 shows
        // the over-limit label.
        if (investAmount.doubleValue() > 0) {
            String buttonText;
            if (investAmount.doubleValue() <= balanceAmount.doubleValue() && hasBalance) {
                buttonText = "\u8d2d\u4e70(\u8d26\u6237\u4f59\u989d\u652f\u4ed8" + WanAmountFormat.formatAmount(investAmount) + "\u5143)";
            } else {
                if (investAmount.doubleValue() > cardLimit.doubleValue()) {
                    buttonText = "\u8d2d\u4e70(\u8d85\u8fc7\u94f6\u884c\u5361\u652f\u4ed8\u9650\u989d)";
                } else {
                    buttonText = "\u8d2d\u4e70(\u94f6\u884c\u5361\u652f\u4ed8" + WanAmountFormat.formatAmount(investAmount) + "\u5143)";
                }
            }
            buyButton.setText(buttonText);
        } else {
            buyButton.setText("\u8d2d\u4e70");
        }
    }

    /**
     * Shows the loading dialog, then starts one request on its own HttpRequestThread. Type 2 sends
     * the amount and product, parsed into dailyInfo and investError and answered through
     * investHandler. Type 3 asks for a count into noPayCount through countHandler. Type 4 empties
     * the daily list in noPayList and asks from start 0 in a batch of 30 through listHandler. Any
     * other type starts no request and leaves the dialog showing.
     */
    void sendRequest(int type) {
        showLoadingDialog();
        switch (type) {
            case 2:
                String createInvestInfoUrl = ApiUrls.getCreateInvestInfoUrl();

                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "daily.createInvestInfo");
                builder.putHeader("interVersion", "1.0.4");
                builder.putBodyString("systemIdentify", "1");
                builder.putBodyString("investorNo", UserSession.getUserId(this));
                builder.putBodyString("investAmount", investAmount.toString());
                builder.putBodyString("prodNo", product.getProdNo());
                builder.putBodyString("prodType", product.getProdType());

                new HttpRequestThread(createInvestInfoUrl, builder.toJson(), investCallback, investHandler).start();
                break;
            case 3:
                String nonPayCountUrl = ApiUrls.getNonPayCountUrl();

                RequestBuilder countBuilder = new RequestBuilder(this);
                countBuilder.putHeader("faceCode", "deal. Getnonpaycount");
                countBuilder.putHeader("interVersion", "1.0.2");
                countBuilder.putBodyString("userId", UserSession.getUserId(this));
                countBuilder.putBodyString("investAmount", investAmount.toString());
                countBuilder.putBodyString("prodNo", product.getProdNo());

                new HttpRequestThread(nonPayCountUrl, countBuilder.toJson(), noPayCountCallback, countHandler).start();
                break;
            case 4:
                noPayList.getDailyNoPayList().clear();
                String queryNotPayOrderUrl = ApiUrls.getQueryNotPayOrderUrl();
                RequestBuilder listBuilder = new RequestBuilder(BuyRealizeActivity.this);
                listBuilder.putHeader("faceCode", "daily.queryNotPayOrder");
                listBuilder.putHeader("interVersion", "1.0.4");
                listBuilder.putBodyString("userId", UserSession.getUserId(this));
                listBuilder.putBodyString("startNum", "0");
                listBuilder.putBodyString("batchCount", "30");
                new HttpRequestThread(queryNotPayOrderUrl, listBuilder.toJson(), noPayListCallback, listHandler).start();
                break;

            default:
                break;
        }
    }

    /**
     * Sets up product figures, builds the slide animations, shows the balance state, and picks the
     * card fields that initData uses when no card is passed in.
     */
    private void initViewData() {
        product = (ProductCashBean) intent.getSerializableExtra("locBeanProduct");
        product = new ProductCashBean();

        product.setRemainAmount("300234");
        product.setStartAmount("2000");
        product.setYearIrr("0.2");
        product.setTremDay("100");
        product.setProdName("\u54c8\u54c8\u54c8");

        // Both animations move by 60 dp converted to pixels, hideAnimation down and showAnimation
        // up.
        slideDistance = TransUtil.dip2px(this, 60f);
        panelHeight = TransUtil.dip2px(this, 220f);
        hideAnimation = new TranslateAnimation(0, 0, 0, slideDistance);
        showAnimation = new TranslateAnimation(0, 0, 0, -slideDistance);

        // Amounts are cut to two decimals with ROUND_DOWN, so 2000.999 becomes 2000.99; rate and
        // term keep their full precision.
        remainAmount = new BigDecimal(product.getRemainAmount()).setScale(2, BigDecimal.ROUND_DOWN);
        startAmount = new BigDecimal(product.getStartAmount()).setScale(2, BigDecimal.ROUND_DOWN);
        yearRate = new BigDecimal(product.getYearIrr());
        termDays = new BigDecimal(product.getTremDay());

        remainAmountText.setText(WanAmountFormat.formatAmount(remainAmount));
        titleText.setText("\u8d2d\u4e70" + product.getProdName());
        amountEdit.setHint(WanAmountFormat.formatInteger(startAmount) + "\u5143\u8d77\u8d2d");

        // A positive stored total turns the balance option on. Otherwise the option is greyed, the
        // last seven characters of its label get size 12, and animatePanel(false) is asked to hide
        // the panel.
        if (Double.valueOf(UserSession.getTotalMoney(this)) > 0) {
            hasBalance = true;
            insufficientBalance = false;
            balanceText.setText(WanAmountFormat.formatAmountText(UserSession.getTotalMoney(this)) + "\u5143");
            balanceIcon.setImageResource(R.drawable.balance_check_on);
        } else {
            hasBalance = false;
            insufficientBalance = false;
            String balanceString = WanAmountFormat.formatAmountText(UserSession.getTotalMoney(this)) + "\u5143(\u4e0d\u8db3\u4ee5\u652f\u4ed8)";
            SpannableString spannableString = TextSpans.sizedSpan(this, balanceString, 12, balanceString.length() - 7, balanceString.length());
            balanceText.setText(spannableString);
            balanceText.setTextColor(Color.parseColor("#d5dce6"));
            balanceIcon.setImageResource(R.drawable.balance_check_off);
            animatePanel(hasBalance);
        }

        // prefer the stored pay card, else fall back to the bound card
        String userBankCardPhoneNo = UserSession.getPayBankCardPhoneNo(BuyRealizeActivity.this);
        String userBankName = UserSession.getPayBankName(BuyRealizeActivity.this);
        String userBankCode = UserSession.getPayBankCode(BuyRealizeActivity.this);
        String userBankAccountNo = UserSession.getPayAccountNo(BuyRealizeActivity.this);
        String userPaymentLimit = UserSession.getPayDayPaymentLimit(BuyRealizeActivity.this);

        // The stored pay card is used only when its phone, bank name and account number are all
        // non-empty; bank code and limit are taken as they are.
        if (!TextUtils.isEmpty(userBankCardPhoneNo) && !TextUtils.isEmpty(userBankName) && !TextUtils.isEmpty(userBankAccountNo)) {
            this.phoneNo = userBankCardPhoneNo;
            this.bankName = userBankName;
            this.bankCode = userBankCode;
            this.accountNo = userBankAccountNo;
            this.paymentLimit = userPaymentLimit;
        } else {
            this.phoneNo = UserSession.getMobile(this);
            this.bankName = UserSession.getBankName(this);
            this.bankCode = UserSession.getBankTypeNo(this);
            this.accountNo = UserSession.getBankCardNo(this);
            this.paymentLimit = UserSession.getPaymentLimit(this);
        }
    }


    /**
     * Writes into the existing bankCard, so initData creates or loads that card before calling
     * this.
     */
    private void setBankCard(String bankName, String bankCode, String accountNo, String paymentLimit, String bankCardPhoneNo) {
        this.bankCard.setBankName(bankName);
        this.bankCard.setBankCode(bankCode);
        this.bankCard.setAccountNo(accountNo);
        this.bankCard.setPaymentLimit(paymentLimit);
        this.bankCard.setBankCardPhoneNo(bankCardPhoneNo);
    }

    /**
     * Reports the order to analytics with the current investAmount and product name, alongside the
     * given status, order id and paid amount.
     */
    void trackEvent(EventStatus status, String orderId, String paymentAmount) {
        String amountText = investAmount.toString();
        String productName = product.getProdName();
        AnalyticsTracker.trackPlaceOrder(this, status, productName, orderId, amountText, paymentAmount);
    }

    /**
     * Error dialog with a single button, which NoPayCountDialogListener handles.
     */
    void showDialog(String errorMessage) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(errorMessage);
        builder.setPositiveButton("\u53bb\u770b\u770b", new NoPayCountDialogListener(this));
        builder.create().show();
    }

    /**
     * The yes button is handled by VirtualBuyDialogListener; the no button only closes the dialog.
     */
    void showConfirmDialog(String message, String yesText, String noText) {

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(message);
        builder.setPositiveButton(yesText, new VirtualBuyDialogListener(this));
        builder.setNegativeButton(noText, null);
        builder.create().show();
    }

    /**
     * Sets hasBalance and insufficientBalance as opposites and restyles the balance row. Enough
     * shows the stored total in the dark colour with the check on. Not enough greys the row, sizes
     * the last seven characters to 12 as initViewData does, and turns the check off. Unlike
     * initViewData, the total is shown without WanAmountFormat.
     */
    void updateBalanceView(boolean isEnough) {
        if (isEnough) {
            hasBalance = true;
            insufficientBalance = false;
            balanceText.setText(UserSession.getTotalMoney(this) + "\u5143");
            balanceIcon.setImageResource(R.drawable.balance_check_on);
            balanceText.setTextColor(Color.parseColor("#47494d"));
        } else {
            hasBalance = false;
            insufficientBalance = true;
            String balanceString = UserSession.getTotalMoney(this) + "\u5143(\u4e0d\u8db3\u4ee5\u652f\u4ed8)";
            balanceIcon.setImageResource(R.drawable.balance_check_off);
            SpannableString spannableString = TextSpans.sizedSpan(this, balanceString, 12, balanceString.length() - 7, balanceString.length());
            balanceText.setText(spannableString);
            balanceText.setTextColor(Color.parseColor("#d5dce6"));
        }
    }

    /**
     * Looks up views in the buy_realize layout, so it must run after setContentView.
     */
    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.viewBackGround);
        closeIcon = (ImageView) findViewById(R.id.viewBack);
        titleText = (TextView) findViewById(R.id.viewTitle);
        remainAmountText = (TextView) findViewById(R.id.viewPayMoney);
        amountEdit = (EditText) findViewById(R.id.viewInputMoney);
        cancelText = (TextView) findViewById(R.id.viewInputMoneyAll);
        tipText = (TextView) findViewById(R.id.viewIncome);
        hintText = (TextView) findViewById(R.id.viewAnimFiller);
        infoIcon = (ImageView) findViewById(R.id.viewAnimCover);
        slideLayout = (RelativeLayout) findViewById(R.id.viewAnimMove);
        cardLayout = (RelativeLayout) findViewById(R.id.viewBankSelet);
        bankLogo = (ImageView) findViewById(R.id.viewBankLogo);
        bankNameText = (TextView) findViewById(R.id.viewBankName);
        limitText = (TextView) findViewById(R.id.viewBankMemo);
        accountTailText = (TextView) findViewById(R.id.viewBankNumber);
        buyButton = (TextView) findViewById(R.id.viewFinish);
        agreeCheckBox = (CheckBox) findViewById(R.id.viewAgreementBox);
        virtualPayText = (TextView) findViewById(R.id.viewProtocolService);
        helpText = (TextView) findViewById(R.id.viewProtocolLoan);
        balanceLayout = (LinearLayout) findViewById(R.id.viewVirtual);
        balanceText = (TextView) findViewById(R.id.viewVirtualMoney);
        balanceIcon = (ImageView) findViewById(R.id.viewVirtualBox);
    }

    /**
     * Each listener gets this activity and works through its fields; the text watcher reacts to
     * every edit of the amount.
     */
    private void initListeners() {
        infoIcon.setOnClickListener(new RealizeActivityClickListener(this));
        closeIcon.setOnClickListener(new ActionClickListener(this));
        contentLayout.setOnClickListener(new ProtocolClickListener(this));
        balanceLayout.setOnClickListener(new ToggleSwitchClickListener(this));
        virtualPayText.setOnClickListener(new AppendInfoClickListener(this));
        helpText.setOnClickListener(new SecondAppendInfoClickListener(this));
        cancelText.setOnClickListener(new AmountFillClickListener(this));
        buyButton.setOnClickListener(new BuyClickListener(this));
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
    }

    /**
     * Fills dailyInfo with the amount, the product's name, description and type, and whether the
     * balance pays. It then opens the password screen with dailyInfo and bankCard, flags
     * AssetManagementFragment_V3 to reload, and reports the order. The reported amount in cents
     * turns 1234.56 into 123456; intValue keeps only the low 32 bits, so amounts above about 21.47
     * million yuan wrap.
     */
    final void startPayment() {
        AssetManagementFragment_V3.needLoadData = true;
        dailyInfo.setProdAmount(investAmount.toString());
        dailyInfo.setUserBuyAmount(investAmount.toString());
        dailyInfo.setProdName(product.getProdName());
        dailyInfo.setDescription(product.getDescription());
        dailyInfo.setIsPayVirtual(hasBalance);
        dailyInfo.setProdType(product.getProdType());
        BuyDailyPasswordActivity.launch(this, dailyInfo, bankCard);
        // order amount is reported in cents
        Order order = Order.createOrder(dailyInfo.getOrderId(),
                investAmount.multiply(new BigDecimal(100)).intValue(), "CNY");
        TalkingDataHelper.trackEvent(UserSession.getUserId(this), order);
        trackEvent(EventStatus.SUCCESS, dailyInfo.getOrderId(), investAmount.toString());
    }

    /**
     * Shown on back: FinishDialogListener handles the first button, and the second only closes the
     * dialog.
     */
    final void showAbandonDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage("\u4f60\u4e0d\u7406\u8d22\uff0c\u8d22\u4e0d\u7406\u4f60\u3002<br>\u786e\u5b9a\u653e\u5f03\u6b64\u6b21\u8d2d\u4e70\u5417\uff1f");
        builder.setPositiveButton("\u653e\u5f03", new FinishDialogListener(this));
        builder.setNegativeButton("\u7ee7\u7eed\u8d2d\u4e70", null);
        builder.create().show();
    }

    /**
     * Order matters: views must exist before listeners attach, and initViewData fills those views
     * and may animate slideLayout.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.buy_realize);
        initViews();
        initListeners();
        initViewData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back opens the abandon dialog and is not passed to super; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbandonDialog();
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    TranslateAnimation showAnimation;
    TranslateAnimation hideAnimation;

    /**
     * Cleared by animatePanel when an animation starts.
     */
    boolean canAnimate = true;

    /**
     * When false, the next animatePanel call only resets it to true instead of animating.
     */
    private boolean skipAnimation = true;

    boolean groupingWritten = false;
    boolean hasBalance;
    boolean insufficientBalance;

    int slideDistance;
    int panelHeight;
    /**
     * Animation length in milliseconds.
     */
    int animationDuration = 500;

    ProductCashBean product;
    BankCardBean bankCard;
    private String bankCode;
    private String bankName;
    private String accountNo;
    private String paymentLimit;
    private String phoneNo;

    /**
     * Balance cut to two decimals by initData; zero before that.
     */
    BigDecimal balanceAmount = new BigDecimal(0);
    BigDecimal remainAmount;
    BigDecimal startAmount;
    BigDecimal yearRate;
    BigDecimal termDays;
    /**
     * Zero at start, which updateBuyButton labels with the plain buy text.
     */
    BigDecimal investAmount = new BigDecimal(0);
    /**
     * Zero until initData loads a card, so before then any positive amount is above the limit.
     */
    private BigDecimal cardLimit = new BigDecimal(0);

    ErrorBean investError = new ErrorBean();
    private BuyDailyInfoBean dailyInfo = new BuyDailyInfoBean();
    /**
     * The parser is built on dailyInfo and investError, the same dailyInfo that startPayment
     * reads.
     */
    private BuyDailyInfoParser investCallback = new BuyDailyInfoParser(dailyInfo, investError);

    /**
     * Each request has an error bean, a result bean and a parser built on both; sendRequest hands
     * that parser to HttpRequestThread.
     */
    ErrorBean noPayError = new ErrorBean();
    CenterNoPayCountBean noPayCount = new CenterNoPayCountBean();
    private CenterNoPayCountParser noPayCountCallback = new CenterNoPayCountParser(noPayCount, noPayError);

    ErrorBean noPayListError = new ErrorBean();
    CenterNoPayListBean noPayList = new CenterNoPayListBean();
    private CenterNoPayListParser noPayListCallback = new CenterNoPayListParser(noPayList, noPayListError);

    /**
     * Each Handler is given this activity so it can act on the results.
     */
    private Handler investHandler = new BuyResponseHandler(this);
    private Handler countHandler = new UnpaidOrderHandler(this);
    private Handler listHandler = new NoPayDailyHandler(this);

    /**
     * Views are found in initViews; the package-private ones can be reached by the helper classes
     * in this package.
     */
    private LinearLayout contentLayout;
    private ImageView closeIcon;
    private TextView titleText;
    private TextView remainAmountText;
    EditText amountEdit;
    private TextView cancelText;
    TextView tipText;
    TextView hintText;
    private ImageView infoIcon;
    RelativeLayout slideLayout;
    private RelativeLayout cardLayout;
    private ImageView bankLogo;
    private TextView bankNameText;
    private TextView limitText;
    private TextView accountTailText;
    TextView buyButton;
    private CheckBox agreeCheckBox;
    TextView virtualPayText;
    TextView helpText;
    LinearLayout balanceLayout;
    private TextView balanceText;
    ImageView balanceIcon;
}
