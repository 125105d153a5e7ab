/*
 * Shows an unpaid order passed in as a BuyProductInfo extra, together with the bank card that will
 * pay it, and offers cancel and pay actions. onCreate binds the views, attaches the listeners,
 * requests the account information and then reads the order and the stored card details,
 * preferring the primary card when one is stored. initData picks the card to show, either one
 * passed under bankCardBeanObj or one built from the stored details, and fills the screen.
 * loadData sends one of four requests, each with its own loader, data objects and handler. While
 * canRequest is false, loadData sends nothing and the back key is swallowed.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.bean.AccountModel;
import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.BuyProductInfo;
import com.solvovia.itoumi.bean.DealListBean;
import com.solvovia.itoumi.bean.OrderList;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.loader.BuyZeroLoader;
import com.solvovia.itoumi.loader.DealListLoader;
import com.solvovia.itoumi.loader.NotPayListLoader;
import com.solvovia.itoumi.loader.UserInfoLoader;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.util.DateUtils;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.page.PageTracker;
import com.solvovia.itoumi.util.session.SessionTracker;

import java.util.Date;

public class CenterNoPayCashActivity extends BaseActivity {

    private TextView productName, orderNoText, rateText, dateText, amountText, limitText, paidText, discountText, bankNameText, cardTailText, creditText;
    private ImageView bankIcon, backIcon;
    private RelativeLayout cardLayout;
    private TextView cancelText, payText;

    LinearLayout loadingLayout;
    /**
     * Cleared by every branch of loadData before its request is sent; while it is false, loadData
     * does nothing and onKeyDown consumes the back key.
     */
    boolean canRequest = true;//是否可以请求
    /**
     * Card passed in the intent under bankCardBeanObj; when present, initData uses it in place of
     * bankCard.
     */
    private BankCard savedBankCard = null;//其他界面传过来的银行卡信息
    /**
     * Card shown on screen: either filled by saveCardInfo from the stored card fields or replaced
     * wholesale by savedBankCard.
     */
    BankCard bankCard = new BankCard();
    /**
     * Order from the start() extra; setCrashHandler reads it for display and writes the computed
     * voucher amount back into it, and loadData(0) takes its order number.
     */
    BuyProductInfo buyZeroInfo = null;//购买信息

    /**
     * Stored card details read in readIntent; the primary-card values below overwrite these four
     * when a primary card is stored.
     */
    private String cardBankName;//银行名称
    private String cardBank;//银行卡编码
    private String cardNumber;//银行卡号
    private String cardType; //银行卡类型
    private String primaryName; //首选银行卡名称
    private String primaryCardNumber; //首选银行卡号码
    private String primaryCardBank; //首选银行卡编码

    private String primaryCardType;//首选银行卡类型
    /**
     * Bound mobile number, or the login mobile when no bound one is stored.
     */
    private String mobile;//绑定的手机号


    //加载
    private BuyProductInfo buyZeroData = new BuyProductInfo();
    ResponseData buyZeroResponse = new ResponseData();
    /**
     * Used for the cancel-order request in loadData(0), not for the order on screen, which comes
     * from buyZeroInfo; each loader here is declared after its data and response objects, so field
     * initialization order guarantees both exist when it is built.
     */
    private BuyZeroLoader buyZeroLoader = new BuyZeroLoader(buyZeroData, buyZeroResponse);

    DealListBean dealListData = new DealListBean();
    ResponseData dealListResponse = new ResponseData();
    private DealListLoader dealListLoader = new DealListLoader(dealListData, dealListResponse);

    OrderList notPayData = new OrderList();
    ResponseData notPayResponse = new ResponseData();
    private NotPayListLoader notPayLoader = new NotPayListLoader(notPayData, notPayResponse);
    //账户信息
    AccountModel userInfoData = new AccountModel();
    ResponseData userInfoResponse = new ResponseData();
    private UserInfoLoader userInfoLoader = new UserInfoLoader(userInfoData, userInfoResponse);

    /**
     * 请求
     *
     * @param position 0表示取消未支付订单  1表示请求成交记录 2 未支付记录 3 账户信息
     */
    final void loadData(int position) {
        // There is no default branch, so any position other than 0 to 3 sends nothing and leaves
        // canRequest unchanged.
        switch (position) {
            case 0:
                // Same pattern in every branch: the guard drops the call while another request is
                // pending, the loading layout is shown and the flag cleared before the HttpTask
                // starts, and the branch's own loader and handler receive the response.
                if (canRequest) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    canRequest = false;
                    String url = ApiUrls.getCancelOrderUrl();
                    RequestParams requestParams = new RequestParams(this);
                    requestParams.addHeader("faceCode", "deal.cancelbizorder");
                    requestParams.addParam("userId", UserInfoUtils.getUserId(this));
                    // Needs readIntent to have set buyZeroInfo, because its order number
                    // identifies the order to cancel.
                    requestParams.addParam("bizorderNo", buyZeroInfo.getOrderNo());
                    new HttpTask(url, requestParams.build(), buyZeroLoader, cancelHandler)
                            .start();
                }
                break;
            case 1://请求成交记录
                if (canRequest) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    canRequest = false;
                    String url = ApiUrls.getDealListUrl();
                    RequestParams requestParams = new RequestParams(this);
                    requestParams.addHeader("faceCode", "deal.getdeallist");
                    requestParams.addHeader("interVersion", "1.0.2");
                    requestParams.addParam("userId", UserInfoUtils.getUserId(this));
                    new HttpTask(url, requestParams.build(), dealListLoader, dealListHandler)
                            .start();
                }
                break;

            case 2://请求未支付记录
                if (canRequest) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    canRequest = false;
                    // Entries from an earlier request are removed before sending; startNum 0 with
                    // batchCount 30 asks for the first batch of up to 30 orders.
                    notPayData.getList().clear();
                    String url = ApiUrls.getNotPayOrderUrl();
                    RequestParams requestParams = new RequestParams(this);
                    requestParams.addHeader("faceCode", "daily.queryNotPayOrder");
                    requestParams.addParam("userId", UserInfoUtils.getUserId(this));
                    requestParams.addParam("startNum", "0");
                    requestParams.addParam("batchCount", "30");
                    new HttpTask(url, requestParams.build(), notPayLoader, notPayHandler)
                            .start();
                }
                break;

            case 3:
                if (canRequest) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    canRequest = false;
                    // Sent from onCreate before readIntent runs, which works because it needs only
                    // the stored user id and login mobile, not the order or card fields.
                    String url = ApiUrls.getUserAllInfoUrl();
                    // 封装请求接口的参数
                    RequestParams params = new RequestParams(this);
                    // 方法名称
                    params.addHeader("faceCode", "user.userallinfo");
                    params.addParam("userId", UserInfoUtils.getUserId(this));
                    params.addParam("mobile", UserInfoUtils.getMobile(this));
                    new HttpTask(url, params.build(), userInfoLoader, userInfoHandler)
                            .start();
                }
                break;
        }
    }


    //请求结果
    private Handler cancelHandler = new NoPayCancelOrderHandler(this);
    private Handler dealListHandler = new NoPayDealListHandler(this);
    private Handler notPayHandler = new NoPayNotPayOrderHandler(this);
    private Handler userInfoHandler = new NoPayUserInfoHandler(this);

    public static void start(Context context, BuyProductInfo buyZeroInfo) {
        Intent intent = new Intent(context, CenterNoPayCashActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("buyZeroInfoBean", buyZeroInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Writes into the current bankCard object; the mobile parameter shadows the field of the same
     * name, so the value passed in is what gets stored.
     */
    private void saveCardInfo(String bankName, String bankCode,
                              String cardNo, String type, String mobile) {
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setCardNumber(cardNo);
        bankCard.setCardType(type);
        bankCard.setMobile(mobile);
    }


    private void readIntent() {
        Intent intent = getIntent();
        buyZeroInfo = (BuyProductInfo) intent.getSerializableExtra("buyZeroInfoBean");
        cardBankName = UserInfoUtils.getBankName(this);
        cardBank = UserInfoUtils.getBankCode(this);
        cardNumber = UserInfoUtils.getCardNumber(this);
        cardType = UserInfoUtils.getCardType(this);
        primaryName = UserInfoUtils.getPrimaryBankName(this);
        primaryCardBank = UserInfoUtils.getPrimaryBankCode(this);
        primaryCardNumber = UserInfoUtils.getPrimaryCardNumber(this);
        primaryCardType = UserInfoUtils.getPrimaryCardType(this);
        mobile = UserInfoUtils.getBindMobile(this);
        // TextUtils.isEmpty treats null and empty text alike, so a missing bound mobile falls back
        // to the login mobile.
        if (TextUtils.isEmpty(mobile)) {
            mobile = UserInfoUtils.getMobile(this);
        }
        // 有首选银行卡时使用首选银行卡
        if (!primaryCardNumber.isEmpty() && !primaryCardBank.isEmpty()) {
            cardBankName = primaryName;
            cardBank = primaryCardBank;
            cardNumber = primaryCardNumber;
            cardType = primaryCardType;
        }
    }

    private void checkUnlock() {
        // Every view is looked up here, so this must run before recordBackgroundTime attaches
        // listeners and before loadData shows loadingLayout.
        loadingLayout = (LinearLayout) this.findViewById(R.id.ll_no_network);
        backIcon = (ImageView) this.findViewById(R.id.iv_no_pay_back);
        productName = (TextView) this.findViewById(R.id.tv_product_name);
        orderNoText = (TextView) this.findViewById(R.id.tv_order_no);
        rateText = (TextView) this.findViewById(R.id.tv_year_rate);
        dateText = (TextView) this.findViewById(R.id.tv_receive_interest_date);
        amountText = (TextView) this.findViewById(R.id.tv_buy_amount);
        paidText = (TextView) this.findViewById(R.id.tv_pay_amount);
        discountText = (TextView) this.findViewById(R.id.tv_voucher_used);
        cardLayout = (RelativeLayout) this.findViewById(R.id.rl_union_mobile);
        bankIcon = (ImageView) this.findViewById(R.id.iv_bank_logo);
        bankNameText = (TextView) this.findViewById(R.id.tv_bank_name);
        cardTailText = (TextView) this.findViewById(R.id.tv_bank_number);
        creditText = (TextView) this.findViewById(R.id.tv_limits);
        cancelText = (TextView) this.findViewById(R.id.tv_cancel_buy);
        payText = (TextView) this.findViewById(R.id.tv_pay);
    }

    private void recordBackgroundTime() {
        loadingLayout.setOnClickListener(new NoPayLayoutClickListener(this));
        backIcon.setOnClickListener(new NoPayIconClickListener(this));
        cardLayout.setOnClickListener(new NoPayCardClickListener(this));

        cancelText.setOnClickListener(new NoPayCancelClickListener(this));

        payText.setOnClickListener(new NoPayPayClickListener(this));
    }

    /**
     * 填充订单和银行卡信息
     */
    private void setCrashHandler() {
        //填充订单数据
        productName.setText(buyZeroInfo.getProductName());
        orderNoText.setText(buyZeroInfo.getOrderNo());
        String year = MoneyFormatter
                .format(buyZeroInfo.getYearRate());
        rateText.setText(year + "%");
        // DateUtils.toDate is tried first; when it gives null, the value is parsed with the
        // yyyy-MM-dd pattern instead, and either way the date is shown as yyyy-MM-dd.
        Date interestDate = DateUtils.toDate(buyZeroInfo.getInterestDate());
        if (interestDate == null) {
            String changeTime = DateUtils.formatDate(
                    DateUtils.parseDate(buyZeroInfo.getInterestDate(), "yyyy-MM-dd"), "yyyy-MM-dd");
            dateText.setText(changeTime);
        } else {
            String date = DateUtils.formatDate(interestDate, "yyyy-MM-dd");
            dateText.setText(date);
        }
        String buy = MoneyFormatter.format(buyZeroInfo.getBuyAmount());
        amountText.setText(buy);
        if (limitText != null) {
            limitText.setText(buyZeroInfo
                    .getLimitDate());
        }
        String pay = MoneyFormatter.format(buyZeroInfo.getPayAmount());
        paidText.setText(pay);
        // The voucher amount is the order amount minus the paid amount, cut to an int by the cast:
        // order 1000.00 and paid 950.50 give 49.5, shown as 49. Zero or a negative difference
        // hides the voucher text.
        int voucherIntValue = (int) (Double.valueOf(buyZeroInfo.getOrderAmount()) - Double.valueOf(buyZeroInfo
                .getPayAmount()));
        String voucherUsed = String.valueOf(voucherIntValue);
        if (voucherIntValue <= 0) {
            discountText.setVisibility(View.GONE);
        } else {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText("已使用" + voucherUsed
                    + "元代金券");
        }
        // The truncated value is stored on the order even when it is zero or negative, so the
        // order carries the same whole-number amount the text above uses.
        buyZeroInfo.setVoucherAmount(voucherUsed);
        //填充银行卡信息
        bankIcon.setImageResource(BankCard.getBankLogo(bankCard
                .getBankCode()));
        // 设置银行名称
        bankNameText.setText(bankCard.getBankName());
        // 获取尾号，格式为：尾号 1234 用于购买产品支付
        String cardNo = bankCard.getCardNumber();
        // Takes the last four characters, so 1234567890123456 gives 3456; the card number must
        // have at least four characters.
        String lastNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
        cardTailText.setText("尾号 " + lastNo + " 用于购买产品支付");
        // 单笔支付限额
        String limit = MoneyFormatter.format(bankCard
                .getSingleLimit());

        // 单笔限额
        creditText.setText("限额单笔 " + limit + " 元");
    }

    @Override
    protected void initData() {
        // Tracking started here is paired with the onPause calls.
        PageTracker.onResume(this);
        SessionTracker.onResume(this);
        // Checked on every call, so a card passed in the intent wins over the stored details;
        // those details come from readIntent, which must already have run.
        savedBankCard = (BankCard) this.intent
                .getSerializableExtra("bankCardBeanObj");
        if (savedBankCard == null) {
            saveCardInfo(cardBankName, cardBank, cardNumber, cardType, mobile);
        } else {
            bankCard = savedBankCard;
        }
        // Without the order there is nothing to fill, so only a short error toast appears and the
        // views are left as the layout defines them.
        if (buyZeroInfo == null) {
            Toast.makeText(this, "处理出错", Toast.LENGTH_SHORT).show();
        } else {
            setCrashHandler();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.center_no_pay_cash);
        // Views first, then their listeners, then loadData(3), which shows loadingLayout;
        // readIntent runs last and fills the order and card fields that initData and loadData(0)
        // read.
        checkUnlock();
        recordBackgroundTime();
        loadData(3);
        readIntent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a request is pending, the back key is consumed and the page stays open; otherwise
        // finish() closes it and the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!canRequest) {
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        SessionTracker.onPause(this);
    }
}
