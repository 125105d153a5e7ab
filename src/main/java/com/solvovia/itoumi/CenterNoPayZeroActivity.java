/*
 * Shows a pending zero-price purchase order and lets the user pay it, cancel it or change the bank
 * card. onCreate finds the views, wires the listeners, starts the account-info request and then
 * reads the order and stored card fields. initData picks the bank card and draws the details. A
 * successful account reply draws the details and chains to the unpaid-order query, whose success
 * chains to the deal-list query; that query ends by opening the deal list or showing an empty-list
 * dialog. The isIdle flag and the loadingLayout overlay are shared by all four requests, so one
 * runs at a time and clicks are ignored meanwhile.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.bean.AccountModel;
import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.BuyProductInfo;
import com.solvovia.itoumi.bean.DealListBean;
import com.solvovia.itoumi.bean.OrderList;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.BuyZeroLoader;
import com.solvovia.itoumi.parser.DealListLoader;
import com.solvovia.itoumi.parser.NotPayListLoader;
import com.solvovia.itoumi.parser.UserInfoLoader;
import com.solvovia.itoumi.util.DateUtils;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.PageTracker;
import com.solvovia.itoumi.util.stats.SessionTracker;

import java.util.Date;

public class CenterNoPayZeroActivity extends BaseActivity {
	// views
	private ImageView backButton;
	private TextView productNameText;
	private TextView orderNoText;
	private TextView rateText;
	private TextView dateText;
	private TextView amountText;
	private TextView productTypeText;
	private TextView buyAmountText;
	private TextView couponText;
	private RelativeLayout bankCardLayout;
	private ImageView bankIcon;
	private TextView bankNameText;
	private TextView cardTailText;
	private TextView limitText;
	private TextView confirmButton;
	private TextView cancelButton;
	/**
	 * Shown while a request runs; its empty click listener absorbs taps so views underneath do not
	 * react, and each response handler hides it again.
	 */
	LinearLayout loadingLayout;

	// 标示是否可以处理页面事件
	boolean isIdle = true;

	/**
	 * The default* fields start from the stored default card. readIntent replaces them with the
	 * user's own name, id, card number and card phone when both the user card number and the
	 * cached user id are non-empty. initData passes them to saveBankCardInfo when no card arrived
	 * in the intent.
	 */
	private String defaultUserName;
	private String defaultUserId;
	private String defaultCardNo;
	private String defaultCardPhone;
	private String userName;
	private String cachedUserId;
	private String userBankCardNo;
	private String userBankCardPhone;
	private String userMobile;
	private BankCard savedBankCard = null;

	// 银行卡数据
	BankCard bankCardInfo = new BankCard();

	// 预购信息
	BuyProductInfo buyProductInfo = null;

	// 取消订单
	private BuyProductInfo buyZeroInfoCache = new BuyProductInfo();
	ResponseData buyResponse = new ResponseData();
	/**
	 * Each loader is built with the bean and ResponseData it fills, and the matching handler reads
	 * the error code and payload back from those same fields, so a loader and its handler share
	 * that pair.
	 */
	private BuyZeroLoader buyZeroLoader = new BuyZeroLoader(buyZeroInfoCache, buyResponse);

	// 交易明细
	DealListBean dealListBean = new DealListBean();
	ResponseData dealResponse = new ResponseData();
	private DealListLoader dealListLoader = new DealListLoader(dealListBean, dealResponse);

	// 未支付
	OrderList orderList = new OrderList();
	ResponseData notPayResponse = new ResponseData();
	private NotPayListLoader notPayListLoader = new NotPayListLoader(orderList, notPayResponse);

	// 账户信息
	AccountModel accountModel = new AccountModel();
	ResponseData userInfoResponse = new ResponseData();
	private UserInfoLoader userInfoLoader = new UserInfoLoader(accountModel, userInfoResponse);

	/**
	 * Copies the five values into the shared bankCardInfo object, which is later passed to the
	 * card picker and the pay-password screen.
	 */
	private void saveBankCardInfo(String userName, String userId, String bankCardNo, String bankPhone, String mobile) {
		bankCardInfo.setUserName(userName);
		bankCardInfo.setUserId(userId);
		bankCardInfo.setCardNo(bankCardNo);
		bankCardInfo.setCardPhone(bankPhone);
		bankCardInfo.setMobile(mobile);
	}

	/**
	 * 从Intent读取数据
	 */
	private void readIntent() {
		// Null when the screen was started through startWithBankCard, which sets no
		// buyZeroInfoBean extra; initData then shows the error toast and the account handler skips
		// showDetails.
		buyProductInfo = (BuyProductInfo) this.getIntent().getSerializableExtra("buyZeroInfoBean");
		defaultUserName = UserInfoUtils.getDefaultUserName(CenterNoPayZeroActivity.this);
		defaultUserId = UserInfoUtils.getDefaultUserId(CenterNoPayZeroActivity.this);
		defaultCardNo = UserInfoUtils.getDefaultCardNo(CenterNoPayZeroActivity.this);
		defaultCardPhone = UserInfoUtils.getDefaultCardPhone(CenterNoPayZeroActivity.this);
		userName = UserInfoUtils.getUserName(CenterNoPayZeroActivity.this);
		cachedUserId = UserInfoUtils.getCachedUserId(CenterNoPayZeroActivity.this);
		userBankCardNo = UserInfoUtils.getUserBankCardNo(CenterNoPayZeroActivity.this);
		userBankCardPhone = UserInfoUtils.getUserBankCardPhone(CenterNoPayZeroActivity.this);
		userMobile = UserInfoUtils.getUserMobile(CenterNoPayZeroActivity.this);

		// Falls back to the general stored mobile number when no user mobile is stored.
		if (TextUtils.isEmpty(userMobile)) {
			userMobile = UserInfoUtils.getMobile(this);
		}

		// Both values must be non-empty for the user's own card to replace the default card; with
		// either empty the stored default card stays in use. isEmpty here needs non-null strings
		// from UserInfoUtils.
		if (!userBankCardNo.isEmpty() && !cachedUserId.isEmpty()) {
			defaultUserName = userName;
			defaultUserId = cachedUserId;
			defaultCardNo = userBankCardNo;
			defaultCardPhone = userBankCardPhone;
		}
	}

	/**
	 * 找View
	 */
	private void checkUnlock() {
		// Only looks up views; it must run before setListeners and before any handler touches
		// loadingLayout or the text views.
		loadingLayout = (LinearLayout) this.findViewById(R.id.loading_layout);
		backButton = (ImageView) this.findViewById(R.id.back_button);
		productNameText = (TextView) this.findViewById(R.id.product_name_text);
		orderNoText = (TextView) this.findViewById(R.id.order_no_text);
		rateText = (TextView) this.findViewById(R.id.rate_text);
		dateText = (TextView) this.findViewById(R.id.date_text);
		amountText = (TextView) this.findViewById(R.id.amount_text);
		productTypeText = (TextView) this.findViewById(R.id.product_type_text);
		buyAmountText = (TextView) this.findViewById(R.id.buy_amount_text);
		couponText = (TextView) this.findViewById(R.id.coupon_text);
		bankCardLayout = (RelativeLayout) this.findViewById(R.id.bank_card_layout);
		bankIcon = (ImageView) this.findViewById(R.id.bank_icon);
		bankNameText = (TextView) this.findViewById(R.id.bank_name_text);
		cardTailText = (TextView) this.findViewById(R.id.card_tail_text);
		limitText = (TextView) this.findViewById(R.id.limit_text);
		confirmButton = (TextView) this.findViewById(R.id.confirm_button);
		cancelButton = (TextView) this.findViewById(R.id.cancel_button);
	}

	/**
	 * 添加事件监听
	 */
	private void setListeners() {
		// 加载时拦截点击
		loadingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				return;
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button returns early while a request runs, so no screen opens and no second
				// request starts until a handler sets isIdle back.
				if (!isIdle) {
					return;
				}

				finish();
			}
		});

		bankCardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isIdle) {
					return;
				}

				// Opens the card picker with this screen's flag, the current order and the card
				// currently held in bankCardInfo.
				SelectBankCardActivity.startWithFlag(CenterNoPayZeroActivity.this, IntentFlag.NO_PAY_ZERO_FLAG,
						buyProductInfo, bankCardInfo);
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isIdle) {
					return;
				}

				// Payment is handed to the pay-password screen with the order and the chosen card;
				// this screen sends no pay request itself.
				PayPwdActivity.startWithFlag(CenterNoPayZeroActivity.this, IntentFlag.NO_PAY_ZERO_FLAG, buyProductInfo,
						bankCardInfo, null);
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isIdle) {
					return;
				}

				// Cancels the order; loadDataByType(0) also returns without a request when
				// buyProductInfo is null.
				loadDataByType(0);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_no_pay_zero);

		checkUnlock();

		setListeners();

		// 加载账户信息
		loadDataByType(3);

		// readIntent runs after the account request has been started; the account handler reads
		// buyProductInfo, so the order must be read before that reply is handled.
		readIntent();
	}

	/**
	 * 按类型发起请求
	 * 
	 * @param type
	 */
	final void loadDataByType(int type) {
		// Type 0 cancels the order, 1 loads the deal list, 2 loads unpaid orders and 3 loads
		// account info; other values do nothing. Each case checks isIdle, then shows the overlay
		// and clears isIdle before starting the HttpTask, whose reply goes to the matching
		// handler.
		switch (type) {
		case 0:// 取消订单
			if (!isIdle || buyProductInfo == null) {
				return;
			}

			loadingLayout.setVisibility(View.VISIBLE);
			// isIdle is cleared before the task starts so that a second tap between start and
			// reply is rejected; every handler sets it back on each outcome.
			isIdle = false;

			String zeroUrl = ApiUrls.getCancelBizOrderUrl();
			RequestParams zeroParams = new RequestParams(CenterNoPayZeroActivity.this);
			zeroParams.addHeader("faceCode", "deal.cancelbizorder");
			zeroParams.addParam("userId", UserInfoUtils.getUserId(CenterNoPayZeroActivity.this));
			// The cancel request names the order by its business order number and the user by
			// UserInfoUtils.getUserId, not by the user id held in bankCardInfo.
			zeroParams.addParam("bizorderNo", buyProductInfo.getBizOrderNo());

			HttpTask zeroTask = new HttpTask(zeroUrl, zeroParams.build(), buyZeroLoader, buyHandler);
			zeroTask.start();

			break;

		case 1:// 交易明细
			if (!isIdle) {
				return;
			}

			loadingLayout.setVisibility(View.VISIBLE);
			isIdle = false;

			String dealUrl = ApiUrls.getDealListUrl();
			RequestParams dealParams = new RequestParams(CenterNoPayZeroActivity.this);
			dealParams.addHeader("faceCode", "deal.getdeallist");
			dealParams.addHeader("interVersion", "1.0.2");
			dealParams.addParam("userId", UserInfoUtils.getUserId(CenterNoPayZeroActivity.this));

			HttpTask dealTask = new HttpTask(dealUrl, dealParams.build(), dealListLoader, dealHandler);
			dealTask.start();

			break;

		case 2:// 未支付 INIT
			if (!isIdle) {
				return;
			}

			loadingLayout.setVisibility(View.VISIBLE);
			isIdle = false;

			// 清除原有数据
			orderList.getOrders().clear();

			String notPayUrl = ApiUrls.getNotPayOrderUrl();
			RequestParams notPayParams = new RequestParams(CenterNoPayZeroActivity.this);
			notPayParams.addHeader("faceCode", "daily.queryNotPayOrder");
			notPayParams.addParam("userId", UserInfoUtils.getUserId(CenterNoPayZeroActivity.this));
			// Asks for the first 30 unpaid orders starting at index 0; orderList was emptied just
			// before, so the loader fills an empty list.
			notPayParams.addParam("startNum", "0");
			notPayParams.addParam("batchCount", "30");

			HttpTask notPayTask = new HttpTask(notPayUrl, notPayParams.build(), notPayListLoader, notPayHandler);
			notPayTask.start();

			break;

		case 3:// 账户信息
			if (!isIdle) {
				return;
			}

			loadingLayout.setVisibility(View.VISIBLE);
			isIdle = false;

			String userInfoUrl = ApiUrls.getUserAllInfoUrl();
			RequestParams userInfoParams = new RequestParams(CenterNoPayZeroActivity.this);
			userInfoParams.addHeader("faceCode", "user.userallinfo");
			userInfoParams.addParam("userId", UserInfoUtils.getUserId(CenterNoPayZeroActivity.this));
			// The account request sends the mobile from getMobile, while readIntent prefers
			// getUserMobile and only falls back to getMobile.
			userInfoParams.addParam("mobile", UserInfoUtils.getMobile(CenterNoPayZeroActivity.this));

			HttpTask userInfoTask = new HttpTask(userInfoUrl, userInfoParams.build(), userInfoLoader, userInfoHandler);
			userInfoTask.start();

			break;

		default:
			break;
		}
	}

	/**
	 * 交易明细回调
	 */
	private Handler dealHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The overlay is hidden and isIdle restored before the switch, so an early return on a
			// rejected code still leaves the screen usable; the same two lines inside the cases
			// repeat this.
			loadingLayout.setVisibility(View.GONE);
			isIdle = true;

			switch (msg.what) {
			case Json.SUCCESS:
				String code = dealResponse.getErrorCode();
				// When checkCode rejects the reply code the handler stops here with no navigation
				// and no toast of its own.
				if (!UserInfoUtils.checkCode(code, CenterNoPayZeroActivity.this)) {
					return;
				}

				// result is true when the list is null. Only a non-null list for which hasNoDeals
				// is true shows the dialog; a null list and a list with deals both go to
				// DealListActivity.
				boolean result = (dealListBean.getDeals() == null);
				if (!result && dealListBean.hasNoDeals()) {
					loadingLayout.setVisibility(View.GONE);
					isIdle = true;
					// The dialog has only a 返回 button; confirming it finishes this screen.
					AlertDialog.showDialogYesOrNo("", "当前无交易明细", "返回", "", CenterNoPayZeroActivity.this,
							new AlertDialog.CallBack() {
								@Override
								public void todo(boolean b) {
									if (b) {
										finish();
									}
								}
							});
				} else {
					// 跳转交易明细
					DealListActivity.startWithDeal(CenterNoPayZeroActivity.this, OrderStatus.LOCK, dealListBean);

					// This screen closes after opening the deal list, so going back from the list
					// does not return here.
					finish();
				}

				break;

			case Json.FAIL:
				loadingLayout.setVisibility(View.GONE);
				isIdle = true;
				// FAIL shows the server's error message, while EXCEPTION and NETWORK_ERROR show
				// fixed string resources.
				currentActivity.showToast(dealResponse.getErrorMessage());
				break;

			case Json.EXCEPTION:
				loadingLayout.setVisibility(View.GONE);
				isIdle = true;
				currentActivity.showToast(getString(R.string.monitor_exception));
				break;

			case Json.NETWORK_ERROR:
				loadingLayout.setVisibility(View.GONE);
				isIdle = true;
				currentActivity.showToast(getString(R.string.network_error));
				break;

			default:
				break;

			}

		}
	};

	/**
	 * 未支付列表回调
	 */
	private Handler notPayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);
			isIdle = true;

			switch (msg.what) {
			case Json.SUCCESS:
				// On success the unpaid list is not displayed here; the reply only chains to the
				// deal-list request.
				String code = notPayResponse.getErrorCode();
				if (!UserInfoUtils.checkCode(code, CenterNoPayZeroActivity.this)) {
					return;
				}

				// 获取交易明细
				loadDataByType(1);

				break;

			case Json.FAIL:
				loadingLayout.setVisibility(View.GONE);
				isIdle = true;
				currentActivity.showToast(notPayResponse.getErrorMessage());
				break;

			case Json.EXCEPTION:
				loadingLayout.setVisibility(View.GONE);
				isIdle = true;
				currentActivity.showToast(getString(R.string.monitor_exception));
				break;

			case Json.NETWORK_ERROR:
				loadingLayout.setVisibility(View.GONE);
				isIdle = true;
				currentActivity.showToast(getString(R.string.network_error));
				break;

			default:
				break;

			}

		}
	};

	/**
	 * 账户信息回调
	 */
	private Handler userInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);
			isIdle = true;

			switch (msg.what) {
			case Json.SUCCESS:
				String code = userInfoResponse.getErrorCode();
				if (!UserInfoUtils.checkCode(code, CenterNoPayZeroActivity.this)) {
					return;
				}

				// Details, when an order is present, are drawn before the unpaid-order query
				// starts, so the screen is filled even if later steps fail.
				if (buyProductInfo != null) {
					showDetails();
				}

				// 获取未支付订单
				loadDataByType(2);

				break;

			case Json.FAIL:
				loadingLayout.setVisibility(View.GONE);
				isIdle = true;
				currentActivity.showToast(userInfoResponse.getErrorMessage());
				break;

			case Json.EXCEPTION:
				loadingLayout.setVisibility(View.GONE);
				isIdle = true;
				currentActivity.showToast(getString(R.string.monitor_exception));
				break;

			case Json.NETWORK_ERROR:
				loadingLayout.setVisibility(View.GONE);
				isIdle = true;
				currentActivity.showToast(getString(R.string.network_error));
				break;

			default:
				break;

			}

		}
	};

	/**
	 * 取消订单回调
	 */
	private Handler buyHandler = new Handler() {
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);
			isIdle = true;

			switch (msg.what) {
			case Json.SUCCESS:
				String errCode = buyResponse.getErrorCode();
				if (!UserInfoUtils.checkCode(errCode, CenterNoPayZeroActivity.this)) {
					return;
				}

				// A successful cancel closes the screen without a message.
				finish();
				break;

			case Json.FAIL:
				loadingLayout.setVisibility(View.GONE);
				isIdle = true;
				currentActivity.showToast(buyResponse.getErrorMessage());
				break;

			case Json.EXCEPTION:
				loadingLayout.setVisibility(View.GONE);
				isIdle = true;
				currentActivity.showToast(getString(R.string.monitor_exception));
				break;

			case Json.NETWORK_ERROR:
				loadingLayout.setVisibility(View.GONE);
				isIdle = true;
				currentActivity.showToast(getString(R.string.network_error));
				break;

			default:
				break;

			}

		}
	};

	/**
	 * 跳转0元购预购
	 * 
	 * @param context
	 * @param buyZeroInfo
	 */
	public static void startWithBuyZeroInfo(Context context, BuyProductInfo buyZeroInfo) {
		// The order is stored under buyZeroInfoBean, the key readIntent reads.
		Intent intent = new Intent(context, CenterNoPayZeroActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("buyZeroInfoBean", buyZeroInfo);
		intent.putExtras(bundle);

		context.startActivity(intent);
	}

	/**
	 * 跳转0元购预购
	 * 
	 * @param context
	 * @param bankCard
	 */
	public static void startWithBankCard(Context context, BankCard bankCard) {
		// Starts a new instance carrying only the card under bankCardBeanObj, which initData
		// reads; no order extra is set.
		Intent intent = new Intent(context, CenterNoPayZeroActivity.class);

		intent.putExtra("bankCardBeanObj", bankCard);

		context.startActivity(intent);
	}

	/**
	 * 显示详情
	 */
	private void showDetails() {
		// Needs non-null buyProductInfo and bankCardInfo; both callers check buyProductInfo first.
		productNameText.setText(buyProductInfo.getProductName());

		orderNoText.setText(buyProductInfo.getBizOrderNo());

		String rateStr = MoneyFormatter.format(buyProductInfo.getRate());
		rateText.setText(rateStr + "%");

		// The start date is first tried with DateUtils.parse; when that returns null it is parsed
		// again with the pattern yyyy-MM-dd. Either way it is shown as yyyy-MM-dd.
		Date openDate = DateUtils.parse(buyProductInfo.getStartDate());

		if (openDate == null) {
			Date openDate1 = DateUtils.parseWithPattern(buyProductInfo.getStartDate(), "yyyy-MM-dd");
			String openDate2 = DateUtils.format(openDate1, "yyyy-MM-dd");
			dateText.setText(openDate2);
		} else {
			String openDate3 = DateUtils.format(openDate, "yyyy-MM-dd");
			dateText.setText(openDate3);
		}

		String amountStr = MoneyFormatter.format(buyProductInfo.getAmount());
		amountText.setText(amountStr);

		productTypeText.setText(buyProductInfo.getProductType());

		String buyAmountStr = MoneyFormatter.format(buyProductInfo.getPayAmount());
		buyAmountText.setText(buyAmountStr);// 购买金额

		// The voucher value is the total minus the paid amount, cut to whole units by the int
		// cast. For total "1000" and pay amount "950" it is 50, and the text reads 已使用50元代金券. For
		// "100.5" and "100" the difference is 0.5, cast to 0, so the line is hidden. Non-numeric
		// strings make Double.valueOf throw.
		int differ_var = (int) (Double.valueOf(buyProductInfo.getTotalAmount())
				- Double.valueOf(buyProductInfo.getPayAmount()));

		String differ = String.valueOf(differ_var);

		boolean invisible = (differ_var <= 0);
		if (invisible) {
			couponText.setVisibility(View.GONE);
		} else {
			couponText.setVisibility(View.VISIBLE);
			couponText.setText("已使用" + differ + "元代金券");
		}

		// The string is stored on the order even when it is zero or negative, so the screens
		// opened later with this order receive it.
		buyProductInfo.setVoucherAmount(differ);

		bankIcon.setImageResource(BankCard.getBankIcon(bankCardInfo.getBankCode()));

		bankNameText.setText(bankCardInfo.getBankName());

		String bankCode = bankCardInfo.getCardNo();
		// Keeps the last four characters, so "12345678" gives "5678"; the card number needs at
		// least four characters or substring throws.
		String tail = bankCode.substring(bankCode.length() - 4, bankCode.length());
		cardTailText.setText("尾号 " + tail + " 用于购买产品支付");

		String limitNum = bankCardInfo.getSingleLimit();
		String limit = MoneyFormatter.format(limitNum);

		limitText.setText("限额单笔 " + limit + " 元");

	}

	@Override
	protected void initData() {
		PageTracker.onResume(this);
		SessionTracker.onResume(this);
		
		// A card from startWithBankCard replaces the shared bankCardInfo object; without one, the
		// fields read in readIntent fill the existing object.
		savedBankCard = (BankCard) intent.getSerializableExtra("bankCardBeanObj");

		if (savedBankCard == null) {
			saveBankCardInfo(defaultUserName, defaultUserId, defaultCardNo, defaultCardPhone, userMobile);
		} else {
			bankCardInfo = savedBankCard;
		}

		// Without an order only a toast appears and every order field stays empty.
		if (buyProductInfo == null) {
			Toast.makeText(this, "处理出错", Toast.LENGTH_SHORT).show();
		} else {
			showDetails();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a request runs the back key is consumed; otherwise finish is called and the event
		// still goes on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isIdle) {
				return true;
			}

			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the tracker calls made in initData.
		PageTracker.onPause(this);
		SessionTracker.onPause(this);
	}
}
