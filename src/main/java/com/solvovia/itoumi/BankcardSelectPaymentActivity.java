/*
 * Lets the user pick a bank from the list that the payback bank list service returns for type "1".
 * onCreate finds the widgets and sets the back and item listeners. It then hides the list, shows
 * the container and sends the request. bankListPresenter and handler take the response. Resuming
 * only notifies the page and session trackers and does not fetch again.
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

public class BankcardSelectPaymentActivity extends BaseActivity {

	/** Widgets. **/
	LinearLayout container;
	private ImageView backButton;
	ListView bankListView;

	/** 获取银行卡列表 */
	BankCardList cardList = new BankCardList();
	ResponseData listData = new ResponseData();
	private BankListPresenter bankListPresenter = new BankListPresenter(cardList, listData);
	/** Receives the results of the request thread on the main thread. */
	private Handler handler = new SelectPaymentHandler(this);

	/**
	 * Launch this Activity to select a bank.
	 * */
	public static void start(Context context) {
		// Fill parameters to start next Activity
		Intent i = new Intent(context, BankcardSelectPaymentActivity.class);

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
		backButton.setOnClickListener(new SelectPaymentBackClickListener(this));

		bankListView.setOnItemClickListener(new SelectPaymentItemClickListener(this));

	}

	/**
	 * Request the bank card list.
	 */
	private void requestBankList() {
		container.setVisibility(View.VISIBLE);
		// The list is hidden and the container shown before the request is sent.
		bankListView.setVisibility(View.GONE);
		// Request data
		String userId = UserInfoUtils.getUserId(this);
		String serverURL = ApiUrls.getPaybackBankListUrl();
		RequestParams params = new RequestParams(this);
		params.putBaseParam("faceCode", "bank.paybackbanklist");
		params.putParam("userId", userId);
		// Type "1" is the one request parameter that differs from the returned-money bank request,
		// which uses the same endpoint and faceCode.
		params.putParam("type", "1");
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
		setContentView(R.layout.account_withdrawal_bank_selected_layout);
		initViews();
		initListeners();
		// Sent from onCreate, so the list is fetched once per creation and not on each resume.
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
