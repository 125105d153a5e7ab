/*
 * Shows the investor's transaction records, requested ten at a time from the transaction-flow
 * service and displayed in a NoScrollListView inside a ScrollView. onCreate binds the views,
 * attaches the click, pull-down refresh and load listeners and sets the refresh mode; initData
 * then either sends the first request from startId 1 or, if flowData already holds entries,
 * rebinds them without a request. Each request hands flowLoader, which works on flowData and
 * dataHolder, and handler to an HttpTask. setCrashHandler copies the loaded list into displayData,
 * swaps the empty-state views and scrolls back to the top, with the mode field deciding whether
 * the adapter is reattached or only notified.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvovia.itoumi.adapter.DailyFlowAdapter;
import com.solvovia.itoumi.bean.DailyFlowData;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.loader.DailyFlowLoader;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.page.PageTracker;
import com.solvovia.itoumi.util.session.SessionTracker;
import com.solvovia.itoumi.widget.NoScrollListView;
import com.solvovia.itoumi.widget.custom.refresh.RefreshMode;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 交易流水 页面
 */
public class CenterDailyTransacFlowActivity extends BaseActivity {

    LinearLayout loadingLayout;
    SwipeRefreshLayout refreshLayout;
    ScrollView scrollView;
    View emptyView;

    /**
     * Read by setCrashHandler: "1" makes it reattach the adapter, while any other value only calls
     * notifyDataSetChanged on the adapter already in place.
     */
    String mode = "1";

    private NoScrollListView listView;
    private ImageView backIcon;
    private TextView emptyText;
    private DailyFlowAdapter adapter;

    //加载
    DailyFlowData flowData = new DailyFlowData();
    /**
     * Separate holder for what the adapter shows; it receives a copy of flowData's list, not the
     * list itself.
     */
    DailyFlowData displayData = new DailyFlowData();
    ResponseData dataHolder = new ResponseData();
    /**
     * Declared after flowData and dataHolder because field initializers run in textual order, so
     * both exist when they are passed to the loader.
     */
    private DailyFlowLoader flowLoader = new DailyFlowLoader(flowData, dataHolder);


    /**
     * 请求交易流水接口
     *
     * @param startId 查询记录的起始id
     */
    private void requestFlow(String startId) {
        String url = ApiUrls.getTransactionFlowUrl();
        RequestParams requestParams = new RequestParams(this);
        requestParams.addHeader("faceCode", "daily.operationRecord");
        requestParams.addHeader("interVersion", "1.0.2");
        requestParams.addParam("systemIdentify", "1");
        requestParams.addParam("investorNo", UserInfoUtils.getUserId(this));
        requestParams.addParam("prodType", "3");
        // startId is passed through unchanged; with maxRecords 10 each call asks for one page of
        // up to ten records starting at that id.
        requestParams.addParam("startId", startId);
        requestParams.addParam("maxRecords", "10");
        requestParams.addParam("tradingType", "");
        new HttpTask(url, requestParams.build(), flowLoader, handler)
                .start();

    }

    /**
     * 显示交易流水页面
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CenterDailyTransacFlowActivity.class);
        context.startActivity(intent);
    }

    /**
     * 请求成功，刷新列表
     */
    final void setCrashHandler() {
        // Shallow copy, so later changes to flowData's list do not alter the list handed to the
        // adapter, while the record objects are shared.
        ArrayList mList = (ArrayList) flowData.getList().clone();
        String startID = flowData.getStartId();//请求到的startID
        //判断list大小
        if (mList.size() <= 0) {
            emptyView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        displayData.setStartId(startID);
        displayData.setList(mList);
        adapter.setData(displayData.getList());
        // With mode "1" the adapter is attached anew so the list rebuilds from scratch; otherwise
        // the same adapter, already holding the new list from setData, is told to redraw.
        if ("1".equals(mode)) {
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Returns the outer ScrollView to the top after every update, whatever position the user
        // had scrolled to.
        scrollView.smoothScrollTo(0, 0);
    }

    //请求结果处理
    private Handler handler = new TransacFlowHandler(this);

    private void readIntent() {
        loadingLayout = (LinearLayout) this.findViewById(R.id.ll_no_network);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.srl_flow);
        emptyView = this.findViewById(R.id.rl_no_content_hint);
        scrollView = (ScrollView) this.findViewById(R.id.sv_no_data);
        listView = (NoScrollListView) this.findViewById(R.id.lv_flow);
        backIcon = (ImageView) this.findViewById(R.id.iv_arrow);
        emptyText = (TextView) this.findViewById(R.id.tv_no_content_hint);
    }

    private void checkUnlock() {
        adapter = new DailyFlowAdapter(this);
        // RefreshMode.BOTH matches the two listeners attached in recordBackgroundTime, one for
        // refresh and one for load.
        refreshLayout.setMode(RefreshMode.BOTH);
    }

    private void recordBackgroundTime() {
        loadingLayout.setOnClickListener(new TransacFlowLayoutClickListener(this));
        backIcon.setOnClickListener(new TransacFlowIconClickListener(this));

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new TransacFlowRefreshListener(this));

        refreshLayout.setOnLoadListener(new TransacFlowLoadListener(this));
    }

    @Override
    protected void initData() {
        // Page and session tracking started here is stopped again in onPause.
        PageTracker.onResume(this);
        SessionTracker.onResume(this);
        // An empty flowData means nothing has been loaded yet, so the loading layout is shown and
        // the first page is requested; otherwise the entries already loaded are shown again
        // without a request.
        if (flowData.getList().size() == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
            flowData.getList().clear();
            requestFlow("1");
        } else {
            loadingLayout.setVisibility(View.GONE);
            // This branch gives the adapter flowData's own list, not a copy as setCrashHandler
            // does, and sets the adapter on the list view again.
            adapter.setData(flowData.getList());
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.center_daily_trans_flow_activity);
        // readIntent must come first, because the next two calls set listeners and the refresh
        // mode on the views it looks up; onCreate itself sends no request, initData does when
        // flowData is empty.
        readIntent();
        recordBackgroundTime();
        checkUnlock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        SessionTracker.onPause(this);
    }
}
