/*
 * Lists the user's deal flow for a date range ending on today's date, with pull-to-refresh for the
 * first page, load-more for later pages and a filter for all, income or expense rows. onCreate
 * finds the views and wires the listeners, keeping the refresh listener in refreshListener. It
 * then builds the adapter, reads the CenterCashBean extra that supplies the batch size, and fills
 * the one-group filter list. initData triggers the first refresh. Every request goes through
 * CashListParser into dealResult and lands in dealHandler, which copies the page into
 * filteredResult, replacing it for page 1 and appending otherwise; the loading flag is true when
 * idle and gates all gestures.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.adapter.DealAdapter;
import com.solvovia.itoumi.bean.CenterCashBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.CashListParser;
import com.solvovia.itoumi.util.DateUtils;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.PageTracker;
import com.solvovia.itoumi.util.stats.SessionTracker;
import com.solvovia.itoumi.widget.custom.refresh.RefreshMode;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterVirtualDealActivity extends BaseActivity {

	LinearLayout rootLayout;

	public ImageView backButton;
	private ImageView filterButton;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Kept so that the filter and initData can start a first-page request by calling onRefresh
	 * directly.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener;
	private ListView dealListView;
	private TextView emptyText;

	// 数据刷新状态
	boolean loading = true;

	// 二级过滤开关
	ExpandableListView expandableList = null;
	// 过滤条件
	List<String> groupNames = null;
	Map<String, List<String>> childItems = null;

	private DealAdapter dealAdapter;

	/**
	 * Its batch count sets the page size of every request, so it must be non-null before the first
	 * refresh runs.
	 */
	private CenterCashBean cashBean = null;

	// 分页
	int page = 1;
	/**
	 * Re-read from the batch count on each load-more.
	 */
	private int pageSize = 0;

	// 网络请求结果
	CenterCashBean dealResult = new CenterCashBean();
	/**
	 * Holds every row shown so far across pages, while dealResult holds only the latest reply.
	 */
	private CenterCashBean filteredResult = new CenterCashBean();

	ResponseData dealPresenter = new ResponseData();
	/**
	 * The parser writes into dealResult and dealPresenter; dealHandler reads them.
	 */
	private CashListParser dealPresenterResult = new CashListParser(dealResult, dealPresenter);

	/**
	 * 启动交易明细页
	 * 
	 * @param context
	 * @param cashBean
	 */
	public static void startWithCashBean(Context context, CenterCashBean cashBean) {
		// Stored under centerCashBean, the key checkUnlock reads.
		Intent intent = new Intent(context, CenterVirtualDealActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("centerCashBean", cashBean);
		intent.putExtras(bundle);

		context.startActivity(intent);
	}

	/**
	 * 读取View
	 */
	private void readIntent() {
		rootLayout = (LinearLayout) this.findViewById(R.id.loading_layout);
		filterButton = (ImageView) this.findViewById(R.id.filter_button);
		refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.deal_refresh_layout);
		dealListView = (ListView) this.findViewById(R.id.deal_view);
		emptyText = (TextView) this.findViewById(R.id.empty_text);
		backButton = (ImageView) this.findViewById(R.id.back_button);
		// The filter list, shown by the filter button and hidden again after a choice.
		expandableList = (ExpandableListView) this.findViewById(R.id.expandable_list_deal);
	}

	/**
	 * 初始化数据和过滤列表
	 */
	private void checkUnlock() {
		dealAdapter = new DealAdapter(CenterVirtualDealActivity.this);

		// Read from the base class's intent field.
		cashBean = (CenterCashBean) intent.getSerializableExtra("centerCashBean");

		// 设置二级过滤
		groupNames = new ArrayList<String>();

		groupNames.add("收支明细");

		childItems = new HashMap<String, List<String>>();
		List<String> child = null;

		child = new ArrayList<String>();
		child.add("全部");
		child.add("收入");
		child.add("支出");
		// One group, 收支明细, whose three children map by position to the trade types set in
		// onChildClick: 0 全部, 1 收入, 2 支出.
		childItems.put(groupNames.get(0), child);

		expandableList.setGroupIndicator(null);
		expandableList.setAdapter(new BaseExpandableListAdapter() {

			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}

			@Override
			public boolean hasStableIds() {
				return true;
			}

			@Override
			public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
				String string = groupNames.get(groupPosition);
				// Builds a fresh view on every call; the passed-in view is not reused.
				return CustomCenterView.getTextView(CenterVirtualDealActivity.this, string);
			}

			@Override
			public long getGroupId(int groupPosition) {
				return groupPosition;
			}

			@Override
			public int getGroupCount() {
				return groupNames.size();
			}

			@Override
			public Object getGroup(int groupPosition) {
				return groupNames.get(groupPosition);
			}

			@Override
			public long getChildId(int groupPosition, int childPosition) {
				return childPosition;
			}

			@Override
			public int getChildrenCount(int groupPosition) {
				return childItems.get(groupNames.get(groupPosition)).size();
			}

			@Override
			public Object getChild(int groupPosition, int childPosition) {
				return childItems.get(groupNames.get(groupPosition)).get(childPosition);
			}

			@Override
			public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
					ViewGroup parent) {
				final String value = (String) getChild(groupPosition, childPosition);
				return CustomCenterView.getSubTextView(CenterVirtualDealActivity.this, value, 0);
			}
		});

		refreshLayout.setMode(RefreshMode.BOTH);
	}

	/**
	 * 点击事件
	 */
	private void recordBackgroundTime() {
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				return;
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		filterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The filter opens only while no request runs.
				if (!loading) {
					return;
				}

				expandableList.setVisibility(View.VISIBLE);
			}
		});

		expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition,
					long id) {
				if (!loading) {
					return false;
				}

				// 收入 sets trade type "0" and 支出 sets "1". 全部 sets back the value a new bean
				// holds, which the first request of the screen sends.
				switch (childPosition) {
				case 0:
					dealResult.setTradeType(new CenterCashBean().getTradeType());
					break;

				case 1:
					dealResult.setTradeType("0");
					break;
				case 2:
					dealResult.setTradeType("1");
					break;
				}

				// loading is already true because of the guard above, so onRefresh is free to
				// start.
				loading = true;

				// Redraws from the last fetched data, then requests the first page with the chosen
				// trade type.
				setCrashHandler();
				refreshListener.onRefresh();
				expandableList.setVisibility(View.GONE);
				return false;
			}
		});

		dealListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!loading) {
					return;
				}

				// 点击查看“交易明细详情”将新的分页值置为1
				page = 1;

				// The list has no header row, so the row position indexes the shown deal list.
				RealDealDetailActivity.startWithBean(CenterVirtualDealActivity.this, filteredResult.getDealList()
						.get(position));
			}
		});

		refreshLayout.setOnRefreshListener(refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Skips the fetch and stops the spinner if a request is already running.
				if (!loading) {
					refreshLayout.setRefreshing(false);
					return;
				}

				// 下拉刷新操作将新的分页值置为1
				page = 1;

				loading = false;
				refreshLayout.setRefreshing(true);

				// The shown rows are dropped before the new first page arrives.
				filteredResult.getDealList().clear();

				String dealUrl = ApiUrls.getUserDealFlowUrl();
				RequestParams ftParams = new RequestParams(CenterVirtualDealActivity.this);
				ftParams.addHeader("faceCode", FaceCode.QUERY_USER_DEAL_FLOW);
				ftParams.addParam("investorNo", UserInfoUtils.getUserId(CenterVirtualDealActivity.this));
				ftParams.addHeader("interVersion", "1.0.2");
				// The first page starts at index 0 and asks for batchCount rows; both dates are
				// sent as yyyyMMdd followed by a 00:00:00 time.
				ftParams.addParam(Json.BEGIN_NUM, "0");
				ftParams.addParam("batchCount", cashBean.getBatchCount());
				ftParams.addParam(Json.BEGIN_DATE, DateUtils.getMonthAgo(90, "yyyyMMdd") + " 00:00:00");
				ftParams.addParam(Json.END_DATE, DateUtils.getCurrentDateTime("yyyyMMdd") + " 00:00:00");
				ftParams.addParam(Json.TRADE_TYPE, dealResult.getTradeType());

				HttpTask ftTask = new HttpTask(dealUrl, ftParams.build(), dealPresenterResult, dealHandler);
				ftTask.start();
			}
		});

		refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// A running request, or a page below zero, turns the load indicator off and skips
				// the fetch.
				if (!loading || page < 0) {
					refreshLayout.setLoading(false);
					return;
				}

				loading = false;
				refreshLayout.setLoading(true);

				// page is raised before the request, and the start index below is derived from it.
				page++;

				String nextUrl = ApiUrls.getUserDealFlowUrl();
				RequestParams nextParams = new RequestParams(CenterVirtualDealActivity.this);
				nextParams.addHeader("faceCode", FaceCode.QUERY_USER_DEAL_FLOW);
				nextParams.addParam("investorNo", UserInfoUtils.getUserId(CenterVirtualDealActivity.this));
				nextParams.addHeader("interVersion", "1.0.2");
				pageSize = Integer.parseInt(String.valueOf(cashBean.getBatchCount()));
				// The start index is (page - 1) * pageSize + 1: with a batch count of 10, page 2
				// starts at 11 and page 3 at 21, while the first page sent 0. The batch count must
				// be a numeric string or parseInt throws.
				nextParams.addParam(Json.BEGIN_NUM, String.valueOf((page - 1) * pageSize + 1));
				nextParams.addParam("batchCount", cashBean.getBatchCount());
				nextParams.addParam(Json.BEGIN_DATE, DateUtils.getMonthAgo(90, "yyyyMMdd") + " 00:00:00");
				nextParams.addParam(Json.END_DATE, DateUtils.getCurrentDateTime("yyyyMMdd") + " 00:00:00");
				nextParams.addParam(Json.TRADE_TYPE, dealResult.getTradeType());

				HttpTask nextTask = new HttpTask(nextUrl, nextParams.build(), dealPresenterResult, dealHandler);
				nextTask.start();
			}
		});
	}

	/**
	 * 获取交易明细
	 */
	private Handler dealHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Indicators are reset and loading restored before the switch, so any outcome
			// re-enables the gestures.
			loading = true;
			refreshLayout.setRefreshing(false);
			refreshLayout.setLoading(false);

			switch (msg.what) {
			case Json.SUCCESS:
				String errCode = dealPresenter.getErrorCode();
				if (!UserInfoUtils.checkCode(errCode, CenterVirtualDealActivity.this)) {
					return;
				}

				if (page == 1) {

					// For page 1 the shown list becomes a shallow copy of the reply; for later
					// pages the copy is appended, so rows from all loaded pages build up in
					// filteredResult.
					ArrayList list = (ArrayList) dealResult.getDealList().clone();
					filteredResult.getDealList().clear();
					filteredResult.getDealList().addAll(list);
				} else {

					ArrayList list = (ArrayList) dealResult.getDealList().clone();
					filteredResult.getDealList().addAll(list);
				}

				// The empty text follows the combined list, not only the latest page.
				if (filteredResult.getDealList().size() <= 0) {
					emptyText.setVisibility(View.VISIBLE);
				} else {
					emptyText.setVisibility(View.GONE);
				}

				dealAdapter.setData(filteredResult.getDealList());

				// Page 1 binds the adapter again, which resets the list; later pages only notify
				// it.
				if (page == 1) {
					dealListView.setAdapter(dealAdapter);
				} else {
					dealAdapter.notifyDataSetChanged();// 动态更新
				}

				break;

			case Json.FAIL:
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				currentActivity.showToast(dealPresenter.getErrorMessage());
				break;

			case Json.EXCEPTION:
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				currentActivity.showToast(getString(R.string.monitor_exception));
				break;

			case Json.NETWORK_ERROR:
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				currentActivity.showToast(getString(R.string.network_error));
				break;

			default:
				break;

			}

		};
	};

	/**
	 * Rebuilds the shown list from the last fetched page: filteredResult gets a new list copied
	 * from dealResult plus its total count, and the adapter is pointed at it. The filter calls it
	 * before starting the new request.
	 */
	final void setCrashHandler() {
		ArrayList list = (ArrayList) dealResult.getDealList().clone();
		String totalNum = dealResult.getTotalNum();

		if (list.size() <= 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}

		filteredResult.setDealList(list);

		filteredResult.setTotalNum(totalNum);

		dealAdapter.setData(filteredResult.getDealList());

		if (page == 1) {
			dealListView.setAdapter(dealAdapter);
		} else {
			dealAdapter.notifyDataSetChanged();// 动态更新
		}

	}

	@Override
	protected void initData() {
		PageTracker.onResume(this);
		SessionTracker.onResume(this);
		// Turns on the refresh indicator and requests the first page.
		refreshLayout.setRefreshing(true);
		refreshListener.onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_virtual_deal);

		// Views must be found before the listeners are attached; the adapter and cashBean set in
		// checkUnlock are first used when a refresh runs.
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
