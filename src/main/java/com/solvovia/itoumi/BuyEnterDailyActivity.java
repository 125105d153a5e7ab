/*
 * Lets a logged-in user buy the first daily product the server returns, paying with a bank card
 * passed in the intent or read from saved user info. initData either requests the product list or
 * fills the screen at once, depending on AppState.needQueryProduct. fillProductInfo sets
 * selectedProduct and the card views. A purchase is a chain of requests, each answered by its own
 * Handler: first the unpaid-order count; when that is non-zero, the unpaid-order list; order
 * creation runs only when the count is zero or the list comes back empty. A created order opens
 * password verification with orderModel and bankCard. Each request shows loadingLayout and each
 * handler hides it again.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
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
import com.solvovia.itoumi.bean.BuyDailyInfo;
import com.solvovia.itoumi.bean.DealListBean;
import com.solvovia.itoumi.bean.OrderList;
import com.solvovia.itoumi.bean.Product;
import com.solvovia.itoumi.bean.ProductCashListBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.DealListLoader;
import com.solvovia.itoumi.parser.InvestRequest;
import com.solvovia.itoumi.parser.NotPayListLoader;
import com.solvovia.itoumi.parser.ProductDailyParser;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.stat.PageTracker;
import com.solvovia.itoumi.util.track.SessionTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;
import com.solvovia.itoumi.widget.custom.LoadingDialog;

/**
 * 日常产品购买界面
 */
public class BuyEnterDailyActivity extends BaseActivity {

	/**
	 * Overlay shown while a request is in flight; its empty click listener consumes taps so the
	 * views below cannot be used meanwhile.
	 */
	LinearLayout loadingLayout;
	ScrollView scrollView;

	/**
	 * Tapping it closes the screen directly, without the abandon dialog.
	 */
	private ImageView bankIcon;// 左侧图片
  private TextView titleText;// 购买的标题
	/**
	 * Every reader trims this text, and the trimmed string is what is sent to the server as
	 * investAmount.
	 */
	EditText amountInput;// 购买金额

	private LinearLayout amountLayout;// “金额布局”
	/**
	 * Shows the product's dailyLimit, formatted with MoneyFormatter.formatMoney.
	 */
	private TextView dailyLimitText;

	/**
	 * Shows the product's limitAmount via formatNumber, the same value isAmountAboveSingleLimit
	 * compares against.
	 */
	private TextView minAmountText;

	RelativeLayout bankCardLayout;// 银行卡布局
  private ImageView bankLogo;
  private TextView bankNameText;
  private TextView singleLimitText;
  private TextView cardTailText;

  private CheckBox agreeCheckBox;// 同意协议
  TextView agreementLinkOne;
  TextView agreementLinkTwo;
  
  /**
   * These five fields come from initUserInfo and are used only when no card arrived in the intent.
   */
  private String productName;
  private String bankName;
  private String bankCode;
  private String cardNumber;
  private String singleLimit;

	LoadingDialog tradeHelper;
  BankCard bankCard;
  boolean isTrack = true;

  /**
   * Stays null until fillProductInfo finds a non-empty product list; trackEvent, the amount checks
   * and every request dereference it, so they must run after that.
   */
  Product selectedProduct = null;// 选中的产品
	/**
	 * productListTask writes the parsed list into productList and the status into
	 * productListCallback when queryProductList's HttpTask completes.
	 */
	private ProductCashListBean productList = new ProductCashListBean();
	ResponseData productListCallback = new ResponseData();
	private ProductDailyParser productListTask = new ProductDailyParser(
	        productList, productListCallback);

	/**
	 * Filled with the created order by orderTask; investHandler adds the amounts before passing it
	 * on.
	 */
	BuyDailyInfo orderModel = new BuyDailyInfo();
	ResponseData orderCallback = new ResponseData();
	private InvestRequest orderTask = new InvestRequest(orderModel,
	        orderCallback);

	/**
	 * Its unpaid count is the only thing unpaidHandler branches on.
	 */
	DealListBean unpaidModel = new DealListBean();
	ResponseData unpaidCallback = new ResponseData();
	private DealListLoader unpaidTask = new DealListLoader(unpaidModel,
	        unpaidCallback);

	/**
	 * Cleared before every list query, so entries from an earlier query cannot trigger the unpaid
	 * dialog.
	 */
	OrderList pendingOrders = new OrderList();
	ResponseData pendingCallback = new ResponseData();
	private NotPayListLoader pendingTask = new NotPayListLoader(pendingOrders,
	        pendingCallback);

	/**
	 * 滚动到底部
	 */
	Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			scrollView.fullScroll(View.FOCUS_DOWN);
		}
	};

	/**
	 * No card extra is added, so initData leaves bankCard null and fillProductInfo builds the card
	 * from the saved user fields.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, BuyEnterDailyActivity.class);
		context.startActivity(intent);
		
	    AppState.needQueryProduct = true;
	}

	public static void launchWithBankCard(Context context, BankCard bankCard) {
		Intent intent = new Intent(context, BuyEnterDailyActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("bankCardBean", bankCard);
		intent.putExtras(extras);
		context.startActivity(intent);
		
	    // With the flag true, initData fetches the product list, and fillProductInfo then fills the
	    // screen from it.
	    AppState.needQueryProduct = true;
	}

	/**
	 * Needs selectedProduct to be set; the amount is reread from the input each time.
	 */
	final void trackEvent(EventStatus status, String aliasAction, String errorMsg) {
        String amount = amountInput.getText().toString().trim();
        SessionTracker.onEvent(this, status, selectedProduct.getName(), aliasAction, amount, errorMsg);
    }

	/**
	 * 提示有未支付订单
	 */
	private void showUnpaidDialog(String message) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage(message);
		dialog.setPositiveButton("去看看", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dialog.create().show();
	}

	/**
	 * 创建订单
	 */
	final void createInvest() {
		// Paired with investHandler, which hides the layer again and, once the order is created,
		// moves on to password verification.
		loadingLayout.setVisibility(View.VISIBLE);

	    // The request carries the user id, the trimmed amount, the selected product's number and
	    // the channel code; orderTask parses the reply into orderModel and orderCallback.
	    String userId = UserInfoUtils.getUserId(this);
		String amount = amountInput.getText().toString().trim();
	    String channelCode = ChannelUtil.getChannelCode(this);
	    
		String url = ApiUrls.getCreateInvestUrl();
		RequestParams params = new RequestParams(this);
		params.addHeader("faceCode", "daily.createInvestInfo");
		params.addHeader("interVersion", "1.0.2");
		params.addParam("systemIdentify", "1");
		params.addParam("investorNo", userId);
		params.addParam("investAmount", amount);
		params.addParam("prodNo", selectedProduct.getProdNo());
		params.addParam("channelCode", channelCode);

		new HttpTask(url, params.build(), orderTask, investHandler).start();
	}

	private Handler investHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);
			// A failed request or an order the server refused is recorded as FAIL and keeps this
			// screen; only a created order is recorded as SUCCESS and leads to the next screen.
			if (msg.what != HttpTask.FINISH) {
				trackEvent(EventStatus.FAIL, "", "");
				Toast.makeText(getApplicationContext(), "请求数据异常，请稍后重试^_^", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!orderCallback.isSuccess()) {
				trackEvent(EventStatus.FAIL, "", orderCallback.getMessage());
				orderCallback.showMessage(BuyEnterDailyActivity.this);
				return;
			}
			// The amount is reread at reply time and stored as both amount and payAmount for the
			// verify screen. The server's order number goes to the tracker as aliasAction.
			String amount = amountInput.getText().toString().trim();
			trackEvent(EventStatus.SUCCESS, orderModel.getOrderNo(), "");
			orderModel.setAmount(amount);
			orderModel.setPayAmount(amount);
			BuyPasswordVerifyDailyActivity.launch(BuyEnterDailyActivity.this,
			        orderModel, bankCard);
		}
	};

	/**
	 * 查询当前未支付订单
	 */
	final void queryUnpaidCount() {
		loadingLayout.setVisibility(View.VISIBLE);

		String amount = amountInput.getText().toString().trim();
		String url = ApiUrls.getNonPayCountUrl();
		RequestParams params = new RequestParams(this);
		params.addHeader("faceCode", "deal. Getnonpaycount");
		params.addHeader("interVersion", "1.0.2");
		params.addParam("userId", UserInfoUtils.getUserId(this));
		params.addParam("investAmount", amount);
		params.addParam("prodNo", selectedProduct.getProdNo());

		new HttpTask(url, params.build(), unpaidTask, unpaidHandler).start();
	}

	private Handler unpaidHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Branches only on unpaidModel's count, with no check of msg.what.
			loadingLayout.setVisibility(View.GONE);
			// 有未支付订单时先查询订单列表，否则直接下单
			if (unpaidModel.getUnpaidCount() != 0) {
				queryNotPayOrders();
			} else {
				createInvest();
			}
		}
	};

	/**
	 * 查询未支付订单列表
	 */
	final void queryNotPayOrders() {
		loadingLayout.setVisibility(View.VISIBLE);

		pendingOrders.getOrderList().clear();
		String url = ApiUrls.getNotPayOrderUrl();
		RequestParams params = new RequestParams(this);
		params.addHeader("faceCode", "daily.queryNotPayOrder");
		params.addParam("userId", UserInfoUtils.getUserId(this));
		params.addParam("startNum", "0");
		params.addParam("batchCount", "30");

		new HttpTask(url, params.build(), pendingTask, pendingHandler).start();
	}

	private Handler pendingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);
			// Any order in the list stops the purchase with the dialog; an empty list goes
			// straight on to order creation.
			if (!pendingOrders.getOrderList().isEmpty()) {
				showUnpaidDialog("您有未支付的订单");
			} else {
				createInvest();
			}
		}
	};

	/**
	 * 是否未输入内容
	 * 
	 * @return
	 */
	final boolean isAmountZero() {
		String amount = amountInput.getText().toString().trim();
		boolean isEmpty = amount.length() == 0
		        || Float.valueOf(amount) == 0.0f ? true : false;
		return isEmpty;
	}

	/**
	 * 是否少于起购金额
	 * 
	 * @return
	 */
	final boolean isAmountBelowMin() {
		// True only when the amount is strictly below minAmount. With a minimum of "100", "99.5"
		// gives true and "100" gives false. Needs numeric input and selectedProduct.
		Float amount = Float.valueOf(amountInput.getText().toString().trim());
		Float minAmount = Float.valueOf(selectedProduct.getMinAmount());
		boolean isBelowMin = amount >= minAmount ? false : true;
		return isBelowMin;
	}

	/**
	 * 是否超过最高金额
	 * 
	 * @return
	 */
	final boolean isAmountAboveMax() {
		// The maximum itself passes: with a maxAmount of "5000", "5000" gives false and "5000.01"
		// gives true.
		Float amount = Float.valueOf(amountInput.getText().toString().trim());
		Float maxAmount = Float.valueOf(selectedProduct.getMaxAmount());
		boolean isAboveMax = amount <= maxAmount ? false : true;
		return isAboveMax;
	}

	/**
	 * 是否超过单笔限额
	 * 
	 * @return
	 */
	final boolean isAmountAboveSingleLimit() {
		// Compares against the product's limitAmount, not the bank card's singleLimit.
		Float amount = Float.valueOf(amountInput.getText().toString().trim());
		Float singleLimitFloat = Float.valueOf(selectedProduct.getLimitAmount());
		boolean isBeyondSingleLimit = amount <= singleLimitFloat ? false : true;
		return isBeyondSingleLimit;
	}

	/**
	 * 阅读协议是否已勾选
	 * 
	 * @return
	 */
	final boolean isAgreementChecked() {
		boolean isChecked = agreeCheckBox.isChecked();
		return isChecked;
	}

	/**
	 * 确认是否放弃此次购买
	 */
	final void confirmAbandon() {
		// Only 放弃 finishes the screen; 继续购买 gets no listener.
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage("你不理财，财不理你。<br>确定放弃此次购买吗？");
		dialog.setPositiveButton("放弃", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dialog.setNegativeButton("继续购买", null);
		dialog.create().show();
	}

	/**
	 * 获取产品信息
	 */
	private void queryProductList() {
		// productHandler fills the screen from the result, through fillProductInfo.
		loadingLayout.setVisibility(View.VISIBLE);

		String url = ApiUrls.getDailyProductListUrl();
		RequestParams params = new RequestParams(this);
		params.addHeader("faceCode", "daily.queryProductList");
		params.addHeader("interVersion", "1.0.2");
		params.addParam("systemIdentify", "1");
		params.addParam("investorNo", UserInfoUtils.getUserId(this));
		params.addParam("prodType", "3");
		new HttpTask(url, params.build(), productListTask, productHandler).start();
	}

	private Handler productHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// fillProductInfo runs whatever the outcome; with no products it changes nothing and
			// the screen stays unfilled.
			loadingLayout.setVisibility(View.GONE);
			fillProductInfo();
		}
	};

    /**
     * 显示产品及银行卡信息
     */
    final void fillProductInfo() {
        // The first product in the list is always the one bought. The card tail needs a card
        // number of at least four characters, e.g. "6222021234567890" gives "(尾号7890)".
        if (productList.getProductList() != null
                && !productList.getProductList().isEmpty()) {
            selectedProduct = (Product) productList.getProductList().get(0);
            // Without an intent card, a new BankCard is filled from the fields initUserInfo read;
            // an intent card is rewritten with its own values.
            if (bankCard == null) {
                bankCard = new BankCard();
                fillBankCard(bankName, bankCode, cardNumber, singleLimit,
                        productName);
            } else {
                fillBankCard(bankCard.getBankName(), bankCard.getBankCode(), bankCard.getCardNo(),
                        bankCard.getSingleLimit(), bankCard.getProductName());
            }
            titleText.setText("购买" + selectedProduct.getName());
            String sysInvestAmount = MoneyFormatter.formatCount(selectedProduct.getMinAmount()) + "份起购,只能输入整数";
            amountInput.setHint(sysInvestAmount);
            String singleLimitValue = MoneyFormatter.formatMoney(selectedProduct.getDailyLimit());
            dailyLimitText.setText(singleLimitValue);
            String minLimitValue = MoneyFormatter.formatNumber(selectedProduct.getLimitAmount());
            minAmountText.setText(minLimitValue);
            bankLogo.setImageResource(BankCard.getBankIcon(bankCard.getBankCode()));
            bankNameText.setText(bankCard.getBankName());
            String singleLimitValueSingle = MoneyFormatter.formatMoney(bankCard.getSingleLimit());
            // When formatting yields a zero form ("0.00", "0.0" or "0"), the raw singleLimit
            // string is shown instead of the formatted one.
            if ("0.00".equals(singleLimitValueSingle) || "0.0".equals(singleLimitValueSingle) || "0".equals(singleLimitValueSingle)) {
                String singleLimitStr = "单笔支付额度为" + bankCard.getSingleLimit() + "元";
                singleLimitText.setText(singleLimitStr);
            } else {
                String singleLimitStr = "单笔支付额度为" + singleLimitValueSingle + "元";
                singleLimitText.setText(singleLimitStr);
            }
            String cardNo = bankCard.getCardNo();
            String cardTail = "(尾号"
                    + cardNo.substring(cardNo.length() - 4,
                            cardNo.length()) + ")";
            cardTailText.setText(cardTail);
        }
    }
    
    /**
     * 填充卡信息
     * 
     * @param bankName
     * @param bankCode
     * @param cardNumber
     * @param singleLimit
     * @param productName
     */
    private void fillBankCard(String bankName, String bankCode, String cardNumber, String singleLimit, String productName) {
        
        // Writes into the current bankCard, which must already be non-null.
        bankCard.setBankName(bankName);
        bankCard.setBankCode(bankCode);
        bankCard.setCardNo(cardNumber);
        bankCard.setSingleLimit(singleLimit);
        bankCard.setProductName(productName);
    }

    /**
     * 读取用户银行卡信息
     */
    private void initUserInfo() {
        // The primary values are read first. The saved set replaces all five together, and only
        // when both its card number and bank code are non-empty, so the card fields never mix the
        // two sources.
        productName = UserInfoUtils.getProductName(this);
        bankName = UserInfoUtils.getBankName(this);
        bankCode = UserInfoUtils.getBankCode(this);
        cardNumber = UserInfoUtils.getCardNo(this);
        singleLimit = UserInfoUtils.getSingleLimit(this);
        
        String productName2 = UserInfoUtils.getSavedProductName(this);
        String bankName2 = UserInfoUtils.getSavedBankName(this);
        String bankCode2 = UserInfoUtils.getSavedBankCode(this);
        String cardNumber2 = UserInfoUtils.getSavedCardNo(this);
        String singleLimit2 = UserInfoUtils.getSavedSingleLimit(this);

        if (!cardNumber2.isEmpty() && !bankCode2.isEmpty()) {
            productName = productName2;
            bankName = bankName2;
            bankCode = bankCode2;
            cardNumber = cardNumber2;
            singleLimit = singleLimit2;
        }
        
        tradeHelper = new LoadingDialog();
    }
    
	/**
	 * 初始化控件
	 */
	private void findViews() {
		// Must run after setContentView and before setListeners, which uses every view found here.
		scrollView = (ScrollView) findViewById(R.id.enter_scroll_view);
		loadingLayout = (LinearLayout) findViewById(R.id.daily_buy_view_loading);

        bankIcon = (ImageView) findViewById(R.id.daily_buy_enter_view_icon);
        amountInput = (EditText) findViewById(R.id.daily_buy_enter_amount_input);
        titleText = (TextView) findViewById(R.id.daily_buy_enter_title_text);
        dailyLimitText = (TextView) findViewById(R.id.daily_buy_enter_daily_limit_text);
        minAmountText = (TextView) findViewById(R.id.daily_buy_enter_min_amount_text);
        
        bankCardLayout = (RelativeLayout) findViewById(R.id.daily_buy_enter_bank_card_layout);
        bankLogo = (ImageView) findViewById(R.id.daily_buy_enter_bank_card_icon);
        bankNameText = (TextView) findViewById(R.id.daily_buy_enter_bank_card_name_text);
        singleLimitText = (TextView) findViewById(R.id.daily_buy_enter_bank_card_single_limit);
        cardTailText = (TextView) findViewById(R.id.daily_buy_enter_bank_card_tail_text);
        
        agreeCheckBox = (CheckBox) findViewById(R.id.daily_buy_enter_aggreement_check_box);
        agreementLinkOne = (TextView) findViewById(R.id.daily_buy_enter_aggreement_link_one);
        agreementLinkTwo = (TextView) findViewById(R.id.daily_buy_enter_aggreement_link_two);
        
        amountLayout = (LinearLayout) findViewById(R.id.daily_buy_enter_amount_layout);
	}

	/**
	 * 添加监听
	 */
	private void setListeners() {
		/**
		 * 加载层，拦截点击
		 */
		loadingLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

        bankIcon.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping anywhere in the amount row moves focus to the input.
        amountLayout.setOnClickListener(new OnClickListener() {
            
            @Override 
            public void onClick(View v) {
                amountInput.requestFocus();
            }
        });
        
        /**
		 * 文本框
		 */
		amountInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    amountInput.requestFocus();// 获取焦点
				scrollView.post(scrollRunnable);
			}
		});

        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
		/**
		 * 银行卡布局
		 */
        bankCardLayout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            }
        });
		
		/**
		 * 协议1
		 */
		agreementLinkOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		/**
		 * 协议2
		 */
		agreementLinkTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
	    PageTracker.onPageStart(this);
	    SessionTracker.onPageStart(this);
	    
        // 弹出软键盘
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(amountInput, 0);
            }
        }, 500L);
	    
		// bankCard must be read before fillProductInfo runs, since that method picks between it
		// and the saved fields.
		bankCard = (BankCard) intent.getSerializableExtra("bankCardBean");
		
		if (AppState.needQueryProduct) {
            queryProductList();
        } else {
            fillProductInfo();
        }
	}

	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // initUserInfo must run before fillProductInfo reads the fields it sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_enter_daily);
        findViews();
        setListeners();
        initUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For back, super is skipped, so the default back handling does not run and only the
		// dialog's 放弃 closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmAbandon();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	    // Ends the page tracking that initData started.
	    PageTracker.onPageEnd(this);
	    SessionTracker.onPageEnd(this);
	}

}
