/*
 * Buys the cash-realization product passed in the intent as productCashBean, paying with a card
 * from the intent or from saved user info. onCreate reads the intent and user fields. initData
 * fills the card views, checks the card number and product number, then requestStep(0) loads
 * product details into cashProduct; fillCashProductInfo shows them and parses the limits. Submit
 * checks the amount, the limit and the agreement box, then runs requestStep 2, optionally 3, then
 * 1 through unpaidHandler and pendingHandler. investHandler opens password verification once an
 * order number arrives. Each step shows loadingLayout and each handler hides it.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.BuyDailyInfo;
import com.solvovia.itoumi.bean.DealListBean;
import com.solvovia.itoumi.bean.OrderList;
import com.solvovia.itoumi.bean.ProductCashBean;
import com.solvovia.itoumi.bean.ProductCashItemBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.DealListLoader;
import com.solvovia.itoumi.parser.InvestRequest;
import com.solvovia.itoumi.parser.NotPayListLoader;
import com.solvovia.itoumi.parser.ProductCashParser;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.stat.PageTracker;
import com.solvovia.itoumi.util.stat.Statistics;
import com.solvovia.itoumi.util.track.SessionTracker;
import com.solvovia.itoumi.fragments.CenterFragment;
import com.solvovia.itoumi.widget.ConfirmDialog;

import java.util.ArrayList;

/**
 * 快速变现购买界面
 */
public class BuyEnterRealizeActivity extends BaseActivity {
	/**
	 * Built in initData from the intent or the saved fields; handed to the password verification
	 * screen.
	 */
	private BankCard localBankCard;// 本地银行卡对象
    /**
     * Filled by readIntent; used only when the intent carries no card.
     */
    private String productName;
    private String bankName;
    private String bankCode;
    private String cardNumber;
    private String singleLimit;
  LinearLayout loadingLayout;

/**
 * Tapping it closes the screen without the abandon dialog.
 */
private ImageView bankIcon;//图标
private TextView titleText;
private TextView productNameText;
  EditText amountInput;//输入框
  TextView hintText;
  RelativeLayout bankCardLayout;//银行卡布局
private ImageView bankLogo;//银行卡图标
private TextView bankNameText;//银行卡名称
private TextView limitText;//单笔支付限额
private TextView cardTailText;//卡号尾号
  TextView agreementLinkOne;
  TextView agreementLinkTwo;//文本框链接，两个

  /**
   * Stays 0 until fillCashProductInfo parses it, so before that any positive amount counts as
   * above the limit; e.g. "0.01" against 0 is above.
   */
  double availableAmount;
  /**
   * Parsed by fillCashProductInfo alongside availableAmount.
   */
  double maxAmount;
  double realizeAmount;
  /**
   * Agreement list of the intent's product; its first two entries name the two agreement links.
   */
  private ArrayList<ProductCashItemBean> productCashList;
  /**
   * Product from the intent: step 0 uses its prodNo and trackEvent its name, while the order steps
   * use the server's cashProduct.
   */
  ProductCashBean productCash;

  private CheckBox agreeCheckBox;//复选框

    private TextView submitText;//提交按钮
    private TextView cancelText;//取消

    /**
	 * 现金产品信息
	 */
	ResponseData productCashHandlerData = new ResponseData();
    private ProductCashBean cashProduct = new ProductCashBean();
	private ProductCashParser cashProductTask = new ProductCashParser(
	    cashProduct, productCashHandlerData);

	/**
	 * 下单
	 */
	ResponseData investCallback = new ResponseData();
    /**
     * Receives the created order; toPasswordVerify adds the amount and product data.
     */
    private BuyDailyInfo investModel = new BuyDailyInfo();
	private InvestRequest investTask = new InvestRequest(investModel,
	    investCallback);

	/**
	 * unpaidHandler reads only the count parsed into unpaidModel.
	 */
	ResponseData unpaidCallback = new ResponseData();
	DealListBean unpaidModel = new DealListBean();
	private DealListLoader unpaidTask = new DealListLoader(unpaidModel,
	    unpaidCallback);

	/**
	 * A non-empty list after step 3 stops the purchase with the unpaid dialog.
	 */
	OrderList pendingOrders = new OrderList();
	ResponseData pendingCallback = new ResponseData();
	private NotPayListLoader pendingTask = new NotPayListLoader(pendingOrders,
	    pendingCallback);

	/**
	 * 产品详情
	 */
	private Handler cashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// fillCashProductInfo runs whatever the outcome of the request.
			loadingLayout.setVisibility(View.GONE);
			fillCashProductInfo();
		}
	};

  /**
	 * 按步骤发起请求：0 产品信息，1 下单，2 未支付订单数，3 未支付订单列表
	 */
	private void requestStep(int step) {
		// Steps 1 and 2 take prodNo from cashProduct, so they depend on step 0 having filled it;
		// they send the amount untrimmed.
		loadingLayout.setVisibility(View.VISIBLE);
		switch (step) {
			case 0: {
				String url = ApiUrls.getCashProductInfoUrl();
				RequestParams params = new RequestParams(this);
				params.addHeader("faceCode", "cash.getCashProdInfo");
				params.addParam("prodNo", productCash.getProdNo());

				new HttpTask(url, params.build(), cashProductTask, cashHandler).start();
				break;
			}
			case 1: {
				String url = ApiUrls.getCreateInvestUrl();
				RequestParams params = new RequestParams(this);
				params.addHeader("faceCode", "daily.createInvestInfo");
				params.addHeader("interVersion", "1.0.2");
				params.addParam("systemIdentify", "1");
				params.addParam("investorNo", UserInfoUtils.getUserId(this));
				params.addParam("investAmount", amountInput.getText().toString());
				params.addParam("prodNo", cashProduct.getProdNo());
				params.addParam("channelCode", ChannelUtil.getChannelCode(this));

				new HttpTask(url, params.build(), investTask, investHandler).start();
				break;
			}
			case 2: {
				String url = ApiUrls.getNonPayCountUrl();
				RequestParams params = new RequestParams(this);
				params.addHeader("faceCode", "deal. Getnonpaycount");
				params.addHeader("interVersion", "1.0.2");
				params.addParam("userId", UserInfoUtils.getUserId(this));
				params.addParam("investAmount", amountInput.getText().toString());
				params.addParam("prodNo", cashProduct.getProdNo());

				new HttpTask(url, params.build(), unpaidTask, unpaidHandler).start();
				break;
			}
			case 3: {
				String url = ApiUrls.getNotPayOrderUrl();
				RequestParams params = new RequestParams(this);
				params.addHeader("faceCode", "daily.queryNotPayOrder");
				params.addParam("userId", UserInfoUtils.getUserId(this));
				params.addParam("startNum", "0");
				params.addParam("batchCount", "30");

				new HttpTask(url, params.build(), pendingTask, pendingHandler).start();
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 下单结果
	 */
	private Handler investHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);
			// Success is judged only by a non-empty order number; msg.what and investCallback are
			// not checked.
			if (TextUtils.isEmpty(investModel.getOrderNo())) {
				Toast.makeText(BuyEnterRealizeActivity.this, "下单失败",
				    Toast.LENGTH_SHORT).show();
				return;
			}
			toPasswordVerify();
		}
	};

	final void trackEvent(EventStatus status, String aliasAction, String errorMsg) {
	    String amount = amountInput.getText().toString().trim();
	    // Names the intent's product, not the server's cashProduct.
	    SessionTracker.onEvent(this, status, productCash.getProductName(), aliasAction, amount, errorMsg);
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

	private Handler unpaidHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);

			// 有未支付订单时先查询订单列表，否则直接下单
			if (unpaidModel.getUnpaidCount() != 0) {
				requestStep(3);
			} else {
				requestStep(1);
			}
		}
	};

	private Handler pendingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);

			if (!pendingOrders.getOrderList().isEmpty()) {
				showUnpaidDialog("您有未支付的订单");
			} else {
				requestStep(1);
			}
		}
	};

	final boolean isAmountEmpty() {
		String amount = amountInput.getText().toString().trim();
		// An empty string short-circuits before Double.valueOf, so it is never parsed. Non-numeric
		// text counts as empty.
		boolean isEmpty;
		try {
			// Example: "0.00" gives true and "12" gives false.
			isEmpty = amount.length() == 0
			    || Double.valueOf(amount) == 0.0 ? true : false;
		} catch (NumberFormatException e) {
			isEmpty = true;
		}
		return isEmpty;
	}

	final boolean isAmountAboveLimit() {
		// The available amount itself passes: with 500, "500" gives false and "500.01" gives true.
		// It parses without a catch, so submit runs it only after isAmountEmpty.
		boolean isAboveLimit = Double.valueOf(amountInput.getText().toString()
		    .trim()) <= availableAmount ? false : true;
		return isAboveLimit;
	}

	final boolean isAgreementChecked() {
		boolean isChecked = agreeCheckBox.isChecked();
		return isChecked;
	}

	/**
	 * 确认是否放弃此次购买
	 */
	final void confirmAbandon() {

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
	 * 读Intent及用户银行卡信息
	 */
	private void readIntent() {
      // finish() does not return, so without a user id the rest of this method still runs.
      productCash = (ProductCashBean) intent.getSerializableExtra("productCashBean");

        if (TextUtils.isEmpty(UserInfoUtils.getUserId(this))) {
            Toast.makeText(this, "请先登录,再进行购买", Toast.LENGTH_SHORT).show();
            finish();
        }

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

      // The saved set replaces all five primary values together, and only when both its card
      // number and bank code are non-empty.
      if (!cardNumber2.isEmpty() && !bankCode2.isEmpty()) {
          productName = productName2;
          bankName = bankName2;
          bankCode = bankCode2;
          cardNumber = cardNumber2;
          singleLimit = singleLimit2;
      }
  }

	/**
	 * 填充卡信息
	 *
	 * @param bankName2
	 * @param bankCode2
	 * @param cardNumber2
	 * @param singleLimit2
	 * @param productName2
	 */
    private void fillBankCard(String bankName2, String bankCode2,
        String cardNumber2, String singleLimit2, String productName2) {
        // localBankCard must be non-null; initData creates it first when the intent has none.
        localBankCard.setBankName(bankName2);
        localBankCard.setBankCode(bankCode2);
        localBankCard.setCardNo(cardNumber2);
        localBankCard.setSingleLimit(singleLimit2);
        localBankCard.setProductName(productName2);
    }

	/**
	 * 初始化控件
	 */
	private void findViews() {
        // Must run after setContentView and before setListeners.
        loadingLayout = (LinearLayout) findViewById(R.id.daily_buy_view_loading);
        bankIcon = (ImageView) findViewById(R.id.realize_buy_enter_view_icon);

        productNameText = (TextView) findViewById(R.id.realize_buy_enter_title_text);
        titleText = (TextView) findViewById(2131165250);
        bankCardLayout = (RelativeLayout) findViewById(R.id.realize_buy_enter_bank_card_layout);

        bankLogo = (ImageView) findViewById(R.id.realize_buy_enter_bank_card_icon);
        bankNameText = (TextView) findViewById(R.id.realize_buy_enter_bank_card_name_text);
        limitText = (TextView) findViewById(R.id.realize_buy_enter_bank_card_single_limit);
        cardTailText = (TextView) findViewById(R.id.realize_buy_enter_bank_card_tail_text);

        agreeCheckBox = (CheckBox) findViewById(R.id.realize_buy_enter_aggreement_check_box);
        agreementLinkOne = (TextView) findViewById(R.id.realize_buy_enter_aggreement_link_one);
        agreementLinkTwo = (TextView) findViewById(R.id.realize_buy_enter_aggreement_link_two);

        hintText = (TextView) findViewById(2131165255);
        submitText = (TextView) findViewById(R.id.realize_buy_enter_view_submit_text);
        amountInput = (EditText) findViewById(R.id.realize_buy_enter_amount_input);
        cancelText = (TextView) findViewById(R.id.realize_buy_enter_view_cancel_text);
	}

	/**
	 * 添加监听
	 */
	private void setListeners() {

        // Empty listener so taps on the loading overlay do not reach the views underneath.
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

        bankCardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        agreementLinkOne.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
          }
        });

        agreementLinkTwo.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
          }
        });

        cancelText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    confirmAbandon();
			}
		});

        submitText.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {

            // The order matters: the empty check catches non-numeric text before
            // isAmountAboveLimit parses it. All three checks must pass before the chain starts at
            // step 2.
            if (isAmountEmpty()) {
              Toast.makeText(BuyEnterRealizeActivity.this, "请输入购买金额",
                  Toast.LENGTH_SHORT).show();
              return;
            }

            if (isAmountAboveLimit()) {
              Toast.makeText(BuyEnterRealizeActivity.this, "输入金额超出限额",
                  Toast.LENGTH_SHORT).show();
              return;
            }

            if (!isAgreementChecked()) {
              Toast.makeText(BuyEnterRealizeActivity.this, "请阅读并同意协议",
                  Toast.LENGTH_SHORT).show();
              return;
            }

            requestStep(2);
          }
        });

		amountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
  }

	/**
	 * 显示现金产品信息
	 */
	final void fillCashProductInfo() {
      	// Shows the server's available-amount string as given.
      	productNameText.setText(cashProduct.getAvailableAmount());

        // Any parse failure, or an agreement list shorter than two, ends in the toast. Fields
        // parsed before the failure keep their new values; e.g. bad maxAmount text still leaves
        // availableAmount set.
        try {
            availableAmount = Double.valueOf(cashProduct.getAvailableAmount());
            maxAmount = Double.valueOf(cashProduct.getMaxAmount());
            realizeAmount = Double.valueOf(cashProduct.getRealizeAmount());
            
            productCashList = productCash.getAgreementList();
            agreementLinkOne.setText("《" + productCashList.get(0).getName() + "》");
            agreementLinkTwo.setText("《" + productCashList.get(1).getName() + "》");

        } catch (Exception e) {
            
            Toast.makeText(this, "数据有误" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
  }

	/**
	 * 下单成功，进入密码验证
	 */
	final void toPasswordVerify() {
        // Raises the static CenterFragment.needLoad flag before leaving this screen.
        CenterFragment.needLoad = true;
        String userId = UserInfoUtils.getUserId(this);
        String orderNo = investModel.getOrderNo();
        String amount = amountInput.getText().toString().trim();
        // The amount is rounded to the nearest cent. For example, "12.5" gives 1250. Values
        // above 21,474,836.47 saturate at Integer.MAX_VALUE.
        Statistics.onPlaceOrder(userId,
                com.tendcloud.appcpa.a_2.a(orderNo, (int) Math.floor(Double.valueOf(amount).doubleValue() * 100.0 + 0.5), "CNY"));
        trackEvent(EventStatus.SUCCESS, investModel.getOrderNo(), amountInput.getText().toString().trim());

        // The amount fills both amount and payAmount; the product name and fund code come from the
        // server's cashProduct.
        investModel.setAmount(amount);
        investModel.setPayAmount(amount);
        investModel.setProductName(cashProduct.getProductName());
        investModel.setFundCode(cashProduct.getFundCode());

        BuyPasswordVerifyDailyActivity.launch(this, investModel, localBankCard);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readIntent must run before initData, which uses productCash and the user fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_enter_realize);
		findViews();
		setListeners();
		readIntent();
	}

	@Override
	protected void initData() {
      PageTracker.onPageStart(this);
      SessionTracker.onPageStart(this);

      // Reads the extra "localBankCardBean"; without it the card is built from the fields
      // readIntent set.
      localBankCard = (BankCard) intent.getSerializableExtra("localBankCardBean");
      if (localBankCard == null) {
          localBankCard = new BankCard();
          fillBankCard(bankName, bankCode, cardNumber, singleLimit, productName);
      } else {
          fillBankCard(localBankCard.getBankName(), localBankCard.getBankCode(),
              localBankCard.getCardNo(), localBankCard.getSingleLimit(), localBankCard.getProductName());
      }

      bankLogo.setImageResource(BankCard.getBankIcon(localBankCard.getBankCode()));
      bankNameText.setText(localBankCard.getBankName());

      String singleLimitValueSingle = MoneyFormatter.formatMoney(localBankCard.getSingleLimit());
      // When formatting yields a zero form ("0.00", "0.0" or "0"), the raw singleLimit string is
      // shown instead.
      if ("0.00".equals(singleLimitValueSingle) || "0.0".equals(singleLimitValueSingle) || "0".equals(singleLimitValueSingle)) {
          String singleLimitStrSingle = "单笔支付额度为" + localBankCard.getSingleLimit() + "元";
          limitText.setText(singleLimitStrSingle);
      } else {
          String singleLimitStrSingle = "单笔支付额度为" + singleLimitValueSingle + "元";
          limitText.setText(singleLimitStrSingle);
      }

      String cardNo = localBankCard.getCardNo();
      // Needs at least four characters, e.g. "6222021234567890" gives "(尾号7890)"; a shorter or
      // empty card number shows the bind-card toast and finishes.
      if (!TextUtils.isEmpty(cardNo) && cardNo.length() >= 4) {
          String cardTailStr = "(尾号" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")";
          cardTailText.setText(cardTailStr);
      } else {
          Toast.makeText(this, "请点击其他产品购买按钮绑定银行卡~*亲*", Toast.LENGTH_LONG).show();
          finish();
      }

      // The else branch keeps step 0 from being requested without a product number; finish() alone
      // would not stop it.
      if (TextUtils.isEmpty(productCash.getProdNo())) {
          Toast.makeText(this, "产品编号为空", Toast.LENGTH_SHORT).show();
          finish();
      } else {
          requestStep(0);
      }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For back, super is skipped, so only the dialog's 放弃 closes the screen.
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
