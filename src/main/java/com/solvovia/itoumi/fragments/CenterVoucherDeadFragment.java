/*
 * Lists the user's vouchers fetched with status 5 from the buy-product-info service. onCreateView
 * shows vouchers already held in expiredInfo; when there are none, it shows the empty layout and
 * calls requestList. requestList starts an HttpTask whose GiftPresenter fills expiredInfo and
 * expiredState and whose DeadHandler receives the outcome. showList then copies the vouchers into
 * the adapter and expiredCache. onPause and onResume only report the end and start of the page to
 * the two trackers.
 */
package com.solvovia.itoumi.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.VoucherDeadAdapter;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.bean.VoucherList;
import com.solvovia.itoumi.loader.GiftPresenter;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.tracking.PageTracker;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;

import java.util.ArrayList;

public class CenterVoucherDeadFragment extends BaseFragment {
	SwipeRefreshLayout refreshLayout;// 刷新事件
	private ListView listView;// dead代金券list
	private TextView emptyView;// dead代金券empty
	LinearLayout emptyLayout;

	/**
	 * Filled by expiredLoader; requestList empties its voucher list before each request, so an
	 * empty list means no reply has filled it since.
	 */
	VoucherList expiredInfo = new VoucherList();
	private VoucherList expiredCache = new VoucherList();//缓存
	ResponseData expiredState = new ResponseData();

	private GiftPresenter expiredLoader = new GiftPresenter(
			expiredInfo, expiredState);
	/**
	 * Receives the outcome of each HttpTask started by requestList and holds this fragment.
	 */
	private Handler expiredHandler = new DeadHandler(this);

	private VoucherDeadAdapter adapter;

	private void bindListeners() {
		emptyLayout.setOnClickListener(new DeadEmptyClickListener(this));

		refreshLayout.setOnRefreshListener(new DeadRefreshListener(this));
	}

	private void bindViews(RelativeLayout parent) {
		emptyLayout = (LinearLayout) parent.findViewById(R.id.layout_empty);
		refreshLayout = (SwipeRefreshLayout) parent
				.findViewById(R.id.dead_fragment_refresh_layout);
		listView = (ListView) parent.findViewById(R.id.dead_fragment_listview);
		emptyView = (TextView) parent
				.findViewById(R.id.dead_empty_voucher_textView);
	}

	/**
	 * A new adapter is built on every view creation, so it stays empty until showList gives it
	 * data.
	 */
	private void initAdapter() {
		adapter = new VoucherDeadAdapter(
				getActivity());
	}

	/**
	 * Asks for the first page with productID left empty, reading the user id and building
	 * parameters through getActivity(), so the fragment must be attached.
	 */
	final void requestList() {
		expiredInfo.getVouchers().clear();
		String url = ApiUrls.getBuyProductInfoUrl();
		RequestParams pairs = new RequestParams(getActivity());
		pairs.addCommonParam("faceCode", "product.getBuyProductInfo");
		pairs.addParam("userId", UserInfoUtils.getUserId(
				getActivity()));
		pairs.addParam("status", "5");
		pairs.addParam("productID", "");
		pairs.addParam("startNum", "0");// 分页参数
		pairs.addParam("batchCount", "0");
		new HttpTask(url, pairs.build(), expiredLoader, expiredHandler).start();
	}

	/**
	 * ArrayList.clone makes a shallow copy, so a later requestList clearing expiredInfo does not
	 * empty the list that the adapter and cache hold. The empty text follows that copy, and
	 * setting the adapter again makes the ListView rebuild its rows from the new data.
	 */
	final void showList() {
		ArrayList data = (ArrayList) expiredInfo
				.getVouchers().clone();
		String totalAmount = expiredInfo.getTotalAmount();
		if (data.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}

		/*
		 * 缓存list
		 */
		expiredCache.setTotalAmount(totalAmount);
		expiredCache.setVouchers(data);
		adapter.setData(data);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.fragment_dead_voucher, container, false);
		bindViews(layout);
		bindListeners();
		initAdapter();
		// The fields survive view recreation. If vouchers are already held, they are shown
		// without a new request. Otherwise the empty layout shows while the first request runs.
		if (expiredInfo.getVouchers().size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			requestList();
		} else {
			showList();
		}
		return layout;
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(getActivity(), PageTracker.VOUCHER_DEAD);
		SessionTracker.onPageEnd(getActivity(), SessionTracker.VOUCHER_DEAD);
	}

	/**
	 * Page start is reported here and paired with the page end sent from onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(getActivity(), PageTracker.VOUCHER_DEAD);
		SessionTracker.onPageStart(getActivity(),SessionTracker.VOUCHER_DEAD);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
