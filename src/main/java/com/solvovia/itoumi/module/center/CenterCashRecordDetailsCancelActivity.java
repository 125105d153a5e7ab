/*
 * Confirms cancellation of one cash-out order, identified by the same serialized bean and list
 * position that the detail screen uses. onCreate reads the intent extras before binding the two
 * buttons. One button goes through CashRecordDetailsCancelListener and the other through
 * CancelActivityCloseListener. cancelOrder sends the cancel request on a background
 * HttpRequestThread, parsed by an ErrorResponseParser and delivered to CancelCashResultHandler.
 * Once cancelOrder has cleared canRequest, further calls and the back key are ignored until the
 * flag is true again.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterCashBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.ErrorResponseParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class CenterCashRecordDetailsCancelActivity extends BaseActivity {

	/**
	 * Reads the same extras that launch writes; position defaults to -1 when it is absent.
	 */
	private void readIntent(){
		cashBean = (CenterCashBean)intent.getSerializableExtra("centerCashBean") ;
		position = intent.getIntExtra("position", -1) ;
	}
	
	public static void launch(Context context , CenterCashBean centerCashBean , int position){
		Intent intent = new Intent(context , CenterCashRecordDetailsCancelActivity.class) ;
		Bundle bundle = new Bundle() ;
		bundle.putSerializable("centerCashBean", centerCashBean) ;
		intent.putExtras(bundle) ;
		intent.putExtra("position", position) ;
		context.startActivity(intent) ;
	}
	
	private TextView cancelButton , confirmButton ;
	
	private void bindViews(){
		cancelButton = (TextView)findViewById(R.id.j_hqtbsf_goRecord);
		confirmButton = (TextView)findViewById(R.id.j_hqtbsf_btnSet) ;
	} ;
	
	boolean canRequest = true ;
	private CenterCashBean cashBean = null ;
	private int position = -1 ;
	
	/**
	 * The same ErrorBean instance is handed to the parser, so this field and the parser share one
	 * object.
	 */
	ErrorBean errorBean = new ErrorBean() ;
	private ErrorResponseParser cancelCallback = new ErrorResponseParser(errorBean) ;
	private Handler handler = new CancelCashResultHandler(this) ;
	
	/**
	 * Sends a request only when canRequest is true. The flag is cleared before the thread starts,
	 * so rapid repeated calls produce a single request. The order id comes from the record at
	 * position, so cashBean and position must both be valid.
	 */
	final void cancelOrder(){
		if(canRequest){
			canRequest = false ;
			showLoading() ;
			String url = ApiUrls.getCancelCashOrderUrl() ;
			
			RequestBuilder json = new RequestBuilder(this) ;
			json.putHeader("faceCode", "cash.cancelCashOrder") ;
			json.putHeader("interVersion", "1.0.4") ;
			json.putBodyString("cashOrderId", cashBean.getCashRecordsList().get(position).getId()) ;
			json.putBodyString("userId", UserSession.getUserId(this)) ;
			
			HttpRequestThread thread = new HttpRequestThread(url , json.toJson() , cancelCallback , handler) ;
			thread.start() ;
		}
	}

	private void bindListeners(){
		cancelButton.setOnClickListener(new CashRecordDetailsCancelListener(this)) ;
		confirmButton.setOnClickListener(new CancelActivityCloseListener(this)) ;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_cash_record_details_cancel);
		
		readIntent() ;
		bindViews() ;
		bindListeners() ;
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onPause() {
		super.onPause(); 
	}
	
	/**
	 * While canRequest is false, the back key is consumed, which keeps the screen open during the
	 * request. Otherwise the screen finishes and the event still goes on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!canRequest){
				return true ;
			}
			else{
				finish() ;
			}
		}
		return super.onKeyDown(keyCode, event);
	} 

}
