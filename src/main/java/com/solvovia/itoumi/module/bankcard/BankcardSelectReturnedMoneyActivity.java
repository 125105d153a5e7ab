/*
 * Screen that fetches the user's returned-money banks and lets one be picked. onCreate inflates
 * the layout, finds the back button and list, attaches listeners, and then fires the bank-list
 * request. On success, BankcardSelectReturnedMoneyHandler shows bankCardList in the list view.
 * When a row is tapped, the item listener copies the chosen card into the shared selectors and
 * finishes.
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

public class BankcardSelectReturnedMoneyActivity extends BaseActivity{  
    private ImageView backButton;
	ListView bankCardListView;
    BankCardListBean bankCardList = new BankCardListBean();
    /**
     * bankCardList and errorBean must stay above listRequest, because field initializers run in
     * order and the parser is built around these two instances.
     */
    ErrorBean errorBean = new ErrorBean();
    /**
     * 数据解析器
     */
    private BankCardListParser listRequest = new BankCardListParser(bankCardList, errorBean);
    /**
     * API回调 Handler
     */
    private Handler responseHandler = new BankcardSelectReturnedMoneyHandler(BankcardSelectReturnedMoneyActivity.this);
	
	@Override
	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.bankcard_select_payment2);
	
		// initViews has to run first, because setListeners and loadBankCards both use the views it
		// finds.
		initViews();
		setListeners();	
		
			loadBankCards();
	}
	
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.btn_back);
		bankCardListView = (ListView)this.findViewById(R.id.list_bankcard);
	}
	
	public static void start(Context context){
        Intent intent = new Intent(context, BankcardSelectReturnedMoneyActivity.class);
        context.startActivity(intent);
    }
	
	private void setListeners(){
		backButton.setOnClickListener(new BankcardSelectReturnedMoneyBackListener(this));
		bankCardListView.setOnItemClickListener(new BankcardSelectReturnedMoneyItemListener(this));
	}
	
	
	/**
	 * 加载银行卡
	 */
	private void loadBankCards(){
		showLoading();
		// The list is hidden here, and the response handler makes it visible again when any reply
		// arrives.
		bankCardListView.setVisibility(View.GONE);

		String userId = UserSession.getUserId(this); // 获取本地用户id
		String URL_GET_BANK_LIST = ApiUrls.getPayBackBankListUrl();
		RequestBuilder requestBuilder = new RequestBuilder(BankcardSelectReturnedMoneyActivity.this);
		requestBuilder.putHeader("faceCode", "bank.paybackbanklist");
		requestBuilder.putHeader("interVersion", "1.0.4");
		requestBuilder.putBodyString("userId", userId);
		// The endpoint and headers are the same as in the payment picker, which sends type "1"
		// instead.
		requestBuilder.putBodyString("type", "2");

		HttpRequestThread httpRequest = new HttpRequestThread(URL_GET_BANK_LIST, requestBuilder.toJson(), listRequest, responseHandler);
		httpRequest.start();

	}

	@Override
	protected void onPause() {
	    super.onPause();
	}
	
}
