/*
 * Lets the user pick the bank that receives returned money, from the payback bank list service
 * called with type "2". onCreate finds the widgets and sets the back and item listeners. It then
 * hides the list, shows the container and sends the request once. bankListPresenter, built on
 * cardList and listData, takes the response, and handler receives the outcome. Resuming only
 * notifies the page and session trackers.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvovia.itoumi.bean.BankCardList;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.presenter.BankListPresenter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.page.PageTracker;
import com.solvovia.itoumi.util.session.SessionTracker;

public class BankcardSelectReturnedMoneyActivity extends BaseActivity {

	/** Widgets. **/
	LinearLayout container;
	private ImageView backButton;
	ListView bankListView;

	/** 获取银行卡列表 */
	BankCardList cardList = new BankCardList();
	ResponseData listData = new ResponseData();
	private BankListPresenter bankListPresenter = new BankListPresenter(cardList, listData);
	/** Receives the results of the request thread on the main thread. */
	private Handler handler = new SelectReturnedMoneyHandler(this);

	/**
	 * Launch this Activity to select the bank for returned money.
	 * */
	public static void start(Context context) {
		// Fill parameters to start next Activity
		Intent i = new Intent(context, BankcardSelectReturnedMoneyActivity.class);

		/** Start next Activity. */
		context.startActivity(i);
	}

	/**
	 * Find the widgets.
	 */
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.linearLayout_networklibrery_fail_layout);
		backButton = (ImageView) findViewById(R.id.backbutton);
		bankListView = (ListView) findViewById(R.id.allDatasListView);
	}

	/**
	 * Setup clicking event and so on.
	 */
	private void initListeners() {
		backButton.setOnClickListener(new SelectReturnedMoneyBackClickListener(this));

		bankListView.setOnItemClickListener(new SelectReturnedMoneyItemClickListener(this));

	}

	/**
	 * Request the bank card list.
	 */
	private void requestBankList() {
		container.setVisibility(View.VISIBLE);
		// The list is hidden and the container shown before the request starts.
		bankListView.setVisibility(View.GONE);
		// Request data
		String userId = UserInfoUtils.getUserId(this);
		String serverURL = ApiUrls.getPaybackBankListUrl();
		RequestParams params = new RequestParams(this);
		params.putBaseParam("faceCode", "bank.paybackbanklist");
		params.putParam("userId", userId);
		// Type "2" is what separates this request from the payment-selection page's request. That
		// page calls the same endpoint and faceCode with type "1".
		params.putParam("type", "2");
		HttpTask bankListTask = new HttpTask(serverURL, params.build(), bankListPresenter, handler);
		bankListTask.start();

	}

	@Override
	protected void initData() {
		// Analyze service.
		PageTracker.onResume(this);
		SessionTracker.onResume(this);
	}

	/**
	 * When created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_returnedmoney_bank_selected_layout);
		initViews();
		initListeners();
		// Only onCreate sends the request, so resuming the page does not fetch again.
		requestBankList();
	}

	@Override
	protected void onPause() {
		// Analyze service.
		super.onPause();
		PageTracker.onPause(this);
		SessionTracker.onPause(this);
	}
}
