/*
 * Shows one status tab of cash deal records as a list with pull-down refresh and load-more.
 * requestPage sends a JSON request on an HttpRequestThread. CenterCashDealListParser fills
 * listBean and errorBean, and CenterCashDealHandler is the Handler given to the thread.
 * refreshList copies listBean into resultBean and the adapter. setStatus must be called before
 * onCreateView, because initAdapter reads status at that point.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.PageKeys;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.CashProductAdapter;
import com.solvovia.itoumi.bean_v2.CenterCashDealListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.CenterCashDealListParser;
import cn.com.prinoto.ui.base.AbsBaseFragment;
import com.solvovia.itoumi.widget.custom.refresh.RefreshMode;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;

import java.util.ArrayList;

public class CenterCashDealFragment extends AbsBaseFragment {
	/**
	 * Page last shown. A value of 1 makes refreshList set a new adapter; any other value only
	 * notifies the existing one.
	 */
	int pageIndex = 1;

	private CashProductAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private TextView emptyView;

	public int status;

	/**
	 * Filled by dataHandler. resultBean keeps the copy the adapter displays.
	 */
	CenterCashDealListBean listBean = new CenterCashDealListBean();
	CenterCashDealListBean resultBean = new CenterCashDealListBean();
	ErrorBean errorBean = new ErrorBean();

	private CenterCashDealListParser dataHandler = new CenterCashDealListParser(
			listBean, errorBean);
	private Handler handler = new CenterCashDealHandler(this);

	private void initAdapter() {
		adapter = new CashProductAdapter(getActivity());
		adapter.setDisplayMode(status);
		// BOTH enables both the refresh listener and the load-more listener bound in
		// bindListeners.
		refreshLayout.setMode(RefreshMode.BOTH);
	}

	private void bindViews(RelativeLayout fragmentView) {
		refreshLayout = (SwipeRefreshLayout) fragmentView
				.findViewById(R.id.fragment_center_cash_deal_refresh);
		listView = (ListView) fragmentView
				.findViewById(R.id.fragment_center_cash_deal_list);
		emptyView = (TextView) fragmentView
				.findViewById(R.id.fragment_center_cash_deal_no_record);
	}

	private void bindListeners() {
		refreshLayout.setOnRefreshListener(new CenterCashDealRefreshListener(
				this));
		refreshLayout.setOnLoadListener(new CenterCashDealLoadMoreListener(
				this));
		listView.setOnItemClickListener(new CenterCashDealItemClickListener(
				this));
	}

	/**
	 * Status 0 sends "10" and status 1 sends "20"; any other status sends no status field. Pages
	 * hold 10 rows, and pageIndex is sent as given, with onResume starting at 1.
	 */
	final void requestPage(int pageIndex) {
		String url = ApiUrls.getCashDealListUrl();
		RequestBuilder builder = new RequestBuilder(getActivity());
		builder.putHeader("faceCode", "cash.getCashDealList");
		builder.putHeader("interVersion", "1.0.4");
		if (status == 0) {
			builder.putBodyString("status", "10");
		} else if (status == 1) {
			builder.putBodyString("status", "20");
		}
		builder.putBodyString("systemIdentify", "1"); // 请求平台标识（Android-1）
		builder.putBodyString("prodType", "0");
		builder.putBodyString("pageIndex", String.valueOf(pageIndex));
		builder.putBodyString("pageSize", "10");

		new HttpRequestThread(url, builder.toJson(), dataHandler, handler)
				.start();
	}

	final void refreshList() {
		// A shallow copy, so the adapter's list is a different object from the one the parser
		// writes into.
		ArrayList list = (ArrayList) listBean
				.getInvestRecordList().clone();
		String maxPage = listBean.getMaxPageNum();

		if (listBean.getInvestRecordList().size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			// A status other than 0 or 1 keeps whatever empty text was set before.
			if (status == 0) {
				emptyView.setText("您暂时还没有已持有交易记录");
			} else if (status == 1) {
				emptyView.setText("您暂时还没有已赎回交易记录");
			}
		}

		resultBean.setInvestRecordList(list);
		resultBean.setMaxPageNum(maxPage);

		adapter.setItems(resultBean.getInvestRecordList());
		// Reads the pageIndex field; requestPage takes its own argument and does not change this
		// field.
		if (pageIndex == 1) {
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout fragmentView = (RelativeLayout) inflater.inflate(
				R.layout.fragment_center_cash_deal, container, false);
		setAnalysisID(PageKeys.centerCashAreaTag);

		bindViews(fragmentView);
		bindListeners();
		initAdapter();

		return fragmentView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// An empty listBean triggers a first-page load. Otherwise the last copy in resultBean is
		// bound again without a request.
		if (listBean.getInvestRecordList().size() == 0) {
			showLoadingView();
			requestPage(1);
		} else {
			dismissLoadingDialog();
			adapter.setItems(resultBean.getInvestRecordList());
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
