/*
 * Shows the user's holding in one daily product (prodType "3"): yesterday's and total profit, the
 * held amount, the annual rate plus any extra rate, a yield chart, and redeem and buy buttons.
 * loadData sends one of four requests on an HttpRequestThread. Each request has its own parser
 * writing into a shared bean and a Handler that receives the outcome, and initData starts with
 * request 0. fillDailyInfo renders the first entry of dailyList. When history is present, it calls
 * fillChart to turn the history rates into chart points and a padded y range. The canRequest flag
 * lets only one of requests 0 to 2 start until it is set true again.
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

public class CenterDailyActivity extends BaseActivity {

	/** 返回按钮 **/
	private ImageView backButton;

	/** 昨日收益 **/
	private CustomTextView yesterdayProfitView;

	/** 总收益布局 **/
	private LinearLayout totalProfitLayout;

	/** 总收益 **/
	private CustomTextView totalProfitView;

	/** 持有金额布局 **/
	private LinearLayout holdAmountLayout;

	/** 持有金额 **/
	private CustomTextView holdAmountView;

	/** 年化收益率 **/
	private CustomTextView yearRateView;

	/** 曲线图 **/
	private Chart chartView;

	/** 赎回、购买按钮 **/
	private TextView redeemButton, buyButton;

	/** 当前历史收益 **/
	private CenterDailyHistoryBean currentHistory;

	/** 是否可以发起请求 **/
	boolean canRequest = true;

	/** 历史收益率 **/
	private ArrayList<BigDecimal> rates = new ArrayList<BigDecimal>();

	/** 历史收益率标识 **/
	private ArrayList<String> rateLabels = new ArrayList<String>();

	/** 历史投资日期 **/
	private ArrayList<String> dateLabels = new ArrayList<String>();

	/** 每日收益信息 **/
	CenterDailyListBean dailyList = new CenterDailyListBean();

	/**
	 * Each request type has its own result bean, ErrorBean and parser. These are built once with
	 * the activity and reused on every load.
	 */
	ErrorBean dailyError = new ErrorBean();

	private CenterDailyListParser dailyCallback = new CenterDailyListParser(dailyList, dailyError);

	/** 查询历史收益信息 **/
	private CenterDailyHistoryListBean historyList = new CenterDailyHistoryListBean();

	ErrorBean historyError = new ErrorBean();

	private CenterDailyHistoryParser historyCallback = new CenterDailyHistoryParser(historyList, historyError);

	/** 查询产品详情信息 **/
	ProductDailyListBean productList = new ProductDailyListBean();

	ErrorBean productError = new ErrorBean();

	private ProductDailyListParser productCallback = new ProductDailyListParser(productList, productError);

	/** 查询用户账户信息 **/
	UserBean userInfo = new UserBean();

	ErrorBean userError = new ErrorBean();

	private UserDetailParser userCallback = new UserDetailParser(userInfo, userError);
	
	/** 曲线图 */
	private Chart chart = null ;

	/** [Handler]异步接收查询产品详情信息的返回数据 **/
	private Handler productHandler = new CenterDailyProductHandler(this);

	/** [Handler]异步接收查询日收益信息的返回数据 **/
	private Handler dailyHandler = new CenterDailyInfoHandler(this);

	/** [Handler]异步接收查询历史收益信息的返回数据 **/
	private Handler historyHandler = new CenterDailyResultHandler(this);

	/** [Handler]异步接收查询用户账户信息的数据 **/
	private Handler userHandler = new CenterDailyCashHandler(this);

	/** 下拉刷新 */
	PullToRefreshScrollView refreshScrollView;
	/** 头布局 */
	LinearLayout headerLayout;

	/**
	 * 初始化下拉刷新控件
	 */
	private void initPullRefresh() {
		// Built here because chartView is only available after bindViews. fillChart later writes
		// this wrapper's fields and calls refresh.
		chart = new Chart(this, chartView) ;
		
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The (true, false) arguments take the proxy for the start loading layout only, which
		// matches the PULL_FROM_START mode set above.
		ILoadingLayout startLabels = refreshScrollView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel(getResources().getString(R.string.pullToRefresh1));
		startLabels.setReleaseLabel(getResources().getString(R.string.releaseToRefresh1));
		startLabels.setRefreshingLabel(getResources().getString(R.string.refreshing1));
	}

	/**
	 * 异步加载数据
	 * 
	 * @param type
	 *            0 请求产品收益和持有本金 1请求收益走势曲线接口 2查询用户账户接口 3查询产品详情接口
	 * 
	 */
	void loadData(int type) {
		// Cases 0, 1 and 2 run only when canRequest is true, and each clears the flag first. The
		// flag is package-visible and is only ever cleared in this class. Case 3 has no such guard
		// and starts a request on every call.
		switch (type) {
		case 0:// 0 请求产品收益和持有本金
			
			if (canRequest) {
				canRequest = false;

				String url = ApiUrls.getQueryUserAssetUrl();

				dailyList.getCenterDailyList().clear();

				RequestBuilder requestBuilder = new RequestBuilder(this);
				requestBuilder.putHeader("faceCode", "daily.queryUserAsset");
				requestBuilder.putHeader("interVersion", "1.0.4");
				requestBuilder.putBodyString("systemIdentify","1");
				requestBuilder.putBodyString("investorNo", UserSession.getUserId(this));
				requestBuilder.putBodyString("prodType", "3");
				HttpRequestThread requestThread = new HttpRequestThread(url, requestBuilder.toJson(),dailyCallback, dailyHandler);
				requestThread.start();
			}
			break;

		case 1:// 1请求收益走势曲线接口
			
			if (canRequest) {
				canRequest = false;

				String url = ApiUrls.getProductHistoryProfitUrl();

				historyList.getCenterDailyHistoryList().clear();

				// Uses the product number of the first holding returned by request 0, so request 1
				// needs dailyList to be non-empty; on an empty list, get(0) throws.
				String prodNo = dailyList.getCenterDailyList().get(0).getProdNo();

				RequestBuilder requestBuilder = new RequestBuilder(this);
				requestBuilder.putHeader("faceCode", "daily.queryProductHistoryProfit");
				requestBuilder.putHeader("interVersion", "1.0.2");
				requestBuilder.putBodyString("systemIdentify","1");
				requestBuilder.putBodyString("prodType", "3");
				// 查询条数
				requestBuilder.putBodyString("queryCount", "7");
				// 产品编号
				requestBuilder.putBodyString("prodNo", prodNo);
				HttpRequestThread requestThread = new HttpRequestThread(url,requestBuilder.toJson(), historyCallback, historyHandler);
				requestThread.start();
			}
			break;

		case 2:// 2查询用户账户接口
			
			if (canRequest) {
				// Unlike cases 0 and 1, this case shows the loading indicator itself; for request
				// 0 it is shown by initData.
				showLoading();
				canRequest = false;
				String url = ApiUrls.getUserAllInfoUrl();
				RequestBuilder requestBuilder = new RequestBuilder(this);
				requestBuilder.putHeader("faceCode", "user.userallinfo");
				requestBuilder.putBodyString("userId", UserSession.getUserId(this));
				requestBuilder.putBodyString("mobile", UserSession.getMobile(this));

				HttpRequestThread requestThread = new HttpRequestThread(url, requestBuilder.toJson(), userCallback, userHandler);
				requestThread.start();
			}
			break;

		case 3:// 3查询产品详情接口
			showLoading();
			productList.getProductDailyInfoList().clear();
			
			String url = ApiUrls.getQueryProductListUrl();
			RequestBuilder requestBuilder = new RequestBuilder(this);
			requestBuilder.putHeader("faceCode", "daily.queryProductList");
			requestBuilder.putHeader("interVersion", "1.0.6");
			requestBuilder.putBodyString("systemIdentify","1");
			requestBuilder.putBodyString("investorNo", UserSession.getUserId(this));
			requestBuilder.putBodyString("prodType", "3");
			HttpRequestThread requestThread = new HttpRequestThread(url,requestBuilder.toJson(), productCallback, productHandler);
			requestThread.start();
			break;

		default:
			break;
		}
	}

	/**
	 * 启动本界面
	 * 
	 * @param context
	 *            上下文环境
	 */
	public static void launch(Context context) {
		context.startActivity(new Intent(context, CenterDailyActivity.class));
	}

	/**
	 * 初始化操作界面的控件
	 */
	private void bindViews() {
		headerLayout = (LinearLayout)findViewById(R.id.headerLayout) ;
		backButton = (ImageView) findViewById(R.id.backButton);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.centerDailyScrollView);
		yesterdayProfitView = (CustomTextView) findViewById(R.id.yesterdayProfitView);
		totalProfitLayout = (LinearLayout) findViewById(R.id.totalProfitLayout);
		totalProfitView = (CustomTextView) findViewById(R.id.totalProfitView);
		holdAmountLayout = (LinearLayout) findViewById(R.id.holdAmountLayout);
		holdAmountView = (CustomTextView) findViewById(R.id.holdAmountView);
		yearRateView = (CustomTextView) findViewById(R.id.yearRateView);
		redeemButton = (TextView) findViewById(R.id.redeemButton);
		buyButton     = (TextView) findViewById(R.id.buyButton);
		chartView = (Chart) findViewById(R.id.chartView) ;
	}

	/**
	 * 绑定控件响应动作的事件监听器
	 */
	private void bindListeners() {
		headerLayout.setOnClickListener(new CenterDailyRefreshListener(this)) ;
		backButton.setOnClickListener(new CenterDailyClickListener(this));
		totalProfitLayout.setOnClickListener(new CenterDailyProfitClickListener(this));
		holdAmountLayout.setOnClickListener(new CenterDailyTransacFlowClickListener(this));
		redeemButton.setOnClickListener(new CenterDailyWithdrawClickListener(this));
		buyButton.setOnClickListener(new CenterDailyBuyClickListener(this));
		refreshScrollView.setOnRefreshListener(new CenterDailyPullRefreshListener(this)) ;
	}

	/**
	 * 填充每日收益数据信息
	 */
	final void fillDailyInfo() {
		// The chart is drawn only when history exists, because fillChart starts from rates.get(0).
		if (historyList.getCenterDailyHistoryList().size() > 0) {
			fillChart() ;
		}

		// 产品信息内容
		ArrayList<CenterDailyInfoBean> dailyInfoList = dailyList.getCenterDailyList();
		// Only the first holding is displayed. An empty list shows a toast instead and leaves the
		// views unchanged.
		if (dailyInfoList.size() != 0) {
			CenterDailyInfoBean dailyInfo = dailyInfoList.get(0);

			// 昨日收益 及 总收益
			String yesterdayProfit = WanAmountFormat.formatTwoDecimalsText(dailyInfo.getYesterdayProfit());
			yesterdayProfitView.setSpannableText(yesterdayProfit);
			String totalProfit = WanAmountFormat.formatTwoDecimalsText(dailyInfo.getTotalProfit());
			totalProfitView.setText(totalProfit);

			// 持有金额
			String holdAmount = WanAmountFormat.formatTwoDecimalsText(dailyInfo.getHoldAmount());
			holdAmountView.setText(holdAmount);

			// 年化收益率以及 额外追加收益率 (the rate scaled in decimals: a double's 0.044 * 100 is 4.3999...)
			double addRate = Double.valueOf(dailyInfo.getAddYearRate()) * 100;
			// movePointRight(2) scales the decimal string exactly; for example, "0.045" becomes
			// 4.5 with no binary rounding.
			String yearIrr = WanAmountFormat.formatTwoDecimals(new BigDecimal(dailyInfo.getYearIrr()).movePointRight(2)) + "%";

			// The extra rate is appended only when it is nonzero, so the text reads base rate, " +
			// ", then the extra rate, each followed by a percent sign.
			if (addRate != 0) {
				String addYearRate = WanAmountFormat.formatTwoDecimals(new BigDecimal(addRate)) + "%";
				yearIrr += " + " + addYearRate;
			}

			yearRateView.setText(yearIrr);
			
			// This compares the formatted text, so the redeem button is disabled only when the
			// formatter produces exactly "0.00" for the held amount.
			if("0.00".equals(holdAmount)){
				redeemButton.setClickable(false) ;
				redeemButton.setBackgroundColor(Color.parseColor("#ffffff")) ;
				redeemButton.setTextColor(Color.parseColor("#777a80")) ;
			}
			else{
				redeemButton.setClickable(true) ;
				redeemButton.setBackgroundResource(R.drawable.main_register) ;
				redeemButton.setTextColor(getResources().getColor(R.color.white)) ;
			}
			// The isSoldOut value is compared with equals, so a null throws NullPointerException.
			// Values other than "0" and "1" leave the buy button as it was.
			if (dailyInfo.getIsSoldOut().equals("0")) {

				buyButton.setClickable(true);
				buyButton.setTextColor(getResources().getColor(R.color.white));
				buyButton.setText("购买");
			} else if (dailyInfo.getIsSoldOut().equals("1")) {
				buyButton.setClickable(false);
				buyButton.setTextColor(Color.parseColor("#777a80"));
				// 如果后台没给所需要字段，则刷新按钮默认为售罄
				if (!TextUtils.isEmpty(dailyInfo.getBuyButtonStr())) {

					buyButton.setText(dailyInfo.getBuyButtonStr());
				} else {
					buyButton.setText("售罄");
				}
			}

			// Runs after the isSoldOut block and overrides it. For example, with isSoldOut "0" but
			// soldStatus "0", the button ends up disabled and shows the server text or 售罄.
			if (dailyInfo.getSoldStatus().equals("0")) {
				buyButton.setClickable(false);
				buyButton.setTextColor(Color.parseColor("#777a80"));

				// 如果后台没给所需要字段，则刷新按钮默认为售罄
				if (!TextUtils.isEmpty(dailyInfo.getBuyButtonStr())) {

					buyButton.setText(dailyInfo.getBuyButtonStr());
				} else {
					buyButton.setText("售罄");
				}

			} else if (dailyInfo.getSoldStatus().equals("1")) {
				buyButton.setClickable(true);
				buyButton.setTextColor(getResources().getColor(R.color.white));
				buyButton.setText("购买");
			}

		} else {
			Toast.makeText(this, "请求数据异常，请重新刷新^_^", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Precondition: the history list is non-empty, or rates.get(0) below throws. Each rate is
	 * multiplied by 100 in BigDecimal, so "0.0435" becomes 4.3500 with no binary rounding. The
	 * rate labels are formatted from these percent values, in the same order as the dates.
	 */
	private void fillChart(){
		ArrayList<CenterDailyHistoryBean> historyInfoList = historyList.getCenterDailyHistoryList();

		// 需要将历史收益中的年化收益率显示在曲线图上
		rates.clear();
		rateLabels.clear();
		// 设置曲线图中的历史日期
		dateLabels.clear();
		for (int i = 0; i < historyInfoList.size(); i++) {
			// currentHistory is overwritten on each pass and is left holding the last history
			// entry.
			currentHistory = historyInfoList.get(i);

			// String.valueOf followed by trim accepts the getter's value with surrounding spaces.
			// A non-numeric value throws NumberFormatException.
			BigDecimal rate = new BigDecimal(String.valueOf(currentHistory.getTradeYearRate()).trim());

			rates.add(rate.multiply(new BigDecimal("100")));

			String rateLabel = WanAmountFormat.formatTwoDecimalsText(rates.get(i).toString());
			rateLabels.add(rateLabel);

			// 设置x轴显示的时间内容
			Date createDate = DateUtils.parseDefault(currentHistory.getCreateDate());
			String createDateText = DateUtils.format(createDate, "yyyy-MM-dd");

			// substring(5) drops the four-digit year and its dash from the yyyy-MM-dd text,
			// leaving MM-dd for the x axis.
			String realDate = createDateText.substring(5, createDateText.length());
			dateLabels.add(realDate);
		}

		// Both bounds start at the first rate. BigDecimal.compareTo returns exactly -1, 0 or 1, so
		// the == checks below find the true maximum and minimum.
		BigDecimal min = rates.get(0);
		BigDecimal max = rates.get(0);
		for (int i = 0; i < rates.size(); i++) {
			// 获取最大数
			if (rates.get(i).compareTo(max) == 1) {
				max = rates.get(i);
			}
			// 获取最小数
			if (rates.get(i).compareTo(min) == -1) {
				min = rates.get(i);
			}
		}

		// Padding example: a minimum of 4.35 and a maximum of 4.60 give bottom = (435 - 10) / 100
		// = 4.25 and top = (460 + 10) / 100 = 4.70, each rounded half-up to two places. Dividing
		// by 100 always terminates, so divide without a scale cannot throw. A minimum under 1
		// percent pins the bottom at 0 instead.
		BigDecimal top;
		BigDecimal bottom;
		if (min.compareTo(new BigDecimal("1")) == -1) {
			bottom = new BigDecimal("0");
		} else {
			// 最小数减去 0.1
			bottom = min.multiply(BigDecimal.valueOf(100)).subtract(BigDecimal.valueOf(10)).divide(BigDecimal.valueOf(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
		}

		// 最大数加上 0.1
		top = max.multiply(BigDecimal.valueOf(100)).add(BigDecimal.valueOf(10)).divide(BigDecimal.valueOf(100)).setScale(2, BigDecimal.ROUND_HALF_UP);

		// The chart gets only two y labels: the bottom value and the top value.
		ArrayList<String> valueLabels = new ArrayList<String>();
		valueLabels.add(String.valueOf(bottom));
		valueLabels.add(String.valueOf(top));
		String[] yLabel = valueLabels.toArray(new String[valueLabels.size()]);

		// The Chart fields are assigned directly and only take effect through refresh. pointCount
		// equals the number of history entries, and the value and x labels are in the same order.
		chart.yLabels = yLabel ;
		chart.minValue = bottom.doubleValue() ;
		chart.maxValue = top.doubleValue() ;
		chart.valueLabels = rateLabels.toArray(new String[rateLabels.size()]) ;
		
		chart.xLabels = dateLabels.toArray(new String[dateLabels.size()]) ;
		chart.pointCount = dateLabels.size() ;
		chart.refresh() ; 

		
	}

	/**
	 * 点击返回按钮的操作方法
	 */
	final void goBack() {
		this.finish();
	}

	@Override
	protected void initData() {
		// Resets yesterday's profit text before any response arrives, then starts request 0.
		yesterdayProfitView.setSpannableText("0.00");
		showLoading();
		loadData(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_daily);
		// initPullRefresh must follow bindViews, because it wraps chartView and configures
		// refreshScrollView, both of which are found there.
		bindViews();
		bindListeners();

		initPullRefresh();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen and returns false, so the event is not reported as
		// handled. Other keys go to the superclass.
		boolean isExit = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
