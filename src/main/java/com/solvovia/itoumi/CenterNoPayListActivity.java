/*
 * Lists the user's unpaid orders: the first unpaid daily investment and the first unpaid business
 * order, each on its own card. initData sends the unpaid-order query, and dailyListHandler calls
 * updateViews, which shows or hides each card and stores the shown order in selectedDaily or
 * selectedBizOrder for the click listeners. Cancelling either order sends a request whose handler
 * reloads the list on success. Paying a business order first fetches the deal list and then opens
 * PayMethodActivity. The idle flag allows one request at a time and gates the clicks and the back
 * key.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.BuyProductInfo;
import com.solvovia.itoumi.bean.DailyAssetItem;
import com.solvovia.itoumi.bean.DealListBean;
import com.solvovia.itoumi.bean.OrderList;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.BuyZeroLoader;
import com.solvovia.itoumi.parser.CancelOrderLoader;
import com.solvovia.itoumi.parser.DealListLoader;
import com.solvovia.itoumi.parser.NotPayListLoader;
import com.solvovia.itoumi.util.DateUtils;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.stat.PageTracker;
import com.solvovia.itoumi.util.track.SessionTracker;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;
import java.util.Date;

public class CenterNoPayListActivity extends BaseActivity {

    /**
     * True while no request is in flight. loadData sets it false and the handler sets it back
     * when the request ends, so clicks and the back key are ignored in between.
     */
    boolean idle=true;
    SwipeRefreshLayout refreshLayout;
    LinearLayout loadingLayout;
    LinearLayout emptyLayout;
    LinearLayout dailyCard;

    TextView dailyNameText;
    CustomTextView dailyAmountText;
    CustomTextView dailyRateText;
    CustomTextView dailyDateText;
    LinearLayout dailyItemLayout;
    LinearLayout dailyActionLayout;
    LinearLayout bizOrderCard;
    LinearLayout bizOrderLayout;
    TextView bizNameText;
    CustomTextView bizAmountText;
    CustomTextView bizPayText;
    CustomTextView bizDateText;
    LinearLayout bizCancelLayout;
    LinearLayout bizDetailLayout;

    private ImageView backButton;

    /**
     * Order on the daily card. It is an empty item until updateViews picks the first unpaid daily
     * order, and the detail, pay and cancel listeners read it.
     */
    DailyAssetItem selectedDaily=new DailyAssetItem();
    /**
     * Order on the business card, set by updateViews and read by the detail, cancel and deal-list
     * steps.
     */
    BuyProductInfo selectedBizOrder=new BuyProductInfo();

    /**
     * Opens the list; it takes no extras.
     */
    public static void start21(Context context) {
        Intent intent=new Intent(context, CenterNoPayListActivity.class);
        context.startActivity(intent);
    }

    //NOT PAID ORDER LIST LOAD
    private OrderList dailyListHolder=new OrderList();
    /**
     * Filled by dailyListLoader. The holder carries both the daily list and the business order
     * list that updateViews reads.
     */
    ResponseData dailyResult=new ResponseData();
    private NotPayListLoader dailyListLoader=new NotPayListLoader(dailyListHolder, dailyResult);

    /**
     * Filled by cancelLoader and read by cancelHandler.
     */
    ResponseData cancelResult=new ResponseData();
    private CancelOrderLoader cancelLoader=new CancelOrderLoader(cancelResult);

    //CANCEL BIZ ORDER LOAD
    private BuyProductInfo bizOrderBean=new BuyProductInfo();
    /**
     * bizOrderBean is only handed to the loader; cancelBizHandler reads just the HTTP code from
     * bizOrderResult.
     */
    ResponseData bizOrderResult=new ResponseData();
    private BuyZeroLoader cancelBizLoader=new BuyZeroLoader(bizOrderBean, bizOrderResult);

    //DEAL LIST LOAD
    DealListBean dealHolder=new DealListBean();
    /**
     * dealHandler reads only the HTTP code; the deal contents are not used on this screen.
     */
    ResponseData dealResult=new ResponseData();
    private DealListLoader dealLoader=new DealListLoader(dealHolder, dealResult);

    /**
     * Sends one request by category: 0 reloads the unpaid orders, 1 cancels selectedDaily, 3
     * cancels selectedBizOrder and 4 fetches the deal list. Every case runs only while idle and
     * clears the flag first, so repeated taps send a single request. Case 0 does not show the
     * overlay itself; initData shows it before the first load.
     */
    private void loadData(int category){
        switch (category){
            case 0:
                if(idle){
                    idle=false;
                    // Both lists are cleared before the query so updateViews sees only what this
                    // reply's loader adds.
                    dailyListHolder.getBizOrders().clear();
                    dailyListHolder.getDailyOrders().clear();
                    String url= ApiUrls.getNotPayOrderUrl();
                    RequestParams params=new RequestParams(this);
                    params.putHead("faceCode", "daily.queryNotPayOrder");
                    params.putBody("userId", UserInfoUtils.getUserId(this));
                    params.putBody("startNum", "0");
                    params.putBody("batchCount", "30");
                    new HttpTask(url, params.build(), dailyListLoader, dailyListHandler).start();
                }
                break;
            case 1://cancel ONE order
                if(idle){
                    loadingLayout.setVisibility(View.VISIBLE);
                    idle=false;
                    String url= ApiUrls.getCancelOrderUrl();
                    RequestParams params=new RequestParams(this);
                    params.putHead("faceCode", "daily.cancelOrderResult");

                    // Sends the shown daily order's ids and amounts with a fixed payResult and
                    // empty task codes, the same body that CenterNoPayDailyActivity sends.
                    String orderId=selectedDaily.getOrderId();
                    String taskBizNo=selectedDaily.getTaskBizNo();
                    String investAmount=selectedDaily.getInvestAmount();
                    String payAmount=selectedDaily.getPayAmount();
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
            case 2:
                if(idle){
                    loadingLayout.setVisibility(View.VISIBLE);
                    idle=false;
                }
                break;
            case 3:
                if(idle){
                    loadingLayout.setVisibility(View.VISIBLE);
                    idle=false;
                    String url= ApiUrls.getCancelBizOrderUrl();
                    RequestParams params=new RequestParams(this);
                    params.putHead("faceCode", "deal.cancelbizorder");
                    params.putBody("userId", UserInfoUtils.getUserId(this));
                    // The business order is identified only by its number, together with the user
                    // id.
                    params.putBody("bizorderNo", selectedBizOrder.getBizOrderNo());
                    new HttpTask(url, params.build(), cancelBizLoader, cancelBizHandler).start();
                }
                break;
            case 4://DEAL LIST
                if(idle) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    idle=false;
                    String url= ApiUrls.getDealListUrl();
                    RequestParams params=new RequestParams(this);
                    params.putHead("faceCode", "deal.getdeallist");
                    params.putHead("interVersion", "1.0.2");
                    params.putBody("userId", UserInfoUtils.getUserId(this));
                    new HttpTask(url, params.build(), dealLoader, dealHandler).start();
                }
                break;
        }
    }

    /**
     * Binds all view fields. onCreate runs it before checkUnlock, which attaches listeners to
     * these views.
     */
    private void readIntent(){

        backButton=(ImageView)findViewById(R.id.back_img);
        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.nopay_swipe_layout);

        loadingLayout=(LinearLayout)findViewById(R.id.loading_layout2);
        dailyCard=(LinearLayout)findViewById(R.id.daily_card);
        emptyLayout=(LinearLayout)findViewById(R.id.empty_layout);

        dailyNameText=(TextView)findViewById(R.id.product_name);
        dailyAmountText=(CustomTextView)findViewById(R.id.invest_amount);
        dailyRateText=(CustomTextView)findViewById(R.id.est_rate);
        dailyDateText=(CustomTextView)findViewById(R.id.start_date);
        dailyItemLayout=(LinearLayout)findViewById(R.id.cancel_daily_layout);
        dailyActionLayout=(LinearLayout)findViewById(R.id.dismiss_daily_layout);

        bizOrderCard=(LinearLayout)findViewById(R.id.bizorder_list_card);
        bizOrderLayout=(LinearLayout)findViewById(R.id.nopay_bizorder_layout2);
        bizNameText=(TextView)findViewById(R.id.product_name2);
        bizAmountText=(CustomTextView)findViewById(R.id.invest_amount2);
        bizPayText=(CustomTextView)findViewById(R.id.pay_amount);
        bizDateText=(CustomTextView)findViewById(R.id.pay_time);

        bizCancelLayout=(LinearLayout)findViewById(R.id.cancel_order_layout);
        bizDetailLayout=(LinearLayout)findViewById(R.id.bizorder_detail_layout);

    }

    /**
     * Attaches listeners. Each tap is ignored while a request is in flight. The pull-to-refresh
     * listener has no check of its own, and its loadData(0) call checks the flag.
     */
    private void checkUnlock(){

        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(idle){
                    finish();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(idle){
                    finish();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is stopped before the reload starts.
                refreshLayout.setRefreshing(false);
                loadData(0);
            }
        });

        dailyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(idle){
                    DailyDetailActivity.start(CenterNoPayListActivity.this, selectedDaily.getOrderId(), selectedDaily.getProductName(), selectedDaily.getTaskBizNo());
                }
            }
        });

        dailyItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(idle){
                    // Opens the single-order screen for the shown daily order, where it can be
                    // cancelled or paid.
                    CenterNoPayDailyActivity.start(CenterNoPayListActivity.this, selectedDaily);
                }
            }
        });

        dailyActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(idle){
                    loadData(1);
                }
            }
        });

        bizOrderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(idle){
                    // Paying a business order first fetches the deal list; dealHandler then opens
                    // PayMethodActivity.
                    loadData(4);
                }
            }
        });

        bizCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(idle){
                    loadData(3);
                }
            }
        });

        bizDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(idle){
                    BuyProductInfo bean=selectedBizOrder;
                    CenterNoInfoDetailActivity.start(CenterNoPayListActivity.this, bean.getBizOrderNo(), bean.getProductName(), bean.getPayTime());
                }
            }
        });
    }

    /**
     * Shows at most one order per card: the first item of each list, which also becomes the
     * selected order for the listeners. An empty list hides its card. The rate is multiplied by
     * 100 and turned back into a string, so "0.25" becomes "25.0" before formatAmount.
     */
    final void updateViews(){
        ArrayList<DailyAssetItem> dailyList=dailyListHolder.getDailyOrders();
        ArrayList<BuyProductInfo> bizOrderList=dailyListHolder.getBizOrders();

        if(dailyList.size()!=0){
            selectedDaily=dailyList.get(0);
            dailyCard.setVisibility(View.VISIBLE);

            dailyNameText.setText(selectedDaily.getProductName());
            String amount=MoneyFormatter.formatAmount(selectedDaily.getInvestAmount());
            dailyAmountText.setText(amount);
            String rate=MoneyFormatter.formatAmount(String.valueOf(Double.valueOf(selectedDaily.getRate())*100));
            dailyRateText.setText(rate+"%");
            String date= DateUtils.format(DateUtils.parse(selectedDaily.getStartDate()), "yyyy-MM-dd");
            dailyDateText.setText(date);

        }else
            dailyCard.setVisibility(View.GONE);

        if(bizOrderList.size()!=0){
            selectedBizOrder=bizOrderList.get(0);
            bizOrderCard.setVisibility(View.VISIBLE);

            bizNameText.setText(selectedBizOrder.getProductName());
            String amount=MoneyFormatter.formatAmount(selectedBizOrder.getInvestAmount());
            bizAmountText.setText(amount);
            String payAmount=MoneyFormatter.formatAmount(selectedBizOrder.getPayAmount());
            bizPayText.setText(payAmount+"元");
            String returned;
            // The pay time is first parsed with DateUtils' default parse. If that gives null it is
            // parsed again as yyyy-MM-dd, and either result is printed as yyyy-MM-dd.
            Date returnDate=DateUtils.parse(selectedBizOrder.getPayTime());
            if(returnDate==null){
                returned= DateUtils.format(DateUtils.parseWithPattern(selectedBizOrder.getPayTime(), "yyyy-MM-dd"), "yyyy-MM-dd");
                bizDateText.setText(returned);
            }else{
                returned=DateUtils.format(returnDate, "yyyy-MM-dd");
                bizDateText.setText(returned);
            }

        }else
            bizOrderCard.setVisibility(View.GONE);
    }

    /**
     * Every reply clears the overlay and the flag; only 200 redraws the cards.
     */
    private Handler dailyListHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int status=dailyResult.getHttpCode();
            switch(status){
                case 200:
                    loadingLayout.setVisibility(View.GONE);
                    idle=true;

                    updateViews();
                    break;
                default:
                    loadingLayout.setVisibility(View.GONE);
                    idle=true;
                    break;
            }
        }
    };

    /**
     * A successful cancel reloads the list. idle is set before loadData(0) so that call is not
     * skipped.
     */
    private Handler cancelHandler=new Handler() {//cancel daily
        @Override
        public void handleMessage(Message msg) {
            int status=cancelResult.getHttpCode();
            switch(status){
                case 200:
                    loadingLayout.setVisibility(View.GONE);
                    idle=true;
                    loadData(0);
                    break;
                default:
                    loadingLayout.setVisibility(View.GONE);
                    idle=true;
                    break;
            }
        }
    };

    /**
     * A business-order cancel follows the same pattern: release the flag, then reload on 200.
     */
    private Handler cancelBizHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int status=bizOrderResult.getHttpCode();
            switch(status){
                case 200:
                    loadingLayout.setVisibility(View.GONE);
                    idle=true;
                    loadData(0);
                    break;
                default:
                    loadingLayout.setVisibility(View.GONE);
                    idle=true;
                    break;
            }
        }
    };

    /**
     * On 200, opens PayMethodActivity with the selected business order's number and name, then
     * closes this list; other codes only release the flag.
     */
    private Handler dealHandler=new Handler() {//check deal list
        @Override
        public void handleMessage(Message msg) {
            int status=dealResult.getHttpCode();
            switch(status){
                case 200:
                    loadingLayout.setVisibility(View.GONE);
                    idle=true;

                    Intent payIntent=new Intent(CenterNoPayListActivity.this, PayMethodActivity.class);
                    BuyProductInfo bean=selectedBizOrder;
                    payIntent.putExtra("orderId", bean.getBizOrderNo());
                    payIntent.putExtra("bizName", bean.getProductName());
                    startActivity(payIntent);
                    finish();
                    break;
                default:
                    loadingLayout.setVisibility(View.GONE);
                    idle=true;
                    break;
            }
        }
    };

    /**
     * Starts tracking and the first load, showing the overlay here because loadData(0) does not.
     * loadingLayout must already be bound by readIntent.
     */
    @Override
    protected void initData() {
        PageTracker.onPageStart(this);
        SessionTracker.onSessionStart(this);
        loadingLayout.setVisibility(View.VISIBLE);
        loadData(0);
    }

    /**
     * Views are bound before listeners are attached, since checkUnlock dereferences them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_nopay_list);

        readIntent();
        checkUnlock();
    }

    /**
     * Back finishes only when idle; while a request is in flight it is consumed by returning true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(idle){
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
