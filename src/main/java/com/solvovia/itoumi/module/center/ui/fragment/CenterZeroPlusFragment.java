/*
 * Shows one tab of deal records in a pull-to-refresh list, with tabType 0 or 1 choosing which
 * status is requested, ten rows per page. loadPage starts an HttpRequestThread carrying the parser
 * and CenterZeroPlusHandler. The parser fills listData and errorInfo. refreshList copies listData
 * into pageData and the adapter, and shows the empty text when there are no rows. setTabType must
 * be called before onCreateView, since setupRefresh passes tabType to the adapter only once.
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
import com.solvovia.itoumi.adapter.CenterZeroPlusAdapter;
import com.solvovia.itoumi.bean_v2.CenterZeroListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.CenterZeroListParser;
import com.solvovia.itoumi.tools.UserSession;
import cn.com.prinoto.ui.base.AbsBaseFragment;

import java.util.ArrayList;

public class CenterZeroPlusFragment extends AbsBaseFragment
{
	PullToRefreshListView listView; // 列表数据

	private CenterZeroPlusAdapter adapter; // 列表适配器

	private TextView emptyView;
	/**
	 * refreshList uses this to choose between re-setting the adapter on page 1 and only notifying
	 * it on later pages.
	 */
	int pageNum = 1; // 当前页号

	/**
	 * This object is the parser's target, so each reply lands here. pageData only holds copies for
	 * the adapter.
	 */
	CenterZeroListBean listData = new CenterZeroListBean(); // 保存当前所有数据

	CenterZeroListBean pageData = new CenterZeroListBean(); // 每页数据

	ErrorBean errorInfo = new ErrorBean(); // 服务器返回的错误信息

	/**
	 * The parser keeps references to listData and errorInfo, so those two fields must not be
	 * replaced with new objects.
	 */
	private CenterZeroListParser dataHandler = new CenterZeroListParser(
			listData, errorInfo); // 解析列表数据

	private Handler handler = new CenterZeroPlusHandler(this);

	public int tabType; // 0=持有中;1=已赎回

	public void setTabType(int type) {
		this.tabType = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout rootView = (RelativeLayout) inflater.inflate(
				R.layout.fragment_center_zero_plus, container, false);

		setAnalysisID(PageKeys.centerZeroPlusTag);

		bindViews(rootView);
		setListeners();
		setupRefresh();

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

		// Loads page 1 only when nothing is held. Otherwise the adapter gets a clone of listData
		// rather than the list the parser writes to.
		if (listData.getList().size() == 0) {
			// 当数据为空时,界面加载第一页数据

			showLoadingDialog();

			loadPage(1);
		}
		else {
			// 当前有数据时,刷新当前数据

			dismissLoadingDialog();

			adapter.setBeans((ArrayList) listData.getList().clone());

			// Setting the adapter again rebuilds the list when the page comes back into view.
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	private void setListeners() {
		// 设置刷新及列表项点击监听器

		listView.setOnRefreshListener(new CenterZeroPlusRefreshListener(this));

		listView.setOnItemClickListener(new CenterZeroPlusItemClickListener(
				this));
	}

	private void bindViews(RelativeLayout rootView) {

		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.fragment_center_pull_refresh_zero_plus_list);

		emptyView = (TextView) rootView
				.findViewById(R.id.center_zero_plus_empty_view);

	}

	private void setupRefresh() {
		adapter = new CenterZeroPlusAdapter(getActivity());
		// tabType is read here once, so changing it after the view is built does not change the
		// adapter's type.
		adapter.setType(tabType);

		// Mode BOTH allows both pulling down and pulling up, and each end gets its own labels
		// below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		ILoadingLayout start = listView.getLoadingLayoutProxy(true, false);
		start.setPullLabel(mContext.getResources().getString(
				R.string.pulltorefresh_pull_label));
		start.setReleaseLabel(mContext.getResources().getString(
				R.string.pulltorefresh_release_label));
		start.setRefreshingLabel(mContext.getResources().getString(
				R.string.pulltorefresh_refreshing_label));

		ILoadingLayout end = listView.getLoadingLayoutProxy(false, true);
		end.setPullLabel(mContext.getResources().getString(
				R.string.pulltorefresh_pull_label_up));
		end.setReleaseLabel(mContext.getResources().getString(
				R.string.pulltorefresh_release_label_up));
		end.setRefreshingLabel(mContext.getResources().getString(
				R.string.pulltorefresh_refreshing_label));

	}

	final void loadPage(int aPageNum) {
		// 加载指定页号数据

		String url = ApiUrls.getDealListUrl(); // 服务器地址

		// Rows are numbered from 1: page 1 starts at 1, and page 3 starts at (3-1)*10+1 = 21,
		// which matches the batch size of 10.
		String startNum = Integer.toString((aPageNum - 1) * 10 + 1); // 起始编号

		String batchCount = "10"; // 每页行数

		RequestBuilder builder = new RequestBuilder(getActivity());

		builder.putHeader("faceCode", "deal.getdeallist");
		builder.putHeader("interVersion", "1.0.2");

		// A tabType other than 0 or 1 sends no status field at all.
		if (tabType == 0) {
			// 持有中

			builder.putBodyString("status", "10");
		}
		else if (tabType == 1) {
			// 已赎回

			builder.putBodyString("status", "20");
		}

		builder.putBodyString("userId", UserSession.getUserId(getActivity()));

		builder.putBodyString("startNum", startNum);

		builder.putBodyString("batchCount", batchCount);

		builder.putBodyString("prodType", "1");

		// The request runs on its own thread with dataHandler and handler passed to it, so
		// loadPage returns before any data arrives.
		new HttpRequestThread(url, builder.toJson(), dataHandler, handler)
				.start();

	}

	final void refreshList() {
		// 刷新当前列表

		ArrayList records = (ArrayList) listData
				.getList().clone();

		String maxPageNum = listData.getMaxPageNum();

		// An empty copy shows the tab's empty text, and the adapter still receives the empty list.
		if (records.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);

			if (tabType == 0) {
				emptyView.setText("您暂时还没有已持有交易记录");
			}
			else if (tabType == 1) {
				emptyView.setText("您暂时还没有已赎回交易记录");
			}
		}
		else {
			emptyView.setVisibility(View.GONE);
		}

		pageData.setMaxPageNum(maxPageNum);

		pageData.setList(records);

		adapter.setBeans(pageData.getList());

		// Page 1 re-sets the adapter, which resets the list position. Later pages only notify the
		// adapter, so the list keeps its scroll position.
		if (pageNum == 1)
			listView.setAdapter(adapter);
		else
			adapter.notifyDataSetChanged();
	}

}
