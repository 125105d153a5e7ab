/*
 * Shows the user's current-product holding and a chart of recent daily returns. Loading is chained
 * through one shared canRequest flag: requestData(0) fetches the assets into assetList,
 * assetHandler shows them with setCrashHandler, and only if any assets came back it calls
 * requestData(1) for the first product's profit history. profitHandler then turns that history
 * into chart data in logScreenMetrics. A third request refreshes and saves the user info through
 * userInfoHandler. Because the flag is shared, at most one of the three requests runs at a time,
 * and each handler must clear it before the next step can start.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.bean.AccountModel;
import com.solvovia.itoumi.bean.DailyAssetItem;
import com.solvovia.itoumi.bean.DailyAssetList;
import com.solvovia.itoumi.bean.ProfitHistory;
import com.solvovia.itoumi.bean.ProfitItem;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.DailyAssetParser;
import com.solvovia.itoumi.parser.ProfitHistoryParser;
import com.solvovia.itoumi.parser.UserInfoLoader;
import com.solvovia.itoumi.util.AnalyticsManager;
import com.solvovia.itoumi.util.DateUtils;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.stats.PageTracker;
import com.solvovia.itoumi.widget.Chart;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 类说明：我的-活期产品资产页
 */
public class CenterDailyActivity extends BaseActivity {
	// 标题栏元件
	private ImageView backButton; // 左边按钮
	/**
	 * Shared by all three requests; each handler sets it back to true on every outcome it handles,
	 * or the chain and pull-to-refresh stay blocked.
	 */
	boolean canRequest = true; // 请求判断标识

	// 内容区域元件
	LinearLayout contentLayout; // 页面
	SwipeRefreshLayout refreshLayout; // 刷新

	/**
	 * Total assets, yesterday's profit, total profit and rate, each set from the first asset item
	 * in setCrashHandler.
	 */
	private CustomTextView totalAssetText, dailyProfitText, totalProfitText, rateText; // 总资产、收益、总收益、年化收益数据
	private LinearLayout profitLayout, assetLayout; // 跳转收益明细、持有资产列表按钮
	private Chart chart;// 图表

	private TextView sellButton; // 变现按钮
	TextView buyButton; // 购买按钮
	/**
	 * Holds the last item visited by the loop in logScreenMetrics.
	 */
	private ProfitItem currentItem;
	
	// 变量
	private ArrayList<Double> rateValues = new ArrayList<Double>(); // 日收益率容器
	private ArrayList<String> rateLabels = new ArrayList<String>(); // 日收益率显示容器
	private ArrayList<String> dateLabels = new ArrayList<String>(); // 日期显示容器
	DailyAssetList assetList = new DailyAssetList(); // 资产对象
	ResponseData assetResponse = new ResponseData(); // 返回值对象
	private DailyAssetParser assetParser = new DailyAssetParser(assetList, assetResponse); // 资产 —— 解析器
	private ProfitHistory profitHistory = new ProfitHistory(); // 收益历史对象
	ResponseData profitResponse = new ResponseData(); // 返回值对象
	private ProfitHistoryParser profitParser = new ProfitHistoryParser(profitHistory, profitResponse); // 收益历史 —— 解析器
	AccountModel userInfo = new AccountModel(); // 用户信息对象
	ResponseData userResponse = new ResponseData(); // 返回值对象
	private UserInfoLoader userInfoParser = new UserInfoLoader(userInfo, userResponse); // 用户信息 —— 解析器
	/**
	 * Wrapper around the chart view, created in readIntent; logScreenMetrics sets its fields and
	 * calls draw().
	 */
	private Chart chartView = null;
	private Handler assetHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshLayout.setRefreshing(false);
			switch (msg.what) {
			case HttpTask.FINISH:
				// canRequest must be true again before requestData(1), or that call is refused by
				// its own guard and the chart is never loaded.
				canRequest = true;
				setCrashHandler();
				// The profit request uses the first asset's product number, so it is only sent
				// when at least one asset came back.
				if (assetList.getAssetList().size() > 0) {
					requestData(1);
				}
				break;
			case HttpTask.FAIL:
			case HttpTask.EXCEPTION:
				canRequest = true;
				Toast.makeText(getApplicationContext(), "请求数据异常，请稍后重试^_^", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	private Handler profitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshLayout.setRefreshing(false);
			switch (msg.what) {
			case HttpTask.FINISH:
				canRequest = true;
				// logScreenMetrics reads the first value to seed the axis range, so it is only
				// called for a non-empty history.
				if (profitHistory.getProfitList().size() > 0) {
					logScreenMetrics();
				}
				break;
			case HttpTask.FAIL:
			case HttpTask.EXCEPTION:
				canRequest = true;
				Toast.makeText(getApplicationContext(), "请求数据异常，请稍后重试^_^", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	private Handler userInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpTask.FINISH:
				canRequest = true;
				refreshLayout.setRefreshing(false);
				// The sell button is re-enabled on every outcome; a successful reply is saved as
				// the current user's info, and a failed one shows the server's own message.
				sellButton.setEnabled(true);
				if (userResponse.isSuccess()) {
					UserInfoUtils.saveUserInfo(CenterDailyActivity.this, userInfo);
				} else {
					userResponse.showMessage(CenterDailyActivity.this);
				}
				break;
			case HttpTask.FAIL:
			case HttpTask.EXCEPTION:
				canRequest = true;
				refreshLayout.setRefreshing(false);
				sellButton.setEnabled(true);
				Toast.makeText(getApplicationContext(), "请求数据异常，请稍后重试^_^", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 请求资产数据、历史收益或用户信息
	 */
	private void requestData(final int parameter) {
		// 0 loads assets, 1 loads the product's recent profit history, 2 refreshes user info; each
		// case is ignored while another request runs.
		switch (parameter) {
		case 0:// 请求资产数据
			if (canRequest) {
				canRequest = false;
				String url = ApiUrls.getUserAssetUrl();
				// Cleared before sending, so the parser starts from an empty list and a failed
				// reply leaves no stale assets.
				assetList.getAssetList().clear();
				RequestParams params = new RequestParams(CenterDailyActivity.this);
				
				params.putSystemParam("faceCode", "daily.queryUserAsset");
				params.putSystemParam("interVersion", "1.0.4");
				params.putParam("systemIdentify", "1");
				params.putParam("investorNo", UserInfoUtils.getUserId(this)); // 投资人编号
				params.putParam("prodType", "3");
				new HttpTask(url, params.build(), assetParser,
						assetHandler).start();
			}
			break;
		case 1:// 请求历史收益
			if (canRequest) {
				canRequest = false;
				String url = ApiUrls.getProductHistoryProfitUrl();
				profitHistory.getProfitList().clear();
				// Precondition: assetList holds at least one item; assetHandler checks this before
				// it calls requestData(1).
				String prodNo = ((DailyAssetItem) assetList.getAssetList().get(0)).getProdNo();
				RequestParams params = new RequestParams(CenterDailyActivity.this);

				params.putSystemParam("faceCode", "daily.queryProductHistoryProfit");
				params.putSystemParam("interVersion", "1.0.2");
				params.putParam("systemIdentify", "1");
				params.putParam("prodType", "3"); // 产品类型
				// Asks for seven history entries, which become the chart's points.
				params.putParam("queryCount", "7"); // 查询条数
				params.putParam("prodNo", prodNo); // 产品编号
				new HttpTask(url, params.build(), profitParser,profitHandler).start();
			}
			break;
		case 2:// 请求刷新用户信息
			if (canRequest) {
				canRequest = false;
				refreshLayout.setRefreshing(true);
				String url = ApiUrls.getUserAllInfoUrl();
				RequestParams params = new RequestParams(CenterDailyActivity.this);
				params.putSystemParam("faceCode", "user.userallinfo");
				params.putParam("userId", UserInfoUtils.getUserId(this)); // 用户Id
				params.putParam("mobile", UserInfoUtils.getMobile(this)); // 手机号
				new HttpTask(url, params.build(), userInfoParser,userInfoHandler).start();
			}
			break;
		}
	}

	// 跳转页面
	public static void launch(Context context) {
		Intent intent = new Intent(context, CenterDailyActivity.class);
		context.startActivity(intent);
	}

	// 创建图表
	private void readIntent() {
		// chart is only set in checkUnlock, so onCreate must call this afterwards or the wrapper
		// is built with null.
		chartView = new Chart(CenterDailyActivity.this, chart);
	}

	// 获得关联元件
	private void checkUnlock() {
		// Looks up all views; every later step in onCreate and initData uses these fields.
		contentLayout = (LinearLayout) findViewById(R.id.main_layout);
		backButton = (ImageView) findViewById(R.id.image_button_share);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.daily_refresh_layout);
		totalAssetText = (CustomTextView) findViewById(R.id.text_daily_total_asset);
		profitLayout = (LinearLayout) findViewById(R.id.daily_profit_layout);
		dailyProfitText = (CustomTextView) findViewById(R.id.text_daily_daily_profit);
		assetLayout = (LinearLayout) findViewById(R.id.ly_daily_product);
		totalProfitText = (CustomTextView) findViewById(R.id.text_daily_total_profit);
		rateText = (CustomTextView) findViewById(R.id.text_daily_rate);
		sellButton = (TextView) findViewById(R.id.btn_daily_sell);
		buyButton = (TextView) findViewById(R.id.btn_daily_buy);
		chart = (Chart) findViewById(R.id.chart_daily);
	}

	// 按钮监听
	private void recordBackgroundTime() {
		// 背景底色
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The title button and the buy button both go to the main tab page and close this
				// one.
				goToHomeTab();
			}
		});
		// 收益明细
		profitLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the profit history already loaded, so it is empty if the profit request
				// has not finished yet.
				CenterDailyProfitActivity.launch(CenterDailyActivity.this,
						profitHistory);
			}
		});
		// 持有资产列表
		assetLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CenterDailyAssetActivity.launch(CenterDailyActivity.this,
						assetList);
			}
		});

		sellButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CenterCashActivity.launch(CenterDailyActivity.this);
			}
		});
		// 购买按钮
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goToHomeTab();
			}
		});

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.onRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down starts the whole chain again from the asset request.
				requestData(0);
			}
		});
	}

	// 显示画面文字
	final void setCrashHandler() {
		// A history kept from an earlier load is redrawn at once; requestData(0) clears only the
		// asset list.
		if(profitHistory.getProfitList().size()>0){
			logScreenMetrics();
		}
		ArrayList<DailyAssetItem> mArrayList = assetList.getAssetList();
		if (mArrayList.size() != 0) {
			// 总资产 格式化
			DailyAssetItem item = mArrayList.get(0);
			String assets = MoneyFormatter.format(item.getTotalAsset());
			totalAssetText.setText(assets);

			// 昨日收益 格式化
			String daily = MoneyFormatter.format(item.getYesterdayProfit());
			dailyProfitText.setText(daily);

			// 累计收益 格式化
			String total = MoneyFormatter.format(item.getTotalProfit());
			totalProfitText.setText(total);

			// 预期年化收益 格式化
			double preRate = Double.valueOf(item.getRate());
			double doublePreRate = Double.valueOf(item.getExtraRate());
			preRate = preRate * 100;
			doublePreRate = doublePreRate * 100;
			String stringPreRate = MoneyFormatter.format(preRate) + "%";
			if (doublePreRate != 0) {
				stringPreRate=stringPreRate+" + "+MoneyFormatter.format(doublePreRate)+ "%";
			}
			rateText.setText(stringPreRate);

			// 设置变现按钮
			if("0.00".equals(total)){
				sellButton.setClickable(false);
				sellButton.setBackgroundColor(Color.parseColor("#ffffff"));
				sellButton.setTextColor(Color.parseColor("#777a80"));
			}
			// 设置购买按钮
			if ("0".equals(item.getSaleStatus())) {
				buyButton.setClickable(true);
				buyButton.setText("购买");
				buyButton.setTextColor(Color.parseColor("#ff7200"));
			} else {
				buyButton.setClickable(false);
				buyButton.setText("售罄");
				buyButton.setTextColor(Color.parseColor("#777a80"));
			}
		} else {
			// No asset came back, so the views keep their earlier values and a toast asks the user
			// to refresh.
			Toast.makeText(CenterDailyActivity.this, "请求数据异常，请重新刷新^_^",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 收益历史转图表
	private void logScreenMetrics() {
		// Precondition: the profit list is not empty, since the axis range starts from the first
		// value.
		ArrayList<ProfitItem> mArrayList = profitHistory.getProfitList();
		int size = mArrayList.size();
		rateValues.clear();
		rateLabels.clear();
		dateLabels.clear();
		for (int i = 0; i < size; i++) {
			currentItem = mArrayList.get(i);
			// 容器赋值
			double rate = Double.valueOf(currentItem.getRate());
			// Turns a fraction into a percentage cut, not rounded, to two decimals: 0.045678
			// becomes 456.78, then 456, then 4.56.
			rate = rate * 10000;
			int rate2 = (int) rate;
			double rate3 = rate2;
			rate3 = rate3 / 100;
			rateValues.add(rate3);

			String rateLabel = MoneyFormatter.format(rateValues.get(i).doubleValue());
			rateLabels.add(rateLabel);

			// The date is normalised to year-month-day, cut to month-day, and a month below 10
			// loses its leading zero while the day keeps its own.
			String stringDate = DateUtils.format(DateUtils.parse(currentItem.getDate()), "yyyy-MM-dd");
			stringDate = stringDate.substring(5, stringDate.length());
			if (stringDate.startsWith("0")) {
				stringDate = stringDate.substring(1, stringDate.length());
			}
			dateLabels.add(stringDate);
		}

		// 计算Y坐标
		double yLow = rateValues.get(0);
		double yHigh = rateValues.get(0);
		int i = 0;
		while (i < rateValues.size()) {
			if (rateValues.get(i) > yHigh) {
				yHigh = rateValues.get(i);
			}
			yLow = (rateValues.get(i) < yLow) ? rateValues.get(i) : yLow;
			i++;
		}
		// A minimum below 1 puts the axis floor at 0; otherwise the floor is 0.1 below the
		// minimum, rounded half-up to two decimals, so 4.56 gives 4.46.
		if (yLow < 1) {
			yLow = 0;
		} else {
			yLow = new BigDecimal(yLow).multiply(BigDecimal.valueOf(100))
					.subtract(BigDecimal.valueOf(10))
					.divide(BigDecimal.valueOf(100)).setScale(2, 4)
					.doubleValue();
		}
		// The ceiling is 0.1 above the maximum, so 4.80 gives 4.90; dividing by 100 always ends
		// exactly, so divide without a scale cannot throw here.
		yHigh = new BigDecimal(yHigh).multiply(BigDecimal.valueOf(100)).add(BigDecimal.valueOf(10)).divide(BigDecimal.valueOf(100)).setScale(2,4).doubleValue();
		ArrayList<String> yLabels = new ArrayList<String>(); 
		yLabels.add(String.valueOf(yLow));
		yLabels.add(String.valueOf(yHigh));
		String[] label = yLabels.toArray(new String[yLabels.size()]);
		// Only two Y labels are set, the floor and the ceiling, and they also become yMin and
		// yMax.
		chartView.yLabels = label;
		chartView.yMin = yLow;
		chartView.yMax = yHigh;
		// 数据传值到Chart内
		chartView.valueLabels = rateLabels.toArray(new String[rateLabels.size()]);
		chartView.xLabels = dateLabels.toArray(new String[dateLabels.size()]);
		// One point per history entry; the value and date arrays have the same length and order.
		chartView.pointCount = dateLabels.size();
		chartView.draw();

	}

	/**
	 * 跳转到首页
	 */
	final void goToHomeTab() {
		// Opens the main tab page on tab 2, records 2 as its default tab and closes this page.
		MainTabActivity.launch(CenterDailyActivity.this, 2);
		MainTabActivity.defaultTab = 2;
		CenterDailyActivity.this.finish();
	}

	@Override
	protected void initData() {
		PageTracker.onResume(this);
		AnalyticsManager.SessionTracker.onResume(this);
		// Each call starts the asset, then profit, loading chain.
		contentLayout.setVisibility(View.VISIBLE);
		requestData(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// checkUnlock must run first: recordBackgroundTime attaches listeners to its views, and
		// readIntent needs the chart view it found.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_daily);
		checkUnlock();
		recordBackgroundTime();
		readIntent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes to the main tab page and closes this page instead of the default back
			// handling.
			goToHomeTab();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
		AnalyticsManager.SessionTracker.onPause(this);
	}
}
