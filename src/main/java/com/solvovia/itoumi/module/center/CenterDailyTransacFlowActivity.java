/*
 * Shows the transaction flow list of the daily product, with pull-down and pull-up loading. start
 * passes a CenterDailyListBean extra that initViewData reads; loadFlow requests records from a
 * given start id using the first entry's product type, the parser fills flowListBean, and
 * updateList copies that list into pageFlowBean for the TransactionFlowAdapter. initData skips the
 * request when flowListBean already holds records and shows them at once.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.TransactionFlowAdapter;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CenterDailyListBean;
import com.solvovia.itoumi.bean_v2.CenterDailyTransacFlowListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.CenterDailyTransacFlowParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 爱活期交易流水页
 * 
 */
public class CenterDailyTransacFlowActivity extends BaseActivity{
	private ImageView backButton;
	private TextView emptyView;
	private TransactionFlowAdapter adapter;
	private CenterDailyListBean dailyListBean;
	/**
	 * Only the value "1" is special: updateList then treats the result as a first page and sets
	 * the adapter anew, while any other value only notifies the adapter.
	 */
	String pageStartId = "1";
	PullToRefreshListView listView;
	CenterDailyTransacFlowListBean flowListBean = new CenterDailyTransacFlowListBean();
	/**
	 * Holds the copy shown by the adapter, so later changes to flowListBean's list do not alter
	 * what is on screen until updateList runs again.
	 */
	CenterDailyTransacFlowListBean pageFlowBean = new CenterDailyTransacFlowListBean();
	ErrorBean error = new ErrorBean();
	private CenterDailyTransacFlowParser request = new CenterDailyTransacFlowParser(flowListBean, error);
	private Handler handler = new CenterDailyTransacFlowHandler(this);

	@Override
	protected void initData() {
		/**
		 * 已有数据时不再请求，直接显示之前的数据
		 */
		if(flowListBean.getDailyTransacFlowList().size() == 0){
			showLoading();
			flowListBean.getDailyTransacFlowList().clear();
			loadFlow("1");
		}else {
			dismissLoading();
			adapter.setFlows(flowListBean.getDailyTransacFlowList());
			listView.setAdapter(adapter);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_transac_flow);
		bindViews();
		bindListeners();
		initViewData();
	}

	private void bindViews() {
		listView = (PullToRefreshListView) findViewById(R.id.daily_transac_flow_pull_refresh_list);
		backButton = (ImageView) findViewById(R.id.daily_transac_flow_back_btn);
		emptyView = (TextView) findViewById(R.id.daily_transacflow_empty_view);
	}

	/**
	 * Requests up to 20 records starting at startId for the product type of the first passed asset
	 * entry, so get(0) needs a non-empty list. The result arrives later through handler, not on
	 * return.
	 */
	final void loadFlow(String startId) {
		String url = ApiUrls.getOperationRecordUrl();
		RequestBuilder builder = new RequestBuilder(this);
		builder.putHeader("faceCode", "daily.operationRecord");
		builder.putHeader("interVersion", "1.0.2");
		builder.putBodyString("systemIdentify", "1");
		builder.putBodyString("investorNo", UserSession.getUserId(this));
		CenterDailyInfoBean dailyInfoBean = dailyListBean.getCenterDailyList().get(0);
		String prodType = dailyInfoBean.getProdType();
		builder.putBodyString("prodType", prodType);
		builder.putBodyString("startId", startId);
		builder.putBodyString("maxRecords", "20");
		builder.putBodyString("tradingType", "");
		HttpRequestThread thread = new HttpRequestThread(url, builder.toJson(), request, handler);
		thread.start();
	}

	public static void start(Context context, CenterDailyListBean dailyListBean) {
		Intent intent = new Intent(context, CenterDailyTransacFlowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("centerDailyListBean", dailyListBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private void initViewData() {
		dailyListBean = (CenterDailyListBean) intent.getSerializableExtra("centerDailyListBean");
		adapter = new TransactionFlowAdapter(this);
		// Both header and footer get labels because Mode.BOTH allows pulling from either end;
		// getLoadingLayoutProxy(true, false) gives the header and (false, true) the footer.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout refreshLayout = listView.getLoadingLayoutProxy(true, false);
		refreshLayout.setPullLabel(getResources().getString(R.string.pull_refresh_scrollview_pull_down_to_refresh_label));
		refreshLayout.setReleaseLabel(getResources().getString(R.string.pull_refresh_scrollview_release_label));
		refreshLayout.setRefreshingLabel(getResources().getString(R.string.pull_refresh_scrollview_refreshing_label));
		
		ILoadingLayout pullUpLayout = listView.getLoadingLayoutProxy(false, true);
		pullUpLayout.setPullLabel(getResources().getString(R.string.pull_refresh_scrollview_pull_up_to_load_more_label));
		pullUpLayout.setReleaseLabel(getResources().getString(R.string.pull_refresh_scrollview_release_to_load_more_label));
		pullUpLayout.setRefreshingLabel(getResources().getString(R.string.pull_refresh_scrollview_refreshing_label));
	}

	private void bindListeners() {
		backButton.setOnClickListener(new CenterDailyTransacFlowBackListener(this));
		listView.setOnRefreshListener(new CenterDailyTransacFlowRefreshListener(this));
	}

	/**
	 * Replaces the adapter's data with a shallow copy of flowListBean's current list rather than
	 * appending to it; an empty copy shows emptyView. On the first page the adapter is set again,
	 * which rebinds the list from its top, and on later pages notifyDataSetChanged keeps the
	 * scroll position.
	 */
	final void updateList() {
		ArrayList flowList = (ArrayList) flowListBean.getDailyTransacFlowList().clone();
		String maxId = flowListBean.getMaxId();
		if (flowList.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		pageFlowBean.setMaxId(maxId);
		pageFlowBean.setDailyTransacFlowList(flowList);
		adapter.setFlows(pageFlowBean.getDailyTransacFlowList());
		if ("1".equals(pageStartId)) {
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
