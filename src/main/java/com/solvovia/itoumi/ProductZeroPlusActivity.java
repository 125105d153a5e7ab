/*
 * Shows one investment product's introduction. onCreate reads the ProductBean passed to start,
 * binds the views, attaches click listeners, then requests the product details over HTTP with a
 * loader that shares productList and responseData with this activity. logScreenMetrics renders
 * item 0 of productList. It decides which promotion rows, icons and entry slots appear and whether
 * the buy button is enabled. The static pendingAction holds a real-name or purchase step chosen
 * earlier, and it is carried out once the fresh data shows the product is on sale. initData
 * requests the data again when the signed-in user key changes.
 */
package com.solvovia.itoumi;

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

import com.solvovia.itoumi.bean.ProductBean;
import com.solvovia.itoumi.bean.ProductCashItemBean;
import com.solvovia.itoumi.bean.ProductCoupon;
import com.solvovia.itoumi.bean.ProductList;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.ProductDataLoader;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.session.SessionTracker;
import com.solvovia.itoumi.util.stats.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

import java.util.ArrayList;

/**
 * 产品介绍
 */
public class ProductZeroPlusActivity extends BaseActivity {

	// 当前的用户
	public static String currentUserKey = "";

	// 待执行的跳转动作（1 实名，2 购买），0 表示无
	public static int pendingAction = 0;

	// 组件
	private ImageView productImage;					// 产品背景图
	private TextView titleText;						// 产品名称
	private TextView detailLink;					// 产品详情链接
	private TextView yieldText;						// 最高参考年化收益率
	private TextView rateText;						// 日产益
	private TextView limitText;						// 限额
	private TextView expectedRateText;				// 预期基础年化收益率
	private TextView buyerCountText;				// 当前投资人数
	private ImageView noticeIcon;					// 提示箭头
	private ImageView couponIcon;					// 卡券箭头图标信息
	private ImageView extraIcon;					// 放款卡券箭头图标信息
	private TextView termText;						// 投资期限
	private TextView amountText;					// 累计成交金额(万)
	private TextView periodText;					// 投资期限(天)
	private TextView dateText;						// 最早还款日
	private Button buyButton;						// 购买
	LinearLayout loadingLayout;						// 加载级别的UI
	private LinearLayout noticeLayout;				// 优惠信息 提示 层
	private LinearLayout couponLayout;				// 单笔红包 层
	private LinearLayout extraLayout;				// 放款红包 层
	private LinearLayout tagLayout;					// 标签-提示 层
	private LinearLayout entryContainer;			// 入口展示层
	private RelativeLayout entryLayout1;			// 第一入口
	private RelativeLayout entryLayout2;			// 第二入口
	private RelativeLayout entryLayout3;			// 第三入口
	private RelativeLayout entryLayout4;			// 第四入口
	private RelativeLayout entryLayout5;			// 第五入口
	private TextView entryText1;					// 第一入口文案
	private TextView entryText2;					// 第二入口文案
	private TextView entryText3;					// 第三入口文案
	private TextView entryText4;					// 第四入口文案
	private TextView entryText5;					// 第五入口文案
	private TextView couponText;					// 单笔理财包信息
	private TextView extraText;						// 放款红包提示 字
	private TextView noticeText;					// 优惠信息 内容
	// 由意图获得的项目产品
	private ProductBean intentProduct = null;

	// 产品数据
	ProductList productList = new ProductList();
	/**
	 * Set by logScreenMetrics to item 0 of productList and read afterwards by showSoldOutState and
	 * the pending-action routing.
	 */
	ProductBean currentProduct;
	/** 处理异常请求数据 */
	ResponseData responseData = new ResponseData();
	/**
	 * Built with the same productList and responseData instances this activity keeps, so what the
	 * loader writes into them is what logScreenMetrics reads.
	 */
	private ProductDataLoader productPresenter = new ProductDataLoader(
			productList, responseData);

	/**
	 * 数据加载完成后，更新界面
	 */
	private Handler handler = new ProductZeroPlusHandler(this);

	// 启动参数
	public static void start(Context context, ProductBean product){
		// The product travels as a Serializable extra under "productBean"; readIntent reads the
		// same key, so both must change together.
		Intent intent = new Intent(context, ProductZeroPlusActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("productBean", product);
		intent.putExtras(b);
		context.startActivity(intent);
	}

	/**
	 * Maps entries by position onto five fixed slots, walking from the last index down to 0;
	 * positions 5 and above match no case and are ignored. A slot is shown, titled and given a
	 * listener carrying its entry's target only when the title is non-empty; otherwise its
	 * visibility is left as it was. The container becomes visible even if every title is empty.
	 * For example, titles "A", "", "C" show slots one and three only.
	 */
	private void showEntries(ArrayList<ProductCashItemBean> entries){
		entryContainer.setVisibility(View.VISIBLE);
		// 根据数量，判断显示哪些入口
		for (int index = entries.size()-1; index >= 0; index--) {
			final String cash = entries.get(index).getTarget();
			switch (index) {
			case 0:
				if (!TextUtils.isEmpty(entries.get(index).getTitle())) {
					entryLayout1.setVisibility(View.VISIBLE);
					entryText1.setText(entries.get(index).getTitle());

					entryLayout1.setOnClickListener(new EntryOneClickListener(this,cash));
				}
				break;
			case 1:
				if (!TextUtils.isEmpty(entries.get(index).getTitle())) {
					entryLayout2.setVisibility(View.VISIBLE);
					entryText2.setText(entries.get(index).getTitle());

					entryLayout2.setOnClickListener(new EntryTwoClickListener(this,cash));
				}
				break;
			case 2:
				if (!TextUtils.isEmpty(entries.get(index).getTitle())) {
					entryLayout3.setVisibility(View.VISIBLE);
					entryText3.setText(entries.get(index).getTitle());

					entryLayout3.setOnClickListener(new EntryThreeClickListener(this,cash));
				}
				break;
			case 3:
				if (!TextUtils.isEmpty(entries.get(index).getTitle())) {
					entryLayout4.setVisibility(View.VISIBLE);
					entryText4.setText(entries.get(index).getTitle());

					entryLayout4.setOnClickListener(new EntryFourClickListener(this,cash));
				}
				break;
			case 4:
				if (!TextUtils.isEmpty(entries.get(index).getTitle())) {
					entryLayout5.setVisibility(View.VISIBLE);
					entryText5.setText(entries.get(index).getTitle());

					entryLayout5.setOnClickListener(new EntryFiveClickListener(this,cash));
				}
				break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the intent must be read before setCrashHandler uses intentProduct, and
		// views must be bound before listeners are attached or data is requested.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_product_zero_plus);

		// 读取传入的意图
		readIntent();
		// 各种组件就位
		checkUnlock();
		// 设置监听
		recordBackgroundTime();
		// 请求数据
		setCrashHandler();
	}

	/**
	 * 读取传入的意图
	 */
	private void readIntent() {
		intentProduct = (ProductBean) intent.getSerializableExtra("productBean");
	}

	/**
	 * Binds every view field from a_product_zero_plus; the fields stay null until this runs, so it
	 * must precede every other method that touches them.
	 */
	private void checkUnlock() {
		productImage = (ImageView) findViewById(R.id.product_image_zero_plus);
		titleText = (TextView) findViewById(R.id.product_title_text_zero_plus);
		detailLink = (TextView) findViewById(R.id.product_detail_link);
		yieldText = (TextView) findViewById(R.id.product_yield_text_zero_plus);
		rateText = (TextView) findViewById(R.id.daily_yield_text_zero_plus);
		limitText = (TextView) findViewById(R.id.daily_limit_text);
		expectedRateText = (TextView) findViewById(R.id.expected_rate_text_zero_plus);
		buyerCountText = (TextView) findViewById(R.id.buyer_count_text);
		tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
		noticeLayout = (LinearLayout) findViewById(R.id.notice_layout_zero_plus);
		noticeText = (TextView) findViewById(R.id.notice_text_zero_plus);
		noticeIcon = (ImageView) findViewById(R.id.notice_icon_zero_plus);
		couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);
		couponText = (TextView) findViewById(R.id.coupon_text);
		couponIcon = (ImageView) findViewById(R.id.coupon_icon);
		extraLayout = (LinearLayout) findViewById(R.id.extra_layout);
		extraText = (TextView) findViewById(R.id.extra_text);
		extraIcon = (ImageView) findViewById(R.id.extra_icon);
		termText = (TextView) findViewById(R.id.term_text_zero_plus);
		amountText = (TextView) findViewById(R.id.amount_text_zero_plus);
		periodText = (TextView) findViewById(R.id.period_text_zero_plus);
		dateText = (TextView) findViewById(R.id.date_text_zero_plus);
		buyButton = (Button) findViewById(R.id.buy_button_zero_plus);
		loadingLayout = (LinearLayout) findViewById(R.id.overlay_layout);
		entryContainer = (LinearLayout) findViewById(R.id.layout_product_entry);
		entryLayout1 = (RelativeLayout) findViewById(R.id.product_entry_layout_one);
		entryText1 = (TextView) findViewById(R.id.product_entry_text_one);
		entryLayout2 = (RelativeLayout) findViewById(R.id.product_entry_layout_two);
		entryText2 = (TextView) findViewById(R.id.product_entry_text_two);
		entryLayout3 = (RelativeLayout) findViewById(R.id.product_entry_layout_three);
		entryText3 = (TextView) findViewById(R.id.product_entry_text_three);
		entryLayout4 = (RelativeLayout) findViewById(R.id.product_entry_layout_four);
		entryText4 = (TextView) findViewById(R.id.product_entry_text_four);
		entryLayout5 = (RelativeLayout) findViewById(R.id.product_entry_layout_five);
		entryText5 = (TextView) findViewById(R.id.product_entry_text_five);
	}

	private void recordBackgroundTime() {
		loadingLayout.setOnClickListener(new DetailBackClickListener(this));// 返回
		productImage.setOnClickListener(new ProductImageClickListener(this));// 产品图片
		// 查看详情
		detailLink.setOnClickListener(new DetailLinkClickListener(this));
		// 单笔理财卷
		couponLayout.setOnClickListener(new CouponClickListener(this));
		// 优惠信息
		noticeLayout.setOnClickListener(new NoticeClickListener(this));
		// 放款红包
		extraLayout.setOnClickListener(new ExtraClickListener(this));
		// 投资
		buyButton.setOnClickListener(new BuyClickListener(this));
	}

	/**
	 * Shows the loading overlay, then sends product.introduce with the sub-product code and call
	 * date from intentProduct. Runs from onCreate and again from initData when the user changes,
	 * so it may run more than once per activity; it renders nothing itself.
	 */
	private void setCrashHandler() {
		this.loadingLayout.setVisibility(View.VISIBLE);
		// 从意图中，获得产品的内码及日期
		String productCode = intentProduct.getSubProductCode();
		String callDate = intentProduct.getCallDate();
		// Emptying the list before each request keeps items from an earlier load out of the list
		// that logScreenMetrics reads at index 0.
		this.productList.getList().clear();

		// 请求网络数据
		String url = ApiUrls.getProductIntroduceUrl();

		RequestParams params = new RequestParams(this);
		params.putHeader("faceCode", "product.introduce"); // 接口名称
		params.putParam("subProductCode", productCode); // 产品内码
		params.putParam("callDate", callDate);
		HttpTask task = new HttpTask(url, params.build(), this.productPresenter,this.handler);
		task.start();
	}

	/** 显示数据 */
	final void logScreenMetrics() {
		com.xiaomi.mipush.sdk.d.d(this.getApplicationContext(), "LTView",null);
		// Only the first product is displayed, and get(0) needs the response to have put at least
		// one item in the list.
		currentProduct = this.productList.getList().get(0);
		titleText.setText(currentProduct.getProductName());
		// The detail link appears only when all three detail parts are non-empty; otherwise it
		// keeps its layout visibility.
		if(!(currentProduct.getDetailPartOne().equals("")||currentProduct.getDetailPartThree().equals("")||currentProduct.getDetailPartTwo().equals(""))){
			detailLink.setVisibility(View.VISIBLE);
		}
		String yieldStr = MoneyFormatter
				.formatNumber(currentProduct.getYieldRate());
		yieldText.setText(yieldStr);
		// 预期年化收益
		String expectedRateStr = MoneyFormatter
				.formatNumber(currentProduct.getBaseYieldRate());
		expectedRateText.setText(Html.fromHtml("预期基础年化收益率 "
				+ expectedRateStr + "%"));

		if (AppState.sScreenWidthDpi < 2.0f) {
			yieldText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70.0f);
		}
		// 当前购买人数
		String buyerStr = currentProduct.getTodayBuyerCount();
		// Html.fromHtml lets only the buyer count be coloured orange inside the sentence;
		// showSoldOutState later rebuilds this text in grey.
		buyerCountText.setText(Html.fromHtml("今日已有<font size=14 color =#ff8800> "
				+ buyerStr + " </font>人购买"));

		// 投资期限
		String termStr = currentProduct.getTerm();
		termText.setText(termStr);
		// 投资金额
		String amountStr = MoneyFormatter.formatNumber(currentProduct
				.getAmount());
		amountText.setText(amountStr);
		periodText.setText(currentProduct.getPeriod());
		dateText.setText(currentProduct.getCallDate());
		// tag packs the promotion rows shown into decimal digits: the notice adds 1, the coupon 10
		// and the extra info 100, so notice plus extra without a coupon gives 101.
		int tag = 0;
		/** 优惠信息 */
		if (!TextUtils.isEmpty(currentProduct.getNotice())) {
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText(currentProduct.getNotice().trim());
			tag++;
		}else{
			noticeLayout.setVisibility(View.GONE);
		}
		/** 单笔理财卷 */
		if("0".equals(currentProduct.getCouponFlag())){
			// Reached only when couponFlag is "0"; any other flag leaves the coupon row's
			// visibility untouched and adds nothing to tag. Only the first coupon is described.
			if (currentProduct.getCoupons().size() != 0) {
				couponLayout.setVisibility(View.VISIBLE);
				ProductCoupon cashBean = currentProduct
						.getCoupons().get(0);
				String needMoney = MoneyFormatter
						.formatMoney(cashBean.getNeedMoney());
				String presentMoney = MoneyFormatter
						.formatMoney(cashBean.getPresentMoney());
				couponText.setText("单笔成功投资满" + needMoney + "元就送"
						+ presentMoney + "元");
				tag += 10;
			} else {
				couponLayout.setVisibility(View.GONE);
			}
		}

		/** 放款红包 */
		if (!TextUtils.isEmpty(currentProduct.getExtraInfo())) {
			extraLayout.setVisibility(View.VISIBLE);
			extraText.setText(currentProduct.getExtraInfo());
			tag += 100;
			//文字的可见
			if(TextUtils.isEmpty(currentProduct.getExtraLink())){
				// Without a link, the row is disabled, its arrow is hidden but still takes space,
				// and its text uses the lighter grey.
				extraIcon.setVisibility(View.INVISIBLE);
				extraLayout.setEnabled(false);
				extraText.setTextColor(Color.parseColor("#a6abb3"));
			}else{
				extraIcon.setVisibility(View.VISIBLE);
				extraLayout.setEnabled(true);
				extraText.setTextColor(Color.parseColor("#777a80"));
			}
		}

		// 个位：优惠信息，十位：单笔理财卷，百位：放款红包
		switch (tag) {
		// Only 0, 11, 101, 110 and 111 have their own cases. Single-row values 1, 10 and 100 fall
		// to default, which shows the tag layout with both icons gone. Case 11 shows the notice
		// icon, while 101 and 110 show the coupon icon.
		case 0:
			tagLayout.setVisibility(View.GONE);
			break;
		case 11:
			tagLayout.setVisibility(View.VISIBLE);
			noticeIcon.setVisibility(View.VISIBLE);
			break;
		case 110:
			tagLayout.setVisibility(View.VISIBLE);
			couponIcon.setVisibility(View.VISIBLE);
			break;
		case 101:
			tagLayout.setVisibility(View.VISIBLE);
			couponIcon.setVisibility(View.VISIBLE);
			break;
		case 111:
			tagLayout.setVisibility(View.VISIBLE);
			noticeIcon.setVisibility(View.VISIBLE);
			couponIcon.setVisibility(View.VISIBLE);
			break;
		default:
			tagLayout.setVisibility(View.VISIBLE);
			noticeIcon.setVisibility(View.GONE);
			couponIcon.setVisibility(View.GONE);
			break;
		}
		ArrayList<ProductCashItemBean> entries = currentProduct.getEntries();
		// Entry slots are filled only when the list has items; otherwise entryContainer keeps its
		// layout visibility.
		if(!entries.isEmpty()){
			showEntries(entries);
		}

		/**更改立即购买的点击状态*/
		if ("1".equals(currentProduct.getSoldOutFlag())) {//是否已售罄
			// 已售罄
			buyButton.setText("已售罄");
			// 按钮不可用
			buyButton.setEnabled(false);
			// 按钮背景
			buyButton.setBackgroundResource(R.drawable.bg_product_dis);

			// On this branch pendingAction is neither acted on nor cleared, so a pending step
			// stays set.
			showSoldOutState();
		} else {
			// 立即购买
			buyButton.setText("立即购买");
			// 按钮可用
			buyButton.setEnabled(true);
			// 按钮背景
			buyButton.setBackgroundResource(R.drawable.bg_product);
			//查看是否已点击过跳转，点击过的话直接处理后续操作
			if(pendingAction != 0){
				// 判断产品是否只面向新用户发售
				if ("1".equals(currentProduct.getPurchaseFlag())) {
					// A purchaseFlag of "1" lets the pending step run: 1 opens real-name binding,
					// 2 opens the purchase page with a null third argument, and other values do
					// nothing. Either way pendingAction is reset below, so each setting runs at
					// most once.
					switch (pendingAction){
						case 1://实名
							IdentifyBondingActivity.start(ProductZeroPlusActivity.this,currentProduct);
							break;
						case 2://购买
							BuyEnterZeroPlusActivity.startWithProduct(ProductZeroPlusActivity.this,
									currentProduct, null);
							break;
						default:
							break;
					}
				} else {
					// 只面向新用户
					ConfirmDialog cd = new ConfirmDialog(this);
					cd.setPositiveButton("知道了",null);
					cd.setMessage("该理财产品只面向新用户发售");
					// 显示对话框
					cd.create().show();
					// 立即购买
					buyButton.setText("立即购买");
					// 按钮可用
					buyButton.setEnabled(true);
					// 按钮背景
					buyButton.setBackgroundResource(R.drawable.bg_product);
				}
				//完成操作，重置跳转标志
				pendingAction = 0;
			}


		}
	}

	/**
	 * Greys the figure texts with #777a80 for a sold-out product, rebuilding the buyer sentence so
	 * the count loses its orange. Coupon text is greyed only under the same couponFlag "0" test
	 * used when it was shown. Extra text keeps the lighter grey when there is no extra link,
	 * matching its disabled look. It reads currentProduct, so it must run after logScreenMetrics
	 * sets it.
	 */
	private void showSoldOutState(){
		String strColorYield = "#777a80";
		yieldText.setTextColor(Color.parseColor(strColorYield));
		rateText.setTextColor(Color.parseColor(strColorYield));
		limitText.setTextColor(Color.parseColor(strColorYield));
		expectedRateText.setTextColor(Color.parseColor(strColorYield));
		String buyerStr = currentProduct.getTodayBuyerCount();
		buyerCountText.setText(Html.fromHtml("<font size=14 color ="
				+ strColorYield + ">今日已有 " + buyerStr + " 人购买</font>"));
		// 优惠信息文字颜色
		noticeText.setTextColor(Color.parseColor(strColorYield));
		// 单笔理财卷 文字颜色
		if("0".equals(currentProduct.getCouponFlag())){
			couponText.setTextColor(Color.parseColor(strColorYield));
		}
		// 放款红包文字颜色
		if(TextUtils.isEmpty(currentProduct.getExtraLink())){
			extraText.setTextColor(Color.parseColor("#a6abb3"));
		}else{
			extraText.setTextColor(Color.parseColor(strColorYield));
		}
		termText.setTextColor(Color.parseColor(strColorYield));
		amountText.setTextColor(Color.parseColor(strColorYield));
		periodText.setTextColor(Color.parseColor(strColorYield));

		dateText.setTextColor(Color.parseColor(strColorYield));
	}
	/**
	 * Starts page statistics, which are ended in onPause. When the user key differs from the
	 * static currentUserKey, the key is stored and the product is requested again, so a login or
	 * account switch reloads it. Because the key is static, the comparison spans every instance of
	 * this activity.
	 */
	@Override
	protected void initData() {
		// 页面统计
		PageTracker.onPageStart(this);
		SessionTracker.onPageStart(this);
		String userKey = UserInfoUtils.getUserKey(this);
		// 更新用户
		if (!userKey.equals(currentUserKey)) {
			currentUserKey = userKey;
			setCrashHandler();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 页面统计
		PageTracker.onPageEnd(this);
		SessionTracker.onPageEnd(this);
	}
}
