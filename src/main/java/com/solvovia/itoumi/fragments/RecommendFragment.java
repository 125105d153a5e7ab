/*
 * Shows one recommended product as a card, with a banner slideshow above it. When the activity is
 * created, the card and banners are filled from cache; onResume then reloads from the server when
 * needReload is set, the investor number changed, forceRefresh is true or the recommend cache has
 * expired. loadData sends HttpTasks whose parsers fill a list and a ResponseData, and the matching
 * Handler reads that status and calls showProduct, showSoldOut or refreshBanner. showProduct makes
 * the first recommended item selectedProduct and, based on its product type, fills the card
 * through showDailyRate, showTermRate or showFixedRate. Buy clicks pass selectedProduct's name,
 * sub-product code and call date to ProductBuyActivity.
 */
package com.solvovia.itoumi.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.MainTabActivity;
import com.solvovia.itoumi.ProductBuyActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.SafetyActivity;
import com.solvovia.itoumi.SimpleWebActivity;
import com.solvovia.itoumi.bean.BannerBean;
import com.solvovia.itoumi.bean.DailyProductBean;
import com.solvovia.itoumi.bean.ProductBean;
import com.solvovia.itoumi.bean.ProductCashListBean;
import com.solvovia.itoumi.bean.ProductLinkBean;
import com.solvovia.itoumi.bean.ProductList;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.BannerParser;
import com.solvovia.itoumi.parser.ProductDailyParser;
import com.solvovia.itoumi.parser.ProductDataLoader;
import com.solvovia.itoumi.util.CacheManager;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.StatUtils;
import com.solvovia.itoumi.util.TrackUtils;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.widget.ChangeTextView;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout.OnRefreshListener;
import com.solvovia.itoumi.widget.custom.slideshow.BannerAdapter;
import com.solvovia.itoumi.widget.custom.slideshow.CircleFlowIndicator;
import com.solvovia.itoumi.widget.custom.slideshow.ViewFlow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RecommendFragment extends BaseFragment {

	/**
	 * Investor number the card was last loaded for; onResume compares it with the current login.
	 * Static and shared by every instance.
	 */
	public static String investorNo = "";

	/**
	 * While it is non-zero, onResume and the refresh listener run loadData(2) instead of a full
	 * reload, then reset it to 0.
	 */
	public static int needReload = 0;

	/**
	 * While it is true, onResume does a full reload whenever neither of the two earlier branches
	 * applies.
	 */
	public static boolean forceRefresh = false;

	/**
	 * Tip bar owned by MainTabActivity; loadData(2) shows it and onPause hides it.
	 */
	LinearLayout tabBar;

	private LinearLayout emptyLayout, soldOutLayout, amountLayout, safetyLayout;

	private FrameLayout bannerLayout;

	private ViewFlow bannerFlow;

	private CircleFlowIndicator bannerIndicator;

	SwipeRefreshLayout refreshLayout;

	private LinearLayout detailLayout;

	TextView endDateText;

	private TextView productNameText, subtitleText, termText, safetyText,
			buyButton, rateLabel, amountText, descText, startDateText;

	private ImageView arrowImage;

	private RelativeLayout animatedLayout, buyLayout, rateLayout,
			rateTermLayout;

	private ChangeTextView rateValue;
	private ChangeTextView termValue;

	/**
	 * Played only when showProduct is called with event 2.
	 */
	private Animation inAnimation, outAnimation;

	/**
	 * Filled by recommendLoader. showProduct copies it into recommendDisplayList, while
	 * showSoldOut reads its first item directly, so it must hold at least one product when
	 * showSoldOut runs.
	 */
	ProductList recommendList = new ProductList();
	ProductList recommendDisplayList = new ProductList();
	ResponseData recommendResult = new ResponseData();
	private ProductDataLoader recommendLoader = new ProductDataLoader(
			recommendList, recommendResult);

	ProductList introList = new ProductList();
	ResponseData introResult = new ResponseData();
	private ProductDataLoader introLoader = new ProductDataLoader(introList,
			introResult);

	ProductCashListBean dailyList = new ProductCashListBean();
	ResponseData dailyResult = new ResponseData();
	private ProductDailyParser dailyParser = new ProductDailyParser(dailyList,
			dailyResult);

	/**
	 * URL of the shown product's "recommendSafety" link. When the product has links but none with
	 * that key, it keeps its previous value.
	 */
	String safetyUrl;

	/**
	 * First item of recommendDisplayList, set only in showProduct and null before that. The buy
	 * listeners, toggleBenefits and loadData(2) all dereference it.
	 */
	ProductBean selectedProduct;

	/**
	 * bannerItems is filled by bannerLoader. bannerCopy is the clone given to the slideshow, so
	 * clearing bannerItems for a new request does not change the running banners.
	 */
	private ArrayList<BannerBean> bannerItems = new ArrayList<BannerBean>();
	private ArrayList<BannerBean> bannerCopy = new ArrayList<BannerBean>();
	ResponseData bannerResult = new ResponseData();
	BannerParser bannerLoader = new BannerParser(
			bannerItems, bannerResult);

	/**
	 * Requires findViews to have run. buyLayout and buyButton open the same purchase screen for
	 * selectedProduct.
	 */
	private void bindListeners() {
		this.tabBar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainTabActivity) getActivity()).onTipBarClick();
			}
		});
		this.buyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent buyIntent = new Intent(getActivity(),
						ProductBuyActivity.class);
				String title = selectedProduct.getProductName();
				buyIntent.putExtra("TITLE", title);
				buyIntent.putExtra("SUBPRODUCTCODE",
						selectedProduct.getSubProductCode());
				buyIntent.putExtra("CALLDATE", selectedProduct.getCallDate());
				startActivity(buyIntent);
			}
		});
		this.detailLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleTerms();
			}
		});
		this.buyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent buyIntent = new Intent(getActivity(),
						ProductBuyActivity.class);
				String title = selectedProduct.getProductName();
				buyIntent.putExtra("TITLE", title);
				buyIntent.putExtra("SUBPRODUCTCODE",
						selectedProduct.getSubProductCode());
				buyIntent.putExtra("CALLDATE", selectedProduct.getCallDate());
				startActivity(buyIntent);
			}
		});
		this.subtitleText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleBenefits();
			}
		});
		this.startDateText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		this.endDateText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		this.safetyText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The safety page opens only after a product with a "recommendSafety" link has
				// supplied a URL.
				if (!TextUtils.isEmpty(safetyUrl)) {
					Intent intent = new Intent(getActivity(),
							SafetyActivity.class);
					intent.putExtra("URL", safetyUrl);
					startActivity(intent);
				}
			}
		});
		this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Same priority as onResume: a pending purchase reload replaces a full reload.
				if (needReload != 0) {
					loadData(2);
					needReload = 0;
				} else {
					loadData(1);
				}
			}
		});
	}

	// 1: recommended product, 2: single product after a purchase, 3: banners
	@SuppressWarnings("incomplete-switch")
	private void loadData(int event) {
		// Every case that reaches the network also reloads banners through case 3. The spinner is
		// stopped only by the recommend, daily and intro handlers, not by bannerHandler.
		switch (event) {
		case 1:
			this.refreshLayout.setRefreshing(true);
			// The parser appends into recommendList, so it is emptied first.
			recommendList.getList().clear();
			loadData(3);
			String url = ApiUrls.getRecommendUrl();
			RequestParams rp = new RequestParams(getActivity());
			rp.putHead("faceCode", "product.recommended");
			new HttpTask(url, rp.build(), recommendLoader,
					recommendHandler).start();
			break;
		case 2:
			// The tip bar is shown for the purchase reload and hidden again in onPause.
			this.tabBar.setVisibility(View.VISIBLE);
			dailyList.getList().clear();
			introList.getList().clear();
			loadData(3);
			// Type "3" uses the daily list query for the current investor. Other types request the
			// product introduction by sub-product code and call date.
			if (selectedProduct.getProductType().equals("3")) {
				String urll = ApiUrls.getDailyProductListUrl();

				RequestParams rpd = new RequestParams(getActivity());
				rpd.putHead("faceCode", "daily.queryProductList");
				rpd.putParam("systemIdentify", "1");
				rpd.putParam("investorNo", UserInfoUtils.getInvestorNo(getActivity()));
				rpd.putParam("prodType", "3");

				new HttpTask(urll, rpd.build(), dailyParser,
						dailyHandler).start();
			} else {

				String subProductCode = selectedProduct.getSubProductCode();
				String callDate = selectedProduct.getCallDate();
				String urlInt = ApiUrls.getProductIntroduceUrl();
				RequestParams rpInt = new RequestParams(getActivity());
				rpInt.putHead("faceCode", "product.introduce");
				rpInt.putParam("subProductCode", subProductCode);
				rpInt.putParam("callDate", callDate);
				new HttpTask(urlInt, rpInt.build(), introLoader,
						introHandler).start();
			}
			break;
		case 3:

			// The parser appends, so the old items are dropped first; the slideshow keeps showing
			// bannerCopy meanwhile.
			bannerItems.clear();
			String banurl = ApiUrls.getActiveConfigUrl();
			RequestParams banrp = new RequestParams(getActivity());
			banrp.putHead("faceCode", "product.getAactiveConfig");
			banrp.putParam("platform", "2");
			new HttpTask(banurl, banrp.build(), bannerLoader,
					bannerHandler).start();

			break;
		default:
			break;
		}
	}

	/**
	 * Also loads the two slide animations. The tip bar comes from the hosting activity, which must
	 * be a MainTabActivity for the cast.
	 */
	private void findViews(LinearLayout v) {
		this.tabBar = ((MainTabActivity) getActivity()).getTipBar();
		this.emptyLayout = (LinearLayout) v.findViewById(R.id.empty_layout);
		this.bannerLayout = (FrameLayout) v
				.findViewById(R.id.recommend_banner_layout);
		this.bannerFlow = (ViewFlow) v
				.findViewById(R.id.recommend_viewflow);
		this.bannerIndicator = (CircleFlowIndicator) v
				.findViewById(R.id.recommend_circle_indicator);
		this.refreshLayout = (SwipeRefreshLayout) v
				.findViewById(R.id.recommend_swipe_refresh_layout);
		this.detailLayout = (LinearLayout) v
				.findViewById(R.id.recommend_title_layout);
		this.productNameText = (TextView) v
				.findViewById(R.id.recommend_title_label_text);
		this.arrowImage = (ImageView) v
				.findViewById(R.id.recommend_title_arrow_image);
		this.animatedLayout = (RelativeLayout) v
				.findViewById(R.id.recommend_title_animated_layout);
		this.inAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_top);
		this.outAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out_bottom);
		this.buyLayout = (RelativeLayout) v
				.findViewById(R.id.recommend_buy_layout);
		this.rateLayout = (RelativeLayout) v
				.findViewById(R.id.recommend_rate_layout);
		this.rateLabel = (TextView) v
				.findViewById(R.id.recommend_rate_label_text);
		this.rateValue = (ChangeTextView) v
				.findViewById(R.id.recommend_rate_value_text);
		this.termText = (TextView) v.findViewById(R.id.recommend_term_text);
		this.amountLayout = (LinearLayout) v
				.findViewById(R.id.recommend_amount_layout);
		this.amountText = (TextView) v.findViewById(R.id.recommend_amount_text);
		this.rateTermLayout = (RelativeLayout) v
				.findViewById(R.id.recommend_rate_term_layout);
		this.termValue = (ChangeTextView) v
				.findViewById(R.id.recommend_term_value_text);
		this.descText = (TextView) v
				.findViewById(R.id.recommend_daily_rate_desc_text);
		this.soldOutLayout = (LinearLayout) v
				.findViewById(R.id.recommend_sold_out_layout);
		this.buyButton = (TextView) v
				.findViewById(R.id.recommend_buy_layout_button);
		this.startDateText = (TextView) v
				.findViewById(R.id.recommend_start_date_text);
		this.endDateText = (TextView) v
				.findViewById(R.id.recommend_end_date_text);
		this.subtitleText = (TextView) v
				.findViewById(R.id.recommend_subtitle_text);
		this.safetyLayout = (LinearLayout) v
				.findViewById(R.id.recommend_safety_layout);
		this.safetyText = (TextView) v
				.findViewById(R.id.recommend_safety_text);
	}

	/**
	 * Replaces the rate panels with the sold-out panel, greys out buyButton with new text, makes
	 * buyLayout unclickable and blanks the product name. The safety link and the dates still come
	 * from the first recommended item.
	 */
	final void showSoldOut() {
		this.rateLayout.setVisibility(View.INVISIBLE);
		this.rateTermLayout.setVisibility(View.INVISIBLE);
		this.soldOutLayout.setVisibility(View.VISIBLE);
		this.buyButton.setBackgroundResource(R.drawable.button_gray_solid);
		this.buyButton.setTextColor(Color.parseColor("#a4a8b0"));
		this.buyButton.setText("明日再买");
		this.buyLayout.setClickable(false);
		this.productNameText.setText("");
		this.subtitleText.setVisibility(View.INVISIBLE);

		// The last link whose key is "recommendSafety" wins. A null or empty link list hides the
		// safety row.
		ArrayList<ProductLinkBean> list = ((ProductBean) recommendList.getList().get(0))
				.getLinks();
		if (list != null && list.size() > 0) {
			for (ProductLinkBean item : list) {
				if ("recommendSafety".equals(item.getKey())) {
					this.safetyLayout.setVisibility(View.VISIBLE);
					this.safetyText.setText(item.getTitle());
					this.safetyUrl = item.getUrl();
				}
			}
		} else {
			this.safetyLayout.setVisibility(View.INVISIBLE);
		}
		this.startDateText.setText(((ProductBean) recommendList.getList().get(0)).getStartDate());
		this.endDateText.setText(((ProductBean) recommendList.getList().get(0)).getEndDate());
	}

	/**
	 * Resets buyButton to its active style and text, then copies recommendList. When the copy is
	 * non-empty, its first item becomes selectedProduct and the card is filled by type: "3" gives
	 * the daily rate, "2" gives term days, and any other value gives a fixed rate. Event 2 plays
	 * the slide animations and makes the number count up; event 1 sets it directly. With an empty
	 * list, only the button changes.
	 */
	final void showProduct(int event) {
		// Checked before selectedProduct is reassigned below, so a non-empty list also counts as
		// a product about to be selected.
		if (selectedProduct != null || recommendList.getList().size() > 0) {
			this.buyButton.setClickable(true);
		}
		this.buyButton.setBackgroundResource(R.drawable.button_orange_solid);
		ColorStateList csl = getResources().getColorStateList(
				R.color.white_text);
		if (csl != null)
			this.buyButton.setTextColor(csl);
		this.buyButton.setText("购买");
		this.buyLayout.setClickable(true);
		// A shallow copy, so later clears of recommendList do not empty the displayed list; the
		// ProductBean objects themselves are shared.
		ArrayList<ProductBean> recommendations = (ArrayList<ProductBean>) this.recommendList
				.getList().clone();
		this.recommendDisplayList.setList(recommendations);
		if (recommendDisplayList.getList().size() > 0) {

			if (event == 2) {
				this.animatedLayout.startAnimation(inAnimation);
				this.arrowImage.startAnimation(outAnimation);
			}
			this.rateLayout.setVisibility(View.VISIBLE);
			this.soldOutLayout.setVisibility(View.INVISIBLE);
			selectedProduct = (ProductBean) recommendDisplayList.getList().get(0);
			String state = selectedProduct.getProductType();
			// Types "3" and the fallback use rateLayout; type "2" uses rateTermLayout instead.
			if ("3".equals(state)) {
				this.rateLayout.setVisibility(View.VISIBLE);
				this.rateTermLayout.setVisibility(View.INVISIBLE);
				this.soldOutLayout.setVisibility(View.INVISIBLE);

				showDailyRate(event);
			} else if ("2".equals(state)) {
				this.rateLayout.setVisibility(View.INVISIBLE);
				this.rateTermLayout.setVisibility(View.VISIBLE);
				this.soldOutLayout.setVisibility(View.INVISIBLE);

				showTermRate(event);
			} else {
				this.rateLayout.setVisibility(View.VISIBLE);
				this.rateTermLayout.setVisibility(View.INVISIBLE);
				this.soldOutLayout.setVisibility(View.INVISIBLE);

				showFixedRate(event);
			}
		}
	}

	/**
	 * With no banners, the empty placeholder takes their place. Otherwise a looping adapter is
	 * built over a fresh copy of the items, with an indicator and automatic sliding.
	 */
	final void refreshBanner() {
		if (bannerItems.size() <= 0) {
			this.emptyLayout.setVisibility(View.VISIBLE);
			this.bannerLayout.setVisibility(View.GONE);

		} else {
			this.emptyLayout.setVisibility(View.GONE);
			bannerCopy = (ArrayList<BannerBean>) bannerItems
					.clone();
			this.bannerLayout.setVisibility(View.VISIBLE);
			bannerFlow.setAdapter(
					new BannerAdapter(
							getActivity(), bannerCopy).setLoop(true));
			// The side buffer equals the banner count, e.g. 3 for three banners.
			bannerFlow.setmSideBuffer(bannerCopy.size());
			bannerFlow.setFlowIndicator(bannerIndicator);
			bannerFlow.setTimeSpan(4000L);
			// start far from both ends so the banner can scroll either way
			bannerFlow.setSelection(bannerCopy.size() * 1000);
			bannerFlow.startAutoFlow();
		}
	}

	/**
	 * Event 2 on API 15 or newer animates the value up to the parsed rate; older versions set the
	 * formatted number without animation; event 1 sets the formatted text. On the event 2 animated
	 * path, a rate that is not numeric makes Float.parseFloat throw to the caller.
	 */
	private void showFixedRate(int event) {
		if (event == 2) {
			if (Build.VERSION.SDK_INT >= 15) {
				this.rateValue
						.floatTo(Float.parseFloat(selectedProduct
								.getRate())).startFloatCount();
			} else {
				this.rateValue.setNumber(MoneyFormatter
						.formatRate(selectedProduct.getRate()));
			}
		} else {
			this.rateValue.setText(MoneyFormatter.formatRate(selectedProduct.getRate()));
		}
		this.productNameText.setText(selectedProduct.getProductName());
		this.amountLayout.setVisibility(View.GONE);
		this.termText.setVisibility(View.VISIBLE);
		// Type "0" with a non-empty remainDays shows the remaining days, e.g. the label then "12天"
		// for remainDays "12". Every other case shows termDays.
		if (selectedProduct.getTermType().equals("0")
				&& !selectedProduct.getRemainDays().equals("")) {
			this.termText.setText(selectedProduct.getTermLabel()
					+ selectedProduct.getRemainDays() + "天");
		} else {
			this.termText.setText(selectedProduct.getTermLabel()
					+ selectedProduct.getTermDays() + "天");
		}
		String subtitle = selectedProduct.getSubtitle();
		String subtitleUrl = selectedProduct.getSubtitleUrl();
		// Text plus URL makes the subtitle visible and clickable through toggleBenefits. Text
		// alone makes it visible but disabled. No text hides it and keeps its space.
		if (!TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(subtitleUrl)) {
			this.subtitleText.setVisibility(View.VISIBLE);
			this.subtitleText.setText(subtitle);
			this.subtitleText.setEnabled(true);
		} else if (!TextUtils.isEmpty(subtitle)) {
			this.subtitleText.setVisibility(View.VISIBLE);
			this.subtitleText.setText(subtitle);
			this.subtitleText.setEnabled(false);
		} else {
			this.subtitleText.setVisibility(View.INVISIBLE);
		}
		// Only types "0" and "1" set a label here; any other type keeps whatever label was shown
		// before.
		String type = selectedProduct.getProductType();
		if ("0".equals(type)) {
			this.rateLabel.setText("预期年化收益率");
		} else if ("1".equals(type)) {
			this.rateLabel.setText("预期最高年化收益率");
		}

		this.amountLayout.setVisibility(View.GONE);

		ArrayList<ProductLinkBean> list = selectedProduct
				.getLinks();
		// The last matching link wins. A null or empty link list hides the row.
		if (list != null && list.size() > 0) {
			for (ProductLinkBean item : list) {
				if ("recommendSafety".equals(item.getKey())) {
					this.safetyLayout.setVisibility(View.VISIBLE);
					this.safetyText.setText(item.getTitle());
					this.safetyUrl = item.getUrl();
				}
			}
		} else {
			this.safetyLayout.setVisibility(View.INVISIBLE);
		}
		this.startDateText.setText(selectedProduct.getStartDate());
		this.endDateText.setText(selectedProduct.getEndDate());
	}

	/**
	 * On event 2 with API 15 or newer, the term is parsed as an integer to count up. A value such
	 * as "12.5" fails the parse, and the catch shows the raw text instead.
	 */
	private void showTermRate(int event) {
		if (event == 2) {
			if (Build.VERSION.SDK_INT >= 15) {
				try {
					this.termValue.intTo(
							Integer.parseInt(selectedProduct.getTermValue())).startIntCount();
				} catch (Exception e) {
					termValue.setText(selectedProduct.getTermValue());
				}
			} else {
				this.termValue.setText(selectedProduct.getTermValue());
			}
		} else {
			this.termValue.setText(selectedProduct.getTermValue());
		}
		// Term products show their description and a term value instead of a rate.
		this.descText.setText(selectedProduct.getTermDesc());
		this.productNameText.setText(selectedProduct.getProductName());
		String subtitle = selectedProduct.getSubtitle();
		String subtitleUrl = selectedProduct.getSubtitleUrl();
		if (!TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(subtitleUrl)) {
			this.subtitleText.setVisibility(View.VISIBLE);
			this.subtitleText.setText(subtitle);
			this.subtitleText.setEnabled(true);
		} else if (!TextUtils.isEmpty(subtitle)) {
			this.subtitleText.setVisibility(View.VISIBLE);
			this.subtitleText.setText(subtitle);
			this.subtitleText.setEnabled(false);
		} else {
			this.subtitleText.setVisibility(View.INVISIBLE);
		}

		ArrayList<ProductLinkBean> list = selectedProduct.getLinks();
		if (list != null && list.size() > 0) {
			for (ProductLinkBean item : list) {
				if ("recommendSafety".equals(item.getKey())) {
					this.safetyLayout.setVisibility(View.VISIBLE);
					this.safetyText.setText(item.getTitle());
					this.safetyUrl = item.getUrl();
				}
			}
		} else {
			this.safetyLayout.setVisibility(View.INVISIBLE);
		}
		this.startDateText.setText(selectedProduct.getStartDate());
		this.endDateText.setText(selectedProduct.getEndDate());
	}
	/**
	 * The daily product's rate is a fraction scaled by 100, so "0.035" becomes 3.5 before
	 * formatting. The name, subtitle, links, dates and the amount (with the "份" suffix) all come
	 * from the nested DailyProductBean, not from selectedProduct.
	 */
	private void showDailyRate(int event) {
		DailyProductBean products = selectedProduct.getDailyProduct();
		float rates = Float.valueOf(products.getRate()) * 100.0F;
		this.rateLabel.setText("预期当日年化收益率");
		if (event == 2) {
			if (Build.VERSION.SDK_INT >= 15) {
				this.rateValue.floatTo(rates)
				.startFloatCount();
			} else {
				this.rateValue.setNumber(MoneyFormatter.formatRate(String.valueOf(rates)));
			}
		} else {
			this.rateValue.setText(MoneyFormatter.formatRate(String.valueOf(rates)));
		}
		this.productNameText.setText(products.getName());
		// The term line is replaced by the amount line for daily products.
		this.termText.setVisibility(View.GONE);
		this.amountLayout.setVisibility(View.VISIBLE);
		this.amountText.setText(MoneyFormatter
				.formatAmount(products.getAmount()) + "份");
		String subtitle = products.getSubtitle();
		String subtitleUrl = products.getSubtitleUrl();
		if (!TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(subtitleUrl)) {
			this.subtitleText.setVisibility(View.VISIBLE);
			this.subtitleText.setText(subtitle);
			this.subtitleText.setEnabled(true);
		} else if (!TextUtils.isEmpty(subtitle)) {
			this.subtitleText.setVisibility(View.VISIBLE);
			this.subtitleText.setText(subtitle);
			this.subtitleText.setEnabled(false);
		} else {
			this.subtitleText.setVisibility(View.INVISIBLE);
		}
		ArrayList<ProductLinkBean> list = products
				.getLinks();
		if (list != null && list.size() > 0) {
			for (ProductLinkBean item : list) {
				if ("recommendSafety".equals(item.getKey())) {
					this.safetyLayout.setVisibility(View.VISIBLE);
					this.safetyText.setText(item.getTitle());
					this.safetyUrl = item.getUrl();
				}
			}
		} else {
			this.safetyLayout.setVisibility(View.INVISIBLE);
		}
		this.startDateText.setText(products.getStartDate());
		this.endDateText.setText(products.getEndDate());

	}

	/**
	 * Opens the recommend introduction page with "IsBack=1" URL-encoded and appended, which gives
	 * "IsBack%3D1". Every Java platform must support UTF-8, so the catch does not run in practice.
	 */
	private void toggleTerms() {
		Intent intent = new Intent(getActivity(), SimpleWebActivity.class);
		try {
			intent.putExtra("URL", ApiUrls.getRecommendIntroUrl()
					+ URLEncoder.encode("IsBack=1", "UTF-8"));
		} catch (UnsupportedEncodingException ex) {
		}
		startActivity(intent);
	}

	/**
	 * Opens the subtitle page only when the product has a subtitle URL, matching the enabled state
	 * set by the show methods.
	 */
	private void toggleBenefits() {
		if (!TextUtils.isEmpty(this.selectedProduct
				.getSubtitleUrl())) {
			Intent intent = new Intent(getActivity(), SimpleWebActivity.class);
			String url = this.selectedProduct.getSubtitleUrl();
			intent.putExtra("URL", url);
			startActivity(intent);
		}
	}

	/**
	 * Only OK redraws the banners. Every failure leaves the current or cached banners on screen
	 * and does not touch the spinner.
	 */
	private Handler bannerHandler = new Handler() {

		@SuppressWarnings("incomplete-switch")
		@Override
		public void handleMessage(Message msg) {
			switch (ResponseData.toState(bannerResult
					.getStatus())) {
			case OK:
				refreshBanner();
				break;

			case TIMEOUT:
				break;

			case FAILED:
				break;

			case ERROR:
				break;
			}
		}
	};

	/**
	 * OK redraws the card without animation. Any SUBERROR disables buyButton, and code "9110" also
	 * switches to the sold-out view. The spinner stops for every outcome.
	 */
	private Handler recommendHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (ResponseData.toState(recommendResult
					.getStatus())) {
			case OK:
				showProduct(1);
				break;
			case SUBERROR:
				if (recommendResult.getCode().equals("9110")) {
					showSoldOut();
				}

				buyButton.setClickable(false);

				break;

			case TIMEOUT:
				Toast.makeText(getActivity(), "连接超时，请重试", Toast.LENGTH_SHORT)
						.show();
				break;

			case FAILED:
				Toast.makeText(getActivity(),
						"错误:" + recommendResult.getCode() + "--"
								+ recommendResult.getMessage(), Toast.LENGTH_SHORT)
						.show();
				break;

			case ERROR:
				Toast.makeText(getActivity(), "未知错误", Toast.LENGTH_SHORT).show();
				break;

			case SUBOK:
				break;

			default:
				break;
			}
			refreshLayout.setRefreshing(false);
		}
	};

	/**
	 * On OK, showProduct(2) redraws the card from recommendList with the slide animations.
	 * Failures are silent apart from stopping the spinner.
	 */
	private Handler dailyHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (ResponseData.toState(
					dailyResult.getStatus())) {
			case OK:
				showProduct(2);
				break;

			case TIMEOUT:
				break;

			case FAILED:
				break;

			case ERROR:
				break;

			case SUBERROR:
				break;

			default:
				break;
			}
			refreshLayout.setRefreshing(false);
		}
	};
	/**
	 * Handles the introduction reply the same way dailyHandler handles the daily one.
	 */
	private Handler introHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (ResponseData.toState(
					introResult.getStatus())) {
			case OK:
				showProduct(2);
				break;

			case TIMEOUT:
				break;

			case FAILED:
				break;

			case ERROR:
				break;

			case SUBERROR:
				break;

			default:
				break;
			}
			refreshLayout.setRefreshing(false);
		}
	};
	/**
	 * Cached status "1" shows the product. Status "0" disables buying and, with code "9110", shows
	 * the sold-out view. The cached banners are parsed only if the product step did not throw; any
	 * exception from either step gives the same toast.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			this.recommendList.getList().clear();
			this.recommendLoader
					.parse(CacheManager.read(getActivity(),
							CacheManager.RECOMMEND));
			if (recommendResult.getStatus().equals("1")) {
				showProduct(1);
			} else if (recommendResult.getStatus().equals("0")) {
				// 9110: the recommended product is sold out for today
				if (recommendResult.getCode().equals("9110")) {
					showSoldOut();
				}

				buyButton.setClickable(false);
			}

			this.bannerItems.clear();
			this.bannerLoader.parse(CacheManager
					.read(getActivity(), CacheManager.BANNER));
			refreshBanner();

		} catch (Exception e) {
			Toast.makeText(getActivity(), "读取缓存失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * findViews must run before bindListeners, since the listeners attach to the views it found.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout v = (LinearLayout) inflater.inflate(
				R.layout.fragment_recommend, null);
		findViews(v);
		bindListeners();

		return v;
	}

	/**
	 * Hides the tip bar that loadData(2) may have shown and stops any running spinner.
	 */
	@Override
	public void onPause() {
		super.onPause();
		TrackUtils.PageTrack.onPageEnd(getActivity(), TrackUtils.PageTrack.RECOMMEND);
		StatUtils.PageStat.onPageEnd(getActivity(), StatUtils.PageStat.RECOMMEND);
		refreshLayout.setRefreshing(false);
		tabBar.setVisibility(View.GONE);
	}

	/**
	 * The branches are checked in order: a pending purchase reload, an account change,
	 * forceRefresh, then cache expiry. Each reload disables buyButton until a later showProduct
	 * call makes it clickable again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		TrackUtils.PageTrack.onPageStart(getActivity(), TrackUtils.PageTrack.RECOMMEND);
		StatUtils.PageStat.onPageStart(getActivity(), StatUtils.PageStat.RECOMMEND);
		// The end date stays hidden on every resume, even though the show methods keep setting its
		// text.
		endDateText.setVisibility(View.INVISIBLE);
		boolean expired = CacheManager.getInstance().isRecommendExpired(System.currentTimeMillis());
		if (needReload != 0) {
			investorNo = UserInfoUtils.getInvestorNo(getActivity());
			loadData(2);
			needReload = 0;
			buyButton.setClickable(false);
		} else if (!investorNo.equals(UserInfoUtils.getInvestorNo(getActivity()))) {
			investorNo = UserInfoUtils.getInvestorNo(getActivity());
			loadData(1);
			buyButton.setClickable(false);
		} else if (forceRefresh) {
			loadData(1);
			buyButton.setClickable(false);
		} else if (expired) {
			loadData(1);
			buyButton.setClickable(false);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
