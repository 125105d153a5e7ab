/*
 * Asks for the login password that confirms a cash-out, then sends the order. start packs product
 * name, amount, rate, product number and type into extras, and loadExtras reads them back into
 * fields and shows the amount in an HTML message. PasswordSubmitClickListener checks the password,
 * stores it in password and calls submitCashOrder, which runs an HttpRequestThread with an
 * ErrorOnlyParser built over errorBean. PasswordResponseHandler then re-enables submitButton,
 * reads errorBean and moves to the success or failure screen. initViews must run before
 * loadExtras, because loadExtras writes to the views.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.ErrorOnlyParser;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.ShowWordEditText;

public class BuyRealizePasswordActivity extends BaseActivity {

	private TextView titleView;
	private TextView amountMessageView;
	EditText passwordInput;
	TextView submitButton;
	private ImageView backButton;
	private TextView hiddenView;
    private String productName = "";
    private String cashAmount = "";
    private String cashRate = "";
    private String prodNo = "";
    private String prodType = "";



	String password = "";

	/**
	 * Handed to requestCallback so PasswordResponseHandler can read the parsed reply from it; the
	 * same instance serves every submit.
	 */
	ErrorBean errorBean = new ErrorBean();
	private ErrorOnlyParser requestCallback = new ErrorOnlyParser(null,
			errorBean);

	/**
	 * Built with the no-argument Handler constructor while the activity is created, so
	 * handleMessage runs on the main thread even though the request runs on its own thread.
	 */
	private Handler responseHandler = new PasswordResponseHandler(this);

	private void initViews() {
		// 控件绑定
		backButton = (ImageView) findViewById(R.id.activity_back);
		titleView = (TextView) findViewById(R.id.view_buy_realize_password_title_text_txt);
		amountMessageView = (TextView) findViewById(R.id.view_buy_realize_password_message_txt);
		passwordInput = (ShowWordEditText) findViewById(R.id.view_buy_realize_password_password_txt);
		submitButton = (TextView) findViewById(R.id.common_button_txt);
		hiddenView = (TextView)findViewById(R.id.view_buy_realize_password_phone_pay_green);
	}
	
	/**
	 * The extra keys must match loadExtras; the arguments are in the order productName,
	 * cashAmount, cashRate, prodNo, prodType.
	 */
	public static void start(Context context, String productName,String cashAmount,String cashRate,String prodNo,String prodType){
		Intent intent =new Intent(context, BuyRealizePasswordActivity.class);
		intent.putExtra("name", productName);
        intent.putExtra("cashAmount", cashAmount);
        intent.putExtra("cashRate", cashRate);
        intent.putExtra("prodNo", prodNo);
        intent.putExtra("prodType", prodType);
		context.startActivity(intent);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new PasswordCloseClickListener(this));
		submitButton.setOnClickListener(new PasswordSubmitClickListener(this));
	}

	private void loadExtras() {
        productName = intent.getStringExtra("name");
        cashAmount = intent.getStringExtra("cashAmount");
        cashRate = intent.getStringExtra("cashRate");
        prodNo = intent.getStringExtra("prodNo");
        prodType = intent.getStringExtra("prodType");
        titleView.setText(productName);
        // Html.fromHtml renders the font tag so only the amount is coloured; a missing cashAmount
        // extra is concatenated as "null".
        String message = "变现宝贝<font size=14 color =#ff8800>" + cashAmount + "</font>元";
        amountMessageView.setText(Html.fromHtml(message));
		hiddenView.setVisibility(View.GONE);
	}
	

	/**
	 * The caller must set password first; the body carries the fields captured by loadExtras plus
	 * the password, under fixed headers. submitButton is disabled before the thread starts, so a
	 * second tap cannot send a duplicate order until PasswordResponseHandler re-enables it.
	 */
	final void submitCashOrder() {
		String url = ApiUrls.getCreateCashOrderUrl();

		RequestBuilder requestBuilder = new RequestBuilder(this);
		requestBuilder.putHeader("faceCode", "cash.createCashOrder");
		requestBuilder.putHeader("interVersion", "1.0.4");
		requestBuilder.putBodyString("systemIdentify", "1");
		requestBuilder.putBodyString("cashAmount", cashAmount);
		requestBuilder.putBodyString("cashRate", cashRate);
		requestBuilder.putBodyString("prodNo", prodNo);
		requestBuilder.putBodyString("prodType", prodType);
		requestBuilder.putBodyString("password", password);
		HttpRequestThread thread = new HttpRequestThread(url,
				requestBuilder.toJson(), requestCallback, responseHandler);
		submitButton.setEnabled(false);
		thread.start();
	}

    @Override
    protected void initData() {
	    
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_realize_password);
		setTitleBarVisible(false);
		
		// 初始化界面控件
		initViews();
		// 绑定监听
		bindListeners();
		loadExtras();
    }
    
    /**
     * Back returns unhandled without reaching the superclass; the back image calls finish instead.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
    
	@Override
	protected void onPause() {
		super.onPause();
	}
    
}
