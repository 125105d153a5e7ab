/*
 * Lists the user's vouchers fetched with status 1 and shows a banner with their total unused
 * amount. onCreateView shows vouchers already held in unusedInfo; when there are none, it shows
 * the empty layout and calls requestList. requestList starts an HttpTask whose GiftPresenter fills
 * unusedInfo and unusedState and whose UnusedHandler receives the outcome. showList then sets the
 * banner and copies the vouchers into the adapter and unusedCache before scrolling back to the
 * top. onPause and onResume only report page timing to the two trackers.
 */
package com.solvovia.itoumi.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.VoucherUnusedAdapter;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.bean.VoucherList;
import com.solvovia.itoumi.loader.GiftPresenter;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.tracking.PageTracker;
import com.solvovia.itoumi.widget.NoScrollListView;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;

import java.util.ArrayList;

public class CenterVoucherUnusedFragment extends BaseFragment {

	private ScrollView scrollView;
	private NoScrollListView listView;
	private LinearLayout discountLayout;
	private TextView discountView;
	private TextView emptyView;
	SwipeRefreshLayout refreshLayout;// 刷新事件
	LinearLayout emptyLayout;

	/**
	 * Filled by unusedLoader; requestList empties its voucher list before each request, so an
	 * empty list means no reply has filled it since.
	 */
	VoucherList unusedInfo = new VoucherList();
	private VoucherList unusedCache = new VoucherList();//缓存
	ResponseData unusedState = new ResponseData();
	private GiftPresenter unusedLoader = new GiftPresenter(unusedInfo, unusedState);
	/**
	 * Receives the outcome of each HttpTask started by requestList and holds this fragment.
	 */
	private Handler unusedHandler = new UnusedHandler(this);

	private VoucherUnusedAdapter adapter;


	private void bindListeners() {
		emptyLayout.setOnClickListener(new UnusedEmptyClickListener(this));

		refreshLayout.setOnRefreshListener(new UnusedRefreshListener(this));
	}

	private void bindViews(RelativeLayout parent) {
		emptyLayout = (LinearLayout) parent.findViewById(R.id.layout_empty);
		refreshLayout = (SwipeRefreshLayout) parent
				.findViewById(R.id.unused_fragment_refresh_layout);
		scrollView = (ScrollView) parent.findViewById(R.id.unused_fragment_scrollView);
		listView = (NoScrollListView) parent.findViewById(R.id.unused_fragment_listview);
		discountLayout = (LinearLayout) parent.findViewById(R.id.discount_ll);
		discountView = (TextView) parent.findViewById(R.id.unused_discount_textView);
		emptyView = (TextView) parent
				.findViewById(R.id.unused_empty_voucher_textView);
	}

	/**
	 * A new adapter is built on every view creation, so it stays empty until showList gives it
	 * data.
	 */
	private void initAdapter() {
		adapter = new VoucherUnusedAdapter(getActivity());
	}

	/**
	 * Asks for the first page with productID left empty; apart from status 1 and the bean it
	 * fills, the request is the same one the used and expired lists make.
	 */
	final void requestList() {
		unusedInfo.getVouchers().clear();
		String url = ApiUrls.getBuyProductInfoUrl();
		RequestParams pairs = new RequestParams(getActivity());
		pairs.addCommonParam("faceCode", "product.getBuyProductInfo");
		pairs.addParam("userId", UserInfoUtils
				.getUserId(getActivity()));
		pairs.addParam("status", "1");
		pairs.addParam("productID", "");
		pairs.addParam("startNum", "0");// 分页参数
		pairs.addParam("batchCount", "0");
		new HttpTask(url, pairs.build(), unusedLoader, unusedHandler).start();
	}

	/**
	 * ArrayList.clone makes a shallow copy, so a later requestList clearing unusedInfo does not
	 * empty the list that the adapter and cache hold.
	 */
	final void showList() {
		ArrayList data = (ArrayList) unusedInfo
				.getVouchers().clone();
		String totalAmount = unusedInfo.getTotalAmount();
		// The unused amount is trimmed and shortened by MoneyFormatter. The banner is hidden only
		// when the result is exactly "0"; otherwise Html.fromHtml places the amount, in orange,
		// inside the 未使用代金券共…元 sentence.
		String discountAmount = unusedInfo.getUnusedAmount().trim();
		discountAmount = MoneyFormatter.formatShort(discountAmount);
		if ("0".equals(discountAmount)) {
			discountLayout.setVisibility(View.GONE);
		} else {
			discountLayout.setVisibility(View.VISIBLE);
			String html = "未使用代金券共<font  color =#ff7200>" + discountAmount
					+ "</font>元";
			Spanned discountMessage = Html.fromHtml(html);
			discountView.setText(discountMessage);
		}
		if (data.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		unusedCache.setTotalAmount(totalAmount);
		unusedCache.setVouchers(data);
		adapter.setData(data);
		listView.setAdapter(adapter);
		// Returns the scroll view to the top, so the refreshed banner and list are seen from their
		// start.
		scrollView.smoothScrollTo(0, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.fragment_unused_voucher, container, false);
		bindViews(layout);
		bindListeners();
		initAdapter();
		// If vouchers are already held, they are shown without a request. Otherwise the
		// empty layout shows while the first request runs.
		if (unusedInfo.getVouchers().size() == 0) {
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
		PageTracker.onPageEnd(getActivity(), PageTracker.VOUCHER_UNUSED);
		SessionTracker.onPageEnd(getActivity(), SessionTracker.VOUCHER_UNUSED);
	}

	/**
	 * Page start is reported here and paired with the page end sent from onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(getActivity(), PageTracker.VOUCHER_UNUSED);
		SessionTracker.onPageStart(getActivity(),SessionTracker.VOUCHER_UNUSED);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
