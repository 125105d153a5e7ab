/*
 * Shows a pull-to-refresh list of the user's transaction records, with three filter tabs whose
 * index is sent as the request's recordType. onCreate binds views, attaches listeners, sets up the
 * list's pull labels, then shows loading and requests the first page. The request runs in an
 * HttpRequestThread that receives CenterVirtualDealParser, which shares recordData and errorBean
 * with this activity, and VirtualDealHandler as its reply target. updateList then copies the
 * records into displayData, hands them to the adapter, toggles the empty message and recolors the
 * tabs. While firstLoad stays false, loadRecords sends nothing.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.CenterVirtualDealAdapter;
import com.solvovia.itoumi.bean_v2.CenterCashBean;
import com.solvovia.itoumi.bean_v2.CenterVirtualDealListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.CenterVirtualDealParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 虚拟账号交易明细
 */
public class CenterVirtualDealActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleText;
    private TextView allTabText;
    private TextView incomeTabText;
    private TextView expenseTabText;
    private LinearLayout allTabLayout;
    LinearLayout tabContainer;
    ImageView arrowImage;
    public ImageView shareButton;
    PullToRefreshListView listView;
    private TextView emptyView;

    /**
     * Set to false by the first loadRecords call; while it is false, loadRecords only closes the
     * loading and refresh indicators.
     */
    boolean firstLoad = true;
    /**
     * 1-based page number; page n requests records starting at (n-1)*20+1, so page 1 starts at
     * record 1.
     */
    int pageNumber = 1; // 页码
    /**
     * 0, 1 and 2 select the all, income and expense tab in updateTabColors; onCreate sends this
     * value as recordType.
     */
    int tabIndex = 0; // tab页选中状态
    private CenterVirtualDealAdapter adapter;// 适配器

    /**
     * The same instance is handed to the parser below; updateList reads its record list and count.
     */
    CenterVirtualDealListBean recordData = new CenterVirtualDealListBean();
    /**
     * Holds the copied list that the adapter displays, so the adapter does not get the list taken
     * from recordData.
     */
    CenterVirtualDealListBean displayData = new CenterVirtualDealListBean();
    ErrorBean errorBean = new ErrorBean();

    /**
     * Field initializers run before onCreate, so the parser and handler exist before the first
     * request is sent.
     */
    private CenterVirtualDealParser requestCallback = new CenterVirtualDealParser(
            recordData, errorBean);
    private Handler handler = new VirtualDealHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_center_virtual_deal);
        this.bindViews();
        this.bindListeners();
        this.initListView();
        // Loading is shown before the first request; loadRecords dismisses it itself only when it
        // sends nothing.
        showLoading();
        this.loadRecords(this.tabIndex, this.pageNumber);

    }

    private void bindViews() {
        backButton = (ImageView) this.findViewById(R.id.centerdeal_back_btn);
        this.titleText = (TextView) this
                .findViewById(R.id.centerdeal_titletop_btn);
        this.arrowImage = (ImageView) this
                .findViewById(R.id.centerdeal_toparrow);
        this.listView = (PullToRefreshListView) this.findViewById(R.id.deal_listview);
        this.emptyView = (TextView) this.findViewById(R.id.deal_empty_text);

        this.allTabLayout = (LinearLayout) this
                .findViewById(R.id.centerdeal_alltab_layout);
        tabContainer = (LinearLayout) this.findViewById(R.id.deal_top_container);
        this.allTabText = (TextView) this.findViewById(R.id.deal_tab_all);
        this.incomeTabText = (TextView) this.findViewById(R.id.deal_tab_income);
        this.expenseTabText = (TextView) this.findViewById(R.id.deal_tab_expense);
        this.shareButton = (ImageView) this
                .findViewById(R.id.centerdeal_sharebtn);
    }

    private void bindListeners() {
        this.allTabLayout.setOnClickListener(new DealFilterToggleListener(this));
        this.allTabText.setOnClickListener(new DealTabAllListener(this));
        this.incomeTabText.setOnClickListener(new DealTabIncomeListener(this));
        this.expenseTabText.setOnClickListener(new DealTabExpenseListener(this));
        this.shareButton.setOnClickListener(new DealHideFilterListener(this));
        this.backButton.setOnClickListener(new DealCloseListener(this));
        this.listView.setOnItemClickListener(new DealItemClickListener(this));
        this.listView.setOnRefreshListener(new DealRefreshListener(this));

    }

    private void initListView() {
        // The adapter is attached to the list only when updateList shows page 1.
        adapter = new CenterVirtualDealAdapter(this);

        // BOTH enables pull-down and pull-up gestures, so each end gets its own label set below.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Proxy for the start (pull-down) layout only; the later call with false, true targets the
        // end layout.
        ILoadingLayout startLabels = this.listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(getResources().getString(
                R.string.list_pull_down_label));
        startLabels.setReleaseLabel(getResources().getString(
                R.string.list_release_down_label));
        startLabels.setRefreshingLabel(getResources().getString(
                R.string.list_loading_label));

        ILoadingLayout endLabels = this.listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getResources().getString(
                R.string.list_pull_up_label));
        endLabels.setReleaseLabel(getResources().getString(
                R.string.list_release_up_label));
        endLabels.setRefreshingLabel(getResources().getString(
                R.string.list_loading_label));
    }

    /**
     * type is sent as recordType and target is the 1-based page; a request is built only when the
     * call is made while firstLoad is true.
     */
    void loadRecords(int type, int target) {
        if (this.firstLoad) {
            this.firstLoad = false;
            String url = ApiUrls.getFundListUrl();
            RequestBuilder builder = new RequestBuilder(this);
            builder.putHeader("faceCode", "fund.deal.getFundList");
            builder.putHeader("interVersion", "1.0.6");
            builder.putBodyString("userId", UserSession.getUserId(this));
            // Page 3 gives (3-1)*20+1 = 41, so with batchCount 20 the reply covers records 41 to
            // 60.
            builder.putBodyString("startNum", String.valueOf((target - 1) * 20 + 1));
            builder.putBodyString("batchCount", "20");
            builder.putBodyString("financeType", "0");
            builder.putBodyString("recordType", String.valueOf(type));
            // The request runs on a separately started thread, and the parser and handler are
            // passed in for its result.
            HttpRequestThread thread = new HttpRequestThread(url,
                    builder.toJson(), this.requestCallback, this.handler);
            thread.start();
        } else {
            // No request goes out, so any indicators a caller started are closed here rather than
            // by a reply.
            this.dismissLoading();
            this.listView.onRefreshComplete();
        }
    }


    public static void start(Context context, CenterCashBean centerCashBean) {
        // start activity
        Intent intent = new Intent(context, CenterVirtualDealActivity.class);
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable extra under the key centerCashBean.
        bundle.putSerializable("centerCashBean", centerCashBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // static accessor for loadRecords
    static void loadRecordsFor(CenterVirtualDealActivity activity, int type, int target) {
        activity.loadRecords(type, target);
    }

    final void updateList() {
        this.updateTabColors();
        // clone gives a new ArrayList with the same elements, so the adapter's list is separate
        // from the list recordData returns.
        ArrayList records = (ArrayList) this.recordData
                .getRecordList().clone();
        // 设置记录总条数
        String recordCount = recordData.getRecordCount();
        // An empty list shows the empty message, but the empty list is still handed to the adapter
        // below.
        if (records.size() <= 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
        this.displayData.setRecordList(records);
        this.displayData.setRecordCount(recordCount);
        this.adapter.setDeals(this.displayData.getRecordList());

        // Page 1 attaches the adapter, which resets the list; later pages only notify it, so rows
        // are redrawn in place.
        if (this.pageNumber == 1) {
            this.listView.setAdapter(adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the title and highlights the tab for tabIndex 0, 1 or 2; any other value leaves the
     * title and colors unchanged.
     */
    final void updateTabColors() {
        switch (this.tabIndex) {
            case 0:
                // title
                this.titleText.setText("收支明细");
                // all button
                this.allTabText.setTextColor(getResources().getColor(
                        R.color.deal_tab_selected));
                // income button
                this.incomeTabText.setTextColor(getResources().getColor(
                        R.color.deal_tab_normal));
                // expense button
                this.expenseTabText.setTextColor(getResources().getColor(
                        R.color.deal_tab_normal));
                break;
            case 1:
                // title
                this.titleText.setText("收入明细");
                // all button
                this.allTabText.setTextColor(getResources().getColor(
                        R.color.deal_tab_normal));
                // income button
                this.incomeTabText.setTextColor(getResources().getColor(
                        R.color.deal_tab_selected));
                // expense button
                this.expenseTabText.setTextColor(getResources().getColor(
                        R.color.deal_tab_normal));
                break;
            case 2:
                // title
                this.titleText.setText("支出明细");
                // all button
                this.allTabText.setTextColor(getResources().getColor(
                        R.color.deal_tab_normal));
                // income button
                this.incomeTabText.setTextColor(getResources().getColor(
                        R.color.deal_tab_normal));
                // expense button
                this.expenseTabText.setTextColor(getResources().getColor(
                        R.color.deal_tab_selected));
                break;
            default:
                break;
        }
    }

    /**
     * Required by BaseActivity; this screen does its setup in onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
