/*
 * Shows the confirmation page for buying one product with a bank card. onCreate binds the views,
 * wires the listeners, loads the account fields and sends the product request (type 1);
 * productHandler then fills the product views. initData reads the card from the intent and fills
 * the card views. Tapping the protocol text while the agreement box is checked sends the order
 * request (type 2), and on success orderHandler copies the product into buyProductInfo and opens
 * password verification. The product and order parsers write into the list and buyProductInfo
 * created with this activity, and the handlers read them back.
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
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.model.BankCard;
import com.solvovia.itoumi.model.BuyProductInfo;
import com.solvovia.itoumi.model.ProductInfo;
import com.solvovia.itoumi.model.ProductItem;
import com.solvovia.itoumi.model.ResponseData;
import com.solvovia.itoumi.http.ApiUrls;
import com.solvovia.itoumi.http.HttpTask;
import com.solvovia.itoumi.http.RequestParams;
import com.solvovia.itoumi.parser.CreateOrderParser;
import com.solvovia.itoumi.parser.ProductListTask;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.DateUtils;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.tracker.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;
import com.solvovia.itoumi.fragments.CenterFragment;
import com.solvovia.itoumi.widget.ConfirmDialog;

import java.util.ArrayList;

/**
 * 
 * 类   名： BuyEnterTrialActivity
 * @Description: 投资确认页
 */
public class BuyEnterTrialActivity extends BaseActivity {

	private ImageView topBackImg;
	private TextView topTitleTxt;
	private TextView investCount;
	private ImageView bankLogoImg;
	private TextView bankName;
	private TextView bankQuota;
	private TextView bankCardNum;
	private CheckBox isReadTreaty;
	TextView productName;
	private TextView investmentName;
	private TextView investmentProtocol;
	LinearLayout loadingLayout;
	RelativeLayout projectInfoLayout;

	/**
	 * Card the payment uses: taken from the "bankCardBean" extra, or built from the account fields
	 * when that extra is absent.
	 */
	private BankCard bankCard;
	/**
	 * Stays null until the product request succeeds; trackEvent, the order request and the
	 * product-name click all read it.
	 */
	ProductInfo productInfo = null;
	private ArrayList<ProductInfo> listProductInfo = new ArrayList<ProductInfo>();
	ResponseData productResponseData = new ResponseData();
	/**
	 * Parses the product response into listProductInfo and productResponseData, which
	 * productHandler then reads.
	 */
	private ProductListTask productListTask = new ProductListTask(listProductInfo, productResponseData);
	private BuyProductInfo buyProductInfo = new BuyProductInfo();
	ResponseData orderResponseData = new ResponseData();
	/**
	 * Parses the order response into buyProductInfo (including the order number) and
	 * orderResponseData, whose errorCode is tracked on failure.
	 */
	private CreateOrderParser createOrderParser = new CreateOrderParser(buyProductInfo,orderResponseData);

	/**
	 * Account details passed to ChangeBankCardActivity and used to fill a card built locally;
	 * recordBackgroundTime sets them.
	 */
	private String accountKey;
	private String idNumber;
	private String accountName;
	private String mobilePhone;
	private String bankCode;

	/**
	 * Runs on the main thread when the product request ends; it hides the loading layout first on
	 * every path, so the page is never left covered.
	 */
	private Handler productHandler = new Handler() {
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);
			if (msg == null) {
				showToast("数据异常");
				return;
			}
			if (msg.what == HttpTask.SUCCESS) {
				setCrashHandler();
			} else {
				// On failure the page closes, since nothing can be bought without product data.
				showToast(msg.obj.toString());
				finish();
			}
		};
	};
	/**
	 * Runs when the order request ends; a failure keeps the page open so the user can try again.
	 */
	private Handler orderHandler = new Handler() {
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);
			if (msg == null) {
				showToast("数据异常");
				return;
			}
			if (msg.what == HttpTask.SUCCESS) {
				logScreenMetrics();
			} else {
				trackEvent(EventStatus.ERROR, "新购预支付", orderResponseData.errorCode);
				showToast(msg.obj.toString());
			}
		};
	};
	/**
	 * 
	 * @Title: buildUrl  
	 * @Description: 拼接字符串
	 * @param url
	 * @return: String
	 */
	private String buildUrl(String url) {
		// For example "a/version" becomes "a/version=" and then gets "?", the common channel
		// params, "&token=…" and "&userId=…" appended.
		if (url.contains("version"))
			url = url.replace("version", "version=");
		StringBuffer buf = new StringBuffer("?");
		buf.append(ChannelUtil.getCommonParams(this)).append("&").append("token=")
				.append(UserInfoUtils.getToken(this)).append("&").append("userId=")
				.append(UserInfoUtils.getUserId(this));
		url += buf.toString();
		return url;
	}

	/**网络请求*/
	private void sendRequest(int type) {
		// The loading layout is shown before the request starts and hidden again by whichever
		// handler receives the result.
		loadingLayout.setVisibility(View.VISIBLE);
		String urlString;
		RequestParams requestParams;
		HttpTask httpTask;
		switch (type) {
		case 1:
			urlString = ApiUrls.getProductUrl();
			requestParams = new RequestParams(this);
			requestParams.putHeader("faceCode", "product.getNoBuyProductInfo");
			requestParams.putHeader("interVersion", "1.0.3");
			requestParams.putParam("userId", UserInfoUtils.getUserId(this));
			requestParams.putParam("platform", "2");
			httpTask = new HttpTask(urlString, requestParams.build(), productListTask, productHandler);
			httpTask.start();
			break;
		// Type 2 needs productInfo, so it is only reached after a successful type 1 request.
		case 2:
			urlString = ApiUrls.getShoppingUrl();
			requestParams = new RequestParams(this);
			requestParams.putHeader("faceCode", "shopping.createBizOrder");
			requestParams.putParam("source", "1");
			requestParams.putParam("saleTerminal", "2");
			requestParams.putParam("userId", UserInfoUtils.getUserId(this));
			requestParams.putParam("subProductCode", productInfo.getSubProductCode());
			requestParams.putParam("subProductName", productInfo.getSubProductName());
			requestParams.putParam("month",DateUtils.toMonths(productInfo.getTerm()));
			requestParams.putParam("amount", productInfo.getAmount());
			requestParams.putParam("isFloatAnnualRate", "1");
			requestParams.putParam("channelCode", ChannelUtil.getChannelCode(this));
			httpTask = new HttpTask(urlString, requestParams.build(), createOrderParser ,orderHandler);
			httpTask.start();
			break;
		default:
			break;
		}
	}

	/**
	 * Puts the product id under "data" and the serialized card under "bankCardBean", which
	 * initData reads back.
	 */
	public static void launch(Context context,String productId, BankCard bankCard) {
		Intent intent = new Intent(context, BuyEnterTrialActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtra("data", productId);
		bundle.putSerializable("bankCardBean", bankCard);
		intent.putExtras(bundle);
		context.startActivity(intent);
		// Cleared only after startActivity, so the flag marks a purchase as in progress.
		AppState.buyFinished = false;
	}

	private void trackEvent(EventStatus result, String type, String detail) {
		// Relies on productInfo having been set, since the product name and pay amount come from
		// it.
		SessionTracker.trackEvent(this, result, productInfo.getSubProductName(),type, productInfo.getPayAmount(), detail);
	}

	/**
	 * Values are stored by position whatever the parameter names say: the first becomes the bank
	 * name, the second the bank code, the third the card number, the fourth the single limit and
	 * the fifth the account key.
	 */
	private void setBankCardFields(String mobilePhone, String accountName,String cardID, String cardNO, String bankCode) {
		bankCard.setBankName(mobilePhone);
		bankCard.setBankCode(accountName);
		bankCard.setCardNo(cardID);
		bankCard.setSingleLimit(cardNO);
		bankCard.setAccountKey(bankCode);
	}
		/**获取界面控件*/
	private void readIntent() {
		// Must run after setContentView and before checkUnlock, which sets listeners on these
		// views.
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		topBackImg = (ImageView) findViewById(R.id.top_back_img);
		investCount = (TextView) findViewById(R.id.invest_count);
		topTitleTxt = (TextView) findViewById(R.id.top_title_txt);
		projectInfoLayout = (RelativeLayout) findViewById(R.id.project_info_layout);
		bankLogoImg = (ImageView) findViewById(R.id.bankLogoImg);
		bankName = (TextView) findViewById(R.id.bank_name);
		bankQuota = (TextView) findViewById(R.id.bank_quota);
		bankCardNum = (TextView) findViewById(R.id.bank_card_num);
		isReadTreaty = (CheckBox) findViewById(R.id.isReadTreaty);
		productName = (TextView) findViewById(R.id.name);
		investmentName = (TextView) findViewById(R.id.investmentName);
		investmentProtocol = (TextView) findViewById(R.id.investmentProtocol);

	}
	/**设置监听*/
	private void checkUnlock() {
		// An empty click listener makes the loading layout consume taps, so views beneath it can't
		// be used while a request runs.
		loadingLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		topBackImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAbandonDialog();
			}
		});
		projectInfoLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChangeBankCardActivity.launch(BuyEnterTrialActivity.this, UserInfoUtils.getUserId(BuyEnterTrialActivity.this), accountName,
						idNumber, mobilePhone, accountKey, bankCode);
			}

		});
		productName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductIntroduceActivity.launch(BuyEnterTrialActivity.this, productInfo.getProtocols(), productInfo.getSubProductName());
				trackEvent(EventStatus.SUCCESS, "产品详情", null);
			}
		});

		investmentProtocol.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the agreement unchecked the tap does nothing; no order is sent and no
				// message is shown.
				if (isAgreementChecked()) {
					sendRequest(2);
				}
			}
		});
	}

	/**
	 * Stops when no user is logged in; otherwise fills the account fields and starts the product
	 * request.
	 */
	private void recordBackgroundTime() {
		// finish() only schedules closing the page, so return right after it.
		if(TextUtils.isEmpty(UserInfoUtils.getUserId(this))){
			Toast.makeText(this, "请先登录,再进行购买", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		accountKey = UserInfoUtils.getAccountKey(this);
		idNumber = UserInfoUtils.getIdNumber(this);
		accountName = UserInfoUtils.getAccountName(this);
		mobilePhone = UserInfoUtils.getMobilePhone(this);
		bankCode = UserInfoUtils.getBankCode(this);

		String accountKey0 = UserInfoUtils.getLatestAccountKey(this);
		String idNumber0 = UserInfoUtils.getLatestIdNumber(this);
		String accountName0 = UserInfoUtils.getLatestAccountName(this);
		String mobilePhone0 = UserInfoUtils.getLatestMobilePhone(this);
		String bankCode0 = UserInfoUtils.getLatestBankCode(this);
		// The latest values replace all five fields only when both the latest phone and the latest
		// name are non-empty; both must be non-null here, since isEmpty is called on them.
		if (!mobilePhone0.isEmpty() && !accountName0.isEmpty()) {
		accountKey = accountKey0;
		idNumber = idNumber0;
		accountName = accountName0;
		mobilePhone = mobilePhone0;
		bankCode = bankCode0;
		}
		sendRequest(1);
	}

	final void setCrashHandler() {
		// Uses only the first product; the list must hold at least one entry.
		productInfo = listProductInfo.get(0);
		investmentName.setText(productInfo.getInvestmentName());
		topTitleTxt.setText("购买" + productInfo.getSubProductName());
		investCount.setText(productInfo.getAmount() + "元");
		// The first protocol's name is shown in 《》 brackets; the protocol list must not be empty.
		productName.setText("《" + ((ProductItem) productInfo.getProtocols().get(0)).getName() + "》");
	}
	final void logScreenMetrics() {
		// Sets the flag so the center screen reloads after the purchase.
		CenterFragment.needLoad = true;
		trackEvent(EventStatus.SUCCESS, buyProductInfo.getOrderNo(), productInfo.getAmount());
		// The order number came from createOrderParser; product details are copied in here before
		// buyProductInfo is passed on.
		buyProductInfo.setProductCode(productInfo.getProductCode());
		buyProductInfo.setPayAmount(productInfo.getPayAmount());
		buyProductInfo.setDeadline(productInfo.getDeadline());
		buyProductInfo.setRate(productInfo.getRate());
		buyProductInfo.setTerminal("2");
		BuyPasswordVerifyActivity.launch(this, buyProductInfo, bankCard);
	}
	final boolean isAgreementChecked() {
		return isReadTreaty.isChecked();
	}

	@Override
	protected void initData() {
		PageTracker.onResume(this);
		SessionTracker.onResume(this);
		// The intent field is inherited; a missing extra gives null, which falls through to a card
		// built from the account fields.
		bankCard = (BankCard) intent.getSerializableExtra("bankCardBean");
		if(bankCard == null) {
			bankCard = new BankCard();
			setBankCardFields(idNumber, accountName, mobilePhone, bankCode, accountKey);
		} else 
			setBankCardFields(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getCardNo(), bankCard.getSingleLimit(), bankCard.getAccountKey());

		bankLogoImg.setImageResource(BankCard.getBankIcon(bankCard.getBankCode()));
		bankName.setText(bankCard.getBankName());
		// If the formatted quota reads as zero in any of three forms ("0.00", "0.0" or "0"), the
		// raw limit string is shown instead.
		String _bankQuota = MoneyFormatter.formatQuota(bankCard.getSingleLimit());
		if (!"0.00".equals(_bankQuota) && !"0.0".equals(_bankQuota)&& !"0".equals(_bankQuota))
			bankQuota.setText("单笔支付额度为" + _bankQuota + "元");
		else
			bankQuota.setText("单笔支付额度为" + bankCard.getSingleLimit() + "元");
		String _bankCardNum = bankCard.getCardNo();
		// For example, card number "6222001234" shows "(尾号1234)"; an empty number or one shorter
		// than four characters closes the page with a toast.
		if (!TextUtils.isEmpty(_bankCardNum) && _bankCardNum.length() >= 4)
			bankCardNum.setText("(尾号" + _bankCardNum.substring(_bankCardNum.length() - 4, _bankCardNum.length()) + ")");
		else {
			Toast.makeText(this, "请点击其他产品购买按钮绑定银行卡~*亲*",
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Used for both the back arrow and the hardware back key, so leaving always needs
	 * confirmation.
	 */
	final void showAbandonDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage("你不理财，财不理你。" + "<br>" + "确定放弃此次购买吗？");
		dialog.setPositiveButton("放弃", new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// With a null listener, the continue button attaches no action of its own.
		dialog.setNegativeButton("继续购买", null);
		dialog.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.early_enter_trial_layout);
		// Views are bound first, then the listeners are wired, then the account is loaded and the
		// request sent; each step uses the fields set by the step before.
		readIntent();
		checkUnlock();
		recordBackgroundTime();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the onResume calls made in initData.
		PageTracker.onPause(this);
		SessionTracker.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back opens the abandon dialog and is not passed to super, so the page is left only
		// through the dialog's positive button.
		case KeyEvent.KEYCODE_BACK: {
			showAbandonDialog();
			break;
		}
		default: {
			return super.onKeyDown(keyCode, event);
		}
		}
		return false;
	}
}
