/*
 * Lets the user pick a bank card to pay with, then opens the purchase page chosen by the "where"
 * extra. onCreate finds the widgets, sets the listeners and reads the stored card from
 * UserInfoUtils. Each resume then clears cardListSource and starts a bank list request, whose
 * outcome comes back through handler. showBankCardList copies the fetched cards into the adapter.
 * On the first non-empty result it attaches the header, the footer and the adapter; later results
 * only refresh the adapter's data, and an empty result shows the stored card on its own.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.adapter.BankCardAdapter;
import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.BankCardList;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.presenter.BankListPresenter;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.page.PageTracker;
import com.solvovia.itoumi.util.session.SessionTracker;

import java.util.ArrayList;

public class BankcardMyPaymentActivity extends BaseActivity {

	private BankCardAdapter bankCardAdapter;
	/**
	 * Stays true until the first non-empty list arrives. After that the header, footer and adapter
	 * are in place, and later loads only replace the data.
	 */
	private boolean firstLoad = true;
	/**
	 * Set to false when the stored card matches a fetched card on both account number and bank
	 * code. While it is true, the first load shows the stored card as a list header.
	 */
	boolean showHeaderCard = true;

	private ImageView backButton;
	LinearLayout container;
	private ListView bankListView;
	private View footerView;
	private TextView footerText;
	private LinearLayout bankCardLayout;
	private TextView bankCardAddButton;
	private ImageView bankIconView;
	private TextView limitText;
	private TextView bankNameText;
	private TextView tailNumberText;

	private View headerView;
	private ImageView headerBankIcon;
	private TextView headerBankName;
	private TextView tailNumberHeaderText;
	private TextView limitHeaderText;

	/**
	 * Read from the "where" extra on each resume. It is 0 when the extra is absent, and 0 makes
	 * onBankSelected finish this page.
	 */
	int paymentType;
	/**
	 * These stored-card fields are filled by loadLocalData. showBankCard and the header use them,
	 * and cardNumber with bankCode decides showHeaderCard.
	 */
	String bankName;
	String bankCode;
	String cardNumber;
	String singleLimit;
	ArrayList<BankCard> bankCards;
	/**
	 * Handed to bankListCallback at construction. initData clears its list before each request.
	 */
	private BankCardList cardListSource = new BankCardList();
	/**
	 * Holds the copied list that is given to the adapter, which is a separate list from the one
	 * initData clears.
	 */
	private BankCardList cardListFilter = new BankCardList();
	ResponseData listData = new ResponseData();
	private BankListPresenter bankListCallback = new BankListPresenter(cardListSource, listData);
	/** Receives the results of the request thread on the main thread. */
	private Handler handler = new MyPaymentHandler(this);

	/**
	 * Launches this Activity to manage payment methods.
	 * @param context Your context.
	 * @param where Page to continue with after a card is chosen.
	 */
	public static void start(Context context, int where) {
		Intent i = new Intent(context, BankcardMyPaymentActivity.class);
		i.putExtra("where", where);
		context.startActivity(i);
	}

	/**
	 * Static entry that lets the listener classes reach the private onBankSelected.
	 */
	static void selectBankCard(BankcardMyPaymentActivity activity, BankCard bean) {
		activity.onBankSelected(bean);
	}

	/**
	 * Chooses the next page from paymentType. Each listed value opens a different buy page with
	 * the chosen card. Any other value, including the default 0, finishes this page.
	 */
	private void onBankSelected(BankCard bean) {
		// Resolve next component
		switch (paymentType) {
		case 7:
			BuyEnterActivity.start(this, null, bean);
			break;
		case 11:
			IdentifyBuyActivity.startWithBankCard(this, null, bean);
			break;
		case 12:
			CenterNoPayZeroActivity.startWithBankCard(this, bean);
			break;
		case 13:
			BuyEnterZeroPlusActivity.startWithProduct(this, null, bean);
			break;
		case 17:
			BuyEnterDailyActivity.launchWithBankCard(this, bean);
			break;
		case 18:
			IdentifyBuyZeroPlusActivity.startWithBank(this, null, bean);
			break;
		case 19:
			IdentifyBuyDailyActivity.launchWithBankCard(this, bean);
			break;
		case 21:
			CenterNoPayDailyActivity.startWithBankCard(this, bean);
			break;
		case 22:
			BuyEnterTrialActivity.start(this, null, bean);
			break;
		case 23:
			IdentifyBuyTrialActivity.launch(this, null, bean);
			break;
		default:
			this.finish();
			break;
		}
	}

	/**
	 * With true, this only hides the stored-card layout. With false, it shows the layout and fills
	 * the icon, name, limit and tail number from the stored fields.
	 */
	private void showBankCard(boolean bExited) {

		if (bExited) {
			bankCardLayout.setVisibility(View.GONE);
			return;
		}

		bankCardLayout.setVisibility(View.VISIBLE);

		// Show information in myPayment list
		bankIconView.setImageResource(BankCard.getBankIcon(bankCode));
		bankNameText.setText(bankName);
		String singleLimitValueStr = MoneyFormatter.formatAmount(singleLimit);
		// When the formatted limit is exactly "0.00", "0.0" or "0", the raw singleLimit string is
		// shown instead. Otherwise the formatted value is shown.
		if (!(("0.00".equals(singleLimitValueStr)) || ("0.0".equals(singleLimitValueStr)) || ("0"
				.equals(singleLimitValueStr)))) {
			limitText.setText("单笔限额 " + singleLimitValueStr + "元");
		} else {
			limitText.setText("单笔限额 " + singleLimit + "元");
		}
		// Only a cardNumber of at least four characters has a tail to show. For example,
		// "6222000012345678" gives "5678".
		if (cardNumber.length() >= 4) {
			String mTailNumberStr = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
			tailNumberText.setText("(尾号" + mTailNumberStr + ")");
		} else {
			tailNumberText.setText("");
		}
	}

	/**
	 * Find the widgets.
	 */
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.linearLayout_networklibrery_fail_layout);
		backButton = (ImageView) findViewById(R.id.backbutton);
		bankListView = (ListView) findViewById(2131165785);
		bankCardLayout = (LinearLayout) findViewById(2131166176);
		bankCardAddButton = (TextView) findViewById(R.id.bankaddbutton);
		bankIconView = (ImageView) findViewById(2131166177);
		limitText = (TextView) findViewById(2131166180);
		bankNameText = (TextView) findViewById(2131166178);
		tailNumberText = (TextView) findViewById(2131166179);

		// The footer and header are inflated once here with no parent. showBankCardList adds them
		// to the list only on the first non-empty load.
		footerView = LayoutInflater.from(this).inflate(R.layout.bank_card_list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.bank_card_btn);

		headerView = LayoutInflater.from(this).inflate(R.layout.bank_card_list_header, null);
		headerBankIcon = (ImageView) headerView.findViewById(2131165787);
		headerBankName = (TextView) headerView.findViewById(2131165788);
		tailNumberHeaderText = (TextView) headerView.findViewById(2131165789);
		limitHeaderText = (TextView) headerView.findViewById(2131165790);
	}

	/**
	 * Setup clicking event and so on.
	 */
	private void initListeners() {
		bankCardLayout.setOnClickListener(new MyPaymentCardClickListener(this));

		bankCardAddButton.setOnClickListener(new MyPaymentAddClickListener(this));

		container.setOnClickListener(new MyPaymentContainerClickListener(this));

		backButton.setOnClickListener(new MyPaymentBackClickListener(this));

		bankListView.setOnItemClickListener(new MyPaymentItemClickListener(this));

		footerText.setOnClickListener(new MyPaymentFooterClickListener(this));

	}

	/**
	 * Read the stored card of the user.
	 */
	private void loadLocalData() {
		// Adapter
		bankCardAdapter = new BankCardAdapter(this);

		// Data
		bankName = UserInfoUtils.getBankName(this);
		bankCode = UserInfoUtils.getBankCode(this);
		cardNumber = UserInfoUtils.getBankCardNo(this);
		singleLimit = UserInfoUtils.getSingleLimit(this);
	}

	/**
	 * Request the bank card list.
	 */
	private void requestBankList() {
		// The container is made visible before the request starts.
		container.setVisibility(View.VISIBLE);

		// Request data
		String userId = UserInfoUtils.getUserId(this);
		String serverURL = ApiUrls.getBankListUrl();
		RequestParams params = new RequestParams(this);
		params.putBaseParam("faceCode", "bank.banklist");
		params.putParam("userId", userId);
		// HttpTask runs the request with bankListCallback, which was built on cardListSource and
		// listData, and handler receives the outcome.
		HttpTask bankListTask = new HttpTask(serverURL, params.build(), this.bankListCallback, this.handler);
		bankListTask.start();

	}

	/**
	 * Fill the received cards into the list.
	 */
	final void showBankCardList() {
		// ArrayList.clone makes a shallow copy of the fetched list. The adapter therefore holds a
		// different list from the one initData clears on the next resume.
		cardListFilter.setBankCards((ArrayList<BankCard>) cardListSource.getBankCards().clone());
		bankCards = cardListFilter.getBankCards();

		// Hides the stored-card layout first. It is shown again only when the fetched list is
		// empty.
		this.showBankCard(true);
		if (bankCards.size() > 0) {
			// List
			if (firstLoad) {
				firstLoad = false;
				bankCardAdapter.setBankCards(bankCards);
				// Scans for the stored card among the fetched cards. The first match on both
				// account number and bank code clears showHeaderCard and ends the scan.
				for (int i = 0; i < bankCards.size(); i++) {
					BankCard bean = bankCards.get(i);
					if (cardNumber.equals(bean.getAccountNo()) && bankCode.equals(bean.getBankCode())) {
						showHeaderCard = false;
						break;
					}
				}

				// The stored card is not in the list, so show it as header.
				if (showHeaderCard) {
					headerBankIcon.setImageResource(BankCard.getBankIcon(bankCode));
					headerBankName.setText(bankName);
					String singleLimitValueStr = MoneyFormatter.formatAmount(singleLimit);
					if (!(("0.00".equals(singleLimitValueStr)) || ("0.0".equals(singleLimitValueStr)) || ("0"
							.equals(singleLimitValueStr)))) {
						limitHeaderText.setText("单笔限额 " + singleLimitValueStr + "元");
					} else {
						limitHeaderText.setText("单笔限额 " + singleLimit + "元");
					}
					// Same tail rule as the stored-card layout: the last four characters are
					// shown, or nothing when cardNumber is shorter than four.
					if (cardNumber.length() >= 4) {
						String mTailNumberStr = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
						tailNumberHeaderText.setText("(尾号" + mTailNumberStr + ")");
					} else {
						tailNumberHeaderText.setText("");
					}

					// The header and the footer are added before setAdapter, the order that older
					// ListView versions require. Both are attached only this once.
					bankListView.addHeaderView(headerView);
				}
				bankListView.addFooterView(footerView);
				bankListView.setAdapter(bankCardAdapter);
			} else {
				// Later loads keep the existing header and footer and only swap the data and
				// notify the adapter.
				bankCardAdapter.setBankCards(bankCards);
				bankCardAdapter.notifyDataSetChanged();
			}
		} else {
			// No fetched cards, so the stored card is shown on its own.
			this.showBankCard(false);
		}
	}

	@Override
	protected void initData() {

		// Analyze service.
		PageTracker.onResume(this);
		SessionTracker.onResume(this);
		// Re-read on each resume. It is 0 when the extra is missing.
		paymentType = intent.getIntExtra("where", 0);
		/**
		 * Avoids the duplication of data.
		 */
		cardListSource.getBankCards().clear();
		// Runs on every resume, after BaseActivity's lock check, so the list is fetched again each
		// time the page returns.
		requestBankList();
	}

	/**
	 * When created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views come first, then listeners on them. loadLocalData then creates the adapter and
		// reads the stored card, and all of this is done before the first resume runs initData and
		// the result reaches showBankCardList.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_payment_activity);
		initViews();
		initListeners();
		loadLocalData();
	}

	@Override
	protected void onPause() {
		// Analyze service.
		super.onPause();
		PageTracker.onPause(this);
		SessionTracker.onPause(this);
	}

}
