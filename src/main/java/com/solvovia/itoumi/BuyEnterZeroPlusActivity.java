/*
 * Lets the user enter an amount for the product passed in, shows the card to pay with and any
 * selected vouchers, and sends the server requests behind a purchase. onCreate finds the views,
 * wires their listeners and loads the product plus saved card details. initData, which needs those
 * views, reads the card extra and calls logScreenMetrics, which fills the page and starts the
 * voucher query. That query's parsed reply feeds readIntent's coupon display, while createOrder's
 * reply leads either to the payment page or to an unpaid-order lookup. The static giftTicketList
 * holds the chosen vouchers and is emptied on destroy.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.BuyProductInfo;
import com.solvovia.itoumi.bean.Gift;
import com.solvovia.itoumi.bean.OrderList;
import com.solvovia.itoumi.bean.ProductBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.bean.VoucherList;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.CreateOrderParser;
import com.solvovia.itoumi.parser.GiftPresenter;
import com.solvovia.itoumi.parser.NotPayListLoader;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.DateUtils;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.event.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every server call shows loadingLayout first and each reply Handler hides it before anything
 * else, so the overlay stays up until a reply arrives.
 */
public class BuyEnterZeroPlusActivity extends BaseActivity {
    
    private ImageView closeButton;
    private TextView buyTitleText;
    TextView noticeText;
    LinearLayout couponContainer, couponDeductLayout, loadingLayout;
    private TextView protocolText, helpText;
    TextView couponHintText;
    EditText amountInput;
    TextView couponDeductText;
    private TextView couponCountText;
    
    private RelativeLayout couponLayout;
    private LinearLayout bankCardLayout;
    private ImageView bankIcon;
    private TextView bankNameText, singleLimitText, cardTailText;
    private CheckBox agreementCheckBox;
    ScrollView scrollView;

    private String holderName, bankName, bankCode, cardNumber, singleLimit;

    // 传递过来的产品信息
    ProductBean productBean = null;

    boolean firstShow = true;
    
    /**
     * Selected vouchers, shared by every instance because the list is static and public;
     * readIntent, isGiftUsable and buildGiftArray sum or send its entries, and onDestroy clears
     * it.
     */
    public  static ArrayList<Gift> giftTicketList = new ArrayList<Gift>();  

    // 绑定的银行卡对象
    BankCard bankCard;

    /**
     * Opens the page with no extras and sets the AppState flag to true; with no productBean extra,
     * logScreenMetrics finishes the page when initData runs.
     */
    public static void start12(Context ctx) {
        Intent newIntent = new Intent(ctx, BuyEnterZeroPlusActivity.class);
        ctx.startActivity(newIntent);
        AppState.startedWithoutProduct = true;
    }
    
    /**
     * Passes the product and card as Serializable extras under the keys setCrashHandler and
     * initData read back, and clears the AppState flag; a null card makes logScreenMetrics build
     * one from the saved user details.
     */
    public static void startWithProduct(Context ctx, ProductBean productBean, BankCard bankCard) {
        Intent newIntent = new Intent(ctx, BuyEnterZeroPlusActivity.class);
        Bundle bundle = new Bundle(); 
        bundle.putSerializable("productBean", productBean); 
        bundle.putSerializable("bankCardBean", bankCard); 
        newIntent.putExtras(bundle);
        ctx.startActivity(newIntent);
        AppState.startedWithoutProduct = false;
    }

    /**
     * Reports an event with the trimmed amount text and the product name, so productBean must
     * already be set when this is called.
     */
    private void trackEvent(EventStatus status, String step, String errorReason) {
        String amount = amountInput.getText().toString().trim();
        SessionTracker.trackEvent(this, status, productBean.getProductName(), step, amount, errorReason);
    }

    /**
     * Shows a server error text; its button finishes the activity, so a failed request ends the
     * purchase page.
     */
    private void showMessageDialog(String message) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(message);
        confirmDialog.setPositiveButton("去看看", new OnClickListener() {
            public void onClick(View v) {
                BuyEnterZeroPlusActivity.this.finish();
            }
        });
        confirmDialog.create().show();
    }
    
    /**
     * Overwrites all five card fields on bankCard, which must be non-null; logScreenMetrics calls
     * it right after creating or receiving the card.
     */
    private void setBankCardInfo(String bankName, String bankCode, String cardNumber, String singleLimit, String holderName) {
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setCardNumber(cardNumber);
        bankCard.setSingleLimit(singleLimit);
        bankCard.setHolderName(holderName);
    }
    // 检查是否能显示代金券，以及算出能抵扣多少
    final void readIntent() {
        // Hides the coupon section when the product's gift minimum, gift maximum or the voucher
        // count comes out zero; otherwise it sums the selected vouchers and shows either a prompt
        // (sum 0, deduction row hidden) or the total, e.g. values 10 and 20 give "30元代金券" with the
        // deduction row shown.
        try {
            double minAmount = Double.valueOf(productBean.getGiftMinAmount());
            double maxAmount = Double.valueOf(productBean.getGiftMaxAmount());
            // The ticket count comes from createOrderBean, which the parser used by
            // queryGiftTickets fills, not from the order request.
            float deadline = Float.valueOf(createOrderBean.getTicketCount());

            // The (int) casts truncate, so a minimum of 0.5 or a count of 0.9 hides the coupons
            // just as 0 does.
            if ((int) minAmount == 0 || maxAmount == 0 || (int) deadline <= 0) {
                couponContainer.setVisibility(View.GONE);
                this.couponDeductLayout.setVisibility(View.GONE);
                couponHintText.setVisibility(View.GONE);
            } else {
                int giftTicketsAmountListSize =  giftTicketList.size();
                int giftTicketsAmount = 0;
                // Each getGiftValue must parse as a whole number; a value such as "10.5" throws
                // and lands in the catch below.
                for(int i=0 ;i< giftTicketsAmountListSize; i++){
                    giftTicketsAmount  +=    Integer.valueOf(giftTicketList.get(i).getGiftValue());
                }
                if(giftTicketsAmount == 0){
                    couponCountText.setText("请选择代金券");
                    // These negative ints are packed ARGB colour values: one for the empty prompt,
                    // another for a chosen total.
                    couponCountText.setTextColor(-2761498);
                    couponDeductLayout.setVisibility(View.GONE);
                }else{
                    couponCountText.setText((giftTicketsAmount + "元代金券"));
                    couponCountText.setTextColor(-30720);
                    this.couponDeductLayout.setVisibility(View.VISIBLE);
                }
                couponContainer.setVisibility(View.VISIBLE);
                couponHintText.setVisibility(View.VISIBLE);
                   
            }
        } catch (Exception e) {
            // Any parse failure, including a missing field, ends here with a short toast (0 is
            // Toast.LENGTH_SHORT) before any coupon view has been changed.
            Toast.makeText(BuyEnterZeroPlusActivity.this, "查询代金券失败", 0).show();
        }
    }
   
    /**
     * Finds every view the page uses; it must run after setContentView and before
     * recordBackgroundTime and initData, which dereference these fields.
     */
    private void checkUnlock() {
        scrollView = ((ScrollView) findViewById(R.id.scrollView_buy));
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        closeButton = (ImageView) findViewById(R.id.buy_close);

        amountInput = (EditText) findViewById(R.id.buy_amount_input);
        buyTitleText = (TextView) findViewById(R.id.buy_title);
        noticeText = (TextView) findViewById(R.id.buy_notice);

        couponLayout = (RelativeLayout) findViewById(R.id.layout_coupon);
        bankIcon = (ImageView) findViewById(R.id.bank_icon);
        bankNameText = (TextView) findViewById(R.id.bank_name);
        singleLimitText = (TextView) findViewById(R.id.single_limit);
        cardTailText = (TextView) findViewById(R.id.card_tail);

        couponContainer = (LinearLayout) findViewById(R.id.coupon_container);
        couponCountText = (TextView) findViewById(R.id.coupon_count);
        couponDeductLayout = (LinearLayout) findViewById(R.id.coupon_deduct_layout);
        couponDeductText = (TextView) findViewById(R.id.coupon_deduct);
        couponHintText = (TextView) findViewById(R.id.coupon_hint);

        agreementCheckBox = (CheckBox) findViewById(R.id.buy_agreement_checkbox);
        protocolText = (TextView) findViewById(R.id.buy_protocol);
        helpText = (TextView) findViewById(R.id.help);

        bankCardLayout = (LinearLayout) findViewById(R.id.bank_card_layout);
    }

    /**
     * Attaches all listeners, so checkUnlock must have filled the view fields first.
     */
    private void recordBackgroundTime() {
        // An empty listener makes the loading overlay clickable, so taps land on it instead of the
        // form underneath while a request runs.
        loadingLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

            }
        });

        // Closing logs an abandon event with the current amount text before asking for
        // confirmation.
        closeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                trackEvent(EventStatus.ABANDON_CREATE_ORDER, "EnterAmount", "render page");
                showAbandonDialog();
            }
        });
        // Opens the card picker through BankSupportActivity.startForResult.
        bankCardLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                BankSupportActivity.startForResult(BuyEnterZeroPlusActivity.this);
            }
        });
        amountInput.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {}
        });

        //输入购买金额后检查已选代金券是否能使用
        amountInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
                readIntent();
            }
        
            public void beforeTextChanged(CharSequence arg0, int start, int before,
                    int count) {
            }
        
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
        
            }
        });
        
        // Opens the voucher list with request code 0, passing the product, the card, the trimmed
        // amount text and the period converted by DateUtils.toMonths.
        couponLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Intent i = new Intent(BuyEnterZeroPlusActivity.this, GiftListActivity.class);
                i.putExtra("currentProductBean", productBean);
                i.putExtra("currentBankCardBean", bankCard);
                i.putExtra("amount", amountInput.getText().toString().trim());
                i.putExtra("monthInvestment", DateUtils.toMonths(productBean.getPeriod()));
                startActivityForResult(i, 0);
            }
        });

        // Same launch as couponLayout, except the soft keyboard attached to amountInput is hidden
        // first.
        couponContainer.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                Intent i = new Intent(BuyEnterZeroPlusActivity.this, GiftListActivity.class);
                i.putExtra("currentProductBean", productBean);
                i.putExtra("currentBankCardBean", bankCard);
                i.putExtra("amount", amountInput.getText().toString().trim());
                i.putExtra("monthInvestment", DateUtils.toMonths(productBean.getPeriod()));
                startActivityForResult(i, 0);
            }
        });
        protocolText.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                ProtocolListActivity.start(BuyEnterZeroPlusActivity.this);
            }
        });
        helpText.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                WebViewActivity.startMoreFunction(BuyEnterZeroPlusActivity.this);
            }
        });
    }
    
    /**
     * Loads the product extra and the saved card details. A temporary card replaces the saved one
     * only when both its number and bank code are non-empty, and then all five fields are taken
     * from it, so a blank temporary holder name or limit still overwrites the saved value.
     */
    private void setCrashHandler() {
        productBean = (ProductBean) launchIntent.getSerializableExtra("productBean");
        
        holderName = UserInfoUtils.getHolderName(this);
        bankName = UserInfoUtils.getBankName(this);
        bankCode = UserInfoUtils.getBankCode(this);
        cardNumber = UserInfoUtils.getCardNumber(this);
        singleLimit = UserInfoUtils.getSingleLimit(this);
        String tempHolderName = UserInfoUtils.getTempHolderName(this);
        String tempBankName = UserInfoUtils.getTempBankName(this);
        String tempBankCode = UserInfoUtils.getTempBankCode(this);
        String tempCardNumber = UserInfoUtils.getTempCardNumber(this);
        String tempSingleLimit = UserInfoUtils.getTempSingleLimit(this);
        if(!tempCardNumber.isEmpty() && !tempBankCode.isEmpty()){
            holderName = tempHolderName;
            bankName = tempBankName;
            bankCode = tempBankCode;
            cardNumber = tempCardNumber;
            singleLimit = tempSingleLimit;
        }
    }
    
    // 设置页面的银行卡信息、代金券信息等
    private void logScreenMetrics() {
        // Without a product nothing on the page can be filled, so the activity finishes before
        // touching any view.
        if (productBean == null) {
            finish();
            return;
        }

        // With no card extra a card is built from the fields setCrashHandler loaded; with one,
        // setBankCardInfo writes the card's own values back, leaving it unchanged.
        if (bankCard == null) {
            bankCard = new BankCard();
            setBankCardInfo(bankName, bankCode, cardNumber, singleLimit, holderName);
        } else {
            setBankCardInfo(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getCardNumber(), bankCard.getSingleLimit(), bankCard.getHolderName());
        }

        buyTitleText.setText("购买" + productBean.getProductName());
        
        // The hint reads "<min>元起购，最高可购<max>元", with both figures passed through
        // MoneyFormatter.formatAmount.
        String mineAmount = MoneyFormatter.formatAmount(productBean.getMinBuyAmount()) + "元起购，最高可购" + MoneyFormatter.formatAmount(productBean.getMaxBuyAmount()) + "元";
        amountInput.setHint(mineAmount);

        bankIcon.setImageResource(BankCard.getBankIconRes(bankCard.getBankCode()));
        bankNameText.setText(bankCard.getBankName());
        
        String singleLimit2 = MoneyFormatter.formatTwoDecimals(bankCard.getSingleLimit());  
        
        // When formatting yields "0.00", "0.0" or "0", the unformatted stored limit is shown
        // instead; any other result is shown formatted.
        if(  !"0.00".equals(singleLimit2) && !"0.0".equals(singleLimit2) && !"0".equals(singleLimit2)){
            singleLimitText.setText("单笔支付额度为" + singleLimit2 + "元");           
        }else{
            singleLimitText.setText("单笔支付额度为" + bankCard.getSingleLimit() + "元");
        }

        // Shows the last four characters of the card number, e.g. "12345678" gives "(尾号5678)"; a
        // number shorter than four characters makes substring throw.
        String cardNumber = bankCard.getCardNumber();
        cardTailText.setText("(尾号"
                + cardNumber.substring(cardNumber.length() - 4, cardNumber.length()) + ")");

    
        // The voucher query starts only after the card and texts are set, because its reply
        // handler redraws the coupon section.
        queryGiftTickets();
        
    }
         
    
    /**
     * Requests the user's vouchers for this product with fixed status, startNum and an empty
     * batchCount. The reply is parsed by createOrderTask into createOrderBean and handed to
     * giftQueryHandler, so these field names are crossed with the order request below.
     */
    private void queryGiftTickets() {
        loadingLayout.setVisibility(View.VISIBLE);
        String userId = UserInfoUtils.getUserId(BuyEnterZeroPlusActivity.this);
        String url = ApiUrls.getQueryGiftTicketUrl();
        RequestParams params = new RequestParams(BuyEnterZeroPlusActivity.this);
        params.putHeader("faceCode", "shopping.queryGiftTicket");
        params.putParam("userId", userId);
        params.putParam("productID", productBean.getProductCode());
        params.putParam("status", "1");
        params.putParam("startNum", "1");
        params.putParam("batchCount", "");

        new HttpTask(url, params.build(), createOrderTask, giftQueryHandler).start();
    }
     
    /**
     * Target of the parser that createOrder uses; after an order request it holds the order id and
     * the unpaid-order flag read by createOrderHandler.
     */
    BuyProductInfo giftQueryBean = new BuyProductInfo();
    ResponseData giftQueryResult = new ResponseData();
    /**
     * Declared after its bean and result so both are already set when the parser is built; fields
     * initialise in textual order, so moving it above them would pass nulls.
     */
    private CreateOrderParser giftQueryTask = new CreateOrderParser(giftQueryBean, giftQueryResult);
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views; a null msg.obj means success, otherwise obj is the error text.
     */
    private Handler giftQueryHandler = new Handler() {
        public void handleMessage(Message msg) {
            loadingLayout.setVisibility(View.GONE);
            if (msg.obj == null) {
                readIntent();
            } else {
                showMessageDialog((String) msg.obj);
            }
        }
    };

    /* 调用服务器，创建订单 START */
    VoucherList createOrderBean = new VoucherList();
    ResponseData createOrderResult = new ResponseData();
    /**
     * Declared after createOrderBean and createOrderResult for the same initialisation-order
     * reason; this parser serves queryGiftTickets, not createOrder.
     */
    private GiftPresenter createOrderTask = new GiftPresenter(createOrderBean, createOrderResult);
    /**
     * Handles the order reply: success with an unpaid order pending leads to queryNotPayOrder,
     * success without one opens payment for the new order id, and an error shows the finishing
     * dialog.
     */
    private Handler createOrderHandler = new Handler() {
        public void handleMessage(Message msg) {
            loadingLayout.setVisibility(View.GONE);
            if (msg.obj == null) {
                boolean hasNotPayOrder = giftQueryBean.hasNotPayOrder();
                if (hasNotPayOrder) {
                    queryNotPayOrder();
                } else {
                    String orderId = giftQueryBean.getOrderId();
                    
                    // The current time in milliseconds, as a string, serves as the target id
                    // passed to PayPreActivity.
                    String targetId = String.valueOf(System.currentTimeMillis());
    
                    // For order id "A1" the payment address is the pay URL followed by
                    // "?orderId=A1".
                    String url = ApiUrls.getPayUrl() + "?orderId=" + orderId;
                    PayPreActivity.startFromBuyPlusProduct(BuyEnterZeroPlusActivity.this, url, targetId);
                }
            } else {

                showMessageDialog((String) msg.obj);
            }
        }
    };
    /**
     * Sends the order with the trimmed amount text, the product code and name, the period in
     * months and every selected voucher; source, saleTerminal and isFloatAnnualRate are fixed
     * values. The reply is parsed into giftQueryBean and delivered to createOrderHandler.
     */
    final void createOrder() {
        // 创建订单需要传递的参数
        loadingLayout.setVisibility(View.VISIBLE);
        String userId = UserInfoUtils.getUserId(this);
        String subProductCode = productBean.getProductCode();
        String subProductName = productBean.getProductName();
        String month = DateUtils.toMonths(productBean.getPeriod());
        String amount = amountInput.getText().toString().trim();

        JSONArray giftList = buildGiftArray();
        String channelCode = ChannelUtil.getChannelCode(this);
        String url = ApiUrls.getCreateBizOrderUrl();
        RequestParams params = new RequestParams(BuyEnterZeroPlusActivity.this);
        params.putHeader("faceCode", "shopping.createBizOrder");
        params.putParam("source", "1");
        params.putParam("saleTerminal", "2");
        params.putParam("userId", userId);
        params.putParam("subProductCode", subProductCode);
        params.putParam("subProductName", subProductName);
        params.putParam("month", month);
        params.putParam("amount", amount);
        params.putParam("isFloatAnnualRate", "0");
        params.putArray("giftModelList", giftList);
        params.putParam("channelCode", channelCode);

        new HttpTask(url, params.build(), giftQueryTask, createOrderHandler).start();

    }

    /* 调用服务器，创建订单 END */
    
    
    /* 查询未支付订单 START */
    OrderList notPayOrderBean = new OrderList();
    ResponseData notPayOrderResult = new ResponseData();
    /**
     * Parses the unpaid-order reply into notPayOrderBean, whose order URL notPayOrderHandler
     * opens.
     */
    private NotPayListLoader notPayOrderTask = new NotPayListLoader(notPayOrderBean,
            notPayOrderResult);

    /**
     * On success opens payment for the existing unpaid order and finishes this page, so the amount
     * typed here is not used; on error shows the dialog.
     */
    private Handler notPayOrderHandler = new Handler() {
        public void handleMessage(Message msg) {
            loadingLayout.setVisibility(View.GONE);
            if (msg.obj == null) {
                String url = notPayOrderBean.getOrderUrl();

                PayPreActivity.startFromBuyPlusProduct(BuyEnterZeroPlusActivity.this, url,
                        String.valueOf(System.currentTimeMillis()));
                finish();
            } else {
                showMessageDialog((String) msg.obj);
            }
        }
    };

    /**
     * Asks for the user's unpaid orders with startNum 0 and batchCount 30; only the parsed order
     * URL is used afterwards.
     */
    final void queryNotPayOrder() {
        loadingLayout.setVisibility(View.VISIBLE);
        String url = ApiUrls.getQueryNotPayOrderUrl();
        RequestParams params = new RequestParams(this);
        params.putHeader("faceCode", "deal.queryNotPayOrder");
        params.putParam("userId", UserInfoUtils.getUserId(this));
        params.putParam("startNum", "0");
        params.putParam("batchCount", "30");
     
        new HttpTask(url, params.build(), notPayOrderTask, notPayOrderHandler).start();
    }

    /* 查询未支付订单 END */

    final boolean isAmountEmpty() {
        // True for blank text or text that parses to zero, such as "0.00"; non-numeric text makes
        // Float.valueOf throw. The range checks below parse without a blank check, so this one has
        // to run first.
        String amount = amountInput.getText().toString().trim();
        return amount.length() == 0 || Float.valueOf(amount) == 0;
    }
    
    /**
     * Written as a negated >= so a NaN amount also counts as below the minimum; e.g. 500 against a
     * minimum of 1000 returns true.
     */
    final boolean isAmountBelowMin() {
        String amount = amountInput.getText().toString().trim();
        return !(Float.valueOf(amount) >= Float.valueOf(productBean.getMinBuyAmount()));
    }
    
    /**
     * Same negated form against the maximum: 2000 against a maximum of 1000 returns true, and so
     * does NaN.
     */
    final boolean isAmountAboveMax() {
        String amount = amountInput.getText().toString().trim();
        return !(Float.valueOf(amount) <= Float.valueOf(productBean.getMaxBuyAmount()));
    }

    /**
     * Decides whether the selected vouchers exceed what the deduction row already shows. It
     * returns false when the gift maximum is 0 or nothing is selected; otherwise vouchers 10 and
     * 20 sum to 30, a visible deduction text "20元" gives 20, and 30 > 20 returns true.
     */
    final boolean isGiftUsable() {
        String deductText, deductCount;
        if (Integer.valueOf(productBean.getGiftMaxAmount()) == 0
                || giftTicketList.size() <= 0) {
            return false;
        } 
        
        int giftTicketsListSize =  giftTicketList.size();
        int giftTicketsAmount = 0;
        
        for(int i = 0 ; i< giftTicketsListSize;i++){
            giftTicketsAmount = giftTicketsAmount + Integer.valueOf(giftTicketList.get(i).getGiftValue());
        }
        
     
        if (this.couponDeductLayout.getVisibility() == View.VISIBLE) {
            deductText = this.couponDeductText.getText().toString().trim();
            // Drops one trailing character, such as a unit suffix; what remains must be a whole
            // number or Integer.valueOf throws.
            deductCount = deductText.substring(0,deductText.length() - 1);
            
        } else {
            // A hidden deduction row counts as zero, so any positive voucher total passes.
            deductCount = "0";
        }

        int deductCountInt = Integer.valueOf(deductCount);           
        return giftTicketsAmount > deductCountInt;
    }

    final boolean isAgreementChecked() {
        return agreementCheckBox.isChecked();
    }

    // 获取代金券参数数组
    private JSONArray buildGiftArray(){
        // Turns each selected voucher into an object with giftType, giftCheckCode and giftValue;
        // an empty selection yields an empty array.
        JSONArray giftModelList = new JSONArray();
        try {
            JSONObject couponObj ;
            Gift ticket ;
            int giftTicketListSize = BuyEnterZeroPlusActivity.giftTicketList.size();
            for(int m = 0 ;m<giftTicketListSize;m++){
                couponObj = new JSONObject();
                ticket = BuyEnterZeroPlusActivity.giftTicketList.get(m);
                couponObj.put("giftType", ticket.getGiftType());
                couponObj.put("giftCheckCode", ticket.getGiftCheckCode());
                couponObj.put("giftValue", ticket.getGiftValue());
                giftModelList.put(couponObj);
            }              
        } catch (JSONException e) {
            // On a JSONException the array built so far is returned, so the failing voucher and
            // every one after it are left out.
            e.printStackTrace();
        }  
        return giftModelList;
    }

    /**
     * Confirmation before leaving: the positive button finishes the activity and the negative one
     * is given no listener.
     */
    final void showAbandonDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage("你不理财，财不理你。<br>确定放弃此次购买吗？");
        confirmDialog.setPositiveButton("放弃", new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        confirmDialog.setNegativeButton("继续购买", null);
        confirmDialog.create().show();
    }
    
    //监听Key_Back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent kEvent) {  
        // Back never reaches super, so the default back handling does not close the page and the
        // abandon dialog decides instead; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK){ 
            showAbandonDialog();
            return false;
        }else{  
            return super.onKeyDown(keyCode, kEvent);
        }  
    }
    
    
    /**
     * Same bottom scroll as the delayed runnable in initData; the null check covers a run before
     * checkUnlock has found the view.
     */
    Runnable refreshRunnable =  new Runnable(){

        public void run() {
            if(scrollView!=null){
                scrollView.fullScroll(View.FOCUS_DOWN);          
            }
        }
        
    };
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static list keeps a finished page's voucher choices out of the next
        // purchase page.
        this.giftTicketList.clear();
    }
    
    @Override
    protected void initData() {
        // initData uses the views found in onCreate, so it relies on running after it.
        PageTracker.onResume(this);
        SessionTracker.onPageStart(this);

        // Scrolls the form to its bottom 500 ms later; the null check guards against a view that
        // was not found.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (scrollView != null) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        }, 500);

        // Read here because logScreenMetrics, called next, uses it to choose between this card and
        // the saved details.
        bankCard = (BankCard) launchIntent.getSerializableExtra("bankCardBean");
        
        logScreenMetrics();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup order matters: first views, then listeners on them, then the product and card data
        // that initData later displays.
        setContentView(R.layout.buy_layout);
        checkUnlock();
        recordBackgroundTime();
        setCrashHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page tracking that initData started.
        PageTracker.onPause(this);
        SessionTracker.onPageEnd(this);

    }
}
