/*
 * Shows a list of products that the user can open for details or buy. When the fragment's activity
 * is created, the list is filled from the cached product list; onResume and pull-to-refresh then
 * reload it from the server. Each request is an HttpTask with a loader that fills one ProductList
 * and ResponseData pair, and the paired Handler reads that ResponseData's status, copies the
 * filled list into displayList and rebinds the adapter. While the static needReload is non-zero,
 * the next resume or refresh requests only the product last chosen for purchase (userInfo), using
 * the endpoint for that product's type.
 */
package com.solvovia.itoumi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.solvovia.itoumi.MainTabActivity;
import com.solvovia.itoumi.ProductBuyActivity;
import com.solvovia.itoumi.ProductDetailActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.RegisterLoginActivity;
import com.solvovia.itoumi.adapter.ProductListAdapter;
import com.solvovia.itoumi.bean.ProductBean;
import com.solvovia.itoumi.bean.ProductCashListBean;
import com.solvovia.itoumi.bean.ProductList;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.ProductDailyParser;
import com.solvovia.itoumi.parser.ProductDataLoader;
import com.solvovia.itoumi.util.CacheManager;
import com.solvovia.itoumi.util.StatUtils;
import com.solvovia.itoumi.util.TrackUtils;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout.OnRefreshListener;

import java.util.ArrayList;

public class ProductFragment extends BaseFragment {
	/**
	 * Investor number the list was last loaded for. onResume compares it with the current login to
	 * decide on a full reload. It is static, so every instance shares it, and it starts empty.
	 */
	public static String investorNo = "";

	LinearLayout titleBar;

	SwipeRefreshLayout refreshLayout;
	private ListView listView;

	private ProductListAdapter adapter;

	/**
	 * Shared flag read by onResume and the refresh listener; while it is non-zero they run
	 * loadData(2) instead of a full reload, then set it back to 0.
	 */
	public static int needReload = 0;

	/**
	 * Product picked in the last buy click. loadData(2) reads its type, sub-product code and call
	 * date, so a buy click must have set it before that path runs.
	 */
	ProductBean userInfo;

	/**
	 * Filled by productListLoader. displayList holds the copy the adapter shows, so clearing
	 * productList for a new request leaves the visible rows alone until the reply arrives.
	 */
	ProductList productList = new ProductList();
	ProductList displayList = new ProductList();
	ResponseData productListResult = new ResponseData();
	/**
	 * Writes parsed products into productList and the reply status into productListResult;
	 * productHandler reads both.
	 */
	private ProductDataLoader productListLoader = new ProductDataLoader(
			productList, productListResult);

	/**
	 * Target of the product-introduction request that loadData(2) sends for products whose type is
	 * not "3".
	 */
	ProductList introList = new ProductList();
	ResponseData introResult = new ResponseData();
	private ProductDataLoader introLoader = new ProductDataLoader(introList,
			introResult);

	/**
	 * Target of the daily-product query that loadData(2) sends for products of type "3".
	 */
	ProductCashListBean dailyList = new ProductCashListBean();
	ResponseData dailyResult = new ResponseData();
	private ProductDailyParser dailyLoader = new ProductDailyParser(dailyList,
			dailyResult);

	// blocks a new list request until the previous one has answered
	static boolean canRefresh = true;

	/**
	 * Needs findViews to have run, because it registers listeners on the views found there.
	 */
	private void bindListeners() {
		this.titleBar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainTabActivity) getActivity()).onTipBarClick();
			}
		});
		this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Gives the same priority as onResume: a pending single-product reload takes the
				// place of a full list reload.
				if (needReload != 0) {
					loadData(2);
					needReload = 0;
				} else {
					loadData(1);
				}
			}
		});
		this.listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ProductDetailActivity.class);
				// The position indexes displayList, which is the same list handed to the adapter,
				// so the row and the bean match.
				intent.putExtra("PRODUCT", (ProductBean) displayList.getList().get(position));
				startActivity(intent);
			}
		});
	}

	// 1: whole product list, 2: single product after a purchase
	private void loadData(int event) {
		switch (event) {
		case 1:
			// canRefresh stays false until productHandler answers, whatever the outcome, so a
			// second pull while a request is in flight sends nothing.
			if (canRefresh) {
				canRefresh = false;
				this.refreshLayout.setRefreshing(true);
				// The loader appends into productList, so it is emptied first to avoid rows from
				// the previous reply.
				productList.getList().clear();
				String url = ApiUrls.getProductListUrl();
				RequestParams rp = new RequestParams(getActivity());
				rp.putHead("faceCode", "product.list");
				new HttpTask(url, rp.build(), productListLoader,
						productHandler).start();
			}
			break;

		case 2:
			// This reload shows the tip bar; onPause hides it again. Unlike case 1, this path does
			// not touch canRefresh.
			this.titleBar.setVisibility(View.VISIBLE);
			dailyList.getList().clear();
			introList.getList().clear();

			// Type "3" products are fetched through the daily list query for the current investor.
			// Every other type fetches the introduction of the single product by sub-product code
			// and call date.
			if(userInfo.getProductType().equals("3")){
				String url = ApiUrls.getDailyProductListUrl();

				RequestParams rp = new RequestParams(getActivity());
				rp.putHead("faceCode", "daily.queryProductList");
				rp.putParam("systemIdentify", "1");
				rp.putParam("investorNo", UserInfoUtils.getInvestorNo(getActivity()));
				rp.putParam("prodType", "3");

				new HttpTask(url, rp.build(), dailyLoader,
						dailyHandler).start();
			}else{
				String subProductCode = userInfo.getSubProductCode();
				String callDate = userInfo.getCallDate();
				String url = ApiUrls.getProductIntroduceUrl();
				RequestParams rp = new RequestParams(getActivity());
				rp.putHead("faceCode", "product.introduce");
				rp.putParam("subProductCode", subProductCode);
				rp.putParam("callDate", callDate);
				new HttpTask(url, rp.build(), introLoader,
						introHandler).start();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The tip bar belongs to the hosting activity, so that activity must be a MainTabActivity or
	 * the cast throws.
	 */
	private void findViews(LinearLayout v) {
		this.titleBar = ((MainTabActivity) getActivity()).getTipBar();
		this.refreshLayout = (SwipeRefreshLayout) v
				.findViewById(R.id.product_swipe_refresh_layout);
		this.listView = (ListView) v.findViewById(R.id.product_list_view);
	}

	/**
	 * Buy clicks go to the login screen when no user is logged in. Otherwise they open the
	 * purchase screen with the product's name, sub-product code and call date.
	 */
	private void initAdapter() {
		this.adapter = new ProductListAdapter(getActivity());
		this.adapter.setListener(new ProductListAdapter.OnBuyClickListener() {
			@Override
			public void onBuyClicked(int position) {
				if (UserInfoUtils.isLoggedIn(getActivity())) {
					Intent intent = new Intent(getActivity(),
							ProductBuyActivity.class);
					ProductBean product = (ProductBean) displayList.getList().get(position);
					// the product loadData(2) reloads once the purchase sets needReload
					userInfo = product;
					String tag = product.getProductName();
					intent.putExtra("TITLE", tag);
					intent.putExtra("SUBPRODUCTCODE", product.getSubProductCode());
					intent.putExtra("CALLDATE", product.getCallDate());
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							RegisterLoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * ArrayList.clone is shallow, so displayList gets its own list holding the same ProductBean
	 * objects; later clears of productList do not empty the displayed rows.
	 */
	final void refreshAdapter() {
		ArrayList<ProductBean> products = (ArrayList<ProductBean>) this.productList
				.getList().clone();
		this.displayList.setList(products);
		this.adapter.setList(displayList.getList());
		listView.setAdapter(adapter);
	}

	/**
	 * Ignores the Message and reads productListResult, which the loader has already filled. Every
	 * outcome stops the spinner and re-enables refresh, so a timeout or error does not block later
	 * pulls.
	 */
	private Handler productHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (ResponseData.toState(productListResult.getStatus())) {
			case OK:
				refreshAdapter();
				break;

			case TIMEOUT:
				Toast.makeText(getActivity(), "连接超时，请重试", Toast.LENGTH_SHORT)
						.show();
				break;

			case FAILED:
				Toast.makeText(getActivity(),
						"错误:" + productListResult.getCode() + "--"
								+ productListResult.getMessage(), Toast.LENGTH_SHORT)
						.show();
				break;

			case ERROR:
				Toast.makeText(getActivity(), "未知错误", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			refreshLayout.setRefreshing(false);
			canRefresh = true;
		}
	};

	/**
	 * On OK, the daily products replace what the list shows. It stops the spinner but leaves
	 * canRefresh as it is, since case 2 never cleared it.
	 */
	private Handler dailyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (ResponseData.toState(dailyResult.getStatus())) {
			case OK:
				displayList.setList((ArrayList<ProductBean>) dailyList.getList().clone());
				adapter.setList(displayList.getList());
				listView.setAdapter(adapter);
				break;

			case TIMEOUT:
				Toast.makeText(getActivity(), "连接超时，请重试", Toast.LENGTH_SHORT)
						.show();
				break;

			case FAILED:
				Toast.makeText(getActivity(),
						"错误:" + dailyResult.getCode() + "--"
								+ dailyResult.getMessage(), Toast.LENGTH_SHORT)
						.show();
				break;

			case ERROR:
				Toast.makeText(getActivity(), "未知错误", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			refreshLayout.setRefreshing(false);
		}
	};

	/**
	 * On OK, the introduced product list replaces what the list shows; failures only raise a
	 * toast.
	 */
	private Handler introHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (ResponseData.toState(introResult.getStatus())) {
			case OK:
				displayList.setList((ArrayList<ProductBean>) introList.getList().clone());
				adapter.setList(displayList.getList());
				listView.setAdapter(adapter);
				break;

			case TIMEOUT:
				Toast.makeText(getActivity(), "连接超时，请重试", Toast.LENGTH_SHORT)
						.show();
				break;

			case FAILED:
				Toast.makeText(getActivity(),
						"错误:" + introResult.getCode() + "--" + introResult.getMessage(),
						Toast.LENGTH_SHORT).show();
				break;

			case ERROR:
				Toast.makeText(getActivity(), "未知错误", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			refreshLayout.setRefreshing(false);
		}
	};

	/**
	 * An empty displayList means nothing has been shown yet, so the cached product list is parsed
	 * into productList and shown. Otherwise the existing rows are bound to the adapter that
	 * onCreateView just created. A read or parse failure only raises a toast and leaves the list
	 * empty.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (this.displayList.getList().size() == 0) {
			try {
				this.productList.getList().clear();
				this.productListLoader
						.parse(CacheManager.read(getActivity(),
								CacheManager.PRODUCT_LIST));
				refreshAdapter();
			} catch (Exception e) {
				Toast.makeText(getActivity(), "读取缓存失败", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			this.adapter.setList(displayList.getList());
			listView.setAdapter(adapter);
		}
	}

	/**
	 * findViews must run before bindListeners. A fresh adapter is built every time the view is
	 * created.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout v = (LinearLayout) inflater.inflate(
				R.layout.fragment_product, null);
		findViews(v);
		bindListeners();
		initAdapter();
		return v;
	}

	/**
	 * Hides the tip bar that loadData(2) may have shown and stops any spinner still running.
	 */
	@Override
	public void onPause() {
		super.onPause();
		TrackUtils.PageTrack.onPageEnd(getActivity(), TrackUtils.PageTrack.PRODUCT);
		StatUtils.PageStat.onPageEnd(getActivity(), StatUtils.PageStat.PRODUCT);
		refreshLayout.setRefreshing(false);
		titleBar.setVisibility(View.GONE);
	}

	/**
	 * The branches are checked in order: a pending purchase reload, then an account change, then
	 * cache expiry. For example, if the stored number is "A" and the current login is "B",
	 * investorNo becomes "B" and the whole list reloads. The first branch also stores the current
	 * number, so the next resume does not do a full reload for the same account.
	 */
	@Override
	public void onResume() {
		super.onResume();
		TrackUtils.PageTrack.onPageStart(getActivity(), TrackUtils.PageTrack.PRODUCT);
		StatUtils.PageStat.onPageStart(getActivity(), StatUtils.PageStat.PRODUCT);
		boolean expired = CacheManager.getInstance().isProductListExpired(System.currentTimeMillis());
		if (needReload != 0) {
			investorNo = UserInfoUtils.getInvestorNo(getActivity());
			loadData(2);
			needReload = 0;
		} else if (!investorNo.equals(UserInfoUtils.getInvestorNo(getActivity()))) {
			investorNo = UserInfoUtils.getInvestorNo(getActivity());
			loadData(1);
		} else if (expired) {
			loadData(1);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
