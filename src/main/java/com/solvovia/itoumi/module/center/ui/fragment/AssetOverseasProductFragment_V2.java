package com.solvovia.itoumi.module.center.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.prinoto.ui.base.AbsBaseFragment;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.TitleBar;
import cn.com.taldelio.view.banner.BannerCirclePageIndicator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.bean_v3.HistoryProfitVoBean;
import com.solvovia.itoumi.bean_v3.center.AbroadOrderInfoBean;
import com.solvovia.itoumi.bean_v3.center.AssetOverseasBean_V1;
import com.solvovia.itoumi.buy.type.BuyController;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.Chart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The overseas assets screen (AssetOverseasProductActivity): a pager with the total page and the
 * cash and equity page, its indicator and arrows, the earning chart, and the holdings ordered by
 * their share. The data comes from ServerRequests.getOverseasAssets; its listeners
 * (AssetOverseasDataListener, Product*Listener, ...) drive it.
 */
public class AssetOverseasProductFragment_V2 extends BaseTitleBarPageFragment {

	/** Told when a page has rolled its figures; a page finds it under "numberRollFnish". */
	public interface NumberRollFinishcallback extends Parcelable {
		void onNumberRollFinish(AbsBaseFragment page);
	}

	/** Told of a currency switch on the total page; found under "changeCurrency". */
	public interface ChangeCurrencyCallBack extends Parcelable {
		void onChangeCurrency(boolean dollarMode);
	}

	/** Static, shared by every instance: false while a request is running, so a pull sends none. */
	static boolean canRefresh = true;

	Activity activity;
	Context context;
	AssetOverseasBean_V1 overseasBean;
	/** The total page at 0 and the cash and equity page at 1, as the data listener expects. */
	final List<AbsBaseFragment> pages = new ArrayList<AbsBaseFragment>();
	AbsBaseFragment currentPage;
	BannerCirclePageIndicator tabIndicator;
	View bannerView;
	LinearLayout contentLayout;
	View loadingLayout;
	PullToRefreshScrollView pullRefreshView;
	private ViewPager viewPager;
	private Chart earningChart;
	private LinearLayout recordsLayout;
	private BuyController sellController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		} else if (mViewGroup == null) {
			activity = getActivity();
			context = activity;
			mViewGroup = (ViewGroup) inflater.inflate(R.layout.asset_overseas_product, null);
			initViews();
		}
		return super.onCreateView(inflater, mViewGroup, savedInstanceState);
	}

	private void initViews() {
		mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.titlebar);
		mTitleBar.setOnTitleItemActionListener(new AssetOverseasProductTitleActionListener(this));
		mTitleBar.show(TitleBar.ID_BACK, View.VISIBLE, null);
		mTitleBar.show(TitleBar.ID_TITLE_TEXT, View.VISIBLE, "海外资产");
		mTitleBar.show(TitleBar.ID_ASSET_INFO, View.VISIBLE, null);

		pullRefreshView = (PullToRefreshScrollView) mViewGroup.findViewById(R.id.pull_refresh);
		pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshView.setOnRefreshListener(new AssetOverseasProductScrollRefreshListener(this));
		contentLayout = (LinearLayout) mViewGroup.findViewById(R.id.overseas_content_layout);
		loadingLayout = mViewGroup.findViewById(R.id.overseas_loading_layout);
		bannerView = mViewGroup.findViewById(R.id.asset_banner_layout);
		earningChart = (Chart) mViewGroup.findViewById(R.id.overseas_earning_chart);
		recordsLayout = (LinearLayout) mViewGroup.findViewById(R.id.overseas_records_layout);

		ProductClickListener clickListener = new ProductClickListener(this);
		mViewGroup.findViewById(R.id.asset_banner_previous).setOnClickListener(clickListener);
		mViewGroup.findViewById(R.id.asset_banner_next).setOnClickListener(clickListener);
		mViewGroup.findViewById(R.id.asset_product_hint_close).setOnClickListener(clickListener);

		// The pages read their callbacks from their arguments; none is handed over here.
		AssetOverseasTotalFragment totalPage = new AssetOverseasTotalFragment();
		totalPage.setArguments(new Bundle());
		AssetOverseasCacheFragment cachePage = new AssetOverseasCacheFragment();
		cachePage.setArguments(new Bundle());
		pages.add(totalPage);
		pages.add(cachePage);
		currentPage = totalPage;

		viewPager = (ViewPager) mViewGroup.findViewById(R.id.overseas_pager);
		viewPager.setAdapter(new ProductPagerAdapter(this, getChildFragmentManager()));
		tabIndicator = (BannerCirclePageIndicator) mViewGroup.findViewById(R.id.overseas_indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new ProductPageChangeListener(this));

		setOnErrorViewClickListener(new ProductErrorRetryListener(this));
		sellController = new BuyController(activity, new OneKeySellEventListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(UserSession.getUserId(activity))) {
			showLoadingDialog();
			loadData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (sellController != null) {
			sellController.unregister();
		}
	}

	/** A first load: the loading view stands in for the content until the answer. */
	final void loadData() {
		if (overseasBean == null) {
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
		requestData();
	}

	final void requestData() {
		canRefresh = false;
		ServerRequests.getOverseasAssets(activity, new AssetOverseasDataListener(this));
	}

	final void finishRequest() {
		canRefresh = true;
		pullRefreshView.onRefreshComplete();
	}

	/** Redraws the page on show; a page the pager has not made yet is drawn once it has. */
	final void refreshHeader(final boolean animate) {
		if (currentPage == null) {
			return;
		}
		if (currentPage.getView() == null) {
			// Asked again after the pager's next pass, until it has made the page.
			viewPager.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshHeader(animate);
				}
			}, 100);
			return;
		}
		if (currentPage instanceof AssetOverseasTotalFragment) {
			((AssetOverseasTotalFragment) currentPage).refresh(animate);
		} else if (currentPage instanceof AssetOverseasCacheFragment) {
			((AssetOverseasCacheFragment) currentPage).refresh(animate);
		}
	}

	/** One point per day: the rate of each entry, the dates below; the axis spans their range. */
	final void updateEarningChart(List<HistoryProfitVoBean> rates, ArrayList<String> dates) {
		int count = rates == null ? 0 : rates.size();
		String[] values = new String[count];
		String[] days = new String[count];
		BigDecimal min = null;
		BigDecimal max = null;
		for (int i = 0; i < count; i++) {
			HistoryProfitVoBean rate = rates.get(i);
			BigDecimal value = new BigDecimal(rate.getProfitRate().trim());
			values[i] = value.toPlainString();
			days[i] = dates != null && i < dates.size() ? dates.get(i) : rate.getProfitDate();
			min = min == null || value.compareTo(min) < 0 ? value : min;
			max = max == null || value.compareTo(max) > 0 ? value : max;
		}
		earningChart.valueLabels = values;
		earningChart.xLabels = days;
		earningChart.pointCount = count;
		earningChart.minValue = min == null ? 0 : min.doubleValue();
		earningChart.maxValue = max == null ? 0 : max.doubleValue();
		earningChart.yLabels = min == null ? new String[0] : new String[] {min.toPlainString(), max.toPlainString()};
		earningChart.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
		earningChart.refresh();
	}

	final void refreshBody(boolean animate) {
		dismissErrorView();
		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	/** The holdings, largest share first: name, share and present value on a row each. */
	final void refreshRecords() {
		recordsLayout.removeAllViews();
		List<AbroadOrderInfoBean> orders = new ArrayList<AbroadOrderInfoBean>(overseasBean.getAbroadOrderList());
		Collections.sort(orders, new OrderBuyPerComparator(this));
		for (AbroadOrderInfoBean order : orders) {
			TextView row = new TextView(activity);
			row.setText(order.getInvestName() + "  " + order.getBuyPer() + "%  $" + order.getNowTotalMoney());
			recordsLayout.addView(row);
		}
	}

	final void selectPrevious() {
		if (viewPager.getCurrentItem() > 0) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		}
	}

	final void selectNext() {
		if (viewPager.getCurrentItem() < pages.size() - 1) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}
	}
}
