/*
 * Shows the current user's deal list for status "10" and prodType "0" in a pull-to-refresh
 * ListView, asking for ten entries per page, with list type 0. onCreateView must bind the views
 * before setListeners and setupAdapter, because both read the bound fields. A DealListLoader2 that
 * shares dealStore and pageInfo, plus a HoldDealHandler that holds this fragment, go to every
 * HttpTask that loadDeals starts. updateList copies dealStore into tempStore and the adapter, and
 * onResume requests page 1 only when dealStore is empty.
 */
package com.solvovia.itoumi.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.DealListAdapter;
import com.solvovia.itoumi.model.DealListStore;
import com.solvovia.itoumi.model.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.DealListLoader2;
import com.solvovia.itoumi.util.AnalyticsManager.SessionTracker;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.tracking.PageTracker;
import com.solvovia.itoumi.widget.custom.refresh.RefreshMode;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 我的账户-零钱投计划
 */
public class CenterZeroHoldFragment extends BaseFragment {

	// 显示零钱投及零钱投计划
	private ListView listView;
	// 空白状态显示
	LinearLayout emptyLayout;
	// 空白状态内容
	private TextView emptyText;
	// 零钱投列表adapter
	private DealListAdapter adapter;

	// 网络请求加载状态
	// 1表示首次加载页面，2表示加载更多零钱投投资列表
	int pageMode = 1;

	// 零钱投及零钱投计划数据列表
	public DealListStore dealStore = new DealListStore();
	// 上一次零钱投、零钱投计划数据列表
	private DealListStore tempStore = new DealListStore();
	// 分页信息
	ResponseData pageInfo = new ResponseData();
	// 加载类和与之对应的Handler
	private DealListLoader2 loader = new DealListLoader2(dealStore, pageInfo);
	/**
	 * Created once during field initialization, after dealStore and pageInfo, and handed with the
	 * loader to each request.
	 */
	private Handler handler = new HoldDealHandler(this);

	// 下拉刷新，上拉加载更多
	public SwipeRefreshLayout refreshLayout;

	/**
	 * 配置零钱投投资页面列表
	 */
	private void setupAdapter() {
		adapter = new DealListAdapter(this.getActivity());
		adapter.setListType(0);
		// Depends on bindViews having set refreshLayout, hence its place last in onCreateView.
		refreshLayout.setMode(RefreshMode.BOTH);
	}

	/********************************** View操作 **********************************/
	/**
	 * 初始化UI组件
	 */
	private void bindViews(RelativeLayout rootView) {
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_button_layout);
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.center_hold_plan_pullrefresh);
		listView = (ListView) rootView.findViewById(R.id.center_hold_plan_lv);
		emptyText = (TextView) rootView.findViewById(R.id.center_hold_plan_empty);
	}

	/**
	 * 外部控件的监听
	 */
	private void setListeners() {
		// Each listener is given this fragment to call back into, so the views must already be
		// bound.
		emptyLayout.setOnClickListener(new HoldEmptyTapListener(this));
		refreshLayout.setOnRefreshListener(new HoldPullRefreshListener(this));
		refreshLayout.setOnLoadListener(new HoldPullLoadListener(this));
		listView.setOnItemClickListener(new HoldListItemClickListener(this));
	}

	/**
	 * 更新零钱投投资页面列表
	 */
	final void updateList() {

		// This is a shallow copy: a new list over the same deal objects, so the adapter's row
		// count stays fixed until the next updateList even if dealStore's list changes.
		ArrayList newDeals = (ArrayList) this.dealStore.getDeals()
				.clone();
		String newTip = this.dealStore.getTip();

		// 设置空页面信息，如果获得计划列表长度小于等于0，则显示空页面，否则不显示
		if (this.dealStore.getDeals().size() <= 0) {
			// Right after cloning, dealStore's list and newDeals have the same size, so checking
			// either gives the same result: 0 shows emptyText and anything larger hides it.
			this.emptyText.setVisibility(View.VISIBLE);
		} else {
			this.emptyText.setVisibility(View.GONE);
		}

		this.tempStore.setTip(newTip);
		// The adapter binds the list held in tempStore, which records the tip and the copy from
		// this update.
		this.tempStore.setDeals(newDeals);
		this.adapter.setDeals(this.tempStore.getDeals());

		// With pageMode 1 the adapter is set on the ListView; any other value keeps it attached
		// and calls notifyDataSetChanged instead.
		if (this.pageMode == 1) {
			// 首次加载
			this.listView.setAdapter(adapter);
		} else {
			// 加载更多，刷新列表
			this.adapter.notifyDataSetChanged();
		}
	}

	/*************************** 加载网络数据 **********************************/
	/**
	 * 请求数据接口
	 * 
	 * @param pageNum
	 *            请求第n页数据
	 */
	public void loadDeals(int pageNum) {
		// 设置请求参数
		final String MISSION_CODE = "deal.getdeallist";
		final String INTER_VERSION = "1.0.2";
		final String REQUEST_URL = ApiUrls.getDealListUrl();

		// The page size also sets the start index: pageNum 2 gives (2-1)*10+1 = 11, which covers
		// entries 11 to 20.
		final String batchCount = "10";
		// 计算本页数据的起始序号
		String pageNumCount = String.valueOf((pageNum - 1)
				* Integer.parseInt(batchCount) + 1);
		// 构造请求参数
		RequestParams params = new RequestParams(this.getActivity());
		params.addHeader("faceCode", MISSION_CODE);
		params.addHeader("interVersion", INTER_VERSION);
		params.addParam("status", "10");
		params.addParam("userId", UserInfoUtils.getUserId(this.getActivity()));
		params.addParam("startNum", pageNumCount);
		params.addParam("batchCount", batchCount);
		params.addParam("prodType", "0");
		// 开启网络请求
		HttpTask task = new HttpTask(REQUEST_URL, params.build(), this.loader,
				this.handler);
		task.start();

	}

	/**************************** 生命周期 **********************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化fragment，加载零钱投投资页面布局
		RelativeLayout rootView = (RelativeLayout) inflater.inflate(
				R.layout.activity_center_zero_hold_plan, container, false);
		// 初始化所有View控件
		this.bindViews(rootView);
		// 注册事件监听
		this.setListeners();
		// 初始化
		this.setupAdapter();
		// 返回根布局
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Exit and pause use HOLD_PAGE, which matches the enter and resume calls in onResume.
		PageTracker.exit(this.getActivity(), PageTracker.HOLD_PAGE);
		SessionTracker.pause(this.getActivity(), SessionTracker.HOLD_PAGE);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.enter(this.getActivity(), PageTracker.HOLD_PAGE);
		SessionTracker.resume(this.getActivity(), SessionTracker.HOLD_PAGE);
				
		// 根据数据结果进行判断，如果本地无数据，显示空白页面并加载数据
		if (this.dealStore.getDeals().size() == 0) {
			this.emptyLayout.setVisibility(View.VISIBLE);
			this.loadDeals(1);
		} else {
			emptyLayout.setVisibility(View.GONE);
			// List type 0 is applied again before reattaching, matching setupAdapter.
			this.adapter.setListType(0);
			// This reuses data already loaded instead of requesting again. It binds a shallow copy
			// of dealStore's list, as updateList does.
			this.adapter.setDeals((ArrayList) this.dealStore.getDeals().clone());
			this.listView.setAdapter(this.adapter);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
