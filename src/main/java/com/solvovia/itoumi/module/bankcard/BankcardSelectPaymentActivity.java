/*
 * Screen that fetches the user's payment banks and lets one be picked. onCreate inflates the
 * layout, finds the back button and list, attaches listeners, and then fires the bank-list
 * request. The request thread gets the parser built around bankCardList and errorBean, and a
 * SelectPaymentHandler for the reply. When a row is tapped, the item listener reads bankCardList
 * to copy the chosen bank into BankcardAddPaymentActivity.selectedBank.
 */
package com.solvovia.itoumi.module.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.BankCardListParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class BankcardSelectPaymentActivity extends BaseActivity{  
    private ImageView backButton;
    ListView bankCardListView;
    BankCardListBean bankCardList = new BankCardListBean();
    /**
     * bankCardList and errorBean must be declared above listRequest, because field initializers
     * run top to bottom and the parser is built around these exact instances.
     */
    ErrorBean errorBean = new ErrorBean();
    /**
     * 数据解析器
     */
    private BankCardListParser listRequest = new BankCardListParser(bankCardList, errorBean);
    /**
     * API回调 Handler
     */
    private Handler responseHandler = new SelectPaymentHandler(BankcardSelectPaymentActivity.this);
	
	@Override
	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankcard_select_payment1);	
		// Views must be found before setListeners attaches to them and before loadBankCards hides
		// the list.
		initViews();
		setListeners();	
			
			loadBankCards();
	}
	
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.btn_back);
		bankCardListView = (ListView)this.findViewById(R.id.list_bankcard);
	}
	
	public static void start(Context context){
        Intent intent = new Intent(context, BankcardSelectPaymentActivity.class);

        context.startActivity(intent);
    }
	
	private void setListeners(){
		backButton.setOnClickListener(new BankcardSelectPaymentBackListener(this));
		
		bankCardListView.setOnItemClickListener(new BankcardSelectPaymentItemListener(this));
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	}

	
	/**
	 * 加载银行卡
	 */
	private void loadBankCards(){
		showLoading();
		// The list is hidden while the request runs.
		bankCardListView.setVisibility(View.GONE);

		// The body carries the locally stored user id and type "1". The returned-money picker
		// sends the same request to the same endpoint with type "2".
		String userId = UserSession.getUserId(this); // 获取本地用户id
		String URL_GET_BANK_LIST = ApiUrls.getPayBackBankListUrl();
		RequestBuilder requestBuilder = new RequestBuilder(this);
		requestBuilder.putHeader("faceCode", "bank.paybackbanklist");
		requestBuilder.putHeader("interVersion", "1.0.4");
		requestBuilder.putBodyString("userId", userId);
		requestBuilder.putBodyString("type", "1");

		// The request runs on its own thread. The parser and responseHandler are handed over so
		// the reply reaches the screen through the handler.
		HttpRequestThread httpRequest = new HttpRequestThread(URL_GET_BANK_LIST, requestBuilder.toJson(), listRequest, responseHandler);
		httpRequest.start();

	}
	
	
	
}
