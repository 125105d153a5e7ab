/*
 * Detail screen for one cash investment, chosen by the investNo extra from start(). onCreate finds
 * the views, attaches listeners and reads the intent. initData starts page tracking and, if
 * investNo is present, clears detailBean's lists and sends the cash-detail request with
 * detailResultParser and responseHandler. logScreenMetrics copies detailBean into the views:
 * product figures, up to three cash records, up to five links and an action button styled by its
 * status. Entries past those counts are not shown.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.bean.CashRecordItem;
import com.solvovia.itoumi.bean.CenterCashBean;
import com.solvovia.itoumi.bean.ProductCashItemBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.CenterCashDetailPresenter;
import com.solvovia.itoumi.util.AnalyticsManager;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.tracker.PageTracker;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;

/**
 * Show cash details.
 */
public class CenterCashDetailActivity extends BaseActivity {

	/**
	 * Investment id of the product.
	 */
	private String investNo;

	/**
	 * Flag that indicates whether this activity can be finished by
	 * pressing back button.
	 */
	private boolean finishable = true;

	/**
	 * Made visible by setCrashHandler when the detail request starts.
	 */
	LinearLayout loadingLayout;

	/**
	 * Back button at top left corner.
	 */
	private ImageView backButton;

	/**
	 * Fetched from intent.
	 */
	private CenterCashBean centerCashBean = new CenterCashBean();

	/**
	 * Product name.
	 */
	private TextView productNameText;

	/**
	 * Product code.
	 */
	private CustomTextView productCodeText;

	/**
	 * Invested amount.
	 */
	private CustomTextView investedAmountText;

	/**
	 * Annual rate.
	 */
	private CustomTextView annualRateText;

	/**
	 * Expected profit.
	 */
	private CustomTextView expectedProfitText;

	/**
	 * Principal.
	 */
	private CustomTextView principalText;

	/**
	 * Duration of this product.
	 */
	private CustomTextView periodText;

	/**
	 * Total amount.
	 */
	private CustomTextView totalAmountText;

	/**
	 * Invest date.
	 */
	private CustomTextView investDateText;

	/**
	 * Whole cash-record section: shown for transaction status 0, hidden for 1.
	 */
	private LinearLayout recordsLayout;

	private ImageView helpIcon;

	private TextView noticeText;

	/**
	 * Holds the five link rows; hidden when the detail has no links.
	 */
	private LinearLayout linksLayout;

	/**
	 * Row for the link at index 0; it stays in its layout state unless the link has a title.
	 */
	private RelativeLayout firstLinkLayout;

	private TextView firstLinkText;

	/**
	 * Record list inside the section, hidden when there are no records.
	 */
	private LinearLayout recordListLayout;

	/**
	 * Row for the record at index 0; bindCashRecords shows it and attaches its listener.
	 */
	private LinearLayout firstRecordLayout;

	/**
	 * First cash record status text.
	 */
	private TextView firstRecordStatusText;

	/**
	 * First cash record time text.
	 */
	private CustomTextView firstRecordTimeText;

	/**
	 * First cash record amount text.
	 */
	private CustomTextView firstRecordAmountText;

	/**
	 * Row for the record at index 1.
	 */
	private LinearLayout secondRecordLayout;

	/**
	 * Second cash record status text.
	 */
	private TextView secondRecordStatusText;

	/**
	 * Second cash record time text.
	 */
	private CustomTextView secondRecordTimeText;

	/**
	 * Second cash record amount text.
	 */
	private CustomTextView secondRecordAmountText;

	/**
	 * Row for the record at index 2.
	 */
	private LinearLayout thirdRecordLayout;

	/**
	 * Third cash record status text.
	 */
	private TextView thirdRecordStatusText;

	/**
	 * Third cash record time text.
	 */
	private CustomTextView thirdRecordTimeText;

	/**
	 * Third cash record amount text.
	 */
	private CustomTextView thirdRecordAmountText;

	/**
	 * Link rows for indexes 1 to 4, each a layout plus its title text, filled by bindLinks by list
	 * position.
	 */
	private RelativeLayout secondLinkLayout;
	private TextView secondLinkText;
	private RelativeLayout thirdLinkLayout;
	private TextView thirdLinkText;
	private RelativeLayout fourthLinkLayout;
	private TextView fourthLinkText;
	private RelativeLayout fifthLinkLayout;
	private TextView fifthLinkText;
	/**
	 * Holds the action button: visible for button status 0 or 1, hidden for 2.
	 */
	private LinearLayout actionLayout;
	TextView actionButton;

	/**
	 * Given to detailResultParser together with detailRequest. setCrashHandler clears its lists
	 * before each request, and logScreenMetrics reads it for display.
	 */
	CenterCashBean detailBean = new CenterCashBean();
	ResponseData detailRequest = new ResponseData();
	private CenterCashDetailPresenter detailResultParser = new CenterCashDetailPresenter(detailBean, detailRequest);
	/**
	 * Handler passed to the HttpTask in setCrashHandler.
	 */
	private Handler responseHandler = new CashDetailResponseHandler(this);

	/**
	 * Start this activity.
	 * 
	 * @param context
	 *            {@link Context}
	 * @param investNo
	 *            investment id of this product.
	 */
	public static void start(Context context, String investNo) {
		// Only investNo is put here; readIntent also asks for a centerCashBean extra, which this
		// method does not set.
		Intent intent = new Intent(context, CenterCashDetailActivity.class);
		intent.putExtra("investNo", investNo);
		context.startActivity(intent);
	}

	/**
	 * Bind cash records.
	 * 
	 * @param cashRecords
	 *            Cash records.
	 */
	private void bindCashRecords(ArrayList<CashRecordItem> cashRecords) {
		CashRecordItem record = null;

		// Walks from the last index down. Indexes 0 to 2 fill the three fixed rows, and 3 or
		// higher falls to default and is not shown. With two records, rows two and one are filled
		// and row three is left untouched.
		for (int i = cashRecords.size() - 1; i >= 0; i -= 1) {
			record = cashRecords.get(i);

			switch (i) {
			case 0:
				firstRecordLayout.setVisibility(View.VISIBLE);

				// Every shown record gets this same fixed status text, whatever the record holds.
				final String status = "变现交易中";
				firstRecordStatusText.setText(status);
				final String time = record.getCashTime();
				firstRecordTimeText.setText(time);

				// Amounts are formatted by MoneyFormatter, then 元 is appended.
				String amount = MoneyFormatter.formatAmount(record.getCashAmount());
				firstRecordAmountText.setText(amount + "元");

				// Each filled row gets its own click listener, built with this activity.
				firstRecordLayout.setOnClickListener(new CashDetailFirstRecordClickListener(this));

				break;
			case 1:
				secondRecordLayout.setVisibility(View.VISIBLE);
				secondRecordStatusText.setText("变现交易中");
				final String time2 = record.getCashTime();
				secondRecordTimeText.setText(time2);

				String amount2 = MoneyFormatter.formatAmount(record.getCashAmount());
				secondRecordAmountText.setText(amount2 + "元");

				secondRecordLayout.setOnClickListener(new CashDetailSecondRecordClickListener(this));

				break;
			case 2:
				thirdRecordLayout.setVisibility(View.VISIBLE);
				thirdRecordStatusText.setText("变现交易中");
				final String time3 = record.getCashTime();
				thirdRecordTimeText.setText(time3);

				String amount3 = MoneyFormatter.formatAmount(record.getCashAmount());
				thirdRecordAmountText.setText(amount3 + "元");

				thirdRecordLayout.setOnClickListener(new CashDetailThirdRecordClickListener(this));

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Bind product related links.
	 * 
	 * @param cashLinks
	 *            Product related links.
	 */
	private void bindLinks(ArrayList<ProductCashItemBean> cashLinks) {
		ProductCashItemBean linkBean = null;

		// Same reverse walk for up to five links. A link with an empty title is skipped and its
		// row gets no listener; links from index 5 on are ignored.
		for (int i = cashLinks.size() - 1; i >= 0; i -= 1) {
			linkBean = cashLinks.get(i);

			// The url is read before the title check, and each row's listener carries the url from
			// the same list entry.
			String productUrl = linkBean.getUrl();

			switch (i) {
			case 0:
				if (!TextUtils.isEmpty(cashLinks.get(i).getTitle())) {
					firstLinkLayout.setVisibility(View.VISIBLE);
					firstLinkText.setText(cashLinks.get(i).getTitle());

					firstLinkLayout.setOnClickListener(new CashDetailFirstLinkClickListener(this, productUrl));
				}

				break;
			case 1:
				if (!TextUtils.isEmpty(cashLinks.get(i).getTitle())) {
					secondLinkLayout.setVisibility(View.VISIBLE);
					secondLinkText.setText(cashLinks.get(i).getTitle());

				secondLinkLayout.setOnClickListener(new CashDetailSecondLinkClickListener(this, productUrl));
				}

				break;
			case 2:
				if (!TextUtils.isEmpty(cashLinks.get(i).getTitle())) {
					thirdLinkLayout.setVisibility(View.VISIBLE);
					thirdLinkText.setText(cashLinks.get(i).getTitle());

					thirdLinkLayout.setOnClickListener(new CashDetailThirdLinkClickListener(this, productUrl));
				}

				break;
			case 3:
				if (!TextUtils.isEmpty(cashLinks.get(i).getTitle())) {
					fourthLinkLayout.setVisibility(View.VISIBLE);
					fourthLinkText.setText(cashLinks.get(i).getTitle());

					fourthLinkLayout.setOnClickListener(new CashDetailFourthLinkClickListener(this, productUrl));
				}

				break;
			case 4:
				if (!TextUtils.isEmpty(cashLinks.get(i).getTitle())) {
					fifthLinkLayout.setVisibility(View.VISIBLE);
					fifthLinkText.setText(cashLinks.get(i).getTitle());

					fifthLinkLayout.setOnClickListener(new CashDetailFifthLinkClickListener(this, productUrl));
				}

				break;
			default:

				break;
			}
		}
	}

	/**
	 * Read intent, mainly used for getting passed values.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		investNo = intent.getStringExtra("investNo");

		// With intents built by start(), this extra is absent, so getSerializableExtra returns
		// null and replaces the empty bean from the field initializer.
		centerCashBean = (CenterCashBean) intent.getSerializableExtra("centerCashBean");
	}

	/**
	 * Looks up the views.
	 */
	private void checkUnlock() {
		// Every view used later is found here, so this must run before recordBackgroundTime and
		// logScreenMetrics.
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		backButton = (ImageView) findViewById(R.id.dd_detail_back);

		productNameText = (TextView) findViewById(R.id.dd_product_name);
		productCodeText = (CustomTextView) findViewById(R.id.dd_product_no);
		investedAmountText = (CustomTextView) findViewById(R.id.dd_invest_amount);
		annualRateText = (CustomTextView) findViewById(R.id.dd_annualized_rate);
		expectedProfitText = (CustomTextView) findViewById(R.id.dd_return_amount);
		principalText = (CustomTextView) findViewById(R.id.dd_principal_amount);

		periodText = (CustomTextView) findViewById(R.id.dd_period_days);
		totalAmountText = (CustomTextView) findViewById(R.id.dd_total_cntribution);

		investDateText = (CustomTextView) findViewById(R.id.dd_available_date);

		recordsLayout = (LinearLayout) findViewById(R.id.dd_cash_record_layout);
		recordListLayout = (LinearLayout) findViewById(R.id.dd_cash_records_list);

		firstRecordLayout = (LinearLayout) findViewById(R.id.dd_first_record_layout);

		firstRecordStatusText = (TextView) findViewById(R.id.dd_first_status);
		firstRecordTimeText = (CustomTextView) findViewById(R.id.dd_first_cash_time);
		firstRecordAmountText = (CustomTextView) findViewById(R.id.dd_first_cash_amount);

		secondRecordLayout = (LinearLayout) findViewById(R.id.dd_second_record_layout);

		secondRecordStatusText = (TextView) findViewById(R.id.dd_second_status);
		secondRecordTimeText = (CustomTextView) findViewById(R.id.dd_second_cash_time);
		secondRecordAmountText = (CustomTextView) findViewById(R.id.dd_second_cash_amount);

		thirdRecordLayout = (LinearLayout) findViewById(R.id.dd_third_record_layout);

		thirdRecordStatusText = (TextView) findViewById(R.id.dd_third_status);
		thirdRecordTimeText = (CustomTextView) findViewById(R.id.dd_third_cash_time);
		thirdRecordAmountText = (CustomTextView) findViewById(R.id.dd_third_cash_amount);

		noticeText = (TextView) findViewById(R.id.dd_cash_records_notice);

		linksLayout = (LinearLayout) findViewById(R.id.dd_link_layout);

		firstLinkLayout = (RelativeLayout) findViewById(R.id.dd_first_link_layout);
		firstLinkText = (TextView) findViewById(R.id.dd_first_link);

		secondLinkLayout = (RelativeLayout) findViewById(R.id.dd_second_link_layout);
		secondLinkText = (TextView) findViewById(R.id.dd_second_link);

		thirdLinkLayout = (RelativeLayout) findViewById(R.id.dd_third_link_layout);
		thirdLinkText = (TextView) findViewById(R.id.dd_third_link);

		fourthLinkLayout = (RelativeLayout) findViewById(R.id.dd_fourth_link_layout);
		fourthLinkText = (TextView) findViewById(R.id.dd_fourth_link);

		fifthLinkLayout = (RelativeLayout) findViewById(R.id.dd_fifth_link_layout);
		fifthLinkText = (TextView) findViewById(R.id.dd_fifth_link);

		actionLayout = (LinearLayout) findViewById(R.id.dd_action_layout);
		helpIcon = (ImageView) findViewById(R.id.dd_help_icon);
		actionButton = (TextView) findViewById(R.id.dd_action_button);
	}

	/**
	 * Sets the view listeners.
	 */
	private void recordBackgroundTime() {
		loadingLayout.setOnClickListener(new CashDetailLoadingClickListener(this));
		backButton.setOnClickListener(new CashDetailBackClickListener(this));
		noticeText.setOnClickListener(new CashDetailNoticeClickListener(this));
		helpIcon.setOnClickListener(new CashDetailHelpClickListener(this));
		actionButton.setOnClickListener(new CashDetailActionClickListener(this));
	}

	/**
	 * Clears the old lists and requests the cash detail.
	 */
	private void setCrashHandler() {
		// Clears records, links and the extra list, so entries from an earlier response are gone
		// before the new one arrives.
		detailBean.getCashRecords().clear();
		detailBean.getCashLinks().clear();
		detailBean.getExtraList().clear();

		final String url = ApiUrls.getCashDetailUrl();

		loadingLayout.setVisibility(View.VISIBLE);

		RequestParams params = new RequestParams(this);
		params.putHeader("faceCode", "cash.getCashDetail");

		// Uses interface version 1.0.4; systemIdentify, prodType and status are fixed, and only
		// investNo changes per screen.
		params.putHeader("interVersion", "1.0.4");
		params.putBody("systemIdentify", "1");
		params.putBody("prodType", "0");
		params.putBody("status", "2");
		params.putBody("investNo", investNo);

		new HttpTask(url, params.build(), detailResultParser, responseHandler).start();
	}

	/**
	 * Shows the loaded detail in the views.
	 */
	final void logScreenMetrics() {
		final String name = detailBean.getProductName();
		productNameText.setText(name);

		final String productCode = detailBean.getProductNo();
		productCodeText.setText(productCode);

		// Money fields get 元 after formatting, while the annual rate, also run through
		// MoneyFormatter, gets %.
		String investedAmount = MoneyFormatter.formatAmount(detailBean.getInvestAmount());
		investedAmountText.setText(investedAmount + "元");

		String annualRate = MoneyFormatter.formatAmount(detailBean.getAnnualRate()) + "%";
		annualRateText.setText(annualRate);

		String expectedProfit = MoneyFormatter.formatAmount(detailBean.getExpectedProfit());
		expectedProfitText.setText(expectedProfit + "元");

		String principal = MoneyFormatter.formatAmount(detailBean.getPrincipal());
		principalText.setText(principal + "元");

		final String period = detailBean.getPeriod();
		periodText.setText(period);

		String totalAmount = MoneyFormatter.formatAmount(detailBean.getTotalAmount());
		totalAmountText.setText(totalAmount + "元");

		final String investDate = detailBean.getInvestDate();
		investDateText.setText(investDate);

		// Status 0 shows the section, with the list only when records exist. Status 1 hides the
		// whole section. Any other value leaves the section's visibility as it was.
		final String recentTransactionStatus = detailBean.getTransactionStatus();

		if ("0".equals(recentTransactionStatus)) {
			recordsLayout.setVisibility(View.VISIBLE);

			ArrayList<CashRecordItem> cashRecords = detailBean.getCashRecords();

			if (cashRecords.size() > 0) {
				recordListLayout.setVisibility(View.VISIBLE);
				bindCashRecords(cashRecords);
			} else {
				recordListLayout.setVisibility(View.GONE);
			}

		} else if ("1".equals(recentTransactionStatus)) {
			recordsLayout.setVisibility(View.GONE);
		}

		// The link section appears only when at least one link exists.
		ArrayList<ProductCashItemBean> cashLinks = detailBean.getCashLinks();

		if (cashLinks.size() > 0) {
			linksLayout.setVisibility(View.VISIBLE);
			bindLinks(cashLinks);
		} else {
			linksLayout.setVisibility(View.GONE);
		}

		// The text is set in every case, even when status 2 hides the button.
		final String buttonText = detailBean.getButtonText();
		actionButton.setText(buttonText);

		final String buttonStatus = detailBean.getButtonStatus();

		// Status 0 makes the button focusable with the selector background, 1 makes it
		// non-focusable with grey #777a80, and 2 hides the whole action area. setFocusable changes
		// focus only; the click listener from recordBackgroundTime stays attached.
		if ("0".equals(buttonStatus)) {
			actionLayout.setVisibility(View.VISIBLE);
			actionButton.setFocusable(true);
			actionButton.setBackgroundResource(R.drawable.transfer_button_selector);
		} else if ("1".equals(buttonStatus)) {
			actionLayout.setVisibility(View.VISIBLE);
			actionButton.setFocusable(false);
			actionButton.setBackgroundColor(Color.parseColor("#777a80"));
		} else if ("2".equals(buttonStatus)) {
			actionLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		// Tracking starts here whether or not the request is sent; onPause ends it.
		PageTracker.onPageStart(this);
		AnalyticsManager.SessionTracker.onPageStart(this);

		// With no investNo, a short error toast is shown and no request is sent, so the detail
		// views stay unfilled.
		if (TextUtils.isEmpty(investNo)) {
			Toast.makeText(this, "处理出错", Toast.LENGTH_SHORT).show();
			return;
		}

		setCrashHandler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cash_detail);

		// Views first, then listeners on them, then intent values; investNo must be read before
		// the request in initData can use it.
		checkUnlock();

		recordBackgroundTime();

		readIntent();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While finishable is false, the back key is consumed and nothing else happens; it
			// starts out true.
			if (!finishable)
				return true;

			// When finishable, finish() runs and the key still goes on to super.
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);

		AnalyticsManager.SessionTracker.onPageEnd(this);
	}

}
