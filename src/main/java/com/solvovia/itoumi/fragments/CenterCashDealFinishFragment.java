/*
 * Lists cash-account deals one page of ten at a time in a pull-to-refresh list, with adapter deal
 * type 1. requestPage sends the page query through HttpTask with a presenter that shares dealList,
 * and the FinishHandler field receives the result. refreshList then copies the newest page from
 * dealList into pageData, which accumulates every page shown, and binds or updates the adapter.
 * pageIndex decides whether the adapter is attached anew or only notified.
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
import com.solvovia.itoumi.adapter.CashDealAdapter;
import com.solvovia.itoumi.model.CashDealListModel;
import com.solvovia.itoumi.model.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.presenter.CashDealPresenter;
import com.solvovia.itoumi.util.AnalyticsManager;
import com.solvovia.itoumi.util.stats.PageTracker;
import com.solvovia.itoumi.widget.custom.refresh.RefreshMode;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;

import java.util.ArrayList;

/******************************************************************************
* [Description] 现金账户详情,
* 已完成
* 										
********************************************************************************/
public class CenterCashDealFinishFragment extends BaseFragment {
	
	SwipeRefreshLayout refreshLayout;
	LinearLayout emptyView;
	private TextView emptyText;
	private ListView listView;
	
	private CashDealAdapter adapter;
	ResponseData requestModel = new ResponseData();
	CashDealListModel dealList = new CashDealListModel();
	CashDealListModel pageData = new CashDealListModel();
	/**
	 * Shares dealList with refreshList, which reads the latest page from it.
	 */
	private CashDealPresenter presenter = new CashDealPresenter(dealList, requestModel);
	private Handler handler = new FinishHandler(this);
	
	/**
	 * Current page number, read by refreshList; it starts at 1, and requestPage does not change
	 * it.
	 */
	int pageIndex = 1;	
	
	/**
	 * 准备适配器
	 */
	private void setupAdapter() {
		adapter = new CashDealAdapter(getActivity()); 
		adapter.setDealType(1);
		refreshLayout.setMode(RefreshMode.BOTH);	
	}
	
	/**
	 * 加载某页列表数据
	 * @param pageIndex
	 */
	private void requestPage(int pageIndex) {
		// Only pageIndex varies, and the parameter shadows the field; requestPage(2) sends
		// pageIndex "2" with pageSize "10".
		String url = ApiUrls.getCashDealListUrl();
		RequestParams params = new RequestParams(this.getActivity());
		params.addHeader("faceCode", "cash.getCashDealList");
		params.addHeader("interVersion", "1.0.4");
		params.addParam("systemIdentify", "1");
		params.addParam("prodType", "0");
		params.addParam("status", "10");
		params.addParam("pageIndex", String.valueOf(pageIndex));
		params.addParam("pageSize", "10");
		new HttpTask(url, params.build(), presenter, handler).start();
	}
	
	/**
	 * 绑定UI
	 */
	private void bindViews(RelativeLayout c) {
		// back_lin is held as emptyView; onResume shows it before requesting page 1 and hides it
		// when cached entries are shown.
		emptyView = (LinearLayout) c.findViewById(R.id.back_lin);
		refreshLayout = (SwipeRefreshLayout) c.findViewById(R.id.finish_swrl);
		listView = (ListView) c.findViewById(R.id.finish_listview);
		emptyText = (TextView) c.findViewById(R.id.finish_empty_text);		
	}
	
	/**
	 * 绑定监听器 
	 */
	private void bindListeners() {
		emptyView.setOnClickListener(new FinishEmptyClickListener(this));
		refreshLayout.setOnRefreshListener(new FinishRefreshListener(this));
		refreshLayout.setOnLoadListener(new FinishLoadMoreListener(this));
		listView.setOnItemClickListener(new FinishItemClickListener(this));
	}
	
	/**
	 * 绑定适配器实现
	 */
	final void refreshList() {
		// Copies the list, so a later change to dealList cannot alter what was appended. The empty
		// text is shown only when neither this page nor earlier pages hold items.
		ArrayList pageItems = (ArrayList) dealList.getList().clone();
		String extra = dealList.getExtra();
		
		// Example: page 2 returns nothing while pageData already holds 10 entries, so the text
		// stays hidden and the list keeps its 10.
		if(pageItems.size() <= 0 && pageData.getList().size() <= 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}
		// pageData's extra is replaced by each page's value, while its list only grows by
		// appending.
		pageData.setExtra(extra);
		pageData.addList(pageItems);
		
		adapter.setData(pageData.getList());
		// Page 1 with 10 entries attaches the adapter; page 2 with 3 more only notifies it, and
		// the list shows 13.
		if(pageIndex == 1) {
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	/*********************** Overrides ***************************/
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.cashfinishdealitem_fragment, container, false);		
		bindViews(layout);
		bindListeners();
		// Runs after bindViews, because it sets the mode on refreshLayout found there;
		// bindListeners needs those views too.
		setupAdapter();
		return layout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(getActivity(), PageTracker.CASH_DEAL_FINISH);
		AnalyticsManager.SessionTracker.onPageStart(getActivity(), AnalyticsManager.SessionTracker.CASH_DEAL_FINISH);
		// Requests page 1 only while dealList is empty. Otherwise pageData, holding every page
		// shown so far, is bound.
		if(dealList.getList().size() == 0) {
			//加载第一页数据
			emptyView.setVisibility(View.VISIBLE);
			requestPage(1);
		} else {
			emptyView.setVisibility(View.GONE);
			adapter.setData(pageData.getList());
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(getActivity(), PageTracker.CASH_DEAL_FINISH);
		AnalyticsManager.SessionTracker.onPageEnd(getActivity(), AnalyticsManager.SessionTracker.CASH_DEAL_FINISH);
	}
}
