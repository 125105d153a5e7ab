/*
 * Shows one unpaid daily investment order and the bank card that will pay it, and lets the user
 * either cancel the order or go on to PayMethodActivity. onCreate binds views, wires listeners,
 * starts the user-info request and reads the order and identity. Each request runs in an HttpTask
 * whose loader fills a holder and a ResponseData, and a Handler then reads the HTTP code. The
 * boolean loadingLayout is shared by all of them: loadData clears it before sending, handlers set
 * it again on 200, and every click and the back key check it first. When no order came in the
 * intent, a second request fetches the unpaid list and shows its first daily order.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solvovia.itoumi.bean.DailyAssetItem;
import com.solvovia.itoumi.bean.DealListBean;
import com.solvovia.itoumi.bean.OrderList;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.CancelOrderLoader;
import com.solvovia.itoumi.parser.DealListLoader;
import com.solvovia.itoumi.parser.NotPayListLoader;
import com.solvovia.itoumi.parser.UserInfoLoader;
import com.solvovia.itoumi.util.DateUtils;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.stat.PageTracker;
import com.solvovia.itoumi.util.track.SessionTracker;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.io.Serializable;

public class CenterNoPayDailyActivity extends BaseActivity {

    /**
     * True when no request is in flight; loadData sets it false before sending and each handler
     * sets it true again on a 200 reply. The overlay shown meanwhile is the view loadingLayout2.
     */
    boolean loadingLayout=true;
    LinearLayout loadingLayout2;

    private ImageView closeButton;

    private TextView productName;
    private TextView productType;
    private TextView investAmount;
    private TextView payAmount;
    private TextView rateText;
    private TextView tipText;
    private CustomTextView startDateText;
    private CustomTextView endDateText;

    private RelativeLayout bankCardLayout;

    private ImageView bankIcon;
    private TextView bankNameText;
    private TextView cardTailText;
    private TextView singleLimitText;
    private TextView cancelButton;
    private TextView confirmButton;

    private String userName;
    private String userId;
    private String userEmail;
    private String userIdCard;

    private String altUserId;
    private String altUserName;
    private String altUserEmail;
    private String altUserIdCard;

    private String phoneNumber;
    /**
     * Card returned with the user info or passed in the intent. While it is null, a tap on the
     * card row opens PayMethodActivity with bankCardBean at once instead of consulting the deal
     * list.
     */
    private BankCard bankCard=null;

    /**
     * Card whose bank, tail digits and limit are displayed: the same object as bankCard when one
     * exists, otherwise filled from the user's identity by fillBankCard.
     */
    BankCard bankCardBean=new BankCard();
    /**
     * Order shown and cancelled here; comes from the intent extra "dailyInfoBean" or, when that is
     * absent, from the first unpaid daily order fetched by loadData(2).
     */
    DailyAssetItem dailyInfo=null;

    /**
     * Filled by cancelLoader and read by cancelHandler; the loader and result are created once and
     * reused for every cancel request.
     */
    ResponseData cancelResult=new ResponseData();
    private CancelOrderLoader cancelLoader=new CancelOrderLoader(cancelResult);

    /**
     * Opens the screen with only a bank card; no "dailyInfoBean" extra is set, so dailyInfo stays
     * null after readIntent.
     */
    public static void start(Context context, BankCard bankCard) {
        Intent intent=new Intent(context, CenterNoPayDailyActivity.class);
        intent.putExtra("bankCardBeanObj", bankCard);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a given order; CenterNoPayListActivity calls this with its first unpaid
     * daily order.
     */
    public static void start(Context context, DailyAssetItem dailyInfo){
        Intent intent=new Intent(context, CenterNoPayDailyActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("dailyInfoBean", dailyInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sends one request by category: 0 cancels dailyInfo's order, 1 fetches the deal list, 2
     * fetches unpaid orders, 3 fetches the user's full info. Each case runs only when the flag is
     * true, shows the overlay and clears the flag before starting the HttpTask, so a second call
     * before the handler answers does nothing. Any other category is ignored.
     */
    final void loadData(int category){
        switch (category){
            case 0://cancel ONE order
                if(loadingLayout){
                    loadingLayout2.setVisibility(View.VISIBLE);
                    loadingLayout=false;
                    String url= ApiUrls.getCancelOrderUrl();
                    RequestParams params=new RequestParams(this);
                    params.putHead("faceCode", "daily.cancelOrderResult");

                    // Case 0 needs dailyInfo to be set; the order's id, task number and both
                    // amounts are sent back together with a fixed payResult and empty task codes.
                    String orderId=dailyInfo.getOrderId();
                    String taskBizNo=dailyInfo.getTaskBizNo();
                    String investAmount=dailyInfo.getInvestAmount();
                    String payAmount=dailyInfo.getPayAmount();
                    params.putBody("orderId", orderId);
                    params.putBody("taskBizNo", taskBizNo);
                    params.putBody("investAmount", investAmount);
                    params.putBody("payAmount", payAmount);
                    params.putBody("payResult", "01");
                    params.putBody("taskCode", "");
                    params.putBody("paymentOrgTaskCode", "");
                    new HttpTask(url, params.build(), cancelLoader, cancelHandler).start();
                }
                break;
            case 1://DEAL LIST
                if(loadingLayout) {
                    loadingLayout2.setVisibility(View.VISIBLE);
                    loadingLayout=false;
                    String url= ApiUrls.getDealListUrl();
                    RequestParams params=new RequestParams(this);
                    params.putHead("faceCode", "deal.getdeallist");
                    params.putHead("interVersion", "1.0.2");
                    params.putBody("userId", UserInfoUtils.getUserId(this));
                    new HttpTask(url, params.build(), dealListLoader, dealListHandler).start();
                }
                break;
            case 2:
                if(loadingLayout){
                    loadingLayout2.setVisibility(View.VISIBLE);
                    loadingLayout=false;
                    // Emptied before the request so that notPayHandler's get(0) reads from what
                    // this request's loader puts there rather than from an earlier list.
                    notPayHolder.getDailyOrders().clear();
                    String url= ApiUrls.getNotPayOrderUrl();
                    RequestParams params=new RequestParams(this);
                    params.putHead("faceCode", "daily.queryNotPayOrder");
                    params.putBody("userId", UserInfoUtils.getUserId(this));
                    // Asks for the first page of up to 30 orders, starting at index 0.
                    params.putBody("startNum", "0");
                    params.putBody("batchCount", "30");
                    new HttpTask(url, params.build(), notPayLoader, notPayHandler).start();
                }
                break;
            case 3:
                if(loadingLayout){
                    loadingLayout2.setVisibility(View.VISIBLE);
                    loadingLayout=false;
                    String url= ApiUrls.getUserAllInfoUrl();
                    RequestParams params=new RequestParams(this);
                    params.putHead("faceCode", "user.userallinfo");
                    params.putBody("userId", UserInfoUtils.getUserId(this));
                    params.putBody("mobile", UserInfoUtils.getMobile(this));
                    new HttpTask(url, params.build(), userInfoLoader, userInfoHandler).start();
                }
                break;
        }
    }

    /**
     * The card-number slot takes userId, which readIntent loaded from UserInfoUtils.getCardNumber,
     * so setCrashHandler later shows its last four characters.
     */
    private void fillBankCard(String userName, String userId, String userEmail, String userIdCard, String phoneNumber){
        bankCardBean.setUserName(userName);
        bankCardBean.setCardNumber(userId);
        bankCardBean.setUserEmail(userEmail);
        bankCardBean.setUserIdCard(userIdCard);
        bankCardBean.setPhoneNumber(phoneNumber);
    }

    /**
     * Reads the order and the user's identity. When user info arrives with status 200,
     * userInfoHandler overwrites the name and ID card set here, but never the card number held in
     * userId, nor userEmail.
     */
    private void readIntent(){
        dailyInfo=(DailyAssetItem)getIntent().getSerializableExtra("dailyInfoBean");

        userName=UserInfoUtils.getUserName(this);
        userId=UserInfoUtils.getCardNumber(this);
        userEmail=UserInfoUtils.getUserEmail(this);
        userIdCard=UserInfoUtils.getUserIdCard(this);

        altUserName=UserInfoUtils.getAltUserName(this);
        altUserId=UserInfoUtils.getAltCardNumber(this);
        altUserEmail=UserInfoUtils.getAltUserEmail(this);
        altUserIdCard=UserInfoUtils.getAltUserIdCard(this);
        phoneNumber=UserInfoUtils.getPhoneNumber(this);
        if (TextUtils.isEmpty(phoneNumber)){
            phoneNumber=UserInfoUtils.getMobile(this);
        }
        // The alternate identity replaces all four primary values only when both its email and
        // card number are non-empty. altUserEmail and altUserId must not be null, since isEmpty is
        // called on them.
        if(!altUserEmail.isEmpty()&&!altUserId.isEmpty()){
            userName=altUserName;
            userId=altUserId;
            userEmail=altUserEmail;
            userIdCard=altUserIdCard;
        }
    }

    /**
     * Binds every view field from the layout. It must run before recordBackgroundTime and before
     * loadData(3) in onCreate, both of which use these views.
     */
    private void checkUnlock(){

        loadingLayout2=(LinearLayout)findViewById(R.id.loading_layout2);

        closeButton=(ImageView)findViewById(R.id.close_img);

        productName=(TextView)findViewById(R.id.name_txt);
        productType=(TextView)findViewById(R.id.product_type);
        investAmount=(TextView)findViewById(R.id.invest_amount_txt);
        payAmount=(TextView)findViewById(R.id.pay_amount_txt);
        rateText=(TextView)findViewById(R.id.rate_txt);
        tipText=(TextView)findViewById(R.id.tip_text);
        startDateText=(CustomTextView)findViewById(R.id.start_date_txt);
        endDateText=(CustomTextView)findViewById(R.id.end_date_txt);

        bankCardLayout=(RelativeLayout)findViewById(R.id.bank_limit_card_card);

        bankIcon=(ImageView)findViewById(R.id.bank_icon_img);
        bankNameText=(TextView)findViewById(R.id.bank_name_txt);
        cardTailText=(TextView)findViewById(R.id.card_tail_txt);
        singleLimitText=(TextView)findViewById(R.id.single_limit_amount_txt);
        cancelButton=(TextView)findViewById(R.id.cancel_buy_txt);
        confirmButton=(TextView)findViewById(R.id.confirm_buy_txt);

    }

    /**
     * Wires the click listeners. Close, cancel and the overlay finish the screen, confirm cancels
     * the order via loadData(0), and the card row either opens payment or fetches the deal list.
     * Each listener does nothing while a request is in flight.
     */
    private void recordBackgroundTime(){

        loadingLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadingLayout){
                    finish();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadingLayout){
                    finish();
                }
            }
        });

        bankCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadingLayout){
                    // No bound card: open payment with the card built from the user's identity and
                    // close this screen.
                    if(bankCard==null){ //ADD BANK CARD
                        Intent payIntent = new Intent(CenterNoPayDailyActivity.this, PayMethodActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", userName);
                        bundle.putString("cardNumber", userId);
                        bundle.putString("phoneNumber", phoneNumber);
                        bundle.putString("userIdCard", userIdCard);
                        bundle.putString("payAmount", dailyInfo.getPayAmount());
                        bundle.putString("purchaseAccount", userName);
                        bundle.putSerializable("bankCardBeanObj", (Serializable) bankCardBean);
                        bundle.putSerializable("dailyInfoBean", (Serializable) dailyInfo);
                        payIntent.putExtras(bundle);
                        startActivity(payIntent);
                        finish();
                    }else{
                        // With a bound card, the deal list is fetched when there is no deal reply
                        // yet, when its status is "T", or when it reports a network error. Any
                        // other reply goes straight to payment with the bound card. A successful
                        // fetch reaches payment through dealListHandler.
                        if(dealResult.isEmpty()){
                            if(loadingLayout){
                                loadData(1);
                            }
                        }else if(dealResult.getStatus().equals("T")){
                            if(loadingLayout){
                                loadData(1);
                            }
                        }else if(!dealResult.isNetworkError()){
                            Intent payIntent=new Intent(CenterNoPayDailyActivity.this, PayMethodActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("userName", userName);
                            bundle.putString("cardNumber", userId);
                            bundle.putString("phoneNumber", phoneNumber);
                            bundle.putString("userIdCard", userIdCard);
                            bundle.putString("payAmount", dailyInfo.getPayAmount());
                            bundle.putString("purchaseAccount", userName);
                            bundle.putSerializable("bankCardBeanObj", (Serializable)bankCard);
                            bundle.putSerializable("dailyInfoBean", (Serializable) dailyInfo);
                            payIntent.putExtras(bundle);
                            startActivity(payIntent);
                            finish();
                        }else{
                            if(loadingLayout){
                                loadData(1);
                            }
                        }
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadingLayout){
                    finish();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadingLayout){
                    loadData(0);
                }
            }
        });

    }

    /**
     * Fills the order and card views from dailyInfo and bankCardBean, so both must be set. The
     * rate string is scaled by 100 before formatting, so "0.25" becomes 25.0 and is shown followed
     * by "%". Both dates are parsed and printed again as yyyy-MM-dd.
     */
    private void setCrashHandler(){
        productName.setText(dailyInfo.getProductName());
        productType.setText(dailyInfo.getProductType());
        investAmount.setText(MoneyFormatter.formatAmount(dailyInfo.getInvestAmount()));
        payAmount.setText(MoneyFormatter.formatAmount(dailyInfo.getPayAmount()));
        String rate=MoneyFormatter.formatNumber(Double.valueOf(dailyInfo.getRate())*100);
        rateText.setText(rate+"%");
        tipText.setText("购买后次工作日赎回");
        String startDate= DateUtils.format(DateUtils.parse(dailyInfo.getStartDate()), "yyyy-MM-dd");
        startDateText.setText(startDate);
        String endDate=DateUtils.format(DateUtils.parse(dailyInfo.getEndDate()), "yyyy-MM-dd");
        endDateText.setText(endDate);

        bankIcon.setImageResource(BankCard.getBankIcon(bankCardBean.getBankCode()));
        bankNameText.setText(bankCardBean.getBankName());
        // The card number needs at least four characters: for a number ending in 1234,
        // substring(length - 4, length) gives "1234".
        String cardNumber=bankCardBean.getCardNumber();
        cardTailText.setText("尾号 "+ cardNumber.substring(cardNumber.length() - 4, cardNumber.length()) + " 用于购买产品支付");
        String singleLimit= MoneyFormatter.formatAmount(bankCardBean.getSingleLimit());
        singleLimitText.setText("限额单笔 " + singleLimit + " 元");
    }

    /**
     * Acts only on HTTP code 200: it clears the overlay and the flag, shows a toast and closes the
     * screen.
     */
    private Handler cancelHandler=new Handler() {//cancel daily
        @Override
        public void handleMessage(Message msg) {
            int status=cancelResult.getHttpCode();
            switch(status){
                case 200:
                    loadingLayout2.setVisibility(View.GONE);
                    loadingLayout=true;
                    Toast.makeText(CenterNoPayDailyActivity.this, "取消定投开始工作日继续投资", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    /**
     * Filled by dealListLoader. The card-row listener reads dealResult to choose between fetching
     * again and opening payment.
     */
    DealListBean dealHolder=new DealListBean();
    ResponseData dealResult=new ResponseData();
    private DealListLoader dealListLoader=new DealListLoader(dealHolder, dealResult);

    /**
     * On 200, replaces bankCardBean with the card from the deal list and opens PayMethodActivity
     * with it, the identity fields and the order, then closes this screen. dailyInfo must be set
     * for getPayAmount.
     */
    private Handler dealListHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int status=dealResult.getHttpCode();
            switch(status){
                case 200:
                    loadingLayout2.setVisibility(View.GONE);
                    loadingLayout=true;

                    Intent payIntent=new Intent(CenterNoPayDailyActivity.this, PayMethodActivity.class);
                    Bundle bundle=new Bundle();

                    bankCardBean=dealHolder.getBankCard();
                    bundle.putSerializable("bankCardBeanObj", (Serializable)bankCardBean);
                    bundle.putString("userName", userName);
                    bundle.putString("cardNumber", userId);
                    bundle.putString("phoneNumber", phoneNumber);
                    bundle.putString("userIdCard", userIdCard);
                    bundle.putSerializable("dailyInfoBean", (Serializable) dailyInfo);
                    bundle.putString("payAmount", dailyInfo.getPayAmount());
                    bundle.putString("purchaseAccount", userName);
                    payIntent.putExtras(bundle);
                    startActivity(payIntent);
                    finish();
                    break;
            }
        }
    };

    ResponseData notPayResult=new ResponseData();
    OrderList notPayHolder=new OrderList();
    private NotPayListLoader notPayLoader=new NotPayListLoader(notPayHolder, notPayResult);

    /**
     * On 200, takes the first unpaid daily order as dailyInfo and renders it; the reply must hold
     * at least one daily order for get(0).
     */
    private Handler notPayHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int status=notPayResult.getHttpCode();
            switch(status){
                case 200:
                    loadingLayout2.setVisibility(View.GONE);
                    loadingLayout=true;
                    dailyInfo=notPayHolder.getDailyOrders().get(0);
                    setCrashHandler();
                    break;
            }
        }
    };

    /**
     * Filled by userInfoLoader for the request that onCreate sends through loadData(3).
     */
    AccountModel userHolder=new AccountModel();
    ResponseData userResult=new ResponseData();
    private UserInfoLoader userInfoLoader=new UserInfoLoader(userHolder, userResult);

    /**
     * Replaces the local name and ID card with the server's; userId keeps the card number. The flag
     * is reset first so that the later loadData(2) call is not skipped.
     */
    private Handler userInfoHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int status=userResult.getHttpCode();
            switch(status){
                case 200:
                    loadingLayout2.setVisibility(View.GONE);
                    loadingLayout=true;
                    userName=userHolder.getUserName();
                    userIdCard=userHolder.getUserIdCard();

                    // A bound card also supplies the phone number. Without one, the displayed card
                    // is rebuilt from the identity just updated, keeping userId as its number.
                    bankCard=userHolder.getBankCard();
                    if(bankCard!=null){
                        phoneNumber=bankCard.getPhoneNumber();
                    }
                    if(bankCard==null){
                        fillBankCard(userName, userId, userEmail, userIdCard, phoneNumber);
                    }else{
                        bankCardBean=bankCard;
                    }
                    // Without an order from the intent, the first unpaid daily order is fetched
                    // and notPayHandler renders it; otherwise the order is rendered at once.
                    if(dailyInfo==null){
                        if(loadingLayout){
                            loadData(2);
                        }
                    }else{
                        setCrashHandler();
                    }
                    break;
            }
        }
    };

    /**
     * Starts page and session tracking, takes the bank card from the "bankCardBeanObj" extra
     * through the intent field, and renders the order if one was passed. fillBankCard here uses
     * the identity fields as they stand when this runs.
     */
    @Override
    protected void initData() {
        PageTracker.onPageStart(this);
        SessionTracker.onSessionStart(this);
        bankCard=(BankCard)intent.getSerializableExtra("bankCardBeanObj");
        if(bankCard==null){
            fillBankCard(userName, userId, userEmail, userIdCard, phoneNumber);
        }else{
            bankCardBean=bankCard;
        }
        if(dailyInfo==null){
            // With no order, only a toast is shown and the views keep their layout values.
            Toast.makeText(this, "处理出错", Toast.LENGTH_SHORT).show();
        }else{
            setCrashHandler();
        }
    }

    /**
     * The user-info request starts before readIntent, but its handler runs on the main thread only
     * after onCreate returns, so it sees the identity that readIntent loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_nopay_dailycard);

        checkUnlock();
        recordBackgroundTime();
        loadData(3);
        readIntent();
    }

    /**
     * Back finishes only when idle. While a request is in flight the key is consumed by returning
     * true, so the screen stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(loadingLayout){
                    finish();
                }else{
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the page and session tracking started in initData.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this);
        SessionTracker.onSessionEnd(this);
    }

}
