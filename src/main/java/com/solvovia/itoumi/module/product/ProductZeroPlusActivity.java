/*
 * Renders one product's detail and refreshes it from the server. requestIntroduce posts the brief
 * bean's subProductCode and callDate on a HttpRequestThread, using listParser, which is built over
 * productListBean and errorBean. The reply goes to loadHandler for a first load or to
 * reloadHandler for a reload. showProduct takes the first parsed entry as productDetail and fills
 * text, tags, extra info rows and the buy button, then applies on-sale or sold-out colors. On each
 * initData, the static refreshMode decides which request path runs.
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
import com.solvovia.itoumi.bean_v2.CashBackBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.ProductListBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.ProductListParser;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Detail page for one product. The brief ProductBean arrives through the intent from start().
 * requestIntroduce fetches the full detail and showProduct renders it.
 */
public class ProductZeroPlusActivity extends BaseActivity
{
	PullToRefreshScrollView refreshView; // 可下拉刷新的滚动视图
	private ImageView backButton; // 返回按钮
	private TextView productNameText; // 产品名称
	private ImageView shareButton; // 分享按钮
	private TextView annualRateText; // 年化收益
	private TextView rateLabelText; // 年化收益相关
	private TextView subtitleText; // 子标题
	private TextView baseRateText; // 预期基础年化收益率
	private TextView soldCountText; // 已购买人数
	private LinearLayout tagsLayout; // 标签栏布局
	private LinearLayout realizedDescLayout; // 已兑现收益
	private TextView realizedDescText; // 已兑现收益
	private ImageView cashBackIcon; // 返现图标
	private LinearLayout cashBackLayout; // 返现布局
	private TextView cashBackText; // 返现信息
	private ImageView promoIcon; // 加息图标
	private LinearLayout promoLayout; // 加息布局
	private TextView promoText; // 加息信息
	private ImageView promoArrow; // 加息箭头
	private TextView runDaysText; // 存续天数
	private TextView minAmountText; // 起投金额
	private TextView valueDayText; // 起息日
	private TextView callDateText; // 到账日期
	private LinearLayout appendInfoLayout; // 辅助消息栏布局
	private RelativeLayout appendInfo0Layout; // 辅助消息栏第1行
	private TextView appendInfo0Text; // 辅助消息栏第1行
	private RelativeLayout appendInfo1Layout; // 辅助消息栏第2行
	private TextView appendInfo1Text; // 辅助消息栏第2行
	private RelativeLayout appendInfo2Layout; // 辅助消息栏第3行
	private TextView appendInfo2Text; // 辅助消息栏第3行
	private RelativeLayout appendInfo3Layout; // 辅助消息栏第4行
	private TextView appendInfo3Text; // 辅助消息栏第4行
	private RelativeLayout appendInfo4Layout; // 辅助消息栏第5行
	private TextView appendInfo4Text; // 辅助消息栏第5行
	private Button buyButton; // 购买按钮
	
	private ProductBean productBean = null; // 产品简要信息
	/**
	 * Assigned in showProduct and null before the first reply is shown; applyOnSaleColors and
	 * applySoldOutColors read it, so they only work after that assignment.
	 */
	ProductBean productDetail = null; // 产品详细信息
	/**
	 * listParser holds these exact instances, so they are cleared in place rather than replaced; a
	 * new object here would no longer be seen by the parser.
	 */
	private ProductListBean productListBean = new ProductListBean(); // 产品信息列表
	ErrorBean errorBean = new ErrorBean(); // 产品信息错误信息
	private ProductListParser listParser = new ProductListParser(
			productListBean, errorBean);
	/**
	 * Static, so it is shared by every instance. A nonzero value sends the next initData down the
	 * reload path, and initData sets it back to 0 afterwards.
	 */
	public static int refreshMode;
	
	/**
	 * 从Intent中读取产品简要信息
	 */
	private void readProductFromIntent()
	{
		// Reads back the bean that start() stored under "productBean". It must run before
		// requestIntroduce dereferences productBean, and a missing extra leaves it null.
		productBean = (ProductBean) intent.getSerializableExtra("productBean");
	}
	
	/**
	 * 请求产品介绍信息
	 */
	void requestIntroduce(int messageCode)
	{
		String subProductCode = productBean.getSubProductCode();
		String calldate = productBean.getCalldate();
		
		// Emptied before the request so the get(0) in showProduct can only pick up this reply's
		// entry, not one left from an earlier load.
		productListBean.getProductInfoList().clear();
		
		String url = ApiUrls.getProductIntroduceUrl();
		RequestBuilder builder = new RequestBuilder(this);
		builder.putHeader("faceCode", "product.introduce");
		builder.putHeader("interVersion", "1.0.5");
		builder.putBodyString("subProductCode", subProductCode);
		builder.putBodyString("callDate", calldate);
		// Only codes 1 and 2 send anything; any other code builds the request and returns without
		// starting a thread.
		switch (messageCode)
		{
		case 1:
			// Stays unclickable until showProduct turns it back on, so the button does not respond
			// before the detail arrives.
			buyButton.setClickable(false); // 让购买按钮不可用
			// The loading view for this path is shown by the caller, initData, not here.
			new HttpRequestThread(url, builder.toJson(), listParser, loadHandler)
					.start();
			break;
		case 2:
			// The reload path shows loading itself and leaves the buy button's clickable state
			// unchanged.
			showLoading();
			new HttpRequestThread(url, builder.toJson(), listParser, reloadHandler)
					.start();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 启动本页面
	 */
	public static void start(Context context, ProductBean productBean)
	{
		// readProductFromIntent reads the bean back under the same "productBean" key.
		Intent intent = new Intent(context, ProductZeroPlusActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("productBean", productBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 显示辅助消息栏
	 */
	private void showAppendInfo(ArrayList<ProductAppendInfoBean> list)
	{
		// Entries map to rows by position: entry 0 fills row 1, up to entry 4 in row 5, and later
		// entries are ignored. A row whose description is empty is left hidden.
		appendInfoLayout.setVisibility(View.VISIBLE);
		// Hiding all five rows first keeps rows from an earlier call from lingering when the new
		// list is shorter or has empty descriptions.
		appendInfo0Layout.setVisibility(View.GONE);
		appendInfo1Layout.setVisibility(View.GONE);
		appendInfo2Layout.setVisibility(View.GONE);
		appendInfo3Layout.setVisibility(View.GONE);
		appendInfo4Layout.setVisibility(View.GONE);
		// The loop runs from the last index down to 0. The order does not change the result,
		// because each index writes only its own row.
		int nums = list.size() - 1;
		
		for (int i = nums; i >= 0; i--)
		{
			// The URL goes to the row's listener as it is; only the description decides whether
			// the row is shown.
			String appendInfoUrl = list.get(i).getAppendInfoUrl();
			switch (i)
			{
			case 0:
				if (!TextUtils.isEmpty(list.get(i).getAppendInfoDesc()))
				{
					appendInfo0Layout.setVisibility(View.VISIBLE);
					appendInfo0Text.setText(list.get(i).getAppendInfoDesc());
					appendInfo0Layout.setOnClickListener(new ProductZeroPlusFirstWebLinkListener(
							this, appendInfoUrl));
				}
				break;
			
			case 1:
				if (!TextUtils.isEmpty(list.get(i).getAppendInfoDesc()))
				{
					appendInfo1Layout.setVisibility(View.VISIBLE);
					appendInfo1Text.setText(list.get(i).getAppendInfoDesc());
					appendInfo1Layout.setOnClickListener(new ProductZeroPlusSecondWebLinkListener(
							this, appendInfoUrl));
				}
				break;
			
			case 2:
				if (!TextUtils.isEmpty(list.get(i).getAppendInfoDesc()))
				{
					appendInfo2Layout.setVisibility(View.VISIBLE);
					appendInfo2Text.setText(list.get(i).getAppendInfoDesc());
					appendInfo2Layout.setOnClickListener(new ProductZeroPlusThirdWebLinkListener(
							this, appendInfoUrl));
				}
				break;
			
			case 3:
				if (!TextUtils.isEmpty(list.get(i).getAppendInfoDesc()))
				{
					appendInfo3Layout.setVisibility(View.VISIBLE);
					appendInfo3Text.setText(list.get(i).getAppendInfoDesc());
					appendInfo3Layout.setOnClickListener(new ProductZeroPlusFourthWebLinkListener(
							this, appendInfoUrl));
				}
				break;
			
			case 4:
				if (!TextUtils.isEmpty(list.get(i).getAppendInfoDesc()))
				{
					appendInfo4Layout.setVisibility(View.VISIBLE);
					appendInfo4Text.setText(list.get(i).getAppendInfoDesc());
					appendInfo4Layout.setOnClickListener(new ProductZeroPlusFifthWebLinkListener(
							this, appendInfoUrl));
				}
				break;
			
			default:
				break;
			}
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		refreshView = (PullToRefreshScrollView) findViewById(R.id.refresh_view_product_zero_plus);

		// Refresh starts only by pulling down from the top, and getLoadingLayoutProxy(true, false)
		// returns only the header labels that the three calls below set.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ILoadingLayout labelLayout = refreshView.getLoadingLayoutProxy(true, false);

		labelLayout.setPullLabel(getResources().getString(
				R.string.pulllabel_pulldown));
		labelLayout.setReleaseLabel(getResources().getString(
				R.string.pulllabel_release));
		labelLayout.setRefreshingLabel(getResources().getString(
				R.string.pulllabel_loading));

		// Every view field is assigned here; bindListeners and showProduct use them afterwards,
		// and findViewById gives null for an id not found in the layout.
		backButton = (ImageView) findViewById(R.id.button_close_product_zero_plus);
		productNameText = (TextView) findViewById(R.id.text_product_name_product_zero_plus);
		shareButton = (ImageView) findViewById(R.id.button_share_product_zero_plus);
		annualRateText = (TextView) findViewById(R.id.text_annual_rate_product_zero_plus);
		rateLabelText = (TextView) findViewById(R.id.text_rate_label_product_zero_plus);
		subtitleText = (TextView) findViewById(R.id.text_subtitle_product_zero_plus);
		baseRateText = (TextView) findViewById(R.id.text_base_rate_product_zero_plus);
		soldCountText = (TextView) findViewById(R.id.text_sold_count_product_zero_plus);
		tagsLayout = (LinearLayout) findViewById(R.id.layout_tags_product_zero_plus);
		realizedDescLayout = (LinearLayout) findViewById(R.id.layout_realized_desc_product_zero_plus);
		realizedDescText = (TextView) findViewById(R.id.text_realized_desc_product_zero_plus);
		cashBackIcon = (ImageView) findViewById(R.id.icon_cashback_product_zero_plus);
		cashBackLayout = (LinearLayout) findViewById(R.id.layout_cashback_product_zero_plus);
		cashBackText = (TextView) findViewById(R.id.text_cashback_product_zero_plus);
		promoIcon = (ImageView) findViewById(R.id.icon_promo_product_zero_plus);
		promoLayout = (LinearLayout) findViewById(R.id.layout_promo_product_zero_plus);
		promoText = (TextView) findViewById(R.id.text_promo_product_zero_plus);
		promoArrow = (ImageView) findViewById(R.id.arrow_promo_product_zero_plus);
		runDaysText = (TextView) findViewById(R.id.text_rundays_product_zero_plus);
		minAmountText = (TextView) findViewById(R.id.text_min_amount_product_zero_plus);
		valueDayText = (TextView) findViewById(R.id.text_valueday_product_zero_plus);
		callDateText = (TextView) findViewById(R.id.text_calldate_product_zero_plus);
		appendInfoLayout = (LinearLayout) findViewById(R.id.layout_append_info_product_zero_plus);
		appendInfo0Layout = (RelativeLayout) findViewById(R.id.layout_append_info_0_product_zero_plus);
		appendInfo0Text = (TextView) findViewById(R.id.text_append_info_0_product_zero_plus);
		appendInfo1Layout = (RelativeLayout) findViewById(R.id.layout_append_info_1_product_zero_plus);
		appendInfo1Text = (TextView) findViewById(R.id.text_append_info_1_product_zero_plus);
		appendInfo2Layout = (RelativeLayout) findViewById(R.id.layout_append_info_2_product_zero_plus);
		appendInfo2Text = (TextView) findViewById(R.id.text_append_info_2_product_zero_plus);
		appendInfo3Layout = (RelativeLayout) findViewById(R.id.layout_append_info_3_product_zero_plus);
		appendInfo3Text = (TextView) findViewById(R.id.text_append_info_3_product_zero_plus);
		appendInfo4Layout = (RelativeLayout) findViewById(R.id.layout_append_info_4_product_zero_plus);
		appendInfo4Text = (TextView) findViewById(R.id.text_append_info_4_product_zero_plus);
		buyButton = (Button) findViewById(R.id.button_buy_product_zero_plus);
	}
	
	/**
	 * 绑定事件监听器
	 */
	private void bindListeners()
	{
		// Depends on initViews having assigned these views; on a null view, the calls below throw.
		refreshView.setOnRefreshListener(new ProductZeroPlusRefreshListener(
				this));
		backButton.setOnClickListener(new ProductZeroPlusCloseListener(this));
		shareButton.setOnClickListener(new ProductZeroPlusShareListener(this));
		realizedDescLayout
				.setOnClickListener(new ProductZeroPlusRealizedUrlListener(this));
		cashBackLayout.setOnClickListener(new ProductZeroPlusCashBackListener(
				this));
		promoLayout.setOnClickListener(new ProductZeroPlusPromoListener(this));
		buyButton.setOnClickListener(new ProductZeroPlusBuyListener(this));
	}
	
	/**
	 * 显示产品详细信息
	 */
	final void showProduct()
	{
		// Undoes the unclickable state set by requestIntroduce(1).
		buyButton.setClickable(true);
		com.xiaomi.mipush.sdk.d.d(getApplicationContext(), "LTView", null);
		// Expects at least one parsed entry in the list that requestIntroduce cleared; only the
		// first entry is shown.
		productDetail = productListBean.getProductInfoList().get(0);
		
		// 产品名称
		productNameText.setText(productDetail.getSubProductName());
		// 分享按钮
		if (!productDetail.getShareUrl().equals("")
				&& !productDetail.getShareTitle().equals("")
				&& !productDetail.getShareContent().equals("")
				&& !productDetail.getShareImgUrl().equals(""))
		{
			// Shown only when all four share fields are non-empty, and each getter must return
			// non-null because equals is called on it. The button is never hidden here, so
			// otherwise it keeps its layout visibility.
			shareButton.setVisibility(View.VISIBLE);
		}
		
		// 设置年化收益率的值并保留2位小数
		String annualRate = new BigDecimal(productDetail.getAnnualRate().trim())
				.setScale(2, BigDecimal.ROUND_DOWN).toString();
		// ROUND_DOWN truncates instead of rounding: "7.259" becomes "7.25" and "7" becomes "7.00".
		// A blank or non-numeric rate throws NumberFormatException.
		annualRateText.setText(annualRate);
		
		// 显示预期基础年化收益
		String baseRate = new BigDecimal(
				productDetail.getBaseAnnualRate().trim()).setScale(2,
				BigDecimal.ROUND_DOWN).toString();
		// The base rate gets the same two-decimal truncation, so "4.1" appears as 4.10%.
		baseRateText.setText(Html.fromHtml("预期基础年化收益率 " + baseRate + "%"));
		
		// 缩放比例小于2时，年化收益率的字体大小设为70
		if (SharedState.zoomLevel < 2f)
		{
			// At a zoomLevel of 2 or more nothing changes, and the size from the layout stays.
			annualRateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
		}
		
		// 显示产品存续天数
		runDaysText.setText(productDetail.getRunDays());
		
		// 显示起投金额
		String minAmount = WanAmountFormat.formatWanAmountText(productDetail
				.getMinAmount()); // 转为万格式
		minAmountText.setText(minAmount);
		
		// 显示起息日
		valueDayText.setText(productDetail.getValueday());
		
		// 显示到账日
		callDateText.setText(productDetail.getCalldate());
		
		// 显示已兑现收益
		/*
		 * 用int值记录标签的显示情况：个位为已兑现收益，十位为返现，百位为加息。
		 */
		int tagState = 0;
		// Each visible tag adds its own digit; for example, realized yield plus promo gives 1 +
		// 100 = 101, which selects case 101 below.
		if (!TextUtils.isEmpty(productDetail.getRealizedDesc()))
		{
			realizedDescLayout.setVisibility(View.VISIBLE);
			realizedDescText.setText(productDetail.getRealizedDesc().trim());
			tagState = tagState + 1; // 显示已兑现收益
		}
		else
		{
			realizedDescLayout.setVisibility(View.GONE);
		}
		
		// 显示返现现金
		String isCashBack = productDetail.getIsCashBack();
		final String isCashBackZero = "0";
		// Only the exact string "0" enters; for any other value, null included, cashBackLayout's
		// visibility is not touched and no tens digit is added.
		if (isCashBackZero.equals(isCashBack))
		{
			if (productDetail.getCashBackList().size() != 0)
			{
				cashBackLayout.setVisibility(View.VISIBLE);
				// Only the first cash-back entry is described, even when the list holds several.
				CashBackBean cashBackBean = productDetail.getCashBackList()
						.get(0);
				String bizMinAmount = WanAmountFormat
						.formatWanAmountText(cashBackBean.getBizminAmount()); // 投资金额转为万格式
				String cashbackAmount = WanAmountFormat
						.formatWanAmountText(cashBackBean.getCashbackAmount()); // 返现金额转为万格式
				cashBackText.setText("单笔成功投资满" + bizMinAmount + "元就送"
						+ cashbackAmount + "元");
				tagState = tagState + 10; // 显示返现现金
			}
			else
			{
				cashBackLayout.setVisibility(View.GONE);
			}
		}
		
		// 显示加息信息
		if (!TextUtils.isEmpty(productDetail.getPromoDesc()))
		{
			// When promoDesc is null or empty, promoLayout's visibility stays as it was and the
			// hundreds digit stays 0.
			promoLayout.setVisibility(View.VISIBLE);
			promoText.setText(productDetail.getPromoDesc());
			tagState = tagState + 100; // 显示其他活动
			
			// 如果无活动链接，则不显示和响应箭头；否则显示并响应箭头
			if (TextUtils.isEmpty(productDetail.getPromoUrl())) // 无活动链接
			{
				// Without a URL the row is disabled, so its click listener does not fire, and the
				// arrow is INVISIBLE rather than GONE, so it keeps its space.
				promoArrow.setVisibility(View.INVISIBLE);
				promoLayout.setEnabled(false);
				// These promo text colors only last until applyOnSaleColors or applySoldOutColors
				// runs below, since both set promoText's color again.
				promoText.setTextColor(Color.parseColor("#a6abb3"));
			}
			else
			{
				promoArrow.setVisibility(View.VISIBLE);
				promoLayout.setEnabled(true);
				promoText.setTextColor(Color.parseColor("#777a80"));
			}
		}
		// 设置标签栏的显示状态
		switch (tagState)
		{
		case 0: // 隐藏整个标签栏
			tagsLayout.setVisibility(View.GONE);
			break;
		case 11: // 已兑现收益和返现
			tagsLayout.setVisibility(View.VISIBLE);
			cashBackIcon.setVisibility(View.VISIBLE);
			break;
		case 101: // 已兑现收益和加息
			tagsLayout.setVisibility(View.VISIBLE);
			promoIcon.setVisibility(View.VISIBLE);
			break;
		case 110: // 返现和加息
			tagsLayout.setVisibility(View.VISIBLE);
			cashBackIcon.setVisibility(View.VISIBLE);
			promoIcon.setVisibility(View.VISIBLE);
			break;
		case 111: // 显示所有标签
			tagsLayout.setVisibility(View.VISIBLE);
			cashBackIcon.setVisibility(View.VISIBLE);
			promoIcon.setVisibility(View.VISIBLE);
			break;
		default: // 只有一项
			// Reached for a single tag, 1, 10 or 100: the bar is shown and both icons are hidden,
			// so a lone cash-back row (10) shows no cashBackIcon.
			tagsLayout.setVisibility(View.VISIBLE);
			cashBackIcon.setVisibility(View.GONE);
			promoIcon.setVisibility(View.GONE);
			break;
		}
		
		// 显示辅助文字标签栏
		ArrayList<ProductAppendInfoBean> list = productDetail.getAppendInfo();
		// The list must be non-null. An empty list hides the whole bar; a non-empty one is laid
		// out row by row by showAppendInfo.
		if (!list.isEmpty())
		{
			showAppendInfo(list);
		}
		else
		{
			appendInfoLayout.setVisibility(View.GONE);
		}
		
		// 设置购买按钮
		if ("0".equals(productDetail.getIsSoldOut())) // 0：在售产品
		{
			// Only the exact "0" marks on sale. When isSoldOut is neither "0" nor "1", the button
			// keeps its previous text and background and neither color method runs.
			applyOnSaleColors();
			buyButton.setText("立即购买");
			buyButton.setBackgroundResource(R.drawable.item_buy_selector);
		}
		else if ("1".equals(productDetail.getIsSoldOut())) // 1：售罄产品
		{
			// Both sold-out branches grey the page and fall back to "已售罄" when no label is given.
			// They differ only in which label field is read, and getIsStartSell must be non-null.
			if (productDetail.getIsStartSell().equals("0")) // 0：未开始销售
			{
				applySoldOutColors();
				if (!TextUtils.isEmpty(productDetail.getIsStartSellButtonStr()))
				{
					buyButton.setText(productDetail.getIsStartSellButtonStr());
				}
				else
				{
					buyButton.setText("已售罄");
				}
				// The grey background is set, but clickable was turned on at the top of this
				// method, so taps still reach the buy listener.
				buyButton
						.setBackgroundResource(R.drawable.button_noclick_gray_selector);
			}
			else if (productDetail.getIsStartSell().equals("1")) // 1：已结束销售
			{
				applySoldOutColors();
				if (!TextUtils.isEmpty(productDetail.getIsSoldOutButtonStr()))
				{
					buyButton.setText(productDetail.getIsSoldOutButtonStr());
				}
				else
				{
					buyButton.setText("已售罄");
				}
				buyButton
						.setBackgroundResource(R.drawable.button_noclick_gray_selector);
			}
		}
	}
	
	/**
	 * 设置在售产品的颜色
	 */
	private void applyOnSaleColors()
	{
		// Must run after productDetail is assigned, because sellAmount, isCashBack and promoUrl
		// are read from it.
		annualRateText.setTextColor(Color.parseColor("#008dfe"));
		rateLabelText.setTextColor(Color.parseColor("#008dfe"));
		subtitleText.setTextColor(Color.parseColor("#a6abb2"));
		baseRateText.setTextColor(Color.parseColor("#a6abb2"));
		String sellAmount = productDetail.getSellAmount();
		// Only the count sits inside the font tag, so a count of "12" appears in #ff8800 within
		// otherwise uncolored text.
		soldCountText.setText(Html.fromHtml("今日已有 <font size=14 color =#ff8800>"
				+ sellAmount + "</font> 人购买"));
		
		realizedDescText.setTextColor(Color.parseColor("#47494c"));
		
		final String isCashBackZero = "0";
		if (isCashBackZero.equals(productDetail.getIsCashBack()))
		{
			// cashBackText is recolored only when isCashBack is "0", the same condition under
			// which showProduct fills it.
			cashBackText.setTextColor(Color.parseColor("#47494c"));
		}
		
		if (TextUtils.isEmpty(productDetail.getPromoUrl()))// 没有活动链接
		{
			// A promo without a link ends up black, replacing the #a6abb3 set in showProduct.
			promoText.setTextColor(Color.parseColor("#000000"));
		}
		else
		{
			promoText.setTextColor(Color.parseColor("#47494c"));
		}
		
		runDaysText.setTextColor(Color.parseColor("#46484c"));
		minAmountText.setTextColor(Color.parseColor("#46484c"));
		valueDayText.setTextColor(Color.parseColor("#46484c"));
		callDateText.setTextColor(Color.parseColor("#46484c"));
	}
	
	/**
	 * 设置售罄产品的颜色
	 */
	private void applySoldOutColors()
	{
		// Greys the same set of texts that applyOnSaleColors colors, so a reload that flips the
		// state leaves no on-sale color behind.
		annualRateText.setTextColor(Color.parseColor("#777a80"));
		rateLabelText.setTextColor(Color.parseColor("#777a80"));
		subtitleText.setTextColor(Color.parseColor("#777a80"));
		baseRateText.setTextColor(Color.parseColor("#777a80"));
		String sellAmount = productDetail.getSellAmount();
		// Here the whole sentence, count included, is wrapped in one grey font tag.
		soldCountText.setText(Html.fromHtml("<font size=14 color =#777a80>"
				+ "今日已有 " + sellAmount + " 人购买" + "</font>"));
		
		realizedDescText.setTextColor(Color.parseColor("#777a80"));
		
		final String isCashBackZero = "0";
		if (isCashBackZero.equals(productDetail.getIsCashBack()))
		{
			cashBackText.setTextColor(Color.parseColor("#777a80"));
		}
		
		if (TextUtils.isEmpty(productDetail.getPromoUrl()))// 没有活动链接
		{
			// Promo text without a link stays black even for a sold-out product.
			promoText.setTextColor(Color.parseColor("#000000"));
		}
		else
		{
			promoText.setTextColor(Color.parseColor("#777a80"));
		}
		
		runDaysText.setTextColor(Color.parseColor("#777a80"));
		minAmountText.setTextColor(Color.parseColor("#777a80"));
		valueDayText.setTextColor(Color.parseColor("#777a80"));
		callDateText.setTextColor(Color.parseColor("#777a80"));
	}
	
	/**
	 * 重新加载产品信息
	 */
	@Override
	protected void initData()
	{
		// A nonzero refreshMode is used once: the reload request goes out, the flag returns to 0,
		// and the next call takes the first-load path.
		if (refreshMode != 0)
		{
			requestIntroduce(2);
			refreshMode = 0;
		}
		else
		{
			// Loading is shown here because requestIntroduce(1), unlike code 2, does not show it.
			showLoading();
			requestIntroduce(1);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_zero_plus);
		
		// The order matters: productBean must be read before any request, and views must be found
		// before listeners attach. onCreate itself sends no request.
		readProductFromIntent(); // 处理传入的产品简要信息
		initViews(); // 初始化控件
		bindListeners(); // 设置控件监听器
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	/**
	 * loadHandler receives replies to requestIntroduce(1) and reloadHandler those to
	 * requestIntroduce(2); both are built with this activity when it is constructed, before
	 * onCreate.
	 */
	private Handler loadHandler = new ProductZeroPlusHandler(this);
	private Handler reloadHandler = new ProductZeroPlusBuyHandler(this);
	
}
