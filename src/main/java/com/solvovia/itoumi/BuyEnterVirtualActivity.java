/*
 * Shows the recharge confirmation page for a bound bank card. onCreate binds the views, wires the
 * listeners and loads the account fields; initData reads the card from the "localBeanBankCard"
 * extra, fills the card views and sends the recharge index request (type 0). rechargeHandle then
 * shows the formatted balance and stores the card's single limit in balance. The recharge button
 * runs three checks in order (empty or zero, below 10, above balance) before it opens
 * OnlineRechargeActivity with the trimmed amount and the card.
 */
package com.solvovia.itoumi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.model.BankCard;
import com.solvovia.itoumi.model.RechargeInfo;
import com.solvovia.itoumi.model.ResponseData;
import com.solvovia.itoumi.http.ApiUrls;
import com.solvovia.itoumi.http.HttpTask;
import com.solvovia.itoumi.http.RequestParams;
import com.solvovia.itoumi.parser.RechargeTask;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.tracker.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

/**
 * 
 * 类   名： BuyEnterVirtualActivity
 * @Description: 充值确认页
 */
public class BuyEnterVirtualActivity extends BaseActivity {

	private ImageView btnBack;
	private TextView titleTxt;
	private TextView btnRecharge;
	EditText amountInput;
	private TextView balanceTxt;
	RelativeLayout bankCardLayout;
	private ImageView bankLogoImg;
	private TextView bankName;
	private TextView bankQuota;
	private TextView bankCardNum;
	TextView productContent;
	LinearLayout loadingLayout;
	/**
	 * Upper bound for a recharge, parsed from the card's single limit in setCrashHandler; it stays
	 * 0 until then, so every positive amount is rejected before the request succeeds.
	 */
	private double balance;

	ResponseData rechargeResponse = new ResponseData();
	RechargeInfo rechargeInfo = new RechargeInfo();
	/**
	 * Parses the recharge index response into rechargeInfo and rechargeResponse.
	 */
	private RechargeTask getRechargeInfoTask = new RechargeTask(rechargeInfo,rechargeResponse);
	private BankCard bankCard;

	private String accountKey;
	private String idNumber;
	private String accountName;
	private String mobilePhone;
	private String bankCode;

	/**
	 * Only type 0 sends a request; the loading layout is shown first and hidden by rechargeHandle.
	 */
	private void sendRequest(int type) {
		loadingLayout.setVisibility(View.VISIBLE);
		String urlString;
		RequestParams requestParams;
		HttpTask httpTask;
		switch (type) {
		case 0:
			urlString = ApiUrls.getRechargeUrl();
			requestParams = new RequestParams(this);
			requestParams.putHeader("faceCode", "recharge.rechargeIndex");
			requestParams.putParam("userId", UserInfoUtils.getUserId(this));
			httpTask = new HttpTask(urlString, requestParams.build(), getRechargeInfoTask,rechargeHandle);
			httpTask.start();
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the loading layout first; on success it fills the balance, and on failure it shows the
	 * error and closes the page.
	 */
	private Handler rechargeHandle = new Handler() {
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);
			if (msg == null) {
				showToast("数据异常");
				return;
			}
			if (msg.what == HttpTask.SUCCESS) {
				setCrashHandler();
			} else {
				showToast(msg.obj.toString());
					finish();
			}
		};
	};

	/**
	 * The product is always "充值", and the amount sent is whatever the input field holds at call
	 * time.
	 */
	final void trackEvent(EventStatus result, String type, String detail) {
		SessionTracker.trackEvent(this, result, "充值", type,amountInput.getText().toString().trim(), detail);
	}

	/**
	 * Stores values by position like the purchase page: bank name, bank code, card number, single
	 * limit, account key.
	 */
	private void setBankCardFields(String mobilePhone, String accountName,
			String cardID, String cardNO, String bankCode) {
		bankCard.setBankName(mobilePhone);
		bankCard.setBankCode(accountName);
		bankCard.setCardNo(cardID);
		bankCard.setSingleLimit(cardNO);
		bankCard.setAccountKey(bankCode);
	}

	/**
	 * Must run after setContentView, because checkUnlock and initData use these views.
	 */
	private void readIntent() {
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		btnBack = (ImageView) findViewById(R.id.btn_back);
		productContent = (TextView) findViewById(R.id.product_content);
		titleTxt = (TextView) findViewById(R.id.title_txt);
		btnRecharge = (TextView) findViewById(R.id.btn_recharge);
		amountInput = (EditText) findViewById(R.id.amount_input);
		balanceTxt = (TextView) findViewById(R.id.balance_txt);
		bankCardLayout = (RelativeLayout) findViewById(R.id.bank_card_layout);
		bankLogoImg = (ImageView) findViewById(R.id.bankLogoImg);
		bankName = (TextView) findViewById(R.id.bank_name);
		bankQuota = (TextView) findViewById(R.id.bank_quota);
		bankCardNum = (TextView) findViewById(R.id.bank_card_num);
	}

	private void checkUnlock() {
		// A click listener that does nothing makes the loading layout swallow taps while a request
		// runs.
		loadingLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logScreenMetrics();
			}
		});
		bankCardLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				trackEvent(EventStatus.SUCCESS, "银行卡详情", null);
				ChangeBankCardActivity.launch(BuyEnterVirtualActivity.this,UserInfoUtils.getUserId(BuyEnterVirtualActivity.this), accountName,
								idNumber, mobilePhone, accountKey, bankCode);
			}
		});

		// Each check returns after its toast, so only the first failing rule is reported.
		btnRecharge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				trackEvent(EventStatus.SUCCESS, "点击充值", null);
				// Must come first: it catches text that is not a number, which the two checks
				// after it would throw on.
				if (isAmountEmpty()) {
					Toast.makeText(BuyEnterVirtualActivity.this,"请输入充值金额", Toast.LENGTH_LONG).show();
					return;
				}
				if (isAmountBelowMinimum()) {
					Toast.makeText(BuyEnterVirtualActivity.this, "最小充值金额为10元",Toast.LENGTH_LONG).show();
					return;
				}
				// Compares against balance, the card's single limit, so an amount of "6000" with
				// limit "5000" is refused.
				if (isAmountAboveBalance()) {
					Toast.makeText(BuyEnterVirtualActivity.this, "充值金额不能大于账户余额", Toast.LENGTH_LONG).show();
					return;
				}
				trackEvent(EventStatus.SUCCESS, "充值预支付",amountInput.getText().toString().trim());
				OnlineRechargeActivity.launch(BuyEnterVirtualActivity.this,amountInput.getText().toString().trim(),bankCard);

			}
		});

		productContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				trackEvent(EventStatus.SUCCESS, "关于充值", null);
				RechargeProtocal.launch(BuyEnterVirtualActivity.this);
			}
		});

		amountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only changes the button colour; the text "0" or empty text greys it, but "0.0"
				// still turns it white, and the real checks run on click.
				if (!"0".equals(s.toString().trim()) && !TextUtils.isEmpty(s.toString().trim()))
					btnRecharge.setTextColor(getResources().getColor(R.color.white));
				else
					btnRecharge.setTextColor(getResources().getColor(R.color.recharge_btn_disable));
			}
		});
	}

	/**
	 * Unlike the purchase page, this neither checks login nor sends a request.
	 */
	private void recordBackgroundTime() {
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
		// The latest values are used only when the latest key, ID number and phone are all
		// non-empty; TextUtils treats null as empty.
		if (!TextUtils.isEmpty(accountKey0)
				&& !TextUtils.isEmpty(idNumber0)
				&& !TextUtils.isEmpty(mobilePhone0)) {
			accountKey = accountKey0;
			idNumber = idNumber0;
			accountName = accountName0;
			mobilePhone = mobilePhone0;
			bankCode = bankCode0;
		}
	}

	/**
	 * Fills the balance text and the recharge limit once the index request succeeds.
	 */
	final void setCrashHandler() {
		String balanceStr = "";
		try {
			balanceStr = MoneyFormatter.formatBalance(rechargeInfo.getBalance());
			// If formatting succeeds but this parse fails, the formatted balance is still shown
			// and balance keeps its old value.
			balance = Double.valueOf(bankCard.getSingleLimit());
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		balanceTxt.setText(balanceStr);
	}

	final void logScreenMetrics() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage("你不理财，财不理你。" + "<br>"+ "确定放弃此次购买吗？");
		// Tracking after finish() still works, since finish() only schedules closing and the input
		// field remains readable.
		dialog.setPositiveButton("放弃", new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						trackEvent(EventStatus.SUCCESS, "充值放弃", null);
					}
				});
		dialog.setNegativeButton("继续购买", null);
		dialog.create().show();

	}

	final boolean isAmountEmpty() {
		String amount = amountInput.getText().toString().trim();
		try {
			// For example "" or "0.0" gives true, and so does "abc" through the caught exception.
			return (amount.length() == 0) || Double.valueOf(amount) == 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	final boolean isAmountBelowMinimum() {
		// Written as a negated >= so that "NaN", which passes the empty check, counts as below the
		// minimum.
		return !(Double.valueOf(amountInput .getText().toString().trim()) >= 10);
	}

	final boolean isAmountAboveBalance() {
		return !(Double.valueOf(amountInput.getText().toString().trim()) <= balance);
	}

	@Override
	protected void initData() {
		PageTracker.onResume(this);
		SessionTracker.onResume(this);
		// Reads a different extra key than the purchase page; when it is missing, the card is
		// built from the account fields.
		bankCard = (BankCard) intent.getSerializableExtra("localBeanBankCard");
		if (bankCard == null) {
			bankCard = new BankCard();
			setBankCardFields(idNumber, accountName, mobilePhone, bankCode, accountKey);
		} else
			setBankCardFields(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getCardNo(),bankCard.getSingleLimit(), bankCard.getAccountKey());

		bankLogoImg.setImageResource(BankCard.getBankIcon(bankCard.getBankCode()));
		bankName.setText(bankCard.getBankName());
		// A formatted quota of "0.00", "0.0" or "0" falls back to the raw limit text.
		String _bankQuota = MoneyFormatter.formatQuota(bankCard.getSingleLimit());
		if (!"0.00".equals(_bankQuota) && !"0.0".equals(_bankQuota)
				&& !"0".equals(_bankQuota))
			bankQuota.setText("单笔支付额度为" + _bankQuota + "元");
		else
			bankQuota.setText("单笔支付额度为" + bankCard.getSingleLimit() + "元");
		String _bankCardNum = bankCard.getCardNo();
		// For example, "6222001234" shows "(尾号1234)"; a shorter or empty number shows a toast and
		// calls finish().
		if (!TextUtils.isEmpty(_bankCardNum) && _bankCardNum.length() >= 4)
			bankCardNum.setText("(尾号"
					+ _bankCardNum.substring(_bankCardNum.length() - 4,
							_bankCardNum.length()) + ")");
		else {
			Toast.makeText(this, "请点击其他产品购买按钮绑定银行卡~*亲*",
					Toast.LENGTH_LONG).show();
			finish();
		}
		// The recharge index request is sent once the card views are filled.
		sendRequest(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views, then listeners, then account fields, which initData later uses to
		// build a card.
		setContentView(R.layout.early_enter_layout);
		readIntent();
		checkUnlock();
		recordBackgroundTime();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning false without calling super keeps the default back handling from running; only
		// the dialog closes the page.
		case KeyEvent.KEYCODE_BACK: {
			logScreenMetrics();
			return false;
		}
			default: {
			return super.onKeyDown(keyCode, event);
		}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Balances the onResume calls in initData.
		PageTracker.onPause(this);
		SessionTracker.onPause(this);
	}
}
