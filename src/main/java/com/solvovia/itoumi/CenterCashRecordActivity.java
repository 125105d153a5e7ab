/*
 * Shows the cash-out records of one holding passed in by launch(): a summary of product name, held
 * amount, cashable amount and expected rate, plus a paged record list that can be filtered by
 * status. Every load goes through requestRecords, which sends a request whose reply cashParser
 * writes into cashInfo and responseData before cashHandler is told. On success cashHandler calls
 * setCrashHandler, which fills the summary views and copies the record list into recordBean for
 * the adapter, and then advances pageIndex. The canRequest flag is shared by the filter, pull-down
 * refresh, pull-up load and initData, so at most one list request runs at a time.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.adapter.CashRecordAdapter;
import com.solvovia.itoumi.bean.CashRecordItem;
import com.solvovia.itoumi.bean.CenterCashBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.CashListParser;
import com.solvovia.itoumi.util.AnalyticsManager;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.stats.PageTracker;
import com.solvovia.itoumi.widget.custom.refresh.RefreshMode;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：我的-变现记录页
 */
public class CenterCashRecordActivity extends BaseActivity {
	/**
	 * Cleared when a list request starts and set again by cashHandler on FINISH, FAIL or
	 * EXCEPTION; while it is false, requestRecords only stops the spinners.
	 */
	boolean canRequest = true; // 请求判断标识

	// 标题栏元件
	public ImageView backButton; // 左边按钮

	// 内容区域元件
	LinearLayout contentLayout;
	/**
	 * The summary layout is disabled in checkUnlock, so only its spinner is stopped; the list
	 * layout drives both pull-down refresh and pull-up load.
	 */
	SwipeRefreshLayout summaryRefreshLayout, listRefreshLayout;

	private TextView productNameText; // 产品名称数据
	private CustomTextView totalAmountText, availableAmountText, rateText; // 代持总额、可变现额、预期年化收益率数据
	private ListView recordListView; // 变现记录列表
	private TextView emptyTextView;// 空页面提示元件
	private CashRecordAdapter recordAdapter; // 记录列表Adapter
	
	/* 筛选弹出框元件 */
	ExpandableListView filterListView = null;// 筛选列表
	/**
	 * The group label is also the key into childNames, so both must hold the same string or
	 * getChildrenCount finds no list.
	 */
	List<String> groupNames = null; // 父类列表 —— 变现记录
	Map<String, List<String>> childNames = null; // 子类列表 —— 全部、变现交易中、变现成功、变现失败
	
	private ImageView closeButton; // 关闭弹出框按钮
	// 变现记录对象 —— 总览
	private CenterCashBean cashBean = null;
	// 变现记录对象 —— 列表
	int pageIndex = 1; // 列表请求页码
	/**
	 * Child position chosen in the filter, sent unchanged as the "status" parameter: 0 全部, 1
	 * 变现交易中, 2 变现成功, 3 变现失败.
	 */
	int status = 0; // 状态值
	CenterCashBean cashInfo = new CenterCashBean(); // 变现记录对象
	/**
	 * Holds the copy of the loaded records that the adapter shows and that the detail page
	 * receives together with a row position.
	 */
	private CenterCashBean recordBean = new CenterCashBean(); // 变现记录列表对象
	ResponseData responseData = new ResponseData(); // 返回值对象
	private CashListParser cashParser = new CashListParser(cashInfo, responseData); // 变现记录 —— 解析器
	/**
	 * Stops every spinner first, whatever the message, so the UI never stays in a loading state
	 * after a reply.
	 */
	private Handler cashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listRefreshLayout.setRefreshing(false);
			listRefreshLayout.setLoading(false);
			summaryRefreshLayout.setRefreshing(false);
			
			switch (msg.what) {
			case HttpTask.FINISH:
				canRequest = true;
				setCrashHandler();
				// Incremented only after setCrashHandler, so setCrashHandler still sees the page
				// just loaded: the first reply runs with 1 and sets the adapter, then the next
				// pull-up asks for page 2.
				pageIndex++;
				break;
			case HttpTask.FAIL:
			case HttpTask.EXCEPTION:
				canRequest = true;
				// A failed or broken request drops back to page 1, so the next load starts the
				// list again.
				pageIndex = 1;
				break;
			}
		}
	};

	/**
	 * 请求变现记录列表
	 * @param status 状态值
	 * @param pageIndex 列表请求页码
	 */
	private void requestRecords(int status, int pageIndex) {
		// Precondition: cashBean must already be read by checkUnlock, since its investment,
		// product number and name are sent with each request.
		if (canRequest) {
			canRequest = false;
			String url = ApiUrls.getCashListUrl();
			RequestParams params = new RequestParams(this);
			params.putSystemParam("faceCode", "cash.prodCashList");
			params.putSystemParam("interVersion", "1.0.4");
			params.putParam("systemIdentify", "1");
			params.putParam("investorNo", UserInfoUtils.getUserId(this));
			params.putParam("investNo", cashBean.getInvestNo());
			params.putParam("prodNo", cashBean.getProdNo());
			params.putParam("productName", cashBean.getProductName());
			params.putParam("status", String.valueOf(status));
			params.putParam("pageIndex", String.valueOf(pageIndex));
			// Ten records per page; onLoad compares the count shown so far against the server
			// total to decide whether another page exists.
			params.putParam("pageSize", "10");
			new HttpTask(url, params.build(), cashParser, cashHandler).start();
		} else {
			// A request is already running, so only the spinners the caller may have started are
			// cleared.
			summaryRefreshLayout.setRefreshing(false);
			listRefreshLayout.setRefreshing(false);
			listRefreshLayout.setLoading(false);
		}
	}
	
	/**
	 * 跳转页面
	 * @param context 从哪个Activity中打开新的Intent
	 */
	public static void launch(Context context, CenterCashBean cashBean) {
		// The bean is stored as a Serializable under "centerCashBean", the key checkUnlock reads
		// back.
		Intent intent = new Intent(context, CenterCashRecordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("centerCashBean", cashBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 获得关联元件
	 */
	private void readIntent() {
		// Only looks up views; it must run after setContentView and before any method that
		// attaches listeners or adapters to these fields.
		contentLayout = (LinearLayout) findViewById(R.id.main_layout);
		closeButton = (ImageView) findViewById(R.id.image_center_cash_close);
		summaryRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.center_cash_summary_refresh_layout);
		listRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.center_cash_list_refresh_layout);
		productNameText = (TextView)findViewById(R.id.text_center_cash_product_name);
		totalAmountText = (CustomTextView)findViewById(R.id.text_center_cash_frozen_total_amount);
		availableAmountText = (CustomTextView)findViewById(R.id.text_center_cash_available_amount);
		rateText = (CustomTextView)findViewById(R.id.text_center_cash_rate);
		recordListView = (ListView)findViewById(R.id.list_view_center_cash_record);
		emptyTextView = (TextView)findViewById(R.id.image_center_cash_list_empty_text);
		
		backButton = (ImageView) findViewById(R.id.image_center_cash_back);
		filterListView = (ExpandableListView)findViewById(R.id.filter_list_view_product_detail);
	}

	/**
	 * 数据与筛选列表初始化
	 */
	private void checkUnlock() {
		recordAdapter = new CashRecordAdapter(this);
		
		// Null if the page was started without launch(); requestRecords then fails when it reads
		// the bean.
		cashBean = (CenterCashBean)intent.getSerializableExtra("centerCashBean");
		groupNames = new ArrayList<String>();
		groupNames.add("变现记录");

		childNames = new HashMap<String, List<String>>();
		List<String> list = new ArrayList<String>();
		// Insertion order fixes the status codes: the tapped child's position is sent as the
		// filter value.
		list.add("全部");
		list.add("变现交易中");
		list.add("变现成功");
		list.add("变现失败");
		childNames.put("变现记录", list);

		filterListView.setGroupIndicator(null); // 去掉默认带的箭头
		// 设置适配器
		filterListView.setAdapter(new BaseExpandableListAdapter() {
			@Override
			public int getGroupCount() {
				return groupNames.size();
			}
			@Override
			public Object getGroup(int groupPosition) {
				return groupNames.get(groupPosition);
			}
			@Override
			public long getGroupId(int groupPosition) {
				return groupPosition;
			}
			@Override
			public boolean hasStableIds() {
				return true;
			}
			@Override
			public View getGroupView(int groupPosition, boolean isExpanded,
					View convertView, ViewGroup parent) {
				// A new row is inflated on every call, and convertView is not reused.
				convertView = CenterCashRecordActivity.this.getLayoutInflater().inflate(
						R.layout.layout_group_filter_list_view_item, null);
				TextView title = (TextView) convertView.findViewById(R.id.text_filter_content);
				title.setText(getGroup(groupPosition).toString());
				return convertView;
			}
			@Override
			public int getChildrenCount(int groupPosition) {
				return childNames.get(groupNames.get(groupPosition)).size();
			}
			@Override
			public Object getChild(int groupPosition, int childPosition) {
				return childNames.get(groupNames.get(groupPosition)).get(childPosition);
			}
			@Override
			public long getChildId(int groupPosition, int childPosition) {
				return childPosition;
			}
			@Override
			public View getChildView(int groupPosition, int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent) {
				convertView = CenterCashRecordActivity.this.getLayoutInflater().inflate(
						R.layout.layout_child_filter_list_view_item, null);
				TextView title = (TextView) convertView.findViewById(R.id.text_filtered_content);
				title.setText(getChild(groupPosition, childPosition).toString());
				return convertView;
			}
			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}
		});
		// Pull-down on the summary is turned off; BOTH on the list enables refresh and load-more
		// there.
		summaryRefreshLayout.setEnabled(false);
		listRefreshLayout.setMode(RefreshMode.BOTH);
	}
	
	/**
	 * 设置背景与按钮事件监听
	 */
	private void recordBackgroundTime() {
		// 背景底色
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		// 标题栏返回按钮
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		/* 筛选框元件监听 */
		// 监听列表点击事件
		filterListView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// For example, tapping 变现成功 sets status 2 and reloads from page 1 with the spinner
				// shown.
				status = childPosition;
				listRefreshLayout.setRefreshing(true);
				pageIndex = 1;
				requestRecords(status, pageIndex);
				return false;
			}
		});
		recordListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The whole recordBean goes to the detail page, which picks the item at this row
				// position.
				CenterCashRecordDetailsActivity.launch(CenterCashRecordActivity.this, recordBean, position);
			}
		});
		// 下拉刷新
		listRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.onRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				requestRecords(status, pageIndex);
			}
		});
		// 上拉加载
		listRefreshLayout.setOnLoadListener(new SwipeRefreshLayout.onLoadListener() {
			@Override
			public void onLoad() {
				// With 20 records shown and a server total of 20 nothing is requested; only a
				// toast appears and the load spinner is stopped.
				if (recordBean.getRecordList().size() >= cashInfo.getRecordTotal()) {
					Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
					listRefreshLayout.setLoading(false);
				} else {
					requestRecords(status, pageIndex);
				}
			}
		});
	}

	/**
	 * 数据初始化
	 */
	@Override
	protected void initData() {
		PageTracker.onResume(this);
		AnalyticsManager.SessionTracker.onResume(this);
		// First load uses the current status and pageIndex, 0 and 1 unless a filter was already
		// chosen.
		listRefreshLayout.setRefreshing(true);
		requestRecords(status, pageIndex);
	}

	/**
	 * 上层页面的数组对象的导入与显示()
	 */
	final void setCrashHandler() {
		// Runs only from cashHandler on FINISH and reads what cashParser wrote into cashInfo.
		productNameText.setText(cashInfo.getProductName());// 产品名称
		
		// 代持总额
		String sellAmount = MoneyFormatter.format(cashInfo.getHoldAmount());
		totalAmountText.setText(sellAmount);
		
		// 可变现额
		String partSellAmount = MoneyFormatter.format(cashInfo.getCashableAmount());
		availableAmountText.setText(partSellAmount);
		
		// 预期年化收益率
		rateText.setText(cashInfo.getExpectedRate());

		ArrayList<CashRecordItem> mArrayList = cashInfo.getRecordList();
		// clone() —— 保存cashInfo内变现记录列表属性的副本
		mArrayList = (ArrayList<CashRecordItem>) mArrayList.clone();
		
		String totalCount = cashInfo.getTotalCount();
		
		// 列表
		if (mArrayList.size() <= 0) {
			emptyTextView.setVisibility(View.VISIBLE);
		} else {
			emptyTextView.setVisibility(View.GONE);
		}
		
		recordBean.setRecordList(mArrayList);
		recordBean.setTotalCount(totalCount);
		recordAdapter.setRecords(recordBean.getRecordList());
		
		// The first page installs the adapter, and later pages only notify it that the same
		// adapter's data changed.
		if (pageIndex == 1) {
			recordListView.setAdapter(recordAdapter);
		} else {
			recordAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 画面生成初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be found before listeners are attached, and checkUnlock then needs
		// filterListView and both refresh layouts, so the three calls keep this order.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_cash_record);
		readIntent();
		recordBackgroundTime();
		checkUnlock();

		contentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 暂停页面
	 */
	@Override
	protected void onPause() {
		// Pauses the page and session tracking started in initData.
		super.onPause();
		PageTracker.onPause(this);
		AnalyticsManager.SessionTracker.onPause(this);
	}

}
