/*
 * Shows the current user's deal list for status "20" and prodType "1" through a
 * DealPlusListAdapter with list type 1, asking for ten entries per page. In onCreateView,
 * bindViews must run before setListeners and setupAdapter, because both read the bound views. Each
 * loadDeals call starts an HttpTask with a DealListLoader2 over this fragment's dealStore and
 * pageInfo, and a PlusFinishDealHandler that holds the fragment. updateList copies dealStore into
 * tempStore and the adapter, and loadMode chooses between attaching the adapter and notifying it.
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
 * 我的账户-已结束
 */
public class CenterZeroPlusFinishFragment extends BaseFragment {

	// 我的零钱投plus数据
	DealListStore dealStore = new DealListStore();
	// 上一次零钱投plus数据
	DealListStore tempStore = new DealListStore();
	// 分页信息
	ResponseData pageInfo = new ResponseData();

	// 零钱投关闭列表
	private ListView listView;
	// 空白状态显示
	LinearLayout emptyLayout;

	// 零钱投关闭列表适配器
	private DealPlusListAdapter adapter;
	// 网络请求加载状态，1表示首次加载
	int loadMode = 1;
	// 请求数据载入
	private DealListLoader2 loader = new DealListLoader2(this.dealStore,
			this.pageInfo);
	/**
	 * Initialized after dealStore, pageInfo and the loader, which get their values in declaration
	 * order; the same handler serves every request.
	 */
	private Handler handler = new PlusFinishDealHandler(this);

	// 下拉刷新，上拉加载更多
	SwipeRefreshLayout refreshLayout;
	// 零钱投已关闭列表无数据
	private TextView emptyText;

	/********************************** View操作 **********************************/
	/** 注册事件监听 */
	private void setListeners() {
		/** 点击空白 - 重新加载 */
		emptyLayout.setOnClickListener(new PlusFinishEmptyClickListener(this));
		/** 下拉刷新监听 */
		refreshLayout
				.setOnRefreshListener(new PlusFinishRefreshListener(this));
		/** 上拉加载监听 */
		refreshLayout.setOnLoadListener(new PlusFinishLoadListener(this));
		/** 查看项目的详细信息 */
		listView.setOnItemClickListener(new PlusFinishListItemClickListener(
				this));
	}

	/** 初始化UI组件 */
	private void bindViews(RelativeLayout rootView) {

		// These four lookups set every view field that setListeners and setupAdapter later
		// dereference.
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.empty_button_layout);
		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.center_plus_project_finish_pullrefresh);
		listView = (ListView) rootView
				.findViewById(R.id.center_plus_project_finish_lv);
		emptyText = (TextView) rootView.findViewById(R.id.center_plus_project_finish_empty);
	}

	/** 初始化列表 */
	private void setupAdapter() {
		adapter = new DealPlusListAdapter(this.getActivity());
		adapter.setListType(1);
		// refreshLayout must already be bound, so this runs after bindViews.
		refreshLayout.setMode(RefreshMode.BOTH);
	}

	/** 刷新零钱投已关闭投资列表 */
	final void updateList() {

		// The clone is a new list that shares the deal objects, so the adapter's list does not
		// grow or shrink when dealStore's list changes later.
		ArrayList newDeals = (ArrayList) this.dealStore.getDeals()
				.clone();
		String newTip = this.dealStore.getTip();

		// 设置空页面信息，如果获得计划列表长度小于等于0，则显示空页面，否则不显示
		if (newDeals.size() <= 0) {
			// An empty copy shows emptyText and a non-empty one hides it; emptyLayout is left
			// alone here.
			this.emptyText.setVisibility(View.VISIBLE);
		} else {
			this.emptyText.setVisibility(View.GONE);
		}

		// The tip and the copied list go into tempStore, and the adapter takes its list from
		// there, so tempStore holds the data last handed to the adapter.
		this.tempStore.setTip(newTip);
		this.tempStore.setDeals(newDeals);
		this.adapter.setDeals(this.tempStore.getDeals());
		// loadMode 1 sets the adapter on the ListView; any other value only notifies the adapter
		// that is already attached.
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
		// For example, pageNo 1 gives startNum 1 and pageNo 4 gives (4-1)*10+1 = 31.
		final String pageNumCount = String.valueOf((pageNo - 1)
				* Integer.parseInt(batchCount) + 1);

		/** 构造请求参数 */
		RequestParams params = new RequestParams(this.getActivity());
		params.addHeader("faceCode", MISSION_CODE);
		params.addHeader("interVersion", INTER_VERSION);
		params.addParam("status", "20");
		params.addParam("userId", UserInfoUtils.getUserId(this.getActivity()));
		params.addParam("startNum", pageNumCount);
		params.addParam("batchCount", batchCount);
		params.addParam("prodType", "1");
		// 开启网络请求
		HttpTask task = new HttpTask(REQUEST_URL, params.build(), this.loader,
				this.handler);
		task.start();
	}

	/**************************** 生命周期 **********************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化fragment
		RelativeLayout rootView = (RelativeLayout) inflater.inflate(
				R.layout.activity_center_zero_plus_finish, container, false);
		// 初始化view
		this.bindViews(rootView);
		// 注册事件监听
		this.setListeners();
		// 初始化列表信息
		this.setupAdapter();
		// 返回根布局
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Tracking uses PLUS_FINISH_PAGE both here and in onResume, so the exits and the enters
		// pair up.
		PageTracker.exit(this.getActivity(), PageTracker.PLUS_FINISH_PAGE);
		SessionTracker.pause(this.getActivity(), SessionTracker.PLUS_FINISH_PAGE);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.enter(this.getActivity(), PageTracker.PLUS_FINISH_PAGE);
		SessionTracker.resume(this.getActivity(), SessionTracker.PLUS_FINISH_PAGE);
		// 根据数据结果进行判断，如果本地无数据，显示空白页面并请求数据
		if (this.dealStore.getDeals().size() == 0) {
			this.emptyLayout.setVisibility(View.VISIBLE);
			// A request is made only when no deals are stored, and the first page is the one
			// requested.
			this.loadDeals(1);
		} else {
			this.emptyLayout.setVisibility(View.GONE);
			// Unlike setupAdapter, this branch does not set the list type again; the adapter keeps
			// the type it was given there.
			this.adapter.setDeals((ArrayList) this.dealStore.getDeals().clone());
			this.listView.setAdapter(this.adapter);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
