/*
 * Shows the details of one cash product and lets the user act on it. start passes a
 * ProductCashBean as an intent extra; onCreate reads it back, binds views and listeners, and
 * requests the full product by its prodNo. The request carries ProductCashParser, built over
 * productInfo and userBean, together with ProductHandler for the first load or RefreshHandler for
 * a reload. bindProductInfo copies productInfo into the views: it colors the price, unit and
 * period by status and reveals tag rows by item key and up to five bottom rows by position. The
 * static needRefresh flag makes initData reload once and then clear it.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.ProductCashBean;
import com.solvovia.itoumi.bean.ProductCashItemBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.ProductCashParser;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.stats.SessionTracker;
import com.solvovia.itoumi.util.tracker.PageTracker;

import java.util.ArrayList;

public class ProductCashActivity extends BaseActivity {

	private ImageView backButton;
	private TextView productNameText;
	private TextView priceText;
	private TextView amountLabel;
	private TextView subtitleText;
	private TextView rateText;
	private TextView periodText;
	private TextView limitText;
	private TextView feeText;
	private LinearLayout cashTagLayout;
	private LinearLayout cashCounterLayout;
	private TextView cashCounterText;
	private ImageView cashCounterArrow;
	private LinearLayout backCashLayout;
	private TextView backCashText;
	private TextView statusText;
	private TextView descText;
	private TextView interestText;
	private TextView noticeText;
	private TextView ruleText;
	private LinearLayout bottomBannerLayout;
	private RelativeLayout firstItemLayout;
	private TextView firstItemText;
	private RelativeLayout secondItemLayout;
	private TextView secondItemText;
	private RelativeLayout thirdItemLayout;
	private TextView thirdItemText;
	private RelativeLayout fourthItemLayout;
	private TextView fourthItemText;
	private RelativeLayout fifthItemLayout;
	private TextView fifthItemText;
	private Button actionButton;
	
	/**
	 * The bean passed in through the intent; here only its prodNo is read, to build both requests.
	 */
	private ProductCashBean productBean = null;
	LinearLayout loadingLayout;
	/**
	 * Handed to the parser at construction; bindProductInfo reads its values from this instance,
	 * not from productBean.
	 */
	ProductCashBean productInfo = new ProductCashBean();
	ResponseData userBean = new ResponseData();
	private ProductCashParser productPresenter = new ProductCashParser(productInfo, userBean);
	/**
	 * handler serves the first load from onCreate and refreshHandler the reload from initData;
	 * both send the same request.
	 */
	private Handler handler = new ProductHandler(this);
	private Handler refreshHandler = new RefreshHandler(this);

	/** 是否需要重新刷新页面 */
	public static int needRefresh = 0;

	/** Activity启动入口 */
	public static void start(Context context, ProductCashBean bean) {
		Intent intent = new Intent(context, ProductCashActivity.class);
		Bundle bundle = new Bundle();
		// The key must match the one readIntent reads back.
		bundle.putSerializable("productCashBean", bean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/** 显示已有的items */
	private void showCashItems(ArrayList<ProductCashItemBean> items) {
		// The bottom banner is shown before any row is checked, so it stays visible even when
		// every row is left hidden.
		bottomBannerLayout.setVisibility(View.VISIBLE);
		// Walks from the last index down to 0, and each index maps to its own fixed row. Indices 0
		// to 4 fill five rows and index 5 or more matches no case, so it is ignored; e.g. with
		// three items where the second has empty text, only rows one and three are revealed.
		for (int i = items.size() - 1; i >= 0; i--) {
			// Each row's listener is given its own item's URL when it is created.
			String url = items.get(i).getUrl();
			switch (i) {
				case 0:
					if (!TextUtils.isEmpty(items.get(i).getText())) {
						firstItemLayout.setVisibility(View.VISIBLE);
						firstItemText.setText(items.get(i).getText());
						firstItemLayout.setOnClickListener(new FirstItemClickListener(this, url));
					}
					break;
				case 1:
					if (!TextUtils.isEmpty(items.get(i).getText())) {
						secondItemLayout.setVisibility(View.VISIBLE);
						secondItemText.setText(items.get(i).getText());
						secondItemLayout.setOnClickListener(new SecondItemClickListener(this, url));
					}
					break;
				case 2:
					if (!TextUtils.isEmpty(items.get(i).getText())) {
						thirdItemLayout.setVisibility(View.VISIBLE);
						thirdItemText.setText(items.get(i).getText());
						thirdItemLayout.setOnClickListener(new ThirdItemClickListener(this, url));
					}
					break;
				case 3:
					if (!TextUtils.isEmpty(items.get(i).getText())) {
						fourthItemLayout.setVisibility(View.VISIBLE);
						fourthItemText.setText(items.get(i).getText());
						fourthItemLayout.setOnClickListener(new FourthItemClickListener(this, url));
					}
					break;
				case 4:
					if (!TextUtils.isEmpty(items.get(i).getText())) {
						fifthItemLayout.setVisibility(View.VISIBLE);
						fifthItemText.setText(items.get(i).getText());
						fifthItemLayout.setOnClickListener(new FifthItemClickListener(this, url));
					}
					break;
			}
		}
	}

	/** 读取传过来的值 */
	private void readIntent() {
		// The key matches start; productBean must be non-null before setCrashHandler and
		// logScreenMetrics read its prodNo.
		productBean = (ProductCashBean) intent.getSerializableExtra("productCashBean");
	}

	/** 绑定各控件ID */
	private void checkUnlock() {
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		backButton = (ImageView) findViewById(R.id.ivProductBack);
		productNameText = (TextView) findViewById(R.id.tvProductName);
		priceText = (TextView) findViewById(R.id.tvAmount);
		amountLabel = (TextView) findViewById(R.id.tvUnit1);
		subtitleText = (TextView) findViewById(R.id.tvUnit2);
		rateText = (TextView) findViewById(R.id.tvRate);
		periodText = (TextView) findViewById(R.id.tvPeriod);
		limitText = (TextView) findViewById(R.id.tvAmountLimit);
		feeText = (TextView) findViewById(R.id.tvAmountFee);
		cashTagLayout = (LinearLayout) findViewById(R.id.llTag);
		cashCounterLayout = (LinearLayout) findViewById(R.id.llCashCounter);
		cashCounterText = (TextView) findViewById(R.id.tvCashCounter);
		cashCounterArrow = (ImageView) findViewById(R.id.ivCashCounter);
		backCashLayout = (LinearLayout) findViewById(R.id.llBackCash);
		backCashText = (TextView) findViewById(R.id.tvBackCash);
		statusText = (TextView) findViewById(R.id.tvInvestStatus);
		descText = (TextView) findViewById(R.id.tvDescription);
		interestText = (TextView) findViewById(R.id.tvAmountInterest);
		noticeText = (TextView) findViewById(R.id.tvNotice);
		ruleText = (TextView) findViewById(R.id.tvRule);
		bottomBannerLayout = (LinearLayout) findViewById(R.id.llInvestBottom);
		firstItemLayout = (RelativeLayout) findViewById(R.id.rlBonusCoupon);
		firstItemText = (TextView) findViewById(R.id.tvBonusCoupon);
		secondItemLayout = (RelativeLayout) findViewById(R.id.rlBonusCode);
		secondItemText = (TextView) findViewById(R.id.tvBonusCode);
		thirdItemLayout = (RelativeLayout) findViewById(R.id.rlRate);
		thirdItemText = (TextView) findViewById(R.id.tvRate2);
		fourthItemLayout = (RelativeLayout) findViewById(R.id.rlMapCharge);
		fourthItemText = (TextView) findViewById(R.id.tvMapCharge);
		fifthItemLayout = (RelativeLayout) findViewById(R.id.rlBaoyi);
		fifthItemText = (TextView) findViewById(R.id.tvBaoyi);
		actionButton = (Button) findViewById(R.id.btnAction);
	}

	/** 为控件绑定点击事件 */
	private void recordBackgroundTime() {
		loadingLayout.setOnClickListener(new LoadingClickListener(this));
		backButton.setOnClickListener(new ProductCashBackClickListener(this));
		cashCounterLayout.setOnClickListener(new CashCounterClickListener(this));
		backCashLayout.setOnClickListener(new BackCashClickListener(this));
		actionButton.setOnClickListener(new ActionClickListener(this));
	}

	/** 提交请求信息，获取返回信息 */
	private void setCrashHandler() {
		// First load: same request as logScreenMetrics, but the result goes to handler.
		loadingLayout.setVisibility(View.VISIBLE);
		String prodNo = productBean.getProdNo();
		String url = ApiUrls.getCashProductUrl();
		RequestParams requestParams = new RequestParams(ProductCashActivity.this);
		requestParams.add("faceCode", "cash.getCashProdInfo");
		requestParams.put("prodNo", prodNo);
		HttpTask task = new HttpTask(url, requestParams.build(), productPresenter, handler);
		task.start();
	}

	/** 刷新页面 */
	final void logScreenMetrics() {
		// Reload: same faceCode and prodNo as the first load, but the outcome goes to
		// refreshHandler instead.
		loadingLayout.setVisibility(View.VISIBLE);
		String prodNo = productBean.getProdNo();
		String url = ApiUrls.getCashProductUrl();
		RequestParams requestParams = new RequestParams(ProductCashActivity.this);
		requestParams.add("faceCode", "cash.getCashProdInfo");
		requestParams.put("prodNo", prodNo);
		HttpTask task = new HttpTask(url, requestParams.build(), productPresenter, refreshHandler);
		task.start();
	}

	/** 显示产品信息 */
	final void bindProductInfo() {
		productNameText.setText(productInfo.getName());
		// The price goes through formatPrice, while the limit and fee go through formatMoney.
		String price = MoneyFormatter.formatPrice(productInfo.getPrice());
		priceText.setText(price);
		periodText.setText(productInfo.getPeriod());
		rateText.setText(productInfo.getRate());
		limitText.setText(MoneyFormatter.formatMoney(productInfo.getLimit()));
		feeText.setText(MoneyFormatter.formatMoney(productInfo.getFee()));
		// Status "0" shows the active status text in the first color; the two inner branches
		// differ only in the button background, chosen by whether originalFee equals fee as
		// strings.
		if (productInfo.getStatus().equals("0")) {
			statusText.setText(productInfo.getActiveStatus());
			if (productInfo.getOriginalFee().equals(productInfo.getFee())) {
				priceText.setTextColor(Color.parseColor("#ff7200"));
				amountLabel.setTextColor(Color.parseColor("#ff7200"));
				periodText.setTextColor(Color.parseColor("#ff7200"));
				actionButton.setText(productInfo.getButtonText());
				actionButton.setBackgroundResource(R.drawable.orange_bottom_corner);
			} else {
				priceText.setTextColor(Color.parseColor("#ff7200"));
				amountLabel.setTextColor(Color.parseColor("#ff7200"));
				periodText.setTextColor(Color.parseColor("#ff7200"));
				actionButton.setText(productInfo.getButtonText());
				actionButton.setBackgroundResource(R.drawable.light_orange_bottom_corner);
			}
		} else {
			// Any status other than "0" shows the inactive status text and uses the second color
			// for price, unit and period.
			statusText.setText(productInfo.getInactiveStatus());
			priceText.setTextColor(Color.parseColor("#777a80"));
			amountLabel.setTextColor(Color.parseColor("#777a80"));
			periodText.setTextColor(Color.parseColor("#777a80"));
			actionButton.setText(productInfo.getButtonText());
			actionButton.setBackgroundResource(R.drawable.orange_bottom_corner);
		}
		descText.setText(productInfo.getDesc());
		// The interest field shows the formatted fee, the same value as feeText.
		interestText.setText(MoneyFormatter.formatMoney(productInfo.getFee()));
		noticeText.setText(productInfo.getNotice());
		ruleText.setText(productInfo.getRule());
		ArrayList<ProductCashItemBean> cashItems = productInfo.getItems();
		// A count of 0 hides the tag area, 1 shows it and 2 also shows the counter arrow; 3 or
		// more matches no case, so visibility is left as it was.
		switch (cashItems.size()) {
			case 0:
				cashTagLayout.setVisibility(View.GONE);
				break;
			case 1:
				cashTagLayout.setVisibility(View.VISIBLE);
				break;
			case 2:
				cashTagLayout.setVisibility(View.VISIBLE);
				cashCounterArrow.setVisibility(View.VISIBLE);
				break;
		}
		// Keys are matched exactly; other keys are skipped, and if a key repeats, the last item's
		// text stays in that row.
		if (cashItems != null && cashItems.size() > 0) {
			for (ProductCashItemBean item : cashItems) {
				if ("cashCounter".equals(item.getKey())) {
					cashCounterLayout.setVisibility(View.VISIBLE);
					cashCounterText.setText(item.getText());
				} else if ("backCashUrl".equals(item.getKey())) {
					backCashLayout.setVisibility(View.VISIBLE);
					backCashText.setText(item.getText());
				}
			}
		}
		ArrayList<ProductCashItemBean> bottomItems = productInfo.getBottomItems();
		// Bottom rows are laid out only when the list has items; otherwise the banner keeps its
		// current visibility.
		if (!bottomItems.isEmpty()) {
			showCashItems(bottomItems);
		}
	}

	@Override
	protected void initData() {
		PageTracker.start(ProductCashActivity.this);
		SessionTracker.start(ProductCashActivity.this);
		// The flag is cleared right after the reload request starts, so later initData calls do
		// not reload again unless something sets it.
		if (needRefresh != 0) {
			logScreenMetrics();
			needRefresh = 0;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_cash);
		// productBean is read before setCrashHandler needs its prodNo, and views are bound before
		// listeners are attached and the overlay is shown.
		readIntent();
		checkUnlock();
		recordBackgroundTime();
		setCrashHandler();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.stop(ProductCashActivity.this);
		SessionTracker.stop(ProductCashActivity.this);
	}
}
