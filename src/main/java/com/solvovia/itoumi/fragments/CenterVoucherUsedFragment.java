/*
 * Lists the user's vouchers fetched with status 2 from the buy-product-info service. onCreateView
 * shows vouchers already held in usedInfo; when there are none, it shows the empty layout and
 * calls requestList. requestList starts an HttpTask whose GiftPresenter fills usedInfo and
 * usedState and whose UsedHandler receives the outcome. showList then copies the vouchers into the
 * adapter and usedCache. onPause and onResume only report page timing to the two trackers.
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
import com.solvovia.itoumi.adapter.VoucherUsedAdapter;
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

public class CenterVoucherUsedFragment extends BaseFragment {
	SwipeRefreshLayout refreshLayout;// 刷新事件
	private ListView listView;// used代金券list
	private TextView emptyView;// used代金券empty
	LinearLayout emptyLayout;

	/**
	 * Filled by usedLoader; requestList empties its voucher list before each request, so an empty
	 * list means no reply has filled it since.
	 */
	VoucherList usedInfo = new VoucherList();
	private VoucherList usedCache = new VoucherList();//缓存
	ResponseData usedState = new ResponseData();

	private GiftPresenter usedLoader = new GiftPresenter(usedInfo, usedState);
	/**
	 * Receives the outcome of each HttpTask started by requestList and holds this fragment.
	 */
	private Handler usedHandler = new UsedHandler(this);

	private VoucherUsedAdapter adapter;

	private void bindListeners() {
		emptyLayout.setOnClickListener(new UsedEmptyClickListener(this));

		refreshLayout.setOnRefreshListener(new UsedRefreshListener(this));
	}

	private void bindViews(RelativeLayout parent) {
		emptyLayout = (LinearLayout) parent.findViewById(R.id.layout_empty);
		refreshLayout = (SwipeRefreshLayout) parent
				.findViewById(R.id.used_fragment_refresh_layout);
		listView = (ListView) parent.findViewById(R.id.used_fragment_listview);
		emptyView = (TextView) parent
				.findViewById(R.id.used_empty_voucher_textView);
	}

	/**
	 * A new adapter is built on every view creation, so it stays empty until showList gives it
	 * data.
	 */
	private void initAdapter() {
		adapter = new VoucherUsedAdapter(getActivity());
	}

	/**
	 * Asks for the first page with productID left empty, reading the user id and building
	 * parameters through getActivity(), so the fragment must be attached.
	 */
	final void requestList() {
		usedInfo.getVouchers().clear();
		String url = ApiUrls.getBuyProductInfoUrl();
		RequestParams pairs = new RequestParams(getActivity());
		pairs.addCommonParam("faceCode", "product.getBuyProductInfo");
		pairs.addParam("userId", UserInfoUtils.getUserId(getActivity()));
		pairs.addParam("status", "2");
		pairs.addParam("productID", "");
		pairs.addParam("startNum", "0");// 分页参数
		pairs.addParam("batchCount", "0");
		new HttpTask(url, pairs.build(), usedLoader, usedHandler).start();
	}

	/**
	 * ArrayList.clone makes a shallow copy, so a later requestList clearing usedInfo does not
	 * empty the list that the adapter and cache hold. The empty text follows that copy, and
	 * setting the adapter again makes the ListView rebuild its rows.
	 */
	final void showList() {
		ArrayList data = (ArrayList) usedInfo
				.getVouchers().clone();
		String totalAmount = usedInfo.getTotalAmount();
		if (data.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}

		/*
		 * 缓存list
		 */
		usedCache.setTotalAmount(totalAmount);
		usedCache.setVouchers(data);
		adapter.setData(data);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.fragment_used_voucher, container, false);
		bindViews(layout);
		bindListeners();
		initAdapter();
		// The fields survive view recreation. If vouchers are already held, they are shown
		// without a new request. Otherwise the empty layout shows while the first request runs.
		if (usedInfo.getVouchers().size() == 0) {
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
		PageTracker.onPageEnd(getActivity(), PageTracker.VOUCHER_USED);
		SessionTracker.onPageEnd(getActivity(),SessionTracker.VOUCHER_USED);
	}

	/**
	 * Page start is reported here and paired with the page end sent from onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(getActivity(),PageTracker.VOUCHER_USED);
		SessionTracker.onPageStart(getActivity(),SessionTracker.VOUCHER_USED);
	}
	@Override
	public void onStop() {
		super.onStop();
	}
}
