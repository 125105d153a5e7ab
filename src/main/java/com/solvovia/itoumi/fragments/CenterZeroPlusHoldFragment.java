/*
 * Shows the current user's deal list for status "10" and prodType "1" through a
 * DealPlusListAdapter with list type 0, asking for ten entries per page. onCreateView binds the
 * views first and then attaches listeners and builds the adapter, because both later steps read
 * the bound fields. loadDeals hands each HttpTask a DealListLoader2 that shares dealStore and
 * pageInfo, and a PlusHoldDealHandler that holds this fragment. updateList copies dealStore into
 * tempStore and the adapter; onResume requests page 1 only while dealStore is empty and otherwise
 * reuses it.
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
import com.solvovia.itoumi.adapter.DealPlusListAdapter;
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
 * 我的账户-投资中
 */

public class CenterZeroPlusHoldFragment extends BaseFragment {

	// 我的零钱投plus数据
	DealListStore dealStore = new DealListStore();
	// 上一次零钱投plus数据
	private DealListStore tempStore = new DealListStore();
	// 分页信息
	ResponseData pageInfo = new ResponseData();

	// 零钱投投资中列表
	private ListView listView;
	// 空白状态显示
	LinearLayout emptyLayout;

	// 零钱投投资中列表适配器
	private DealPlusListAdapter adapter;
	// 网络请求加载状态，1表示首次加载
	int loadMode = 1;
	// 请求数据载入
	private DealListLoader2 loader = new DealListLoader2(this.dealStore, this.pageInfo);
	/**
	 * Built after the loader in declaration order and reused for every request that loadDeals
	 * starts.
	 */
	private Handler handler = new PlusHoldDealHandler(this);

	// 下拉刷新，上拉加载更多
	SwipeRefreshLayout refreshLayout;
	// 零钱投投资中列表无数据
	private TextView emptyText;

	/********************************** View操作 **********************************/
	/** 注册事件监听 */
	private void setListeners() {
		/** 空页面进行加载操作 */
		this.emptyLayout.setOnClickListener(new PlusHoldEmptyClickListener(this));
		// The refresh and load listeners both receive this fragment to call back into.
		this.refreshLayout.setOnRefreshListener(new PlusHoldRefreshListener(this));
		this.refreshLayout.setOnLoadListener(new PlusHoldLoadListener(this));
		/** 查看项目的详细信息 */
		this.listView.setOnItemClickListener(new PlusHoldListItemClickListener(this));
	}

	/** 初始化UI组件 */
	private void bindViews(RelativeLayout rootView) {

		// These ids must exist in the inflated layout; a null field here would make setListeners
		// throw on its first call.
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_button_layout);
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.center_plus_project_hold_pullrefresh);
		listView = (ListView) rootView.findViewById(R.id.center_plus_project_hold_lv);
		emptyText = (TextView) rootView.findViewById(R.id.center_plus_project_hold_empty);
	}

	/** 初始化列表 */
	private void setupAdapter() {
		this.adapter = new DealPlusListAdapter(this.getActivity());
		this.adapter.setListType(0);
		// Reads refreshLayout, so it must follow bindViews.
		refreshLayout.setMode(RefreshMode.BOTH);
	}

	/** 刷新零钱投投资中的列表 */
	final void updateList() {

		// clone gives a separate list holding the same deal objects, so changes to the size of
		// dealStore's list do not reach the adapter until the next update.
		ArrayList newDeals = (ArrayList) this.dealStore.getDeals().clone();
		String newTip = this.dealStore.getTip();

		// 设置空页面信息，如果获得计划列表长度小于等于0，则显示空页面，否则不显示
		if (this.dealStore.getDeals().size() <= 0) {
			// dealStore's list and newDeals have the same size at this point, so 0 shows emptyText
			// and anything larger hides it.
			this.emptyText.setVisibility(View.VISIBLE);
		} else {
			this.emptyText.setVisibility(View.GONE);
		}

		// tempStore records the tip and the copy from this update, and the adapter reads its list
		// from there.
		this.tempStore.setTip(newTip);
		this.tempStore.setDeals(newDeals);
		this.adapter.setDeals(this.tempStore.getDeals());

		// loadMode 1 attaches the adapter; any other value leaves it attached and only notifies it
		// of the new data.
		if (this.loadMode == 1) {
			// 首次加载
			this.listView.setAdapter(adapter);
		} else {
			this.adapter.notifyDataSetChanged();
		}
	}

	/** 加载数据 */
	private void loadDeals(int pageNo) {
		// 设置请求参数
		final String MISSION_CODE = "deal.getdeallist";
		final String INTER_VERSION = "1.0.2";
		final String REQUEST_URL = ApiUrls.getDealListUrl();
		final String batchCount = "10";
		// For example, pageNo 2 gives (2-1)*10+1 = 11, so each page starts right after the
		// previous ten.
		final String pageNumCount = String.valueOf((pageNo - 1) * Integer.parseInt(batchCount) + 1);

		/** 构造请求参数 */
		RequestParams params = new RequestParams(this.getActivity());
		params.addHeader("faceCode", MISSION_CODE);
		params.addHeader("interVersion", INTER_VERSION);
		params.addParam("status", "10");
		params.addParam("userId", UserInfoUtils.getUserId(this.getActivity()));
		params.addParam("startNum", pageNumCount);
		params.addParam("batchCount", batchCount);
		params.addParam("prodType", "1");
		// 开启网络请求
		HttpTask task = new HttpTask(REQUEST_URL, params.build(), this.loader, this.handler);
		task.start();
	}

	/**************************** 生命周期 **********************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 初始化fragment
		RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.activity_center_zero_plus_hold, container, false);
		// 初始化view
		this.bindViews(rootView);
		// 设置监听
		this.setListeners();
		// 设置列表
		this.setupAdapter();
		// 返回根布局
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// PLUS_HOLD_PAGE is used here and in onResume, so each exit and pause has a matching enter
		// and resume.
		PageTracker.exit(this.getActivity(), PageTracker.PLUS_HOLD_PAGE);
		SessionTracker.pause(this.getActivity(), SessionTracker.PLUS_HOLD_PAGE);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.enter(this.getActivity(), PageTracker.PLUS_HOLD_PAGE);
		SessionTracker.resume(this.getActivity(), SessionTracker.PLUS_HOLD_PAGE);
		// 判断页面展示内容
		if (this.dealStore.getDeals().size() == 0) {
			this.emptyLayout.setVisibility(View.VISIBLE);
			// Only page 1 is ever requested from here, and only when no deals are stored.
			this.loadDeals(1);
		} else {
			this.emptyLayout.setVisibility(View.GONE);
			// Rebinding uses a shallow copy of dealStore's list instead of requesting again.
			this.adapter.setDeals((ArrayList) this.dealStore.getDeals().clone());
			this.listView.setAdapter(this.adapter);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
