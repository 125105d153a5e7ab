/*
 * Lets the user add a bank card as a payment method. The screen shows the user's formatted real
 * name and ID number, a bank picker, and fields for card number and phone. The chosen bank arrives
 * through the static selectedBank: onRestart shows its name when the user comes back to this
 * screen, and onDestroy clears it. The boolean methods check the input fields. setCrashHandler
 * builds a request from selectedBank and the fields and starts an HttpTask, whose response is
 * handled by BankcardUpdateParser and AddPaymentHandler.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.BankcardUpdateParser;
import com.solvovia.itoumi.util.PhoneUtils;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;

import org.json.JSONObject;

/**
 * 添加银行卡支付方式页面
 */
public class BankcardAddPaymentActivity extends BaseActivity {
    LinearLayout backLayout;

    private ImageView backIcon;
    private TextView ownerText, cardNoText;
    private RelativeLayout bankSelectLayout;
    private TextView bankNameText;
    EditText accountNoEdit, phoneEdit;
    private Button submitButton;

    /**
     * Static, so it is shared by every instance and outlives the activity until onDestroy clears
     * it.
     */
    public static SelectedBank selectedBank = new SelectedBank();
    private int whereFrom;

    ResponseData bankCardBean = new ResponseData();
    private BankcardUpdateParser paymentPresenter = new BankcardUpdateParser(null, bankCardBean);

    /**
     * Created with this activity, so responses to the request below are delivered to a handler
     * that can reach this screen.
     */
    private Handler responseHandler = new AddPaymentHandler(this);

    public static void start(final Context context, int whereFrom) {
        Intent intent = new Intent(context, BankcardAddPaymentActivity.class);
        intent.putExtra("where", whereFrom);
        context.startActivity(intent);
    }

    private void readIntent() {
        backLayout = (LinearLayout) findViewById(R.id.lnrlyt_back_layout);
        backIcon = (ImageView) findViewById(R.id.image_back);
        ownerText = (TextView) findViewById(R.id.txtv_owner_name);
        cardNoText = (TextView) findViewById(R.id.txtv_bank_no);
        bankSelectLayout = (RelativeLayout) findViewById(R.id.rel_bank_select);
        bankNameText = (TextView) findViewById(R.id.txtv_bank_name);
        accountNoEdit = (EditText) findViewById(R.id.edtxt_account_no);
        phoneEdit = (EditText) findViewById(R.id.edtxt_phone_no);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    private void checkUnlock() {
        backLayout.setOnClickListener(new AddPaymentLayoutClickListener(this));
        backIcon.setOnClickListener(new AddPaymentBackClickListener(this));
        bankSelectLayout.setOnClickListener(new AddPaymentBankSelectClickListener(this));
        submitButton.setOnClickListener(new AddPaymentSubmitClickListener(this));
    }

    private void recordBackgroundTime() {
        // Fills the read-only owner fields from stored user info and resets the inputs. The bank
        // label gets the placeholder text that logScreenMetrics checks for.
        ownerText.setText(PhoneUtils.formatName(
                UserInfoUtils.getRealName(this)));
        cardNoText.setText(PhoneUtils.formatIdCardNo(
                UserInfoUtils.getIdCardNo(this)));
        bankNameText.setText("请选择银行");
        accountNoEdit.setText("");
        // Moves the cursor to the end of the text just emptied, which is position 0.
        accountNoEdit.setSelection(accountNoEdit.getText().toString().trim().length());
        phoneEdit.setText(UserInfoUtils.getMobile(this));
    }

    /**
     * Shows backLayout, then sends userId, an update type of "1" and the card as a nested JSON
     * object under faceCode "bank.bankcard".
     */
    final void setCrashHandler() {
        backLayout.setVisibility(View.VISIBLE);

        // parameters
        String userId = UserInfoUtils.getUserId(this);
        JSONObject bankInfoJson = buildBankInfoJson();

        // request url
        String url = ApiUrls.getBankcardUrl();

        // request params
        RequestParams params = new RequestParams(this);
        params.putCommon("faceCode", "bank.bankcard");
        params.putData("userId", userId);
        params.putData("bankInfoUpdateType", "1");
        params.putJson("bankInfo", bankInfoJson);

        HttpTask httpTask = new HttpTask(url, params.build(), paymentPresenter, responseHandler);
        httpTask.start();
    }

    /**
     * Returns false while the label still contains the placeholder "请选择", meaning no bank has been
     * picked. onRestart replaces the label once selectedBank has a code.
     */
    final boolean logScreenMetrics() {
        // 银行名
        if (bankNameText.getText().toString().trim().contains("请选择")) {
            return false;
        } else {
            return true;
        }
    }

    final boolean isAccountNoEmpty() {
        // 银行卡
        String accountNo = accountNoEdit.getText().toString().trim();
        // The text is trimmed first, so a field holding only spaces counts as empty.
        if (accountNo == null || accountNo.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    final boolean isAccountNoLengthValid() {
        // 银行卡
        String accountNo = accountNoEdit.getText().toString().trim();

        // Counts characters after trimming, with both ends inclusive. For example, 19 characters
        // returns true, while 15 or 21 returns false.
        if (accountNo.length() >= 16
                && accountNo.length() <= 20) {

            return true;
        } else {
            return false;
        }
    }

    final boolean isPhoneEmpty() {
        // 手机号
        String phone = phoneEdit.getText().toString().trim();
        if (phone == null || phone.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    final boolean isPhoneValid() {
        // 手机号
        String phone = phoneEdit.getText().toString().trim();

        // PhoneUtils.isPhoneNo decides the format; this method only passes it the trimmed text.
        if (PhoneUtils.isPhoneNo(phone)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * If a put fails, the exception is printed and the partly filled object is still returned.
     */
    private JSONObject buildBankInfoJson() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("bankCode", selectedBank.getBankCode());
            jObj.put("bankName", selectedBank.getBankName());
            jObj.put("accountNo", accountNoEdit.getText().toString().trim());
            jObj.put("bankCardPhoneNo", phoneEdit.getText().toString().trim());
            jObj.put("dayPaymentLimit", selectedBank.getDayPaymentLimit());
            jObj.put("paymentLimit", selectedBank.getPaymentLimit());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jObj;
    }

    @Override
    protected void initData() {
        PageTracker.onPageStart(this);
        SessionTracker.onResume(this);

        // The source screen code defaults to 0 when the extra is absent.
        whereFrom = intent.getIntExtra("where", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bankcard_add_payment);

        readIntent();

        checkUnlock();

        recordBackgroundTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared selection here means the next visit to this screen starts with no
        // bank chosen.
        selectedBank.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();

        PageTracker.onPageEnd(this);
        SessionTracker.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Only a non-empty bank code replaces the label, so the placeholder stays until a bank has
        // been picked.
        if (selectedBank.getBankCode().length() > 0) {
            bankNameText.setText(selectedBank.getBankName());
        }
    }
}
