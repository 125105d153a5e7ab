/*
 * Shows the user's holdings of product type 3 as a chart with a total, and links to the income,
 * today-profit and holdings screens. initData makes the overlay visible and starts the asset
 * query, and pull-to-refresh repeats it. The asset handler fills three parallel lists and hands
 * the amounts to a Chart that writes into totalAssetText, or offers a dialog when nothing is held.
 * The loading flag is true when idle: each request clears it, its handler sets it back, and clicks
 * and refreshes are ignored while it is false. The back button and the back key both return to the
 * main tab screen on tab 2.
 */
package com.solvovia.itoumi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.AccountModel;
import com.solvovia.itoumi.bean.DailyAssetItem;
import com.solvovia.itoumi.bean.DailyAssetList;
import com.solvovia.itoumi.bean.ProfitHistory;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.DailyAssetParser;
import com.solvovia.itoumi.parser.ProfitHistoryParser;
import com.solvovia.itoumi.parser.UserInfoLoader;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.PageTracker;
import com.solvovia.itoumi.util.stats.SessionTracker;
import com.solvovia.itoumi.widget.Chart;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;

public class CenterVirtualActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleText;
	SwipeRefreshLayout refreshLayout;

	// 总资产
	private CustomTextView totalAssetText;
	// 收益
	private LinearLayout detailLayout;
	private TextView profitText;
	// 查看持仓
	private TextView holdText;

	LinearLayout rootLayout;

	// 刷新状态
	boolean loading = true;

	/**
	 * Parallel lists: index i of each holds the amount, name and product number of asset i,
	 * refilled on every successful asset reply that has assets.
	 */
	private ArrayList<Double> assetValues = new ArrayList<Double>();
	private ArrayList<String> assetNames = new ArrayList<String>();
	private ArrayList<String> assetCodes = new ArrayList<String>();

	// 查询资产
	DailyAssetList assetList = new DailyAssetList();
	ResponseData assetResult = new ResponseData();
	/**
	 * Each parser fills the bean and ResponseData it was built with; the matching handler reads
	 * them back.
	 */
	private DailyAssetParser assetPresenter = new DailyAssetParser(assetList, assetResult);

	// 查询7日收益
	private ProfitHistory profitList = new ProfitHistory();
	ResponseData profitResult = new ResponseData();
	private ProfitHistoryParser profitPresenter = new ProfitHistoryParser(profitList, profitResult);

	// 用户账户信息
	AccountModel userInfoList = new AccountModel();
	ResponseData userInfoResult = new ResponseData();
	private UserInfoLoader userInfoPresenter = new UserInfoLoader(userInfoList, userInfoResult);

	/**
	 * Rebuilt on each successful asset reply with the latest total as its maximum.
	 */
	Chart chart = null;

	/**
	 * 读取View
	 */
	private void readIntent() {
		// rootLayout is the loading_layout view; it is made visible in initData and on asset
		// success, and its listener swallows clicks.
		rootLayout = (LinearLayout) this.findViewById(R.id.loading_layout);
		backButton = (ImageView) this.findViewById(R.id.back_button);
		titleText = (TextView) this.findViewById(R.id.activity_title);
		refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.welfare_refresh_layout);
		totalAssetText = (CustomTextView) this.findViewById(R.id.total_property_text);
		detailLayout = (LinearLayout) this.findViewById(R.id.click_profit_layout);
		profitText = (TextView) this.findViewById(R.id.profit_text);
		holdText = (TextView) this.findViewById(R.id.hold_prop_text);
	}

	/**
	 * 添加按钮监听事件
	 */
	private void checkUnlock() {
		// 加载时拦截点击
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				return;
			}
		});

		// 返回
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button leaves through setCrashHandler, the same path as the back key.
				setCrashHandler();
			}
		});

		// 标题
		titleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				return;
			}
		});

		// 点击总资产
		detailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored while a request runs, that is while loading is false.
				if (!loading) {
					return;
				}

				// Passes the asset list as last fetched; before the first reply it holds nothing.
				CenterIncomeActivity.startWithAssetList(CenterVirtualActivity.this, assetList);
			}
		});

		// 查看持仓
		holdText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loading) {
					return;
				}

				// Opens the main tab screen on tab 2 and closes this one.
				MainTabActivity.launch(CenterVirtualActivity.this, 2);
				MainTabActivity.defaultTab = 2;
				finish();
			}
		});

		// 查看收益
		profitText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loading) {
					return;
				}

				// Opens the profit screen directly with whatever profitList holds; the seven-day
				// request (type 1) is not started here.
				CenterTodayProfitActivity.startWithProfitList(CenterVirtualActivity.this, profitList, assetList);
			}
		});

		// 下拉刷新
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Stops the spinner at once when a request is already running instead of starting
				// a second one.
				if (!loading) {
					refreshLayout.setRefreshing(false);
					return;
				}

				loadDataByType(0);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_virtual);

		readIntent();

		checkUnlock();
	}

	/**
	 * 加载数据
	 * 
	 * @param type
	 */
	final void loadDataByType(int type) {
		// Type 0 queries assets, 1 queries seven days of profit for the first asset and 2 queries
		// account info; other values do nothing. Each case clears loading before starting, so a
		// refresh or second call in between is rejected.
		switch (type) {
		case 0:// 虚拟
			if (!loading) {
				return;
			}
			loading = false;

			String assetUrl = ApiUrls.getUserAssetUrl();

			// 清空数据
			assetList.getAssets().clear();

			// The asset list was emptied just before, so the click handlers see an empty list
			// until the reply is parsed.
			RequestParams assetParams = new RequestParams(CenterVirtualActivity.this);
			assetParams.addHeader("faceCode", "daily.queryUserAsset");
			assetParams.addHeader("interVersion", "1.0.2");
			assetParams.addParam("systemIdentify", "1");
			assetParams.addParam("investorNo", UserInfoUtils.getUserId(CenterVirtualActivity.this));
			assetParams.addParam("prodType", "3");

			HttpTask assetTask = new HttpTask(assetUrl, assetParams.build(), assetPresenter, assetHandler);
			assetTask.start();

			break;

		case 1:// 七天
			if (!loading) {
				return;
			}
			loading = false;

			String sevenUrl = ApiUrls.getProductHistoryProfitUrl();

			// 清空数据
			profitList.getProfits().clear();

			// 取第一个
			String assetNo = ((DailyAssetItem) assetList.getAssets().get(0)).getProdNo();

			// The product number comes from the first asset, so this type needs at least one asset
			// loaded; with an empty list get(0) throws. queryCount asks for seven entries.
			RequestParams sevenParams = new RequestParams(CenterVirtualActivity.this);
			sevenParams.addHeader("faceCode", "daily.queryProductHistoryProfit");
			sevenParams.addHeader("interVersion", "1.0.2");
			sevenParams.addParam("systemIdentify", "1");
			sevenParams.addParam("prodType", "3");
			sevenParams.addParam("queryCount", "7");
			sevenParams.addParam("prodNo", assetNo);

			HttpTask sevenTask = new HttpTask(sevenUrl, sevenParams.build(), profitPresenter, profitHandler);
			sevenTask.start();

			break;

		case 2:// 账户信息
			if (!loading) {
				return;
			}
			loading = false;

			// Only this type turns the spinner on itself; types 0 and 1 rely on the refresh
			// gesture for it.
			refreshLayout.setRefreshing(true);

			String userInfoUrl = ApiUrls.getUserAllInfoUrl();
			RequestParams userInfoParams = new RequestParams(CenterVirtualActivity.this);
			userInfoParams.addHeader("faceCode", "user.userallinfo");
			userInfoParams.addParam("userId", UserInfoUtils.getUserId(CenterVirtualActivity.this));
			userInfoParams.addParam("mobile", UserInfoUtils.getMobile(CenterVirtualActivity.this));

			HttpTask userInfoTask = new HttpTask(userInfoUrl, userInfoParams.build(), userInfoPresenter, userInfoHandler);
			userInfoTask.start();

			break;

		default:
			break;
		}

	}

	/**
	 * 查询资产
	 */
	private Handler assetHandler = new Handler() {
		public void handleMessage(Message msg) {
			// loading is set back and the spinner stopped before the switch, so every outcome,
			// including an early return, leaves the screen usable.
			loading = true;
			refreshLayout.setRefreshing(false);

			switch (msg.what) {
			case Json.SUCCESS:
				String errCode = assetResult.getErrorCode();
				if (!UserInfoUtils.checkCode(errCode, CenterVirtualActivity.this)) {
					return;
				}

				// 虚拟
				rootLayout.setVisibility(View.VISIBLE);

				// When the list is null or empty, both values show 0 and the dialog offers 立即去买,
				// which opens main tab 1, or 返回; either choice finishes this screen.
				boolean result = (assetList.getAssets() == null);

				if (result || assetList.getAssets().size() <= 0) {
					profitText.setText("0");
					totalAssetText.setText("0");
					AlertDialog.showDialogYesOrNo("", "您暂时没有虚拟", "立即去买", "返回",
							currentActivity, new AlertDialog.CallBack() {
								@Override
								public void todo(boolean todo) {
									if (todo) {
										MainTabActivity.launch(CenterVirtualActivity.this, 1);
                                        MainTabActivity.defaultTab = 1;
										finish();
									} else {
										finish();
									}
								}
							});
					return;
				}

				String assetTotal = assetList.getTotalAsset();
				// An empty total counts as 0; a non-numeric one makes Double.valueOf throw.
				double total = assetTotal.isEmpty() ? 0 : Double.valueOf(assetTotal).doubleValue();

				// A zero or empty total gives the chart a maximum of "1" instead of "0"; a total
				// of 2500.0 gives "2500.0".
				boolean noAsset = (total == 0 || assetTotal.isEmpty());
				String maxStr = "";
				if (noAsset) {
					maxStr = String.valueOf(1);
				} else {
					maxStr = String.valueOf(total);
				}
				chart = new Chart(CenterVirtualActivity.this, totalAssetText, maxStr);
				assetValues.clear();
				assetNames.clear();
				assetCodes.clear();
				// The array has at least five slots: with two assets it has length 5 and indices 2
				// to 4 stay null, while seven assets give length 7.
				int size = assetList.getAssets().size();
				if (size < 5) {
					size = 5;
				}
				String[] assetArray = new String[size];
				for (int i = 0; i < assetList.getAssets().size(); i++) {
					DailyAssetItem item = (DailyAssetItem) assetList.getAssets().get(i);
					String assetItem = item.getAmount();
					double value = Double.valueOf(assetItem).doubleValue();
					assetValues.add(value);

					String name = item.getProdName();
					assetNames.add(name);

					String code = item.getProdNo();
					assetCodes.add(code);

					assetArray[i] = String.valueOf(value);
				}

				chart.setValues(assetArray);
				chart.draw(null);

				break;

			case Json.FAIL:
				refreshLayout.setRefreshing(false);
				currentActivity.showToast(assetResult.getErrorMessage());
				break;

			case Json.EXCEPTION:
				refreshLayout.setRefreshing(false);
				currentActivity.showToast(getString(R.string.monitor_exception));
				break;

			case Json.NETWORK_ERROR:
				refreshLayout.setRefreshing(false);
				currentActivity.showToast(getString(R.string.network_error));
				break;

			default:
				break;

			}

		};
	};

	/**
	 * 查询7日收益
	 */
	private Handler profitHandler = new Handler() {
		public void handleMessage(Message msg) {
			// These steps run before the switch, so the main tab screen is launched on every
			// outcome; on success the profit screen is started after it.
			MainTabActivity.exited = false;
			loading = true;
			refreshLayout.setRefreshing(false);
			MainTabActivity.launch(CenterVirtualActivity.this, 2);
			switch (msg.what) {
			case Json.SUCCESS:
				String errCode = profitResult.getErrorCode();
				if (!UserInfoUtils.checkCode(errCode, CenterVirtualActivity.this)) {
					return;
				}

				CenterTodayProfitActivity.startWithProfitList(CenterVirtualActivity.this, profitList, assetList);

				MainTabActivity.defaultTab = 2;

				break;

			case Json.FAIL:
				refreshLayout.setRefreshing(false);
				currentActivity.showToast(profitResult.getErrorMessage());
				break;

			case Json.EXCEPTION:
				refreshLayout.setRefreshing(false);
				currentActivity.showToast(getString(R.string.monitor_exception));
				break;

			case Json.NETWORK_ERROR:
				refreshLayout.setRefreshing(false);
				currentActivity.showToast(getString(R.string.network_error));
				break;

			default:
				break;

			}

		};
	};

	/**
	 * 用户账户信息回调
	 */
	private Handler userInfoHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Unlike the other handlers this one does not stop the spinner before the switch; on
			// success the asset request that follows stops it in its own handler.
			loading = true;

			switch (msg.what) {
			case Json.SUCCESS:
				String errCode = userInfoResult.getErrorCode();

				if (!UserInfoUtils.checkCode(errCode, CenterVirtualActivity.this)) {
					return;
				}

				// Both the reply's error code and the account's own status code must pass
				// checkCode before the asset query starts.
				if (!UserInfoUtils.checkCode(userInfoList.getStatusCode(), CenterVirtualActivity.this)) {
					return;
				}

				loadDataByType(0);
				break;

			case Json.FAIL:
				refreshLayout.setRefreshing(false);
				currentActivity.showToast(userInfoResult.getErrorMessage());
				break;

			case Json.EXCEPTION:
				refreshLayout.setRefreshing(false);
				currentActivity.showToast(getString(R.string.monitor_exception));
				break;

			case Json.NETWORK_ERROR:
				refreshLayout.setRefreshing(false);
				currentActivity.showToast(getString(R.string.network_error));
				break;

			default:
				break;

			}
		};
	};

	final void refreshViews() {
	}

	/**
	 * Shared exit for the back button and back key: opens main tab 2, records it as the default
	 * tab and finishes.
	 */
	final void setCrashHandler() {
		MainTabActivity.launch(CenterVirtualActivity.this, 2);
		MainTabActivity.defaultTab = 2;
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setCrashHandler();
			// The back key always ends here and never reaches super.onKeyDown.
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initData() {
		PageTracker.onResume(this);
		SessionTracker.onResume(this);
		// The overlay is shown before the first asset request starts.
		rootLayout.setVisibility(View.VISIBLE);
		loadDataByType(0);
	}

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        SessionTracker.onPause(this);
    }
}
