/*
 * Runs the purchase screen for one product: the user enters an amount, sees the bank card that
 * will pay, picks vouchers and places the order. onCreate binds views, attaches listeners and
 * reads the product and the stored card, and initData then fills the screen and starts the voucher
 * query. requestData sends one of three HTTP requests, and each request has its own holder,
 * presenter and Handler, which receives the result. Vouchers the user picks sit in the static
 * selectedGifts list, which the visibility, validation, JSON and order-summary code all read, and
 * onDestroy empties it. After an order is created, logScreenMetrics records it and opens password
 * verification.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.fragments.CenterFragment;
import com.solvovia.itoumi.model.BankCard;
import com.solvovia.itoumi.model.BuyProductInfo;
import com.solvovia.itoumi.model.Gift;
import com.solvovia.itoumi.model.OrderList;
import com.solvovia.itoumi.model.ProductBean;
import com.solvovia.itoumi.model.ResponseData;
import com.solvovia.itoumi.model.VoucherList;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.CreateOrderParser;
import com.solvovia.itoumi.parser.GiftPresenter;
import com.solvovia.itoumi.parser.NotPayListLoader;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.MoneyUtil;
import com.solvovia.itoumi.util.MonthUtil;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.tracking.PageTracker;
import com.solvovia.itoumi.util.tracking.Statistics;
import com.solvovia.itoumi.widget.ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyBuyActivity extends BaseActivity {
    ProductBean productBean = null;
    private ImageView ivClose;
    private TextView tvTitle;
    ScrollView sv;
    private BankCard bankCard;
    EditText etAmount;
    TextView tvAmountTips;
    RelativeLayout layoutRefund;
    private ImageView ivBankIcon;
    private TextView tvBankFullName;
    private TextView tvAmountLimit;
    private TextView tvBankTail;
    LinearLayout layoutActivity;
    private TextView tvActivity;
    TextView tvActivityValue, tvActivityChooseStatus;
    LinearLayout layoutActivityValue;
    private CheckBox cbAgreement;
    private TextView tvAgreement;
    private TextView tvPay;
    private boolean isFirst = true;

    LinearLayout layoutLoading;
    private String userName;
    private String InCardHolderName;
    private String idcar;
    private String phone;
    private String cardnumber;

    BuyProductInfo orderInfo = new BuyProductInfo();
    ResponseData orderParams = new ResponseData();
    /**
     * The presenter is built over orderInfo and orderParams, so after the create-order request
     * those two objects hold the parsed result, and logScreenMetrics reads the order id and
     * channel from orderInfo.
     */
    private CreateOrderParser orderPresenter = new CreateOrderParser(orderInfo, orderParams);
    OrderList queryInfo = new OrderList();
    ResponseData queryParams = new ResponseData();
    private NotPayListLoader notPayPresenter = new NotPayListLoader(queryInfo, queryParams);
    /**
     * giftHolder is filled by giftPresenter, and its total count decides in setCrashHandler
     * whether the voucher row appears.
     */
    VoucherList giftHolder = new VoucherList();
    ResponseData giftParams = new ResponseData();
    private GiftPresenter giftPresenter = new GiftPresenter(giftHolder, giftParams);

    /**
     * Each handler pairs with one request kind in requestData: ticketHandler with 1, orderHandler
     * with 2, notPayHandler with 3.
     */
    private Handler ticketHandler = new GiftTicketHandler(this);
    private Handler orderHandler = new CreateOrderHandler(this);
    private Handler notPayHandler = new NotPayOrderHandler(this);

    Runnable pendingTask = new PendingTaskRunnable(this);

    /**
     * 1: query gift tickets, 2: create the order, 3: query unpaid orders.
     */
    private void requestData(int request) {

        // The loading layer is shown before the switch, so a request number other than 1, 2 or 3
        // shows it without starting any request.
        layoutLoading.setVisibility(View.VISIBLE);
        switch (request) {
            case 1:
                String giftUrl = ApiUrls.queryGiftTicketUrl();
                // This local RequestParams shadows the giftParams field, so the field that
                // giftPresenter was built with is not touched here.
                RequestParams giftParams = new RequestParams(this);
                giftParams.putHeader("faceCode", "shopping.queryGiftTicket");
                giftParams.putParam("userId", UserInfoUtils.getUserId(this));
                giftParams.putParam("productID", productBean.getProductCode());
                // The voucher query pages from 1 with an empty batch count, while the unpaid-order
                // query below pages from 0 with 30 per batch.
                giftParams.putParam("status", "1");
                giftParams.putParam("startNum", "1");
                giftParams.putParam("batchCount", "");
                new HttpTask(giftUrl, giftParams.build(), this.giftPresenter, this.ticketHandler).start();
                break;
            case 2:
               String orderUrl = ApiUrls.createOrderUrl();
                RequestParams orderParams = new RequestParams(this);
                orderParams.putHeader("faceCode", "shopping.createBizOrder");
                orderParams.putParam("source", "1");
                orderParams.putParam("saleTerminal", "2");
                orderParams.putParam("userId", UserInfoUtils.getUserId(this));
                orderParams.putParam("subProductCode", productBean.getProductCode());
                orderParams.putParam("subProductName", productBean.getProductName());
                orderParams.putParam("month", MonthUtil.toMonth(productBean.getPeriod()));
                // The amount is sent exactly as typed, trimmed, and the selected vouchers go along
                // as the JSON array from buildGiftJson.
                orderParams.putParam("amount", this.etAmount.getText().toString().trim());
                orderParams.putParam("isFloatAnnualRate", "1");
                orderParams.putList("giftModelList", buildGiftJson());
                orderParams.putParam("channelCode", ChannelUtil.getChannelCode(this));
                new HttpTask(orderUrl, orderParams.build(), this.orderPresenter, this.orderHandler).start();
                break;
            case 3:
               String notPayUrl = ApiUrls.queryNotPayOrderUrl();
                RequestParams notPayParams = new RequestParams(this);
                notPayParams.putHeader("faceCode", "deal.queryNotPayOrder");
                notPayParams.putParam("userId", UserInfoUtils.getUserId(this));
                notPayParams.putParam("startNum", "0");
                notPayParams.putParam("batchCount", "30");
                new HttpTask(notPayUrl, notPayParams.build(), this.notPayPresenter, notPayHandler).start();
                break;
        }
    }

    /**
     * This list is static, so it is shared by every instance of this screen and outlives one
     * instance until onDestroy clears it.
     */
    public static ArrayList<Gift> selectedGifts = new ArrayList<>();
    private LinearLayout layoutLeft;

    /**
     * Starts the screen with no extras, so no product or bank card reaches the intent, and records
     * that in AppState.startedWithoutProduct.
     */
    public static void start22(Context c) {
        Intent i = new Intent(c, IdentifyBuyActivity.class);
        c.startActivity(i);
        AppState.startedWithoutProduct = true;
    }

    /**
     * Passes the product and the card as serializable extras under the keys read back in
     * recordBackgroundTime and initData, and clears the AppState flag.
     */
    public static void startWithBankCard(Context c, ProductBean data, BankCard bank) {

        Intent i = new Intent(c, IdentifyBuyActivity.class);
        Bundle bun = new Bundle();
        bun.putSerializable("productBean", data);
        bun.putSerializable("bankCardBean", bank);
        i.putExtras(bun);
        c.startActivity(i);
        AppState.startedWithoutProduct = false;
    }

    /**
     * The product name always comes from productBean, and the productName argument is sent as a
     * second value; logScreenMetrics passes the order id there.
     */
    private void trackEvent(EventStatus status, String productName, String channelCode) {
        String amount = this.etAmount.getText().toString().trim();
        SessionTracker.trackBuyEvent(this, status, productBean.getProductName(), productName, amount, channelCode);
    }

    /**
     * The dialog has only a positive button, which hands control to GoSeeClickListener.
     */
    private void showTipDialog(String p) {

        ConfirmDialog toSe = new ConfirmDialog(this);
        toSe.setMessage(p);
        toSe.setPositive("去看看", new GoSeeClickListener(this));
        toSe.create().show();
    }

    /**
     * Copies the five values by position into bank name, bank code, card number, single limit and
     * daily limit. When initData passes a card's own getters, the card ends up unchanged.
     */
    private void saveBankInfo(String mInCardHolderName, String mUserName, String mIdcar, String mPhone, String mCardNumber) {

        bankCard.setBankName(mInCardHolderName);
        bankCard.setBankCode(mUserName);
        bankCard.setCardNumber(mIdcar);
        bankCard.setSingleLimit(mPhone);
        bankCard.setDailyLimit(mCardNumber);
    }


    /**
     * Must run before checkUnlock, because the listeners are attached to the fields assigned here.
     */
    private void bindViews() {

        sv = (ScrollView) findViewById(R.id.id_sv_identify);
        layoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        etAmount = (EditText) findViewById(R.id.tv_amount);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAmountTips = (TextView) findViewById(R.id.tv_amount_tips);
        layoutRefund = (RelativeLayout) findViewById(R.id.layout_bank_amount);
        ivBankIcon = (ImageView) findViewById(R.id.iv_bank_icon);
        tvBankFullName = (TextView) findViewById(R.id.tv_bank_full_name);
        tvAmountLimit = (TextView) findViewById(R.id.tv_amount_limit);
        tvBankTail = (TextView) findViewById(R.id.tv_bank_tail);
        layoutActivity = (LinearLayout) findViewById(R.id.layout_activity_root);
        tvActivity = (TextView) findViewById(R.id.tv_activity);
        layoutActivityValue = (LinearLayout) findViewById(R.id.layout_amount);
        tvActivityValue = (TextView) findViewById(R.id.tv_activity_value);
        tvActivityChooseStatus = (TextView) findViewById(R.id.tv_choose_gift);
        cbAgreement = (CheckBox) findViewById(R.id.cb_bank);
        tvAgreement = (TextView) findViewById(R.id.tv_gift_amount);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        layoutLeft = (LinearLayout) findViewById(R.id.layout_bank_select);
    }

    /**
     * Attaches one listener object per view, each given this activity so it can call back into it.
     */
    private void checkUnlock() {

        layoutLoading.setOnClickListener(new LoadingClickListener(this));
        ivClose.setOnClickListener(new CloseClickListener(this));
        layoutLeft.setOnClickListener(new BankSelectClickListener(this));
        etAmount.setOnClickListener(new AmountClickListener(this));

        etAmount.addTextChangedListener(new AmountTextWatcher(this));
        layoutRefund.setOnClickListener(new BankAmountClickListener(this));
        layoutActivity.setOnClickListener(new GiftSelectClickListener(this));
        tvAgreement.setOnClickListener(new AgreementClickListener(this));
        tvPay.setOnClickListener(new PayClickListener(this));
    }

    /**
     * Reads the product from the intent and the stored card info.
     */
    private void recordBackgroundTime() {
        // Reads `intent` (not declared in this class), so onCreate has to reach this after
        // super.onCreate has run.
        productBean = (ProductBean) intent.getSerializableExtra("productBean");

        // This step and the next are overwritten straight away, so cardnumber always starts from
        // getDailyLimit.
        cardnumber = UserInfoUtils.getLastDailyLimit(this);
        if (TextUtils.isEmpty(cardnumber)) {
            cardnumber = UserInfoUtils.getDailyLimit(this);
        }
        cardnumber = UserInfoUtils.getDailyLimit(this);
        InCardHolderName = UserInfoUtils.getBankName(this);
        userName = UserInfoUtils.getBankCode(this);
        idcar = UserInfoUtils.getCardNumber(this);
        phone = UserInfoUtils.getSingleLimit(this);

        // The "last" set replaces all five card values only when both its card number and bank
        // code are non-empty. If either is empty, the values read just above stay.
        String userX = UserInfoUtils.getLastDailyLimit(this);
        String userY = UserInfoUtils.getLastBankName(this);
        String userZ = UserInfoUtils.getLastBankCode(this);
        String userW = UserInfoUtils.getLastCardNumber(this);
        String userV = UserInfoUtils.getLastSingleLimit(this);
        if (!userW.isEmpty() && !userZ.isEmpty()) {
            cardnumber = userX;
            InCardHolderName = userY;
            userName = userZ;
            idcar = userW;
            phone = userV;
        }
    }

    /**
     * Shows or hides the voucher row depending on the product and the selected vouchers.
     */
    final void setCrashHandler() {
        // Any parse failure in this block, such as a non-numeric gift flag, count or voucher
        // value, is caught below and shown as a toast, and the row's visibility is left as it was.
        try {
            double amount = Double.valueOf(productBean.getGiftFlag());
            double giftNum = Double.valueOf(productBean.getGiftNum());
            float vouchers = Float.valueOf(giftHolder.getTotalCount());
            // The voucher row is hidden when the product's gift flag truncates to 0, its gift
            // number is 0, or the query returned no vouchers.
            if ((int) amount == 0 || giftNum == 0 || (int) vouchers <= 0) {
                layoutActivity.setVisibility(View.GONE);
                layoutActivityValue.setVisibility(View.GONE);
                tvActivityChooseStatus.setVisibility(View.GONE);
            } else {
                int voucherTotal = 0;
                int size = selectedGifts.size();
                for (int i = 0; i < size; i++) {
                    String voucher = selectedGifts.get(i).getGiftValue();
                    // Each voucher value must be an integer string here; "10.5" makes
                    // Integer.valueOf throw and leads to the toast.
                    voucherTotal += Integer.valueOf(voucher);
                }
                // With nothing selected, a grey prompt is shown and the value line is hidden. With
                // 10 and 20 selected, the text reads "30元代金券" in orange.
                if (voucherTotal == 0) {
                    tvActivity.setText("请选择代金券");
                    tvActivity.setTextColor(0xffd5dce6);
                    layoutActivityValue.setVisibility(View.GONE);
                } else {
                    tvActivity.setText(voucherTotal + "元代金券");
                    tvActivity.setTextColor(0xffff8800);
                    layoutActivityValue.setVisibility(View.VISIBLE);
                }
                layoutActivity.setVisibility(View.VISIBLE);
                tvActivityChooseStatus.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Toast.makeText(this, "查询代金券失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports the created order and moves on to the payment password screen.
     */
    final void logScreenMetrics() {
        // Set before leaving, so CenterFragment knows to load again.
        CenterFragment.needLoad = true;
        // The amount is sent in cents: "12.5" becomes 1250. The int conversion drops anything below a
        // cent, and text that does not parse throws here.
        Statistics.onPlaceOrder(UserInfoUtils.getUserId(this), com.tendcloud.appcpa.a_2.a(orderInfo.getOrderId(), new BigDecimal(etAmount.getText().toString().trim()).multiply(new BigDecimal(100)).intValue(), "CNY"));
        String channel = orderInfo.getChannel();
        trackEvent(EventStatus.SUCCESS, orderInfo.getOrderId(), channel);
        // Each voucher value is parsed as a double and truncated, so "10.5" counts as 10. Selected
        // values 10 and 20.8 give a gift amount of "30".
        int voucherTotal = 0;
        int size = selectedGifts.size();
        for (int i = 0; i < size; i++) {
            String voucher = selectedGifts.get(i).getGiftValue();
            voucherTotal += (int) Double.valueOf(voucher).doubleValue();
        }
        String string = String.valueOf(voucherTotal);
        orderInfo.setGiftAmount(string);
        orderInfo.setAnnualRate(productBean.getAnnualRate());
        // orderInfo now carries the order id, the gift amount and the product's annual rate, and
        // is handed on together with the card in use.
        BuyPasswordVerifyActivity.launch(this, orderInfo, bankCard);
    }

    final boolean isAmountEmpty() {
        String text = etAmount.getText().toString().trim();
        // True for empty text and for any text that parses to zero, such as "0.00". Text that is
        // not a number makes Float.valueOf throw.
        return text.length() == 0 || Float.valueOf(text) == 0;
    }

    final boolean isAmountBelowMin() {
        // Empty text also throws here, so isAmountEmpty has to be checked first.
        String s = etAmount.getText().toString().trim();
        Float f = Float.valueOf(s);
        // The minimum itself is allowed: with minimum "1000", "1000" gives false and "999.99"
        // gives true.
        if (f >= Float.valueOf(productBean.getMinAmount()))
            return false;
        return true;
    }

    final boolean isAmountAboveMax() {
        String s = etAmount.getText().toString().trim();
        Float f = Float.valueOf(s);
        // The maximum itself is allowed. The comparison uses float, so very large or long decimal
        // amounts are compared after rounding to float precision.
        if (f <= Float.valueOf(productBean.getMaxAmount()))
            return false;
        return true;
    }

    /**
     * True when the selected vouchers exceed the voucher value currently shown.
     */
    final boolean canUseGift() {
        int giftTotal = Integer.valueOf(productBean.getGiftNum());
        // Returns false straight away when the product offers no vouchers or none are selected.
        if (giftTotal == 0 || selectedGifts.size() <= 0)
            return false;
        int voucherTotal = 0;
        for (int i = 0; i < selectedGifts.size(); i++) {
            String voucher = selectedGifts.get(i).getGiftValue();
            voucherTotal += Integer.valueOf(voucher);
        }
        String orderAmount = "0", realUsed = "0";
        int orderAmountInt = 0;
        // When the value line is hidden, the comparison is against 0, so any positive selected
        // total gives true.
        if (layoutActivityValue.getVisibility() == View.VISIBLE) {
            realUsed = tvActivityValue.getText().toString().trim();
            // The shown value is expected to end in one unit character: "20元" is cut to "20". With
            // selections 10 and 20 totalling 30, the result is true.
            orderAmount = realUsed.substring(0, realUsed.length() - 1);
            orderAmountInt = Integer.valueOf(orderAmount);
        }
        int compareResult = voucherTotal > orderAmountInt ? 1 : 0;
        if (compareResult == 1)
            return true;
        return false;
    }

    final boolean isAgreementChecked() {
        return cbAgreement.isChecked();
    }

    /**
     * Builds one object per selected voucher with its type, check code and value. An empty
     * selection gives an empty array.
     */
    private JSONArray buildGiftJson() {
        JSONArray gifts = new JSONArray();
        try {
            int size = selectedGifts.size();
            for (int i = 0; i < size; i++) {
                JSONObject tempObj = new JSONObject();
                Gift forSubmit = selectedGifts.get(i);
                tempObj.put("giftType", forSubmit.getGiftType());
                tempObj.put("giftCheckCode", forSubmit.getGiftCheckCode());
                tempObj.put("giftValue", forSubmit.getGiftValue());
                gifts.put(tempObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gifts;
    }

    final void showAbandonDialog() {

        ConfirmDialog giveUpDialog = new ConfirmDialog(this);
        giveUpDialog.setMessage("你不理财，财不理你。<br>确定放弃此次购买吗？");
        giveUpDialog.setPositive("放弃", new AbandonClickListener(this));
        // The continue button has no listener, so only the abandon button triggers further action.
        giveUpDialog.setNegative("继续购买", null);
        giveUpDialog.create().show();
    }

    @Override
    protected void initData() {
        PageTracker.onPageStart(this);
        SessionTracker.onPageStart(this);
        // InitDelayRunnable runs 500 ms later on the main thread's looper.
        new Handler().postDelayed(new InitDelayRunnable(this), 500);
        // This relies on recordBackgroundTime having already set productBean and the stored card
        // fields. Without an intent card, a new one is built from those stored values.
        bankCard = (BankCard) intent.getSerializableExtra("bankCardBean");
        if (bankCard == null) {
            bankCard = new BankCard();
            saveBankInfo(InCardHolderName, userName, idcar, phone, cardnumber);
        } else
            saveBankInfo(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getCardNumber(),
                    bankCard.getSingleLimit(), bankCard.getDailyLimit());
        tvTitle.setText("购买" + productBean.getProductName());
        String amount = MoneyUtil.formatAmount(productBean.getMinAmount());
        String max = MoneyUtil.formatAmount(productBean.getMaxAmount());
        String hint = amount + "元起购，最高可购" + max + "元";
        etAmount.setHint(hint);
        ivBankIcon.setImageResource(BankCard.getBankIcon(bankCard.getBankCode()));
        tvBankFullName.setText(bankCard.getBankName());
        String singleBankLimit = MoneyUtil.formatLimit(bankCard.getSingleLimit());
        // When the formatted single limit comes out as a zero form, the raw stored value is shown
        // instead. For any other limit, the formatted value is shown.
        if ("0.00".equals(singleBankLimit) || "0.0".equals(singleBankLimit) || "0".equals(singleBankLimit)) {
            tvAmountLimit.setText("单笔支付额度为" + bankCard.getSingleLimit() + "元");
        } else
            tvAmountLimit.setText("单笔支付额度为" + singleBankLimit + "元");
        String replaceTail = bankCard.getCardNumber();
        // Keeps the last four characters of the card number, for example "(尾号1234)". A number
        // shorter than four characters makes substring throw.
        String lastString = replaceTail.substring(replaceTail.length() - 4, replaceTail.length());
        tvBankTail.setText("(尾号" + lastString + ")");
        // The voucher query starts last. Its answer arrives on ticketHandler.
        requestData(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout before binding views. Binding comes before listeners, and the intent
        // and stored-card read comes last.
        setContentView(R.layout.pop_quick_verify);
        bindViews();
        checkUnlock();
        recordBackgroundTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static selection so the next opening of this screen starts with no
        // vouchers picked.
        selectedGifts.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back does not go to super. It opens the abandon dialog and returns false, and every
        // other key is passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbandonDialog();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page tracking that initData started, with the same two trackers.
        PageTracker.onPageEnd(this);
        SessionTracker.onPageEnd(this);
    }
}
