/*
 * Shows the holdings page of a combined daily product: the profit card, yield text, buy and redeem
 * buttons and a yield chart. loadData posts JSON requests on HttpRequestThread, each pairing a
 * parser built around one of this activity's bean fields with a Handler built around this
 * activity, and refreshDailyInfo and updateChart later read those beans back into the views. The
 * requesting flag lets only one of actions 0 to 2 be dispatched until something outside this file
 * sets it back to true. Action 1 reads the first entry that action 0 fills, so user asset data
 * must arrive before the history request.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterDailyHistoryBean;
import com.solvovia.itoumi.bean_v2.CenterDailyHistoryListBean;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CenterDailyListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductDailyListBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.CenterDailyHistoryParser;
import com.solvovia.itoumi.request.CenterDailyListParser;
import com.solvovia.itoumi.request.ProductDailyListParser;
import com.solvovia.itoumi.request.UserDetailParser;
import com.solvovia.itoumi.tools.DateUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.Chart;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * 爱活期组合产品页
 * 
 */
public class CenterDailyPlusActivity extends BaseActivity {
	private ImageView backButton;
	LinearLayout profitCard;
	private CustomTextView yesterdayProfitView;
	private LinearLayout totalProfitLayout;
	private CustomTextView totalProfitView;
	private LinearLayout holdAmountLayout;
	private CustomTextView holdAmountView;
	private CustomTextView yieldView;
	private Chart chartView;
	private TextView redeemButton;
	private TextView buyButton;
	/**
	 * Reassigned on every pass of the updateChart loop, so after a chart update it points at the
	 * last history entry.
	 */
	private CenterDailyHistoryBean currentHistory;
	/**
	 * Starts true so the first loadData(0) goes out; actions 0, 1 and 2 each set it false before
	 * sending, and while it is false those actions return without a request. Nothing in this class
	 * sets it back to true.
	 */
	boolean requesting = true;
	/**
	 * yieldList, yieldTexts and dateLabels are parallel: updateChart clears all three and appends
	 * one entry per history record, so index i in each describes the same record.
	 */
	private ArrayList<BigDecimal> yieldList = new ArrayList<BigDecimal>();
	private ArrayList<String> yieldTexts = new ArrayList<String>();
	private ArrayList<String> dateLabels = new ArrayList<String>();
	PullToRefreshScrollView scrollView;
	CenterDailyListBean dailyListBean = new CenterDailyListBean();
	ErrorBean dailyListError = new ErrorBean();
	/**
	 * Built around dailyListBean and dailyListError; action 0 clears that bean's list before each
	 * request, and refreshDailyInfo and action 1 both read its first entry.
	 */
	private CenterDailyListParser dailyListRequest = new CenterDailyListParser(dailyListBean, dailyListError);
	private CenterDailyHistoryListBean historyListBean = new CenterDailyHistoryListBean();
	ErrorBean historyListError = new ErrorBean();
	private CenterDailyHistoryParser historyListRequest = new CenterDailyHistoryParser(historyListBean, historyListError);
	ProductDailyListBean productListBean = new ProductDailyListBean();
	ErrorBean productListError = new ErrorBean();
	private ProductDailyListParser productListRequest = new ProductDailyListParser(productListBean, productListError);
	UserBean userBean = new UserBean();
	ErrorBean userError = new ErrorBean();
	private UserDetailParser userRequest = new UserDetailParser(userBean, userError);
	/**
	 * Wraps chartView; created in initRefresh and filled field by field in updateChart before
	 * refresh() redraws it.
	 */
	private Chart yieldChart = null;

	/**
	 * Handlers by action: dailyHandler goes with action 0, historyHandler with action 1,
	 * userHandler with action 2 and productHandler with action 3; each is passed to the
	 * HttpRequestThread for that request.
	 */
	private Handler productHandler = new CenterDailyPlusProductHandler(this);
	private Handler dailyHandler = new CenterDailyPlusInfoHandler(this);
	private Handler historyHandler = new CenterDailyPlusStatusHandler(this);
	private Handler userHandler = new CenterDailyPlusCashHandler(this);

	@Override
	protected void initData() {
		yesterdayProfitView.setSpannableText("0.00");
		showLoading();
		loadData(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_daily_plus);
		bindViews();
		bindListeners();
		initRefresh();
	}

	private void bindViews() {
		profitCard = (LinearLayout) findViewById(R.id.transaction_profit_llt);
		backButton = (ImageView) findViewById(R.id.backBtn);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		yesterdayProfitView = (CustomTextView) findViewById(R.id.transaction_profit_calc_amount_ctv);
		totalProfitLayout = (LinearLayout) findViewById(R.id.transaction_profit_tpa_llt);
		totalProfitView = (CustomTextView) findViewById(R.id.transaction_profit_total_amount_ctv);
		holdAmountLayout = (LinearLayout) findViewById(R.id.transaction_profit_ope_amount_llt);
		holdAmountView = (CustomTextView) findViewById(R.id.transaction_profit_ope_amount_ctv);
		yieldView = (CustomTextView) findViewById(R.id.transaction_profit_average_total_yield);
		redeemButton = (TextView) findViewById(R.id.tv_center_retrieve_over);
		buyButton = (TextView) findViewById(R.id.tv_center_increase_over);
		chartView = (Chart) findViewById(R.id.transaction_profit_average_total_view_chart);
	}

	private void bindListeners() {
		profitCard.setOnClickListener(new CenterDailyPlusRefreshClickListener(this));
		backButton.setOnClickListener(new CenterDailyPlusActionListener(this));
		totalProfitLayout.setOnClickListener(new CenterDailyPlusProfitAmountListener(this));
		holdAmountLayout.setOnClickListener(new CenterDailyPlusTransacFlowListener(this));
		redeemButton.setOnClickListener(new CenterDailyPlusWithdrawClickListener(this));
		buyButton.setOnClickListener(new CenterDailyPlusBuyClickListener(this));
		scrollView.setOnRefreshListener(new CenterDailyPlusRefreshListener(this));
	}

	/**
	 * Builds yieldChart and sets pull-down-only refresh; getLoadingLayoutProxy(true, false)
	 * returns the header labels only, matching PULL_FROM_START.
	 */
	private void initRefresh() {
		yieldChart = new Chart(this, chartView);
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ILoadingLayout refreshLayout = scrollView.getLoadingLayoutProxy(true, false);
		refreshLayout.setPullLabel(getResources().getString(R.string.pull_refresh_scrollview_pull_down_to_refresh_label));
		refreshLayout.setReleaseLabel(getResources().getString(R.string.pull_refresh_scrollview_release_label));
		refreshLayout.setRefreshingLabel(getResources().getString(R.string.pull_refresh_scrollview_refreshing_label));
	}

	/**
	 * Dispatches one request by action code: 0 user assets, 1 history profit, 2 user info, 3
	 * product list; any other code does nothing. Each body is built by RequestBuilder, serialized
	 * with toJson and sent on a new thread, so results arrive later through the matching handler
	 * rather than on return.
	 */
	void loadData(int action) {
		RequestBuilder builder;
		String url;
		switch (action) {
		case 0: // 用户资产
			if (requesting) {
				requesting = false;
				url = ApiUrls.getQueryUserAssetUrl();
				// Clears the old asset list first so the parser's results are not mixed with
				// entries from an earlier load.
				dailyListBean.getCenterDailyList().clear();
				builder = new RequestBuilder(this);
				builder.putHeader("faceCode", "daily.queryUserAsset");
				builder.putHeader("interVersion", "1.0.4");
				builder.putBodyString("systemIdentify", "1");
				builder.putBodyString("investorNo", UserSession.getUserId(this));
				builder.putBodyString("prodType", "5");
				HttpRequestThread thread = new HttpRequestThread(url, builder.toJson(), dailyListRequest, dailyHandler);
				thread.start();
			}
			break;
		case 1: // 历史收益
			if (requesting) {
				requesting = false;
				url = ApiUrls.getProductHistoryProfitUrl();
				historyListBean.getCenterDailyHistoryList().clear();
				// get(0) needs at least one asset entry, so this action is only valid after action
				// 0 has filled dailyListBean; the product number of that first entry selects whose
				// history is fetched.
				String prodNo = dailyListBean.getCenterDailyList().get(0).getProdNo();
				builder = new RequestBuilder(this);
				builder.putHeader("faceCode", "daily.queryProductHistoryProfit");
				builder.putHeader("interVersion", "1.0.2");
				builder.putBodyString("systemIdentify", "1");
				builder.putBodyString("prodType", "5");
				builder.putBodyString("queryCount", "7");
				builder.putBodyString("prodNo", prodNo);
				HttpRequestThread thread = new HttpRequestThread(url, builder.toJson(), historyListRequest, historyHandler);
				thread.start();
			}
			break;
		case 2: // 用户信息
			if (requesting) {
				// The loading indicator is shown only when the request is actually sent; a call
				// while requesting is false shows nothing.
				showLoading();
				requesting = false;
				url = ApiUrls.getUserAllInfoUrl();
				builder = new RequestBuilder(this);
				builder.putHeader("faceCode", "user.userallinfo");
				builder.putBodyString("userId", UserSession.getUserId(this));
				builder.putBodyString("mobile", UserSession.getMobile(this));
				HttpRequestThread thread = new HttpRequestThread(url, builder.toJson(), userRequest, userHandler);
				thread.start();
			}
			break;
		case 3: // 产品列表
			// Unlike actions 0 to 2 this neither checks nor changes the requesting flag, so every
			// call sends a new request and clears the shared product list first.
			showLoading();
			productListBean.getProductDailyInfoList().clear();
			url = ApiUrls.getQueryProductListUrl();
			builder = new RequestBuilder(this);
			builder.putHeader("faceCode", "daily.queryProductList");
			builder.putHeader("interVersion", "1.0.6");
			builder.putBodyString("systemIdentify", "1");
			builder.putBodyString("investorNo", UserSession.getUserId(this));
			builder.putBodyString("prodType", "5");
			HttpRequestThread thread = new HttpRequestThread(url, builder.toJson(), productListRequest, productHandler);
			thread.start();
			break;
		default:
			break;
		}
	}

	/**
	 * Launches the page with no extras; all data is fetched by the activity itself.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, CenterDailyPlusActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Fills the page from the beans loaded by loadData: the chart first, when history exists, then
	 * the texts and buttons from the first asset entry. If the asset list is empty only a toast is
	 * shown and the views keep their previous values.
	 */
	final void refreshDailyInfo() {
		// updateChart reads index 0 of the yield list, so it runs only when history is non-empty.
		if (historyListBean.getCenterDailyHistoryList().size() > 0) {
			updateChart();
		}
		ArrayList<CenterDailyInfoBean> dataList = dailyListBean.getCenterDailyList();
		if (dataList.size() != 0) {
			CenterDailyInfoBean currentBean = dataList.get(0);
			String yesterdayProfit = currentBean.getYesterdayProfit();
			yesterdayProfit = WanAmountFormat.formatTwoDecimalsText(yesterdayProfit);
			yesterdayProfitView.setSpannableText(yesterdayProfit);
			String totalProfit = currentBean.getTotalProfit();
			totalProfit = WanAmountFormat.formatTwoDecimalsText(totalProfit);
			totalProfitView.setText(totalProfit);
			String holdAmount = currentBean.getHoldAmount();
			holdAmount = WanAmountFormat.formatTwoDecimalsText(holdAmount);
			holdAmountView.setText(holdAmount);
			// 转化成百分比字符串
			double yearIrr = Double.valueOf(currentBean.getYearIrr()) * 100;
			double addYearRate = Double.valueOf(currentBean.getAddYearRate()) * 100;
			String yearIrrPercent = String.valueOf(yearIrr);
			yearIrrPercent = WanAmountFormat.formatTwoDecimalsText(yearIrrPercent) + "%";
			if (addYearRate != 0) {
				String addYearRatePercent = WanAmountFormat.formatTwoDecimals(new BigDecimal(addYearRate)) + "%";
				yearIrrPercent += " + " + addYearRatePercent;
			}
			yieldView.setText(yearIrrPercent);

			// 用户爱活期金额显示为0时赎回按钮显示为灰色，不可点击。
			if ("0.00".equals(holdAmount)) {
				redeemButton.setClickable(false);
				redeemButton.setBackgroundColor(Color.parseColor("#ffffff"));
				redeemButton.setTextColor(Color.parseColor("#777a80"));
			} else {
				redeemButton.setClickable(true);
				redeemButton.setBackgroundResource(R.drawable.btn_center_daily_background);
				redeemButton.setTextColor(getResources().getColor(R.color.primary_red_dark));
			}

			// 标识是否停售，‘1’表示停售，‘0’表示可购买；控制爱活期组合产品页“购买”按钮的显示方式
			if (currentBean.getIsSoldOut().equals("0")) {
				buyButton.setClickable(true);
				buyButton.setTextColor(getResources().getColor(R.color.primary_red_dark));
				buyButton.setText("购买");
			} else if (currentBean.getIsSoldOut().equals("1")) {
				buyButton.setClickable(false);
				buyButton.setTextColor(Color.parseColor("#777a80"));
				// 有服务器提供的按钮文字时显示在按钮上，否则显示“售罄”
				if (!TextUtils.isEmpty(currentBean.getBuyButtonStr())) {
					buyButton.setText(currentBean.getBuyButtonStr());
				} else {
					buyButton.setText("售罄");
				}
			}
		} else {
			Toast.makeText(this, "请求数据异常，请重新刷新^_^", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Rebuilds the chart from historyListBean: each rate is scaled by 100 into yieldList, with a
	 * two-decimal text in yieldTexts and a date label in dateLabels, then the y range is padded
	 * around the lowest and highest rate. Needs at least one history entry because the range
	 * starts from index 0.
	 */
	private void updateChart() {
		ArrayList<CenterDailyHistoryBean> dailyHistoryList = historyListBean.getCenterDailyHistoryList();
		yieldList.clear();
		yieldTexts.clear();
		dateLabels.clear();
		for (int i = 0; i < dailyHistoryList.size(); i++) {
			currentHistory = dailyHistoryList.get(i);
			// Going through the text form gives a BigDecimal holding the digits of that text, so
			// the later scaling and comparisons are done in exact decimal.
			BigDecimal bigDecimalTradeYear = new BigDecimal(String.valueOf(currentHistory.getTradeYearRate()).trim());
			BigDecimal hundred = new BigDecimal("100");
			yieldList.add(bigDecimalTradeYear.multiply(hundred));
			String yieldText = yieldList.get(i).toString();
			yieldText = WanAmountFormat.formatTwoDecimalsText(yieldText);
			yieldTexts.add(yieldText);
			String dateLabel = currentHistory.getCreateDate();
			Date date = DateUtils.parseDefault(dateLabel);
			// Reformats to yyyy-MM-dd, and substring(5) drops the "yyyy-" prefix so the x label
			// shows only month and day in MM-dd form.
			String dateShow = DateUtils.format(date, "yyyy-MM-dd");
			dateLabel = dateShow.substring(5, dateShow.length());
			dateLabels.add(dateLabel);
		}
		BigDecimal min = yieldList.get(0);
		BigDecimal max = yieldList.get(0);
		// BigDecimal.compareTo returns -1, 0 or 1, so these tests find the largest and smallest
		// scaled rate; values differing only in scale, such as 3.5 and 3.50, count as equal.
		for (int i = 0; i < yieldList.size(); i++) {
			if (yieldList.get(i).compareTo(max) == 1) {
				max = yieldList.get(i);
			}
			if (yieldList.get(i).compareTo(min) == -1) {
				min = yieldList.get(i);
			}
		}
		BigDecimal bottom = new BigDecimal("1");
		// A lowest rate under 1 puts the axis floor at 0; otherwise the floor is the lowest rate
		// minus 0.1, e.g. 3.5 gives 350 minus 10 is 340, divided by 100 is 3.40. Dividing by 100
		// always terminates, so the divide without a rounding mode cannot throw.
		if (min.compareTo(bottom) == -1) {
			min = new BigDecimal("0");
		} else {
			min = min.multiply(BigDecimal.valueOf(100)).subtract(BigDecimal.valueOf(10)).divide(BigDecimal.valueOf(100))
					.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		// The ceiling is the highest rate plus 0.1 at two decimals, e.g. 4.2 gives 420 plus 10 is
		// 430, divided by 100 is 4.30.
		max = max.multiply(BigDecimal.valueOf(100)).add(BigDecimal.valueOf(10)).divide(BigDecimal.valueOf(100))
				.setScale(2, BigDecimal.ROUND_HALF_UP);
		// The y axis gets just two labels, the padded floor and ceiling.
		ArrayList<String> numberList = new ArrayList<String>();
		numberList.add(String.valueOf(min));
		numberList.add(String.valueOf(max));
		String[] yLabels = numberList.toArray(new String[numberList.size()]);
		yieldChart.yLabels = yLabels;
		yieldChart.minValue = min.doubleValue();
		yieldChart.maxValue = max.doubleValue();
		yieldChart.valueLabels = yieldTexts.toArray(new String[yieldTexts.size()]);
		yieldChart.xLabels = dateLabels.toArray(new String[dateLabels.size()]);
		// One point per history entry; refresh() then redraws with all the fields set above.
		yieldChart.pointCount = dateLabels.size();
		yieldChart.refresh();
	}

	final void exitPage() {
		finish();
	}

	/**
	 * The back key finishes the page through exitPage and returns false, reporting the event as
	 * not consumed; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
