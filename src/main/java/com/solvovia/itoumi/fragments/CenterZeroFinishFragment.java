/*
 * Shows the current user's deal list for status "20" and prodType "0" in a pull-to-refresh
 * ListView, asking for ten entries per page, with list type 1. onCreateView binds the views before
 * it attaches listeners and builds the adapter, because both later steps read the bound fields.
 * Each loadDeals call starts an HttpTask with a DealListLoader2 over this fragment's dealStore and
 * pageInfo, and a FinishDealHandler that holds the fragment. updateList copies dealStore into
 * tempStore and the adapter, and pageMode chooses between attaching the adapter and notifying it.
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
 * 我的投资-零钱投已结束
 */
public class CenterZeroFinishFragment extends BaseFragment {

	// 显示零钱投及零钱投计划
	private ListView listView;
	// 空白状态显示
	LinearLayout emptyLayout;
	// 空白状态内容
	private TextView emptyText;
	// 零钱投列表adapter
	private DealListAdapter adapter;

	// 网络请求加载状态
	// 1表示首次加载页面，2表示加载更多零钱投计划投资列表
	int pageMode = 1;

	// 零钱投及零钱投计划数据列表
	public DealListStore dealStore = new DealListStore();
	// 上一次零钱投、零钱投计划数据列表
	DealListStore tempStore = new DealListStore();
	// 分页信息
	ResponseData pageInfo = new ResponseData();
	// 加载类和与之对应的Handler
	private DealListLoader2 loader = new DealListLoader2(this.dealStore,
			this.pageInfo);
	/**
	 * Fields initialize in textual order, so the loader above gets the dealStore and pageInfo
	 * already created. This handler and that loader are reused by every loadDeals call.
	 */
	private Handler handler = new FinishDealHandler(this);
	
	// 下拉刷新，上拉加载更多
	public SwipeRefreshLayout refreshLayout;
	/**
	 * 配置零钱投投资页面列表
	 */
	private void setupAdapter() {
		adapter = new DealListAdapter(this.getActivity());
		adapter.setListType(1);
		// refreshLayout is only non-null after bindViews, which is why onCreateView calls this
		// last.
		refreshLayout.setMode(RefreshMode.BOTH);
	}

	/********************************** View操作 **********************************/
	/**
	 * 初始化UI组件
	 */
	private void bindViews(RelativeLayout rootView) {
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.empty_button_layout);
		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.center_finish_deal_pullrefresh);
		listView = (ListView) rootView.findViewById(R.id.center_finish_deal_lv);
		emptyText = (TextView) rootView.findViewById(R.id.center_finish_deal_empty);
	}

	/**
	 * 外部控件的监听
	 */
	private void setListeners() {
		emptyLayout.setOnClickListener(new FinishEmptyClickListener(this));
		refreshLayout.setOnRefreshListener(new FinishRefreshListener(this));
		refreshLayout.setOnLoadListener(new FinishLoadListener(this));

		listView.setOnItemClickListener(new FinishListItemClickListener(this));
	}

	/**
	 * 更新零钱投投资页面列表
	 */
	final void updateList() {

		// ArrayList.clone gives a new list holding the same deal objects, so later resizing of
		// dealStore's list does not change the adapter's rows until updateList runs again.
		ArrayList newDeals = (ArrayList) this.dealStore.getDeals()
				.clone();
		String newTip = this.dealStore.getTip();

		// 设置空页面信息，如果获得计划列表长度小于等于0，则显示空页面，否则不显示

		if (newDeals.size() <= 0) {
			// Only emptyText is toggled here: size 0 shows it and any larger size hides it, while
			// emptyLayout keeps the state onResume gave it.
			this.emptyText.setVisibility(View.VISIBLE);
		} else {
			this.emptyText.setVisibility(View.GONE);
		}

		// tempStore keeps the tip and list copy from the latest update, and the adapter reads its
		// rows from there rather than from dealStore.
		this.tempStore.setTip(newTip);
		this.tempStore.setDeals(newDeals);
		this.adapter.setDeals(this.tempStore.getDeals());

		// pageMode 1 sets the adapter on the ListView. Any other value keeps the existing
		// attachment and only notifies, so the ListView is not rebuilt from a newly set adapter.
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

		// startNum is computed from this batch size: page 1 gives (1-1)*10+1 = 1 and page 3 gives
		// (3-1)*10+1 = 21, so the pages do not overlap.
		final String batchCount = "10";
		// 计算本页数据的起始序号
		String pageNumCount = String.valueOf((pageNum - 1)
				* Integer.parseInt(batchCount) + 1);
		// 构造请求参数
		RequestParams params = new RequestParams(this.getActivity());
		params.addHeader("faceCode", MISSION_CODE);
		params.addHeader("interVersion", INTER_VERSION);
		params.addParam("status", "20");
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
		// 初始化fragment，加载零钱投已关闭投资页面布局
		RelativeLayout rootView = (RelativeLayout) inflater.inflate(
				R.layout.activity_center_zero_finish, container, false);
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
		// The same FINISH_PAGE keys are used here and in onResume, so each exit and pause matches
		// an enter and a resume.
		PageTracker.exit(this.getActivity(), PageTracker.FINISH_PAGE);
		SessionTracker.pause(this.getActivity(), SessionTracker.FINISH_PAGE);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.enter(this.getActivity(), PageTracker.FINISH_PAGE);
		SessionTracker.resume(this.getActivity(), SessionTracker.FINISH_PAGE);
		
		// 根据数据结果进行判断，如果本地无数据，显示空白页面并加载数据
		if (this.dealStore.getDeals().size() == 0) {
			this.emptyLayout.setVisibility(View.VISIBLE);
			// Page 1 is requested only while dealStore holds no deals; when data is present,
			// returning to this page makes no request.
			this.loadDeals(1);
		} else {
			emptyLayout.setVisibility(View.GONE);
			this.adapter.setListType(1);
			// The adapter gets a shallow copy of dealStore's list here, as updateList does.
			this.adapter.setDeals((ArrayList) this.dealStore.getDeals().clone());
			this.listView.setAdapter(this.adapter);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
