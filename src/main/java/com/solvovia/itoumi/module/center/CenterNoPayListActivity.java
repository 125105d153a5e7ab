/*
 * Lists the user's unpaid orders: at most the first entry each of the daily list, the RA list and
 * the zero-wallet list, each of which can be cancelled. onCreate binds the views, copies the three
 * lists passed in the launching intent into noPayList, sets the pull-to-refresh labels and then
 * attaches listeners. initData either draws the passed lists once or asks the server for a fresh
 * list. Every request goes through dispatchRequest, where the enabled flag lets only one start and
 * makes the back key be swallowed. The cancel requests act on the entries that showNoPayLists
 * picked.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taldelio.view.TitleBar;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayCountBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.BuyZeroOrderParser;
import com.solvovia.itoumi.request.CenterNoPayCountParser;
import com.solvovia.itoumi.request.CenterNoPayListParser;
import com.solvovia.itoumi.request.StatusOnlyParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;

/**
 * 未支付订单列表<br>
 */
public class CenterNoPayListActivity extends BaseActivity {
    /** 头部标題 */
    private TitleBar titleBar;

    /** 刷新布局 */
    PullToRefreshScrollView pullRefreshView;
    // 活期订单

    /** 活期布局 */
    LinearLayout buyRowLayout;
    /** 活期红包布局 */
    LinearLayout raRowLayout;
    /** 活期产品名称 */
    TextView buyProdNameView;
    /** 活期申购金额 */
    CustomTextView buyAmountView;
    /** 活期申购时间 */
    CustomTextView buyCreateTimeView;
    /** 零钱包布局 */
    LinearLayout zeroRowLayout;
    /** 取消申购布局 */
    LinearLayout cancelBuyLayout;
    // ==================
    // 体验赎回订单

    /** 体验赎回松散布局 */
    LinearLayout raLayout;
    /** 体验赎回信息布局 */
    LinearLayout raInfoLayout;
    /** 体验赎回产品名称 */
    TextView raProdNameView;
    /** 体验赎回金额 */
    CustomTextView raAmountView;
    /** 体验赎回时间 */
    CustomTextView raCreateTimeView;
    /** 取消体验赎回布局 */
    LinearLayout cancelRaLayout;
    /** 体验赎回详情布局 */
    LinearLayout raDetailLayout;
    // ====================

    /** 零钱包松散布局 */
    LinearLayout zeroLayout;
    /** 零钱包信息布局 */
    LinearLayout zeroDetailLayout;
    /** 零钱包产品名称 */
    TextView zeroProdNameView;
    /** 零钱包本金 */
    CustomTextView zeroCapitalView;
    /** 零钱包计息天数 */
    CustomTextView zeroDealDayView;
    // ===============

    /** 取消零钱包布局 */
    LinearLayout zeroCancelLayout;
    /** 零钱包详情布局 */
    LinearLayout zeroSubLayout;

    // =====================

    /** 是否已经加载完毕 */
    boolean enabled = true;

    // =======================

    /** 活期购买 */
    CenterDailyInfoBean buyInfo = new CenterDailyInfoBean();
    /** 体验赎回信息 */
    CenterDailyInfoBean raInfo = new CenterDailyInfoBean();
    /** 零钱包 */
    BuyZeroInfoBean zeroInfo = new BuyZeroInfoBean();

    // =======================

    /** 待支付列表数据 */
    CenterNoPayListBean noPayList = new CenterNoPayListBean();
    /** 待支付数据错误异常 */
    ErrorBean listError = new ErrorBean();
    /** 待支付列表识别类 */
    private CenterNoPayListParser listTask = new CenterNoPayListParser(noPayList, listError);
    /** 取消申购的错误异常 */
    ErrorBean cancelError = new ErrorBean();
    /** 取消申购任务 */
    private StatusOnlyParser cancelTask = new StatusOnlyParser(cancelError);

    /** 零钱包取消信息 */
    private BuyZeroInfoBean zeroCancelInfo = new BuyZeroInfoBean();
    /** 零钱包取消错误异常 */
    ErrorBean zeroCancelError = new ErrorBean();
    /** 零钱包取消任务 */
    private BuyZeroOrderParser zeroCancelTask = new BuyZeroOrderParser(zeroCancelInfo, zeroCancelError);

    /** 未支付数量信息 */
    private CenterNoPayCountBean countInfo = new CenterNoPayCountBean();
    /** 未支付数量错误异常 */
    private ErrorBean countError = new ErrorBean();
    /** 未支付数量任务 */
    private CenterNoPayCountParser countTask = new CenterNoPayCountParser(countInfo, countError);

    // =======================

    /** 是否需要刷新数据 */
    private boolean needRefresh = true;

    // =======================

    /** 刷新待支付列表 */
    private static final int REQUEST_REFRESH_NO_PAY = 0;
    /** 取消申购 */
    private static final int REQUEST_CANCEL_BUY = 1;
    /** 未支付数量 */
    private static final int REQUEST_NO_PAY_COUNT = 2;
    /** 取消零钱包订单 */
    private static final int REQUEST_ZERO_DATA = 3;
    /** 取消二次折让 */
    private static final int REQUEST_CANCEL_RA = 4;

    // =======================

    /** 待支付列表UI处理 */
    private Handler buyHandler = new CenterNoPayListResultHandler(this);
    /** 取消UI处理 */
    private Handler cancelHandler = new CenterNoPayListCancelHandler(this);
    /** 取消二次申购UI处理 */
    private Handler cancelRaHandler = new CenterNoPayListRaCancelHandler(this);
    /** 取消零钱包UI处理 */
    private Handler zeroCancelHandler = new NoPayListCancelHandler(this);

    // =======================

    /**
     * 发起请求<br>
     * @param type 请求类型标识
     */
    final void dispatchRequest(int type)

    {
        // Each request constant selects one branch. Unknown types do nothing.
        if (type == REQUEST_REFRESH_NO_PAY)
        {
            // enabled is cleared in every branch that runs, and nothing in this class sets it back
            // to true, so a second request cannot start from here afterwards.
            if (enabled)
            {
                showLoading();

                enabled = false;
                // 请求前先清空数据列表
                noPayList.getZeroNoPayList().clear();
                // All three lists are emptied before the request so the reply is not appended
                // after old entries. noPayList is the object listTask was built with, so the reply
                // lands in these lists.
                noPayList.getDailyNoPayList().clear();
                noPayList.getRaDailyNoPayList().clear();

                String url = ApiUrls.getQueryNotPayOrderUrl();

                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "daily.queryNotPayOrder");
                // A fixed interVersion header goes with this request, as it does with the
                // zero-wallet cancel.
                builder.putHeader("interVersion", "1.0.4");
                builder.putBodyString("userId", UserSession.getUserId(this));
                // 返回的数据 （活期购买，二次折让，零钱包）
                builder.putBodyString("startNum", "0");
                // startNum 0 and batchCount 30 are fixed. No other paging values are sent from
                // this class.
                builder.putBodyString("batchCount", "30");
                // listTask fills noPayList and listError, and buyHandler handles the reply.
                new HttpRequestThread(url, builder.toJson(), listTask, buyHandler).start();

            }
        }
        else if (type == REQUEST_CANCEL_BUY)
        {
            if (enabled)
            {
                showLoading();

                enabled = false;

                String url = ApiUrls.getCancelOrderResultUrl();

                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "daily.cancelOrderResult");

                // Cancels buyInfo, which is the first daily entry picked by showNoPayLists, or an
                // empty bean if that list was never drawn.
                String orderId = buyInfo.getOrderId();
                String taskBizNo = buyInfo.getTaskBizNo();
                String buyAmount = buyInfo.getBuyAmount();
                String payAmount = buyInfo.getPayAmount();

                builder.putBodyString("orderId", orderId);
                builder.putBodyString("taskBizNo", taskBizNo);
                builder.putBodyString("investAmount", buyAmount);
                builder.putBodyString("payAmount", payAmount);
                builder.putBodyString("payResult", "01");
                builder.putBodyString("taskCode", "");
                builder.putBodyString("paymentOrgTaskCode", "");

                // cancelTask and cancelError are shared with the RA cancel below. The enabled gate
                // keeps the two from running at the same time.
                new HttpRequestThread(url, builder.toJson(), cancelTask, cancelHandler).start();

            }
        }
        else if (type == REQUEST_NO_PAY_COUNT)
        {
            if (enabled)
            {
                showLoading();

                enabled = false;
            }
        }
        else if (type == REQUEST_ZERO_DATA)
        {
            if (enabled)
            {
                showLoading();

                enabled = false;

                // Zero-wallet orders are cancelled through a separate operation keyed only by user
                // ID and the order's bizOrderNo.
                String url = ApiUrls.getCancelBizOrderUrl();

                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "deal.cancelbizorder");
                builder.putHeader("interVersion", "1.0.4");
                builder.putBodyString("userId", UserSession.getUserId(this));
                // zeroInfo is the first zero-wallet entry chosen by showNoPayLists.
                builder.putBodyString("bizorderNo", zeroInfo.getBizOrderNo());

                // zeroCancelTask fills zeroCancelInfo and zeroCancelError, and zeroCancelHandler
                // receives the outcome.
                new HttpRequestThread(url, builder.toJson(), zeroCancelTask, zeroCancelHandler).start();

            }
        }
        else if (type == REQUEST_CANCEL_RA)
        {
            if (enabled)
            {
                showLoading();

                enabled = false;

                // Same payload as the daily cancel, but built from raInfo and answered through
                // cancelRaHandler, so the reply reaches a different handler.
                String url = ApiUrls.getCancelOrderResultUrl();

                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "daily.cancelOrderResult");

                String orderId = raInfo.getOrderId();
                String taskBizNo = raInfo.getTaskBizNo();
                String buyAmount = raInfo.getBuyAmount();
                String payAmount = raInfo.getPayAmount();

                builder.putBodyString("orderId", orderId);
                builder.putBodyString("taskBizNo", taskBizNo);
                builder.putBodyString("investAmount", buyAmount);
                builder.putBodyString("payAmount", payAmount);
                builder.putBodyString("payResult", "01");
                builder.putBodyString("taskCode", "");
                builder.putBodyString("paymentOrgTaskCode", "");

                new HttpRequestThread(url, builder.toJson(), cancelTask, cancelRaHandler).start();

            }
        }
    }

    // ========================其他操作======================

    public static void start(Context context, CenterNoPayListBean noPayListBean)

    {
        // The key must match what initPullRefresh reads. INTENT_IS_REFRESH is not set here, so a
        // screen opened this way starts with needRefresh false and first draws the passed lists.
        Intent intent = new Intent(context, CenterNoPayListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_CENTER_NOPAY_LIST_BEAN", noPayListBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // ======================视图操作====================

    /**
     * 绑定所有的视图<br>
     */
    private void bindViews()

    {
        // 顶部标题
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The title style is chosen by passing a string to TitleBar.
        titleBar.showTitleStyle("TITLE_STYLE_BACK_TITLE");
        titleBar.setTitleText("未支付订单");

        // ========

        // 刷新布局
        pullRefreshView = (PullToRefreshScrollView) findViewById(R.id.pullRefreshView);

        // 活期 布局
        buyRowLayout = (LinearLayout) findViewById(R.id.buyRowLayout);
        raRowLayout = (LinearLayout) findViewById(R.id.raRowLayout);
        // 活期 产品名称
        buyProdNameView = (TextView) findViewById(R.id.buyProdNameView);
        // 活期 金额
        buyAmountView = (CustomTextView) findViewById(R.id.buyAmountView);

        // 活期 时间
        buyCreateTimeView = (CustomTextView) findViewById(R.id.buyCreateTimeView);
        // 零钱包 布局
        zeroRowLayout = (LinearLayout) findViewById(R.id.zeroRowLayout);
        // 取消
        cancelBuyLayout = (LinearLayout) findViewById(R.id.cancelBuyLayout);
        // =====================
        // 体验赎回 松散的布局
        raLayout = (LinearLayout) findViewById(R.id.raLayout);
        // 体验赎回 详情布局
        raInfoLayout = (LinearLayout) findViewById(R.id.raInfoLayout);
        // 体验赎回 产品名称
        raProdNameView = (TextView) findViewById(R.id.raProdNameView);
        // 体验赎回金额
        raAmountView = (CustomTextView) findViewById(R.id.raAmountView);
        // 体验赎回时间
        raCreateTimeView = (CustomTextView) findViewById(R.id.raCreateTimeView);
        // 取消
        cancelRaLayout = (LinearLayout) findViewById(R.id.cancelRaLayout);
        // 详情
        raDetailLayout = (LinearLayout) findViewById(R.id.raDetailLayout);
        // ========================
        // 零钱包 松散布局
        zeroLayout = (LinearLayout) findViewById(R.id.zeroLayout);
        // 零钱包 详情布局
        zeroDetailLayout = (LinearLayout) findViewById(R.id.zeroDetailLayout);
        // 零钱包 产品名称
        zeroProdNameView = (TextView) findViewById(R.id.zeroProdNameView);
        // 零钱包 本金
        zeroCapitalView = (CustomTextView) findViewById(R.id.zeroCapitalView);
        // 零钱包 计息
        zeroDealDayView = (CustomTextView) findViewById(R.id.zeroDealDayView);
        // 零钱包 取消
        zeroCancelLayout = (LinearLayout) findViewById(R.id.zeroCancelLayout);
        // 零钱包 详情
        zeroSubLayout = (LinearLayout) findViewById(R.id.zeroSubLayout);

    }

    /**
     * 绑定监听事件<br>
     */
    private void bindListeners()
    {
        // 跳转详情或者关闭
        titleBar.setOnTitleItemActionListener(new CenterNoPayListTitleBarListener(this));
        // 刷新
        pullRefreshView.setOnRefreshListener(new NoPayListRefreshListener(this));
        // 活期货币
        buyRowLayout.setOnClickListener(new NoPayListDailyListener(this));
        // 取消零钱包
        zeroRowLayout.setOnClickListener(new NoPayListCancelBuyListener(this));
        // 取消活期申购
        cancelBuyLayout.setOnClickListener(new NoPayListDailyAltListener(this));
        // 二次赎回
        raLayout.setOnClickListener(new NoPayListRaInfoListener(this));
        // 二次赎回取消
        cancelRaLayout.setOnClickListener(new NoPayListCancelRaListener(this));
        // 二次赎回详情
        raDetailLayout.setOnClickListener(new NoPayListRaInfoAltListener(this));
        // 零钱包
        zeroLayout.setOnClickListener(new NoPayListZeroListener(this));
        // 取消零钱包
        zeroCancelLayout.setOnClickListener(new CenterNoPayListZeroCancelListener(this));
        // 零钱包详情
        zeroSubLayout.setOnClickListener(new CenterNoPayListZeroListener(this));
    }

    /**
     * 显示待支付项<br>
     */
    final void showNoPayLists()

    {
        // Each row shows only the first element of its list. Later elements are never drawn.
        ArrayList<CenterDailyInfoBean> dailyList = noPayList.getDailyNoPayList();
        ArrayList<CenterDailyInfoBean> raList = noPayList.getRaDailyNoPayList();
        ArrayList<BuyZeroInfoBean> zeroList = noPayList.getZeroNoPayList();
        if (dailyList.size() != 0)
        {
            buyRowLayout.setVisibility(View.VISIBLE);
            // buyInfo now points at this element, and REQUEST_CANCEL_BUY sends its fields.
            buyInfo = dailyList.get(0);

            buyProdNameView.setText(buyInfo.getProdName());

            // The amount goes through the integer formatter.
            String buyAmountText = WanAmountFormat.formatIntegerText(buyInfo.getBuyAmount());
            buyAmountView.setText(buyAmountText);

            String yearRate = buyInfo.getYearIrr();

            String irrString = WanAmountFormat.formatTwoDecimalsText(String.valueOf(Double.valueOf(yearRate) * 100));

            // The create time is shown as received, with no date parsing or formatting.
            buyCreateTimeView.setText(buyInfo.getCreateTime());

        }
        else
        {
            // An empty list hides the row, and buyInfo keeps whatever it held before.
            buyRowLayout.setVisibility(View.GONE);
        }

        if (raList.size() != 0)
        {
            raLayout.setVisibility(View.VISIBLE);
            // raInfo now points at this element, and REQUEST_CANCEL_RA sends its fields.
            raInfo = raList.get(0);
            raProdNameView.setText(raInfo.getProdName());
            String raAmountText = WanAmountFormat.formatIntegerText(raInfo.getBuyAmount());
            raAmountView.setText(raAmountText);

            String yearRate = raInfo.getYearIrr();

            String irrString = WanAmountFormat.formatTwoDecimalsText(String.valueOf(Double.valueOf(yearRate) * 100));

            raCreateTimeView.setText(raInfo.getCreateTime());
        }
        else
        {
            // An empty RA list hides the row, and raInfo keeps its previous value.
            raLayout.setVisibility(View.GONE);
        }

        if (zeroList.size() != 0)
        {
            zeroLayout.setVisibility(View.VISIBLE);
            // zeroInfo now points at this element, and REQUEST_ZERO_DATA sends its bizOrderNo.
            zeroInfo = zeroList.get(0);
            zeroProdNameView.setText(zeroInfo.getSubProductName());
            // The capital goes through the two-decimal formatter, while the deal day is shown as
            // received.
            String capitalText = WanAmountFormat.formatTwoDecimalsText(zeroInfo.getCapital());
            zeroCapitalView.setText(capitalText);

            zeroDealDayView.setText(zeroInfo.getDealDay());
        }
        else
        {
            // An empty zero-wallet list hides the row, and zeroInfo keeps its previous value.
            zeroLayout.setVisibility(View.GONE);
        }
    }

    // =====================生命周期==========================

    /**
     * 恢复数据<br>
     */
    @Override
    protected void initData()

    {
        // When opened through start, needRefresh is false, so the first call draws the passed
        // lists and sets needRefresh to true. Every later call sends REQUEST_REFRESH_NO_PAY. If
        // INTENT_IS_REFRESH was true, even the first call refreshes.
        if (noPayList != null && !needRefresh)
        {
            needRefresh = true;

            showNoPayLists();
        }
        else
        {
            // If a request is already running, this does nothing, because dispatchRequest checks
            // enabled.
            dispatchRequest(REQUEST_REFRESH_NO_PAY);
        }
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);

        // Views must exist before initPullRefresh configures pullRefreshView and before
        // bindListeners attaches to them, which sets this order.
        setContentView(R.layout.activity_center_no_pay_list);

        bindViews();

        initPullRefresh();

        bindListeners();

    }

    /**
     * 读取传入的列表数据并初始化下拉刷新
     */
    private void initPullRefresh()
    {
        // A missing extra makes the next lines throw. The zero, daily and RA lists are all copied.
        CenterNoPayListBean intentListBean = (CenterNoPayListBean) intent.getSerializableExtra("INTENT_CENTER_NOPAY_LIST_BEAN");

        // Items are added to the existing lists rather than replacing the bean, so noPayList stays
        // the object listTask writes into.
        noPayList.getZeroNoPayList().addAll(intentListBean.getZeroNoPayList());
        noPayList.getDailyNoPayList().addAll(intentListBean.getDailyNoPayList());
        noPayList.getRaDailyNoPayList().addAll(intentListBean.getRaDailyNoPayList());
        // Without this extra, needRefresh becomes false, so initData first shows the passed lists
        // without a request.
        needRefresh = intent.getBooleanExtra("INTENT_IS_REFRESH", false);

        // Only pulling from the top refreshes. The labels are set on the start-side loading layout
        // only, matching that mode.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout label = pullRefreshView.getLoadingLayoutProxy(true, false);
        label.setPullLabel(getResources().getString(R.string.center_no_pay_pull_label));
        label.setReleaseLabel(getResources().getString(R.string.center_no_pay_release_label));
        label.setRefreshingLabel(getResources().getString(R.string.center_no_pay_refreshing_label));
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
     * 按键监听<br>
     * 返回若没有处理完逻辑则直接拦截按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back while idle finishes the screen. Back while a request is running is consumed, so the
        // user stays on the list.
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
