/*
 * Purchase entry screen where the user enters an amount, sees the chosen bank card, may apply
 * vouchers and accepts the agreement before an order is created. initData fills the card and
 * amount hints and then calls loadData(1) to fetch vouchers. giftHandler answers that call by
 * redrawing the voucher row. Submitting runs a chain of checks and then calls loadData(3) to query
 * existing orders. unpaidHandler either creates the order at once with loadData(2) or does so
 * after a confirm dialog. orderHandler hands a success to logScreenMetrics, which records
 * statistics and opens BuyPasswordVerifyActivity. The static giftList holds the selected vouchers:
 * it is summed for display, serialized into the order request and cleared in onDestroy.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.solvovia.itoumi.util.event.SessionTracker;
import com.solvovia.itoumi.util.track.PageTracker;
import com.solvovia.itoumi.util.track.Statistics;
import com.solvovia.itoumi.fragments.CenterFragment;
import com.solvovia.itoumi.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyEnterActivity extends BaseActivity {
  ScrollView scrollView;
  LinearLayout progressLayout;
  private ImageView closeButton;
  private LinearLayout amountLayout;
  EditText amountInput;
  private TextView titleText;
  TextView limitText;

  RelativeLayout bankCardLayout;
  private ImageView bankIcon;
  private TextView bankName;
  private TextView singleLimitText;
  private TextView cardTailText;

  LinearLayout couponLayout;
  private TextView couponText;
  LinearLayout couponDetailLayout;
  TextView couponAmountText;
  TextView couponLabel;

  private CheckBox agreeCheckBox;
  private TextView agreementLink;
  private TextView submitButton;

  /**
   * Read from the "productBean" extra, which only startWithProduct writes. Nearly every handler
   * and check below dereferences it.
   */
  ProductBean product = null;
  private boolean firstLoad = true;

  /**
   * Each of the three request/response pairs is bound to the parser built from it. loadData passes
   * that parser to HttpTask, and later code reads results back from these same objects.
   */
  BuyProductInfo order = new BuyProductInfo();
  ResponseData orderRequestModel = new ResponseData();
  private CreateOrderParser orderTask = new CreateOrderParser(order, orderRequestModel);

  OrderList unpaidRequest = new OrderList();
  ResponseData unpaidResponse = new ResponseData();
  private NotPayListLoader unpaidTask = new NotPayListLoader(unpaidRequest, unpaidResponse);

  VoucherList giftRequest = new VoucherList();
  ResponseData giftResponse = new ResponseData();
  private GiftPresenter giftTask = new GiftPresenter(giftRequest, giftResponse);

  /**
   * Static, so its contents outlive a single screen instance. onDestroy clears it so selections do
   * not carry over into the next purchase.
   */
  public static ArrayList<Gift> giftList = new ArrayList<Gift>();

  private BankCard bankCard;
  private String phone;
  private String name;
  private String email;
  private String address;
  private String userName;

  public static void start(Context context) {
    Intent intent = new Intent(context, BuyEnterActivity.class);
    context.startActivity(intent);
    // start leaves AppState.p true, while startWithProduct sets it false.
    AppState.p = true;
  }

  public static void startWithProduct(Context context, ProductBean product, BankCard bankCard) {
    Intent intent = new Intent(context, BuyEnterActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("productBean", product);
    bundle.putSerializable("bankCardBean", bankCard);
    intent.putExtras(bundle);
    context.startActivity(intent);
    AppState.p = false;
  }

  private void readIntent() {
    scrollView = (ScrollView) findViewById(R.id.scrollview_buy_v2);
    progressLayout = (LinearLayout) findViewById(R.id.layout_progress);
    closeButton = (ImageView) findViewById(R.id.imageview_close);
    amountInput = (EditText) findViewById(R.id.edittext_buy_amount);
    titleText = (TextView) findViewById(R.id.textview_buy_amount_title);
    limitText = (TextView) findViewById(R.id.textview_buy_min_amount);
    // bank card info
    bankCardLayout = (RelativeLayout) findViewById(R.id.layout_buy_bank_card);
    bankIcon = (ImageView) findViewById(R.id.imageview_bank_icon);
    bankName = (TextView) findViewById(R.id.textview_bank_name);
    singleLimitText = (TextView) findViewById(R.id.textview_bank_single_limit);
    cardTailText = (TextView) findViewById(R.id.textview_bank_card_tail);
    // coupon info
    couponLayout = (LinearLayout) findViewById(R.id.layout_buy_coupon);
    couponText = (TextView) findViewById(R.id.textview_coupon);
    couponDetailLayout = (LinearLayout) findViewById(R.id.layout_coupon_detail);
    couponAmountText = (TextView) findViewById(R.id.textview_coupon_amount);
    couponLabel = (TextView) findViewById(R.id.textview_coupon_label);

    agreeCheckBox = (CheckBox) findViewById(R.id.imageview_agreement);
    agreementLink = (TextView) findViewById(R.id.textview_agreement);
    submitButton = (TextView) findViewById(R.id.button_buy);

    amountLayout = (LinearLayout) findViewById(R.id.layout_buy_amount);
  }

  /**
   * Chooses the contact fields for a new card. Defaults come from UserInfoUtils, with userName
   * falling back to UserInfoUtils.f when UserInfoUtils.n is empty. The five saved values then
   * replace all defaults together, but only when both the saved email and saved phone are
   * non-empty.
   */
  private void recordBackgroundTime() {
    product = (ProductBean) intent.getSerializableExtra("productBean");
    userName = UserInfoUtils.n(this);
    if (TextUtils.isEmpty(userName)) {
      userName = UserInfoUtils.f(this);
    }
    name = UserInfoUtils.h(this);
    phone = UserInfoUtils.g(this);
    email = UserInfoUtils.i(this);
    address = UserInfoUtils.j(this);
    String savedUserName = UserInfoUtils.n(this);
    String savedName = UserInfoUtils.l(this);
    String savedPhone = UserInfoUtils.k(this);
    String savedEmail = UserInfoUtils.m(this);
    String savedAddress = UserInfoUtils.o(this);
    // stored card values take precedence when present
    if (!savedEmail.isEmpty() && !savedPhone.isEmpty()) {
      userName = savedUserName;
      name = savedName;
      phone = savedPhone;
      email = savedEmail;
      address = savedAddress;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_buy_enter_v2);

    readIntent();
    checkUnlock();
    recordBackgroundTime();
  }

  @Override protected void initData() {
    PageTracker.a(this);
    SessionTracker.a(this);

    // Runs 500 ms later on the main thread. It stops the scroll view from intercepting touches,
    // focuses the amount field and forces the soft keyboard open.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        scrollView.requestDisallowInterceptTouchEvent(true);
        amountInput.requestFocus();
        amountInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(amountInput, InputMethodManager.SHOW_FORCED);
      }
    }, 500);

    // Without a card extra, a fresh BankCard is filled from the contact fields chosen in
    // recordBackgroundTime. A passed card is refilled from its own getters through the same
    // fillBankCardInfo.
    bankCard = (BankCard) intent.getSerializableExtra("bankCardBean");
    if (bankCard == null) {
      bankCard = new BankCard();
      fillBankCardInfo(name, phone, email, address, userName);
    } else {
      fillBankCardInfo(
          bankCard.b(), bankCard.a(), bankCard.c(), bankCard.e(), bankCard.d());
    }
    titleText.setText("购买" + product.u());
    // The hint uses the formatted minimum from product.E and maximum from product.F.
    String minAmountText = MoneyFormatter.c(product.E());
    String hint = minAmountText + "元起购，最高可购" + MoneyFormatter.c(product.F()) + "元";
    amountInput.setHint(hint);

    bankIcon.setImageResource(BankCard.b(bankCard.a()));
    bankName.setText(bankCard.b());
    // When the formatted limit comes out as a zero string such as "0.00", the raw bankCard.e()
    // text is shown instead of the formatted one.
    String singleLimitNum = MoneyFormatter.e(bankCard.e());
    if ("0.00".equals(singleLimitNum) || "0.0".equals(singleLimitNum) || "0".equals(singleLimitNum)) {
      singleLimitText.setText("单笔支付额度为" + bankCard.e() + "元");
    } else {
      singleLimitText.setText("单笔支付额度为" + singleLimitNum + "元");
    }
    String cardNo = bankCard.c();
    int n = cardNo.length();
    // Shows the last four characters. For a 16-character number, n is 16 and substring(12, 16) is
    // taken. A number shorter than four characters makes substring throw.
    cardTailText.setText("(尾号" + cardNo.substring(n - 4, n) + ")");

    // Starts the request chain with the voucher query; the other steps are triggered later by the
    // submit button and unpaidHandler.
    loadData(1);
  }

  /**
   * step selects the request. Step 1 loads vouchers and replies to giftHandler. Step 2 creates the
   * order and replies to orderHandler. Step 3 lists unpaid orders and replies to unpaidHandler.
   * The overlay is shown up front and each handler hides it.
   */
  private void loadData(int step) {
    progressLayout.setVisibility(View.VISIBLE);

    switch (step) {
      case 1:
        // load coupon data
        String url = ApiUrls.p();
        RequestParams params = new RequestParams(this);
        params.a("faceCode", "shopping.queryGiftTicket");
        params.b("userId", UserInfoUtils.c(this));
        params.b("productID", product.r());
        params.b("status", "1");
        params.b("startNum", "1");
        params.b("batchCount", "");
        HttpTask task = new HttpTask(url, params.a(), giftTask, giftHandler);
        task.start();
        break;
      case 2:
        url = ApiUrls.C();
        params = new RequestParams(this);
        params.a("faceCode", "shopping.createBizOrder");
        params.b("source", "1");
        params.b("saleTerminal", "2");
        params.b("userId", UserInfoUtils.c(this));
        params.b("subProductCode", product.r());
        params.b("subProductName", product.u());
        // The month is derived from product.G() through formatMonth, which yields "0000-00" when
        // the date cannot be parsed.
        params.b("month", formatMonth(product.G()));
        // The amount goes out as the trimmed text exactly as typed, with no reformatting.
        params.b("amount", amountInput.getText().toString().trim());
        params.b("isFloatAnnualRate", "1");
        // Added with params.a as a JSONArray built from the current giftList, unlike the plain
        // string values around it.
        params.a("giftModelList", buildGiftJson());
        params.b("channelCode", ChannelUtil.c(this));
        task = new HttpTask(url, params.a(), orderTask, orderHandler);
        task.start();
        break;
      case 3:
        url = ApiUrls.N();
        params = new RequestParams(this);
        params.a("faceCode", "deal.queryNotPayOrder");
        params.b("userId", UserInfoUtils.c(this));
        params.b("startNum", "0");
        params.b("batchCount", "30");
        task = new HttpTask(url, params.a(), unpaidTask, unpaidHandler);
        task.start();
        break;
    }
  }

  /**
   * Reports the product name, the typed amount and the given order id and pay type with the given
   * status.
   */
  private void trackEvent(EventStatus status, String orderId, String payType) {
    String amount = amountInput.getText().toString().trim();
    SessionTracker.a(BuyEnterActivity.this, status, product.u(), orderId, amount, payType);
  }

  /**
   * Its single button closes the screen, so this dialog ends the purchase flow.
   */
  private void showDialog(String msg) {
    ConfirmDialog dialog = new ConfirmDialog(BuyEnterActivity.this);
    dialog.a(msg);
    dialog.a("去看看",
        new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.bottom_out, R.anim.top_out);
      }
    });
    dialog.a().show();
  }

  private void fillBankCardInfo(String name, String phone, String email,
                                String address, String userName) {
    bankCard.d(name);
    bankCard.c(phone);
    bankCard.e(email);
    bankCard.g(address);
    bankCard.f(userName);
  }

  @Override protected void onPause() {
    super.onPause();
    PageTracker.b(this);
    SessionTracker.b(this);
  }

  /**
   * Must clear the static list here, or a later instance would start with this instance's
   * vouchers.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    giftList.clear();
  }

  private void checkUnlock() {
    progressLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // do nothing
      }
    });
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.bottom_out, R.anim.top_out);
      }
    });
    amountLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        amountInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(amountInput, InputMethodManager.SHOW_FORCED);
      }
    });
    // Turns focusability off and back on, requesting focus after each change, so that a tap makes
    // the field drop and then take focus again.
    amountInput.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        amountInput.setFocusable(false);
        amountInput.setFocusableInTouchMode(false);
        amountInput.requestFocus();
        amountInput.setFocusable(true);
        amountInput.setFocusableInTouchMode(true);
        amountInput.requestFocus();
      }
    });
    amountInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Works only when product.o() is non-zero and vouchers are selected; product.o() and every
      // voucher's g() must be integer strings. If the amount is empty or below the voucher total,
      // the row resets to its prompt. For example, vouchers of 10 and 20 give 30, so typing "25"
      // clears the selection.
      @Override
      public void afterTextChanged(Editable s) {
        int maxAmount = Integer.valueOf(product.o());
        if (maxAmount != 0 && giftList.size() > 0) {
          int totalVoucher = 0;
          for (int i = 0; i < giftList.size(); i++) {
            totalVoucher += Integer.valueOf(giftList.get(i).g());
          }

          String amount = amountInput.getText().toString().trim();
          if (amount.length() == 0 || Float.valueOf(amount) < Float.valueOf(totalVoucher)) {
            couponText.setText("请选择代金券");
            couponText.setTextColor(0xffd58926);
            couponDetailLayout.setVisibility(View.GONE);
          } else {
            amount = couponAmountText.getText().toString().trim();
            // Drops the final character of the shown text and parses the rest as an int. If that
            // value exceeds the voucher total, the row shows the total instead.
            int curVoucher = Integer.valueOf(amount.substring(0, amount.length() - 1));
            if (curVoucher > totalVoucher) {
              couponText.setText(String.valueOf(totalVoucher) + "元代金券");
              couponText.setTextColor(0xffff8800);
              couponDetailLayout.setVisibility(View.GONE);
            }
          }
        }
      }
    });
    bankCardLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String amount = amountInput.getText().toString().trim();
        // StringUtils.preCheckAmount must accept the typed amount before the card list opens. The
        // minimum amount and product.G() are passed on to the card list.
        boolean ok = StringUtils.preCheckAmount(BuyEnterActivity.this, amount, product);

        if (ok) {
          BuyCardListActivity.launch(BuyEnterActivity.this, product.E(), product.G());
        }
      }
    });
    couponLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String amount = amountInput.getText().toString().trim();
        boolean ok = StringUtils.preCheckAmount(BuyEnterActivity.this, amount, product);

        if (ok) {
          // Vouchers are allowed unless product.D() is exactly "false". Any other value, including
          // null, opens the voucher picker.
          if (product != null && !"false".equals(product.D())) {
            BuyGiftActivity.launch(BuyEnterActivity.this,
                amount,
                product.r(),
                product.u(),
                product.o(),
                giftTask.a());
          } else {
            AppUtils.showToast(BuyEnterActivity.this, "该产品暂时无法使用代金券");
          }
        }
      }
    });
    agreementLink.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    // Checks run in a fixed order and stop at the first failure with a toast: empty amount, below
    // minimum, above maximum, missing card number, agreement not accepted. Only after all pass is
    // the unpaid-order query started, and an order is created only after that query succeeds.
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        boolean ok = isAmountEmpty();
        if (ok) {
          AppUtils.showToast(BuyEnterActivity.this, "输入您要购买的金额吧");
          return;
        }
        // Relies on isAmountEmpty having passed first, so Float.valueOf receives non-empty text.
        ok = isAmountBelowMin();
        if (ok) {
          AppUtils.showToast(BuyEnterActivity.this,
              "您购买的" + product.u() + "金额应该大于" + product.E() + "元");
          return;
        }
        ok = isAmountAboveMax();
        if (ok) {
          AppUtils.showToast(BuyEnterActivity.this,
              "您购买的" + product.u() + "金额应该小于" + product.F() + "元");
          return;
        }

        // initData always sets bankCard, so in practice this check rejects a card whose c() is
        // null or empty.
        if (bankCard == null || bankCard.c() == null || bankCard.c().length() == 0) {
          AppUtils.showToast(BuyEnterActivity.this, "请选择一张绑定卡");
          return;
        }

        ok = isAgreementChecked();
        if (!ok) {
          AppUtils.showToast(BuyEnterActivity.this, "请先同意相关协议才能继续哦");
          return;
        }

        loadData(3);
      }
    });
  }

  /**
   * Shows the voucher row only when product.n() truncates to a non-zero int, product.o() is
   * non-zero and giftRequest.d() truncates to a positive int. Inside the row, a voucher sum of 0
   * shows the prompt, and any other sum shows that sum. For example, n "1000", o "50", d "2" and
   * vouchers of 10 and 20 show "30元代金券". A parse failure anywhere shows a toast and leaves the
   * views unchanged.
   */
  final void updateCouponView() {
    try {
      double productAmount = Double.valueOf(product.n());
      double giftLimit = Double.valueOf(product.o());
      float ticketTotal = Float.valueOf(giftRequest.d());
      // The casts truncate, so a product.n() of "0.5" becomes 0 and hides the row.
      if ((int) productAmount != 0 && giftLimit != 0.0 && (int) ticketTotal > 0) {
        int size = giftList.size();
        int sum = 0;
        for (int i = 0; i < size; i++) {
          sum += Integer.valueOf(giftList.get(i).g()).intValue();
        }
        if (sum == 0) {
          couponText.setText("请选择代金券");
          couponText.setTextColor(0xffd5dce6);
          couponDetailLayout.setVisibility(View.GONE);
        } else {
          couponText.setText(sum + "元代金券");
          couponText.setTextColor(0xffff8800);
          couponDetailLayout.setVisibility(View.VISIBLE);
        }
        couponLayout.setVisibility(View.VISIBLE);
        couponLabel.setVisibility(View.VISIBLE);
      } else {
        couponLayout.setVisibility(View.GONE);
        couponDetailLayout.setVisibility(View.GONE);
        couponLabel.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      Toast.makeText(this, "查询代金券失败", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Also true when the value is zero, as with "0" or "0.00". Text that is not a number makes
   * Float.valueOf throw.
   */
  final boolean isAmountEmpty() {
    String amount = amountInput.getText().toString().trim();

    if (amount.length() == 0 || Float.valueOf(amount) == 0f) {
      return true;
    }

    return false;
  }

  final boolean isAmountBelowMin() {
    String amount = amountInput.getText().toString().trim();
    String minAmount = product.E();

    float fAmount = Float.valueOf(amount);
    float fMinAmount = Float.valueOf(minAmount);
    // The bound is inclusive: with a minimum of "100", an amount of "100" passes.
    if (fAmount >= fMinAmount) {
      return false;
    }

    return true;
  }

  final boolean isAmountAboveMax() {
    String amount = amountInput.getText().toString().trim();
    String maxAmount = product.F();

    float fAmount = Float.valueOf(amount);
    float fMaxAmount = Float.valueOf(maxAmount);
    // The bound is inclusive here too: an amount equal to product.F() passes.
    if (fAmount <= fMaxAmount) {
      return false;
    }

    return true;
  }

  /**
   * Returns true only when the voucher total is larger than the amount shown in couponAmountText.
   * That amount counts as 0 while the detail row is hidden. For example, vouchers of 10 and 20
   * against a shown "20x" give 30 > 20, so the result is true.
   */
  final boolean canUseCoupon() {
    if (Integer.valueOf(product.o()) == 0 || giftList.size() == 0) return false;

    int actualVoucher = 0;
    for (int i = 0; i < giftList.size(); i++) {
      actualVoucher += Integer.valueOf(giftList.get(i).g());
    }
    int appliedVoucher = 0;
    if (couponDetailLayout.getVisibility() == View.VISIBLE) {
      String voucherText = couponAmountText.getText().toString().trim();
      appliedVoucher = Integer.valueOf(voucherText.substring(0, voucherText.length() - 1));
    }
    if (actualVoucher <= appliedVoucher) {
      return false;
    }

    return true;
  }

  final boolean isAgreementChecked() {
    return agreeCheckBox.isChecked();
  }

  /**
   * Builds one object per voucher with its type, check code and value. A JSONException stops the
   * loop, and the array built so far is still returned.
   */
  private JSONArray buildGiftJson() {
    JSONArray array = new JSONArray();
    try {
      for (int i = 0, size = giftList.size(); i < size; i++) {
        JSONObject object = new JSONObject();
        Gift gift = giftList.get(i);
        object.put("giftType", gift.f());
        object.put("giftCheckCode", gift.e());
        object.put("giftValue", gift.g());
        array.put(object);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return array;
  }

  /**
   * Runs after the order is created. It sets CenterFragment.needLoad, reports the amount and logs
   * a success event with order.h() and order.m(). It then stores the voucher total and product.v()
   * on the order before opening password verification.
   */
  final void logScreenMetrics() {
    String amount = amountInput.getText().toString().trim();
    CenterFragment.needLoad = true;

    // amount is passed in fen
    Statistics.a(UserInfoUtils.c(this), com.tendcloud.appcpa.a_2.a(order.h(),
        (int) Math.round(Double.valueOf(amount).doubleValue() * 100.0), "CNY"));
    String status = order.m();
    trackEvent(EventStatus.SUCCESS, order.h(), status);

    int totalGift = 0;
    for (int i = 0, len = giftList.size(); i < len; i++) {
      // Each voucher value is parsed as a double and truncated, so "10.5" adds 10.
      totalGift += (int) Double.valueOf(giftList.get(i).g()).doubleValue();
    }
    order.g(String.valueOf(totalGift));
    order.e(product.v());
    BuyPasswordVerifyActivity.launch(BuyEnterActivity.this, order, bankCard);
  }

  /**
   * Unlike orderHandler, a connection error here closes the screen. A reply flagged as failed
   * opens showDialog, whose button also closes it. Codes other than 200 only hide the overlay.
   */
  private Handler giftHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      progressLayout.setVisibility(View.GONE);

      switch (msg.what) {
        case HttpTask.CONNECTION_STATE_ERROR:
          AppUtils.showToast(BuyEnterActivity.this, R.string.message_connection_error);
          finish();
          overridePendingTransition(R.anim.bottom_out, R.anim.top_out);
          break;
        case HttpTask.RESPONSE_CODE_OK:
          int code = msg.arg1;
          if (code == 200) {
            final boolean ok = (Boolean) msg.obj;
            if (ok) {
              firstLoad = false;
              updateCouponView();
            } else {
              showDialog("获取代金卷数据错误！");
            }
          }
          break;
      }
    }
  };

  private Handler unpaidHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      progressLayout.setVisibility(View.GONE);

      switch (msg.what) {
        case HttpTask.CONNECTION_STATE_ERROR:
          AppUtils.showToast(BuyEnterActivity.this, R.string.message_connection_error);
          finish();
          overridePendingTransition(R.anim.bottom_out, R.anim.top_out);
          break;
        case HttpTask.RESPONSE_CODE_OK:
          int code = msg.arg1;
          if (code == 200) {
            final boolean ok = (Boolean) msg.obj;

            if (ok) {
              // When unpaidRequest.d() is empty, the order is created at once. Otherwise the user
              // must confirm first: "放弃" closes the screen and "继续购买" creates the order with
              // loadData(2).
              if (unpaidRequest.d().isEmpty()) {  // no unpaid orders
                loadData(2);
              } else {
                final ConfirmDialog dialog = new ConfirmDialog(BuyEnterActivity.this);
                dialog.a("您还有等待支付的购买订单，您可以查看 “购买记录”，进行支付或取消操作。");
                dialog.a("放弃",
                    new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.bottom_out, R.anim.top_out);
                  }
                });
                dialog.b("继续购买",
                    new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    loadData(2);
                  }
                });
                dialog.a().show();
              }
            } else {
              showDialog("获取未支付产品数据错误！");
            }
          }
          break;
      }
    }
  };
  /**
   * A connection error only shows a toast and keeps the entered data. A reply flagged as failed
   * logs a failure event with an empty order id and pay type.
   */
  private Handler orderHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      progressLayout.setVisibility(View.GONE);
      switch (msg.what) {
        case HttpTask.CONNECTION_STATE_ERROR:
          AppUtils.showToast(BuyEnterActivity.this, R.string.message_connection_error);
          break;
        case HttpTask.RESPONSE_CODE_OK:
          int code = msg.arg1;
          if (code == 200) {
            boolean ok = (Boolean) msg.obj;
            if (ok) {
              logScreenMetrics();
            } else {
              trackEvent(EventStatus.FAILURE, "", "");
            }
          }
          break;
      }
    }
  };
  Runnable scrollRunnable = new Runnable() {
    @Override public void run() {
      scrollView.fullScroll(View.FOCUS_DOWN);
    }
  };

  /**
   * The back key is consumed and opens the abandon dialog instead of closing the screen, so
   * leaving takes a confirmation. Other keys get the default handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      showAbandonDialog();
    } else {
      return super.onKeyDown(keyCode, event);
    }
    return false;
  }

  final void showAbandonDialog() {
    ConfirmDialog dialog = new ConfirmDialog(BuyEnterActivity.this);
    dialog.a("你不理财，财不理你。<br>确定放弃此次购买吗？");
    // Only "放弃" closes the screen; "继续购买" is registered with no listener.
    dialog.a("放弃",
        new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.bottom_out, R.anim.top_out);
      }
    });
    dialog.b("继续购买", null);
    dialog.a().show();
  }

  /**
   * Parses a yyyy-MM-dd date and rewrites it as yyyyMM, which drops the day and the dash. A null
   * parse result, a blank formatted result or any exception yields "0000-00" instead.
   */
  private String formatMonth(String date) {
    String month;
    try {
      Date productDate = DateUtils.a(date, "yyyy-MM-dd");
      month = productDate != null ?
          DateUtils.a(productDate, "yyyyMM") : "0000-00";
      if (month == null || month.trim().length() == 0) {
        month = "0000-00";
      }
    } catch (Exception e) {
      month = "0000-00";
    }
    return month;
  }
}
