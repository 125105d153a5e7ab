/*
 * Asks for the payment password to buy a daily product, then creates the payment order. launch
 * passes a BuyDailyInfoBean and a BankCardBean, and bindData reads them back to fill the title,
 * the amount and the pay-method line. requestOrder(1) sends a shopping.createtaskITM call with
 * session identity data, the typed password and the purchase details. orderTask parses its reply
 * into orderBean or orderError and hands it to orderHandler. onPayConfirmed then opens the finish
 * screen for a balance payment, or hands the order to the SMS step for a card payment, and closes
 * this screen.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyDailyInfoBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.PaymentOrderBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.PaymentOrderParser;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class BuyDailyPasswordActivity extends BaseActivity {
    private ImageView backIcon;
    private TextView titleText;
    private TextView amountText;
    private TextView submitButton;
    EditText passwordInput;
    String prodType;
    private TextView payWayText;
    private PaymentOrderBean orderBean = new PaymentOrderBean();
    ErrorBean orderError = new ErrorBean();
    /**
     * Field initializers run top to bottom, so orderBean and orderError must stay declared above
     * this parser or it would receive nulls.
     */
    private PaymentOrderParser orderTask = new PaymentOrderParser(this.orderBean, this.orderError);
    private Handler orderHandler = new BuyPasswordResultHandler(this);
    BuyDailyInfoBean buyInfo = null;
    BankCardBean bankCard = null;

    private void bindViews() {
        this.backIcon = (ImageView) findViewById(R.id.icon_back);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.amountText = (TextView) findViewById(R.id.tv_amount);
        this.passwordInput = (EditText) findViewById(R.id.et_auth_code);
        this.payWayText = (TextView) findViewById(R.id.tv_pay_way);
        this.submitButton = (TextView) findViewById(R.id.btn_ok);
    }

    private void bindListeners() {
        this.backIcon.setOnClickListener(new BuyPasswordCloseListener(this));
        this.submitButton.setOnClickListener(new BuyPasswordConfirmListener(this));
    }

    public static void launch(Context context, BuyDailyInfoBean buyInfo, BankCardBean cardBean) {
        Intent intent = new Intent(context, BuyDailyPasswordActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("buyDailyInfoBean", buyInfo);
        args.putSerializable("bankCardBean", cardBean);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authcode);
        setTitleBarVisible(false);
        bindViews();
        bindListeners();
        bindData();
    }

    /**
     * Runs from onCreate after bindViews. A missing buyInfo fails on the title line, while a
     * missing bankCard only fails on the card branch below.
     */
    private void bindData() {
        this.buyInfo = (BuyDailyInfoBean) this.intent.getSerializableExtra("buyDailyInfoBean");
        this.bankCard = (BankCardBean) this.intent.getSerializableExtra("bankCardBean");
        this.titleText.setText("购买 " + this.buyInfo.getProdName());
        // Parsing and reprinting the amount through Double turns "100" into "100.0" before
        // MoneyFormat formats it. The same value is shown both as the amount and as the paid
        // amount.
        String price = String.valueOf(Double.valueOf(this.buyInfo.getUserBuyAmount()).doubleValue());
        this.amountText.setText(Html.fromHtml("<font size=14 color =#008dfe>" + MoneyFormat.formatMoneyText(price) + "</font>元（实付" + "<font size=14 color =#008dfe>" + MoneyFormat.formatMoneyText(price) + "</font>元）"));
        // A balance payment names no card, and the rest of bankCard is left unread.
        if (this.buyInfo.isPayVirtual()) {
            this.payWayText.setText("使用账户余额支付");
            return;
        }
        String bankName = this.bankCard.getBankName();
        String cardNo = this.bankCard.getAccountNo();
        // Shows the last four characters of the account, so an account ending in 4321 gives
        // 尾号4321; fewer than four characters makes substring throw.
        int L = cardNo.length();
        this.payWayText.setText("使用 " + bankName + "（" + "尾号" + cardNo.substring(L - 4, L) + "）支付");
    }

    /**
     * Shows the loading indicator and, for tag 1 only, starts an HttpRequestThread; other tags
     * send nothing. The body reads passwordInput at send time and takes the amount, order id and
     * product data from buyInfo. The paying account comes from bankCard, so bindData must have run
     * first.
     */
    final void requestOrder(int tag) {
        showLoading();
        switch (tag) {
            case 1:
                String createTaskUrl = ApiUrls.getCreateTaskItmUrl();
                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "shopping.createtaskITM");
                builder.putHeader("interVersion", "1.0.2");
                builder.putBodyString("source", "1");
                builder.putBodyString("saleTerminal", "2");
                builder.putBodyString("userId", UserSession.getUserId(this));
                builder.putBodyString("realName", UserSession.getRealName(this));
                builder.putBodyString("cardKind", "1");
                builder.putBodyString("cardNo", UserSession.getDocumentNo(this));
                builder.putBodyString("pwd", this.passwordInput.getText().toString());
                builder.putBodyString("ext1", this.buyInfo.getOrderId());
                builder.putBodyString("productName", this.buyInfo.getProdName());
                builder.putBodyString("productNum", "1");
                builder.putBodyString("productDesc", this.buyInfo.getDescription());
                builder.putBodyString("taskAmount", this.buyInfo.getUserBuyAmount());
                builder.putBodyString("payBankCode", this.bankCard.getBankCode());
                builder.putBodyString("payAccountNo", this.bankCard.getAccountNo());
                builder.putBodyString("mobile", this.bankCard.getBankCardPhoneNo());
                builder.putBodyString("userName", UserSession.getMobile(this));
                builder.putBodyString("prodType", this.buyInfo.getProdType());
                // Sent as the text "true" or "false".
                builder.putBodyString("flag", String.valueOf(this.buyInfo.isPayVirtual()));
                new HttpRequestThread(createTaskUrl, builder.toJson(), this.orderTask, this.orderHandler).start();
                return;
            default:
                return;
        }
    }

    /**
     * Acts on orderBean, so it belongs after an order reply has filled it. A balance payment opens
     * the finish screen and stores getAfterFreeAmount under "totalmoney". A card payment copies
     * buyInfo's order id into orderBean and orderBean's task number into buyInfo. It then passes
     * both beans, the card and the typed password to the SMS screen. Either way this screen
     * finishes.
     */
    final void onPayConfirmed() {
        if (this.buyInfo.isPayVirtual()) {
            BuyDailyFinishActivity.start(this, this.buyInfo);
            UserSession.updateTotalMoney(this, "totalmoney", this.orderBean.getAfterFreeAmount());
        } else {
            this.orderBean.setBizOrderNo(this.buyInfo.getOrderId());
            this.buyInfo.setTaskBizNo(this.orderBean.getTaskBizNo());
            BuyDailySmsActivity.start(this, this.buyInfo, this.bankCard, this.orderBean, this.passwordInput.getText().toString());
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed: false is returned without finishing or calling super.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
    }
}
