/*
 * Purchase screen where the user enters an amount for a product, sees the bank card that will pay
 * and picks gift vouchers before an order is created. onCreate binds views and listeners and reads
 * card details from stored user info. initData then takes an optional card from the intent and
 * fills the screen, which ends by starting the voucher query. Each request runs on an HttpTask
 * with a parser and a Handler; the parser writes into a bean and a ResponseData held as fields
 * here, where the handler can read them. Chosen vouchers sit in a static list that onDestroy
 * clears, and the validation helpers, views and beans are non-private so the helper classes built
 * with this activity can reach them.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.BuyProductInfo;
import com.solvovia.itoumi.bean.Gift;
import com.solvovia.itoumi.bean.OrderList;
import com.solvovia.itoumi.bean.ProductBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.bean.VoucherList;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.CreateOrderParser;
import com.solvovia.itoumi.parser.GiftPresenter;
import com.solvovia.itoumi.parser.NotPayListLoader;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.DateUtils;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyBuyZeroPlusActivity extends BaseActivity {
	/**
	 * Static, so one list is shared by every instance in the process. updateGiftTicketView,
	 * canUseGiftTickets and buildGiftArray read it, and onDestroy empties it.
	 */
	public static ArrayList<Gift> selectedGiftTickets = new ArrayList<Gift>();
	/**
	 * Card details taken from stored user info in readIntent; logScreenMetrics uses them only when
	 * no card came in the intent.
	 */
	private String bankCode;
	private String bankName;
	private String cardNo;
	private String payLimit;
	private String mobile;
	/**
	 * Set from the intent in initData; when absent, logScreenMetrics creates it from the stored
	 * fields above.
	 */
	BankCard bankCard;
	ScrollView scrollView;
	LinearLayout loadingLayout;
	private ImageView closeIcon;
	private LinearLayout backLayout;
	EditText amountInput;
	TextView tipText;
	private RelativeLayout cardRowLayout;
	private ImageView bankIcon;
	private TextView bankNameText;
	private TextView singleLimitText;
	LinearLayout giftLayout;
	private TextView giftTicketText;
	LinearLayout giftTicketLayout;
	TextView giftTicketAmountText;
	TextView giftTicketHintText;
	private CheckBox agreementCheck;
	private TextView agreementText;
	private TextView protocolText;
	private TextView titleText;
	private TextView cardTailText;
	
	ProductBean product = null;//产品信息
	
	boolean firstLoad = true;

	/**
	 * Each parser is built with a bean and a ResponseData that it fills, and the matching handler
	 * reads those same objects after the request finishes.
	 */
	BuyProductInfo giftQuery = new BuyProductInfo();
	ResponseData giftResult = new ResponseData();
	private CreateOrderParser createOrderParser = new CreateOrderParser(giftQuery, giftResult);
	OrderList notPayQuery = new OrderList();
	ResponseData notPayResult = new ResponseData();
	private NotPayListLoader notPayParser = new NotPayListLoader(notPayQuery, notPayResult);
	VoucherList amountBean = new VoucherList();
	ResponseData giftTicketResult = new ResponseData();
	private GiftPresenter giftTicketParser = new GiftPresenter(amountBean, giftTicketResult);
	private Handler giftTicketHandler = new BuyZeroPlusGiftTicketHandler(this);
	private Handler createOrderHandler = new BuyZeroPlusCreateOrderHandler(this);
	private Handler notPayHandler = new BuyZeroPlusNotPayOrderHandler(this);
	Runnable delayRunnable = new BuyZeroPlusDelayedTask(this);
	
	/**
	 * Opens the screen without product or card extras and sets the shared flag to true.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, IdentifyBuyZeroPlusActivity.class);
		context.startActivity(intent);
		AppState.buyWithoutProduct = true;
	}
	
	/**
	 * The extra keys here must match the ones read in readIntent and initData.
	 */
	public static void startWithBank(Context context, ProductBean productBean,BankCard bankCard) {
		Intent intent = new Intent(context, IdentifyBuyZeroPlusActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("productBean", productBean);
		bundle.putSerializable("bankCardBean", bankCard);
		intent.putExtras(bundle);
		context.startActivity(intent);
		AppState.buyWithoutProduct = false;
	}
	
	void trackEvent(EventStatus status, String eventName, String eventValue) {
		// The trimmed amount text is sent as the money value, so an empty field is logged as an
		// empty string.
		String money = amountInput.getText().toString().trim();
		SessionTracker.trackEvent(this, status, product.getProductName(), eventName, money, eventValue);
	}
	
	void showMessageDialog(String message){
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setMessage(message);
		confirmDialog.setPositiveButton("去看看", new BuyZeroPlusMessageDialogListener(this));
		confirmDialog.create().show();
	}
	
	/**
	 * Copies the five values into bankCard, which must already be non-null.
	 */
	private void fillCardInfo(String bankName, String bankCode, String cardNo, String payLimit, String mobile) {
		bankCard.setBankName(bankName);
		bankCard.setBankCode(bankCode);
		bankCard.setCardNo(cardNo);
		bankCard.setPayLimit(payLimit);
		bankCard.setMobile(mobile);
	}
	
	/**
	 * The voucher row is shown only when the integer part of the gift ratio is non-zero, the gift
	 * limit is non-zero and the integer part of the voucher money is above zero; a ratio of "0.5"
	 * truncates to 0 and hides the row.
	 */
	final void updateGiftTicketView() {
		try {
			double giftRatio = Double.valueOf(this.product.getGiftRatio());
			double giftLimit = Double.valueOf(this.product.getGiftLimit());
			float money = Float.valueOf(amountBean.getMoney());
			if((int) giftRatio != 0 && giftLimit != 0.0 && (int) money > 0) {
				int size = selectedGiftTickets.size();
				int giftSum = 0;
				for(int i = 0; i < size; i ++) {
					// Sums the selected values; tickets worth "10" and "20" give 30 and the label
					// "30元代金券", while a zero sum falls back to the prompt and hides the amount
					// layout.
					giftSum += Integer.valueOf(selectedGiftTickets.get(i).getGiftValue()).intValue();
				}
				if(giftSum == 0) {
					giftTicketText.setText("请选择代金券");
					giftTicketText.setTextColor(-2761498);
					giftTicketLayout.setVisibility(View.GONE);
				}else {
					giftTicketText.setText(giftSum + "元代金券");
					giftTicketText.setTextColor(-30720);
					giftTicketLayout.setVisibility(View.VISIBLE);
				}
				giftLayout.setVisibility(View.VISIBLE);
				giftTicketHintText.setVisibility(View.VISIBLE);
			}else {
				giftLayout.setVisibility(View.GONE);
				giftTicketLayout.setVisibility(View.GONE);
				giftTicketHintText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Toast.makeText(this, "查询代金券失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Needs setContentView to have run first, or every lookup returns null.
	 */
	private void findViews() {
		scrollView = (ScrollView)findViewById(R.id.buy_boss_scroll_view);
		loadingLayout = (LinearLayout)findViewById(R.id.loading_layout);
		closeIcon = (ImageView)findViewById(R.id.header_boss_close_icon);
		amountInput = (EditText)findViewById(R.id.buy_step1_amount);
		titleText = (TextView)findViewById(R.id.header_boss_title_view);
		tipText = (TextView)findViewById(R.id.buy_step1_tips);
		cardRowLayout = (RelativeLayout)findViewById(R.id.buy_step1_card_row);
		bankIcon = (ImageView)findViewById(R.id.buy_step1_card_icon);
		bankNameText = (TextView)findViewById(R.id.buy_step1_name);
		singleLimitText = (TextView)findViewById(R.id.buy_step1_limit);
		cardTailText = (TextView)findViewById(R.id.buy_step1_value);
		giftLayout = (LinearLayout)findViewById(R.id.buy_step1_gift_ticket_title);
		giftTicketText = (TextView)findViewById(R.id.buy_step1_gift__tv);
		giftTicketLayout = (LinearLayout)findViewById(R.id.buy_step1_container_2);
		giftTicketAmountText = (TextView)findViewById(R.id.buy_step1_gift_amount__tv);
		giftTicketHintText = (TextView)findViewById(R.id.buy_step1_gift_num__tv);
		agreementCheck = (CheckBox)findViewById(R.id.buy_step1_agree_box);
		agreementText = (TextView)findViewById(R.id.buy_step1_agree_name);
		protocolText = (TextView)findViewById(R.id.buy_step1_agree_value);
		backLayout = (LinearLayout)findViewById(R.id.header_boss_back_layout);
	}
	
	/**
	 * Every listener receives this activity, so later changes to fields or helper methods affect
	 * them all.
	 */
	private void checkUnlock() {
		loadingLayout.setOnClickListener(new BuyZeroPlusLoadingClickListener(this));
		//关闭
		closeIcon.setOnClickListener(new BuyZeroPlusCloseClickListener(this));
		//返回
		backLayout.setOnClickListener(new BuyZeroPlusBackClickListener(this));
		//金额输入框
		amountInput.setOnClickListener(new BuyZeroPlusAmountClickListener(this));
		amountInput.addTextChangedListener(new BuyZeroPlusAmountWatcher(this));
		cardRowLayout.setOnClickListener(new BuyZeroPlusCardClickListener(this));
		//卡券
		giftLayout.setOnClickListener(new BuyZeroPlusGiftClickListener(this));
		agreementText.setOnClickListener(new BuyZeroPlusAgreementClickListener(this));
		//协议
		protocolText.setOnClickListener(new BuyZeroPlusProtocolClickListener(this));
	}
	
	/**
	 * The product comes from the intent; card details come from stored user info.
	 */
	private void readIntent() {
		this.product = (ProductBean)intent.getSerializableExtra("productBean");
		mobile = UserInfoUtils.getMobile(this);
		bankName = UserInfoUtils.getBankName(this);
		bankCode = UserInfoUtils.getBankCode(this);
		cardNo = UserInfoUtils.getCardNo(this);
		payLimit = UserInfoUtils.getPayLimit(this);
		String lastMobile = UserInfoUtils.getLastMobile(this);
		String lastBankName = UserInfoUtils.getLastBankName(this);
		String lastBankCode = UserInfoUtils.getLastBankCode(this);
		String lastCardNo = UserInfoUtils.getLastCardNo(this);
		String lastPayLimit = UserInfoUtils.getLastPayLimit(this);
		// 第二组银行卡信息完整时优先使用
		if(!lastCardNo.isEmpty() && !lastBankCode.isEmpty()) {
			mobile = lastMobile;
			bankName = lastBankName;
			bankCode = lastBankCode;
			cardNo = lastCardNo;
			payLimit = lastPayLimit;
		}
	}
	
	/**
	 * With no card from the intent, a new card is filled from the stored fields; otherwise the
	 * card is refilled with its own values, which leaves it unchanged.
	 */
	private void logScreenMetrics() {
		// 填充数据
		if(null == bankCard){
			bankCard = new BankCard();
			fillCardInfo(bankName, bankCode, cardNo, payLimit, mobile);
		}else {
			fillCardInfo(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getCardNo(), bankCard.getPayLimit(), bankCard.getMobile());
		}
		titleText.setText("购买" + product.getProductName());
		String minText = MoneyFormatter.formatAmount(product.getMinAmount());
		String maxText = MoneyFormatter.formatAmount(product.getMaxAmount());
		amountInput.setHint(minText + "元起购，最高可购" + maxText + "元");
		bankIcon.setImageResource(BankCard.getBankIcon(bankCard.getBankCode()));
		bankNameText.setText(bankCard.getBankName());
		String limitText = MoneyFormatter.formatLimit(bankCard.getPayLimit());
		// A limit that formats to a zero form is shown as the raw stored value instead of the
		// formatted one.
		if(!"0.00".equals(limitText) && !"0.0".equals(limitText) && !"0".equals(limitText)) {
			singleLimitText.setText("单笔支付额度为" + limitText + "元");
		}else {
			singleLimitText.setText("单笔支付额度为" + bankCard.getPayLimit() + "元");
		}
		String cardNumber = bankCard.getCardNo();
		// Needs a card number of at least four characters or substring throws; "6222021234567890"
		// shows "(尾号7890)".
		int cardNoStartPoint = cardNumber.length() - 4;
		cardTailText.setText("(尾号" + cardNumber.substring(cardNoStartPoint, cardNumber.length()) + ")");
		// Filling the screen always ends with the voucher query, so the loading layout is visible
		// after initData.
		queryGiftTickets();
	}
	
	private void queryGiftTickets() {
		// The loading layout is shown here, before the request starts.
		loadingLayout.setVisibility(View.VISIBLE);
		String userId = UserInfoUtils.getUserId(this);
		String requestUrl = ApiUrls.getQueryGiftTicketUrl();
		RequestParams requestParams = new RequestParams(this);
		requestParams.addHead("faceCode", "shopping.queryGiftTicket");
		requestParams.addParam("userId", userId);
		requestParams.addParam("productID", product.getProductCode());
		requestParams.addParam("status", "1");
		requestParams.addParam("startNum", "1");
		requestParams.addParam("batchCount", "");
		// The result lands in amountBean and giftTicketResult, read by updateGiftTicketView and
		// the gift ticket handler.
		new HttpTask(requestUrl, requestParams.build(), giftTicketParser, giftTicketHandler).start();
	}
	
	final void createOrder() {
		//创建订单
		loadingLayout.setVisibility(View.VISIBLE);
		String userId = UserInfoUtils.getUserId(this);
		String productCode = product.getProductCode();
		String productName = product.getProductName();
		// The product period is converted by DateUtils.toMonth before being sent as "month".
		String days = DateUtils.toMonth(product.getPeriod());
		// The amount is sent as the trimmed raw text, so the range checks below are expected to
		// pass before this call.
		String amount = amountInput.getText().toString().trim();
		JSONArray giftModelList = buildGiftArray();
		String channelCode = ChannelUtil.getChannelCode(this);
		String requestUrl = ApiUrls.getCreateBizOrderUrl();
		RequestParams requestParams = new RequestParams(this);
		requestParams.addHead("faceCode", "shopping.createBizOrder");
		requestParams.addParam("source","1");
		requestParams.addParam("saleTerminal","2");
		requestParams.addParam("userId", userId);
		requestParams.addParam("subProductCode", productCode);
		requestParams.addParam("subProductName", productName);
		requestParams.addParam("month", days);
		requestParams.addParam("amount", amount);
		requestParams.addParam("isFloatAnnualRate", "0");
		requestParams.addArray("giftModelList", giftModelList);
		requestParams.addParam("channelCode", channelCode);
		new HttpTask(requestUrl, requestParams.build(), createOrderParser, createOrderHandler).start();
	}
	
	final void queryNotPayOrders() {
		//查询未完成订单
		loadingLayout.setVisibility(View.VISIBLE);
		String requestUrl = ApiUrls.getQueryNotPayOrderUrl();
		RequestParams requestParams = new RequestParams(this);
		requestParams.addHead("faceCode", "deal.queryNotPayOrder");
		requestParams.addParam("userId", UserInfoUtils.getUserId(this));
		requestParams.addParam("startNum", "0");
		requestParams.addParam("batchCount", "30");
		// Requests the first 30 unpaid orders, starting from index 0.
		new HttpTask(requestUrl, requestParams.build(), notPayParser, notPayHandler).start();
	}
	
	final boolean isAmountEmpty() {
		String amount = amountInput.getText().toString().trim();
		// The length check short-circuits so an empty field is never parsed; "0.00" counts as
		// empty, and non-numeric text throws NumberFormatException.
		return amount.length() == 0 || Float.valueOf(amount) == 0;
	}
	
	final boolean isAmountBelowMin() {
		float amount = Float.valueOf(amountInput.getText().toString().trim());
		float minValue = Float.valueOf(product.getMinAmount());
		// Written as a negated comparison so a NaN amount also counts as below the minimum; with
		// minimum "100", input "99.5" returns true.
		return !(amount >= minValue);
	}
	
	final boolean isAmountAboveMax() {
		float amount = Float.valueOf(amountInput.getText().toString().trim());
		float maxValue = Float.valueOf(product.getMaxAmount());
		// Same negated form, so a NaN amount counts as above the maximum.
		return !(amount <= maxValue);
	}
	
	final boolean canUseGiftTickets() {
		// Integer.valueOf needs the gift limit to be an integer string; "0.5" throws
		// NumberFormatException.
		if(Integer.valueOf(product.getGiftLimit()) != 0 && selectedGiftTickets.size() > 0) {
			int selectSum = 0;
			for(int i = 0; i < selectedGiftTickets.size(); i ++) {
				selectSum += Integer.valueOf(selectedGiftTickets.get(i).getGiftValue());
			}
			int giftSum = 0;
			if(giftTicketLayout.getVisibility() == View.VISIBLE) {
				String str = giftTicketAmountText.getText().toString().trim();
				// Drops the last character of the label, so "40元" gives 40; when the layout is
				// hidden the compared sum stays 0 and any positive selection returns true.
				giftSum = Integer.valueOf(str.substring(0, str.length() - 1));
			}
			// Selected vouchers worth 30 and 20 (sum 50) against a label of "40元" return true.
			if(selectSum > giftSum) {
				return true;
			}
		}
		return false;
	}
	
	final boolean isAgreementChecked() {
		return agreementCheck.isChecked();
	}
	
	/**
	 * One JSON object per selected voucher with its type, check code and value; an empty list
	 * gives an empty array.
	 */
	private JSONArray buildGiftArray() {
		JSONArray giftArray = new JSONArray();
		try {
			int len = selectedGiftTickets.size();
			for(int i = 0; i < len; i ++) {
				JSONObject object = new JSONObject();
				Gift ticket = selectedGiftTickets.get(i);
				object.put("giftType" , ticket.getGiftType());
				object.put("giftCheckCode" , ticket.getGiftCheckCode());
				object.put("giftValue" , ticket.getGiftValue());
				giftArray.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return giftArray;
	}
	
	final void showAbandonDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setMessage("你不理财，财不理你。<br>确定放弃此次购买吗？");
		confirmDialog.setPositiveButton("放弃", new BuyZeroPlusAbandonListener(this));
		confirmDialog.setNegativeButton("继续购买", null);
		confirmDialog.create().show();
	}
	
	@Override
	protected void initData() {
		PageTracker.onPageStart(this);
		SessionTracker.onSessionStart(this);
		// The Handler is created here and the init task runs 500 ms later, after the screen has
		// been filled below.
		new Handler().postDelayed(new BuyZeroPlusInitTask(this), 500L);
		// Null when the screen was opened through start(), in which case the stored card fields
		// are used.
		this.bankCard = (BankCard)intent.getSerializableExtra("bankCardBean");
		logScreenMetrics();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the layout before findViews, views before listeners, and readIntent
		// before initData reads the card fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_step1);
		findViews();
		checkUnlock();
		readIntent();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the shared static list so the next purchase screen starts with no vouchers
		// selected.
		selectedGiftTickets.clear();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			// Back never reaches super.onKeyDown, so the screen is not closed here; only the
			// abandon dialog acts on it.
			showAbandonDialog();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page and session tracking started in initData.
		PageTracker.onPageEnd(this);
		SessionTracker.onSessionEnd(this);
	}
}
