/*
 * Lists the realization records of one holding, passed in as the "centerCashBean" extra, ten per
 * request and filtered by a status. initViewData copies the holding's figures into cashBean and
 * sets up a one-group status chooser. requestPage sends the query with recordParser, which is
 * built over cashBean, and hands replies to CashRecordHandler. updateView then shows the header
 * figures and gives a shallow copy of cashBean's records to CashRecordAdapter. firstLoad,
 * pageIndex and status are left package-private for the other classes in this package.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.CashRecordAdapter;
import com.solvovia.itoumi.bean_v2.CenterCashBean;
import com.solvovia.itoumi.bean_v2.CenterCashRecordBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.CenterCashRecordListParser;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.custom.refresh.RefreshMode;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterCashRecordActivity extends BaseActivity {

    private ImageView backButton;
    private TextView productNameText;
    private CustomTextView cashedAmountText;
    private CustomTextView dueRemainText;
    private CustomTextView deadlineText;
    private ListView recordListView;
    private TextView emptyText;
    public ImageView collapseButton;

    private CashRecordAdapter cashRecordAdapter;
    SwipeRefreshLayout topRefreshLayout;
    SwipeRefreshLayout refreshLayout;

    // refresh & load data
    boolean firstLoad = true;

    // expandable list
    ExpandableListView expandableList = null;
    List<String> groupNames = null;
    Map<String, List<String>> childrenMap = null;

    private CenterCashBean investBean = null;

    /**
     * updateView reads pageIndex: a value of 1 makes it attach the adapter again instead of only
     * notifying it.
     */
    int pageIndex = 1;
    int status = 0;

    /**
     * cashBean is what recordParser is built over and what updateView reads; recordBean only holds
     * the copied record list that is handed to the adapter.
     */
    CenterCashBean cashBean = new CenterCashBean();
    private CenterCashBean recordBean = new CenterCashBean();

    ErrorBean errorBean = new ErrorBean();
    private CenterCashRecordListParser recordParser = new CenterCashRecordListParser(cashBean, errorBean);

    private Handler handler = new CashRecordHandler(this);

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.btn_record_close);
        topRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.rl_top_refresh_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.rl_refresh_layout);
        productNameText = (TextView) findViewById(R.id.tv_record_product_name);
        cashedAmountText = (CustomTextView) findViewById(R.id.tv_record_cashed_amount);
        dueRemainText = (CustomTextView) findViewById(R.id.tv_due_remain);
        deadlineText = (CustomTextView) findViewById(R.id.tv_record_deadline);
        recordListView = (ListView) findViewById(R.id.lv_cash_record);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        collapseButton = (ImageView) findViewById(R.id.img_collapse);
        expandableList = (ExpandableListView) findViewById(R.id.el_detail_list_status);
    }

    /**
     * The arguments shadow the fields of the same names, so the request uses whatever page and
     * status the caller passes; pageSize is fixed at 10, and the holding's numbers come from
     * investBean, which initViewData must have set.
     */
    final void requestPage(int status, int pageIndex) {
        // firstLoad is false while a request is out (CashRecordHandler sets it back on every reply):
        // a call meanwhile only stops the refresh and load indicators and returns.
        if (firstLoad) {
            firstLoad = false;
        } else {
            topRefreshLayout.setRefreshing(false);
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            return;
        }

        // conn url
        String url = ApiUrls.getProdCashListUrl();
        // fill params
        RequestBuilder builder = new RequestBuilder(this);
        builder.putHeader("faceCode", "cash.prodCashList");
        builder.putHeader("interVersion", "1.0.4");
        builder.putBodyString("systemIdentify", "1");
        // investorNo comes from the stored user session, not from the holding bean.
        String userId = UserSession.getUserId(this);
        builder.putBodyString("investorNo", userId);
        builder.putBodyString("investNo", investBean.getInvestNo());
        builder.putBodyString("prodNo", investBean.getProductNo());
        builder.putBodyString("productName", investBean.getProductName());
        builder.putBodyString("status", String.valueOf(status));
        builder.putBodyString("pageIndex", String.valueOf(pageIndex));
        builder.putBodyString("pageSize", "10");

        // conn request
        HttpRequestThread request = new HttpRequestThread(url, builder.toJson(), recordParser, handler);
        request.start();
    }

    public static void start(Context context, CenterCashBean cashBean){
        Intent intent = new Intent(context, CenterCashRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("centerCashBean", cashBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Needs bindViews to have run, as it uses expandableList and both refresh layouts.
     */
    private void initViewData() {
        cashRecordAdapter = new CashRecordAdapter(this);

        investBean = (CenterCashBean) intent.getSerializableExtra("centerCashBean");
        // A record's 再次变现 hands cashBean to the compute screen, which reads the holding's figures:
        // the records answer carries none but the amount held (dueRemainAmt, updateView), so the rest
        // are taken from the holding.
        cashBean.setIrr(investBean.getIrr());
        cashBean.setCalculateDays(investBean.getCalculateDays());
        cashBean.setProcedureRates(investBean.getProcedureRates());
        cashBean.setCashDescription(investBean.getCashDescription());
        // The agreement list is appended to, not replaced, so it ends up with the holding's
        // entries plus any cashBean already had.
        cashBean.getCashAgreement().addAll(investBean.getCashAgreement());

        // expandable list
        groupNames = new ArrayList<String>();
        // One group, keyed by the same name in childrenMap, with four children in the order they
        // are listed here.
        groupNames.add("变现记录");
        childrenMap = new HashMap<String, List<String>>();
        List<String> statusNames = new ArrayList<String>();
        statusNames.add("全部");
        statusNames.add("变现交易中");
        statusNames.add("变现成功");
        statusNames.add("变现失败");
        childrenMap.put("变现记录", statusNames);
        expandableList.setGroupIndicator(null);
        expandableList.setAdapter(new CashRecordExpandableAdapter(this));

        // refresh data
        topRefreshLayout.setEnabled(false);
        refreshLayout.setMode(RefreshMode.BOTH);
    }

    private void bindListeners() {
        collapseButton.setOnClickListener(new CashRecordCollapseListener(this));
        backButton.setOnClickListener(new CashRecordBackListener(this));
        expandableList.setOnChildClickListener(new CashRecordChildClickListener(this));
        recordListView.setOnItemClickListener(new CashRecordItemClickListener(this));
        refreshLayout.setOnRefreshListener(new CashRecordRefreshListener(this));
        refreshLayout.setOnLoadListener(new CashRecordLoadMoreListener(this));
    }

    final void updateView() {
        String productName = cashBean.getProductName();
        productNameText.setText(productName);
        String cashedAmount = cashBean.getCashedAmount();
        cashedAmount = MoneyFormat.formatMoneyText(cashedAmount);
        cashedAmountText.setText(cashedAmount);
        String dueRemainAmt = cashBean.getDueRemainAmt();
        dueRemainAmt = MoneyFormat.formatMoneyText(dueRemainAmt);
        dueRemainText.setText(dueRemainAmt);
        // The raw remaining amount, not the formatted text, is stored as cashBean's invest amount.
        cashBean.setInvestAmount(cashBean.getDueRemainAmt());
        String deadline = cashBean.getDeadline();
        deadlineText.setText(deadline);
        ArrayList<CenterCashRecordBean> cashRecords = cashBean.getCashRecordsList();
        @SuppressWarnings("unchecked")
        ArrayList<CenterCashRecordBean> records = (ArrayList<CenterCashRecordBean>) cashRecords.clone();
        String maxPageNum = cashBean.getMaxPageNum();
        int currentRecordsNum = records.size();
        // 变现记录为空
        if (currentRecordsNum <= 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        recordBean.setCashRecordsList(records);
        recordBean.setMaxPageNum(maxPageNum);

        // adapter listView
        cashRecordAdapter.setRecords(recordBean.getCashRecordsList());
        // Page 1 attaches the adapter again, which puts the list back at its top; later pages only
        // notify, so the list keeps its place.
        if (pageIndex == 1) {
            recordListView.setAdapter(cashRecordAdapter);
        } else {
            cashRecordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // Each coming back loads the list afresh from page 1, as the pull-down does.
        new CashRecordRefreshListener(this).onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_record);
        bindViews();
        bindListeners();
        initViewData();
        // No request is sent here; the list is fetched from initData.
        showLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
