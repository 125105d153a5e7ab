/*
 * Shows one status tab of deal records as a list that refreshes from the top and loads further
 * pages from the bottom. requestPage posts a JSON request on an HttpRequestThread.
 * CenterZeroListParser fills listBean and errorBean, and CenterZeroHandler is the Handler given to
 * the thread. refreshList copies the list into resultBean and the adapter. initAdapter reads
 * status and mContext, so setStatus must come before onCreateView, and mContext must be non-null
 * by then.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.PageKeys;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.CenterZeroAdapter;
import com.solvovia.itoumi.bean_v2.CenterZeroListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.CenterZeroListParser;
import com.solvovia.itoumi.tools.UserSession;
import cn.com.prinoto.ui.base.AbsBaseFragment;

import java.util.ArrayList;

public class CenterZeroFragment extends AbsBaseFragment {
	/**
	 * Page last shown. A value of 1 makes refreshList set a new adapter; other values only notify
	 * the existing one.
	 */
	int pageIndex = 1;

	private CenterZeroAdapter adapter;
	public PullToRefreshListView listView;
	private TextView emptyView;

	public int status;
 
	public CenterZeroListBean listBean = new CenterZeroListBean();
	private CenterZeroListBean resultBean = new CenterZeroListBean();
	ErrorBean errorBean = new ErrorBean();

	private CenterZeroListParser dataHandler = new CenterZeroListParser(listBean,
			errorBean);
	private Handler handler = new CenterZeroHandler(this);

	private void initAdapter() {
		adapter = new CenterZeroAdapter(getActivity());
		adapter.setState(status);

		// BOTH enables pulling at both ends. The end-side layout uses the pull_down_to_refresh
		// strings for its pull and release labels.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout start = listView.getLoadingLayoutProxy(true, false);
		start.setPullLabel(mContext.getResources()
				.getString(R.string.pull_to_refresh_pull_label));
		start.setReleaseLabel(mContext.getResources()
				.getString(R.string.pull_to_refresh_release_label));
		start.setRefreshingLabel(mContext.getResources()
				.getString(R.string.pull_to_refresh_refreshing_label));
		ILoadingLayout end = listView.getLoadingLayoutProxy(false, true);
		end.setPullLabel(mContext.getResources()
				.getString(R.string.pull_down_to_refresh_pull_label));
		end.setReleaseLabel(mContext.getResources()
				.getString(R.string.pull_down_to_refresh_release_label));
		end.setRefreshingLabel(mContext.getResources()
				.getString(R.string.pull_to_refresh_refreshing_label));
	}

	private void bindViews(RelativeLayout fragmentView) {
		listView = (PullToRefreshListView) fragmentView
				.findViewById(R.id.fragment_center_deal_list);
		emptyView = (TextView) fragmentView
				.findViewById(R.id.fragment_center_zero_no_record);
	}

	private void bindListeners() {
		listView.setOnRefreshListener(new CenterZeroRefreshListener(this));
		listView.setOnItemClickListener(new CenterZeroItemClickListener(this));
	}

	final void refreshList() {
		// A shallow copy taken before the adapter gets it, so the parser's list and the displayed
		// list are separate objects.
		ArrayList list = (ArrayList) listBean.getList().clone();
		String maxPage = listBean.getMaxPageNum();
		
		if (status == 0) {
			emptyView.setText("您暂时还没有已持有交易记录");
		} else if (status == 1) {
			emptyView.setText("您暂时还没有已赎回交易记录");
		}
		// A status other than 0 or 1 keeps whatever empty text was set before.
		if (listBean.getList().size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			if (status == 0) {
				emptyView.setText("您暂时还没有已持有交易记录");
			} else if (status == 1) {
				emptyView.setText("您暂时还没有已赎回交易记录");
			}
		}

		resultBean.setMaxPageNum(maxPage);
		resultBean.setList(list);

		adapter.setItems(resultBean.getList());
		// Reads the pageIndex field, which requestPage does not update from its argument.
		if (pageIndex == 1) {
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void requestPage(int pageIndex) {
		String url = ApiUrls.getDealListUrl();
		// Converts a 1-based page into a 1-based start row at 10 rows per page. For example, page
		// 1 starts at row 1, and page 3 starts at (3-1)*10+1 = 21.
		String startNum = String.valueOf((pageIndex-1)*10+1);

		RequestBuilder builder = new RequestBuilder(getActivity());
		builder.putHeader("faceCode", "deal.getdeallist");
		// Status 0 sends "10" and status 1 sends "20"; any other value omits the field. batchCount
		// matches the 10 rows used in startNum.
		if (status == 0) {
			builder.putBodyString("status", "10");
		} else if (status == 1) {
			builder.putBodyString("status", "20");
		}
		builder.putBodyString("userId", UserSession.getUserId(getActivity()));
		builder.putBodyString("startNum", startNum);
		builder.putBodyString("batchCount", "10");

		new HttpRequestThread(url, builder.toJson(), this.dataHandler,
				handler).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout fragmentView = (RelativeLayout) inflater.inflate(
				R.layout.fragment_center_zero, container, false);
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
		// An empty list starts again from page 1, with a loading dialog shown.
		if (listBean.getList().size() == 0) {
			showLoadingDialog();
			requestPage(1);
		} else {
            dismissLoadingDialog();
            // Binds a fresh copy of listBean, not resultBean, without sending a request.
            adapter.setItems((ArrayList) listBean.getList().clone());
            listView.setAdapter(adapter);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
