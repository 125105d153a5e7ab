/*
 * Shows one daily product's detail screen: the product passed to start supplies a sub-product
 * code, and loadProductList posts a list query on a background HttpRequestThread. Each request
 * gets listParser, which is built over listBean and errorBean, and one of two handlers.
 * renderProduct takes the first list entry as detailBean and sets the views from it: name, share
 * icon, rate, amounts, promo row, up to five extra-info rows, and the buy button's text and
 * colors. onCreate must run readIntent and bindViews before any load, because loading reads
 * productDailyBean and buyButton.
 */
package com.solvovia.itoumi.module.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.SharedState;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.bean_v2.ProductDailyBean;
import com.solvovia.itoumi.bean_v2.ProductDailyListBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.ProductDailyListParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 产品详情页
 */
public class ProductDailyActivity extends BaseActivity {

	PullToRefreshScrollView scrollView;//产品详情页scrollview
	private ImageView backImage;//返回图片
	private TextView prodNameText;//产品名称
	private ImageView shareImage;//分享按钮
	private TextView yearIrrText;//年化收益
	private TextView irrUnitText;//年化收益单位
	private TextView irrLabelText;//年化收益文字
	private TextView buyCountText;//今日购买人数
	private LinearLayout promoContainer;//加息容器
	private LinearLayout infoLayout;//提示文字容器
	private TextView infoText;//提示文字
	private ImageView promoIcon;//加息图标
	private LinearLayout promoRow;//加息行容器
	private TextView promoText;//加息文字
	private ImageView promoArrow;//加息箭头
	private TextView minAmountText;//最小认购金额
	private TextView prodAmountText;//产品金额
	private TextView drewRuleText;//领取规则
	private TextView startDateText;//起息日期
	private LinearLayout appendLayout;
	private Button buyButton;//立即购买按钮
	private RelativeLayout appendLayout1;
	private TextView appendText1;
	private RelativeLayout appendLayout2;
	private TextView appendText2;
	private RelativeLayout appendLayout3;
	private TextView appendText3;
	private RelativeLayout appendLayout4;
	private TextView appendText4;
	private RelativeLayout appendLayout5;
	private TextView appendText5;
	
	/**
	 * Holds the first entry of the latest list reply and is reassigned on every render. The color
	 * helpers read it, so they work only after renderProduct has set it.
	 */
	ProductDailyBean detailBean = null;//产品详情
	/**
	 * The product received through the intent. Only its sub-product code is used, to scope the
	 * list query.
	 */
	private ProductDailyBean productDailyBean = null;
	private ProductDailyListBean listBean = new ProductDailyListBean();//产品列表
	ErrorBean errorBean = new ErrorBean();//错误信息
	/**
	 * Built over listBean and errorBean, so every request thread goes through this one parser
	 * instance. Those two objects are never replaced between loads.
	 */
	private ProductDailyListParser listParser = new ProductDailyListParser(listBean, errorBean);//产品详情解析类
	private Handler loadHandler = new ProductDailyHandler(this);//，线程通知
	/**
	 * Static, so every instance of this screen shares it. initData reads it and then clears it.
	 */
	public static int reloadFlag = 0;//重新加载标志：0-正常加载，非0-需要重新加载

	/**
	 * Handler for load type 2. Type 1 uses loadHandler instead.
	 */
	private Handler buyHandler = new ProductDailyBuyHandler(this); //线程通知
	
	/**
	 * 读取产品信息
	 */
	private void readIntent() {
		// The key must match the one start writes. If the extra is missing, this stays null and
		// loadProductList fails on its first line.
		productDailyBean = (ProductDailyBean) intent.getSerializableExtra("productDailyBean");
	}
	
	/**
	 * 查询产品列表
	 */
	void loadProductList(int type) {
		String subProductCode = productDailyBean.getSubProductCode();
		// Emptied before the request so that renderProduct never reads an entry left from the
		// previous load.
		listBean.getProductDailyInfoList().clear();

		String url = ApiUrls.getQueryProductListUrl();
		RequestBuilder builder = new RequestBuilder(this);
		builder.putHeader("faceCode", "daily.queryProductList");
		builder.putHeader("interVersion", "1.0.6");
		builder.putBodyString("systemIdentify", "1");
		builder.putBodyString("investorNo", UserSession.getUserId(this));
		builder.putBodyString("prodType", "3");
		builder.putBodyString("subProductCode", subProductCode);

		// Type 1 locks the buy button until renderProduct unlocks it. Type 2 shows the loading
		// state and reports to buyHandler. Any other type builds the request but sends nothing.
		switch (type) {
		case 1:
			buyButton.setClickable(false);
			HttpRequestThread loadThread = new HttpRequestThread(url, builder.toJson(), listParser, loadHandler);
			loadThread.start();
			break;
		case 2:
			
			showLoading();
			HttpRequestThread buyThread = new HttpRequestThread(url, builder.toJson(), listParser, buyHandler);
			buyThread.start();
			break;
		}
	}
	
	/**
	 * Packs the product under the same key that readIntent reads back.
	 */
	public static void start(Context context, ProductDailyBean productDailyBean)
	{
		Intent intent = new Intent(context, ProductDailyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("productDailyBean", productDailyBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * Each index maps to a fixed row, so the reverse loop order does not change the result. Only
	 * indexes 0 to 4 have a row; later entries are ignored. An entry with an empty description
	 * leaves its row hidden.
	 */
	private void showAppendInfo(ArrayList<ProductAppendInfoBean> prodAppendInfo) {
		// Every row is hidden first, so a render after a refresh does not leave rows from an
		// earlier, longer list visible.
		appendLayout.setVisibility(View.VISIBLE);
		appendLayout1.setVisibility(View.GONE);
		appendLayout2.setVisibility(View.GONE);
		appendLayout3.setVisibility(View.GONE);
		appendLayout4.setVisibility(View.GONE);
		appendLayout5.setVisibility(View.GONE);
		for (int i = prodAppendInfo.size() - 1; i >= 0; i--) {
			String infoUrl = prodAppendInfo.get(i).getAppendInfoUrl();
			switch (i) {
			case 0:
				if (!TextUtils.isEmpty(prodAppendInfo.get(i).getAppendInfoDesc())) {
					appendLayout1.setVisibility(View.VISIBLE);
					appendText1.setText(prodAppendInfo.get(i).getAppendInfoDesc());
					appendLayout1.setOnClickListener(new ProductDailyWebLinkListener(this, infoUrl));
				}
				break;
			case 1:
				if (!TextUtils.isEmpty(prodAppendInfo.get(i).getAppendInfoDesc())) {
					appendLayout2.setVisibility(View.VISIBLE);
					appendText2.setText(prodAppendInfo.get(i).getAppendInfoDesc());
					appendLayout2.setOnClickListener(new ProductDailySecondWebLinkListener(this, infoUrl));
				}
				break;
			case 2:
				if (!TextUtils.isEmpty(prodAppendInfo.get(i).getAppendInfoDesc())){
					appendLayout3.setVisibility(View.VISIBLE);
					appendText3.setText(prodAppendInfo.get(i).getAppendInfoDesc());
					appendLayout3.setOnClickListener(new ProductDailyThirdWebLinkListener(this, infoUrl));
				}
				break;
			case 3:
				if(!TextUtils.isEmpty(prodAppendInfo.get(i).getAppendInfoDesc())){
					appendLayout4.setVisibility(View.VISIBLE);
					appendText4.setText(prodAppendInfo.get(i).getAppendInfoDesc());
					appendLayout4.setOnClickListener(new ProductDailyFourthWebLinkListener(this, infoUrl));
				}
				break;
			case 4:
				if(!TextUtils.isEmpty(prodAppendInfo.get(i).getAppendInfoDesc())){
					appendLayout5.setVisibility(View.VISIBLE);
					appendText5.setText(prodAppendInfo.get(i).getAppendInfoDesc());
					appendLayout5.setOnClickListener(new ProductDailyFifthWebLinkListener(this,infoUrl));
				}		
				break;
			}
		}
	}
	
	private void bindViews() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.product_daily_content_PullToRefreshScrollView);
		// Pulling is allowed only from the top. The labels are set only on the start loading
		// layout, because the proxy is taken with (true, false).
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ILoadingLayout pullLabel = scrollView.getLoadingLayoutProxy(true, false);
		pullLabel.setPullLabel(getResources().getString(R.string.pull_to_refresh_pull_label));
		pullLabel.setReleaseLabel(getResources().getString(R.string.pull_to_refresh_release_label));
		pullLabel.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_refreshing_label));

		backImage = (ImageView) findViewById(R.id.product_daily_back_image);
		prodNameText = (TextView) findViewById(R.id.product_daily_prod_name_text);
		shareImage = (ImageView) findViewById(R.id.product_daily_share_image);
		yearIrrText = (TextView) findViewById(R.id.product_daily_year_irr_text);
		irrUnitText = (TextView) findViewById(R.id.product_daily_irr_unit_text);
		irrLabelText = (TextView) findViewById(R.id.product_daily_irr_label_text);
		buyCountText = (TextView) findViewById(R.id.product_daily_buy_count_text);
		promoContainer = (LinearLayout) findViewById(R.id.product_daily_promo_container);
		promoIcon = (ImageView) findViewById(R.id.product_daily_promo_icon);
		infoLayout = (LinearLayout) findViewById(R.id.product_daily_info_layout);
		infoText = (TextView) findViewById(R.id.product_daily_info_text);
		promoRow = (LinearLayout) findViewById(R.id.product_daily_promo_row);
		promoText = (TextView) findViewById(R.id.product_daily_promo_text);
		promoArrow = (ImageView) findViewById(R.id.product_daily_promo_arrow);
		minAmountText = (TextView) findViewById(R.id.product_daily_min_amount_text);
		drewRuleText = (TextView) findViewById(R.id.product_daily_drew_rule_text);
		prodAmountText = (TextView) findViewById(R.id.product_daily_prod_amount_text);
		startDateText = (TextView) findViewById(R.id.product_daily_start_date_text);
		appendLayout = (LinearLayout) findViewById(R.id.product_daily_append_layout);
		appendLayout1 = (RelativeLayout) findViewById(R.id.product_daily_append_layout1);
		appendText1 = (TextView) findViewById(R.id.product_daily_append_text1);
		appendLayout2 = (RelativeLayout) findViewById(R.id.product_daily_append_layout2);
		appendText2 = (TextView) findViewById(R.id.product_daily_append_text2);
		appendLayout3 = (RelativeLayout) findViewById(R.id.product_daily_append_layout3);
		appendText3 = (TextView) findViewById(R.id.product_daily_append_text3);
		appendLayout4 = (RelativeLayout) findViewById(R.id.product_daily_append_layout4);
		appendText4 =(TextView) findViewById(R.id.product_daily_append_text4);
		appendLayout5 = (RelativeLayout) findViewById(R.id.product_daily_append_layout5);
		appendText5 = (TextView) findViewById(R.id.product_daily_append_text5);
		buyButton = (Button) findViewById(R.id.product_daily_buy_button);
	}

	/**
	 * Must run after bindViews, since each listener is attached to a view found there.
	 */
	private void bindListeners() {
		scrollView.setOnRefreshListener(new ProductDailyRefreshListener(this));
		backImage.setOnClickListener(new ProductDailyBackListener(this));//返回监听
		shareImage.setOnClickListener(new ProductDailyShareListener(this));////分享监听
		infoLayout.setOnClickListener(new ProductDailyToastListener(this));//提示文字监听
		promoRow.setOnClickListener(new ProductDailyPromoListener(this));//加息监听
		buyButton.setOnClickListener(new ProductDailyBuyListener(this));//购买按钮监听
	}
	
	/**
	 * 显示产品信息
	 */
	final void renderProduct() {

		// Undoes the lock set by load type 1, so the button responds again once data is shown.
		buyButton.setClickable(true);

		com.xiaomi.mipush.sdk.d.d(getApplicationContext(), "SXBView", null);

		// Needs at least one parsed entry. An empty list throws IndexOutOfBoundsException here.
		detailBean = listBean.getProductDailyInfoList().get(0);//产品信息

		prodNameText.setText(detailBean.getProdName());
		
		// The share icon is shown only when the URL, title, content and image URL are all
		// non-empty. Nothing here hides it again, so it stays visible on later renders.
		if (!(detailBean.getShareUrl().equals("") || detailBean.getShareTitle().equals("") || detailBean.getShareContent().equals("") || detailBean
				.getShareImgUrl().equals("")))
		{
			shareImage.setVisibility(View.VISIBLE);
		}

		// The rate arrives as a fraction string; a non-numeric value throws NumberFormatException.
		// Example: "0.05259" gives 5.259, and ROUND_DOWN truncates it to "5.25", never
		// rounding up. Scaled in decimals, as a float's 0.0365 * 100 is 3.6499999, cut to 3.64.
		BigDecimal yearIrr = new BigDecimal(detailBean.getYearIrr()).movePointRight(2);//年化收益
		yearIrr = yearIrr.setScale(2,BigDecimal.ROUND_DOWN);
		String yearIrrStr = yearIrr.toString();

		yearIrrText.setText(yearIrrStr);
		// The large 70sp rate size applies only below zoom level 2.0. Otherwise the size from the
		// layout is kept.
		if (SharedState.zoomLevel < 2.0f)// 缩放等级
		{
			yearIrrText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
		}

		minAmountText.setText(WanAmountFormat.formatWanAmountText(detailBean//最小认购金额
				.getMinAmount()));

		prodAmountText.setText(WanAmountFormat.formatIntegerText(detailBean//产品金额
				.getProdAmount()));

		drewRuleText.setText(detailBean.getDrewRule());//领取规则

		startDateText.setText(detailBean.getStartDate());//起息日期

		// This method assigns only 0 or 100. The switch below therefore either hides the promo
		// container or, through default, shows it with the icon hidden.
		int promoFlag = 0;//0：隐藏加息，100：加息

		if (!TextUtils.isEmpty(detailBean.getPromoDesc())) {//如果加息不为空
			promoContainer.setVisibility(View.VISIBLE);
			promoRow.setVisibility(View.VISIBLE);
			promoText.setText(detailBean.getPromoDesc());

			promoFlag = 100;

			// Without a promo URL, the row is disabled and its arrow made invisible, so tapping it
			// does not reach the promo listener. The text colors set here are overwritten later if
			// applyOnSaleColors or applyDisabledColors runs.
			if (TextUtils.isEmpty(detailBean.getPromoUrl())) {
				promoArrow.setVisibility(View.INVISIBLE);
				promoRow.setEnabled(false);
				promoText.setTextColor(Color.parseColor("#a6abb3"));
			} else {
				promoArrow.setVisibility(View.VISIBLE);
				promoRow.setEnabled(true);
				promoText.setTextColor(Color.parseColor("#777a80"));
			}
		}

		switch (promoFlag) {
		case 0:
			promoContainer.setVisibility(View.GONE);
			break;
		case 110:
			promoContainer.setVisibility(View.VISIBLE);
			promoIcon.setVisibility(View.VISIBLE);//显示加息图标
			break;
		default:
			promoContainer.setVisibility(View.VISIBLE);
			promoIcon.setVisibility(View.GONE);
		}
		
		//显示产品的附加信息
		ArrayList<ProductAppendInfoBean> appendInfo = detailBean.getAppendInfo();
		// An empty list hides the whole extra-info block.
		if (!appendInfo.isEmpty()) {
			showAppendInfo(appendInfo);
		} else {
			appendLayout.setVisibility(View.GONE);
		}

		//在售
		if ("0".equals(detailBean.getIsSoldOut())) {
			// A sold-out flag of "0" gives the highlighted buy button. "1" takes the greyed path
			// below, split by the start-sell flag. Any other value leaves the button text,
			// background and field colors as they were.
			buyButton.setBackgroundResource(R.drawable.product_button_high_light_style);
			buyButton.setText("立即购买");
			applyOnSaleColors();
		//停售
		} else if ("1".equals(detailBean.getIsSoldOut())) {

			//未开售
			if (detailBean.getIsStartSell().equals("0")) {
				// Not yet on sale: the server's start-sell button text is used if present,
				// otherwise the sold-out default.
				applyDisabledColors();
				if (!TextUtils.isEmpty(detailBean.getIsStartSellButtonStr())) {
					buyButton.setText(detailBean.getIsStartSellButtonStr());
				} else {
					buyButton.setText("已售罄");
				}
				buyButton.setBackgroundResource(R.drawable.product_button_normal_style);
				//已开售
			} else if (detailBean.getIsStartSell().equals("1")) {
				// Already on sale but sold out: the sold-out button text is preferred, with the
				// same default.
				applyDisabledColors();
				if (!TextUtils.isEmpty(detailBean.getIsSoldOutButtonStr())) {
					buyButton.setText(detailBean.getIsSoldOutButtonStr());
				} else {
					buyButton.setText("已售罄");
				}
				buyButton.setBackgroundResource(R.drawable.product_button_normal_style);
			}

		}

	}
	
	/**
	 * Reads detailBean, so it may run only after renderProduct has assigned it. The font tag wraps
	 * only the count, so just the number is highlighted. The promo text color chosen here replaces
	 * the one renderProduct set.
	 */
	private void applyOnSaleColors() {
		yearIrrText.setTextColor(Color.parseColor("#FF7200"));
		irrUnitText.setTextColor(Color.parseColor("#FF7200"));
		irrLabelText.setTextColor(Color.parseColor("#a6abb2"));

		String buyNumday = detailBean.getTodayBuyNumber();
		buyCountText.setText(Html.fromHtml("今日已有 <font size=14 color =#ff8800>" + buyNumday
				+ "</font> 人购买"));

		if (TextUtils.isEmpty(detailBean.getPromoUrl())) {
			promoText.setTextColor(Color.parseColor("#000000"));
		} else {
			promoText.setTextColor(Color.parseColor("#47494c"));
		}

		minAmountText.setTextColor(Color.parseColor("#46484c"));
		prodAmountText.setTextColor(Color.parseColor("#46484c"));
		drewRuleText.setTextColor(Color.parseColor("#46484c"));
		startDateText.setTextColor(Color.parseColor("#46484c"));
	}

	/**
	 * Styles the same fields as applyOnSaleColors. Here the font tag wraps the whole sentence, so
	 * the count gets no separate highlight.
	 */
	private void applyDisabledColors() {
		yearIrrText.setTextColor(Color.parseColor("#777a80"));
		irrUnitText.setTextColor(Color.parseColor("#777a80"));
		irrLabelText.setTextColor(Color.parseColor("#777a80"));

		String buyNumday = detailBean.getTodayBuyNumber();
		buyCountText.setText(Html.fromHtml("<font size=14 color =#777a80>今日已有 "
				+ buyNumday + " 人购买</font>"));

		if (TextUtils.isEmpty(detailBean.getPromoUrl())) {
			promoText.setTextColor(Color.parseColor("#000000"));
		} else {
			promoText.setTextColor(Color.parseColor("#777a80"));
		}

		minAmountText.setTextColor(Color.parseColor("#777a80"));
		prodAmountText.setTextColor(Color.parseColor("#777a80"));
		drewRuleText.setTextColor(Color.parseColor("#777a80"));
		startDateText.setTextColor(Color.parseColor("#777a80"));
	}
	
	/**
	 * A non-zero reloadFlag takes the type 2 path, which shows loading itself. The flag is cleared
	 * after that request starts, so the next call loads normally. Otherwise loading is shown here
	 * and type 1 is used.
	 */
	@Override
	protected void initData() {

		//重新加载
		if (reloadFlag != 0) {
			loadProductList(2);
			reloadFlag = 0;
			//正常加载
		} else {
			showLoading();
			loadProductList(1);
		}
	}
	
	/**
	 * readIntent and bindViews must come before any load, and bindListeners needs the views that
	 * bindViews finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_daily_activity);

		readIntent();
		bindViews();
		bindListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
