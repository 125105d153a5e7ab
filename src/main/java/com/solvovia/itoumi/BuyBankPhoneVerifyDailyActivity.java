/*
 * Collects and checks the phone number for a bank-card purchase of a daily product, then submits
 * the order request. The screen is opened through start, which packs a password, a BuyDailyInfo
 * and a BankCard into intent extras. onCreate binds views, wires listeners and reads those extras
 * back, in that order. The submit button runs the empty check and then the format check. Only when
 * both pass does setCrashHandler post the request through HttpTask. The handler then hides the
 * progress overlay and, on a confirmed success, opens BuyBankVerifyDailySucceedActivity and closes
 * this screen.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.BuyDailyInfo;
import com.solvovia.itoumi.bean.OrderRequestData;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.BuyDailyPresenter;
import com.solvovia.itoumi.util.PhoneUtils;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.event.SessionTracker;
import com.solvovia.itoumi.util.track.PageTracker;

public class BuyBankPhoneVerifyDailyActivity extends BaseActivity {
  /**
   * Overlay that is made visible when a request starts and hidden by handler for every reply.
   */
  LinearLayout progressLayout;
  private ImageView closeIcon;
  EditText phoneInput;
  private TextView submitButton;

  /**
   * These three fields stay null until recordBackgroundTime copies them from the extras written by
   * start.
   */
  String password = null;
  BuyDailyInfo buyDailyInfo = null;
  BankCard bankCard = null;

  OrderRequestData requestModel = new OrderRequestData();
  ResponseData responseModel = new ResponseData();
  /**
   * presenter is built over the two model objects above and is handed to each HttpTask as its
   * reply parser.
   */
  private BuyDailyPresenter presenter = new BuyDailyPresenter(requestModel, responseModel);

  /**
   * The extra keys written here must match the keys read in recordBackgroundTime.
   */
  public static void start(Context context, String password, BuyDailyInfo buyDailyInfo,
      BankCard bankCard) {
    Intent intent = new Intent(context, BuyBankPhoneVerifyDailyActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("password", password);
    bundle.putSerializable("buyDailyInfoBean", buyDailyInfo);
    bundle.putSerializable("bankCardBean", bankCard);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * Only binds views. It must run before checkUnlock, which attaches listeners to these fields.
   */
  private void readIntent() {
    progressLayout = (LinearLayout) findViewById(R.id.layout_progress);
    closeIcon = (ImageView) findViewById(R.id.imageview_close);
    phoneInput = (EditText) findViewById(R.id.edittext_phone);
    submitButton = (TextView) findViewById(R.id.button_submit);
  }

  private void checkUnlock() {
    // A click listener makes the overlay consume taps, so views under it cannot be pressed while
    // it is shown.
    progressLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // do nothing
      }
    });

    closeIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.bottom_out, R.anim.top_out);
      }
    });

    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The empty check runs first so that blank input gets its own message instead of the
        // "incorrect" one.
        boolean ok = isPhoneEmpty();
        if (ok) {
          AppUtils.showToast(BuyBankPhoneVerifyDailyActivity.this, R.string.warn_phone_empty);
          return;
        }
        ok = logScreenMetrics();
        if (!ok) {
          AppUtils.showToast(BuyBankPhoneVerifyDailyActivity.this, R.string.warn_phone_incorrect);
          return;
        }

        // Reached only when the number is non-empty and logScreenMetrics returned true.
        setCrashHandler();
      }
    });
  }

  private void recordBackgroundTime() {
    password = intent.getStringExtra("password");
    buyDailyInfo = (BuyDailyInfo) intent.getSerializableExtra("buyDailyInfoBean");
    bankCard = (BankCard) intent.getSerializableExtra("bankCardBean");
  }

  /**
   * Shows the overlay first, because handler hides it again on any reply. It reads buyDailyInfo
   * and bankCard directly, so both extras must have been supplied.
   */
  final void setCrashHandler() {
    progressLayout.setVisibility(View.VISIBLE);

    String userId = UserInfoUtils.c(this);
    String realName = UserInfoUtils.d(this);
    String cardNo = UserInfoUtils.e(this);
    String userName = UserInfoUtils.f(this);
    String password = this.password;
    String ext1 = buyDailyInfo.c();
    String productName = buyDailyInfo.e();
    String productDesc = buyDailyInfo.b();
    String taskAmount = buyDailyInfo.g();
    String payBankCode = bankCard.a();
    String payAccountNo = bankCard.c();
    // Trimmed the same way as in the two checks, so the number sent is the number that was
    // validated.
    String mobile = phoneInput.getText().toString().trim();

    String url = ApiUrls.D();
    RequestParams params = new RequestParams(this);
    params.a("faceCode", "shopping.createtaskITM");
    params.b("source", "1");
    params.b("saleTerminal", "2");
    params.b("userId", userId);
    params.b("realName", realName);
    params.b("cardKind", "1");
    params.b("cardNo", cardNo);
    params.b("pwd", password);
    params.b("ext1", ext1);
    params.b("productName", productName);
    params.b("productNum", "1");
    params.b("productDesc", productDesc);
    params.b("taskAmount", taskAmount);
    params.b("payBankCode", payBankCode);
    params.b("payAccountNo", payAccountNo);
    params.b("mobile", mobile);
    params.b("userName", userName);
    params.b("prodType", "3");
    // Results come back as messages on handler, not to this method.
    HttpTask task = new HttpTask(url, params.a(), presenter, handler);
    task.start();
  }

  /**
   * Returns PhoneUtils.a applied to the trimmed input. The submit listener treats false as a
   * wrongly formatted number.
   */
  final boolean logScreenMetrics() {
    String mobile = phoneInput.getText().toString().trim();
    return PhoneUtils.a(mobile);
  }

  final boolean isPhoneEmpty() {
    String mobile = phoneInput.getText().toString().trim();
    // Because of trim, input of only spaces counts as empty: "   " becomes "" and returns true.
    if (mobile == null || mobile.length() == 0) {
      return true;
    } else {
      return false;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bankcard_phone_verify_v2_daily);

    // Views are bound before listeners are attached; extras are read last.
    readIntent();
    checkUnlock();
    recordBackgroundTime();
  }

  @Override protected void initData() {
    PageTracker.a(this);
    SessionTracker.a(this);
  }

  @Override protected void onPause() {
    super.onPause();
    PageTracker.b(this);
    SessionTracker.b(this);
  }

  /**
   * Every reply hides the overlay. A connection error shows a toast. For any code other than 200,
   * or a false result, the screen stays open with no message.
   */
  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      progressLayout.setVisibility(View.GONE);

      switch (msg.what) {
        case HttpTask.CONNECTION_STATE_ERROR:
          AppUtils.showToast(BuyBankPhoneVerifyDailyActivity.this, R.string.message_connection_error);
          break;
        case HttpTask.RESPONSE_CODE_OK:
          int code = msg.arg1;
          if (code == 200) {
            // For RESPONSE_CODE_OK the message object is expected to be a Boolean success flag.
            boolean ok = (Boolean) msg.obj;
            if (ok) {
              BuyBankVerifyDailySucceedActivity.launch(BuyBankPhoneVerifyDailyActivity.this, bankCard);
              finish();
            }
          }
          break;
      }
    }
  };
}
