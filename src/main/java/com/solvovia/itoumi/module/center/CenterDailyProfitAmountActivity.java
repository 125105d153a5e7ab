/*
 * Shows the profit detail list of the daily product. start passes a CenterDailyListBean as the
 * "centerDailyListBean" extra, initViewData reads it back, and loadData uses its first entry's
 * product type to request the first 30 profit records; the parser fills amountListBean, and
 * updateList copies that list into pageAmountBean and binds it to a DailyProfitAdapter. The whole
 * first load runs from onCreate, while initData does nothing.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.DailyProfitAdapter;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CenterDailyListBean;
import com.solvovia.itoumi.bean_v2.CenterDailyProfitAmountListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.CenterDailyProfitAmountParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;

/**
 * 爱活期收益明细页
 *
 */
public class CenterDailyProfitAmountActivity extends BaseActivity {
	private ImageView backButton;
	private TextView emptyView;
	PullToRefreshListView listView;
	CustomTextView totalAmountView;
	private DailyProfitAdapter adapter;
	boolean requesting = true;
	/**
	 * Null until initViewData reads the intent extra; loadData and updateList both depend on it.
	 */
	private CenterDailyListBean dailyListBean = null;
	private CenterDailyProfitAmountListBean amountListBean = new CenterDailyProfitAmountListBean();
	/**
	 * Holds a copy of the loaded list for the adapter, so clearing amountListBean at the start of
	 * the next load does not empty the list on screen.
	 */
	private CenterDailyProfitAmountListBean pageAmountBean = new CenterDailyProfitAmountListBean();
	ErrorBean error = new ErrorBean();
	private CenterDailyProfitAmountParser request = new CenterDailyProfitAmountParser(amountListBean, error);
	private Handler handler = new CenterDailyProfitAmountHandler(this);

	@Override
	protected void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_daily_profit_amount);
		bindViews();
		bindListeners();
		initViewData();
		showLoading();
		loadData();
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.back_daily_profit_amount_back_titlebar_return);
		listView = (PullToRefreshListView) findViewById(R.id.amount_pull_refresh_list);
		totalAmountView = (CustomTextView) findViewById(R.id.amount_net_amount_title_tv);
		emptyView = (TextView) findViewById(R.id.daily_profit_amount_empty_view);
	}

	/**
	 * Serializes the asset list under "centerDailyListBean", the key initViewData reads; the bean
	 * must have at least one entry for loadData to work.
	 */
	public static void start(Context context, CenterDailyListBean dailyListBean) {
		Intent intent = new Intent(context, CenterDailyProfitAmountActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("centerDailyListBean", dailyListBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private void initViewData() {
		dailyListBean = (CenterDailyListBean) intent.getSerializableExtra("centerDailyListBean");
		adapter = new DailyProfitAdapter(this);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ILoadingLayout refreshLayout = listView.getLoadingLayoutProxy(true, false);
		refreshLayout.setPullLabel(getResources().getString(R.string.pull_refresh_scrollview_pull_down_to_refresh_label));
		refreshLayout.setReleaseLabel(getResources().getString(R.string.pull_refresh_scrollview_release_label));
		refreshLayout.setRefreshingLabel(getResources().getString(R.string.pull_refresh_scrollview_refreshing_label));
	}

	private void bindListeners() {
		backButton.setOnClickListener(new CenterDailyProfitAmountBackListener(this));
		listView.setOnRefreshListener(new CenterDailyProfitAmountRefreshListener(this));
	}

	/**
	 * Always asks for the first page (startId "1", maxRecords "30"), so a pull-down refresh
	 * reloads the same range. The list is cleared before the request so old records do not stay in
	 * the parser's target, and get(0) throws if the passed asset list is empty.
	 */
	final void loadData() {
		amountListBean.getDailyProfitAmountBeanList().clear();
		String url = ApiUrls.getQueryUserProfitUrl();
		RequestBuilder builder = new RequestBuilder(this);
		builder.putHeader("faceCode", "daily.queryUserProfit");
		builder.putHeader("interVersion", "1.0.4");
		builder.putBodyString("systemIdentify", "1");
		builder.putBodyString("investorNo", UserSession.getUserId(this));
		CenterDailyInfoBean dailyInfoBean = dailyListBean.getCenterDailyList().get(0);
		String prodType = dailyInfoBean.getProdType();
		builder.putBodyString("prodType", prodType);
		builder.putBodyString("startId", "1");
		builder.putBodyString("maxRecords", "30");

		HttpRequestThread thread = new HttpRequestThread(url, builder.toJson(), request, handler);
		thread.start();
	}

	/**
	 * clone() is a shallow copy, a new list holding the same record objects; an empty result shows
	 * emptyView. Setting the adapter again on each update rebinds the list from its top.
	 */
	final void updateList() {
		ArrayList amountList = (ArrayList) amountListBean.getDailyProfitAmountBeanList().clone();
		String maxId = amountListBean.getMaxId();
		if (amountListBean.getDailyProfitAmountBeanList().size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		pageAmountBean.setDailyProfitAmountBeanList(amountList);
		pageAmountBean.setMaxId(maxId);
		adapter.setData(pageAmountBean.getDailyProfitAmountBeanList(), dailyListBean);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
